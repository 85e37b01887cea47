package app.gauges;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.CircleGauge;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge;


import app.dash.DataRowsUpdater;

/**
 * Layout 10 ("map"): six circle gauges, one horizontal gauge and four LEDs beside the map, static
 * and refreshed by DataRowsUpdater and the start-up sweep. The map itself is a fragment that
 * TunerView2 puts into R.id.graph1. A long press on a gauge opens its alarm dialog, on an LED the
 * LED parameter list. bindViews must run before anything reads the static fields.
 */
public class GaugeSettingsScreen {
    /**
     * These static fields hold the views from the most recent bindViews call and keep them until
     * it runs again.
     */
    public static CircleGauge gauge01Bar;
    public static CircleGauge gauge02Bar;
    public static CircleGauge gauge03Bar;
    public static CircleGauge gauge04Bar;
    public static CircleGauge gauge05Bar;
    public static CircleGauge gauge06Bar;
    public static HorizontalGauge gauge07Bar;
    public static ImageView led01Image;
    public static ImageView led02Image;
    public static ImageView led03Image;
    public static ImageView led04Image;
    public static TextView led01Label;
    public static TextView led02Label;
    public static TextView led03Label;
    public static TextView led04Label;
    // Record button, only in map_layout_record
    public static ImageView cameraRecordView;

