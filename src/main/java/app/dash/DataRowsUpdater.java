/*
 * Refreshes one dashboard screen from shared tuner state each time update is called. It sets the
 * camera-record marker, fills four LED indicators when the extended protocol is on, and builds one
 * value set per parameter with GaugeConfig.buildValues. Those values drive one horizontal gauge
 * and six circle gauges. Each value set is unpacked into instance fields that renderSlot then
 * reads, so those fields are scratch state that must be filled before every renderSlot call. The
 * parameter, colour and limit arrays are index-aligned: entry n belongs to gauge n+1.
 */
package app.dash;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeConfig;

import app.gauges.GaugeSettingsScreen;

public class DataRowsUpdater {
    /**
     * Keys, colours and limits are copied from TunerConstants once, when this object is
     * constructed, so reassigning a TunerConstants field later is not seen until a new updater is
     * made.
     */
    private final String[] labelKeys = {TunerConstants.dataRowParameter1, TunerConstants.dataRowParameter2, TunerConstants.dataRowParameter3, TunerConstants.dataRowParameter4, TunerConstants.dataRowParameter5, TunerConstants.dataRowParameter6};
    private final String[] lowColors = {TunerConstants.dataRowLowColor1, TunerConstants.dataRowLowColor2, TunerConstants.dataRowLowColor3, TunerConstants.dataRowLowColor4, TunerConstants.dataRowLowColor5, TunerConstants.dataRowLowColor6};
    private final String[] highColors = {TunerConstants.dataRowHighColor1, TunerConstants.dataRowHighColor2, TunerConstants.dataRowHighColor3, TunerConstants.dataRowHighColor4, TunerConstants.dataRowHighColor5, TunerConstants.dataRowHighColor6};
    private final Float[] minValues = {TunerConstants.dataRowMin1, TunerConstants.dataRowMin2, TunerConstants.dataRowMin3, TunerConstants.dataRowMin4, TunerConstants.dataRowMin5, TunerConstants.dataRowMin6};
    private final Float[] maxValues = {TunerConstants.dataRowMax1, TunerConstants.dataRowMax2, TunerConstants.dataRowMax3, TunerConstants.dataRowMax4, TunerConstants.dataRowMax5, TunerConstants.dataRowMax6};
    private final String[] captionKeys = {TunerConstants.dataRowLedParameter1, TunerConstants.dataRowLedParameter2, TunerConstants.dataRowLedParameter3, TunerConstants.dataRowLedParameter4};
    /**
     * These views are also captured at construction, so the updater must be created after
     * GaugeSettingsScreen has assigned its LED views.
     */
    private final ImageView[] ledImages = {GaugeSettingsScreen.led01Image, GaugeSettingsScreen.led02Image, GaugeSettingsScreen.led03Image, GaugeSettingsScreen.led04Image};
    private final TextView[] ledLabels = {GaugeSettingsScreen.led01Label, GaugeSettingsScreen.led02Label, GaugeSettingsScreen.led03Label, GaugeSettingsScreen.led04Label};
    /**
     * Used only for the LED image updates; the gauges are drawn through GaugeUpdater's static
     * methods.
     */
    private final GaugeUpdater writer = new GaugeUpdater();

    /**
     * Scratch copy of buildValues elements 0 to 9 in declaration order; update overwrites all ten
     * before every draw.
     */
    private int minValue;
    private int maxValue;
    private int minorStep;
    private int majorStep;
    private int scaleRange;
    private float fraction;
    private String valueString;
    private String unitString;
    private int gaugeMode;
    private String colorHex;

