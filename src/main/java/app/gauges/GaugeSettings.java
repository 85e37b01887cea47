/*
 * Binds the eight quarter gauges of one dashboard layout to their views and lets the user
 * configure them through dialogs. Every setting lives in static fields of TunerConstants and in
 * the SharedPreferences held by TunerView2. bindGaugeViews stores the gauge views in static
 * fields, colors them, and wires a tap to open the navigation drawer and a long press to open that
 * gauge's limits dialog. Each limits dialog has a parameter picker that saves the chosen parameter
 * at once, and an OK handler that checks limits and colors, saves them, runs QuarterGaugesUpdater
 * and restores immersive fullscreen. showColorDialog edits shared colors in TunerView2 working
 * fields until saveColorSettings commits them to all eight gauges.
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
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.QuarterGauge;

import app.dash.QuarterGaugesUpdater;
import app.tuner.ColorDialogHelper;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The eight gauge slots are served by eight parallel sets of methods (drawer, dialog, picker,
 * apply, save) that differ only in the gauge number used in field names and preference keys. A
 * change to how one slot behaves has to be copied into the other seven to keep them alike.
 */
public class GaugeSettings {
    /**
     * The gauge views are static so that the static saveColorSettings can recolor them. They stay
     * null until bindGaugeViews has run, and saveColorSettings dereferences all eight without a
     * null check, so the binding has to come first.
     */
    public static QuarterGauge gauge01;
    public static QuarterGauge gauge02;
    public static QuarterGauge gauge03;
    public static QuarterGauge gauge04;
    public static QuarterGauge gauge05;
    public static QuarterGauge gauge06;
    public static QuarterGauge gauge07;
    public static QuarterGauge gauge08;

    /**
     * Assigned by bindGaugeViews from R.id.camera_record. It is public and static, so other code
     * reaches it through the class, and each new binding replaces it.
     */
    public static ImageView cameraRecordView;

    /**
     * Long-press handler for gauge 05. It opens the limits/colors dialog with the stored values
     * filled in. Returning true consumes the long press, as far as Android's touch
     * handling is concerned.
     */
    private boolean showGauge05Dialog(final Activity activity, final Context context, View v) {
        // A new Dialog is built on every long press, so the EditTexts and listeners below are
        // fresh each time and capture this gauge's views only.
        final Dialog dialog = new Dialog(activity);
        // requestWindowFeature has to be called before setContentView, because Android throws once
        // content has been added to the window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        // Being cancelable, the dialog can be closed with back or an outside tap without running
        // saveGauge05Settings, and then no limit or color is written.
        dialog.setCancelable(true);
        // Remember the current colors as fallback for invalid input
        TunerView2.editedLowColor = TunerConstants.gauge05LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge05Color;

        // ColorDialogHelper.setupDialog runs on the inflated dialog before any field is filled.
        // The lowColor and highColor EditTexts get no text in this method.
        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView mAlarmName = dialog.findViewById(R.id.current);
        // The label shows the stored parameter name. The picker later rewrites this same TextView
        // when a new parameter is chosen.
        mAlarmName.setText(TunerConstants.gauge05Parameter);
        final EditText gauge05LowLimit = dialog.findViewById(R.id.lowlimit);
        // String.valueOf on a float always has a decimal part, so a stored limit of 10000 is shown
        // as "10000.0", and that text parses back to the same value.
        gauge05LowLimit.setText(String.valueOf(TunerConstants.gauge05LowLimit));
        final EditText gauge05Limit = dialog.findViewById(R.id.highlimit);
        gauge05Limit.setText(String.valueOf(TunerConstants.gauge05Limit));
        final EditText lowColor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = dialog.findViewById(R.id.highcolorrgb);
        Button mSelectParameter = dialog.findViewById(R.id.selectparameter);
        // The picker is handed this dialog's label and limit fields so that it can refresh them
        // after a choice. The clicked view is passed along but not used for the result.
        mSelectParameter.setOnClickListener(view -> GaugeSettings.this.showGauge05ParameterPicker(activity, mAlarmName, gauge05LowLimit, gauge05Limit, view));
        Button mOkButton = dialog.findViewById(R.id.okbutton);
        // The save handler gets every view and object it needs as arguments, and it reads the
        // field texts only when OK is pressed, not when the dialog opens.
        mOkButton.setOnClickListener(view -> GaugeSettings.this.saveGauge05Settings(gauge05LowLimit, context, gauge05Limit, lowColor, highColor, activity, dialog, view));
        dialog.show();

        // Returning true ends the long-press handling here.
        return true;
    }

