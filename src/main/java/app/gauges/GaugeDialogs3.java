/*
 * Sets up six analog gauges on one dashboard screen and the dialogs that edit them. Every setting
 * lives in static fields of TunerConstants and TunerView2 and is saved to TunerView2.preferences.
 * setupGauges finds the gauges, paints them with four shared colours, and wires a tap that opens
 * the drawer and a long press that opens a per-gauge dialog. In that dialog a list picker replaces
 * the gauge's parameter, and OK checks limits and colours, stores them, refreshes the screen and
 * hides the system bars again. showColorDialog edits the shared colours on a preview gauge, and
 * its OK repaints the six gauges, so setupGauges must run first.
 */
package app.gauges;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.AnalogDetailed;

import app.tuner.ColorDialogHelper;

import app.dash.AnalogGaugeOneScreen;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Has no instance fields. Pending edits sit in TunerView2 statics and committed values in
 * TunerConstants, so any new GaugeDialogs3 can serve any dialog. The per-gauge code is written out
 * six times, changing only the key suffix and the fields it touches.
 */
public class GaugeDialogs3 {
    /**
     * Static handles to the six dashboard gauges, filled by setupGauges. The static
     * saveColorSettings repaints through them, so pressing OK in the colours dialog before
     * setupGauges has run throws a NullPointerException. After a second setupGauges they point at
     * the newest activity's views.
     */
    public static AnalogDetailed gauge01Bar;
    public static AnalogDetailed gauge02Bar;
    public static AnalogDetailed gauge03Bar;
    public static AnalogDetailed gauge04Bar;
    public static AnalogDetailed gauge05Bar;
    public static AnalogDetailed gauge06Bar;

    /**
     * Assigned in setupGauges from the activity's camera_record id and replaced on each call.
     */
    public static ImageView cameraRecordView;

    /**
     * Cancel handler of the gauge 2 parameter list; closing it leaves the stored name and limits
     * as they were.
     */
    private static void dismissGauge02Picker(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void selectGauge02Parameter(ArrayAdapter arrayAdapter, TextView currentView, EditText lowLimitView, EditText limitView, DialogInterface dialog, int which) {
        // which is the tapped row, so the name comes from the shared
        // TunerConstants.parameterAdapter. The cast requires its items to be Strings, or a
        // ClassCastException is thrown before anything is saved.
        String selectedItem = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // Stores the chosen name together with the gauge's current limits, which are written back
        // unchanged. Picking a parameter therefore never resets limits, and it takes effect at
        // once, even if the alarm dialog is later closed without OK.
        editor.putString("Layout14_Gauge02", String.valueOf(selectedItem));
        editor.putFloat("Layout14_Gauge02_LowLimit", TunerConstants.layout14Gauge02LowLimit);
        editor.putFloat("Layout14_Gauge02_Limit", TunerConstants.layout14Gauge02Limit);
        // Joins the ten gaugePosition fields into one comma-separated string. If they hold 0 to 7
        // then 7, 7, the stored text is "0,1,2,3,4,5,6,7,7,7", the same as the read-back default
        // below. All six select methods write this key in the same format.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        // apply updates the in-memory preferences at once and writes to disk later, so these reads
        // return exactly the values put just above. The "RPM" default could only apply to an
        // absent key, and it differs from the "SPEED" default loadLayoutPreferences uses for this
        // slot.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout14Gauge02Name = TunerView2.preferences.getString("Layout14_Gauge02", "RPM");
        // Updates the still-open alarm dialog. The limit fields are set from TunerConstants, so
        // limits typed there but not yet saved with OK are replaced by the stored values.
        currentView.setText(TunerConstants.layout14Gauge02Name);
        lowLimitView.setText(String.valueOf(TunerConstants.layout14Gauge02LowLimit));
        limitView.setText(String.valueOf(TunerConstants.layout14Gauge02Limit));
    }

    private static void showGauge02ParameterPicker(Activity activity, TextView currentView, EditText lowLimitView, EditText limitview, View view) {
        // Builds a single-choice list over the shared parameter adapter. Tapping a row runs
        // selectGauge02Parameter and the AlertDialog closes itself; the cancel button closes it
        // through dismissGauge02Picker.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
        builderSingle.setIcon(R.drawable.ic_launcher);
        builderSingle.setTitle("Select Parameter:");
        final ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builderSingle.setNegativeButton("cancel", (dialog, id) -> {
            dismissGauge02Picker(dialog, id);
        });
        builderSingle.setAdapter(adapter, (dialog, which) -> {
            selectGauge02Parameter(adapter, currentView, lowLimitView, limitview, dialog, which);
        });
        builderSingle.show();
    }

    /**
     * Opens a colour picker for the progress (bar) colour of the preview gauge in the colours
     * dialog. The pending choice lives in TunerView2.editedGaugeColor as a "#RRGGBB" string until OK in
     * that dialog copies it to TunerConstants.
     */
    private void pickProgressColor(TextView gaugeColor, AnalogDetailed analogGauge, Context context, View v) {
        // The swatch and preview are put in TunerView2 statics because the listener below reads
        // them from there, not from these parameters. The last picker opened decides which swatch
        // and gauge its OK paints.
        TunerView2.editedColorSwatch = gaugeColor;
        TunerView2.analogDetailedGauge = analogGauge;
        // editedGaugeColor must already hold a colour string that Color.parseColor accepts;
        // showColorDialog seeds it before this button can be pressed.
        int color = Color.parseColor(TunerView2.editedGaugeColor);
        // Color.parseColor turns the pending string into an ARGB int, for example "#00FF00" into
        // 0xFF00FF00, which becomes the picker's starting colour.
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The mask drops the alpha byte and %06X pads to six upper-case hex digits. A
                // picked 0xFF0A1B2C is stored as "#0A1B2C" and 0xFF000010 as "#000010", a form
                // Color.parseColor reads back as fully opaque.
                TunerView2.editedGaugeColor = String.format("#%06X", (0xFFFFFF & color));
                // Only the swatch and the dialog's preview gauge change here. The six dashboard
                // gauges keep their colours until OK in the colours dialog runs saveColorSettings.
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                TunerView2.analogDetailedGauge.setProgressColor(color);
                TunerView2.analogDetailedGauge.invalidate();
            }

            // The empty onCancel leaves the pending colour, swatch and preview as they were before
            // the picker opened.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPicker.show();
    }

    /**
     * Same flow as pickProgressColor, for the text colour; the pending value is kept in
     * TunerView2.editedTextColor.
     */
    private void pickTextColor(TextView txtColor, AnalogDetailed analogGauge, Context context, View v) {
        // Retargets the shared swatch and preview statics as pickProgressColor does, here for the
        // text-colour swatch.
        TunerView2.editedColorSwatch = txtColor;
        TunerView2.analogDetailedGauge = analogGauge;
        // editedTextColor is seeded with the text colour by showColorDialog; it must be a parseable
        // colour string at this point.
        int color = Color.parseColor(TunerView2.editedTextColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Stored in the same six-digit form, so saveColorSettings can persist it and parse
                // it again; any alpha chosen in the picker is dropped by the mask.
                TunerView2.editedTextColor = String.format("#%06X", (0xFFFFFF & color));
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // setTextColor changes only the preview gauge, and invalidate asks it to redraw
                // with the new text colour.
                TunerView2.analogDetailedGauge.setTextColor(color);
                TunerView2.analogDetailedGauge.invalidate();
            }

            // Cancelling keeps editedTextColor unchanged.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPicker.show();
    }

