/*
 * Builds the eight vertical bar gauges of one dashboard screen and the dialogs that edit them,
 * passing all state through static fields of TunerConstants and TunerView2. initGaugeBars looks up
 * the bars, paints them with three shared colours, and gives each bar a tap handler that opens the
 * navigation drawer and a long-press handler that opens that bar's settings dialog. A settings
 * dialog copies the gauge's label, limits and colours into its widgets and can open a parameter
 * picker that stores a new parameter name at once. Its OK handler checks the typed limits and
 * colours, writes them to TunerView2.preferences, reads them back, and refreshes the dashboard
 * through GaugePanel2.updateAll. showColorDialog stages the three shared colours in TunerView2
 * while colour pickers change a preview bar, and applyColorSettings commits them to every bar, so
 * it needs initGaugeBars to have filled the bar fields first.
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
import com.pellefen.tunerview.layouts.gauges.TenGenVertical;

import app.tuner.ColorDialogHelper;

import app.dash.GaugePanel2;

import yuku.ambilwarna.AmbilWarnaDialog;

public class GaugeDialogs4 {
    /**
     * Assigned from the activity's camera_record view at the start of initGaugeBars; no other
     * method here reads or writes it.
     */
    public static ImageView cameraRecordView;

    /**
     * The eight bar views are static, so every instance and the static applyColorSettings share
     * the same references. They stay null until initGaugeBars runs, and any method that paints
     * them before then throws NullPointerException.
     */
    public static TenGenVertical vert08Bar;
    public static TenGenVertical vert07Bar;
    public static TenGenVertical vert06Bar;
    public static TenGenVertical vert05Bar;
    public static TenGenVertical vert04Bar;
    public static TenGenVertical vert03Bar;
    public static TenGenVertical vert02Bar;
    public static TenGenVertical vert01Bar;

    /**
     * Item-click handler for gauge 05's parameter picker. It stores the chosen parameter name
     * right away, before the settings dialog's OK button is pressed, so closing that dialog
     * afterwards does not undo the new parameter. It also updates the three widgets of the open
     * settings dialog so they show the choice.
     */
    private static void selectVert05Parameter(ArrayAdapter arrayAdapter, TextView selectedParameter, EditText lowLimit, EditText highLimit, DialogInterface dialog, int which) {
        // which is the index of the tapped row in the shared adapter. The adapter is raw at this
        // point, so the item is cast back to String.
        String strName = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        // String.valueOf on a String argument resolves to valueOf(Object), so a null item would be
        // stored as the text "null" rather than as a null value.
        e.putString("Layout19_Vert05", String.valueOf(strName));
        // The limits written here are the values already held in TunerConstants, not the text
        // currently in the dialog's limit fields. Limits typed into the dialog reach storage only
        // through applyVert05Settings.
        e.putFloat("Layout19_Vert05_LowLimit", TunerConstants.vert05LowLimit);
        e.putFloat("Layout19_Vert05_Limit", TunerConstants.vert05Limit);
        // The ten position fields are joined with commas in order 0 to 9. For example, positions
        // 0,1,2,3,4,5,6,7,7,7 produce the string "0,1,2,3,4,5,6,7,7,7", which matches the fallback
        // used on the read-back below.
        e.putString("GaugePositions",
                TunerConstants.gaugePosition0 + "," +
                        TunerConstants.gaugePosition1 + "," +
                        TunerConstants.gaugePosition2 + "," +
                        TunerConstants.gaugePosition3 + "," +
                        TunerConstants.gaugePosition4 + "," +
                        TunerConstants.gaugePosition5 + "," +
                        TunerConstants.gaugePosition6 + "," +
                        TunerConstants.gaugePosition7 + "," +
                        TunerConstants.gaugePosition8 + "," +
                        TunerConstants.gaugePosition9);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the getString calls that follow already see the new values.
        e.apply();
        // The value is read back from preferences rather than copied from the string just built,
        // so TunerConstants holds exactly what is stored. The fallback applies only if the key is
        // absent.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The read-back falls back to "RPM", which differs from the "O2" default that
        // loadGaugeSettings uses for this key. The fallback cannot apply here, because the key was
        // just written.
        TunerConstants.vert05Label = TunerView2.preferences.getString("Layout19_Vert05", "RPM");
        // The three widgets belong to the settings dialog that opened this picker. Refreshing them
        // keeps that dialog consistent with what was just saved.
        selectedParameter.setText(TunerConstants.vert05Label);
        // String.valueOf on a float always prints a decimal point. For example, 10000f shows as
        // "10000.0".
        lowLimit.setText(String.valueOf(TunerConstants.vert05LowLimit));
        highLimit.setText(String.valueOf(TunerConstants.vert05Limit));
    }

    /**
     * Opens the list that picks gauge 05's parameter over the settings dialog. The three widgets
     * are captured by the item lambda so selectVert05Parameter can update them after a choice. The
     * view argument is the pressed button.
     */
    private static void showVert05ParameterPicker(Activity activity, TextView selectedParameter, EditText lowLimit, EditText highLimit, View view) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        // Every gauge's picker lists the same adapter instance from TunerConstants, so the meaning
        // of an index depends only on the order of that shared list.
        ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;
        // Cancel only closes the list. Nothing is stored and the settings dialog stays as it was.
        builder.setNegativeButton(
                "cancel",
                (dialog, which) -> dismissVert05Picker(dialog, which));
        // setAdapter makes the dialog a single-choice list whose click callback passes the row
        // index, which is forwarded as which.
        builder.setAdapter(arrayAdapter, (dialog, which) -> selectVert05Parameter(arrayAdapter, selectedParameter, lowLimit, highLimit, dialog, which));
        builder.show();
    }

    private static void dismissVert05Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Tap handler for bar 05. It opens the drawer of the shared TunerView2.drawerLayout, which
     * must already exist when the bar is tapped. All eight bars pass the same gravity value, so
     * every tap opens the same drawer.
     */
    private static void openVert05Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Gauge 06 version of selectVert05Parameter. It writes the Layout19_Vert06 keys, re-saves the
     * same ten-field GaugePositions string, and refreshes the picker's settings dialog widgets
     * from the vert06 fields.
     */
    private static void selectVert06Parameter(ArrayAdapter arrayAdapter, TextView selectedParameter, EditText lowLimit, EditText highLimit, DialogInterface dialog, int which) {
        String strName = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        // Stored at once, independent of the settings dialog's OK button.
        e.putString("Layout19_Vert06", String.valueOf(strName));
        e.putFloat("Layout19_Vert06_LowLimit", TunerConstants.vert06LowLimit);
        e.putFloat("Layout19_Vert06_Limit", TunerConstants.vert06Limit);
        e.putString("GaugePositions",
                TunerConstants.gaugePosition0 + "," +
                        TunerConstants.gaugePosition1 + "," +
                        TunerConstants.gaugePosition2 + "," +
                        TunerConstants.gaugePosition3 + "," +
                        TunerConstants.gaugePosition4 + "," +
                        TunerConstants.gaugePosition5 + "," +
                        TunerConstants.gaugePosition6 + "," +
                        TunerConstants.gaugePosition7 + "," +
                        TunerConstants.gaugePosition8 + "," +
                        TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Falls back to "RPM", while loadGaugeSettings defaults this key to "Throttle Position".
        // The key was just written, so the fallback cannot apply.
        TunerConstants.vert06Label = TunerView2.preferences.getString("Layout19_Vert06", "RPM");
        selectedParameter.setText(TunerConstants.vert06Label);
        lowLimit.setText(String.valueOf(TunerConstants.vert06LowLimit));
        highLimit.setText(String.valueOf(TunerConstants.vert06Limit));
    }

    /**
     * Picker for gauge 06, built from the shared parameter adapter. A chosen row goes to
     * selectVert06Parameter, and Cancel dismisses without storing.
     */
    private static void showVert06ParameterPicker(Activity activity, TextView selectedParameter, EditText lowLimit, EditText highLimit, View view) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton(
                "cancel",
                (dialog, which) -> dismissVert06Picker(dialog, which));
        builder.setAdapter(arrayAdapter, (dialog, which) -> selectVert06Parameter(arrayAdapter, selectedParameter, lowLimit, highLimit, dialog, which));
        builder.show();
    }

    private static void dismissVert06Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Same drawer call as the other seven bars.
     */
    private static void openVert06Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Gauge 07 version of selectVert05Parameter, using the Layout19_Vert07 keys and the vert07
     * fields of TunerConstants.
     */
    private static void selectVert07Parameter(ArrayAdapter arrayAdapter, TextView selectedParameter, EditText lowLimit, EditText highLimit, DialogInterface dialog, int which) {
        String strName = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout19_Vert07", String.valueOf(strName));
        // Rewrites the current vert07 limits from TunerConstants, so any unsaved edits in the
        // dialog's limit fields are replaced by the stored values in the refresh below.
        e.putFloat("Layout19_Vert07_LowLimit", TunerConstants.vert07LowLimit);
        e.putFloat("Layout19_Vert07_Limit", TunerConstants.vert07Limit);
        e.putString("GaugePositions",
                TunerConstants.gaugePosition0 + "," +
                        TunerConstants.gaugePosition1 + "," +
                        TunerConstants.gaugePosition2 + "," +
                        TunerConstants.gaugePosition3 + "," +
                        TunerConstants.gaugePosition4 + "," +
                        TunerConstants.gaugePosition5 + "," +
                        TunerConstants.gaugePosition6 + "," +
                        TunerConstants.gaugePosition7 + "," +
                        TunerConstants.gaugePosition8 + "," +
                        TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The "RPM" fallback here differs from loadGaugeSettings' "MAP" default for this key but
        // cannot apply after the write above.
        TunerConstants.vert07Label = TunerView2.preferences.getString("Layout19_Vert07", "RPM");
        selectedParameter.setText(TunerConstants.vert07Label);
        lowLimit.setText(String.valueOf(TunerConstants.vert07LowLimit));
        highLimit.setText(String.valueOf(TunerConstants.vert07Limit));
    }

    /**
     * Picker for gauge 07. The captured widgets let a choice update the open settings dialog.
     */
    private static void showVert07ParameterPicker(Activity activity, TextView selectedParameter, EditText lowLimit, EditText highLimit, View view) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton(
                "cancel",
                (dialog, which) -> dismissVert07Picker(dialog, which));
        builder.setAdapter(arrayAdapter, (dialog, which) -> selectVert07Parameter(arrayAdapter, selectedParameter, lowLimit, highLimit, dialog, which));
        builder.show();
    }

    private static void dismissVert07Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void openVert07Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Gauge 08 version of selectVert05Parameter, using the Layout19_Vert08 keys and the vert08
     * fields.
     */
    private static void selectVert08Parameter(ArrayAdapter arrayAdapter, TextView selectedParameter, EditText lowLimit, EditText highLimit, DialogInterface dialog, int which) {
        String strName = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout19_Vert08", String.valueOf(strName));
        e.putFloat("Layout19_Vert08_LowLimit", TunerConstants.vert08LowLimit);
        e.putFloat("Layout19_Vert08_Limit", TunerConstants.vert08Limit);
        // GaugePositions is written by every picker handler, whichever gauge is being edited, so
        // picking any parameter also saves the current layout positions.
        e.putString("GaugePositions",
                TunerConstants.gaugePosition0 + "," +
                        TunerConstants.gaugePosition1 + "," +
                        TunerConstants.gaugePosition2 + "," +
                        TunerConstants.gaugePosition3 + "," +
                        TunerConstants.gaugePosition4 + "," +
                        TunerConstants.gaugePosition5 + "," +
                        TunerConstants.gaugePosition6 + "," +
                        TunerConstants.gaugePosition7 + "," +
                        TunerConstants.gaugePosition8 + "," +
                        TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The "RPM" fallback here differs from loadGaugeSettings' "Battery" default for this key.
        TunerConstants.vert08Label = TunerView2.preferences.getString("Layout19_Vert08", "RPM");
        selectedParameter.setText(TunerConstants.vert08Label);
        lowLimit.setText(String.valueOf(TunerConstants.vert08LowLimit));
        highLimit.setText(String.valueOf(TunerConstants.vert08Limit));
    }

    /**
     * Picker for gauge 08. A row tap runs selectVert08Parameter with the captured settings
     * widgets.
     */
    private static void showVert08ParameterPicker(Activity activity, TextView selectedParameter, EditText lowLimit, EditText highLimit, View view) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton(
                "cancel",
                (dialog, which) -> dismissVert08Picker(dialog, which));
        builder.setAdapter(arrayAdapter, (dialog, which) -> selectVert08Parameter(arrayAdapter, selectedParameter, lowLimit, highLimit, dialog, which));
        builder.show();
    }

    private static void dismissVert08Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void openVert08Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Gauge 01 version of selectVert05Parameter, using the Layout19_Vert01 keys and the vert01
     * fields. Its "RPM" read-back fallback matches loadGaugeSettings' default for this key.
     */
    private static void selectVert01Parameter(ArrayAdapter arrayAdapter, TextView selectedParameter, EditText lowLimit, EditText highLimit, DialogInterface dialog, int which) {
        String strName = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout19_Vert01", String.valueOf(strName));
        e.putFloat("Layout19_Vert01_LowLimit", TunerConstants.vert01LowLimit);
        e.putFloat("Layout19_Vert01_Limit", TunerConstants.vert01Limit);
        // The same ten-field comma string as in every other picker handler. If the number of
        // position fields changes, all eight copies must change together.
        e.putString("GaugePositions",
                TunerConstants.gaugePosition0 + "," +
                        TunerConstants.gaugePosition1 + "," +
                        TunerConstants.gaugePosition2 + "," +
                        TunerConstants.gaugePosition3 + "," +
                        TunerConstants.gaugePosition4 + "," +
                        TunerConstants.gaugePosition5 + "," +
                        TunerConstants.gaugePosition6 + "," +
                        TunerConstants.gaugePosition7 + "," +
                        TunerConstants.gaugePosition8 + "," +
                        TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.vert01Label = TunerView2.preferences.getString("Layout19_Vert01", "RPM");
        selectedParameter.setText(TunerConstants.vert01Label);
        lowLimit.setText(String.valueOf(TunerConstants.vert01LowLimit));
        highLimit.setText(String.valueOf(TunerConstants.vert01Limit));
    }

    /**
     * Picker for gauge 01. Cancel dismisses through dismissVert01Picker, and a row tap goes to
     * selectVert01Parameter.
     */
    private static void showVert01ParameterPicker(Activity activity, TextView selectedParameter, EditText lowLimit, EditText highLimit, View view) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton(
                "cancel",
                (dialog, which) -> dismissVert01Picker(dialog, which));
        builder.setAdapter(arrayAdapter, (dialog, which) -> selectVert01Parameter(arrayAdapter, selectedParameter, lowLimit, highLimit, dialog, which));
        builder.show();
    }

    private static void dismissVert01Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void openVert01Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Gauge 02 version of selectVert05Parameter, using the Layout19_Vert02 keys and the vert02
     * fields.
     */
    private static void selectVert02Parameter(ArrayAdapter arrayAdapter, TextView selectedParameter, EditText lowLimit, EditText highLimit, DialogInterface dialog, int which) {
        String strName = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout19_Vert02", String.valueOf(strName));
        e.putFloat("Layout19_Vert02_LowLimit", TunerConstants.vert02LowLimit);
        e.putFloat("Layout19_Vert02_Limit", TunerConstants.vert02Limit);
        e.putString("GaugePositions",
                TunerConstants.gaugePosition0 + "," +
                        TunerConstants.gaugePosition1 + "," +
                        TunerConstants.gaugePosition2 + "," +
                        TunerConstants.gaugePosition3 + "," +
                        TunerConstants.gaugePosition4 + "," +
                        TunerConstants.gaugePosition5 + "," +
                        TunerConstants.gaugePosition6 + "," +
                        TunerConstants.gaugePosition7 + "," +
                        TunerConstants.gaugePosition8 + "," +
                        TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // loadGaugeSettings defaults this key to "SPEED". The "RPM" fallback here cannot apply,
        // because the key was just written.
        TunerConstants.vert02Label = TunerView2.preferences.getString("Layout19_Vert02", "RPM");
        selectedParameter.setText(TunerConstants.vert02Label);
        lowLimit.setText(String.valueOf(TunerConstants.vert02LowLimit));
        highLimit.setText(String.valueOf(TunerConstants.vert02Limit));
    }

    /**
     * Picker for gauge 02, using the same shared adapter and the same item-to-handler wiring as
     * the other seven.
     */
    private static void showVert02ParameterPicker(Activity activity, TextView selectedParameter, EditText lowLimit, EditText highLimit, View view) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton(
                "cancel",
                (dialog, which) -> dismissVert02Picker(dialog, which));
        builder.setAdapter(arrayAdapter, (dialog, which) -> selectVert02Parameter(arrayAdapter, selectedParameter, lowLimit, highLimit, dialog, which));
        builder.show();
    }

    private static void dismissVert02Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void openVert02Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Gauge 03 version of selectVert05Parameter, using the Layout19_Vert03 keys and the vert03
     * fields.
     */
    private static void selectVert03Parameter(ArrayAdapter arrayAdapter, TextView selectedParameter, EditText lowLimit, EditText highLimit, DialogInterface dialog, int which) {
        String strName = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout19_Vert03", String.valueOf(strName));
        e.putFloat("Layout19_Vert03_LowLimit", TunerConstants.vert03LowLimit);
        e.putFloat("Layout19_Vert03_Limit", TunerConstants.vert03Limit);
        e.putString("GaugePositions",
                TunerConstants.gaugePosition0 + "," +
                        TunerConstants.gaugePosition1 + "," +
                        TunerConstants.gaugePosition2 + "," +
                        TunerConstants.gaugePosition3 + "," +
                        TunerConstants.gaugePosition4 + "," +
                        TunerConstants.gaugePosition5 + "," +
                        TunerConstants.gaugePosition6 + "," +
                        TunerConstants.gaugePosition7 + "," +
                        TunerConstants.gaugePosition8 + "," +
                        TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // loadGaugeSettings defaults this key to "Intake Air Temperature". Here the key was just
        // written, so the "RPM" fallback is not used.
        TunerConstants.vert03Label = TunerView2.preferences.getString("Layout19_Vert03", "RPM");
        selectedParameter.setText(TunerConstants.vert03Label);
        lowLimit.setText(String.valueOf(TunerConstants.vert03LowLimit));
        highLimit.setText(String.valueOf(TunerConstants.vert03Limit));
    }

    /**
     * Picker for gauge 03. A row tap runs selectVert03Parameter with the captured widgets.
     */
    private static void showVert03ParameterPicker(Activity activity, TextView selectedParameter, EditText lowLimit, EditText highLimit, View view) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton(
                "cancel",
                (dialog, which) -> dismissVert03Picker(dialog, which));
        builder.setAdapter(arrayAdapter, (dialog, which) -> selectVert03Parameter(arrayAdapter, selectedParameter, lowLimit, highLimit, dialog, which));
        builder.show();
    }

    private static void dismissVert03Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void openVert03Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Gauge 04 version of selectVert05Parameter, using the Layout19_Vert04 keys and the vert04
     * fields.
     */
    private static void selectVert04Parameter(ArrayAdapter arrayAdapter, TextView selectedParameter, EditText lowLimit, EditText highLimit, DialogInterface dialog, int which) {
        String strName = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout19_Vert04", String.valueOf(strName));
        e.putFloat("Layout19_Vert04_LowLimit", TunerConstants.vert04LowLimit);
        e.putFloat("Layout19_Vert04_Limit", TunerConstants.vert04Limit);
        e.putString("GaugePositions",
                TunerConstants.gaugePosition0 + "," +
                        TunerConstants.gaugePosition1 + "," +
                        TunerConstants.gaugePosition2 + "," +
                        TunerConstants.gaugePosition3 + "," +
                        TunerConstants.gaugePosition4 + "," +
                        TunerConstants.gaugePosition5 + "," +
                        TunerConstants.gaugePosition6 + "," +
                        TunerConstants.gaugePosition7 + "," +
                        TunerConstants.gaugePosition8 + "," +
                        TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // loadGaugeSettings defaults this key to "Engine Coolant Temperature". The "RPM" fallback
        // is unreachable right after the write.
        TunerConstants.vert04Label = TunerView2.preferences.getString("Layout19_Vert04", "RPM");
        selectedParameter.setText(TunerConstants.vert04Label);
        lowLimit.setText(String.valueOf(TunerConstants.vert04LowLimit));
        highLimit.setText(String.valueOf(TunerConstants.vert04Limit));
    }

    /**
     * Picker for gauge 04. A row tap runs selectVert04Parameter with the captured widgets.
     */
    private static void showVert04ParameterPicker(Activity activity, TextView selectedParameter, EditText lowLimit, EditText highLimit, View view) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter<String> arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton(
                "cancel",
                (dialog, which) -> dismissVert04Picker(dialog, which));
        builder.setAdapter(arrayAdapter, (dialog, which) -> selectVert04Parameter(arrayAdapter, selectedParameter, lowLimit, highLimit, dialog, which));
        builder.show();
    }

    private static void dismissVert04Picker(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void openVert04Drawer(View v) {
        TunerView2.drawerLayout.openDrawer(8388611);
    }

    /**
     * Sets the activity window's decor view system UI visibility flags. Each applyVertNNSettings
     * calls this after saving. applyColorSettings writes the same flag value inline, because it is
     * static and cannot call this instance method.
     */
    void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Fills the per-gauge label, colour and limit fields of TunerConstants from pref, using a
     * default wherever a key is missing. On a fresh install, gauge 03 gets the label "Intake Air
     * Temperature", both colours "#FF0000", a low limit of -10000.0 and a high limit of 10000.0.
     * It reads only the Layout19_VertNN keys.
     */
    public void loadGaugeSettings(SharedPreferences pref) {
        TunerConstants.vert01Label = pref.getString("Layout19_Vert01", "RPM");
        TunerConstants.vert02Label = pref.getString("Layout19_Vert02", "SPEED");
        TunerConstants.vert03Label = pref.getString("Layout19_Vert03", "Intake Air Temperature");
        TunerConstants.vert04Label = pref.getString("Layout19_Vert04", "Engine Coolant Temperature");
        TunerConstants.vert05Label = pref.getString("Layout19_Vert05", "O2");
        TunerConstants.vert06Label = pref.getString("Layout19_Vert06", "Throttle Position");
        TunerConstants.vert07Label = pref.getString("Layout19_Vert07", "MAP");
        TunerConstants.vert08Label = pref.getString("Layout19_Vert08", "Battery");
        // The low colour and the main colour of every gauge default to the same "#FF0000", so both
        // colour fields of a new gauge start out identical.
        TunerConstants.vert01LowColor = pref.getString("Layout19_Vert01_LowColor", "#FF0000");
        TunerConstants.vert02LowColor = pref.getString("Layout19_Vert02_LowColor", "#FF0000");
        TunerConstants.vert03LowColor = pref.getString("Layout19_Vert03_LowColor", "#FF0000");
        TunerConstants.vert04LowColor = pref.getString("Layout19_Vert04_LowColor", "#FF0000");
        TunerConstants.vert05LowColor = pref.getString("Layout19_Vert05_LowColor", "#FF0000");
        TunerConstants.vert06LowColor = pref.getString("Layout19_Vert06_LowColor", "#FF0000");
        TunerConstants.vert07LowColor = pref.getString("Layout19_Vert07_LowColor", "#FF0000");
        TunerConstants.vert08LowColor = pref.getString("Layout19_Vert08_LowColor", "#FF0000");
        TunerConstants.vert01Color = pref.getString("Layout19_Vert01_Color", "#FF0000");
        TunerConstants.vert02Color = pref.getString("Layout19_Vert02_Color", "#FF0000");
        TunerConstants.vert03Color = pref.getString("Layout19_Vert03_Color", "#FF0000");
        TunerConstants.vert04Color = pref.getString("Layout19_Vert04_Color", "#FF0000");
        TunerConstants.vert05Color = pref.getString("Layout19_Vert05_Color", "#FF0000");
        TunerConstants.vert06Color = pref.getString("Layout19_Vert06_Color", "#FF0000");
        TunerConstants.vert07Color = pref.getString("Layout19_Vert07_Color", "#FF0000");
        TunerConstants.vert08Color = pref.getString("Layout19_Vert08_Color", "#FF0000");
        // The int literal -10000 is widened to the float -10000.0f for getFloat's default. The
        // high limits below likewise default to 10000.0f, giving a default range 20000 units wide.
        TunerConstants.vert01LowLimit = pref.getFloat("Layout19_Vert01_LowLimit", -10000);
        TunerConstants.vert02LowLimit = pref.getFloat("Layout19_Vert02_LowLimit", -10000);
        TunerConstants.vert03LowLimit = pref.getFloat("Layout19_Vert03_LowLimit", -10000);
        TunerConstants.vert04LowLimit = pref.getFloat("Layout19_Vert04_LowLimit", -10000);
        TunerConstants.vert05LowLimit = pref.getFloat("Layout19_Vert05_LowLimit", -10000);
        TunerConstants.vert06LowLimit = pref.getFloat("Layout19_Vert06_LowLimit", -10000);
        TunerConstants.vert07LowLimit = pref.getFloat("Layout19_Vert07_LowLimit", -10000);
        TunerConstants.vert08LowLimit = pref.getFloat("Layout19_Vert08_LowLimit", -10000);
        TunerConstants.vert01Limit = pref.getFloat("Layout19_Vert01_Limit", 10000);
        TunerConstants.vert02Limit = pref.getFloat("Layout19_Vert02_Limit", 10000);
        TunerConstants.vert03Limit = pref.getFloat("Layout19_Vert03_Limit", 10000);
        TunerConstants.vert04Limit = pref.getFloat("Layout19_Vert04_Limit", 10000);
        TunerConstants.vert05Limit = pref.getFloat("Layout19_Vert05_Limit", 10000);
        TunerConstants.vert06Limit = pref.getFloat("Layout19_Vert06_Limit", 10000);
        TunerConstants.vert07Limit = pref.getFloat("Layout19_Vert07_Limit", 10000);
        TunerConstants.vert08Limit = pref.getFloat("Layout19_Vert08_Limit", 10000);
    }

    /**
     * Opens the shared-colour dialog. The three current colours are staged in
     * TunerView2.editedGaugeColor, editedTextColor and editedScaleColor. The picker buttons change
     * only those staged values and a preview bar, and the OK button's applyColorSettings commits
     * them. Dismissing the dialog any other way leaves TunerConstants unchanged.
     */
    public void showColorDialog(Activity activity, Context context) {
        final Dialog dialog = new Dialog(activity);
        // The window feature is requested before setContentView, because Android refuses window
        // feature requests once content has been set.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.layout_19_colors);
        dialog.setTitle("Set Colors");
        dialog.setCancelable(true);
        // Staging copies the committed colours, so the pickers start from the colours in use. The
        // staged values also survive between pickers within one dialog session.
        TunerView2.editedGaugeColor = TunerConstants.layout19GaugeColor;
        TunerView2.editedTextColor = TunerConstants.layout19TextColor;
        TunerView2.editedScaleColor = TunerConstants.layout19ScaleColor;
        // TempTGVert is a preview bar inside the dialog layout. It is painted with the committed
        // colours now and repainted by each picker's onOk.
        TenGenVertical tGVert = (TenGenVertical) dialog.findViewById(R.id.TempTGVert);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored layout colours must be valid colour strings or opening this dialog fails.
        tGVert.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        tGVert.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        tGVert.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        // gcolor is final because the gauge-colour lambda captures it. tcolor and scolor are
        // effectively final, which is enough for their lambdas.
        final TextView gcolor = (TextView) dialog.findViewById(R.id.gcolor);
        // Each swatch's background shows the staged colour, and the matching picker's onOk
        // recolours the swatch after a change.
        gcolor.setBackgroundColor(Color.parseColor(TunerView2.editedGaugeColor));
        TextView tcolor = (TextView) dialog.findViewById(R.id.tcolor);
        tcolor.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));
        TextView scolor = (TextView) dialog.findViewById(R.id.scolor);
        scolor.setBackgroundColor(Color.parseColor(TunerView2.editedScaleColor));
        ((Button) dialog.findViewById(R.id.gaugecolor))
                .setOnClickListener(view -> pickGaugeColor(gcolor, tGVert, context, view));
        ((Button) dialog.findViewById(R.id.textcolor))
                .setOnClickListener(view -> pickTextColor(tcolor, tGVert, context, view));
        ((Button) dialog.findViewById(R.id.scalecolor))
                .setOnClickListener(view -> pickScaleColor(scolor, tGVert, context, view));
        ((Button) dialog.findViewById(R.id.okbutton)).
                setOnClickListener(view -> applyColorSettings(activity, dialog, view));
        // Only the OK button commits. Back or an outside touch, allowed by setCancelable(true),
        // simply discards the staged colours.
        dialog.show();

    }

    /**
     * Binds the eight bar fields to the activity's views and paints and wires them. It must run
     * after the activity's content view includes Vert01Bar through Vert08Bar, because findViewById
     * returns null otherwise and the first setProgressColor would throw. It must also run before
     * applyColorSettings is used.
     */
    public void initGaugeBars(Context context, Activity activity) {
        // Read before the mirror check and the bar lookups; it does not depend on either.
        cameraRecordView = (ImageView) activity.findViewById(R.id.camera_record);
        // The main display is flipped vertically only when the camera is not active and mirroring
        // is enabled. setScaleY(-1.0f) turns the view upside down about its pivot.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            ((RelativeLayout) activity.findViewById(R.id.main_display)).setScaleY(-1.0f);
        }
        // The casts assume each id is a TenGenVertical in the layout. A different view type there
        // would fail with ClassCastException.
        vert01Bar = (TenGenVertical) activity.findViewById(R.id.Vert01Bar);
        vert02Bar = (TenGenVertical) activity.findViewById(R.id.Vert02Bar);
        vert03Bar = (TenGenVertical) activity.findViewById(R.id.Vert03Bar);
        vert04Bar = (TenGenVertical) activity.findViewById(R.id.Vert04Bar);
        vert05Bar = (TenGenVertical) activity.findViewById(R.id.Vert05Bar);
        vert06Bar = (TenGenVertical) activity.findViewById(R.id.Vert06Bar);
        vert07Bar = (TenGenVertical) activity.findViewById(R.id.Vert07Bar);
        vert08Bar = (TenGenVertical) activity.findViewById(R.id.Vert08Bar);
        // All eight bars take the same progress, scale and text colours from the shared layout
        // fields. Per-gauge colours are not applied here.
        vert01Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert02Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert03Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert04Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert05Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert06Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert07Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert08Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert01Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert02Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert03Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert04Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert05Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert06Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert07Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert08Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert01Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert02Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert03Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert04Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert05Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert06Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert07Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert08Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        // invalidate() asks each bar to redraw, so the new colours appear without waiting for
        // another change.
        vert01Bar.invalidate();
        vert02Bar.invalidate();
        vert03Bar.invalidate();
        vert04Bar.invalidate();
        vert05Bar.invalidate();
        vert06Bar.invalidate();
        vert07Bar.invalidate();
        vert08Bar.invalidate();
        // A short tap opens the drawer, and a long press opens the bar's settings dialog. Each bar
        // is wired to its own numbered pair of methods.
        vert01Bar.setOnClickListener(view -> openVert01Drawer(view));
        // showVertNNDialog returns true, so the long press is reported as consumed.
        vert01Bar.setOnLongClickListener(view -> showVert01Dialog(activity, context, view));

        // Same wiring as bar 01, for bars 02 to 08 in turn.
        vert02Bar.setOnClickListener(view2 -> openVert02Drawer(view2));
        vert02Bar.setOnLongClickListener(view -> showVert02Dialog(activity, context, view));
        vert03Bar.setOnClickListener(view -> openVert03Drawer(view));
        vert03Bar.setOnLongClickListener(view -> showVert03Dialog(activity, context, view));
        vert04Bar.setOnClickListener(view -> openVert04Drawer(view));
        vert04Bar.setOnLongClickListener(view -> showVert04Dialog(activity, context, view));
        vert05Bar.setOnClickListener(view -> openVert05Drawer(view));
        vert05Bar.setOnLongClickListener(view -> showVert05Dialog(activity, context, view));
        vert06Bar.setOnClickListener(view -> openVert06Drawer(view));
        vert06Bar.setOnLongClickListener(view -> showVert06Dialog(activity, context, view));
        vert07Bar.setOnClickListener(view -> openVert07Drawer(view));
        vert07Bar.setOnLongClickListener(view -> showVert07Dialog(activity, context, view));
        vert08Bar.setOnClickListener(view -> openVert08Drawer(view));
        vert08Bar.setOnLongClickListener(view -> showVert08Dialog(activity, context, view));

    }

    /**
     * Settings dialog for gauge 01. It first saves a snapshot of the gauge's two colours into
     * TunerView2.editedLowColor and editedHighColor. applyVert01Settings restores that snapshot if
     * either typed colour fails to parse, so these two assignments must come before the OK button
     * can be pressed.
     */
    private boolean showVert01Dialog(Activity activity, Context context, View v) {
        // The dialog is created fresh on every long press, so widgets and listeners never carry
        // over between openings.
        final Dialog settings = new Dialog(activity);
        settings.requestWindowFeature(1);
        settings.setContentView(R.layout.setalarmdialog);
        settings.setTitle("Set Gauge");
        settings.setCancelable(true);
        TunerView2.editedLowColor = TunerConstants.vert01LowColor;
        TunerView2.editedHighColor = TunerConstants.vert01Color;
        // The dialog is handed to ColorDialogHelper.setupDialog with the context. This method does
        // not fill the two colour text fields, yet applyVert01Settings reads them on OK.
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper();
        colorDialogHelper.setupDialog(settings,context);
        // The current label, the two limits and the two colour fields are captured by the OK and
        // picker lambdas below. The parameter picker updates the same label and limit widgets.
        final TextView currentParameter = (TextView) settings.findViewById(R.id.current);
        currentParameter.setText(TunerConstants.vert01Label);
        final EditText lowlimit = (EditText) settings.findViewById(R.id.lowlimit);
        // The limits are shown as float text, for example -10000.0 and 10000.0 with the
        // loadGaugeSettings defaults.
        lowlimit.setText(String.valueOf(TunerConstants.vert01LowLimit));
        final EditText highlimit = (EditText) settings.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(TunerConstants.vert01Limit));
        final EditText lowcolorrgb = (EditText) settings.findViewById(R.id.lowcolorrgb);
        final EditText highcolorrgb = (EditText) settings.findViewById(R.id.highcolorrgb);
        ((Button) settings.findViewById(R.id.selectparameter))
                .setOnClickListener((view -> showVert01ParameterPicker(activity, currentParameter, lowlimit, highlimit, view)));
        ((Button) settings.findViewById(R.id.okbutton)).
                setOnClickListener((view -> applyVert01Settings(lowlimit, context, highlimit, lowcolorrgb, highcolorrgb, activity, settings, view)));
        settings.show();
        return true;
    }

    /**
     * OK handler for gauge 01. It fills empty limit fields with "0", stops if
     * GaugeAlarmDialog.limitsAreNumbers rejects the fields, and parses both limits. It then
     * accepts the two typed colours or restores the snapshot, persists all four values, reads the
     * colours back, refreshes the dashboard, restores the system UI flags, and closes the dialog.
     * The view argument is the pressed button.
     */
    private void applyVert01Settings(EditText lowlimit, Context context, EditText highlimit, EditText lowcolorrgb, EditText highcolorrgb, Activity activity, Dialog settings, View view) {
        String s;
        s = String.valueOf(lowlimit.getText());
        // An empty field is replaced by "0" before the number check, so it passes validation and
        // is stored as 0.0. If both fields are empty, two toasts are shown and the stored range
        // becomes 0.0 to 0.0.
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        s = String.valueOf(highlimit.getText());
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // When limitsAreNumbers returns false, nothing is stored, TunerConstants is untouched, and
        // the dialog stays open for correction.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowlimit, highlimit)) return;
        // Parsing runs only after the check above. For example, a low field of "2.5" stores 2.5f,
        // and a high field of "0" stores 0.0f.
        TunerConstants.vert01LowLimit = Float.parseFloat(String.valueOf(lowlimit.getText()));
        TunerConstants.vert01Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        // Both typed strings are assigned to TunerConstants before either is validated. If either
        // fails to parse, the catch block resets both to the snapshot taken when the dialog
        // opened. For example, a low colour of "#00FF00" with an unreadable high colour keeps
        // neither.
        try {
            TunerConstants.vert01LowColor = String.valueOf(lowcolorrgb.getText());
            TunerConstants.vert01Color = String.valueOf(highcolorrgb.getText());
            Color.parseColor(TunerConstants.vert01LowColor);
            Color.parseColor(TunerConstants.vert01Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // The snapshot comes from TunerView2.editedLowColor and editedHighColor, which
            // showVert01Dialog set. If another gauge's dialog opened in between, these shared
            // fields would hold that gauge's colours instead.
            TunerConstants.vert01LowColor = TunerView2.editedLowColor;
            TunerConstants.vert01Color = TunerView2.editedHighColor;
        }
        // Limits and colours are written in a single editor. One apply() records all four
        // together.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout19_Vert01_LowLimit", TunerConstants.vert01LowLimit);
        editor.putFloat("Layout19_Vert01_Limit", TunerConstants.vert01Limit);
        editor.putString("Layout19_Vert01_LowColor", TunerConstants.vert01LowColor);
        editor.putString("Layout19_Vert01_Color", TunerConstants.vert01Color);
        editor.apply();
        // The colours are read back after apply(), so TunerConstants holds exactly the stored
        // strings. The "#FF0000" fallback applies only if a key were missing.
        TunerConstants.vert01LowColor = TunerView2.preferences.getString("Layout19_Vert01_LowColor", "#FF0000");
        TunerConstants.vert01Color = TunerView2.preferences.getString("Layout19_Vert01_Color", "#FF0000");
        // Each save creates a new GaugePanel2 and calls its updateAll so the dashboard picks up
        // the changed TunerConstants values.
        new GaugePanel2().updateAll();
        hideSystemUi(activity);
        // cancel() closes the settings dialog only after storage and the refresh have finished.
        settings.cancel();
    }

    /**
     * Long-press dialog for gauge 02, built like showVert01Dialog. It first snapshots
     * vert02LowColor and vert02Color into TunerView2, and the OK handler restores that snapshot on
     * a bad colour.
     */
    private boolean showVert02Dialog(Activity activity, Context context, View v) {
        final Dialog settings = new Dialog(activity);
        settings.requestWindowFeature(1);
        settings.setContentView(R.layout.setalarmdialog);
        settings.setTitle("Set Gauge");
        settings.setCancelable(true);
        // The snapshot must be taken before the OK button can be pressed, because
        // applyVert02Settings falls back to it.
        TunerView2.editedLowColor = TunerConstants.vert02LowColor;
        TunerView2.editedHighColor = TunerConstants.vert02Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper();
        colorDialogHelper.setupDialog(settings,context);
        final TextView currentParameter = (TextView) settings.findViewById(R.id.current);
        currentParameter.setText(TunerConstants.vert02Label);
        final EditText lowlimit = (EditText) settings.findViewById(R.id.lowlimit);
        lowlimit.setText(String.valueOf(TunerConstants.vert02LowLimit));
        final EditText highlimit = (EditText) settings.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(TunerConstants.vert02Limit));
        final EditText lowcolorrgb = (EditText) settings.findViewById(R.id.lowcolorrgb);
        final EditText highcolorrgb = (EditText) settings.findViewById(R.id.highcolorrgb);
        ((Button) settings.findViewById(R.id.selectparameter))
                .setOnClickListener((view -> showVert02ParameterPicker(activity, currentParameter, lowlimit, highlimit, view)));
        ((Button) settings.findViewById(R.id.okbutton)).
                setOnClickListener((view -> applyVert02Settings(lowlimit, context, highlimit, lowcolorrgb, highcolorrgb, activity, settings, view)));
        settings.show();
        return true;
    }

    /**
     * OK handler for gauge 02, with the same steps as applyVert01Settings on the vert02 fields and
     * Layout19_Vert02 keys.
     */
    private void applyVert02Settings(EditText lowlimit, Context context, EditText highlimit, EditText lowcolorrgb, EditText highcolorrgb, Activity activity, Dialog settings, View view) {
        String s;
        s = String.valueOf(lowlimit.getText());
        // An empty low limit becomes "0" and is stored as 0.0 once the number check passes.
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        s = String.valueOf(highlimit.getText());
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // A rejected field leaves the gauge 02 values unchanged and keeps the dialog open.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowlimit, highlimit)) return;
        TunerConstants.vert02LowLimit = Float.parseFloat(String.valueOf(lowlimit.getText()));
        TunerConstants.vert02Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        // Both colours are assigned before validation, and a failure on either restores both from
        // the snapshot.
        try {
            TunerConstants.vert02LowColor = String.valueOf(lowcolorrgb.getText());
            TunerConstants.vert02Color = String.valueOf(highcolorrgb.getText());
            Color.parseColor(TunerConstants.vert02LowColor);
            Color.parseColor(TunerConstants.vert02Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.vert02LowColor = TunerView2.editedLowColor;
            TunerConstants.vert02Color = TunerView2.editedHighColor;
        }
        // The four Layout19_Vert02 values are persisted in one editor, and the colours are reread
        // afterwards.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout19_Vert02_LowLimit", TunerConstants.vert02LowLimit);
        editor.putFloat("Layout19_Vert02_Limit", TunerConstants.vert02Limit);
        editor.putString("Layout19_Vert02_LowColor", TunerConstants.vert02LowColor);
        editor.putString("Layout19_Vert02_Color", TunerConstants.vert02Color);
        editor.apply();
        TunerConstants.vert02LowColor = TunerView2.preferences.getString("Layout19_Vert02_LowColor", "#FF0000");
        TunerConstants.vert02Color = TunerView2.preferences.getString("Layout19_Vert02_Color", "#FF0000");
        new GaugePanel2().updateAll();
        hideSystemUi(activity);
        settings.cancel();
    }

    /**
     * Long-press dialog for gauge 03, built like showVert01Dialog. The limit fields start from
     * vert03LowLimit and vert03Limit, for example "-10000.0" and "10000.0" with the defaults.
     */
    private boolean showVert03Dialog(Activity activity, Context context, View v) {
        final Dialog settings = new Dialog(activity);
        settings.requestWindowFeature(1);
        settings.setContentView(R.layout.setalarmdialog);
        settings.setTitle("Set Gauge");
        settings.setCancelable(true);
        // The gauge 03 colour snapshot goes into the shared TunerView2 fields and serves as the
        // fallback for applyVert03Settings.
        TunerView2.editedLowColor = TunerConstants.vert03LowColor;
        TunerView2.editedHighColor = TunerConstants.vert03Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper();
        colorDialogHelper.setupDialog(settings,context);
        final TextView currentParameter = (TextView) settings.findViewById(R.id.current);
        currentParameter.setText(TunerConstants.vert03Label);
        final EditText lowlimit = (EditText) settings.findViewById(R.id.lowlimit);
        lowlimit.setText(String.valueOf(TunerConstants.vert03LowLimit));
        final EditText highlimit = (EditText) settings.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(TunerConstants.vert03Limit));
        final EditText lowcolorrgb = (EditText) settings.findViewById(R.id.lowcolorrgb);
        final EditText highcolorrgb = (EditText) settings.findViewById(R.id.highcolorrgb);
        ((Button) settings.findViewById(R.id.selectparameter))
                .setOnClickListener((view -> showVert03ParameterPicker(activity, currentParameter, lowlimit, highlimit, view)));
        ((Button) settings.findViewById(R.id.okbutton)).
                setOnClickListener((view -> applyVert03Settings(lowlimit, context, highlimit, lowcolorrgb, highcolorrgb, activity, settings, view)));
        settings.show();
        return true;
    }

    /**
     * OK handler for gauge 03, with the same steps as applyVert01Settings on the vert03 fields.
     */
    private void applyVert03Settings(EditText lowlimit, Context context, EditText highlimit, EditText lowcolorrgb, EditText highcolorrgb, Activity activity, Dialog settings, View view) {
        String s;
        s = String.valueOf(lowlimit.getText());
        // If the high field is also empty, the second branch shows its own toast, so the user may
        // see two messages.
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        s = String.valueOf(highlimit.getText());
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // Nothing is written for gauge 03 unless both fields pass the shared number check.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowlimit, highlimit)) return;
        TunerConstants.vert03LowLimit = Float.parseFloat(String.valueOf(lowlimit.getText()));
        TunerConstants.vert03Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        // Assign-then-validate order: a bad colour in either field discards both typed colours in
        // favour of the snapshot.
        try {
            TunerConstants.vert03LowColor = String.valueOf(lowcolorrgb.getText());
            TunerConstants.vert03Color = String.valueOf(highcolorrgb.getText());
            Color.parseColor(TunerConstants.vert03LowColor);
            Color.parseColor(TunerConstants.vert03Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.vert03LowColor = TunerView2.editedLowColor;
            TunerConstants.vert03Color = TunerView2.editedHighColor;
        }
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout19_Vert03_LowLimit", TunerConstants.vert03LowLimit);
        editor.putFloat("Layout19_Vert03_Limit", TunerConstants.vert03Limit);
        editor.putString("Layout19_Vert03_LowColor", TunerConstants.vert03LowColor);
        editor.putString("Layout19_Vert03_Color", TunerConstants.vert03Color);
        editor.apply();
        TunerConstants.vert03LowColor = TunerView2.preferences.getString("Layout19_Vert03_LowColor", "#FF0000");
        TunerConstants.vert03Color = TunerView2.preferences.getString("Layout19_Vert03_Color", "#FF0000");
        // The dashboard is refreshed through a new GaugePanel2 only after preferences and
        // TunerConstants agree.
        new GaugePanel2().updateAll();
        hideSystemUi(activity);
        settings.cancel();
    }

    /**
     * Long-press dialog for gauge 04, built like showVert01Dialog, with its own OK handler and
     * picker.
     */
    private boolean showVert04Dialog(Activity activity, Context context, View v) {
        final Dialog settings = new Dialog(activity);
        settings.requestWindowFeature(1);
        settings.setContentView(R.layout.setalarmdialog);
        settings.setTitle("Set Gauge");
        settings.setCancelable(true);
        // The snapshot of the gauge 04 colours must precede show(), because applyVert04Settings
        // may restore it.
        TunerView2.editedLowColor = TunerConstants.vert04LowColor;
        TunerView2.editedHighColor = TunerConstants.vert04Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper();
        colorDialogHelper.setupDialog(settings,context);
        final TextView currentParameter = (TextView) settings.findViewById(R.id.current);
        currentParameter.setText(TunerConstants.vert04Label);
        final EditText lowlimit = (EditText) settings.findViewById(R.id.lowlimit);
        lowlimit.setText(String.valueOf(TunerConstants.vert04LowLimit));
        final EditText highlimit = (EditText) settings.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(TunerConstants.vert04Limit));
        final EditText lowcolorrgb = (EditText) settings.findViewById(R.id.lowcolorrgb);
        final EditText highcolorrgb = (EditText) settings.findViewById(R.id.highcolorrgb);
        ((Button) settings.findViewById(R.id.selectparameter))
                .setOnClickListener((view -> showVert04ParameterPicker(activity, currentParameter, lowlimit, highlimit, view)));
        ((Button) settings.findViewById(R.id.okbutton)).
                setOnClickListener((view -> applyVert04Settings(lowlimit, context, highlimit, lowcolorrgb, highcolorrgb, activity, settings, view)));
        settings.show();
        return true;
    }

    /**
     * OK handler for gauge 04, with the same steps as applyVert01Settings on the vert04 fields and
     * Layout19_Vert04 keys.
     */
    private void applyVert04Settings(EditText lowlimit, Context context, EditText highlimit, EditText lowcolorrgb, EditText highcolorrgb, Activity activity, Dialog settings, View view) {
        String s;
        s = String.valueOf(lowlimit.getText());
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        s = String.valueOf(highlimit.getText());
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // An early return here skips hideSystemUi and cancel, so the dialog remains on screen.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowlimit, highlimit)) return;
        TunerConstants.vert04LowLimit = Float.parseFloat(String.valueOf(lowlimit.getText()));
        TunerConstants.vert04Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        // Both colours are validated only after both are assigned. A failure on either restores
        // the pair saved when the dialog opened.
        try {
            TunerConstants.vert04LowColor = String.valueOf(lowcolorrgb.getText());
            TunerConstants.vert04Color = String.valueOf(highcolorrgb.getText());
            Color.parseColor(TunerConstants.vert04LowColor);
            Color.parseColor(TunerConstants.vert04Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.vert04LowColor = TunerView2.editedLowColor;
            TunerConstants.vert04Color = TunerView2.editedHighColor;
        }
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout19_Vert04_LowLimit", TunerConstants.vert04LowLimit);
        editor.putFloat("Layout19_Vert04_Limit", TunerConstants.vert04Limit);
        editor.putString("Layout19_Vert04_LowColor", TunerConstants.vert04LowColor);
        editor.putString("Layout19_Vert04_Color", TunerConstants.vert04Color);
        editor.apply();
        // The reread colours replace whatever the try block left, so TunerConstants matches
        // storage exactly.
        TunerConstants.vert04LowColor = TunerView2.preferences.getString("Layout19_Vert04_LowColor", "#FF0000");
        TunerConstants.vert04Color = TunerView2.preferences.getString("Layout19_Vert04_Color", "#FF0000");
        new GaugePanel2().updateAll();
        hideSystemUi(activity);
        settings.cancel();
    }

    /**
     * Long-press dialog for gauge 05. Its Select Parameter button opens showVert05ParameterPicker,
     * which saves a new parameter immediately.
     */
    private boolean showVert05Dialog(Activity activity, Context context, View v) {
        final Dialog settings = new Dialog(activity);
        settings.requestWindowFeature(1);
        settings.setContentView(R.layout.setalarmdialog);
        settings.setTitle("Set Gauge");
        settings.setCancelable(true);
        // Snapshot of the gauge 05 colours, used by applyVert05Settings when a typed colour cannot
        // be parsed.
        TunerView2.editedLowColor = TunerConstants.vert05LowColor;
        TunerView2.editedHighColor = TunerConstants.vert05Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper();
        colorDialogHelper.setupDialog(settings,context);
        final TextView currentParameter = (TextView) settings.findViewById(R.id.current);
        currentParameter.setText(TunerConstants.vert05Label);
        final EditText lowlimit = (EditText) settings.findViewById(R.id.lowlimit);
        lowlimit.setText(String.valueOf(TunerConstants.vert05LowLimit));
        final EditText highlimit = (EditText) settings.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(TunerConstants.vert05Limit));
        final EditText lowcolorrgb = (EditText) settings.findViewById(R.id.lowcolorrgb);
        final EditText highcolorrgb = (EditText) settings.findViewById(R.id.highcolorrgb);
        ((Button) settings.findViewById(R.id.selectparameter))
                .setOnClickListener((view -> showVert05ParameterPicker(activity, currentParameter, lowlimit, highlimit, view)));
        ((Button) settings.findViewById(R.id.okbutton)).
                setOnClickListener((view -> applyVert05Settings(lowlimit, context, highlimit, lowcolorrgb, highcolorrgb, activity, settings, view)));
        settings.show();
        return true;
    }

    /**
     * OK handler for gauge 05, with the same steps as applyVert01Settings on the vert05 fields.
     */
    private void applyVert05Settings(EditText lowlimit, Context context, EditText highlimit, EditText lowcolorrgb, EditText highcolorrgb, Activity activity, Dialog settings, View view) {
        String s;
        s = String.valueOf(lowlimit.getText());
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        s = String.valueOf(highlimit.getText());
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // Both limit fields must pass limitsAreNumbers before either float is parsed, so
        // Float.parseFloat below does not see rejected text.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowlimit, highlimit)) return;
        TunerConstants.vert05LowLimit = Float.parseFloat(String.valueOf(lowlimit.getText()));
        TunerConstants.vert05Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        // Either colour failing to parse resets both gauge 05 colours to the snapshot.
        try {
            TunerConstants.vert05LowColor = String.valueOf(lowcolorrgb.getText());
            TunerConstants.vert05Color = String.valueOf(highcolorrgb.getText());
            Color.parseColor(TunerConstants.vert05LowColor);
            Color.parseColor(TunerConstants.vert05Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.vert05LowColor = TunerView2.editedLowColor;
            TunerConstants.vert05Color = TunerView2.editedHighColor;
        }
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout19_Vert05_LowLimit", TunerConstants.vert05LowLimit);
        editor.putFloat("Layout19_Vert05_Limit", TunerConstants.vert05Limit);
        editor.putString("Layout19_Vert05_LowColor", TunerConstants.vert05LowColor);
        editor.putString("Layout19_Vert05_Color", TunerConstants.vert05Color);
        editor.apply();
        TunerConstants.vert05LowColor = TunerView2.preferences.getString("Layout19_Vert05_LowColor", "#FF0000");
        TunerConstants.vert05Color = TunerView2.preferences.getString("Layout19_Vert05_Color", "#FF0000");
        // The dashboard refresh follows the reread, so the displayed values match what was
        // persisted.
        new GaugePanel2().updateAll();
        hideSystemUi(activity);
        settings.cancel();
    }

    /**
     * Long-press dialog for gauge 06, built like showVert01Dialog with the vert06 fields.
     */
    private boolean showVert06Dialog(Activity activity, Context context, View v) {
        final Dialog settings = new Dialog(activity);
        settings.requestWindowFeature(1);
        settings.setContentView(R.layout.setalarmdialog);
        settings.setTitle("Set Gauge");
        settings.setCancelable(true);
        // The gauge 06 colours are snapshotted into TunerView2 as the fallback for
        // applyVert06Settings.
        TunerView2.editedLowColor = TunerConstants.vert06LowColor;
        TunerView2.editedHighColor = TunerConstants.vert06Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper();
        colorDialogHelper.setupDialog(settings,context);
        final TextView currentParameter = (TextView) settings.findViewById(R.id.current);
        currentParameter.setText(TunerConstants.vert06Label);
        final EditText lowlimit = (EditText) settings.findViewById(R.id.lowlimit);
        lowlimit.setText(String.valueOf(TunerConstants.vert06LowLimit));
        final EditText highlimit = (EditText) settings.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(TunerConstants.vert06Limit));
        final EditText lowcolorrgb = (EditText) settings.findViewById(R.id.lowcolorrgb);
        final EditText highcolorrgb = (EditText) settings.findViewById(R.id.highcolorrgb);
        ((Button) settings.findViewById(R.id.selectparameter))
                .setOnClickListener((view -> showVert06ParameterPicker(activity, currentParameter, lowlimit, highlimit, view)));
        ((Button) settings.findViewById(R.id.okbutton)).
                setOnClickListener((view -> applyVert06Settings(lowlimit, context, highlimit, lowcolorrgb, highcolorrgb, activity, settings, view)));
        settings.show();
        return true;
    }

    /**
     * OK handler for gauge 06, with the same steps as applyVert01Settings on the vert06 fields and
     * Layout19_Vert06 keys.
     */
    private void applyVert06Settings(EditText lowlimit, Context context, EditText highlimit, EditText lowcolorrgb, EditText highcolorrgb, Activity activity, Dialog settings, View view) {
        String s;
        s = String.valueOf(lowlimit.getText());
        // An empty low limit is replaced by "0" and, after the check, stored as 0.0f.
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        s = String.valueOf(highlimit.getText());
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowlimit, highlimit)) return;
        TunerConstants.vert06LowLimit = Float.parseFloat(String.valueOf(lowlimit.getText()));
        TunerConstants.vert06Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        // A failure on either typed colour resets both gauge 06 colours.
        try {
            TunerConstants.vert06LowColor = String.valueOf(lowcolorrgb.getText());
            TunerConstants.vert06Color = String.valueOf(highcolorrgb.getText());
            Color.parseColor(TunerConstants.vert06LowColor);
            Color.parseColor(TunerConstants.vert06Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.vert06LowColor = TunerView2.editedLowColor;
            TunerConstants.vert06Color = TunerView2.editedHighColor;
        }
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout19_Vert06_LowLimit", TunerConstants.vert06LowLimit);
        editor.putFloat("Layout19_Vert06_Limit", TunerConstants.vert06Limit);
        editor.putString("Layout19_Vert06_LowColor", TunerConstants.vert06LowColor);
        editor.putString("Layout19_Vert06_Color", TunerConstants.vert06Color);
        editor.apply();
        TunerConstants.vert06LowColor = TunerView2.preferences.getString("Layout19_Vert06_LowColor", "#FF0000");
        TunerConstants.vert06Color = TunerView2.preferences.getString("Layout19_Vert06_Color", "#FF0000");
        // Refreshes the dashboard, restores the system UI flags, then closes the dialog, in that
        // order.
        new GaugePanel2().updateAll();
        hideSystemUi(activity);
        settings.cancel();
    }

    /**
     * Long-press dialog for gauge 07, built like showVert01Dialog with the vert07 fields.
     */
    private boolean showVert07Dialog(Activity activity, Context context, View v) {
        final Dialog settings = new Dialog(activity);
        settings.requestWindowFeature(1);
        settings.setContentView(R.layout.setalarmdialog);
        settings.setTitle("Set Gauge");
        settings.setCancelable(true);
        // The gauge 07 colour snapshot, restored by applyVert07Settings if a typed colour does not
        // parse.
        TunerView2.editedLowColor = TunerConstants.vert07LowColor;
        TunerView2.editedHighColor = TunerConstants.vert07Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper();
        colorDialogHelper.setupDialog(settings,context);
        final TextView currentParameter = (TextView) settings.findViewById(R.id.current);
        currentParameter.setText(TunerConstants.vert07Label);
        final EditText lowlimit = (EditText) settings.findViewById(R.id.lowlimit);
        lowlimit.setText(String.valueOf(TunerConstants.vert07LowLimit));
        final EditText highlimit = (EditText) settings.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(TunerConstants.vert07Limit));
        final EditText lowcolorrgb = (EditText) settings.findViewById(R.id.lowcolorrgb);
        final EditText highcolorrgb = (EditText) settings.findViewById(R.id.highcolorrgb);
        ((Button) settings.findViewById(R.id.selectparameter))
                .setOnClickListener((view -> showVert07ParameterPicker(activity, currentParameter, lowlimit, highlimit, view)));
        ((Button) settings.findViewById(R.id.okbutton)).
                setOnClickListener((view -> applyVert07Settings(lowlimit, context, highlimit, lowcolorrgb, highcolorrgb, activity, settings, view)));
        settings.show();
        return true;
    }

    /**
     * OK handler for gauge 07, with the same steps as applyVert01Settings on the vert07 fields.
     */
    private void applyVert07Settings(EditText lowlimit, Context context, EditText highlimit, EditText lowcolorrgb, EditText highcolorrgb, Activity activity, Dialog settings, View view) {
        String s;
        s = String.valueOf(lowlimit.getText());
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        s = String.valueOf(highlimit.getText());
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // Invalid limit text stops the save before any gauge 07 field changes.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowlimit, highlimit)) return;
        TunerConstants.vert07LowLimit = Float.parseFloat(String.valueOf(lowlimit.getText()));
        TunerConstants.vert07Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        // Both colours are assigned first. A bad value in either triggers the catch, which
        // restores both.
        try {
            TunerConstants.vert07LowColor = String.valueOf(lowcolorrgb.getText());
            TunerConstants.vert07Color = String.valueOf(highcolorrgb.getText());
            Color.parseColor(TunerConstants.vert07LowColor);
            Color.parseColor(TunerConstants.vert07Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.vert07LowColor = TunerView2.editedLowColor;
            TunerConstants.vert07Color = TunerView2.editedHighColor;
        }
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout19_Vert07_LowLimit", TunerConstants.vert07LowLimit);
        editor.putFloat("Layout19_Vert07_Limit", TunerConstants.vert07Limit);
        editor.putString("Layout19_Vert07_LowColor", TunerConstants.vert07LowColor);
        editor.putString("Layout19_Vert07_Color", TunerConstants.vert07Color);
        editor.apply();
        TunerConstants.vert07LowColor = TunerView2.preferences.getString("Layout19_Vert07_LowColor", "#FF0000");
        TunerConstants.vert07Color = TunerView2.preferences.getString("Layout19_Vert07_Color", "#FF0000");
        // The refresh runs only after the four Layout19_Vert07 values are persisted and the
        // colours reread.
        new GaugePanel2().updateAll();
        hideSystemUi(activity);
        settings.cancel();
    }

    /**
     * Long-press dialog for gauge 08, built like showVert01Dialog with the vert08 fields.
     */
    private boolean showVert08Dialog(Activity activity, Context context, View v) {
        final Dialog settings = new Dialog(activity);
        settings.requestWindowFeature(1);
        settings.setContentView(R.layout.setalarmdialog);
        settings.setTitle("Set Gauge");
        settings.setCancelable(true);
        // The gauge 08 colour snapshot, the fallback for applyVert08Settings.
        TunerView2.editedLowColor = TunerConstants.vert08LowColor;
        TunerView2.editedHighColor = TunerConstants.vert08Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper();
        colorDialogHelper.setupDialog(settings,context);
        final TextView currentParameter = (TextView) settings.findViewById(R.id.current);
        currentParameter.setText(TunerConstants.vert08Label);
        final EditText lowlimit = (EditText) settings.findViewById(R.id.lowlimit);
        lowlimit.setText(String.valueOf(TunerConstants.vert08LowLimit));
        final EditText highlimit = (EditText) settings.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(TunerConstants.vert08Limit));
        final EditText lowcolorrgb = (EditText) settings.findViewById(R.id.lowcolorrgb);
        final EditText highcolorrgb = (EditText) settings.findViewById(R.id.highcolorrgb);
        ((Button) settings.findViewById(R.id.selectparameter))
                .setOnClickListener((view -> showVert08ParameterPicker(activity, currentParameter, lowlimit, highlimit, view)));
        ((Button) settings.findViewById(R.id.okbutton)).
                setOnClickListener((view -> applyVert08Settings(lowlimit, context, highlimit, lowcolorrgb, highcolorrgb, activity, settings, view)));
        settings.show();
        return true;
    }

    /**
     * OK handler for gauge 08, with the same steps as applyVert01Settings on the vert08 fields and
     * Layout19_Vert08 keys.
     */
    private void applyVert08Settings(EditText lowlimit, Context context, EditText highlimit, EditText lowcolorrgb, EditText highcolorrgb, Activity activity, Dialog settings, View view) {
        String s;
        s = String.valueOf(lowlimit.getText());
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        s = String.valueOf(highlimit.getText());
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }
        // On rejection, the gauge 08 dialog stays open and nothing is stored.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowlimit, highlimit)) return;
        TunerConstants.vert08LowLimit = Float.parseFloat(String.valueOf(lowlimit.getText()));
        TunerConstants.vert08Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        // Either colour failing to parse restores both gauge 08 colours from the snapshot.
        try {
            TunerConstants.vert08LowColor = String.valueOf(lowcolorrgb.getText());
            TunerConstants.vert08Color = String.valueOf(highcolorrgb.getText());
            Color.parseColor(TunerConstants.vert08LowColor);
            Color.parseColor(TunerConstants.vert08Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.vert08LowColor = TunerView2.editedLowColor;
            TunerConstants.vert08Color = TunerView2.editedHighColor;
        }
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout19_Vert08_LowLimit", TunerConstants.vert08LowLimit);
        editor.putFloat("Layout19_Vert08_Limit", TunerConstants.vert08Limit);
        editor.putString("Layout19_Vert08_LowColor", TunerConstants.vert08LowColor);
        editor.putString("Layout19_Vert08_Color", TunerConstants.vert08Color);
        editor.apply();
        TunerConstants.vert08LowColor = TunerView2.preferences.getString("Layout19_Vert08_LowColor", "#FF0000");
        TunerConstants.vert08Color = TunerView2.preferences.getString("Layout19_Vert08_Color", "#FF0000");
        // The last step before closing is the shared GaugePanel2 refresh, as in the other seven OK
        // handlers.
        new GaugePanel2().updateAll();
        hideSystemUi(activity);
        settings.cancel();
    }


    /**
     * Opens a colour picker for the staged gauge colour. The swatch and preview bar are passed
     * through static TunerView2 fields that the anonymous listener reads, so if several pickers
     * were open, each onOk would paint whichever swatch and bar were stored last.
     */
    private void pickGaugeColor(TextView gcolor, TenGenVertical tGVert, Context context, View v) {
        TunerView2.editedColorSwatch = gcolor;
        TunerView2.tenGenVerticalGauge = tGVert;
        // The picker starts from the staged colour, which is the committed colour until a previous
        // onOk changed it. It must be a parseable colour string.
        int actualColor = Color.parseColor(TunerView2.editedGaugeColor);
        new AmbilWarnaDialog(context, actualColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The mask keeps the low 24 bits and drops alpha, and %06X pads to six uppercase
                // hex digits. For example, 0xFF3366CC becomes "#3366CC", and 0xFF0000FF becomes
                // "#0000FF". The stored string therefore always parses back as an opaque colour.
                TunerView2.editedGaugeColor = String.format("#%06X", 16777215 & color);
                // The swatch and preview bar are given the full int, alpha included, while the
                // staged string holds only the RGB part.
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // Only the preview bar changes here. The eight dashboard bars change when
                // applyColorSettings runs.
                TunerView2.tenGenVerticalGauge.setProgressColor(color);
                TunerView2.tenGenVerticalGauge.invalidate();
            }

            // Cancelling the picker leaves the staged colour, swatch and preview as they were.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }).show();
    }


    /**
     * Same steps as pickGaugeColor, for the text colour held in TunerView2.editedTextColor.
     */
    private void pickTextColor(TextView tcolor, TenGenVertical tGVert, Context context, View v) {
        TunerView2.editedColorSwatch = tcolor;
        TunerView2.tenGenVerticalGauge = tGVert;
        int actualColor = Color.parseColor(TunerView2.editedTextColor);
        new AmbilWarnaDialog(context, actualColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Only the staged text colour changes, so a gauge colour or scale colour staged
                // earlier in the same dialog session is kept.
                TunerView2.editedTextColor = String.format("#%06X", 16777215 & color);
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                TunerView2.tenGenVerticalGauge.setTextColor(color);
                TunerView2.tenGenVerticalGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }).show();
    }


    /**
     * Same steps as pickGaugeColor, for the scale colour held in TunerView2.editedScaleColor.
     */
    private void pickScaleColor(TextView scolor, TenGenVertical tGVert, Context context, View v) {
        TunerView2.editedColorSwatch = scolor;
        TunerView2.tenGenVerticalGauge = tGVert;
        int actualColor = Color.parseColor(TunerView2.editedScaleColor);
        new AmbilWarnaDialog(context, actualColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Only the staged scale colour changes; the other two staged colours are
                // untouched.
                TunerView2.editedScaleColor = String.format("#%06X", 16777215 & color);
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                TunerView2.tenGenVerticalGauge.setScaleColor(color);
                TunerView2.tenGenVerticalGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }).show();
    }


    /**
     * OK handler of the shared-colour dialog. It commits the three staged colours to
     * TunerConstants, persists them, reads them back, and paints all eight bars. The bars are read
     * from the static fields, so initGaugeBars must have run first, or the first setProgressColor
     * throws NullPointerException.
     */
    private static void applyColorSettings(Activity activity, Dialog dialog, View v) {
        // The staged strings come from showColorDialog or a picker's onOk, so they are either the
        // previously committed colours or "#RRGGBB" strings.
        TunerConstants.layout19GaugeColor = TunerView2.editedGaugeColor;
        TunerConstants.layout19TextColor = TunerView2.editedTextColor;
        TunerConstants.layout19ScaleColor = TunerView2.editedScaleColor;
        // The three keys are written together in one editor and one apply().
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout19_GaugeColor", TunerConstants.layout19GaugeColor);
        e.putString("Layout19_TextColor", TunerConstants.layout19TextColor);
        e.putString("Layout19_ScaleColor", TunerConstants.layout19ScaleColor);
        e.apply();
        // Reading back after apply() sees the new in-memory values. The "#FF0000" fallback would
        // apply only to a missing key.
        TunerConstants.layout19GaugeColor = TunerView2.preferences.getString("Layout19_GaugeColor", "#FF0000");
        TunerConstants.layout19TextColor = TunerView2.preferences.getString("Layout19_TextColor", "#FF0000");
        TunerConstants.layout19ScaleColor = TunerView2.preferences.getString("Layout19_ScaleColor", "#FF0000");
        // Every bar gets the same three colours. The per-gauge low and main colours set in the
        // settings dialogs are not used here.
        vert01Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert02Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert03Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert04Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert05Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert06Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert07Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert08Bar.setProgressColor(Color.parseColor(TunerConstants.layout19GaugeColor));
        vert01Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert02Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert03Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert04Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert05Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert06Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert07Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert08Bar.setScaleColor(Color.parseColor(TunerConstants.layout19ScaleColor));
        vert01Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert02Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert03Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert04Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert05Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert06Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert07Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        vert08Bar.setTextColor(Color.parseColor(TunerConstants.layout19TextColor));
        // Each bar is invalidated so the recolouring is drawn without waiting for a data update.
        vert01Bar.invalidate();
        vert02Bar.invalidate();
        vert03Bar.invalidate();
        vert04Bar.invalidate();
        vert05Bar.invalidate();
        vert06Bar.invalidate();
        vert07Bar.invalidate();
        vert08Bar.invalidate();
        // The shared dashboard refresh, the same call the per-gauge OK handlers make.
        new GaugePanel2().updateAll();
        // The same flag value hideSystemUi uses, written inline because this static method has no
        // instance on which to call hideSystemUi.
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        // Closes the colour dialog only after the colours are stored and painted.
        dialog.cancel();
    }
}
