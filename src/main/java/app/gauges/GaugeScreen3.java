/*
 * Runs the ten-gauge horizontal dashboard of layout 6. bindGauges looks up every HorizontalGauge
 * by id and keeps it in a public static field, then colours it from the layout06 fields of
 * TunerConstants and attaches a drawer tap and an alarm long press. loadSettings moves each
 * gauge's parameter, limits and alarm colours from SharedPreferences into the colorKey,
 * colorMaxValue, colorMinValue, colorHighColor and colorLowColor fields, numbered 1 to 10, which
 * GaugeColorUpdater uses. A change saved from the alarm dialog calls refresh, which reloads those
 * fields first and then runs the updater once.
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
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge;


import app.dash.GaugeColorUpdater;

/**
 * Layout 6 ("gtr2"): ten horizontal gauges, static and refreshed by GaugeColorUpdater and the
 * start-up sweep. A long press on a gauge opens its alarm dialog. bindGauges must run before
 * anything reads the static fields.
 */
public class GaugeScreen3 {
    /**
     * These fields are set on each bindGauges call and are null before the first one. Because they
     * are static, they hold only the views of the most recent binding, whichever instance made it.
     */
    public static HorizontalGauge gauge01;
    public static HorizontalGauge gauge02;
    public static HorizontalGauge gauge03;
    public static HorizontalGauge gauge04;
    public static HorizontalGauge gauge05;
    public static HorizontalGauge gauge06;
    public static HorizontalGauge gauge07;
    public static HorizontalGauge gauge08;
    public static HorizontalGauge gauge09;
    public static HorizontalGauge gauge10;
    // Record button, only in gtr2_record_copy
    public static ImageView cameraRecordView;

