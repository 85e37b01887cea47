/*
 * Wires a dashboard of five text readouts and one bar gauge to the dialogs that edit them.
 * setupDashboard styles the bar gauge. It gives each readout a tap listener, which opens the
 * TunerView2 drawer, and a long-press listener, which opens the settings dialog for one of gauges
 * 00 to 04. Each settings dialog offers a parameter picker built on
 * TunerConstants.parameterAdapter, limit fields and colour fields. Its OK button checks the input,
 * writes it to TunerConstants and TunerView2.preferences, refreshes the screen and closes the
 * dialog. showColorDialog edits four shared colours on a sample gauge through colour-wheel
 * pickers, and saveColorSettings commits them and applies them to the bar gauge. All state lives
 * in static fields of this class, TunerConstants and TunerView2, and saveColorSettings depends on
 * setupDashboard having stored gaugeBar first.
 */
package app.gauges;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.Aventador;

import app.dash.ScaleGaugeScreen;
import app.tuner.ColorDialogHelper;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Instances hold no fields of their own; every method reads and writes static fields here, in
 * TunerConstants and in TunerView2, so two instances share the same state.
 */
public class GaugeSettingsController {

    /**
     * Public static; assigned from the camera_record view each time setupDashboard runs.
     */
    public static ImageView cameraRecordView;
    /**
     * Dashboard bar gauge stored by setupDashboard; saveColorSettings restyles this view later, so
     * it stays null and a colour save would throw NullPointerException until setupDashboard has
     * run.
     */
    public static Aventador gaugeBar;


