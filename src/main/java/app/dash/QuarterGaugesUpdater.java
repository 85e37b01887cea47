package app.dash;

import android.view.View;

import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.layouts.gauges.QuarterGauge;

import app.tuner.GaugeConfig;

import app.gauges.GaugeSettings;

/**
 * Fills the eight QuarterGauge views of GaugeSettings from configured keys and ranges.
 */
public class QuarterGaugesUpdater {
    /**
     * Captured at construction; gauge k must line up with index k-1 of every key and range array
     * below.
     */
    private final QuarterGauge[] gauges = {GaugeSettings.gauge01, GaugeSettings.gauge02, GaugeSettings.gauge03, GaugeSettings.gauge04, GaugeSettings.gauge05, GaugeSettings.gauge06, GaugeSettings.gauge07, GaugeSettings.gauge08};
    private final String[] titleKeys = {TunerConstants.quarterTitleKey1, TunerConstants.quarterTitleKey2, TunerConstants.quarterTitleKey3, TunerConstants.quarterTitleKey4, TunerConstants.quarterTitleKey5, TunerConstants.quarterTitleKey6, TunerConstants.quarterTitleKey7, TunerConstants.quarterTitleKey8};
    private final String[] unitKeys = {TunerConstants.quarterUnitKey1, TunerConstants.quarterUnitKey2, TunerConstants.quarterUnitKey3, TunerConstants.quarterUnitKey4, TunerConstants.quarterUnitKey5, TunerConstants.quarterUnitKey6, TunerConstants.quarterUnitKey7, TunerConstants.quarterUnitKey8};
    private final String[] subtitleKeys = {TunerConstants.quarterSubtitleKey1, TunerConstants.quarterSubtitleKey2, TunerConstants.quarterSubtitleKey3, TunerConstants.quarterSubtitleKey4, TunerConstants.quarterSubtitleKey5, TunerConstants.quarterSubtitleKey6, TunerConstants.quarterSubtitleKey7, TunerConstants.quarterSubtitleKey8};
    private final Float[] minValues = {TunerConstants.quarterMin1, TunerConstants.quarterMin2, TunerConstants.quarterMin3, TunerConstants.quarterMin4, TunerConstants.quarterMin5, TunerConstants.quarterMin6, TunerConstants.quarterMin7, TunerConstants.quarterMin8};
    private final Float[] maxValues = {TunerConstants.quarterMax1, TunerConstants.quarterMax2, TunerConstants.quarterMax3, TunerConstants.quarterMax4, TunerConstants.quarterMax5, TunerConstants.quarterMax6, TunerConstants.quarterMax7, TunerConstants.quarterMax8};

    private int startValue;
    private int endValue;
    private int needleValue;
    private int tickStep;
    private int tickCount;
    private float sweep;
    private String unitText;
    private String valueText;
    private int decimals;
    private String footer;
    private boolean animated;
    private float progress;

    /**
     * Index is 1-based; only 1 to 8 reach updateQuarterGauge, anything else returns without
     * drawing.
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

        GaugeUpdater.updateQuarterGauge(gauge, startValue, endValue, needleValue, tickStep, tickCount, sweep, unitText, valueText, decimals, footer, animated, progress);
    }

    public void update() {
        if (TunerView2.cameraActive) {
            if (TunerConstants.recordIndicatorHidden) {
                GaugeSettings.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeSettings.cameraRecordView.setVisibility(View.VISIBLE);
            }
        }

        // A null data offset is replaced with "0" before values are built.
        if (TunerConstants.dataOffset == null) {
            TunerConstants.dataOffset = String.valueOf(0);
        }

        GaugeUpdater writer = new GaugeUpdater();
        GaugeConfig config = new GaugeConfig();
        // Indices 1 to 8 cover all eight gauges.
        for (int i = 1; i < 9; i++) {
            int idx = i - 1;
            // Here buildValues must return at least twelve elements; index 10 is cast to boolean
            // and 11 to float, and a shorter array throws ArrayIndexOutOfBoundsException.
            Object[] valuesI = config.buildValues(titleKeys[idx], maxValues[idx], subtitleKeys[idx], minValues[idx], unitKeys[idx], false);

            startValue = (int) valuesI[0];
            endValue = (int) valuesI[1];
            needleValue = (int) valuesI[2];
            tickStep = (int) valuesI[3];
            tickCount = (int) valuesI[4];
            sweep = (float) valuesI[5];
            unitText = String.valueOf(valuesI[6]);
            valueText = String.valueOf(valuesI[7]);
            decimals = (int) valuesI[8];
            footer = String.valueOf(valuesI[9]);
            animated = (boolean) valuesI[10];
            progress = (float) valuesI[11];
            // Reads the fields just assigned, so the assignments must precede this call.
            applyGauge(i);
        }
    }
}
