/*
 * Ties the kv2 screen to its stored settings. bindViews caches the RPM bar, ten value texts, four
 * LEDs and their container views in static fields and wires tap and long press. A long press on a
 * text hands its key to a fresh GaugeAlarmDialog, while one on an LED opens only the parameter
 * list. Either writes to TunerView2.preferences and then runs refresh, which copies the stored
 * values into the TunerConstants gauge and LED fields through loadSettings before GaugeUpdater2
 * redraws. Text keys start at Layout08_Gauge02 while TunerConstants slots start at 1, so slot n
 * reads key number n + 1.
 */
package app.gauges;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.New_Gauge;
import com.pellefen.tunerview.layouts.gauges.TunerViewTextView;


import app.dash.GaugeUpdater2;

/**
 * Layout 8 ("kv2"): an RPM bar gauge, ten value texts and four LEDs, all static and refreshed by
 * GaugeUpdater2 and the start-up sweep. A long press on a text opens its alarm dialog, on an LED
 * the LED parameter list. bindViews must run before anything reads the static fields.
 */
public class GaugeLayoutSettings {
    // RPM bar gauge, swept at start
    public static New_Gauge gaugeBar;
    /**
     * Text n, numbered 02 to 11, is configured under Layout08_Gauge n and read into TunerConstants
     * slot n - 1; number 01 is the bar's id, Gauge01Bar.
     */
    public static TunerViewTextView gauge02Text;
    public static TunerViewTextView gauge03Text;
    public static TunerViewTextView gauge04Text;
    public static TunerViewTextView gauge05Text;
    public static TunerViewTextView gauge06Text;
    public static TunerViewTextView gauge07Text;
    public static TunerViewTextView gauge08Text;
    public static TunerViewTextView gauge09Text;
    public static TunerViewTextView gauge10Text;
    public static TunerViewTextView gauge11Text;
    /**
     * LED n is configured under Layout08_Led0n and read into iconLedParameter n; an LED stores
     * only a parameter name, with no limits or colours.
     */
    public static ImageView led01Image;
    public static ImageView led02Image;
    public static ImageView led03Image;
    public static ImageView led04Image;
    public static TextView led01Label;
    public static TextView led02Label;
    public static TextView led03Label;
    public static TextView led04Label;
    // Row behind the LEDs; tinted when the camera is off
    public static LinearLayout ledBackground;
    // Whole layout; tinted when the camera is off
    public static DrawerLayout drawerLayout;
    // Record button, only in kv2_record
    public static ImageView recordButton;

