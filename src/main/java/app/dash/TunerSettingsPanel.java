/*
 * Redraws six gauges from per-gauge settings held in TunerConstants. refresh first sets the camera
 * record icon's visibility and gives savedIndex a default. For each gauge 1 to 6, it builds a
 * property array with GaugeConfig.buildValues and copies chosen entries into the scratch fields.
 * It then calls updateView, which hands those fields to GaugeUpdater.updateSquareDigital for the
 * matching bar. The scratch fields are the only channel between the two methods, so updateView
 * draws whatever refresh last stored.
 */
package app.dash;

import android.view.View;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import app.tuner.GaugeConfig;

import app.gauges.GaugeLayoutSettings2;

public class TunerSettingsPanel {

    /**
     * Scratch fields hold one gauge's values at a time; refresh writes them and updateView reads
     * them.
     */
    private int minorStep;
    private int majorStep;
    private int scaleRange;
    private float fraction;
    private String valueText;
    private String unitText;
    private String colorHex;
    private String recordedMin;
    private String recordedMax;

    /**
     * The five arrays are parallel: entry k of each belongs to gauge k+1, so each needs six
     * entries for refresh's index i - 1.
     */
    private final String[] status = {TunerConstants.gauge1Parameter, TunerConstants.gauge2Parameter, TunerConstants.gauge3Parameter, TunerConstants.gauge4Parameter, TunerConstants.gauge5Parameter, TunerConstants.gauge6Parameter};
    private final Float[] _minValue = {TunerConstants.gauge1MinValue, TunerConstants.gauge2MinValue, TunerConstants.gauge3MinValue, TunerConstants.gauge4MinValue, TunerConstants.gauge5MinValue, TunerConstants.gauge6MinValue};
    private final Float[] _maxValue = {TunerConstants.gauge1MaxValue, TunerConstants.gauge2MaxValue, TunerConstants.gauge3MaxValue, TunerConstants.gauge4MaxValue, TunerConstants.gauge5MaxValue, TunerConstants.gauge6MaxValue};
    private final String[] lowColors = {TunerConstants.gauge1LowColor, TunerConstants.gauge2LowColor, TunerConstants.gauge3LowColor, TunerConstants.gauge4LowColor, TunerConstants.gauge5LowColor, TunerConstants.gauge6LowColor};
    private final String[] highColors = {TunerConstants.gauge1HighColor, TunerConstants.gauge2HighColor, TunerConstants.gauge3HighColor, TunerConstants.gauge4HighColor, TunerConstants.gauge5HighColor, TunerConstants.gauge6HighColor};

    private GaugeUpdater updater = new GaugeUpdater();

    /**
     * Draws gauge i (1 to 6) from the current scratch fields; any other i does nothing.
     */
    private void updateView(int i) {
        switch (i) {
            case 1:
                // The argument order differs from the field order: recordedMin and recordedMax come
                // before minorStep.
                GaugeUpdater.updateSquareDigital(GaugeLayoutSettings2.gauge01Bar, recordedMin, recordedMax, minorStep, majorStep, scaleRange, fraction, valueText, unitText, colorHex);
                break;
            case 2:
                GaugeUpdater.updateSquareDigital(GaugeLayoutSettings2.gauge02Bar, recordedMin, recordedMax, minorStep, majorStep, scaleRange, fraction, valueText, unitText, colorHex);
                break;
            case 3:
                GaugeUpdater.updateSquareDigital(GaugeLayoutSettings2.gauge03Bar, recordedMin, recordedMax, minorStep, majorStep, scaleRange, fraction, valueText, unitText, colorHex);
                break;
            case 4:
                GaugeUpdater.updateSquareDigital(GaugeLayoutSettings2.gauge04Bar, recordedMin, recordedMax, minorStep, majorStep, scaleRange, fraction, valueText, unitText, colorHex);
                break;
            case 5:
                GaugeUpdater.updateSquareDigital(GaugeLayoutSettings2.gauge05Bar, recordedMin, recordedMax, minorStep, majorStep, scaleRange, fraction, valueText, unitText, colorHex);
                break;
            case 6:
                GaugeUpdater.updateSquareDigital(GaugeLayoutSettings2.gauge06Bar, recordedMin, recordedMax, minorStep, majorStep, scaleRange, fraction, valueText, unitText, colorHex);
                break;
            default:
                break;
        }
    }

    public void refresh() {
        updater = new GaugeUpdater();

        // The icon is touched only while the camera is active: hidden when logging is on, shown
        // otherwise; when the camera is inactive its visibility is left as it was.
        if (TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeLayoutSettings2.cameraRecordIcon.setVisibility(View.INVISIBLE);
            } else
                GaugeLayoutSettings2.cameraRecordIcon.setVisibility(View.VISIBLE);
        }

        // Only a null savedIndex is replaced, with the text "0"; any existing value is kept.
        if (TunerConstants.savedIndex == null) {
            TunerConstants.savedIndex = String.valueOf(0);
        }

        GaugeConfig config = new GaugeConfig();
        // i runs from 1 to 6 to match updateView's cases; for example, i = 1 reads entry 0 of
        // every array and draws gauge01Bar.
        int i = 1;
        while (i < 7) {
            // The arguments go in the order max, high color, min, low color, which differs from
            // the order of the array declarations.
            Object[] tunerProperties = config.buildValues(status[i - 1], _maxValue[i - 1], highColors[i - 1], _minValue[i - 1], lowColors[i - 1], false);

            ((Integer) tunerProperties[0]).intValue();
            ((Integer) tunerProperties[1]).intValue();
            // Entries 2 to 4 must be Integer and entry 5 must be Float, or the unboxing casts
            // throw.
            minorStep = (int) tunerProperties[2];
            majorStep = (int) tunerProperties[3];
            scaleRange = (int) tunerProperties[4];
            fraction = (float) tunerProperties[5];
            // String.valueOf turns a null entry into the text "null" rather than throwing.
            valueText = String.valueOf(tunerProperties[6]);
            unitText = String.valueOf(tunerProperties[7]);
            ((Integer) tunerProperties[8]).intValue();
            colorHex = String.valueOf(tunerProperties[9]);
            // Entries 10 and 11 are not read; entries 12 and 13 supply the recorded minimum and
            // maximum text.
            recordedMin = String.valueOf(tunerProperties[12]);
            recordedMax = String.valueOf(tunerProperties[13]);
            // The scratch fields are overwritten on every pass, so each gauge must be drawn before
            // the loop moves on; calling updateView later would give every gauge the sixth gauge's
            // values.
            updateView(i);

            i++;
        }
    }
}
