/*
 * Refreshes the layout held by GaugeLayoutManager: one detailed analog gauge, ten HorizontalGauge2
 * bars and, when extendedProtocol is set, four indicator icons with their texts. For each of
 * eleven rows, update() fills instance fields from GaugeConfig.buildValues and calls
 * updateGauge(row). updateGauge sends row 1 to updateAnalogDetailedSecondary and rows 2 to 11 to
 * updateHorizontalGauge2. The indicator rows go through GaugeConfig.lookupLabel and
 * GaugeUpdater.updateIconAndTextByMode instead. While the camera is inactive, the drawer and
 * indicator backgrounds are repainted with layout21BackgroundColor.
 */
package app.dash;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge2;

import static com.pellefen.tunerview.TunerConstants.*;

import app.tuner.GaugeConfig;

import app.gauges.GaugeLayoutManager;

// Updates the detailed gauge, ten horizontal gauges and the four indicator icons.
public class GaugeRowUpdater {
    /**
     * These are hand-off fields: update() assigns them for one row and updateGauge reads them
     * right away. floatMode and divider reach only the detailed gauge.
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
    private int gaugeMode;
    private float divider;
    private boolean floatMode;

    /**
     * The five layout21 arrays are parallel and hold eleven entries each. Index 0 belongs to the
     * detailed gauge, so they are offset by one from the gauges array below.
     */
    private final String[] labelKeys = {
            layout21Gauge01, layout21Gauge02, layout21Gauge03, layout21Gauge04, layout21Gauge05,
            layout21Gauge06, layout21Gauge07, layout21Gauge08, layout21Gauge09, layout21Gauge10,
            layout21Gauge11
    };
    private final String[] lowColors = {
            layout21Gauge01LowColor, layout21Gauge02LowColor, layout21Gauge03LowColor, layout21Gauge04LowColor,
            layout21Gauge05LowColor, layout21Gauge06LowColor, layout21Gauge07LowColor, layout21Gauge08LowColor,
            layout21Gauge09LowColor, layout21Gauge10LowColor, layout21Gauge11LowColor
    };
    private final String[] highColors = {
            layout21Gauge01Color, layout21Gauge02Color, layout21Gauge03Color, layout21Gauge04Color,
            layout21Gauge05Color, layout21Gauge06Color, layout21Gauge07Color, layout21Gauge08Color,
            layout21Gauge09Color, layout21Gauge10Color, layout21Gauge11Color
    };
    private final Float[] lowLimits = {
            layout21Gauge01LowLimit, layout21Gauge02LowLimit, layout21Gauge03LowLimit, layout21Gauge04LowLimit,
            layout21Gauge05LowLimit, layout21Gauge06LowLimit, layout21Gauge07LowLimit, layout21Gauge08LowLimit,
            layout21Gauge09LowLimit, layout21Gauge10LowLimit, layout21Gauge11LowLimit
    };
    private final Float[] highLimits = {
            layout21Gauge01Limit, layout21Gauge02Limit, layout21Gauge03Limit, layout21Gauge04Limit,
            layout21Gauge05Limit, layout21Gauge06Limit, layout21Gauge07Limit, layout21Gauge08Limit,
            layout21Gauge09Limit, layout21Gauge10Limit, layout21Gauge11Limit
    };
    /**
     * This array holds only ten bars because the detailed gauge is drawn separately. Bar row r is
     * at gauges[r - 2]: row 2 is gauge02Bar and row 11 is gauge11Bar.
     */
    private final HorizontalGauge2[] gauges = {
            GaugeLayoutManager.gauge02Bar, GaugeLayoutManager.gauge03Bar, GaugeLayoutManager.gauge04Bar,
            GaugeLayoutManager.gauge05Bar, GaugeLayoutManager.gauge06Bar, GaugeLayoutManager.gauge07Bar,
            GaugeLayoutManager.gauge08Bar, GaugeLayoutManager.gauge09Bar, GaugeLayoutManager.gauge10Bar,
            GaugeLayoutManager.gauge11Bar
    };
    /**
     * titleKeys, icons and labels are parallel four-entry arrays for the indicator rows, indexed
     * by i - 1.
     */
    private final String[] titleKeys = {
            layout21Led01, layout21Led02, layout21Led03, layout21Led04
    };
    private final ImageView[] icons = {
            GaugeLayoutManager.led01, GaugeLayoutManager.led02,
            GaugeLayoutManager.led03, GaugeLayoutManager.led04
    };
    private final TextView[] labels = {
            GaugeLayoutManager.led01Text, GaugeLayoutManager.led02Text,
            GaugeLayoutManager.led03Text, GaugeLayoutManager.led04Text
    };

