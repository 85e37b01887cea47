/*
 * Builds and runs the settings dialogs for nine dashboard gauges, five circular and four vertical,
 * and keeps their settings in step with SharedPreferences. initGaugeViews finds the views, paints
 * them with the three shared colour strings, and wires each one so a tap opens the navigation
 * drawer and a long-press opens that gauge's settings dialog. In each dialog, a parameter chooser
 * saves the picked parameter at once. The OK handler checks the limit and colour text, writes it
 * to TunerConstants and preferences, reads the colours back, and refreshes a GaugePanel. A second
 * dialog stages the three shared colours in TunerView2 through colour pickers, and
 * applyColorSettings commits them. applyColorSettings repaints the static view fields, so
 * initGaugeViews must run before it.
 */
package app.gauges;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import com.pellefen.tunerview.layouts.gauges.TenGenCircle;
import com.pellefen.tunerview.layouts.gauges.TenGenVertical;

import app.tuner.ColorDialogHelper;

import app.dash.GaugePanel;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Owns the long-press settings dialogs for the five circular gauges and four vertical bars on this
 * layout. It loads their settings from preferences and saves edits back to them. All state lives
 * in static fields of TunerConstants and TunerView2, so every instance of this class shares it.
 */
public class GaugeDialogManager {


    /**
     * Within this class, set only by initGaugeViews and not read again. Being public static, it
     * holds the camera view of whichever activity last called initGaugeViews.
     */
    public static ImageView cameraView;
    /**
     * The five circular gauges and four vertical bars are static so the static applyColorSettings
     * can repaint them. Each call to initGaugeViews rebinds all nine to the views of the activity
     * it is given.
     */
    public static TenGenCircle gauge01Bar;
    public static TenGenCircle gauge02Bar;
    public static TenGenCircle gauge03Bar;
    public static TenGenCircle gauge04Bar;
    public static TenGenCircle gauge05Bar;
    /**
     * Vertical bars share the progress, scale and text colour setters with the circular gauges, so
     * every colour pass in this class touches all nine views in the same three groups.
     */
    public static TenGenVertical vert01Bar;
    public static TenGenVertical vert02Bar;
    public static TenGenVertical vert03Bar;
    public static TenGenVertical vert04Bar;

