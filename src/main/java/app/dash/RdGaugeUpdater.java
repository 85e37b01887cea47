/*
 * Refreshes a screen with one RPM bar and four text readouts. It recolours the readouts and clamps
 * the shared RPM value to the configured maximum. It then turns that value into a progress
 * fraction for gauge01Bar and sets the bar's value from gear[0]. Finally it builds value sets with
 * GaugeConfig.buildValues for four parameters and writes only their value, unit and colour to the
 * text views.
 */
package app.dash;

import android.graphics.Color;
import android.view.View;

import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.layouts.gauges.TunerViewTextView;

import app.tuner.GaugeConfig;

import app.gauges.GaugeSettings2;

public class RdGaugeUpdater {
    private final String[] labelKeys = {TunerConstants.layout04Gauge01Param, TunerConstants.layout04Gauge02Param, TunerConstants.layout04Gauge03Param, TunerConstants.layout04Gauge04Param};
    private final String[] lowColors = {TunerConstants.layout04Gauge01LowColor, TunerConstants.layout04Gauge02LowColor, TunerConstants.layout04Gauge03LowColor, TunerConstants.layout04Gauge04LowColor};
    private final String[] highColors = {TunerConstants.layout04Gauge01Color, TunerConstants.layout04Gauge02Color, TunerConstants.layout04Gauge03Color, TunerConstants.layout04Gauge04Color};
    private final Float[] minValues = {TunerConstants.layout04Gauge01LowLimit, TunerConstants.layout04Gauge02LowLimit, TunerConstants.layout04Gauge03LowLimit, TunerConstants.layout04Gauge04LowLimit};
    private final Float[] maxValues = {TunerConstants.layout04Gauge01Limit, TunerConstants.layout04Gauge02Limit, TunerConstants.layout04Gauge03Limit, TunerConstants.layout04Gauge04Limit};
    /**
     * Parameter n is shown in gauge0(n+1), so the first parameter lands in gauge02. These views
     * are captured at construction, so GaugeSettings2 must assign them first.
     */
    private final TunerViewTextView[] textViews = {GaugeSettings2.gauge02, GaugeSettings2.gauge03, GaugeSettings2.gauge04, GaugeSettings2.gauge05};

    public void update() {
        if (TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeSettings2.cameraRecord.setVisibility(View.INVISIBLE);
            } else {
                GaugeSettings2.cameraRecord.setVisibility(View.VISIBLE);
            }
        }
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string,
        // which stops update before any value is drawn.
        GaugeSettings2.gauge02.setTextColor(Color.parseColor(TunerConstants.layout04TextColor));
        GaugeSettings2.gauge03.setTextColor(Color.parseColor(TunerConstants.layout04TextColor));
        GaugeSettings2.gauge04.setTextColor(Color.parseColor(TunerConstants.layout04TextColor));
        GaugeSettings2.gauge05.setTextColor(Color.parseColor(TunerConstants.layout04TextColor));
        GaugeSettings2.gauge02.invalidate();
        GaugeSettings2.gauge03.invalidate();
        GaugeSettings2.gauge04.invalidate();
        GaugeSettings2.gauge05.invalidate();
        if (TunerConstants.dataOffset == null) {
            TunerConstants.dataOffset = String.valueOf(0);
        }

        GaugeUpdater writer = new GaugeUpdater();
        GaugeConfig config = new GaugeConfig();
        // The clamp writes back into the shared rpm array, so other readers of rpm[0] see the
        // capped value; with maxRpm 80 the cap is 8000. rpm[0] must be an integer string, or
        // parseInt throws NumberFormatException.
        if (Integer.parseInt(TunerConstants.rpm[0]) > TunerConstants.maxRpm * 100) {
            TunerConstants.rpm[0] = String.valueOf(TunerConstants.maxRpm * 100);
        }
        // With maxRpm 80 and rpm 4000, the fraction is 4000 / 8000 = 0.5, and 0.001 is added
        // before setProgress.
        float Percent = (1.0F / (TunerConstants.maxRpm * 100));
        GaugeSettings2.gauge01Bar.setProgress(Percent * Integer.parseInt(TunerConstants.rpm[0]) + 0.001F);
        GaugeSettings2.gauge01Bar.setValue(TunerConstants.gear[0]);
        // The bar's bounds use maxRpm itself, not maxRpm * 100, while the progress above is
        // already a normalised fraction.
        GaugeSettings2.gauge01Bar.setProgressMin(0);
        GaugeSettings2.gauge01Bar.setProgressMax(TunerConstants.maxRpm);
        GaugeSettings2.gauge01Bar.setProgressRange(TunerConstants.maxRpm);
        GaugeSettings2.gauge01Bar.setProgressSmall(1);
        GaugeSettings2.gauge01Bar.setProgressLarge(10);
        GaugeSettings2.gauge01Bar.invalidate();
        GaugeSettings2.gauge01Bar.setValue(TunerConstants.gear[0]);

        for (int i = 1; i < 5; i++) {
            int idx = i - 1;
            Object[] valuesI = config.buildValues(labelKeys[idx], maxValues[idx], highColors[idx], minValues[idx], lowColors[idx], false);

            // Only elements 6, 7 and 9 are used here; the scale values unpacked elsewhere are
            // ignored.
            String valueText = String.valueOf(valuesI[6]);
            String unitText = String.valueOf(valuesI[7]);
            String colorHex = String.valueOf(valuesI[9]);
            writer.updateTunerTextViewStyled(textViews[idx], valueText, unitText, colorHex);
        }
    }
}