    /**
     * Tap on any view of this layout opens the drawer, as on the other layouts.
     */
    private static void openDrawer(View view) {
        // Ignores its argument so it can serve as the click listener of every view below. It opens
        // TunerView2.drawerLayout, not the drawerLayout field of this class.
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Long press on a gauge or LED: the shared alarm dialog and parameter list of the new layouts,
     * which reload and redraw this layout after a change.
     */
    private boolean showGaugeDialog(Activity activity, Context context, String key, String defaultName) {
        // One GaugeAlarmDialog per long press, bound to this instance's refresh; its always-true
        // result is passed back so the long press is consumed.
        return new GaugeAlarmDialog(activity, this::refresh).showGaugeDialog(context, key, defaultName);
    }

    private boolean showParameterPicker(Activity activity, ArrayAdapter<String> adapter, String key, TextView currentView) {
        // Used for the LEDs with currentView null, since no alarm dialog is open then. The picked
        // name is stored under key at once and refresh runs.
        return new GaugeAlarmDialog(activity, this::refresh).showParameterPicker(adapter, key, currentView);
    }

    /**
     * Reloads the stored settings into TunerConstants and redraws the layout once.
     */
    private void refresh() {
        // loadSettings runs first because GaugeUpdater2 draws from the TunerConstants fields it
        // fills; in the other order the redraw would show the settings from before the change.
        loadSettings(TunerView2.preferences);
        new GaugeUpdater2().updateGauge();
    }

    /**
     * Looks up the layout's views in the activity and wires tap and long press. Must run after
     * setContentView(kv2 or kv2_record).
     */
    public void bindViews(Context context, Activity activity) {
        // findViewById returns null when the inflated layout has no camera_record view, so any
        // reader of recordButton must allow null.
        recordButton = activity.findViewById(R.id.camera_record);
        // Flipped only when mirroring is on and the camera is not active, as on the other layouts.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            // A scaleY of -1 mirrors main_display top to bottom around its pivot; with the camera
            // active it stays upright.
            activity.findViewById(R.id.main_display).setScaleY(-1f);
        }

        // Stored in this class's own static field; openDrawer does not use it and goes through
        // TunerView2.drawerLayout instead.
        drawerLayout = activity.findViewById(R.id.drawer_layout);
        ledBackground = activity.findViewById(R.id.ledbg);
        gaugeBar = activity.findViewById(R.id.Gauge01Bar);
        // Each text, LED image and bar id must exist in the inflated layout, since the wiring
        // below calls a listener setter on each of them; the LED labels are only cached.
        gauge02Text = activity.findViewById(R.id.Gauge02Text);
        gauge03Text = activity.findViewById(R.id.Gauge03Text);
        gauge04Text = activity.findViewById(R.id.Gauge04Text);
        gauge05Text = activity.findViewById(R.id.Gauge05Text);
        gauge06Text = activity.findViewById(R.id.Gauge06Text);
        gauge07Text = activity.findViewById(R.id.Gauge07Text);
        gauge08Text = activity.findViewById(R.id.Gauge08Text);
        gauge09Text = activity.findViewById(R.id.Gauge09Text);
        gauge10Text = activity.findViewById(R.id.Gauge10Text);
        gauge11Text = activity.findViewById(R.id.Gauge11Text);
        led01Image = activity.findViewById(R.id.led01);
        led02Image = activity.findViewById(R.id.led02);
        led03Image = activity.findViewById(R.id.led03);
        led04Image = activity.findViewById(R.id.led04);
        led01Label = activity.findViewById(R.id.led01text);
        led02Label = activity.findViewById(R.id.led02text);
        led03Label = activity.findViewById(R.id.led03text);
        led04Label = activity.findViewById(R.id.led04text);

        // A tap opens the drawer; a long press opens that gauge's alarm dialog.
        gauge02Text.setOnClickListener(GaugeLayoutSettings::openDrawer);
        // The first text opens the dialog for Layout08_Gauge02. A save there writes that key's
        // _LowLimit, _Limit, _LowColor and _Color entries, which loadSettings reads into
        // gaugeLow1, gaugeHigh1, gaugeLowColor1 and gaugeHighColor1. RPM equals the loadSettings
        // default for this key, so both agree before anything is saved.
        gauge02Text.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout08_Gauge02", "RPM"));
        gauge03Text.setOnClickListener(GaugeLayoutSettings::openDrawer);
        gauge03Text.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout08_Gauge03", "SPEED"));
        gauge04Text.setOnClickListener(GaugeLayoutSettings::openDrawer);
        gauge04Text.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout08_Gauge04", "Engine Coolant Temperature"));
        gauge05Text.setOnClickListener(GaugeLayoutSettings::openDrawer);
        gauge05Text.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout08_Gauge05", "Intake Air Temperature"));
        gauge06Text.setOnClickListener(GaugeLayoutSettings::openDrawer);
        gauge06Text.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout08_Gauge06", "MAP"));
        gauge07Text.setOnClickListener(GaugeLayoutSettings::openDrawer);
        gauge07Text.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout08_Gauge07", "Battery"));
        gauge08Text.setOnClickListener(GaugeLayoutSettings::openDrawer);
        gauge08Text.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout08_Gauge08", "Throttle Position"));
        gauge09Text.setOnClickListener(GaugeLayoutSettings::openDrawer);
        gauge09Text.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout08_Gauge09", "Ignition"));
        gauge10Text.setOnClickListener(GaugeLayoutSettings::openDrawer);
        gauge10Text.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout08_Gauge10", "Oil Temperature"));
        gauge11Text.setOnClickListener(GaugeLayoutSettings::openDrawer);
        // Layout08_Gauge11 is read into slot 10, gaugeKey10 through gaugeLowColor10; its default
        // Oil Pressure also matches loadSettings.
        gauge11Text.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout08_Gauge11", "Oil Pressure"));
        // A long press on an LED opens the LED parameter list.
        led01Image.setOnClickListener(GaugeLayoutSettings::openDrawer);
        // LEDs open the picker directly instead of the alarm dialog, over ledParamAdapter rather
        // than the shared parameter list; null is passed because there is no name field to update.
        led01Image.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout08_Led01", null));
        led02Image.setOnClickListener(GaugeLayoutSettings::openDrawer);
        led02Image.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout08_Led02", null));
        led03Image.setOnClickListener(GaugeLayoutSettings::openDrawer);
        led03Image.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout08_Led03", null));
        led04Image.setOnClickListener(GaugeLayoutSettings::openDrawer);
        led04Image.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout08_Led04", null));
        // The bar gets only the tap handler: it has no long-press dialog and no key in
        // loadSettings, so nothing about it is stored from this layout.
        gaugeBar.setOnClickListener(GaugeLayoutSettings::openDrawer);
    }