    /**
     * Same flow for the scale colour; the pending value is kept in TunerView2.editedScaleColor.
     */
    private void pickScaleColor(TextView scaleColor, AnalogDetailed analogGauge, Context context, View v) {
        // The scale swatch becomes the shared target, replacing whatever the previous picker set.
        TunerView2.editedColorSwatch = scaleColor;
        TunerView2.analogDetailedGauge = analogGauge;
        // editedScaleColor must hold the scale colour string seeded by showColorDialog, or parseColor
        // throws.
        int color = Color.parseColor(TunerView2.editedScaleColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Masked to RGB and formatted as "#RRGGBB"; for example, 0xFF808080 becomes
                // "#808080".
                TunerView2.editedScaleColor = String.format("#%06X", (0xFFFFFF & color));
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // Only the preview's scale is repainted; the dashboard gauges wait for
                // saveColorSettings.
                TunerView2.analogDetailedGauge.setScaleColor(color);
                TunerView2.analogDetailedGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPicker.show();
    }

    /**
     * Same flow for the gauge background colour; the pending value is kept in
     * TunerView2.editedBackgroundColor.
     */
    private void pickBackgroundColor(TextView backgroundColor, AnalogDetailed analogGauge, Context context, View v) {
        // Targets the background swatch and the same preview gauge.
        TunerView2.editedColorSwatch = backgroundColor;
        TunerView2.analogDetailedGauge = analogGauge;
        // editedBackgroundColor must hold the background colour string seeded by showColorDialog.
        int color = Color.parseColor(TunerView2.editedBackgroundColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Stored as "#RRGGBB"; an opaque black 0xFF000000 becomes "#000000".
                TunerView2.editedBackgroundColor = String.format("#%06X", (0xFFFFFF & color));
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // setGBackgroundColor sets the gauge's own background colour on the preview, and
                // invalidate redraws it; the dashboard gauges are not touched here.
                TunerView2.analogDetailedGauge.setGBackgroundColor(color);
                TunerView2.analogDetailedGauge.invalidate();
            }

            // Cancelling keeps editedBackgroundColor unchanged.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPicker.show();
    }

    private static void saveColorSettings(Activity activity, final Dialog dialog, View view) {
        // Commits the pending colours. If no picker OK was pressed, they equal the values
        // showColorDialog seeded, so OK saves the same colours again.
        TunerConstants.layout14GaugeColor = TunerView2.editedGaugeColor;
        TunerConstants.layout14TextColor = TunerView2.editedTextColor;
        TunerConstants.layout14ScaleColor = TunerView2.editedScaleColor;
        TunerConstants.layout14BackgroundColor = TunerView2.editedBackgroundColor;
        // The four colours go into one editor and one apply, so they change in preferences
        // together.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout14_GaugeColor", TunerConstants.layout14GaugeColor);
        editor.putString("Layout14_TextColor", TunerConstants.layout14TextColor);
        editor.putString("Layout14_ScaleColor", TunerConstants.layout14ScaleColor);
        editor.putString("Layout14_BackgroundColor", TunerConstants.layout14BackgroundColor);
        editor.apply();
        // apply has already updated the in-memory map, so these reads return exactly the strings
        // just put and leave TunerConstants unchanged. The "#FF0000" defaults apply only to a
        // missing key.
        TunerConstants.layout14GaugeColor = TunerView2.preferences.getString("Layout14_GaugeColor", "#FF0000");
        TunerConstants.layout14TextColor = TunerView2.preferences.getString("Layout14_TextColor", "#FF0000");
        TunerConstants.layout14ScaleColor = TunerView2.preferences.getString("Layout14_ScaleColor", "#FF0000");
        TunerConstants.layout14BackgroundColor = TunerView2.preferences.getString("Layout14_BackgroundColor", "#FF0000");
        // These strings are either the "#RRGGBB" text the pick methods write, or values
        // showColorDialog already parsed when it opened. So each parse here sees text in a form
        // that has parsed before.
        gauge01Bar.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        gauge02Bar.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        gauge03Bar.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        gauge04Bar.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        gauge05Bar.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        gauge06Bar.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        gauge01Bar.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        gauge02Bar.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        gauge03Bar.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        gauge04Bar.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        gauge05Bar.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        gauge06Bar.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        gauge01Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        gauge02Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        gauge03Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        gauge04Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        gauge05Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        gauge06Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        gauge01Bar.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        gauge02Bar.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        gauge03Bar.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        gauge04Bar.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        gauge05Bar.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        gauge06Bar.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        // invalidate requests a redraw of each gauge so the new colours appear on screen.
        gauge01Bar.invalidate();
        gauge02Bar.invalidate();
        gauge03Bar.invalidate();
        gauge04Bar.invalidate();
        gauge05Bar.invalidate();
        gauge06Bar.invalidate();
        // Calls refresh on a newly created AnalogGaugeOneScreen; no instance is kept here.
        new AnalogGaugeOneScreen().refresh();
        // hideSystemUi is an instance method, so this static method repeats its flags inline.
        // Together they hide the status and navigation bars in sticky immersive mode.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Closes the dialog only after every gauge is repainted. Leaving with the back key skips
        // all of the steps above, so TunerConstants and the dashboard keep the old colours until
        // showColorDialog reseeds the pending values.
        dialog.cancel();
    }

    /**
     * A short tap on any gauge calls openDrawer on the drawer layout with Gravity.START; all six click
     * handlers do the same.
     */
    private static void onGauge01Click(View view) {
        // TunerView2.drawerLayout must be assigned before any gauge is tapped, or this call throws
        // a NullPointerException.
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Cancel handler of the gauge 1 parameter list; it only closes the list.
     */
    private static void dismissGauge01Picker(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private void saveGauge02Limits(EditText lowLimitView, Context context, EditText limitView, EditText lowColorView, EditText highColorView, Activity activity, Dialog dialog, View v) {
        String strLowLimit = String.valueOf(lowLimitView.getText());
        // The empty check runs before validation, so an empty field gets a long toast and is saved
        // as 0.0 rather than rejected. Clearing both fields stores 0.0 as both limits.
        if (String.valueOf(lowLimitView.getText()).equals("")) {
            lowLimitView.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        String strLimit = String.valueOf(limitView.getText());
        if (String.valueOf(limitView.getText()).equals("")) {
            limitView.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        // When limitsAreNumbers returns false, the method returns before touching TunerConstants
        // or preferences. Fields emptied above keep the "0" just written into them.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitView, limitView)) return;
        // Parses the checked text: "12.5" becomes 12.5f and "0" becomes 0.0f.
        TunerConstants.layout14Gauge02LowLimit = Float.parseFloat(String.valueOf(lowLimitView.getText()));
        TunerConstants.layout14Gauge02Limit = Float.parseFloat(String.valueOf(limitView.getText()));
        try {
            // The field with id lowcolorrgb feeds the LowColor value and highcolorrgb feeds Color,
            // as the local variable names say.
            TunerConstants.layout14Gauge02LowColor = String.valueOf(lowColorView.getText());
            TunerConstants.layout14Gauge02Color = String.valueOf(highColorView.getText());
            // These two parses only validate. The int results are dropped and the typed text is
            // stored, so a named colour such as "red" is kept as the word "red".
            Color.parseColor(TunerConstants.layout14Gauge02LowColor);
            Color.parseColor(TunerConstants.layout14Gauge02Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException iae) {
            // If either colour fails, both fall back to the values seeded when the dialog opened,
            // so a bad entry in one field also drops a valid edit in the other. An empty field
            // fails on parseColor's first charAt(0), and the index exception it throws is covered
            // by the second catch type.
            TunerConstants.layout14Gauge02LowColor = TunerView2.editedLowColor;
            TunerConstants.layout14Gauge02Color = TunerView2.editedHighColor;
        }
        // Writes both limits and both colours in one apply. The gauge's name is not written here
        // because selectGauge02Parameter stored it when it was picked.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout14_Gauge02_LowLimit", TunerConstants.layout14Gauge02LowLimit);
        editor.putFloat("Layout14_Gauge02_Limit", TunerConstants.layout14Gauge02Limit);
        editor.putString("Layout14_Gauge02_LowColor", TunerConstants.layout14Gauge02LowColor);
        editor.putString("Layout14_Gauge02_Color", TunerConstants.layout14Gauge02Color);
        editor.apply();
        // Read back right after apply, these return the strings just put, so the stored and
        // in-memory colours match.
        TunerConstants.layout14Gauge02LowColor = TunerView2.preferences.getString("Layout14_Gauge02_LowColor", "#FF0000");
        TunerConstants.layout14Gauge02Color = TunerView2.preferences.getString("Layout14_Gauge02_Color", "#FF0000");
        // Refreshes the dashboard with the new limits and colours, sets immersive mode again, and
        // closes the dialog last.
        new AnalogGaugeOneScreen().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge 2: opens the alarm dialog prefilled with its name, limits and
     * colours. It returns true, so the long press is reported as consumed.
     */
    private boolean showGauge02Dialog(Activity activity, Context context, View v) {
        // requestWindowFeature must be called before setContentView, or Android throws. With
        // FEATURE_NO_TITLE set, the setTitle text below is not shown.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Stashes the gauge's current colours before setupDialog runs; saveGauge02Limits falls
        // back to these when a typed colour does not parse.
        TunerView2.editedLowColor = TunerConstants.layout14Gauge02LowColor;
        TunerView2.editedHighColor = TunerConstants.layout14Gauge02Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        // Each lookup relies on R.layout.setalarmdialog defining the id; a missing id returns null
        // and the next call on it throws.
        TextView currentView = dialog.findViewById(R.id.current);
        currentView.setText(TunerConstants.layout14Gauge02Name);
        EditText lowLimitView = dialog.findViewById(R.id.lowlimit);
        // String.valueOf prints a float with a decimal part, so the default -10000f appears as
        // "-10000.0".
        lowLimitView.setText(String.valueOf(TunerConstants.layout14Gauge02LowLimit));
        EditText limitView = dialog.findViewById(R.id.highlimit);
        limitView.setText(String.valueOf(TunerConstants.layout14Gauge02Limit));
        // The layout id and variable name agree in high and low; the same mapping is kept
        // in every gauge dialog and in the save handlers.
        EditText lowColorView = dialog.findViewById(R.id.lowcolorrgb);
        EditText highColorView = dialog.findViewById(R.id.highcolorrgb);
        Button selectGaugebtn = (Button) dialog.findViewById(R.id.selectparameter);
        // The picker gets this dialog's own field views, so choosing a parameter rewrites the name
        // and limit fields while this dialog stays open.
        selectGaugebtn.setOnClickListener(view -> {
            showGauge02ParameterPicker(activity, currentView, lowLimitView, limitView, view);
        });
        Button okbtn = (Button) dialog.findViewById(R.id.okbutton);
        // The save method needs the dialog so it can close it and the activity so it can hide the
        // bars. Because setCancelable(true) is set, the back key also closes the dialog, without
        // saving.
        okbtn.setOnClickListener(view -> {
            saveGauge02Limits(lowLimitView, context, limitView, lowColorView, highColorView, activity, dialog, view);
        });
        dialog.show();
        return true;
    }

    /**
     * Tap handler of gauge 3, with the same drawer behaviour as the other gauges.
     */
    private static void onGauge03Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Cancel handler of the gauge 3 list; closes it without changes.
     */
    private static void dismissGauge03Picker(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void selectGauge03Parameter(ArrayAdapter arrayAdapter, TextView currentView, EditText lowLimitView, EditText limitView, DialogInterface dialog, int which) {
        // Follows the same steps as selectGauge02Parameter, with the Layout14_Gauge03 keys. The
        // name is saved at once, the limits are rewritten unchanged, and the ten positions are
        // stored as one comma-separated string.
        String selectedItem = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout14_Gauge03", String.valueOf(selectedItem));
        editor.putFloat("Layout14_Gauge03_LowLimit", TunerConstants.layout14Gauge03LowLimit);
        editor.putFloat("Layout14_Gauge03_Limit", TunerConstants.layout14Gauge03Limit);
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The key was just put, so the "RPM" default is not used here; loadLayoutPreferences
        // defaults this slot to "Engine Coolant Temperature".
        TunerConstants.layout14Gauge03Name = TunerView2.preferences.getString("Layout14_Gauge03", "RPM");
        currentView.setText(TunerConstants.layout14Gauge03Name);
        // Resets the limit fields of the open dialog to the stored gauge 3 limits.
        lowLimitView.setText(String.valueOf(TunerConstants.layout14Gauge03LowLimit));
        limitView.setText(String.valueOf(TunerConstants.layout14Gauge03Limit));
    }

    private static void showGauge03ParameterPicker(Activity activity, TextView currentView, EditText lowLimitView, EditText limitView, View view) {
        // Builds the gauge 3 list over the shared adapter; a row tap saves through
        // selectGauge03Parameter and closes the list.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
        builderSingle.setIcon(R.drawable.ic_launcher);
        builderSingle.setTitle("Select Parameter:");
        final ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builderSingle.setNegativeButton("cancel", (dialog, id) -> {
            dismissGauge03Picker(dialog, id);
        });
        builderSingle.setAdapter(adapter, (dialog, which) -> {
            selectGauge03Parameter(adapter, currentView, lowLimitView, limitView, dialog, which);
        });
        builderSingle.show();
    }

    private void saveGauge03Limits(EditText lowLimitView, Context context, EditText limitView, EditText lowColorView, EditText highColorView, Activity activity, Dialog dialog, View v) {
        String strLowLimit = String.valueOf(lowLimitView.getText());
        // An empty field becomes "0" with a toast, so an empty low limit is saved as 0.0 instead
        // of blocking the save.
        if (String.valueOf(lowLimitView.getText()).equals("")) {
            lowLimitView.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        String strLimit = String.valueOf(limitView.getText());
        if (String.valueOf(limitView.getText()).equals("")) {
            limitView.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        // A false result leaves the gauge 3 settings unchanged and the dialog open.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitView, limitView)) return;
        TunerConstants.layout14Gauge03LowLimit = Float.parseFloat(String.valueOf(lowLimitView.getText()));
        TunerConstants.layout14Gauge03Limit = Float.parseFloat(String.valueOf(limitView.getText()));
        // Keeps the typed colours only if both parse; otherwise both revert to the colours seeded
        // when this dialog opened.
        try {
            TunerConstants.layout14Gauge03LowColor = String.valueOf(lowColorView.getText());
            TunerConstants.layout14Gauge03Color = String.valueOf(highColorView.getText());
            Color.parseColor(TunerConstants.layout14Gauge03LowColor);
            Color.parseColor(TunerConstants.layout14Gauge03Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException iae) {
            TunerConstants.layout14Gauge03LowColor = TunerView2.editedLowColor;
            TunerConstants.layout14Gauge03Color = TunerView2.editedHighColor;
        }
        // Writes both limits and both colours for gauge 3 in one apply; the name was stored at
        // pick time.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout14_Gauge03_LowLimit", TunerConstants.layout14Gauge03LowLimit);
        editor.putFloat("Layout14_Gauge03_Limit", TunerConstants.layout14Gauge03Limit);
        editor.putString("Layout14_Gauge03_LowColor", TunerConstants.layout14Gauge03LowColor);
        editor.putString("Layout14_Gauge03_Color", TunerConstants.layout14Gauge03Color);
        editor.apply();
        TunerConstants.layout14Gauge03LowColor = TunerView2.preferences.getString("Layout14_Gauge03_LowColor", "#FF0000");
        TunerConstants.layout14Gauge03Color = TunerView2.preferences.getString("Layout14_Gauge03_Color", "#FF0000");
        // Refreshes, hides the system bars again, then closes, in the same order as for gauge 2.
        new AnalogGaugeOneScreen().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge 3; returns true, so the long press is consumed.
     */
    private boolean showGauge03Dialog(Activity activity, Context context, View view) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Seeds the fallback colours for gauge 3 before setupDialog; saveGauge03Limits relies on
        // them.
        TunerView2.editedLowColor = TunerConstants.layout14Gauge03LowColor;
        TunerView2.editedHighColor = TunerConstants.layout14Gauge03Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        TextView currentView = dialog.findViewById(R.id.current);
        currentView.setText(TunerConstants.layout14Gauge03Name);
        EditText lowLimitView = dialog.findViewById(R.id.lowlimit);
        // A stored limit of 120f shows as "120.0" in the field.
        lowLimitView.setText(String.valueOf(TunerConstants.layout14Gauge03LowLimit));
        EditText limitView = dialog.findViewById(R.id.highlimit);
        limitView.setText(String.valueOf(TunerConstants.layout14Gauge03Limit));
        EditText lowColorView = dialog.findViewById(R.id.lowcolorrgb);
        EditText highColorView = dialog.findViewById(R.id.highcolorrgb);
        Button selectGaugebtn = (Button) dialog.findViewById(R.id.selectparameter);
        // The list picker edits this dialog's fields in place.
        selectGaugebtn.setOnClickListener(clickedButton -> {
            showGauge03ParameterPicker(activity, currentView, lowLimitView, limitView, clickedButton);
        });
        Button okbtn = (Button) dialog.findViewById(R.id.okbutton);
        // OK goes to saveGauge03Limits, which may return early and leave the dialog open.
        okbtn.setOnClickListener(clickedButton -> {
            saveGauge03Limits(lowLimitView, context, limitView, lowColorView, highColorView, activity, dialog, clickedButton);
        });
        dialog.show();
        return true;
    }

    /**
     * Tap handler of gauge 4; opens the start-edge drawer.
     */
    private static void onGauge04Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Cancel handler of the gauge 4 list; it only closes the list.
     */
    private static void dismissGauge04Picker(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void selectGauge01Parameter(ArrayAdapter arrayAdapter, TextView currentView, EditText lowLimitView, EditText limitView, DialogInterface dialog, int which) {
        // The gauge 1 version of the select method. It stores the picked name under
        // Layout14_Gauge01 straight away, so the new parameter persists even if the alarm dialog
        // is closed without OK.
        String selectedItem = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout14_Gauge01", String.valueOf(selectedItem));
        editor.putFloat("Layout14_Gauge01_LowLimit", TunerConstants.layout14Gauge01LowLimit);
        editor.putFloat("Layout14_Gauge01_Limit", TunerConstants.layout14Gauge01Limit);
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        // apply has already updated memory, so this read returns the string just built from the
        // ten position fields.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout14Gauge01Name = TunerView2.preferences.getString("Layout14_Gauge01", "RPM");
        currentView.setText(TunerConstants.layout14Gauge01Name);
        lowLimitView.setText(String.valueOf(TunerConstants.layout14Gauge01LowLimit));
        limitView.setText(String.valueOf(TunerConstants.layout14Gauge01Limit));
    }

    private static void selectGauge04Parameter(ArrayAdapter arrayAdapter, TextView currentView, EditText lowLimitView, EditText limitView, DialogInterface dialog, int which) {
        // The gauge 4 version: saves the name, keeps the stored limits, and rewrites
        // GaugePositions in the same ten-field format as the other gauges.
        String selectedItem = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout14_Gauge04", String.valueOf(selectedItem));
        editor.putFloat("Layout14_Gauge04_LowLimit", TunerConstants.layout14Gauge04LowLimit);
        editor.putFloat("Layout14_Gauge04_Limit", TunerConstants.layout14Gauge04Limit);
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Reads back the key just written, so the "RPM" default is not used; loadLayoutPreferences
        // defaults this slot to "Intake Air Temperature".
        TunerConstants.layout14Gauge04Name = TunerView2.preferences.getString("Layout14_Gauge04", "RPM");
        currentView.setText(TunerConstants.layout14Gauge04Name);
        // Replaces any unsaved limit edits in the open dialog with the stored gauge 4 limits.
        lowLimitView.setText(String.valueOf(TunerConstants.layout14Gauge04LowLimit));
        limitView.setText(String.valueOf(TunerConstants.layout14Gauge04Limit));
    }

    private static void showGauge04ParameterPicker(Activity activity, TextView currentView, EditText lowLimitView, EditText limitView, View view) {
        // Builds the gauge 4 list dialog over the shared parameter adapter.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
        builderSingle.setIcon(R.drawable.ic_launcher);
        builderSingle.setTitle("Select Parameter:");
        final ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builderSingle.setNegativeButton("cancel", (dialog, id) -> {
            dismissGauge04Picker(dialog, id);
        });
        builderSingle.setAdapter(adapter, (dialog, which) -> {
            selectGauge04Parameter(adapter, currentView, lowLimitView, limitView, dialog, which);
        });
        builderSingle.show();
    }

    private void saveGauge04Limits(EditText lowLimitView, Context context, EditText limitView, EditText lowColorView, EditText highColorView, Activity activity, Dialog dialog, View v) {
        String strLowLimit = String.valueOf(lowLimitView.getText());
        // Handles empty fields as the other save methods do: an empty field becomes "0" with a
        // long toast.
        if (String.valueOf(lowLimitView.getText()).equals("")) {
            lowLimitView.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to " + "0.0", Toast.LENGTH_LONG).show();
        }
        String strLimit = String.valueOf(limitView.getText());
        if (String.valueOf(limitView.getText()).equals("")) {
            limitView.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to " + "0.0", Toast.LENGTH_LONG).show();
        }
        // The early return keeps the gauge 4 settings and the open dialog unchanged.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitView, limitView)) return;
        // Both limits are assigned only after validation passes, so this method never leaves them
        // half-updated.
        TunerConstants.layout14Gauge04LowLimit = Float.parseFloat(String.valueOf(lowLimitView.getText()));
        TunerConstants.layout14Gauge04Limit = Float.parseFloat(String.valueOf(limitView.getText()));
        // Keeps the typed colours only when both parse; otherwise both fall back to the colours
        // seeded in showGauge04Dialog.
        try {
            TunerConstants.layout14Gauge04LowColor = String.valueOf(lowColorView.getText());
            TunerConstants.layout14Gauge04Color = String.valueOf(highColorView.getText());
            Color.parseColor(TunerConstants.layout14Gauge04LowColor);
            Color.parseColor(TunerConstants.layout14Gauge04Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException iae) {
            TunerConstants.layout14Gauge04LowColor = TunerView2.editedLowColor;
            TunerConstants.layout14Gauge04Color = TunerView2.editedHighColor;
        }
        // One apply carries both limits and both colours for gauge 4.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout14_Gauge04_LowLimit", TunerConstants.layout14Gauge04LowLimit);
        editor.putFloat("Layout14_Gauge04_Limit", TunerConstants.layout14Gauge04Limit);
        editor.putString("Layout14_Gauge04_LowColor", TunerConstants.layout14Gauge04LowColor);
        editor.putString("Layout14_Gauge04_Color", TunerConstants.layout14Gauge04Color);
        editor.apply();
        // These reads return the strings just put.
        TunerConstants.layout14Gauge04LowColor = TunerView2.preferences.getString("Layout14_Gauge04_LowColor", "#FF0000");
        TunerConstants.layout14Gauge04Color = TunerView2.preferences.getString("Layout14_Gauge04_Color", "#FF0000");
        // Refreshes the dashboard, restores immersive mode, then closes the dialog.
        new AnalogGaugeOneScreen().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge 4; returns true, so the long press is consumed.
     */
    private boolean showGauge04Dialog(Activity activity, Context context, View view) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Seeds the fallback colours for gauge 4 before setupDialog.
        TunerView2.editedLowColor = TunerConstants.layout14Gauge04LowColor;
        TunerView2.editedHighColor = TunerConstants.layout14Gauge04Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        TextView currentView = dialog.findViewById(R.id.current);
        currentView.setText(TunerConstants.layout14Gauge04Name);
        EditText lowLimitView = dialog.findViewById(R.id.lowlimit);
        lowLimitView.setText(String.valueOf(TunerConstants.layout14Gauge04LowLimit));
        EditText limitView = dialog.findViewById(R.id.highlimit);
        limitView.setText(String.valueOf(TunerConstants.layout14Gauge04Limit));
        // lowcolorrgb and highcolorrgb go to the save method, which reads them as the low and high
        // colour text.
        EditText lowColorView = dialog.findViewById(R.id.lowcolorrgb);
        EditText highColorView = dialog.findViewById(R.id.highcolorrgb);
        Button selectGaugebtn = (Button) dialog.findViewById(R.id.selectparameter);
        selectGaugebtn.setOnClickListener(clickedButton -> {
            showGauge04ParameterPicker(activity, currentView, lowLimitView, limitView, clickedButton);
        });
        Button okbtn = (Button) dialog.findViewById(R.id.okbutton);
        // OK saves gauge 4; the dialog stays open if the limits do not validate.
        okbtn.setOnClickListener(clickedButton -> {
            saveGauge04Limits(lowLimitView, context, limitView, lowColorView, highColorView, activity, dialog, clickedButton);
        });
        dialog.show();
        return true;
    }

    /**
     * Tap handler of gauge 5; opens the drawer.
     */
    private static void onGauge05Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Cancel handler of the gauge 5 list.
     */
    private static void dismissGauge05Picker(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void selectGauge05Parameter(ArrayAdapter arrayAdapter, TextView currentView, EditText lowLimitView, EditText limitView, DialogInterface dialog, int which) {
        // The gauge 5 version: stores the picked name, rewrites the limits unchanged, and rewrites
        // the GaugePositions string.
        String selectedItem = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout14_Gauge05", String.valueOf(selectedItem));
        editor.putFloat("Layout14_Gauge05_LowLimit", TunerConstants.layout14Gauge05LowLimit);
        editor.putFloat("Layout14_Gauge05_Limit", TunerConstants.layout14Gauge05Limit);
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Reads back the name just written; loadLayoutPreferences defaults this slot to "MAP".
        TunerConstants.layout14Gauge05Name = TunerView2.preferences.getString("Layout14_Gauge05", "RPM");
        currentView.setText(TunerConstants.layout14Gauge05Name);
        lowLimitView.setText(String.valueOf(TunerConstants.layout14Gauge05LowLimit));
        limitView.setText(String.valueOf(TunerConstants.layout14Gauge05Limit));
    }

    private static void showGauge05ParameterPicker(Activity activity, TextView currentView, EditText lowLimitView, EditText limitView, View view) {
        // Builds the gauge 5 list dialog; tapping a row saves the name at once.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
        builderSingle.setIcon(R.drawable.ic_launcher);
        builderSingle.setTitle("Select Parameter:");
        final ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builderSingle.setNegativeButton("cancel", (dialog, id) -> {
            dismissGauge05Picker(dialog, id);
        });
        builderSingle.setAdapter(adapter, (dialog, which) -> {
            selectGauge05Parameter(adapter, currentView, lowLimitView, limitView, dialog, which);
        });
        builderSingle.show();
    }

    private void saveGauge05Limits(EditText lowLimitView, Context context, EditText limitView, EditText lowColorView, EditText highColorView, Activity activity, Dialog dialog, View v) {
        String strLowLimit = String.valueOf(lowLimitView.getText());
        // Turns empty fields into "0" with a toast before validation.
        if (String.valueOf(lowLimitView.getText()).equals("")) {
            lowLimitView.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to " + "0.0", Toast.LENGTH_LONG).show();
        }
        String strLimit = String.valueOf(limitView.getText());
        if (String.valueOf(limitView.getText()).equals("")) {
            limitView.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to " + "0.0", Toast.LENGTH_LONG).show();
        }
        // Invalid limit text stops here, with nothing for gauge 5 changed.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitView, limitView)) return;
        TunerConstants.layout14Gauge05LowLimit = Float.parseFloat(String.valueOf(lowLimitView.getText()));
        TunerConstants.layout14Gauge05Limit = Float.parseFloat(String.valueOf(limitView.getText()));
        // The typed colours are kept only if both parse.
        try {
            TunerConstants.layout14Gauge05LowColor = String.valueOf(lowColorView.getText());
            TunerConstants.layout14Gauge05Color = String.valueOf(highColorView.getText());
            Color.parseColor(TunerConstants.layout14Gauge05LowColor);
            Color.parseColor(TunerConstants.layout14Gauge05Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException iae) {
            TunerConstants.layout14Gauge05LowColor = TunerView2.editedLowColor;
            TunerConstants.layout14Gauge05Color = TunerView2.editedHighColor;
        }
        // Writes gauge 5's limits and colours in one apply.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout14_Gauge05_LowLimit", TunerConstants.layout14Gauge05LowLimit);
        editor.putFloat("Layout14_Gauge05_Limit", TunerConstants.layout14Gauge05Limit);
        editor.putString("Layout14_Gauge05_LowColor", TunerConstants.layout14Gauge05LowColor);
        editor.putString("Layout14_Gauge05_Color", TunerConstants.layout14Gauge05Color);
        editor.apply();
        TunerConstants.layout14Gauge05LowColor = TunerView2.preferences.getString("Layout14_Gauge05_LowColor", "#FF0000");
        TunerConstants.layout14Gauge05Color = TunerView2.preferences.getString("Layout14_Gauge05_Color", "#FF0000");
        // Refreshes, hides the bars again, then closes.
        new AnalogGaugeOneScreen().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge 5; returns true, so the long press is consumed.
     */
    private boolean showGauge05Dialog(Activity activity, Context context, View view) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Seeds the fallback colours for gauge 5.
        TunerView2.editedLowColor = TunerConstants.layout14Gauge05LowColor;
        TunerView2.editedHighColor = TunerConstants.layout14Gauge05Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        TextView currentView = dialog.findViewById(R.id.current);
        currentView.setText(TunerConstants.layout14Gauge05Name);
        EditText lowLimitView = dialog.findViewById(R.id.lowlimit);
        lowLimitView.setText(String.valueOf(TunerConstants.layout14Gauge05LowLimit));
        EditText limitView = dialog.findViewById(R.id.highlimit);
        limitView.setText(String.valueOf(TunerConstants.layout14Gauge05Limit));
        EditText lowColorView = dialog.findViewById(R.id.lowcolorrgb);
        EditText highColorView = dialog.findViewById(R.id.highcolorrgb);
        Button selectGaugebtn = (Button) dialog.findViewById(R.id.selectparameter);
        // Wires the picker to this dialog's fields.
        selectGaugebtn.setOnClickListener(clickedButton -> {
            showGauge05ParameterPicker(activity, currentView, lowLimitView, limitView, clickedButton);
        });
        Button okbtn = (Button) dialog.findViewById(R.id.okbutton);
        okbtn.setOnClickListener(clickedButton -> {
            saveGauge05Limits(lowLimitView, context, limitView, lowColorView, highColorView, activity, dialog, clickedButton);
        });
        dialog.show();
        return true;
    }

    /**
     * Builds the gauge 1 list dialog. Like the others it uses TunerConstants.parameterAdapter, so
     * all six gauges offer the same parameter names.
     */
    private static void showGauge01ParameterPicker(Activity activity, TextView currentView, EditText lowLimitView, EditText limitView, View view) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
        builderSingle.setIcon(R.drawable.ic_launcher);
        builderSingle.setTitle("Select Parameter:");
        final ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builderSingle.setNegativeButton("cancel", (dialog, id) -> {
            dismissGauge01Picker(dialog, id);
        });
        builderSingle.setAdapter(adapter, (dialog, which) -> {
            selectGauge01Parameter(adapter, currentView, lowLimitView, limitView, dialog, which);
        });
        builderSingle.show();
    }

    /**
     * Tap handler of gauge 6; opens the drawer.
     */
    private static void onGauge06Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Cancel handler of the gauge 6 list.
     */
    private static void dismissGauge06Picker(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void selectGauge06Parameter(ArrayAdapter arrayAdapter, TextView currentView, EditText lowLimitView, EditText limitView, DialogInterface dialog, int which) {
        // The gauge 6 version: the picked row's name is stored at once, together with the
        // unchanged limits and the GaugePositions string.
        String selectedItem = (String) arrayAdapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout14_Gauge06", String.valueOf(selectedItem));
        editor.putFloat("Layout14_Gauge06_LowLimit", TunerConstants.layout14Gauge06LowLimit);
        editor.putFloat("Layout14_Gauge06_Limit", TunerConstants.layout14Gauge06Limit);
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The "RPM" default is not reached here; loadLayoutPreferences defaults this slot to
        // "Battery".
        TunerConstants.layout14Gauge06Name = TunerView2.preferences.getString("Layout14_Gauge06", "RPM");
        currentView.setText(TunerConstants.layout14Gauge06Name);
        lowLimitView.setText(String.valueOf(TunerConstants.layout14Gauge06LowLimit));
        limitView.setText(String.valueOf(TunerConstants.layout14Gauge06Limit));
    }

    private static void showGauge06ParameterPicker(Activity activity, TextView currentView, EditText lowLimitView, EditText limitView, View view) {
        // Builds the gauge 6 list dialog over the shared adapter.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
        builderSingle.setIcon(R.drawable.ic_launcher);
        builderSingle.setTitle("Select Parameter:");
        final ArrayAdapter adapter = TunerConstants.parameterAdapter;
        builderSingle.setNegativeButton("cancel", (dialog, id) -> {
            dismissGauge06Picker(dialog, id);
        });
        builderSingle.setAdapter(adapter, (dialog, which) -> {
            selectGauge06Parameter(adapter, currentView, lowLimitView, limitView, dialog, which);
        });
        builderSingle.show();
    }

    private void saveGauge06Limits(EditText lowLimitView, Context context, EditText limitView, EditText lowColorView, EditText highColorView, Activity activity, Dialog dialog, View v) {
        String strLowLimit = String.valueOf(lowLimitView.getText());
        // Turns empty limit fields into "0" with a toast.
        if (String.valueOf(lowLimitView.getText()).equals("")) {
            lowLimitView.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to " + "0.0", Toast.LENGTH_LONG).show();
        }
        String strLimit = String.valueOf(limitView.getText());
        if (String.valueOf(limitView.getText()).equals("")) {
            limitView.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to " + "0.0", Toast.LENGTH_LONG).show();
        }
        // Stops before saving when limitsAreNumbers reports bad text.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitView, limitView)) return;
        TunerConstants.layout14Gauge06LowLimit = Float.parseFloat(String.valueOf(lowLimitView.getText()));
        TunerConstants.layout14Gauge06Limit = Float.parseFloat(String.valueOf(limitView.getText()));
        // Colours are stored only if both parse; otherwise the seeded gauge 6 colours are used.
        try {
            TunerConstants.layout14Gauge06LowColor = String.valueOf(lowColorView.getText());
            TunerConstants.layout14Gauge06Color = String.valueOf(highColorView.getText());
            Color.parseColor(TunerConstants.layout14Gauge06LowColor);
            Color.parseColor(TunerConstants.layout14Gauge06Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException iae) {
            TunerConstants.layout14Gauge06LowColor = TunerView2.editedLowColor;
            TunerConstants.layout14Gauge06Color = TunerView2.editedHighColor;
        }
        // Writes both limits and both colours for gauge 6 in one apply.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout14_Gauge06_LowLimit", TunerConstants.layout14Gauge06LowLimit);
        editor.putFloat("Layout14_Gauge06_Limit", TunerConstants.layout14Gauge06Limit);
        editor.putString("Layout14_Gauge06_LowColor", TunerConstants.layout14Gauge06LowColor);
        editor.putString("Layout14_Gauge06_Color", TunerConstants.layout14Gauge06Color);
        editor.apply();
        TunerConstants.layout14Gauge06LowColor = TunerView2.preferences.getString("Layout14_Gauge06_LowColor", "#FF0000");
        TunerConstants.layout14Gauge06Color = TunerView2.preferences.getString("Layout14_Gauge06_Color", "#FF0000");
        // Refreshes, hides the bars again, then closes.
        new AnalogGaugeOneScreen().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge 6; returns true, so the long press is consumed.
     */
    private boolean showGauge06Dialog(Activity activity, Context context, View view) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Seeds the fallback colours for gauge 6 before setupDialog.
        TunerView2.editedLowColor = TunerConstants.layout14Gauge06LowColor;
        TunerView2.editedHighColor = TunerConstants.layout14Gauge06Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        TextView currentView = dialog.findViewById(R.id.current);
        currentView.setText(TunerConstants.layout14Gauge06Name);
        EditText lowLimitView = dialog.findViewById(R.id.lowlimit);
        lowLimitView.setText(String.valueOf(TunerConstants.layout14Gauge06LowLimit));
        EditText limitView = dialog.findViewById(R.id.highlimit);
        limitView.setText(String.valueOf(TunerConstants.layout14Gauge06Limit));
        EditText lowColorView = dialog.findViewById(R.id.lowcolorrgb);
        EditText highColorView = dialog.findViewById(R.id.highcolorrgb);
        Button selectGaugebtn = (Button) dialog.findViewById(R.id.selectparameter);
        // The picker rewrites this dialog's name and limit fields.
        selectGaugebtn.setOnClickListener(clickedButton -> {
            showGauge06ParameterPicker(activity, currentView, lowLimitView, limitView, clickedButton);
        });
        Button okbtn = (Button) dialog.findViewById(R.id.okbutton);
        // OK runs saveGauge06Limits, which closes the dialog only after a successful save.
        okbtn.setOnClickListener(clickedButton -> {
            saveGauge06Limits(lowLimitView, context, limitView, lowColorView, highColorView, activity, dialog, clickedButton);
        });
        dialog.show();
        return true;
    }

    private void saveGauge01Limits(EditText lowLimitView, Context context, EditText limitView, EditText lowColorView, EditText highColorView, Activity activity, Dialog dialog, View v) {
        String strLowLimit = String.valueOf(lowLimitView.getText());
        // An empty field becomes "0" so the parse yields 0.0; other invalid text is refused and
        // the dialog stays open.
        if (String.valueOf(lowLimitView.getText()).equals("")) {
            lowLimitView.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to " + "0.0", Toast.LENGTH_LONG).show();
        }
        String strLimit = String.valueOf(limitView.getText());
        if (String.valueOf(limitView.getText()).equals("")) {
            limitView.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to " + "0.0", Toast.LENGTH_LONG).show();
        }
        // A false result leaves gauge 1's limits, colours and preferences untouched.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitView, limitView)) return;
        // Both limits are set only after the check above has passed.
        TunerConstants.layout14Gauge01LowLimit = Float.parseFloat(String.valueOf(lowLimitView.getText()));
        TunerConstants.layout14Gauge01Limit = Float.parseFloat(String.valueOf(limitView.getText()));
        // Keeps the typed colours only if both parse; otherwise both revert to the colours seeded
        // in showGauge01Dialog.
        try {
            TunerConstants.layout14Gauge01LowColor = String.valueOf(lowColorView.getText());
            TunerConstants.layout14Gauge01Color = String.valueOf(highColorView.getText());
            Color.parseColor(TunerConstants.layout14Gauge01LowColor);
            Color.parseColor(TunerConstants.layout14Gauge01Color);
        } catch (IllegalArgumentException | IndexOutOfBoundsException iae) {
            TunerConstants.layout14Gauge01LowColor = TunerView2.editedLowColor;
            TunerConstants.layout14Gauge01Color = TunerView2.editedHighColor;
        }
        // Writes gauge 1's limits and colours in one apply; the name was saved at pick time.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout14_Gauge01_LowLimit", TunerConstants.layout14Gauge01LowLimit);
        editor.putFloat("Layout14_Gauge01_Limit", TunerConstants.layout14Gauge01Limit);
        editor.putString("Layout14_Gauge01_LowColor", TunerConstants.layout14Gauge01LowColor);
        editor.putString("Layout14_Gauge01_Color", TunerConstants.layout14Gauge01Color);
        editor.apply();
        // Read back right after apply, these equal the strings just written.
        TunerConstants.layout14Gauge01LowColor = TunerView2.preferences.getString("Layout14_Gauge01_LowColor", "#FF0000");
        TunerConstants.layout14Gauge01Color = TunerView2.preferences.getString("Layout14_Gauge01_Color", "#FF0000");
        // Refreshes, hides the bars again, then closes the dialog.
        new AnalogGaugeOneScreen().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }

    /**
     * Long-press handler for gauge 1; returns true, so the long press is consumed.
     */
    private boolean showGauge01Dialog(Activity activity, Context context, View view) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Seeds gauge 1's current colours as the fallback for saveGauge01Limits.
        TunerView2.editedLowColor = TunerConstants.layout14Gauge01LowColor;
        TunerView2.editedHighColor = TunerConstants.layout14Gauge01Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        TextView currentView = dialog.findViewById(R.id.current);
        currentView.setText(TunerConstants.layout14Gauge01Name);
        EditText lowLimitView = dialog.findViewById(R.id.lowlimit);
        lowLimitView.setText(String.valueOf(TunerConstants.layout14Gauge01LowLimit));
        EditText limitView = dialog.findViewById(R.id.highlimit);
        limitView.setText(String.valueOf(TunerConstants.layout14Gauge01Limit));
        // Passes the low and high colour fields to the save method.
        EditText lowColorView = dialog.findViewById(R.id.lowcolorrgb);
        EditText highColorView = dialog.findViewById(R.id.highcolorrgb);
        Button selectGaugebtn = (Button) dialog.findViewById(R.id.selectparameter);
        // The picker rewrites this dialog's fields in place.
        selectGaugebtn.setOnClickListener(clickedButton -> {
            showGauge01ParameterPicker(activity, currentView, lowLimitView, limitView, clickedButton);
        });
        Button okbtn = (Button) dialog.findViewById(R.id.okbutton);
        // OK runs saveGauge01Limits; invalid limits keep the dialog open.
        okbtn.setOnClickListener(clickedButton -> {
            saveGauge01Limits(lowLimitView, context, limitView, lowColorView, highColorView, activity, dialog, clickedButton);
        });
        dialog.show();
        return true;
    }

    /**
     * Tap handler of gauge 2; opens the drawer.
     */
    private static void onGauge02Click(View view) {
        TunerView2.drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * The two LAYOUT flags with LAYOUT_STABLE lay the content out as if the bars were hidden, so
     * it does not move when they appear. IMMERSIVE_STICKY lets a swipe reveal the bars briefly,
     * after which they hide again on their own.
     */
    void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide navigation bar
    }

    /**
     * Binds the six gauge views into the static fields, paints them with the shared colours and
     * installs their handlers. It must run before saveColorSettings repaints through those fields,
     * and the four TunerConstants colours must already hold parseable text.
     */
    public void setupGauges(Context context, Activity activity) {
        // Replaced on each call with the camera_record view of the given activity.
        cameraRecordView = activity.findViewById(R.id.camera_record);
        // Mirroring applies only while the camera is not active. A Y scale of -1 flips
        // main_display vertically around its pivot, which is the view's centre by default.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            activity.findViewById(R.id.main_display).setScaleY(-1f);
        }

        // The casts require these ids to be AnalogDetailed views in the activity layout. The
        // fields are static, so a later call replaces the views that saveColorSettings repaints.
        gauge01Bar = (AnalogDetailed) activity.findViewById(R.id.Gauge01Bar);
        gauge02Bar = (AnalogDetailed) activity.findViewById(R.id.Gauge02Bar);
        gauge03Bar = (AnalogDetailed) activity.findViewById(R.id.Gauge03Bar);
        gauge04Bar = (AnalogDetailed) activity.findViewById(R.id.Gauge04Bar);
        gauge05Bar = (AnalogDetailed) activity.findViewById(R.id.Gauge05Bar);
        gauge06Bar = (AnalogDetailed) activity.findViewById(R.id.Gauge06Bar);

        // All six gauges share the four layout colours; the per-gauge low and high colours are not
        // applied in this method.
        gauge01Bar.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        gauge02Bar.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        gauge03Bar.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        gauge04Bar.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        gauge05Bar.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        gauge06Bar.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        gauge01Bar.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        gauge02Bar.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        gauge03Bar.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        gauge04Bar.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        gauge05Bar.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        gauge06Bar.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        gauge01Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        gauge02Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        gauge03Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        gauge04Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        gauge05Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        gauge06Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        gauge01Bar.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        gauge02Bar.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        gauge03Bar.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        gauge04Bar.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        gauge05Bar.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        gauge06Bar.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        // Requests a redraw of each gauge with the colours just set.
        gauge01Bar.invalidate();
        gauge02Bar.invalidate();
        gauge03Bar.invalidate();
        gauge04Bar.invalidate();
        gauge05Bar.invalidate();
        gauge06Bar.invalidate();
        // A tap opens the drawer. A long press opens that gauge's dialog and returns true, so the
        // tap handler does not also run.
        gauge01Bar.setOnClickListener(v -> {
            onGauge01Click(v);
        });
        gauge01Bar.setOnLongClickListener(v -> {
            return showGauge01Dialog(activity, context, v);
        });
        // The remaining gauges follow the same pattern, each long press opening its own numbered
        // dialog.
        gauge02Bar.setOnClickListener(v -> {
            onGauge02Click(v);
        });
        gauge02Bar.setOnLongClickListener(v -> {
            return showGauge02Dialog(activity, context, v);
        });
        gauge03Bar.setOnClickListener(v -> {
            onGauge03Click(v);
        });
        gauge03Bar.setOnLongClickListener(v -> {
            return showGauge03Dialog(activity, context, v);
        });
        gauge04Bar.setOnClickListener(v -> {
            onGauge04Click(v);
        });
        gauge04Bar.setOnLongClickListener(v -> {
            return showGauge04Dialog(activity, context, v);
        });
        gauge05Bar.setOnClickListener(v -> {
            onGauge05Click(v);
        });
        gauge05Bar.setOnLongClickListener(v -> {
            return showGauge05Dialog(activity, context, v);
        });
        gauge06Bar.setOnClickListener(v -> {
            onGauge06Click(v);
        });
        gauge06Bar.setOnLongClickListener(v -> {
            return showGauge06Dialog(activity, context, v);
        });
    }

    /**
     * Fills only the per-gauge names, colours and limits; the four shared colours and
     * GaugePositions are not read here. The alarm dialogs prefill from these fields, so this needs
     * to run before any of them opens.
     */
    public void loadLayoutPreferences(SharedPreferences preferences) {
        // Each slot has its own default name, so a fresh install shows six different parameters.
        TunerConstants.layout14Gauge01Name = preferences.getString("Layout14_Gauge01", "RPM");
        TunerConstants.layout14Gauge02Name = preferences.getString("Layout14_Gauge02", "SPEED");
        TunerConstants.layout14Gauge03Name = preferences.getString("Layout14_Gauge03", "Engine Coolant Temperature");
        TunerConstants.layout14Gauge04Name = preferences.getString("Layout14_Gauge04", "Intake Air Temperature");
        TunerConstants.layout14Gauge05Name = preferences.getString("Layout14_Gauge05", "MAP");
        TunerConstants.layout14Gauge06Name = preferences.getString("Layout14_Gauge06", "Battery");
        // Low and high colours both default to "#FF0000", a form Color.parseColor accepts.
        TunerConstants.layout14Gauge01LowColor = preferences.getString("Layout14_Gauge01_LowColor", "#FF0000");
        TunerConstants.layout14Gauge02LowColor = preferences.getString("Layout14_Gauge02_LowColor", "#FF0000");
        TunerConstants.layout14Gauge03LowColor = preferences.getString("Layout14_Gauge03_LowColor", "#FF0000");
        TunerConstants.layout14Gauge04LowColor = preferences.getString("Layout14_Gauge04_LowColor", "#FF0000");
        TunerConstants.layout14Gauge05LowColor = preferences.getString("Layout14_Gauge05_LowColor", "#FF0000");
        TunerConstants.layout14Gauge06LowColor = preferences.getString("Layout14_Gauge06_LowColor", "#FF0000");
        TunerConstants.layout14Gauge01Color = preferences.getString("Layout14_Gauge01_Color", "#FF0000");
        TunerConstants.layout14Gauge02Color = preferences.getString("Layout14_Gauge02_Color", "#FF0000");
        TunerConstants.layout14Gauge03Color = preferences.getString("Layout14_Gauge03_Color", "#FF0000");
        TunerConstants.layout14Gauge04Color = preferences.getString("Layout14_Gauge04_Color", "#FF0000");
        TunerConstants.layout14Gauge05Color = preferences.getString("Layout14_Gauge05_Color", "#FF0000");
        TunerConstants.layout14Gauge06Color = preferences.getString("Layout14_Gauge06_Color", "#FF0000");
        // Defaults of -10000 and 10000 give every gauge a wide limit band until its own limits are
        // saved.
        TunerConstants.layout14Gauge01LowLimit = preferences.getFloat("Layout14_Gauge01_LowLimit", -10000f);
        TunerConstants.layout14Gauge02LowLimit = preferences.getFloat("Layout14_Gauge02_LowLimit", -10000f);
        TunerConstants.layout14Gauge03LowLimit = preferences.getFloat("Layout14_Gauge03_LowLimit", -10000f);
        TunerConstants.layout14Gauge04LowLimit = preferences.getFloat("Layout14_Gauge04_LowLimit", -10000f);
        TunerConstants.layout14Gauge05LowLimit = preferences.getFloat("Layout14_Gauge05_LowLimit", -10000f);
        TunerConstants.layout14Gauge06LowLimit = preferences.getFloat("Layout14_Gauge06_LowLimit", -10000f);
        TunerConstants.layout14Gauge01Limit = preferences.getFloat("Layout14_Gauge01_Limit", 10000f);
        TunerConstants.layout14Gauge02Limit = preferences.getFloat("Layout14_Gauge02_Limit", 10000f);
        TunerConstants.layout14Gauge03Limit = preferences.getFloat("Layout14_Gauge03_Limit", 10000f);
        TunerConstants.layout14Gauge04Limit = preferences.getFloat("Layout14_Gauge04_Limit", 10000f);
        TunerConstants.layout14Gauge05Limit = preferences.getFloat("Layout14_Gauge05_Limit", 10000f);
        TunerConstants.layout14Gauge06Limit = preferences.getFloat("Layout14_Gauge06_Limit", 10000f);
    }

    /**
     * Seeds the pending colours and the preview gauge, then wires four picker buttons and OK.
     * Nothing reaches TunerConstants or preferences until OK runs saveColorSettings.
     */
    public void showColorDialog(Activity activity, Context context) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_13_colors);
        dialog.setTitle("Set Colors");
        dialog.setCancelable(true);
        // Reseeding from TunerConstants on every open discards picks left over from a dialog
        // closed without OK.
        TunerView2.editedGaugeColor = TunerConstants.layout14GaugeColor;
        TunerView2.editedTextColor = TunerConstants.layout14TextColor;
        TunerView2.editedScaleColor = TunerConstants.layout14ScaleColor;
        TunerView2.editedBackgroundColor = TunerConstants.layout14BackgroundColor;
        // TempDetailed is the preview inside this dialog that the pickers repaint; the dashboard
        // gauges change only on OK.
        AnalogDetailed analogGauge = dialog.findViewById(R.id.TempDetailed);
        // These parses throw IllegalArgumentException before the dialog is shown if a stored
        // colour string is not one Color.parseColor accepts.
        analogGauge.setProgressColor(Color.parseColor(TunerConstants.layout14GaugeColor));
        analogGauge.setTextColor(Color.parseColor(TunerConstants.layout14TextColor));
        analogGauge.setScaleColor(Color.parseColor(TunerConstants.layout14ScaleColor));
        analogGauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout14BackgroundColor));
        // Each swatch TextView shows its colour as a background fill; the pick methods repaint it
        // on OK.
        TextView gaugeColorSwatch = dialog.findViewById(R.id.gcolor);
        gaugeColorSwatch.setBackgroundColor(Color.parseColor(TunerView2.editedGaugeColor));
        TextView txtColor = dialog.findViewById(R.id.tcolor);
        txtColor.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));
        TextView scaleColor = dialog.findViewById(R.id.scolor);
        scaleColor.setBackgroundColor(Color.parseColor(TunerView2.editedScaleColor));
        TextView backgroundColor = dialog.findViewById(R.id.bcolor);
        backgroundColor.setBackgroundColor(Color.parseColor(TunerView2.editedBackgroundColor));
        Button gcButton = (Button) dialog.findViewById(R.id.gaugecolor);
        // Each button opens one picker for its own swatch, and all four share the preview gauge.
        gcButton.setOnClickListener(v -> {
            pickProgressColor(gaugeColorSwatch, analogGauge, context, v);
        });
        Button tcButton = (Button) dialog.findViewById(R.id.textcolor);
        tcButton.setOnClickListener(v -> {
            pickTextColor(txtColor, analogGauge, context, v);
        });
        Button scButton = (Button) dialog.findViewById(R.id.scalecolor);
        scButton.setOnClickListener(v -> {
            pickScaleColor(scaleColor, analogGauge, context, v);
        });
        Button bcButton = (Button) dialog.findViewById(R.id.backgroundcolor);
        bcButton.setOnClickListener(v -> {
            pickBackgroundColor(backgroundColor, analogGauge, context, v);
        });
        // OK saves through the static saveColorSettings, which also closes this dialog.
        Button okbtn = (Button) dialog.findViewById(R.id.okbutton);
        okbtn.setOnClickListener(view -> {
            saveColorSettings(activity, dialog, view);
        });
        // Shows the dialog after every view and handler is set up, so the first frame shows the
        // seeded colours.
        dialog.show();
    }

}
