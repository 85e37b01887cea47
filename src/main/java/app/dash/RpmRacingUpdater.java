/*
 * Refreshes a racing-style screen from shared tuner state. Each update recreates the GaugeUpdater
 * helper, toggles the camera marker and fills four LED labels when the extended protocol is on. It
 * then clamps RPM and sets the main bar's progress, speed, unit and colour, and picks a stepped
 * RPM image. Last come three circle gauges, two text bars, the gear readout and a vertical gauge.
 * Circle and vertical gauge values are unpacked from GaugeConfig.buildValues into instance fields
 * that renderGauge reads, so they must be set before each call.
 */
package app.dash;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeConfig;

import app.gauges.Layout5Screen;

public class RpmRacingUpdater {
    /**
     * Every array here is filled from TunerConstants and Layout5Screen statics at construction.
     * The screen's views must already be assigned, and later reassignment of those statics is not
     * seen.
     */
    private final String[] labelKeys = {TunerConstants.racingLedKey1, TunerConstants.racingLedKey2, TunerConstants.racingLedKey3, TunerConstants.racingLedKey4};
    private final ImageView[] ledImages = {Layout5Screen.led01, Layout5Screen.led02, Layout5Screen.led03, Layout5Screen.led04};
    private final TextView[] ledLabels = {Layout5Screen.led01Text, Layout5Screen.led02Text, Layout5Screen.led03Text, Layout5Screen.led04Text};
    private final String[] rowKeys = {TunerConstants.racingRowParameter1, TunerConstants.racingRowParameter2, TunerConstants.racingRowParameter3};
    private final String[] rowHighColors = {TunerConstants.racingRowHighColor1, TunerConstants.racingRowHighColor2, TunerConstants.racingRowHighColor3};
    private final String[] rowLowColors = {TunerConstants.racingRowLowColor1, TunerConstants.racingRowLowColor2, TunerConstants.racingRowLowColor3};
    private final Float[] rowMinValues = {TunerConstants.racingRowMin1, TunerConstants.racingRowMin2, TunerConstants.racingRowMin3};
    private final Float[] rowMaxValues = {TunerConstants.racingRowMax1, TunerConstants.racingRowMax2, TunerConstants.racingRowMax3};
    private final String[] barKeys = {TunerConstants.racingBarParameter1, TunerConstants.racingBarParameter2};
    private final String[] barLowColors = {TunerConstants.racingBarLowColor1, TunerConstants.racingBarLowColor2};
    private final String[] barHighColors = {TunerConstants.racingBarHighColor1, TunerConstants.racingBarHighColor2};
    private final Float[] barMinValues = {TunerConstants.racingBarMin1, TunerConstants.racingBarMin2};
    private final Float[] barMaxValues = {TunerConstants.racingBarMax1, TunerConstants.racingBarMax2};
    private final TextView[] barValues = {Layout5Screen.bar01Text, Layout5Screen.bar02Text};
    private final TextView[] barUnits = {Layout5Screen.bar01TextDesc, Layout5Screen.bar02TextDesc};
    /**
     * Not final, because update replaces it with a fresh GaugeUpdater on every call.
     */
    private GaugeUpdater writer = new GaugeUpdater();

    /**
     * Scratch copy of buildValues elements 0 to 9, overwritten before every draw and read by
     * renderGauge.
     */
    private int scaleMin;
    private int scaleMax;
    private int minorStep;
    private int majorStep;
    private int scaleRange;
    private float fraction;
    private String valueText;
    private String unitText;
    private int gaugeMode;
    private String colorHex;

    /**
     * Rows 1 to 3 map to gauge03Bar to gauge05Bar; any other index draws nothing.
     */
    private void renderGauge(int index) {
        if (index == 1) {
            GaugeUpdater.updateCircleGauge(Layout5Screen.gauge03Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueText, unitText, gaugeMode, colorHex);
        } else if (index == 2) {
            GaugeUpdater.updateCircleGauge(Layout5Screen.gauge04Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueText, unitText, gaugeMode, colorHex);
        } else if (index == 3) {
            GaugeUpdater.updateCircleGauge(Layout5Screen.gauge05Bar, scaleMin, scaleMax, minorStep, majorStep, scaleRange, fraction, valueText, unitText, gaugeMode, colorHex);
        }
    }

    public void update() {
        writer = new GaugeUpdater();

        // The record marker changes only while the camera is active: it is hidden while logging
        // and shown otherwise.
        if (TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                Layout5Screen.cameraRecordIcon.setVisibility(View.INVISIBLE);
            } else {
                Layout5Screen.cameraRecordIcon.setVisibility(View.VISIBLE);
            }
        }

