package app.dash;

import android.view.View;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import app.tuner.GaugeConfig;

import app.gauges.GaugeLayoutSettings2;

public class TunerSettingsPanel {

    private int fpm11_1;
    private int fpm11_2;
    private int fpm11_3;
    private float fpm11_4;
    private String fpm11_5;
    private String fpm11_6;
    private String fpm11_7;
    private String fpm11_8;
    private String fpm11_9;

    private final String[] status = {TunerConstants.gauge1Status, TunerConstants.gauge2Status, TunerConstants.gauge3Status, TunerConstants.gauge4Status, TunerConstants.gauge5Status, TunerConstants.gauge6Status};
    private final Float[] _minValue = {TunerConstants.gauge1MinValue, TunerConstants.gauge2MinValue, TunerConstants.gauge3MinValue, TunerConstants.gauge4MinValue, TunerConstants.gauge5MinValue, TunerConstants.gauge6MinValue};
    private final Float[] _maxValue = {TunerConstants.gauge1MaxValue, TunerConstants.gauge2MaxValue, TunerConstants.gauge3MaxValue, TunerConstants.gauge4MaxValue, TunerConstants.gauge5MaxValue, TunerConstants.gauge6MaxValue};
    private final String[] _units = {TunerConstants.gauge1Units, TunerConstants.gauge2Units, TunerConstants.gauge3Units, TunerConstants.gauge4Units, TunerConstants.gauge5Units, TunerConstants.gauge6Units};
    private final String[] _gaugeText = {TunerConstants.gauge1Text, TunerConstants.gauge2Text, TunerConstants.gauge3Text, TunerConstants.gauge4Text, TunerConstants.gauge5Text, TunerConstants.gauge6Text};

    private GaugeUpdater recorder = new GaugeUpdater();

    /**
     * Draws gauge i (1 to 6) from the current fpm11_* fields; any other i does nothing.
     */
    private void updateView(int i) {
        switch (i) {
            case 1:
                // The argument order differs from the field numbering: fpm11_8 and fpm11_9 come
                // before fpm11_1.
                GaugeUpdater.updateSquareDigital(GaugeLayoutSettings2.gauge01Bar, fpm11_8, fpm11_9, fpm11_1, fpm11_2, fpm11_3, fpm11_4, fpm11_5, fpm11_6, fpm11_7);
                break;
            case 2:
                GaugeUpdater.updateSquareDigital(GaugeLayoutSettings2.gauge02Bar, fpm11_8, fpm11_9, fpm11_1, fpm11_2, fpm11_3, fpm11_4, fpm11_5, fpm11_6, fpm11_7);
                break;
            case 3:
                GaugeUpdater.updateSquareDigital(GaugeLayoutSettings2.gauge03Bar, fpm11_8, fpm11_9, fpm11_1, fpm11_2, fpm11_3, fpm11_4, fpm11_5, fpm11_6, fpm11_7);
                break;
            case 4:
                GaugeUpdater.updateSquareDigital(GaugeLayoutSettings2.gauge04Bar, fpm11_8, fpm11_9, fpm11_1, fpm11_2, fpm11_3, fpm11_4, fpm11_5, fpm11_6, fpm11_7);
                break;
            case 5:
                GaugeUpdater.updateSquareDigital(GaugeLayoutSettings2.gauge05Bar, fpm11_8, fpm11_9, fpm11_1, fpm11_2, fpm11_3, fpm11_4, fpm11_5, fpm11_6, fpm11_7);
                break;
            case 6:
                GaugeUpdater.updateSquareDigital(GaugeLayoutSettings2.gauge06Bar, fpm11_8, fpm11_9, fpm11_1, fpm11_2, fpm11_3, fpm11_4, fpm11_5, fpm11_6, fpm11_7);
                break;
            default:
                break;
        }
    }

    public void refresh() {
        recorder = new GaugeUpdater();

        // The record icon's visibility changes only while the camera is active; otherwise it keeps
        // its last state.
        if (TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeLayoutSettings2.cameraRecordIcon.setVisibility(View.INVISIBLE);
            } else
                GaugeLayoutSettings2.cameraRecordIcon.setVisibility(View.VISIBLE);
        }

        // A missing savedIndex becomes "0", so later reads always see a string.
        if (TunerConstants.savedIndex == null) {
            TunerConstants.savedIndex = String.valueOf(0);
        }

        GaugeConfig config = new GaugeConfig();
        int i = 1;
        while (i < 7) {
            // The five arrays are index-aligned: slot i - 1 holds gauge i's settings, so i runs 1
            // through 6 and a new gauge needs an entry in every array.
            Object[] tunerProperties = config.buildValues(status[i - 1], _maxValue[i - 1], _gaugeText[i - 1], _minValue[i - 1], _units[i - 1], false);

            ((Integer) tunerProperties[0]).intValue();
            ((Integer) tunerProperties[1]).intValue();
            // Each (int)/(float) cast unboxes an Object, so the element at that index must be an
            // Integer (or Float at index 5); a null or other type throws here and the remaining
            // gauges are not updated.
            fpm11_1 = (int) tunerProperties[2];
            fpm11_2 = (int) tunerProperties[3];
            fpm11_3 = (int) tunerProperties[4];
            fpm11_4 = (float) tunerProperties[5];
            fpm11_5 = String.valueOf(tunerProperties[6]);
            fpm11_6 = String.valueOf(tunerProperties[7]);
            ((Integer) tunerProperties[8]).intValue();
            fpm11_7 = String.valueOf(tunerProperties[9]);
            // Indices 10 and 11 are not read; 12 and 13 are passed first to updateSquareDigital.
            fpm11_8 = String.valueOf(tunerProperties[12]);
            fpm11_9 = String.valueOf(tunerProperties[13]);
            // The fpm11_* fields are overwritten on every pass, so each gauge must be drawn before
            // the loop moves on; calling updateView later would give every gauge the sixth gauge's
            // values.
            updateView(i);

            i++;
        }
    }
}
