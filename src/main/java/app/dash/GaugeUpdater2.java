/*
 * Refreshes one dashboard layout from shared tuner state on each call to updateGauge. It first
 * sets the camera record button or the background colours, then, under the extended protocol, four
 * LED icons with their labels. Next it clamps the shared rpm reading, drives the rpm bar's
 * progress and a decaying peak hold, and picks the bar colours and the shift-light timer state
 * from how far rpm sits below the shift threshold. Last it fills ten text gauges from
 * GaugeConfig.buildValues, reading the parallel field arrays by index.
 */
package app.dash;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.TunerViewTextView;

import app.tuner.GaugeConfig;

import app.gauges.GaugeLayoutSettings;

public class GaugeUpdater2 {

    /**
     * Entry n of keys, lowColors, highColors, lows, highs and gaugeViews all describe one gauge,
     * so these six arrays must keep the same order and a length of ten to match the loop bound j <
     * 11. Each initializer copies the static field's current value when this object is
     * constructed, so this instance does not see later changes to those statics.
     */
    private final String[] keys = {
            TunerConstants.gaugeKey1, TunerConstants.gaugeKey2, TunerConstants.gaugeKey3,
            TunerConstants.gaugeKey4, TunerConstants.gaugeKey5, TunerConstants.gaugeKey6,
            TunerConstants.gaugeKey7, TunerConstants.gaugeKey8, TunerConstants.gaugeKey9,
            TunerConstants.gaugeKey10};
    private final String[] lowColors = {
            TunerConstants.gaugeLowColor1, TunerConstants.gaugeLowColor2, TunerConstants.gaugeLowColor3,
            TunerConstants.gaugeLowColor4, TunerConstants.gaugeLowColor5, TunerConstants.gaugeLowColor6,
            TunerConstants.gaugeLowColor7, TunerConstants.gaugeLowColor8, TunerConstants.gaugeLowColor9,
            TunerConstants.gaugeLowColor10};
    private final String[] highColors = {
            TunerConstants.gaugeHighColor1, TunerConstants.gaugeHighColor2, TunerConstants.gaugeHighColor3,
            TunerConstants.gaugeHighColor4, TunerConstants.gaugeHighColor5, TunerConstants.gaugeHighColor6,
            TunerConstants.gaugeHighColor7, TunerConstants.gaugeHighColor8, TunerConstants.gaugeHighColor9,
            TunerConstants.gaugeHighColor10};
    private final Float[] lows = {
            TunerConstants.gaugeLow1, TunerConstants.gaugeLow2, TunerConstants.gaugeLow3,
            TunerConstants.gaugeLow4, TunerConstants.gaugeLow5, TunerConstants.gaugeLow6,
            TunerConstants.gaugeLow7, TunerConstants.gaugeLow8, TunerConstants.gaugeLow9,
            TunerConstants.gaugeLow10};
    private final Float[] highs = {
            TunerConstants.gaugeHigh1, TunerConstants.gaugeHigh2, TunerConstants.gaugeHigh3,
            TunerConstants.gaugeHigh4, TunerConstants.gaugeHigh5, TunerConstants.gaugeHigh6,
            TunerConstants.gaugeHigh7, TunerConstants.gaugeHigh8, TunerConstants.gaugeHigh9,
            TunerConstants.gaugeHigh10};
    /**
     * Slot 0 holds gauge02Text, so gauge key n is drawn in the view numbered n + 1. A layout view
     * that is still null when this updater is constructed stays null in the array.
     */
    private final TunerViewTextView[] gaugeViews = {
            GaugeLayoutSettings.gauge02Text,
            GaugeLayoutSettings.gauge03Text,
            GaugeLayoutSettings.gauge04Text,
            GaugeLayoutSettings.gauge05Text,
            GaugeLayoutSettings.gauge06Text,
            GaugeLayoutSettings.gauge07Text,
            GaugeLayoutSettings.gauge08Text,
            GaugeLayoutSettings.gauge09Text,
            GaugeLayoutSettings.gauge10Text,
            GaugeLayoutSettings.gauge11Text};
    /**
     * The three LED arrays are parallel and four long, matching the LED loop bound i < 5.
     */
    private final String[] ledKeys = {
            TunerConstants.iconLedParameter1, TunerConstants.iconLedParameter2,
            TunerConstants.iconLedParameter3, TunerConstants.iconLedParameter4};
    private final ImageView[] imageViews = {
            GaugeLayoutSettings.led01Image,
            GaugeLayoutSettings.led02Image,
            GaugeLayoutSettings.led03Image,
            GaugeLayoutSettings.led04Image};
    private final TextView[] labelViews = {
            GaugeLayoutSettings.led01Label,
            GaugeLayoutSettings.led02Label,
            GaugeLayoutSettings.led03Label,
            GaugeLayoutSettings.led04Label};