        if (TunerConstants.extendedProtocol) {
            // Each LED label gets a black shadow of radius 10 with no offset, reapplied on every
            // update while the extended protocol is on.
            Layout5Screen.led01Text.setShadowLayer(10f, 0f, 0f, Color.BLACK);
            Layout5Screen.led02Text.setShadowLayer(10f, 0f, 0f, Color.BLACK);
            Layout5Screen.led03Text.setShadowLayer(10f, 0f, 0f, Color.BLACK);
            Layout5Screen.led04Text.setShadowLayer(10f, 0f, 0f, Color.BLACK);
        }
        if (TunerConstants.dataOffset == null) {
            TunerConstants.dataOffset = String.valueOf(0);
        }

        GaugeConfig config = new GaugeConfig();

        if (TunerConstants.extendedProtocol) {
            for (int i = 1; i < 5; i++) {
                // Element 0 becomes the on flag, and only a case-insensitive "true" turns it on;
                // element 1 is the label text.
                Object[] values = config.lookupLabel(labelKeys[i - 1]);
                boolean ledOn = Boolean.parseBoolean(String.valueOf(values[0]));
                String label = String.valueOf(values[1]);

                writer.updateImageWithFilter(ledImages[i - 1], ledOn, ledLabels[i - 1], label, TunerConstants.layout05GaugeColor);

                ledLabels[i - 1].setTextColor(Color.parseColor(TunerConstants.layout05TextColor));
            }
        }

        // if it goes above max value of RPM
        if (Integer.parseInt(TunerConstants.rpm[0]) > TunerConstants.maxRpm * 100) {
            // The cap is written back into the shared rpm array. For example, with maxRpm 90 an
            // rpm of 9500 becomes "9000" for every later reader. rpm[0] must parse as an integer,
            // or NumberFormatException is thrown.
            TunerConstants.rpm[0] = String.valueOf(TunerConstants.maxRpm * 100);
        }
        // With maxRpm 90 and rpm 4500, the fraction is 4500 / 9000 = 0.5, and 0.001 is added
        // before setProgress.
        float Percent = (1.0F / (TunerConstants.maxRpm * 100));
        Layout5Screen.gauge01Bar.setProgress(Percent * Integer.parseInt(TunerConstants.rpm[0]) + 0.001F);
        Layout5Screen.gauge01Bar.setRPMText(Integer.parseInt(TunerConstants.rpm[0]));
        // Speed is raised by vssOffset percent and truncated to an int. For example, speed 100
        // with offset 5 gives 105, and 88.9 with offset 0 gives 88. Unparsable strings make
        // Float.parseFloat throw NumberFormatException.
        Layout5Screen.gauge01Bar.setSpeedText((int) (Float.parseFloat(TunerConstants.vehicleSpeed[0]) + ((Float.parseFloat(TunerConstants.vehicleSpeed[0]) / 100F) * Float.parseFloat(TunerConstants.vssOffset))));
        // Any unit string other than exactly "km/h" is shown as "mph".
        if (TunerConstants.speedUnit.equals("km/h")) {
            Layout5Screen.gauge01Bar.setSpeedUnit("km/h");
        } else {
            Layout5Screen.gauge01Bar.setSpeedUnit("mph");
        }
        // At or above racingRpmHigh uses the high colour, at or below racingRpmLow the low colour.
        if (Integer.parseInt(TunerConstants.rpm[0]) >= TunerConstants.racingRpmHigh) {
            Layout5Screen.gauge01Bar.setProgressColor(Color.parseColor(TunerConstants.racingHighColor));
        } else if (Integer.parseInt(TunerConstants.rpm[0]) <= TunerConstants.racingRpmLow) {
            Layout5Screen.gauge01Bar.setProgressColor(Color.parseColor(TunerConstants.racingLowColor));
        } else if (Integer.parseInt(TunerConstants.rpm[0]) < TunerConstants.racingRpmHigh && Integer.parseInt(TunerConstants.rpm[0]) > TunerConstants.racingRpmLow) {
            Layout5Screen.gauge01Bar.setProgressColor(Color.parseColor(TunerConstants.layout05GaugeColor));
        }
        Layout5Screen.gauge01Bar.setProgressMax(TunerConstants.maxRpm);
        Layout5Screen.gauge01Bar.invalidate();

