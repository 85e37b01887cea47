/*
 * Refreshes the GaugeLayoutSettings3 screen: six ProgressBars with value and unit captions, then
 * three circle gauges. The bars are styled first with layout03GaugeColor and layout03TextColor.
 * They are then given their range, value and color from GaugeConfig.buildValues and have their
 * progress drawable retinted. The circle gauges use instance fields as a hand-off: update() fills
 * them for one gauge, and updatePanel(row) passes them, gauge mode included, to
 * GaugeUpdater.updateCircleGauge.
 */
package app.dash;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;

import static com.pellefen.tunerview.TunerConstants.*;

import app.tuner.GaugeConfig;

import app.gauges.GaugeLayoutSettings3;

// Updates six progress bars with their captions and three gauges.
public class ProgressPanelUpdater {
    /**
     * Scratch values for the circle gauge being drawn. The bar loop uses local variables instead,
     * so these fields matter only in the last loop.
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

    /**
     * Three-entry parallel arrays for the circle gauges, indexed by gauge number minus one.
     */
    private final String[] keys = {
            layout3Gauge1Param, layout3Gauge2Param, layout3Gauge3Param
    };
    private final String[] lowColors = {
            layout3Gauge1LowColor, layout3Gauge2LowColor, layout3Gauge3LowColor
    };
    private final String[] highColors = {
            layout3Gauge1Color, layout3Gauge2Color, layout3Gauge3Color
    };
    private final Float[] lowLimits = {
            layout3Gauge1LowLimit, layout3Gauge2LowLimit, layout3Gauge3LowLimit
    };
    private final Float[] highLimits = {
            layout3Gauge1Limit, layout3Gauge2Limit, layout3Gauge3Limit
    };
    /**
     * Six-entry parallel arrays for the bars. They must stay aligned with progressBars,
     * valueTextViews and unitTextViews below.
     */
    private final String[] labelKeys = {
            layout3Bar1Param, layout3Bar2Param, layout3Bar3Param, layout3Bar4Param, layout3Bar5Param,
            layout3Bar6Param
    };
    private final String[] barLowColors = {
            layout3Bar1LowColor, layout3Bar2LowColor, layout3Bar3LowColor, layout3Bar4LowColor, layout3Bar5LowColor,
            layout3Bar6LowColor
    };
    private final String[] barHighColors = {
            layout3Bar1Color, layout3Bar2Color, layout3Bar3Color, layout3Bar4Color, layout3Bar5Color,
            layout3Bar6Color
    };
    private final Float[] barLowLimits = {
            layout3Bar1LowLimit, layout3Bar2LowLimit, layout3Bar3LowLimit, layout3Bar4LowLimit,
            layout3Bar5LowLimit, layout3Bar6LowLimit
    };
    private final Float[] barHighLimits = {
            layout3Bar1Limit, layout3Bar2Limit, layout3Bar3Limit, layout3Bar4Limit,
            layout3Bar5Limit, layout3Bar6Limit
    };

    /**
     * The view references are taken from GaugeLayoutSettings3's static fields at construction, so
     * this instance never sees later reassignments of those fields.
     */
    private final ProgressBar[] progressBars = {
            GaugeLayoutSettings3.progressBar01, GaugeLayoutSettings3.progressBar02,
            GaugeLayoutSettings3.progressBar03, GaugeLayoutSettings3.progressBar04,
            GaugeLayoutSettings3.progressBar05, GaugeLayoutSettings3.progressBar06
    };
    private final TextView[] valueTextViews = {
            GaugeLayoutSettings3.bar01Text, GaugeLayoutSettings3.bar02Text,
            GaugeLayoutSettings3.bar03Text, GaugeLayoutSettings3.bar04Text,
            GaugeLayoutSettings3.bar05Text, GaugeLayoutSettings3.bar06Text
    };
    private final TextView[] unitTextViews = {
            GaugeLayoutSettings3.bar01TextDesc, GaugeLayoutSettings3.bar02TextDesc,
            GaugeLayoutSettings3.bar03TextDesc, GaugeLayoutSettings3.bar04TextDesc,
            GaugeLayoutSettings3.bar05TextDesc, GaugeLayoutSettings3.bar06TextDesc
    };

