/*
 * Ties the eight-bar screen to its stored settings. initViews caches the bars and their two texts
 * in static fields and wires each bar. A long press hands the bar's preference key to a fresh
 * GaugeAlarmDialog, which writes the parameter, limits and colours to TunerView2.preferences and
 * then runs refresh. refresh copies those values into the TunerConstants bar fields through
 * loadSettings and only then asks ProgressBarUpdater2 to redraw. The static fields and
 * TunerConstants are shared state, so initViews and loadSettings must both have run before the
 * updater reads them.
 */
package app.gauges;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;


import app.dash.ProgressBarUpdater2;

/**
 * Layout 24 ("lcars"): eight progress bars, each with a value and a unit text, static and
 * refreshed by ProgressBarUpdater2. A long press on a bar opens its alarm dialog. initViews must
 * run before anything reads the static fields.
 */
public class GaugeConfigurator {
    /**
     * Bar n is paired by index with valueText n and unitText n and is configured under the key
     * Layout24_Gauge0n; every field here stays null until initViews assigns it.
     */
    public static ProgressBar progressBar01;
    public static ProgressBar progressBar02;
    public static ProgressBar progressBar03;
    public static ProgressBar progressBar04;
    public static ProgressBar progressBar05;
    public static ProgressBar progressBar06;
    public static ProgressBar progressBar07;
    public static ProgressBar progressBar08;
    /**
     * Assigned from the Gauge0nText ids, while unitText n below comes from Gauge0nTextDesc, so an
     * id renamed in the layout must be renamed in initViews too.
     */
    public static TextView valueText01;
    public static TextView valueText02;
    public static TextView valueText03;
    public static TextView valueText04;
    public static TextView valueText05;
    public static TextView valueText06;
    public static TextView valueText07;
    public static TextView valueText08;
    public static TextView unitText01;
    public static TextView unitText02;
    public static TextView unitText03;
    public static TextView unitText04;
    public static TextView unitText05;
    public static TextView unitText06;
    public static TextView unitText07;
    public static TextView unitText08;
    // Record button, only in the record layout
    public static ImageView cameraRecordView;

