/*
 * Refreshes eight progress bars, each with a value label and a unit label, on the configurator
 * screen. A first pass styles every bar and its labels with the layout's gauge and text colours. A
 * second pass reads each bar's range, value, unit and colour from GaugeConfig.buildValues, turns
 * the value into a progress offset within that range, and tints the bar. All field arrays are
 * parallel by index and eight long.
 */
package app.dash;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import app.tuner.GaugeConfig;

import app.gauges.GaugeConfigurator;

public class ProgressBarUpdater2 {

    /**
     * Each initializer captures the static value or view reference when this object is
     * constructed. A view that is still null at that point stays null in the array, and later
     * changes to the statics are not seen.
     */
    private final String[] keys = {
            TunerConstants.barKey1, TunerConstants.barKey2, TunerConstants.barKey3,
            TunerConstants.barKey4,
            TunerConstants.barKey5, TunerConstants.barKey6, TunerConstants.barKey7,
            TunerConstants.barKey8};
    private final Float[] lows = {
            TunerConstants.barLow1, TunerConstants.barLow2, TunerConstants.barLow3,
            TunerConstants.barLow4, TunerConstants.barLow5, TunerConstants.barLow6,
            TunerConstants.barLow7, TunerConstants.barLow8};
    private final Float[] highs = {
            TunerConstants.barHigh1, TunerConstants.barHigh2, TunerConstants.barHigh3,
            TunerConstants.barHigh4, TunerConstants.barHigh5, TunerConstants.barHigh6,
            TunerConstants.barHigh7, TunerConstants.barHigh8};
    private final String[] lowColors = {
            TunerConstants.barLowColor1, TunerConstants.barLowColor2, TunerConstants.barLowColor3,
            TunerConstants.barLowColor4, TunerConstants.barLowColor5, TunerConstants.barLowColor6,
            TunerConstants.barLowColor7, TunerConstants.barLowColor8};
    private final String[] highColors = {
            TunerConstants.barHighColor1, TunerConstants.barHighColor2, TunerConstants.barHighColor3,
            TunerConstants.barHighColor4, TunerConstants.barHighColor5, TunerConstants.barHighColor6,
            TunerConstants.barHighColor7, TunerConstants.barHighColor8};
    private final ProgressBar[] bars = {
            GaugeConfigurator.progressBar01,
            GaugeConfigurator.progressBar02,
            GaugeConfigurator.progressBar03,
            GaugeConfigurator.progressBar04,
            GaugeConfigurator.progressBar05,
            GaugeConfigurator.progressBar06,
            GaugeConfigurator.progressBar07,
            GaugeConfigurator.progressBar08};
    private final TextView[] valueViews = {
            GaugeConfigurator.valueText01,
            GaugeConfigurator.valueText02,
            GaugeConfigurator.valueText03,
            GaugeConfigurator.valueText04,
            GaugeConfigurator.valueText05,
            GaugeConfigurator.valueText06,
            GaugeConfigurator.valueText07,
            GaugeConfigurator.valueText08};
    private final TextView[] unitViews = {
            GaugeConfigurator.unitText01,
            GaugeConfigurator.unitText02,
            GaugeConfigurator.unitText03,
            GaugeConfigurator.unitText04,
            GaugeConfigurator.unitText05,
            GaugeConfigurator.unitText06,
            GaugeConfigurator.unitText07,
            GaugeConfigurator.unitText08};

    public void updateBars() {
        if (TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeConfigurator.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeConfigurator.cameraRecordView.setVisibility(View.VISIBLE);
            }
        }

        if (TunerConstants.defaultReading == null) {
            TunerConstants.defaultReading = String.valueOf(0);
        }
        GaugeUpdater updater = new GaugeUpdater();
        // This styling pass runs first; the value pass below sets each bar's drawable and tint
        // after it.
        for (int i = 1; i < 9; i++) {
            updater.updateProgressBarAndText(bars[i - 1], valueViews[i - 1], unitViews[i - 1],
                    TunerConstants.layout24GaugeColor, TunerConstants.layout24TextColor);
        }
        GaugeConfig reader = new GaugeConfig();
        for (int i = 1; i < 9; i++) {
            Object[] values = reader.buildValues(keys[i - 1], highs[i - 1], highColors[i - 1],
                    lows[i - 1], lowColors[i - 1], false);
            // low and high are unboxed from Integer entries. The bar's maximum becomes high - low,
            // and its progress becomes the value minus low, truncated toward zero. With low -40,
            // high 150 and value 20.5, the bar gets max 190 and progress 60. Value text that does
            // not parse as a float throws NumberFormatException.
            int low = (int) values[0];
            int high = (int) values[1];
            String value = String.valueOf(values[6]);
            String unit = String.valueOf(values[7]);
            String color = String.valueOf(values[9]);
            updater.updateProgressLabels(valueViews[i - 1], this.unitViews[i - 1], bars[i - 1], value,
                    unit, high - low, (int) (Float.parseFloat(value) - low));
            // Both branches install the white progress drawable and multiply it by a colour.
            // Multiplying white by a colour yields that colour, so the bar shows the tint as
            // given. When the returned colour string equals the layout gauge colour, that layout
            // colour is used.
            if (color.equals(TunerConstants.layout24GaugeColor)) {
                bars[i - 1].setProgressDrawable(TunerView2.resources.getDrawable(R.drawable.progressbar_white));
                bars[i - 1].getProgressDrawable().setColorFilter(Color.parseColor(
                        TunerConstants.layout24GaugeColor), PorterDuff.Mode.MULTIPLY);
            } else {
                bars[i - 1].setProgressDrawable(TunerView2.resources.getDrawable(R.drawable.progressbar_white));
                bars[i - 1].getProgressDrawable().setColorFilter(Color.parseColor(
                        color), PorterDuff.Mode.MULTIPLY);
            }
        }
    }
}
