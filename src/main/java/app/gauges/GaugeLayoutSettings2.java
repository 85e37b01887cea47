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
import com.pellefen.tunerview.layouts.gauges.SquareDigital;


import app.dash.TunerSettingsPanel;

/**
 * Layout 15 ("digital"): six square digital gauges, static and refreshed by TunerSettingsPanel. A
 * long press on a gauge opens its alarm dialog. bindGaugeViews must run before anything reads the
 * static fields.
 */
public class GaugeLayoutSettings2 {
    /**
     * Null until bindGaugeViews runs, so reading any of these earlier throws a
     * NullPointerException. Each call replaces all six with the views of the layout that was just
     * set.
     */
    public static SquareDigital gauge01Bar;
    public static SquareDigital gauge02Bar;
    public static SquareDigital gauge03Bar;
    public static SquareDigital gauge04Bar;
    public static SquareDigital gauge05Bar;
    public static SquareDigital gauge06Bar;
    // Record button, only in digital_record
    public static ImageView cameraRecordIcon;

    /**
     * Tap on any view of this layout opens the drawer, as on the other layouts.
     */
    private static void openDrawer(View view) {
        // The view argument is ignored. The signature only has to fit View.OnClickListener so it
        // can be passed as a method reference.
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Long press on a gauge or LED: the shared alarm dialog and parameter list of the new layouts,
     * which reload and redraw this layout after a change.
     */
    private boolean showGaugeDialog(Activity activity, Context context, String key, String defaultName) {
        // A new dialog is built for each long press. Its result becomes onLongClick's return
        // value, and true marks the press as consumed so the tap listener does not also open the
        // drawer.
        return new GaugeAlarmDialog(activity, this::refresh).showGaugeDialog(context, key, defaultName);
    }

    private boolean showParameterPicker(Activity activity, ArrayAdapter<String> adapter, String key, TextView currentView) {
        return new GaugeAlarmDialog(activity, this::refresh).showParameterPicker(adapter, key, currentView);
    }

    /**
     * Reloads the stored settings into TunerConstants and redraws the layout once.
     */
    private void refresh() {
        // This must run first. The panel redraws from the TunerConstants fields, so swapping the
        // two lines would draw the old settings.
        loadGaugeSettings(TunerView2.preferences);
        new TunerSettingsPanel().refresh();
    }

    /**
     * Looks up the six gauges in the activity and wires tap and long press. Must run after
     * setContentView(digital or digital_record).
     */
    public void bindGaugeViews(Context context, Activity activity) {
        // This is null on the plain digital layout, because findViewById finds no camera_record
        // there. Anyone reading it must check for null.
        cameraRecordIcon = activity.findViewById(R.id.camera_record);
        // Flipped only when mirroring is on and the camera is not active, as on the other layouts.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            // The flip applies to the whole display, so all six gauges are mirrored together. A
            // freshly inflated view starts at scale 1, so the unmirrored case needs no else
            // branch.
            activity.findViewById(R.id.main_display).setScaleY(-1f);
        }

        // All six IDs must exist in the current layout. A missing one leaves its field null, and
        // the colour loop below then throws.
        gauge01Bar = activity.findViewById(R.id.Gauge01Bar);
        gauge02Bar = activity.findViewById(R.id.Gauge02Bar);
        gauge03Bar = activity.findViewById(R.id.Gauge03Bar);
        gauge04Bar = activity.findViewById(R.id.Gauge04Bar);
        gauge05Bar = activity.findViewById(R.id.Gauge05Bar);
        gauge06Bar = activity.findViewById(R.id.Gauge06Bar);

        // The layout's colours from the settings; the alarm colours of each gauge are drawn over them.
        for (SquareDigital gauge : new SquareDigital[]{gauge01Bar, gauge02Bar, gauge03Bar, gauge04Bar, gauge05Bar, gauge06Bar}) {
            // parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
            // anything else. For example, "#FF0000" becomes 0xFFFF0000 with full alpha added. A
            // bad value stops the method here, so no listener below gets wired.
            gauge.setLinesColor(Color.parseColor(TunerConstants.layout15ScaleColor));
            gauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout15BackgroundColor));
            gauge.setTextColor(Color.parseColor(TunerConstants.layout15TextColor));
            gauge.invalidate();
        }

        // A tap opens the drawer; a long press opens that gauge's alarm dialog.
        gauge01Bar.setOnClickListener(GaugeLayoutSettings2::openDrawer);
        // The key and default name must match the ones loadGaugeSettings uses for this gauge.
        // Otherwise the dialog edits or shows a setting the gauge does not read.
        gauge01Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout15_Gauge01", "RPM"));
        gauge02Bar.setOnClickListener(GaugeLayoutSettings2::openDrawer);
        gauge02Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout15_Gauge02", "SPEED"));
        gauge03Bar.setOnClickListener(GaugeLayoutSettings2::openDrawer);
        gauge03Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout15_Gauge03", "Engine Coolant Temperature"));
        gauge04Bar.setOnClickListener(GaugeLayoutSettings2::openDrawer);
        gauge04Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout15_Gauge04", "Intake Air Temperature"));
        gauge05Bar.setOnClickListener(GaugeLayoutSettings2::openDrawer);
        gauge05Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout15_Gauge05", "MAP"));
        gauge06Bar.setOnClickListener(GaugeLayoutSettings2::openDrawer);
        gauge06Bar.setOnLongClickListener(v -> showGaugeDialog(activity, context, "Layout15_Gauge06", "Battery"));
    }

    /**
     * Loads each gauge's parameter, limits and colours into the TunerConstants fields
     * TunerSettingsPanel reads. Until a limit is saved the range is -10000 to 10000.
     */
    public void loadGaugeSettings(SharedPreferences prefs) {
        // The Layout15_Gauge0N keys feed the gaugeN fields. "_Limit" holds the maximum and
        // "_Color" holds the high colour. High and low colours both default to #FF0000. getFloat
        // throws ClassCastException if a key was stored as another type.
        TunerConstants.gauge1Parameter = prefs.getString("Layout15_Gauge01", "RPM");
        TunerConstants.gauge1MaxValue = prefs.getFloat("Layout15_Gauge01_Limit", 10000f);
        TunerConstants.gauge1HighColor = prefs.getString("Layout15_Gauge01_Color", "#FF0000");
        TunerConstants.gauge1MinValue = prefs.getFloat("Layout15_Gauge01_LowLimit", -10000f);
        TunerConstants.gauge1LowColor = prefs.getString("Layout15_Gauge01_LowColor", "#FF0000");
        TunerConstants.gauge2Parameter = prefs.getString("Layout15_Gauge02", "SPEED");
        TunerConstants.gauge2MaxValue = prefs.getFloat("Layout15_Gauge02_Limit", 10000f);
        TunerConstants.gauge2HighColor = prefs.getString("Layout15_Gauge02_Color", "#FF0000");
        TunerConstants.gauge2MinValue = prefs.getFloat("Layout15_Gauge02_LowLimit", -10000f);
        TunerConstants.gauge2LowColor = prefs.getString("Layout15_Gauge02_LowColor", "#FF0000");
        TunerConstants.gauge3Parameter = prefs.getString("Layout15_Gauge03", "Engine Coolant Temperature");
        TunerConstants.gauge3MaxValue = prefs.getFloat("Layout15_Gauge03_Limit", 10000f);
        TunerConstants.gauge3HighColor = prefs.getString("Layout15_Gauge03_Color", "#FF0000");
        TunerConstants.gauge3MinValue = prefs.getFloat("Layout15_Gauge03_LowLimit", -10000f);
        TunerConstants.gauge3LowColor = prefs.getString("Layout15_Gauge03_LowColor", "#FF0000");
        TunerConstants.gauge4Parameter = prefs.getString("Layout15_Gauge04", "Intake Air Temperature");
        TunerConstants.gauge4MaxValue = prefs.getFloat("Layout15_Gauge04_Limit", 10000f);
        TunerConstants.gauge4HighColor = prefs.getString("Layout15_Gauge04_Color", "#FF0000");
        TunerConstants.gauge4MinValue = prefs.getFloat("Layout15_Gauge04_LowLimit", -10000f);
        TunerConstants.gauge4LowColor = prefs.getString("Layout15_Gauge04_LowColor", "#FF0000");
        TunerConstants.gauge5Parameter = prefs.getString("Layout15_Gauge05", "MAP");
        TunerConstants.gauge5MaxValue = prefs.getFloat("Layout15_Gauge05_Limit", 10000f);
        TunerConstants.gauge5HighColor = prefs.getString("Layout15_Gauge05_Color", "#FF0000");
        TunerConstants.gauge5MinValue = prefs.getFloat("Layout15_Gauge05_LowLimit", -10000f);
        TunerConstants.gauge5LowColor = prefs.getString("Layout15_Gauge05_LowColor", "#FF0000");
        TunerConstants.gauge6Parameter = prefs.getString("Layout15_Gauge06", "Battery");
        TunerConstants.gauge6MaxValue = prefs.getFloat("Layout15_Gauge06_Limit", 10000f);
        TunerConstants.gauge6HighColor = prefs.getString("Layout15_Gauge06_Color", "#FF0000");
        TunerConstants.gauge6MinValue = prefs.getFloat("Layout15_Gauge06_LowLimit", -10000f);
        TunerConstants.gauge6LowColor = prefs.getString("Layout15_Gauge06_LowColor", "#FF0000");
    }
}
