/*
 * Binds six KITT bar gauges and a KITT_RPM gauge from the current Activity into static fields and
 * wires their touches. A tap on any of them opens the navigation drawer. A long press on one of
 * the six bars opens a list dialog over the shared parameter adapter; the RPM gauge has no
 * long-press handler. Choosing an entry saves it under that bar's Layout12_GaugeNN key and
 * rewrites GaugePositions from the ten gaugePosition fields. It then reloads both into
 * TunerConstants, rebuilds the KITT panel and reapplies full-screen mode. loadLayoutPreferences
 * restores all six bar choices, each with its own default.
 */
package app.gauges;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.GravityCompat;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.layouts.gauges.KITT;
import com.pellefen.tunerview.layouts.gauges.KITT_RPM;

import app.dash.KittPanel;

public class KittGaugeScreen {

    /**
     * This field is public static, so it holds the view from the latest bindViews call and is
     * shared by every KittGaugeScreen instance.
     */
    public static ImageView cameraRecordView;

    public static KITT gauge01Bar;
    public static KITT gauge02Bar;
    public static KITT gauge03Bar;
    public static KITT gauge04Bar;
    public static KITT gauge05Bar;
    public static KITT gauge06Bar;
    /**
     * The RPM gauge takes taps only. Unlike the six bars it gets no long-press dialog, so its
     * parameter cannot be chosen from this screen.
     */
    public static KITT_RPM rpmGauge;