    /**
     * Tap on any view of this layout opens the drawer, as on the other layouts.
     */
    private static void openDrawer(View view) {
        // The View argument is unused. The signature exists so the method fits
        // View.OnClickListener as GaugeScreen3::openDrawer.
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Long press on a gauge or LED: the shared alarm dialog and parameter list of the new layouts,
     * which reload and redraw this layout after a change.
     */
    private boolean showGaugeDialog(Activity activity, Context context, String key, String defaultName) {
        // Each long press builds its own GaugeAlarmDialog with this instance's refresh as the
        // callback. The helper's boolean is handed back as the onLongClick result, which marks the
        // press as handled or not.
        return new GaugeAlarmDialog(activity, this::refresh).showGaugeDialog(context, key, defaultName);
    }

    /**
     * Passes the adapter, the preference key and the current-value TextView through unchanged,
     * with the same refresh callback as the gauge dialog.
     */
    private boolean showParameterPicker(Activity activity, ArrayAdapter<String> adapter, String key, TextView currentView) {
        return new GaugeAlarmDialog(activity, this::refresh).showParameterPicker(adapter, key, currentView);
    }

    /**
     * Reloads the stored settings into TunerConstants and redraws the layout once.
     */
    private void refresh() {
        // The load has to precede the update, since GaugeColorUpdater reads the colorKey, limit
        // and colour fields that loadSettings writes.
        loadSettings(TunerView2.preferences);
        new GaugeColorUpdater().update();
    }

    /**
     * Looks up the ten gauges in the activity and wires tap and long press. Must run after
     * setContentView(gtr2 or gtr2_record_copy).
     */
    public void bindGauges(Context context, Activity activity) {
        // On gtr2, which has no camera_record view, findViewById returns null and this field is
        // set to null.
        cameraRecordView = activity.findViewById(R.id.camera_record);
        // Flipped only when mirroring is on and the camera is not active, as on the other layouts.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            // Flips main_display vertically about its centre pivot. Both flags are read only at
            // bind time.
            activity.findViewById(R.id.main_display).setScaleY(-1f);
        }

        // Each id must exist in both gtr2 variants. A missing one leaves a null field that the
        // colour loop dereferences, and the cast to HorizontalGauge fails with ClassCastException
        // if the view is of another class.
        gauge01 = activity.findViewById(R.id.Gauge01Bar);
        gauge02 = activity.findViewById(R.id.Gauge02Bar);
        gauge03 = activity.findViewById(R.id.Gauge03Bar);
        gauge04 = activity.findViewById(R.id.Gauge04Bar);
        gauge05 = activity.findViewById(R.id.Gauge05Bar);
        gauge06 = activity.findViewById(R.id.Gauge06Bar);
        gauge07 = activity.findViewById(R.id.Gauge07Bar);
        gauge08 = activity.findViewById(R.id.Gauge08Bar);
        gauge09 = activity.findViewById(R.id.Gauge09Bar);
        gauge10 = activity.findViewById(R.id.Gauge10Bar);

        // The layout's colours from the settings; the alarm colours of each gauge are drawn over them.
        for (HorizontalGauge gauge : new HorizontalGauge[]{gauge01, gauge02, gauge03, gauge04, gauge05, gauge06, gauge07, gauge08, gauge09, gauge10}) {
            // The layout06 colour strings go through Color.parseColor, which throws
            // IllegalArgumentException on an unreadable value and so aborts binding before the
            // listeners below are set.
            gauge.setProgressColor(Color.parseColor(TunerConstants.layout06GaugeColor));
            gauge.setScaleColor(Color.parseColor(TunerConstants.layout06ScaleColor));
            gauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout06BackgroundColor));
            gauge.setTextColor(Color.parseColor(TunerConstants.layout06TextColor));
            // Requests a redraw so the new layout colours appear at once rather than on the next
            // value change.
            gauge.invalidate();
        }

        // A tap opens the drawer; a long press opens that gauge's alarm dialog.
        gauge01.setOnClickListener(GaugeScreen3::openDrawer);
        // The key names the preference loadSettings reads for this gauge, and the default name is
        // its fallback there. A first long press on gauge 3 passes Layout06_Gauge03 with Engine
        // Coolant Temperature, the value colorKey3 gets when nothing is stored.
        gauge01.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout06_Gauge01", "RPM"));
        gauge02.setOnClickListener(GaugeScreen3::openDrawer);
        gauge02.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout06_Gauge02", "SPEED"));
        gauge03.setOnClickListener(GaugeScreen3::openDrawer);
        gauge03.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout06_Gauge03", "Engine Coolant Temperature"));
        gauge04.setOnClickListener(GaugeScreen3::openDrawer);
        gauge04.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout06_Gauge04", "Intake Air Temperature"));
        gauge05.setOnClickListener(GaugeScreen3::openDrawer);
        gauge05.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout06_Gauge05", "MAP"));
        gauge06.setOnClickListener(GaugeScreen3::openDrawer);
        gauge06.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout06_Gauge06", "Battery"));
        gauge07.setOnClickListener(GaugeScreen3::openDrawer);
        gauge07.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout06_Gauge07", "Throttle Position"));
        gauge08.setOnClickListener(GaugeScreen3::openDrawer);
        gauge08.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout06_Gauge08", "Ignition"));
        gauge09.setOnClickListener(GaugeScreen3::openDrawer);
        gauge09.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout06_Gauge09", "Oil Temperature"));
        gauge10.setOnClickListener(GaugeScreen3::openDrawer);
        gauge10.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout06_Gauge10", "Oil Pressure"));
    }

    /**
     * Loads each gauge's parameter, limits and colours into the TunerConstants fields
     * GaugeColorUpdater reads. Until a limit is saved the range is -10000 to 10000.
     */
    public void loadSettings(SharedPreferences prefs) {
        // For gauge N, the bare key supplies colorKeyN, and the suffixes _Limit, _Color, _LowLimit
        // and _LowColor supply colorMaxValueN, colorHighColorN, colorMinValueN and colorLowColorN.
        // A gauge that was never configured gets the range -10000 to 10000 with #FF0000 for both
        // colours. getFloat throws ClassCastException when a stored value is not a float, leaving
        // the gauges before it loaded and the rest unchanged.
        TunerConstants.colorKey1 = prefs.getString("Layout06_Gauge01", "RPM");
        TunerConstants.colorMaxValue1 = prefs.getFloat("Layout06_Gauge01_Limit", 10000f);
        TunerConstants.colorHighColor1 = prefs.getString("Layout06_Gauge01_Color", "#FF0000");
        TunerConstants.colorMinValue1 = prefs.getFloat("Layout06_Gauge01_LowLimit", -10000f);
        TunerConstants.colorLowColor1 = prefs.getString("Layout06_Gauge01_LowColor", "#FF0000");
        TunerConstants.colorKey2 = prefs.getString("Layout06_Gauge02", "SPEED");
        TunerConstants.colorMaxValue2 = prefs.getFloat("Layout06_Gauge02_Limit", 10000f);
        TunerConstants.colorHighColor2 = prefs.getString("Layout06_Gauge02_Color", "#FF0000");
        TunerConstants.colorMinValue2 = prefs.getFloat("Layout06_Gauge02_LowLimit", -10000f);
        TunerConstants.colorLowColor2 = prefs.getString("Layout06_Gauge02_LowColor", "#FF0000");
        TunerConstants.colorKey3 = prefs.getString("Layout06_Gauge03", "Engine Coolant Temperature");
        TunerConstants.colorMaxValue3 = prefs.getFloat("Layout06_Gauge03_Limit", 10000f);
        TunerConstants.colorHighColor3 = prefs.getString("Layout06_Gauge03_Color", "#FF0000");
        TunerConstants.colorMinValue3 = prefs.getFloat("Layout06_Gauge03_LowLimit", -10000f);
        TunerConstants.colorLowColor3 = prefs.getString("Layout06_Gauge03_LowColor", "#FF0000");
        TunerConstants.colorKey4 = prefs.getString("Layout06_Gauge04", "Intake Air Temperature");
        TunerConstants.colorMaxValue4 = prefs.getFloat("Layout06_Gauge04_Limit", 10000f);
        TunerConstants.colorHighColor4 = prefs.getString("Layout06_Gauge04_Color", "#FF0000");
        TunerConstants.colorMinValue4 = prefs.getFloat("Layout06_Gauge04_LowLimit", -10000f);
        TunerConstants.colorLowColor4 = prefs.getString("Layout06_Gauge04_LowColor", "#FF0000");
        TunerConstants.colorKey5 = prefs.getString("Layout06_Gauge05", "MAP");
        TunerConstants.colorMaxValue5 = prefs.getFloat("Layout06_Gauge05_Limit", 10000f);
        TunerConstants.colorHighColor5 = prefs.getString("Layout06_Gauge05_Color", "#FF0000");
        TunerConstants.colorMinValue5 = prefs.getFloat("Layout06_Gauge05_LowLimit", -10000f);
        TunerConstants.colorLowColor5 = prefs.getString("Layout06_Gauge05_LowColor", "#FF0000");
        TunerConstants.colorKey6 = prefs.getString("Layout06_Gauge06", "Battery");
        TunerConstants.colorMaxValue6 = prefs.getFloat("Layout06_Gauge06_Limit", 10000f);
        TunerConstants.colorHighColor6 = prefs.getString("Layout06_Gauge06_Color", "#FF0000");
        TunerConstants.colorMinValue6 = prefs.getFloat("Layout06_Gauge06_LowLimit", -10000f);
        TunerConstants.colorLowColor6 = prefs.getString("Layout06_Gauge06_LowColor", "#FF0000");
        TunerConstants.colorKey7 = prefs.getString("Layout06_Gauge07", "Throttle Position");
        TunerConstants.colorMaxValue7 = prefs.getFloat("Layout06_Gauge07_Limit", 10000f);
        TunerConstants.colorHighColor7 = prefs.getString("Layout06_Gauge07_Color", "#FF0000");
        TunerConstants.colorMinValue7 = prefs.getFloat("Layout06_Gauge07_LowLimit", -10000f);
        TunerConstants.colorLowColor7 = prefs.getString("Layout06_Gauge07_LowColor", "#FF0000");
        TunerConstants.colorKey8 = prefs.getString("Layout06_Gauge08", "Ignition");
        TunerConstants.colorMaxValue8 = prefs.getFloat("Layout06_Gauge08_Limit", 10000f);
        TunerConstants.colorHighColor8 = prefs.getString("Layout06_Gauge08_Color", "#FF0000");
        TunerConstants.colorMinValue8 = prefs.getFloat("Layout06_Gauge08_LowLimit", -10000f);
        TunerConstants.colorLowColor8 = prefs.getString("Layout06_Gauge08_LowColor", "#FF0000");
        // Field numbers drop the key's zero padding, so Layout06_Gauge09 maps to colorKey9 and
        // Layout06_Gauge10 to colorKey10.
        TunerConstants.colorKey9 = prefs.getString("Layout06_Gauge09", "Oil Temperature");
        TunerConstants.colorMaxValue9 = prefs.getFloat("Layout06_Gauge09_Limit", 10000f);
        TunerConstants.colorHighColor9 = prefs.getString("Layout06_Gauge09_Color", "#FF0000");
        TunerConstants.colorMinValue9 = prefs.getFloat("Layout06_Gauge09_LowLimit", -10000f);
        TunerConstants.colorLowColor9 = prefs.getString("Layout06_Gauge09_LowColor", "#FF0000");
        // Gauge 10 is the last of the ten. Any added gauge needs its own field, lookup, listener
        // and five reads here.
        TunerConstants.colorKey10 = prefs.getString("Layout06_Gauge10", "Oil Pressure");
        TunerConstants.colorMaxValue10 = prefs.getFloat("Layout06_Gauge10_Limit", 10000f);
        TunerConstants.colorHighColor10 = prefs.getString("Layout06_Gauge10_Color", "#FF0000");
        TunerConstants.colorMinValue10 = prefs.getFloat("Layout06_Gauge10_LowLimit", -10000f);
        TunerConstants.colorLowColor10 = prefs.getString("Layout06_Gauge10_LowColor", "#FF0000");
    }
}
