/*
 * Refreshes a text-panel layout from shared tuner state on each updateTexts call. It sets the
 * camera button or background colours, four LED icons under the extended protocol, a speed label,
 * one horizontal gauge and sixteen text panels. Every reading comes from GaugeConfig.buildValues
 * as a positional array. The horizontal gauge's unpacked values go into instance fields, while
 * each panel's values stay local to its loop pass.
 */
package app.dash;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.TunerViewTextView2;

import app.tuner.GaugeConfig;

import app.gauges.GaugeDialogs2;

public class TextPanelUpdater {

    /**
     * These fields hold the horizontal gauge's entries 0 to 7 and 9 between the buildValues call
     * and the drawing call. They are overwritten on every update, and no other method reads them.
     */
    private int scaleMin;
    private int scaleMax;
    private int minorStep;
    private int majorStep;
    private int scaleRange;
    private float fraction;
    private String valueString;
    private String unitString;
    private String color;
    /**
     * keys, lowColors, highColors, lows, highs and textViews describe panel n at index n - 1. All
     * six must stay sixteen long to match the loop bound i < 17. Each one captures the static
     * values when this object is constructed.
     */
    private final String[] keys = {
            TunerConstants.gauge01Label, TunerConstants.gauge02Label, TunerConstants.gauge03Label,
            TunerConstants.gauge04Label,
            TunerConstants.gauge05Label, TunerConstants.gauge06Label, TunerConstants.gauge07Label,
            TunerConstants.gauge08Label,
            TunerConstants.gauge09Label, TunerConstants.gauge10Label, TunerConstants.gauge11Label,
            TunerConstants.gauge12Label,
            TunerConstants.gauge13Label, TunerConstants.gauge14Label, TunerConstants.gauge15Label,
            TunerConstants.gauge16Label};
    private final String[] lowColors = {
            TunerConstants.gauge01LowColor, TunerConstants.gauge02LowColor, TunerConstants.gauge03LowColor,
            TunerConstants.gauge04LowColor, TunerConstants.gauge05LowColor, TunerConstants.gauge06LowColor,
            TunerConstants.gauge07LowColor, TunerConstants.gauge08LowColor, TunerConstants.gauge09LowColor,
            TunerConstants.gauge10LowColor, TunerConstants.gauge11LowColor, TunerConstants.gauge12LowColor,
            TunerConstants.gauge13LowColor, TunerConstants.gauge14LowColor, TunerConstants.gauge15LowColor,
            TunerConstants.gauge16LowColor};
    private final String[] highColors = {
            TunerConstants.gauge01Color, TunerConstants.gauge02Color, TunerConstants.gauge03Color,
            TunerConstants.gauge04Color, TunerConstants.gauge05Color, TunerConstants.gauge06Color,
            TunerConstants.gauge07Color, TunerConstants.gauge08Color, TunerConstants.gauge09Color,
            TunerConstants.gauge10Color, TunerConstants.gauge11Color, TunerConstants.gauge12Color,
            TunerConstants.gauge13Color, TunerConstants.gauge14Color, TunerConstants.gauge15Color,
            TunerConstants.gauge16Color};
    private final Float[] lows = {
            TunerConstants.gauge01LowLimit, TunerConstants.gauge02LowLimit, TunerConstants.gauge03LowLimit,
            TunerConstants.gauge04LowLimit, TunerConstants.gauge05LowLimit, TunerConstants.gauge06LowLimit,
            TunerConstants.gauge07LowLimit, TunerConstants.gauge08LowLimit, TunerConstants.gauge09LowLimit,
            TunerConstants.gauge10LowLimit, TunerConstants.gauge11LowLimit, TunerConstants.gauge12LowLimit,
            TunerConstants.gauge13LowLimit, TunerConstants.gauge14LowLimit, TunerConstants.gauge15LowLimit,
            TunerConstants.gauge16LowLimit};
    private final Float[] highs = {
            TunerConstants.gauge01Limit, TunerConstants.gauge02Limit, TunerConstants.gauge03Limit,
            TunerConstants.gauge04Limit, TunerConstants.gauge05Limit, TunerConstants.gauge06Limit,
            TunerConstants.gauge07Limit, TunerConstants.gauge08Limit, TunerConstants.gauge09Limit,
            TunerConstants.gauge10Limit, TunerConstants.gauge11Limit, TunerConstants.gauge12Limit,
            TunerConstants.gauge13Limit, TunerConstants.gauge14Limit, TunerConstants.gauge15Limit,
            TunerConstants.gauge16Limit};
    private final TunerViewTextView2[] textViews = {
            GaugeDialogs2.gauge01View,
            GaugeDialogs2.gauge02View,
            GaugeDialogs2.gauge03View,
            GaugeDialogs2.gauge04View,
            GaugeDialogs2.gauge05View,
            GaugeDialogs2.gauge06View,
            GaugeDialogs2.gauge07View,
            GaugeDialogs2.gauge08View,
            GaugeDialogs2.gauge09View,
            GaugeDialogs2.gauge10View,
            GaugeDialogs2.gauge11View,
            GaugeDialogs2.gauge12View,
            GaugeDialogs2.gauge13View,
            GaugeDialogs2.gauge14View,
            GaugeDialogs2.gauge15View,
            GaugeDialogs2.gauge16View};
    /**
     * The LED arrays are parallel and four long, matching the LED loop bound i < 5.
     */
    private final String[] ledKeys = {
            TunerConstants.led01Name, TunerConstants.led02Name,
            TunerConstants.led03Name, TunerConstants.led04Name};
    private final ImageView[] imageViews = {
            GaugeDialogs2.led01Image,
            GaugeDialogs2.led02Image,
            GaugeDialogs2.led03Image,
            GaugeDialogs2.led04Image};
    private final TextView[] labelViews = {
            GaugeDialogs2.led01Label,
            GaugeDialogs2.led02Label,
            GaugeDialogs2.led03Label,
            GaugeDialogs2.led04Label};
    private final GaugeUpdater renderer = new GaugeUpdater();

