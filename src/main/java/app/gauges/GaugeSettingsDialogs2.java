/*
 * Lets the user retune a screen of seven circular gauges. A tap on a gauge opens the navigation
 * drawer, and a long press opens a per-gauge dialog for alarm limits, alarm colours and the shown
 * parameter. showColorDialog restyles the progress, text, scale and inner background colours of
 * all seven gauges at once. Saved values go from preferences through loadGaugeSettings into
 * TunerConstants and then into the views in setupGauges. The apply methods send them back: they
 * update TunerConstants, write the preferences, read them back and refresh the screen. Dialogs and
 * pickers keep their in-progress state in static TunerView2 fields, so opening a second one
 * overwrites the first one's working values.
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
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.layouts.gauges.Aventador_Circle;

import app.tuner.ColorDialogHelper;

import app.dash.CircleGaugeScreen;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Holds the settings dialogs for the seven circular gauges of the Layout23 screen. Every setting
 * is saved under a "Layout23_" preference key and mirrored into static fields of TunerConstants.
 * Gauge 01 to 07 each have a parallel set of methods that differ only in the gauge number, so a
 * change to one gauge's flow has to be copied to the other six.
 */
public class GaugeSettingsDialogs2 {

    /**
     * Static handles on the seven gauge views, assigned by setupGauges from the activity layout.
     * The static applyColorSettings reaches the gauges only through them. They stay null until
     * setupGauges runs, and afterwards they point at the views of whichever activity ran it last.
     */
    public static Aventador_Circle gauge01Circle;
    public static Aventador_Circle gauge02Circle;
    public static Aventador_Circle gauge03Circle;
    public static Aventador_Circle gauge04Circle;
    public static Aventador_Circle gauge05Circle;
    public static Aventador_Circle gauge06Circle;
    public static Aventador_Circle gauge07Circle;
    /**
     * Filled by setupGauges with the activity's camera_record image view. Like the gauge handles,
     * it stays null until that method runs.
     */
    public static ImageView cameraRecordView;

    /**
     * Opens the parameter list for gauge 06 as an AlertDialog over the host activity. The lambdas
     * keep references to this gauge dialog's label and limit fields, so a pick writes straight
     * back into the dialog that opened the list.
     */
    private static void showParameterPicker06(Activity context, TextView current, EditText lowLimit, EditText hiLimit, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        // The same adapter object fills the list and resolves the tapped position in
        // onParameterSelected06, so the name stored is the one shown at that position.
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        // Cancel only dismisses the list. The gauge dialog underneath stays open with its fields
        // unchanged.
        builder.setNegativeButton("cancel", (dialog, which) -> dismissPicker06(dialog, which));
        // With setAdapter, tapping an entry closes the list, and onParameterSelected06 then
        // receives that entry's position as which.
        builder.setAdapter(adapter, (dialog, which) -> onParameterSelected06(adapter, current, lowLimit, hiLimit, dialog, which));
        builder.show();
    }