    /**
     * Tap on any view of this layout opens the drawer, as on the other layouts.
     */
    private static void openDrawer(View view) {
        // The view argument is not read; it is there so the method fits a click listener as a
        // method reference. TunerView2.drawerLayout must be set before the first tap.
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Long press on a gauge or LED: the shared alarm dialog and parameter list of the new layouts,
     * which reload and redraw this layout after a change.
     */
    private boolean showGaugeDialog(Activity activity, Context context, String key, String defaultName) {
        // A new GaugeAlarmDialog is built on each long press, bound to this instance's refresh, so
        // a save redraws this layout. Its result, always true, is passed back so the long press is
        // consumed.
        return new GaugeAlarmDialog(activity, this::refresh).showGaugeDialog(context, key, defaultName);
    }

    private boolean showParameterPicker(Activity activity, ArrayAdapter<String> adapter, String key, TextView currentView) {
        // currentView, when not null, is the open alarm dialog's name field, which also receives
        // the picked name; pass null when no such dialog is open.
        return new GaugeAlarmDialog(activity, this::refresh).showParameterPicker(adapter, key, currentView);
    }

    /**
     * Reloads the stored settings into TunerConstants and redraws the layout once.
     */
    private void refresh() {
        // Preferences are copied into TunerConstants before the redraw because updateBars reads
        // the bar settings from there; in the other order the bars would show the values from
        // before the change.
        loadSettings(TunerView2.preferences);
        new ProgressBarUpdater2().updateBars();
    }

    /**
     * Looks up the bars and texts in the activity and wires tap and long press. Must run after
     * setContentView(lcars).
     */
    public void initViews(Context context, Activity activity) {
        // findViewById returns null when the inflated layout has no camera_record view, so any
        // reader of cameraRecordView must allow null.
        cameraRecordView = activity.findViewById(R.id.camera_record);
        // Flipped only when mirroring is on and the camera is not active, as on the other layouts.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            // A scaleY of -1 mirrors main_display top to bottom around its pivot; with the camera
            // active it stays upright.
            activity.findViewById(R.id.main_display).setScaleY(-1f);
        }

        // Each progress bar id from here on must exist in the inflated layout, since the wiring
        // below calls a listener setter on every bar and a missing one throws a
        // NullPointerException during initViews.
        progressBar01 = activity.findViewById(R.id.ProgressBar01);
        progressBar02 = activity.findViewById(R.id.ProgressBar02);
        progressBar03 = activity.findViewById(R.id.ProgressBar03);
        progressBar04 = activity.findViewById(R.id.ProgressBar04);
        progressBar05 = activity.findViewById(R.id.ProgressBar05);
        progressBar06 = activity.findViewById(R.id.ProgressBar06);
        progressBar07 = activity.findViewById(R.id.ProgressBar07);
        progressBar08 = activity.findViewById(R.id.ProgressBar08);
        valueText01 = activity.findViewById(R.id.Gauge01Text);
        valueText02 = activity.findViewById(R.id.Gauge02Text);
        valueText03 = activity.findViewById(R.id.Gauge03Text);
        valueText04 = activity.findViewById(R.id.Gauge04Text);
        valueText05 = activity.findViewById(R.id.Gauge05Text);
        valueText06 = activity.findViewById(R.id.Gauge06Text);
        valueText07 = activity.findViewById(R.id.Gauge07Text);
        valueText08 = activity.findViewById(R.id.Gauge08Text);
        unitText01 = activity.findViewById(R.id.Gauge01TextDesc);
        unitText02 = activity.findViewById(R.id.Gauge02TextDesc);
        unitText03 = activity.findViewById(R.id.Gauge03TextDesc);
        unitText04 = activity.findViewById(R.id.Gauge04TextDesc);
        unitText05 = activity.findViewById(R.id.Gauge05TextDesc);
        unitText06 = activity.findViewById(R.id.Gauge06TextDesc);
        unitText07 = activity.findViewById(R.id.Gauge07TextDesc);
        unitText08 = activity.findViewById(R.id.Gauge08TextDesc);

        // A tap opens the drawer; a long press opens that gauge's alarm dialog.
        progressBar01.setOnClickListener(GaugeConfigurator::openDrawer);
        // The key is the base of all five stored values: for bar 1 the dialog reads and writes
        // Layout24_Gauge01 plus the _LowLimit, _Limit, _LowColor and _Color suffixes, which
        // loadSettings reads into barKey1, barLow1, barHigh1, barLowColor1 and barHighColor1. The
        // default name equals the loadSettings default, so the dialog shows the bar's parameter
        // before anything is saved.
        progressBar01.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout24_Gauge01", "RPM"));
        progressBar02.setOnClickListener(GaugeConfigurator::openDrawer);
        progressBar02.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout24_Gauge02", "SPEED"));
        progressBar03.setOnClickListener(GaugeConfigurator::openDrawer);
        progressBar03.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout24_Gauge03", "Engine Coolant Temperature"));
        progressBar04.setOnClickListener(GaugeConfigurator::openDrawer);
        progressBar04.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout24_Gauge04", "Intake Air Temperature"));
        progressBar05.setOnClickListener(GaugeConfigurator::openDrawer);
        progressBar05.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout24_Gauge05", "MAP"));
        progressBar06.setOnClickListener(GaugeConfigurator::openDrawer);
        progressBar06.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout24_Gauge06", "Battery"));
        progressBar07.setOnClickListener(GaugeConfigurator::openDrawer);
        progressBar07.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout24_Gauge07", "Throttle Position"));
        progressBar08.setOnClickListener(GaugeConfigurator::openDrawer);
        progressBar08.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout24_Gauge08", "Ignition"));
    }