    private void updatePanel(int row) {
        // There is no default branch, so a row outside 1 to 3 draws nothing.
        switch (row) {
            case 1:
                GaugeUpdater.updateCircleGauge(GaugeLayoutSettings3.gauge01, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
                break;
            case 2:
                GaugeUpdater.updateCircleGauge(GaugeLayoutSettings3.gauge02, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
                break;
            case 3:
                GaugeUpdater.updateCircleGauge(GaugeLayoutSettings3.gauge03, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
                break;
        }
    }

    public void update() {
        if (TunerView2.cameraActive) {
            if (loggingEnabled) {
                GaugeLayoutSettings3.CameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeLayoutSettings3.CameraRecordView.setVisibility(View.VISIBLE);
            }
        }
        if (defaultValue == null) defaultValue = String.valueOf(0);

        GaugeUpdater renderer = new GaugeUpdater();
        GaugeConfig config = new GaugeConfig();

        // Styling for all six bars completes before any bar gets its value.
        for (int i = 1; i < 7; i++) {
            renderer.updateProgressBarAndText(progressBars[i - 1], valueTextViews[i - 1], unitTextViews[i - 1], layout03GaugeColor, layout03TextColor);
        }

        for (int i = 1; i < 7; i++) {
            Object[] input = config.buildValues(labelKeys[i - 1], barHighLimits[i - 1], barHighColors[i - 1], barLowLimits[i - 1], barLowColors[i - 1], false);
            int minimum = (int) input[0];
            int maximum = (int) input[1];
            String value = String.valueOf(input[6]);
            String unit = String.valueOf(input[7]);
            String color = String.valueOf(input[9]);
            Log.e("", "Progress" + i + " Max: " + progressBars[i - 1].getMax() + " Progress: " + progressBars[i - 1].getProgress());
            // A bar whose computed color matches the background string is drawn in the gauge color
            // instead, so it is never tinted in exactly the background color. The match is
            // case-sensitive.
            if (color.equals(layout03BackgroundColor)) {
                color = layout03GaugeColor;
            }
            // Span and offset from the minimum: minimum 0, maximum 8000 and value 3250.9 give a
            // max of 8000 and a progress of 3250. parseFloat throws NumberFormatException on
            // non-numeric text.
            renderer.updateProgressLabels(valueTextViews[i - 1], unitTextViews[i - 1], progressBars[i - 1], value, unit, maximum - minimum, (int) (Float.parseFloat(value) - minimum));

            // After the swap above, color may already equal layout03GaugeColor, in which case this
            // branch is taken.
            if (color.equals(layout03GaugeColor)) {
                progressBars[i - 1].setProgressDrawable(TunerView2.resources.getDrawable(R.drawable.progressbar_white));
                progressBars[i - 1].getProgressDrawable().setColorFilter(Color.parseColor(layout03GaugeColor), PorterDuff.Mode.MULTIPLY);
            } else {
                progressBars[i - 1].setProgressDrawable(TunerView2.resources.getDrawable(R.drawable.progressbar_white));
                progressBars[i - 1].getProgressDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
            }
        }

        // The circle gauges are drawn last, after all six bars, and each pass overwrites the
        // hand-off fields.
        for (int i = 1; i < 4; i++) {
            Object[] input = config.buildValues(keys[i - 1], highLimits[i - 1], highColors[i - 1], lowLimits[i - 1], lowColors[i - 1], false);
            scaleMin = (int) input[0];
            scaleMax = (int) input[1];
            minorStep = (int) input[2];
            majorStep = (int) input[3];
            scaleRange = (int) input[4];
            fraction = (float) input[5];
            valueString = String.valueOf(input[6]);
            unitString = String.valueOf(input[7]);
            // Index 8 is the gauge mode of the circle gauges.
            gaugeMode = (int) input[8];
            colorHex = String.valueOf(input[9]);
            updatePanel(i);
        }
    }
}
