/*
 * Refreshes a layout of six bar gauges, two vertical gauges and four indicator lights. refresh
 * starts with a new GaugeUpdater, syncs the camera image and defaultRtp, and, for the extended
 * protocol, updates the lights from GaugeConfig.lookupLabel. It then runs two loops, both feeding
 * GaugeConfig.buildValues results through the same scratch fields. The first loop draws the six
 * bar gauges through updateGaugeAt. The second draws the vertical gauges directly. Every settings
 * array and view array is copied from the statics when the instance is constructed.
 */
package app.dash;

import android.graphics.Color;
import android.view.View;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.layouts.gauges.VerticalGauge2;

import app.tuner.GaugeConfig;

import app.gauges.GaugeDialogs;

public class VerticalGaugeScreen {
    /**
     * vertTitles, vertLowColors, vertHighColors, vertLowLimits, vertHighLimits and verticalGauges are parallel two-slot
     * arrays for the vertical gauges.
     */
    private final String[] vertTitles = {TunerConstants.layout02VertBar01, TunerConstants.layout02VertBar02};
    private final String[] vertLowColors = {TunerConstants.layout02VertBar01LowColor, TunerConstants.layout02VertBar02LowColor};
    private final String[] vertHighColors = {TunerConstants.layout02VertBar01Color, TunerConstants.layout02VertBar02Color};
    /**
     * These limits are primitive floats, while the six bar gauges use Float arrays.
     */
    private final float[] vertLowLimits = {TunerConstants.layout02VertBar01LowLimit, TunerConstants.layout02VertBar02LowLimit};
    private final float[] vertHighLimits = {TunerConstants.layout02VertBar01Limit, TunerConstants.layout02VertBar02Limit};
    private final VerticalGauge2[] verticalGauges = {GaugeDialogs.vertProgress01, GaugeDialogs.vertProgress02};
    /**
     * texts holds the four light parameter names and is parallel with imageViews and textViews;
     * slot n drives light n+1.
     */
    private final String[] texts = {
            TunerConstants.layout02Led01, TunerConstants.layout02Led02, TunerConstants.layout02Led03, TunerConstants.layout02Led04
    };
    private final String[] titles = {
            TunerConstants.layout02Gauge01, TunerConstants.layout02Gauge02, TunerConstants.layout02Gauge03,
            TunerConstants.layout02Gauge04, TunerConstants.layout02Gauge05, TunerConstants.layout02Gauge06
    };
    private final Float[] lowLimits = {
            TunerConstants.layout02Gauge01LowLimit, TunerConstants.layout02Gauge02LowLimit, TunerConstants.layout02Gauge03LowLimit,
            TunerConstants.layout02Gauge04LowLimit, TunerConstants.layout02Gauge05LowLimit, TunerConstants.layout02Gauge06LowLimit
    };
    private final Float[] highLimits = {
            TunerConstants.layout02Gauge01Limit, TunerConstants.layout02Gauge02Limit, TunerConstants.layout02Gauge03Limit,
            TunerConstants.layout02Gauge04Limit, TunerConstants.layout02Gauge05Limit, TunerConstants.layout02Gauge06Limit
    };
    private final String[] lowColors = {
            TunerConstants.layout02Gauge01LowColor, TunerConstants.layout02Gauge02LowColor, TunerConstants.layout02Gauge03LowColor,
            TunerConstants.layout02Gauge04LowColor, TunerConstants.layout02Gauge05LowColor, TunerConstants.layout02Gauge06LowColor
    };
    private final String[] highColors = {
            TunerConstants.layout02Gauge01Color, TunerConstants.layout02Gauge02Color, TunerConstants.layout02Gauge03Color,
            TunerConstants.layout02Gauge04Color, TunerConstants.layout02Gauge05Color, TunerConstants.layout02Gauge06Color
    };
    /**
     * Like the other arrays, these views are captured at construction, so GaugeDialogs must hold
     * the light views before this screen is created.
     */
    private final android.widget.ImageView[] imageViews = {
            GaugeDialogs.led01Image, GaugeDialogs.led02Image, GaugeDialogs.led03Image, GaugeDialogs.led04Image
    };
    private final android.widget.TextView[] textViews = {
            GaugeDialogs.led01Label, GaugeDialogs.led02Label, GaugeDialogs.led03Label, GaugeDialogs.led04Label
    };

    /**
     * This field is not final because refresh replaces it with a new instance on every call.
     */
    private GaugeUpdater renderer = new GaugeUpdater();