    /**
     * Loads each text's parameter, limits and colours and each LED's parameter into the
     * TunerConstants fields GaugeUpdater2 reads. Until a limit is saved the range is -10000 to
     * 10000.
     */
    public void loadSettings(SharedPreferences prefs) {
        // Defaults match what GaugeAlarmDialog fills into its fields (-10000, 10000, #FF0000), so
        // an unsaved text and its dialog agree. Example: a save of an empty low field, turned into
        // 0, and high 120 under Layout08_Gauge03 gives gaugeLow2 0.0 and gaugeHigh2 120.0 on the
        // next refresh.
        TunerConstants.gaugeKey1 = prefs.getString("Layout08_Gauge02", "RPM");
        TunerConstants.gaugeHigh1 = prefs.getFloat("Layout08_Gauge02_Limit", 10000f);
        TunerConstants.gaugeHighColor1 = prefs.getString("Layout08_Gauge02_Color", "#FF0000");
        TunerConstants.gaugeLow1 = prefs.getFloat("Layout08_Gauge02_LowLimit", -10000f);
        TunerConstants.gaugeLowColor1 = prefs.getString("Layout08_Gauge02_LowColor", "#FF0000");
        TunerConstants.gaugeKey2 = prefs.getString("Layout08_Gauge03", "SPEED");
        TunerConstants.gaugeHigh2 = prefs.getFloat("Layout08_Gauge03_Limit", 10000f);
        TunerConstants.gaugeHighColor2 = prefs.getString("Layout08_Gauge03_Color", "#FF0000");
        TunerConstants.gaugeLow2 = prefs.getFloat("Layout08_Gauge03_LowLimit", -10000f);
        TunerConstants.gaugeLowColor2 = prefs.getString("Layout08_Gauge03_LowColor", "#FF0000");
        TunerConstants.gaugeKey3 = prefs.getString("Layout08_Gauge04", "Engine Coolant Temperature");
        TunerConstants.gaugeHigh3 = prefs.getFloat("Layout08_Gauge04_Limit", 10000f);
        TunerConstants.gaugeHighColor3 = prefs.getString("Layout08_Gauge04_Color", "#FF0000");
        TunerConstants.gaugeLow3 = prefs.getFloat("Layout08_Gauge04_LowLimit", -10000f);
        TunerConstants.gaugeLowColor3 = prefs.getString("Layout08_Gauge04_LowColor", "#FF0000");
        TunerConstants.gaugeKey4 = prefs.getString("Layout08_Gauge05", "Intake Air Temperature");
        TunerConstants.gaugeHigh4 = prefs.getFloat("Layout08_Gauge05_Limit", 10000f);
        TunerConstants.gaugeHighColor4 = prefs.getString("Layout08_Gauge05_Color", "#FF0000");
        TunerConstants.gaugeLow4 = prefs.getFloat("Layout08_Gauge05_LowLimit", -10000f);
        TunerConstants.gaugeLowColor4 = prefs.getString("Layout08_Gauge05_LowColor", "#FF0000");
        TunerConstants.gaugeKey5 = prefs.getString("Layout08_Gauge06", "MAP");
        TunerConstants.gaugeHigh5 = prefs.getFloat("Layout08_Gauge06_Limit", 10000f);
        TunerConstants.gaugeHighColor5 = prefs.getString("Layout08_Gauge06_Color", "#FF0000");
        TunerConstants.gaugeLow5 = prefs.getFloat("Layout08_Gauge06_LowLimit", -10000f);
        TunerConstants.gaugeLowColor5 = prefs.getString("Layout08_Gauge06_LowColor", "#FF0000");
        TunerConstants.gaugeKey6 = prefs.getString("Layout08_Gauge07", "Battery");
        TunerConstants.gaugeHigh6 = prefs.getFloat("Layout08_Gauge07_Limit", 10000f);
        TunerConstants.gaugeHighColor6 = prefs.getString("Layout08_Gauge07_Color", "#FF0000");
        TunerConstants.gaugeLow6 = prefs.getFloat("Layout08_Gauge07_LowLimit", -10000f);
        TunerConstants.gaugeLowColor6 = prefs.getString("Layout08_Gauge07_LowColor", "#FF0000");
        TunerConstants.gaugeKey7 = prefs.getString("Layout08_Gauge08", "Throttle Position");
        TunerConstants.gaugeHigh7 = prefs.getFloat("Layout08_Gauge08_Limit", 10000f);
        TunerConstants.gaugeHighColor7 = prefs.getString("Layout08_Gauge08_Color", "#FF0000");
        TunerConstants.gaugeLow7 = prefs.getFloat("Layout08_Gauge08_LowLimit", -10000f);
        TunerConstants.gaugeLowColor7 = prefs.getString("Layout08_Gauge08_LowColor", "#FF0000");
        TunerConstants.gaugeKey8 = prefs.getString("Layout08_Gauge09", "Ignition");
        TunerConstants.gaugeHigh8 = prefs.getFloat("Layout08_Gauge09_Limit", 10000f);
        TunerConstants.gaugeHighColor8 = prefs.getString("Layout08_Gauge09_Color", "#FF0000");
        TunerConstants.gaugeLow8 = prefs.getFloat("Layout08_Gauge09_LowLimit", -10000f);
        TunerConstants.gaugeLowColor8 = prefs.getString("Layout08_Gauge09_LowColor", "#FF0000");
        TunerConstants.gaugeKey9 = prefs.getString("Layout08_Gauge10", "Oil Temperature");
        TunerConstants.gaugeHigh9 = prefs.getFloat("Layout08_Gauge10_Limit", 10000f);
        TunerConstants.gaugeHighColor9 = prefs.getString("Layout08_Gauge10_Color", "#FF0000");
        TunerConstants.gaugeLow9 = prefs.getFloat("Layout08_Gauge10_LowLimit", -10000f);
        TunerConstants.gaugeLowColor9 = prefs.getString("Layout08_Gauge10_LowColor", "#FF0000");
        TunerConstants.gaugeKey10 = prefs.getString("Layout08_Gauge11", "Oil Pressure");
        TunerConstants.gaugeHigh10 = prefs.getFloat("Layout08_Gauge11_Limit", 10000f);
        TunerConstants.gaugeHighColor10 = prefs.getString("Layout08_Gauge11_Color", "#FF0000");
        TunerConstants.gaugeLow10 = prefs.getFloat("Layout08_Gauge11_LowLimit", -10000f);
        TunerConstants.gaugeLowColor10 = prefs.getString("Layout08_Gauge11_LowColor", "#FF0000");
        // Unlike the texts, LED keys and slots share a number, so Layout08_Led01 goes to
        // iconLedParameter1. Each LED reads MIL until the picker stores a name.
        TunerConstants.iconLedParameter1 = prefs.getString("Layout08_Led01", "MIL");
        TunerConstants.iconLedParameter2 = prefs.getString("Layout08_Led02", "MIL");
        TunerConstants.iconLedParameter3 = prefs.getString("Layout08_Led03", "MIL");
        TunerConstants.iconLedParameter4 = prefs.getString("Layout08_Led04", "MIL");
    }
}
