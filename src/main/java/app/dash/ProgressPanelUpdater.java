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
    private int minValue;
    private int maxValue;
    private int stepValue;
    private int tickCount;
    private int colorIndex;
    private float scale;
    private String unitLabel;
    private String valueLabel;
    private int tickTotal;
    private String colorHex;

    /**
     * The first five arrays have three entries, one per circle gauge; the next five have six, one
     * per progress bar.
     */
    private final String[] keys = {
            panelKey1, panelKey2, panelKey3
    };
    private final String[] altKeys = {
            panelAltKey1, panelAltKey2, panelAltKey3
    };
    private final String[] subKeys = {
            panelSubKey1, panelSubKey2, panelSubKey3
    };
    private final Float[] maxValues = {
            panelMaxValue1, panelMaxValue2, panelMaxValue3
    };
    private final Float[] minValues = {
            panelMinValue1, panelMinValue2, panelMinValue3
    };
    private final String[] labelKeys = {
            panelLabelKey1, panelLabelKey2, panelLabelKey3, panelLabelKey4, panelLabelKey5,
            panelLabelKey6
    };
    private final String[] subLabelKeys = {
            panelSubLabelKey1, panelSubLabelKey2, panelSubLabelKey3, panelSubLabelKey4, panelSubLabelKey5,
            panelSubLabelKey6
    };
    private final String[] titleKeys = {
            panelTitleKey1, panelTitleKey2, panelTitleKey3, panelTitleKey4, panelTitleKey5,
            panelTitleKey6
    };
    private final Float[] maxValues2 = {
            panelSecondMaxValue1, panelSecondMaxValue2, panelSecondMaxValue3, panelSecondMaxValue4,
            panelSecondMaxValue5, panelSecondMaxValue6
    };
    private final Float[] minValues2 = {
            panelSecondMinValue1, panelSecondMinValue2, panelSecondMinValue3, panelSecondMinValue4,
            panelSecondMinValue5, panelSecondMinValue6
    };

    private final ProgressBar[] progressBars = {
            GaugeLayoutSettings3.progressBar01, GaugeLayoutSettings3.progressBar02,
            GaugeLayoutSettings3.progressBar03, GaugeLayoutSettings3.progressBar04,
            GaugeLayoutSettings3.progressBar05, GaugeLayoutSettings3.progressBar06
    };
    private final TextView[] labelViews = {
            GaugeLayoutSettings3.bar01Text, GaugeLayoutSettings3.bar02Text,
            GaugeLayoutSettings3.bar03Text, GaugeLayoutSettings3.bar04Text,
            GaugeLayoutSettings3.bar05Text, GaugeLayoutSettings3.bar06Text
    };
    private final TextView[] valueViews = {
            GaugeLayoutSettings3.bar01TextDesc, GaugeLayoutSettings3.bar02TextDesc,
            GaugeLayoutSettings3.bar03TextDesc, GaugeLayoutSettings3.bar04TextDesc,
            GaugeLayoutSettings3.bar05TextDesc, GaugeLayoutSettings3.bar06TextDesc
    };

    /**
     * Only rows 1 to 3 draw anything; any other row does nothing.
     */
    private void updatePanel(int row) {
        switch (row) {
            case 1:
                GaugeUpdater.updateCircleGauge(GaugeLayoutSettings3.gauge01, minValue, maxValue, stepValue, tickCount, colorIndex, scale, unitLabel, valueLabel, tickTotal, colorHex);
                break;
            case 2:
                GaugeUpdater.updateCircleGauge(GaugeLayoutSettings3.gauge02, minValue, maxValue, stepValue, tickCount, colorIndex, scale, unitLabel, valueLabel, tickTotal, colorHex);
                break;
            case 3:
                GaugeUpdater.updateCircleGauge(GaugeLayoutSettings3.gauge03, minValue, maxValue, stepValue, tickCount, colorIndex, scale, unitLabel, valueLabel, tickTotal, colorHex);
                break;
        }
    }

    public void update() {
        if (TunerView2.cameraActive) {
            if (cameraHidden) {
                GaugeLayoutSettings3.CameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeLayoutSettings3.CameraRecordView.setVisibility(View.VISIBLE);
            }
        }
        if (defaultValue == null) defaultValue = String.valueOf(0);

        GaugeUpdater renderer = new GaugeUpdater();
        GaugeConfig config = new GaugeConfig();

        // Bars are reset to the panel defaults before the configured pass writes over them.
        for (int i = 1; i < 7; i++) {
            renderer.updateProgressBarAndText(progressBars[i - 1], labelViews[i - 1], valueViews[i - 1], panelProgressColor, panelProgressUnit);
        }

        for (int i = 1; i < 7; i++) {
            // The title keys take the slot that the sub keys take in the gauge loop below, so the
            // argument order differs between the two loops.
            Object[] input = config.buildValues(labelKeys[i - 1], minValues2[i - 1], titleKeys[i - 1], maxValues2[i - 1], subLabelKeys[i - 1], false);
            int minimum = (int) input[0];
            int maximum = (int) input[1];
            String value = String.valueOf(input[6]);
            String unit = String.valueOf(input[7]);
            String color = String.valueOf(input[9]);
            // Logs each bar's max and progress before they are updated, so the values shown are
            // from the previous pass.
            Log.e("", "Progress" + i + " Max: " + progressBars[i - 1].getMax() + " Progress: " + progressBars[i - 1].getProgress());
            // The legacy color is remapped to the current panel color, so both values take the
            // default branch below.
            if (color.equals(legacyProgressColor)) {
                color = panelProgressColor;
            }
            // The shift is the same as in the gauge loop: the range becomes max minus min and
            // progress is value minus min, and a non-numeric value throws.
            renderer.updateProgressLabels(labelViews[i - 1], valueViews[i - 1], progressBars[i - 1], value, unit, maximum - minimum, (int) (Float.parseFloat(value) - minimum));

            if (color.equals(panelProgressColor)) {
                progressBars[i - 1].setProgressDrawable(TunerView2.resources.getDrawable(R.drawable.progressbar_white));
                progressBars[i - 1].getProgressDrawable().setColorFilter(Color.parseColor(panelProgressColor), PorterDuff.Mode.MULTIPLY);
            } else {
                progressBars[i - 1].setProgressDrawable(TunerView2.resources.getDrawable(R.drawable.progressbar_white));
                progressBars[i - 1].getProgressDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
            }
        }

        for (int i = 1; i < 4; i++) {
            Object[] input = config.buildValues(keys[i - 1], minValues[i - 1], subKeys[i - 1], maxValues[i - 1], altKeys[i - 1], false);
            minValue = (int) input[0];
            maxValue = (int) input[1];
            stepValue = (int) input[2];
            tickCount = (int) input[3];
            colorIndex = (int) input[4];
            scale = (float) input[5];
            unitLabel = String.valueOf(input[6]);
            valueLabel = String.valueOf(input[7]);
            // Only this updater reads index 8, as the tick total for the circle gauges.
            tickTotal = (int) input[8];
            colorHex = String.valueOf(input[9]);
            updatePanel(i);
        }
    }
}
