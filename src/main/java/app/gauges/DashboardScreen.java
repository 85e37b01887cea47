/*
 * Runs the drag-racing dashboard screen. setupDragLayout looks up the screen's gauges, result
 * texts and drag settings area, stores them in static fields and colors them from TunerConstants.
 * It then attaches handlers: a tap opens the navigation drawer and a long press opens a settings
 * dialog. Each dialog edits values in TunerConstants, writes them to TunerView2.preferences, reads
 * them back, redraws through TunerDisplay.updateGauge and restores immersive mode. Colors being
 * edited sit in staging statics on TunerView2, which dialogs and AmbilWarnaDialog pickers share,
 * so live values change only on OK. setupDragLayout must run before the color dialog's OK, which
 * repaints the static gauge fields.
 */
package app.gauges;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.layouts.gauges.New_Gauge;
import com.pellefen.tunerview.layouts.gauges.SquareDigital;

import app.tuner.ColorDialogHelper;

import app.dash.TunerDisplay;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Holds the screen's views in public statics so other code can reach them. The only per-instance
 * state is dragMode, so the instance whose setupDragLayout attached the listeners is the one whose
 * dialogs run.
 */
public class DashboardScreen {

    /**
     * These stay null until setupDragLayout runs. As statics they keep pointing at the views of
     * the last activity passed in. The color dialog's OK handler dereferences them directly.
     */
    public static New_Gauge rpmGauge = null;
    public static SquareDigital gauge02 = null;
    public static SquareDigital gauge03 = null;
    /**
     * Result and status views looked up by setupDragLayout and exposed as public statics; this
     * class itself never sets their text.
     */
    public static TextView zeroToHundredText = null;
    public static TextView quarterTimeText = null;
    public static TextView quarterTrapSpeedText = null;
    public static TextView octaveTimeText = null;
    public static TextView octaveTrapSpeedText = null;
    public static TextView reactionTimeText = null;
    public static TextView dateTimeText = null;
    public static ImageView cameraRecordImage = null;
    public static ImageView dragTreeImage = null;
    /**
     * The activity given to the most recent setupDragLayout call.
     */
    public static Activity currentActivity = null;
    public static LinearLayout getReadyLayout = null;
    public static LinearLayout dragSettingsLayout = null;
    public static Button dragStartButton = null;
    
    /**
     * Working copy of the drag mode while the setup dialog is open: 0, 1 or 2 for the first,
     * second or third check box. The dialog seeds it from TunerConstants.dragMode, so OK with no
     * box checked saves the seeded value.
     */
    private int dragMode = 0;
    
    /**
     * Clears the firstdraglayout flag so setupDragLayout stops showing the hint, then refreshes
     * TunerConstants.firstDragLayout from preferences. apply updates the in-memory preferences at
     * once, so this read already returns false before the disk write ends.
     */
    private static void onFirstDragHintConfirmed(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putBoolean("firstdraglayout", false);
        editor.apply();
        TunerConstants.firstDragLayout = TunerView2.preferences.getBoolean("firstdraglayout", true);
    }

    /**
     * A plain tap on the rpm gauge slides the drawer in from the start edge; the long press goes
     * to showRpmDialog instead.
     */
    private static void openDrawerFromRpmGauge(View v) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Tap handler for gauge02; its long press goes to showGauge02Dialog.
     */
    private static void openDrawerFromGauge02(View v) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Cancel button of the gauge03 parameter list; it only closes the list and saves nothing.
     */
    private static void dismissGauge03ParameterDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Runs when a row of the shared parameter list is chosen. which is the row index, turned into
     * the parameter name through the adapter. The current limits are stored unchanged alongside
     * the choice.
     */
    private static void onGauge03ParameterSelected(ArrayAdapter adapter, TextView currentView, EditText lowLimitInput, EditText limitInput, DialogInterface dialog, int which) {
        String selected = (String)adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout16_Gauge03", String.valueOf(selected));
        editor.putFloat("Layout16_Gauge03_LowLimit", TunerConstants.gauge03LowLimit);
        editor.putFloat("Layout16_Gauge03_Limit", TunerConstants.gauge03Limit);
        // The ten position slots are joined into one comma string. For example, slots 0 to 7
        // followed by 7 and 7 give 0,1,2,3,4,5,6,7,7,7, which is also the default used when
        // reading back.
        editor.putString("GaugePositions", new StringBuilder().append(TunerConstants.gaugePosition0).append(",").append(TunerConstants.gaugePosition1).append(",").append(TunerConstants.gaugePosition2).append(",").append(TunerConstants.gaugePosition3).append(",").append(TunerConstants.gaugePosition4).append(",").append(TunerConstants.gaugePosition5).append(",").append(TunerConstants.gaugePosition6).append(",").append(TunerConstants.gaugePosition7).append(",").append(TunerConstants.gaugePosition8).append(",").append(TunerConstants.gaugePosition9).toString());
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The assignment inside setText updates gauge03Parameter and the label in one step. The
        // limit fields are then reset to the stored limits, so numbers typed but not yet confirmed
        // with OK are dropped whenever a parameter is picked.
        currentView.setText(TunerConstants.gauge03Parameter = TunerView2.preferences.getString("Layout16_Gauge03", "RPM"));
        lowLimitInput.setText(String.valueOf(TunerConstants.gauge03LowLimit));
        limitInput.setText(String.valueOf(TunerConstants.gauge03Limit));
    }