    /**
     * These scratch fields are shared by both gauge loops, and each pass overwrites them. There
     * are ten rather than twelve because neither update call here takes a float mode or a divider.
     * After refresh they hold the second vertical gauge's values.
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
     * index is 1-based, 1..6, and maps to gauge01Bar..gauge06Bar. No slot number is passed, unlike
     * the analog screens. Any other index draws nothing.
     */
    private void updateGaugeAt(int index) {
        switch (index) {
            case 1:
                GaugeUpdater.updateCircleGauge(GaugeDialogs.gauge01Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
                break;
            case 2:
                GaugeUpdater.updateCircleGauge(GaugeDialogs.gauge02Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
                break;
            case 3:
                GaugeUpdater.updateCircleGauge(GaugeDialogs.gauge03Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
                break;
            case 4:
                GaugeUpdater.updateCircleGauge(GaugeDialogs.gauge04Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
                break;
            case 5:
                GaugeUpdater.updateCircleGauge(GaugeDialogs.gauge05Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
                break;
            case 6:
                GaugeUpdater.updateCircleGauge(GaugeDialogs.gauge06Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
                break;
        }
    }

    public void refresh() {
        // The replacement happens before the light loop, so the lights are updated through the new
        // instance.
        this.renderer = new GaugeUpdater();
        // The camera image changes only while the camera is active. INVISIBLE hides it but keeps
        // its layout space.
        if (com.pellefen.tunerview.TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeDialogs.cameraRecordImage.setVisibility(View.INVISIBLE);
            } else {
                GaugeDialogs.cameraRecordImage.setVisibility(View.VISIBLE);
            }
        }
        // Only a null defaultRtp becomes "0".
        if (TunerConstants.defaultRtp == null) {
            TunerConstants.defaultRtp = String.valueOf(0);
        }

        GaugeConfig reader = new GaugeConfig();

        // Indicator lights are updated only for the extended protocols; otherwise they keep their
        // last state.
        if (TunerConstants.extendedProtocol) {
            for (int i = 1; i < 5; i++) {
                // Entry 0 is parsed with Boolean.parseBoolean, so only "true", in any case, lights
                // the icon. Entry 1 is the label text. The layout02GaugeColor string is passed
                // along as the filter color.
                Object[] params = reader.lookupLabel(texts[i - 1]);
                renderer.updateImageWithFilter(
                        imageViews[i - 1], Boolean.parseBoolean(String.valueOf(params[0])),
                        textViews[i - 1], String.valueOf(params[1]), TunerConstants.layout02GaugeColor);
                // This is set after updateImageWithFilter, so the layout text color is the last
                // color applied to the label during this refresh. Color.parseColor throws
                // IllegalArgumentException on an unparseable string.
                textViews[i - 1].setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
            }
        }

        // i runs 1..6 over the bar gauges. Slot i-1 of each settings array feeds bar i; for
        // example, i = 5 reads slot 4 and draws gauge05Bar.
        for (int i = 1; i < 7; i++) {
            // highColors is passed third and lowColors fifth.
            Object[] params = reader.buildValues(
                    titles[i - 1], highLimits[i - 1], highColors[i - 1], lowLimits[i - 1], lowColors[i - 1], false);

            // The casts expect Integer at 0 to 4 and 8 and Float at 5; a mismatch throws
            // ClassCastException. Entries 10 and 11 are not read by this screen.
            this.scaleMin = (Integer) params[0];
            this.scaleMax = (Integer) params[1];
            this.minorStep = (Integer) params[2];
            this.majorStep = (Integer) params[3];
            this.scaleRange = (Integer) params[4];
            this.fraction = (Float) params[5];
            this.valueString = String.valueOf(params[6]);
            this.unitString = String.valueOf(params[7]);
            this.gaugeMode = (Integer) params[8];
            this.colorHex = String.valueOf(params[9]);

            updateGaugeAt(i);
        }

        // i = 1..2 for the two vertical gauges. vertHighLimits takes the highLimits position and vertLowLimits the
        // lowLimits position, matching the order used for the bar gauges.
        for (int i = 1; i < 3; i++) {
            // The same scratch fields are reused here, so this loop must start only after the bar
            // loop has finished drawing. i = 1..2 selects slot 0 or 1 of the vertical arrays.
            Object[] params = reader.buildValues(
                    vertTitles[i - 1], vertHighLimits[i - 1], vertHighColors[i - 1], vertLowLimits[i - 1], vertLowColors[i - 1], false);

            // The same type rules apply as in the bar loop: Integer at 0 to 4 and 8, Float at 5,
            // and a null at any of these throws NullPointerException on unboxing.
            this.scaleMin = (Integer) params[0];
            this.scaleMax = (Integer) params[1];
            this.minorStep = (Integer) params[2];
            this.majorStep = (Integer) params[3];
            this.scaleRange = (Integer) params[4];
            this.fraction = (Float) params[5];
            this.valueString = String.valueOf(params[6]);
            this.unitString = String.valueOf(params[7]);
            this.gaugeMode = (Integer) params[8];
            this.colorHex = String.valueOf(params[9]);

            // Gauge mode is always 0 here, ignoring the computed gaugeMode.
            GaugeUpdater.updateVerticalGauge2(
                    verticalGauges[i - 1], scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, 0, colorHex);
        }
    }
}
