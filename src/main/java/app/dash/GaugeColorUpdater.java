/*
 * Refreshes ten horizontal gauges on GaugeScreen3. For each row, update() asks
 * GaugeConfig.buildValues for that row's scale, reading, unit and color and stores them in
 * instance fields. It then calls updateGauge(row), which passes those fields to
 * GaugeUpdater.updateHorizontalGauge and tints the same gauge's progress with the row color.
 * Because the fields hand the values from one method to the other, updateGauge only makes sense
 * right after update() has set them for that row. While the camera is active, the record view is
 * hidden during logging and shown otherwise.
 */
package app.dash;

import android.graphics.Color;
import android.view.View;

import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge;

import static com.pellefen.tunerview.TunerConstants.*;

import app.tuner.GaugeConfig;

import app.gauges.GaugeScreen3;

// Updates ten horizontal gauges and tints their progress with the configured color.
public class GaugeColorUpdater {
    /**
     * Scratch values for the row being drawn. Each loop pass in update() overwrites all of them
     * before updateGauge reads them, so nothing carries over from one row to the next.
     */
    private int scaleMin;
    private int scaleMax;
    private int minorStep;
    private int majorStep;
    private int scaleRange;
    private float fraction;
    private String valueString;
    private String unitString;
    private String colorHex;

    /**
     * The five configuration arrays are parallel: index i - 1 holds row i's key, limits and
     * colors, and each must keep ten entries to match the loop bound. Their contents are copied
     * from the static fields when this object is constructed, so this instance never sees later
     * reassignments of those fields.
     */
    private final String[] keys = {
            colorKey1, colorKey2, colorKey3, colorKey4, colorKey5, colorKey6,
            colorKey7, colorKey8, colorKey9, colorKey10
    };
    private final Float[] maxValues = {
            colorMaxValue1, colorMaxValue2, colorMaxValue3, colorMaxValue4, colorMaxValue5,
            colorMaxValue6, colorMaxValue7, colorMaxValue8, colorMaxValue9, colorMaxValue10
    };
    private final Float[] minValues = {
            colorMinValue1, colorMinValue2, colorMinValue3, colorMinValue4, colorMinValue5,
            colorMinValue6, colorMinValue7, colorMinValue8, colorMinValue9, colorMinValue10
    };
    private final String[] lowColors = {
            colorLowColor1, colorLowColor2, colorLowColor3, colorLowColor4, colorLowColor5,
            colorLowColor6, colorLowColor7, colorLowColor8, colorLowColor9, colorLowColor10
    };
    private final String[] highColors = {
            colorHighColor1, colorHighColor2, colorHighColor3, colorHighColor4, colorHighColor5,
            colorHighColor6, colorHighColor7, colorHighColor8, colorHighColor9, colorHighColor10
    };

    private final GaugeUpdater renderer = new GaugeUpdater();

    private void updateGauge(int row) {
        HorizontalGauge gauge;
        // Each case records the gauge it just updated, so the tint below goes to that same gauge.
        switch (row) {
            case 1:
                GaugeUpdater.updateHorizontalGauge(GaugeScreen3.gauge01, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, 0, colorHex);
                gauge = GaugeScreen3.gauge01;
                break;
            case 2:
                GaugeUpdater.updateHorizontalGauge(GaugeScreen3.gauge02, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, 0, colorHex);
                gauge = GaugeScreen3.gauge02;
                break;
            case 3:
                GaugeUpdater.updateHorizontalGauge(GaugeScreen3.gauge03, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, 0, colorHex);
                gauge = GaugeScreen3.gauge03;
                break;
            case 4:
                GaugeUpdater.updateHorizontalGauge(GaugeScreen3.gauge04, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, 0, colorHex);
                gauge = GaugeScreen3.gauge04;
                break;
            case 5:
                GaugeUpdater.updateHorizontalGauge(GaugeScreen3.gauge05, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, 0, colorHex);
                gauge = GaugeScreen3.gauge05;
                break;
            case 6:
                GaugeUpdater.updateHorizontalGauge(GaugeScreen3.gauge06, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, 0, colorHex);
                gauge = GaugeScreen3.gauge06;
                break;
            case 7:
                GaugeUpdater.updateHorizontalGauge(GaugeScreen3.gauge07, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, 0, colorHex);
                gauge = GaugeScreen3.gauge07;
                break;
            case 8:
                GaugeUpdater.updateHorizontalGauge(GaugeScreen3.gauge08, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, 0, colorHex);
                gauge = GaugeScreen3.gauge08;
                break;
            case 9:
                GaugeUpdater.updateHorizontalGauge(GaugeScreen3.gauge09, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, 0, colorHex);
                gauge = GaugeScreen3.gauge09;
                break;
            case 10:
                GaugeUpdater.updateHorizontalGauge(GaugeScreen3.gauge10, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, 0, colorHex);
                gauge = GaugeScreen3.gauge10;
                break;
            // Returning here stops an out-of-range row from reaching setProgressColor with gauge
            // unassigned, which Java would reject at compile time anyway.
            default:
                return;
        }
        // This runs after the update call, so the tint is the last color written to the gauge in
        // this pass. Color.parseColor throws IllegalArgumentException on an unrecognized color
        // string, including the text null that String.valueOf gives for a null element.
        gauge.setProgressColor(Color.parseColor(colorHex));
    }

    public void update() {
        if (TunerView2.cameraActive) {
            if (loggingEnabled) {
                // INVISIBLE, unlike GONE, keeps the view's layout space, so the screen does not
                // shift when logging starts or stops.
                GaugeScreen3.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeScreen3.cameraRecordView.setVisibility(View.VISIBLE);
            }
        }
        // defaultValue is a shared static, so this sets it to "0" for every reader while it is
        // still null and does nothing after that.
        if (defaultValue == null) defaultValue = String.valueOf(0);
        GaugeConfig config = new GaugeConfig();
        // Rows run from 1 to 10 but the arrays are 0-based; row 3, for example, reads keys[2] and
        // updates gauge03.
        for (int i = 1; i < 11; i++) {
            Object[] input = config.buildValues(keys[i - 1], maxValues[i - 1], highColors[i - 1], minValues[i - 1], lowColors[i - 1], false);
            // These casts unbox Object elements and throw ClassCastException if an element is not
            // the exact wrapper type, such as a Float at index 0.
            scaleMin = (int) input[0];
            scaleMax = (int) input[1];
            minorStep = (int) input[2];
            majorStep = (int) input[3];
            scaleRange = (int) input[4];
            fraction = (float) input[5];
            valueString = String.valueOf(input[6]);
            unitString = String.valueOf(input[7]);
            colorHex = String.valueOf(input[9]);
            updateGauge(i);
        }
    }
}
