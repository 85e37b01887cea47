/*
 * Binds the four line graphs and their text labels from the current Activity into static fields
 * and wires their touches. A short tap on any graph opens the navigation drawer, and a long press
 * opens a list dialog over the shared parameter adapter. Picking an entry stores the name under
 * that graph's LayoutX_GraphNN key and also rewrites GaugePositions from the ten gaugePosition
 * fields. It then copies both back into TunerConstants and rebuilds the graph panel before
 * restoring full-screen mode. loadLayoutPreferences fills the four graph choices from saved
 * preferences, each with its own default when nothing has been stored.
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
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.layouts.gauges.Graph1;
import com.pellefen.tunerview.layouts.gauges.Graph2;
import com.pellefen.tunerview.layouts.gauges.Graph3;
import com.pellefen.tunerview.layouts.gauges.Graph4;

import app.dash.GraphPanel;

public class GaugeScreen {

    /**
     * Like every view field here, this is static, so it holds the view from the most recent
     * bindViews call and is shared by every GaugeScreen instance.
     */
    public static ImageView cameraRecordView;
    public static TextView gauge01Text;
    public static TextView gauge01TextDesc;
    public static TextView gauge02Text;
    public static TextView gauge02TextDesc;
    public static TextView gauge03Text;
    public static TextView gauge03TextDesc;
    public static TextView gauge04Text;
    public static TextView gauge04TextDesc;
    public static Graph1 lineGraph1;
    public static Graph2 lineGraph2;
    public static Graph3 lineGraph3;
    public static Graph4 lineGraph4;

    /**
     * Handles a list tap in graph 1's dialog. which is the adapter position tapped, so
     * parameters_list.getItem(which) gives the chosen parameter name. An AlertDialog list closes
     * itself after an item click, so unlike the cancel path nothing is dismissed here.
     */
    private static void onGraph1ParamSelected(ArrayAdapter<String> parameters_list, Activity context, DialogInterface dialog, int which) {
        String selectedParam = parameters_list.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        // String.valueOf turns a null item into the text "null" rather than removing the key.
        editor.putString("LayoutX_Graph01", String.valueOf(selectedParam));
        // GaugePositions is rewritten on every pick from the ten gaugePosition0 to gaugePosition9
        // fields joined by commas; positions 0 through 9 in order give "0,1,2,3,4,5,6,7,8,9".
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
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the getString calls below already see the values just put. Their defaults apply only if
        // a key is absent.
        editor.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layoutXGraph01 = TunerView2.preferences.getString("LayoutX_Graph01", "RPM");
        // This runs only after layoutXGraph01 and gaugePositions are refreshed, so anything it
        // reads from TunerConstants holds the new choice.
        new GraphPanel().update();
        // immersive sticky full screen
        context.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Long-press handler for graph 1. The list shows whatever TunerConstants.parameterAdapter
     * holds when the dialog opens. All four graphs share that adapter, so changing it changes
     * every dialog.
     */
    private static boolean showGraph1ParamDialog(Activity context, View pressedView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setTitle("Select Parameter:");
        ArrayAdapter<String> parameters_list = TunerConstants.parameterAdapter;
        alertDialog.setNegativeButton("cancel", GaugeScreen::dismissGraph1Dialog);
        // The lambda captures the same adapter and activity, so the chosen index is resolved
        // against the list the dialog displayed.
        alertDialog.setAdapter(parameters_list, (di, which) -> onGraph1ParamSelected(parameters_list, context, di, which));
        alertDialog.show();
        // Returning true consumes the long press.
        return true;
    }

    /**
     * Short taps on graphs 1 to 4 each open the navigation drawer from the start edge; which view
     * was clicked does not matter.
     */
    private static void openDrawerFromGraph2(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Cancel button for graph 2's dialog; dismissing saves nothing and ignores the which argument.
     */
    private static void dismissGraph2Dialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Same flow as onGraph1ParamSelected, but it stores under LayoutX_Graph02 and refreshes
     * layoutXGraph02. The read-back default is RPM, although loadLayoutPreferences defaults graph
     * 2 to SPEED; it would only apply if the key were missing.
     */
    private static void onGraph2ParamSelected(ArrayAdapter<String> parameters_list, Activity context, DialogInterface dialog, int which) {
        String selectedParam = parameters_list.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("LayoutX_Graph02", String.valueOf(selectedParam));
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
        TunerConstants.layoutXGraph02 = TunerView2.preferences.getString("LayoutX_Graph02", "RPM");
        new GraphPanel().update();
        // immersive sticky full screen
        context.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Long-press handler for graph 2. Returning true keeps the tap listener from also firing for
     * the same press.
     */
    private static boolean showGraph2ParamDialog(Activity context, View pressedView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setTitle("Select Parameter:");
        ArrayAdapter<String> parameters_list = TunerConstants.parameterAdapter;
        alertDialog.setNegativeButton("cancel", GaugeScreen::dismissGraph2Dialog);
        alertDialog.setAdapter(parameters_list, (di, which) -> onGraph2ParamSelected(parameters_list, context, di, which));
        alertDialog.show();
        return true;
    }

    private static void openDrawerFromGraph3(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    private static void dismissGraph3Dialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void openDrawerFromGraph1(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    private static void dismissGraph1Dialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Graph 3 variant: it writes LayoutX_Graph03 and layoutXGraph03, then does the same
     * GaugePositions rewrite, panel refresh and full-screen reset.
     */
    private static void onGraph3ParamSelected(ArrayAdapter<String> parameters_list, Activity context, DialogInterface dialog, int which) {
        String selectedParam = parameters_list.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("LayoutX_Graph03", String.valueOf(selectedParam));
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
        TunerConstants.layoutXGraph03 = TunerView2.preferences.getString("LayoutX_Graph03", "RPM");
        new GraphPanel().update();
        // immersive sticky full screen
        context.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Graph 3 long-press dialog, built like the others over the shared parameter adapter.
     */
    private static boolean showGraph3ParamDialog(Activity context, View pressedView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setTitle("Select Parameter:");
        ArrayAdapter<String> parameters_list = TunerConstants.parameterAdapter;
        alertDialog.setNegativeButton("cancel", GaugeScreen::dismissGraph3Dialog);
        alertDialog.setAdapter(parameters_list, (di, which) -> onGraph3ParamSelected(parameters_list, context, di, which));
        alertDialog.show();
        return true;
    }

    private static void openDrawerFromGraph4(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    private static void dismissGraph4Dialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Graph 4 variant: it writes LayoutX_Graph04 and layoutXGraph04 and then follows the same
     * steps.
     */
    private static void onGraph4ParamSelected(ArrayAdapter<String> parameters_list, Activity context, DialogInterface dialog, int which) {
        String selectedParam = parameters_list.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("LayoutX_Graph04", String.valueOf(selectedParam));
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
        TunerConstants.layoutXGraph04 = TunerView2.preferences.getString("LayoutX_Graph04", "RPM");
        new GraphPanel().update();
        // immersive sticky full screen
        context.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Graph 4 dialog; its cancel button routes to dismissGraph4Dialog.
     */
    private static boolean showGraph4ParamDialog(Activity context, View pressedView) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.ic_launcher);
        alertDialog.setTitle("Select Parameter:");
        ArrayAdapter<String> parameters_list = TunerConstants.parameterAdapter;
        alertDialog.setNegativeButton("cancel", GaugeScreen::dismissGraph4Dialog);
        alertDialog.setAdapter(parameters_list, (di, which) -> onGraph4ParamSelected(parameters_list, context, di, which));
        alertDialog.show();
        return true;
    }

    /**
     * Must run after the activity's content view holds these ids. findViewById returns null
     * otherwise, and the listener calls below then throw.
     */
    public void bindViews(Context context, Activity myActivity) {
        cameraRecordView = myActivity.findViewById(R.id.camera_record);
        // Mirroring is applied only while the camera is not active and mirrorDisplay is set.
        // setScaleY(-1) flips main_display top to bottom about its pivot.
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            // flip the whole display vertically
            RelativeLayout mainDisplay = myActivity.findViewById(R.id.main_display);
            mainDisplay.setScaleY(-1);
        }

        lineGraph1 = myActivity.findViewById(R.id.lines);
        lineGraph2 = myActivity.findViewById(R.id.lines2);
        lineGraph3 = myActivity.findViewById(R.id.lines3);
        lineGraph4 = myActivity.findViewById(R.id.lines4);

        gauge01Text = myActivity.findViewById(R.id.Gauge01Text);
        gauge01TextDesc = myActivity.findViewById(R.id.Gauge01TextDesc);
        gauge02Text = myActivity.findViewById(R.id.Gauge02Text);
        gauge02TextDesc = myActivity.findViewById(R.id.Gauge02TextDesc);
        gauge03Text = myActivity.findViewById(R.id.Gauge03Text);
        gauge03TextDesc = myActivity.findViewById(R.id.Gauge03TextDesc);
        gauge04Text = myActivity.findViewById(R.id.Gauge04Text);
        gauge04TextDesc = myActivity.findViewById(R.id.Gauge04TextDesc);

        lineGraph1.setOnClickListener(GaugeScreen::openDrawerFromGraph1);
        // Each long-press lambda captures myActivity, so the dialog and the full-screen reset both
        // use this activity's window.
        lineGraph1.setOnLongClickListener(v -> GaugeScreen.showGraph1ParamDialog(myActivity, v));
        lineGraph2.setOnClickListener(GaugeScreen::openDrawerFromGraph2);
        lineGraph2.setOnLongClickListener(v -> GaugeScreen.showGraph2ParamDialog(myActivity, v));
        lineGraph3.setOnClickListener(GaugeScreen::openDrawerFromGraph3);
        lineGraph3.setOnLongClickListener(v -> GaugeScreen.showGraph3ParamDialog(myActivity, v));
        lineGraph4.setOnClickListener(GaugeScreen::openDrawerFromGraph4);
        lineGraph4.setOnLongClickListener(v -> GaugeScreen.showGraph4ParamDialog(myActivity, v));
    }

    /**
     * Copies the four saved graph choices into TunerConstants. Each default is used only when that
     * key has never been stored, so a fresh install gives RPM, SPEED, Engine Coolant Temperature
     * and Intake Air Temperature.
     */
    public void loadLayoutPreferences(SharedPreferences preferences) {
        TunerConstants.layoutXGraph01 = preferences.getString("LayoutX_Graph01", "RPM");
        TunerConstants.layoutXGraph02 = preferences.getString("LayoutX_Graph02", "SPEED");
        TunerConstants.layoutXGraph03 = preferences.getString("LayoutX_Graph03", "Engine Coolant Temperature");
        TunerConstants.layoutXGraph04 = preferences.getString("LayoutX_Graph04", "Intake Air Temperature");
    }
}
