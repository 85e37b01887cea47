/*
 * Builds and edits a screen of six AnalogDetailed gauges, keeping each setting in static fields of
 * TunerConstants and in TunerView2.preferences. loadSettings copies each gauge's parameter name,
 * limits and limit colours from SharedPreferences into TunerConstants. setUpGauges then finds the
 * six gauge views in the activity, colours them from four layout-wide colour strings, and wires
 * taps to the drawer and long presses to that gauge's settings dialog. A settings dialog saves a
 * picked parameter at once, and saves the two limits and two colours when OK is pressed.
 * showColorSettingsDialog edits the four layout-wide colours through AmbilWarnaDialog pickers that
 * write into TunerView2 scratch fields, and applyColorSettings copies those back, saves them and
 * recolours the gauges held in this class's static fields, so setUpGauges must run before it.
 */
package app.gauges;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.AnalogDetailed;

import app.tuner.ColorDialogHelper;

import app.dash.AnalogGaugeTwoScreen;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Holds no per-instance state, because all seven fields are static, so separate instances created
 * to call loadSettings, setUpGauges or the dialogs all share the same gauge and camera view
 * references.
 */
public class Layout13Settings {


    /**
     * gauge01 to gauge06 are static handles to the six gauge views of the activity last passed to
     * setUpGauges. They stay null until that call, and applyColorSettings recolours through them
     * rather than looking the views up again. If the activity is recreated they keep pointing at
     * the old views until setUpGauges runs on the new one.
     */
    public static com.pellefen.tunerview.layouts.gauges.AnalogDetailed gauge01;
    public static com.pellefen.tunerview.layouts.gauges.AnalogDetailed gauge02;
    public static com.pellefen.tunerview.layouts.gauges.AnalogDetailed gauge03;
    public static com.pellefen.tunerview.layouts.gauges.AnalogDetailed gauge04;
    public static com.pellefen.tunerview.layouts.gauges.AnalogDetailed gauge05;
    public static com.pellefen.tunerview.layouts.gauges.AnalogDetailed gauge06;

    /**
     * Filled by setUpGauges from the view with id camera_record. findViewById returns null when
     * the activity's layout has no such view, and the field then holds null.
     */
    public static ImageView cameraView;