    /**
     * Parameter picker for gauge 01, opened from the select button of its limits dialog. It stores
     * nothing itself; applyGauge01Parameter does the work when an item is tapped.
     */
    private static void showGauge01ParameterPicker(final Activity activity, final TextView mAlarmName, final EditText gauge01LowLimit, final EditText gauge01Limit, View view) {
        // AlertDialog.Builder is used because it can show a list bound directly to an adapter,
        // which the plain Dialog above would need a layout for.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");

        // The same TunerConstants.parameterAdapter backs every gauge's picker, so all eight slots
        // offer the same list, and the index given to the item callback is a position in this
        // adapter.
        final ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;

        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge01Picker(dialog, which));
        // Choosing a list item calls applyGauge01Parameter. An AlertDialog list closes itself
        // after an item click, so the apply method does not dismiss it.
        builder.setAdapter(arrayAdapter, (dialog, which) -> applyGauge01Parameter(arrayAdapter, mAlarmName, gauge01LowLimit, gauge01Limit, dialog, which));
        builder.show();
    }

    /**
     * Tap handler for gauge 06. GravityCompat.START resolves against layout direction, so the
     * drawer opens from the left in left-to-right layouts and from the right in right-to-left
     * ones.
     */
    private static void openGauge06Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Cancel button of the gauge 06 picker. Closing it leaves the stored parameter, the limits and
     * the open limits dialog unchanged.
     */
    private static void dismissGauge06Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Saves the chosen parameter at once, apart from the limits dialog's OK button, so the choice
     * persists even if that dialog is then cancelled. It also rewrites the limits dialog's label
     * and limit fields from the stored state.
     */
    private static void applyGauge06Parameter(ArrayAdapter<String> arrayAdapter, TextView mAlarmName, EditText gauge06LowLimit, EditText gauge06Limit, DialogInterface dialog, int which) {
        // getItem returns the entry at the tapped position. String.valueOf on the line below would
        // turn a null entry into the text "null".
        String selectedParameter = arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout17_Gauge06", String.valueOf(selectedParameter));
        // The limits written here are the values already held in TunerConstants, not what is typed
        // in the dialog, so this write leaves the stored limits as they were.
        editor.putFloat("Layout17_Gauge06_LowLimit", TunerConstants.gauge06LowLimit);
        editor.putFloat("Layout17_Gauge06_Limit", TunerConstants.gauge06Limit);

        // GaugePositions is rebuilt as the ten fields gaugePosition0 to gaugePosition9 joined by
        // commas. With positions 0 to 7 and the last two also 7, the text is
        // "0,1,2,3,4,5,6,7,7,7", the same as the default used when reading it back.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the reads right after it already see the new values.
        editor.apply();

        // The key was just put, so this read returns the string built above and the default text
        // only matters if the key were missing.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

        // The "RPM" default here differs from the "O2" default that loadPreferences uses for this
        // slot. It is not reached after the put above.
        TunerConstants.gauge06Parameter = TunerView2.preferences.getString("Layout17_Gauge06", "RPM");
        mAlarmName.setText(TunerConstants.gauge06Parameter);

        // Refilling the limit fields from TunerConstants replaces any limits typed into the open
        // dialog but not yet saved with OK.
        gauge06LowLimit.setText(String.valueOf(TunerConstants.gauge06LowLimit));
        gauge06Limit.setText(String.valueOf(TunerConstants.gauge06Limit));
    }

    /**
     * Picker for gauge 06, built anew on each press of the select button. Its lambdas capture that
     * limits dialog's label and limit fields.
     */
    private static void showGauge06ParameterPicker(final Activity activity, final TextView mAlarmName, final EditText gauge06LowLimit, final EditText gauge06Limit, View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");

        // Shared adapter; the item index chosen here indexes the same list that
        // applyGauge06Parameter reads.
        final ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;

        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge06Picker(dialog, which));
        builder.setAdapter(arrayAdapter, (dialog, which) -> applyGauge06Parameter(arrayAdapter, mAlarmName, gauge06LowLimit, gauge06Limit, dialog, which));
        builder.show();
    }

    /**
     * OK handler for gauge 06. It turns empty limits into 0, checks both limits, stores limits and
     * colors in TunerConstants and preferences, refreshes, restores fullscreen and closes. If
     * limitsAreNumbers rejects the text it returns early: the dialog stays open and nothing is
     * stored.
     */
    private void saveGauge06Settings(EditText gauge06LowLimit, Context context, EditText gauge06Limit, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View view) {
        // String.valueOf turns the Editable into plain text. An empty field is set to "0" in the
        // field itself, so the check and the parse below both read 0.
        if (String.valueOf(gauge06LowLimit.getText()).equals("")) {
            gauge06LowLimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        if (String.valueOf(gauge06Limit.getText()).equals("")) {
            gauge06Limit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // Float.parseFloat is reached only after GaugeAlarmDialog.limitsAreNumbers has returned
        // true for these two fields.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, gauge06LowLimit, gauge06Limit)) return;
        TunerConstants.gauge06LowLimit = Float.parseFloat(String.valueOf(gauge06LowLimit.getText()));
        TunerConstants.gauge06Limit = Float.parseFloat(String.valueOf(gauge06Limit.getText()));
        // Both colors are assigned first and parsed afterwards. parseColor is used only as a test
        // here, and its int result is dropped.
        try {
            TunerConstants.gauge06LowColor = String.valueOf(lowColor.getText());
            TunerConstants.gauge06Color = String.valueOf(highColor.getText());
            Color.parseColor(TunerConstants.gauge06LowColor);
            Color.parseColor(TunerConstants.gauge06Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.gauge06LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge06Color = TunerView2.editedHighColor;
        }

        // Limits and colors share one editor, so a single apply stores all four keys.
        final SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout17_Gauge06_LowLimit", TunerConstants.gauge06LowLimit);
        editor.putFloat("Layout17_Gauge06_Limit", TunerConstants.gauge06Limit);
        editor.putString("Layout17_Gauge06_LowColor", TunerConstants.gauge06LowColor);
        editor.putString("Layout17_Gauge06_Color", TunerConstants.gauge06Color);
        editor.apply();

        // Reading the colors back makes TunerConstants match what preferences hold. The "#FF0000"
        // defaults are not reached, because both keys were just put.
        TunerConstants.gauge06LowColor = TunerView2.preferences.getString("Layout17_Gauge06_LowColor", "#FF0000");
        TunerConstants.gauge06Color = TunerView2.preferences.getString("Layout17_Gauge06_Color", "#FF0000");

        // The updater runs after TunerConstants holds the new limits and colors.
        QuarterGaugesUpdater quarterGaugesUpdater = new QuarterGaugesUpdater();
        quarterGaugesUpdater.update();
        // Sets the immersive fullscreen flags on the activity window again before the dialog goes
        // away.
        hideSystemUi(activity);

        // Reached only on the success path. An early return above leaves the dialog open so the
        // user can fix the limits.
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge 06. It follows the same steps as gauge 05's dialog but is bound
     * to the gauge06 constants, showGauge06ParameterPicker and saveGauge06Settings.
     */
    private boolean showGauge06Dialog(final Activity activity, final Context context, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Remember the current colors as fallback for invalid input
        TunerView2.editedLowColor = TunerConstants.gauge06LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge06Color;

        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView mAlarmName = dialog.findViewById(R.id.current);
        mAlarmName.setText(TunerConstants.gauge06Parameter);
        final EditText gauge06LowLimit = dialog.findViewById(R.id.lowlimit);
        gauge06LowLimit.setText(String.valueOf(TunerConstants.gauge06LowLimit));
        final EditText gauge06Limit = dialog.findViewById(R.id.highlimit);
        gauge06Limit.setText(String.valueOf(TunerConstants.gauge06Limit));
        final EditText lowColor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = dialog.findViewById(R.id.highcolorrgb);
        Button mSelectParameter = dialog.findViewById(R.id.selectparameter);
        // The select button opens the gauge 06 picker with this dialog's own label and limit
        // fields.
        mSelectParameter.setOnClickListener(view -> GaugeSettings.this.showGauge06ParameterPicker(activity, mAlarmName, gauge06LowLimit, gauge06Limit, view));
        Button mOkButton = dialog.findViewById(R.id.okbutton);
        // OK leads to saveGauge06Settings. Because this dialog instance is passed in, that method
        // can close it after a successful save.
        mOkButton.setOnClickListener(view -> GaugeSettings.this.saveGauge06Settings(gauge06LowLimit, context, gauge06Limit, lowColor, highColor, activity, dialog, view));
        dialog.show();

        return true;
    }

    /**
     * Tap handler for gauge 07. It opens the shared drawer, the same as every other gauge's tap
     * handler.
     */
    private static void openGauge07Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Cancel in the gauge 07 picker closes only the picker. The limits dialog underneath stays
     * open.
     */
    private static void dismissGauge07Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Stores the parameter chosen for gauge 07 under "Layout17_Gauge07". It re-saves the current
     * limits and the position list, then refreshes the label and the limit fields of the dialog
     * that opened the picker.
     */
    private static void applyGauge07Parameter(ArrayAdapter<String> arrayAdapter, TextView mAlarmName, EditText gauge07LowLimit, EditText gauge07Limit, DialogInterface dialog, int which) {
        String selectedParameter = arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout17_Gauge07", String.valueOf(selectedParameter));
        editor.putFloat("Layout17_Gauge07_LowLimit", TunerConstants.gauge07LowLimit);
        editor.putFloat("Layout17_Gauge07_Limit", TunerConstants.gauge07Limit);

        // Same ten-field, comma-joined position text as the other slots. A change to the number of
        // positions must be made in all eight apply methods.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);

        editor.apply();

        // Keeps TunerConstants.gaugePositions in step with the text just stored.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

        TunerConstants.gauge07Parameter = TunerView2.preferences.getString("Layout17_Gauge07", "RPM");
        // The label now shows the parameter read back from preferences, which is the one chosen in
        // the list.
        mAlarmName.setText(TunerConstants.gauge07Parameter);

        // Any unsaved limit text in the dialog is replaced by the stored gauge 07 limits.
        gauge07LowLimit.setText(String.valueOf(TunerConstants.gauge07LowLimit));
        gauge07Limit.setText(String.valueOf(TunerConstants.gauge07Limit));
    }

    /**
     * Picker for gauge 07. The select button of each new dialog builds a new one.
     */
    private static void showGauge07ParameterPicker(final Activity activity, final TextView mAlarmName, final EditText gauge07LowLimit, final EditText gauge07Limit, View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");

        final ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;

        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge07Picker(dialog, which));
        // Tapping an item leads to applyGauge07Parameter with the adapter and the tapped position.
        builder.setAdapter(arrayAdapter, (dialog, which) -> applyGauge07Parameter(arrayAdapter, mAlarmName, gauge07LowLimit, gauge07Limit, dialog, which));
        builder.show();
    }

    /**
     * OK handler for gauge 01, following the same validate, store, read back, refresh and close
     * order as the other save methods.
     */
    private void saveGauge01Settings(EditText gauge01LowLimit, Context context, EditText gauge01Limit, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View view) {
        // Only the empty string is replaced here. Other text is checked before Float.parseFloat.
        if (String.valueOf(gauge01LowLimit.getText()).equals("")) {
            gauge01LowLimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        if (String.valueOf(gauge01Limit.getText()).equals("")) {
            gauge01Limit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // A false result leaves both TunerConstants limits and both colors untouched and keeps the
        // dialog open.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, gauge01LowLimit, gauge01Limit)) return;
        // Both limits are parsed independently, and no check here requires the low limit to be
        // below the other. A low of 50 with a limit of 10 is stored as given.
        TunerConstants.gauge01LowLimit = Float.parseFloat(String.valueOf(gauge01LowLimit.getText()));
        TunerConstants.gauge01Limit = Float.parseFloat(String.valueOf(gauge01Limit.getText()));
        // Either color text can fail; when it does, the catch below restores both gauge 01 colors
        // to the ones saved by showGauge01Dialog.
        try {
            TunerConstants.gauge01LowColor = String.valueOf(lowColor.getText());
            TunerConstants.gauge01Color = String.valueOf(highColor.getText());
            Color.parseColor(TunerConstants.gauge01LowColor);
            Color.parseColor(TunerConstants.gauge01Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.gauge01LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge01Color = TunerView2.editedHighColor;
        }

        // The gauge 01 keys written here are the same keys that loadPreferences reads at startup.
        final SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout17_Gauge01_LowLimit", TunerConstants.gauge01LowLimit);
        editor.putFloat("Layout17_Gauge01_Limit", TunerConstants.gauge01Limit);
        editor.putString("Layout17_Gauge01_LowColor", TunerConstants.gauge01LowColor);
        editor.putString("Layout17_Gauge01_Color", TunerConstants.gauge01Color);
        editor.apply();

        // The read-back strings are what the gauges use from now on.
        TunerConstants.gauge01LowColor = TunerView2.preferences.getString("Layout17_Gauge01_LowColor", "#FF0000");
        TunerConstants.gauge01Color = TunerView2.preferences.getString("Layout17_Gauge01_Color", "#FF0000");

        QuarterGaugesUpdater quarterGaugesUpdater = new QuarterGaugesUpdater();
        // update runs once per save, after all four TunerConstants values for this gauge are set.
        quarterGaugesUpdater.update();
        hideSystemUi(activity);

        dialog.cancel();
    }

    /**
     * OK handler for gauge 07. Empty limit fields become "0", and a toast says so before the
     * values are checked.
     */
    private void saveGauge07Settings(EditText gauge07LowLimit, Context context, EditText gauge07Limit, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View view) {
        if (String.valueOf(gauge07LowLimit.getText()).equals("")) {
            gauge07LowLimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        if (String.valueOf(gauge07Limit.getText()).equals("")) {
            gauge07Limit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // An early return keeps the gauge 07 dialog open, with the "0" replacements still visible
        // in the fields.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, gauge07LowLimit, gauge07Limit)) return;
        TunerConstants.gauge07LowLimit = Float.parseFloat(String.valueOf(gauge07LowLimit.getText()));
        TunerConstants.gauge07Limit = Float.parseFloat(String.valueOf(gauge07Limit.getText()));
        // A valid color text is kept exactly as typed, for example "#0f0" stays "#0f0" if
        // parseColor accepts it, and the preferences store that same text.
        try {
            TunerConstants.gauge07LowColor = String.valueOf(lowColor.getText());
            TunerConstants.gauge07Color = String.valueOf(highColor.getText());
            Color.parseColor(TunerConstants.gauge07LowColor);
            Color.parseColor(TunerConstants.gauge07Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.gauge07LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge07Color = TunerView2.editedHighColor;
        }

        // One editor and one apply for all four gauge 07 values.
        final SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout17_Gauge07_LowLimit", TunerConstants.gauge07LowLimit);
        editor.putFloat("Layout17_Gauge07_Limit", TunerConstants.gauge07Limit);
        editor.putString("Layout17_Gauge07_LowColor", TunerConstants.gauge07LowColor);
        editor.putString("Layout17_Gauge07_Color", TunerConstants.gauge07Color);
        editor.apply();

        // The colors are re-read from preferences right after apply, so they equal the strings
        // just written.
        TunerConstants.gauge07LowColor = TunerView2.preferences.getString("Layout17_Gauge07_LowColor", "#FF0000");
        TunerConstants.gauge07Color = TunerView2.preferences.getString("Layout17_Gauge07_Color", "#FF0000");

        QuarterGaugesUpdater quarterGaugesUpdater = new QuarterGaugesUpdater();
        // Refreshes after the gauge 07 constants change.
        quarterGaugesUpdater.update();
        // Fullscreen flags again, because the dialog was shown over the immersive activity.
        hideSystemUi(activity);

        // Closes the gauge 07 dialog only after a successful save.
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge 07. It reuses the shared setalarmdialog layout, filled with
     * gauge 07's parameter and limits.
     */
    private boolean showGauge07Dialog(final Activity activity, final Context context, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Remember the current colors as fallback for invalid input
        TunerView2.editedLowColor = TunerConstants.gauge07LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge07Color;

        // The helper prepares the dialog before the findViewById lookups below, which look up ids
        // in this dialog's content view.
        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView mAlarmName = dialog.findViewById(R.id.current);
        mAlarmName.setText(TunerConstants.gauge07Parameter);
        final EditText gauge07LowLimit = dialog.findViewById(R.id.lowlimit);
        // The low limit field starts from the stored TunerConstants value, not from preferences.
        gauge07LowLimit.setText(String.valueOf(TunerConstants.gauge07LowLimit));
        final EditText gauge07Limit = dialog.findViewById(R.id.highlimit);
        gauge07Limit.setText(String.valueOf(TunerConstants.gauge07Limit));
        final EditText lowColor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = dialog.findViewById(R.id.highcolorrgb);
        Button mSelectParameter = dialog.findViewById(R.id.selectparameter);
        // Pressing select opens the gauge 07 picker, which can overwrite the limit fields shown
        // here.
        mSelectParameter.setOnClickListener(view -> GaugeSettings.this.showGauge07ParameterPicker(activity, mAlarmName, gauge07LowLimit, gauge07Limit, view));
        Button mOkButton = dialog.findViewById(R.id.okbutton);
        // Pressing OK runs saveGauge07Settings with this dialog's fields.
        mOkButton.setOnClickListener(view -> GaugeSettings.this.saveGauge07Settings(gauge07LowLimit, context, gauge07Limit, lowColor, highColor, activity, dialog, view));
        dialog.show();

        // True keeps the long press from being handled further.
        return true;
    }

    /**
     * Tap handler for gauge 08, opening the navigation drawer from the start edge.
     */
    private static void openGauge08Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Picker cancel for gauge 08; nothing is stored.
     */
    private static void dismissGauge08Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Stores the chosen gauge 08 parameter immediately, together with its current limits and the
     * position list.
     */
    private static void applyGauge08Parameter(ArrayAdapter<String> arrayAdapter, TextView mAlarmName, EditText gauge08LowLimit, EditText gauge08Limit, DialogInterface dialog, int which) {
        String selectedParameter = arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // The stored parameter name is the adapter text, which is also what the label shows after
        // the read-back below.
        editor.putString("Layout17_Gauge08", String.valueOf(selectedParameter));
        editor.putFloat("Layout17_Gauge08_LowLimit", TunerConstants.gauge08LowLimit);
        editor.putFloat("Layout17_Gauge08_Limit", TunerConstants.gauge08Limit);

        // Rebuilt from the current position fields each time any slot's parameter changes, even
        // though the positions themselves are not edited here.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);

        editor.apply();

        // Read back so TunerConstants.gaugePositions matches the stored text.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

        TunerConstants.gauge08Parameter = TunerView2.preferences.getString("Layout17_Gauge08", "RPM");
        // The label shows the newly chosen parameter without reopening the dialog.
        mAlarmName.setText(TunerConstants.gauge08Parameter);

        // The limit fields are reset to the stored values, replacing typed text.
        gauge08LowLimit.setText(String.valueOf(TunerConstants.gauge08LowLimit));
        gauge08Limit.setText(String.valueOf(TunerConstants.gauge08Limit));
    }

    /**
     * Builds the gauge 08 picker on top of its limits dialog.
     */
    private static void showGauge08ParameterPicker(final Activity activity, final TextView mAlarmName, final EditText gauge08LowLimit, final EditText gauge08Limit, View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");

        final ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;

        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge08Picker(dialog, which));
        // The callback receives the tapped position and passes it to applyGauge08Parameter.
        builder.setAdapter(arrayAdapter, (dialog, which) -> applyGauge08Parameter(arrayAdapter, mAlarmName, gauge08LowLimit, gauge08Limit, dialog, which));
        builder.show();
    }

    /**
     * OK handler for gauge 08, with the same validate, store and close steps as the other slots.
     */
    private void saveGauge08Settings(EditText gauge08LowLimit, Context context, EditText gauge08Limit, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View view) {
        if (String.valueOf(gauge08LowLimit.getText()).equals("")) {
            gauge08LowLimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // The second limit field is handled like the low field: empty text becomes "0" and a toast
        // reports it.
        if (String.valueOf(gauge08Limit.getText()).equals("")) {
            gauge08Limit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // Validation happens after the empty-field step, so a field left empty counts as 0 and
        // passes as a number.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, gauge08LowLimit, gauge08Limit)) return;
        TunerConstants.gauge08LowLimit = Float.parseFloat(String.valueOf(gauge08LowLimit.getText()));
        TunerConstants.gauge08Limit = Float.parseFloat(String.valueOf(gauge08Limit.getText()));
        // Low and high colors are taken from the two color fields of the dialog. Text the helper
        // or the user put there is used as it stands.
        try {
            TunerConstants.gauge08LowColor = String.valueOf(lowColor.getText());
            TunerConstants.gauge08Color = String.valueOf(highColor.getText());
            Color.parseColor(TunerConstants.gauge08LowColor);
            Color.parseColor(TunerConstants.gauge08Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.gauge08LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge08Color = TunerView2.editedHighColor;
        }

        // Saves the gauge 08 limits and colors under the same keys loadPreferences reads.
        final SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout17_Gauge08_LowLimit", TunerConstants.gauge08LowLimit);
        editor.putFloat("Layout17_Gauge08_Limit", TunerConstants.gauge08Limit);
        editor.putString("Layout17_Gauge08_LowColor", TunerConstants.gauge08LowColor);
        editor.putString("Layout17_Gauge08_Color", TunerConstants.gauge08Color);
        editor.apply();

        // After apply, these reads give back the strings just stored.
        TunerConstants.gauge08LowColor = TunerView2.preferences.getString("Layout17_Gauge08_LowColor", "#FF0000");
        TunerConstants.gauge08Color = TunerView2.preferences.getString("Layout17_Gauge08_Color", "#FF0000");

        QuarterGaugesUpdater quarterGaugesUpdater = new QuarterGaugesUpdater();
        // Runs once TunerConstants holds the new gauge 08 values.
        quarterGaugesUpdater.update();
        hideSystemUi(activity);
        // The dialog closes only after the save and the refresh.
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge 08.
     */
    private boolean showGauge08Dialog(final Activity activity, final Context context, View v) {
        final Dialog dialog = new Dialog(activity);
        // The feature is requested on the line before setContentView, the order Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Remember the current colors as fallback for invalid input
        TunerView2.editedLowColor = TunerConstants.gauge08LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge08Color;

        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView mAlarmName = dialog.findViewById(R.id.current);
        // Shows the gauge 08 parameter, as loaded by loadPreferences or chosen in the picker.
        mAlarmName.setText(TunerConstants.gauge08Parameter);
        final EditText gauge08LowLimit = dialog.findViewById(R.id.lowlimit);
        gauge08LowLimit.setText(String.valueOf(TunerConstants.gauge08LowLimit));
        final EditText gauge08Limit = dialog.findViewById(R.id.highlimit);
        gauge08Limit.setText(String.valueOf(TunerConstants.gauge08Limit));
        final EditText lowColor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = dialog.findViewById(R.id.highcolorrgb);
        Button mSelectParameter = dialog.findViewById(R.id.selectparameter);
        // Opens the gauge 08 picker with this dialog's views.
        mSelectParameter.setOnClickListener(view -> GaugeSettings.this.showGauge08ParameterPicker(activity, mAlarmName, gauge08LowLimit, gauge08Limit, view));

        Button mOkButton = dialog.findViewById(R.id.okbutton);
        // OK leads to saveGauge08Settings, which closes this dialog on success.
        mOkButton.setOnClickListener(view -> GaugeSettings.this.saveGauge08Settings(gauge08LowLimit, context, gauge08Limit, lowColor, highColor, activity, dialog, view));
        dialog.show();

        // Long press consumed.
        return true;
    }

    /**
     * Long-press handler for gauge 01, bound to the gauge01 constants and to saveGauge01Settings.
     */
    private boolean showGauge01Dialog(final Activity activity, final Context context, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Remember the current colors as fallback for invalid input
        TunerView2.editedLowColor = TunerConstants.gauge01LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge01Color;

        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView mAlarmName = dialog.findViewById(R.id.current);
        // The label starts with gauge 01's stored parameter name.
        mAlarmName.setText(TunerConstants.gauge01Parameter);
        final EditText gauge01LowLimit = dialog.findViewById(R.id.lowlimit);
        // Shows the stored low limit as text; the default from loadPreferences appears as
        // "-10000.0".
        gauge01LowLimit.setText(String.valueOf(TunerConstants.gauge01LowLimit));
        final EditText gauge01Limit = dialog.findViewById(R.id.highlimit);
        // Shows the stored limit, by default "10000.0".
        gauge01Limit.setText(String.valueOf(TunerConstants.gauge01Limit));
        final EditText lowColor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = dialog.findViewById(R.id.highcolorrgb);
        Button mSelectParameter = dialog.findViewById(R.id.selectparameter);
        // The picker gets the label and both limit fields of this dialog.
        mSelectParameter.setOnClickListener(view -> GaugeSettings.this.showGauge01ParameterPicker(activity, mAlarmName, gauge01LowLimit, gauge01Limit, view));
        Button mOkButton = dialog.findViewById(R.id.okbutton);
        // OK saves through saveGauge01Settings.
        mOkButton.setOnClickListener(view -> GaugeSettings.this.saveGauge01Settings(gauge01LowLimit, context, gauge01Limit, lowColor, highColor, activity, dialog, view));
        dialog.show();

        // Returns true so Android treats the long press as handled.
        return true;
    }

    /**
     * Tap handler for gauge 02; it opens the drawer.
     */
    private static void openGauge02Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Cancel in the gauge 02 picker only closes the picker.
     */
    private static void dismissGauge02Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Saves the gauge 02 parameter as soon as it is picked, along with the unchanged limits and
     * the current position list.
     */
    private static void applyGauge02Parameter(ArrayAdapter<String> arrayAdapter, TextView mAlarmName, EditText gauge02LowLimit, EditText gauge02Limit, DialogInterface dialog, int which) {
        String selectedParameter = arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // The "Layout17_Gauge02" key is read by loadPreferences, where its default is "SPEED".
        editor.putString("Layout17_Gauge02", String.valueOf(selectedParameter));
        editor.putFloat("Layout17_Gauge02_LowLimit", TunerConstants.gauge02LowLimit);
        editor.putFloat("Layout17_Gauge02_Limit", TunerConstants.gauge02Limit);

        // The ten position fields are joined in index order, 0 to 9.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);

        editor.apply();

        // Keeps the in-memory position text equal to the stored one.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

        // The read-back value is the chosen item, so the "RPM" default is not reached here.
        TunerConstants.gauge02Parameter = TunerView2.preferences.getString("Layout17_Gauge02", "RPM");
        mAlarmName.setText(TunerConstants.gauge02Parameter);

        // Stored limits replace any limit text typed but not yet saved.
        gauge02LowLimit.setText(String.valueOf(TunerConstants.gauge02LowLimit));
        gauge02Limit.setText(String.valueOf(TunerConstants.gauge02Limit));
    }

    /**
     * Gauge 02 picker, using the shared parameter adapter.
     */
    private static void showGauge02ParameterPicker(final Activity activity, final TextView mAlarmName, final EditText gauge02LowLimit, final EditText gauge02Limit, View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");

        final ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;

        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge02Picker(dialog, which));
        // The item click runs applyGauge02Parameter and then closes the list.
        builder.setAdapter(arrayAdapter, (dialog, which) -> applyGauge02Parameter(arrayAdapter, mAlarmName, gauge02LowLimit, gauge02Limit, dialog, which));
        builder.show();
    }

    /**
     * Tap handler for gauge 01; it opens the drawer.
     */
    private static void openGauge01Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Gauge 01 picker cancel; nothing is written.
     */
    private static void dismissGauge01Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * OK handler for gauge 02. It stores nothing unless both limits pass limitsAreNumbers.
     */
    private void saveGauge02Settings(EditText gauge02LowLimit, Context context, EditText gauge02Limit, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View view) {
        // An empty low limit is set to "0" so that it passes the number check.
        if (String.valueOf(gauge02LowLimit.getText()).equals("")) {
            gauge02LowLimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        if (String.valueOf(gauge02Limit.getText()).equals("")) {
            gauge02Limit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // On failure the method ends before any TunerConstants or preference change.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, gauge02LowLimit, gauge02Limit)) return;
        TunerConstants.gauge02LowLimit = Float.parseFloat(String.valueOf(gauge02LowLimit.getText()));
        TunerConstants.gauge02Limit = Float.parseFloat(String.valueOf(gauge02Limit.getText()));
        // Each color string is stored first and tested after, so on failure the catch block has to
        // overwrite both.
        try {
            TunerConstants.gauge02LowColor = String.valueOf(lowColor.getText());
            TunerConstants.gauge02Color = String.valueOf(highColor.getText());
            Color.parseColor(TunerConstants.gauge02LowColor);
            Color.parseColor(TunerConstants.gauge02Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.gauge02LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge02Color = TunerView2.editedHighColor;
        }

        // One apply for the two limits and the two colors.
        final SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout17_Gauge02_LowLimit", TunerConstants.gauge02LowLimit);
        editor.putFloat("Layout17_Gauge02_Limit", TunerConstants.gauge02Limit);
        editor.putString("Layout17_Gauge02_LowColor", TunerConstants.gauge02LowColor);
        editor.putString("Layout17_Gauge02_Color", TunerConstants.gauge02Color);
        editor.apply();

        // The read-back colors are the strings just written.
        TunerConstants.gauge02LowColor = TunerView2.preferences.getString("Layout17_Gauge02_LowColor", "#FF0000");
        TunerConstants.gauge02Color = TunerView2.preferences.getString("Layout17_Gauge02_Color", "#FF0000");

        QuarterGaugesUpdater quarterGaugesUpdater = new QuarterGaugesUpdater();
        // Runs after the gauge 02 state changes.
        quarterGaugesUpdater.update();
        // Returns the activity to immersive fullscreen.
        hideSystemUi(activity);

        // Closes on success only.
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge 02.
     */
    private boolean showGauge02Dialog(final Activity activity, final Context context, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Remember the current colors as fallback for invalid input
        TunerView2.editedLowColor = TunerConstants.gauge02LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge02Color;

        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView mAlarmName = dialog.findViewById(R.id.current);
        // Current gauge 02 parameter.
        mAlarmName.setText(TunerConstants.gauge02Parameter);
        final EditText gauge02LowLimit = dialog.findViewById(R.id.lowlimit);
        gauge02LowLimit.setText(String.valueOf(TunerConstants.gauge02LowLimit));
        final EditText gauge02Limit = dialog.findViewById(R.id.highlimit);
        gauge02Limit.setText(String.valueOf(TunerConstants.gauge02Limit));
        final EditText lowColor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = dialog.findViewById(R.id.highcolorrgb);
        Button mSelectParameter = dialog.findViewById(R.id.selectparameter);
        // Select opens the gauge 02 picker.
        mSelectParameter.setOnClickListener(view -> GaugeSettings.this.showGauge02ParameterPicker(activity, mAlarmName, gauge02LowLimit, gauge02Limit, view));
        Button mOkButton = dialog.findViewById(R.id.okbutton);
        // OK runs saveGauge02Settings with this dialog's fields.
        mOkButton.setOnClickListener(view -> GaugeSettings.this.saveGauge02Settings(gauge02LowLimit, context, gauge02Limit, lowColor, highColor, activity, dialog, view));
        dialog.show();

        // Long press consumed.
        return true;
    }

    /**
     * Tap handler for gauge 03; it opens the drawer.
     */
    private static void openGauge03Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Closes the gauge 03 picker without changes.
     */
    private static void dismissGauge03Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Applies a picked parameter to gauge 03 right away and refreshes its limits dialog.
     */
    private static void applyGauge03Parameter(ArrayAdapter<String> arrayAdapter, TextView mAlarmName, EditText gauge03LowLimit, EditText gauge03Limit, DialogInterface dialog, int which) {
        String selectedParameter = arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // Stored under the key whose loadPreferences default is "Engine Coolant Temperature".
        editor.putString("Layout17_Gauge03", String.valueOf(selectedParameter));
        editor.putFloat("Layout17_Gauge03_LowLimit", TunerConstants.gauge03LowLimit);
        editor.putFloat("Layout17_Gauge03_Limit", TunerConstants.gauge03Limit);

        // The same position text is written by all eight apply methods.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);

        editor.apply();

        // gaugePositions is re-read from the text just stored.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

        // Updates TunerConstants.gauge03Parameter to the chosen item.
        TunerConstants.gauge03Parameter = TunerView2.preferences.getString("Layout17_Gauge03", "RPM");
        mAlarmName.setText(TunerConstants.gauge03Parameter);

        // Refills the limit fields from the stored gauge 03 limits.
        gauge03LowLimit.setText(String.valueOf(TunerConstants.gauge03LowLimit));
        gauge03Limit.setText(String.valueOf(TunerConstants.gauge03Limit));
    }

    /**
     * Gauge 03 picker.
     */
    private static void showGauge03ParameterPicker(final Activity activity, final TextView mAlarmName, final EditText gauge03LowLimit, final EditText gauge03Limit, View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");

        final ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;

        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge03Picker(dialog, which));
        // The item callback leads to applyGauge03Parameter.
        builder.setAdapter(arrayAdapter, (dialog, which) -> applyGauge03Parameter(arrayAdapter, mAlarmName, gauge03LowLimit, gauge03Limit, dialog, which));
        builder.show();
    }

    /**
     * OK handler for gauge 03.
     */
    private void saveGauge03Settings(EditText gauge03LowLimit, Context context, EditText gauge03Limit, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View view) {
        // Empty low limit text becomes "0", with a toast.
        if (String.valueOf(gauge03LowLimit.getText()).equals("")) {
            gauge03LowLimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // Empty limit text becomes "0", with a toast.
        if (String.valueOf(gauge03Limit.getText()).equals("")) {
            gauge03Limit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // Text limitsAreNumbers rejects stops the save and keeps the dialog open.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, gauge03LowLimit, gauge03Limit)) return;
        // Parsed only after the check above has passed.
        TunerConstants.gauge03LowLimit = Float.parseFloat(String.valueOf(gauge03LowLimit.getText()));
        TunerConstants.gauge03Limit = Float.parseFloat(String.valueOf(gauge03Limit.getText()));
        // The colors are tested by parsing them after they have been assigned.
        try {
            TunerConstants.gauge03LowColor = String.valueOf(lowColor.getText());
            TunerConstants.gauge03Color = String.valueOf(highColor.getText());
            Color.parseColor(TunerConstants.gauge03LowColor);
            Color.parseColor(TunerConstants.gauge03Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.gauge03LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge03Color = TunerView2.editedHighColor;
        }

        // Writes the gauge 03 limits and colors in one batch.
        final SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout17_Gauge03_LowLimit", TunerConstants.gauge03LowLimit);
        editor.putFloat("Layout17_Gauge03_Limit", TunerConstants.gauge03Limit);
        editor.putString("Layout17_Gauge03_LowColor", TunerConstants.gauge03LowColor);
        editor.putString("Layout17_Gauge03_Color", TunerConstants.gauge03Color);
        editor.apply();

        // The read-back gives the same strings as were written.
        TunerConstants.gauge03LowColor = TunerView2.preferences.getString("Layout17_Gauge03_LowColor", "#FF0000");
        TunerConstants.gauge03Color = TunerView2.preferences.getString("Layout17_Gauge03_Color", "#FF0000");

        QuarterGaugesUpdater quarterGaugesUpdater = new QuarterGaugesUpdater();
        // Refresh after the gauge 03 change.
        quarterGaugesUpdater.update();
        // Restores the fullscreen flags.
        hideSystemUi(activity);

        // Closes the dialog after success.
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge 03.
     */
    private boolean showGauge03Dialog(final Activity activity, final Context context, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Remember the current colors as fallback for invalid input
        TunerView2.editedLowColor = TunerConstants.gauge03LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge03Color;

        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView mAlarmName = dialog.findViewById(R.id.current);
        // Shows the gauge 03 parameter.
        mAlarmName.setText(TunerConstants.gauge03Parameter);
        final EditText gauge03LowLimit = dialog.findViewById(R.id.lowlimit);
        gauge03LowLimit.setText(String.valueOf(TunerConstants.gauge03LowLimit));
        final EditText gauge03Limit = dialog.findViewById(R.id.highlimit);
        gauge03Limit.setText(String.valueOf(TunerConstants.gauge03Limit));
        final EditText lowColor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = dialog.findViewById(R.id.highcolorrgb);
        Button mSelectParameter = dialog.findViewById(R.id.selectparameter);
        // Select opens the gauge 03 picker.
        mSelectParameter.setOnClickListener(view -> GaugeSettings.this.showGauge03ParameterPicker(activity, mAlarmName, gauge03LowLimit, gauge03Limit, view));
        Button mOkButton = dialog.findViewById(R.id.okbutton);
        // OK runs saveGauge03Settings.
        mOkButton.setOnClickListener(view -> GaugeSettings.this.saveGauge03Settings(gauge03LowLimit, context, gauge03Limit, lowColor, highColor, activity, dialog, view));
        dialog.show();

        // Long press consumed.
        return true;
    }

    /**
     * Tap handler for gauge 04; it opens the drawer.
     */
    private static void openGauge04Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Cancel closes only the gauge 04 picker.
     */
    private static void dismissGauge04Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Applies a picked parameter to gauge 01 right away; it is the callback target of
     * showGauge01ParameterPicker.
     */
    private static void applyGauge01Parameter(ArrayAdapter<String> arrayAdapter, TextView mAlarmName, EditText gauge01LowLimit, EditText gauge01Limit, DialogInterface dialog, int which) {
        String selectedParameter = arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // The "Layout17_Gauge01" key is read by loadPreferences with "RPM" as its default.
        editor.putString("Layout17_Gauge01", String.valueOf(selectedParameter));
        editor.putFloat("Layout17_Gauge01_LowLimit", TunerConstants.gauge01LowLimit);
        editor.putFloat("Layout17_Gauge01_Limit", TunerConstants.gauge01Limit);

        // Position text rebuilt from the ten fields.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);

        editor.apply();

        // The position text is re-read into TunerConstants.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

        // The picked item becomes TunerConstants.gauge01Parameter.
        TunerConstants.gauge01Parameter = TunerView2.preferences.getString("Layout17_Gauge01", "RPM");
        mAlarmName.setText(TunerConstants.gauge01Parameter);

        // Resets the open dialog's limit fields to the stored gauge 01 limits.
        gauge01LowLimit.setText(String.valueOf(TunerConstants.gauge01LowLimit));
        gauge01Limit.setText(String.valueOf(TunerConstants.gauge01Limit));
    }

    /**
     * Applies a picked parameter to gauge 04 right away and refreshes its limits dialog.
     */
    private static void applyGauge04Parameter(ArrayAdapter<String> arrayAdapter, TextView mAlarmName, EditText gauge04LowLimit, EditText gauge04Limit, DialogInterface dialog, int which) {
        String selectedParameter = arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // Stored under the key whose loadPreferences default is "Intake Air Temperature".
        editor.putString("Layout17_Gauge04", String.valueOf(selectedParameter));
        editor.putFloat("Layout17_Gauge04_LowLimit", TunerConstants.gauge04LowLimit);
        editor.putFloat("Layout17_Gauge04_Limit", TunerConstants.gauge04Limit);

        // Same ten-part position text as the other slots.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);

        editor.apply();

        // Keeps gaugePositions in step with preferences.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

        // Updates the gauge 04 parameter from the value just stored.
        TunerConstants.gauge04Parameter = TunerView2.preferences.getString("Layout17_Gauge04", "RPM");
        mAlarmName.setText(TunerConstants.gauge04Parameter);

        // Stored limits replace typed but unsaved text.
        gauge04LowLimit.setText(String.valueOf(TunerConstants.gauge04LowLimit));
        gauge04Limit.setText(String.valueOf(TunerConstants.gauge04Limit));
    }

    /**
     * Gauge 04 picker over its limits dialog.
     */
    private static void showGauge04ParameterPicker(final Activity activity, final TextView mAlarmName, final EditText gauge04LowLimit, final EditText gauge04Limit, View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");

        final ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;

        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge04Picker(dialog, which));
        // Item taps run applyGauge04Parameter.
        builder.setAdapter(arrayAdapter, (dialog, which) -> applyGauge04Parameter(arrayAdapter, mAlarmName, gauge04LowLimit, gauge04Limit, dialog, which));
        builder.show();
    }

    /**
     * OK handler for gauge 04.
     */
    private void saveGauge04Settings(EditText gauge04LowLimit, Context context, EditText gauge04Limit, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View view) {
        // Empty low limit text becomes "0".
        if (String.valueOf(gauge04LowLimit.getText()).equals("")) {
            gauge04LowLimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // Empty limit text becomes "0".
        if (String.valueOf(gauge04Limit.getText()).equals("")) {
            gauge04Limit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // Returns early, with the dialog open, if either limit is rejected.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, gauge04LowLimit, gauge04Limit)) return;
        // Parsed after validation.
        TunerConstants.gauge04LowLimit = Float.parseFloat(String.valueOf(gauge04LowLimit.getText()));
        TunerConstants.gauge04Limit = Float.parseFloat(String.valueOf(gauge04Limit.getText()));
        // The color texts are stored and then tested by parsing.
        try {
            TunerConstants.gauge04LowColor = String.valueOf(lowColor.getText());
            TunerConstants.gauge04Color = String.valueOf(highColor.getText());
            Color.parseColor(TunerConstants.gauge04LowColor);
            Color.parseColor(TunerConstants.gauge04Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.gauge04LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge04Color = TunerView2.editedHighColor;
        }

        // Batched write of the four gauge 04 values.
        final SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout17_Gauge04_LowLimit", TunerConstants.gauge04LowLimit);
        editor.putFloat("Layout17_Gauge04_Limit", TunerConstants.gauge04Limit);
        editor.putString("Layout17_Gauge04_LowColor", TunerConstants.gauge04LowColor);
        editor.putString("Layout17_Gauge04_Color", TunerConstants.gauge04Color);
        editor.apply();

        // Read back from preferences right after apply.
        TunerConstants.gauge04LowColor = TunerView2.preferences.getString("Layout17_Gauge04_LowColor", "#FF0000");
        TunerConstants.gauge04Color = TunerView2.preferences.getString("Layout17_Gauge04_Color", "#FF0000");

        QuarterGaugesUpdater quarterGaugesUpdater = new QuarterGaugesUpdater();
        // Refresh after the gauge 04 change.
        quarterGaugesUpdater.update();
        // Immersive fullscreen again.
        hideSystemUi(activity);

        // Closes after success.
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge 04.
     */
    private boolean showGauge04Dialog(final Activity activity, final Context context, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Remember the current colors as fallback for invalid input
        TunerView2.editedLowColor = TunerConstants.gauge04LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge04Color;

        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView mAlarmName = dialog.findViewById(R.id.current);
        // Shows the gauge 04 parameter.
        mAlarmName.setText(TunerConstants.gauge04Parameter);
        final EditText gauge04LowLimit = dialog.findViewById(R.id.lowlimit);
        gauge04LowLimit.setText(String.valueOf(TunerConstants.gauge04LowLimit));
        final EditText gauge04Limit = dialog.findViewById(R.id.highlimit);
        gauge04Limit.setText(String.valueOf(TunerConstants.gauge04Limit));
        final EditText lowColor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = dialog.findViewById(R.id.highcolorrgb);
        Button mSelectParameter = dialog.findViewById(R.id.selectparameter);
        // Select opens the gauge 04 picker.
        mSelectParameter.setOnClickListener(view -> GaugeSettings.this.showGauge04ParameterPicker(activity, mAlarmName, gauge04LowLimit, gauge04Limit, view));
        Button mOkButton = dialog.findViewById(R.id.okbutton);
        // OK runs saveGauge04Settings.
        mOkButton.setOnClickListener(view -> GaugeSettings.this.saveGauge04Settings(gauge04LowLimit, context, gauge04Limit, lowColor, highColor, activity, dialog, view));
        dialog.show();

        // Long press consumed.
        return true;
    }

    /**
     * Tap handler for gauge 05; it opens the drawer.
     */
    private static void openGauge05Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Closes the gauge 05 picker with no changes.
     */
    private static void dismissGauge05Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Applies a picked parameter to gauge 05 right away and refreshes its limits dialog.
     */
    private static void applyGauge05Parameter(ArrayAdapter<String> arrayAdapter, TextView mAlarmName, EditText gauge05LowLimit, EditText gauge05Limit, DialogInterface dialog, int which) {
        String selectedParameter = arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // Stored under the key whose loadPreferences default is "MAP".
        editor.putString("Layout17_Gauge05", String.valueOf(selectedParameter));
        editor.putFloat("Layout17_Gauge05_LowLimit", TunerConstants.gauge05LowLimit);
        editor.putFloat("Layout17_Gauge05_Limit", TunerConstants.gauge05Limit);

        // Same position text as the other apply methods.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);

        editor.apply();

        // Re-read into TunerConstants.gaugePositions.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

        // The picked item becomes the gauge 05 parameter.
        TunerConstants.gauge05Parameter = TunerView2.preferences.getString("Layout17_Gauge05", "RPM");
        mAlarmName.setText(TunerConstants.gauge05Parameter);

        // Limit fields refilled from the stored values.
        gauge05LowLimit.setText(String.valueOf(TunerConstants.gauge05LowLimit));
        gauge05Limit.setText(String.valueOf(TunerConstants.gauge05Limit));
    }

    /**
     * Gauge 05 picker, reached from showGauge05Dialog.
     */
    private static void showGauge05ParameterPicker(final Activity activity, final TextView mAlarmName, final EditText gauge05LowLimit, final EditText gauge05Limit, View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");

        final ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;

        builder.setNegativeButton("cancel", (dialog, which) -> dismissGauge05Picker(dialog, which));
        // Item taps run applyGauge05Parameter.
        builder.setAdapter(arrayAdapter, (dialog, which) -> applyGauge05Parameter(arrayAdapter, mAlarmName, gauge05LowLimit, gauge05Limit, dialog, which));
        builder.show();
    }

    /**
     * OK handler for gauge 05, following the same order as the other seven.
     */
    private void saveGauge05Settings(EditText gauge05LowLimit, Context context, EditText gauge05Limit, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View view) {
        // Empty low limit text becomes "0".
        if (String.valueOf(gauge05LowLimit.getText()).equals("")) {
            gauge05LowLimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // Empty limit text becomes "0".
        if (String.valueOf(gauge05Limit.getText()).equals("")) {
            gauge05Limit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // An early return keeps the dialog open and the stored values unchanged.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, gauge05LowLimit, gauge05Limit)) return;
        // Parsed after validation.
        TunerConstants.gauge05LowLimit = Float.parseFloat(String.valueOf(gauge05LowLimit.getText()));
        TunerConstants.gauge05Limit = Float.parseFloat(String.valueOf(gauge05Limit.getText()));
        // The color texts are assigned, then tested with parseColor.
        try {
            TunerConstants.gauge05LowColor = String.valueOf(lowColor.getText());
            TunerConstants.gauge05Color = String.valueOf(highColor.getText());
            Color.parseColor(TunerConstants.gauge05LowColor);
            Color.parseColor(TunerConstants.gauge05Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // The fallback values are the ones saved by showGauge05Dialog.
            TunerConstants.gauge05LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge05Color = TunerView2.editedHighColor;
        }

        // One batch for the gauge 05 limits and colors.
        final SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout17_Gauge05_LowLimit", TunerConstants.gauge05LowLimit);
        editor.putFloat("Layout17_Gauge05_Limit", TunerConstants.gauge05Limit);
        editor.putString("Layout17_Gauge05_LowColor", TunerConstants.gauge05LowColor);
        editor.putString("Layout17_Gauge05_Color", TunerConstants.gauge05Color);
        editor.apply();

        // Read back right after apply.
        TunerConstants.gauge05LowColor = TunerView2.preferences.getString("Layout17_Gauge05_LowColor", "#FF0000");
        TunerConstants.gauge05Color = TunerView2.preferences.getString("Layout17_Gauge05_Color", "#FF0000");

        QuarterGaugesUpdater quarterGaugesUpdater = new QuarterGaugesUpdater();
        // Refresh after the gauge 05 change.
        quarterGaugesUpdater.update();
        // Restores fullscreen.
        hideSystemUi(activity);

        // Closes after success.
        dialog.cancel();
    }

    /**
     * Puts the activity window into sticky immersive fullscreen. The annotation silences the
     * deprecation warnings on setSystemUiVisibility and its flags.
     */
    @SuppressWarnings("deprecation")
    void hideSystemUi(Activity activity) {
        // Sticky immersive fullscreen
        View decorView = activity.getWindow().getDecorView();

        // IMMERSIVE_STICKY lets a swipe show the bars for a moment before they hide again. The
        // three LAYOUT flags lay content out as if the bars were hidden, so it does not shift when
        // they appear. FULLSCREEN and HIDE_NAVIGATION hide the status and navigation bars.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Has to run after the activity's content holding Gauge01 to Gauge08 is set, and before
     * saveColorSettings, which uses the static gauge fields filled here. Every gauge gets the
     * shared layout17 colors and its tap and long-press handlers.
     */
    public void bindGaugeViews(Context context, Activity activity) {
        // Only stored, for use outside this method.
        cameraRecordView = activity.findViewById(R.id.camera_record);
        // Nested if without braces: the display is flipped only when the camera is not active and
        // mirrorDisplay is set.
        if (!TunerView2.cameraActive)
            if (TunerConstants.mirrorDisplay) {
                RelativeLayout layout = activity.findViewById(R.id.main_display);
                // A Y scale of -1 mirrors the whole main display vertically around its pivot,
                // which is the view centre unless set elsewhere.
                layout.setScaleY(-1.0F);
            }

        // findViewById returns null if the layout lacks an id, and the color calls below would
        // then fail on that gauge.
        GaugeSettings.gauge01 = activity.findViewById(R.id.Gauge01);
        GaugeSettings.gauge02 = activity.findViewById(R.id.Gauge02);
        GaugeSettings.gauge03 = activity.findViewById(R.id.Gauge03);
        GaugeSettings.gauge04 = activity.findViewById(R.id.Gauge04);
        GaugeSettings.gauge05 = activity.findViewById(R.id.Gauge05);
        GaugeSettings.gauge06 = activity.findViewById(R.id.Gauge06);
        GaugeSettings.gauge07 = activity.findViewById(R.id.Gauge07);
        GaugeSettings.gauge08 = activity.findViewById(R.id.Gauge08);

        // Color.parseColor throws IllegalArgumentException on text it cannot read, which would
        // stop binding before any listener is set. loadPreferences does not load these layout17
        // colors, so they must be set before this call.
        gauge01.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge02.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge03.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge04.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge05.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge06.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge07.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge08.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));

        // Progress, scale and background colors are likewise shared by all eight gauges.
        gauge01.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge02.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge03.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge04.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge05.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge06.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge07.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge08.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));

        gauge01.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge02.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge03.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge04.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge05.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge06.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge07.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge08.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));

        gauge01.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge02.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge03.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge04.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge05.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge06.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge07.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge08.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));

        // invalidate schedules a redraw so that the new colors show.
        gauge01.invalidate();
        gauge02.invalidate();
        gauge03.invalidate();
        gauge04.invalidate();
        gauge05.invalidate();
        gauge06.invalidate();
        gauge07.invalidate();
        gauge08.invalidate();

        // A tap opens the drawer and a long press opens this gauge's limits dialog. The lambdas
        // keep activity and context for use when the dialog opens.
        gauge01.setOnClickListener(v -> openGauge01Drawer(v));
        gauge01.setOnLongClickListener(v -> showGauge01Dialog(activity, context, v));

        gauge02.setOnClickListener(v -> openGauge02Drawer(v));
        gauge02.setOnLongClickListener(v -> showGauge02Dialog(activity, context, v));

        gauge03.setOnClickListener(v -> openGauge03Drawer(v));
        gauge03.setOnLongClickListener(v -> showGauge03Dialog(activity, context, v));

        gauge04.setOnClickListener(v -> openGauge04Drawer(v));
        gauge04.setOnLongClickListener(v -> showGauge04Dialog(activity, context, v));

        gauge05.setOnClickListener(v -> openGauge05Drawer(v));
        gauge05.setOnLongClickListener(v -> showGauge05Dialog(activity, context, v));

        gauge06.setOnClickListener(v -> openGauge06Drawer(v));
        gauge06.setOnLongClickListener(v -> showGauge06Dialog(activity, context, v));

        gauge07.setOnClickListener(v -> openGauge07Drawer(v));
        gauge07.setOnLongClickListener(v -> showGauge07Dialog(activity, context, v));

        gauge08.setOnClickListener(v -> openGauge08Drawer(v));
        gauge08.setOnLongClickListener(v -> showGauge08Dialog(activity, context, v));
    }

    /**
     * Loads per-gauge parameter, low and high colors, and limits into TunerConstants. Each slot
     * has its own default parameter; all colors default to "#FF0000", low limits to -10000 and
     * limits to 10000. It reads neither the layout17 colors nor GaugePositions.
     */
    public void loadPreferences(SharedPreferences preferences) {
        // On a fresh install gauge 01 shows "RPM" and its dialog shows limits "-10000.0" and
        // "10000.0".
        TunerConstants.gauge01Parameter = preferences.getString("Layout17_Gauge01", "RPM");
        TunerConstants.gauge02Parameter = preferences.getString("Layout17_Gauge02", "SPEED");
        TunerConstants.gauge03Parameter = preferences.getString("Layout17_Gauge03", "Engine Coolant Temperature");
        TunerConstants.gauge04Parameter = preferences.getString("Layout17_Gauge04", "Intake Air Temperature");
        TunerConstants.gauge05Parameter = preferences.getString("Layout17_Gauge05", "MAP");
        TunerConstants.gauge06Parameter = preferences.getString("Layout17_Gauge06", "O2");
        TunerConstants.gauge07Parameter = preferences.getString("Layout17_Gauge07", "Throttle Position");
        TunerConstants.gauge08Parameter = preferences.getString("Layout17_Gauge08", "Battery");

        // Low colors default to "#FF0000", the same default the save methods use when reading
        // back.
        TunerConstants.gauge01LowColor = preferences.getString("Layout17_Gauge01_LowColor", "#FF0000");
        TunerConstants.gauge02LowColor = preferences.getString("Layout17_Gauge02_LowColor", "#FF0000");
        TunerConstants.gauge03LowColor = preferences.getString("Layout17_Gauge03_LowColor", "#FF0000");
        TunerConstants.gauge04LowColor = preferences.getString("Layout17_Gauge04_LowColor", "#FF0000");
        TunerConstants.gauge05LowColor = preferences.getString("Layout17_Gauge05_LowColor", "#FF0000");
        TunerConstants.gauge06LowColor = preferences.getString("Layout17_Gauge06_LowColor", "#FF0000");
        TunerConstants.gauge07LowColor = preferences.getString("Layout17_Gauge07_LowColor", "#FF0000");
        TunerConstants.gauge08LowColor = preferences.getString("Layout17_Gauge08_LowColor", "#FF0000");

        // High colors default to the same "#FF0000", so on a fresh install both colors of a gauge
        // are equal.
        TunerConstants.gauge01Color = preferences.getString("Layout17_Gauge01_Color", "#FF0000");
        TunerConstants.gauge02Color = preferences.getString("Layout17_Gauge02_Color", "#FF0000");
        TunerConstants.gauge03Color = preferences.getString("Layout17_Gauge03_Color", "#FF0000");
        TunerConstants.gauge04Color = preferences.getString("Layout17_Gauge04_Color", "#FF0000");
        TunerConstants.gauge05Color = preferences.getString("Layout17_Gauge05_Color", "#FF0000");
        TunerConstants.gauge06Color = preferences.getString("Layout17_Gauge06_Color", "#FF0000");
        TunerConstants.gauge07Color = preferences.getString("Layout17_Gauge07_Color", "#FF0000");
        TunerConstants.gauge08Color = preferences.getString("Layout17_Gauge08_Color", "#FF0000");


        // getFloat throws ClassCastException if a key holds a non-float value. The save and apply
        // methods always store these keys with putFloat.
        TunerConstants.gauge01LowLimit = preferences.getFloat("Layout17_Gauge01_LowLimit", -10000);
        TunerConstants.gauge02LowLimit = preferences.getFloat("Layout17_Gauge02_LowLimit", -10000);
        TunerConstants.gauge03LowLimit = preferences.getFloat("Layout17_Gauge03_LowLimit", -10000);
        TunerConstants.gauge04LowLimit = preferences.getFloat("Layout17_Gauge04_LowLimit", -10000);
        TunerConstants.gauge05LowLimit = preferences.getFloat("Layout17_Gauge05_LowLimit", -10000);
        TunerConstants.gauge06LowLimit = preferences.getFloat("Layout17_Gauge06_LowLimit", -10000);
        TunerConstants.gauge07LowLimit = preferences.getFloat("Layout17_Gauge07_LowLimit", -10000);
        TunerConstants.gauge08LowLimit = preferences.getFloat("Layout17_Gauge08_LowLimit", -10000);

        // These are the values the limits dialogs show until the user saves others.
        TunerConstants.gauge01Limit = preferences.getFloat("Layout17_Gauge01_Limit", 10000);
        TunerConstants.gauge02Limit = preferences.getFloat("Layout17_Gauge02_Limit", 10000);
        TunerConstants.gauge03Limit = preferences.getFloat("Layout17_Gauge03_Limit", 10000);
        TunerConstants.gauge04Limit = preferences.getFloat("Layout17_Gauge04_Limit", 10000);
        TunerConstants.gauge05Limit = preferences.getFloat("Layout17_Gauge05_Limit", 10000);
        TunerConstants.gauge06Limit = preferences.getFloat("Layout17_Gauge06_Limit", 10000);
        TunerConstants.gauge07Limit = preferences.getFloat("Layout17_Gauge07_Limit", 10000);
        TunerConstants.gauge08Limit = preferences.getFloat("Layout17_Gauge08_Limit", 10000);
    }

    /**
     * Opens the shared color editor for text, scale and background colors. Changes go only to
     * TunerView2 working fields and to a preview gauge until OK calls saveColorSettings, so
     * closing the dialog any other way leaves TunerConstants and preferences as they were.
     */
    public void showColorDialog(Activity activity, Context context) {
        final Dialog dialog = new Dialog(activity);
        // Requested before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_17_colors);
        dialog.setTitle("Set Colors");
        dialog.setCancelable(true);

        // TunerView2.editedTextColor, editedScaleColor and editedBackgroundColor hold the working text, scale and
        // background colors while this dialog is open. The pickers and saveColorSettings read
        // them.
        TunerView2.editedTextColor = TunerConstants.layout17TextColor;
        TunerView2.editedScaleColor = TunerConstants.layout17ScaleColor;
        TunerView2.editedBackgroundColor = TunerConstants.layout17BackgroundColor;

        // Preview gauge inside the dialog. It starts with the committed colors, and the pickers
        // recolor it.
        final QuarterGauge quarterGauge =  dialog.findViewById(R.id.TempDetailed);
        quarterGauge.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        quarterGauge.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        quarterGauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));

        final TextView mtcolor = dialog.findViewById(R.id.tcolor);
        // Each swatch TextView shows its working color as its background.
        mtcolor.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));
        final TextView mbcolor = dialog.findViewById(R.id.bcolor);
        mbcolor.setBackgroundColor(Color.parseColor(TunerView2.editedBackgroundColor));
        final TextView mscolor = dialog.findViewById(R.id.scolor);
        mscolor.setBackgroundColor(Color.parseColor(TunerView2.editedScaleColor));

        Button mTextColor = dialog.findViewById(R.id.textcolor);
        // Each picker receives its own swatch and the preview gauge so it can recolor both.
        mTextColor.setOnClickListener(v -> GaugeSettings.this.showTextColorPicker(mtcolor, quarterGauge, context, v));

        Button mBackgroundColor = dialog.findViewById(R.id.backgroundcolor);
        mBackgroundColor.setOnClickListener(v -> GaugeSettings.this.showBackgroundColorPicker(mbcolor, quarterGauge, context, v));

        Button mScaleColor = dialog.findViewById(R.id.scalecolor);
        mScaleColor.setOnClickListener(v -> GaugeSettings.this.showScaleColorPicker(mscolor, quarterGauge, context, v));

        Button mOkButton = dialog.findViewById(R.id.okbutton);
        // OK commits the working colors through saveColorSettings, which also closes this dialog.
        mOkButton.setOnClickListener(v -> saveColorSettings(activity, dialog, v));
        dialog.show();

    }

    /**
     * Opens a color picker preset to the working text color. On OK it stores the picked color as a
     * hex string in TunerView2.editedTextColor and recolors the swatch and the preview.
     */
    private void showTextColorPicker(TextView mtcolor, QuarterGauge quarterGauge, Context context, View v) {
        // The swatch and preview are kept in static TunerView2 fields, and the callback reads
        // those fields rather than the arguments.
        TunerView2.editedColorSwatch = mtcolor;
        TunerView2.quarterGauge = quarterGauge;
        // parseColor throws if the working text is not a color, before the picker opens.
        int iColor = Color.parseColor(TunerView2.editedTextColor);
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(context, iColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Masking with 0xFFFFFF drops alpha and keeps six hex digits. For example,
                // 0xFF3366CC gives "#3366CC", and opaque black 0xFF000000 gives "#000000".
                TunerView2.editedTextColor = String.format("#%06X", (0xFFFFFF & color));
                // The swatch gets the full int color, including alpha.
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                TunerView2.quarterGauge.setTextColor(color);
                // Redraws the preview with the new text color.
                TunerView2.quarterGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        ambilWarnaDialog.show();
    }

    /**
     * Same as the text picker but for the background: it updates editedBackgroundColor, the swatch
     * and the preview gauge's background.
     */
    private void showBackgroundColorPicker(TextView mbcolor, QuarterGauge quarterGauge, Context context, View v) {
        TunerView2.editedColorSwatch = mbcolor;
        TunerView2.quarterGauge = quarterGauge;
        // Starts the picker at the current working background color.
        int iColor = Color.parseColor(TunerView2.editedBackgroundColor);
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(context, iColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Stored as "#RRGGBB"; the alpha byte is dropped by the mask.
                TunerView2.editedBackgroundColor = String.format("#%06X", (0xFFFFFF & color));
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // Recolors only the preview; the eight dashboard gauges change in
                // saveColorSettings.
                TunerView2.quarterGauge.setGBackgroundColor(color);
                TunerView2.quarterGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        ambilWarnaDialog.show();
    }

    /**
     * Same as the other pickers but for the scale color; it updates editedScaleColor, the swatch
     * and the preview scale.
     */
    private void showScaleColorPicker(TextView mscolor, QuarterGauge quarterGauge, Context context, View v) {
        TunerView2.editedColorSwatch = mscolor;
        TunerView2.quarterGauge = quarterGauge;
        // Starts at the working scale color.
        int iColor = Color.parseColor(TunerView2.editedScaleColor);
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(context, iColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Stored as "#RRGGBB" with alpha removed.
                TunerView2.editedScaleColor = String.format("#%06X", (0xFFFFFF & color));
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // Preview only; the live gauges are recolored on save.
                TunerView2.quarterGauge.setScaleColor(color);
                TunerView2.quarterGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        ambilWarnaDialog.show();
    }

    /**
     * Commits the working colors. The progress color comes from TunerView2.editedGaugeColor, which this
     * dialog does not set.
     */
    private static void saveColorSettings(Activity activity, Dialog dialog, View v) {
        // The four constants are set, saved, then read back before any gauge is recolored, so the
        // gauges use exactly the stored strings.
        TunerConstants.layout17GaugeColor = TunerView2.editedGaugeColor;
        TunerConstants.layout17TextColor = TunerView2.editedTextColor;
        TunerConstants.layout17ScaleColor = TunerView2.editedScaleColor;
        TunerConstants.layout17BackgroundColor = TunerView2.editedBackgroundColor;
        // All four color keys are written in one editor with one apply.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();

        editor.putString("Layout17_GaugeColor", TunerConstants.layout17GaugeColor);
        editor.putString("Layout17_TextColor", TunerConstants.layout17TextColor);
        editor.putString("Layout17_ScaleColor", TunerConstants.layout17ScaleColor);
        editor.putString("Layout17_BackgroundColor", TunerConstants.layout17BackgroundColor);

        editor.apply();

        // Each read follows its put, so the "#FF0000" defaults are not reached here.
        TunerConstants.layout17GaugeColor = TunerView2.preferences.getString("Layout17_GaugeColor", "#FF0000");
        TunerConstants.layout17TextColor = TunerView2.preferences.getString("Layout17_TextColor", "#FF0000");
        TunerConstants.layout17ScaleColor = TunerView2.preferences.getString("Layout17_ScaleColor", "#FF0000");
        TunerConstants.layout17BackgroundColor = TunerView2.preferences.getString("Layout17_BackgroundColor", "#FF0000");

        // Uses the static gauge fields filled by bindGaugeViews. Each call parses the color text
        // again.
        gauge01.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge02.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge03.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge04.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge05.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge06.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge07.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));
        gauge08.setProgressColor(Color.parseColor(TunerConstants.layout17GaugeColor));

        // Scale, background and text colors are applied to all eight gauges in turn before the
        // redraws.
        gauge01.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge02.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge03.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge04.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge05.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge06.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge07.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));
        gauge08.setScaleColor(Color.parseColor(TunerConstants.layout17ScaleColor));

        gauge01.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge02.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge03.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge04.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge05.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge06.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge07.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));
        gauge08.setGBackgroundColor(Color.parseColor(TunerConstants.layout17BackgroundColor));

        gauge01.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge02.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge03.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge04.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge05.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge06.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge07.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));
        gauge08.setTextColor(Color.parseColor(TunerConstants.layout17TextColor));

        // invalidate schedules a redraw of each gauge with its new colors.
        gauge01.invalidate();
        gauge02.invalidate();
        gauge03.invalidate();
        gauge04.invalidate();
        gauge05.invalidate();
        gauge06.invalidate();
        gauge07.invalidate();
        gauge08.invalidate();

        // The updater runs after the colors are applied to the views.
        QuarterGaugesUpdater quarterGaugesUpdater = new QuarterGaugesUpdater();
        quarterGaugesUpdater.update();

        // Same flags as hideSystemUi, written inline because this static method has no
        // GaugeSettings instance to call it on.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Closes the color dialog after the commit.
        dialog.cancel();
    }
}
