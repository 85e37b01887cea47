/*
 * Refreshes twelve HorizontalGauge2 bars on GaugeScreen2 from GaugeConfig.buildValues, one row per
 * loop pass. update() writes each row's scale, reading, unit and color into instance fields and
 * then calls updateGauge(row). updateGauge forwards those fields to
 * GaugeUpdater.updateHorizontalGauge2, so they must be set before it is called. The camera record
 * icon is shown or hidden only while the camera is active.
 */
package app.dash;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge2;

import static com.pellefen.tunerview.TunerConstants.*;

import app.tuner.GaugeConfig;

import app.gauges.GaugeScreen2;

// Updates the twelve list gauges and their associated labels.
public class GaugeListUpdater {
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
     * These are parallel arrays indexed by row - 1. All six of them, gauges included, need twelve
     * entries to match the loop in update().
     */
    private final String[] keys = {
            listKey1, listKey2, listKey3, listKey4, listKey5, listKey6, listKey7,
            listKey8, listKey9, listKey10, listKey11, listKey12
    };
    private final String[] lowColors = {
            listLowColor1, listLowColor2, listLowColor3, listLowColor4, listLowColor5,
            listLowColor6, listLowColor7, listLowColor8, listLowColor9, listLowColor10,
            listLowColor11, listLowColor12
    };
    private final String[] highColors = {
            listHighColor1, listHighColor2, listHighColor3, listHighColor4, listHighColor5, listHighColor6,
            listHighColor7, listHighColor8, listHighColor9, listHighColor10, listHighColor11, listHighColor12
    };
    private final Float[] maxValues = {
            listMaxValue1, listMaxValue2, listMaxValue3, listMaxValue4, listMaxValue5,
            listMaxValue6, listMaxValue7, listMaxValue8, listMaxValue9, listMaxValue10,
            listMaxValue11, listMaxValue12
    };
    private final Float[] minValues = {
            listMinValue1, listMinValue2, listMinValue3, listMinValue4, listMinValue5,
            listMinValue6, listMinValue7, listMinValue8, listMinValue9, listMinValue10,
            listMinValue11, listMinValue12
    };
    /**
     * The gauge references are read from GaugeScreen2's static fields when this object is
     * constructed. A view that is still null at that moment stays null in this array, even if the
     * screen assigns it later.
     */
    private final HorizontalGauge2[] gauges = {
            GaugeScreen2.gauge01Bar, GaugeScreen2.gauge02Bar, GaugeScreen2.gauge03Bar, GaugeScreen2.gauge04Bar,
            GaugeScreen2.gauge05Bar, GaugeScreen2.gauge06Bar, GaugeScreen2.gauge07Bar, GaugeScreen2.gauge08Bar,
            GaugeScreen2.gauge09Bar, GaugeScreen2.gauge10Bar, GaugeScreen2.gauge11Bar, GaugeScreen2.gauge12Bar
    };

    private void updateGauge(int row) {
        // row is 1-based, so row 12 maps to gauges[11]. A row outside 1 to 12 throws
        // ArrayIndexOutOfBoundsException.
        GaugeUpdater.updateHorizontalGauge2(gauges[row - 1], scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, 0, colorHex);
    }

    public void update() {
        if (TunerView2.cameraActive) {
            if (loggingEnabled) {
                // INVISIBLE keeps the icon's layout space while logging is on, so neighboring
                // views do not move.
                GaugeScreen2.cameraRecordIcon.setVisibility(View.INVISIBLE);
            } else {
                GaugeScreen2.cameraRecordIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // The list is built but never applied to any view here, though parseColor still throws
            // on a bad layout22BackgroundColor.
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}},
                    new int[]{Color.parseColor(layout22BackgroundColor)});
        }

        if (defaultValue == null) defaultValue = String.valueOf(0);
        GaugeUpdater renderer = new GaugeUpdater();
        GaugeConfig config = new GaugeConfig();
        // The bound of 13 covers rows 1 to 12, one for each entry in keys.
        for (int i = 1; i < 13; i++) {
            Object[] input = config.buildValues(keys[i - 1], maxValues[i - 1], highColors[i - 1], minValues[i - 1], lowColors[i - 1], false);
            // Each cast throws ClassCastException if buildValues puts a different wrapper type at
            // that index.
            scaleMin = (int) input[0];
            scaleMax = (int) input[1];
            minorStep = (int) input[2];
            majorStep = (int) input[3];
            scaleRange = (int) input[4];
            fraction = (float) input[5];
            valueString = String.valueOf(input[6]);
            unitString = String.valueOf(input[7]);
            colorHex = String.valueOf(input[9]);
            boolean floatMode = (boolean) input[10];
            float divider = (float) input[11];
            updateGauge(i);
        }
    }
}