    /**
     * Loads each bar's parameter, limits and colours into the TunerConstants fields
     * ProgressBarUpdater2 reads. Until a limit is saved the range is -10000 to 10000.
     */
    public void loadSettings(SharedPreferences prefs) {
        // Each default matches what GaugeAlarmDialog fills into its fields (-10000, 10000,
        // #FF0000), so an unsaved bar and its open dialog agree. Example: saving low 70 and high
        // 105 for bar 3 stores 70.0 and 105.0 as floats, which land in barLow3 and barHigh3 on the
        // next refresh.
        TunerConstants.barKey1 = prefs.getString("Layout24_Gauge01", "RPM");
        TunerConstants.barHigh1 = prefs.getFloat("Layout24_Gauge01_Limit", 10000f);
        TunerConstants.barHighColor1 = prefs.getString("Layout24_Gauge01_Color", "#FF0000");
        TunerConstants.barLow1 = prefs.getFloat("Layout24_Gauge01_LowLimit", -10000f);
        TunerConstants.barLowColor1 = prefs.getString("Layout24_Gauge01_LowColor", "#FF0000");
        TunerConstants.barKey2 = prefs.getString("Layout24_Gauge02", "SPEED");
        TunerConstants.barHigh2 = prefs.getFloat("Layout24_Gauge02_Limit", 10000f);
        TunerConstants.barHighColor2 = prefs.getString("Layout24_Gauge02_Color", "#FF0000");
        TunerConstants.barLow2 = prefs.getFloat("Layout24_Gauge02_LowLimit", -10000f);
        TunerConstants.barLowColor2 = prefs.getString("Layout24_Gauge02_LowColor", "#FF0000");
        TunerConstants.barKey3 = prefs.getString("Layout24_Gauge03", "Engine Coolant Temperature");
        TunerConstants.barHigh3 = prefs.getFloat("Layout24_Gauge03_Limit", 10000f);
        TunerConstants.barHighColor3 = prefs.getString("Layout24_Gauge03_Color", "#FF0000");
        TunerConstants.barLow3 = prefs.getFloat("Layout24_Gauge03_LowLimit", -10000f);
        TunerConstants.barLowColor3 = prefs.getString("Layout24_Gauge03_LowColor", "#FF0000");
        TunerConstants.barKey4 = prefs.getString("Layout24_Gauge04", "Intake Air Temperature");
        TunerConstants.barHigh4 = prefs.getFloat("Layout24_Gauge04_Limit", 10000f);
        TunerConstants.barHighColor4 = prefs.getString("Layout24_Gauge04_Color", "#FF0000");
        TunerConstants.barLow4 = prefs.getFloat("Layout24_Gauge04_LowLimit", -10000f);
        TunerConstants.barLowColor4 = prefs.getString("Layout24_Gauge04_LowColor", "#FF0000");
        TunerConstants.barKey5 = prefs.getString("Layout24_Gauge05", "MAP");
        TunerConstants.barHigh5 = prefs.getFloat("Layout24_Gauge05_Limit", 10000f);
        TunerConstants.barHighColor5 = prefs.getString("Layout24_Gauge05_Color", "#FF0000");
        TunerConstants.barLow5 = prefs.getFloat("Layout24_Gauge05_LowLimit", -10000f);
        TunerConstants.barLowColor5 = prefs.getString("Layout24_Gauge05_LowColor", "#FF0000");
        TunerConstants.barKey6 = prefs.getString("Layout24_Gauge06", "Battery");
        TunerConstants.barHigh6 = prefs.getFloat("Layout24_Gauge06_Limit", 10000f);
        TunerConstants.barHighColor6 = prefs.getString("Layout24_Gauge06_Color", "#FF0000");
        TunerConstants.barLow6 = prefs.getFloat("Layout24_Gauge06_LowLimit", -10000f);
        TunerConstants.barLowColor6 = prefs.getString("Layout24_Gauge06_LowColor", "#FF0000");
        TunerConstants.barKey7 = prefs.getString("Layout24_Gauge07", "Throttle Position");
        TunerConstants.barHigh7 = prefs.getFloat("Layout24_Gauge07_Limit", 10000f);
        TunerConstants.barHighColor7 = prefs.getString("Layout24_Gauge07_Color", "#FF0000");
        TunerConstants.barLow7 = prefs.getFloat("Layout24_Gauge07_LowLimit", -10000f);
        TunerConstants.barLowColor7 = prefs.getString("Layout24_Gauge07_LowColor", "#FF0000");
        TunerConstants.barKey8 = prefs.getString("Layout24_Gauge08", "Ignition");
        TunerConstants.barHigh8 = prefs.getFloat("Layout24_Gauge08_Limit", 10000f);
        TunerConstants.barHighColor8 = prefs.getString("Layout24_Gauge08_Color", "#FF0000");
        TunerConstants.barLow8 = prefs.getFloat("Layout24_Gauge08_LowLimit", -10000f);
        TunerConstants.barLowColor8 = prefs.getString("Layout24_Gauge08_LowColor", "#FF0000");
    }
}
