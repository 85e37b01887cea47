/*
 * Drives the twelve-gauge horizontal dashboard. setUpGaugeViews finds each HorizontalGauge2 in the
 * inflated view tree and stores it in a public static field, then paints it with the layout-22
 * colours from TunerConstants and attaches a drawer tap and an alarm long press. loadGaugeSettings
 * copies each gauge's parameter, upper and lower limits and alarm colours from SharedPreferences
 * into the TunerConstants listKey, listMaxValue, listMinValue, listHighColor and listLowColor
 * fields, numbered 1 to 12. When the alarm dialog saves a change, refresh reloads those fields and
 * only then asks GaugeListUpdater to redraw.
 */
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
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge2;


import app.dash.GaugeListUpdater;

/**
 * Layout 22 ("gtr3"): twelve horizontal gauges, static and refreshed by GaugeListUpdater and the
 * start-up sweep. A long press on a gauge opens its alarm dialog. setUpGaugeViews must run before
 * anything reads the static fields.
 */
public class GaugeScreen2 {
    /**
     * These fields are filled by setUpGaugeViews and overwritten on every call, so they point at
     * the views of the most recent binding. They are null before the first call. Other classes
     * reach the gauges through these static fields rather than through an instance.
     */
    public static HorizontalGauge2 gauge01Bar;
    public static HorizontalGauge2 gauge02Bar;
    public static HorizontalGauge2 gauge03Bar;
    public static HorizontalGauge2 gauge04Bar;
    public static HorizontalGauge2 gauge05Bar;
    public static HorizontalGauge2 gauge06Bar;
    public static HorizontalGauge2 gauge07Bar;
    public static HorizontalGauge2 gauge08Bar;
    public static HorizontalGauge2 gauge09Bar;
    public static HorizontalGauge2 gauge10Bar;
    public static HorizontalGauge2 gauge11Bar;
    public static HorizontalGauge2 gauge12Bar;
    // Record button, only in gtr3_record
    public static ImageView cameraRecordIcon;