        // RPM indicator image, stepped below the high RPM threshold
        int rpmHigh = (int) TunerConstants.racingRpmHigh;
        // The cast drops any fraction of racingRpmHigh. With rpmHigh 7000 the bands are: 7000 or
        // more gives tuner_rpm_5, 6701 to 6999 gives 4, 6551 to 6700 gives 3, 6401 to 6550 gives
        // 2, 6251 to 6400 gives 1, 6101 to 6250 gives 0, and 6100 or less gives tuner_rpm_6.
        if (Integer.parseInt(TunerConstants.rpm[0]) >= rpmHigh) {
            Layout5Screen.rpmImage.setImageResource(R.drawable.tuner_rpm_5);
        } else if (Integer.parseInt(TunerConstants.rpm[0]) < rpmHigh && Integer.parseInt(TunerConstants.rpm[0]) > rpmHigh - 300) {
            Layout5Screen.rpmImage.setImageResource(R.drawable.tuner_rpm_4);
        } else if (Integer.parseInt(TunerConstants.rpm[0]) <= rpmHigh - 300 && Integer.parseInt(TunerConstants.rpm[0]) > rpmHigh - 450) {
            Layout5Screen.rpmImage.setImageResource(R.drawable.tuner_rpm_3);
        } else if (Integer.parseInt(TunerConstants.rpm[0]) <= rpmHigh - 450 && Integer.parseInt(TunerConstants.rpm[0]) > rpmHigh - 600) {
            Layout5Screen.rpmImage.setImageResource(R.drawable.tuner_rpm_2);
        } else if (Integer.parseInt(TunerConstants.rpm[0]) <= rpmHigh - 600 && Integer.parseInt(TunerConstants.rpm[0]) > rpmHigh - 750) {
            Layout5Screen.rpmImage.setImageResource(R.drawable.tuner_rpm_1);
        } else if (Integer.parseInt(TunerConstants.rpm[0]) <= rpmHigh - 750 && Integer.parseInt(TunerConstants.rpm[0]) > rpmHigh - 900) {
            Layout5Screen.rpmImage.setImageResource(R.drawable.tuner_rpm_0);
        } else if (!(Integer.parseInt(TunerConstants.rpm[0]) > rpmHigh - 900)) {
            Layout5Screen.rpmImage.setImageResource(R.drawable.tuner_rpm_6);
        }

        // ** GAUGE
        for (int i = 1; i < 4; i++) {
            int idx = i - 1;
            Object[] valuesI = config.buildValues(rowKeys[idx], rowMaxValues[idx], rowHighColors[idx], rowMinValues[idx], rowLowColors[idx], false);

            scaleMin = (int) valuesI[0];
            scaleMax = (int) valuesI[1];
            minorStep = (int) valuesI[2];
            majorStep = (int) valuesI[3];
            scaleRange = (int) valuesI[4];
            fraction = (float) valuesI[5];
            valueText = String.valueOf(valuesI[6]);
            unitText = String.valueOf(valuesI[7]);
            gaugeMode = (int) valuesI[8];
            colorHex = String.valueOf(valuesI[9]);

            // renderGauge reads the fields just set; for example, i = 1 draws the first row to
            // gauge03Bar.
            renderGauge(i);
        }

        // **** BAR
        // ** UPDATE GEAR
        Layout5Screen.gauge06Text.setText(TunerConstants.gear[0]);
        // The raw gear[0] string is shown under a fixed "GEAR" caption.
        Layout5Screen.gauge06TextDesc.setText("GEAR");

        for (int i = 1; i < 3; i++) {
            int idx = i - 1;
            // Key order here passes high colours third and low colours fifth, like the gauge rows.
            Object[] valuesI = config.buildValues(barKeys[idx], barMaxValues[idx], barHighColors[idx], barMinValues[idx], barLowColors[idx], false);

            // Bars use only value, unit and colour (elements 6, 7 and 9); the other scratch fields
            // keep the last gauge row's values.
            valueText = String.valueOf(valuesI[6]);
            unitText = String.valueOf(valuesI[7]);
            colorHex = String.valueOf(valuesI[9]);
            writer.updateTextAndColor(barValues[idx], barUnits[idx], valueText, unitText, colorHex);
        }

        // ****** VERTICAL PROGRESS BAR ---------------------------------------------------------------------------------------
        for (int i = 1; i < 2; i++) {
            // The loop runs once, for i = 1 only, and builds from the racingVert constants instead
            // of an array.
            Object[] valuesI = config.buildValues(
                    TunerConstants.racingVertParameter,
                    TunerConstants.racingVertMax,
                    TunerConstants.racingVertHighColor,
                    TunerConstants.racingVertMin,
                    TunerConstants.racingVertLowColor,
                    false
            );

            // These unboxing casts need Integer at 0 to 4 and 8 and Float at 5, or a
            // ClassCastException is thrown.
            scaleMin = (int) valuesI[0];
            scaleMax = (int) valuesI[1];
            minorStep = (int) valuesI[2];
            majorStep = (int) valuesI[3];
            scaleRange = (int) valuesI[4];
            fraction = (float) valuesI[5];
            valueText = String.valueOf(valuesI[6]);
            unitText = String.valueOf(valuesI[7]);
            gaugeMode = (int) valuesI[8];
            colorHex = String.valueOf(valuesI[9]);

            GaugeUpdater.updateVerticalGauge2(
                    Layout5Screen.vertProgress01,
                    scaleMin,
                    scaleMax,
                    minorStep,
                    majorStep,
                    scaleRange,
                    fraction,
                    valueText,
                    unitText,
                    0,
                    colorHex
            );
        }
    }
}
