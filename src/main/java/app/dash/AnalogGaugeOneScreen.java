/*
 * Redraws six detailed analog gauges from per-gauge settings. refresh first syncs the
 * camera-record view with the logging flag and gives defaultRtp a default. It then loops over the
 * gauges: for each one it asks GaugeConfig.buildValues for a twelve-entry parameter array, unpacks
 * it into instance fields, and calls updateGauge. updateGauge reads those fields and forwards
 * them, with a fixed view and slot, to GaugeUpdater.updateAnalogDetailedWithValue. The fields
 * therefore hold one gauge's values at a time, and they must be set before each updateGauge call.
 */
package app.dash;

import android.view.View;

import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeConfig;

import app.gauges.GaugeDialogs3;

public class AnalogGaugeOneScreen {
    /**
     * The five settings arrays are parallel: slot n of each one describes gauge n+1. They copy the
     * TunerConstants values when the instance is constructed. Reassigning those statics later is
     * seen only by a newly built instance.
     */
    private final String[] titles = {
            TunerConstants.layout14Gauge01Name, TunerConstants.layout14Gauge02Name, TunerConstants.layout14Gauge03Name,
            TunerConstants.layout14Gauge04Name, TunerConstants.layout14Gauge05Name, TunerConstants.layout14Gauge06Name
    };
    private final Float[] lowLimits = {
            TunerConstants.layout14Gauge01LowLimit, TunerConstants.layout14Gauge02LowLimit, TunerConstants.layout14Gauge03LowLimit,
            TunerConstants.layout14Gauge04LowLimit, TunerConstants.layout14Gauge05LowLimit, TunerConstants.layout14Gauge06LowLimit
    };
    private final Float[] highLimits = {
            TunerConstants.layout14Gauge01Limit, TunerConstants.layout14Gauge02Limit, TunerConstants.layout14Gauge03Limit,
            TunerConstants.layout14Gauge04Limit, TunerConstants.layout14Gauge05Limit, TunerConstants.layout14Gauge06Limit
    };
    private final String[] lowColors = {
            TunerConstants.layout14Gauge01LowColor, TunerConstants.layout14Gauge02LowColor, TunerConstants.layout14Gauge03LowColor,
            TunerConstants.layout14Gauge04LowColor, TunerConstants.layout14Gauge05LowColor, TunerConstants.layout14Gauge06LowColor
    };
    private final String[] highColors = {
            TunerConstants.layout14Gauge01Color, TunerConstants.layout14Gauge02Color, TunerConstants.layout14Gauge03Color,
            TunerConstants.layout14Gauge04Color, TunerConstants.layout14Gauge05Color, TunerConstants.layout14Gauge06Color
    };
    private final GaugeUpdater renderer = new GaugeUpdater();

    /**
     * These are scratch fields shared between refresh and updateGauge. Each loop pass overwrites
     * all twelve before it calls updateGauge, so at the call they always describe a single gauge.
     */
    private int scaleMin;
    private int scaleMax;
    private int minorStep;
    private int majorStep;
    private int scaleRange;
    private float fraction;
    private String valueString;
    private String unitString;
    private int gaugeMode;
    private String colorHex;
    private boolean floatMode;
    private float divider;

    /**
     * index is 1-based, 1..6. It picks the view and passes the 0-based slot index-1 as the last
     * argument; for example, index 4 draws gauge04Bar with slot 3. Any other index falls through
     * the switch and draws nothing.
     */
    private void updateGauge(int index) {
        switch (index) {
            case 1:
                GaugeUpdater.updateAnalogDetailedWithValue(GaugeDialogs3.gauge01Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider, 0);
                break;
            case 2:
                GaugeUpdater.updateAnalogDetailedWithValue(GaugeDialogs3.gauge02Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider, 1);
                break;
            case 3:
                GaugeUpdater.updateAnalogDetailedWithValue(GaugeDialogs3.gauge03Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider, 2);
                break;
            case 4:
                GaugeUpdater.updateAnalogDetailedWithValue(GaugeDialogs3.gauge04Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider, 3);
                break;
            case 5:
                GaugeUpdater.updateAnalogDetailedWithValue(GaugeDialogs3.gauge05Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider, 4);
                break;
            case 6:
                GaugeUpdater.updateAnalogDetailedWithValue(GaugeDialogs3.gauge06Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider, 5);
                break;
        }
    }

    public void refresh() {
        // Visibility changes only while the camera is active; otherwise the view keeps its current
        // state. INVISIBLE hides the view but keeps its layout space, unlike GONE.
        if (com.pellefen.tunerview.TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeDialogs3.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeDialogs3.cameraRecordView.setVisibility(View.VISIBLE);
            }
        }
        // Only a null value is replaced, with "0"; a value that is already set is left alone.
        if (TunerConstants.defaultRtp == null) {
            TunerConstants.defaultRtp = String.valueOf(0);
        }

        GaugeConfig reader = new GaugeConfig();

        for (int i = 1; i < 7; i++) {
            Object[] params = reader.buildValues(
                    titles[i - 1], highLimits[i - 1], highColors[i - 1], lowLimits[i - 1], lowColors[i - 1], false);

            // buildValues must return at least twelve entries: Integer at 0 to 4 and 8, Float at 5
            // and 11, and Boolean at 10. A wrong type throws ClassCastException, and a null in one
            // of those slots throws NullPointerException when it is unboxed. Entries 6, 7 and 9
            // pass through String.valueOf, so a null there becomes "null".
            this.scaleMin = (Integer) params[0];
            this.scaleMax = (Integer) params[1];
            this.minorStep = (Integer) params[2];
            this.majorStep = (Integer) params[3];
            this.scaleRange = (Integer) params[4];
            this.fraction = (Float) params[5];
            this.valueString = String.valueOf(params[6]);
            this.unitString = String.valueOf(params[7]);
            this.gaugeMode = (Integer) params[8];
            this.colorHex = String.valueOf(params[9]);
            this.floatMode = (Boolean) params[10];
            this.divider = (Float) params[11];

            updateGauge(i);
        }
    }
}
