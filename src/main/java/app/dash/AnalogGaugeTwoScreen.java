package app.dash;

import android.view.View;

import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeConfig;

import app.gauges.Layout13Settings;

/**
 * Same refresh flow as the first analog layout, but draws through updateAnalogDetailed onto the
 * Layout13Settings gauges.
 */
public class AnalogGaugeTwoScreen {
    /**
     * Parallel arrays: slot n of each setting array belongs to gauge n+1.
     */
    private final String[] titles = {
            TunerConstants.layout13Gauge01Parameter, TunerConstants.layout13Gauge02Parameter, TunerConstants.layout13Gauge03Parameter,
            TunerConstants.layout13Gauge04Parameter, TunerConstants.layout13Gauge05Parameter, TunerConstants.layout13Gauge06Parameter
    };
    private final Float[] maxValues = {
            TunerConstants.layout13Gauge01LowLimit, TunerConstants.layout13Gauge02LowLimit, TunerConstants.layout13Gauge03LowLimit,
            TunerConstants.layout13Gauge04LowLimit, TunerConstants.layout13Gauge05LowLimit, TunerConstants.layout13Gauge06LowLimit
    };
    private final Float[] minValues = {
            TunerConstants.layout13Gauge01Limit, TunerConstants.layout13Gauge02Limit, TunerConstants.layout13Gauge03Limit,
            TunerConstants.layout13Gauge04Limit, TunerConstants.layout13Gauge05Limit, TunerConstants.layout13Gauge06Limit
    };
    private final String[] unitNames = {
            TunerConstants.layout13Gauge01LowColor, TunerConstants.layout13Gauge02LowColor, TunerConstants.layout13Gauge03LowColor,
            TunerConstants.layout13Gauge04LowColor, TunerConstants.layout13Gauge05LowColor, TunerConstants.layout13Gauge06LowColor
    };
    private final String[] descriptions = {
            TunerConstants.layout13Gauge01Color, TunerConstants.layout13Gauge02Color, TunerConstants.layout13Gauge03Color,
            TunerConstants.layout13Gauge04Color, TunerConstants.layout13Gauge05Color, TunerConstants.layout13Gauge06Color
    };
    /**
     * Unused instance; drawing uses the static GaugeUpdater methods.
     */
    private final GaugeUpdater renderer = new GaugeUpdater();

    /**
     * Per-gauge scratch values written by refresh() and consumed immediately by updateGauge.
     */
    private int originX;
    private int originY;
    private int size;
    private int thickness;
    private int angle;
    private float scale;
    private String labelA;
    private String labelB;
    private int colorIndex;
    private String unitText;
    private boolean visible;
    private float ratio;

    /**
     * Gauge number 1..6 selects the view; the trailing argument is the 0-based slot, and other
     * numbers are ignored.
     */
    private void updateGauge(int index) {
        switch (index) {
            case 1:
                GaugeUpdater.updateAnalogDetailed(Layout13Settings.gauge01, originX, originY, size, thickness, angle, scale, labelA, labelB, colorIndex, unitText, visible, ratio, 0);
                break;
            case 2:
                GaugeUpdater.updateAnalogDetailed(Layout13Settings.gauge02, originX, originY, size, thickness, angle, scale, labelA, labelB, colorIndex, unitText, visible, ratio, 1);
                break;
            case 3:
                GaugeUpdater.updateAnalogDetailed(Layout13Settings.gauge03, originX, originY, size, thickness, angle, scale, labelA, labelB, colorIndex, unitText, visible, ratio, 2);
                break;
            case 4:
                GaugeUpdater.updateAnalogDetailed(Layout13Settings.gauge04, originX, originY, size, thickness, angle, scale, labelA, labelB, colorIndex, unitText, visible, ratio, 3);
                break;
            case 5:
                GaugeUpdater.updateAnalogDetailed(Layout13Settings.gauge05, originX, originY, size, thickness, angle, scale, labelA, labelB, colorIndex, unitText, visible, ratio, 4);
                break;
            case 6:
                GaugeUpdater.updateAnalogDetailed(Layout13Settings.gauge06, originX, originY, size, thickness, angle, scale, labelA, labelB, colorIndex, unitText, visible, ratio, 5);
                break;
        }
    }

    public void refresh() {
        // Only while the camera is on does recording hide the camera view.
        if (com.pellefen.tunerview.TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                Layout13Settings.cameraView.setVisibility(View.INVISIBLE);
            } else {
                Layout13Settings.cameraView.setVisibility(View.VISIBLE);
            }
        }
        // Ensures defaultRtp is non-null, defaulting to "0".
        if (TunerConstants.defaultRtp == null) {
            TunerConstants.defaultRtp = String.valueOf(0);
        }

        GaugeConfig reader = new GaugeConfig();

        // Loop is 1-based to match updateGauge's cases; arrays use i - 1.
        for (int i = 1; i < 7; i++) {
            Object[] params = reader.buildValues(
                    titles[i - 1], minValues[i - 1], descriptions[i - 1], maxValues[i - 1], unitNames[i - 1], false);

            // Relies on buildValues returning 12 entries in this order; wrong types or nulls in
            // the cast slots throw.
            this.originX = (Integer) params[0];
            this.originY = (Integer) params[1];
            this.size = (Integer) params[2];
            this.thickness = (Integer) params[3];
            this.angle = (Integer) params[4];
            this.scale = (Float) params[5];
            this.labelA = String.valueOf(params[6]);
            this.labelB = String.valueOf(params[7]);
            this.colorIndex = (Integer) params[8];
            this.unitText = String.valueOf(params[9]);
            this.visible = (Boolean) params[10];
            this.ratio = (Float) params[11];

            updateGauge(i);
        }
    }
}
