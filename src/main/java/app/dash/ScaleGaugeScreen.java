/*
 * Draws one combined scale gauge fed by five channels. refresh syncs the camera view and
 * defaultRtp, applies the layout's scale, text and background colors to gaugeBar, and runs
 * GaugeConfig.buildValues for each channel. Every channel's results are stored as strings in
 * twelve per-channel arrays. After the loop, all the arrays go to GaugeUpdater in a single call,
 * together with channel 0's gauge mode. Unlike the screens that draw one gauge per call, the whole
 * set must be built before anything is drawn.
 */
package app.dash;

import android.graphics.Color;
import android.view.View;

import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeConfig;

import app.gauges.GaugeSettingsController;

public class ScaleGaugeScreen {
    /**
     * The five settings arrays are parallel, with 0-based slot i for channel i, which matches the
     * Gauge00..Gauge04 constants. Their values are copied from TunerConstants at construction.
     */
    private final String[] titles = {
            TunerConstants.layout20Gauge00, TunerConstants.layout20Gauge01, TunerConstants.layout20Gauge02,
            TunerConstants.layout20Gauge03, TunerConstants.layout20Gauge04
    };
    private final String[] lowColors = {
            TunerConstants.layout20Gauge00LowColor, TunerConstants.layout20Gauge01LowColor, TunerConstants.layout20Gauge02LowColor,
            TunerConstants.layout20Gauge03LowColor, TunerConstants.layout20Gauge04LowColor
    };
    private final String[] highColors = {
            TunerConstants.layout20Gauge00Color, TunerConstants.layout20Gauge01Color, TunerConstants.layout20Gauge02Color,
            TunerConstants.layout20Gauge03Color, TunerConstants.layout20Gauge04Color
    };
    private final Float[] lowLimits = {
            TunerConstants.layout20Gauge00LowLimit, TunerConstants.layout20Gauge01LowLimit, TunerConstants.layout20Gauge02LowLimit,
            TunerConstants.layout20Gauge03LowLimit, TunerConstants.layout20Gauge04LowLimit
    };
    private final Float[] highLimits = {
            TunerConstants.layout20Gauge00Limit, TunerConstants.layout20Gauge01Limit, TunerConstants.layout20Gauge02Limit,
            TunerConstants.layout20Gauge03Limit, TunerConstants.layout20Gauge04Limit
    };
    /**
     * These are per-channel string buffers whose length of 5 matches the loop bound. They are
     * reused across refreshes, and each refresh overwrites every slot before the draw call.
     */
    private final String[] scaleMins = new String[5];
    private final String[] scaleMaxes = new String[5];
    private final String[] minorSteps = new String[5];
    private final String[] majorSteps = new String[5];
    private final String[] scaleRanges = new String[5];
    private final String[] fractions = new String[5];
    private final String[] valueStrings = new String[5];
    private final String[] unitStrings = new String[5];
    private final String[] gaugeModes = new String[5];
    private final String[] colorHexes = new String[5];
    private final String[] floatModes = new String[5];
    private final String[] dividers = new String[5];
    private final GaugeUpdater renderer = new GaugeUpdater();

    public void refresh() {
        // Camera view visibility follows loggingEnabled only while the camera is active.
        if (com.pellefen.tunerview.TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeSettingsController.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeSettingsController.cameraRecordView.setVisibility(View.VISIBLE);
            }
        }
        if (TunerConstants.defaultRtp == null) {
            TunerConstants.defaultRtp = String.valueOf(0);
        }

        GaugeConfig reader = new GaugeConfig();

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for strings it cannot parse. All three colors are set before
        // invalidate, so the next draw uses them together.
        GaugeSettingsController.gaugeBar.setScaleColor(Color.parseColor(TunerConstants.layout20ScaleColor));
        GaugeSettingsController.gaugeBar.setTextColor(Color.parseColor(TunerConstants.layout20TextColor));
        GaugeSettingsController.gaugeBar.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout20BackgroundColor));
        GaugeSettingsController.gaugeBar.invalidate();

        // This loop counts from 0, so i is both the array slot and the channel number.
        for (int i = 0; i < 5; ++i) {
            Object[] params = reader.buildValues(
                    titles[i], highLimits[i], highColors[i], lowLimits[i], lowColors[i], false);

            // Each value is unboxed and then formatted; for example, Integer 120 gives "120" and
            // Float 0.5 gives "0.5". A null entry here throws NullPointerException at unboxing
            // instead of becoming "null".
            this.scaleMins[i] = String.valueOf((int) (Integer) params[0]);
            this.scaleMaxes[i] = String.valueOf((int) (Integer) params[1]);
            this.minorSteps[i] = String.valueOf((int) (Integer) params[2]);
            this.majorSteps[i] = String.valueOf((int) (Integer) params[3]);
            this.scaleRanges[i] = String.valueOf((int) (Integer) params[4]);
            this.fractions[i] = String.valueOf((float) (Float) params[5]);
            this.valueStrings[i] = String.valueOf(params[6]);
            this.unitStrings[i] = String.valueOf(params[7]);
            // gaugeModes takes String.valueOf directly, so a null becomes "null" and
            // Integer.parseInt below would throw.
            this.gaugeModes[i] = String.valueOf(params[8]);
            this.colorHexes[i] = String.valueOf(params[9]);
            // floatModes holds "true" or "false" after the boolean is unboxed.
            this.floatModes[i] = String.valueOf((boolean) (Boolean) params[10]);
            this.dividers[i] = String.valueOf((float) (Float) params[11]);
        }

        // Only channel 0's gauge mode is used for the whole gauge; the other four are computed
        // but ignored.
        GaugeUpdater.updateAventador(
                GaugeSettingsController.gaugeBar,
                this.scaleMins, this.scaleMaxes, this.minorSteps, this.majorSteps, this.scaleRanges, this.fractions,
                this.valueStrings, this.unitStrings, this.colorHexes, this.floatModes, this.dividers,
                Integer.parseInt(this.gaugeModes[0]), 0);
    }
}