    /**
     * Commits the gauge 06 dialog: limits first, then colours, then persistence, then a screen
     * refresh. TunerConstants is updated before the preferences are written, so the in-memory state
     * changes even if persisting is later skipped.
     */
    private void applyGauge06Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity hostActivity, Dialog dialog, View v) {
        String.valueOf(lowLimitField.getText());
        // An empty low limit is replaced by "0" in the field itself, so the numeric check below
        // receives parseable text and the user sees what will be saved. Float.parseFloat("0")
        // gives 0.0, which matches the toast.
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            // The toast is only a notice. The method carries on, so an empty field does not block
            // the OK action.
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        String.valueOf(highLimitField.getText());
        // The high limit gets the same treatment, with its own message.
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // If GaugeAlarmDialog.limitsAreNumbers rejects either field, the method returns before
        // TunerConstants, the preferences or the screen change. The dialog stays open so the text
        // can be corrected.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        // These parses run only on text the check above accepted. For example, "12.5" becomes
        // 12.5f and "-3" becomes -3.0f.
        TunerConstants.gauge06LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.gauge06Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            // Both colours are assigned before either is parsed, so the parses test the exact
            // strings that will be stored. Color.parseColor is called only for its exception, and
            // its int result is dropped.
            TunerConstants.gauge06LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.gauge06Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.gauge06LowColor);
            Color.parseColor(TunerConstants.gauge06Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
            // If either string is rejected, both colours fall back together to the working copies
            // seeded when the dialog opened. A bad entry in one field therefore also discards a
            // valid entry in the other.
            TunerConstants.gauge06LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge06Color = TunerView2.editedHighColor;
        }
        // All four values go through one editor and one apply(), so they are written as a single
        // batch.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout23_Gauge06_LowLimit", TunerConstants.gauge06LowLimit);
        editor.putFloat("Layout23_Gauge06_Limit", TunerConstants.gauge06Limit);
        editor.putString("Layout23_Gauge06_LowColor", TunerConstants.gauge06LowColor);
        editor.putString("Layout23_Gauge06_Color", TunerConstants.gauge06Color);
        editor.apply();
        // apply() updates the in-memory preference map at once, so these reads return the strings
        // just put. The "#FF0000" default would apply only if the key were missing.
        TunerConstants.gauge06LowColor = TunerView2.preferences.getString("Layout23_Gauge06_LowColor", "#FF0000");
        TunerConstants.gauge06Color = TunerView2.preferences.getString("Layout23_Gauge06_Color", "#FF0000");
        // The refresh runs after TunerConstants holds the new limits and colours.
        new CircleGaugeScreen().refresh();
        // Reapplies the host window's system UI flags through enterImmersiveMode before the dialog
        // goes away.
        enterImmersiveMode(hostActivity);
        // Reached only on the success path; the rejected-limits case returned earlier and left the
        // dialog showing.
        dialog.cancel();
    }

    /**
     * Long-click handler for gauge 06. It returns true, so the long click is reported as
     * consumed, and the view does not also deliver its normal click, which opens the drawer.
     */
    private boolean showGauge06Dialog(Activity context, Context cxt, View v) {
        // A new dialog and new field references are built on every long press. Only what is held
        // in TunerConstants and TunerView2 carries over from an earlier edit.
        final Dialog gaugeDialog = new Dialog(context);
        gaugeDialog.requestWindowFeature(1);
        // All seven gauges share the setalarmdialog layout. Only the values loaded into it and the
        // callbacks attached to it differ.
        gaugeDialog.setContentView(R.layout.setalarmdialog);
        gaugeDialog.setTitle("Set Gauge");
        // Being cancelable, the dialog can be closed with back without running
        // applyGauge06Settings, which leaves TunerConstants and the preferences as they were.
        gaugeDialog.setCancelable(true);
        // The gauge's current alarm colours are copied into the shared working fields before
        // ColorDialogHelper is set up. applyGauge06Settings falls back to these fields when a
        // typed colour is rejected.
        TunerView2.editedLowColor = TunerConstants.gauge06LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge06Color;
        new ColorDialogHelper().setupDialog(gaugeDialog, cxt);
        final TextView current = (TextView) gaugeDialog.findViewById(R.id.current);
        // Shows the stored parameter name. onParameterSelected06 replaces it in place when a new
        // one is picked.
        current.setText(TunerConstants.gauge06Label);
        final EditText lowLimit = (EditText) gaugeDialog.findViewById(R.id.lowlimit);
        // String.valueOf on a float yields text such as "-10000.0" for the load default, which is
        // what the field starts with.
        lowLimit.setText(String.valueOf(TunerConstants.gauge06LowLimit));
        final EditText hiLimit = (EditText) gaugeDialog.findViewById(R.id.highlimit);
        hiLimit.setText(String.valueOf(TunerConstants.gauge06Limit));
        final EditText lowColorField = (EditText) gaugeDialog.findViewById(R.id.lowcolorrgb);
        // The colour fields are handed to the OK handler only as references. Their text is read
        // when OK is pressed, not now.
        final EditText highColorField = (EditText) gaugeDialog.findViewById(R.id.highcolorrgb);
        ((Button) gaugeDialog.findViewById(R.id.selectparameter))
                .setOnClickListener(pickerButton -> showParameterPicker06(context, current, lowLimit, hiLimit, pickerButton));
        ((Button) gaugeDialog.findViewById(R.id.okbutton))
                .setOnClickListener(okButton -> applyGauge06Settings(lowLimit, cxt, hiLimit, lowColorField, highColorField, context, gaugeDialog, okButton));
        // show returns at once, and the picker and OK handlers do the rest later.
        gaugeDialog.show();
        return true;
    }

    /**
     * A plain click on gauge 07 opens TunerView2's drawer. TunerView2.drawerLayout must be set
     * before the first click arrives.
     */
    private static void openDrawerGauge07(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Cancel handler of the gauge 07 list. Closing the list writes nothing.
     */
    private static void dismissPicker07(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Records a newly picked parameter for gauge 07. The tapped position is looked up in the
     * shared adapter and saved as Layout23_Gauge07, together with the current limits and a rebuilt
     * position list. The values are then read back into TunerConstants and shown in the open gauge
     * dialog's label and limit fields.
     */
    private static void onParameterSelected07(ArrayAdapter r_adapter, TextView r_current, EditText r_lowLimit, EditText r_hiLimit, DialogInterface dialog, int which) {
        // The cast requires the adapter to hold String items.
        String parameter = (String) r_adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // String.valueOf turns a null item into the text "null" instead of failing.
        editor.putString("Layout23_Gauge07", String.valueOf(parameter));
        // The limits come from TunerConstants, not from the dialog's edit fields. Text typed into
        // the fields but not yet confirmed with OK is not saved here.
        editor.putFloat("Layout23_Gauge07_LowLimit", TunerConstants.gauge07LowLimit);
        editor.putFloat("Layout23_Gauge07_Limit", TunerConstants.gauge07Limit);
        // The ten gaugePosition values are joined with commas in slot order. For example, slots
        // holding 0 to 7 followed by 7 and 7 give "0,1,2,3,4,5,6,7,7,7", the same shape as the
        // default read back below.
        StringBuilder sb = new StringBuilder();
        sb.append(TunerConstants.gaugePosition0);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition1);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition2);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition3);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition4);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition5);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition6);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition7);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition8);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition9);
        // The whole list is rewritten under one key on every pick, although this handler changes
        // no position.
        editor.putString("GaugePositions", sb.toString());
        editor.apply();
        // apply() has already updated the in-memory map, so this returns the string just built.
        // The default matters only if the key were absent.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The label also comes back as the name just picked, so the "RPM" fallback is not reached
        // here.
        TunerConstants.gauge07Label = TunerView2.preferences.getString("Layout23_Gauge07", "RPM");
        // The dialog's label follows the pick at once. Nothing here repaints the gauges on screen.
        r_current.setText(TunerConstants.gauge07Label);
        // Both limit fields are reset to the stored TunerConstants values, which replaces anything
        // typed into them before the pick.
        r_lowLimit.setText(String.valueOf(TunerConstants.gauge07LowLimit));
        r_hiLimit.setText(String.valueOf(TunerConstants.gauge07Limit));
    }

    /**
     * Parameter list for gauge 07. Every gauge's picker shows the same
     * TunerConstants.parameterAdapter, and the tapped position is resolved against that adapter.
     */
    private static void showParameterPicker07(Activity context, TextView current, EditText lowLimit, EditText hiLimit, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        // Cancel closes the list without saving anything.
        builder.setNegativeButton("cancel", (dialog, which) -> dismissPicker07(dialog, which));
        // Tapping an entry dismisses the list and hands the entry's position to
        // onParameterSelected07.
        builder.setAdapter(adapter, (dialog, which) -> onParameterSelected07(adapter, current, lowLimit, hiLimit, dialog, which));
        builder.show();
    }

    /**
     * OK handler for gauge 01. Empty limits are filled with "0", and the method stops if
     * GaugeAlarmDialog.limitsAreNumbers rejects them. Otherwise it stores the parsed limits and
     * typed colours in TunerConstants and persists them under the Layout23_Gauge01_ keys. It then
     * reads the colours back, refreshes, reapplies the system UI flags and closes the dialog.
     * Colours that Color.parseColor rejects are replaced together by TunerView2.editedLowColor and
     * editedHighColor.
     */
    private void applyGauge01Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity hostActivity, Dialog dialog, View v) {
        String.valueOf(lowLimitField.getText());
        // Emptiness is tested on the exact text, so a field holding only spaces is not filled with
        // "0". It is left for the numeric check.
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        String.valueOf(highLimitField.getText());
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // A false result returns with the dialog still open and nothing stored.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        // For example, "7000" is stored as 7000.0f.
        TunerConstants.gauge01LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.gauge01Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            TunerConstants.gauge01LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.gauge01Color = String.valueOf(highColorField.getText());
            // A string such as "#12345", with five hex digits, makes parseColor throw
            // IllegalArgumentException and sends both colours to the fallback.
            Color.parseColor(TunerConstants.gauge01LowColor);
            Color.parseColor(TunerConstants.gauge01Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
            // The fallback values are the gauge's colours as they stood when its dialog opened,
            // unless something changed the working fields since.
            TunerConstants.gauge01LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge01Color = TunerView2.editedHighColor;
        }
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // The keys match those loadGaugeSettings reads, so the next load returns these values.
        editor.putFloat("Layout23_Gauge01_LowLimit", TunerConstants.gauge01LowLimit);
        editor.putFloat("Layout23_Gauge01_Limit", TunerConstants.gauge01Limit);
        editor.putString("Layout23_Gauge01_LowColor", TunerConstants.gauge01LowColor);
        editor.putString("Layout23_Gauge01_Color", TunerConstants.gauge01Color);
        editor.apply();
        // Reads back the strings just applied, which puts the same values into TunerConstants.
        TunerConstants.gauge01LowColor = TunerView2.preferences.getString("Layout23_Gauge01_LowColor", "#FF0000");
        TunerConstants.gauge01Color = TunerView2.preferences.getString("Layout23_Gauge01_Color", "#FF0000");
        // The screen redraws only after every gauge01 value has been updated.
        new CircleGaugeScreen().refresh();
        enterImmersiveMode(hostActivity);
        dialog.cancel();
    }

    /**
     * OK handler for gauge 07. It runs the same sequence as the other gauges' handlers, writing
     * the gauge07 fields of TunerConstants and the Layout23_Gauge07_ keys.
     */
    private void applyGauge07Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity hostActivity, Dialog dialog, View v) {
        String.valueOf(lowLimitField.getText());
        // An empty low limit becomes "0" before the numeric check, and a toast reports the change.
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        String.valueOf(highLimitField.getText());
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // If the check fails, the method returns early: no gauge07 value changes and the dialog
        // stays up.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.gauge07LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.gauge07Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            // Typed colours land in TunerConstants before validation. The catch below overwrites
            // them if either is unreadable.
            TunerConstants.gauge07LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.gauge07Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.gauge07LowColor);
            Color.parseColor(TunerConstants.gauge07Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
            // Both fall back to the working copies seeded by showGauge07Dialog.
            TunerConstants.gauge07LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge07Color = TunerView2.editedHighColor;
        }
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // These keys are the ones onParameterSelected07 also writes for the limits, so whichever
        // runs last decides the stored limits.
        editor.putFloat("Layout23_Gauge07_LowLimit", TunerConstants.gauge07LowLimit);
        editor.putFloat("Layout23_Gauge07_Limit", TunerConstants.gauge07Limit);
        editor.putString("Layout23_Gauge07_LowColor", TunerConstants.gauge07LowColor);
        editor.putString("Layout23_Gauge07_Color", TunerConstants.gauge07Color);
        editor.apply();
        TunerConstants.gauge07LowColor = TunerView2.preferences.getString("Layout23_Gauge07_LowColor", "#FF0000");
        TunerConstants.gauge07Color = TunerView2.preferences.getString("Layout23_Gauge07_Color", "#FF0000");
        // The refresh comes after persistence, so the redraw and the saved state agree.
        new CircleGaugeScreen().refresh();
        enterImmersiveMode(hostActivity);
        dialog.cancel();
    }

    /**
     * Long-click handler for gauge 07. It builds the shared setalarmdialog and seeds the working
     * alarm colours and the fields from the gauge07 values. It wires the picker and OK buttons to
     * the 07 methods and returns true, so the long click counts as consumed and no plain click
     * follows.
     */
    private boolean showGauge07Dialog(Activity context, Context cxt, View v) {
        final Dialog gaugeDialog = new Dialog(context);
        gaugeDialog.requestWindowFeature(1);
        gaugeDialog.setContentView(R.layout.setalarmdialog);
        gaugeDialog.setTitle("Set Gauge");
        gaugeDialog.setCancelable(true);
        // Seeded before ColorDialogHelper runs. These are also the fallback colours for
        // applyGauge07Settings.
        TunerView2.editedLowColor = TunerConstants.gauge07LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge07Color;
        new ColorDialogHelper().setupDialog(gaugeDialog, cxt);
        final TextView current = (TextView) gaugeDialog.findViewById(R.id.current);
        // Shows the gauge07 label loaded from preferences or set by an earlier pick.
        current.setText(TunerConstants.gauge07Label);
        final EditText lowLimit = (EditText) gaugeDialog.findViewById(R.id.lowlimit);
        // Shows the current limits as float text, e.g. 10000.0 when nothing has been saved.
        lowLimit.setText(String.valueOf(TunerConstants.gauge07LowLimit));
        final EditText hiLimit = (EditText) gaugeDialog.findViewById(R.id.highlimit);
        hiLimit.setText(String.valueOf(TunerConstants.gauge07Limit));
        final EditText lowColorField = (EditText) gaugeDialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) gaugeDialog.findViewById(R.id.highcolorrgb);
        ((Button) gaugeDialog.findViewById(R.id.selectparameter))
                .setOnClickListener(pickerButton -> showParameterPicker07(context, current, lowLimit, hiLimit, pickerButton));
        ((Button) gaugeDialog.findViewById(R.id.okbutton))
                .setOnClickListener(okButton -> applyGauge07Settings(lowLimit, cxt, hiLimit, lowColorField, highColorField, context, gaugeDialog, okButton));
        // The handlers attached above keep this dialog and its fields alive until it closes.
        gaugeDialog.show();
        return true;
    }

    /**
     * Long-click handler for gauge 01. It fills the shared dialog from the gauge01 values in
     * TunerConstants, wires its buttons to the 01 picker and apply methods, and returns true.
     */
    private boolean showGauge01Dialog(Activity context, Context cxt, View v) {
        final Dialog gaugeDialog = new Dialog(context);
        gaugeDialog.requestWindowFeature(1);
        gaugeDialog.setContentView(R.layout.setalarmdialog);
        gaugeDialog.setTitle("Set Gauge");
        gaugeDialog.setCancelable(true);
        // The working colours now hold gauge 01's alarm colours. Any other gauge dialog opened
        // later replaces them.
        TunerView2.editedLowColor = TunerConstants.gauge01LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge01Color;
        new ColorDialogHelper().setupDialog(gaugeDialog, cxt);
        final TextView current = (TextView) gaugeDialog.findViewById(R.id.current);
        // Shows the gauge01 label.
        current.setText(TunerConstants.gauge01Label);
        final EditText lowLimit = (EditText) gaugeDialog.findViewById(R.id.lowlimit);
        // Shows the low limit as float text, e.g. -10000.0 by default.
        lowLimit.setText(String.valueOf(TunerConstants.gauge01LowLimit));
        final EditText hiLimit = (EditText) gaugeDialog.findViewById(R.id.highlimit);
        hiLimit.setText(String.valueOf(TunerConstants.gauge01Limit));
        final EditText lowColorField = (EditText) gaugeDialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) gaugeDialog.findViewById(R.id.highcolorrgb);
        ((Button) gaugeDialog.findViewById(R.id.selectparameter))
                .setOnClickListener(pickerButton -> showParameterPicker01(context, current, lowLimit, hiLimit, pickerButton));
        ((Button) gaugeDialog.findViewById(R.id.okbutton))
                .setOnClickListener(okButton -> applyGauge01Settings(lowLimit, cxt, hiLimit, lowColorField, highColorField, context, gaugeDialog, okButton));
        // Shows the dialog over the host activity; the method returns without waiting for it.
        gaugeDialog.show();
        return true;
    }

    /**
     * Tap on gauge 02 opens the drawer through the static TunerView2.drawerLayout.
     */
    private static void openDrawerGauge02(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Cancel button of gauge 02's list; the stored parameter stays as it was.
     */
    private static void dismissPicker02(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Saves the parameter picked for gauge 02 and the current gauge02 limits, rewrites the shared
     * position list, then reads both back and updates the open dialog.
     */
    private static void onParameterSelected02(ArrayAdapter r_adapter, TextView r_current, EditText r_lowLimit, EditText r_hiLimit, DialogInterface dialog, int which) {
        String parameter = (String) r_adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // loadGaugeSettings reads this key with the default "MAP". The read-back here uses "RPM",
        // but only after this write, so the default is not reached.
        editor.putString("Layout23_Gauge02", String.valueOf(parameter));
        editor.putFloat("Layout23_Gauge02_LowLimit", TunerConstants.gauge02LowLimit);
        editor.putFloat("Layout23_Gauge02_Limit", TunerConstants.gauge02Limit);
        // Rebuilt from the ten gaugePosition fields in order, comma-separated, with no trailing
        // comma.
        StringBuilder sb = new StringBuilder();
        sb.append(TunerConstants.gaugePosition0);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition1);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition2);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition3);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition4);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition5);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition6);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition7);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition8);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition9);
        editor.putString("GaugePositions", sb.toString());
        editor.apply();
        // Returns the freshly written list, keeping TunerConstants.gaugePositions equal to what is
        // stored.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.gauge02Label = TunerView2.preferences.getString("Layout23_Gauge02", "RPM");
        // The label in the open dialog changes at once. The gauge itself is repainted only when OK
        // refreshes the screen.
        r_current.setText(TunerConstants.gauge02Label);
        // Typed but unconfirmed limits are replaced by the stored gauge02 values.
        r_lowLimit.setText(String.valueOf(TunerConstants.gauge02LowLimit));
        r_hiLimit.setText(String.valueOf(TunerConstants.gauge02Limit));
    }

    /**
     * Opens gauge 02's parameter list. The selection handler receives the same dialog views this
     * method was given.
     */
    private static void showParameterPicker02(Activity context, TextView current, EditText lowLimit, EditText hiLimit, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissPicker02(dialog, which));
        builder.setAdapter(adapter, (dialog, which) -> onParameterSelected02(adapter, current, lowLimit, hiLimit, dialog, which));
        builder.show();
    }

    /**
     * Opens a colour wheel for the gauge's progress and needle colour. The swatch and preview
     * gauge are stored in TunerView2 statics first, and the listener reads them back from there on
     * OK. Opening another picker before this one is confirmed repoints those statics.
     */
    private void showGaugeColorPicker(TextView gcolor, Aventador_Circle auventadorCircle, Context cxt, View v) {
        TunerView2.editedColorSwatch = gcolor;
        TunerView2.aventadorCircleGauge = auventadorCircle;
        // TunerView2.editedGaugeColor must already be a single colour string that Color.parseColor
        // can read. showColorDialog trims it to the part before any ";" for this reason.
        int initialGaugeColor = Color.parseColor(TunerView2.editedGaugeColor);
        // The listener touches only the working copy, the swatch and the preview gauge. Cancel
        // leaves them as they were.
        AmbilWarnaDialog.OnAmbilWarnaListener listener = new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Masking with 16777215 keeps the low 24 bits and drops alpha. For example,
                // 0x80FF8000 becomes "#FF8000". %06X pads with zeros, so 0xFF0000FF becomes
                // "#0000FF".
                TunerView2.editedGaugeColor = String.format("#%06X", new Object[]{Integer.valueOf(16777215 & color)});
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // The preview takes the progress colour as the new string and the needle colour as
                // the raw int, alpha included.
                TunerView2.aventadorCircleGauge.setProgressColor(TunerView2.editedGaugeColor);
                TunerView2.aventadorCircleGauge.setNeedleColor(color);
                // invalidate makes the preview redraw with the new colours.
                TunerView2.aventadorCircleGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        };
        // The wheel starts at the current working colour, so reopening the picker shows the last
        // pick.
        new AmbilWarnaDialog(cxt, initialGaugeColor, listener).show();
    }

    /**
     * Colour wheel for the gauge text colour. It follows the same flow as the gauge colour picker,
     * working on TunerView2.editedTextColor and the preview's text colour.
     */
    private void showTextColorPicker(TextView tcolor, Aventador_Circle auventadorCircle, Context cxt, View v) {
        TunerView2.editedColorSwatch = tcolor;
        TunerView2.aventadorCircleGauge = auventadorCircle;
        // editedTextColor was already parsed once for the text swatch in showColorDialog, or came
        // from an earlier pick's "#RRGGBB" output.
        int initialTextColor = Color.parseColor(TunerView2.editedTextColor);
        AmbilWarnaDialog.OnAmbilWarnaListener listener = new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Stored without alpha. For example, a pick of 0xFF00FF00 gives "#00FF00".
                TunerView2.editedTextColor = String.format("#%06X", new Object[]{Integer.valueOf(16777215 & color)});
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // Only the preview gauge changes. The seven screen gauges wait for
                // applyColorSettings.
                TunerView2.aventadorCircleGauge.setTextColor(color);
                TunerView2.aventadorCircleGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        };
        new AmbilWarnaDialog(cxt, initialTextColor, listener).show();
    }

    /**
     * Colour wheel for the scale colour. It edits TunerView2.editedScaleColor and the preview's
     * scale.
     */
    private void showScaleColorPicker(TextView scolor, Aventador_Circle auventadorCircle, Context cxt, View v) {
        TunerView2.editedColorSwatch = scolor;
        TunerView2.aventadorCircleGauge = auventadorCircle;
        // The scale working copy was parsed successfully when the dialog set its swatch, or was
        // produced by an earlier pick.
        int initialScaleColor = Color.parseColor(TunerView2.editedScaleColor);
        AmbilWarnaDialog.OnAmbilWarnaListener listener = new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Formatted the same way as the other pickers, six uppercase hex digits after "#".
                TunerView2.editedScaleColor = String.format("#%06X", new Object[]{Integer.valueOf(16777215 & color)});
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // Applied to the preview as an int with the picked alpha, while the stored string
                // keeps only RGB.
                TunerView2.aventadorCircleGauge.setScaleColor(color);
                TunerView2.aventadorCircleGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        };
        new AmbilWarnaDialog(cxt, initialScaleColor, listener).show();
    }

    /**
     * Colour wheel for the inner background. It edits TunerView2.editedBackgroundColor and the
     * preview's inner background.
     */
    private void showBackgroundColorPicker(TextView bcolor, Aventador_Circle auventadorCircle, Context cxt, View v) {
        TunerView2.editedColorSwatch = bcolor;
        TunerView2.aventadorCircleGauge = auventadorCircle;
        // Starts from the working background colour, not from TunerConstants, so earlier picks in
        // the same dialog are kept.
        int initialBackgroundColor = Color.parseColor(TunerView2.editedBackgroundColor);
        AmbilWarnaDialog.OnAmbilWarnaListener listener = new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // After masking, e.g. 0xFF202020 is stored as "#202020".
                TunerView2.editedBackgroundColor = String.format("#%06X", new Object[]{Integer.valueOf(16777215 & color)});
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // The preview's inner background follows the pick at once.
                TunerView2.aventadorCircleGauge.setInnerBackgroundColorSide(color);
                TunerView2.aventadorCircleGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        };
        new AmbilWarnaDialog(cxt, initialBackgroundColor, listener).show();
    }

    /**
     * OK handler of the colour dialog. It copies the four TunerView2 working colours into
     * TunerConstants, persists them and repaints all seven gauges. Before this point, the picks only
     * affect the preview gauge.
     */
    private static void applyColorSettings(Activity hostActivity, Dialog colorDialog, View v) {
        // The working copies are taken as they stand. The gauge colour is the version trimmed at
        // ";" in showColorDialog, so any later segments of the old value are not saved back.
        TunerConstants.layout23GaugeColor = TunerView2.editedGaugeColor;
        TunerConstants.layout23TextColor = TunerView2.editedTextColor;
        TunerConstants.layout23BackgroundColor = TunerView2.editedBackgroundColor;
        TunerConstants.layout23ScaleColor = TunerView2.editedScaleColor;
        // The four keys are written in one batch.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout23_GaugeColor", TunerConstants.layout23GaugeColor);
        editor.putString("Layout23_TextColor", TunerConstants.layout23TextColor);
        editor.putString("Layout23_BackgroundColor", TunerConstants.layout23BackgroundColor);
        editor.putString("Layout23_ScaleColor", TunerConstants.layout23ScaleColor);
        editor.apply();
        // apply() has already updated the in-memory map, so the reads return the values just put.
        TunerConstants.layout23GaugeColor = TunerView2.preferences.getString("Layout23_GaugeColor", "#FF0000");
        TunerConstants.layout23TextColor = TunerView2.preferences.getString("Layout23_TextColor", "#FF0000");
        TunerConstants.layout23BackgroundColor = TunerView2.preferences.getString("Layout23_BackgroundColor", "#FF0000");
        TunerConstants.layout23ScaleColor = TunerView2.preferences.getString("Layout23_ScaleColor", "#FF0000");
        // All seven handles must have been set by setupGauges. The progress colour is passed as
        // the raw string, unlike the other three colours, which are parsed to ints first.
        gauge01Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge02Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge03Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge04Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge05Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge06Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge07Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        // Each colour here either came from a picker's "#RRGGBB" output or was parsed successfully
        // in showColorDialog, so these parses get readable strings.
        gauge01Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge02Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge03Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge04Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge05Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge06Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge07Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge01Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge02Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge03Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge04Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge05Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge06Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge07Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge01Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        gauge02Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        gauge03Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        gauge04Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        gauge05Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        gauge06Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        gauge07Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        // Each gauge is redrawn with its new colours.
        gauge01Circle.invalidate();
        gauge02Circle.invalidate();
        gauge03Circle.invalidate();
        gauge04Circle.invalidate();
        gauge05Circle.invalidate();
        gauge06Circle.invalidate();
        gauge07Circle.invalidate();
        // The refresh runs after all seven views carry the new colours.
        new CircleGaugeScreen().refresh();
        // Sets the same flag value enterImmersiveMode uses. This method is static and so cannot
        // call that instance method.
        hostActivity.getWindow().getDecorView().setSystemUiVisibility(5894);
        // Closing the dialog is the last step, reached only after everything above has succeeded.
        colorDialog.cancel();
    }

    /**
     * Tap on gauge 01 opens the drawer.
     */
    private static void openDrawerGauge01(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Cancel handler of gauge 01's list; it only dismisses.
     */
    private static void dismissPicker01(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * OK handler for gauge 02. It runs the same sequence as gauge 01, writing the gauge02 fields
     * and the Layout23_Gauge02_ keys.
     */
    private void applyGauge02Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity hostActivity, Dialog dialog, View v) {
        String.valueOf(lowLimitField.getText());
        // An empty low limit is replaced with "0" and a toast reports the change.
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        String.valueOf(highLimitField.getText());
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // Stops before any change if the limits are not accepted.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.gauge02LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.gauge02Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            // Stored first, then validated. A failure in either parse reverts both.
            TunerConstants.gauge02LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.gauge02Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.gauge02LowColor);
            Color.parseColor(TunerConstants.gauge02Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
            // Falls back to the colours seeded by showGauge02Dialog.
            TunerConstants.gauge02LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge02Color = TunerView2.editedHighColor;
        }
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout23_Gauge02_LowLimit", TunerConstants.gauge02LowLimit);
        editor.putFloat("Layout23_Gauge02_Limit", TunerConstants.gauge02Limit);
        editor.putString("Layout23_Gauge02_LowColor", TunerConstants.gauge02LowColor);
        editor.putString("Layout23_Gauge02_Color", TunerConstants.gauge02Color);
        editor.apply();
        // The read-back gives the values just applied.
        TunerConstants.gauge02LowColor = TunerView2.preferences.getString("Layout23_Gauge02_LowColor", "#FF0000");
        TunerConstants.gauge02Color = TunerView2.preferences.getString("Layout23_Gauge02_Color", "#FF0000");
        // The screen refreshes after the new values are stored.
        new CircleGaugeScreen().refresh();
        enterImmersiveMode(hostActivity);
        dialog.cancel();
    }

    /**
     * Long-click handler for gauge 02. It fills the shared layout with the gauge02 label, limits
     * and alarm colours, wires the 02 handlers and returns true.
     */
    private boolean showGauge02Dialog(Activity context, Context cxt, View v) {
        final Dialog gaugeDialog = new Dialog(context);
        gaugeDialog.requestWindowFeature(1);
        gaugeDialog.setContentView(R.layout.setalarmdialog);
        gaugeDialog.setTitle("Set Gauge");
        gaugeDialog.setCancelable(true);
        // Also serves as the colour fallback in applyGauge02Settings.
        TunerView2.editedLowColor = TunerConstants.gauge02LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge02Color;
        new ColorDialogHelper().setupDialog(gaugeDialog, cxt);
        final TextView current = (TextView) gaugeDialog.findViewById(R.id.current);
        // Shows the current gauge02 label, "MAP" if nothing was saved.
        current.setText(TunerConstants.gauge02Label);
        final EditText lowLimit = (EditText) gaugeDialog.findViewById(R.id.lowlimit);
        lowLimit.setText(String.valueOf(TunerConstants.gauge02LowLimit));
        final EditText hiLimit = (EditText) gaugeDialog.findViewById(R.id.highlimit);
        hiLimit.setText(String.valueOf(TunerConstants.gauge02Limit));
        final EditText lowColorField = (EditText) gaugeDialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) gaugeDialog.findViewById(R.id.highcolorrgb);
        ((Button) gaugeDialog.findViewById(R.id.selectparameter))
                .setOnClickListener(pickerButton -> showParameterPicker02(context, current, lowLimit, hiLimit, pickerButton));
        ((Button) gaugeDialog.findViewById(R.id.okbutton))
                .setOnClickListener(okButton -> applyGauge02Settings(lowLimit, cxt, hiLimit, lowColorField, highColorField, context, gaugeDialog, okButton));
        gaugeDialog.show();
        return true;
    }

    /**
     * Tap on gauge 03 opens the drawer.
     */
    private static void openDrawerGauge03(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Cancel handler of gauge 03's list.
     */
    private static void dismissPicker03(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Saves the parameter picked for gauge 03 with the current gauge03 limits and a rebuilt
     * position list, then reads the values back into TunerConstants and the open dialog.
     */
    private static void onParameterSelected03(ArrayAdapter r_adapter, TextView r_current, EditText r_lowLimit, EditText r_hiLimit, DialogInterface dialog, int which) {
        String parameter = (String) r_adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // Stored under Layout23_Gauge03, which loadGaugeSettings reads with the default "Throttle
        // Position".
        editor.putString("Layout23_Gauge03", String.valueOf(parameter));
        editor.putFloat("Layout23_Gauge03_LowLimit", TunerConstants.gauge03LowLimit);
        editor.putFloat("Layout23_Gauge03_Limit", TunerConstants.gauge03Limit);
        // Uses the same comma join as every other picker, so any pick writes the same position
        // string.
        StringBuilder sb = new StringBuilder();
        sb.append(TunerConstants.gaugePosition0);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition1);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition2);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition3);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition4);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition5);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition6);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition7);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition8);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition9);
        editor.putString("GaugePositions", sb.toString());
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Returns the name just stored.
        TunerConstants.gauge03Label = TunerView2.preferences.getString("Layout23_Gauge03", "RPM");
        r_current.setText(TunerConstants.gauge03Label);
        // Resets the typed limits to the stored gauge03 values.
        r_lowLimit.setText(String.valueOf(TunerConstants.gauge03LowLimit));
        r_hiLimit.setText(String.valueOf(TunerConstants.gauge03Limit));
    }

    /**
     * Opens gauge 03's parameter list over the host activity.
     */
    private static void showParameterPicker03(Activity context, TextView current, EditText lowLimit, EditText hiLimit, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissPicker03(dialog, which));
        // A tap hands the entry's position to onParameterSelected03, which closes nothing further
        // since the list has already dismissed itself.
        builder.setAdapter(adapter, (dialog, which) -> onParameterSelected03(adapter, current, lowLimit, hiLimit, dialog, which));
        builder.show();
    }

    /**
     * OK handler for gauge 03, storing limits and alarm colours under the Layout23_Gauge03_ keys
     * and in the gauge03 fields.
     */
    private void applyGauge03Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity hostActivity, Dialog dialog, View v) {
        String.valueOf(lowLimitField.getText());
        // An empty low limit is turned into "0" before validation.
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        String.valueOf(highLimitField.getText());
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // Returns with nothing stored when either limit is rejected.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.gauge03LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.gauge03Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            TunerConstants.gauge03LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.gauge03Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.gauge03LowColor);
            Color.parseColor(TunerConstants.gauge03Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
            // Uses the colours seeded when the gauge 03 dialog opened.
            TunerConstants.gauge03LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge03Color = TunerView2.editedHighColor;
        }
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout23_Gauge03_LowLimit", TunerConstants.gauge03LowLimit);
        editor.putFloat("Layout23_Gauge03_Limit", TunerConstants.gauge03Limit);
        editor.putString("Layout23_Gauge03_LowColor", TunerConstants.gauge03LowColor);
        editor.putString("Layout23_Gauge03_Color", TunerConstants.gauge03Color);
        editor.apply();
        // Read back from the just-updated in-memory preferences.
        TunerConstants.gauge03LowColor = TunerView2.preferences.getString("Layout23_Gauge03_LowColor", "#FF0000");
        TunerConstants.gauge03Color = TunerView2.preferences.getString("Layout23_Gauge03_Color", "#FF0000");
        // Redraws with the new gauge03 values.
        new CircleGaugeScreen().refresh();
        enterImmersiveMode(hostActivity);
        dialog.cancel();
    }

    /**
     * Long-click handler for gauge 03. It builds the shared dialog from the gauge03 values, wires
     * the 03 handlers and returns true.
     */
    private boolean showGauge03Dialog(Activity context, Context cxt, View v) {
        final Dialog gaugeDialog = new Dialog(context);
        gaugeDialog.requestWindowFeature(1);
        gaugeDialog.setContentView(R.layout.setalarmdialog);
        gaugeDialog.setTitle("Set Gauge");
        gaugeDialog.setCancelable(true);
        // Seeds the working colours with gauge 03's alarm colours.
        TunerView2.editedLowColor = TunerConstants.gauge03LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge03Color;
        new ColorDialogHelper().setupDialog(gaugeDialog, cxt);
        final TextView current = (TextView) gaugeDialog.findViewById(R.id.current);
        // Shows the gauge03 label.
        current.setText(TunerConstants.gauge03Label);
        final EditText lowLimit = (EditText) gaugeDialog.findViewById(R.id.lowlimit);
        lowLimit.setText(String.valueOf(TunerConstants.gauge03LowLimit));
        final EditText hiLimit = (EditText) gaugeDialog.findViewById(R.id.highlimit);
        hiLimit.setText(String.valueOf(TunerConstants.gauge03Limit));
        final EditText lowColorField = (EditText) gaugeDialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) gaugeDialog.findViewById(R.id.highcolorrgb);
        ((Button) gaugeDialog.findViewById(R.id.selectparameter))
                .setOnClickListener(pickerButton -> showParameterPicker03(context, current, lowLimit, hiLimit, pickerButton));
        ((Button) gaugeDialog.findViewById(R.id.okbutton))
                .setOnClickListener(okButton -> applyGauge03Settings(lowLimit, cxt, hiLimit, lowColorField, highColorField, context, gaugeDialog, okButton));
        gaugeDialog.show();
        return true;
    }

    /**
     * Tap on gauge 04 opens the drawer.
     */
    private static void openDrawerGauge04(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Cancel handler of gauge 04's list.
     */
    private static void dismissPicker04(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Saves the parameter picked for gauge 01, then reads it back and updates the open dialog. The
     * steps match the other gauges' selection handlers.
     */
    private static void onParameterSelected01(ArrayAdapter r_adapter, TextView r_current, EditText r_lowLimit, EditText r_hiLimit, DialogInterface dialog, int which) {
        String parameter = (String) r_adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // loadGaugeSettings also defaults this key to "RPM", so both fallbacks agree for gauge 01
        // only.
        editor.putString("Layout23_Gauge01", String.valueOf(parameter));
        editor.putFloat("Layout23_Gauge01_LowLimit", TunerConstants.gauge01LowLimit);
        editor.putFloat("Layout23_Gauge01_Limit", TunerConstants.gauge01Limit);
        // Comma-joined slots 0 to 9, e.g. "0,1,2,3,4,5,6,7,7,7".
        StringBuilder sb = new StringBuilder();
        sb.append(TunerConstants.gaugePosition0);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition1);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition2);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition3);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition4);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition5);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition6);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition7);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition8);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition9);
        editor.putString("GaugePositions", sb.toString());
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Returns the name just picked.
        TunerConstants.gauge01Label = TunerView2.preferences.getString("Layout23_Gauge01", "RPM");
        r_current.setText(TunerConstants.gauge01Label);
        // Typed but unconfirmed limits give way to the stored gauge01 values.
        r_lowLimit.setText(String.valueOf(TunerConstants.gauge01LowLimit));
        r_hiLimit.setText(String.valueOf(TunerConstants.gauge01Limit));
    }

    /**
     * Saves the parameter picked for gauge 04 with the current gauge04 limits and the position
     * list, then updates the dialog from the read-back values.
     */
    private static void onParameterSelected04(ArrayAdapter r_adapter, TextView r_current, EditText r_lowLimit, EditText r_hiLimit, DialogInterface dialog, int which) {
        String parameter = (String) r_adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // loadGaugeSettings reads this key with the default "Engine Coolant Temperature".
        editor.putString("Layout23_Gauge04", String.valueOf(parameter));
        editor.putFloat("Layout23_Gauge04_LowLimit", TunerConstants.gauge04LowLimit);
        editor.putFloat("Layout23_Gauge04_Limit", TunerConstants.gauge04Limit);
        // The position string is rebuilt from the ten slot fields.
        StringBuilder sb = new StringBuilder();
        sb.append(TunerConstants.gaugePosition0);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition1);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition2);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition3);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition4);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition5);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition6);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition7);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition8);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition9);
        editor.putString("GaugePositions", sb.toString());
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Read back as the picked name.
        TunerConstants.gauge04Label = TunerView2.preferences.getString("Layout23_Gauge04", "RPM");
        r_current.setText(TunerConstants.gauge04Label);
        // The limit fields return to the stored gauge04 values.
        r_lowLimit.setText(String.valueOf(TunerConstants.gauge04LowLimit));
        r_hiLimit.setText(String.valueOf(TunerConstants.gauge04Limit));
    }

    /**
     * Opens gauge 04's parameter list. A tap goes to onParameterSelected04, and cancel only closes
     * it.
     */
    private static void showParameterPicker04(Activity context, TextView current, EditText lowLimit, EditText hiLimit, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissPicker04(dialog, which));
        builder.setAdapter(adapter, (dialog, which) -> onParameterSelected04(adapter, current, lowLimit, hiLimit, dialog, which));
        builder.show();
    }

    /**
     * OK handler for gauge 04, writing the gauge04 fields and the Layout23_Gauge04_ keys.
     */
    private void applyGauge04Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity hostActivity, Dialog dialog, View v) {
        String.valueOf(lowLimitField.getText());
        // An empty low limit becomes "0" with a toast.
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        String.valueOf(highLimitField.getText());
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // Stops early on rejected limits; the dialog stays open.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.gauge04LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.gauge04Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            TunerConstants.gauge04LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.gauge04Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.gauge04LowColor);
            Color.parseColor(TunerConstants.gauge04Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
            // Falls back to gauge 04's colours seeded at open time.
            TunerConstants.gauge04LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge04Color = TunerView2.editedHighColor;
        }
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout23_Gauge04_LowLimit", TunerConstants.gauge04LowLimit);
        editor.putFloat("Layout23_Gauge04_Limit", TunerConstants.gauge04Limit);
        editor.putString("Layout23_Gauge04_LowColor", TunerConstants.gauge04LowColor);
        editor.putString("Layout23_Gauge04_Color", TunerConstants.gauge04Color);
        editor.apply();
        // Read back from the in-memory preferences.
        TunerConstants.gauge04LowColor = TunerView2.preferences.getString("Layout23_Gauge04_LowColor", "#FF0000");
        TunerConstants.gauge04Color = TunerView2.preferences.getString("Layout23_Gauge04_Color", "#FF0000");
        // Redraws with the new gauge04 values.
        new CircleGaugeScreen().refresh();
        enterImmersiveMode(hostActivity);
        dialog.cancel();
    }

    /**
     * Long-click handler for gauge 04. It builds the shared dialog from the gauge04 values, wires
     * the 04 handlers and returns true.
     */
    private boolean showGauge04Dialog(Activity context, Context cxt, View v) {
        final Dialog gaugeDialog = new Dialog(context);
        gaugeDialog.requestWindowFeature(1);
        gaugeDialog.setContentView(R.layout.setalarmdialog);
        gaugeDialog.setTitle("Set Gauge");
        gaugeDialog.setCancelable(true);
        // Seeds the working colours with gauge 04's alarm colours.
        TunerView2.editedLowColor = TunerConstants.gauge04LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge04Color;
        new ColorDialogHelper().setupDialog(gaugeDialog, cxt);
        final TextView current = (TextView) gaugeDialog.findViewById(R.id.current);
        // Shows the gauge04 label.
        current.setText(TunerConstants.gauge04Label);
        final EditText lowLimit = (EditText) gaugeDialog.findViewById(R.id.lowlimit);
        lowLimit.setText(String.valueOf(TunerConstants.gauge04LowLimit));
        final EditText hiLimit = (EditText) gaugeDialog.findViewById(R.id.highlimit);
        hiLimit.setText(String.valueOf(TunerConstants.gauge04Limit));
        final EditText lowColorField = (EditText) gaugeDialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) gaugeDialog.findViewById(R.id.highcolorrgb);
        ((Button) gaugeDialog.findViewById(R.id.selectparameter))
                .setOnClickListener(pickerButton -> showParameterPicker04(context, current, lowLimit, hiLimit, pickerButton));
        ((Button) gaugeDialog.findViewById(R.id.okbutton))
                .setOnClickListener(okButton -> applyGauge04Settings(lowLimit, cxt, hiLimit, lowColorField, highColorField, context, gaugeDialog, okButton));
        gaugeDialog.show();
        return true;
    }

    /**
     * Tap on gauge 05 opens the drawer.
     */
    private static void openDrawerGauge05(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Cancel handler of gauge 05's list.
     */
    private static void dismissPicker05(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Saves the parameter picked for gauge 05, writes the current limits and the position list,
     * and updates the open dialog from the read-back.
     */
    private static void onParameterSelected05(ArrayAdapter r_adapter, TextView r_current, EditText r_lowLimit, EditText r_hiLimit, DialogInterface dialog, int which) {
        String parameter = (String) r_adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // loadGaugeSettings reads this key with the default "Intake Air Temperature".
        editor.putString("Layout23_Gauge05", String.valueOf(parameter));
        editor.putFloat("Layout23_Gauge05_LowLimit", TunerConstants.gauge05LowLimit);
        editor.putFloat("Layout23_Gauge05_Limit", TunerConstants.gauge05Limit);
        StringBuilder sb = new StringBuilder();
        sb.append(TunerConstants.gaugePosition0);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition1);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition2);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition3);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition4);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition5);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition6);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition7);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition8);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition9);
        editor.putString("GaugePositions", sb.toString());
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Returns the stored pick.
        TunerConstants.gauge05Label = TunerView2.preferences.getString("Layout23_Gauge05", "RPM");
        r_current.setText(TunerConstants.gauge05Label);
        // Resets the low limit field to the stored gauge05 value.
        r_lowLimit.setText(String.valueOf(TunerConstants.gauge05LowLimit));
        r_hiLimit.setText(String.valueOf(TunerConstants.gauge05Limit));
    }

    /**
     * Opens gauge 05's parameter list from the shared adapter.
     */
    private static void showParameterPicker05(Activity context, TextView current, EditText lowLimit, EditText hiLimit, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissPicker05(dialog, which));
        builder.setAdapter(adapter, (dialog, which) -> onParameterSelected05(adapter, current, lowLimit, hiLimit, dialog, which));
        builder.show();
    }

    /**
     * OK handler for gauge 05, storing into the gauge05 fields and the Layout23_Gauge05_ keys.
     */
    private void applyGauge05Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity hostActivity, Dialog dialog, View v) {
        String.valueOf(lowLimitField.getText());
        // An empty low limit is filled with "0" before the check.
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        String.valueOf(highLimitField.getText());
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // Returns without changes if the limits are rejected.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.gauge05LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.gauge05Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            TunerConstants.gauge05LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.gauge05Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.gauge05LowColor);
            Color.parseColor(TunerConstants.gauge05Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
            // Falls back to gauge 05's colours seeded at open time.
            TunerConstants.gauge05LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge05Color = TunerView2.editedHighColor;
        }
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout23_Gauge05_LowLimit", TunerConstants.gauge05LowLimit);
        editor.putFloat("Layout23_Gauge05_Limit", TunerConstants.gauge05Limit);
        editor.putString("Layout23_Gauge05_LowColor", TunerConstants.gauge05LowColor);
        editor.putString("Layout23_Gauge05_Color", TunerConstants.gauge05Color);
        editor.apply();
        // Reads back what apply() just stored.
        TunerConstants.gauge05LowColor = TunerView2.preferences.getString("Layout23_Gauge05_LowColor", "#FF0000");
        TunerConstants.gauge05Color = TunerView2.preferences.getString("Layout23_Gauge05_Color", "#FF0000");
        // Redraws with the new gauge05 values.
        new CircleGaugeScreen().refresh();
        enterImmersiveMode(hostActivity);
        dialog.cancel();
    }

    /**
     * Long-click handler for gauge 05. It builds the shared dialog from the gauge05 values, wires
     * the 05 handlers and returns true.
     */
    private boolean showGauge05Dialog(Activity context, Context cxt, View v) {
        final Dialog gaugeDialog = new Dialog(context);
        gaugeDialog.requestWindowFeature(1);
        gaugeDialog.setContentView(R.layout.setalarmdialog);
        gaugeDialog.setTitle("Set Gauge");
        gaugeDialog.setCancelable(true);
        // Seeds the working colours with gauge 05's alarm colours.
        TunerView2.editedLowColor = TunerConstants.gauge05LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge05Color;
        new ColorDialogHelper().setupDialog(gaugeDialog, cxt);
        final TextView current = (TextView) gaugeDialog.findViewById(R.id.current);
        // Shows the gauge05 label.
        current.setText(TunerConstants.gauge05Label);
        final EditText lowLimit = (EditText) gaugeDialog.findViewById(R.id.lowlimit);
        lowLimit.setText(String.valueOf(TunerConstants.gauge05LowLimit));
        final EditText hiLimit = (EditText) gaugeDialog.findViewById(R.id.highlimit);
        hiLimit.setText(String.valueOf(TunerConstants.gauge05Limit));
        final EditText lowColorField = (EditText) gaugeDialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) gaugeDialog.findViewById(R.id.highcolorrgb);
        ((Button) gaugeDialog.findViewById(R.id.selectparameter))
                .setOnClickListener(pickerButton -> showParameterPicker05(context, current, lowLimit, hiLimit, pickerButton));
        ((Button) gaugeDialog.findViewById(R.id.okbutton))
                .setOnClickListener(okButton -> applyGauge05Settings(lowLimit, cxt, hiLimit, lowColorField, highColorField, context, gaugeDialog, okButton));
        gaugeDialog.show();
        return true;
    }

    /**
     * Opens gauge 01's parameter list. The pick is written into the gauge 01 dialog's fields
     * passed in here.
     */
    private static void showParameterPicker01(Activity context, TextView current, EditText lowLimit, EditText hiLimit, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> dismissPicker01(dialog, which));
        builder.setAdapter(adapter, (dialog, which) -> onParameterSelected01(adapter, current, lowLimit, hiLimit, dialog, which));
        builder.show();
    }

    /**
     * Tap on gauge 06 opens the drawer.
     */
    private static void openDrawerGauge06(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Cancel handler of gauge 06's list.
     */
    private static void dismissPicker06(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Saves the parameter picked for gauge 06 with its limits and the position list, then reads
     * them back into TunerConstants and the open dialog.
     */
    private static void onParameterSelected06(ArrayAdapter r_adapter, TextView r_current, EditText r_lowLimit, EditText r_hiLimit, DialogInterface dialog, int which) {
        String parameter = (String) r_adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // loadGaugeSettings reads this key with the default "O2".
        editor.putString("Layout23_Gauge06", String.valueOf(parameter));
        editor.putFloat("Layout23_Gauge06_LowLimit", TunerConstants.gauge06LowLimit);
        editor.putFloat("Layout23_Gauge06_Limit", TunerConstants.gauge06Limit);
        StringBuilder sb = new StringBuilder();
        sb.append(TunerConstants.gaugePosition0);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition1);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition2);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition3);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition4);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition5);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition6);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition7);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition8);
        sb.append(",");
        sb.append(TunerConstants.gaugePosition9);
        editor.putString("GaugePositions", sb.toString());
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Returns the name just stored.
        TunerConstants.gauge06Label = TunerView2.preferences.getString("Layout23_Gauge06", "RPM");
        r_current.setText(TunerConstants.gauge06Label);
        // Typed but unconfirmed limits are replaced by the stored gauge06 values.
        r_lowLimit.setText(String.valueOf(TunerConstants.gauge06LowLimit));
        r_hiLimit.setText(String.valueOf(TunerConstants.gauge06Limit));
    }

    /**
     * Sets the host window's decor view system UI visibility to one fixed flag value. Each
     * per-gauge OK handler calls this after its refresh.
     */
    void enterImmersiveMode(Activity context) {
        context.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Binds the seven gauge views of the activity's current layout, paints them from the layout23
     * colours in TunerConstants and attaches a tap and a long-press handler to each. The
     * activity's content view must already be set. The per-gauge values the dialogs show come from
     * loadGaugeSettings, and each call replaces the static gauge handles.
     */
    public void setupGauges(Context cxt, Activity context) {
        // The flip below is skipped whenever TunerView2.cameraActive is true, whatever
        // mirrorDisplay says.
        cameraRecordView = (ImageView) context.findViewById(R.id.camera_record);
        // Flip the whole display upside down when mirroring is on
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            ((RelativeLayout) context.findViewById(R.id.main_display)).setScaleY(-1.0f);
        }
        // All seven ids must exist in the current layout. A missing one leaves its handle null,
        // and the styling calls below then fail.
        gauge01Circle = (Aventador_Circle) context.findViewById(R.id.Gauge01Bar);
        gauge02Circle = (Aventador_Circle) context.findViewById(R.id.Gauge02Bar);
        gauge03Circle = (Aventador_Circle) context.findViewById(R.id.Gauge03Bar);
        gauge04Circle = (Aventador_Circle) context.findViewById(R.id.Gauge04Bar);
        gauge05Circle = (Aventador_Circle) context.findViewById(R.id.Gauge05Bar);
        gauge06Circle = (Aventador_Circle) context.findViewById(R.id.Gauge06Bar);
        gauge07Circle = (Aventador_Circle) context.findViewById(R.id.Gauge07Bar);
        // TunerConstants's colour fields must already be loaded. Color.parseColor throws on any
        // value it cannot read, which would abort setup before the listeners are attached.
        gauge01Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge02Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge03Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge04Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge05Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge06Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge07Circle.setProgressColor(TunerConstants.layout23GaugeColor);
        gauge01Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge02Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge03Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge04Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge05Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge06Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge07Circle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        gauge01Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge02Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge03Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge04Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge05Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge06Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge07Circle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        gauge01Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        gauge02Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        gauge03Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        gauge04Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        gauge05Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        gauge06Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        gauge07Circle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        // Each gauge is redrawn with the colours just set.
        gauge01Circle.invalidate();
        gauge02Circle.invalidate();
        gauge03Circle.invalidate();
        gauge04Circle.invalidate();
        gauge05Circle.invalidate();
        gauge06Circle.invalidate();
        gauge07Circle.invalidate();
        // Listeners are attached last, so a gauge can only be tapped once it is fully styled. Each
        // lambda captures this call's context and cxt.
        gauge01Circle.setOnClickListener(v -> openDrawerGauge01(v));
        // Long presses open the gauge's own settings dialog. The handlers return true, so the tap
        // action does not fire as well.
        gauge01Circle.setOnLongClickListener(v -> showGauge01Dialog(context, cxt, v));
        gauge02Circle.setOnClickListener(v -> openDrawerGauge02(v));
        gauge02Circle.setOnLongClickListener(v -> showGauge02Dialog(context, cxt, v));
        gauge03Circle.setOnClickListener(v -> openDrawerGauge03(v));
        gauge03Circle.setOnLongClickListener(v -> showGauge03Dialog(context, cxt, v));
        gauge04Circle.setOnClickListener(v -> openDrawerGauge04(v));
        gauge04Circle.setOnLongClickListener(v -> showGauge04Dialog(context, cxt, v));
        gauge05Circle.setOnClickListener(v -> openDrawerGauge05(v));
        gauge05Circle.setOnLongClickListener(v -> showGauge05Dialog(context, cxt, v));
        gauge06Circle.setOnClickListener(v -> openDrawerGauge06(v));
        gauge06Circle.setOnLongClickListener(v -> showGauge06Dialog(context, cxt, v));
        gauge07Circle.setOnClickListener(v -> openDrawerGauge07(v));
        gauge07Circle.setOnLongClickListener(v -> showGauge07Dialog(context, cxt, v));
    }

    /**
     * Loads the per-gauge limits, labels and alarm colours from prefs into TunerConstants. It does
     * not repaint anything, so it has to run before setupGauges or before a refresh for the values
     * to show.
     */
    public void loadGaugeSettings(SharedPreferences prefs) {
        // Without a stored value, every gauge's high limit starts at 10000.0.
        TunerConstants.gauge01Limit = prefs.getFloat("Layout23_Gauge01_Limit", 10000.0f);
        TunerConstants.gauge02Limit = prefs.getFloat("Layout23_Gauge02_Limit", 10000.0f);
        TunerConstants.gauge03Limit = prefs.getFloat("Layout23_Gauge03_Limit", 10000.0f);
        TunerConstants.gauge04Limit = prefs.getFloat("Layout23_Gauge04_Limit", 10000.0f);
        TunerConstants.gauge05Limit = prefs.getFloat("Layout23_Gauge05_Limit", 10000.0f);
        TunerConstants.gauge06Limit = prefs.getFloat("Layout23_Gauge06_Limit", 10000.0f);
        TunerConstants.gauge07Limit = prefs.getFloat("Layout23_Gauge07_Limit", 10000.0f);
        // Without a stored value, every low limit starts at -10000.0.
        TunerConstants.gauge01LowLimit = prefs.getFloat("Layout23_Gauge01_LowLimit", -10000.0f);
        TunerConstants.gauge02LowLimit = prefs.getFloat("Layout23_Gauge02_LowLimit", -10000.0f);
        TunerConstants.gauge03LowLimit = prefs.getFloat("Layout23_Gauge03_LowLimit", -10000.0f);
        TunerConstants.gauge04LowLimit = prefs.getFloat("Layout23_Gauge04_LowLimit", -10000.0f);
        TunerConstants.gauge05LowLimit = prefs.getFloat("Layout23_Gauge05_LowLimit", -10000.0f);
        TunerConstants.gauge06LowLimit = prefs.getFloat("Layout23_Gauge06_LowLimit", -10000.0f);
        TunerConstants.gauge07LowLimit = prefs.getFloat("Layout23_Gauge07_LowLimit", -10000.0f);
        // Label defaults differ per gauge. The selection handlers read these keys back with "RPM"
        // as the default, but only right after writing them.
        TunerConstants.gauge01Label = prefs.getString("Layout23_Gauge01", "RPM");
        TunerConstants.gauge02Label = prefs.getString("Layout23_Gauge02", "MAP");
        TunerConstants.gauge03Label = prefs.getString("Layout23_Gauge03", "Throttle Position");
        TunerConstants.gauge04Label = prefs.getString("Layout23_Gauge04", "Engine Coolant Temperature");
        TunerConstants.gauge05Label = prefs.getString("Layout23_Gauge05", "Intake Air Temperature");
        TunerConstants.gauge06Label = prefs.getString("Layout23_Gauge06", "O2");
        TunerConstants.gauge07Label = prefs.getString("Layout23_Gauge07", "Battery");
        // Both alarm colours default to "#FF0000", the same default the apply methods use on
        // read-back.
        TunerConstants.gauge01LowColor = prefs.getString("Layout23_Gauge01_LowColor", "#FF0000");
        TunerConstants.gauge02LowColor = prefs.getString("Layout23_Gauge02_LowColor", "#FF0000");
        TunerConstants.gauge03LowColor = prefs.getString("Layout23_Gauge03_LowColor", "#FF0000");
        TunerConstants.gauge04LowColor = prefs.getString("Layout23_Gauge04_LowColor", "#FF0000");
        TunerConstants.gauge05LowColor = prefs.getString("Layout23_Gauge05_LowColor", "#FF0000");
        TunerConstants.gauge06LowColor = prefs.getString("Layout23_Gauge06_LowColor", "#FF0000");
        TunerConstants.gauge07LowColor = prefs.getString("Layout23_Gauge07_LowColor", "#FF0000");
        TunerConstants.gauge01Color = prefs.getString("Layout23_Gauge01_Color", "#FF0000");
        TunerConstants.gauge02Color = prefs.getString("Layout23_Gauge02_Color", "#FF0000");
        TunerConstants.gauge03Color = prefs.getString("Layout23_Gauge03_Color", "#FF0000");
        TunerConstants.gauge04Color = prefs.getString("Layout23_Gauge04_Color", "#FF0000");
        TunerConstants.gauge05Color = prefs.getString("Layout23_Gauge05_Color", "#FF0000");
        TunerConstants.gauge06Color = prefs.getString("Layout23_Gauge06_Color", "#FF0000");
        TunerConstants.gauge07Color = prefs.getString("Layout23_Gauge07_Color", "#FF0000");
    }

    /**
     * Opens the shared colour dialog. The four layout colours are copied into TunerView2 working
     * fields, which the pickers edit. TunerConstants only changes when OK runs applyColorSettings,
     * so cancelling discards the picks.
     */
    public void showColorDialog(Activity context, Context cxt) {
        final Dialog colorDialog = new Dialog(context);
        colorDialog.requestWindowFeature(1);
        // The layout_23_colors layout supplies the preview gauge, the four swatches, the four
        // picker buttons and OK.
        colorDialog.setContentView(R.layout.layout_23_colors);
        colorDialog.setTitle("Set Colors");
        colorDialog.setCancelable(true);
        // The pickers edit these working copies, and only applyColorSettings copies them back.
        TunerView2.editedGaugeColor = TunerConstants.layout23GaugeColor;
        TunerView2.editedTextColor = TunerConstants.layout23TextColor;
        TunerView2.editedBackgroundColor = TunerConstants.layout23BackgroundColor;
        TunerView2.editedScaleColor = TunerConstants.layout23ScaleColor;
        // The preview gauge in the dialog is styled from TunerConstants, not from the working
        // copies. The two are equal at this point.
        Aventador_Circle auventadorCircle = (Aventador_Circle) colorDialog.findViewById(R.id.TempAventador);
        auventadorCircle.setProgressColor(TunerConstants.layout23GaugeColor);
        auventadorCircle.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        auventadorCircle.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        auventadorCircle.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        // Keeps only the text before the first ";". For example, "#FF0000;#00FF00" becomes
        // "#FF0000", and a value without ";" is unchanged. This must happen before the gauge
        // swatch parses it, since Color.parseColor does not accept the combined form.
        TunerView2.editedGaugeColor = TunerView2.editedGaugeColor.split(";")[0];
        final TextView gcolor = (TextView) colorDialog.findViewById(R.id.gcolor);
        // Each swatch shows its working colour. Each parse here must succeed for the dialog to
        // open.
        gcolor.setBackgroundColor(Color.parseColor(TunerView2.editedGaugeColor));
        final TextView tcolor = (TextView) colorDialog.findViewById(R.id.tcolor);
        tcolor.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));
        final TextView bcolor = (TextView) colorDialog.findViewById(R.id.bcolor);
        bcolor.setBackgroundColor(Color.parseColor(TunerView2.editedBackgroundColor));
        final TextView scolor = (TextView) colorDialog.findViewById(R.id.scolor);
        scolor.setBackgroundColor(Color.parseColor(TunerView2.editedScaleColor));
        ((Button) colorDialog.findViewById(R.id.gaugecolor))
                .setOnClickListener(button -> showGaugeColorPicker(gcolor, auventadorCircle, cxt, button));
        ((Button) colorDialog.findViewById(R.id.textcolor))
                .setOnClickListener(button -> showTextColorPicker(tcolor, auventadorCircle, cxt, button));
        ((Button) colorDialog.findViewById(R.id.scalecolor))
                .setOnClickListener(button -> showScaleColorPicker(scolor, auventadorCircle, cxt, button));
        ((Button) colorDialog.findViewById(R.id.backgroundcolor))
                .setOnClickListener(button -> showBackgroundColorPicker(bcolor, auventadorCircle, cxt, button));
        ((Button) colorDialog.findViewById(R.id.okbutton))
                .setOnClickListener(button -> applyColorSettings(context, colorDialog, button));
        // The four buttons above each pass their own swatch and the shared preview gauge to their
        // picker. OK hands this dialog to applyColorSettings, which closes it.
        colorDialog.show();
    }
}