    public void updateTexts() {
        // With the camera active only the record button changes. Otherwise the drawer is tinted
        // with the layout background colour through a one-entry ColorStateList, whose empty state
        // set matches every state, and the LED strip is set to black.
        if (TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeDialogs2.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeDialogs2.cameraRecordView.setVisibility(View.VISIBLE);
            }
        } else {
            ColorStateList scl = new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{Color.parseColor(TunerConstants.layout25BackgroundColor)});
            GaugeDialogs2.drawerLayout.setBackgroundTintList(scl);
            GaugeDialogs2.ledBackground.setBackgroundColor(Color.BLACK);
        }
        // Sets the shared default reading to "0" the first time it is found null.
        if (TunerConstants.defaultReading == null) {
            TunerConstants.defaultReading = String.valueOf(0);
        }
        GaugeUpdater updater = new GaugeUpdater();
        GaugeConfig reader = new GaugeConfig();
        // Under the extended protocol, each LED's checked flag is status[0] read as text, so
        // anything other than "true" (case ignored) counts as unchecked. Without the extended
        // protocol the LEDs keep their previous state.
        if (TunerConstants.extendedProtocol) {
            for (int i = 1; i < 5; i++) {
                Object[] status = reader.lookupLabel(ledKeys[i - 1]);
                boolean checked = Boolean.parseBoolean(String.valueOf(status[0]));
                String ledLabel = String.valueOf(status[1]);
                updater.updateIconAndTextByMode(imageViews[i - 1], checked,
                        labelViews[i - 1], ledLabel);
            }
        }
        // The view named gearLabel is given the vehicle speed text on a black background.
        GaugeDialogs2.gearLabel.setText(String.valueOf(TunerConstants.vehicleSpeed[0]));
        GaugeDialogs2.gearLabel.setBackgroundColor(Color.BLACK);
        // This is the only buildValues call in this method with the last argument true, and the
        // only one whose entries 2 to 5 are used, as the steps, range and fraction.
        Object[] horizontalVals =
                reader.buildValues(TunerConstants.horizontalLabel, TunerConstants.horizontalLimit,
                        TunerConstants.horizontalColor, TunerConstants.horizontalLowLimit,
                        TunerConstants.horizontalLowColor, true);
        scaleMin = (int) horizontalVals[0];
        scaleMax = (int) horizontalVals[1];
        minorStep = (int) horizontalVals[2];
        majorStep = (int) horizontalVals[3];
        scaleRange = (int) horizontalVals[4];
        fraction = (float) horizontalVals[5];
        valueString = String.valueOf(horizontalVals[6]);
        unitString = String.valueOf(horizontalVals[7]);
        color = String.valueOf(horizontalVals[9]);
        GaugeUpdater.updateHorizontalGauge(GaugeDialogs2.horizontalGauge, scaleMin, scaleMax, minorStep, majorStep,
                scaleRange, fraction, valueString, unitString, 0, color);
        // The returned colour is also set directly on the gauge's progress. Color.parseColor
        // throws IllegalArgumentException if the string is not a valid colour.
        GaugeDialogs2.horizontalGauge.setProgressColor(Color.parseColor(color));

        // Update text panels
        for (int i = 1; i < 17; i++) {
            // Inside this loop the local color hides the field of the same name, so the field
            // keeps the horizontal gauge's colour after the loop ends.
            Object[] values = reader.buildValues(keys[i - 1], highs[i - 1], highColors[i - 1],
                    lows[i - 1], lowColors[i - 1], false);
            String value = String.valueOf(values[6]);
            String unit = String.valueOf(values[7]);
            String color = String.valueOf(values[9]);
            updater.updateTunerTextView2(textViews[i - 1], value, unit, color);
        }
    }
}