    /**
     * Builds a list dialog over TunerConstants.parameterAdapter. The dialog's label and limit
     * fields are passed through so the selection handler can refresh them in place; the button
     * argument is not read.
     */
    private static void showGauge03ParameterPicker(Activity activity, TextView currentView, EditText lowLimitInput, EditText limitInput, View button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> {
            dismissGauge03ParameterDialog(dialog, which);
        });
        // Choosing a row fires this listener and closes the list. The adapter is captured so the
        // row index can be mapped back to its text.
        builder.setAdapter(adapter, (dialog, which) -> {
            onGauge03ParameterSelected(adapter, currentView, lowLimitInput, limitInput, dialog, which);
        });
        builder.show();
    }

    /**
     * OK handler of the gauge03 dialog. Order matters: empty limit fields become 0 first, then
     * both are checked as numbers, and only then parsed. A blank field therefore becomes a 0.0
     * limit with a notice instead of failing; for example, a blank low limit and 5000 typed as the
     * limit save 0.0 and 5000.0.
     */
    private void saveGauge03Settings(EditText lowLimitInput, Context context, EditText limitInput, EditText lowColorInput, EditText colorInput, Activity activity, Dialog dialog, View button) {
        String input = String.valueOf(lowLimitInput.getText());
        if (String.valueOf(lowLimitInput.getText()).equals("")) {
            lowLimitInput.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }

        input = String.valueOf(limitInput.getText());
        if (String.valueOf(limitInput.getText()).equals("")) {
            limitInput.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }

        // Empty fields were set to "0" above, so parseFloat only throws on non-empty text that is
        // not a number; then the user is told and the dialog stays open.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitInput, limitInput)) return;
        // When either field is not a number, the method returns above before these assignments, so
        // the previous limits stay in TunerConstants.
        TunerConstants.gauge03LowLimit = Float.parseFloat(String.valueOf(lowLimitInput.getText()));
        TunerConstants.gauge03Limit = Float.parseFloat(String.valueOf(limitInput.getText()));

        // Both color strings are stored before either is parsed, so a bad value in either field
        // reverts both colors. Parsing only serves to reject text that Color.parseColor cannot
        // read, such as #12345. Empty text fails at its first character with
        // StringIndexOutOfBoundsException, which is why that exception is caught together with
        // IllegalArgumentException.
        try {
            TunerConstants.gauge03LowColor = String.valueOf(lowColorInput.getText());
            TunerConstants.gauge03Color = String.valueOf(colorInput.getText());
            int lowColor = Color.parseColor(TunerConstants.gauge03LowColor);
            int color = Color.parseColor(TunerConstants.gauge03Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // The fallback is the pair of colors stashed in editedLowColor and editedHighColor
            // when the dialog opened, which setupDialog on the color helper works from, so a bad
            // entry keeps the earlier colors.
            TunerConstants.gauge03LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge03Color = TunerView2.editedHighColor;
        }

        // Limits and colors are written in one editor, then the colors are read back. The #FF0000
        // defaults only apply to a key that is absent, which cannot happen right after these puts.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout16_Gauge03_LowLimit", TunerConstants.gauge03LowLimit);
        editor.putFloat("Layout16_Gauge03_Limit", TunerConstants.gauge03Limit);
        editor.putString("Layout16_Gauge03_LowColor", TunerConstants.gauge03LowColor);
        editor.putString("Layout16_Gauge03_Color", TunerConstants.gauge03Color);
        editor.apply();
        TunerConstants.gauge03LowColor = TunerView2.preferences.getString("Layout16_Gauge03_LowColor", "#FF0000");
        TunerConstants.gauge03Color = TunerView2.preferences.getString("Layout16_Gauge03_Color", "#FF0000");
        (new TunerDisplay()).updateGauge();
        // Hides the system bars again before the dialog closes.
        applyImmersiveMode(activity);
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge03. It opens the shared alarm layout, with parameter, limits and
     * two colors, filled from TunerConstants. The parameter is saved as soon as it is picked,
     * while typed limits and colors are saved only by OK. Closing the dialog any other way leaves
     * them as they were.
     */
    private boolean showGauge03Dialog(Activity activity, Context context, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        // Being cancelable, back closes the dialog without saving limits or colors.
        dialog.setCancelable(true);
        // editedLowColor and editedHighColor hold gauge03's low and high colors while this dialog
        // is open; the save handler falls back to them when parsing fails.
        TunerView2.editedLowColor = TunerConstants.gauge03LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge03Color;
        (new ColorDialogHelper()).setupDialog(dialog, context);
        TextView currentView = (TextView)dialog.findViewById(R.id.current);
        currentView.setText(TunerConstants.gauge03Parameter);
        EditText lowLimitInput = (EditText)dialog.findViewById(R.id.lowlimit);
        lowLimitInput.setText(String.valueOf(TunerConstants.gauge03LowLimit));
        EditText limitInput = (EditText)dialog.findViewById(R.id.highlimit);
        limitInput.setText(String.valueOf(TunerConstants.gauge03Limit));
        // This method puts no text into the two color fields. If they are still empty at OK,
        // parsing fails and the colors stashed above are kept.
        EditText lowColorInput = (EditText)dialog.findViewById(R.id.lowcolorrgb);
        EditText colorInput = (EditText)dialog.findViewById(R.id.highcolorrgb);
        Button selectParameterButton = (Button)dialog.findViewById(R.id.selectparameter);
        // The picker gets the label and limit fields so it can refresh them after a choice.
        selectParameterButton.setOnClickListener((v) -> {
            showGauge03ParameterPicker(activity, currentView, lowLimitInput, limitInput, v);
        });
        Button okButton = (Button)dialog.findViewById(R.id.okbutton);
        okButton.setOnClickListener((v) -> {
            saveGauge03Settings(lowLimitInput, context, limitInput, lowColorInput, colorInput, activity, dialog, v);
        });
        dialog.show();
        // Returning true from the long-click listener consumes the event, so no normal click
        // follows once the user lets go.
        return true;
    }

    private static void openDrawerFromGauge03(View v) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    // Métodos para seleção de modo drag
    private static void checkFirstDragMode(CheckBox firstMode, CheckBox secondMode, CheckBox thirdMode, View v) {
        // The three mode boxes act as one radio group. The tapped box is forced on, even when the
        // tap has just unchecked it, and the other two are cleared, so exactly one stays checked
        // after any tap. Checking the first box means mode 0 on save.
        firstMode.setChecked(true);
        secondMode.setChecked(false);
        thirdMode.setChecked(false);
    }

    private static void checkSecondDragMode(CheckBox firstMode, CheckBox secondMode, CheckBox thirdMode, View v) {
        // Same radio behavior with the second box selected, giving mode 1 on save.
        firstMode.setChecked(false);
        secondMode.setChecked(true);
        thirdMode.setChecked(false);
    }

    private static void checkThirdDragMode(CheckBox firstMode, CheckBox secondMode, CheckBox thirdMode, View v) {
        // Same radio behavior with the third box selected, giving mode 2 on save.
        firstMode.setChecked(false);
        secondMode.setChecked(false);
        thirdMode.setChecked(true);
    }

    /**
     * OK handler of the RPM dialog. It uses the same empty-to-zero step and number check as the
     * gauge dialogs but saves only the two limits. Nothing is read back after apply, since the
     * constants already hold the parsed values.
     */
    private void saveRpmSettings(EditText lowLimitInput, Context context, EditText limitInput, Activity activity, Dialog dialog, View button) {
        String input = String.valueOf(lowLimitInput.getText());
        if (String.valueOf(lowLimitInput.getText()).equals("")) {
            lowLimitInput.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }

        input = String.valueOf(limitInput.getText());
        if (String.valueOf(limitInput.getText()).equals("")) {
            limitInput.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }

        // Returns before the constants change when either field holds text that is not a number.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitInput, limitInput)) return;
        TunerConstants.rpmLowLimit = Float.parseFloat(String.valueOf(lowLimitInput.getText()));
        TunerConstants.rpmLimit = Float.parseFloat(String.valueOf(limitInput.getText()));
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // These key spellings must stay the same as in loadGaugeSettings. Changing one side alone
        // would make the next load fall back to 0 and 10000.
        editor.putFloat("Laytou16_RPM_LowLimit", TunerConstants.rpmLowLimit);
        editor.putFloat("Laytou16_RPM_Limit", TunerConstants.rpmLimit);
        editor.apply();
        (new TunerDisplay()).updateGauge();
        applyImmersiveMode(activity);
        dialog.cancel();
    }

    private void saveDragSettings(CheckBox firstMode, CheckBox secondMode, CheckBox thirdMode, CheckBox screenshotBox, Activity activity, Dialog dialog, View button) {
        // Later checks win, so if several boxes were checked the third outranks the second and the
        // second the first. With none checked, the mode seeded when the dialog opened is kept.
        if (firstMode.isChecked()) {
            this.dragMode = 0;
        }

        if (secondMode.isChecked()) {
            this.dragMode = 1;
        }

        if (thirdMode.isChecked()) {
            this.dragMode = 2;
        }

        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putInt("DragMode", this.dragMode);
        editor.putBoolean("Screenshot", screenshotBox.isChecked());
        editor.apply();
        // Read back from preferences; the defaults 0 and true apply only to absent keys.
        TunerConstants.dragMode = TunerView2.preferences.getInt("DragMode", 0);
        TunerConstants.dragScreenshot = TunerView2.preferences.getBoolean("Screenshot", true);
        // Any OK, even with an unchanged mode, ends the current run. All three chronometers must
        // already be set; elapsedChrono is set by setupDragLayout.
        TunerView2.recordingChronometer.stop();
        TunerView2.accelChronometer.stop();
        TunerView2.elapsedChrono.stop();
        TunerConstants.runActive = 0;
        TunerConstants.countdownState = 0;
        // Setting each base to the current elapsed realtime makes the stopped chronometer show
        // zero; stopping alone would leave the old reading on screen.
        TunerView2.recordingChronometer.setBase(SystemClock.elapsedRealtime());
        TunerView2.accelChronometer.setBase(SystemClock.elapsedRealtime());
        TunerView2.elapsedChrono.setBase(SystemClock.elapsedRealtime());
        TunerConstants.countdownState = 0;
        TunerConstants.accelTimerRunning = 0;
        TunerConstants.quarterMileRunning = 0;
        TunerConstants.eighthMileRunning = 0;
        TunerConstants.runDistance = 0.0;
        TunerConstants.runTimedOut = 0;
        // The best times go back to the text 59.999, the low and high tracking values and peaks go
        // back to the configured defaults, and the finished flag is cleared.
        TunerConstants.bestAccelTime = "59.999";
        TunerConstants.bestEighthMileTime = "59.999";
        TunerConstants.bestQuarterMileTime = "59.999";
        TunerConstants.runFinished = false;
        TunerConstants.dragLowValue = TunerConstants.defaultMinValue;
        TunerConstants.dragHighValue = TunerConstants.defaultMaxValue;
        TunerConstants.dragLowPeak = TunerConstants.defaultMinValue;
        TunerConstants.dragHighPeak = TunerConstants.defaultMaxValue;
        applyImmersiveMode(activity);
        dialog.cancel();
    }

    /**
     * Long-press handler on the drag settings area. It checks the box that matches
     * TunerConstants.dragMode. A stored value other than 0, 1 or 2 leaves the boxes as the layout
     * defines them, and OK then keeps that value unless a box gets checked.
     */
    private boolean showDragSetupDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.drag_setup);
        dialog.setTitle("Drag Mode Setup");
        dialog.setCancelable(true);
        CheckBox firstMode = (CheckBox)dialog.findViewById(R.id.checkBoxD1);
        CheckBox secondMode = (CheckBox)dialog.findViewById(R.id.checkBoxD2);
        CheckBox thirdMode = (CheckBox)dialog.findViewById(R.id.checkBoxD3);
        CheckBox screenshotBox = (CheckBox)dialog.findViewById(R.id.screenshot);
        // Seeds the field so OK with no box checked saves the mode unchanged.
        this.dragMode = TunerConstants.dragMode;
        screenshotBox.setChecked(TunerConstants.dragScreenshot);
        
        if (this.dragMode == 0) {
            firstMode.setChecked(true);
            secondMode.setChecked(false);
            thirdMode.setChecked(false);
        } else if (this.dragMode != 1) {
            if (this.dragMode == 2) {
                firstMode.setChecked(false);
                secondMode.setChecked(false);
                thirdMode.setChecked(true);
            }
        } else {
            firstMode.setChecked(false);
            secondMode.setChecked(true);
            thirdMode.setChecked(false);
        }

        firstMode.setOnClickListener((v) -> {
            checkFirstDragMode(firstMode, secondMode, thirdMode, v);
        });
        secondMode.setOnClickListener((v) -> {
            checkSecondDragMode(firstMode, secondMode, thirdMode, v);
        });
        thirdMode.setOnClickListener((v) -> {
            checkThirdDragMode(firstMode, secondMode, thirdMode, v);
        });
        Button okButton = (Button)dialog.findViewById(R.id.okbutton);
        okButton.setOnClickListener((v) -> {
            saveDragSettings(firstMode, secondMode, thirdMode, screenshotBox, activity, dialog, v);
        });
        dialog.show();
        return true;
    }

    /**
     * Long-press handler on the rpm gauge. It reuses the gauge alarm layout but hides the color
     * buttons, the parameter and color groups and the parameter button, so only the two limit
     * fields can be edited.
     */
    private boolean showRpmDialog(Activity activity, Context context, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Alarm for RPM");
        dialog.setCancelable(true);
        Button lowColorButton = (Button)dialog.findViewById(R.id.blowcolor);
        Button highColorButton = (Button)dialog.findViewById(R.id.bhighcolor);
        lowColorButton.setVisibility(8);
        highColorButton.setVisibility(8);
        LinearLayout group = (LinearLayout)dialog.findViewById(R.id.parametergroup);
        group.setVisibility(8);
        group = (LinearLayout)dialog.findViewById(R.id.lowcolorgroup);
        group.setVisibility(8);
        group = (LinearLayout)dialog.findViewById(R.id.highcolorgroup);
        group.setVisibility(8);
        EditText lowLimitInput = (EditText)dialog.findViewById(R.id.lowlimit);
        // The fields start from the current limits, so OK without edits saves the same values
        // again.
        lowLimitInput.setText(String.valueOf(TunerConstants.rpmLowLimit));
        EditText limitInput = (EditText)dialog.findViewById(R.id.highlimit);
        limitInput.setText(String.valueOf(TunerConstants.rpmLimit));
        EditText lowColorInput = (EditText)dialog.findViewById(R.id.lowcolorrgb);
        EditText colorInput = (EditText)dialog.findViewById(R.id.highcolorrgb);
        Button selectParameterButton = (Button)dialog.findViewById(R.id.selectparameter);
        selectParameterButton.setVisibility(8);
        Button okButton = (Button)dialog.findViewById(R.id.okbutton);
        // No parameter picker is attached here; OK alone saves through saveRpmSettings.
        okButton.setOnClickListener((v) -> {
            saveRpmSettings(lowLimitInput, context, limitInput, activity, dialog, v);
        });
        dialog.show();
        return true;
    }

    /**
     * Tap on the drag settings area opens the drawer; its long press opens the drag setup dialog.
     */
    private static void openDrawerFromDragSettings(View v) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Cancel button of the gauge02 parameter list; it only closes the list.
     */
    private static void dismissGauge02ParameterDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Gauge02 counterpart of onGauge03ParameterSelected. It writes the Layout16_Gauge02 keys and
     * also resets the limit fields to the stored limits, dropping unsaved typing.
     */
    private static void onGauge02ParameterSelected(ArrayAdapter adapter, TextView currentView, EditText lowLimitInput, EditText limitInput, DialogInterface dialog, int which) {
        String selected = (String)adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout16_Gauge02", String.valueOf(selected));
        editor.putFloat("Layout16_Gauge02_LowLimit", TunerConstants.gauge02LowLimit);
        editor.putFloat("Layout16_Gauge02_Limit", TunerConstants.gauge02Limit);
        editor.putString("GaugePositions", new StringBuilder().append(TunerConstants.gaugePosition0).append(",").append(TunerConstants.gaugePosition1).append(",").append(TunerConstants.gaugePosition2).append(",").append(TunerConstants.gaugePosition3).append(",").append(TunerConstants.gaugePosition4).append(",").append(TunerConstants.gaugePosition5).append(",").append(TunerConstants.gaugePosition6).append(",").append(TunerConstants.gaugePosition7).append(",").append(TunerConstants.gaugePosition8).append(",").append(TunerConstants.gaugePosition9).toString());
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        currentView.setText(TunerConstants.gauge02Parameter = TunerView2.preferences.getString("Layout16_Gauge02", "RPM"));
        lowLimitInput.setText(String.valueOf(TunerConstants.gauge02LowLimit));
        limitInput.setText(String.valueOf(TunerConstants.gauge02Limit));
    }

    /**
     * Gauge02 counterpart of the gauge03 picker, over the same shared parameter adapter.
     */
    private static void showGauge02ParameterPicker(Activity activity, TextView currentView, EditText lowLimitInput, EditText limitInput, View button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (dialog, which) -> {
            dismissGauge02ParameterDialog(dialog, which);
        });
        builder.setAdapter(adapter, (dialog, which) -> {
            onGauge02ParameterSelected(adapter, currentView, lowLimitInput, limitInput, dialog, which);
        });
        builder.show();
    }

    /**
     * OK handler for gauge02, with the same steps and fallbacks as saveGauge03Settings but writing
     * the Layout16_Gauge02 keys. A change to one of the two handlers needs matching care in the
     * other.
     */
    private void saveGauge02Settings(EditText lowLimitInput, Context context, EditText limitInput, EditText lowColorInput, EditText colorInput, Activity activity, Dialog dialog, View button) {
        String input = String.valueOf(lowLimitInput.getText());
        if (String.valueOf(lowLimitInput.getText()).equals("")) {
            lowLimitInput.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", 1).show();
        }

        input = String.valueOf(limitInput.getText());
        if (String.valueOf(limitInput.getText()).equals("")) {
            limitInput.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", 1).show();
        }

        // Returns before the constants change when either limit is not a number; the blank-to-0
        // step above runs first.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitInput, limitInput)) return;
        TunerConstants.gauge02LowLimit = Float.parseFloat(String.valueOf(lowLimitInput.getText()));
        TunerConstants.gauge02Limit = Float.parseFloat(String.valueOf(limitInput.getText()));

        try {
            TunerConstants.gauge02LowColor = String.valueOf(lowColorInput.getText());
            TunerConstants.gauge02Color = String.valueOf(colorInput.getText());
            int lowColor = Color.parseColor(TunerConstants.gauge02LowColor);
            int color = Color.parseColor(TunerConstants.gauge02Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.gauge02LowColor = TunerView2.editedLowColor;
            TunerConstants.gauge02Color = TunerView2.editedHighColor;
        }

        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout16_Gauge02_LowLimit", TunerConstants.gauge02LowLimit);
        editor.putFloat("Layout16_Gauge02_Limit", TunerConstants.gauge02Limit);
        editor.putString("Layout16_Gauge02_LowColor", TunerConstants.gauge02LowColor);
        editor.putString("Layout16_Gauge02_Color", TunerConstants.gauge02Color);
        editor.apply();
        TunerConstants.gauge02LowColor = TunerView2.preferences.getString("Layout16_Gauge02_LowColor", "#FF0000");
        TunerConstants.gauge02Color = TunerView2.preferences.getString("Layout16_Gauge02_Color", "#FF0000");
        (new TunerDisplay()).updateGauge();
        applyImmersiveMode(activity);
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge02, with the same dialog as gauge03 filled from the gauge02
     * constants.
     */
    private boolean showGauge02Dialog(Activity activity, Context context, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Stashes gauge02's colors in the shared editedLowColor and editedHighColor statics,
        // overwriting any pair left by the gauge03 dialog. The fallback on OK is right only while
        // a single such dialog is open.
        TunerView2.editedLowColor = TunerConstants.gauge02LowColor;
        TunerView2.editedHighColor = TunerConstants.gauge02Color;
        (new ColorDialogHelper()).setupDialog(dialog, context);
        TextView currentView = (TextView)dialog.findViewById(R.id.current);
        currentView.setText(TunerConstants.gauge02Parameter);
        EditText lowLimitInput = (EditText)dialog.findViewById(R.id.lowlimit);
        lowLimitInput.setText(String.valueOf(TunerConstants.gauge02LowLimit));
        EditText limitInput = (EditText)dialog.findViewById(R.id.highlimit);
        limitInput.setText(String.valueOf(TunerConstants.gauge02Limit));
        EditText lowColorInput = (EditText)dialog.findViewById(R.id.lowcolorrgb);
        EditText colorInput = (EditText)dialog.findViewById(R.id.highcolorrgb);
        Button selectParameterButton = (Button)dialog.findViewById(R.id.selectparameter);
        selectParameterButton.setOnClickListener((v) -> {
            showGauge02ParameterPicker(activity, currentView, lowLimitInput, limitInput, v);
        });
        Button okButton = (Button)dialog.findViewById(R.id.okbutton);
        okButton.setOnClickListener((v) -> {
            saveGauge02Settings(lowLimitInput, context, limitInput, lowColorInput, colorInput, activity, dialog, v);
        });
        dialog.show();
        return true;
    }

    /**
     * Must run once the activity shows the drag layout, because every lookup is by id in the
     * activity and the casts and color calls expect those views to exist. The first-use hint does
     * not block: the rest of the setup runs while it is on screen.
     */
    public void setupDragLayout(Context context, Activity activity) {

        if (TunerConstants.firstDragLayout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(R.string.app_name);
            builder.setMessage("Drag Layout can calculate acceleration from ECU data. It has three mode and you can switch between these modes if you touch and hold on the calculation area. Also the app can save a Screenshot automatically what you can turn on/off in that menu.\n");
            builder.setPositiveButton("OK", (dialog, which) -> {
                onFirstDragHintConfirmed(dialog, which);
            });
            builder.show();
        }

        currentActivity = activity;
        // Stores the drag chronometer in TunerView2 so saveDragSettings can stop and reset it.
        TunerView2.elapsedChrono = (Chronometer)activity.findViewById(R.id.dragchrono);
        getReadyLayout = (LinearLayout)activity.findViewById(R.id.getready);
        zeroToHundredText = (TextView)activity.findViewById(R.id.zerohundred);
        quarterTimeText = (TextView)activity.findViewById(R.id.quartertimetext);
        quarterTrapSpeedText = (TextView)activity.findViewById(R.id.quartertrapspeed);
        octaveTimeText = (TextView)activity.findViewById(R.id.octavetimetext);
        octaveTrapSpeedText = (TextView)activity.findViewById(R.id.octavetrapspeedtext);
        reactionTimeText = (TextView)activity.findViewById(R.id.rttime);
        dateTimeText = (TextView)activity.findViewById(R.id.dateandtime);
        dragSettingsLayout = (LinearLayout)activity.findViewById(R.id.dragsettings);
        dragStartButton = (Button)activity.findViewById(R.id.dragstartbutton);
        TextView octaveLabel = (TextView)activity.findViewById(R.id.octavetext);
        TextView octaveTrapLabel = (TextView)activity.findViewById(R.id.octavetrap);
        TextView quarterLabel = (TextView)activity.findViewById(R.id.quartertext);
        TextView quarterTrapLabel = (TextView)activity.findViewById(R.id.quartertrap);
        TextView zeroToHundredLabel = (TextView)activity.findViewById(R.id.zhundred);
        // The comparison is exact and case-sensitive. Only mph gives the mile labels and 0-60; any
        // other speedUnit value gets the metric labels 201 m, 402 m and 0-100 km/h.
        if (TunerConstants.speedUnit.equals("mph")) {
            octaveLabel.setText("1/8 mile:");
            octaveTrapLabel.setText("- mph:");
            quarterLabel.setText("1/4 mile:");
            quarterTrapLabel.setText("- mph:");
            zeroToHundredLabel.setText("0-60 mph:");
        } else {
            octaveLabel.setText("201 m:");
            octaveTrapLabel.setText("- km/h:");
            quarterLabel.setText("402 m:");
            quarterTrapLabel.setText("- km/h:");
            zeroToHundredLabel.setText("0-100 km/h:");
        }

        cameraRecordImage = (ImageView)activity.findViewById(R.id.camera_record);
        dragTreeImage = (ImageView)activity.findViewById(R.id.dragTree);
        // A Y scale of -1 flips the whole display vertically. It is applied only when the camera
        // is off and mirroring is on, and nothing here sets it back.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            RelativeLayout mainDisplay = (RelativeLayout)activity.findViewById(R.id.main_display);
            mainDisplay.setScaleY(-1.0F);
        }

        // The casts expect Gauge01Bar to be a New_Gauge and the other two bars to be SquareDigital
        // views in the layout.
        rpmGauge = (New_Gauge) activity.findViewById(R.id.Gauge01Bar);
        gauge02 = (SquareDigital)activity.findViewById(R.id.Gauge02Bar);
        gauge03 = (SquareDigital)activity.findViewById(R.id.Gauge03Bar);
        New_Gauge needleGauge = rpmGauge;

        // The colors are hex strings from TunerConstants. Color.parseColor throws
        // IllegalArgumentException on an invalid one, which would end setup before any listener
        // below is attached.
        needleGauge.setProgressColor(Color.parseColor(TunerConstants.layout16GaugeColor));
        needleGauge.setNeedleColor(Color.parseColor(TunerConstants.layout16GaugeColor));
        needleGauge.setScaleColor(Color.parseColor(TunerConstants.layout16ScaleColor));
        SquareDigital secondDigital = gauge02;
        secondDigital.setGBackgroundColor(Color.parseColor(TunerConstants.layout16BackgroundColor));
        secondDigital.setTextColor(Color.parseColor(TunerConstants.layout16TextColor));
        secondDigital.setLinesColor(Color.parseColor(TunerConstants.layout16ScaleColor));
        SquareDigital thirdDigital = gauge03;
        thirdDigital.setGBackgroundColor(Color.parseColor(TunerConstants.layout16BackgroundColor));
        thirdDigital.setTextColor(Color.parseColor(TunerConstants.layout16TextColor));
        thirdDigital.setLinesColor(Color.parseColor(TunerConstants.layout16ScaleColor));
        // invalidate queues a redraw, so the new colors show without waiting for the next data
        // update.
        needleGauge.invalidate();
        secondDigital.invalidate();
        thirdDigital.invalidate();
        
        // Each gauge and the settings area follow one pattern: a tap opens the drawer and a long
        // press opens a dialog. The lambdas capture this instance, so the dialogs work on its
        // dragMode field.
        rpmGauge.setOnClickListener((v) -> {
            openDrawerFromRpmGauge(v);
        });
        rpmGauge.setOnLongClickListener((v) -> {
            return showRpmDialog(activity, context, v);
        });
        gauge02.setOnClickListener((v) -> {
            openDrawerFromGauge02(v);
        });
        gauge02.setOnLongClickListener((v) -> {
            return showGauge02Dialog(activity, context, v);
        });
        gauge03.setOnClickListener((v) -> {
            openDrawerFromGauge03(v);
        });
        gauge03.setOnLongClickListener((v) -> {
            return showGauge03Dialog(activity, context, v);
        });
        dragSettingsLayout.setOnClickListener((v) -> {
            openDrawerFromDragSettings(v);
        });
        dragSettingsLayout.setOnLongClickListener((v) -> {
            return showDragSetupDialog(activity, v);
        });        
    }
    
    /**
     * Loads the RPM, gauge02 and gauge03 settings from the given preferences. Missing keys fall
     * back to ranges such as -10000 to 10000 and to SPEED and MAP as parameters. The keys must
     * match what the save handlers write, including the Laytou16 RPM keys. Layout colors are not
     * loaded here.
     */
    public void loadGaugeSettings(SharedPreferences preferences) {
        TunerConstants.rpmLimit = preferences.getFloat("Laytou16_RPM_Limit", 10000.0F);
        TunerConstants.rpmLowLimit = preferences.getFloat("Laytou16_RPM_LowLimit", 0.0F);
        TunerConstants.gauge02Parameter = preferences.getString("Layout16_Gauge02", "SPEED");
        TunerConstants.gauge02LowColor = preferences.getString("Layout16_Gauge02_LowColor", "#FF0000");
        TunerConstants.gauge02Color = preferences.getString("Layout16_Gauge02_Color", "#FF0000");
        TunerConstants.gauge02LowLimit = preferences.getFloat("Layout16_Gauge02_LowLimit", -10000.0F);
        TunerConstants.gauge02Limit = preferences.getFloat("Layout16_Gauge02_Limit", 10000.0F);
        TunerConstants.gauge03Parameter = preferences.getString("Layout16_Gauge03", "MAP");
        TunerConstants.gauge03LowColor = preferences.getString("Layout16_Gauge03_LowColor", "#FF0000");
        TunerConstants.gauge03Color = preferences.getString("Layout16_Gauge03_Color", "#FF0000");
        TunerConstants.gauge03LowLimit = preferences.getFloat("Layout16_Gauge03_LowLimit", -10000.0F);
        TunerConstants.gauge03Limit = preferences.getFloat("Layout16_Gauge03_Limit", 10000.0F);
    }


    /**
     * Edits the four layout colors on a preview gauge. The pickers change only the staged colors,
     * their swatches and the preview; the live gauges, constants and preferences change on OK.
     * Closing the dialog any other way discards the picks for the constants, although the staged
     * statics keep them until the dialog opens again.
     */
    public void showColorSettingsDialog(Activity activity, Context context) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_16_colors);
        dialog.setTitle("Set Colors");
        dialog.setCancelable(true);

        // During color editing, the editedGaugeColor, editedTextColor, editedScaleColor and editedBackgroundColor
        // statics hold the gauge, text, scale and background colors; the constants change only on
        // OK.
        TunerView2.editedGaugeColor = TunerConstants.layout16GaugeColor;
        TunerView2.editedTextColor = TunerConstants.layout16TextColor;
        TunerView2.editedScaleColor = TunerConstants.layout16ScaleColor;
        TunerView2.editedBackgroundColor = TunerConstants.layout16BackgroundColor;

        // The preview starts from the committed colors, which equal the staged ones just copied
        // above.
        SquareDigital previewGauge = dialog.findViewById(R.id.TempDigital);
        previewGauge.setLinesColor(Color.parseColor(TunerConstants.layout16ScaleColor));
        previewGauge.setTextColor(Color.parseColor(TunerConstants.layout16TextColor));
        previewGauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout16BackgroundColor));

        TextView gaugeColorPreview = dialog.findViewById(R.id.gcolor);
        // The swatches use the same strings as the gauges, so an invalid stored color throws here
        // before the dialog shows.
        gaugeColorPreview.setBackgroundColor(Color.parseColor(TunerView2.editedGaugeColor));

        TextView textColorPreview = dialog.findViewById(R.id.tcolor);
        textColorPreview.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));

        TextView backgroundColorPreview = dialog.findViewById(R.id.bcolor);
        backgroundColorPreview.setBackgroundColor(Color.parseColor(TunerView2.editedBackgroundColor));

        TextView scaleColorPreview = dialog.findViewById(R.id.scolor);
        scaleColorPreview.setBackgroundColor(Color.parseColor(TunerView2.editedScaleColor));

        Button btnGaugeColor = dialog.findViewById(R.id.gaugecolor);
        // The gauge color does not appear on the SquareDigital preview, so only its swatch is
        // passed.
        btnGaugeColor.setOnClickListener(v -> pickGaugeColor(gaugeColorPreview, context, v));

        Button btnTextColor = dialog.findViewById(R.id.textcolor);
        btnTextColor.setOnClickListener(v -> pickTextColor(textColorPreview, previewGauge, context, v));

        Button btnBackgroundColor = dialog.findViewById(R.id.backgroundcolor);
        btnBackgroundColor.setOnClickListener(v -> pickBackgroundColor(backgroundColorPreview, previewGauge, context, v));

        Button btnScaleColor = dialog.findViewById(R.id.scalecolor);
        btnScaleColor.setOnClickListener(v -> pickScaleColor(scaleColorPreview, previewGauge, context, v));

        Button okButton = dialog.findViewById(R.id.okbutton);
        okButton.setOnClickListener(v -> {
            // Commits the staged colors, saves all four and reads them back; the #FF0000 defaults
            // apply only to absent keys.
            TunerConstants.layout16GaugeColor = TunerView2.editedGaugeColor;
            TunerConstants.layout16TextColor = TunerView2.editedTextColor;
            TunerConstants.layout16ScaleColor = TunerView2.editedScaleColor;
            TunerConstants.layout16BackgroundColor = TunerView2.editedBackgroundColor;

            SharedPreferences.Editor editor = TunerView2.preferences.edit();
            editor.putString("Layout16_GaugeColor", TunerConstants.layout16GaugeColor);
            editor.putString("Layout16_TextColor", TunerConstants.layout16TextColor);
            editor.putString("Layout16_ScaleColor", TunerConstants.layout16ScaleColor);
            editor.putString("Layout16_BackgroundColor", TunerConstants.layout16BackgroundColor);
            editor.apply();

            TunerConstants.layout16ScaleColor = TunerView2.preferences.getString("Layout16_ScaleColor", "#FF0000");
            TunerConstants.layout16GaugeColor = TunerView2.preferences.getString("Layout16_GaugeColor", "#FF0000");
            TunerConstants.layout16TextColor = TunerView2.preferences.getString("Layout16_TextColor", "#FF0000");
            TunerConstants.layout16BackgroundColor = TunerView2.preferences.getString("Layout16_BackgroundColor", "#FF0000");

            // Apply colors to gauges
            rpmGauge.setProgressColor(Color.parseColor(TunerConstants.layout16GaugeColor));
            rpmGauge.setNeedleColor(Color.parseColor(TunerConstants.layout16GaugeColor));
            rpmGauge.setScaleColor(Color.parseColor(TunerConstants.layout16TextColor));

            gauge02.setGBackgroundColor(Color.parseColor(TunerConstants.layout16BackgroundColor));
            gauge02.setTextColor(Color.parseColor(TunerConstants.layout16TextColor));
            gauge02.setLinesColor(Color.parseColor(TunerConstants.layout16ScaleColor));

            gauge03.setGBackgroundColor(Color.parseColor(TunerConstants.layout16BackgroundColor));
            gauge03.setTextColor(Color.parseColor(TunerConstants.layout16TextColor));
            gauge03.setLinesColor(Color.parseColor(TunerConstants.layout16ScaleColor));

            rpmGauge.invalidate();
            gauge02.invalidate();
            gauge03.invalidate();

            new TunerDisplay().updateGauge();

            // Reaplica UI full screen
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );

            // The dialog closes only after the gauges are repainted and the bars are hidden again.
            dialog.cancel();
        });

        dialog.show();
    }

    /**
     * Hides the status and navigation bars and lays content out under them. With IMMERSIVE_STICKY,
     * a swipe shows the bars briefly and they then hide again. The limit and drag OK handlers call
     * this method; the color dialog's OK sets the same flags inline.
     */
    void applyImmersiveMode(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }


    /**
     * Opens an AmbilWarnaDialog that starts at the staged gauge color. The swatch is parked in
     * TunerView2.editedColorSwatch and the listener reaches it through that static, so opening
     * another picker retargets it. OK stages the choice as hex without alpha.
     */
    private void pickGaugeColor(TextView colorViewer, Context context, View button) {
        TunerView2.editedColorSwatch = colorViewer;
        int initialColor = Color.parseColor(TunerView2.editedGaugeColor);

        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog picker, int color) {
                // Masking with 0xFFFFFF keeps red, green and blue and drops alpha, and %06X pads
                // to six uppercase digits. So 0xFF0000FF gives #0000FF rather than #FF, and
                // 0x80336699 gives #336699.
                String hex = String.format("#%06X", 0xFFFFFF & color);
                TunerView2.editedGaugeColor = hex;
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog picker) {
                // unused
            }
        });

        colorPicker.show();
    }

    /**
     * Same picker flow for the text color. It also points TunerView2.squareDigitalGauge at the
     * preview so the choice shows on the sample gauge at once.
     */
    private void pickTextColor(TextView colorViewer, SquareDigital gauge, Context context, View button) {
        TunerView2.editedColorSwatch = colorViewer;
        TunerView2.squareDigitalGauge = gauge;
        int initialColor = Color.parseColor(TunerView2.editedTextColor);

        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog picker, int color) {
                String hex = String.format("#%06X", 0xFFFFFF & color);
                TunerView2.editedTextColor = hex;
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // Only the preview is repainted here; the live gauges get the color on the
                // dialog's OK.
                TunerView2.squareDigitalGauge.setTextColor(color);
                TunerView2.squareDigitalGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog picker) {
                // unused
            }
        });

        colorPicker.show();
    }

    /**
     * Same picker flow for the background color, applied to the preview's background.
     */
    private void pickBackgroundColor(TextView colorViewer, SquareDigital gauge, Context context, View button) {
        TunerView2.editedColorSwatch = colorViewer;
        TunerView2.squareDigitalGauge = gauge;
        int initialColor = Color.parseColor(TunerView2.editedBackgroundColor);

        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog picker, int color) {
                String hex = String.format("#%06X", 0xFFFFFF & color);
                TunerView2.editedBackgroundColor = hex;
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // Like the live SquareDigital gauges, the preview takes the background through
                // setGBackgroundColor.
                TunerView2.squareDigitalGauge.setGBackgroundColor(color);
                TunerView2.squareDigitalGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog picker) {
                // unused
            }
        });

        colorPicker.show();
    }

    /**
     * Same picker flow for the scale color.
     */
    private void pickScaleColor(TextView colorViewer, SquareDigital gauge, Context context, View button) {
        TunerView2.editedColorSwatch = colorViewer;
        TunerView2.squareDigitalGauge = gauge;
        int initialColor = Color.parseColor(TunerView2.editedScaleColor);

        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog picker, int color) {
                String hex = String.format("#%06X", 0xFFFFFF & color);
                TunerView2.editedScaleColor = hex;
                // The scale color is shown as the preview's line color, matching how
                // setupDragLayout maps the scale color onto SquareDigital lines.
                TunerView2.squareDigitalGauge.setLinesColor(color);
                TunerView2.squareDigitalGauge.invalidate();
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog picker) {
                // unused
            }
        });

        colorPicker.show();
    }

}