    public void updateGauge() {
        // Update camera
        if (TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeLayoutSettings.recordButton.setVisibility(View.INVISIBLE);
            } else {
                GaugeLayoutSettings.recordButton.setVisibility(View.VISIBLE);
            }
        } else {
            // With the camera off, the drawer tint and the LED strip take the layout background
            // colour. A ColorStateList with a single empty state set matches every state, so the
            // tint stays the same in all view states. Color.parseColor throws
            // IllegalArgumentException if the colour string is not valid.
            ColorStateList scl = new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{Color.parseColor(TunerConstants.layout08BackgroundColor)});
            GaugeLayoutSettings.drawerLayout.setBackgroundTintList(scl);
            GaugeLayoutSettings.ledBackground.setBackgroundColor(Color.parseColor(TunerConstants.layout08BackgroundColor));
        }

        // Sets the shared default reading to "0" the first time it is found null; it then stays
        // set for every later call.
        if (TunerConstants.defaultReading == null) {
            TunerConstants.defaultReading = String.valueOf(0);
        }
        GaugeUpdater updater = new GaugeUpdater();
        GaugeConfig reader = new GaugeConfig();
        // LED slots are refreshed only under the extended protocol; otherwise the icons and labels
        // keep whatever they last showed.
        if (TunerConstants.extendedProtocol) {
            for (int i = 1; i < 5; i++) {
                Object[] status = reader.lookupLabel(ledKeys[i - 1]);
                // status[0] goes through String.valueOf before parsing, so null or any text other
                // than "true" (case ignored) counts as unchecked.
                boolean checked = Boolean.parseBoolean(String.valueOf(status[0]));
                String ledLabel = String.valueOf(status[1]);
                updater.updateIconAndTextByMode(imageViews[i - 1], checked,
                        labelViews[i - 1], ledLabel);
            }
        }
        // rpm[0] is kept as a string and parsed here and at each later use, so a non-numeric value
        // throws NumberFormatException. maxRpm is in hundreds: with maxRpm 80, any reading above
        // 8000 is written back as "8000" into the shared array, where other readers also see the
        // clamped value.
        int rpmValue = Integer.parseInt(TunerConstants.rpm[0]);
        if (rpmValue > TunerConstants.maxRpm * 100) {
            TunerConstants.rpm[0] = String.valueOf(TunerConstants.maxRpm * 100);
        }
        // Progress is rpm as a fraction of maxRpm * 100, plus a 0.001 offset. With maxRpm 80 and
        // rpm 4000 the bar gets 0.001 + 4000 / 8000 = 0.501.
        GaugeLayoutSettings.gaugeBar.setProgress(0.001f + Integer.parseInt(TunerConstants.rpm[0]) * (1.0f / (TunerConstants.maxRpm * 100)));
        GaugeLayoutSettings.gaugeBar.setValue(String.valueOf(TunerConstants.vehicleSpeed[0]));
        // Peak hold works in two steps. A reading at or above the stored peak becomes the new
        // peak, and its progress uses the same formula as the bar, and the counter is reset. Each
        // lower reading adds one to the counter.
        if (Integer.parseInt(TunerConstants.rpm[0]) >= TunerConstants.peakValue) {
            TunerConstants.peakValue = Integer.parseInt(TunerConstants.rpm[0]);
            TunerConstants.peakProgress = (double) 0.001f + TunerConstants.peakValue * (1.0f / (TunerConstants.maxRpm * 100));
            TunerConstants.peakCounter = 0;
        } else {
            TunerConstants.peakCounter++;
        }
        // After 50 calls in a row below the peak, the peak drops to the current reading and the
        // count starts over, so the marker decays instead of holding the maximum indefinitely.
        if (TunerConstants.peakCounter == 50) {
            TunerConstants.peakCounter = 0;
            TunerConstants.peakValue = Integer.parseInt(TunerConstants.rpm[0]);
            TunerConstants.peakProgress = (double) 0.001f + TunerConstants.peakValue * (1.0f / (TunerConstants.maxRpm * 100));
        }
        // At or above the parsed shiftLight threshold the shift-light timer starts. Below it the
        // timer is stopped and the bar colours come from three 510-rpm bands under the threshold,
        // with a grey centre further down. A reading exactly equal to threshold - 510, - 1020 or -
        // 1530 matches no branch, so the timer and colours stay as the previous call left them.
        int threshold = Integer.parseInt(TunerConstants.shiftLight);
        if (Integer.parseInt(TunerConstants.rpm[0]) >= threshold) {
            TunerView2.startTimer();
        } else if (Integer.parseInt(TunerConstants.rpm[0]) <
                threshold) {
            if (Integer.parseInt(TunerConstants.rpm[0]) >
                    threshold - 510) {
                TunerView2.stopTimer();
                // In the top band, half the offset into the band sets the red level 0..254. For
                // example, threshold 6000 and rpm 5800 give (5800 - 5490) / 2 = 155. The side
                // colour uses the same red with alpha 0, so it is fully transparent, and the
                // centre is yellow.
                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.rgb((Integer.parseInt(TunerConstants.rpm[0]) - (threshold - 510)) / 2, 0, 0));
                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.argb(0,
                        (Integer.parseInt(TunerConstants.rpm[0]) - (threshold - 510)) / 2, 0, 0));
                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(
                        255, 255, 0));
            } else if (Integer.parseInt(TunerConstants.rpm[0]) <
                    threshold - 510) {
                if (Integer.parseInt(TunerConstants.rpm[0]) >
                        threshold - 1020) {
                    TunerView2.stopTimer();
                    GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#60000000"));
                    GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                    // In this band red rises 0..254 while green is fixed at 255, so the centre
                    // moves from green toward yellow as rpm climbs. Threshold 6000 and rpm 5200
                    // give (5200 - 4980) / 2 = 110.
                    GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(
                            (Integer.parseInt(TunerConstants.rpm[0]) - (threshold - 1020)) / 2, 255, 0));
                } else if (Integer.parseInt(TunerConstants.rpm[0]) <
                        threshold - 1020) {
                    if (Integer.parseInt(TunerConstants.rpm[0]) >
                            threshold - 1530) {
                        TunerView2.stopTimer();
                        GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#60000000"));
                        GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                        // In the lowest band only green varies, 0..254, so the centre brightens
                        // from black to green as rpm climbs.
                        GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(0, (Integer.parseInt(TunerConstants.rpm[0]) - (threshold - 1530)) / 2, 0));
                    } else if (Integer.parseInt(TunerConstants.rpm[0]) <
                            threshold - 1530) {
                        TunerView2.stopTimer();
                        GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#60000000"));
                        GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                        // More than 1530 below the threshold the centre is a fixed grey.
                        GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.parseColor("#444444"));
                    }
                }
            }
        }
        // The scale settings are applied again on every call, with the maximum in the same
        // hundreds units as maxRpm; invalidate then requests a redraw.
        GaugeLayoutSettings.gaugeBar.setProgressMin(0);
        GaugeLayoutSettings.gaugeBar.setProgressMax(TunerConstants.maxRpm);
        GaugeLayoutSettings.gaugeBar.setProgressRange(TunerConstants.maxRpm);
        GaugeLayoutSettings.gaugeBar.setProgressSmall(1);
        GaugeLayoutSettings.gaugeBar.setProgressLarge(10);
        GaugeLayoutSettings.gaugeBar.invalidate();
        GaugeLayoutSettings.gaugeBar.setValue(String.valueOf(TunerConstants.vehicleSpeed[0]));

        // Update gauges
        for (int j = 1; j < 11; j++) {
            // buildValues returns a positional array. This loop reads only index 6 as the value
            // text, index 7 as the unit and index 9 as the colour string handed to the view.
            Object[] values = reader.buildValues(keys[j - 1], highs[j - 1], highColors[j - 1],
                    lows[j - 1], lowColors[j - 1], false);
            String valueText = String.valueOf(values[6]);
            String unitText = String.valueOf(values[7]);
            String color = String.valueOf(values[9]);
            updater.updateTunerTextView(gaugeViews[j - 1], valueText, unitText, color);
        }
    }
}
