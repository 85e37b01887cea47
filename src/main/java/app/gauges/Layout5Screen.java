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
import com.pellefen.tunerview.layouts.gauges.RPMRacing;
import com.pellefen.tunerview.layouts.gauges.VerticalGauge2;


import app.dash.RpmRacingUpdater;

/**
 * Layout 5 ("race"): the RPM racing bar with its stepped RPM image, three circle gauges, two text
 * bars, the gear text, one vertical gauge and four LEDs, static and refreshed by
 * RpmRacingUpdater and the start-up sweep. A long press on a gauge or bar opens its alarm
 * dialog, on an LED the LED parameter list. bindViews must run before anything reads the static
 * fields.
 */
public class Layout5Screen {
    // RPM bar
    public static RPMRacing gauge01Bar;
    // Stepped RPM image beside the bar
    public static ImageView rpmImage;
    /**
     * There is no gauge02 field. The numbering follows the view IDs and skips from 01 to 03.
     */
    public static CircleGauge gauge03Bar;
    public static CircleGauge gauge04Bar;
    public static CircleGauge gauge05Bar;
    // Gear
    public static TextView gauge06Text;
    public static TextView gauge06TextDesc;
    public static TextView bar01Text;
    public static TextView bar01TextDesc;
    public static TextView bar02Text;
    public static TextView bar02TextDesc;
    public static VerticalGauge2 vertProgress01;
    public static ImageView led01;
    public static ImageView led02;
    public static ImageView led03;
    public static ImageView led04;
    public static TextView led01Text;
    public static TextView led02Text;
    public static TextView led03Text;
    public static TextView led04Text;
    // Record button, only in rpmracing_record
    public static ImageView cameraRecordIcon;

