/*
 * Redraws seven circular gauges managed by GaugeSettingsDialogs2. refresh first sets the
 * camera-record view by logging state and gives defaultRtp a default. It then creates one
 * GaugeConfig and loops over the seven gauges. On each pass it turns the gauge's title, limits and
 * colors into a twelve-entry parameter array, unpacks it into instance fields, and calls
 * updateGauge. updateGauge passes those fields on to GaugeUpdater with that gauge's view. The
 * fields carry one gauge at a time, so updateGauge must run right after they are set.
 */
package app.dash;

import android.view.View;

import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeConfig;

import app.gauges.GaugeSettingsDialogs2;

public class CircleGaugeScreen {
    /**
     * Slot n of titles, lowColors, highColors, lowLimits and highLimits all describe gauge n+1.
     */
    private final String[] titles = {
            TunerConstants.gauge01Label, TunerConstants.gauge02Label, TunerConstants.gauge03Label,
            TunerConstants.gauge04Label, TunerConstants.gauge05Label, TunerConstants.gauge06Label,
            TunerConstants.gauge07Label
    };
    /**
     * lowColors, highColors, lowLimits and highLimits each have seven entries, read from
     * TunerConstants when the object is constructed. Later reassignments of those statics reach
     * only a new instance.
     */
    private final String[] lowColors = {
            TunerConstants.gauge01LowColor, TunerConstants.gauge02LowColor, TunerConstants.gauge03LowColor,
            TunerConstants.gauge04LowColor, TunerConstants.gauge05LowColor, TunerConstants.gauge06LowColor,
            TunerConstants.gauge07LowColor
    };
    private final String[] highColors = {
            TunerConstants.gauge01Color, TunerConstants.gauge02Color, TunerConstants.gauge03Color,
            TunerConstants.gauge04Color, TunerConstants.gauge05Color, TunerConstants.gauge06Color,
            TunerConstants.gauge07Color
    };
    private final Float[] lowLimits = {
            TunerConstants.gauge01LowLimit, TunerConstants.gauge02LowLimit, TunerConstants.gauge03LowLimit,
            TunerConstants.gauge04LowLimit, TunerConstants.gauge05LowLimit, TunerConstants.gauge06LowLimit,
            TunerConstants.gauge07LowLimit
    };
    private final Float[] highLimits = {
            TunerConstants.gauge01Limit, TunerConstants.gauge02Limit, TunerConstants.gauge03Limit,
            TunerConstants.gauge04Limit, TunerConstants.gauge05Limit, TunerConstants.gauge06Limit,
            TunerConstants.gauge07Limit
    };
    private final GaugeUpdater renderer = new GaugeUpdater();

    /**
     * These are scratch fields filled by refresh and read by updateGauge. All twelve are
     * overwritten before each call, so none carries over from the previous gauge.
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
     * Note the argument order differs from the analog screens: colorHex, floatMode and divider come
     * before gaugeMode. Cases 1..7 pass 0-based slots 0..6.
     */
    private void updateGauge(int index) {
        switch (index) {
            case 1:
                GaugeUpdater.updateAventadorCircle(GaugeSettingsDialogs2.gauge01Circle, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, colorHex, floatMode, divider, gaugeMode, 0);
                break;
            case 2:
                GaugeUpdater.updateAventadorCircle(GaugeSettingsDialogs2.gauge02Circle, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, colorHex, floatMode, divider, gaugeMode, 1);
                break;
            case 3:
                GaugeUpdater.updateAventadorCircle(GaugeSettingsDialogs2.gauge03Circle, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, colorHex, floatMode, divider, gaugeMode, 2);
                break;
            case 4:
                GaugeUpdater.updateAventadorCircle(GaugeSettingsDialogs2.gauge04Circle, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, colorHex, floatMode, divider, gaugeMode, 3);
                break;
            case 5:
                GaugeUpdater.updateAventadorCircle(GaugeSettingsDialogs2.gauge05Circle, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, colorHex, floatMode, divider, gaugeMode, 4);
                break;
            case 6:
                GaugeUpdater.updateAventadorCircle(GaugeSettingsDialogs2.gauge06Circle, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, colorHex, floatMode, divider, gaugeMode, 5);
                break;
            case 7:
                GaugeUpdater.updateAventadorCircle(GaugeSettingsDialogs2.gauge07Circle, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, colorHex, floatMode, divider, gaugeMode, 6);
                break;
        }
    }

    public void refresh() {
        // The camera view is changed only while the camera is active. Logging on hides it with
        // INVISIBLE, so it keeps its layout space; logging off shows it.
        if (com.pellefen.tunerview.TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeSettingsDialogs2.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeSettingsDialogs2.cameraRecordView.setVisibility(View.VISIBLE);
            }
        }
        // Only a null defaultRtp is set, to "0"; any existing value stays.
        if (TunerConstants.defaultRtp == null) {
            TunerConstants.defaultRtp = String.valueOf(0);
        }

        // A new GaugeConfig is created on every refresh and shared by all seven buildValues calls.
        GaugeConfig reader = new GaugeConfig();

        // The loop runs i = 1..7, one gauge more than the analog screens. The seven-entry arrays
        // are read at i-1, that is at 0..6; for example, i = 7 reads slot 6 and draws
        // gauge07Circle.
        for (int i = 1; i < 8; i++) {
            // highColors go in the third argument and lowColors in the fifth, in the same order
            // as the analog screens.
            Object[] params = reader.buildValues(
                    titles[i - 1], highLimits[i - 1], highColors[i - 1], lowLimits[i - 1], lowColors[i - 1], false);

            // The casts require Integer at 0 to 4 and 8, Float at 5 and 11, and Boolean at 10.
            // Other types throw ClassCastException, and a null throws NullPointerException on
            // unboxing. Entries 6, 7 and 9 use String.valueOf, so a null there becomes "null".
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

            // This runs only after all twelve fields hold this gauge's values, because updateGauge
            // reads nothing but the fields.
            updateGauge(i);
        }
    }
}
