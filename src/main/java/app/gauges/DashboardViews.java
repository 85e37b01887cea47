package app.gauges;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.BTTFText;

import app.dash.TextPanelScreen;

/**
 * Layout 11 ("bttf"): nine BTTF value rows with their descriptions, four LEDs and the protocol
 * line, static and refreshed by TextPanelScreen. A long press on a row opens the parameter list
 * for it, on an LED the LED parameter list. bindViews must run before anything reads the static
 * fields.
 */
public class DashboardViews {
    /**
     * Static so TextPanelScreen can reach the rows without a reference to this object. Each
     * bindViews call replaces them with the views of the layout just set, and until the first call
     * they are null.
     */
    public static BTTFText gauge01;
    public static BTTFText gauge02;
    public static BTTFText gauge03;
    public static BTTFText gauge04;
    public static BTTFText gauge05;
    public static BTTFText gauge06;
    public static BTTFText gauge07;
    public static BTTFText gauge08;
    public static BTTFText gauge09;
    public static TextView gaugeDesc01;
    public static TextView gaugeDesc02;
    public static TextView gaugeDesc03;
    public static TextView gaugeDesc04;
    public static TextView gaugeDesc05;
    public static TextView gaugeDesc06;
    public static TextView gaugeDesc07;
    public static TextView gaugeDesc08;
    public static TextView gaugeDesc09;
    /**
     * LED n pairs ledIconNN with ledTextNN, and its parameter comes from the key Layout11_LedNN.
     */
    public static ImageView ledIcon01;
    public static ImageView ledIcon02;
    public static ImageView ledIcon03;
    public static ImageView ledIcon04;
    public static TextView ledText01;
    public static TextView ledText02;
    public static TextView ledText03;
    public static TextView ledText04;
    public static TextView protocolText;
    // Record button, only in timemachine_record
    public static ImageView cameraRecordView;

