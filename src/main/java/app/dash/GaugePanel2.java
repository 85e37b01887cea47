/*
 * Refreshes eight vertical bar gauges in one pass. updateAll first shows or hides the camera
 * record view. It then asks a single GaugeConfig to build a value array for each gauge number from
 * 1 to 8, using that gauge's label, limits and colors, and unpacks the array into the instance
 * fields. Next it calls updateGaugeAt, which hands those fields to
 * GaugeUpdater.updateTenGenVertical for the matching bar held in GaugeDialogs4. The fields are a
 * hand-off between the two methods, so updateGaugeAt must only run after they are filled, and they
 * still hold the last gauge's values once updateAll returns.
 */
package app.dash;

import android.view.View;

import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeConfig;

import app.gauges.GaugeDialogs4;

public class GaugePanel2 {
    /**
     * Written by updateAll for one gauge at a time and read by updateGaugeAt; each loop pass
     * overwrites them, so nothing is kept per gauge.
     */
    private int minValue, maxValue;
    private float progressValue;
    private String valueText, unitText, colorText;
    private boolean floatFlag;
    private float dividerValue;

    /**
     * The five arrays below are parallel: entry k of each describes gauge k+1, so all of them must
     * keep eight entries in the same order.
     */
    private final String[] labelNames = {
            TunerConstants.vert01Label, TunerConstants.vert02Label, TunerConstants.vert03Label, TunerConstants.vert04Label,
            TunerConstants.vert05Label, TunerConstants.vert06Label, TunerConstants.vert07Label, TunerConstants.vert08Label
    };

    /**
     * Boxed Float values, passed unchanged to GaugeConfig.buildValues.
     */
    private final Float[] lowLimits = {
            TunerConstants.vert01LowLimit, TunerConstants.vert02LowLimit, TunerConstants.vert03LowLimit, TunerConstants.vert04LowLimit,
            TunerConstants.vert05LowLimit, TunerConstants.vert06LowLimit, TunerConstants.vert07LowLimit, TunerConstants.vert08LowLimit
    };

    private final Float[] highLimits = {
            TunerConstants.vert01Limit, TunerConstants.vert02Limit, TunerConstants.vert03Limit, TunerConstants.vert04Limit,
            TunerConstants.vert05Limit, TunerConstants.vert06Limit, TunerConstants.vert07Limit, TunerConstants.vert08Limit
    };

    private final String[] lowColors = {
            TunerConstants.vert01LowColor, TunerConstants.vert02LowColor, TunerConstants.vert03LowColor, TunerConstants.vert04LowColor,
            TunerConstants.vert05LowColor, TunerConstants.vert06LowColor, TunerConstants.vert07LowColor, TunerConstants.vert08LowColor
    };

    private final String[] highColors = {
            TunerConstants.vert01Color, TunerConstants.vert02Color, TunerConstants.vert03Color, TunerConstants.vert04Color,
            TunerConstants.vert05Color, TunerConstants.vert06Color, TunerConstants.vert07Color, TunerConstants.vert08Color
    };

    private final GaugeUpdater updater = new GaugeUpdater();

    /**
     * Maps gauge numbers 1 to 8 onto vert01Bar through vert08Bar; any other number matches no case
     * and draws nothing.
     */
    private void updateGaugeAt(int index) {
        switch (index) {
            case 1:
                GaugeUpdater.updateTenGenVertical(GaugeDialogs4.vert01Bar, minValue, maxValue,
                        progressValue, valueText, unitText, colorText, floatFlag, dividerValue, 5);
                // The last argument goes into updateTenGenVertical's peakSlot parameter, which that
                // method does not use, so 5, 6 and 7 change nothing there.
                break;
            case 2:
                GaugeUpdater.updateTenGenVertical(GaugeDialogs4.vert02Bar, minValue, maxValue,
                        progressValue, valueText, unitText, colorText, floatFlag, dividerValue, 5);
                break;
            case 3:
                GaugeUpdater.updateTenGenVertical(GaugeDialogs4.vert03Bar, minValue, maxValue,
                        progressValue, valueText, unitText, colorText, floatFlag, dividerValue, 5);
                break;
            case 4:
                GaugeUpdater.updateTenGenVertical(GaugeDialogs4.vert04Bar, minValue, maxValue,
                        progressValue, valueText, unitText, colorText, floatFlag, dividerValue, 5);
                break;
            case 5:
                GaugeUpdater.updateTenGenVertical(GaugeDialogs4.vert05Bar, minValue, maxValue,
                        progressValue, valueText, unitText, colorText, floatFlag, dividerValue, 5);
                break;
            case 6:
                GaugeUpdater.updateTenGenVertical(GaugeDialogs4.vert06Bar, minValue, maxValue,
                        progressValue, valueText, unitText, colorText, floatFlag, dividerValue, 5);
                break;
            case 7:
                GaugeUpdater.updateTenGenVertical(GaugeDialogs4.vert07Bar, minValue, maxValue,
                        progressValue, valueText, unitText, colorText, floatFlag, dividerValue, 6);
                break;
            case 8:
                GaugeUpdater.updateTenGenVertical(GaugeDialogs4.vert08Bar, minValue, maxValue,
                        progressValue, valueText, unitText, colorText, floatFlag, dividerValue, 7);
                break;

        }
    }

    public void updateAll() {
        // The record view is touched only while the camera is active: it is hidden while logging
        // is enabled and shown otherwise.
        if (TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeDialogs4.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeDialogs4.cameraRecordView.setVisibility(View.VISIBLE);
            }
        }
        // A null default reading becomes the text "0" before any gauge values are built.
        if (TunerConstants.defaultReading == null) {
            TunerConstants.defaultReading = String.valueOf(0);
        }
        // One GaugeConfig instance serves all eight gauges.
        GaugeConfig gaugeConfig = new GaugeConfig();
        // i counts from 1 to match the case numbers in updateGaugeAt, so the arrays are read at i
        // - 1; for example, i = 3 reads entry 2 and draws vert03Bar.
        for (int i = 1; i < 9; i++) {
            Object[] values = gaugeConfig.buildValues(labelNames[i - 1], highLimits[i - 1], highColors[i - 1], lowLimits[i - 1], lowColors[i - 1], false);
            // The casts fix the layout of the returned array: entries 0 to 4 and 8 are Integer, 5
            // and 11 Float, and 10 Boolean. A different type throws ClassCastException, and a null
            // in an unboxed slot throws NullPointerException.
            minValue = (Integer) values[0];
            maxValue = (Integer) values[1];
            // Small, large, range and the integer gaugeMode are read but not passed on, since
            // vertical gauges take only min and max.
            int progressSmall = (Integer) values[2];
            int progressLarge = (Integer) values[3];
            int progressRange = (Integer) values[4];
            progressValue = (Float) values[5];
            // String.valueOf turns a null entry into the text "null" instead of failing.
            valueText = String.valueOf(values[6]);
            unitText = String.valueOf(values[7]);
            int gaugeMode = (Integer) values[8];
            // colorText is later given to Color.parseColor, so entry 9 must be a color string that
            // method accepts.
            colorText = String.valueOf(values[9]);
            floatFlag = (Boolean) values[10];
            dividerValue = (Float) values[11];
            // Called only after every field above has been set for gauge i.
            updateGaugeAt(i);
        }
    }
}