    /**
     * Applies full-screen immersive flags to the activity window's decor view only, not to any
     * dialog window. Every OK handler in this class calls it just before cancelling its dialog, so
     * closing a dialog with back or an outside tap skips this step.
     */
    void hideSystemUi(Activity activity){

        // With IMMERSIVE_STICKY, a swipe from the screen edge shows the status and navigation bars
        // briefly and they then hide again by themselves. The three LAYOUT flags lay out the
        // content as if the bars were absent, so the gauges do not shift when the bars appear.
        // setSystemUiVisibility replaces the whole flag set rather than adding to it.
        activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);

    }

    /**
     * Copies thirty values from the given preferences into TunerConstants: for each of the six
     * gauges, the parameter name, the low and high colour strings, and the low and high limits. A
     * key that was never written yields the default beside it. The four layout-wide colours used
     * by setUpGauges are not read here.
     */
    public void loadSettings(SharedPreferences sharedP){
        // The defaults give each gauge its own starting parameter, from RPM on gauge 1 to Battery
        // on gauge 6. These strings are only shown as the current parameter in the settings dialog
        // and are not checked here against the entries of TunerConstants.parameterAdapter.
        TunerConstants.layout13Gauge01Parameter = sharedP.getString("Layout13_Gauge01", "RPM");
        TunerConstants.layout13Gauge02Parameter = sharedP.getString("Layout13_Gauge02", "SPEED");
        TunerConstants.layout13Gauge03Parameter = sharedP.getString("Layout13_Gauge03", "Engine Coolant Temperature");
        TunerConstants.layout13Gauge04Parameter = sharedP.getString("Layout13_Gauge04", "Intake Air Temperature");
        TunerConstants.layout13Gauge05Parameter = sharedP.getString("Layout13_Gauge05", "MAP");
        TunerConstants.layout13Gauge06Parameter = sharedP.getString("Layout13_Gauge06", "Battery");
        // All twelve colour defaults are the same string. Stored strings are not checked on load,
        // but the save methods only write colour pairs that Color.parseColor accepted or the pair
        // that was in place when the dialog opened.
        TunerConstants.layout13Gauge01LowColor = sharedP.getString("Layout13_Gauge01_LowColor", "#FF0000");
        TunerConstants.layout13Gauge02LowColor = sharedP.getString("Layout13_Gauge02_LowColor", "#FF0000");
        TunerConstants.layout13Gauge03LowColor = sharedP.getString("Layout13_Gauge03_LowColor", "#FF0000");
        TunerConstants.layout13Gauge04LowColor = sharedP.getString("Layout13_Gauge04_LowColor", "#FF0000");
        TunerConstants.layout13Gauge05LowColor = sharedP.getString("Layout13_Gauge05_LowColor", "#FF0000");
        TunerConstants.layout13Gauge06LowColor = sharedP.getString("Layout13_Gauge06_LowColor", "#FF0000");
        TunerConstants.layout13Gauge01Color = sharedP.getString("Layout13_Gauge01_Color", "#FF0000");
        TunerConstants.layout13Gauge02Color = sharedP.getString("Layout13_Gauge02_Color", "#FF0000");
        TunerConstants.layout13Gauge03Color = sharedP.getString("Layout13_Gauge03_Color", "#FF0000");
        TunerConstants.layout13Gauge04Color = sharedP.getString("Layout13_Gauge04_Color", "#FF0000");
        TunerConstants.layout13Gauge05Color = sharedP.getString("Layout13_Gauge05_Color", "#FF0000");
        TunerConstants.layout13Gauge06Color = sharedP.getString("Layout13_Gauge06_Color", "#FF0000");

        // The int literal -10000 widens to the float default -10000.0f, and 10000 to 10000.0f for
        // the upper limits below. An unsaved gauge therefore opens its dialog with the texts
        // -10000.0 and 10000.0. getFloat throws ClassCastException if a key holds a value of
        // another type.
        TunerConstants.layout13Gauge01LowLimit =  sharedP.getFloat("Layout13_Gauge01_LowLimit", -10000);
        TunerConstants.layout13Gauge02LowLimit =  sharedP.getFloat("Layout13_Gauge02_LowLimit", -10000);
        TunerConstants.layout13Gauge03LowLimit =  sharedP.getFloat("Layout13_Gauge03_LowLimit", -10000);
        TunerConstants.layout13Gauge04LowLimit =  sharedP.getFloat("Layout13_Gauge04_LowLimit", -10000);
        TunerConstants.layout13Gauge05LowLimit =  sharedP.getFloat("Layout13_Gauge05_LowLimit", -10000);
        TunerConstants.layout13Gauge06LowLimit =  sharedP.getFloat("Layout13_Gauge06_LowLimit", -10000);
        TunerConstants.layout13Gauge01Limit =  sharedP.getFloat("Layout13_Gauge01_Limit", 10000);
        TunerConstants.layout13Gauge02Limit =  sharedP.getFloat("Layout13_Gauge02_Limit", 10000);
        TunerConstants.layout13Gauge03Limit =  sharedP.getFloat("Layout13_Gauge03_Limit", 10000);
        TunerConstants.layout13Gauge04Limit =  sharedP.getFloat("Layout13_Gauge04_Limit", 10000);
        TunerConstants.layout13Gauge05Limit =  sharedP.getFloat("Layout13_Gauge05_Limit", 10000);
        TunerConstants.layout13Gauge06Limit =  sharedP.getFloat("Layout13_Gauge06_Limit", 10000);
    }

    /**
     * Binds this class to the activity's current layout. It finds the camera view and the six
     * gauges, may flip the main display, colours every gauge from four TunerConstants colour
     * strings, and installs the tap and long-press listeners. The activity must already have a
     * content view with these ids, and all four colour strings must be accepted by
     * Color.parseColor, or the first failing parse throws IllegalArgumentException.
     */
    public void setUpGauges(Context context, final Activity activity)
    {

        Typeface font = Typeface.createFromAsset(context.getAssets(), "Lato-BlackItalic.ttf");


        // Looked up before the mirroring test, so the reference is stored whether or not the
        // display is flipped.
        cameraView = (ImageView)activity.findViewById(R.id.camera_record);

        // `!TunerView2.cameraActive == true` parses as `(!cameraActive) == true`, so this branch
        // runs only while the camera is inactive. For example, cameraActive false with
        // mirrorDisplay true flips the layout, while cameraActive true leaves it as it is whatever
        // mirrorDisplay holds.
        if (!TunerView2.cameraActive == true) {

            if (TunerConstants.mirrorDisplay == true) {
                // setScaleY(-1) mirrors main_display top to bottom about its pivot, which is the
                // view's centre by default, and the flip covers every child, including the gauges.
                // Touch events pass through the same view transform, so taps still reach the gauge
                // drawn under the finger.
                RelativeLayout thisLayout = (RelativeLayout) activity.findViewById(R.id.main_display);
                thisLayout.setScaleY(-1);

            }

        }


        // The casts need Gauge01Bar to Gauge06Bar to be AnalogDetailed views. A view of another
        // class throws ClassCastException here. A missing id gives null, and the first setter
        // below then throws NullPointerException.
        gauge01 = (com.pellefen.tunerview.layouts.gauges.AnalogDetailed)activity.findViewById(R.id.Gauge01Bar);
        gauge02 = (com.pellefen.tunerview.layouts.gauges.AnalogDetailed)activity.findViewById(R.id.Gauge02Bar);
        gauge03 = (com.pellefen.tunerview.layouts.gauges.AnalogDetailed)activity.findViewById(R.id.Gauge03Bar);
        gauge04 = (com.pellefen.tunerview.layouts.gauges.AnalogDetailed)activity.findViewById(R.id.Gauge04Bar);
        gauge05 = (com.pellefen.tunerview.layouts.gauges.AnalogDetailed)activity.findViewById(R.id.Gauge05Bar);
        gauge06 = (com.pellefen.tunerview.layouts.gauges.AnalogDetailed)activity.findViewById(R.id.Gauge06Bar);



        // All six gauges share one progress, scale, background and text colour, and the per-gauge
        // low and high colours from loadSettings are not applied here. Color.parseColor runs 24
        // times in this method, and a bad string stops setup partway, leaving only the earlier
        // gauges coloured.
        gauge01.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));
        gauge02.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));
        gauge03.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));
        gauge04.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));
        gauge05.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));
        gauge06.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));

        gauge01.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));
        gauge02.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));
        gauge03.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));
        gauge04.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));
        gauge05.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));
        gauge06.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));

        gauge01.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));
        gauge02.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));
        gauge03.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));
        gauge04.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));
        gauge05.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));
        gauge06.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));

        gauge01.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));
        gauge02.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));
        gauge03.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));
        gauge04.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));
        gauge05.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));
        gauge06.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));


        // invalidate schedules a redraw on the next frame so the new colours appear. It does not
        // draw synchronously.
        gauge01.invalidate();
        gauge02.invalidate();
        gauge03.invalidate();
        gauge04.invalidate();
        gauge05.invalidate();
        gauge06.invalidate();


        // A plain tap on any gauge calls openDrawer(Gravity.START) on the shared drawer layout. All six
        // gauges are wired the same way.
        gauge01.setOnClickListener(v -> {
            // TunerView2.drawerLayout is read when the tap happens, not when the listener is set,
            // so it only has to be non-null by the time the user first taps a gauge.
            TunerView2.drawerLayout.openDrawer(Gravity.START);
        });

        // A long-click listener that returns true, as showGauge01SettingsDialog does, consumes
        // the gesture, so Android does not also deliver the normal click on release, which would
        // open the drawer behind the new dialog.
        gauge01.setOnLongClickListener(v -> showGauge01SettingsDialog(activity, context, v));


        // Gauges 2 to 6 repeat the gauge 1 wiring. Each long press opens the dialog bound to that
        // gauge's own TunerConstants fields and preference keys.
        gauge02.setOnClickListener(v -> {
            TunerView2.drawerLayout.openDrawer(Gravity.START);
        });

        gauge02.setOnLongClickListener(v -> showGauge02SettingsDialog(activity, context, v));


        gauge03.setOnClickListener(v -> {
            TunerView2.drawerLayout.openDrawer(Gravity.START);
        });

        gauge03.setOnLongClickListener(v -> showGauge03SettingsDialog(activity, context, v));


        gauge04.setOnClickListener(v -> {
            TunerView2.drawerLayout.openDrawer(Gravity.START);
        });

        gauge04.setOnLongClickListener(v -> showGauge04SettingsDialog(activity, context, v));


        gauge05.setOnClickListener(v -> {
            TunerView2.drawerLayout.openDrawer(Gravity.START);
        });

        gauge05.setOnLongClickListener(v -> showGauge05SettingsDialog(activity, context, v));


        gauge06.setOnClickListener(v -> {
            TunerView2.drawerLayout.openDrawer(Gravity.START);
        });

        // Each lambda captures activity and context, so the gauges keep both reachable for as long
        // as these listeners stay installed.
        gauge06.setOnLongClickListener(v -> showGauge06SettingsDialog(activity, context, v));

    }

    // This is to show the layout settings dialogs for the gauges.
    private boolean showGauge01SettingsDialog(final Activity activity,  final Context context, View v) {
        // custom dialog
        final Dialog dialog = new Dialog(activity);
        // requestWindowFeature must be called before setContentView. Calling it after content has
        // been added throws AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // All six gauge dialogs inflate the same setalarmdialog layout into a new Dialog, so the
        // ids below resolve to this dialog's own views.
        dialog.setContentView(R.layout.setalarmdialog);
        // With the title feature removed on the line above, this title is not displayed.
        dialog.setTitle("Set Gauge");
        // A cancelable dialog closes on back or an outside tap without calling
        // saveGauge01Settings. A parameter already picked through selectParam stays saved, but
        // edits to the limits and colours are dropped.
        dialog.setCancelable(true);

        // These two scratch strings are the rollback values for the colour fields:
        // saveGauge01Settings restores them if either entered colour fails to parse. They are
        // static in TunerView2, so opening another gauge's dialog replaces them.
        TunerView2.editedLowColor = TunerConstants.layout13Gauge01LowColor;
        TunerView2.editedHighColor = TunerConstants.layout13Gauge01Color;

        // The helper runs after the scratch colours are set, so anything it reads from
        // TunerView2.editedLowColor or editedHighColor already holds gauge 1's colours.
        ColorDialogHelper helper = new ColorDialogHelper();
        helper.setupDialog(dialog, context);

        // currentView shows the parameter name. onGauge01ParameterSelected rewrites it after a
        // pick, which is why the view is final and captured by the selectParam listener.
        final TextView currentView = (TextView) dialog.findViewById(R.id.current);
        currentView.setText(TunerConstants.layout13Gauge01Parameter);


        // greaterThan holds the low limit and lessThan the high limit. String.valueOf on a float
        // always includes a decimal point, so a limit of 50 appears as 50.0 and the default as
        // -10000.0.
        final EditText greaterThan = (EditText) dialog.findViewById(R.id.lowlimit);
        greaterThan.setText( String.valueOf(TunerConstants.layout13Gauge01LowLimit));

        final EditText lessThan = (EditText) dialog.findViewById(R.id.highlimit);
        lessThan.setText( String.valueOf(TunerConstants.layout13Gauge01Limit));

        // The two colour fields are looked up but not filled in this method. saveGauge01Settings
        // reads whatever text they hold when OK is pressed.
        final EditText lowColor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        // The parameter list opens on top of this dialog and edits currentView and the two limit
        // fields in place, so this dialog stays open underneath.
        Button selectParam = (Button) dialog.findViewById(R.id.selectparameter);
        selectParam.setOnClickListener(v2 ->
                showGauge01ParameterDialog(activity, currentView, greaterThan, lessThan, v2));

        // OK does not close the dialog directly. saveGauge01Settings cancels it only after the
        // limits pass limitsAreNumbers, and otherwise returns with the dialog still open.
        Button okButton = (Button) dialog.findViewById(R.id.okbutton);
        okButton.setOnClickListener(v2 ->
                saveGauge01Settings(greaterThan, context, lessThan, lowColor, highColor, activity, dialog, v2));

        // show returns at once, and the two button listeners above do the rest of the work later
        // on the UI thread.
        dialog.show();
        // Returning true tells Android the long press was handled, so the following click does
        // not fire as well.
        return true;
    }

    /**
     * Shows a list for choosing gauge 1's parameter. The view arguments belong to the open
     * settings dialog, and the selection handler updates them in place.
     */
    private static void showGauge01ParameterDialog(final Activity activity, final TextView currentView, final EditText greaterThan, final EditText lessThan, View v2) {
        final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity);
        alert.setIcon(R.drawable.ic_launcher);
        alert.setTitle("Select Parameter:");
        // This is the single adapter instance in TunerConstants, used by all six parameter lists,
        // so its entries and their order decide what `which` means in onGauge01ParameterSelected.
        // The second local only aliases the first.
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        final ArrayAdapter parameterArrayAdapter = arrayAdapter;
        // Cancel closes the list and leaves the stored parameter unchanged.
        alert.setNegativeButton("cancel",
                (dialog, which) -> dismissGauge01ParameterDialog(dialog, which));


        // Clicking an item in a list set through setAdapter also dismisses the AlertDialog after
        // the listener returns, so the handler does not need to dismiss it.
        alert.setAdapter(parameterArrayAdapter,
                (dialog, which) -> onGauge01ParameterSelected(parameterArrayAdapter, currentView, greaterThan, lessThan, dialog, which));
        alert.show();
    }

    /**
     * Closes only the parameter list, and the settings dialog underneath stays open.
     */
    private static void dismissGauge01ParameterDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * Persists the picked parameter for gauge 1 at once, without waiting for OK in the settings
     * dialog, and then updates that dialog's views. `which` is the tapped row's position in items.
     */
    private static void onGauge01ParameterSelected(ArrayAdapter items, TextView currentView, EditText greaterThan, EditText lessThan, DialogInterface dialog, int which) {

        // The cast needs the adapter to hold String items, and any other item type throws
        // ClassCastException. String.valueOf on the next line returns the same string, or "null"
        // for a null item.
        String strName = (String) items.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout13_Gauge01", String.valueOf(strName));
        // The limits written here come from TunerConstants, not from the dialog fields, so a
        // parameter pick does not persist anything typed into the limit fields.
        editor.putFloat("Layout13_Gauge01_LowLimit", TunerConstants.layout13Gauge01LowLimit);
        editor.putFloat("Layout13_Gauge01_Limit", TunerConstants.layout13Gauge01Limit);
        // GaugePositions is rebuilt by joining the ten gaugePosition fields with commas. For
        // example, positions 0,1,2,3,4,5,6,7,7,7 give the string "0,1,2,3,4,5,6,7,7,7", the same
        // shape as the default used when reading it back.
        editor.putString("GaugePositions", String.valueOf(TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the getString calls just after it already see the new values.
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The key was just written, so the default "RPM" is not reached. A null item reads back as
        // the string "null".
        TunerConstants.layout13Gauge01Parameter = TunerView2.preferences.getString("Layout13_Gauge01", "RPM");

        // Resetting the two limit fields from TunerConstants replaces anything typed into them
        // since the dialog opened. For example, a stored low limit of -10000.0 that was edited to
        // 20 reads -10000.0 again after a pick.
        currentView.setText(TunerConstants.layout13Gauge01Parameter);
        greaterThan.setText(String.valueOf(TunerConstants.layout13Gauge01LowLimit));
        lessThan.setText(String.valueOf(TunerConstants.layout13Gauge01Limit));

    }




    /**
     * Runs when OK is pressed in gauge 1's settings dialog. It turns empty limit fields into 0,
     * checks both limits with GaugeAlarmDialog.limitsAreNumbers, stores the parsed limits, then
     * accepts or rolls back the two colours as a pair, persists four keys and closes the dialog.
     */
    private void saveGauge01Settings(EditText greaterThan, Context context, EditText lessThan, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View v2) {




        String lowLimitText = String.valueOf(greaterThan.getText());
        // The empty check runs before parsing so an empty field becomes 0.0f rather than reaching
        // Float.parseFloat. The `lowLimitText` and `highLimitText` strings are read but not used afterwards.
        if (String.valueOf(greaterThan.getText()).equals("")) {
            // For example, an empty low field with a high field of 120 shows one toast and stores
            // 0.0f and 120.0f, and the low field itself now reads 0.
            greaterThan.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        String highLimitText = String.valueOf(lessThan.getText());
        // The two fields are checked independently, so two empty fields give two toasts and limits
        // of 0.0f and 0.0f.
        if (String.valueOf(lessThan.getText()).equals("")) {
            lessThan.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }


        // When limitsAreNumbers returns false, the method returns with the dialog open and
        // TunerConstants untouched, although a field emptied above still reads 0. This check must
        // come before the two parseFloat calls, which throw NumberFormatException on text that is
        // not a float.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, greaterThan, lessThan)) return;
        // The limits are stored in TunerConstants here, before the colours are checked. No order
        // between them is enforced, so a low limit of 100 with a high limit of 50 is stored as
        // given.
        TunerConstants.layout13Gauge01LowLimit = Float.parseFloat(String.valueOf(greaterThan.getText()));
        TunerConstants.layout13Gauge01Limit = Float.parseFloat(String.valueOf(lessThan.getText()));



        // Both colour strings are assigned before either is validated. If either fails
        // Color.parseColor, both are restored in the catch block, so a valid high colour is
        // discarded when the low colour is malformed. Color.parseColor accepts "#RRGGBB",
        // "#AARRGGBB" and a fixed set of colour names, and throws IllegalArgumentException for
        // anything else. Empty text makes it throw StringIndexOutOfBoundsException instead.
        try {
            TunerConstants.layout13Gauge01LowColor = String.valueOf(lowColor.getText());
            TunerConstants.layout13Gauge01Color = String.valueOf(highColor.getText());

            Color.parseColor(TunerConstants.layout13Gauge01LowColor);
            Color.parseColor(TunerConstants.layout13Gauge01Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {

            // The rollback values were copied from gauge 1's colours when the dialog opened, so a
            // failed parse restores the colours in force before this edit rather than a fixed
            // default.
            TunerConstants.layout13Gauge01LowColor = TunerView2.editedLowColor;
            TunerConstants.layout13Gauge01Color = TunerView2.editedHighColor;
        }



        // All four keys go into one editor and are applied together. The parameter key is not
        // written here because the parameter list already stored it.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout13_Gauge01_LowLimit", TunerConstants.layout13Gauge01LowLimit);
        editor.putFloat("Layout13_Gauge01_Limit", TunerConstants.layout13Gauge01Limit);
        editor.putString("Layout13_Gauge01_LowColor", TunerConstants.layout13Gauge01LowColor);
        editor.putString("Layout13_Gauge01_Color", TunerConstants.layout13Gauge01Color);
        editor.apply();

        // These reads return the strings just applied, so the defaults are not reached and both
        // fields keep the values they already had.
        TunerConstants.layout13Gauge01LowColor = TunerView2.preferences.getString("Layout13_Gauge01_LowColor", "#FF0000");
        TunerConstants.layout13Gauge01Color = TunerView2.preferences.getString("Layout13_Gauge01_Color", "#FF0000");

        // This method calls no setter on gauge01 to gauge06. After the values are saved, the only
        // follow-up step is refresh on a new AnalogGaugeTwoScreen instance.
        AnalogGaugeTwoScreen gaugeScreen = new AnalogGaugeTwoScreen();
        gaugeScreen.refresh();

        hideSystemUi(activity);
        // cancel closes the dialog by the same path as the back key, which includes dismissing it,
        // and it runs only after every value has been stored.
        dialog.cancel();

    }

    // This is to show the layout settings dialogs for the gauges.
    private boolean showGauge02SettingsDialog(final Activity activity,  final Context context, View v) {
        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // This is the same scratch rollback as for gauge 1, now holding gauge 2's colours, and it
        // replaces whatever an earlier dialog left there.
        TunerView2.editedLowColor = TunerConstants.layout13Gauge02LowColor;
        TunerView2.editedHighColor = TunerConstants.layout13Gauge02Color;

        ColorDialogHelper helper = new ColorDialogHelper();
        helper.setupDialog(dialog, context);

        final TextView currentView = (TextView) dialog.findViewById(R.id.current);
        // With no saved preference, this shows SPEED, the loadSettings default for gauge 2.
        currentView.setText(TunerConstants.layout13Gauge02Parameter);


        final EditText greaterThan = (EditText) dialog.findViewById(R.id.lowlimit);
        // The texts -10000.0 and 10000.0 appear when gauge 2's limits were never saved.
        greaterThan.setText( String.valueOf(TunerConstants.layout13Gauge02LowLimit));

        final EditText lessThan = (EditText) dialog.findViewById(R.id.highlimit);
        lessThan.setText( String.valueOf(TunerConstants.layout13Gauge02Limit));

        final EditText lowColor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParam = (Button) dialog.findViewById(R.id.selectparameter);
        // Both button listeners capture the same four views, so a parameter pick and a later OK
        // act on this one dialog instance.
        selectParam.setOnClickListener(v2 ->
                showGauge02ParameterDialog(activity, currentView, greaterThan, lessThan, v2));

        Button okButton = (Button) dialog.findViewById(R.id.okbutton);
        okButton.setOnClickListener(v2 ->
                saveGauge02Settings(greaterThan, context, lessThan, lowColor, highColor, activity, dialog, v2));

        dialog.show();
        return true;
    }

    /**
     * Works like showGauge01ParameterDialog, except that picks go to onGauge02ParameterSelected
     * and so to the Layout13_Gauge02 key.
     */
    private static void showGauge02ParameterDialog(final Activity activity, final TextView currentView, final EditText greaterThan, final EditText lessThan, View v2) {
        final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity);
        alert.setIcon(R.drawable.ic_launcher);
        alert.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        final ArrayAdapter parameterArrayAdapter = arrayAdapter;
        alert.setNegativeButton("cancel",
                (dialog, which) -> dismissGauge02ParameterDialog(dialog, which));


        alert.setAdapter(parameterArrayAdapter,
                (dialog, which) -> onGauge02ParameterSelected(parameterArrayAdapter, currentView, greaterThan, lessThan, dialog, which));
        alert.show();
    }

    /**
     * Closes the gauge 2 parameter list and leaves the settings dialog beneath it open.
     */
    private static void dismissGauge02ParameterDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * Stores the picked name under Layout13_Gauge02 and rewrites GaugePositions from the ten
     * positions, as the gauge 1 handler does.
     */
    private static void onGauge02ParameterSelected(ArrayAdapter items, TextView currentView, EditText greaterThan, EditText lessThan, DialogInterface dialog, int which) {

        String strName = (String) items.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout13_Gauge02", String.valueOf(strName));
        editor.putFloat("Layout13_Gauge02_LowLimit", TunerConstants.layout13Gauge02LowLimit);
        editor.putFloat("Layout13_Gauge02_Limit", TunerConstants.layout13Gauge02Limit);
        editor.putString("GaugePositions", String.valueOf(TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9));
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The fallback here is RPM rather than the SPEED default that loadSettings uses for this
        // key, but the key was written just above, so the fallback is not reached.
        TunerConstants.layout13Gauge02Parameter = TunerView2.preferences.getString("Layout13_Gauge02", "RPM");

        currentView.setText(TunerConstants.layout13Gauge02Parameter);
        greaterThan.setText(String.valueOf(TunerConstants.layout13Gauge02LowLimit));
        // For example, if gauge 2's saved high limit is 260.0, the high field shows 260.0 after a
        // pick, whatever was typed there before.
        lessThan.setText(String.valueOf(TunerConstants.layout13Gauge02Limit));

    }




    /**
     * Saves gauge 2's dialog in the same steps as saveGauge01Settings, using the gauge 2 fields of
     * TunerConstants and the Layout13_Gauge02 keys.
     */
    private void saveGauge02Settings(EditText greaterThan, Context context, EditText lessThan, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View v2) {




        String lowLimitText = String.valueOf(greaterThan.getText());
        if (String.valueOf(greaterThan.getText()).equals("")) {
            greaterThan.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        String highLimitText = String.valueOf(lessThan.getText());
        if (String.valueOf(lessThan.getText()).equals("")) {
            // For example, a low field of -40 with an empty high field gives one toast and stores
            // -40.0f and 0.0f.
            lessThan.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }


        // An early return leaves gauge 2's limits and colours untouched and the dialog open.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, greaterThan, lessThan)) return;
        TunerConstants.layout13Gauge02LowLimit = Float.parseFloat(String.valueOf(greaterThan.getText()));
        TunerConstants.layout13Gauge02Limit = Float.parseFloat(String.valueOf(lessThan.getText()));



        try {
            // For example, if lowColor holds #00FF00 and highColor holds an unrecognised name, the
            // second parse throws IllegalArgumentException and both revert, so #00FF00 is not
            // saved either.
            TunerConstants.layout13Gauge02LowColor = String.valueOf(lowColor.getText());
            TunerConstants.layout13Gauge02Color = String.valueOf(highColor.getText());

            Color.parseColor(TunerConstants.layout13Gauge02LowColor);
            Color.parseColor(TunerConstants.layout13Gauge02Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {

            TunerConstants.layout13Gauge02LowColor = TunerView2.editedLowColor;
            TunerConstants.layout13Gauge02Color = TunerView2.editedHighColor;
        }



        // Both limits and both colours for gauge 2 are persisted in a single apply.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout13_Gauge02_LowLimit", TunerConstants.layout13Gauge02LowLimit);
        editor.putFloat("Layout13_Gauge02_Limit", TunerConstants.layout13Gauge02Limit);
        editor.putString("Layout13_Gauge02_LowColor", TunerConstants.layout13Gauge02LowColor);
        editor.putString("Layout13_Gauge02_Color", TunerConstants.layout13Gauge02Color);
        editor.apply();

        TunerConstants.layout13Gauge02LowColor = TunerView2.preferences.getString("Layout13_Gauge02_LowColor", "#FF0000");
        TunerConstants.layout13Gauge02Color = TunerView2.preferences.getString("Layout13_Gauge02_Color", "#FF0000");

        AnalogGaugeTwoScreen gaugeScreen = new AnalogGaugeTwoScreen();
        // As for gauge 1, the refresh comes before hideSystemUi and the dialog is cancelled last.
        gaugeScreen.refresh();

        hideSystemUi(activity);
        dialog.cancel();

    }

    // This is to show the layout settings dialogs for the gauges.
    private boolean showGauge03SettingsDialog(final Activity activity,  final Context context, View v) {
        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // The scratch colours now hold gauge 3's values and keep them until another settings
        // dialog replaces them.
        TunerView2.editedLowColor = TunerConstants.layout13Gauge03LowColor;
        TunerView2.editedHighColor = TunerConstants.layout13Gauge03Color;

        ColorDialogHelper helper = new ColorDialogHelper();
        helper.setupDialog(dialog, context);

        final TextView currentView = (TextView) dialog.findViewById(R.id.current);
        // With no saved preference, this shows Engine Coolant Temperature, the loadSettings
        // default for gauge 3.
        currentView.setText(TunerConstants.layout13Gauge03Parameter);


        final EditText greaterThan = (EditText) dialog.findViewById(R.id.lowlimit);
        greaterThan.setText( String.valueOf(TunerConstants.layout13Gauge03LowLimit));

        final EditText lessThan = (EditText) dialog.findViewById(R.id.highlimit);
        lessThan.setText( String.valueOf(TunerConstants.layout13Gauge03Limit));

        final EditText lowColor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParam = (Button) dialog.findViewById(R.id.selectparameter);
        // The list writes straight into this dialog's currentView and limit fields, so gauge 3's
        // dialog reflects a pick without being reopened.
        selectParam.setOnClickListener(v2 ->
                showGauge03ParameterDialog(activity, currentView, greaterThan, lessThan, v2));

        Button okButton = (Button) dialog.findViewById(R.id.okbutton);
        okButton.setOnClickListener(v2 ->
                saveGauge03Settings(greaterThan, context, lessThan, lowColor, highColor, activity, dialog, v2));

        dialog.show();
        return true;
    }

    private static void showGauge03ParameterDialog(final Activity activity, final TextView currentView, final EditText greaterThan, final EditText lessThan, View v2) {
        final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity);
        alert.setIcon(R.drawable.ic_launcher);
        alert.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        final ArrayAdapter parameterArrayAdapter = arrayAdapter;
        alert.setNegativeButton("cancel",
                (dialog, which) -> dismissGauge03ParameterDialog(dialog, which));


        alert.setAdapter(parameterArrayAdapter,
                (dialog, which) -> onGauge03ParameterSelected(parameterArrayAdapter, currentView, greaterThan, lessThan, dialog, which));
        alert.show();
    }

    private static void dismissGauge03ParameterDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * This is gauge 3's selection handler, and its writes mirror the gauge 1 handler on
     * Layout13_Gauge03 and the gauge 3 limits.
     */
    private static void onGauge03ParameterSelected(ArrayAdapter items, TextView currentView, EditText greaterThan, EditText lessThan, DialogInterface dialog, int which) {

        String strName = (String) items.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout13_Gauge03", String.valueOf(strName));
        editor.putFloat("Layout13_Gauge03_LowLimit", TunerConstants.layout13Gauge03LowLimit);
        editor.putFloat("Layout13_Gauge03_Limit", TunerConstants.layout13Gauge03Limit);
        // All six selection handlers rewrite the same GaugePositions key from the same ten fields,
        // so picking a parameter on any gauge stores the current positions even though none of
        // them changes here.
        editor.putString("GaugePositions", String.valueOf(TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9));
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The RPM fallback differs from the Engine Coolant Temperature default in loadSettings,
        // but it is not reached after the write above.
        TunerConstants.layout13Gauge03Parameter = TunerView2.preferences.getString("Layout13_Gauge03", "RPM");

        currentView.setText(TunerConstants.layout13Gauge03Parameter);
        greaterThan.setText(String.valueOf(TunerConstants.layout13Gauge03LowLimit));
        lessThan.setText(String.valueOf(TunerConstants.layout13Gauge03Limit));

    }




    /**
     * This is the gauge 3 version of saveGauge01Settings, with the same order of checks, writes
     * and closing steps.
     */
    private void saveGauge03Settings(EditText greaterThan, Context context, EditText lessThan, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View v2) {




        String lowLimitText = String.valueOf(greaterThan.getText());
        if (String.valueOf(greaterThan.getText()).equals("")) {
            greaterThan.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        String highLimitText = String.valueOf(lessThan.getText());
        if (String.valueOf(lessThan.getText()).equals("")) {
            lessThan.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }


        // The float parsing below runs for gauge 3 only when this check returns true.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, greaterThan, lessThan)) return;
        TunerConstants.layout13Gauge03LowLimit = Float.parseFloat(String.valueOf(greaterThan.getText()));
        TunerConstants.layout13Gauge03Limit = Float.parseFloat(String.valueOf(lessThan.getText()));



        // For example, a low colour of #12345, with five hex digits, makes Color.parseColor throw
        // IllegalArgumentException, and both gauge 3 colours fall back to editedLowColor and
        // editedHighColor.
        try {
            TunerConstants.layout13Gauge03LowColor = String.valueOf(lowColor.getText());
            TunerConstants.layout13Gauge03Color = String.valueOf(highColor.getText());

            Color.parseColor(TunerConstants.layout13Gauge03LowColor);
            Color.parseColor(TunerConstants.layout13Gauge03Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {

            TunerConstants.layout13Gauge03LowColor = TunerView2.editedLowColor;
            TunerConstants.layout13Gauge03Color = TunerView2.editedHighColor;
        }



        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout13_Gauge03_LowLimit", TunerConstants.layout13Gauge03LowLimit);
        editor.putFloat("Layout13_Gauge03_Limit", TunerConstants.layout13Gauge03Limit);
        editor.putString("Layout13_Gauge03_LowColor", TunerConstants.layout13Gauge03LowColor);
        editor.putString("Layout13_Gauge03_Color", TunerConstants.layout13Gauge03Color);
        editor.apply();

        // Reading back the saved keys leaves gauge 3's colour fields equal to what was just
        // written.
        TunerConstants.layout13Gauge03LowColor = TunerView2.preferences.getString("Layout13_Gauge03_LowColor", "#FF0000");
        TunerConstants.layout13Gauge03Color = TunerView2.preferences.getString("Layout13_Gauge03_Color", "#FF0000");

        AnalogGaugeTwoScreen gaugeScreen = new AnalogGaugeTwoScreen();
        // The refresh runs only on the success path, after the limits passed the check and the
        // colours were accepted or rolled back.
        gaugeScreen.refresh();

        hideSystemUi(activity);
        dialog.cancel();

    }

    // This is to show the layout settings dialogs for the gauges.
    private boolean showGauge04SettingsDialog(final Activity activity,  final Context context, View v) {
        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // Gauge 4's current colours become the rollback pair for this dialog.
        TunerView2.editedLowColor = TunerConstants.layout13Gauge04LowColor;
        TunerView2.editedHighColor = TunerConstants.layout13Gauge04Color;

        ColorDialogHelper helper = new ColorDialogHelper();
        helper.setupDialog(dialog, context);

        final TextView currentView = (TextView) dialog.findViewById(R.id.current);
        // With no saved preference, this shows Intake Air Temperature, the loadSettings default
        // for gauge 4.
        currentView.setText(TunerConstants.layout13Gauge04Parameter);


        final EditText greaterThan = (EditText) dialog.findViewById(R.id.lowlimit);
        greaterThan.setText( String.valueOf(TunerConstants.layout13Gauge04LowLimit));

        final EditText lessThan = (EditText) dialog.findViewById(R.id.highlimit);
        lessThan.setText( String.valueOf(TunerConstants.layout13Gauge04Limit));

        final EditText lowColor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParam = (Button) dialog.findViewById(R.id.selectparameter);
        selectParam.setOnClickListener(v2 ->
                showGauge04ParameterDialog(activity, currentView, greaterThan, lessThan, v2));

        Button okButton = (Button) dialog.findViewById(R.id.okbutton);
        // OK for gauge 4 passes this dialog to saveGauge04Settings, so that method can cancel the
        // dialog itself once saving succeeds.
        okButton.setOnClickListener(v2 ->
                saveGauge04Settings(greaterThan, context, lessThan, lowColor, highColor, activity, dialog, v2));

        dialog.show();
        return true;
    }

    /**
     * Shows gauge 4's parameter list, built on the same shared adapter as the lists of the other
     * five gauges.
     */
    private static void showGauge04ParameterDialog(final Activity activity, final TextView currentView, final EditText greaterThan, final EditText lessThan, View v2) {
        final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity);
        alert.setIcon(R.drawable.ic_launcher);
        alert.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        final ArrayAdapter parameterArrayAdapter = arrayAdapter;
        alert.setNegativeButton("cancel",
                (dialog, which) -> dismissGauge04ParameterDialog(dialog, which));


        alert.setAdapter(parameterArrayAdapter,
                (dialog, which) -> onGauge04ParameterSelected(parameterArrayAdapter, currentView, greaterThan, lessThan, dialog, which));
        alert.show();
    }

    private static void dismissGauge04ParameterDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    private static void onGauge04ParameterSelected(ArrayAdapter items, TextView currentView, EditText greaterThan, EditText lessThan, DialogInterface dialog, int which) {

        // For example, if the shared adapter lists RPM at position 0 and the user taps the first
        // row, which is 0 and Layout13_Gauge04 is stored as RPM.
        String strName = (String) items.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout13_Gauge04", String.valueOf(strName));
        editor.putFloat("Layout13_Gauge04_LowLimit", TunerConstants.layout13Gauge04LowLimit);
        editor.putFloat("Layout13_Gauge04_Limit", TunerConstants.layout13Gauge04Limit);
        editor.putString("GaugePositions", String.valueOf(TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9));
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Updating TunerConstants here keeps the in-memory parameter in step with the preferences
        // without calling loadSettings again.
        TunerConstants.layout13Gauge04Parameter = TunerView2.preferences.getString("Layout13_Gauge04", "RPM");

        currentView.setText(TunerConstants.layout13Gauge04Parameter);
        greaterThan.setText(String.valueOf(TunerConstants.layout13Gauge04LowLimit));
        lessThan.setText(String.valueOf(TunerConstants.layout13Gauge04Limit));

    }




    /**
     * This is the gauge 4 version of saveGauge01Settings, and it writes the Layout13_Gauge04 limit
     * and colour keys.
     */
    private void saveGauge04Settings(EditText greaterThan, Context context, EditText lessThan, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View v2) {




        String lowLimitText = String.valueOf(greaterThan.getText());
        // For example, a low field holding only spaces is not empty, so it reaches
        // limitsAreNumbers unchanged instead of becoming 0.
        if (String.valueOf(greaterThan.getText()).equals("")) {
            greaterThan.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        String highLimitText = String.valueOf(lessThan.getText());
        if (String.valueOf(lessThan.getText()).equals("")) {
            lessThan.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }


        // When this check fails, the two gauge 4 limits in TunerConstants keep their earlier
        // values.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, greaterThan, lessThan)) return;
        TunerConstants.layout13Gauge04LowLimit = Float.parseFloat(String.valueOf(greaterThan.getText()));
        TunerConstants.layout13Gauge04Limit = Float.parseFloat(String.valueOf(lessThan.getText()));



        try {
            // For example, the colours #FF00FF00 and teal both parse, one as eight hex digits with
            // alpha and the other as a recognised name, so both strings are stored exactly as
            // typed.
            TunerConstants.layout13Gauge04LowColor = String.valueOf(lowColor.getText());
            TunerConstants.layout13Gauge04Color = String.valueOf(highColor.getText());

            Color.parseColor(TunerConstants.layout13Gauge04LowColor);
            Color.parseColor(TunerConstants.layout13Gauge04Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {

            TunerConstants.layout13Gauge04LowColor = TunerView2.editedLowColor;
            TunerConstants.layout13Gauge04Color = TunerView2.editedHighColor;
        }



        // The stored strings are the typed text itself, not a normalised form, so a colour name
        // entered here is saved as that name.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout13_Gauge04_LowLimit", TunerConstants.layout13Gauge04LowLimit);
        editor.putFloat("Layout13_Gauge04_Limit", TunerConstants.layout13Gauge04Limit);
        editor.putString("Layout13_Gauge04_LowColor", TunerConstants.layout13Gauge04LowColor);
        editor.putString("Layout13_Gauge04_Color", TunerConstants.layout13Gauge04Color);
        editor.apply();

        TunerConstants.layout13Gauge04LowColor = TunerView2.preferences.getString("Layout13_Gauge04_LowColor", "#FF0000");
        TunerConstants.layout13Gauge04Color = TunerView2.preferences.getString("Layout13_Gauge04_Color", "#FF0000");

        // The refresh follows the preference write, so the four new gauge 4 values are already in
        // TunerConstants when it is called.
        AnalogGaugeTwoScreen gaugeScreen = new AnalogGaugeTwoScreen();
        gaugeScreen.refresh();

        hideSystemUi(activity);
        dialog.cancel();

    }

    // This is to show the layout settings dialogs for the gauges.
    private boolean showGauge05SettingsDialog(final Activity activity,  final Context context, View v) {
        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // Gauge 5's current colours become the rollback pair, replacing whatever the last dialog
        // stored there.
        TunerView2.editedLowColor = TunerConstants.layout13Gauge05LowColor;
        TunerView2.editedHighColor = TunerConstants.layout13Gauge05Color;

        ColorDialogHelper helper = new ColorDialogHelper();
        helper.setupDialog(dialog, context);

        final TextView currentView = (TextView) dialog.findViewById(R.id.current);
        // With no saved preference, this shows MAP, the loadSettings default for gauge 5.
        currentView.setText(TunerConstants.layout13Gauge05Parameter);


        final EditText greaterThan = (EditText) dialog.findViewById(R.id.lowlimit);
        greaterThan.setText( String.valueOf(TunerConstants.layout13Gauge05LowLimit));

        final EditText lessThan = (EditText) dialog.findViewById(R.id.highlimit);
        lessThan.setText( String.valueOf(TunerConstants.layout13Gauge05Limit));

        final EditText lowColor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParam = (Button) dialog.findViewById(R.id.selectparameter);
        selectParam.setOnClickListener(v2 ->
                showGauge05ParameterDialog(activity, currentView, greaterThan, lessThan, v2));

        // As for the other gauges, OK hands the dialog to its save method, which closes it only on
        // success.
        Button okButton = (Button) dialog.findViewById(R.id.okbutton);
        okButton.setOnClickListener(v2 ->
                saveGauge05Settings(greaterThan, context, lessThan, lowColor, highColor, activity, dialog, v2));

        dialog.show();
        return true;
    }

    /**
     * Shows gauge 5's parameter list, and any pick is written to preferences before the settings
     * dialog's OK is pressed.
     */
    private static void showGauge05ParameterDialog(final Activity activity, final TextView currentView, final EditText greaterThan, final EditText lessThan, View v2) {
        final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity);
        alert.setIcon(R.drawable.ic_launcher);
        alert.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        final ArrayAdapter parameterArrayAdapter = arrayAdapter;
        alert.setNegativeButton("cancel",
                (dialog, which) -> dismissGauge05ParameterDialog(dialog, which));


        alert.setAdapter(parameterArrayAdapter,
                (dialog, which) -> onGauge05ParameterSelected(parameterArrayAdapter, currentView, greaterThan, lessThan, dialog, which));
        alert.show();
    }

    private static void dismissGauge05ParameterDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * This is gauge 5's selection handler, storing the pick under Layout13_Gauge05.
     */
    private static void onGauge05ParameterSelected(ArrayAdapter items, TextView currentView, EditText greaterThan, EditText lessThan, DialogInterface dialog, int which) {

        String strName = (String) items.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout13_Gauge05", String.valueOf(strName));
        editor.putFloat("Layout13_Gauge05_LowLimit", TunerConstants.layout13Gauge05LowLimit);
        editor.putFloat("Layout13_Gauge05_Limit", TunerConstants.layout13Gauge05Limit);
        // For example, positions 2,0,1,3,4,5,6,7,7,7 are written as "2,0,1,3,4,5,6,7,7,7" and read
        // straight back into TunerConstants.gaugePositions.
        editor.putString("GaugePositions", String.valueOf(TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9));
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The MAP default from loadSettings is not used here; the RPM fallback is also not reached
        // because the key was just written.
        TunerConstants.layout13Gauge05Parameter = TunerView2.preferences.getString("Layout13_Gauge05", "RPM");

        currentView.setText(TunerConstants.layout13Gauge05Parameter);
        greaterThan.setText(String.valueOf(TunerConstants.layout13Gauge05LowLimit));
        lessThan.setText(String.valueOf(TunerConstants.layout13Gauge05Limit));

    }




    /**
     * This is the gauge 5 version of saveGauge01Settings, acting on the gauge 5 fields and keys.
     */
    private void saveGauge05Settings(EditText greaterThan, Context context, EditText lessThan, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View v2) {




        String lowLimitText = String.valueOf(greaterThan.getText());
        if (String.valueOf(greaterThan.getText()).equals("")) {
            greaterThan.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        String highLimitText = String.valueOf(lessThan.getText());
        // Only an exactly empty string is replaced, so a high field of 0 is kept as it is and
        // produces no toast.
        if (String.valueOf(lessThan.getText()).equals("")) {
            lessThan.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }


        // The dialog stays open on failure, so the user can correct gauge 5's limits and press OK
        // again.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, greaterThan, lessThan)) return;
        TunerConstants.layout13Gauge05LowLimit = Float.parseFloat(String.valueOf(greaterThan.getText()));
        TunerConstants.layout13Gauge05Limit = Float.parseFloat(String.valueOf(lessThan.getText()));



        try {
            // The try block contains only the two assignments and the two parses, so a failure is
            // fully handled before anything is written to preferences.
            TunerConstants.layout13Gauge05LowColor = String.valueOf(lowColor.getText());
            TunerConstants.layout13Gauge05Color = String.valueOf(highColor.getText());

            Color.parseColor(TunerConstants.layout13Gauge05LowColor);
            Color.parseColor(TunerConstants.layout13Gauge05Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {

            TunerConstants.layout13Gauge05LowColor = TunerView2.editedLowColor;
            TunerConstants.layout13Gauge05Color = TunerView2.editedHighColor;
        }



        // A single apply covers gauge 5's two limits and two colours.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout13_Gauge05_LowLimit", TunerConstants.layout13Gauge05LowLimit);
        editor.putFloat("Layout13_Gauge05_Limit", TunerConstants.layout13Gauge05Limit);
        editor.putString("Layout13_Gauge05_LowColor", TunerConstants.layout13Gauge05LowColor);
        editor.putString("Layout13_Gauge05_Color", TunerConstants.layout13Gauge05Color);
        editor.apply();

        TunerConstants.layout13Gauge05LowColor = TunerView2.preferences.getString("Layout13_Gauge05_LowColor", "#FF0000");
        TunerConstants.layout13Gauge05Color = TunerView2.preferences.getString("Layout13_Gauge05_Color", "#FF0000");

        // The refresh is only reached after a successful save for gauge 5, never when the limits
        // fail the check.
        AnalogGaugeTwoScreen gaugeScreen = new AnalogGaugeTwoScreen();
        gaugeScreen.refresh();

        hideSystemUi(activity);
        dialog.cancel();

    }

    // This is to show the layout settings dialogs for the gauges.
    private boolean showGauge06SettingsDialog(final Activity activity,  final Context context, View v) {
        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // Gauge 6's current colours become the rollback pair for this dialog.
        TunerView2.editedLowColor = TunerConstants.layout13Gauge06LowColor;
        TunerView2.editedHighColor = TunerConstants.layout13Gauge06Color;

        ColorDialogHelper helper = new ColorDialogHelper();
        helper.setupDialog(dialog, context);

        final TextView currentView = (TextView) dialog.findViewById(R.id.current);
        // With no saved preference, this shows Battery, the loadSettings default for gauge 6.
        currentView.setText(TunerConstants.layout13Gauge06Parameter);


        final EditText greaterThan = (EditText) dialog.findViewById(R.id.lowlimit);
        greaterThan.setText( String.valueOf(TunerConstants.layout13Gauge06LowLimit));

        final EditText lessThan = (EditText) dialog.findViewById(R.id.highlimit);
        lessThan.setText( String.valueOf(TunerConstants.layout13Gauge06Limit));

        final EditText lowColor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParam = (Button) dialog.findViewById(R.id.selectparameter);
        selectParam.setOnClickListener(v2 ->
                showGauge06ParameterDialog(activity, currentView, greaterThan, lessThan, v2));

        Button okButton = (Button) dialog.findViewById(R.id.okbutton);
        // OK for gauge 6 calls saveGauge06Settings with the same views that the parameter list
        // updates.
        okButton.setOnClickListener(v2 ->
                saveGauge06Settings(greaterThan, context, lessThan, lowColor, highColor, activity, dialog, v2));

        dialog.show();
        return true;
    }

    /**
     * Shows gauge 6's parameter list, built on the shared adapter like the other five.
     */
    private static void showGauge06ParameterDialog(final Activity activity, final TextView currentView, final EditText greaterThan, final EditText lessThan, View v2) {
        final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity);
        alert.setIcon(R.drawable.ic_launcher);
        alert.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        final ArrayAdapter parameterArrayAdapter = arrayAdapter;
        alert.setNegativeButton("cancel",
                (dialog, which) -> dismissGauge06ParameterDialog(dialog, which));


        alert.setAdapter(parameterArrayAdapter,
                (dialog, which) -> onGauge06ParameterSelected(parameterArrayAdapter, currentView, greaterThan, lessThan, dialog, which));
        alert.show();
    }

    private static void dismissGauge06ParameterDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * This is gauge 6's selection handler, storing the pick under Layout13_Gauge06 and refreshing
     * the dialog's views.
     */
    private static void onGauge06ParameterSelected(ArrayAdapter items, TextView currentView, EditText greaterThan, EditText lessThan, DialogInterface dialog, int which) {

        String strName = (String) items.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout13_Gauge06", String.valueOf(strName));
        editor.putFloat("Layout13_Gauge06_LowLimit", TunerConstants.layout13Gauge06LowLimit);
        editor.putFloat("Layout13_Gauge06_Limit", TunerConstants.layout13Gauge06Limit);
        editor.putString("GaugePositions", String.valueOf(TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9));
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The Battery default from loadSettings is not used here, and the RPM fallback is not
        // reached after the write.
        TunerConstants.layout13Gauge06Parameter = TunerView2.preferences.getString("Layout13_Gauge06", "RPM");

        currentView.setText(TunerConstants.layout13Gauge06Parameter);
        greaterThan.setText(String.valueOf(TunerConstants.layout13Gauge06LowLimit));
        lessThan.setText(String.valueOf(TunerConstants.layout13Gauge06Limit));

    }




    /**
     * This is the gauge 6 version of saveGauge01Settings, ending with hideSystemUi and closing the
     * dialog.
     */
    private void saveGauge06Settings(EditText greaterThan, Context context, EditText lessThan, EditText lowColor, EditText highColor, Activity activity, Dialog dialog, View v2) {




        String lowLimitText = String.valueOf(greaterThan.getText());
        // An empty gauge 6 low field becomes 0 and produces a toast before validation.
        if (String.valueOf(greaterThan.getText()).equals("")) {
            greaterThan.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        String highLimitText = String.valueOf(lessThan.getText());
        if (String.valueOf(lessThan.getText()).equals("")) {
            lessThan.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }


        // An early return keeps gauge 6's earlier limits and colours and leaves its dialog open.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, greaterThan, lessThan)) return;
        TunerConstants.layout13Gauge06LowLimit = Float.parseFloat(String.valueOf(greaterThan.getText()));
        TunerConstants.layout13Gauge06Limit = Float.parseFloat(String.valueOf(lessThan.getText()));



        try {
            // Both gauge 6 colours are assigned before the parses, so the catch block must restore
            // both of them.
            TunerConstants.layout13Gauge06LowColor = String.valueOf(lowColor.getText());
            TunerConstants.layout13Gauge06Color = String.valueOf(highColor.getText());

            Color.parseColor(TunerConstants.layout13Gauge06LowColor);
            Color.parseColor(TunerConstants.layout13Gauge06Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {

            TunerConstants.layout13Gauge06LowColor = TunerView2.editedLowColor;
            TunerConstants.layout13Gauge06Color = TunerView2.editedHighColor;
        }



        // Gauge 6's two limits and two colours are persisted together in one apply.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat("Layout13_Gauge06_LowLimit", TunerConstants.layout13Gauge06LowLimit);
        editor.putFloat("Layout13_Gauge06_Limit", TunerConstants.layout13Gauge06Limit);
        editor.putString("Layout13_Gauge06_LowColor", TunerConstants.layout13Gauge06LowColor);
        editor.putString("Layout13_Gauge06_Color", TunerConstants.layout13Gauge06Color);
        editor.apply();

        TunerConstants.layout13Gauge06LowColor = TunerView2.preferences.getString("Layout13_Gauge06_LowColor", "#FF0000");
        TunerConstants.layout13Gauge06Color = TunerView2.preferences.getString("Layout13_Gauge06_Color", "#FF0000");

        // The refresh is followed by hideSystemUi and the dialog cancel, as for the other gauges.
        AnalogGaugeTwoScreen gaugeScreen = new AnalogGaugeTwoScreen();
        gaugeScreen.refresh();

        hideSystemUi(activity);
        dialog.cancel();

    }

    /**
     * Opens the shared colour dialog. The four current colours are copied into TunerView2 scratch
     * fields (editedGaugeColor holds the gauge colour, editedTextColor the text colour, editedScaleColor the
     * scale colour, editedBackgroundColor the background). The pickers edit only these fields, and
     * TunerConstants is left unchanged until OK.
     */
    public void showColorSettingsDialog(final Activity activity,  final Context context) {
        // custom dialog
        final Dialog dialog = new Dialog(activity);
        // requestWindowFeature comes before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // layout_13_colors must contain a TempDetailed gauge, four swatch TextViews and five
        // buttons with the ids used below, or the casts and setters fail.
        dialog.setContentView(R.layout.layout_13_colors);
        dialog.setTitle("Set Colors");
        dialog.setCancelable(true);

        // Later pickers start from these scratch strings, so a colour confirmed in one picker is
        // the starting point when that picker is reopened within the same dialog.
        TunerView2.editedGaugeColor = TunerConstants.layout13GaugeColor;
        TunerView2.editedTextColor = TunerConstants.layout13TextColor;
        TunerView2.editedScaleColor = TunerConstants.layout13ScaleColor;
        TunerView2.editedBackgroundColor = TunerConstants.layout13BackgroundColor;

        // tempDetailed is a preview gauge inside the dialog, not one of gauge01 to gauge06, so
        // picking colours changes only this preview until OK.
        final AnalogDetailed tempDetailed = (AnalogDetailed)  dialog.findViewById(R.id.TempDetailed);

        // The preview starts from TunerConstants, which holds the same strings as the scratch
        // fields at this point.
        tempDetailed.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));
        tempDetailed.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));
        tempDetailed.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));
        tempDetailed.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));


        // Each swatch shows its matching scratch colour, and a picker repaints only the swatch
        // passed to it when a colour is confirmed.
        final TextView gcolor = (TextView) dialog.findViewById(R.id.gcolor);
        gcolor.setBackgroundColor(Color.parseColor(TunerView2.editedGaugeColor));


        final TextView tcolor = (TextView) dialog.findViewById(R.id.tcolor);
        tcolor.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));

        final TextView scolor = (TextView) dialog.findViewById(R.id.scolor);
        scolor.setBackgroundColor(Color.parseColor(TunerView2.editedScaleColor));

        final TextView bcolor = (TextView) dialog.findViewById(R.id.bcolor);
        bcolor.setBackgroundColor(Color.parseColor(TunerView2.editedBackgroundColor));

        // Each picker button passes its own swatch and the shared preview gauge, and the picker
        // hands them to its callback through static TunerView2 fields.
        Button gaugeColor = (Button) dialog.findViewById(R.id.gaugecolor);
        gaugeColor.setOnClickListener(v -> pickGaugeColor(gcolor, tempDetailed, context, v));

        Button textColor = (Button) dialog.findViewById(R.id.textcolor);
        textColor.setOnClickListener(v -> pickTextColor(tcolor, tempDetailed, context, v));

        Button scaleColor = (Button) dialog.findViewById(R.id.scalecolor);
        scaleColor.setOnClickListener(v -> pickScaleColor(scolor, tempDetailed, context, v));

        Button backgroundColor = (Button) dialog.findViewById(R.id.backgroundcolor);
        backgroundColor.setOnClickListener(v -> pickBackgroundColor(bcolor, tempDetailed, context, v));


        // OK is the only path that writes the scratch colours back. Back or an outside tap leaves
        // the preferences and the six gauges as they were.
        Button okButton = (Button) dialog.findViewById(R.id.okbutton);
        okButton.setOnClickListener(v -> applyColorSettings(activity, dialog, v));

        // show returns at once, and the work happens in the button listeners.
        dialog.show();
    }

    /**
     * editedColorSwatch and analogGauge are static targets that the picker callback writes through. They
     * are reassigned every time a picker opens so that onOk recolours this swatch and preview
     * gauge, not those of an earlier picker.
     */
    private void pickGaugeColor(final TextView _gcolor, final AnalogDetailed gauge, Context context, View v) {
        TunerView2.editedColorSwatch = _gcolor;
        TunerView2.analogDetailedGauge = gauge;
        // The picker opens at the last confirmed scratch colour. For example, with
        // editedGaugeColor set to #00FF00 it starts at 0xFF00FF00, because a six-digit string
        // parses with full alpha.
        int colorTemp = Color.parseColor(TunerView2.editedGaugeColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, colorTemp, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The mask keeps the low 24 bits and %06X pads them to six uppercase hex digits.
                // For example, 0x80123456 becomes "#123456" and 0xFF0000AB becomes "#0000AB", so
                // any alpha is dropped from the stored string.
                TunerView2.editedGaugeColor = String.format("#%06X", (0xFFFFFF & color));
                // The swatch and preview receive the full int, alpha included, while the scratch
                // string keeps only the RGB part, so a translucent pick would read back opaque the
                // next time it is parsed.
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                TunerView2.analogDetailedGauge.setProgressColor(color);
                // The preview is redrawn at once, so the user sees the chosen progress colour
                // before pressing OK.
                TunerView2.analogDetailedGauge.invalidate();
            }

            // Cancel leaves the scratch string, swatch and preview untouched.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        // show returns at once, and onOk runs later on the UI thread when the user confirms.
        colorPicker.show();
    }

    /**
     * This is the text-colour counterpart of pickGaugeColor, using editedTextColor as scratch
     * storage.
     */
    private void pickTextColor(final TextView _tcolor, final AnalogDetailed gauge, Context context, View v) {
        TunerView2.editedColorSwatch = _tcolor;
        TunerView2.analogDetailedGauge = gauge;
        // The picker opens at the current scratch text colour, not necessarily the saved one, if
        // the user already confirmed a change.
        int colorTemp = Color.parseColor(TunerView2.editedTextColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, colorTemp, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The text colour is stored as "#RRGGBB" with alpha removed, for example
                // 0xFF102030 becomes "#102030".
                TunerView2.editedTextColor = String.format("#%06X", (0xFFFFFF & color));
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                TunerView2.analogDetailedGauge.setTextColor(color);
                TunerView2.analogDetailedGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPicker.show();
    }

    /**
     * This is the scale-colour counterpart of pickGaugeColor, using editedScaleColor as scratch
     * storage.
     */
    private void pickScaleColor(final TextView _scolor, final AnalogDetailed gauge, Context context, View v) {
        TunerView2.editedColorSwatch = _scolor;
        TunerView2.analogDetailedGauge = gauge;
        // The picker starts at the scratch scale colour, which applyColorSettings later copies to
        // TunerConstants.layout13ScaleColor.
        int colorTemp = Color.parseColor(TunerView2.editedScaleColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, colorTemp, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // As in the other pickers, only the low 24 bits are formatted, so the string
                // always has six hex digits.
                TunerView2.editedScaleColor = String.format("#%06X", (0xFFFFFF & color));
                TunerView2.editedColorSwatch.setBackgroundColor(color);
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
     * This is the background-colour counterpart of pickGaugeColor, using editedBackgroundColor as scratch
     * storage.
     */
    private void pickBackgroundColor(final TextView _bcolor, final AnalogDetailed gauge, Context context, View v) {
        TunerView2.editedColorSwatch = _bcolor;
        TunerView2.analogDetailedGauge = gauge;
        // The picker starts at the scratch background colour, which is the saved one until a
        // change is confirmed.
        int colorTemp = Color.parseColor(TunerView2.editedBackgroundColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, colorTemp, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // For example, a picked colour of 0xFF000000 is stored as "#000000", with the zero
                // padding keeping six digits.
                TunerView2.editedBackgroundColor = String.format("#%06X", (0xFFFFFF & color));
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // The preview gauge's background is updated at once, while gauge01 to gauge06 keep
                // the old background until OK.
                TunerView2.analogDetailedGauge.setGBackgroundColor(color);
                TunerView2.analogDetailedGauge.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPicker.show();
    }

    /**
     * Runs on OK in the colour dialog. It copies the four scratch colours into TunerConstants,
     * persists them, applies them to the six gauges stored by setUpGauges, redraws the gauges,
     * refreshes and closes the dialog.
     */
    private void applyColorSettings(Activity activity, Dialog dialog, View v) {

        // Each scratch string is either a value that was parsed when the dialog opened or a
        // "#RRGGBB" string built by a picker, so each Color.parseColor call below succeeds.
        TunerConstants.layout13GaugeColor = TunerView2.editedGaugeColor;
        TunerConstants.layout13TextColor = TunerView2.editedTextColor;
        TunerConstants.layout13ScaleColor = TunerView2.editedScaleColor;
        TunerConstants.layout13BackgroundColor = TunerView2.editedBackgroundColor;

        // The four layout-wide colours are written with one editor under their own keys, and
        // loadSettings does not read these four keys.
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout13_GaugeColor", TunerConstants.layout13GaugeColor);
        editor.putString("Layout13_TextColor", TunerConstants.layout13TextColor);
        editor.putString("Layout13_ScaleColor", TunerConstants.layout13ScaleColor);
        editor.putString("Layout13_BackgroundColor", TunerConstants.layout13BackgroundColor);
        editor.apply();

        // This read-back returns the values just applied, so the "#FF0000" defaults are not
        // reached.
        TunerConstants.layout13GaugeColor = TunerView2.preferences.getString("Layout13_GaugeColor", "#FF0000");
        TunerConstants.layout13TextColor = TunerView2.preferences.getString("Layout13_TextColor", "#FF0000");
        TunerConstants.layout13ScaleColor = TunerView2.preferences.getString("Layout13_ScaleColor", "#FF0000");
        TunerConstants.layout13BackgroundColor = TunerView2.preferences.getString("Layout13_BackgroundColor", "#FF0000");


        // These are the static gauge references from setUpGauges. If setUpGauges has not run they
        // are null, and this line throws NullPointerException.
        gauge01.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));
        gauge02.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));
        gauge03.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));
        gauge04.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));
        gauge05.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));
        gauge06.setProgressColor(Color.parseColor(TunerConstants.layout13GaugeColor));


        gauge01.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));
        gauge02.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));
        gauge03.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));
        gauge04.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));
        gauge05.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));
        gauge06.setScaleColor(Color.parseColor(TunerConstants.layout13ScaleColor));

        gauge01.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));
        gauge02.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));
        gauge03.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));
        gauge04.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));
        gauge05.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));
        gauge06.setGBackgroundColor(Color.parseColor(TunerConstants.layout13BackgroundColor));

        gauge01.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));
        gauge02.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));
        gauge03.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));
        gauge04.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));
        gauge05.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));
        gauge06.setTextColor(Color.parseColor(TunerConstants.layout13TextColor));

        // The gauges are redrawn after all four colour kinds are set, so each gauge repaints once
        // with the complete new scheme.
        gauge01.invalidate();
        gauge02.invalidate();
        gauge03.invalidate();
        gauge04.invalidate();
        gauge05.invalidate();
        gauge06.invalidate();

        // The refresh runs after the six gauges have their new colours and after the preferences
        // are applied.
        AnalogGaugeTwoScreen gaugeScreen = new AnalogGaugeTwoScreen();
        gaugeScreen.refresh();

        hideSystemUi(activity);
        // The dialog is cancelled last, after the colours are saved and the system bars are hidden
        // again.
        dialog.cancel();

    }



}
