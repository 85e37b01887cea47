/*
 * Redraws six detailed analog gauges held in Layout13Settings. refresh updates the camera view and
 * the defaultRtp default. It then builds one parameter array per gauge with
 * GaugeConfig.buildValues and copies it into instance fields. updateGauge hands those fields to
 * GaugeUpdater.updateAnalogDetailed together with the matching view and a 0-based slot. Because
 * updateGauge reads only the fields, each gauge's twelve values must be assigned before its call.
 */
package app.dash;

import android.view.View;

import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeConfig;

import app.gauges.Layout13Settings;

public class AnalogGaugeTwoScreen {
    /**
     * The titles come from the layout13 Parameter constants. Slot n of the five parallel arrays
     * belongs to gauge n+1. They are read once, when the instance is built, so changes to the
     * TunerConstants statics after that are not seen here.
     */
    private final String[] titles = {
            TunerConstants.layout13Gauge01Parameter, TunerConstants.layout13Gauge02Parameter, TunerConstants.layout13Gauge03Parameter,
            TunerConstants.layout13Gauge04Parameter, TunerConstants.layout13Gauge05Parameter, TunerConstants.layout13Gauge06Parameter
    };
    private final Float[] lowLimits = {
            TunerConstants.layout13Gauge01LowLimit, TunerConstants.layout13Gauge02LowLimit, TunerConstants.layout13Gauge03LowLimit,
            TunerConstants.layout13Gauge04LowLimit, TunerConstants.layout13Gauge05LowLimit, TunerConstants.layout13Gauge06LowLimit
    };
    private final Float[] highLimits = {
            TunerConstants.layout13Gauge01Limit, TunerConstants.layout13Gauge02Limit, TunerConstants.layout13Gauge03Limit,
            TunerConstants.layout13Gauge04Limit, TunerConstants.layout13Gauge05Limit, TunerConstants.layout13Gauge06Limit
    };
    private final String[] lowColors = {
            TunerConstants.layout13Gauge01LowColor, TunerConstants.layout13Gauge02LowColor, TunerConstants.layout13Gauge03LowColor,
            TunerConstants.layout13Gauge04LowColor, TunerConstants.layout13Gauge05LowColor, TunerConstants.layout13Gauge06LowColor
    };
    private final String[] highColors = {
            TunerConstants.layout13Gauge01Color, TunerConstants.layout13Gauge02Color, TunerConstants.layout13Gauge03Color,
            TunerConstants.layout13Gauge04Color, TunerConstants.layout13Gauge05Color, TunerConstants.layout13Gauge06Color
    };
    private final GaugeUpdater renderer = new GaugeUpdater();

    /**
     * These fields pass one gauge's values from the refresh loop to updateGauge and are
     * overwritten on every pass.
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
     * Cases 1..6 map to Layout13Settings.gauge01..gauge06 and to slots 0..5; for example, index 2
     * draws gauge02 as slot 1. An index outside 1..6 does nothing.
     */
    private void updateGauge(int index) {
        switch (index) {
            case 1:
                GaugeUpdater.updateAnalogDetailed(Layout13Settings.gauge01, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider, 0);
                break;
            case 2:
                GaugeUpdater.updateAnalogDetailed(Layout13Settings.gauge02, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider, 1);
                break;
            case 3:
                GaugeUpdater.updateAnalogDetailed(Layout13Settings.gauge03, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider, 2);
                break;
            case 4:
                GaugeUpdater.updateAnalogDetailed(Layout13Settings.gauge04, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider, 3);
                break;
            case 5:
                GaugeUpdater.updateAnalogDetailed(Layout13Settings.gauge05, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider, 4);
                break;
            case 6:
                GaugeUpdater.updateAnalogDetailed(Layout13Settings.gauge06, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider, 5);
                break;
        }
    }

    public void refresh() {
        // Only while the camera is on does recording hide the camera view.
        if (com.pellefen.tunerview.TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                // INVISIBLE keeps the view's layout space while hiding it.
                Layout13Settings.cameraView.setVisibility(View.INVISIBLE);
            } else {
                Layout13Settings.cameraView.setVisibility(View.VISIBLE);
            }
        }
        // defaultRtp gets "0" only when it is null; an existing value is kept.
        if (TunerConstants.defaultRtp == null) {
            TunerConstants.defaultRtp = String.valueOf(0);
        }

        GaugeConfig reader = new GaugeConfig();

        for (int i = 1; i < 7; i++) {
            // The arguments are title, high limit, high color, low limit, low color and a false
            // flag, so each high value comes before its low counterpart. Index i-1 turns the
            // 1-based loop counter into an array slot.
            Object[] params = reader.buildValues(
                    titles[i - 1], highLimits[i - 1], highColors[i - 1], lowLimits[i - 1], lowColors[i - 1], false);

            // Casting expects Integer at 0 to 4 and 8, Float at 5 and 11, and Boolean at 10. A
            // mismatch throws ClassCastException, and a null throws NullPointerException when it
            // is unboxed into these primitive fields.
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