    private void updateGauge(int row) {
        // Row 1 is the only call that passes floatMode and divider; the horizontal bars are not
        // given them.
        if (row == 1) {
            GaugeUpdater.updateAnalogDetailedSecondary(
                    GaugeLayoutManager.gauge01Bar, scaleMin, scaleMax,
                    minorStep, majorStep, scaleRange, fraction, valueString,
                    unitString, gaugeMode, colorHex, floatMode, divider, 0
            );
        } else {
            GaugeUpdater.updateHorizontalGauge2(
                    gauges[row - 2], scaleMin, scaleMax, minorStep,
                    majorStep, scaleRange, fraction, valueString, unitString,
                    0, colorHex
            );
        }
    }

    public void update() {
        if (TunerView2.cameraActive) {
            if (loggingEnabled) {
                GaugeLayoutManager.cameraRecord.setVisibility(View.INVISIBLE);
            } else {
                GaugeLayoutManager.cameraRecord.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty state set matches every view state, so this list applies one color in all
            // states; parseColor throws if layout21BackgroundColor is not a valid color string.
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}},
                    new int[]{Color.parseColor(layout21BackgroundColor)});
            GaugeLayoutManager.drawerLayout.setBackgroundTintList(colorStateList);
            // This applies the same color as the drawer tint, but directly as a background color.
            // A bad color string would already have thrown at the parseColor call above.
            GaugeLayoutManager.ledBackground.setBackgroundColor(Color.parseColor(layout21BackgroundColor));
        }

        if (defaultValue == null) defaultValue = String.valueOf(0);
        GaugeUpdater renderer = new GaugeUpdater();
        GaugeConfig config = new GaugeConfig();
        // The four indicator rows are refreshed only for the extended protocols; otherwise they
        // keep whatever they last showed.
        if (extendedProtocol) {
            for (int i = 1; i < 5; i++) {
                Object[] inputs = config.lookupLabel(titleKeys[i - 1]);
                // Boolean.parseBoolean gives true only for the text true in any letter case. Any
                // other value, including a null element turned into the text null, gives false.
                renderer.updateIconAndTextByMode(icons[i - 1], Boolean.parseBoolean(String.valueOf(inputs[0])), labels[i - 1], String.valueOf(inputs[1]));
            }
        }
        // The bound of 12 covers rows 1 to 11, one for each labelKeys entry.
        for (int i = 1; i < 12; i++) {
            Object[] inputs = config.buildValues(labelKeys[i - 1], highLimits[i - 1], highColors[i - 1], lowLimits[i - 1], lowColors[i - 1], false);
            scaleMin = (int) inputs[0];
            scaleMax = (int) inputs[1];
            minorStep = (int) inputs[2];
            majorStep = (int) inputs[3];
            scaleRange = (int) inputs[4];
            fraction = (float) inputs[5];
            valueString = String.valueOf(inputs[6]);
            unitString = String.valueOf(inputs[7]);
            colorHex = String.valueOf(inputs[9]);
            // Indices 10 and 11 must hold a Boolean and a Float; otherwise these unboxing casts
            // throw ClassCastException.
            floatMode = (boolean) inputs[10];
            divider = (float) inputs[11];
            updateGauge(i);
        }
    }
}
