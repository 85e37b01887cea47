/*
 * Refreshes a text dashboard. refresh syncs the camera view, writes the protocol label and, for
 * the extended protocol, updates four indicator lights. It fills nine value rows, runs the speed
 * alarm, and finally blanks the nine value fields when not connected. GaugeConfig.lookupLabel
 * supplies each light's on-state and text. buildValues supplies each row's value and description,
 * which travel through the valueText and unitText fields into updateRow. The order matters: the
 * disconnected blanking runs last, so it overrides the values the rows just wrote.
 */
package app.dash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.layouts.gauges.BTTFText;

import app.tuner.GaugeConfig;

import app.gauges.DashboardViews;

public class TextPanelScreen {
    private final String[] titles = {
            TunerConstants.textPanelLedParameter1, TunerConstants.textPanelLedParameter2,
            TunerConstants.textPanelLedParameter3, TunerConstants.textPanelLedParameter4
    };
    /**
     * The view arrays capture the DashboardViews statics when this object is constructed. Those
     * views must already exist at that point, and replacing them later is not seen by this
     * instance.
     */
    private final ImageView[] imageViews = {
            DashboardViews.ledIcon01, DashboardViews.ledIcon02,
            DashboardViews.ledIcon03, DashboardViews.ledIcon04
    };
    private final TextView[] textViews = {
            DashboardViews.ledText01, DashboardViews.ledText02,
            DashboardViews.ledText03, DashboardViews.ledText04
    };
    private final BTTFText[] bttfTexts = {
            DashboardViews.gauge01, DashboardViews.gauge02, DashboardViews.gauge03,
            DashboardViews.gauge04, DashboardViews.gauge05, DashboardViews.gauge06,
            DashboardViews.gauge07, DashboardViews.gauge08, DashboardViews.gauge09
    };
    private final TextView[] rowTexts = {
            DashboardViews.gaugeDesc01, DashboardViews.gaugeDesc02, DashboardViews.gaugeDesc03,
            DashboardViews.gaugeDesc04, DashboardViews.gaugeDesc05, DashboardViews.gaugeDesc06,
            DashboardViews.gaugeDesc07, DashboardViews.gaugeDesc08, DashboardViews.gaugeDesc09
    };
    private final String[] labels = {
            TunerConstants.textPanelRow1, TunerConstants.textPanelRow2, TunerConstants.textPanelRow3,
            TunerConstants.textPanelRow4, TunerConstants.textPanelRow5, TunerConstants.textPanelRow6,
            TunerConstants.textPanelRow7, TunerConstants.textPanelRow8, TunerConstants.textPanelRow9
    };
    private final GaugeUpdater renderer = new GaugeUpdater();

    /**
     * These fields carry one row's value and description from the refresh loop into updateRow;
     * each pass overwrites both.
     */
    private String valueText;
    private String unitText;

    /**
     * index is 1-based, 1..9; the value and description come from the valueText and unitText fields set
     * just before.
     */
    private void updateRow(int index) {
        GaugeUpdater.updateBttfText(bttfTexts[index - 1], valueText, rowTexts[index - 1], unitText);
    }

    public void refresh() {
        // Camera view visibility follows loggingEnabled only while the camera is on.
        if (com.pellefen.tunerview.TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                DashboardViews.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                DashboardViews.cameraRecordView.setVisibility(View.VISIBLE);
            }
        }
        if (TunerConstants.defaultRtp == null) {
            TunerConstants.defaultRtp = String.valueOf(0);
        }

        // The label is the ecuType followed by " protocol"; for example, ecuType "ABC" gives "ABC
        // protocol". String concatenation turns a null ecuType into "null protocol".
        DashboardViews.protocolText.setText(TunerConstants.ecuType + " protocol");

        GaugeConfig reader = new GaugeConfig();

        // Outside the extended protocol the four lights are not touched and keep their last state.
        if (TunerConstants.extendedProtocol) {
            for (int i = 1; i < 5; i++) {
                // Entry 0 is read as a boolean through Boolean.parseBoolean, so only the text
                // "true", in any case, turns a light on. Any other value, including null, leaves
                // it off. Entry 1 is the light's text.
                Object[] params = reader.lookupLabel(titles[i - 1]);
                this.renderer.updateIconAndText(
                        imageViews[i - 1], Boolean.parseBoolean(String.valueOf(params[0])),
                        textViews[i - 1], String.valueOf(params[1]));
            }
        }

        // i runs 1..9, reading labels[i-1] and drawing row i.
        for (int i = 1; i < 10; i++) {
            // Rows pass a fixed high limit of 10000 and low limit of -10000 in the argument
            // order the gauges use, and empty high and low colors; only entries 6
            // and 7 are used.
            Object[] params = reader.buildValues(labels[i - 1], 10000.0f, "", -10000.0f, "", false);

            this.valueText = String.valueOf(params[6]);
            this.unitText = String.valueOf(params[7]);

            updateRow(i);
        }

        // Plays the sound once when the speed passes 141 km/h (88 in other units); re-armed below that.
        if (TunerConstants.sounds) {
            if (TunerConstants.speedUnit.equals("km/h")) {
                // Float.parseFloat throws NumberFormatException on a non-numeric speed. Example in
                // km/h: at 150 with the alarm armed and the sound idle, the sound starts and the
                // alarm is disarmed. At 150 on the next refresh the sound is playing, so it stays
                // disarmed. Once the sound ends, the unarmed alarm does nothing until the speed
                // drops to 141 or below, which re-arms it. A NaN speed also re-arms, because NaN >
                // 141 is false.
                if (!(Float.parseFloat(TunerConstants.vehicleSpeed[0]) > 141.0f)) {
                    TunerConstants.alarmArmed = true;
                } else if (com.pellefen.tunerview.TunerView2.mediaPlayer.isPlaying()) {
                    TunerConstants.alarmArmed = false;
                } else if (TunerConstants.alarmArmed) {
                    com.pellefen.tunerview.TunerView2.mediaPlayer.start();
                    TunerConstants.alarmArmed = false;
                }
            } else if (!(Float.parseFloat(TunerConstants.vehicleSpeed[0]) > 88.0f)) {
                TunerConstants.alarmArmed = true;
            } else if (com.pellefen.tunerview.TunerView2.mediaPlayer.isPlaying()) {
                TunerConstants.alarmArmed = false;
            } else if (TunerConstants.alarmArmed) {
                com.pellefen.tunerview.TunerView2.mediaPlayer.start();
                TunerConstants.alarmArmed = false;
            }
        }

        // When not connected, this empties all nine value fields written by the row loop above.
        // invalidate asks each view to redraw with the empty value.
        if (!com.pellefen.tunerview.TunerView2.connected) {
            DashboardViews.gauge01.setValue("");
            DashboardViews.gauge02.setValue("");
            DashboardViews.gauge03.setValue("");
            DashboardViews.gauge04.setValue("");
            DashboardViews.gauge05.setValue("");
            DashboardViews.gauge06.setValue("");
            DashboardViews.gauge07.setValue("");
            DashboardViews.gauge08.setValue("");
            DashboardViews.gauge09.setValue("");

            DashboardViews.gauge01.invalidate();
            DashboardViews.gauge02.invalidate();
            DashboardViews.gauge03.invalidate();
            DashboardViews.gauge04.invalidate();
            DashboardViews.gauge05.invalidate();
            DashboardViews.gauge06.invalidate();
            DashboardViews.gauge07.invalidate();
            DashboardViews.gauge08.invalidate();
            DashboardViews.gauge09.invalidate();
        }
    }
}