    /**
     * Must run on the UI thread after the activity's content view holds all nine gauge ids. The
     * activity and context are captured by every long-press lambda and reused later, when the
     * dialogs are built and their OK handlers run.
     */
    public void initGaugeViews(Context context, final Activity activity) {
        // The cast and the later casts throw ClassCastException if a view id belongs to a widget
        // of a different type in the layout.
        cameraView = (ImageView) activity.findViewById(R.id.camera_record);
        // Flip the display vertically
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            ((RelativeLayout) activity.findViewById(R.id.main_display)).setScaleY(-1.0f);
        }
        // findViewById returns null for an id that is not in the current layout. The colour calls
        // below would then throw NullPointerException, so the layout must contain all nine ids.
        gauge01Bar = (TenGenCircle) activity.findViewById(R.id.Gauge01Bar);
        gauge02Bar = (TenGenCircle) activity.findViewById(R.id.Gauge02Bar);
        gauge03Bar = (TenGenCircle) activity.findViewById(R.id.Gauge03Bar);
        gauge04Bar = (TenGenCircle) activity.findViewById(R.id.Gauge04Bar);
        gauge05Bar = (TenGenCircle) activity.findViewById(R.id.Gauge05Bar);
        vert01Bar = (TenGenVertical) activity.findViewById(R.id.Vert01Bar);
        vert02Bar = (TenGenVertical) activity.findViewById(R.id.Vert02Bar);
        vert03Bar = (TenGenVertical) activity.findViewById(R.id.Vert03Bar);
        vert04Bar = (TenGenVertical) activity.findViewById(R.id.Vert04Bar);
        // Color.parseColor runs once per view on the same string. A string such as "#FF0000"
        // becomes an int with full alpha, and an unparseable string throws
        // IllegalArgumentException before any view is wired.
        gauge01Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        gauge02Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        gauge03Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        gauge04Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        gauge05Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        vert01Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        vert02Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        vert03Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        vert04Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        // Scale colour comes from layout18ScaleColor, the second of the three shared colours that
        // showColorSettingsDialog lets the user change.
        gauge01Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        gauge02Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        gauge03Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        gauge04Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        gauge05Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        vert01Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        vert02Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        vert03Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        vert04Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        // Text colour is the third shared colour. All nine views get identical values, so
        // per-gauge colours from the long-press dialogs are not applied in this method.
        gauge01Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        gauge02Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        gauge03Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        gauge04Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        gauge05Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        vert01Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        vert02Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        vert03Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        vert04Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        // Schedules a redraw of each view so the colours set above appear without waiting for
        // other changes to the view.
        gauge01Bar.invalidate();
        gauge02Bar.invalidate();
        gauge03Bar.invalidate();
        gauge04Bar.invalidate();
        gauge05Bar.invalidate();
        vert01Bar.invalidate();
        vert02Bar.invalidate();
        vert03Bar.invalidate();
        vert04Bar.invalidate();
        // A plain tap on any gauge opens the drawer through the matching onXxBarClick, so tap and
        // long-press lead to different screens.
        gauge01Bar.setOnClickListener(view -> onGauge01BarClick(view));
        // The long-press handlers return true, so Android treats the long-press as consumed and
        // the tap listener does not also fire when the finger lifts.
        gauge01Bar.setOnLongClickListener(view -> showGauge01Dialog(activity, context, view));
        // Gauge 02 follows the same pairing: tap opens the drawer and long-press opens its own
        // dialog, bound to gauge 02's TunerConstants fields.
        gauge02Bar.setOnClickListener(view -> onGauge02BarClick(view));
        gauge02Bar.setOnLongClickListener(view -> showGauge02Dialog(activity, context, view));
        // Each long-press lambda passes the activity first and the context second, matching the
        // parameter order of the showXxDialog methods.
        gauge03Bar.setOnClickListener(view -> onGauge03BarClick(view));
        gauge03Bar.setOnLongClickListener(view -> showGauge03Dialog(activity, context, view));
        gauge04Bar.setOnClickListener(view -> onGauge04BarClick(view));
        gauge04Bar.setOnLongClickListener(view -> showGauge04Dialog(activity, context, view));
        gauge05Bar.setOnClickListener(view -> onGauge05BarClick(view));
        gauge05Bar.setOnLongClickListener(view -> showGauge05Dialog(activity, context, view));
        // The vertical bars use the same dialog layout and flow as the circular gauges, with their
        // own Layout18_VertNN preference keys.
        vert01Bar.setOnClickListener(view -> onVert01BarClick(view));
        vert01Bar.setOnLongClickListener(view -> showVert01Dialog(activity, context, view));
        vert02Bar.setOnClickListener(view -> onVert02BarClick(view));
        vert02Bar.setOnLongClickListener(view -> showVert02Dialog(activity, context, view));
        vert03Bar.setOnClickListener(view -> onVert03BarClick(view));
        vert03Bar.setOnLongClickListener(view -> showVert03Dialog(activity, context, view));
        // Vert04 is the last of the nine pairs. Adding a gauge needs a new field, lookup, three
        // colour calls, an invalidate and both listeners here, and the same repaint lines in
        // applyColorSettings.
        vert04Bar.setOnClickListener(view -> onVert04BarClick(view));
        vert04Bar.setOnLongClickListener(view -> showVert04Dialog(activity, context, view));
    }

    /**
     * Opens the settings dialog for gauge 01: parameter, low and high limit, and the two colour
     * fields. Returns true so the long-press is marked as handled.
     */
    private boolean showGauge01Dialog(final Activity activity, final Context context, View view) {
        // The dialog is tied to the activity so it shows over it. A new Dialog is built for each
        // long-press, so fields filled below always reflect the current TunerConstants values.
        Dialog dialog = new Dialog(activity);
        // requestWindowFeature must be called before setContentView, or Android throws when the
        // content is added.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        // Back or an outside touch closes the dialog without running applyGauge01Settings, so
        // TunerConstants and preferences keep their old limits and colours. A parameter already
        // picked in the chooser stays saved, because the chooser writes it straight away.
        dialog.setCancelable(true);
        // These two static fields snapshot the gauge's current colours before setupDialog runs.
        // applyGauge01Settings falls back to them if the typed colour text does not parse. Because
        // they are static, the fallback belongs to whichever gauge dialog opened last.
        TunerView2.editedLowColor = TunerConstants.layout18Gauge01LowColor;
        TunerView2.editedHighColor = TunerConstants.layout18Gauge01Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        // The label shows the stored parameter name, and onGauge01ParameterPicked rewrites it when
        // a new parameter is chosen.
        final TextView parameterLabel = (TextView) dialog.findViewById(R.id.current);
        parameterLabel.setText(TunerConstants.layout18Gauge01Parameter);
        final EditText lowLimitField = (EditText) dialog.findViewById(R.id.lowlimit);
        // String.valueOf of a float gives text such as "-10000.0" for the default low limit, which
        // Float.parseFloat reads back unchanged on OK.
        lowLimitField.setText(String.valueOf(TunerConstants.layout18Gauge01LowLimit));
        final EditText highLimitField = (EditText) dialog.findViewById(R.id.highlimit);
        highLimitField.setText(String.valueOf(TunerConstants.layout18Gauge01Limit));
        // The colour fields are not filled in this method. applyGauge01Settings reads whatever
        // text they hold when OK is pressed.
        final EditText lowColorField = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) dialog.findViewById(R.id.highcolorrgb);
        ((Button) dialog.findViewById(R.id.selectparameter)).setOnClickListener(clickedButton -> showGauge01ParameterChooser(activity, parameterLabel, lowLimitField, highLimitField, clickedButton));
        ((Button) dialog.findViewById(R.id.okbutton)).setOnClickListener(clickedButton -> applyGauge01Settings(lowLimitField, context, highLimitField, lowColorField, highColorField, activity, dialog, clickedButton));
        // show returns at once. All further work happens in the button listeners wired above, on
        // the UI thread.
        dialog.show();
        // Returning true consumes the long-press, as noted in initGaugeViews.
        return true;
    }

    /**
     * Same as showGauge01Dialog, but for gauge 02 and its TunerConstants fields.
     */
    private boolean showGauge02Dialog(final Activity activity, final Context context, View view) {
        // Gauge 02's dialog reads only Gauge02 fields. Any edit made here must be mirrored in the
        // eight sibling methods, since each copies the same steps with different field names.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Snapshot used by applyGauge02Settings if either colour field holds text that
        // Color.parseColor rejects.
        TunerView2.editedLowColor = TunerConstants.layout18Gauge02LowColor;
        TunerView2.editedHighColor = TunerConstants.layout18Gauge02Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView parameterLabel = (TextView) dialog.findViewById(R.id.current);
        parameterLabel.setText(TunerConstants.layout18Gauge02Parameter);
        final EditText lowLimitField = (EditText) dialog.findViewById(R.id.lowlimit);
        lowLimitField.setText(String.valueOf(TunerConstants.layout18Gauge02LowLimit));
        final EditText highLimitField = (EditText) dialog.findViewById(R.id.highlimit);
        highLimitField.setText(String.valueOf(TunerConstants.layout18Gauge02Limit));
        final EditText lowColorField = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) dialog.findViewById(R.id.highcolorrgb);
        ((Button) dialog.findViewById(R.id.selectparameter)).setOnClickListener(clickedButton -> showGauge02ParameterChooser(activity, parameterLabel, lowLimitField, highLimitField, clickedButton));
        ((Button) dialog.findViewById(R.id.okbutton)).setOnClickListener(clickedButton -> applyGauge02Settings(lowLimitField, context, highLimitField, lowColorField, highColorField, activity, dialog, clickedButton));
        // Like every long-press handler in this class, the method returns true once the dialog is
        // shown.
        dialog.show();
        return true;
    }

    /**
     * Gauge 03 variant. The layout ids are shared across all nine dialogs, so each Dialog instance
     * has its own copy of the fields and the lookups do not collide.
     */
    private boolean showGauge03Dialog(final Activity activity, final Context context, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Overwrites the shared fallback colours with gauge 03's, so an open dialog for another
        // gauge would fall back to these values.
        TunerView2.editedLowColor = TunerConstants.layout18Gauge03LowColor;
        TunerView2.editedHighColor = TunerConstants.layout18Gauge03Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView parameterLabel = (TextView) dialog.findViewById(R.id.current);
        parameterLabel.setText(TunerConstants.layout18Gauge03Parameter);
        final EditText lowLimitField = (EditText) dialog.findViewById(R.id.lowlimit);
        lowLimitField.setText(String.valueOf(TunerConstants.layout18Gauge03LowLimit));
        final EditText highLimitField = (EditText) dialog.findViewById(R.id.highlimit);
        highLimitField.setText(String.valueOf(TunerConstants.layout18Gauge03Limit));
        final EditText lowColorField = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) dialog.findViewById(R.id.highcolorrgb);
        ((Button) dialog.findViewById(R.id.selectparameter)).setOnClickListener(clickedButton -> showGauge03ParameterChooser(activity, parameterLabel, lowLimitField, highLimitField, clickedButton));
        ((Button) dialog.findViewById(R.id.okbutton)).setOnClickListener(clickedButton -> applyGauge03Settings(lowLimitField, context, highLimitField, lowColorField, highColorField, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Gauge 04 variant. Its low and high limits come from layout18Gauge04LowLimit and
     * layout18Gauge04Limit, both filled by loadGaugeSettings with a default of -10000 and 10000.
     */
    private boolean showGauge04Dialog(final Activity activity, final Context context, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        TunerView2.editedLowColor = TunerConstants.layout18Gauge04LowColor;
        TunerView2.editedHighColor = TunerConstants.layout18Gauge04Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView parameterLabel = (TextView) dialog.findViewById(R.id.current);
        parameterLabel.setText(TunerConstants.layout18Gauge04Parameter);
        final EditText lowLimitField = (EditText) dialog.findViewById(R.id.lowlimit);
        lowLimitField.setText(String.valueOf(TunerConstants.layout18Gauge04LowLimit));
        final EditText highLimitField = (EditText) dialog.findViewById(R.id.highlimit);
        highLimitField.setText(String.valueOf(TunerConstants.layout18Gauge04Limit));
        final EditText lowColorField = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) dialog.findViewById(R.id.highcolorrgb);
        ((Button) dialog.findViewById(R.id.selectparameter)).setOnClickListener(clickedButton -> showGauge04ParameterChooser(activity, parameterLabel, lowLimitField, highLimitField, clickedButton));
        ((Button) dialog.findViewById(R.id.okbutton)).setOnClickListener(clickedButton -> applyGauge04Settings(lowLimitField, context, highLimitField, lowColorField, highColorField, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Gauge 05 variant, the last circular gauge. Its OK handler is applyGauge05Settings and its
     * chooser is showGauge05ParameterChooser.
     */
    private boolean showGauge05Dialog(final Activity activity, final Context context, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // The Gauge05 snapshot that applyGauge05Settings restores if colour parsing throws.
        TunerView2.editedLowColor = TunerConstants.layout18Gauge05LowColor;
        TunerView2.editedHighColor = TunerConstants.layout18Gauge05Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView parameterLabel = (TextView) dialog.findViewById(R.id.current);
        parameterLabel.setText(TunerConstants.layout18Gauge05Parameter);
        final EditText lowLimitField = (EditText) dialog.findViewById(R.id.lowlimit);
        lowLimitField.setText(String.valueOf(TunerConstants.layout18Gauge05LowLimit));
        final EditText highLimitField = (EditText) dialog.findViewById(R.id.highlimit);
        highLimitField.setText(String.valueOf(TunerConstants.layout18Gauge05Limit));
        final EditText lowColorField = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) dialog.findViewById(R.id.highcolorrgb);
        ((Button) dialog.findViewById(R.id.selectparameter)).setOnClickListener(clickedButton -> showGauge05ParameterChooser(activity, parameterLabel, lowLimitField, highLimitField, clickedButton));
        ((Button) dialog.findViewById(R.id.okbutton)).setOnClickListener(clickedButton -> applyGauge05Settings(lowLimitField, context, highLimitField, lowColorField, highColorField, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * First vertical bar. It uses the same setalarmdialog layout and "Set Gauge" title as the
     * circular gauges, so the user sees no difference in the dialog.
     */
    private boolean showVert01Dialog(final Activity activity, final Context context, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Vert01 colours are kept apart from the shared layout18GaugeColor used to paint the bars
        // in initGaugeViews.
        TunerView2.editedLowColor = TunerConstants.layout18Vert01LowColor;
        TunerView2.editedHighColor = TunerConstants.layout18Vert01Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView parameterLabel = (TextView) dialog.findViewById(R.id.current);
        parameterLabel.setText(TunerConstants.layout18Vert01Parameter);
        final EditText lowLimitField = (EditText) dialog.findViewById(R.id.lowlimit);
        lowLimitField.setText(String.valueOf(TunerConstants.layout18Vert01LowLimit));
        final EditText highLimitField = (EditText) dialog.findViewById(R.id.highlimit);
        highLimitField.setText(String.valueOf(TunerConstants.layout18Vert01Limit));
        final EditText lowColorField = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) dialog.findViewById(R.id.highcolorrgb);
        ((Button) dialog.findViewById(R.id.selectparameter)).setOnClickListener(clickedButton -> showVert01ParameterChooser(activity, parameterLabel, lowLimitField, highLimitField, clickedButton));
        ((Button) dialog.findViewById(R.id.okbutton)).setOnClickListener(clickedButton -> applyVert01Settings(lowLimitField, context, highLimitField, lowColorField, highColorField, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Vert02 variant. Its default parameter in loadGaugeSettings is "MAP", the same as Gauge02,
     * and the two are stored under separate keys.
     */
    private boolean showVert02Dialog(final Activity activity, final Context context, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        TunerView2.editedLowColor = TunerConstants.layout18Vert02LowColor;
        TunerView2.editedHighColor = TunerConstants.layout18Vert02Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView parameterLabel = (TextView) dialog.findViewById(R.id.current);
        parameterLabel.setText(TunerConstants.layout18Vert02Parameter);
        final EditText lowLimitField = (EditText) dialog.findViewById(R.id.lowlimit);
        lowLimitField.setText(String.valueOf(TunerConstants.layout18Vert02LowLimit));
        final EditText highLimitField = (EditText) dialog.findViewById(R.id.highlimit);
        highLimitField.setText(String.valueOf(TunerConstants.layout18Vert02Limit));
        final EditText lowColorField = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) dialog.findViewById(R.id.highcolorrgb);
        ((Button) dialog.findViewById(R.id.selectparameter)).setOnClickListener(clickedButton -> showVert02ParameterChooser(activity, parameterLabel, lowLimitField, highLimitField, clickedButton));
        ((Button) dialog.findViewById(R.id.okbutton)).setOnClickListener(clickedButton -> applyVert02Settings(lowLimitField, context, highLimitField, lowColorField, highColorField, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Vert03 variant, wired to applyVert03Settings and showVert03ParameterChooser.
     */
    private boolean showVert03Dialog(final Activity activity, final Context context, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        TunerView2.editedLowColor = TunerConstants.layout18Vert03LowColor;
        TunerView2.editedHighColor = TunerConstants.layout18Vert03Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView parameterLabel = (TextView) dialog.findViewById(R.id.current);
        parameterLabel.setText(TunerConstants.layout18Vert03Parameter);
        final EditText lowLimitField = (EditText) dialog.findViewById(R.id.lowlimit);
        lowLimitField.setText(String.valueOf(TunerConstants.layout18Vert03LowLimit));
        final EditText highLimitField = (EditText) dialog.findViewById(R.id.highlimit);
        highLimitField.setText(String.valueOf(TunerConstants.layout18Vert03Limit));
        final EditText lowColorField = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) dialog.findViewById(R.id.highcolorrgb);
        ((Button) dialog.findViewById(R.id.selectparameter)).setOnClickListener(clickedButton -> showVert03ParameterChooser(activity, parameterLabel, lowLimitField, highLimitField, clickedButton));
        ((Button) dialog.findViewById(R.id.okbutton)).setOnClickListener(clickedButton -> applyVert03Settings(lowLimitField, context, highLimitField, lowColorField, highColorField, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Vert04 variant, the ninth and last dialog wired from initGaugeViews.
     */
    private boolean showVert04Dialog(final Activity activity, final Context context, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        TunerView2.editedLowColor = TunerConstants.layout18Vert04LowColor;
        TunerView2.editedHighColor = TunerConstants.layout18Vert04Color;
        new ColorDialogHelper().setupDialog(dialog, context);
        final TextView parameterLabel = (TextView) dialog.findViewById(R.id.current);
        parameterLabel.setText(TunerConstants.layout18Vert04Parameter);
        final EditText lowLimitField = (EditText) dialog.findViewById(R.id.lowlimit);
        lowLimitField.setText(String.valueOf(TunerConstants.layout18Vert04LowLimit));
        final EditText highLimitField = (EditText) dialog.findViewById(R.id.highlimit);
        highLimitField.setText(String.valueOf(TunerConstants.layout18Vert04Limit));
        final EditText lowColorField = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highColorField = (EditText) dialog.findViewById(R.id.highcolorrgb);
        ((Button) dialog.findViewById(R.id.selectparameter)).setOnClickListener(clickedButton -> showVert04ParameterChooser(activity, parameterLabel, lowLimitField, highLimitField, clickedButton));
        ((Button) dialog.findViewById(R.id.okbutton)).setOnClickListener(clickedButton -> applyVert04Settings(lowLimitField, context, highLimitField, lowColorField, highColorField, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Sets the decor view's system UI visibility to the same value applyColorSettings writes
     * inline. Every per-gauge apply handler calls it just before cancelling its dialog.
     * applyColorSettings is static and cannot call this instance method.
     */
    void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Reads every per-gauge setting into TunerConstants, using defaults for keys that are missing.
     * The key names must match the ones the apply and picker methods write, such as
     * "Layout18_Gauge01_LowLimit". A renamed key silently falls back to its default.
     */
    public void loadGaugeSettings(SharedPreferences sharedPreferences) {
        // A parameter is stored under the bare key, such as "Layout18_Gauge01", while limits and
        // colours add a suffix. Each gauge has its own default name.
        TunerConstants.layout18Gauge01Parameter = sharedPreferences.getString("Layout18_Gauge01", "Engine Coolant Temperature");
        TunerConstants.layout18Gauge02Parameter = sharedPreferences.getString("Layout18_Gauge02", "MAP");
        TunerConstants.layout18Gauge03Parameter = sharedPreferences.getString("Layout18_Gauge03", "Intake Air Temperature");
        TunerConstants.layout18Gauge04Parameter = sharedPreferences.getString("Layout18_Gauge04", "RPM");
        TunerConstants.layout18Gauge05Parameter = sharedPreferences.getString("Layout18_Gauge05", "SPEED");
        TunerConstants.layout18Vert01Parameter = sharedPreferences.getString("Layout18_Vert01", "Throttle Position");
        TunerConstants.layout18Vert02Parameter = sharedPreferences.getString("Layout18_Vert02", "MAP");
        TunerConstants.layout18Vert03Parameter = sharedPreferences.getString("Layout18_Vert03", "Engine Coolant Temperature");
        TunerConstants.layout18Vert04Parameter = sharedPreferences.getString("Layout18_Vert04", "Intake Air Temperature");
        // Low colours default to "#FF0000" for all nine gauges. A saved value that is not a colour
        // string is read unchanged and only fails later when Color.parseColor sees it.
        TunerConstants.layout18Gauge01LowColor = sharedPreferences.getString("Layout18_Gauge01_LowColor", "#FF0000");
        TunerConstants.layout18Gauge02LowColor = sharedPreferences.getString("Layout18_Gauge02_LowColor", "#FF0000");
        TunerConstants.layout18Gauge03LowColor = sharedPreferences.getString("Layout18_Gauge03_LowColor", "#FF0000");
        TunerConstants.layout18Gauge04LowColor = sharedPreferences.getString("Layout18_Gauge04_LowColor", "#FF0000");
        TunerConstants.layout18Gauge05LowColor = sharedPreferences.getString("Layout18_Gauge05_LowColor", "#FF0000");
        TunerConstants.layout18Vert01LowColor = sharedPreferences.getString("Layout18_Vert01_LowColor", "#FF0000");
        TunerConstants.layout18Vert02LowColor = sharedPreferences.getString("Layout18_Vert02_LowColor", "#FF0000");
        TunerConstants.layout18Vert03LowColor = sharedPreferences.getString("Layout18_Vert03_LowColor", "#FF0000");
        TunerConstants.layout18Vert04LowColor = sharedPreferences.getString("Layout18_Vert04_LowColor", "#FF0000");
        // The Color keys hold the high colour, which the dialogs stage as
        // TunerView2.editedHighColor.
        TunerConstants.layout18Gauge01Color = sharedPreferences.getString("Layout18_Gauge01_Color", "#FF0000");
        TunerConstants.layout18Gauge02Color = sharedPreferences.getString("Layout18_Gauge02_Color", "#FF0000");
        TunerConstants.layout18Gauge03Color = sharedPreferences.getString("Layout18_Gauge03_Color", "#FF0000");
        TunerConstants.layout18Gauge04Color = sharedPreferences.getString("Layout18_Gauge04_Color", "#FF0000");
        TunerConstants.layout18Gauge05Color = sharedPreferences.getString("Layout18_Gauge05_Color", "#FF0000");
        TunerConstants.layout18Vert01Color = sharedPreferences.getString("Layout18_Vert01_Color", "#FF0000");
        TunerConstants.layout18Vert02Color = sharedPreferences.getString("Layout18_Vert02_Color", "#FF0000");
        TunerConstants.layout18Vert03Color = sharedPreferences.getString("Layout18_Vert03_Color", "#FF0000");
        TunerConstants.layout18Vert04Color = sharedPreferences.getString("Layout18_Vert04_Color", "#FF0000");
        // getFloat throws ClassCastException if a key was saved with a different type, so these
        // keys must only be written with putFloat, as the apply and picker methods do.
        TunerConstants.layout18Gauge01LowLimit = sharedPreferences.getFloat("Layout18_Gauge01_LowLimit", -10000.0f);
        TunerConstants.layout18Gauge02LowLimit = sharedPreferences.getFloat("Layout18_Gauge02_LowLimit", -10000.0f);
        TunerConstants.layout18Gauge03LowLimit = sharedPreferences.getFloat("Layout18_Gauge03_LowLimit", -10000.0f);
        TunerConstants.layout18Gauge04LowLimit = sharedPreferences.getFloat("Layout18_Gauge04_LowLimit", -10000.0f);
        TunerConstants.layout18Gauge05LowLimit = sharedPreferences.getFloat("Layout18_Gauge05_LowLimit", -10000.0f);
        TunerConstants.layout18Vert01LowLimit = sharedPreferences.getFloat("Layout18_Vert01_LowLimit", -10000.0f);
        TunerConstants.layout18Vert02LowLimit = sharedPreferences.getFloat("Layout18_Vert02_LowLimit", -10000.0f);
        TunerConstants.layout18Vert03LowLimit = sharedPreferences.getFloat("Layout18_Vert03_LowLimit", -10000.0f);
        TunerConstants.layout18Vert04LowLimit = sharedPreferences.getFloat("Layout18_Vert04_LowLimit", -10000.0f);
        // The default span is -10000 to 10000 for every gauge until the user saves limits in a
        // dialog.
        TunerConstants.layout18Gauge01Limit = sharedPreferences.getFloat("Layout18_Gauge01_Limit", 10000.0f);
        TunerConstants.layout18Gauge02Limit = sharedPreferences.getFloat("Layout18_Gauge02_Limit", 10000.0f);
        TunerConstants.layout18Gauge03Limit = sharedPreferences.getFloat("Layout18_Gauge03_Limit", 10000.0f);
        TunerConstants.layout18Gauge04Limit = sharedPreferences.getFloat("Layout18_Gauge04_Limit", 10000.0f);
        TunerConstants.layout18Gauge05Limit = sharedPreferences.getFloat("Layout18_Gauge05_Limit", 10000.0f);
        TunerConstants.layout18Vert01Limit = sharedPreferences.getFloat("Layout18_Vert01_Limit", 10000.0f);
        TunerConstants.layout18Vert02Limit = sharedPreferences.getFloat("Layout18_Vert02_Limit", 10000.0f);
        TunerConstants.layout18Vert03Limit = sharedPreferences.getFloat("Layout18_Vert03_Limit", 10000.0f);
        // The three shared colours are not read here. applyColorSettings writes them under
        // Layout18_GaugeColor, Layout18_TextColor and Layout18_ScaleColor.
        TunerConstants.layout18Vert04Limit = sharedPreferences.getFloat("Layout18_Vert04_Limit", 10000.0f);
    }

    /**
     * Opens the dialog for the three shared colours and shows a preview circle and a preview
     * vertical gauge. Picks are staged in TunerView2.editedGaugeColor (gauge), editedTextColor (text) and
     * editedScaleColor (scale). TunerConstants only changes in applyColorSettings, so cancelling the
     * dialog leaves the live gauges unchanged.
     */
    public void showColorSettingsDialog(final Activity activity, final Context context) {
        // One Dialog per call. The preview gauges inside it belong to this dialog, not to the nine
        // live views, so picks change only the preview until OK.
        Dialog dialog = new Dialog(activity);
        // As in the gauge dialogs, the window feature is requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.layout_18_colors);
        dialog.setTitle("Set Colors");
        dialog.setCancelable(true);
        // The staging fields start from the committed colours each time, so picks left by an
        // earlier cancelled dialog are discarded.
        TunerView2.editedGaugeColor = TunerConstants.layout18GaugeColor;
        TunerView2.editedTextColor = TunerConstants.layout18TextColor;
        TunerView2.editedScaleColor = TunerConstants.layout18ScaleColor;
        // Preview views come from layout_18_colors. They are final so the anonymous listeners
        // below can capture them.
        final TenGenCircle tenGenCircle = (TenGenCircle) dialog.findViewById(R.id.TempTGCircle);
        final TenGenVertical tenGenVertical = (TenGenVertical) dialog.findViewById(R.id.TempTGVert);
        // The previews start in the committed colours and then change as each picker's onOk runs.
        tenGenCircle.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        tenGenCircle.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        tenGenCircle.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        tenGenVertical.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        tenGenVertical.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        tenGenVertical.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        // Each swatch shows the staged colour. Its background is replaced by the picker's onOk, so
        // the swatch and the staged string stay equal.
        final TextView gaugeColorSwatch = (TextView) dialog.findViewById(R.id.gcolor);
        gaugeColorSwatch.setBackgroundColor(Color.parseColor(TunerView2.editedGaugeColor));
        final TextView textColorSwatch = (TextView) dialog.findViewById(R.id.tcolor);
        textColorSwatch.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));
        final TextView scaleColorSwatch = (TextView) dialog.findViewById(R.id.scolor);
        scaleColorSwatch.setBackgroundColor(Color.parseColor(TunerView2.editedScaleColor));
        ((Button) dialog.findViewById(R.id.gaugecolor)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pickGaugeColor(gaugeColorSwatch, tenGenCircle, tenGenVertical, context, view);
            }
        });
        ((Button) dialog.findViewById(R.id.textcolor)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pickTextColor(textColorSwatch, tenGenCircle, tenGenVertical, context, view);
            }
        });
        ((Button) dialog.findViewById(R.id.scalecolor)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                pickScaleColor(scaleColorSwatch, tenGenCircle, tenGenVertical, context, view);
            }
        });
        ((Button) dialog.findViewById(R.id.okbutton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                applyColorSettings(activity, dialog, view);
            }
        });
        // show returns at once. Commits happen later in applyColorSettings.
        dialog.show();
    }

    /**
     * Stores the swatch and previews in TunerView2 static fields, which onOk reads. A picker
     * opened later re-points them, so the last picker opened decides which views onOk updates.
     */
    private void pickGaugeColor(final TextView colorSwatch, final TenGenCircle tenGenCircle, final TenGenVertical tenGenVertical, Context context, View view) {
        TunerView2.editedColorSwatch = colorSwatch;
        TunerView2.tenGenCircleGauge = tenGenCircle;
        TunerView2.tenGenVerticalGauge = tenGenVertical;
        // The picker starts at the staged gauge colour, so reopening it after an earlier pick
        // starts from that pick and not from the committed value.
        new AmbilWarnaDialog(context, Color.parseColor(TunerView2.editedGaugeColor), new AmbilWarnaDialog.OnAmbilWarnaListener() {
            // Cancelling the picker changes nothing, so the staged string, swatch and previews
            // keep their previous colour.
            @Override
            public void onCancel(AmbilWarnaDialog colorDialog) {
            }

            // Runs only when the user confirms a colour. It updates the staged string first, then
            // the swatch and both previews.
            @Override
            public void onOk(AmbilWarnaDialog colorDialog, int color) {
                StringBuilder sb = new StringBuilder();
                sb.append("#");
                // The mask 16777215 keeps the low 24 bits, dropping alpha, and %06X pads to six
                // upper-case hex digits. For example, color 0xFF3366CC gives "3366CC", so the
                // staged string is "#3366CC", which Color.parseColor reads back as opaque.
                sb.append(String.format("%06X", new Object[]{Integer.valueOf(16777215 & color)}));
                TunerView2.editedGaugeColor = sb.toString();
                // The swatch gets the raw int, alpha included, while the staged string has no
                // alpha. With an opaque pick the two match.
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // Preview gauges are redrawn at once so the user sees the progress colour before
                // committing.
                TunerView2.tenGenCircleGauge.setProgressColor(color);
                TunerView2.tenGenCircleGauge.invalidate();
                TunerView2.tenGenVerticalGauge.setProgressColor(color);
                TunerView2.tenGenVerticalGauge.invalidate();
            }
        }).show();
    }

    /**
     * Same as pickGaugeColor, but for the text colour. The result is staged in editedTextColor and
     * applied with setTextColor.
     */
    private void pickTextColor(final TextView colorSwatch, final TenGenCircle tenGenCircle, final TenGenVertical tenGenVertical, Context context, View view) {
        // Same static re-pointing as pickGaugeColor. Opening the text picker after the gauge
        // picker makes the shared swatch field point to the text swatch.
        TunerView2.editedColorSwatch = colorSwatch;
        TunerView2.tenGenCircleGauge = tenGenCircle;
        TunerView2.tenGenVerticalGauge = tenGenVertical;
        // Starts from the staged text colour.
        new AmbilWarnaDialog(context, Color.parseColor(TunerView2.editedTextColor), new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog colorDialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog colorDialog, int color) {
                StringBuilder sb = new StringBuilder();
                sb.append("#");
                // Same 24-bit mask and six-digit hex format as the gauge colour, so all three
                // staged strings share the #RRGGBB form.
                sb.append(String.format("%06X", new Object[]{Integer.valueOf(16777215 & color)}));
                TunerView2.editedTextColor = sb.toString();
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // Only setTextColor changes, so the progress and scale colours of the previews
                // stay as they were.
                TunerView2.tenGenCircleGauge.setTextColor(color);
                TunerView2.tenGenCircleGauge.invalidate();
                TunerView2.tenGenVerticalGauge.setTextColor(color);
                TunerView2.tenGenVerticalGauge.invalidate();
            }
        }).show();
    }

    /**
     * Same as pickGaugeColor, but for the scale colour. The result is staged in editedScaleColor and
     * applied with setScaleColor.
     */
    private void pickScaleColor(final TextView colorSwatch, final TenGenCircle tenGenCircle, final TenGenVertical tenGenVertical, Context context, View view) {
        // Scale picker. It re-points the same three static fields before opening.
        TunerView2.editedColorSwatch = colorSwatch;
        TunerView2.tenGenCircleGauge = tenGenCircle;
        TunerView2.tenGenVerticalGauge = tenGenVertical;
        // Starts from the staged scale colour. An unparseable staged string throws here before the
        // picker appears.
        new AmbilWarnaDialog(context, Color.parseColor(TunerView2.editedScaleColor), new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog colorDialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog colorDialog, int color) {
                StringBuilder sb = new StringBuilder();
                sb.append("#");
                // For example, a pick of 0xFF000000 becomes "#000000".
                sb.append(String.format("%06X", new Object[]{Integer.valueOf(16777215 & color)}));
                TunerView2.editedScaleColor = sb.toString();
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                // The scale colour is applied to both previews and each is invalidated so the
                // change shows at once.
                TunerView2.tenGenCircleGauge.setScaleColor(color);
                TunerView2.tenGenCircleGauge.invalidate();
                TunerView2.tenGenVerticalGauge.setScaleColor(color);
                TunerView2.tenGenVerticalGauge.invalidate();
            }
        }).show();
    }

    /**
     * Tap handler for gauge 01. It relies on TunerView2.drawerLayout being set, and the constant
     * passed to openDrawer picks the drawer side.
     */
    private static void onGauge01BarClick(View view) { TunerView2.drawerLayout.openDrawer(8388611); }
    /**
     * Negative-button handler of the parameter chooser. It closes the chooser and leaves the
     * stored parameter and the settings dialog as they were.
     */
    private static void dismissGauge01Chooser(DialogInterface dialog, int which) { dialog.dismiss(); }
    /**
     * Runs when a row of the shared adapter is tapped. It saves the parameter at once, before the
     * settings dialog's OK is pressed, then refreshes the dialog's label and limit boxes.
     */
    private static void onGauge01ParameterPicked(ArrayAdapter adapter, TextView gaugeText, EditText lowLimitText, EditText limitText, DialogInterface dialog, int which) {
        // The adapter row is cast to String, so parameterAdapter must hold String items.
        String str = (String) adapter.getItem(which);
        Editor edit = TunerView2.preferences.edit();
        edit.putString("Layout18_Gauge01", str + "");
        // These limits come from TunerConstants, not from the dialog fields. Any unsaved edits in
        // the limit boxes are overwritten by the setText calls at the end.
        edit.putFloat("Layout18_Gauge01_LowLimit", TunerConstants.layout18Gauge01LowLimit);
        edit.putFloat("Layout18_Gauge01_Limit", TunerConstants.layout18Gauge01Limit);
        // Rewrites GaugePositions from the ten gaugePositionN fields, comma-joined. With positions
        // 0 to 9 the stored text is "0,1,2,3,4,5,6,7,8,9".
        edit.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4
                + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the reads below see the values just put.
        edit.apply();
        // The joined text is read back into TunerConstants.gaugePositions. Since the key was just
        // written, the default string is not used here.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The "RPM" default is not reached here either, because "Layout18_Gauge01" was put above.
        // The result equals the picked item.
        String stringGauge = TunerView2.preferences.getString("Layout18_Gauge01", "RPM");
        TunerConstants.layout18Gauge01Parameter = stringGauge;
        gaugeText.setText(stringGauge);
        // Refilling the boxes from TunerConstants shows the user the values that will be saved if
        // OK is pressed without further edits.
        lowLimitText.setText(String.valueOf(TunerConstants.layout18Gauge01LowLimit));
        limitText.setText(String.valueOf(TunerConstants.layout18Gauge01Limit));
    }

    /**
     * Shows the shared parameter list (TunerConstants.parameterAdapter) in an AlertDialog for gauge
     * 01. Every gauge uses the same adapter instance.
     */
    private static void showGauge01ParameterChooser(Activity activity, final TextView parameterLabel, final EditText lowLimitField, final EditText highLimitField, View view) {
        // The adapter is final so the item-click lambda can pass it on to the picked handler.
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        Builder builder = new Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        // Cancel only closes this chooser. The settings dialog stays open underneath.
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dismissGauge01Chooser(dialogInterface, i));
        // An AlertDialog built with setAdapter closes itself after a row is tapped, so the picked
        // handler does not dismiss it.
        builder.setAdapter(arrayAdapter, (dialogInterface, i) -> onGauge01ParameterPicked(arrayAdapter, parameterLabel, lowLimitField, highLimitField, dialogInterface, i));
        builder.show();
    }

    /**
     * OK handler for gauge 01. It takes the low limit, limit, low-colour and colour fields, in
     * that order. Empty limit text is replaced
     * with "0" and a toast is shown. The values are parsed, saved and read back, the panel is
     * refreshed and the dialog closes.
     */
    private void applyGauge01Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity activity, Dialog dialog, View view) {
        // Only the empty string is replaced. Other text that is not a number is refused, and the
        // dialog stays open.
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            // An emptied box becomes "0", which parses to 0.0f. The toast tells the user what was
            // saved.
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        // When limitsAreNumbers rejects the text, nothing after this line runs. The dialog,
        // TunerConstants and preferences stay as they were, so the user can correct the text and
        // press OK again.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        // Both limits are parsed after the check, so parseFloat gets only text that passed
        // limitsAreNumbers. The low limit is not compared with the high limit.
        TunerConstants.layout18Gauge01LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.layout18Gauge01Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        // Both colour strings are stored before either is checked. If either parse throws, the
        // catch restores both from the snapshot taken when the dialog opened, so a single bad
        // field also discards the other.
        try {
            TunerConstants.layout18Gauge01LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.layout18Gauge01Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.layout18Gauge01LowColor);
            Color.parseColor(TunerConstants.layout18Gauge01Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException unused) {
            TunerConstants.layout18Gauge01LowColor = TunerView2.editedLowColor;
            TunerConstants.layout18Gauge01Color = TunerView2.editedHighColor;
        }
        // All four values are written in one editor, so one apply call stores them together.
        Editor edit = TunerView2.preferences.edit();
        edit.putFloat("Layout18_Gauge01_LowLimit", TunerConstants.layout18Gauge01LowLimit);
        edit.putFloat("Layout18_Gauge01_Limit", TunerConstants.layout18Gauge01Limit);
        edit.putString("Layout18_Gauge01_LowColor", TunerConstants.layout18Gauge01LowColor);
        edit.putString("Layout18_Gauge01_Color", TunerConstants.layout18Gauge01Color);
        edit.apply();
        // The colours are read back from preferences, so TunerConstants holds what was stored. The
        // "#FF0000" defaults would apply only if the keys were missing.
        TunerConstants.layout18Gauge01LowColor = TunerView2.preferences.getString("Layout18_Gauge01_LowColor", "#FF0000");
        TunerConstants.layout18Gauge01Color = TunerView2.preferences.getString("Layout18_Gauge01_Color", "#FF0000");
        // A new GaugePanel is created just to call refresh, which runs after TunerConstants holds
        // the new limits and colours.
        new GaugePanel().refresh();
        hideSystemUi(activity);
        // cancel closes the dialog after the system UI call, so the closing step runs last.
        dialog.cancel();
    }


    /**
     * Tap handler for gauge 02. Like its siblings it is static and uses the same drawer constant.
     */
    private static void onGauge02BarClick(View view) { TunerView2.drawerLayout.openDrawer(8388611); }
    private static void dismissGauge02Chooser(DialogInterface dialog, int which) { dialog.dismiss(); }
    /**
     * Gauge 02 picker. It saves the chosen parameter to "Layout18_Gauge02" along with the current
     * gauge 02 limits and the gauge position string.
     */
    private static void onGauge02ParameterPicked(ArrayAdapter adapter, TextView gaugeText, EditText lowLimitText, EditText limitText, DialogInterface dialog, int which) {
        String str = (String) adapter.getItem(which);
        Editor edit = TunerView2.preferences.edit();
        edit.putString("Layout18_Gauge02", str + "");
        edit.putFloat("Layout18_Gauge02_LowLimit", TunerConstants.layout18Gauge02LowLimit);
        edit.putFloat("Layout18_Gauge02_Limit", TunerConstants.layout18Gauge02Limit);
        // The same ten-field GaugePositions string is rebuilt by all nine picked handlers, so any
        // of them stores the current positions.
        edit.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4
                + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        edit.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        String stringGauge = TunerView2.preferences.getString("Layout18_Gauge02", "RPM");
        TunerConstants.layout18Gauge02Parameter = stringGauge;
        gaugeText.setText(stringGauge);
        lowLimitText.setText(String.valueOf(TunerConstants.layout18Gauge02LowLimit));
        limitText.setText(String.valueOf(TunerConstants.layout18Gauge02Limit));
    }

    /**
     * Gauge 02 chooser. It shares TunerConstants.parameterAdapter with every other gauge, so all
     * gauges offer the same list.
     */
    private static void showGauge02ParameterChooser(Activity activity, final TextView parameterLabel, final EditText lowLimitField, final EditText highLimitField, View view) {
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        Builder builder = new Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dismissGauge02Chooser(dialogInterface, i));
        builder.setAdapter(arrayAdapter, (dialogInterface, i) -> onGauge02ParameterPicked(arrayAdapter, parameterLabel, lowLimitField, highLimitField, dialogInterface, i));
        builder.show();
    }

    /**
     * OK handler for gauge 02, with the same order of steps as applyGauge01Settings: empty check,
     * number check, parse, colour check, save, read back, refresh, close.
     */
    private void applyGauge02Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity activity, Dialog dialog, View view) {
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        // A rejected limit returns here with the dialog still open and no gauge 02 state changed.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.layout18Gauge02LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.layout18Gauge02Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            TunerConstants.layout18Gauge02LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.layout18Gauge02Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.layout18Gauge02LowColor);
            Color.parseColor(TunerConstants.layout18Gauge02Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException unused) {
            TunerConstants.layout18Gauge02LowColor = TunerView2.editedLowColor;
            TunerConstants.layout18Gauge02Color = TunerView2.editedHighColor;
        }
        Editor edit = TunerView2.preferences.edit();
        edit.putFloat("Layout18_Gauge02_LowLimit", TunerConstants.layout18Gauge02LowLimit);
        edit.putFloat("Layout18_Gauge02_Limit", TunerConstants.layout18Gauge02Limit);
        edit.putString("Layout18_Gauge02_LowColor", TunerConstants.layout18Gauge02LowColor);
        edit.putString("Layout18_Gauge02_Color", TunerConstants.layout18Gauge02Color);
        edit.apply();
        TunerConstants.layout18Gauge02LowColor = TunerView2.preferences.getString("Layout18_Gauge02_LowColor", "#FF0000");
        TunerConstants.layout18Gauge02Color = TunerView2.preferences.getString("Layout18_Gauge02_Color", "#FF0000");
        // The refresh happens after the read-back, so the panel sees the stored gauge 02 colours.
        new GaugePanel().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }


    /**
     * Tap handler for gauge 03.
     */
    private static void onGauge03BarClick(View view) { TunerView2.drawerLayout.openDrawer(8388611); }
    private static void dismissGauge03Chooser(DialogInterface dialog, int which) { dialog.dismiss(); }
    /**
     * Gauge 03 picker. It keeps the stored gauge 03 limits and resets the dialog's limit boxes to
     * them after saving the parameter.
     */
    private static void onGauge03ParameterPicked(ArrayAdapter adapter, TextView gaugeText, EditText lowLimitText, EditText limitText, DialogInterface dialog, int which) {
        String str = (String) adapter.getItem(which);
        Editor edit = TunerView2.preferences.edit();
        edit.putString("Layout18_Gauge03", str + "");
        edit.putFloat("Layout18_Gauge03_LowLimit", TunerConstants.layout18Gauge03LowLimit);
        edit.putFloat("Layout18_Gauge03_Limit", TunerConstants.layout18Gauge03Limit);
        edit.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4
                + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        edit.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        String stringGauge = TunerView2.preferences.getString("Layout18_Gauge03", "RPM");
        TunerConstants.layout18Gauge03Parameter = stringGauge;
        gaugeText.setText(stringGauge);
        lowLimitText.setText(String.valueOf(TunerConstants.layout18Gauge03LowLimit));
        limitText.setText(String.valueOf(TunerConstants.layout18Gauge03Limit));
    }

    /**
     * Gauge 03 chooser, built on the activity so it appears over the open settings dialog.
     */
    private static void showGauge03ParameterChooser(Activity activity, final TextView parameterLabel, final EditText lowLimitField, final EditText highLimitField, View view) {
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        Builder builder = new Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dismissGauge03Chooser(dialogInterface, i));
        builder.setAdapter(arrayAdapter, (dialogInterface, i) -> onGauge03ParameterPicked(arrayAdapter, parameterLabel, lowLimitField, highLimitField, dialogInterface, i));
        builder.show();
    }

    /**
     * OK handler for gauge 03. Limits become floats and colours stay strings, both stored under
     * Layout18_Gauge03 keys.
     */
    private void applyGauge03Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity activity, Dialog dialog, View view) {
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        // Stops the save while either gauge 03 limit fails limitsAreNumbers.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.layout18Gauge03LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.layout18Gauge03Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            TunerConstants.layout18Gauge03LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.layout18Gauge03Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.layout18Gauge03LowColor);
            Color.parseColor(TunerConstants.layout18Gauge03Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException unused) {
            TunerConstants.layout18Gauge03LowColor = TunerView2.editedLowColor;
            TunerConstants.layout18Gauge03Color = TunerView2.editedHighColor;
        }
        Editor edit = TunerView2.preferences.edit();
        edit.putFloat("Layout18_Gauge03_LowLimit", TunerConstants.layout18Gauge03LowLimit);
        edit.putFloat("Layout18_Gauge03_Limit", TunerConstants.layout18Gauge03Limit);
        edit.putString("Layout18_Gauge03_LowColor", TunerConstants.layout18Gauge03LowColor);
        edit.putString("Layout18_Gauge03_Color", TunerConstants.layout18Gauge03Color);
        edit.apply();
        // Read-back for gauge 03 colours, matching the keys loadGaugeSettings reads at startup.
        TunerConstants.layout18Gauge03LowColor = TunerView2.preferences.getString("Layout18_Gauge03_LowColor", "#FF0000");
        TunerConstants.layout18Gauge03Color = TunerView2.preferences.getString("Layout18_Gauge03_Color", "#FF0000");
        new GaugePanel().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }


    /**
     * Tap handler for gauge 04.
     */
    private static void onGauge04BarClick(View view) { TunerView2.drawerLayout.openDrawer(8388611); }
    private static void dismissGauge04Chooser(DialogInterface dialog, int which) { dialog.dismiss(); }
    /**
     * Gauge 04 picker. Its preference writes land in memory at once through apply, before the
     * label is refreshed from the read-back.
     */
    private static void onGauge04ParameterPicked(ArrayAdapter adapter, TextView gaugeText, EditText lowLimitText, EditText limitText, DialogInterface dialog, int which) {
        String str = (String) adapter.getItem(which);
        Editor edit = TunerView2.preferences.edit();
        edit.putString("Layout18_Gauge04", str + "");
        edit.putFloat("Layout18_Gauge04_LowLimit", TunerConstants.layout18Gauge04LowLimit);
        edit.putFloat("Layout18_Gauge04_Limit", TunerConstants.layout18Gauge04Limit);
        edit.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4
                + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        edit.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        String stringGauge = TunerView2.preferences.getString("Layout18_Gauge04", "RPM");
        TunerConstants.layout18Gauge04Parameter = stringGauge;
        gaugeText.setText(stringGauge);
        lowLimitText.setText(String.valueOf(TunerConstants.layout18Gauge04LowLimit));
        limitText.setText(String.valueOf(TunerConstants.layout18Gauge04Limit));
    }

    /**
     * Gauge 04 chooser. Cancel calls dismissGauge04Chooser, and a row tap calls
     * onGauge04ParameterPicked.
     */
    private static void showGauge04ParameterChooser(Activity activity, final TextView parameterLabel, final EditText lowLimitField, final EditText highLimitField, View view) {
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        Builder builder = new Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dismissGauge04Chooser(dialogInterface, i));
        builder.setAdapter(arrayAdapter, (dialogInterface, i) -> onGauge04ParameterPicked(arrayAdapter, parameterLabel, lowLimitField, highLimitField, dialogInterface, i));
        builder.show();
    }

    /**
     * OK handler for gauge 04. Empty limit boxes become "0" before validation, so empty text
     * reaches limitsAreNumbers as "0".
     */
    private void applyGauge04Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity activity, Dialog dialog, View view) {
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.layout18Gauge04LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.layout18Gauge04Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            TunerConstants.layout18Gauge04LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.layout18Gauge04Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.layout18Gauge04LowColor);
            Color.parseColor(TunerConstants.layout18Gauge04Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException unused) {
            TunerConstants.layout18Gauge04LowColor = TunerView2.editedLowColor;
            TunerConstants.layout18Gauge04Color = TunerView2.editedHighColor;
        }
        Editor edit = TunerView2.preferences.edit();
        edit.putFloat("Layout18_Gauge04_LowLimit", TunerConstants.layout18Gauge04LowLimit);
        edit.putFloat("Layout18_Gauge04_Limit", TunerConstants.layout18Gauge04Limit);
        edit.putString("Layout18_Gauge04_LowColor", TunerConstants.layout18Gauge04LowColor);
        edit.putString("Layout18_Gauge04_Color", TunerConstants.layout18Gauge04Color);
        edit.apply();
        TunerConstants.layout18Gauge04LowColor = TunerView2.preferences.getString("Layout18_Gauge04_LowColor", "#FF0000");
        TunerConstants.layout18Gauge04Color = TunerView2.preferences.getString("Layout18_Gauge04_Color", "#FF0000");
        // Panel refresh after gauge 04 settings are stored.
        new GaugePanel().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }


    /**
     * Tap handler for gauge 05.
     */
    private static void onGauge05BarClick(View view) { TunerView2.drawerLayout.openDrawer(8388611); }
    private static void dismissGauge05Chooser(DialogInterface dialog, int which) { dialog.dismiss(); }
    /**
     * Gauge 05 picker. It writes the parameter, both limits and the position string in one editor,
     * then updates the open dialog.
     */
    private static void onGauge05ParameterPicked(ArrayAdapter adapter, TextView gaugeText, EditText lowLimitText, EditText limitText, DialogInterface dialog, int which) {
        String str = (String) adapter.getItem(which);
        Editor edit = TunerView2.preferences.edit();
        edit.putString("Layout18_Gauge05", str + "");
        edit.putFloat("Layout18_Gauge05_LowLimit", TunerConstants.layout18Gauge05LowLimit);
        edit.putFloat("Layout18_Gauge05_Limit", TunerConstants.layout18Gauge05Limit);
        edit.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4
                + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        edit.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        String stringGauge = TunerView2.preferences.getString("Layout18_Gauge05", "RPM");
        TunerConstants.layout18Gauge05Parameter = stringGauge;
        gaugeText.setText(stringGauge);
        lowLimitText.setText(String.valueOf(TunerConstants.layout18Gauge05LowLimit));
        limitText.setText(String.valueOf(TunerConstants.layout18Gauge05Limit));
    }

    /**
     * Gauge 05 chooser over the shared parameter list.
     */
    private static void showGauge05ParameterChooser(Activity activity, final TextView parameterLabel, final EditText lowLimitField, final EditText highLimitField, View view) {
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        Builder builder = new Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dismissGauge05Chooser(dialogInterface, i));
        builder.setAdapter(arrayAdapter, (dialogInterface, i) -> onGauge05ParameterPicked(arrayAdapter, parameterLabel, lowLimitField, highLimitField, dialogInterface, i));
        builder.show();
    }

    /**
     * OK handler for gauge 05, the last circular gauge, following the same save-and-read-back
     * sequence.
     */
    private void applyGauge05Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity activity, Dialog dialog, View view) {
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        // Rejected gauge 05 limits end the handler here, leaving the dialog open.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.layout18Gauge05LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.layout18Gauge05Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            TunerConstants.layout18Gauge05LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.layout18Gauge05Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.layout18Gauge05LowColor);
            Color.parseColor(TunerConstants.layout18Gauge05Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException unused) {
            TunerConstants.layout18Gauge05LowColor = TunerView2.editedLowColor;
            TunerConstants.layout18Gauge05Color = TunerView2.editedHighColor;
        }
        Editor edit = TunerView2.preferences.edit();
        edit.putFloat("Layout18_Gauge05_LowLimit", TunerConstants.layout18Gauge05LowLimit);
        edit.putFloat("Layout18_Gauge05_Limit", TunerConstants.layout18Gauge05Limit);
        edit.putString("Layout18_Gauge05_LowColor", TunerConstants.layout18Gauge05LowColor);
        edit.putString("Layout18_Gauge05_Color", TunerConstants.layout18Gauge05Color);
        edit.apply();
        TunerConstants.layout18Gauge05LowColor = TunerView2.preferences.getString("Layout18_Gauge05_LowColor", "#FF0000");
        TunerConstants.layout18Gauge05Color = TunerView2.preferences.getString("Layout18_Gauge05_Color", "#FF0000");
        // Refreshes the panel with gauge 05's new values, then the system UI call and cancel
        // follow.
        new GaugePanel().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }


    /**
     * Tap handler for the first vertical bar.
     */
    private static void onVert01BarClick(View view) { TunerView2.drawerLayout.openDrawer(8388611); }
    private static void dismissVert01Chooser(DialogInterface dialog, int which) { dialog.dismiss(); }
    /**
     * Vert01 picker. It saves under "Layout18_Vert01", the key loadGaugeSettings reads with
     * "Throttle Position" as its default.
     */
    private static void onVert01ParameterPicked(ArrayAdapter adapter, TextView gaugeText, EditText lowLimitText, EditText limitText, DialogInterface dialog, int which) {
        String str = (String) adapter.getItem(which);
        Editor edit = TunerView2.preferences.edit();
        edit.putString("Layout18_Vert01", str + "");
        edit.putFloat("Layout18_Vert01_LowLimit", TunerConstants.layout18Vert01LowLimit);
        edit.putFloat("Layout18_Vert01_Limit", TunerConstants.layout18Vert01Limit);
        edit.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4
                + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        edit.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        String stringGauge = TunerView2.preferences.getString("Layout18_Vert01", "RPM");
        TunerConstants.layout18Vert01Parameter = stringGauge;
        gaugeText.setText(stringGauge);
        lowLimitText.setText(String.valueOf(TunerConstants.layout18Vert01LowLimit));
        limitText.setText(String.valueOf(TunerConstants.layout18Vert01Limit));
    }

    /**
     * Vert01 chooser, using the shared adapter and title.
     */
    private static void showVert01ParameterChooser(Activity activity, final TextView parameterLabel, final EditText lowLimitField, final EditText highLimitField, View view) {
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        Builder builder = new Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dismissVert01Chooser(dialogInterface, i));
        builder.setAdapter(arrayAdapter, (dialogInterface, i) -> onVert01ParameterPicked(arrayAdapter, parameterLabel, lowLimitField, highLimitField, dialogInterface, i));
        builder.show();
    }

    /**
     * OK handler for Vert01, with the same steps as the gauge handlers but keyed by
     * Layout18_Vert01.
     */
    private void applyVert01Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity activity, Dialog dialog, View view) {
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.layout18Vert01LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.layout18Vert01Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            TunerConstants.layout18Vert01LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.layout18Vert01Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.layout18Vert01LowColor);
            Color.parseColor(TunerConstants.layout18Vert01Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException unused) {
            TunerConstants.layout18Vert01LowColor = TunerView2.editedLowColor;
            TunerConstants.layout18Vert01Color = TunerView2.editedHighColor;
        }
        Editor edit = TunerView2.preferences.edit();
        edit.putFloat("Layout18_Vert01_LowLimit", TunerConstants.layout18Vert01LowLimit);
        edit.putFloat("Layout18_Vert01_Limit", TunerConstants.layout18Vert01Limit);
        edit.putString("Layout18_Vert01_LowColor", TunerConstants.layout18Vert01LowColor);
        edit.putString("Layout18_Vert01_Color", TunerConstants.layout18Vert01Color);
        edit.apply();
        TunerConstants.layout18Vert01LowColor = TunerView2.preferences.getString("Layout18_Vert01_LowColor", "#FF0000");
        TunerConstants.layout18Vert01Color = TunerView2.preferences.getString("Layout18_Vert01_Color", "#FF0000");
        new GaugePanel().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }


    /**
     * Tap handler for the second vertical bar.
     */
    private static void onVert02BarClick(View view) { TunerView2.drawerLayout.openDrawer(8388611); }
    private static void dismissVert02Chooser(DialogInterface dialog, int which) { dialog.dismiss(); }
    /**
     * Vert02 picker. Like the others, it stores the current Vert02 limits again with the
     * parameter.
     */
    private static void onVert02ParameterPicked(ArrayAdapter adapter, TextView gaugeText, EditText lowLimitText, EditText limitText, DialogInterface dialog, int which) {
        String str = (String) adapter.getItem(which);
        Editor edit = TunerView2.preferences.edit();
        edit.putString("Layout18_Vert02", str + "");
        edit.putFloat("Layout18_Vert02_LowLimit", TunerConstants.layout18Vert02LowLimit);
        edit.putFloat("Layout18_Vert02_Limit", TunerConstants.layout18Vert02Limit);
        edit.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4
                + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        edit.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        String stringGauge = TunerView2.preferences.getString("Layout18_Vert02", "RPM");
        TunerConstants.layout18Vert02Parameter = stringGauge;
        gaugeText.setText(stringGauge);
        lowLimitText.setText(String.valueOf(TunerConstants.layout18Vert02LowLimit));
        limitText.setText(String.valueOf(TunerConstants.layout18Vert02Limit));
    }

    /**
     * Vert02 chooser.
     */
    private static void showVert02ParameterChooser(Activity activity, final TextView parameterLabel, final EditText lowLimitField, final EditText highLimitField, View view) {
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        Builder builder = new Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dismissVert02Chooser(dialogInterface, i));
        builder.setAdapter(arrayAdapter, (dialogInterface, i) -> onVert02ParameterPicked(arrayAdapter, parameterLabel, lowLimitField, highLimitField, dialogInterface, i));
        builder.show();
    }

    /**
     * OK handler for Vert02.
     */
    private void applyVert02Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity activity, Dialog dialog, View view) {
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        // Leaves Vert02 unchanged while a limit box holds text that limitsAreNumbers rejects.
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.layout18Vert02LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.layout18Vert02Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            TunerConstants.layout18Vert02LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.layout18Vert02Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.layout18Vert02LowColor);
            Color.parseColor(TunerConstants.layout18Vert02Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException unused) {
            TunerConstants.layout18Vert02LowColor = TunerView2.editedLowColor;
            TunerConstants.layout18Vert02Color = TunerView2.editedHighColor;
        }
        Editor edit = TunerView2.preferences.edit();
        edit.putFloat("Layout18_Vert02_LowLimit", TunerConstants.layout18Vert02LowLimit);
        edit.putFloat("Layout18_Vert02_Limit", TunerConstants.layout18Vert02Limit);
        edit.putString("Layout18_Vert02_LowColor", TunerConstants.layout18Vert02LowColor);
        edit.putString("Layout18_Vert02_Color", TunerConstants.layout18Vert02Color);
        edit.apply();
        TunerConstants.layout18Vert02LowColor = TunerView2.preferences.getString("Layout18_Vert02_LowColor", "#FF0000");
        TunerConstants.layout18Vert02Color = TunerView2.preferences.getString("Layout18_Vert02_Color", "#FF0000");
        new GaugePanel().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }


    /**
     * Tap handler for the third vertical bar.
     */
    private static void onVert03BarClick(View view) { TunerView2.drawerLayout.openDrawer(8388611); }
    private static void dismissVert03Chooser(DialogInterface dialog, int which) { dialog.dismiss(); }
    /**
     * Vert03 picker, saving under "Layout18_Vert03".
     */
    private static void onVert03ParameterPicked(ArrayAdapter adapter, TextView gaugeText, EditText lowLimitText, EditText limitText, DialogInterface dialog, int which) {
        String str = (String) adapter.getItem(which);
        Editor edit = TunerView2.preferences.edit();
        edit.putString("Layout18_Vert03", str + "");
        edit.putFloat("Layout18_Vert03_LowLimit", TunerConstants.layout18Vert03LowLimit);
        edit.putFloat("Layout18_Vert03_Limit", TunerConstants.layout18Vert03Limit);
        edit.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4
                + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        edit.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        String stringGauge = TunerView2.preferences.getString("Layout18_Vert03", "RPM");
        TunerConstants.layout18Vert03Parameter = stringGauge;
        gaugeText.setText(stringGauge);
        lowLimitText.setText(String.valueOf(TunerConstants.layout18Vert03LowLimit));
        limitText.setText(String.valueOf(TunerConstants.layout18Vert03Limit));
    }

    /**
     * Vert03 chooser.
     */
    private static void showVert03ParameterChooser(Activity activity, final TextView parameterLabel, final EditText lowLimitField, final EditText highLimitField, View view) {
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        Builder builder = new Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dismissVert03Chooser(dialogInterface, i));
        builder.setAdapter(arrayAdapter, (dialogInterface, i) -> onVert03ParameterPicked(arrayAdapter, parameterLabel, lowLimitField, highLimitField, dialogInterface, i));
        builder.show();
    }

    /**
     * OK handler for Vert03.
     */
    private void applyVert03Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity activity, Dialog dialog, View view) {
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.layout18Vert03LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.layout18Vert03Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            TunerConstants.layout18Vert03LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.layout18Vert03Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.layout18Vert03LowColor);
            Color.parseColor(TunerConstants.layout18Vert03Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException unused) {
            TunerConstants.layout18Vert03LowColor = TunerView2.editedLowColor;
            TunerConstants.layout18Vert03Color = TunerView2.editedHighColor;
        }
        Editor edit = TunerView2.preferences.edit();
        edit.putFloat("Layout18_Vert03_LowLimit", TunerConstants.layout18Vert03LowLimit);
        edit.putFloat("Layout18_Vert03_Limit", TunerConstants.layout18Vert03Limit);
        edit.putString("Layout18_Vert03_LowColor", TunerConstants.layout18Vert03LowColor);
        edit.putString("Layout18_Vert03_Color", TunerConstants.layout18Vert03Color);
        edit.apply();
        // Reads back the stored Vert03 colours into TunerConstants.
        TunerConstants.layout18Vert03LowColor = TunerView2.preferences.getString("Layout18_Vert03_LowColor", "#FF0000");
        TunerConstants.layout18Vert03Color = TunerView2.preferences.getString("Layout18_Vert03_Color", "#FF0000");
        new GaugePanel().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }


    /**
     * Tap handler for the fourth vertical bar.
     */
    private static void onVert04BarClick(View view) { TunerView2.drawerLayout.openDrawer(8388611); }
    private static void dismissVert04Chooser(DialogInterface dialog, int which) { dialog.dismiss(); }
    /**
     * Vert04 picker, the last of nine. Each one rewrites GaugePositions from the same ten fields.
     */
    private static void onVert04ParameterPicked(ArrayAdapter adapter, TextView gaugeText, EditText lowLimitText, EditText limitText, DialogInterface dialog, int which) {
        String str = (String) adapter.getItem(which);
        Editor edit = TunerView2.preferences.edit();
        edit.putString("Layout18_Vert04", str + "");
        edit.putFloat("Layout18_Vert04_LowLimit", TunerConstants.layout18Vert04LowLimit);
        edit.putFloat("Layout18_Vert04_Limit", TunerConstants.layout18Vert04Limit);
        edit.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4
                + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        edit.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        String stringGauge = TunerView2.preferences.getString("Layout18_Vert04", "RPM");
        TunerConstants.layout18Vert04Parameter = stringGauge;
        gaugeText.setText(stringGauge);
        lowLimitText.setText(String.valueOf(TunerConstants.layout18Vert04LowLimit));
        limitText.setText(String.valueOf(TunerConstants.layout18Vert04Limit));
    }

    /**
     * Vert04 chooser.
     */
    private static void showVert04ParameterChooser(Activity activity, final TextView parameterLabel, final EditText lowLimitField, final EditText highLimitField, View view) {
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        Builder builder = new Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialogInterface, i) -> dismissVert04Chooser(dialogInterface, i));
        builder.setAdapter(arrayAdapter, (dialogInterface, i) -> onVert04ParameterPicked(arrayAdapter, parameterLabel, lowLimitField, highLimitField, dialogInterface, i));
        builder.show();
    }

    /**
     * OK handler for Vert04.
     */
    private void applyVert04Settings(EditText lowLimitField, Context context, EditText highLimitField, EditText lowColorField, EditText highColorField, Activity activity, Dialog dialog, View view) {
        if (String.valueOf(lowLimitField.getText()).equals("")) {
            lowLimitField.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highLimitField.getText()).equals("")) {
            highLimitField.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0" + "", Toast.LENGTH_LONG).show();
        }
        if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitField, highLimitField)) return;
        TunerConstants.layout18Vert04LowLimit = Float.parseFloat(String.valueOf(lowLimitField.getText()));
        TunerConstants.layout18Vert04Limit = Float.parseFloat(String.valueOf(highLimitField.getText()));
        try {
            TunerConstants.layout18Vert04LowColor = String.valueOf(lowColorField.getText());
            TunerConstants.layout18Vert04Color = String.valueOf(highColorField.getText());
            Color.parseColor(TunerConstants.layout18Vert04LowColor);
            Color.parseColor(TunerConstants.layout18Vert04Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException unused) {
            TunerConstants.layout18Vert04LowColor = TunerView2.editedLowColor;
            TunerConstants.layout18Vert04Color = TunerView2.editedHighColor;
        }
        Editor edit = TunerView2.preferences.edit();
        edit.putFloat("Layout18_Vert04_LowLimit", TunerConstants.layout18Vert04LowLimit);
        edit.putFloat("Layout18_Vert04_Limit", TunerConstants.layout18Vert04Limit);
        edit.putString("Layout18_Vert04_LowColor", TunerConstants.layout18Vert04LowColor);
        edit.putString("Layout18_Vert04_Color", TunerConstants.layout18Vert04Color);
        edit.apply();
        TunerConstants.layout18Vert04LowColor = TunerView2.preferences.getString("Layout18_Vert04_LowColor", "#FF0000");
        TunerConstants.layout18Vert04Color = TunerView2.preferences.getString("Layout18_Vert04_Color", "#FF0000");
        // Final refresh for Vert04 before the system UI call and the dialog close.
        new GaugePanel().refresh();
        hideSystemUi(activity);
        dialog.cancel();
    }

    /**
     * Static because it only touches static state. It repaints the static bar fields, so it throws
     * NullPointerException unless initGaugeViews has bound them first.
     */
    private static void applyColorSettings(Activity activity, Dialog dialog, View view) {
        // Copies the staged picks into TunerConstants. Colours the user did not touch keep the
        // committed values they were staged from.
        TunerConstants.layout18GaugeColor = TunerView2.editedGaugeColor;
        TunerConstants.layout18TextColor = TunerView2.editedTextColor;
        TunerConstants.layout18ScaleColor = TunerView2.editedScaleColor;
        // All three colours are written in one editor and applied together.
        Editor edit = TunerView2.preferences.edit();
        edit.putString("Layout18_GaugeColor", TunerConstants.layout18GaugeColor);
        edit.putString("Layout18_TextColor", TunerConstants.layout18TextColor);
        edit.putString("Layout18_ScaleColor", TunerConstants.layout18ScaleColor);
        edit.apply();
        // Read-back from in-memory preferences. Each string is the #RRGGBB text staged by a picker
        // or copied from the previous commit.
        TunerConstants.layout18GaugeColor = TunerView2.preferences.getString("Layout18_GaugeColor", "#FF0000");
        TunerConstants.layout18TextColor = TunerView2.preferences.getString("Layout18_TextColor", "#FF0000");
        TunerConstants.layout18ScaleColor = TunerView2.preferences.getString("Layout18_ScaleColor", "#FF0000");
        // All nine live views take the committed progress colour. Unlike the previews, these are
        // the views on the main layout.
        gauge01Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        gauge02Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        gauge03Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        gauge04Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        gauge05Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        vert01Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        vert02Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        vert03Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        vert04Bar.setProgressColor(Color.parseColor(TunerConstants.layout18GaugeColor));
        // Scale colours for all nine views. An unparseable string throws here and stops the
        // repaint part way through.
        gauge01Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        gauge02Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        gauge03Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        gauge04Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        gauge05Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        vert01Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        vert02Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        vert03Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        vert04Bar.setScaleColor(Color.parseColor(TunerConstants.layout18ScaleColor));
        // Text colours for all nine views, applied last before the redraws.
        gauge01Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        gauge02Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        gauge03Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        gauge04Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        gauge05Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        vert01Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        vert02Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        vert03Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        vert04Bar.setTextColor(Color.parseColor(TunerConstants.layout18TextColor));
        // Schedules redraws so the new colours show on every bar.
        gauge01Bar.invalidate();
        gauge02Bar.invalidate();
        gauge03Bar.invalidate();
        gauge04Bar.invalidate();
        gauge05Bar.invalidate();
        vert01Bar.invalidate();
        vert02Bar.invalidate();
        vert03Bar.invalidate();
        vert04Bar.invalidate();
        // The panel refresh follows the repaint, as in the per-gauge handlers.
        new GaugePanel().refresh();
        // Same value that hideSystemUi sets, written inline because this static method cannot call
        // that instance method.
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        // The colour dialog closes last, after all state and views are updated.
        dialog.cancel();
    }
}
