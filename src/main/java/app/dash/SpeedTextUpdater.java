/*
 * Refreshes the DashboardLayoutMenu screen. It updates four indicator icons, five value and unit
 * text pairs, a progress bar fed from rpm[0], a vertical gauge fed from throttlePosition[0], a
 * speed readout and the gear text. The speedText and unitText fields hand values to updateRow and
 * are then reused for the speed readout, so the five-row loop must finish before they are
 * overwritten.
 */
package app.dash;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellefen.tunerview.TunerView2;

import static com.pellefen.tunerview.TunerConstants.*;

import app.tuner.GaugeConfig;

import app.gauges.DashboardLayoutMenu;

// Updates the dashboard speed readout and gear indicator text panels.
public class SpeedTextUpdater {
    private String speedText;
    private String unitText;

    /**
     * keys, icons and valueViews are parallel four-entry arrays; altKeys, labelViews and unitViews
     * are parallel five-entry arrays.
     */
    private final String[] keys = { led01Param, led02Param, led03Param, led04Param };
    private final ImageView[] icons = { DashboardLayoutMenu.led01, DashboardLayoutMenu.led02,
            DashboardLayoutMenu.led03, DashboardLayoutMenu.led04 };
    private final TextView[] valueViews = { DashboardLayoutMenu.led01Text, DashboardLayoutMenu.led02Text,
            DashboardLayoutMenu.led03Text, DashboardLayoutMenu.led04Text };
    private final String[] altKeys = { gauge01Param, gauge02Param, gauge03Param, gauge04Param, gauge05Param };
    private final TextView[] labelViews = { DashboardLayoutMenu.gauge01Text, DashboardLayoutMenu.gauge02Text,
            DashboardLayoutMenu.gauge03Text, DashboardLayoutMenu.gauge04Text, DashboardLayoutMenu.gauge05Text };
    private final TextView[] unitViews = { DashboardLayoutMenu.gauge01Desc, DashboardLayoutMenu.gauge02Desc,
            DashboardLayoutMenu.gauge03Desc, DashboardLayoutMenu.gauge04Desc, DashboardLayoutMenu.gauge05Desc };
    private final GaugeUpdater renderer = new GaugeUpdater();

    private void updateRow(int row) {
        GaugeUpdater.updateTextPair(labelViews[row - 1], unitViews[row - 1], speedText, unitText);
    }

    public void update() {
        if (TunerView2.cameraActive) {
            if (loggingEnabled) {
                DashboardLayoutMenu.cameraRecord.setVisibility(View.INVISIBLE);
            } else {
                DashboardLayoutMenu.cameraRecord.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty state set matches every view state, so this single tint applies in all
            // states.
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}},
                    new int[]{Color.parseColor(layout07BackgroundColor)});
            DashboardLayoutMenu.ex1Background.setBackgroundTintList(colorStateList);
        }

        if (defaultValue == null) defaultValue = String.valueOf(0);
        GaugeConfig config = new GaugeConfig();
        // Indicators are refreshed only when extendedProtocol is set; otherwise they keep their
        // last content.
        if (extendedProtocol) {
            for (int i = 1; i < 5; i++) {
                Object[] input = config.lookupLabel(keys[i - 1]);
                renderer.updateIconAndTextByMode(icons[i - 1], Boolean.parseBoolean(String.valueOf(input[0])), valueViews[i - 1], String.valueOf(input[1]));
            }
        }
        for (int i = 1; i < 6; i++) {
            // Only the value and unit at indices 6 and 7 are read from the result, so the limits
            // and colors passed here never reach the views.
            Object[] input = config.buildValues(altKeys[i - 1], 10000f, "", -10000f, "", false);
            speedText = String.valueOf(input[6]);
            unitText = String.valueOf(input[7]);
            updateRow(i);
        }

        // Integer.parseInt throws NumberFormatException if rpm[0], or vehicleSpeed[0] and gear[0]
        // below, hold a non-integer such as a decimal.
        renderer.updateProgressBar(DashboardLayoutMenu.progressBar, 11000, Integer.parseInt(rpm[0]));
        renderer.updateVerticalGauge(DashboardLayoutMenu.verticalGauge, 0, 100, 100, 100, Float.parseFloat(throttlePosition[0]));
        // The speed is raised by vssOffset percent and truncated toward zero. Speed 80 with offset
        // 5 gives 80 + 0.8 * 5 = 84, and with offset -3 gives 77.6, shown as 77. Using 100.0f
        // keeps the division from truncating first.
        speedText = String.valueOf((int) (Integer.parseInt(vehicleSpeed[0]) + (Integer.parseInt(vehicleSpeed[0]) / 100.0f) * Integer.valueOf(vssOffset)));

        // Only an exact match selects km/h; any other string, such as KM/H, shows mph.
        if (speedUnit.equals("km/h")) {
            unitText = "km/h";
        } else {
            unitText = "mph";
        }

        DashboardLayoutMenu.gauge06Text.setTextColor(Color.parseColor(layout07TextColor));
        DashboardLayoutMenu.gauge06Desc.setTextColor(Color.parseColor(layout07TextColor));
        DashboardLayoutMenu.gauge06Text.setText(speedText);
        DashboardLayoutMenu.gauge06Desc.setText(unitText);

        // Zero is shown as N. Any other value keeps its original string, so 03 is displayed as 03.
        if (Integer.parseInt(gear[0]) == 0) {
            DashboardLayoutMenu.gearText.setText("N");
        } else {
            DashboardLayoutMenu.gearText.setText(gear[0]);
        }
        // The gear text and its description use the background color, not layout07TextColor.
        DashboardLayoutMenu.gearText.setTextColor(Color.parseColor(layout07BackgroundColor));
        DashboardLayoutMenu.gearDesc.setTextColor(Color.parseColor(layout07BackgroundColor));
    }
}
