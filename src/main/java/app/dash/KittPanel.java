/*
 * Refreshes six KITT bar gauges and an rpm gauge, and can play a speed alert. For each gauge, the
 * minimum, maximum, value, fraction, unit, float mode and divider come from
 * GaugeConfig.buildValues into fields, which drawGauge hands to GaugeUpdater.updateKitt. The alert
 * uses the shared speedAlertPlayed flag so the sound starts once each time speed goes over the
 * limit.
 */
package app.dash;

import android.view.View;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.KITT;

import app.gauges.KittGaugeScreen;

import app.tuner.GaugeConfig;

public class KittPanel {

    private String valueText;
    private String unitText;
    private int minimum;
    private int maximum;
    private float fraction;
    private boolean floatMode;
    private float divider = 1.0F;
    /**
     * sensorKeys and gauges are parallel and six long, matching the loop bound i < 7. Both are
     * captured from the static fields when this object is constructed.
     */
    private final String[] sensorKeys = {
            TunerConstants.layout12Gauge01, TunerConstants.layout12Gauge02, TunerConstants.layout12Gauge03,
            TunerConstants.layout12Gauge04,
            TunerConstants.layout12Gauge05, TunerConstants.layout12Gauge06};
    private final KITT[] gauges = {
            KittGaugeScreen.gauge01Bar,
            KittGaugeScreen.gauge02Bar,
            KittGaugeScreen.gauge03Bar,
            KittGaugeScreen.gauge04Bar,
            KittGaugeScreen.gauge05Bar,
            KittGaugeScreen.gauge06Bar};
    private final GaugeUpdater renderer = new GaugeUpdater();

    private void drawGauge(int id) {
        GaugeUpdater.updateKitt(gauges[id - 1], minimum, maximum, valueText, unitText, fraction, floatMode, divider);
    }

    public void update() {
        if (TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                KittGaugeScreen.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                KittGaugeScreen.cameraRecordView.setVisibility(View.VISIBLE);
            }
        }

        if (TunerConstants.defaultReading == null) {
            TunerConstants.defaultReading = String.valueOf(0);
        }

        // Update gauges
        GaugeConfig reader = new GaugeConfig();
        for (int i = 1; i < 7; i++) {
            Object[] values = reader.buildValues(sensorKeys[i - 1], 10000.0F, "", -10000.0F, "", false);
            minimum = (int) values[0];
            maximum = (int) values[1];
            valueText = String.valueOf(values[6]);
            // The casts need values[5] and values[11] to be Float, values[10] Boolean, and
            // values[0] and values[1] Integer; otherwise ClassCastException is thrown.
            fraction = (float) values[5];
            unitText = String.valueOf(values[7]);
            floatMode = (boolean) values[10];
            divider = (float) values[11];
            drawGauge(i);
        }
        // 0.000125 is 1 / 8000, matching the fixed maximum of 8000 set below, so rpm 4000 gives
        // 0.001 + 0.5 = 0.501.
        KittGaugeScreen.rpmGauge.setProgress(Integer.parseInt(TunerConstants.rpm[0]) * 0.000125F + 0.001F);
        KittGaugeScreen.rpmGauge.setRPMText(Integer.parseInt(TunerConstants.rpm[0]));
        KittGaugeScreen.rpmGauge.setProgressMin(0);
        KittGaugeScreen.rpmGauge.setProgressMax(8000);
        if (TunerConstants.sounds) {
            // The speed limit is 140 when the unit is exactly "km/h" and 90 for any other unit
            // string.
            if (TunerConstants.speedUnit.equals("km/h")) {
                // speedAlertPlayed acts as an armed flag. At or below the limit it is set true.
                // Above the limit, a stopped player is started only when armed, and the flag is
                // then cleared, so the sound does not repeat until speed drops back to the limit.
                // When the player is stopped and the flag is not armed, the method returns with
                // the flag left false.
                if (Integer.parseInt(TunerConstants.vehicleSpeed[0]) > 140) {
                    if (!TunerView2.mediaPlayer.isPlaying()) {
                        if (TunerConstants.speedAlertPlayed) {
                            TunerView2.mediaPlayer.start();
                        } else {
                            return;
                        }
                    }
                    TunerConstants.speedAlertPlayed = false;
                } else {
                    TunerConstants.speedAlertPlayed = true;
                }
            } else {
                if (Integer.parseInt(TunerConstants.vehicleSpeed[0]) > 90) {
                    if (!TunerView2.mediaPlayer.isPlaying()) {
                        if (TunerConstants.speedAlertPlayed) {
                            TunerView2.mediaPlayer.start();
                        } else {
                            return;
                        }
                    }
                    TunerConstants.speedAlertPlayed = false;
                } else {
                    TunerConstants.speedAlertPlayed = true;
                }
            }
        }
    }
}
