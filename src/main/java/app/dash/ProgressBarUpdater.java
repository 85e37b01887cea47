/*
 * Refreshes ten ProgressBars and their value and unit TextViews on GaugeSettingsDialogs. A first
 * pass styles every bar and its texts with layout01GaugeColor and layout01TextColor. A second pass
 * reads each bar's range, value, unit and color from GaugeConfig.buildValues and hands them to
 * GaugeUpdater.updateProgressLabels. It then replaces the bar's progress drawable with a
 * color-filtered one. All the arrays are parallel by bar index and must hold ten entries.
 */
package app.dash;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;

import static com.pellefen.tunerview.TunerConstants.*;

import app.tuner.GaugeConfig;

import app.gauges.GaugeSettingsDialogs;

// Updates the ten configurable progress bars and their caption text.
public class ProgressBarUpdater {
    /**
     * These are copied from the static fields when this object is built, so this instance never
     * sees later reassignments of those fields.
     */
    private final String[] keys = {
            bar01Name, bar02Name, bar03Name, bar04Name, bar05Name,
            bar06Name, bar07Name, bar08Name, bar09Name, bar10Name
    };
    private final Float[] lowLimits = {
            bar01LowLimit, bar02LowLimit, bar03LowLimit, bar04LowLimit,
            bar05LowLimit, bar06LowLimit, bar07LowLimit, bar08LowLimit,
            bar09LowLimit, bar10LowLimit
    };
    private final Float[] highLimits = {
            bar01Limit, bar02Limit, bar03Limit, bar04Limit,
            bar05Limit, bar06Limit, bar07Limit, bar08Limit,
            bar09Limit, bar10Limit
    };
    private final String[] lowColors = {
            bar01LowColor, bar02LowColor, bar03LowColor, bar04LowColor,
            bar05LowColor, bar06LowColor, bar07LowColor, bar08LowColor,
            bar09LowColor, bar10LowColor
    };
    private final String[] highColors = {
            bar01Color, bar02Color, bar03Color, bar04Color,
            bar05Color, bar06Color, bar07Color, bar08Color,
            bar09Color, bar10Color
    };
    /**
     * The views are captured at construction, so the object has to be created after
     * GaugeSettingsDialogs has assigned them.
     */
    private final ProgressBar[] progressBars = {
            GaugeSettingsDialogs.progressBar01, GaugeSettingsDialogs.progressBar02, GaugeSettingsDialogs.progressBar03, GaugeSettingsDialogs.progressBar04,
            GaugeSettingsDialogs.progressBar05, GaugeSettingsDialogs.progressBar06, GaugeSettingsDialogs.progressBar07, GaugeSettingsDialogs.progressBar08,
            GaugeSettingsDialogs.progressBar09, GaugeSettingsDialogs.progressBar10
    };
    private final TextView[] valueTextViews = {
            GaugeSettingsDialogs.valueText01, GaugeSettingsDialogs.valueText02, GaugeSettingsDialogs.valueText03, GaugeSettingsDialogs.valueText04,
            GaugeSettingsDialogs.valueText05, GaugeSettingsDialogs.valueText06, GaugeSettingsDialogs.valueText07, GaugeSettingsDialogs.valueText08,
            GaugeSettingsDialogs.valueText09, GaugeSettingsDialogs.valueText10
    };
    private final TextView[] unitTextViews = {
            GaugeSettingsDialogs.descText01, GaugeSettingsDialogs.descText02, GaugeSettingsDialogs.descText03, GaugeSettingsDialogs.descText04,
            GaugeSettingsDialogs.descText05, GaugeSettingsDialogs.descText06, GaugeSettingsDialogs.descText07, GaugeSettingsDialogs.descText08,
            GaugeSettingsDialogs.descText09, GaugeSettingsDialogs.descText10
    };

    public void updateProgressBars() {
        if (TunerView2.cameraActive) {
            if (loggingEnabled) {
                GaugeSettingsDialogs.cameraRecord.setVisibility(View.INVISIBLE);
            } else {
                GaugeSettingsDialogs.cameraRecord.setVisibility(View.VISIBLE);
            }
        }
        if (defaultValue == null) defaultValue = String.valueOf(0);

        GaugeUpdater renderer = new GaugeUpdater();
        // Styling for all ten bars finishes before any bar gets its value in the loop below.
        for (int i = 1; i < 11; i++) {
            renderer.updateProgressBarAndText(progressBars[i - 1], valueTextViews[i - 1], unitTextViews[i - 1], layout01GaugeColor, layout01TextColor);
        }

        GaugeConfig config = new GaugeConfig();
        for (int i = 1; i < 11; i++) {
            Object[] input = config.buildValues(keys[i - 1], highLimits[i - 1], highColors[i - 1], lowLimits[i - 1], lowColors[i - 1], false);
            int minimum = (int) input[0];
            int maximum = (int) input[1];
            String value = String.valueOf(input[6]);
            String unit = String.valueOf(input[7]);
            String color = String.valueOf(input[9]);
            // The bar's maximum is the span and its progress is the offset from the minimum,
            // truncated toward zero. For example, minimum -20, maximum 120 and value 35.7 give a
            // max of 140 and a progress of 55. Float.parseFloat throws NumberFormatException on
            // non-numeric text, including the text null.
            renderer.updateProgressLabels(valueTextViews[i - 1], unitTextViews[i - 1], progressBars[i - 1], value, unit, maximum - minimum, (int) (Float.parseFloat(value) - minimum));

            // This is an exact, case-sensitive string match, so two color strings that differ only
            // in letter case count as different.
            if (color.equals(layout01GaugeColor)) {
                // A new drawable is set before filtering, so the MULTIPLY filter goes onto it
                // rather than onto the bar's previous drawable. parseColor throws on an
                // unrecognized color string.
                progressBars[i - 1].setProgressDrawable(TunerView2.resources.getDrawable(R.drawable.progressbar_white));
                progressBars[i - 1].getProgressDrawable().setColorFilter(Color.parseColor(layout01GaugeColor), PorterDuff.Mode.MULTIPLY);
            } else {
                progressBars[i - 1].setProgressDrawable(TunerView2.resources.getDrawable(R.drawable.progressbar_white));
                progressBars[i - 1].getProgressDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
            }
        }
    }
}