    /**
     * Slots 1 to 6 map to gauge01Bar to gauge06Bar with the current scratch fields; any other slot
     * draws nothing.
     */
    private void renderSlot(int slot) {
        if (slot == 1) {
            GaugeUpdater.updateCircleGauge(GaugeSettingsScreen.gauge01Bar, minValue, maxValue, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
        } else if (slot == 2) {
            GaugeUpdater.updateCircleGauge(GaugeSettingsScreen.gauge02Bar, minValue, maxValue, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
        } else if (slot == 3) {
            GaugeUpdater.updateCircleGauge(GaugeSettingsScreen.gauge03Bar, minValue, maxValue, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
        } else if (slot == 4) {
            GaugeUpdater.updateCircleGauge(GaugeSettingsScreen.gauge04Bar, minValue, maxValue, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
        } else if (slot == 5) {
            GaugeUpdater.updateCircleGauge(GaugeSettingsScreen.gauge05Bar, minValue, maxValue, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
        } else if (slot == 6) {
            GaugeUpdater.updateCircleGauge(GaugeSettingsScreen.gauge06Bar, minValue, maxValue, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);
        }
    }

    public void update() {
        // The marker is changed only while the camera is active: it is hidden while logging is
        // enabled and shown otherwise.
        if (TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeSettingsScreen.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeSettingsScreen.cameraRecordView.setVisibility(View.VISIBLE);
            }
        }
        // Defaults the shared offset to the string "0" before any values are built, so it is not
        // null for the rest of this pass.
        if (TunerConstants.dataOffset == null) {
            TunerConstants.dataOffset = String.valueOf(0);
        }
        GaugeConfig config = new GaugeConfig();

        if (TunerConstants.extendedProtocol) {
            for (int i = 1; i < 5; i++) {
                // Element 0 becomes the on flag, and only a case-insensitive "true" turns it on;
                // element 1 is the label text.
                Object[] values = config.lookupLabel(captionKeys[i - 1]);
                boolean ledOn = Boolean.parseBoolean(String.valueOf(values[0]));
                String label = String.valueOf(values[1]);

                writer.updateImageWithFilter(ledImages[i - 1], ledOn, ledLabels[i - 1], label, TunerConstants.layout10GaugeColor);

                // Color.parseColor throws IllegalArgumentException for an unrecognised colour
                // string, which aborts the rest of update.
                ledLabels[i - 1].setTextColor(Color.parseColor(TunerConstants.layout10TextColor));
            }
        }

        // The seventh row has no array entry and uses its own constants, in the order key, max,
        // high colour, min, low colour.
        Object[] seventhRowValues = config.buildValues(TunerConstants.dataRowParameter7, TunerConstants.dataRowMax7, TunerConstants.dataRowHighColor7, TunerConstants.dataRowMin7, TunerConstants.dataRowLowColor7, false);
        // These casts unbox, so buildValues must return Integer at 0 to 4 and 8 and Float at 5, or
        // a ClassCastException is thrown.
        minValue = (int) seventhRowValues[0];
        maxValue = (int) seventhRowValues[1];
        minorStep = (int) seventhRowValues[2];
        majorStep = (int) seventhRowValues[3];
        scaleRange = (int) seventhRowValues[4];
        fraction = (float) seventhRowValues[5];
        valueString = String.valueOf(seventhRowValues[6]);
        unitString = String.valueOf(seventhRowValues[7]);
        gaugeMode = (int) seventhRowValues[8];
        colorHex = String.valueOf(seventhRowValues[9]);

        GaugeUpdater.updateHorizontalGauge(
                GaugeSettingsScreen.gauge07Bar, minValue, maxValue, minorStep, majorStep, scaleRange, fraction, valueString, unitString, gaugeMode, colorHex);

        // i runs from 1 to 6 so it can go to renderSlot unchanged, while idx = i - 1 indexes the
        // arrays. For example, i = 3 feeds the third key, limits and colours to gauge03Bar.
        for (int i = 1; i < 7; i++) {
            int idx = i - 1;
            Object[] valuesI = config.buildValues(
                    labelKeys[idx],
                    maxValues[idx],
                    highColors[idx],
                    minValues[idx],
                    lowColors[idx],
                    false
            );

            minValue = (int) valuesI[0];
            maxValue = (int) valuesI[1];
            minorStep = (int) valuesI[2];
            majorStep = (int) valuesI[3];
            scaleRange = (int) valuesI[4];
            fraction = (float) valuesI[5];
            valueString = String.valueOf(valuesI[6]);
            unitString = String.valueOf(valuesI[7]);
            gaugeMode = (int) valuesI[8];
            colorHex = String.valueOf(valuesI[9]);

            renderSlot(i);
        }
    }
}
