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
    private int minValue;
    private int maxValue;
    private int stepValue;
    private int tickCount;
    private int colorIndex;
    private float scale;
    private String unitLabel;
    private String valueLabel;
    private String tickLabel;
    private int alignment;
    private float opacity;
    private boolean showAlerts;

    /**
     * The five key and limit arrays below run in parallel with eleven entries: index 0 feeds the
     * detailed gauge and indexes 1 to 10 feed the horizontal gauges.
     */
    private final String[] labelKeys = {
            gaugeLabelKey1, gaugeLabelKey2, gaugeLabelKey3, gaugeLabelKey4, gaugeLabelKey5,
            gaugeLabelKey6, gaugeLabelKey7, gaugeLabelKey8, gaugeLabelKey9, gaugeLabelKey10,
            gaugeLabelKey11
    };
    private final String[] altLabelKeys = {
            gaugeAltLabelKey1, gaugeAltLabelKey2, gaugeAltLabelKey3, gaugeAltLabelKey4,
            gaugeAltLabelKey5, gaugeAltLabelKey6, gaugeAltLabelKey7, gaugeAltLabelKey8,
            gaugeAltLabelKey9, gaugeAltLabelKey10, gaugeAltLabelKey11
    };
    private final String[] subLabelKeys = {
            gaugeSubLabelKey1, gaugeSubLabelKey2, gaugeSubLabelKey3, gaugeSubLabelKey4,
            gaugeSubLabelKey5, gaugeSubLabelKey6, gaugeSubLabelKey7, gaugeSubLabelKey8,
            gaugeSubLabelKey9, gaugeSubLabelKey10, gaugeSubLabelKey11
    };
    private final Float[] maxValues = {
            gaugeMaxValue1, gaugeMaxValue2, gaugeMaxValue3, gaugeMaxValue4,
            gaugeMaxValue5, gaugeMaxValue6, gaugeMaxValue7, gaugeMaxValue8,
            gaugeMaxValue9, gaugeMaxValue10, gaugeMaxValue11
    };
    private final Float[] minValues = {
            gaugeMinValue1, gaugeMinValue2, gaugeMinValue3, gaugeMinValue4,
            gaugeMinValue5, gaugeMinValue6, gaugeMinValue7, gaugeMinValue8,
            gaugeMinValue9, gaugeMinValue10, gaugeMinValue11
    };
    /**
     * This holds only ten bars because row 1 goes to the detailed gauge; row r uses gauges[r - 2],
     * so row 2 maps to index 0 and row 11 maps to index 9.
     */
    private final HorizontalGauge2[] gauges = {
            GaugeLayoutManager.gauge02Bar, GaugeLayoutManager.gauge03Bar, GaugeLayoutManager.gauge04Bar,
            GaugeLayoutManager.gauge05Bar, GaugeLayoutManager.gauge06Bar, GaugeLayoutManager.gauge07Bar,
            GaugeLayoutManager.gauge08Bar, GaugeLayoutManager.gauge09Bar, GaugeLayoutManager.gauge10Bar,
            GaugeLayoutManager.gauge11Bar
    };
    private final String[] titleKeys = {
            gaugeTitleKey1, gaugeTitleKey2, gaugeTitleKey3, gaugeTitleKey4
    };
    private final ImageView[] icons = {
            GaugeLayoutManager.led01, GaugeLayoutManager.led02,
            GaugeLayoutManager.led03, GaugeLayoutManager.led04
    };
    private final TextView[] labels = {
            GaugeLayoutManager.led01Text, GaugeLayoutManager.led02Text,
            GaugeLayoutManager.led03Text, GaugeLayoutManager.led04Text
    };

    /**
     * Row is 1-based; rows outside 1 to 11 would index past the gauges array.
     */
    private void updateGauge(int row) {
        if (row == 1) {
            GaugeUpdater.updateAnalogDetailedSecondary(
                    GaugeLayoutManager.gauge01Bar, minValue, maxValue,
                    stepValue, tickCount, colorIndex, scale, unitLabel,
                    valueLabel, alignment, tickLabel, showAlerts, opacity, 0
            );
        } else {
            GaugeUpdater.updateHorizontalGauge2(
                    gauges[row - 2], minValue, maxValue, stepValue,
                    tickCount, colorIndex, scale, unitLabel, valueLabel,
                    0, tickLabel
            );
        }
    }

    public void update() {
        // While the camera is active only the record icon changes; the accent tint is applied only
        // when the camera is inactive.
        if (TunerView2.cameraActive) {
            if (cameraHidden) {
                GaugeLayoutManager.cameraRecord.setVisibility(View.INVISIBLE);
            } else {
                GaugeLayoutManager.cameraRecord.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty state set matches every view state, so this list applies one color in all
            // states; parseColor throws if accentColorHex is not a valid color string.
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}},
                    new int[]{Color.parseColor(accentColorHex)});
            GaugeLayoutManager.drawerLayout.setBackgroundTintList(colorStateList);
            GaugeLayoutManager.ledBackground.setBackgroundColor(Color.parseColor(accentColorHex));
        }

        if (defaultValue == null) defaultValue = String.valueOf(0);
        GaugeUpdater renderer = new GaugeUpdater();
        GaugeConfig config = new GaugeConfig();
        // The four indicator rows are refreshed only when alert icons are enabled; otherwise they
        // keep whatever they last showed.
        if (showAlertIcons) {
            for (int i = 1; i < 5; i++) {
                Object[] inputs = config.lookupLabel(titleKeys[i - 1]);
                renderer.updateIconAndTextByMode(icons[i - 1], Boolean.parseBoolean(String.valueOf(inputs[0])), labels[i - 1], String.valueOf(inputs[1]));
            }
        }
        // The loop runs i = 1 to 11, one iteration per config row; index 8 of the result is not
        // read here.
        for (int i = 1; i < 12; i++) {
            Object[] inputs = config.buildValues(labelKeys[i - 1], minValues[i - 1], subLabelKeys[i - 1], maxValues[i - 1], altLabelKeys[i - 1], false);
            // These casts assume buildValues returns boxed Integer, Float and Boolean at these
            // positions; any other type throws ClassCastException.
            minValue = (int) inputs[0];
            maxValue = (int) inputs[1];
            stepValue = (int) inputs[2];
            tickCount = (int) inputs[3];
            colorIndex = (int) inputs[4];
            scale = (float) inputs[5];
            unitLabel = String.valueOf(inputs[6]);
            valueLabel = String.valueOf(inputs[7]);
            tickLabel = String.valueOf(inputs[9]);
            showAlerts = (boolean) inputs[10];
            opacity = (float) inputs[11];
            updateGauge(i);
        }
    }
}