    /**
     * Every tap handler here opens the navigation drawer from the start edge and ignores which
     * view was tapped.
     */
    private static void openDrawerFromRpm(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    private static void openDrawerFromGauge01(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Cancel-button handler: dismiss closes the dialog without saving, so Layout12_Gauge03 and the
     * TunerConstants values stay as they were.
     */
    private static void dismissGauge03Dialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Handles a list tap in bar 3's dialog. which is the adapter position tapped, so
     * getItem(which) yields the chosen name. An AlertDialog list closes itself after an item
     * click, so no dismiss is needed here. Unlike the static handlers in GaugeScreen, this is an
     * instance method, because it calls reapplyFullScreen on this object.
     */
    private void onGauge03ParamSelected(ArrayAdapter<String> parameters_list, Activity myActivity, DialogInterface dialog, int which) {
        String selectedParam = parameters_list.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // String.valueOf stores a null item as the text "null".
        editor.putString("Layout12_Gauge03", String.valueOf(selectedParam));
        // GaugePositions is rebuilt on every pick, not only when positions change: the ten fields
        // are joined with commas, so positions 0,1,2,3,4,5,6,7,7,7 give exactly that string.
        editor.putString("GaugePositions",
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
        // apply updates the in-memory map at once and persists in the background, so the reads
        // just below return the values just put rather than their defaults.
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout12Gauge03 = TunerView2.preferences.getString("Layout12_Gauge03", "RPM");
        // Called only after gaugePositions and layout12Gauge03 are refreshed, so anything it reads
        // from TunerConstants already holds the new choice. Each call uses a fresh KittPanel.
        new KittPanel().update();
        // Sets the full-screen flags on myActivity, the same activity captured when the long-press
        // listener was built.
        reapplyFullScreen(myActivity);
    }

    /**
     * Long-press handler for bar 3. The dialog lists whatever TunerConstants.parameterAdapter
     * holds at that moment; all six bars and GaugeScreen use that same adapter.
     */
    private boolean showGauge03ParamDialog(Activity context, View pressedView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setTitle("Select Parameter:");
        ArrayAdapter<String> parameters_list = TunerConstants.parameterAdapter;
        alertDialog.setNegativeButton("cancel", KittGaugeScreen::dismissGauge03Dialog);
        // The lambda captures this adapter and activity, so which is resolved against the list the
        // dialog showed.
        alertDialog.setAdapter(parameters_list, (di, which) -> onGauge03ParamSelected(parameters_list, context, di, which));
        alertDialog.show();
        // Returning true consumes the long press.
        return true;
    }

    /**
     * Bar 4 tap handler, identical to the other drawer openers.
     */
    private static void openDrawerFromGauge04(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    private static void dismissGauge04Dialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Bar 4 variant of the same flow, saving to Layout12_Gauge04 and layout12Gauge04. Its
     * read-back default is RPM, used only if the key is missing right after being put.
     */
    private void onGauge04ParamSelected(ArrayAdapter<String> parameters_list, Activity myActivity, DialogInterface dialog, int which) {
        String selectedParam = parameters_list.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout12_Gauge04", String.valueOf(selectedParam));
        editor.putString("GaugePositions",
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
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout12Gauge04 = TunerView2.preferences.getString("Layout12_Gauge04", "RPM");
        new KittPanel().update();
        reapplyFullScreen(myActivity);
    }

    /**
     * Returning true consumes the long press, so bar 4's tap handler does not also open the
     * drawer.
     */
    private boolean showGauge04ParamDialog(Activity context, View pressedView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setTitle("Select Parameter:");
        ArrayAdapter<String> parameters_list = TunerConstants.parameterAdapter;
        alertDialog.setNegativeButton("cancel", KittGaugeScreen::dismissGauge04Dialog);
        alertDialog.setAdapter(parameters_list, (di, which) -> onGauge04ParamSelected(parameters_list, context, di, which));
        alertDialog.show();
        return true;
    }

    private static void openDrawerFromGauge05(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    private static void dismissGauge05Dialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Bar 5 variant, saving to Layout12_Gauge05. loadLayoutPreferences defaults this key to MAP,
     * but here the read-back default is RPM, and it applies only if the key is absent.
     */
    private void onGauge05ParamSelected(ArrayAdapter<String> parameters_list, Activity myActivity, DialogInterface dialog, int which) {
        String selectedParam = parameters_list.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout12_Gauge05", String.valueOf(selectedParam));
        editor.putString("GaugePositions",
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
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout12Gauge05 = TunerView2.preferences.getString("Layout12_Gauge05", "RPM");
        new KittPanel().update();
        reapplyFullScreen(myActivity);
    }

    /**
     * Cancel handler for bar 1's dialog; dismissing saves nothing.
     */
    private static void dismissGauge01Dialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Bar 5 long-press dialog, built the same way as the others, with dismissGauge05Dialog on
     * cancel.
     */
    private boolean showGauge05ParamDialog(Activity context, View pressedView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setTitle("Select Parameter:");
        ArrayAdapter<String> parameters_list = TunerConstants.parameterAdapter;
        alertDialog.setNegativeButton("cancel", KittGaugeScreen::dismissGauge05Dialog);
        alertDialog.setAdapter(parameters_list, (di, which) -> onGauge05ParamSelected(parameters_list, context, di, which));
        alertDialog.show();
        return true;
    }

    private static void openDrawerFromGauge06(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    private static void dismissGauge06Dialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Bar 6 variant, saving to Layout12_Gauge06 and layout12Gauge06 before the same GaugePositions
     * rewrite, panel update and full-screen reset.
     */
    private void onGauge06ParamSelected(ArrayAdapter<String> parameters_list, Activity myActivity, DialogInterface dialog, int which) {
        String selectedParam = parameters_list.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout12_Gauge06", String.valueOf(selectedParam));
        editor.putString("GaugePositions",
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
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout12Gauge06 = TunerView2.preferences.getString("Layout12_Gauge06", "RPM");
        new KittPanel().update();
        reapplyFullScreen(myActivity);
    }

    /**
     * Bar 6 dialog over the shared adapter; a new builder and dialog are made on each long press.
     */
    private boolean showGauge06ParamDialog(Activity context, View pressedView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setTitle("Select Parameter:");
        ArrayAdapter<String> parameters_list = TunerConstants.parameterAdapter;
        alertDialog.setNegativeButton("cancel", KittGaugeScreen::dismissGauge06Dialog);
        alertDialog.setAdapter(parameters_list, (di, which) -> onGauge06ParamSelected(parameters_list, context, di, which));
        alertDialog.show();
        return true;
    }

    /**
     * Bar 1 variant, saving to Layout12_Gauge01. The same ten-field GaugePositions string is
     * written whichever bar is changed.
     */
    private void onGauge01ParamSelected(ArrayAdapter<String> parameters_list, Activity myActivity, DialogInterface dialog, int which) {
        String selectedParam = parameters_list.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout12_Gauge01", String.valueOf(selectedParam));
        editor.putString("GaugePositions",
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
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout12Gauge01 = TunerView2.preferences.getString("Layout12_Gauge01", "RPM");
        new KittPanel().update();
        reapplyFullScreen(myActivity);
    }

    /**
     * Bar 1 long-press dialog; its list-item lambda forwards to onGauge01ParamSelected with the
     * captured activity.
     */
    private boolean showGauge01ParamDialog(Activity context, View pressedView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setTitle("Select Parameter:");
        ArrayAdapter<String> parameters_list = TunerConstants.parameterAdapter;
        alertDialog.setNegativeButton("cancel", KittGaugeScreen::dismissGauge01Dialog);
        alertDialog.setAdapter(parameters_list, (di, which) -> onGauge01ParamSelected(parameters_list, context, di, which));
        alertDialog.show();
        return true;
    }

    private static void openDrawerFromGauge02(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    private static void dismissGauge02Dialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Bar 2 variant, saving to Layout12_Gauge02 and layout12Gauge02. loadLayoutPreferences
     * defaults this key to SPEED; the read-back here defaults to RPM.
     */
    private void onGauge02ParamSelected(ArrayAdapter<String> parameters_list, Activity myActivity, DialogInterface dialog, int which) {
        String selectedParam = parameters_list.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout12_Gauge02", String.valueOf(selectedParam));
        editor.putString("GaugePositions",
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
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout12Gauge02 = TunerView2.preferences.getString("Layout12_Gauge02", "RPM");
        new KittPanel().update();
        reapplyFullScreen(myActivity);
    }

    /**
     * Bar 2 long-press dialog, with dismissGauge02Dialog on cancel.
     */
    private boolean showGauge02ParamDialog(Activity context, View pressedView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setTitle("Select Parameter:");
        ArrayAdapter<String> parameters_list = TunerConstants.parameterAdapter;
        alertDialog.setNegativeButton("cancel", KittGaugeScreen::dismissGauge02Dialog);
        alertDialog.setAdapter(parameters_list, (di, which) -> onGauge02ParamSelected(parameters_list, context, di, which));
        alertDialog.show();
        return true;
    }

    private static void openDrawerFromGauge03(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Needs the activity's content view to hold all these ids: findViewById returns null for a
     * missing one, and the listener calls below then throw. Rebinding replaces the static fields
     * for every user of this class.
     */
    public void bindViews(Context context, Activity myActivity) {
        cameraRecordView = myActivity.findViewById(R.id.camera_record);
        // Mirroring is applied only when the camera is inactive and mirrorDisplay is set.
        // setScaleY(-1) flips main_display top to bottom about its pivot.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            // flip the whole display vertically
            RelativeLayout mainDisplay = myActivity.findViewById(R.id.main_display);
            mainDisplay.setScaleY(-1);
        }

        // The bars map to Gauge01Bar through Gauge06Bar in order. Bar 1's long press edits
        // Layout12_Gauge01, and so on up to bar 6.
        gauge01Bar = myActivity.findViewById(R.id.Gauge01Bar);
        gauge02Bar = myActivity.findViewById(R.id.Gauge02Bar);
        gauge03Bar = myActivity.findViewById(R.id.Gauge03Bar);
        gauge04Bar = myActivity.findViewById(R.id.Gauge04Bar);
        gauge05Bar = myActivity.findViewById(R.id.Gauge05Bar);
        gauge06Bar = myActivity.findViewById(R.id.Gauge06Bar);
        rpmGauge = myActivity.findViewById(R.id.GaugeRPM);
        rpmGauge.setOnClickListener(KittGaugeScreen::openDrawerFromRpm);

        // The long-press lambdas call instance methods, so they keep this KittGaugeScreen, along
        // with myActivity, reachable for as long as the views hold the listeners.
        gauge01Bar.setOnClickListener(KittGaugeScreen::openDrawerFromGauge01);
        gauge01Bar.setOnLongClickListener(v -> showGauge01ParamDialog(myActivity, v));
        gauge02Bar.setOnClickListener(KittGaugeScreen::openDrawerFromGauge02);
        gauge02Bar.setOnLongClickListener(v -> showGauge02ParamDialog(myActivity, v));
        gauge03Bar.setOnClickListener(KittGaugeScreen::openDrawerFromGauge03);
        gauge03Bar.setOnLongClickListener(v -> showGauge03ParamDialog(myActivity, v));
        gauge04Bar.setOnClickListener(KittGaugeScreen::openDrawerFromGauge04);
        gauge04Bar.setOnLongClickListener(v -> showGauge04ParamDialog(myActivity, v));
        gauge05Bar.setOnClickListener(KittGaugeScreen::openDrawerFromGauge05);
        gauge05Bar.setOnLongClickListener(v -> showGauge05ParamDialog(myActivity, v));
        gauge06Bar.setOnClickListener(KittGaugeScreen::openDrawerFromGauge06);
        gauge06Bar.setOnLongClickListener(v -> showGauge06ParamDialog(myActivity, v));
    }

    /**
     * Copies the six saved bar choices into TunerConstants. Defaults apply only for keys never
     * stored, so a fresh install gives RPM, SPEED, Engine Coolant Temperature, Intake Air
     * Temperature, MAP and Battery.
     */
    public void loadLayoutPreferences(SharedPreferences preferences) {
        TunerConstants.layout12Gauge01 = preferences.getString("Layout12_Gauge01", "RPM");
        TunerConstants.layout12Gauge02 = preferences.getString("Layout12_Gauge02", "SPEED");
        TunerConstants.layout12Gauge03 = preferences.getString("Layout12_Gauge03", "Engine Coolant Temperature");
        TunerConstants.layout12Gauge04 = preferences.getString("Layout12_Gauge04", "Intake Air Temperature");
        TunerConstants.layout12Gauge05 = preferences.getString("Layout12_Gauge05", "MAP");
        TunerConstants.layout12Gauge06 = preferences.getString("Layout12_Gauge06", "Battery");
    }

    // immersive sticky full screen
    void reapplyFullScreen(Activity context) {
        // Called at the end of every on…ParamSelected handler. setSystemUiVisibility replaces the
        // decor view's flags with this single value rather than adding to them.
        context.getWindow().getDecorView().setSystemUiVisibility(5894);
    }
}
