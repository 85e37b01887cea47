/*
 * Redraws eight quarter gauges from shared tuner state. For each slot it builds a value set with
 * GaugeConfig.buildValues from that slot's parameter, limits and colours. It unpacks the twelve
 * elements into instance fields and calls applyGauge, which passes them to
 * GaugeUpdater.updateQuarterGauge. Because update and applyGauge share these fields, they must be
 * assigned before each applyGauge call.
 */
package app.dash;

import android.view.View;

import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.layouts.gauges.QuarterGauge;

import app.tuner.GaugeConfig;

import app.gauges.GaugeSettings;

public class QuarterGaugesUpdater {
    /**
     * The gauges and the settings below are copied into these arrays at construction. The updater
     * must therefore be built after GaugeSettings has assigned its gauge fields, and later
     * reassignment of those statics is not seen.
     */
    private final QuarterGauge[] gauges = {GaugeSettings.gauge01, GaugeSettings.gauge02, GaugeSettings.gauge03, GaugeSettings.gauge04, GaugeSettings.gauge05, GaugeSettings.gauge06, GaugeSettings.gauge07, GaugeSettings.gauge08};
    private final String[] titleKeys = {TunerConstants.gauge01Parameter, TunerConstants.gauge02Parameter, TunerConstants.gauge03Parameter, TunerConstants.gauge04Parameter, TunerConstants.gauge05Parameter, TunerConstants.gauge06Parameter, TunerConstants.gauge07Parameter, TunerConstants.gauge08Parameter};
    private final String[] lowColors = {TunerConstants.gauge01LowColor, TunerConstants.gauge02LowColor, TunerConstants.gauge03LowColor, TunerConstants.gauge04LowColor, TunerConstants.gauge05LowColor, TunerConstants.gauge06LowColor, TunerConstants.gauge07LowColor, TunerConstants.gauge08LowColor};
    private final String[] highColors = {TunerConstants.gauge01Color, TunerConstants.gauge02Color, TunerConstants.gauge03Color, TunerConstants.gauge04Color, TunerConstants.gauge05Color, TunerConstants.gauge06Color, TunerConstants.gauge07Color, TunerConstants.gauge08Color};
    private final Float[] minValues = {TunerConstants.gauge01LowLimit, TunerConstants.gauge02LowLimit, TunerConstants.gauge03LowLimit, TunerConstants.gauge04LowLimit, TunerConstants.gauge05LowLimit, TunerConstants.gauge06LowLimit, TunerConstants.gauge07LowLimit, TunerConstants.gauge08LowLimit};
    private final Float[] maxValues = {TunerConstants.gauge01Limit, TunerConstants.gauge02Limit, TunerConstants.gauge03Limit, TunerConstants.gauge04Limit, TunerConstants.gauge05Limit, TunerConstants.gauge06Limit, TunerConstants.gauge07Limit, TunerConstants.gauge08Limit};

    private int startValue;
    private int endValue;
    private int minorStep;
    private int majorStep;
    private int scaleRange;
    private float fraction;
    private String valueString;
    private String unitString;
    private int gaugeMode;
    private String colorHex;
    /**
     * Elements 10 and 11 of the value set, a boolean and a float, are passed through as floatMode
     * and divider.
     */
    private boolean floatMode;
    private float divider;

    /**
     * Every branch for 1 to 8 selects gauges[index - 1]; an index outside that range returns
     * without drawing.
     */
    private void applyGauge(int index) {
        QuarterGauge gauge;
        if (index == 1) {
            gauge = gauges[index - 1];
        } else if (index == 2) {
            gauge = gauges[index - 1];
        } else if (index == 3) {
            gauge = gauges[index - 1];
        } else if (index == 4) {
            gauge = gauges[index - 1];
        } else if (index == 5) {
            gauge = gauges[index - 1];
        } else if (index == 6) {
            gauge = gauges[index - 1];
        } else if (index == 7) {
            gauge = gauges[index - 1];
        } else {
            if (index != 8) {
                return;
            }

            gauge = gauges[index - 1];
        }

        GaugeUpdater.updateQuarterGauge(gauge, startValue, endValue, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex, floatMode, divider);
    }

    public void update() {
        // The record marker changes only while the camera is active: it is hidden while logging
        // and shown otherwise.
        if (TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeSettings.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeSettings.cameraRecordView.setVisibility(View.VISIBLE);
            }
        }

        // Ensures the shared offset is the string "0" rather than null before values are built.
        if (TunerConstants.dataOffset == null) {
            TunerConstants.dataOffset = String.valueOf(0);
        }

        GaugeUpdater writer = new GaugeUpdater();
        GaugeConfig config = new GaugeConfig();
        for (int i = 1; i < 9; i++) {
            int idx = i - 1;
            // Arguments go in the order key, max, high colour, min, low colour. For example, i = 8
            // uses the gauge08 parameter, limits and colours.
            Object[] valuesI = config.buildValues(titleKeys[idx], maxValues[idx], highColors[idx], minValues[idx], lowColors[idx], false);

            // Unboxing casts: elements 0 to 4 and 8 must be Integer and element 5 a Float, or
            // ClassCastException is thrown.
            startValue = (int) valuesI[0];
            endValue = (int) valuesI[1];
            minorStep = (int) valuesI[2];
            majorStep = (int) valuesI[3];
            scaleRange = (int) valuesI[4];
            fraction = (float) valuesI[5];
            valueString = String.valueOf(valuesI[6]);
            unitString = String.valueOf(valuesI[7]);
            gaugeMode = (int) valuesI[8];
            colorHex = String.valueOf(valuesI[9]);
            // Element 10 must be a Boolean and element 11 a Float, otherwise the casts throw
            // ClassCastException.
            floatMode = (boolean) valuesI[10];
            divider = (float) valuesI[11];
            applyGauge(i);
        }
    }
}