    /**
     * Tap on any view of this layout opens the drawer, as on the other layouts.
     */
    private static void openDrawer(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Single-choice list over adapter (the shared parameter list, or the LED list); the tapped
     * name is stored under key at once and the layout is reloaded. Returns true, so a long press
     * is consumed.
     */
    private boolean showParameterPicker(Activity activity, ArrayAdapter<String> adapter, String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, which) -> dialog.dismiss());
        // The choice is saved and applied at once, with no OK step. Cancel leaves the stored value
        // as it was.
        builder.setAdapter(adapter, (dialog, which) -> {
            SharedPreferences.Editor editor = TunerView2.preferences.edit();
            // String.valueOf turns a null adapter entry into the text "null" instead of throwing.
            editor.putString(key, String.valueOf(adapter.getItem(which)));
            // apply updates the in-memory preferences at once and writes to disk later, so the
            // loadSettings call in refresh already reads the new value.
            editor.apply();
            refresh();
            hideSystemUi(activity);
        });
        builder.show();
        return true;
    }

    /**
     * Reloads the stored settings into TunerConstants and redraws the layout once.
     */
    private void refresh() {
        // loadSettings must come first, because TextPanelScreen draws from the TunerConstants
        // fields it fills.
        loadSettings(TunerView2.preferences);
        new TextPanelScreen().refresh();
    }

    /**
     * Looks up the rows, LEDs and protocol line in the activity and wires tap and long press.
     * Must run after setContentView(timemachine or timemachine_record).
     */
    public void bindViews(Context context, Activity activity) {
        // Null when the layout just set has no camera_record view, as with plain timemachine,
        // because findViewById returns null for a missing id.
        cameraRecordView = activity.findViewById(R.id.camera_record);
        // Flipped only when mirroring is on and the camera is not active, as on the other layouts.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            // A scaleY of -1 mirrors the whole display top to bottom.
            activity.findViewById(R.id.main_display).setScaleY(-1f);
        }

        // Every id below must exist in the layout just set. A missing one leaves its field null,
        // and the listener setup further down then throws.
        gauge01 = activity.findViewById(R.id.Gauge01Text);
        gauge02 = activity.findViewById(R.id.Gauge02Text);
        gauge03 = activity.findViewById(R.id.Gauge03Text);
        gauge04 = activity.findViewById(R.id.Gauge04Text);
        gauge05 = activity.findViewById(R.id.Gauge05Text);
        gauge06 = activity.findViewById(R.id.Gauge06Text);
        gauge07 = activity.findViewById(R.id.Gauge07Text);
        gauge08 = activity.findViewById(R.id.Gauge08Text);
        gauge09 = activity.findViewById(R.id.Gauge09Text);
        gaugeDesc01 = activity.findViewById(R.id.Gauge01TextDesc);
        gaugeDesc02 = activity.findViewById(R.id.Gauge02TextDesc);
        gaugeDesc03 = activity.findViewById(R.id.Gauge03TextDesc);
        gaugeDesc04 = activity.findViewById(R.id.Gauge04TextDesc);
        gaugeDesc05 = activity.findViewById(R.id.Gauge05TextDesc);
        gaugeDesc06 = activity.findViewById(R.id.Gauge06TextDesc);
        gaugeDesc07 = activity.findViewById(R.id.Gauge07TextDesc);
        gaugeDesc08 = activity.findViewById(R.id.Gauge08TextDesc);
        gaugeDesc09 = activity.findViewById(R.id.Gauge09TextDesc);
        ledIcon01 = activity.findViewById(R.id.led01);
        ledIcon02 = activity.findViewById(R.id.led02);
        ledIcon03 = activity.findViewById(R.id.led03);
        ledIcon04 = activity.findViewById(R.id.led04);
        ledText01 = activity.findViewById(R.id.led01text);
        ledText02 = activity.findViewById(R.id.led02text);
        ledText03 = activity.findViewById(R.id.led03text);
        ledText04 = activity.findViewById(R.id.led04text);
        protocolText = activity.findViewById(R.id.protocol);

        // A tap opens the drawer; a long press opens the parameter list for that row.
        gauge01.setOnClickListener(DashboardViews::openDrawer);
        // These key strings must equal the ones read in loadSettings. Otherwise a choice is saved
        // under a key nothing reads.
        gauge01.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.parameterAdapter, "Layout11_Gauge01"));
        gauge02.setOnClickListener(DashboardViews::openDrawer);
        gauge02.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.parameterAdapter, "Layout11_Gauge02"));
        gauge03.setOnClickListener(DashboardViews::openDrawer);
        gauge03.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.parameterAdapter, "Layout11_Gauge03"));
        gauge04.setOnClickListener(DashboardViews::openDrawer);
        gauge04.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.parameterAdapter, "Layout11_Gauge04"));
        gauge05.setOnClickListener(DashboardViews::openDrawer);
        gauge05.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.parameterAdapter, "Layout11_Gauge05"));
        gauge06.setOnClickListener(DashboardViews::openDrawer);
        gauge06.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.parameterAdapter, "Layout11_Gauge06"));
        gauge07.setOnClickListener(DashboardViews::openDrawer);
        gauge07.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.parameterAdapter, "Layout11_Gauge07"));
        gauge08.setOnClickListener(DashboardViews::openDrawer);
        gauge08.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.parameterAdapter, "Layout11_Gauge08"));
        gauge09.setOnClickListener(DashboardViews::openDrawer);
        gauge09.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.parameterAdapter, "Layout11_Gauge09"));
        // A long press on an LED opens the LED parameter list.
        ledIcon01.setOnClickListener(DashboardViews::openDrawer);
        // The LEDs use the separate LED adapter, not the row list, and keys Layout11_Led01 to
        // Layout11_Led04.
        ledIcon01.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout11_Led01"));
        ledIcon02.setOnClickListener(DashboardViews::openDrawer);
        ledIcon02.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout11_Led02"));
        ledIcon03.setOnClickListener(DashboardViews::openDrawer);
        ledIcon03.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout11_Led03"));
        ledIcon04.setOnClickListener(DashboardViews::openDrawer);
        ledIcon04.setOnLongClickListener(v -> showParameterPicker(activity, TunerConstants.ledParamAdapter, "Layout11_Led04"));
    }

    /**
     * Loads each row's parameter and each LED's parameter into the TunerConstants fields
     * TextPanelScreen reads.
     */
    public void loadSettings(SharedPreferences prefs) {
        // TextPanelScreen shows textPanelRowN in row N. The default names apply only until a
        // parameter has been picked for that row once.
        TunerConstants.textPanelRow1 = prefs.getString("Layout11_Gauge01", "RPM");
        TunerConstants.textPanelRow2 = prefs.getString("Layout11_Gauge02", "SPEED");
        TunerConstants.textPanelRow3 = prefs.getString("Layout11_Gauge03", "Engine Coolant Temperature");
        TunerConstants.textPanelRow4 = prefs.getString("Layout11_Gauge04", "Intake Air Temperature");
        TunerConstants.textPanelRow5 = prefs.getString("Layout11_Gauge05", "MAP");
        TunerConstants.textPanelRow6 = prefs.getString("Layout11_Gauge06", "Battery");
        TunerConstants.textPanelRow7 = prefs.getString("Layout11_Gauge07", "Throttle Position");
        TunerConstants.textPanelRow8 = prefs.getString("Layout11_Gauge08", "Ignition");
        TunerConstants.textPanelRow9 = prefs.getString("Layout11_Gauge09", "Oil Temperature");
        // All four LEDs show MIL until one is picked for them.
        TunerConstants.textPanelLedParameter1 = prefs.getString("Layout11_Led01", "MIL");
        TunerConstants.textPanelLedParameter2 = prefs.getString("Layout11_Led02", "MIL");
        TunerConstants.textPanelLedParameter3 = prefs.getString("Layout11_Led03", "MIL");
        TunerConstants.textPanelLedParameter4 = prefs.getString("Layout11_Led04", "MIL");
    }

    /**
     * Sticky immersive full screen again after a dialog.
     */
    void hideSystemUi(Activity activity) {
        // The LAYOUT_* flags keep the content laid out under the bars, so it does not jump when
        // they appear. IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing the
        // flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