    /**
     * Tap on any view of this layout opens the drawer, as on the other layouts.
     */
    private static void openDrawer(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Long press on a gauge or LED: the shared alarm dialog and parameter list of the new layouts,
     * which reload and redraw this layout after a change.
     */
    private boolean showGaugeDialog(Activity activity, Context context, String key, String defaultName) {
        return new GaugeAlarmDialog(activity, this::refresh).showGaugeDialog(context, key, defaultName);
    }

    private boolean showParameterPicker(Activity activity, ArrayAdapter<String> adapter, String key, TextView currentView) {
        return new GaugeAlarmDialog(activity, this::refresh).showParameterPicker(adapter, key, currentView);
    }

    /**
     * Reloads the stored settings into TunerConstants and redraws the layout once.
     */
    private void refresh() {
        loadSettings(TunerView2.preferences);
        // Settings are reloaded first, so RpmRacingUpdater draws with the values just saved.
        new RpmRacingUpdater().update();
    }

    /**
     * Looks up the layout's views in the activity and wires tap and long press. Must run after
     * setContentView(rpmracing or rpmracing_record).
     */
    public void bindViews(Context context, Activity activity) {
        // findViewById returns null when rpmracing has no record button, so readers must check
        // this field for null.
        cameraRecordIcon = activity.findViewById(R.id.camera_record);
        // Flipped only when mirroring is on and the camera is not active, as on the other layouts.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            // Only -1 is ever set here, and nothing in this class sets it back to 1.
            activity.findViewById(R.id.main_display).setScaleY(-1f);
        }

        // All IDs below must exist in both rpmracing and rpmracing_record. A missing one stays
        // null, and the colour and listener calls below then throw NullPointerException.
        gauge01Bar = activity.findViewById(R.id.Gauge01Bar);
        rpmImage = activity.findViewById(R.id.rpmimage);
        gauge03Bar = activity.findViewById(R.id.Gauge03Bar);
        gauge04Bar = activity.findViewById(R.id.Gauge04Bar);
        gauge05Bar = activity.findViewById(R.id.Gauge05Bar);

        gauge06Text = activity.findViewById(R.id.Gauge06Text);
        gauge06TextDesc = activity.findViewById(R.id.Gauge06TextDesc);
        bar01Text = activity.findViewById(R.id.Bar01Text);
        bar01TextDesc = activity.findViewById(R.id.Bar01TextDesc);
        bar02Text = activity.findViewById(R.id.Bar02Text);
        bar02TextDesc = activity.findViewById(R.id.Bar02TextDesc);
        vertProgress01 = activity.findViewById(R.id.VertProgress01);
        led01 = activity.findViewById(R.id.led01);
        led02 = activity.findViewById(R.id.led02);
        led03 = activity.findViewById(R.id.led03);
        led04 = activity.findViewById(R.id.led04);
        led01Text = activity.findViewById(R.id.led01text);
        led02Text = activity.findViewById(R.id.led02text);
        led03Text = activity.findViewById(R.id.led03text);
        led04Text = activity.findViewById(R.id.led04text);

        // The layout's colours from the settings; the alarm colours of each gauge are drawn over them.
        for (CircleGauge gauge : new CircleGauge[]{gauge03Bar, gauge04Bar, gauge05Bar}) {
            // Only the three circle gauges take all four layout colours. The text bars and gear
            // text get none here.
            gauge.setProgressColor(Color.parseColor(TunerConstants.layout05GaugeColor));
            gauge.setScaleColor(Color.parseColor(TunerConstants.layout05ScaleColor));
            gauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout05BackgroundColor));
            gauge.setTextColor(Color.parseColor(TunerConstants.layout05TextColor));
            gauge.invalidate();
        }
        // The vertical gauge takes only the background colour, from the same Layout05 setting as
        // the circle gauges.
        vertProgress01.setGBackgroundColor(Color.parseColor(TunerConstants.layout05BackgroundColor));

        // A tap opens the drawer; a long press opens that gauge's alarm dialog.
        gauge03Bar.setOnClickListener(Layout5Screen::openDrawer);
        // Each key and default name must match loadSettings, here Layout05_Gauge03 with "Engine
        // Coolant Temperature", and likewise below. A mismatch makes the dialog edit a setting the
        // gauge does not read.
        gauge03Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout05_Gauge03", "Engine Coolant Temperature"));
        gauge04Bar.setOnClickListener(Layout5Screen::openDrawer);
        gauge04Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout05_Gauge04", "Intake Air Temperature"));
        gauge05Bar.setOnClickListener(Layout5Screen::openDrawer);
        gauge05Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout05_Gauge05", "MAP"));
        bar01Text.setOnClickListener(Layout5Screen::openDrawer);
        // The text bars are plain TextViews but use the same gauge dialog. Their keys
        // Layout05_Bar01 and Bar02 fill the racingBar fields 1 and 2.
        bar01Text.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout05_Bar01", "Battery"));
        bar02Text.setOnClickListener(Layout5Screen::openDrawer);
        bar02Text.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout05_Bar02", "Throttle Position"));
        vertProgress01.setOnClickListener(Layout5Screen::openDrawer);
        // Its default "Throttle Position" is also Bar02's default, so both show the same parameter
        // until one is changed.
        vertProgress01.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout05_Vert01", "Throttle Position"));
        // A long press on an LED opens the LED parameter list.
        led01.setOnClickListener(Layout5Screen::openDrawer);
        // The keys Layout05_Led01 to Led04 must match loadSettings. The current-value view is
        // always null here.
        led01.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout05_Led01", null));
        led02.setOnClickListener(Layout5Screen::openDrawer);
        led02.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout05_Led02", null));
        led03.setOnClickListener(Layout5Screen::openDrawer);
        led03.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout05_Led03", null));
        led04.setOnClickListener(Layout5Screen::openDrawer);
        led04.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout05_Led04", null));
        // The RPM bar gets only a tap listener, so a long press on it opens no dialog. The rpm
        // image, gear text and description views get no listener here.
        gauge01Bar.setOnClickListener(Layout5Screen::openDrawer);
    }

    /**
     * Loads the parameter, limits and colours of the three circle gauges, the two text bars and
     * the vertical gauge, and each LED's parameter, into the TunerConstants fields
     * RpmRacingUpdater reads. Until a limit is saved the range is -10000 to 10000.
     */
    public void loadSettings(SharedPreferences prefs) {
        // The keys keep the view numbers, Layout05_Gauge03 to Gauge05, but fill racingRow fields 1
        // to 3. Gauge03 goes to the fields ending in 1 and Gauge05 to those ending in 3.
        TunerConstants.racingRowParameter1 = prefs.getString("Layout05_Gauge03", "Engine Coolant Temperature");
        TunerConstants.racingRowMax1 = prefs.getFloat("Layout05_Gauge03_Limit", 10000f);
        TunerConstants.racingRowHighColor1 = prefs.getString("Layout05_Gauge03_Color", "#FF0000");
        TunerConstants.racingRowMin1 = prefs.getFloat("Layout05_Gauge03_LowLimit", -10000f);
        TunerConstants.racingRowLowColor1 = prefs.getString("Layout05_Gauge03_LowColor", "#FF0000");
        TunerConstants.racingRowParameter2 = prefs.getString("Layout05_Gauge04", "Intake Air Temperature");
        TunerConstants.racingRowMax2 = prefs.getFloat("Layout05_Gauge04_Limit", 10000f);
        TunerConstants.racingRowHighColor2 = prefs.getString("Layout05_Gauge04_Color", "#FF0000");
        TunerConstants.racingRowMin2 = prefs.getFloat("Layout05_Gauge04_LowLimit", -10000f);
        TunerConstants.racingRowLowColor2 = prefs.getString("Layout05_Gauge04_LowColor", "#FF0000");
        TunerConstants.racingRowParameter3 = prefs.getString("Layout05_Gauge05", "MAP");
        TunerConstants.racingRowMax3 = prefs.getFloat("Layout05_Gauge05_Limit", 10000f);
        TunerConstants.racingRowHighColor3 = prefs.getString("Layout05_Gauge05_Color", "#FF0000");
        TunerConstants.racingRowMin3 = prefs.getFloat("Layout05_Gauge05_LowLimit", -10000f);
        TunerConstants.racingRowLowColor3 = prefs.getString("Layout05_Gauge05_LowColor", "#FF0000");
        TunerConstants.racingBarParameter1 = prefs.getString("Layout05_Bar01", "Battery");
        TunerConstants.racingBarMax1 = prefs.getFloat("Layout05_Bar01_Limit", 10000f);
        TunerConstants.racingBarHighColor1 = prefs.getString("Layout05_Bar01_Color", "#FF0000");
        TunerConstants.racingBarMin1 = prefs.getFloat("Layout05_Bar01_LowLimit", -10000f);
        TunerConstants.racingBarLowColor1 = prefs.getString("Layout05_Bar01_LowColor", "#FF0000");
        TunerConstants.racingBarParameter2 = prefs.getString("Layout05_Bar02", "Throttle Position");
        TunerConstants.racingBarMax2 = prefs.getFloat("Layout05_Bar02_Limit", 10000f);
        TunerConstants.racingBarHighColor2 = prefs.getString("Layout05_Bar02_Color", "#FF0000");
        TunerConstants.racingBarMin2 = prefs.getFloat("Layout05_Bar02_LowLimit", -10000f);
        TunerConstants.racingBarLowColor2 = prefs.getString("Layout05_Bar02_LowColor", "#FF0000");
        // The vertical gauge has a single set of unnumbered racingVert fields.
        TunerConstants.racingVertParameter = prefs.getString("Layout05_Vert01", "Throttle Position");
        TunerConstants.racingVertMax = prefs.getFloat("Layout05_Vert01_Limit", 10000f);
        TunerConstants.racingVertHighColor = prefs.getString("Layout05_Vert01_Color", "#FF0000");
        TunerConstants.racingVertMin = prefs.getFloat("Layout05_Vert01_LowLimit", -10000f);
        TunerConstants.racingVertLowColor = prefs.getString("Layout05_Vert01_LowColor", "#FF0000");
        // Each LED field holds one parameter name, and all four fall back to "MIL".
        TunerConstants.racingLedKey1 = prefs.getString("Layout05_Led01", "MIL");
        TunerConstants.racingLedKey2 = prefs.getString("Layout05_Led02", "MIL");
        TunerConstants.racingLedKey3 = prefs.getString("Layout05_Led03", "MIL");
        TunerConstants.racingLedKey4 = prefs.getString("Layout05_Led04", "MIL");
    }
}