    /**
     * Tap on any view of this layout opens the drawer, as on the other layouts.
     */
    private static void openDrawer(View view) {
        // The view argument is unused. TunerView2.drawerLayout must already be set before the
        // first tap.
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Long press on a gauge or LED: the shared alarm dialog and parameter list of the new layouts,
     * which reload and redraw this layout after a change.
     */
    private boolean showGaugeDialog(Activity activity, Context context, String key, String defaultName) {
        // This becomes the long-click result. True consumes the press, so the tap listener does
        // not also fire for it.
        return new GaugeAlarmDialog(activity, this::refresh).showGaugeDialog(context, key, defaultName);
    }

    private boolean showParameterPicker(Activity activity, ArrayAdapter<String> adapter, String key, TextView currentView) {
        return new GaugeAlarmDialog(activity, this::refresh).showParameterPicker(adapter, key, currentView);
    }

    /**
     * Reloads the stored settings into TunerConstants and redraws the layout once.
     */
    private void refresh() {
        // Settings are reloaded before the update, so the redraw uses the values the dialog just
        // saved.
        loadPreferences(TunerView2.preferences);
        new DataRowsUpdater().update();
    }

    /**
     * Looks up the gauges and LEDs in the activity and wires tap and long press. Must run after
     * setContentView(map_layout or map_layout_record).
     */
    public void bindViews(Context context, Activity activity) {
        // findViewById returns null when the inflated layout has no view with this ID, so with
        // map_layout this field is null and readers must check it first.
        cameraRecordView = activity.findViewById(R.id.camera_record);
        // Flipped only when mirroring is on and the camera is not active, as on the other layouts.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            // Only -1 is ever set here, and nothing in this class sets the scale back to 1.
            activity.findViewById(R.id.main_display).setScaleY(-1f);
        }

        // Every ID below must exist in both map_layout and map_layout_record. A missing one leaves
        // its field null, and the colour and listener calls below then throw NullPointerException.
        gauge01Bar = activity.findViewById(R.id.Gauge01Bar);
        gauge02Bar = activity.findViewById(R.id.Gauge02Bar);
        gauge03Bar = activity.findViewById(R.id.Gauge03Bar);
        gauge04Bar = activity.findViewById(R.id.Gauge04Bar);
        gauge05Bar = activity.findViewById(R.id.Gauge05Bar);
        gauge06Bar = activity.findViewById(R.id.Gauge06Bar);
        gauge07Bar = activity.findViewById(R.id.Gauge07Bar);

        led01Image = activity.findViewById(R.id.led01);
        led02Image = activity.findViewById(R.id.led02);
        led03Image = activity.findViewById(R.id.led03);
        led04Image = activity.findViewById(R.id.led04);
        led01Label = activity.findViewById(R.id.led01text);
        led02Label = activity.findViewById(R.id.led02text);
        led03Label = activity.findViewById(R.id.led03text);
        led04Label = activity.findViewById(R.id.led04text);

        // The layout's colours from the settings; the alarm colours of each gauge are drawn over them.
        for (CircleGauge gauge : new CircleGauge[]{gauge01Bar, gauge02Bar, gauge03Bar, gauge04Bar, gauge05Bar, gauge06Bar}) {
            // Color.parseColor accepts colour names such as "White" and "#RRGGBB" strings, and
            // throws IllegalArgumentException on anything else. A bad stored colour stops
            // bindViews here, before any listener is wired.
            gauge.setProgressColor(Color.parseColor(TunerConstants.layout10GaugeColor));
            gauge.setScaleColor(Color.parseColor(TunerConstants.layout10ScaleColor));
            gauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout10BackgroundColor));
            gauge.setTextColor(Color.parseColor(TunerConstants.layout10TextColor));
            // Requests a redraw so the new colours show on the next draw.
            gauge.invalidate();
        }
        // The horizontal gauge is not a CircleGauge, so it cannot join the loop above and gets the
        // same four colours here. A colour setter added to the loop must be added here too.
        gauge07Bar.setProgressColor(Color.parseColor(TunerConstants.layout10GaugeColor));
        gauge07Bar.setScaleColor(Color.parseColor(TunerConstants.layout10ScaleColor));
        gauge07Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout10BackgroundColor));
        gauge07Bar.setTextColor(Color.parseColor(TunerConstants.layout10TextColor));
        gauge07Bar.invalidate();

        // A tap opens the drawer; a long press opens that gauge's alarm dialog.
        gauge01Bar.setOnClickListener(GaugeSettingsScreen::openDrawer);
        // The key and default name here must match what loadPreferences reads for this gauge
        // (Layout10_Gauge01 with "RPM"). Otherwise the dialog edits one setting while the gauge
        // shows another. The same pairing holds for Gauge02 to Gauge07 below.
        gauge01Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout10_Gauge01", "RPM"));
        gauge02Bar.setOnClickListener(GaugeSettingsScreen::openDrawer);
        gauge02Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout10_Gauge02", "SPEED"));
        gauge03Bar.setOnClickListener(GaugeSettingsScreen::openDrawer);
        gauge03Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout10_Gauge03", "Engine Coolant Temperature"));
        gauge04Bar.setOnClickListener(GaugeSettingsScreen::openDrawer);
        gauge04Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout10_Gauge04", "Intake Air Temperature"));
        gauge05Bar.setOnClickListener(GaugeSettingsScreen::openDrawer);
        gauge05Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout10_Gauge05", "MAP"));
        gauge06Bar.setOnClickListener(GaugeSettingsScreen::openDrawer);
        gauge06Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout10_Gauge06", "Battery"));
        gauge07Bar.setOnClickListener(GaugeSettingsScreen::openDrawer);
        gauge07Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout10_Gauge07", "Throttle Position"));
        // A long press on an LED opens the LED parameter list.
        led01Image.setOnClickListener(GaugeSettingsScreen::openDrawer);
        // The keys Layout10_Led01 to Led04 must match those in loadPreferences. Null is always
        // passed for the current-value view.
        led01Image.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout10_Led01", null));
        led02Image.setOnClickListener(GaugeSettingsScreen::openDrawer);
        led02Image.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout10_Led02", null));
        led03Image.setOnClickListener(GaugeSettingsScreen::openDrawer);
        led03Image.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout10_Led03", null));
        led04Image.setOnClickListener(GaugeSettingsScreen::openDrawer);
        led04Image.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout10_Led04", null));
    }

    /**
     * Loads each gauge's parameter, limits and colours and each LED's parameter into the
     * TunerConstants fields DataRowsUpdater reads. Until a limit is saved the range is -10000 to
     * 10000.
     */
    public void loadPreferences(SharedPreferences prefs) {
        // The number on each dataRow field equals the gauge number: Gauge01 fills the fields
        // ending in 1, and Gauge07 those ending in 7.
        TunerConstants.dataRowParameter1 = prefs.getString("Layout10_Gauge01", "RPM");
        TunerConstants.dataRowMax1 = prefs.getFloat("Layout10_Gauge01_Limit", 10000f);
        TunerConstants.dataRowHighColor1 = prefs.getString("Layout10_Gauge01_Color", "#FF0000");
        TunerConstants.dataRowMin1 = prefs.getFloat("Layout10_Gauge01_LowLimit", -10000f);
        TunerConstants.dataRowLowColor1 = prefs.getString("Layout10_Gauge01_LowColor", "#FF0000");
        TunerConstants.dataRowParameter2 = prefs.getString("Layout10_Gauge02", "SPEED");
        TunerConstants.dataRowMax2 = prefs.getFloat("Layout10_Gauge02_Limit", 10000f);
        TunerConstants.dataRowHighColor2 = prefs.getString("Layout10_Gauge02_Color", "#FF0000");
        TunerConstants.dataRowMin2 = prefs.getFloat("Layout10_Gauge02_LowLimit", -10000f);
        TunerConstants.dataRowLowColor2 = prefs.getString("Layout10_Gauge02_LowColor", "#FF0000");
        TunerConstants.dataRowParameter3 = prefs.getString("Layout10_Gauge03", "Engine Coolant Temperature");
        TunerConstants.dataRowMax3 = prefs.getFloat("Layout10_Gauge03_Limit", 10000f);
        TunerConstants.dataRowHighColor3 = prefs.getString("Layout10_Gauge03_Color", "#FF0000");
        TunerConstants.dataRowMin3 = prefs.getFloat("Layout10_Gauge03_LowLimit", -10000f);
        TunerConstants.dataRowLowColor3 = prefs.getString("Layout10_Gauge03_LowColor", "#FF0000");
        TunerConstants.dataRowParameter4 = prefs.getString("Layout10_Gauge04", "Intake Air Temperature");
        TunerConstants.dataRowMax4 = prefs.getFloat("Layout10_Gauge04_Limit", 10000f);
        TunerConstants.dataRowHighColor4 = prefs.getString("Layout10_Gauge04_Color", "#FF0000");
        TunerConstants.dataRowMin4 = prefs.getFloat("Layout10_Gauge04_LowLimit", -10000f);
        TunerConstants.dataRowLowColor4 = prefs.getString("Layout10_Gauge04_LowColor", "#FF0000");
        TunerConstants.dataRowParameter5 = prefs.getString("Layout10_Gauge05", "MAP");
        TunerConstants.dataRowMax5 = prefs.getFloat("Layout10_Gauge05_Limit", 10000f);
        TunerConstants.dataRowHighColor5 = prefs.getString("Layout10_Gauge05_Color", "#FF0000");
        TunerConstants.dataRowMin5 = prefs.getFloat("Layout10_Gauge05_LowLimit", -10000f);
        TunerConstants.dataRowLowColor5 = prefs.getString("Layout10_Gauge05_LowColor", "#FF0000");
        TunerConstants.dataRowParameter6 = prefs.getString("Layout10_Gauge06", "Battery");
        TunerConstants.dataRowMax6 = prefs.getFloat("Layout10_Gauge06_Limit", 10000f);
        TunerConstants.dataRowHighColor6 = prefs.getString("Layout10_Gauge06_Color", "#FF0000");
        TunerConstants.dataRowMin6 = prefs.getFloat("Layout10_Gauge06_LowLimit", -10000f);
        TunerConstants.dataRowLowColor6 = prefs.getString("Layout10_Gauge06_LowColor", "#FF0000");
        TunerConstants.dataRowParameter7 = prefs.getString("Layout10_Gauge07", "Throttle Position");
        TunerConstants.dataRowMax7 = prefs.getFloat("Layout10_Gauge07_Limit", 10000f);
        TunerConstants.dataRowHighColor7 = prefs.getString("Layout10_Gauge07_Color", "#FF0000");
        TunerConstants.dataRowMin7 = prefs.getFloat("Layout10_Gauge07_LowLimit", -10000f);
        TunerConstants.dataRowLowColor7 = prefs.getString("Layout10_Gauge07_LowColor", "#FF0000");
        // LEDs store only a parameter name, with no limit or colour keys, and all four fall back
        // to "MIL".
        TunerConstants.dataRowLedParameter1 = prefs.getString("Layout10_Led01", "MIL");
        TunerConstants.dataRowLedParameter2 = prefs.getString("Layout10_Led02", "MIL");
        TunerConstants.dataRowLedParameter3 = prefs.getString("Layout10_Led03", "MIL");
        TunerConstants.dataRowLedParameter4 = prefs.getString("Layout10_Led04", "MIL");
    }
}
