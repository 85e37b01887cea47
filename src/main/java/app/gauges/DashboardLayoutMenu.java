/*
 * Binds a fixed dashboard layout's gauge, LED, progress and camera views into public static
 * fields, applies a custom font, and wires their touch handling. A tap opens the navigation
 * drawer. A long press opens a list dialog; the chosen row is stored under a "Layout07_"
 * preference key, read back into the matching TunerConstants field, and then
 * SpeedTextUpdater.update and hideSystemUi run. Colors follow a staged path: the color dialog
 * copies the saved colors into TunerView2 edit fields, the pickers change only those fields, and
 * only the OK button writes them to TunerConstants and preferences. bindViews must run after the
 * activity's content view holds every referenced id, and TunerView2.preferences and drawerLayout
 * must already be set before any handler fires.
 */
package app.gauges;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.VerticalGauge;

import app.dash.SpeedTextUpdater;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The class has no instance state; every view reference is static, so the most recent bindViews
 * call decides which views all readers see. Instance methods exist because the picker and color
 * handlers call the instance method hideSystemUi.
 */
public class DashboardLayoutMenu {
    // Static view references for Layout 7
    public static TextView gauge01Text;
    public static TextView gauge02Text;
    public static TextView gauge03Text;
    public static TextView gauge04Text;
    public static TextView gauge05Text;
    public static TextView gauge06Text;
    public static TextView gauge01Desc;
    public static TextView gauge02Desc;
    public static TextView gauge03Desc;
    public static TextView gauge04Desc;
    public static TextView gauge05Desc;
    public static TextView gauge06Desc;
    /**
     * The gear pair and the gauge06 pair are bound, and their value text gets the font, in
     * bindViews. None of them receives a click or long-press listener in this class, unlike the
     * five gauge groups.
     */
    public static TextView gearDesc;
    public static TextView gearText;

    // ProgressBar shown on main screen
    public static ProgressBar progressBar;
    // Vertical gauge
    public static VerticalGauge verticalGauge;

    // Status LED indicators
    public static ImageView led01;
    /**
     * Each LED starts with the same visibility, which bindViews takes from one flag and copies to
     * every LED and LED label.
     */
    public static ImageView led02;
    public static ImageView led03;
    public static ImageView led04;
    public static TextView led01Text;
    public static TextView led02Text;
    public static TextView led03Text;
    public static TextView led04Text;

    // Camera record indicator
    public static ImageView cameraRecord;
    // Background layout
    public static LinearLayout ex1Background;

    // Opens drawer click listener for progress bar
    private static void onProgressBarClick(View view) {
        // Runs on a plain tap and needs TunerView2.drawerLayout to be set by then; Gravity.START
        // opens the drawer from the layout's start edge.
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    // Opens drawer click listener for LED01
    private static void onLed01Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    // Cancels dialog click listener for LED01 picker
    private static void dismissLed01Picker(DialogInterface dialog, int which) {
        // Only closes the list; no preference is written, so the LED keeps its previous parameter.
        dialog.dismiss();
    }

    // Shows dialog to select parameter for LED01
    private boolean showLed01Picker(Activity activity, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        // The adapter is a shared static list, and all four LED pickers use the same instance; the
        // which index passed to the listener is a position in it.
        ArrayAdapter adapter = TunerConstants.ledParamAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissLed01Picker(dialog, which));
        // When a row of an adapter-backed list is picked, AlertDialog calls this listener and then
        // dismisses itself, so the apply methods never close the dialog.
        builder.setAdapter(adapter, (dialog, which) -> applyLed01Selection(adapter, activity, dialog, which));
        builder.show();
        // Returning true marks the long press as handled, so Android does not also deliver the
        // view's click when the finger lifts, and the drawer stays closed.
        return true;
    }

    // Saves LED01 selection to preferences and refreshes the display
    private void applyLed01Selection(ArrayAdapter adapter, Activity activity, DialogInterface dialog, int which) {
        // The cast requires the adapter's items to be Strings. String.valueOf below turns a null
        // item into the text "null" instead of skipping the write.
        String selectedItem = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout07_Led01", String.valueOf(selectedItem));
        // The whole LED order string is rebuilt from the four current position fields on every
        // pick; positions 2, 0, 1, 3 produce "2,0,1,3".
        editor.putString("LedPositions", TunerConstants.ledPosition0 + "," + TunerConstants.ledPosition1 + "," + TunerConstants.ledPosition2 + "," + TunerConstants.ledPosition3);
        editor.apply();
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so these reads already return the values just put. The "0,1,2,3" and "MIL" fallbacks
        // would only appear if the keys were absent.
        TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
        TunerConstants.led01Param = TunerView2.preferences.getString("Layout07_Led01", "MIL");
        // Runs after led01Param has been refreshed, so a new updater that reads TunerConstants
        // sees the new choice.
        new SpeedTextUpdater().update();
        // Every apply method ends by reapplying the fullscreen flags on the activity that opened
        // the picker.
        hideSystemUi(activity);
    }