    /**
     * Tap on any view of this layout opens the drawer, as on the other layouts.
     */
    private static void openDrawer(View view) {
        // The view argument is ignored. The View parameter only lets this method serve as a
        // View.OnClickListener through a method reference. GravityCompat.START picks the drawer at
        // the start edge for the current layout direction, which is the left one in left-to-right
        // locales.
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Long press on a gauge or LED: the shared alarm dialog and parameter list of the new layouts,
     * which reload and redraw this layout after a change.
     */
    private boolean showGaugeDialog(Activity activity, Context context, String key, String defaultName) {
        // A new dialog helper is built for each long press, holding this::refresh bound to this
        // instance, so the reload goes through this object's loadGaugeSettings. The returned
        // boolean becomes the onLongClick result, which tells Android whether the long press was
        // consumed.
        return new GaugeAlarmDialog(activity, this::refresh).showGaugeDialog(context, key, defaultName);
    }

    /**
     * Follows the same pattern as showGaugeDialog: the adapter, the preference key and the
     * TextView showing the current choice go straight to the helper, with the same refresh
     * callback.
     */
    private boolean showParameterPicker(Activity activity, ArrayAdapter<String> adapter, String key, TextView currentView) {
        return new GaugeAlarmDialog(activity, this::refresh).showParameterPicker(adapter, key, currentView);
    }

    /**
     * Reloads the stored settings into TunerConstants and redraws the layout once.
     */
    private void refresh() {
        // Loading must come first. The updater reads the TunerConstants list fields, so swapping
        // these two calls would redraw with the values from before the change.
        loadGaugeSettings(TunerView2.preferences);
        // A fresh updater is created and run once; it is not kept or scheduled again here.
        new GaugeListUpdater().update();
    }

    /**
     * Looks up the twelve gauges in the activity and wires tap and long press. Must run after
     * setContentView(gtr3 or gtr3_record).
     */
    public void setUpGaugeViews(Context context, Activity activity) {
        // findViewById returns null when the current view tree has no camera_record view, so on
        // the plain gtr3 layout this field is set to null.
        cameraRecordIcon = activity.findViewById(R.id.camera_record);
        // Flipped only when mirroring is on and the camera is not active, as on the other layouts.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            // A Y scale of -1 turns main_display upside down about its pivot, which defaults to
            // the view's centre. Both flags are read only at bind time.
            activity.findViewById(R.id.main_display).setScaleY(-1f);
        }

        // The ids Gauge01Bar to Gauge12Bar have to exist in both gtr3 variants and be
        // HorizontalGauge2 views. A missing id leaves the field null, and the colour loop below
        // then stops with a NullPointerException. A view of another type fails the assignment with
        // a ClassCastException.
        gauge01Bar = activity.findViewById(R.id.Gauge01Bar);
        gauge02Bar = activity.findViewById(R.id.Gauge02Bar);
        gauge03Bar = activity.findViewById(R.id.Gauge03Bar);
        gauge04Bar = activity.findViewById(R.id.Gauge04Bar);
        gauge05Bar = activity.findViewById(R.id.Gauge05Bar);
        gauge06Bar = activity.findViewById(R.id.Gauge06Bar);
        gauge07Bar = activity.findViewById(R.id.Gauge07Bar);
        gauge08Bar = activity.findViewById(R.id.Gauge08Bar);
        gauge09Bar = activity.findViewById(R.id.Gauge09Bar);
        gauge10Bar = activity.findViewById(R.id.Gauge10Bar);
        gauge11Bar = activity.findViewById(R.id.Gauge11Bar);
        gauge12Bar = activity.findViewById(R.id.Gauge12Bar);

        // The layout's colours from the settings; the alarm colours of each gauge are drawn over them.
        for (HorizontalGauge2 gauge : new HorizontalGauge2[]{gauge01Bar, gauge02Bar, gauge03Bar, gauge04Bar, gauge05Bar, gauge06Bar, gauge07Bar, gauge08Bar, gauge09Bar, gauge10Bar, gauge11Bar, gauge12Bar}) {
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException for anything it cannot read. A bad layout-22 colour string
            // therefore ends setUpGaugeViews here, before any listener is attached.
            gauge.setProgressColor(Color.parseColor(TunerConstants.layout22GaugeColor));
            gauge.setScaleColor(Color.parseColor(TunerConstants.layout22ScaleColor));
            gauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout22BackgroundColor));
            gauge.setTextColor(Color.parseColor(TunerConstants.layout22TextColor));
            // invalidate only schedules a redraw, so the new colours show without waiting for the
            // next value update.
            gauge.invalidate();
        }

        // A tap opens the drawer; a long press opens that gauge's alarm dialog.
        gauge01Bar.setOnClickListener(GaugeScreen2::openDrawer);
        // The key is the preference name loadGaugeSettings reads for this gauge's parameter, and
        // the default name matches its fallback there. Gauge 7, for example, passes
        // Layout22_Gauge07 and Throttle Position, the pair that fills listKey7 when nothing is
        // saved.
        gauge01Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout22_Gauge01", "RPM"));
        gauge02Bar.setOnClickListener(GaugeScreen2::openDrawer);
        gauge02Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout22_Gauge02", "SPEED"));
        gauge03Bar.setOnClickListener(GaugeScreen2::openDrawer);
        gauge03Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout22_Gauge03", "Engine Coolant Temperature"));
        gauge04Bar.setOnClickListener(GaugeScreen2::openDrawer);
        gauge04Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout22_Gauge04", "Intake Air Temperature"));
        gauge05Bar.setOnClickListener(GaugeScreen2::openDrawer);
        gauge05Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout22_Gauge05", "MAP"));
        gauge06Bar.setOnClickListener(GaugeScreen2::openDrawer);
        gauge06Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout22_Gauge06", "Battery"));
        gauge07Bar.setOnClickListener(GaugeScreen2::openDrawer);
        gauge07Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout22_Gauge07", "Throttle Position"));
        gauge08Bar.setOnClickListener(GaugeScreen2::openDrawer);
        gauge08Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout22_Gauge08", "Ignition"));
        gauge09Bar.setOnClickListener(GaugeScreen2::openDrawer);
        gauge09Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout22_Gauge09", "Oil Temperature"));
        gauge10Bar.setOnClickListener(GaugeScreen2::openDrawer);
        gauge10Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout22_Gauge10", "Oil Pressure"));
        gauge11Bar.setOnClickListener(GaugeScreen2::openDrawer);
        gauge11Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout22_Gauge11", "Fuel Pressure"));
        gauge12Bar.setOnClickListener(GaugeScreen2::openDrawer);
        gauge12Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout22_Gauge12", "Injector Duty"));
    }

    /**
     * Loads each gauge's parameter, limits and colours into the TunerConstants fields
     * GaugeListUpdater reads. Until a limit is saved the range is -10000 to 10000.
     */
    public void loadGaugeSettings(SharedPreferences prefs) {
        // Each gauge takes five reads: the bare key gives the parameter name, _Limit the upper
        // limit, _Color the high colour, _LowLimit the lower limit and _LowColor the low colour.
        // With nothing saved for gauge 1, the result is listKey1 = RPM, a range of -10000 to
        // 10000, and #FF0000 for both colours. SharedPreferences.getFloat throws
        // ClassCastException if a key holds a non-float value, which stops the load part-way with
        // the earlier gauges already updated.
        TunerConstants.listKey1 = prefs.getString("Layout22_Gauge01", "RPM");
        TunerConstants.listMaxValue1 = prefs.getFloat("Layout22_Gauge01_Limit", 10000f);
        TunerConstants.listHighColor1 = prefs.getString("Layout22_Gauge01_Color", "#FF0000");
        TunerConstants.listMinValue1 = prefs.getFloat("Layout22_Gauge01_LowLimit", -10000f);
        TunerConstants.listLowColor1 = prefs.getString("Layout22_Gauge01_LowColor", "#FF0000");
        TunerConstants.listKey2 = prefs.getString("Layout22_Gauge02", "SPEED");
        TunerConstants.listMaxValue2 = prefs.getFloat("Layout22_Gauge02_Limit", 10000f);
        TunerConstants.listHighColor2 = prefs.getString("Layout22_Gauge02_Color", "#FF0000");
        TunerConstants.listMinValue2 = prefs.getFloat("Layout22_Gauge02_LowLimit", -10000f);
        TunerConstants.listLowColor2 = prefs.getString("Layout22_Gauge02_LowColor", "#FF0000");
        TunerConstants.listKey3 = prefs.getString("Layout22_Gauge03", "Engine Coolant Temperature");
        TunerConstants.listMaxValue3 = prefs.getFloat("Layout22_Gauge03_Limit", 10000f);
        TunerConstants.listHighColor3 = prefs.getString("Layout22_Gauge03_Color", "#FF0000");
        TunerConstants.listMinValue3 = prefs.getFloat("Layout22_Gauge03_LowLimit", -10000f);
        TunerConstants.listLowColor3 = prefs.getString("Layout22_Gauge03_LowColor", "#FF0000");
        TunerConstants.listKey4 = prefs.getString("Layout22_Gauge04", "Intake Air Temperature");
        TunerConstants.listMaxValue4 = prefs.getFloat("Layout22_Gauge04_Limit", 10000f);
        TunerConstants.listHighColor4 = prefs.getString("Layout22_Gauge04_Color", "#FF0000");
        TunerConstants.listMinValue4 = prefs.getFloat("Layout22_Gauge04_LowLimit", -10000f);
        TunerConstants.listLowColor4 = prefs.getString("Layout22_Gauge04_LowColor", "#FF0000");
        TunerConstants.listKey5 = prefs.getString("Layout22_Gauge05", "MAP");
        TunerConstants.listMaxValue5 = prefs.getFloat("Layout22_Gauge05_Limit", 10000f);
        TunerConstants.listHighColor5 = prefs.getString("Layout22_Gauge05_Color", "#FF0000");
        TunerConstants.listMinValue5 = prefs.getFloat("Layout22_Gauge05_LowLimit", -10000f);
        TunerConstants.listLowColor5 = prefs.getString("Layout22_Gauge05_LowColor", "#FF0000");
        TunerConstants.listKey6 = prefs.getString("Layout22_Gauge06", "Battery");
        TunerConstants.listMaxValue6 = prefs.getFloat("Layout22_Gauge06_Limit", 10000f);
        TunerConstants.listHighColor6 = prefs.getString("Layout22_Gauge06_Color", "#FF0000");
        TunerConstants.listMinValue6 = prefs.getFloat("Layout22_Gauge06_LowLimit", -10000f);
        TunerConstants.listLowColor6 = prefs.getString("Layout22_Gauge06_LowColor", "#FF0000");
        TunerConstants.listKey7 = prefs.getString("Layout22_Gauge07", "Throttle Position");
        TunerConstants.listMaxValue7 = prefs.getFloat("Layout22_Gauge07_Limit", 10000f);
        TunerConstants.listHighColor7 = prefs.getString("Layout22_Gauge07_Color", "#FF0000");
        TunerConstants.listMinValue7 = prefs.getFloat("Layout22_Gauge07_LowLimit", -10000f);
        TunerConstants.listLowColor7 = prefs.getString("Layout22_Gauge07_LowColor", "#FF0000");
        TunerConstants.listKey8 = prefs.getString("Layout22_Gauge08", "Ignition");
        TunerConstants.listMaxValue8 = prefs.getFloat("Layout22_Gauge08_Limit", 10000f);
        TunerConstants.listHighColor8 = prefs.getString("Layout22_Gauge08_Color", "#FF0000");
        TunerConstants.listMinValue8 = prefs.getFloat("Layout22_Gauge08_LowLimit", -10000f);
        TunerConstants.listLowColor8 = prefs.getString("Layout22_Gauge08_LowColor", "#FF0000");
        // Key numbers are zero-padded to two digits while field numbers are not, so
        // Layout22_Gauge09 fills listKey9, listMaxValue9 and the other ninth-gauge fields.
        TunerConstants.listKey9 = prefs.getString("Layout22_Gauge09", "Oil Temperature");
        TunerConstants.listMaxValue9 = prefs.getFloat("Layout22_Gauge09_Limit", 10000f);
        TunerConstants.listHighColor9 = prefs.getString("Layout22_Gauge09_Color", "#FF0000");
        TunerConstants.listMinValue9 = prefs.getFloat("Layout22_Gauge09_LowLimit", -10000f);
        TunerConstants.listLowColor9 = prefs.getString("Layout22_Gauge09_LowColor", "#FF0000");
        TunerConstants.listKey10 = prefs.getString("Layout22_Gauge10", "Oil Pressure");
        TunerConstants.listMaxValue10 = prefs.getFloat("Layout22_Gauge10_Limit", 10000f);
        TunerConstants.listHighColor10 = prefs.getString("Layout22_Gauge10_Color", "#FF0000");
        TunerConstants.listMinValue10 = prefs.getFloat("Layout22_Gauge10_LowLimit", -10000f);
        TunerConstants.listLowColor10 = prefs.getString("Layout22_Gauge10_LowColor", "#FF0000");
        TunerConstants.listKey11 = prefs.getString("Layout22_Gauge11", "Fuel Pressure");
        TunerConstants.listMaxValue11 = prefs.getFloat("Layout22_Gauge11_Limit", 10000f);
        TunerConstants.listHighColor11 = prefs.getString("Layout22_Gauge11_Color", "#FF0000");
        TunerConstants.listMinValue11 = prefs.getFloat("Layout22_Gauge11_LowLimit", -10000f);
        TunerConstants.listLowColor11 = prefs.getString("Layout22_Gauge11_LowColor", "#FF0000");
        // The twelfth gauge is the last one read. Nothing is generated from a count, so an added
        // gauge needs its own field, lookup, listener and five reads here.
        TunerConstants.listKey12 = prefs.getString("Layout22_Gauge12", "Injector Duty");
        TunerConstants.listMaxValue12 = prefs.getFloat("Layout22_Gauge12_Limit", 10000f);
        TunerConstants.listHighColor12 = prefs.getString("Layout22_Gauge12_Color", "#FF0000");
        TunerConstants.listMinValue12 = prefs.getFloat("Layout22_Gauge12_LowLimit", -10000f);
        TunerConstants.listLowColor12 = prefs.getString("Layout22_Gauge12_LowColor", "#FF0000");
    }
}