    /**
     * Tap handler of the main readout; the same view's long press opens the gauge 00 dialog, so
     * only the long press reaches the settings.
     */
    private static void onMainViewClick(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Negative button of the gauge 00 picker; dismissing it changes neither the open settings
     * dialog nor the preferences.
     */
    private static void cancelGauge00Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Runs when a row of the gauge 00 picker is chosen; which indexes the adapter, and the cast
     * requires that adapter's items to be Strings or it throws ClassCastException.
     */
    private static void onGauge00Selected(ArrayAdapter adapter, TextView displayText, EditText lowThresholdText, EditText highThresholdText, DialogInterface dialog, int which) {
        String selectedParam = (String)adapter.getItem(which);
        // The limits put here are the values already in TunerConstants, not the text typed in the
        // open dialog, so choosing a parameter never saves limit edits.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout20_Gauge00", String.valueOf(selectedParam));
        editor.putFloat("Layout20_Gauge00_LowLimit", TunerConstants.layout20Gauge00LowLimit);
        editor.putFloat("Layout20_Gauge00_Limit", TunerConstants.layout20Gauge00Limit);
        // Rebuilds a ten-entry comma-separated string from gaugePosition0 to gaugePosition9; with
        // positions 0,1,2,3,4,5,6,7,7,7 the result equals the read-back default below.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the reads that follow already return the values just put.
        editor.apply();
        // gaugePositions is refreshed from the string just written; the default is only used if
        // the key is absent.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Returns the chosen row's name, since it was just put; the RPM default would only apply
        // to a missing key.
        TunerConstants.layout20Gauge00 = TunerView2.preferences.getString("Layout20_Gauge00", "RPM");
        // Updates the open settings dialog in place: the label shows the new parameter, and both
        // limit fields are reset to the stored limits, discarding any unsaved typing.
        displayText.setText(TunerConstants.layout20Gauge00);
        lowThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge00LowLimit));
        highThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge00Limit));
    }

    /**
     * Opens a list of parameters for gauge 00; the settings dialog's label and limit fields are
     * handed on so that a choice can update them without reopening that dialog.
     */
    private static void showGauge00Picker(Activity activity, TextView displayText, EditText lowThresholdText, EditText highThresholdText, View v) {
        AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(activity);
        pickerBuilder.setIcon(R.drawable.ic_launcher);
        pickerBuilder.setTitle("Select Parameter:");
        // One shared adapter backs all five pickers, so every gauge chooses from the same list.
        ArrayAdapter options = TunerConstants.parameterAdapter;
        pickerBuilder.setNegativeButton("cancel", (dialog, which) -> cancelGauge00Picker(dialog, which));
        // Choosing a row calls onGauge00Selected, and as with any AlertDialog item list the picker
        // closes after the click.
        pickerBuilder.setAdapter(options, (dialog, which) -> onGauge00Selected(options, displayText, lowThresholdText, highThresholdText, dialog, which));
        pickerBuilder.show();
    }

    /**
     * OK handler of the gauge 00 dialog. Empty limit fields become 0, both limits must pass the
     * number check, then the limits and colours go to TunerConstants and preferences, the screen
     * is refreshed, the system bars are hidden and the dialog is cancelled. A failed number check
     * returns before any state changes, leaving the dialog open.
     */
    private void saveGauge00Settings(EditText lowThresholdText, Context context, EditText highThresholdText, EditText lowColorText, EditText highColorText, Activity activity, Dialog settingsDialog, View v) {
        String lowValue = String.valueOf(lowThresholdText.getText());
        // The empty field is rewritten to 0 in the view itself, so the number check and the parse
        // below both see 0; example: low empty, high 120 parses to 0.0 and 120.0.
        if (lowValue.equals("")) {
            lowThresholdText.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        String highValue = String.valueOf(highThresholdText.getText());
        if (highValue.equals("")) {
            highThresholdText.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // Both parses below depend on this check, which sees the text after the empty-to-0 step; a
        // false result leaves TunerConstants, preferences and the dialog as they were.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowThresholdText, highThresholdText)) return;
        TunerConstants.layout20Gauge00LowLimit = Float.parseFloat(String.valueOf(lowThresholdText.getText()));
        TunerConstants.layout20Gauge00Limit = Float.parseFloat(String.valueOf(highThresholdText.getText()));
        // The typed colour strings are assigned first and then validated; if either fails to
        // parse, both fall back to the colours parked when the dialog opened, so the pair is never
        // half updated. Example: low #00FF00 with high zzz keeps neither.
        try {
            TunerConstants.layout20Gauge00LowColor = String.valueOf(lowColorText.getText());
            TunerConstants.layout20Gauge00Color = String.valueOf(highColorText.getText());
            // Validates the entered colours; invalid ones fall back to the previous values
            Color.parseColor(TunerConstants.layout20Gauge00LowColor);
            Color.parseColor(TunerConstants.layout20Gauge00Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.layout20Gauge00LowColor = TunerView2.editedLowColor;
            TunerConstants.layout20Gauge00Color = TunerView2.editedHighColor;
        }

        // Limits and colours go through one editor so they are applied together.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout20_Gauge00_LowLimit", TunerConstants.layout20Gauge00LowLimit);
        editor.putFloat("Layout20_Gauge00_Limit", TunerConstants.layout20Gauge00Limit);
        editor.putString("Layout20_Gauge00_LowColor", TunerConstants.layout20Gauge00LowColor);
        editor.putString("Layout20_Gauge00_Color", TunerConstants.layout20Gauge00Color);
        editor.apply();
        // After apply these reads return the colours just put; #FF0000 would only appear for a
        // missing key.
        TunerConstants.layout20Gauge00LowColor = TunerView2.preferences.getString("Layout20_Gauge00_LowColor", "#FF0000");
        TunerConstants.layout20Gauge00Color = TunerView2.preferences.getString("Layout20_Gauge00_Color", "#FF0000");
        // refresh runs only after every TunerConstants field above holds the new value; immersive
        // mode is restored before the dialog is cancelled.
        new ScaleGaugeScreen().refresh();
        hideSystemUi(activity);
        settingsDialog.cancel();
    }

    /**
     * Cancel button of the gauge 01 picker; the bottom-left settings dialog underneath stays open
     * and unchanged.
     */
    private static void cancelGauge01Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Same steps as the gauge 00 handler, applied to the Layout20_Gauge01 keys and fields; the
     * adapter item at which must be a String.
     */
    private static void onGauge01Selected(ArrayAdapter adapter, TextView displayText, EditText lowThresholdText, EditText highThresholdText, DialogInterface dialog, int which) {
        String selectedParam = (String)adapter.getItem(which);
        // Re-puts the stored gauge 01 limits with the new name, so limit text typed but not yet
        // saved is not written.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout20_Gauge01", String.valueOf(selectedParam));
        editor.putFloat("Layout20_Gauge01_LowLimit", TunerConstants.layout20Gauge01LowLimit);
        editor.putFloat("Layout20_Gauge01_Limit", TunerConstants.layout20Gauge01Limit);
        // Writes the same ten-position string as every other picker, so choosing a parameter for
        // any gauge also rewrites GaugePositions from the gaugePosition fields.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Reads back the name just applied; the RPM default only covers a missing key and differs
        // from the MAP default that loadGaugeSettings uses for this gauge.
        TunerConstants.layout20Gauge01 = TunerView2.preferences.getString("Layout20_Gauge01", "RPM");
        // Resets the dialog's label and limit fields to the stored values so they match what is
        // now in preferences.
        displayText.setText(TunerConstants.layout20Gauge01);
        lowThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge01LowLimit));
        highThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge01Limit));
    }

    /**
     * Picker for gauge 01, built exactly like the gauge 00 picker over the shared parameter
     * adapter.
     */
    private static void showGauge01Picker(Activity activity, TextView displayText, EditText lowThresholdText, EditText highThresholdText, View v) {
        AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(activity);
        pickerBuilder.setIcon(R.drawable.ic_launcher);
        pickerBuilder.setTitle("Select Parameter:");
        ArrayAdapter options = TunerConstants.parameterAdapter;
        pickerBuilder.setNegativeButton("cancel", (dialog, which) -> cancelGauge01Picker(dialog, which));
        // The lambda captures the dialog's label and limit fields, so the choice updates the
        // still-open bottom-left settings dialog.
        pickerBuilder.setAdapter(options, (dialog, which) -> onGauge01Selected(options, displayText, lowThresholdText, highThresholdText, dialog, which));
        pickerBuilder.show();
    }

    /**
     * Tap handler of the bottom-right readout; its long press opens the gauge 03 dialog instead.
     */
    private static void onBottomRightViewClick(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Cancel button of the gauge 02 picker; nothing is stored.
     */
    private static void cancelGauge02Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Stores the chosen name under Layout20_Gauge02 together with the unchanged stored limits and
     * the rebuilt positions string, then reloads them into TunerConstants.
     */
    private static void onGauge02Selected(ArrayAdapter adapter, TextView displayText, EditText lowThresholdText, EditText highThresholdText, DialogInterface dialog, int which) {
        String selectedParam = (String)adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout20_Gauge02", String.valueOf(selectedParam));
        editor.putFloat("Layout20_Gauge02_LowLimit", TunerConstants.layout20Gauge02LowLimit);
        editor.putFloat("Layout20_Gauge02_Limit", TunerConstants.layout20Gauge02Limit);
        // Ten comma-separated values, one per gaugePosition field, in field order 0 through 9.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        // These read-backs run after apply, whose in-memory update makes the values visible at
        // once.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout20Gauge02 = TunerView2.preferences.getString("Layout20_Gauge02", "RPM");
        // The top-left settings dialog now shows the new parameter and the stored limits, not any
        // unsaved typing.
        displayText.setText(TunerConstants.layout20Gauge02);
        lowThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge02LowLimit));
        highThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge02Limit));
    }

    /**
     * Picker for gauge 02; the shared adapter means the rows and their order are the same as for
     * the other gauges.
     */
    private static void showGauge02Picker(Activity activity, TextView displayText, EditText lowThresholdText, EditText highThresholdText, View v) {
        AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(activity);
        pickerBuilder.setIcon(R.drawable.ic_launcher);
        pickerBuilder.setTitle("Select Parameter:");
        ArrayAdapter options = TunerConstants.parameterAdapter;
        pickerBuilder.setNegativeButton("cancel", (dialog, which) -> cancelGauge02Picker(dialog, which));
        // Row clicks go to onGauge02Selected, and the AlertDialog closes itself afterwards.
        pickerBuilder.setAdapter(options, (dialog, which) -> onGauge02Selected(options, displayText, lowThresholdText, highThresholdText, dialog, which));
        pickerBuilder.show();
    }

    /**
     * Tap handler of the top-right readout; its long press opens the gauge 04 dialog.
     */
    private static void onTopRightViewClick(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Cancel button of the gauge 03 picker; the dialog is dismissed with no side effects.
     */
    private static void cancelGauge03Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Handles a row chosen for gauge 03 (bottom-right readout) with the same write-then-reload
     * sequence as the other gauges.
     */
    private static void onGauge03Selected(ArrayAdapter adapter, TextView displayText, EditText lowThresholdText, EditText highThresholdText, DialogInterface dialog, int which) {
        String selectedParam = (String)adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout20_Gauge03", String.valueOf(selectedParam));
        // The stored limits are written unchanged alongside the new name, so those preference keys
        // exist after any pick.
        editor.putFloat("Layout20_Gauge03_LowLimit", TunerConstants.layout20Gauge03LowLimit);
        editor.putFloat("Layout20_Gauge03_Limit", TunerConstants.layout20Gauge03Limit);
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        // gaugePositions is refreshed from the string just built, so it always matches the
        // gaugePosition fields at the time of the pick.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout20Gauge03 = TunerView2.preferences.getString("Layout20_Gauge03", "RPM");
        // Pushes the new name and the stored limits back into the open gauge 03 dialog.
        displayText.setText(TunerConstants.layout20Gauge03);
        lowThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge03LowLimit));
        highThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge03Limit));
    }

    /**
     * Picker for gauge 03; the label and limit fields it receives belong to the settings dialog
     * that opened it.
     */
    private static void showGauge03Picker(Activity activity, TextView displayText, EditText lowThresholdText, EditText highThresholdText, View v) {
        AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(activity);
        pickerBuilder.setIcon(R.drawable.ic_launcher);
        pickerBuilder.setTitle("Select Parameter:");
        ArrayAdapter options = TunerConstants.parameterAdapter;
        pickerBuilder.setNegativeButton("cancel", (dialog, which) -> cancelGauge03Picker(dialog, which));
        // Choosing a row runs onGauge03Selected and closes the picker.
        pickerBuilder.setAdapter(options, (dialog, which) -> onGauge03Selected(options, displayText, lowThresholdText, highThresholdText, dialog, which));
        pickerBuilder.show();
    }

    /**
     * Tap handler of the top-left readout; its long press opens the gauge 02 dialog.
     */
    private static void onTopLeftViewClick(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Cancel button of the gauge 04 picker; preferences and TunerConstants stay untouched.
     */
    private static void cancelGauge04Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Handles a row chosen for gauge 04, which is bound to the top-right readout, using the same
     * sequence as the other four handlers.
     */
    private static void onGauge04Selected(ArrayAdapter adapter, TextView displayText, EditText lowThresholdText, EditText highThresholdText, DialogInterface dialog, int which) {
        String selectedParam = (String)adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout20_Gauge04", String.valueOf(selectedParam));
        // Limits come from TunerConstants, so a limit edit in the dialog survives only if OK is
        // pressed after the pick and the field text is typed again.
        editor.putFloat("Layout20_Gauge04_LowLimit", TunerConstants.layout20Gauge04LowLimit);
        editor.putFloat("Layout20_Gauge04_Limit", TunerConstants.layout20Gauge04Limit);
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        // Read-back after apply; with the default positions the string is 0,1,2,3,4,5,6,7,7,7.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout20Gauge04 = TunerView2.preferences.getString("Layout20_Gauge04", "RPM");
        // The label shows the chosen parameter and the limit fields show the stored limits.
        displayText.setText(TunerConstants.layout20Gauge04);
        lowThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge04LowLimit));
        highThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge04Limit));
    }

    /**
     * Picker for gauge 04 over the shared parameter adapter.
     */
    private static void showGauge04Picker(Activity activity, TextView displayText, EditText lowThresholdText, EditText highThresholdText, View v) {
        AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(activity);
        pickerBuilder.setIcon(R.drawable.ic_launcher);
        pickerBuilder.setTitle("Select Parameter:");
        ArrayAdapter options = TunerConstants.parameterAdapter;
        pickerBuilder.setNegativeButton("cancel", (dialog, which) -> cancelGauge04Picker(dialog, which));
        // Row clicks go to onGauge04Selected, and the AlertDialog closes itself.
        pickerBuilder.setAdapter(options, (dialog, which) -> onGauge04Selected(options, displayText, lowThresholdText, highThresholdText, dialog, which));
        pickerBuilder.show();
    }

    /**
     * Long-press handler of the bottom-left readout, for gauge 01. It builds a dialog from
     * setalarmdialog, parks gauge 01's colours, lets ColorDialogHelper prepare the dialog, fills
     * the label and limit fields from TunerConstants, and binds the parameter button to the gauge
     * 01 picker and OK to saveGauge01Settings.
     */
    private boolean showGauge01Dialog(Activity activity, Context context, View v) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // While this dialog is open, the gauge's current low and high colours are parked in
        // editedLowColor and editedHighColor. The save method falls back to them if the entered
        // colours do not parse.
        TunerView2.editedLowColor = TunerConstants.layout20Gauge01LowColor;
        TunerView2.editedHighColor = TunerConstants.layout20Gauge01Color;
        // The helper gets the dialog before its fields are filled; the two colour fields are
        // looked up below but not filled by this method.
        ColorDialogHelper colorHelper = new ColorDialogHelper();
        colorHelper.setupDialog(dialog, context);

        // The label shows the current parameter name; the casts require the layout to hold these
        // view types under these ids.
        TextView displayText = (TextView) dialog.findViewById(R.id.current);
        displayText.setText(TunerConstants.layout20Gauge01);
        EditText lowThresholdText = (EditText) dialog.findViewById(R.id.lowlimit);
        // Limits are shown with Float's String.valueOf form, for example -10000.0 for the load
        // default.
        lowThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge01LowLimit));
        EditText highThresholdText = (EditText) dialog.findViewById(R.id.highlimit);
        highThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge01Limit));
        EditText lowColorText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        EditText highColorText = (EditText) dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter))
                .setOnClickListener(v1 -> showGauge01Picker(activity, displayText, lowThresholdText, highThresholdText, v1));
        ((Button) dialog.findViewById(R.id.okbutton))
                .setOnClickListener(v1 -> saveGauge01Settings(lowThresholdText, context, highThresholdText, lowColorText, highColorText, activity, dialog, v1));
        // Showing the dialog returns at once, and the save runs later from the OK button's
        // listener.
        dialog.show();
        // Returning true reports the long click as consumed.
        return true;
    }

    /**
     * Long-press handler of the main readout, for gauge 00. It follows the same build, fill and
     * bind steps as the other gauge dialogs, wired to gauge 00's fields, picker and save method.
     */
    private boolean showGauge00Dialog(Activity activity, Context context, View v) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // While this dialog is open, the gauge's current low and high colours are parked in
        // editedLowColor and editedHighColor. The save method falls back to them if the entered
        // colours do not parse.
        TunerView2.editedLowColor = TunerConstants.layout20Gauge00LowColor;
        TunerView2.editedHighColor = TunerConstants.layout20Gauge00Color;
        // The helper runs after the colours are parked, so the parked pair is in place before any
        // OK press can fall back to it.
        ColorDialogHelper colorHelper = new ColorDialogHelper();
        colorHelper.setupDialog(dialog, context);

        // Fills the label with the gauge 00 parameter, which loadGaugeSettings defaults to RPM.
        TextView displayText = (TextView) dialog.findViewById(R.id.current);
        displayText.setText(TunerConstants.layout20Gauge00);
        EditText lowThresholdText = (EditText) dialog.findViewById(R.id.lowlimit);
        lowThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge00LowLimit));
        EditText highThresholdText = (EditText) dialog.findViewById(R.id.highlimit);
        highThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge00Limit));
        // The colour fields are captured for the OK handler, which parses whatever text they hold
        // when it runs.
        EditText lowColorText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        EditText highColorText = (EditText) dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter))
                .setOnClickListener(v1 -> showGauge00Picker(activity, displayText, lowThresholdText, highThresholdText, v1));
        ((Button) dialog.findViewById(R.id.okbutton))
                .setOnClickListener(v1 -> saveGauge00Settings(lowThresholdText, context, highThresholdText, lowColorText, highColorText, activity, dialog, v1));
        // Each long press builds a new dialog, so two long presses open two dialogs that share the
        // one parked colour pair.
        dialog.show();
        // Returning true reports the long click as consumed.
        return true;
    }

    /**
     * Tap handler of the bottom-left readout; the long press on it opens the gauge 01 dialog.
     */
    private static void onBottomLeftViewClick(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * OK handler of the gauge 01 dialog, with the same order as for gauge 00: normalise empty
     * limits, check them, store limits and colours, refresh, hide the system bars, close.
     */
    private void saveGauge01Settings(EditText lowThresholdText, Context context, EditText highThresholdText, EditText lowColorText, EditText highColorText, Activity activity, Dialog settingsDialog, View v) {
        String lowValue = String.valueOf(lowThresholdText.getText());
        // An empty low field becomes 0 in the view, and the toast reports it; the check below then
        // sees 0.
        if (lowValue.equals("")) {
            lowThresholdText.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        String highValue = String.valueOf(highThresholdText.getText());
        // Same rule for the high field: empty becomes 0, so saving two empty fields stores limits
        // of 0.0 and 0.0.
        if (highValue.equals("")) {
            highThresholdText.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // If this returns false, no TunerConstants field or preference changes and the dialog
        // stays open for correction.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowThresholdText, highThresholdText)) return;
        TunerConstants.layout20Gauge01LowLimit = Float.parseFloat(String.valueOf(lowThresholdText.getText()));
        TunerConstants.layout20Gauge01Limit = Float.parseFloat(String.valueOf(highThresholdText.getText()));
        // Both colour strings are taken as typed; if either fails Color.parseColor, both revert to
        // the values parked by the most recently opened gauge dialog.
        try {
            TunerConstants.layout20Gauge01LowColor = String.valueOf(lowColorText.getText());
            TunerConstants.layout20Gauge01Color = String.valueOf(highColorText.getText());
            // Validates the entered colours; invalid ones fall back to the previous values
            Color.parseColor(TunerConstants.layout20Gauge01LowColor);
            Color.parseColor(TunerConstants.layout20Gauge01Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.layout20Gauge01LowColor = TunerView2.editedLowColor;
            TunerConstants.layout20Gauge01Color = TunerView2.editedHighColor;
        }

        // Writes all four gauge 01 values in one apply.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout20_Gauge01_LowLimit", TunerConstants.layout20Gauge01LowLimit);
        editor.putFloat("Layout20_Gauge01_Limit", TunerConstants.layout20Gauge01Limit);
        editor.putString("Layout20_Gauge01_LowColor", TunerConstants.layout20Gauge01LowColor);
        editor.putString("Layout20_Gauge01_Color", TunerConstants.layout20Gauge01Color);
        editor.apply();
        // Reloads the colours just written; the #FF0000 default only covers a missing key.
        TunerConstants.layout20Gauge01LowColor = TunerView2.preferences.getString("Layout20_Gauge01_LowColor", "#FF0000");
        TunerConstants.layout20Gauge01Color = TunerView2.preferences.getString("Layout20_Gauge01_Color", "#FF0000");
        // refresh comes after the new values are in TunerConstants; then immersive mode is
        // restored and the dialog is cancelled.
        new ScaleGaugeScreen().refresh();
        hideSystemUi(activity);
        settingsDialog.cancel();
    }

    /**
     * Long-press handler of the top-left readout, for gauge 02. It parks gauge 02's colours, fills
     * the dialog from TunerConstants and wires the parameter and OK buttons to gauge 02's picker
     * and save method.
     */
    private boolean showGauge02Dialog(Activity activity, Context context, View v) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // While this dialog is open, the gauge's current low and high colours are parked in
        // editedLowColor and editedHighColor. The save method falls back to them if the entered
        // colours do not parse.
        TunerView2.editedLowColor = TunerConstants.layout20Gauge02LowColor;
        TunerView2.editedHighColor = TunerConstants.layout20Gauge02Color;
        ColorDialogHelper colorHelper = new ColorDialogHelper();
        // ColorDialogHelper is set up on this dialog before the fields are read or filled.
        colorHelper.setupDialog(dialog, context);

        // The label starts with gauge 02's parameter, which loadGaugeSettings defaults to Throttle
        // Position.
        TextView displayText = (TextView) dialog.findViewById(R.id.current);
        displayText.setText(TunerConstants.layout20Gauge02);
        EditText lowThresholdText = (EditText) dialog.findViewById(R.id.lowlimit);
        lowThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge02LowLimit));
        EditText highThresholdText = (EditText) dialog.findViewById(R.id.highlimit);
        highThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge02Limit));
        // The colour fields are passed to the save method, which validates their text only when OK
        // is pressed.
        EditText lowColorText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        EditText highColorText = (EditText) dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter))
                .setOnClickListener(v1 -> showGauge02Picker(activity, displayText, lowThresholdText, highThresholdText, v1));
        ((Button) dialog.findViewById(R.id.okbutton))
                .setOnClickListener(v1 -> saveGauge02Settings(lowThresholdText, context, highThresholdText, lowColorText, highColorText, activity, dialog, v1));
        // Returns straight after showing; all saving happens in the OK listener.
        dialog.show();
        // Returning true reports the long click as consumed.
        return true;
    }

    /**
     * OK handler of the gauge 02 dialog; it keeps the same checks and ordering as the other save
     * methods.
     */
    private void saveGauge02Settings(EditText lowThresholdText, Context context, EditText highThresholdText, EditText lowColorText, EditText highColorText, Activity activity, Dialog settingsDialog, View v) {
        String lowValue = String.valueOf(lowThresholdText.getText());
        // An empty low field is replaced by 0 before the check, so emptiness alone never blocks
        // the save.
        if (lowValue.equals("")) {
            lowThresholdText.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        String highValue = String.valueOf(highThresholdText.getText());
        // An empty high field is likewise set to 0, with its own toast.
        if (highValue.equals("")) {
            highThresholdText.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // A false result returns early with nothing stored and the dialog still open.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowThresholdText, highThresholdText)) return;
        TunerConstants.layout20Gauge02LowLimit = Float.parseFloat(String.valueOf(lowThresholdText.getText()));
        TunerConstants.layout20Gauge02Limit = Float.parseFloat(String.valueOf(highThresholdText.getText()));
        // The typed colours are kept only if both parse; otherwise both go back to the parked
        // pair.
        try {
            TunerConstants.layout20Gauge02LowColor = String.valueOf(lowColorText.getText());
            TunerConstants.layout20Gauge02Color = String.valueOf(highColorText.getText());
            // Validates the entered colours; invalid ones fall back to the previous values
            Color.parseColor(TunerConstants.layout20Gauge02LowColor);
            Color.parseColor(TunerConstants.layout20Gauge02Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.layout20Gauge02LowColor = TunerView2.editedLowColor;
            TunerConstants.layout20Gauge02Color = TunerView2.editedHighColor;
        }

        // Persists the two limits and two colours in one apply.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout20_Gauge02_LowLimit", TunerConstants.layout20Gauge02LowLimit);
        editor.putFloat("Layout20_Gauge02_Limit", TunerConstants.layout20Gauge02Limit);
        editor.putString("Layout20_Gauge02_LowColor", TunerConstants.layout20Gauge02LowColor);
        editor.putString("Layout20_Gauge02_Color", TunerConstants.layout20Gauge02Color);
        editor.apply();
        // These reads return the values just put, since apply updates the in-memory copy at once.
        TunerConstants.layout20Gauge02LowColor = TunerView2.preferences.getString("Layout20_Gauge02_LowColor", "#FF0000");
        TunerConstants.layout20Gauge02Color = TunerView2.preferences.getString("Layout20_Gauge02_Color", "#FF0000");
        // Refreshes after the update, restores immersive mode, then closes the dialog.
        new ScaleGaugeScreen().refresh();
        hideSystemUi(activity);
        settingsDialog.cancel();
    }

    /**
     * Long-press handler of the bottom-right readout, for gauge 03; it builds and wires the dialog
     * the same way as the other gauges, but against gauge 03's fields.
     */
    private boolean showGauge03Dialog(Activity activity, Context context, View v) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // While this dialog is open, the gauge's current low and high colours are parked in
        // editedLowColor and editedHighColor. The save method falls back to them if the entered
        // colours do not parse.
        TunerView2.editedLowColor = TunerConstants.layout20Gauge03LowColor;
        TunerView2.editedHighColor = TunerConstants.layout20Gauge03Color;
        ColorDialogHelper colorHelper = new ColorDialogHelper();
        // The helper prepares the dialog before the fields below are filled.
        colorHelper.setupDialog(dialog, context);

        // The label starts with gauge 03's name, which defaults to Engine Coolant Temperature on
        // first load.
        TextView displayText = (TextView) dialog.findViewById(R.id.current);
        displayText.setText(TunerConstants.layout20Gauge03);
        EditText lowThresholdText = (EditText) dialog.findViewById(R.id.lowlimit);
        lowThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge03LowLimit));
        EditText highThresholdText = (EditText) dialog.findViewById(R.id.highlimit);
        highThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge03Limit));
        // Both colour fields are handed to saveGauge03Settings, which parses them at OK time.
        EditText lowColorText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        EditText highColorText = (EditText) dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter))
                .setOnClickListener(v1 -> showGauge03Picker(activity, displayText, lowThresholdText, highThresholdText, v1));
        ((Button) dialog.findViewById(R.id.okbutton))
                .setOnClickListener(v1 -> saveGauge03Settings(lowThresholdText, context, highThresholdText, lowColorText, highColorText, activity, dialog, v1));
        // The dialog can be dismissed without OK because it is cancelable; nothing is stored in
        // that case.
        dialog.show();
        // Returning true reports the long click as consumed.
        return true;
    }

    /**
     * OK handler of the gauge 03 dialog, ordered like the other save methods so that nothing is
     * stored unless both limits pass the check.
     */
    private void saveGauge03Settings(EditText lowThresholdText, Context context, EditText highThresholdText, EditText lowColorText, EditText highColorText, Activity activity, Dialog settingsDialog, View v) {
        String lowValue = String.valueOf(lowThresholdText.getText());
        // The low field is set to 0 when empty, and the toast reports the change.
        if (lowValue.equals("")) {
            lowThresholdText.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        String highValue = String.valueOf(highThresholdText.getText());
        // The high field gets the same empty-to-0 rule.
        if (highValue.equals("")) {
            highThresholdText.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // If the check fails, the early return leaves TunerConstants, preferences and the dialog
        // unchanged.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowThresholdText, highThresholdText)) return;
        TunerConstants.layout20Gauge03LowLimit = Float.parseFloat(String.valueOf(lowThresholdText.getText()));
        TunerConstants.layout20Gauge03Limit = Float.parseFloat(String.valueOf(highThresholdText.getText()));
        // A colour that fails to parse reverts both colours, not only the bad one.
        try {
            TunerConstants.layout20Gauge03LowColor = String.valueOf(lowColorText.getText());
            TunerConstants.layout20Gauge03Color = String.valueOf(highColorText.getText());
            // Validates the entered colours; invalid ones fall back to the previous values
            Color.parseColor(TunerConstants.layout20Gauge03LowColor);
            Color.parseColor(TunerConstants.layout20Gauge03Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.layout20Gauge03LowColor = TunerView2.editedLowColor;
            TunerConstants.layout20Gauge03Color = TunerView2.editedHighColor;
        }

        // Stores the gauge 03 limits and colours together.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout20_Gauge03_LowLimit", TunerConstants.layout20Gauge03LowLimit);
        editor.putFloat("Layout20_Gauge03_Limit", TunerConstants.layout20Gauge03Limit);
        editor.putString("Layout20_Gauge03_LowColor", TunerConstants.layout20Gauge03LowColor);
        editor.putString("Layout20_Gauge03_Color", TunerConstants.layout20Gauge03Color);
        editor.apply();
        // Reads back what was just written; the default is used only if a key were absent.
        TunerConstants.layout20Gauge03LowColor = TunerView2.preferences.getString("Layout20_Gauge03_LowColor", "#FF0000");
        TunerConstants.layout20Gauge03Color = TunerView2.preferences.getString("Layout20_Gauge03_Color", "#FF0000");
        // Refresh, immersive mode, then close, after all fields are updated.
        new ScaleGaugeScreen().refresh();
        hideSystemUi(activity);
        settingsDialog.cancel();
    }

    /**
     * Long-press handler of the top-right readout, for gauge 04; it follows the same pattern as
     * the other dialogs with gauge 04's fields, picker and save method.
     */
    private boolean showGauge04Dialog(Activity activity, Context context, View v) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // While this dialog is open, the gauge's current low and high colours are parked in
        // editedLowColor and editedHighColor. The save method falls back to them if the entered
        // colours do not parse.
        TunerView2.editedLowColor = TunerConstants.layout20Gauge04LowColor;
        TunerView2.editedHighColor = TunerConstants.layout20Gauge04Color;
        ColorDialogHelper colorHelper = new ColorDialogHelper();
        // Helper setup precedes the field filling, matching the other dialogs.
        colorHelper.setupDialog(dialog, context);

        // The label starts with gauge 04's name, which defaults to Intake Air Temperature.
        TextView displayText = (TextView) dialog.findViewById(R.id.current);
        displayText.setText(TunerConstants.layout20Gauge04);
        EditText lowThresholdText = (EditText) dialog.findViewById(R.id.lowlimit);
        lowThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge04LowLimit));
        EditText highThresholdText = (EditText) dialog.findViewById(R.id.highlimit);
        highThresholdText.setText(String.valueOf(TunerConstants.layout20Gauge04Limit));
        // The colour fields are only captured here; their text is read when OK is pressed.
        EditText lowColorText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        EditText highColorText = (EditText) dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter))
                .setOnClickListener(v1 -> showGauge04Picker(activity, displayText, lowThresholdText, highThresholdText, v1));
        ((Button) dialog.findViewById(R.id.okbutton))
                .setOnClickListener(v1 -> saveGauge04Settings(lowThresholdText, context, highThresholdText, lowColorText, highColorText, activity, dialog, v1));
        // Returns after showing; the long-press listener returns true below.
        dialog.show();
        // Returning true reports the long click as consumed.
        return true;
    }

    /**
     * OK handler of the gauge 04 dialog: normalise, check, store in TunerConstants and
     * preferences, refresh, hide the system bars, close.
     */
    private void saveGauge04Settings(EditText lowThresholdText, Context context, EditText highThresholdText, EditText lowColorText, EditText highColorText, Activity activity, Dialog settingsDialog, View v) {
        String lowValue = String.valueOf(lowThresholdText.getText());
        // An empty low field becomes 0 in the view and is announced by a toast.
        if (lowValue.equals("")) {
            lowThresholdText.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        String highValue = String.valueOf(highThresholdText.getText());
        // An empty high field becomes 0 in the same way.
        if (highValue.equals("")) {
            highThresholdText.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // A false check returns before any write and keeps the dialog open.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowThresholdText, highThresholdText)) return;
        TunerConstants.layout20Gauge04LowLimit = Float.parseFloat(String.valueOf(lowThresholdText.getText()));
        TunerConstants.layout20Gauge04Limit = Float.parseFloat(String.valueOf(highThresholdText.getText()));
        // Both colours must parse for the typed pair to be kept; any failure restores the parked
        // pair.
        try {
            TunerConstants.layout20Gauge04LowColor = String.valueOf(lowColorText.getText());
            TunerConstants.layout20Gauge04Color = String.valueOf(highColorText.getText());
            // Validates the entered colours; invalid ones fall back to the previous values
            Color.parseColor(TunerConstants.layout20Gauge04LowColor);
            Color.parseColor(TunerConstants.layout20Gauge04Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.layout20Gauge04LowColor = TunerView2.editedLowColor;
            TunerConstants.layout20Gauge04Color = TunerView2.editedHighColor;
        }

        // Persists the gauge 04 limits and colours in a single apply.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout20_Gauge04_LowLimit", TunerConstants.layout20Gauge04LowLimit);
        editor.putFloat("Layout20_Gauge04_Limit", TunerConstants.layout20Gauge04Limit);
        editor.putString("Layout20_Gauge04_LowColor", TunerConstants.layout20Gauge04LowColor);
        editor.putString("Layout20_Gauge04_Color", TunerConstants.layout20Gauge04Color);
        editor.apply();
        // Read-back returns the colours just put.
        TunerConstants.layout20Gauge04LowColor = TunerView2.preferences.getString("Layout20_Gauge04_LowColor", "#FF0000");
        TunerConstants.layout20Gauge04Color = TunerView2.preferences.getString("Layout20_Gauge04_Color", "#FF0000");
        // Runs after the TunerConstants update, then restores immersive mode and closes the
        // dialog.
        new ScaleGaugeScreen().refresh();
        hideSystemUi(activity);
        settingsDialog.cancel();
    }

    /**
     * Opens a colour wheel for the gauge colour, starting from TunerView2.editedGaugeColor. The
     * swatch label and sample gauge are parked in TunerView2 static fields, and onOk reads them
     * from there rather than from the parameters, so the most recently opened picker decides which
     * views change.
     */
    private void pickGaugeColor(TextView gaugeColorLabel, Aventador gauge, Context c, View v) {
        TunerView2.editedColorSwatch = gaugeColorLabel;
        TunerView2.aventadorGauge = gauge;
        // Color.parseColor throws IllegalArgumentException if editedGaugeColor does not parse;
        // showColorDialog has already cut it down to its first ';' part.
        int initGauge = Color.parseColor(TunerView2.editedGaugeColor);
        AmbilWarnaDialog gaugeColorPicker = new AmbilWarnaDialog(c, initGauge, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int wheelColor) {
                // Masking with 16777215 keeps the low 24 bits and drops alpha, so '#%06X' always
                // gives six hex digits; example: 0xFF336699 becomes #336699 and 0xFF00000F becomes
                // #00000F.
                TunerView2.editedGaugeColor = String.format("#%06X", new Object[]{16777215 & wheelColor});
                TunerView2.editedColorSwatch.setBackgroundColor(wheelColor);
                // The progress colour is five copies of one colour joined by ';', for example
                // #336699;#336699;#336699;#336699;#336699, so the whole bar shows one colour; the
                // needle takes the int form of the same colour.
                TunerView2.aventadorGauge.setProgressColor(TunerView2.editedGaugeColor + ";" + TunerView2.editedGaugeColor + ";" + TunerView2.editedGaugeColor + ";" + TunerView2.editedGaugeColor + ";" + TunerView2.editedGaugeColor);
                TunerView2.aventadorGauge.setNeedleColor(wheelColor);
                // The redraw affects only the sample gauge; TunerConstants and preferences change
                // only in saveColorSettings.
                TunerView2.aventadorGauge.invalidate();
            }

            // Cancel leaves editedGaugeColor, the swatch and the sample gauge as they were.
            @Override
            public void onCancel(AmbilWarnaDialog picker) {
            }
        });
        gaugeColorPicker.show();
    }

    /**
     * Opens a colour wheel for the text colour, parking the swatch and sample gauge in TunerView2
     * the same way as the gauge colour picker.
     */
    private void pickTextColor(TextView textColorLabel, Aventador gauge, Context c, View v) {
        TunerView2.editedColorSwatch = textColorLabel;
        TunerView2.aventadorGauge = gauge;
        // Throws IllegalArgumentException if editedTextColor does not parse; it is copied from
        // TunerConstants when the colour dialog opens.
        int initText = Color.parseColor(TunerView2.editedTextColor);
        AmbilWarnaDialog textColorPicker = new AmbilWarnaDialog(c, initText, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int wheelColor) {
                // The same 24-bit mask and six-digit format as the gauge picker, so the stored
                // string never carries alpha.
                TunerView2.editedTextColor = String.format("#%06X", new Object[]{16777215 & wheelColor});
                TunerView2.editedColorSwatch.setBackgroundColor(wheelColor);
                // Only the sample's text colour changes; the dashboard gauge is restyled on save.
                TunerView2.aventadorGauge.setTextColor(wheelColor);
                TunerView2.aventadorGauge.invalidate();
            }

            // Cancel keeps the previous text colour.
            @Override
            public void onCancel(AmbilWarnaDialog picker) {
            }
        });
        textColorPicker.show();
    }

    /**
     * Opens a colour wheel for the scale colour, starting from editedScaleColor and reusing the
     * shared swatch and gauge fields.
     */
    private void pickScaleColor(TextView scaleColorLabel, Aventador gauge, Context c, View v) {
        TunerView2.editedColorSwatch = scaleColorLabel;
        TunerView2.aventadorGauge = gauge;
        // Throws IllegalArgumentException if editedScaleColor does not parse.
        int initScale = Color.parseColor(TunerView2.editedScaleColor);
        AmbilWarnaDialog scaleColorPicker = new AmbilWarnaDialog(c, initScale, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int wheelColor) {
                // Stored as #RRGGBB with alpha dropped, like the other pickers.
                TunerView2.editedScaleColor = String.format("#%06X", new Object[]{16777215 & wheelColor});
                TunerView2.editedColorSwatch.setBackgroundColor(wheelColor);
                // Applies the picked scale colour to the sample gauge and redraws it.
                TunerView2.aventadorGauge.setScaleColor(wheelColor);
                TunerView2.aventadorGauge.invalidate();
            }

            // Cancel keeps the previous scale colour.
            @Override
            public void onCancel(AmbilWarnaDialog picker) {
            }
        });
        scaleColorPicker.show();
    }

    /**
     * Opens a colour wheel for the background colour, starting from editedBackgroundColor and
     * reusing the shared swatch and gauge fields.
     */
    private void pickBackgroundColor(TextView backgroundColorLabel, Aventador gauge, Context c, View v) {
        TunerView2.editedColorSwatch = backgroundColorLabel;
        TunerView2.aventadorGauge = gauge;
        // Throws IllegalArgumentException if editedBackgroundColor does not parse.
        int initBG = Color.parseColor(TunerView2.editedBackgroundColor);
        AmbilWarnaDialog bgColorPicker = new AmbilWarnaDialog(c, initBG, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int wheelColor) {
                // The alpha-free #RRGGBB form is what saveColorSettings later stores as the
                // background colour.
                TunerView2.editedBackgroundColor = String.format("#%06X", new Object[]{16777215 & wheelColor});
                TunerView2.editedColorSwatch.setBackgroundColor(wheelColor);
                // setInnerBackgroundColorSide receives the full int, so the sample shows the
                // picked colour as chosen.
                TunerView2.aventadorGauge.setInnerBackgroundColorSide(wheelColor);
                TunerView2.aventadorGauge.invalidate();
            }

            // Cancel keeps the previous background colour.
            @Override
            public void onCancel(AmbilWarnaDialog picker) {
            }
        });
        bgColorPicker.show();
    }

    /**
     * OK handler of the colour dialog. It copies the four edited colours into TunerConstants,
     * persists them, reads them back and restyles gaugeBar to match, then refreshes, hides the
     * system bars and closes the dialog.
     */
    private void saveColorSettings(Activity activity, Dialog colorDialog, View v) {
        TunerConstants.layout20GaugeColor = TunerView2.editedGaugeColor;
        TunerConstants.layout20TextColor = TunerView2.editedTextColor;
        TunerConstants.layout20BackgroundColor = TunerView2.editedBackgroundColor;
        TunerConstants.layout20ScaleColor = TunerView2.editedScaleColor;

        // The four colours go through one editor so they are applied together.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout20_GaugeColor", TunerConstants.layout20GaugeColor);
        editor.putString("Layout20_TextColor", TunerConstants.layout20TextColor);
        editor.putString("Layout20_BackgroundColor", TunerConstants.layout20BackgroundColor);
        editor.putString("Layout20_ScaleColor", TunerConstants.layout20ScaleColor);
        editor.apply();
        // After apply these reads return the values just put; #FF0000 only covers a missing key.
        TunerConstants.layout20GaugeColor = TunerView2.preferences.getString("Layout20_GaugeColor", "#FF0000");
        TunerConstants.layout20TextColor = TunerView2.preferences.getString("Layout20_TextColor", "#FF0000");
        TunerConstants.layout20BackgroundColor = TunerView2.preferences.getString("Layout20_BackgroundColor", "#FF0000");
        TunerConstants.layout20ScaleColor = TunerView2.preferences.getString("Layout20_ScaleColor", "#FF0000");

        // The same styling steps as setupDashboard; the scale, text and background strings are
        // parsed to ints here, so one that does not parse throws IllegalArgumentException before
        // the dialog closes.
        gaugeBar.setProgressColor(TunerConstants.layout20GaugeColor + ";" + TunerConstants.layout20GaugeColor + ";" + TunerConstants.layout20GaugeColor + ";" + TunerConstants.layout20GaugeColor + ";" + TunerConstants.layout20GaugeColor);
        gaugeBar.setScaleColor(Color.parseColor(TunerConstants.layout20ScaleColor));
        gaugeBar.setTextColor(Color.parseColor(TunerConstants.layout20TextColor));
        gaugeBar.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout20BackgroundColor));
        gaugeBar.invalidate();
        // Refresh and immersive mode follow the restyle, and the dialog is cancelled last.
        new ScaleGaugeScreen().refresh();
        hideSystemUi(activity);
        colorDialog.cancel();
    }

    /**
     * Package-private; every save path calls it just before cancelling its dialog.
     */
    void hideSystemUi(Activity activity) {
        // Immersive sticky full screen, navigation bar hidden
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Binds the activity's dashboard views: stores the camera view and bar gauge in static fields,
     * applies the mirror setting and the shared colours, then gives each of the five readouts a
     * tap and a long-press listener. The scale, text and background colour strings in
     * TunerConstants must parse, or Color.parseColor throws here.
     */
    public void setupDashboard(Context context, Activity activity) {
        cameraRecordView = (ImageView) activity.findViewById(R.id.camera_record);

        // The vertical flip is skipped while the camera is active, even if mirrorDisplay is set.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            RelativeLayout mainContent = (RelativeLayout) activity.findViewById(R.id.main_display);
            mainContent.setScaleY(-1.0F); // Mirrors the display vertically
        }

        // Kept in the static field because saveColorSettings restyles this same view later.
        gaugeBar = (Aventador) activity.findViewById(R.id.Gauge01Bar);
        // Five copies of the shared gauge colour joined by ';' make the whole bar one colour, the
        // same form the colour dialog uses.
        gaugeBar.setProgressColor(TunerConstants.layout20GaugeColor + ";" + TunerConstants.layout20GaugeColor + ";" + TunerConstants.layout20GaugeColor + ";" + TunerConstants.layout20GaugeColor + ";" + TunerConstants.layout20GaugeColor);
        gaugeBar.setScaleColor(Color.parseColor(TunerConstants.layout20ScaleColor));
        gaugeBar.setTextColor(Color.parseColor(TunerConstants.layout20TextColor));
        gaugeBar.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout20BackgroundColor));
        gaugeBar.invalidate();

        // Each readout is looked up by id; a missing id yields null and the listener calls below
        // would throw NullPointerException.
        TextView mainTextView = (TextView) activity.findViewById(R.id.av_main);
        TextView bottomLeftTextView = (TextView) activity.findViewById(R.id.av_bottomleft);
        TextView topLeftTextView = (TextView) activity.findViewById(R.id.av_topleft);
        TextView topRightTextView = (TextView) activity.findViewById(R.id.av_topright);
        TextView bottomRightTextView = (TextView) activity.findViewById(R.id.av_bottomright);


        // Long presses map main to gauge 00, bottom-left to 01, top-left to 02, bottom-right to 03
        // and top-right to 04; every tap opens the drawer.
        mainTextView.setOnClickListener(v -> onMainViewClick(v));
        mainTextView.setOnLongClickListener(v -> showGauge00Dialog(activity, context, v));
        bottomLeftTextView.setOnClickListener(v -> onBottomLeftViewClick(v));
        bottomLeftTextView.setOnLongClickListener(v -> showGauge01Dialog(activity, context, v));
        topLeftTextView.setOnClickListener(v -> onTopLeftViewClick(v));
        topLeftTextView.setOnLongClickListener(v -> showGauge02Dialog(activity, context, v));
        bottomRightTextView.setOnClickListener(v -> onBottomRightViewClick(v));
        bottomRightTextView.setOnLongClickListener(v -> showGauge03Dialog(activity, context, v));
        topRightTextView.setOnClickListener(v -> onTopRightViewClick(v));
        topRightTextView.setOnLongClickListener(v -> showGauge04Dialog(activity, context, v));
    }

    /**
     * Loads the five gauges' limits, parameter names and low and high colours plus the shared
     * gauge colour from preferences into TunerConstants; the text, background and scale colours
     * are not read here. Example: on first run gauge 01 shows MAP with limits -10000.0 to 10000.0
     * and both colours #FF0000.
     */
    public void loadGaugeSettings(SharedPreferences preferences) {
        // High limits default to 10000.0 and low limits to -10000.0, so an unset gauge has a range
        // of 20000.
        TunerConstants.layout20Gauge00Limit = preferences.getFloat("Layout20_Gauge00_Limit", 10000.0F);
        TunerConstants.layout20Gauge01Limit = preferences.getFloat("Layout20_Gauge01_Limit", 10000.0F);
        TunerConstants.layout20Gauge02Limit = preferences.getFloat("Layout20_Gauge02_Limit", 10000.0F);
        TunerConstants.layout20Gauge03Limit = preferences.getFloat("Layout20_Gauge03_Limit", 10000.0F);
        TunerConstants.layout20Gauge04Limit = preferences.getFloat("Layout20_Gauge04_Limit", 10000.0F);
        TunerConstants.layout20Gauge00LowLimit = preferences.getFloat("Layout20_Gauge00_LowLimit", -10000.0F);
        TunerConstants.layout20Gauge01LowLimit = preferences.getFloat("Layout20_Gauge01_LowLimit", -10000.0F);
        TunerConstants.layout20Gauge02LowLimit = preferences.getFloat("Layout20_Gauge02_LowLimit", -10000.0F);
        TunerConstants.layout20Gauge03LowLimit = preferences.getFloat("Layout20_Gauge03_LowLimit", -10000.0F);
        TunerConstants.layout20Gauge04LowLimit = preferences.getFloat("Layout20_Gauge04_LowLimit", -10000.0F);
        // Each gauge has its own default parameter name, unlike the pickers' read-back, which
        // falls back to RPM for every gauge.
        TunerConstants.layout20Gauge00 = preferences.getString("Layout20_Gauge00", "RPM");
        TunerConstants.layout20Gauge01 = preferences.getString("Layout20_Gauge01", "MAP");
        TunerConstants.layout20Gauge02 = preferences.getString("Layout20_Gauge02", "Throttle Position");
        TunerConstants.layout20Gauge03 = preferences.getString("Layout20_Gauge03", "Engine Coolant Temperature");
        TunerConstants.layout20Gauge04 = preferences.getString("Layout20_Gauge04", "Intake Air Temperature");
        // Every colour defaults to #FF0000, a string Color.parseColor accepts.
        TunerConstants.layout20Gauge00LowColor = preferences.getString("Layout20_Gauge00_LowColor", "#FF0000");
        TunerConstants.layout20Gauge01LowColor = preferences.getString("Layout20_Gauge01_LowColor", "#FF0000");
        TunerConstants.layout20Gauge02LowColor = preferences.getString("Layout20_Gauge02_LowColor", "#FF0000");
        TunerConstants.layout20Gauge03LowColor = preferences.getString("Layout20_Gauge03_LowColor", "#FF0000");
        TunerConstants.layout20Gauge04LowColor = preferences.getString("Layout20_Gauge04_LowColor", "#FF0000");
        TunerConstants.layout20GaugeColor = preferences.getString("Layout20_GaugeColor", "#FF0000");
        TunerConstants.layout20Gauge00Color = preferences.getString("Layout20_Gauge00_Color", "#FF0000");
        TunerConstants.layout20Gauge01Color = preferences.getString("Layout20_Gauge01_Color", "#FF0000");
        TunerConstants.layout20Gauge02Color = preferences.getString("Layout20_Gauge02_Color", "#FF0000");
        TunerConstants.layout20Gauge03Color = preferences.getString("Layout20_Gauge03_Color", "#FF0000");
        TunerConstants.layout20Gauge04Color = preferences.getString("Layout20_Gauge04_Color", "#FF0000");
    }

    /**
     * Opens the colour dialog. The four TunerConstants colours are copied into TunerView2's edited
     * fields, which the pickers change and saveColorSettings commits; closing the dialog any other
     * way leaves TunerConstants unchanged, although the edited fields keep the last picks.
     */
    public void showColorDialog(Activity activity, Context context) {
        Dialog colorDialog = new Dialog(activity);
        colorDialog.requestWindowFeature(1);
        colorDialog.setContentView(R.layout.layout_20_colors);
        colorDialog.setTitle("Set Colors");
        colorDialog.setCancelable(true);
        TunerView2.editedGaugeColor = TunerConstants.layout20GaugeColor;
        TunerView2.editedTextColor = TunerConstants.layout20TextColor;
        TunerView2.editedBackgroundColor = TunerConstants.layout20BackgroundColor;
        TunerView2.editedScaleColor = TunerConstants.layout20ScaleColor;

        // The sample gauge gets the same styling steps that setupDashboard applies to the
        // dashboard gauge, so it starts out looking the same.
        Aventador sampleGauge = (Aventador) colorDialog.findViewById(R.id.TempAventador);
        sampleGauge.setProgressColor(TunerConstants.layout20GaugeColor + ";" + TunerConstants.layout20GaugeColor + ";" + TunerConstants.layout20GaugeColor + ";" + TunerConstants.layout20GaugeColor + ";" + TunerConstants.layout20GaugeColor);
        sampleGauge.setTextColor(Color.parseColor(TunerConstants.layout20TextColor));
        sampleGauge.setScaleColor(Color.parseColor(TunerConstants.layout20ScaleColor));
        sampleGauge.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout20BackgroundColor));
        TextView gaugeColorText = (TextView) colorDialog.findViewById(R.id.gcolor);
        // The stored gauge colour may hold ';'-separated parts, and only the first is kept for
        // editing; example: #00FF00;#0000FF becomes #00FF00, and a value without ';' is kept
        // whole.
        String[] gaugeColorArray = TunerView2.editedGaugeColor.split(";");
        TunerView2.editedGaugeColor = gaugeColorArray[0];
        // Each swatch shows its colour as a background, and a colour that does not parse throws
        // IllegalArgumentException before the dialog is shown.
        gaugeColorText.setBackgroundColor(Color.parseColor(TunerView2.editedGaugeColor));
        TextView textColorText = (TextView) colorDialog.findViewById(R.id.tcolor);
        textColorText.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));
        TextView backgroundColorText = (TextView) colorDialog.findViewById(R.id.bcolor);
        backgroundColorText.setBackgroundColor(Color.parseColor(TunerView2.editedBackgroundColor));
        TextView scaleColorText = (TextView) colorDialog.findViewById(R.id.scolor);
        scaleColorText.setBackgroundColor(Color.parseColor(TunerView2.editedScaleColor));

        ((Button) colorDialog.findViewById(R.id.gaugecolor))
                .setOnClickListener(v -> pickGaugeColor(gaugeColorText, sampleGauge, context, v));
        ((Button) colorDialog.findViewById(R.id.textcolor))
                .setOnClickListener(v -> pickTextColor(textColorText, sampleGauge, context, v));
        ((Button) colorDialog.findViewById(R.id.scalecolor))
                .setOnClickListener(v -> pickScaleColor(scaleColorText, sampleGauge, context, v));
        ((Button) colorDialog.findViewById(R.id.backgroundcolor))
                .setOnClickListener(v -> pickBackgroundColor(backgroundColorText, sampleGauge, context, v));
        ((Button) colorDialog.findViewById(R.id.okbutton))
                .setOnClickListener(v -> saveColorSettings(activity, colorDialog, v));
        // Each colour button opens its picker, which updates that swatch and the sample; only OK
        // persists the changes.
        colorDialog.show();
    }
}