    // Opens drawer click listener for LED02
    private static void onLed02Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    // Cancels dialog click listener for LED02 picker
    private static void dismissLed02Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Shows dialog to select parameter for LED02
    private boolean showLed02Picker(Activity activity, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.ledParamAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissLed02Picker(dialog, which));
        // Same flow as the LED01 picker; only the preference key and the led02Param field it fills
        // differ.
        builder.setAdapter(adapter, (dialog, which) -> applyLed02Selection(adapter, activity, dialog, which));
        builder.show();
        return true;
    }

    // Saves LED02 selection to preferences and refreshes the display
    private void applyLed02Selection(ArrayAdapter adapter, Activity activity, DialogInterface dialog, int which) {
        String selectedItem = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout07_Led02", String.valueOf(selectedItem));
        editor.putString("LedPositions", TunerConstants.ledPosition0 + "," + TunerConstants.ledPosition1 + "," + TunerConstants.ledPosition2 + "," + TunerConstants.ledPosition3);
        editor.apply();
        TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
        // The read-back fills led02Param, the field for the second LED slot.
        TunerConstants.led02Param = TunerView2.preferences.getString("Layout07_Led02", "MIL");
        new SpeedTextUpdater().update();
        hideSystemUi(activity);
    }

    // Opens drawer click listener for LED03
    private static void onLed03Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    // Cancels dialog click listener for LED03 picker
    private static void dismissLed03Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Shows dialog to select parameter for LED03
    private boolean showLed03Picker(Activity activity, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.ledParamAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissLed03Picker(dialog, which));
        // Same list and same dismiss-on-pick behaviour as the other LED pickers.
        builder.setAdapter(adapter, (dialog, which) -> applyLed03Selection(adapter, activity, dialog, which));
        builder.show();
        return true;
    }

    // Saves LED03 selection to preferences and refreshes the display
    private void applyLed03Selection(ArrayAdapter adapter, Activity activity, DialogInterface dialog, int which) {
        String selectedItem = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout07_Led03", String.valueOf(selectedItem));
        editor.putString("LedPositions", TunerConstants.ledPosition0 + "," + TunerConstants.ledPosition1 + "," + TunerConstants.ledPosition2 + "," + TunerConstants.ledPosition3);
        editor.apply();
        TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
        // Only led03Param changes here; the other LED fields keep their values.
        TunerConstants.led03Param = TunerView2.preferences.getString("Layout07_Led03", "MIL");
        new SpeedTextUpdater().update();
        hideSystemUi(activity);
    }

    // Opens drawer click listener for LED04
    private static void onLed04Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    // Cancels dialog click listener for LED04 picker
    private static void dismissLed04Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Shows dialog to select parameter for LED04
    private boolean showLed04Picker(Activity activity, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.ledParamAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissLed04Picker(dialog, which));
        // The fourth LED picker uses the same shared LED adapter.
        builder.setAdapter(adapter, (dialog, which) -> applyLed04Selection(adapter, activity, dialog, which));
        builder.show();
        return true;
    }

    // Saves LED04 selection to preferences and refreshes the display
    private void applyLed04Selection(ArrayAdapter adapter, Activity activity, DialogInterface dialog, int which) {
        String selectedItem = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout07_Led04", String.valueOf(selectedItem));
        editor.putString("LedPositions", TunerConstants.ledPosition0 + "," + TunerConstants.ledPosition1 + "," + TunerConstants.ledPosition2 + "," + TunerConstants.ledPosition3);
        editor.apply();
        TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
        // Same read-back pattern; the key ends in Led04, so this only replaces the fourth slot's
        // stored choice.
        TunerConstants.led04Param = TunerView2.preferences.getString("Layout07_Led04", "MIL");
        new SpeedTextUpdater().update();
        hideSystemUi(activity);
    }

    // Opens drawer click listener for Gauge01
    private static void onGauge01Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    // Cancels dialog click listener for Gauge01 picker
    private static void dismissGauge01Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Shows dialog to select parameter for Gauge01
    private boolean showGauge01Picker(Activity activity, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        // Gauge pickers use parameterAdapter rather than the LED list, so gauges and LEDs offer
        // different choice lists.
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge01Picker(dialog, which));
        builder.setAdapter(adapter, (dialog, which) -> applyGauge01Selection(adapter, activity, dialog, which));
        builder.show();
        return true;
    }

    // Saves Gauge01 selection to preferences and refreshes the display
    private void applyGauge01Selection(ArrayAdapter adapter, Activity activity, DialogInterface dialog, int which) {
        String selectedItem = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout07_Gauge01", String.valueOf(selectedItem));
        // The ten position fields are joined in order 0 to 9. If fields 0 to 7 hold their own
        // index and 8 and 9 hold 7, the result is "0,1,2,3,4,5,6,7,7,7", the same as the fallback
        // below.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The "RPM" fallback cannot take effect right after the putString above. It also differs
        // from the defaults loadLayoutPreferences uses for slots 2 to 5.
        TunerConstants.gauge01Param = TunerView2.preferences.getString("Layout07_Gauge01", "RPM");
        new SpeedTextUpdater().update();
        hideSystemUi(activity);
    }

    // Opens drawer click listener for Gauge02
    private static void onGauge02Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    // Cancels dialog click listener for Gauge02 picker
    private static void dismissGauge02Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Shows dialog to select parameter for Gauge02
    private boolean showGauge02Picker(Activity activity, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge02Picker(dialog, which));
        // Same flow as the Gauge01 picker, writing the Layout07_Gauge02 key instead.
        builder.setAdapter(adapter, (dialog, which) -> applyGauge02Selection(adapter, activity, dialog, which));
        builder.show();
        return true;
    }

    // Saves Gauge02 selection to preferences and refreshes the display
    private void applyGauge02Selection(ArrayAdapter adapter, Activity activity, DialogInterface dialog, int which) {
        String selectedItem = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout07_Gauge02", String.valueOf(selectedItem));
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Refreshes only gauge02Param; the position string is rewritten as in every gauge apply
        // method.
        TunerConstants.gauge02Param = TunerView2.preferences.getString("Layout07_Gauge02", "RPM");
        new SpeedTextUpdater().update();
        hideSystemUi(activity);
    }

    // Opens drawer click listener for Gauge03
    private static void onGauge03Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    // Cancels dialog click listener for Gauge03 picker
    private static void dismissGauge03Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Shows dialog to select parameter for Gauge03
    private boolean showGauge03Picker(Activity activity, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge03Picker(dialog, which));
        // Third gauge slot: same shared parameterAdapter, different key.
        builder.setAdapter(adapter, (dialog, which) -> applyGauge03Selection(adapter, activity, dialog, which));
        builder.show();
        return true;
    }

    // Saves Gauge03 selection to preferences and refreshes the display
    private void applyGauge03Selection(ArrayAdapter adapter, Activity activity, DialogInterface dialog, int which) {
        String selectedItem = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout07_Gauge03", String.valueOf(selectedItem));
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Same read-back pattern for the third gauge slot.
        TunerConstants.gauge03Param = TunerView2.preferences.getString("Layout07_Gauge03", "RPM");
        new SpeedTextUpdater().update();
        hideSystemUi(activity);
    }

    // Opens drawer click listener for Gauge04
    private static void onGauge04Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    // Cancels dialog click listener for Gauge04 picker
    private static void dismissGauge04Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Shows dialog to select parameter for Gauge04
    private boolean showGauge04Picker(Activity activity, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge04Picker(dialog, which));
        // Fourth gauge slot, wired the same way as the others.
        builder.setAdapter(adapter, (dialog, which) -> applyGauge04Selection(adapter, activity, dialog, which));
        builder.show();
        return true;
    }

    // Saves Gauge04 selection to preferences and refreshes the display
    private void applyGauge04Selection(ArrayAdapter adapter, Activity activity, DialogInterface dialog, int which) {
        String selectedItem = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout07_Gauge04", String.valueOf(selectedItem));
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Refreshes gauge04Param from the value just stored.
        TunerConstants.gauge04Param = TunerView2.preferences.getString("Layout07_Gauge04", "RPM");
        new SpeedTextUpdater().update();
        hideSystemUi(activity);
    }

    // Opens drawer click listener for Gauge05
    private static void onGauge05Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    // Cancels dialog click listener for Gauge05 picker
    private static void dismissGauge05Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Shows dialog to select parameter for Gauge05
    private boolean showGauge05Picker(Activity activity, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge05Picker(dialog, which));
        // Fifth and last gauge picker; bindViews attaches long-press pickers to only five gauge
        // groups.
        builder.setAdapter(adapter, (dialog, which) -> applyGauge05Selection(adapter, activity, dialog, which));
        builder.show();
        return true;
    }

    // Saves Gauge05 selection to preferences and refreshes the display
    private void applyGauge05Selection(ArrayAdapter adapter, Activity activity, DialogInterface dialog, int which) {
        String selectedItem = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout07_Gauge05", String.valueOf(selectedItem));
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Same read-back for the fifth slot, with the "RPM" fallback.
        TunerConstants.gauge05Param = TunerView2.preferences.getString("Layout07_Gauge05", "RPM");
        new SpeedTextUpdater().update();
        hideSystemUi(activity);
    }

    // Hides system UI (status bar, navigation bar) for fullscreen experience
    void hideSystemUi(Activity activity)
    {
        // The LAYOUT_* flags lay content out as if the bars were already hidden, so views do not
        // jump when the bars come and go. With IMMERSIVE_STICKY, a swipe from the edge shows the
        // bars briefly, and they hide again without clearing these flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    // Initializes all UI element references for Layout 7
    public void bindViews(Context context, Activity activity)
    {
        // One Typeface object is created per bindViews call and shared by the eleven value and LED
        // text views; the path is relative to the app's assets folder.
        Typeface exoFont = Typeface.createFromAsset(context.getAssets(), "Exo.ttf");

        // Camera record indicator
        cameraRecord = activity.findViewById(R.id.camera_record);
        // While the camera is active, ex1Background is not rebound and no mirroring is applied, so
        // the field keeps its earlier value, or null if it was never set.
        if (!TunerView2.cameraActive) {
            // Main display background layout
            ex1Background = activity.findViewById(R.id.ex1bg);

            // Mirror display if requested
            if (TunerConstants.mirrorDisplay) {
                ((RelativeLayout) activity.findViewById(R.id.main_display)).setScaleY(-1.0F);
            }
        }

        // Find gauge group layouts on main screen
        LinearLayout Gauge01Layout = activity.findViewById(R.id.Gauge01Group);
        LinearLayout Gauge02Layout = activity.findViewById(R.id.Gauge02Group);
        LinearLayout Gauge03Layout = activity.findViewById(R.id.Gauge03Group);
        LinearLayout Gauge04Layout = activity.findViewById(R.id.Gauge04Group);
        LinearLayout Gauge05Layout = activity.findViewById(R.id.Gauge05Group);

        // ProgressBar
        progressBar = activity.findViewById(R.id.ProgressBar01);

        // Gauge description labels
        gauge01Desc = activity.findViewById(R.id.Gauge01TextDesc);
        gauge02Desc = activity.findViewById(R.id.Gauge02TextDesc);
        gauge03Desc = activity.findViewById(R.id.Gauge03TextDesc);
        gauge04Desc = activity.findViewById(R.id.Gauge04TextDesc);
        gauge05Desc = activity.findViewById(R.id.Gauge05TextDesc);
        gauge06Desc = activity.findViewById(R.id.Gauge06TextDesc);
        // Description labels are stored but get no typeface here; only the value text views and
        // the LED labels do.
        gearDesc = activity.findViewById(R.id.GEARTextDesc);

        // Gauge value text labels
        gauge01Text = activity.findViewById(R.id.Gauge01Text);
        gauge02Text = activity.findViewById(R.id.Gauge02Text);
        gauge03Text = activity.findViewById(R.id.Gauge03Text);
        gauge04Text = activity.findViewById(R.id.Gauge04Text);
        gauge05Text = activity.findViewById(R.id.Gauge05Text);
        gauge06Text = activity.findViewById(R.id.Gauge06Text);
        gearText = activity.findViewById(R.id.GEARText);

        // Apply Exo font to all gauge text views
        gauge01Text.setTypeface(exoFont);
        gauge02Text.setTypeface(exoFont);
        gauge03Text.setTypeface(exoFont);
        gauge04Text.setTypeface(exoFont);
        gauge05Text.setTypeface(exoFont);
        gauge06Text.setTypeface(exoFont);
        gearText.setTypeface(exoFont);

        // Vertical gauge
        verticalGauge = activity.findViewById(R.id.VertProgress01);

        // LED indicators and labels
        led01 = activity.findViewById(R.id.led01);
        led02 = activity.findViewById(R.id.led02);
        led03 = activity.findViewById(R.id.led03);
        led04 = activity.findViewById(R.id.led04);
        led01Text = activity.findViewById(R.id.led01text);
        led02Text = activity.findViewById(R.id.led02text);
        led03Text = activity.findViewById(R.id.led03text);
        led04Text = activity.findViewById(R.id.led04text);

        // Apply Exo font to LED labels
        led01Text.setTypeface(exoFont);
        led02Text.setTypeface(exoFont);
        led03Text.setTypeface(exoFont);
        led04Text.setTypeface(exoFont);

        // LEDs are shown only for the protocols that have status flags
        if (TunerConstants.extendedProtocol) {
            // led01 acts as the single source of truth; the other seven views copy its state
            // below.
            led01.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the LEDs' space in the layout, so the surrounding views do not shift
            // when the protocol lacks status flags.
            led01.setVisibility(View.INVISIBLE);
        }
        // The other LEDs and all four labels copy led01's visibility, so all eight views follow
        // the one extendedProtocol flag together.
        led02.setVisibility(led01.getVisibility());
        led03.setVisibility(led01.getVisibility());
        led04.setVisibility(led01.getVisibility());
        led01Text.setVisibility(led01.getVisibility());
        led02Text.setVisibility(led01.getVisibility());
        led03Text.setVisibility(led01.getVisibility());
        led04Text.setVisibility(led01.getVisibility());

        // Progress bar click - open drawer
        progressBar.setOnClickListener(v -> onProgressBarClick(v));

        // LED click - open drawer; long click - show parameter picker
        led01.setOnClickListener(v -> onLed01Click(v));
        // Each long-press lambda captures the activity, so the picker's dialog and the later
        // hideSystemUi call both act on that activity.
        led01.setOnLongClickListener(v -> showLed01Picker(activity, v));
        led02.setOnClickListener(v -> onLed02Click(v));
        led02.setOnLongClickListener(v -> showLed02Picker(activity, v));
        led03.setOnClickListener(v -> onLed03Click(v));
        led03.setOnLongClickListener(v -> showLed03Picker(activity, v));
        led04.setOnClickListener(v -> onLed04Click(v));
        led04.setOnLongClickListener(v -> showLed04Picker(activity, v));

        // Gauge click - open drawer; long click - show parameter picker
        Gauge01Layout.setOnClickListener(v -> onGauge01Click(v));
        Gauge01Layout.setOnLongClickListener(v -> showGauge01Picker(activity, v));
        Gauge02Layout.setOnClickListener(v -> onGauge02Click(v));
        Gauge02Layout.setOnLongClickListener(v -> showGauge02Picker(activity, v));
        Gauge03Layout.setOnClickListener(v -> onGauge03Click(v));
        Gauge03Layout.setOnLongClickListener(v -> showGauge03Picker(activity, v));
        Gauge04Layout.setOnClickListener(v -> onGauge04Click(v));
        Gauge04Layout.setOnLongClickListener(v -> showGauge04Picker(activity, v));
        Gauge05Layout.setOnClickListener(v -> onGauge05Click(v));
        Gauge05Layout.setOnLongClickListener(v -> showGauge05Picker(activity, v));
    }

    // Loads all Layout 7 parameter settings from SharedPreferences
    public void loadLayoutPreferences(SharedPreferences prefs) {
        // These keys are the ones the apply methods write, so a saved pick overrides the default.
        // Each gauge slot has its own default, while all four LEDs default to "MIL".
        TunerConstants.gauge01Param = prefs.getString("Layout07_Gauge01", "RPM");
        TunerConstants.gauge02Param = prefs.getString("Layout07_Gauge02", "SPEED");
        TunerConstants.gauge03Param = prefs.getString("Layout07_Gauge03", "Engine Coolant Temperature");
        TunerConstants.gauge04Param = prefs.getString("Layout07_Gauge04", "Intake Air Temperature");
        TunerConstants.gauge05Param = prefs.getString("Layout07_Gauge05", "MAP");
        TunerConstants.led01Param = prefs.getString("Layout07_Led01", "MIL");
        TunerConstants.led02Param = prefs.getString("Layout07_Led02", "MIL");
        TunerConstants.led03Param = prefs.getString("Layout07_Led03", "MIL");
        TunerConstants.led04Param = prefs.getString("Layout07_Led04", "MIL");
    }

    // Shows a custom dialog for picking text color and background color
    public void showColorDialog(Activity activity, Context context) {
        final Dialog dialog = new Dialog(activity);
        // Window features must be requested before setContentView; Android rejects a request made
        // after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_7_colors);
        dialog.setTitle("Set Colors");
        // Cancelling with back skips saveColorSettings, so the committed layout07 colors stay as
        // they were and only the staged edit fields hold abandoned picks.
        dialog.setCancelable(true);

        // Load current saved colors
        TunerView2.editedTextColor = TunerConstants.layout07TextColor;
        TunerView2.editedBackgroundColor = TunerConstants.layout07BackgroundColor;

        // Text color preview
        final TextView text = (TextView) dialog.findViewById(R.id.tcolor);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so stored
        // colors must use a form such as "#RRGGBB".
        text.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));

        // Background color preview
        final TextView bg = (TextView) dialog.findViewById(R.id.bcolor);
        bg.setBackgroundColor(Color.parseColor(TunerView2.editedBackgroundColor));

        // Text color picker button
        Button textColorButton = (Button) dialog.findViewById(R.id.textcolor);
        // The picker dialog is built with context, while this dialog uses activity; each button
        // passes its own preview swatch.
        textColorButton.setOnClickListener(v -> pickTextColor(text, context, v));

        // Background color picker button
        Button backgroundColorButton = (Button) dialog.findViewById(R.id.backgroundcolor);
        backgroundColorButton.setOnClickListener(v -> pickBackgroundColor(bg, context, v));

        // OK button - save colors and close
        Button okButton = (Button) dialog.findViewById(R.id.okbutton);
        // OK is the only control here that commits the staged colors.
        okButton.setOnClickListener(v -> saveColorSettings(activity, dialog, v));

        dialog.show();
    }

    // Opens text color picker dialog
    private void pickTextColor(TextView text, Context context, View v) {
        // The shared editedColorSwatch field points at the swatch this picker repaints. It is reassigned
        // before each pick, so onOk always updates the swatch that opened the picker.
        TunerView2.editedColorSwatch = text;
        // The picker starts at the staged text color, so a second pick in the same dialog
        // continues from the first one rather than from the saved color.
        int color = Color.parseColor(TunerView2.editedTextColor);

        new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The mask drops the alpha byte and %06X zero-pads to six upper-case hex digits;
                // 0xFF0A0B0C becomes "#0A0B0C", which parseColor later reads back as fully opaque.
                String hexColor = String.format("#%06X", Integer.valueOf(0xffffff & color));
                TunerView2.editedTextColor = hexColor;
                // The swatch is painted with the full int, including alpha, while the stored
                // string keeps only the RGB part.
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        }).show();
    }

    // Opens background color picker dialog
    private void pickBackgroundColor(TextView bg, Context context, View v) {
        // Repoints the shared swatch field at the background preview before opening, following the
        // same rule as the text picker.
        TunerView2.editedColorSwatch = bg;
        // Starts from the staged background color, not the committed one.
        int color = Color.parseColor(TunerView2.editedBackgroundColor);

        new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Same alpha-dropping six-digit conversion as the text color.
                String hexColor = String.format("#%06X", Integer.valueOf(0xffffff & color));
                TunerView2.editedBackgroundColor = hexColor;
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        }).show();
    }

    // Saves the selected colors to SharedPreferences
    private void saveColorSettings(Activity activity, Dialog dialog, View v) {
        // The only place the layout07 colors change; edits made without pressing OK never reach
        // these fields.
        TunerConstants.layout07TextColor = TunerView2.editedTextColor;
        TunerConstants.layout07BackgroundColor = TunerView2.editedBackgroundColor;

        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout07_TextColor", TunerConstants.layout07TextColor);
        editor.putString("Layout07_BackgroundColor", TunerConstants.layout07BackgroundColor);
        editor.apply();

        // After apply() these reads return the values just put; the "#FF0000" fallback applies
        // only if a key is absent.
        TunerConstants.layout07TextColor = TunerView2.preferences.getString("Layout07_TextColor", "#FF0000");
        TunerConstants.layout07BackgroundColor = TunerView2.preferences.getString("Layout07_BackgroundColor", "#FF0000");

        // The refresh and the fullscreen reset run before the dialog closes. cancel() notifies any
        // cancel listener and then dismisses the dialog.
        new SpeedTextUpdater().update();
        hideSystemUi(activity);
        dialog.cancel();
    }
}
