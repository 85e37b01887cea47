/*
 * Builds and wires the dialogs for a screen of six circular gauges, two vertical bar gauges and
 * four LED labels. bindViews has to run first: it loads the views into the static fields, paints
 * them in the four layout-wide colours, and gives each a tap handler that opens the drawer and a
 * long-press handler that opens a parameter list or settings dialog. Dialogs edit working values
 * held in TunerView2 statics. Confirm handlers copy those values into TunerConstants, store them
 * in TunerView2.preferences, read them back, refresh the vertical gauge screen and re-apply the
 * system UI flags. loadPreferences fills the per-gauge names, limits and colours, with fallback
 * defaults.
 */
package app.gauges;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.layouts.gauges.CircleGauge;
import com.pellefen.tunerview.layouts.gauges.VerticalGauge2;

import app.tuner.ColorDialogHelper;

import app.dash.VerticalGaugeScreen;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Handles Layout 02 — Multi-gauge + LED layout.
 * Contains: showColorDialog, loadPreferences, bindViews (setOnClickListeners).
 */
public class GaugeDialogs {

    /**
     * Six circular gauges, assigned only by bindViews in this class and recoloured by saveColors.
     * Because they are static, they stay null until bindViews has run, so saveColors and every
     * handler that touches them depend on that order.
     */
    public static CircleGauge gauge01Bar, gauge02Bar, gauge03Bar, gauge04Bar, gauge05Bar, gauge06Bar;
    /**
     * The two vertical bar gauges. They follow the same lifecycle as the circular gauges:
     * bindViews sets them, and saveColors paints them with the same four colours.
     */
    public static VerticalGauge2 vertProgress01, vertProgress02;
    /**
     * LED caption views. bindViews gives them the Lato typeface and a visibility, and attaches a
     * tap handler and a long-press handler to each one.
     */
    public static TextView led01Label, led02Label, led03Label, led04Label;
    /**
     * LED image views. bindViews only sets their visibility, together with the labels, from the
     * extendedProtocol flag.
     */
    public static ImageView led01Image, led02Image, led03Image, led04Image;
    /**
     * Looked up in bindViews from R.id.camera_record. Like the other view fields, it is null until
     * that has run.
     */
    public static ImageView cameraRecordImage;

    // ─── Color Dialog ──────────────────────────────────────────────────────

    public void showColorDialog(final Activity activity, final Context mContext) {
        // The colour editor runs on its own Dialog built on the activity. It is cancelable, so the
        // back key closes it without committing anything, because only the save button copies the
        // working colours into TunerConstants.
        final Dialog dialog = new Dialog(activity);
        // This call must come before setContentView, because a window feature cannot be requested
        // after content has been added to the window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_2_colors);
        dialog.setTitle("Set Colors");
        dialog.setCancelable(true);

        // Seeds the four working colours from the committed layout colours. Each time the dialog
        // reopens, picks left over from an earlier cancelled session are discarded. For example, a
        // user who picked blue and then pressed back starts again from the stored colour.
        TunerView2.editedGaugeColor = TunerConstants.layout02GaugeColor;
        TunerView2.editedTextColor = TunerConstants.layout02TextColor;
        TunerView2.editedScaleColor = TunerConstants.layout02ScaleColor;
        TunerView2.editedBackgroundColor = TunerConstants.layout02BackgroundColor;

        // A preview gauge inside the dialog, painted with the committed colours. Color.parseColor
        // accepts "#RRGGBB", "#AARRGGBB" or a named colour. A stored string it rejects throws
        // IllegalArgumentException here, before the dialog is shown.
        CircleGauge TempGauge = (CircleGauge) dialog.findViewById(R.id.TempGauge);
        TempGauge.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        TempGauge.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        TempGauge.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        TempGauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));

        // The vertical preview gets the same four roles. Every picker updates both previews, so
        // the user sees the colour on each gauge type.
        VerticalGauge2 TempVertProgress = (VerticalGauge2) dialog.findViewById(R.id.TempVertProgress);
        TempVertProgress.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        TempVertProgress.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        TempVertProgress.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        TempVertProgress.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));

        // Four swatches, one for each colour role, each filled with that role's working colour.
        // They are final so the button lambdas below can pass them on to the picker methods.
        final TextView gColor = (TextView) dialog.findViewById(R.id.gcolor);
        gColor.setBackgroundColor(Color.parseColor(TunerView2.editedGaugeColor));
        final TextView tColor = (TextView) dialog.findViewById(R.id.tcolor);
        tColor.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));
        final TextView sColor = (TextView) dialog.findViewById(R.id.scolor);
        sColor.setBackgroundColor(Color.parseColor(TunerView2.editedScaleColor));
        final TextView bColor = (TextView) dialog.findViewById(R.id.bcolor);
        bColor.setBackgroundColor(Color.parseColor(TunerView2.editedBackgroundColor));

        // Each of the four buttons opens a colour picker for one role. It passes that role's
        // swatch and both preview gauges, which the picker repaints when the user confirms a
        // colour.
        Button gaugeColor = (Button) dialog.findViewById(R.id.gaugecolor);
        gaugeColor.setOnClickListener(v -> pickGaugeColor(gColor, TempGauge, TempVertProgress, mContext, v));

        Button textColor = (Button) dialog.findViewById(R.id.textcolor);
        textColor.setOnClickListener(v -> pickTextColor(tColor, TempGauge, TempVertProgress, mContext, v));

        Button scalecolor = (Button) dialog.findViewById(R.id.scalecolor);
        scalecolor.setOnClickListener(v -> pickScaleColor(sColor, TempGauge, TempVertProgress, mContext, v));

        Button backgroundcolor = (Button) dialog.findViewById(R.id.backgroundcolor);
        backgroundcolor.setOnClickListener(v -> pickBackgroundColor(bColor, TempGauge, TempVertProgress, mContext, v));

        // Within this class, saveColors is the only method that writes the four layout02 colour
        // fields. Closing the dialog any other way leaves them unchanged.
        Button saveButton = (Button) dialog.findViewById(R.id.okbutton);
        saveButton.setOnClickListener(v -> saveColors(activity, dialog, v));

        dialog.show();
    }

    /**
     * Opens a colour wheel for the progress (fill) colour. On OK it updates the working hex
     * string, both preview gauges and the swatch. Nothing is committed until saveColors runs.
     */
    private void pickGaugeColor(final TextView gColor, final CircleGauge TempGauge,
                                final VerticalGauge2 TempVertProgress, final Context mContext, View v) {
        // Stores the targets in shared TunerView2 statics. The onOk callback reads them back from
        // there, not from these parameters, so they must not be reassigned between show() and the
        // user's OK.
        TunerView2.editedColorSwatch   = gColor;
        TunerView2.circleGauge = TempGauge;
        TunerView2.verticalGauge = TempVertProgress;

        // Starts the wheel at the working colour, not the committed one, so a second pick in the
        // same session begins from the first pick.
        int initialcolor = Color.parseColor(TunerView2.editedGaugeColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(mContext, initialcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override public void onOk(AmbilWarnaDialog picker, int color) {
                // Masks off alpha and zero-pads to six hex digits. For example, color 0xFF3366CC
                // gives 0x3366CC, which formats as "#3366CC", and 0xFF0000FF gives "#0000FF". The
                // stored string is always opaque RGB, which Color.parseColor reads back as alpha
                // 0xFF.
                TunerView2.editedGaugeColor = String.format("#%06X", 0xFFFFFF & color);
                // Paints both previews with the picked int. The invalidate calls that follow ask
                // each view to redraw with the new colour.
                TunerView2.circleGauge.setProgressColor(color);
                TunerView2.verticalGauge.setProgressColor(color);
                TunerView2.circleGauge.invalidate();
                TunerView2.verticalGauge.invalidate();
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }
            // On cancel nothing changes: the working string, the previews and the swatch keep
            // their previous values.
            @Override public void onCancel(AmbilWarnaDialog picker) { }
        });
        colorPicker.show();
    }

    /**
     * Same flow as pickGaugeColor, but for the text colour. It shares the same static target
     * fields, so whichever picker opened last decides which views its OK updates.
     */
    private void pickTextColor(final TextView tColor, final CircleGauge TempGauge,
                               final VerticalGauge2 TempVertProgress, final Context mContext, View v) {
        TunerView2.editedColorSwatch   = tColor;
        TunerView2.circleGauge = TempGauge;
        TunerView2.verticalGauge = TempVertProgress;

        // The initial wheel position comes from the working text colour, so it includes an unsaved
        // pick made earlier in this dialog session.
        int initialcolor = Color.parseColor(TunerView2.editedTextColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(mContext, initialcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override public void onOk(AmbilWarnaDialog picker, int color) {
                // Same masking as for the gauge colour. For example, 0xFFFFFFFF becomes "#FFFFFF",
                // which saveColors later stores under Layout02_TextColor.
                TunerView2.editedTextColor = String.format("#%06X", 0xFFFFFF & color);
                TunerView2.circleGauge.setTextColor(color);
                TunerView2.verticalGauge.setTextColor(color);
                TunerView2.circleGauge.invalidate();
                TunerView2.verticalGauge.invalidate();
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }
            @Override public void onCancel(AmbilWarnaDialog picker) { }
        });
        colorPicker.show();
    }

    /**
     * Picker for the scale colour. Like the other three pickers, it writes only to the working
     * copy and the previews inside this dialog.
     */
    private void pickScaleColor(final TextView sColor, final CircleGauge TempGauge,
                                final VerticalGauge2 TempVertProgress, final Context mContext, View v) {
        TunerView2.editedColorSwatch   = sColor;
        TunerView2.circleGauge = TempGauge;
        TunerView2.verticalGauge = TempVertProgress;

        // Reads the working scale string. If it cannot be parsed, parseColor throws here, before
        // the picker opens.
        int initialcolor = Color.parseColor(TunerView2.editedScaleColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(mContext, initialcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override public void onOk(AmbilWarnaDialog picker, int color) {
                // Converts the picked int back to "#RRGGBB". The alpha the wheel returns is
                // dropped, because saveColors parses these strings with Color.parseColor.
                TunerView2.editedScaleColor = String.format("#%06X", 0xFFFFFF & color);
                TunerView2.circleGauge.setScaleColor(color);
                TunerView2.verticalGauge.setScaleColor(color);
                TunerView2.circleGauge.invalidate();
                TunerView2.verticalGauge.invalidate();
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }
            @Override public void onCancel(AmbilWarnaDialog picker) { }
        });
        colorPicker.show();
    }

    /**
     * Picker for the gauge background colour. Unlike the other three, it calls
     * setGBackgroundColor, the gauges' own background setter, not View.setBackgroundColor.
     */
    private void pickBackgroundColor(final TextView bColor, final CircleGauge TempGauge,
                                     final VerticalGauge2 TempVertProgress, final Context mContext, View v) {
        TunerView2.editedColorSwatch   = bColor;
        TunerView2.circleGauge = TempGauge;
        TunerView2.verticalGauge = TempVertProgress;

        int initialcolor = Color.parseColor(TunerView2.editedBackgroundColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(mContext, initialcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override public void onOk(AmbilWarnaDialog picker, int color) {
                // For example, a picked 0xFF000000 becomes "#000000", an opaque black background
                // once it is saved.
                TunerView2.editedBackgroundColor = String.format("#%06X", 0xFFFFFF & color);
                TunerView2.circleGauge.setGBackgroundColor(color);
                TunerView2.verticalGauge.setGBackgroundColor(color);
                TunerView2.circleGauge.invalidate();
                TunerView2.verticalGauge.invalidate();
                // The swatch uses View.setBackgroundColor, so the swatch view itself changes
                // colour, not a gauge.
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }
            @Override public void onCancel(AmbilWarnaDialog picker) { }
        });
        colorPicker.show();
    }

    /**
     * Commits the working colours, stores them, reads them back, repaints every gauge on the
     * screen, refreshes the vertical gauge screen and closes the dialog. It relies on bindViews
     * having filled the static gauge fields.
     */
    private void saveColors(Activity activity, Dialog dialog, View v) {
        // Commits the working copy into TunerConstants. From here on, bindViews and later dialog
        // openings use these values.
        TunerConstants.layout02GaugeColor = TunerView2.editedGaugeColor;
        TunerConstants.layout02TextColor = TunerView2.editedTextColor;
        TunerConstants.layout02ScaleColor = TunerView2.editedScaleColor;
        TunerConstants.layout02BackgroundColor = TunerView2.editedBackgroundColor;

        // Stores the four colours under the Layout02_* keys. A later launch can restore them from
        // these keys.
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_GaugeColor", TunerConstants.layout02GaugeColor);
        e.putString("Layout02_TextColor", TunerConstants.layout02TextColor);
        e.putString("Layout02_ScaleColor", TunerConstants.layout02ScaleColor);
        e.putString("Layout02_BackgroundColor", TunerConstants.layout02BackgroundColor);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The getString calls below therefore see the values just put.
        e.apply();

        // Reads the colours back from the preferences. The "#FF0000" fallback applies only when a
        // key is missing, which cannot happen right after the puts above.
        TunerConstants.layout02GaugeColor = TunerView2.preferences.getString("Layout02_GaugeColor", "#FF0000");
        TunerConstants.layout02TextColor = TunerView2.preferences.getString("Layout02_TextColor", "#FF0000");
        TunerConstants.layout02ScaleColor = TunerView2.preferences.getString("Layout02_ScaleColor", "#FF0000");
        TunerConstants.layout02BackgroundColor = TunerView2.preferences.getString("Layout02_BackgroundColor", "#FF0000");

        // Paints all six circular gauges with the four committed roles: progress, scale,
        // background and text. Each parseColor call receives a string that came from the pickers'
        // "#RRGGBB" format or from the seeded values.
        gauge01Bar.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        gauge02Bar.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        gauge03Bar.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        gauge04Bar.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        gauge05Bar.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        gauge06Bar.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        gauge01Bar.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        gauge02Bar.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        gauge03Bar.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        gauge04Bar.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        gauge05Bar.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        gauge06Bar.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        gauge01Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        gauge02Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        gauge03Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        gauge04Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        gauge05Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        gauge06Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        gauge01Bar.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        gauge02Bar.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        gauge03Bar.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        gauge04Bar.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        gauge05Bar.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        gauge06Bar.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));

        // The vertical bars get the same four roles, so both gauge types on the screen stay in
        // step with the dialog's previews.
        vertProgress01.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        vertProgress02.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        vertProgress01.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        vertProgress02.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        vertProgress01.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        vertProgress02.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        vertProgress01.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        vertProgress02.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));

        // Requests a redraw of every gauge so the new colours appear without waiting for the next
        // data update.
        gauge01Bar.invalidate();
        gauge02Bar.invalidate();
        gauge03Bar.invalidate();
        gauge04Bar.invalidate();
        gauge05Bar.invalidate();
        gauge06Bar.invalidate();
        vertProgress01.invalidate();
        vertProgress02.invalidate();

        // Creates a new VerticalGaugeScreen only to call refresh. Every confirm handler in this
        // class ends with this same step.
        VerticalGaugeScreen vge = new VerticalGaugeScreen();
        vge.refresh();
        // Re-applies the fixed system UI flags through hideSystemUi before the dialog closes.
        hideSystemUi(activity);
        // Closing with cancel() runs after the work above, so the dialog stays visible until the
        // repaint requests have been made.
        dialog.cancel();
    }

    // ─── Preferences ──────────────────────────────────────────────────────

    public void loadPreferences(SharedPreferences pref) {
        // Parameter names for the six circular gauges. On a fresh install with none of these keys
        // stored, gauge 1 shows "RPM", gauge 2 "SPEED", and so on down to "Ignition".
        TunerConstants.layout02Gauge01 = pref.getString("Layout02_Gauge01", "RPM");
        TunerConstants.layout02Gauge02 = pref.getString("Layout02_Gauge02", "SPEED");
        TunerConstants.layout02Gauge03 = pref.getString("Layout02_Gauge03", "Engine Coolant Temperature");
        TunerConstants.layout02Gauge04 = pref.getString("Layout02_Gauge04", "Intake Air Temperature");
        TunerConstants.layout02Gauge05 = pref.getString("Layout02_Gauge05", "MAP");
        TunerConstants.layout02Gauge06 = pref.getString("Layout02_Gauge06", "Ignition");

        // Low-limit colour for each gauge. Each falls back to "#FF0000" when its key is absent.
        TunerConstants.layout02Gauge01LowColor = pref.getString("Layout02_Gauge01_LowColor", "#FF0000");
        TunerConstants.layout02Gauge02LowColor = pref.getString("Layout02_Gauge02_LowColor", "#FF0000");
        TunerConstants.layout02Gauge03LowColor = pref.getString("Layout02_Gauge03_LowColor", "#FF0000");
        TunerConstants.layout02Gauge04LowColor = pref.getString("Layout02_Gauge04_LowColor", "#FF0000");
        TunerConstants.layout02Gauge05LowColor = pref.getString("Layout02_Gauge05_LowColor", "#FF0000");
        TunerConstants.layout02Gauge06LowColor = pref.getString("Layout02_Gauge06_LowColor", "#FF0000");

        // High-limit colour for each gauge, under keys ending in _Color. These also fall back to
        // "#FF0000".
        TunerConstants.layout02Gauge01Color = pref.getString("Layout02_Gauge01_Color", "#FF0000");
        TunerConstants.layout02Gauge02Color = pref.getString("Layout02_Gauge02_Color", "#FF0000");
        TunerConstants.layout02Gauge03Color = pref.getString("Layout02_Gauge03_Color", "#FF0000");
        TunerConstants.layout02Gauge04Color = pref.getString("Layout02_Gauge04_Color", "#FF0000");
        TunerConstants.layout02Gauge05Color = pref.getString("Layout02_Gauge05_Color", "#FF0000");
        TunerConstants.layout02Gauge06Color = pref.getString("Layout02_Gauge06_Color", "#FF0000");

        // Low limits are read as floats with a fallback of -10000. With nothing stored, a gauge's
        // low limit is -10000.0 and its high limit, below, is 10000.0.
        TunerConstants.layout02Gauge01LowLimit = pref.getFloat("Layout02_Gauge01_LowLimit", -10000);
        TunerConstants.layout02Gauge02LowLimit = pref.getFloat("Layout02_Gauge02_LowLimit", -10000);
        TunerConstants.layout02Gauge03LowLimit = pref.getFloat("Layout02_Gauge03_LowLimit", -10000);
        TunerConstants.layout02Gauge04LowLimit = pref.getFloat("Layout02_Gauge04_LowLimit", -10000);
        TunerConstants.layout02Gauge05LowLimit = pref.getFloat("Layout02_Gauge05_LowLimit", -10000);
        TunerConstants.layout02Gauge06LowLimit = pref.getFloat("Layout02_Gauge06_LowLimit", -10000);

        // High limits fall back to 10000. The settings dialogs show these values through
        // String.valueOf, for example "10000.0".
        TunerConstants.layout02Gauge01Limit = pref.getFloat("Layout02_Gauge01_Limit", 10000);
        TunerConstants.layout02Gauge02Limit = pref.getFloat("Layout02_Gauge02_Limit", 10000);
        TunerConstants.layout02Gauge03Limit = pref.getFloat("Layout02_Gauge03_Limit", 10000);
        TunerConstants.layout02Gauge04Limit = pref.getFloat("Layout02_Gauge04_Limit", 10000);
        TunerConstants.layout02Gauge05Limit = pref.getFloat("Layout02_Gauge05_Limit", 10000);
        TunerConstants.layout02Gauge06Limit = pref.getFloat("Layout02_Gauge06_Limit", 10000);

        // Both vertical bars fall back to "Throttle Position". The apply*Selection methods for the
        // bars use "RPM" as their read-back fallback, but that fallback applies only when the key
        // is missing.
        TunerConstants.layout02VertBar01 = pref.getString("Layout02_VertBar01", "Throttle Position");
        TunerConstants.layout02VertBar02 = pref.getString("Layout02_VertBar02", "Throttle Position");

        // Low-limit colours for the two bars, with the same "#FF0000" fallback as the circular
        // gauges.
        TunerConstants.layout02VertBar01LowColor = pref.getString("Layout02_VertBar01_LowColor", "#FF0000");
        TunerConstants.layout02VertBar02LowColor = pref.getString("Layout02_VertBar02_LowColor", "#FF0000");

        // High-limit colours for the two bars.
        TunerConstants.layout02VertBar01Color = pref.getString("Layout02_VertBar01_Color", "#FF0000");
        TunerConstants.layout02VertBar02Color = pref.getString("Layout02_VertBar02_Color", "#FF0000");

        // Bar low limits, with a fallback of -10000.
        TunerConstants.layout02VertBar01LowLimit = pref.getFloat("Layout02_VertBar01_LowLimit", -10000);
        TunerConstants.layout02VertBar02LowLimit = pref.getFloat("Layout02_VertBar02_LowLimit", -10000);

        // Bar high limits, with a fallback of 10000.
        TunerConstants.layout02VertBar01Limit = pref.getFloat("Layout02_VertBar01_Limit", 10000);
        TunerConstants.layout02VertBar02Limit = pref.getFloat("Layout02_VertBar02_Limit", 10000);

        // The four LED parameters each fall back to "MIL". The four layout-wide colours that
        // bindViews paints with are not among the keys read in this method.
        TunerConstants.layout02Led01 = pref.getString("Layout02_Led01", "MIL");
        TunerConstants.layout02Led02 = pref.getString("Layout02_Led02", "MIL");
        TunerConstants.layout02Led03 = pref.getString("Layout02_Led03", "MIL");
        TunerConstants.layout02Led04 = pref.getString("Layout02_Led04", "MIL");
    }

    // ─── bindViews: setOnClickListeners ────────────────────────────────────

    public void bindViews(final Context mContext, final Activity activity) {
        // Loads the italic Lato face from the app's assets. createFromAsset throws if the asset is
        // missing. A new Typeface is built on every bindViews call.
        Typeface lato = Typeface.createFromAsset(mContext.getAssets(), "Lato-BlackItalic.ttf");

        // findViewById returns null when the id is not in the activity's current content view. The
        // activity must already have set the layout that contains all the ids used below.
        cameraRecordImage = (ImageView) activity.findViewById(R.id.camera_record);

        // Mirror the display vertically
        if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
            // Mirroring applies only when the camera is off and the mirror setting is on.
            RelativeLayout mainDisplay = (RelativeLayout) activity.findViewById(R.id.main_display);
            // A Y scale of -1 flips the whole main display upside down around its pivot, which is
            // the view centre by default. For example, text at the top is drawn at the bottom,
            // mirrored.
            mainDisplay.setScaleY(-1);
        }

        // LED images and labels, looked up one by one. A missing id here becomes a
        // NullPointerException at the setTypeface or setVisibility calls that follow.
        led01Image = (ImageView) activity.findViewById(R.id.led01);
        led02Image = (ImageView) activity.findViewById(R.id.led02);
        led03Image = (ImageView) activity.findViewById(R.id.led03);
        led04Image = (ImageView) activity.findViewById(R.id.led04);
        led01Label = (TextView) activity.findViewById(R.id.led01text);
        led02Label = (TextView) activity.findViewById(R.id.led02text);
        led03Label = (TextView) activity.findViewById(R.id.led03text);
        led04Label = (TextView) activity.findViewById(R.id.led04text);

        // All four labels share the one Typeface instance created above.
        led01Label.setTypeface(lato);
        led02Label.setTypeface(lato);
        led03Label.setTypeface(lato);
        led04Label.setTypeface(lato);

        // INVISIBLE, unlike GONE, keeps the views' space in the layout. Without the extended
        // protocol the LED area therefore stays reserved but empty, and the other views do not
        // shift.
        int vis = TunerConstants.extendedProtocol ? View.VISIBLE : View.INVISIBLE;
        led01Image.setVisibility(vis);
        led02Image.setVisibility(vis);
        led03Image.setVisibility(vis);
        led04Image.setVisibility(vis);
        led01Label.setVisibility(vis);
        led02Label.setVisibility(vis);
        led03Label.setVisibility(vis);
        led04Label.setVisibility(vis);

        // The gauges must be looked up before the colour calls below, which dereference each
        // field.
        vertProgress01 = (VerticalGauge2) activity.findViewById(R.id.VertProgress01);
        vertProgress02 = (VerticalGauge2) activity.findViewById(R.id.VertProgress02);
        gauge01Bar = (CircleGauge) activity.findViewById(R.id.Gauge01Bar);
        gauge02Bar = (CircleGauge) activity.findViewById(R.id.Gauge02Bar);
        gauge03Bar = (CircleGauge) activity.findViewById(R.id.Gauge03Bar);
        gauge04Bar = (CircleGauge) activity.findViewById(R.id.Gauge04Bar);
        gauge05Bar = (CircleGauge) activity.findViewById(R.id.Gauge05Bar);
        gauge06Bar = (CircleGauge) activity.findViewById(R.id.Gauge06Bar);

        // Applies the committed layout colours in the same role order that saveColors uses. Each
        // parseColor call throws IllegalArgumentException if a stored colour string is not a valid
        // colour.
        gauge01Bar.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        gauge02Bar.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        gauge03Bar.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        gauge04Bar.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        gauge05Bar.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        gauge06Bar.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        gauge01Bar.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        gauge02Bar.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        gauge03Bar.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        gauge04Bar.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        gauge05Bar.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        gauge06Bar.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        gauge01Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        gauge02Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        gauge03Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        gauge04Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        gauge05Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        gauge06Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        gauge01Bar.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        gauge02Bar.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        gauge03Bar.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        gauge04Bar.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        gauge05Bar.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        gauge06Bar.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));

        // The vertical bars receive the same four roles as the circular gauges.
        vertProgress01.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        vertProgress02.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        vertProgress01.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        vertProgress02.setScaleColor(Color.parseColor(TunerConstants.layout02ScaleColor));
        vertProgress01.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        vertProgress02.setGBackgroundColor(Color.parseColor(TunerConstants.layout02BackgroundColor));
        vertProgress01.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));
        vertProgress02.setTextColor(Color.parseColor(TunerConstants.layout02TextColor));

        // Requests a redraw so the colours show immediately after binding.
        gauge01Bar.invalidate();
        gauge02Bar.invalidate();
        gauge03Bar.invalidate();
        gauge04Bar.invalidate();
        gauge05Bar.invalidate();
        gauge06Bar.invalidate();
        vertProgress01.invalidate();
        vertProgress02.invalidate();

        // LED labels
        led01Label.setOnClickListener(v -> openDrawerLed01(v));
        // A tap opens the drawer. A long press opens the parameter list and returns true, so it
        // consumes the event and Android does not also deliver the tap on release.
        led01Label.setOnLongClickListener(v -> { openLed01Selector(activity, v); return true; });
        // LEDs 2 to 4 use the same tap and long-press pairing as LED 1. Their selectors differ
        // only in the preference key and the TunerConstants field they write.
        led02Label.setOnClickListener(v -> openDrawerLed02(v));
        led02Label.setOnLongClickListener(v -> { openLed02Selector(activity, v); return true; });
        led03Label.setOnClickListener(v -> openDrawerLed03(v));
        led03Label.setOnLongClickListener(v -> { openLed03Selector(activity, v); return true; });
        led04Label.setOnClickListener(v -> openDrawerLed04(v));
        led04Label.setOnLongClickListener(v -> { openLed04Selector(activity, v); return true; });

        // Gauge views
        gauge01Bar.setOnClickListener(v -> openDrawerGauge01(v));
        // The settings methods return true as well, so the long press is consumed.
        gauge01Bar.setOnLongClickListener(v -> openGauge01Settings(activity, mContext, v));

        // Gauges 2 to 6 follow gauge 1. Each long press opens a settings dialog tied to that
        // gauge's own preference keys.
        gauge02Bar.setOnClickListener(v -> openDrawerGauge02(v));
        gauge02Bar.setOnLongClickListener(v -> openGauge02Settings(activity, mContext, v));

        gauge03Bar.setOnClickListener(v -> openDrawerGauge03(v));
        gauge03Bar.setOnLongClickListener(v -> openGauge03Settings(activity, mContext, v));

        gauge04Bar.setOnClickListener(v -> openDrawerGauge04(v));
        gauge04Bar.setOnLongClickListener(v -> openGauge04Settings(activity, mContext, v));

        gauge05Bar.setOnClickListener(v -> openDrawerGauge05(v));
        gauge05Bar.setOnLongClickListener(v -> openGauge05Settings(activity, mContext, v));

        gauge06Bar.setOnClickListener(v -> openDrawerGauge06(v));
        gauge06Bar.setOnLongClickListener(v -> openGauge06Settings(activity, mContext, v));

        // The vertical bars use the same settings dialog layout as the circular gauges, but read
        // and write the VertBar preference keys.
        vertProgress01.setOnClickListener(v -> openDrawerVertBar01(v));
        vertProgress01.setOnLongClickListener(v -> openVertBar01Settings(activity, mContext, v));

        vertProgress02.setOnClickListener(v -> openDrawerVertBar02(v));
        vertProgress02.setOnLongClickListener(v -> openVertBar02Settings(activity, mContext, v));
    }

    // ─── LED Selectors ─────────────────────────────────────────────────────

    private void openDrawerLed01(View v) { TunerView2.drawerLayout.openDrawer(Gravity.START); }
    /**
     * Shows the LED parameter list. Its false return value is discarded, because the long-press
     * lambda in bindViews returns true itself.
     */
    private boolean openLed01Selector(final Activity activity, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        // The adapter is shared through TunerConstants. Every LED selector shows the same list
        // instance, so a change to that adapter affects all four.
        final ArrayAdapter arrayAdapter = TunerConstants.ledParamAdapter;
        // The cancel button just dismisses the dialog. No preference or field is touched.
        builder.setNegativeButton("cancel", (d, w) -> d.dismiss());
        // Choosing an item passes its index w to applyLed01Selection. An AlertDialog list closes
        // itself after an item is chosen, so the handler does not dismiss it.
        builder.setAdapter(arrayAdapter, (d, w) -> applyLed01Selection(arrayAdapter, activity, d, w));
        builder.show();
        return false;
    }
    /**
     * Stores the chosen parameter for LED 1 and the current LED position order, reads both back
     * into TunerConstants, then refreshes the screen and re-applies the system UI flags.
     */
    private void applyLed01Selection(ArrayAdapter arrayAdapter, Activity activity, DialogInterface d, int w) {
        // The cast needs the adapter's items to be Strings. Any other item type throws
        // ClassCastException here, before anything is stored.
        String name = (String) arrayAdapter.getItem(w);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_Led01", String.valueOf(name));
        // Joins the four position fields with commas. For example, ledPosition0..3 set to 0, 1, 2
        // and 3 give "0,1,2,3", the same string as the read-back fallback.
        e.putString("LedPositions", TunerConstants.ledPosition0+","+TunerConstants.ledPosition1+","+TunerConstants.ledPosition2+","+TunerConstants.ledPosition3);
        e.apply();
        // apply() has already updated the in-memory preferences, so these reads return the values
        // just put, not the fallbacks.
        TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
        TunerConstants.layout02Led01 = TunerView2.preferences.getString("Layout02_Led01", "MIL");
        // Refreshes the screen so the LED shows its new parameter, then re-applies the system UI
        // flags.
        VerticalGaugeScreen vge = new VerticalGaugeScreen(); vge.refresh(); hideSystemUi(activity);
    }

    /**
     * The LED 2 tap handler opens the navigation drawer from the start edge, as every tap handler
     * in this class does.
     */
    private void openDrawerLed02(View v) { TunerView2.drawerLayout.openDrawer(Gravity.START); }
    /**
     * Same list as LED 1, backed by ledParamAdapter. A selection writes Layout02_Led02.
     */
    private boolean openLed02Selector(final Activity activity, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.ledParamAdapter;
        builder.setNegativeButton("cancel", (d, w) -> d.dismiss());
        builder.setAdapter(arrayAdapter, (d, w) -> applyLed02Selection(arrayAdapter, activity, d, w));
        builder.show();
        return false;
    }
    /**
     * Stores the choice under Layout02_Led02. It also re-stores LedPositions from the current
     * position fields, even though only LED 2 changed.
     */
    private void applyLed02Selection(ArrayAdapter arrayAdapter, Activity activity, DialogInterface d, int w) {
        String name = (String) arrayAdapter.getItem(w);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_Led02", String.valueOf(name));
        e.putString("LedPositions", TunerConstants.ledPosition0+","+TunerConstants.ledPosition1+","+TunerConstants.ledPosition2+","+TunerConstants.ledPosition3);
        e.apply();
        TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
        // Reads the new value back, falling back to "MIL" like loadPreferences does.
        TunerConstants.layout02Led02 = TunerView2.preferences.getString("Layout02_Led02", "MIL");
        VerticalGaugeScreen vge = new VerticalGaugeScreen(); vge.refresh(); hideSystemUi(activity);
    }

    private void openDrawerLed03(View v) { TunerView2.drawerLayout.openDrawer(Gravity.START); }
    /**
     * LED 3 parameter list. Item clicks go to applyLed03Selection with the chosen index.
     */
    private boolean openLed03Selector(final Activity activity, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.ledParamAdapter;
        builder.setNegativeButton("cancel", (d, w) -> d.dismiss());
        builder.setAdapter(arrayAdapter, (d, w) -> applyLed03Selection(arrayAdapter, activity, d, w));
        builder.show();
        return false;
    }
    /**
     * Same steps as the LED 1 handler, but with the Layout02_Led03 key and the layout02Led03
     * field.
     */
    private void applyLed03Selection(ArrayAdapter arrayAdapter, Activity activity, DialogInterface d, int w) {
        String name = (String) arrayAdapter.getItem(w);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_Led03", String.valueOf(name));
        // Rebuilds LedPositions from all four position fields, so the stored order matches memory
        // after any LED change.
        e.putString("LedPositions", TunerConstants.ledPosition0+","+TunerConstants.ledPosition1+","+TunerConstants.ledPosition2+","+TunerConstants.ledPosition3);
        e.apply();
        TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
        TunerConstants.layout02Led03 = TunerView2.preferences.getString("Layout02_Led03", "MIL");
        VerticalGaugeScreen vge = new VerticalGaugeScreen(); vge.refresh(); hideSystemUi(activity);
    }

    private void openDrawerLed04(View v) { TunerView2.drawerLayout.openDrawer(Gravity.START); }
    /**
     * LED 4 parameter list.
     */
    private boolean openLed04Selector(final Activity activity, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.ledParamAdapter;
        builder.setNegativeButton("cancel", (d, w) -> d.dismiss());
        builder.setAdapter(arrayAdapter, (d, w) -> applyLed04Selection(arrayAdapter, activity, d, w));
        builder.show();
        return false;
    }
    /**
     * Stores the LED 4 choice and the position order, then reads both back before refreshing.
     */
    private void applyLed04Selection(ArrayAdapter arrayAdapter, Activity activity, DialogInterface d, int w) {
        String name = (String) arrayAdapter.getItem(w);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_Led04", String.valueOf(name));
        e.putString("LedPositions", TunerConstants.ledPosition0+","+TunerConstants.ledPosition1+","+TunerConstants.ledPosition2+","+TunerConstants.ledPosition3);
        e.apply();
        TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
        // A "MIL" fallback here keeps the LED 4 default consistent with loadPreferences.
        TunerConstants.layout02Led04 = TunerView2.preferences.getString("Layout02_Led04", "MIL");
        VerticalGaugeScreen vge = new VerticalGaugeScreen(); vge.refresh(); hideSystemUi(activity);
    }

    // ─── Gauge 01–06 selectors and settings ────────────────────────────────

    private void openDrawerGauge01(View v) { TunerView2.drawerLayout.openDrawer(Gravity.START); }
    /**
     * Opened from the settings dialog's select-parameter button. It receives that dialog's
     * parameter label and limit fields, so the chosen parameter shows up in the still-open
     * settings dialog.
     */
    private void openGauge01Selector(Activity activity, TextView gauge01Text, EditText lowlimit_EditText, EditText highlimit_EditText, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        // Gauges use parameterAdapter, not the LED list. All six gauges and both bars share this
        // one adapter.
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (d, w) -> d.dismiss());
        // The chosen index w goes to applyGauge01Selection together with the settings dialog's
        // views.
        builder.setAdapter(arrayAdapter, (d, w) -> applyGauge01Selection(arrayAdapter, gauge01Text, lowlimit_EditText, highlimit_EditText, d, w));
        builder.show();
    }
    /**
     * Stores the new parameter name for gauge 1, re-stores its current limits and the gauge
     * position order, then reads them back and refreshes the settings dialog's fields.
     */
    private void applyGauge01Selection(ArrayAdapter arrayAdapter, TextView gauge01Text, EditText lowlimit_EditText, EditText highlimit_EditText, DialogInterface d, int w) {
        String name = (String) arrayAdapter.getItem(w);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_Gauge01", String.valueOf(name));
        // Re-stores the limits already in memory. A parameter change does not reset the limits to
        // defaults.
        e.putFloat("Layout02_Gauge01_LowLimit", TunerConstants.layout02Gauge01LowLimit);
        e.putFloat("Layout02_Gauge01_Limit", TunerConstants.layout02Gauge01Limit);
        // Joins ten position fields. For example, values 0 to 7 followed by 7 and 7 give
        // "0,1,2,3,4,5,6,7,7,7", which also matches the read-back fallback.
        e.putString("GaugePositions", TunerConstants.gaugePosition0+","+TunerConstants.gaugePosition1+","+TunerConstants.gaugePosition2+","+TunerConstants.gaugePosition3+","+TunerConstants.gaugePosition4+","+TunerConstants.gaugePosition5+","+TunerConstants.gaugePosition6+","+TunerConstants.gaugePosition7+","+TunerConstants.gaugePosition8+","+TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // Reads the name back. The "RPM" fallback applies only if the key were absent, and it was
        // put just above.
        TunerConstants.layout02Gauge01 = TunerView2.preferences.getString("Layout02_Gauge01", "RPM");
        gauge01Text.setText(TunerConstants.layout02Gauge01);
        // Refilling the limit fields from memory replaces any limit text the user typed but has
        // not yet confirmed with OK.
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge01LowLimit));
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge01Limit));
    }

    private void openDrawerGauge02(View v) { TunerView2.drawerLayout.openDrawer(Gravity.START); }
    /**
     * Parameter list for gauge 2, wired from openGauge02Settings.
     */
    private void openGauge02Selector(Activity activity, TextView gauge02Text, EditText lowlimit_EditText, EditText highlimit_EditText, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (d, w) -> d.dismiss());
        builder.setAdapter(arrayAdapter, (d, w) -> applyGauge02Selection(arrayAdapter, gauge02Text, lowlimit_EditText, highlimit_EditText, d, w));
        builder.show();
    }
    /**
     * Same steps as gauge 1, but with the Layout02_Gauge02 keys and fields.
     */
    private void applyGauge02Selection(ArrayAdapter arrayAdapter, TextView gauge02Text, EditText lowlimit_EditText, EditText highlimit_EditText, DialogInterface d, int w) {
        String name = (String) arrayAdapter.getItem(w);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_Gauge02", String.valueOf(name));
        e.putFloat("Layout02_Gauge02_LowLimit", TunerConstants.layout02Gauge02LowLimit);
        e.putFloat("Layout02_Gauge02_Limit", TunerConstants.layout02Gauge02Limit);
        // The full ten-value position string is rewritten on each selection, whichever gauge
        // changed.
        e.putString("GaugePositions", TunerConstants.gaugePosition0+","+TunerConstants.gaugePosition1+","+TunerConstants.gaugePosition2+","+TunerConstants.gaugePosition3+","+TunerConstants.gaugePosition4+","+TunerConstants.gaugePosition5+","+TunerConstants.gaugePosition6+","+TunerConstants.gaugePosition7+","+TunerConstants.gaugePosition8+","+TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The read-back fallback here is "RPM", while loadPreferences uses "SPEED" for this key.
        // Each fallback applies only when the key is missing.
        TunerConstants.layout02Gauge02 = TunerView2.preferences.getString("Layout02_Gauge02", "RPM");
        gauge02Text.setText(TunerConstants.layout02Gauge02);
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge02LowLimit));
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge02Limit));
    }

    private void openDrawerGauge03(View v) { TunerView2.drawerLayout.openDrawer(Gravity.START); }
    /**
     * Parameter list for gauge 3.
     */
    private void openGauge03Selector(Activity activity, TextView gauge03Text, EditText lowlimit_EditText, EditText highlimit_EditText, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (d, w) -> d.dismiss());
        builder.setAdapter(arrayAdapter, (d, w) -> applyGauge03Selection(arrayAdapter, gauge03Text, lowlimit_EditText, highlimit_EditText, d, w));
        builder.show();
    }
    /**
     * Stores and reads back gauge 3's name, limits and the shared position order.
     */
    private void applyGauge03Selection(ArrayAdapter arrayAdapter, TextView gauge03Text, EditText lowlimit_EditText, EditText highlimit_EditText, DialogInterface d, int w) {
        String name = (String) arrayAdapter.getItem(w);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_Gauge03", String.valueOf(name));
        e.putFloat("Layout02_Gauge03_LowLimit", TunerConstants.layout02Gauge03LowLimit);
        e.putFloat("Layout02_Gauge03_Limit", TunerConstants.layout02Gauge03Limit);
        e.putString("GaugePositions", TunerConstants.gaugePosition0+","+TunerConstants.gaugePosition1+","+TunerConstants.gaugePosition2+","+TunerConstants.gaugePosition3+","+TunerConstants.gaugePosition4+","+TunerConstants.gaugePosition5+","+TunerConstants.gaugePosition6+","+TunerConstants.gaugePosition7+","+TunerConstants.gaugePosition8+","+TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout02Gauge03 = TunerView2.preferences.getString("Layout02_Gauge03", "RPM");
        // Shows the new parameter name in the settings dialog's label.
        gauge03Text.setText(TunerConstants.layout02Gauge03);
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge03LowLimit));
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge03Limit));
    }

    private void openDrawerGauge04(View v) { TunerView2.drawerLayout.openDrawer(Gravity.START); }
    /**
     * Parameter list for gauge 4.
     */
    private void openGauge04Selector(Activity activity, TextView gauge04Text, EditText lowlimit_EditText, EditText highlimit_EditText, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (d, w) -> d.dismiss());
        builder.setAdapter(arrayAdapter, (d, w) -> applyGauge04Selection(arrayAdapter, gauge04Text, lowlimit_EditText, highlimit_EditText, d, w));
        builder.show();
    }
    /**
     * Same as the other gauge selections, with the Layout02_Gauge04 keys.
     */
    private void applyGauge04Selection(ArrayAdapter arrayAdapter, TextView gauge04Text, EditText lowlimit_EditText, EditText highlimit_EditText, DialogInterface d, int w) {
        String name = (String) arrayAdapter.getItem(w);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_Gauge04", String.valueOf(name));
        e.putFloat("Layout02_Gauge04_LowLimit", TunerConstants.layout02Gauge04LowLimit);
        e.putFloat("Layout02_Gauge04_Limit", TunerConstants.layout02Gauge04Limit);
        e.putString("GaugePositions", TunerConstants.gaugePosition0+","+TunerConstants.gaugePosition1+","+TunerConstants.gaugePosition2+","+TunerConstants.gaugePosition3+","+TunerConstants.gaugePosition4+","+TunerConstants.gaugePosition5+","+TunerConstants.gaugePosition6+","+TunerConstants.gaugePosition7+","+TunerConstants.gaugePosition8+","+TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout02Gauge04 = TunerView2.preferences.getString("Layout02_Gauge04", "RPM");
        gauge04Text.setText(TunerConstants.layout02Gauge04);
        // Both limit fields show the stored limits again, formatted as floats, for example
        // "-10000.0".
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge04LowLimit));
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge04Limit));
    }

    private void openDrawerGauge05(View v) { TunerView2.drawerLayout.openDrawer(Gravity.START); }
    /**
     * Parameter list for gauge 5.
     */
    private void openGauge05Selector(Activity activity, TextView gauge05Text, EditText lowlimit_EditText, EditText highlimit_EditText, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (d, w) -> d.dismiss());
        builder.setAdapter(arrayAdapter, (d, w) -> applyGauge05Selection(arrayAdapter, gauge05Text, lowlimit_EditText, highlimit_EditText, d, w));
        builder.show();
    }
    /**
     * Stores and reads back gauge 5's selection, limits and the position order.
     */
    private void applyGauge05Selection(ArrayAdapter arrayAdapter, TextView gauge05Text, EditText lowlimit_EditText, EditText highlimit_EditText, DialogInterface d, int w) {
        String name = (String) arrayAdapter.getItem(w);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_Gauge05", String.valueOf(name));
        e.putFloat("Layout02_Gauge05_LowLimit", TunerConstants.layout02Gauge05LowLimit);
        e.putFloat("Layout02_Gauge05_Limit", TunerConstants.layout02Gauge05Limit);
        e.putString("GaugePositions", TunerConstants.gaugePosition0+","+TunerConstants.gaugePosition1+","+TunerConstants.gaugePosition2+","+TunerConstants.gaugePosition3+","+TunerConstants.gaugePosition4+","+TunerConstants.gaugePosition5+","+TunerConstants.gaugePosition6+","+TunerConstants.gaugePosition7+","+TunerConstants.gaugePosition8+","+TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout02Gauge05 = TunerView2.preferences.getString("Layout02_Gauge05", "RPM");
        gauge05Text.setText(TunerConstants.layout02Gauge05);
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge05LowLimit));
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge05Limit));
    }

    private void openDrawerGauge06(View v) { TunerView2.drawerLayout.openDrawer(Gravity.START); }
    /**
     * Parameter list for gauge 6.
     */
    private void openGauge06Selector(Activity activity, TextView gauge06Text, EditText lowlimit_EditText, EditText highlimit_EditText, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (d, w) -> d.dismiss());
        builder.setAdapter(arrayAdapter, (d, w) -> applyGauge06Selection(arrayAdapter, gauge06Text, lowlimit_EditText, highlimit_EditText, d, w));
        builder.show();
    }
    /**
     * Same steps for gauge 6, with the Layout02_Gauge06 keys.
     */
    private void applyGauge06Selection(ArrayAdapter arrayAdapter, TextView gauge06Text, EditText lowlimit_EditText, EditText highlimit_EditText, DialogInterface d, int w) {
        String name = (String) arrayAdapter.getItem(w);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_Gauge06", String.valueOf(name));
        e.putFloat("Layout02_Gauge06_LowLimit", TunerConstants.layout02Gauge06LowLimit);
        e.putFloat("Layout02_Gauge06_Limit", TunerConstants.layout02Gauge06Limit);
        e.putString("GaugePositions", TunerConstants.gaugePosition0+","+TunerConstants.gaugePosition1+","+TunerConstants.gaugePosition2+","+TunerConstants.gaugePosition3+","+TunerConstants.gaugePosition4+","+TunerConstants.gaugePosition5+","+TunerConstants.gaugePosition6+","+TunerConstants.gaugePosition7+","+TunerConstants.gaugePosition8+","+TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout02Gauge06 = TunerView2.preferences.getString("Layout02_Gauge06", "RPM");
        gauge06Text.setText(TunerConstants.layout02Gauge06);
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge06LowLimit));
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge06Limit));
    }

    // ─── Gauge Settings Dialogs ────────────────────────────────────────────

    private boolean openGauge01Settings(Activity activity, final Context mContext, View v) {
        // Settings dialog for gauge 1: parameter, low and high limits, and low and high colours.
        // It returns true, so the long press is consumed.
        final Dialog dialog = new Dialog(activity);
        // The window feature is requested before setContentView, as the window requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Snapshots gauge 1's stored colours into TunerView2. The OK handler falls back to these
        // values if either typed colour fails to parse. The snapshot is taken before
        // ColorDialogHelper.setupDialog runs on the dialog.
        TunerView2.editedLowColor = TunerConstants.layout02Gauge01LowColor;
        TunerView2.editedHighColor = TunerConstants.layout02Gauge01Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper(); colorDialogHelper.setupDialog(dialog, mContext);
        final TextView current_TextView = (TextView) dialog.findViewById(R.id.current);
        // Shows the parameter currently assigned to gauge 1.
        current_TextView.setText(TunerConstants.layout02Gauge01);
        final EditText lowlimit_EditText = (EditText) dialog.findViewById(R.id.lowlimit);
        // Limits are shown through String.valueOf(float). For example, the default -10000 appears
        // as "-10000.0", which Float.parseFloat accepts back unchanged.
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge01LowLimit));
        final EditText highlimit_EditText = (EditText) dialog.findViewById(R.id.highlimit);
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge01Limit));
        // The two colour text fields are not filled in this method. The OK handler reads whatever
        // text they hold when the button is pressed.
        final EditText lowcolor_EditText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor_EditText = (EditText) dialog.findViewById(R.id.highcolorrgb);
        Button selectparameter = (Button) dialog.findViewById(R.id.selectparameter);
        // The select-parameter button opens the list. The chosen name is stored at once, while the
        // dialog stays open for limits and colours.
        selectparameter.setOnClickListener(clickedButton -> openGauge01Selector(activity, current_TextView, lowlimit_EditText, highlimit_EditText, clickedButton));
        Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
        // OK passes every field to applyGauge01Settings, which validates the input and closes the
        // dialog only on success.
        okbutton.setOnClickListener(clickedButton -> applyGauge01Settings(lowlimit_EditText, mContext, highlimit_EditText, lowcolor_EditText, highcolor_EditText, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Validates and commits gauge 1's limits and colours. Empty limits become 0, non-numeric
     * limits stop the method early, and unparseable colours revert to the snapshot. It then
     * stores, reads back, refreshes and closes.
     */
    private void applyGauge01Settings(EditText lowlimit_EditText, Context mContext, EditText highlimit_EditText, EditText lowcolor_EditText, EditText highcolor_EditText, Activity activity, Dialog dialog, View v) {
        String.valueOf(lowlimit_EditText.getText());
        // An empty low limit is replaced by "0" and a toast explains the change.
        // Float.parseFloat("0") later yields 0.0, matching the toast's wording.
        if (String.valueOf(lowlimit_EditText.getText()).equals("")) { lowlimit_EditText.setText("0"); Toast.makeText(mContext, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        String.valueOf(highlimit_EditText.getText());
        // The same empty-field rule applies to the high limit.
        if (String.valueOf(highlimit_EditText.getText()).equals("")) { highlimit_EditText.setText("0"); Toast.makeText(mContext, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        // If either field is not a number, the method returns before anything is stored. The
        // dialog stays open so the user can correct the input.
        if (!GaugeAlarmDialog.limitsAreNumbers(mContext, lowlimit_EditText, highlimit_EditText)) return;
        // Both parses are reached only after the check above has passed.
        TunerConstants.layout02Gauge01LowLimit = Float.parseFloat(String.valueOf(lowlimit_EditText.getText()));
        TunerConstants.layout02Gauge01Limit = Float.parseFloat(String.valueOf(highlimit_EditText.getText()));
        // Both colour fields are assigned first and then checked with parseColor. The catch covers
        // both exception types parseColor can raise. If either colour is rejected, both revert to
        // the snapshot taken when the dialog opened, so one bad field also discards the other.
        try { TunerConstants.layout02Gauge01LowColor = String.valueOf(lowcolor_EditText.getText()); TunerConstants.layout02Gauge01Color = String.valueOf(highcolor_EditText.getText()); Color.parseColor(TunerConstants.layout02Gauge01LowColor); Color.parseColor(TunerConstants.layout02Gauge01Color); }
        catch (IllegalArgumentException | StringIndexOutOfBoundsException e) { TunerConstants.layout02Gauge01LowColor = TunerView2.editedLowColor; TunerConstants.layout02Gauge01Color = TunerView2.editedHighColor; }
        // Stores the limits and the colours under the gauge 1 keys in a single apply().
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putFloat("Layout02_Gauge01_LowLimit", TunerConstants.layout02Gauge01LowLimit); e.putFloat("Layout02_Gauge01_Limit", TunerConstants.layout02Gauge01Limit); e.putString("Layout02_Gauge01_LowColor", TunerConstants.layout02Gauge01LowColor); e.putString("Layout02_Gauge01_Color", TunerConstants.layout02Gauge01Color); e.apply();
        // Only the colours are read back. The limits stay in memory exactly as parsed.
        TunerConstants.layout02Gauge01LowColor = TunerView2.preferences.getString("Layout02_Gauge01_LowColor", "#FF0000"); TunerConstants.layout02Gauge01Color = TunerView2.preferences.getString("Layout02_Gauge01_Color", "#FF0000");
        // Refreshes the vertical gauge screen, re-applies the system UI flags and closes the
        // dialog. This line is reached only on the success path.
        VerticalGaugeScreen vge = new VerticalGaugeScreen(); vge.refresh(); hideSystemUi(activity); dialog.cancel();
    }

    /**
     * Settings dialog for gauge 2. It uses the same layout and flow as gauge 1, with the Gauge02
     * fields and keys.
     */
    private boolean openGauge02Settings(Activity activity, final Context mContext, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Snapshot of gauge 2's colours, which the OK handler uses when colour input is invalid.
        TunerView2.editedLowColor = TunerConstants.layout02Gauge02LowColor;
        TunerView2.editedHighColor = TunerConstants.layout02Gauge02Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper(); colorDialogHelper.setupDialog(dialog, mContext);
        final TextView current_TextView = (TextView) dialog.findViewById(R.id.current);
        current_TextView.setText(TunerConstants.layout02Gauge02);
        final EditText lowlimit_EditText = (EditText) dialog.findViewById(R.id.lowlimit);
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge02LowLimit));
        final EditText highlimit_EditText = (EditText) dialog.findViewById(R.id.highlimit);
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge02Limit));
        final EditText lowcolor_EditText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor_EditText = (EditText) dialog.findViewById(R.id.highcolorrgb);
        Button selectparameter = (Button) dialog.findViewById(R.id.selectparameter);
        // Opens the shared parameter list. The selection writes Layout02_Gauge02 at once.
        selectparameter.setOnClickListener(clickedButton -> openGauge02Selector(activity, current_TextView, lowlimit_EditText, highlimit_EditText, clickedButton));
        Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
        okbutton.setOnClickListener(clickedButton -> applyGauge02Settings(lowlimit_EditText, mContext, highlimit_EditText, lowcolor_EditText, highcolor_EditText, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Validates and commits gauge 2's limits and colours with the same rules as gauge 1.
     */
    private void applyGauge02Settings(EditText lowlimit_EditText, Context mContext, EditText highlimit_EditText, EditText lowcolor_EditText, EditText highcolor_EditText, Activity activity, Dialog dialog, View v) {
        String.valueOf(lowlimit_EditText.getText());
        if (String.valueOf(lowlimit_EditText.getText()).equals("")) { lowlimit_EditText.setText("0"); Toast.makeText(mContext, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        String.valueOf(highlimit_EditText.getText());
        if (String.valueOf(highlimit_EditText.getText()).equals("")) { highlimit_EditText.setText("0"); Toast.makeText(mContext, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        // A non-numeric limit ends the method here, with the dialog still open.
        if (!GaugeAlarmDialog.limitsAreNumbers(mContext, lowlimit_EditText, highlimit_EditText)) return;
        TunerConstants.layout02Gauge02LowLimit = Float.parseFloat(String.valueOf(lowlimit_EditText.getText()));
        TunerConstants.layout02Gauge02Limit = Float.parseFloat(String.valueOf(highlimit_EditText.getText()));
        // Invalid colour text restores both gauge 2 colours from the snapshot.
        try { TunerConstants.layout02Gauge02LowColor = String.valueOf(lowcolor_EditText.getText()); TunerConstants.layout02Gauge02Color = String.valueOf(highcolor_EditText.getText()); Color.parseColor(TunerConstants.layout02Gauge02LowColor); Color.parseColor(TunerConstants.layout02Gauge02Color); }
        catch (IllegalArgumentException | StringIndexOutOfBoundsException e) { TunerConstants.layout02Gauge02LowColor = TunerView2.editedLowColor; TunerConstants.layout02Gauge02Color = TunerView2.editedHighColor; }
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        // Stores gauge 2's limits and colours under the Layout02_Gauge02 keys.
        e.putFloat("Layout02_Gauge02_LowLimit", TunerConstants.layout02Gauge02LowLimit); e.putFloat("Layout02_Gauge02_Limit", TunerConstants.layout02Gauge02Limit); e.putString("Layout02_Gauge02_LowColor", TunerConstants.layout02Gauge02LowColor); e.putString("Layout02_Gauge02_Color", TunerConstants.layout02Gauge02Color); e.apply();
        TunerConstants.layout02Gauge02LowColor = TunerView2.preferences.getString("Layout02_Gauge02_LowColor", "#FF0000"); TunerConstants.layout02Gauge02Color = TunerView2.preferences.getString("Layout02_Gauge02_Color", "#FF0000");
        VerticalGaugeScreen vge = new VerticalGaugeScreen(); vge.refresh(); hideSystemUi(activity); dialog.cancel();
    }

    /**
     * Settings dialog for gauge 3.
     */
    private boolean openGauge03Settings(Activity activity, final Context mContext, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Snapshot of gauge 3's stored colours for the colour fallback.
        TunerView2.editedLowColor = TunerConstants.layout02Gauge03LowColor;
        TunerView2.editedHighColor = TunerConstants.layout02Gauge03Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper(); colorDialogHelper.setupDialog(dialog, mContext);
        final TextView current_TextView = (TextView) dialog.findViewById(R.id.current);
        current_TextView.setText(TunerConstants.layout02Gauge03);
        final EditText lowlimit_EditText = (EditText) dialog.findViewById(R.id.lowlimit);
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge03LowLimit));
        final EditText highlimit_EditText = (EditText) dialog.findViewById(R.id.highlimit);
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge03Limit));
        final EditText lowcolor_EditText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor_EditText = (EditText) dialog.findViewById(R.id.highcolorrgb);
        Button selectparameter = (Button) dialog.findViewById(R.id.selectparameter);
        selectparameter.setOnClickListener(clickedButton -> openGauge03Selector(activity, current_TextView, lowlimit_EditText, highlimit_EditText, clickedButton));
        Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
        okbutton.setOnClickListener(clickedButton -> applyGauge03Settings(lowlimit_EditText, mContext, highlimit_EditText, lowcolor_EditText, highcolor_EditText, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Validates and commits gauge 3's settings. For example, an empty low field and "120" in the
     * high field store limits of 0.0 and 120.0.
     */
    private void applyGauge03Settings(EditText lowlimit_EditText, Context mContext, EditText highlimit_EditText, EditText lowcolor_EditText, EditText highcolor_EditText, Activity activity, Dialog dialog, View v) {
        String.valueOf(lowlimit_EditText.getText());
        if (String.valueOf(lowlimit_EditText.getText()).equals("")) { lowlimit_EditText.setText("0"); Toast.makeText(mContext, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        String.valueOf(highlimit_EditText.getText());
        if (String.valueOf(highlimit_EditText.getText()).equals("")) { highlimit_EditText.setText("0"); Toast.makeText(mContext, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        if (!GaugeAlarmDialog.limitsAreNumbers(mContext, lowlimit_EditText, highlimit_EditText)) return;
        TunerConstants.layout02Gauge03LowLimit = Float.parseFloat(String.valueOf(lowlimit_EditText.getText()));
        TunerConstants.layout02Gauge03Limit = Float.parseFloat(String.valueOf(highlimit_EditText.getText()));
        // Both colour strings must parse, or both revert together.
        try { TunerConstants.layout02Gauge03LowColor = String.valueOf(lowcolor_EditText.getText()); TunerConstants.layout02Gauge03Color = String.valueOf(highcolor_EditText.getText()); Color.parseColor(TunerConstants.layout02Gauge03LowColor); Color.parseColor(TunerConstants.layout02Gauge03Color); }
        catch (IllegalArgumentException | StringIndexOutOfBoundsException e) { TunerConstants.layout02Gauge03LowColor = TunerView2.editedLowColor; TunerConstants.layout02Gauge03Color = TunerView2.editedHighColor; }
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        // Writes the four gauge 3 values in one apply().
        e.putFloat("Layout02_Gauge03_LowLimit", TunerConstants.layout02Gauge03LowLimit); e.putFloat("Layout02_Gauge03_Limit", TunerConstants.layout02Gauge03Limit); e.putString("Layout02_Gauge03_LowColor", TunerConstants.layout02Gauge03LowColor); e.putString("Layout02_Gauge03_Color", TunerConstants.layout02Gauge03Color); e.apply();
        TunerConstants.layout02Gauge03LowColor = TunerView2.preferences.getString("Layout02_Gauge03_LowColor", "#FF0000"); TunerConstants.layout02Gauge03Color = TunerView2.preferences.getString("Layout02_Gauge03_Color", "#FF0000");
        VerticalGaugeScreen vge = new VerticalGaugeScreen(); vge.refresh(); hideSystemUi(activity); dialog.cancel();
    }

    /**
     * Settings dialog for gauge 4.
     */
    private boolean openGauge04Settings(Activity activity, final Context mContext, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Snapshot of gauge 4's stored colours.
        TunerView2.editedLowColor = TunerConstants.layout02Gauge04LowColor;
        TunerView2.editedHighColor = TunerConstants.layout02Gauge04Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper(); colorDialogHelper.setupDialog(dialog, mContext);
        final TextView current_TextView = (TextView) dialog.findViewById(R.id.current);
        current_TextView.setText(TunerConstants.layout02Gauge04);
        final EditText lowlimit_EditText = (EditText) dialog.findViewById(R.id.lowlimit);
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge04LowLimit));
        final EditText highlimit_EditText = (EditText) dialog.findViewById(R.id.highlimit);
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge04Limit));
        final EditText lowcolor_EditText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor_EditText = (EditText) dialog.findViewById(R.id.highcolorrgb);
        Button selectparameter = (Button) dialog.findViewById(R.id.selectparameter);
        selectparameter.setOnClickListener(clickedButton -> openGauge04Selector(activity, current_TextView, lowlimit_EditText, highlimit_EditText, clickedButton));
        Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
        okbutton.setOnClickListener(clickedButton -> applyGauge04Settings(lowlimit_EditText, mContext, highlimit_EditText, lowcolor_EditText, highcolor_EditText, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Validates and commits gauge 4's settings with the shared rules.
     */
    private void applyGauge04Settings(EditText lowlimit_EditText, Context mContext, EditText highlimit_EditText, EditText lowcolor_EditText, EditText highcolor_EditText, Activity activity, Dialog dialog, View v) {
        String.valueOf(lowlimit_EditText.getText());
        if (String.valueOf(lowlimit_EditText.getText()).equals("")) { lowlimit_EditText.setText("0"); Toast.makeText(mContext, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        String.valueOf(highlimit_EditText.getText());
        if (String.valueOf(highlimit_EditText.getText()).equals("")) { highlimit_EditText.setText("0"); Toast.makeText(mContext, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        if (!GaugeAlarmDialog.limitsAreNumbers(mContext, lowlimit_EditText, highlimit_EditText)) return;
        TunerConstants.layout02Gauge04LowLimit = Float.parseFloat(String.valueOf(lowlimit_EditText.getText()));
        TunerConstants.layout02Gauge04Limit = Float.parseFloat(String.valueOf(highlimit_EditText.getText()));
        // If a colour field is rejected, gauge 4 keeps its previous colours.
        try { TunerConstants.layout02Gauge04LowColor = String.valueOf(lowcolor_EditText.getText()); TunerConstants.layout02Gauge04Color = String.valueOf(highcolor_EditText.getText()); Color.parseColor(TunerConstants.layout02Gauge04LowColor); Color.parseColor(TunerConstants.layout02Gauge04Color); }
        catch (IllegalArgumentException | StringIndexOutOfBoundsException e) { TunerConstants.layout02Gauge04LowColor = TunerView2.editedLowColor; TunerConstants.layout02Gauge04Color = TunerView2.editedHighColor; }
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putFloat("Layout02_Gauge04_LowLimit", TunerConstants.layout02Gauge04LowLimit); e.putFloat("Layout02_Gauge04_Limit", TunerConstants.layout02Gauge04Limit); e.putString("Layout02_Gauge04_LowColor", TunerConstants.layout02Gauge04LowColor); e.putString("Layout02_Gauge04_Color", TunerConstants.layout02Gauge04Color); e.apply();
        // Reads gauge 4's colours back before the refresh.
        TunerConstants.layout02Gauge04LowColor = TunerView2.preferences.getString("Layout02_Gauge04_LowColor", "#FF0000"); TunerConstants.layout02Gauge04Color = TunerView2.preferences.getString("Layout02_Gauge04_Color", "#FF0000");
        VerticalGaugeScreen vge = new VerticalGaugeScreen(); vge.refresh(); hideSystemUi(activity); dialog.cancel();
    }

    /**
     * Settings dialog for gauge 5.
     */
    private boolean openGauge05Settings(Activity activity, final Context mContext, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Snapshot of gauge 5's stored colours.
        TunerView2.editedLowColor = TunerConstants.layout02Gauge05LowColor;
        TunerView2.editedHighColor = TunerConstants.layout02Gauge05Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper(); colorDialogHelper.setupDialog(dialog, mContext);
        final TextView current_TextView = (TextView) dialog.findViewById(R.id.current);
        current_TextView.setText(TunerConstants.layout02Gauge05);
        final EditText lowlimit_EditText = (EditText) dialog.findViewById(R.id.lowlimit);
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge05LowLimit));
        final EditText highlimit_EditText = (EditText) dialog.findViewById(R.id.highlimit);
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge05Limit));
        final EditText lowcolor_EditText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor_EditText = (EditText) dialog.findViewById(R.id.highcolorrgb);
        Button selectparameter = (Button) dialog.findViewById(R.id.selectparameter);
        selectparameter.setOnClickListener(clickedButton -> openGauge05Selector(activity, current_TextView, lowlimit_EditText, highlimit_EditText, clickedButton));
        Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
        okbutton.setOnClickListener(clickedButton -> applyGauge05Settings(lowlimit_EditText, mContext, highlimit_EditText, lowcolor_EditText, highcolor_EditText, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Validates and commits gauge 5's settings.
     */
    private void applyGauge05Settings(EditText lowlimit_EditText, Context mContext, EditText highlimit_EditText, EditText lowcolor_EditText, EditText highcolor_EditText, Activity activity, Dialog dialog, View v) {
        String.valueOf(lowlimit_EditText.getText());
        if (String.valueOf(lowlimit_EditText.getText()).equals("")) { lowlimit_EditText.setText("0"); Toast.makeText(mContext, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        String.valueOf(highlimit_EditText.getText());
        if (String.valueOf(highlimit_EditText.getText()).equals("")) { highlimit_EditText.setText("0"); Toast.makeText(mContext, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        if (!GaugeAlarmDialog.limitsAreNumbers(mContext, lowlimit_EditText, highlimit_EditText)) return;
        TunerConstants.layout02Gauge05LowLimit = Float.parseFloat(String.valueOf(lowlimit_EditText.getText()));
        TunerConstants.layout02Gauge05Limit = Float.parseFloat(String.valueOf(highlimit_EditText.getText()));
        // Typed colours are kept only if both parse.
        try { TunerConstants.layout02Gauge05LowColor = String.valueOf(lowcolor_EditText.getText()); TunerConstants.layout02Gauge05Color = String.valueOf(highcolor_EditText.getText()); Color.parseColor(TunerConstants.layout02Gauge05LowColor); Color.parseColor(TunerConstants.layout02Gauge05Color); }
        catch (IllegalArgumentException | StringIndexOutOfBoundsException e) { TunerConstants.layout02Gauge05LowColor = TunerView2.editedLowColor; TunerConstants.layout02Gauge05Color = TunerView2.editedHighColor; }
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        // Stores gauge 5's limits and colours.
        e.putFloat("Layout02_Gauge05_LowLimit", TunerConstants.layout02Gauge05LowLimit); e.putFloat("Layout02_Gauge05_Limit", TunerConstants.layout02Gauge05Limit); e.putString("Layout02_Gauge05_LowColor", TunerConstants.layout02Gauge05LowColor); e.putString("Layout02_Gauge05_Color", TunerConstants.layout02Gauge05Color); e.apply();
        TunerConstants.layout02Gauge05LowColor = TunerView2.preferences.getString("Layout02_Gauge05_LowColor", "#FF0000"); TunerConstants.layout02Gauge05Color = TunerView2.preferences.getString("Layout02_Gauge05_Color", "#FF0000");
        VerticalGaugeScreen vge = new VerticalGaugeScreen(); vge.refresh(); hideSystemUi(activity); dialog.cancel();
    }

    /**
     * Settings dialog for gauge 6, the last circular gauge.
     */
    private boolean openGauge06Settings(Activity activity, final Context mContext, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Snapshot of gauge 6's stored colours.
        TunerView2.editedLowColor = TunerConstants.layout02Gauge06LowColor;
        TunerView2.editedHighColor = TunerConstants.layout02Gauge06Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper(); colorDialogHelper.setupDialog(dialog, mContext);
        final TextView current_TextView = (TextView) dialog.findViewById(R.id.current);
        current_TextView.setText(TunerConstants.layout02Gauge06);
        final EditText lowlimit_EditText = (EditText) dialog.findViewById(R.id.lowlimit);
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge06LowLimit));
        final EditText highlimit_EditText = (EditText) dialog.findViewById(R.id.highlimit);
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02Gauge06Limit));
        final EditText lowcolor_EditText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor_EditText = (EditText) dialog.findViewById(R.id.highcolorrgb);
        Button selectparameter = (Button) dialog.findViewById(R.id.selectparameter);
        selectparameter.setOnClickListener(clickedButton -> openGauge06Selector(activity, current_TextView, lowlimit_EditText, highlimit_EditText, clickedButton));
        Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
        okbutton.setOnClickListener(clickedButton -> applyGauge06Settings(lowlimit_EditText, mContext, highlimit_EditText, lowcolor_EditText, highcolor_EditText, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Validates and commits gauge 6's settings.
     */
    private void applyGauge06Settings(EditText lowlimit_EditText, Context mContext, EditText highlimit_EditText, EditText lowcolor_EditText, EditText highcolor_EditText, Activity activity, Dialog dialog, View v) {
        String.valueOf(lowlimit_EditText.getText());
        if (String.valueOf(lowlimit_EditText.getText()).equals("")) { lowlimit_EditText.setText("0"); Toast.makeText(mContext, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        String.valueOf(highlimit_EditText.getText());
        if (String.valueOf(highlimit_EditText.getText()).equals("")) { highlimit_EditText.setText("0"); Toast.makeText(mContext, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        if (!GaugeAlarmDialog.limitsAreNumbers(mContext, lowlimit_EditText, highlimit_EditText)) return;
        TunerConstants.layout02Gauge06LowLimit = Float.parseFloat(String.valueOf(lowlimit_EditText.getText()));
        TunerConstants.layout02Gauge06Limit = Float.parseFloat(String.valueOf(highlimit_EditText.getText()));
        // Invalid colour input reverts both gauge 6 colours.
        try { TunerConstants.layout02Gauge06LowColor = String.valueOf(lowcolor_EditText.getText()); TunerConstants.layout02Gauge06Color = String.valueOf(highcolor_EditText.getText()); Color.parseColor(TunerConstants.layout02Gauge06LowColor); Color.parseColor(TunerConstants.layout02Gauge06Color); }
        catch (IllegalArgumentException | StringIndexOutOfBoundsException e) { TunerConstants.layout02Gauge06LowColor = TunerView2.editedLowColor; TunerConstants.layout02Gauge06Color = TunerView2.editedHighColor; }
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        // Stores gauge 6's limits and colours.
        e.putFloat("Layout02_Gauge06_LowLimit", TunerConstants.layout02Gauge06LowLimit); e.putFloat("Layout02_Gauge06_Limit", TunerConstants.layout02Gauge06Limit); e.putString("Layout02_Gauge06_LowColor", TunerConstants.layout02Gauge06LowColor); e.putString("Layout02_Gauge06_Color", TunerConstants.layout02Gauge06Color); e.apply();
        TunerConstants.layout02Gauge06LowColor = TunerView2.preferences.getString("Layout02_Gauge06_LowColor", "#FF0000"); TunerConstants.layout02Gauge06Color = TunerView2.preferences.getString("Layout02_Gauge06_Color", "#FF0000");
        VerticalGaugeScreen vge = new VerticalGaugeScreen(); vge.refresh(); hideSystemUi(activity); dialog.cancel();
    }

    // ─── VertBar Selectors and Settings ────────────────────────────────────

    private void openDrawerVertBar01(View v) { TunerView2.drawerLayout.openDrawer(Gravity.START); }
    /**
     * Parameter list for vertical bar 1. It uses the same parameterAdapter as the circular gauges.
     */
    private void openVertBar01Selector(Activity activity, TextView vBar01Text, EditText lowlimit_EditText, EditText highlimit_EditText, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (d, w) -> d.dismiss());
        builder.setAdapter(arrayAdapter, (d, w) -> applyVertBar01Selection(arrayAdapter, vBar01Text, lowlimit_EditText, highlimit_EditText, d, w));
        builder.show();
    }
    /**
     * Stores bar 1's parameter, re-stores its current limits, rewrites GaugePositions, reads them
     * back and refreshes the settings dialog's fields.
     */
    private void applyVertBar01Selection(ArrayAdapter arrayAdapter, TextView vBar01Text, EditText lowlimit_EditText, EditText highlimit_EditText, DialogInterface d, int w) {
        String name = (String) arrayAdapter.getItem(w);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_VertBar01", String.valueOf(name));
        e.putFloat("Layout02_VertBar01_LowLimit", TunerConstants.layout02VertBar01LowLimit);
        e.putFloat("Layout02_VertBar01_Limit", TunerConstants.layout02VertBar01Limit);
        // The bars share the ten-value GaugePositions string with the circular gauges, so a bar
        // change rewrites it too.
        e.putString("GaugePositions", TunerConstants.gaugePosition0+","+TunerConstants.gaugePosition1+","+TunerConstants.gaugePosition2+","+TunerConstants.gaugePosition3+","+TunerConstants.gaugePosition4+","+TunerConstants.gaugePosition5+","+TunerConstants.gaugePosition6+","+TunerConstants.gaugePosition7+","+TunerConstants.gaugePosition8+","+TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        // The read-back fallback is "RPM", while loadPreferences uses "Throttle Position". Each
        // applies only when the key is missing.
        TunerConstants.layout02VertBar01 = TunerView2.preferences.getString("Layout02_VertBar01", "RPM");
        vBar01Text.setText(TunerConstants.layout02VertBar01);
        // Refilling the limit fields replaces any unconfirmed limit text the user typed.
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02VertBar01LowLimit));
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02VertBar01Limit));
    }

    private void openDrawerVertBar02(View v) { TunerView2.drawerLayout.openDrawer(Gravity.START); }
    /**
     * Parameter list for vertical bar 2.
     */
    private void openVertBar02Selector(Activity activity, TextView vBar02Text, EditText lowlimit_EditText, EditText highlimit_EditText, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter arrayAdapter = TunerConstants.parameterAdapter;
        builder.setNegativeButton("cancel", (d, w) -> d.dismiss());
        builder.setAdapter(arrayAdapter, (d, w) -> applyVertBar02Selection(arrayAdapter, vBar02Text, lowlimit_EditText, highlimit_EditText, d, w));
        builder.show();
    }
    /**
     * Same steps as bar 1, but with the Layout02_VertBar02 keys and fields.
     */
    private void applyVertBar02Selection(ArrayAdapter arrayAdapter, TextView vBar02Text, EditText lowlimit_EditText, EditText highlimit_EditText, DialogInterface d, int w) {
        String name = (String) arrayAdapter.getItem(w);
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        e.putString("Layout02_VertBar02", String.valueOf(name));
        e.putFloat("Layout02_VertBar02_LowLimit", TunerConstants.layout02VertBar02LowLimit);
        e.putFloat("Layout02_VertBar02_Limit", TunerConstants.layout02VertBar02Limit);
        e.putString("GaugePositions", TunerConstants.gaugePosition0+","+TunerConstants.gaugePosition1+","+TunerConstants.gaugePosition2+","+TunerConstants.gaugePosition3+","+TunerConstants.gaugePosition4+","+TunerConstants.gaugePosition5+","+TunerConstants.gaugePosition6+","+TunerConstants.gaugePosition7+","+TunerConstants.gaugePosition8+","+TunerConstants.gaugePosition9);
        e.apply();
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout02VertBar02 = TunerView2.preferences.getString("Layout02_VertBar02", "RPM");
        vBar02Text.setText(TunerConstants.layout02VertBar02);
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02VertBar02LowLimit));
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02VertBar02Limit));
    }

    /**
     * Settings dialog for vertical bar 1. It reuses the gauge dialog layout and title, with the
     * VertBar01 fields and keys.
     */
    private boolean openVertBar01Settings(Activity activity, final Context mContext, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Snapshot of bar 1's stored colours for the colour fallback.
        TunerView2.editedLowColor = TunerConstants.layout02VertBar01LowColor;
        TunerView2.editedHighColor = TunerConstants.layout02VertBar01Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper(); colorDialogHelper.setupDialog(dialog, mContext);
        final TextView current_TextView = (TextView) dialog.findViewById(R.id.current);
        current_TextView.setText(TunerConstants.layout02VertBar01);
        final EditText lowlimit_EditText = (EditText) dialog.findViewById(R.id.lowlimit);
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02VertBar01LowLimit));
        final EditText highlimit_EditText = (EditText) dialog.findViewById(R.id.highlimit);
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02VertBar01Limit));
        final EditText lowcolor_EditText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor_EditText = (EditText) dialog.findViewById(R.id.highcolorrgb);
        Button selectparameter = (Button) dialog.findViewById(R.id.selectparameter);
        // Opens the parameter list for bar 1 from within this dialog.
        selectparameter.setOnClickListener(clickedButton -> openVertBar01Selector(activity, current_TextView, lowlimit_EditText, highlimit_EditText, clickedButton));
        Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
        okbutton.setOnClickListener(clickedButton -> applyVertBar01Settings(lowlimit_EditText, mContext, highlimit_EditText, lowcolor_EditText, highcolor_EditText, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Validates and commits bar 1's limits and colours with the same rules as the circular gauges.
     */
    private void applyVertBar01Settings(EditText lowlimit_EditText, Context mContext, EditText highlimit_EditText, EditText lowcolor_EditText, EditText highcolor_EditText, Activity activity, Dialog dialog, View v) {
        String.valueOf(lowlimit_EditText.getText());
        if (String.valueOf(lowlimit_EditText.getText()).equals("")) { lowlimit_EditText.setText("0"); Toast.makeText(mContext, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        String.valueOf(highlimit_EditText.getText());
        if (String.valueOf(highlimit_EditText.getText()).equals("")) { highlimit_EditText.setText("0"); Toast.makeText(mContext, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        // If a limit is not a number, the method returns and nothing is stored.
        if (!GaugeAlarmDialog.limitsAreNumbers(mContext, lowlimit_EditText, highlimit_EditText)) return;
        TunerConstants.layout02VertBar01LowLimit = Float.parseFloat(String.valueOf(lowlimit_EditText.getText()));
        TunerConstants.layout02VertBar01Limit = Float.parseFloat(String.valueOf(highlimit_EditText.getText()));
        // Both of bar 1's colours must parse, or both revert.
        try { TunerConstants.layout02VertBar01LowColor = String.valueOf(lowcolor_EditText.getText()); TunerConstants.layout02VertBar01Color = String.valueOf(highcolor_EditText.getText()); Color.parseColor(TunerConstants.layout02VertBar01LowColor); Color.parseColor(TunerConstants.layout02VertBar01Color); }
        catch (IllegalArgumentException | StringIndexOutOfBoundsException e) { TunerConstants.layout02VertBar01LowColor = TunerView2.editedLowColor; TunerConstants.layout02VertBar01Color = TunerView2.editedHighColor; }
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        // Stores bar 1's four values under the Layout02_VertBar01 keys.
        e.putFloat("Layout02_VertBar01_LowLimit", TunerConstants.layout02VertBar01LowLimit); e.putFloat("Layout02_VertBar01_Limit", TunerConstants.layout02VertBar01Limit); e.putString("Layout02_VertBar01_LowColor", TunerConstants.layout02VertBar01LowColor); e.putString("Layout02_VertBar01_Color", TunerConstants.layout02VertBar01Color); e.apply();
        TunerConstants.layout02VertBar01LowColor = TunerView2.preferences.getString("Layout02_VertBar01_LowColor", "#FF0000"); TunerConstants.layout02VertBar01Color = TunerView2.preferences.getString("Layout02_VertBar01_Color", "#FF0000");
        VerticalGaugeScreen vge = new VerticalGaugeScreen(); vge.refresh(); hideSystemUi(activity); dialog.cancel();
    }

    /**
     * Settings dialog for vertical bar 2.
     */
    private boolean openVertBar02Settings(Activity activity, final Context mContext, View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Snapshot of bar 2's stored colours.
        TunerView2.editedLowColor = TunerConstants.layout02VertBar02LowColor;
        TunerView2.editedHighColor = TunerConstants.layout02VertBar02Color;
        ColorDialogHelper colorDialogHelper = new ColorDialogHelper(); colorDialogHelper.setupDialog(dialog, mContext);
        final TextView current_TextView = (TextView) dialog.findViewById(R.id.current);
        current_TextView.setText(TunerConstants.layout02VertBar02);
        final EditText lowlimit_EditText = (EditText) dialog.findViewById(R.id.lowlimit);
        lowlimit_EditText.setText(String.valueOf(TunerConstants.layout02VertBar02LowLimit));
        final EditText highlimit_EditText = (EditText) dialog.findViewById(R.id.highlimit);
        highlimit_EditText.setText(String.valueOf(TunerConstants.layout02VertBar02Limit));
        final EditText lowcolor_EditText = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor_EditText = (EditText) dialog.findViewById(R.id.highcolorrgb);
        Button selectparameter = (Button) dialog.findViewById(R.id.selectparameter);
        selectparameter.setOnClickListener(clickedButton -> openVertBar02Selector(activity, current_TextView, lowlimit_EditText, highlimit_EditText, clickedButton));
        Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
        okbutton.setOnClickListener(clickedButton -> applyVertBar02Settings(lowlimit_EditText, mContext, highlimit_EditText, lowcolor_EditText, highcolor_EditText, activity, dialog, clickedButton));
        dialog.show();
        return true;
    }

    /**
     * Validates and commits bar 2's settings.
     */
    private void applyVertBar02Settings(EditText lowlimit_EditText, Context mContext, EditText highlimit_EditText, EditText lowcolor_EditText, EditText highcolor_EditText, Activity activity, Dialog dialog, View v) {
        String.valueOf(lowlimit_EditText.getText());
        if (String.valueOf(lowlimit_EditText.getText()).equals("")) { lowlimit_EditText.setText("0"); Toast.makeText(mContext, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        String.valueOf(highlimit_EditText.getText());
        if (String.valueOf(highlimit_EditText.getText()).equals("")) { highlimit_EditText.setText("0"); Toast.makeText(mContext, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show(); }
        if (!GaugeAlarmDialog.limitsAreNumbers(mContext, lowlimit_EditText, highlimit_EditText)) return;
        TunerConstants.layout02VertBar02LowLimit = Float.parseFloat(String.valueOf(lowlimit_EditText.getText()));
        TunerConstants.layout02VertBar02Limit = Float.parseFloat(String.valueOf(highlimit_EditText.getText()));
        // Invalid colour text restores both of bar 2's colours from the snapshot.
        try { TunerConstants.layout02VertBar02LowColor = String.valueOf(lowcolor_EditText.getText()); TunerConstants.layout02VertBar02Color = String.valueOf(highcolor_EditText.getText()); Color.parseColor(TunerConstants.layout02VertBar02LowColor); Color.parseColor(TunerConstants.layout02VertBar02Color); }
        catch (IllegalArgumentException | StringIndexOutOfBoundsException e) { TunerConstants.layout02VertBar02LowColor = TunerView2.editedLowColor; TunerConstants.layout02VertBar02Color = TunerView2.editedHighColor; }
        SharedPreferences.Editor e = TunerView2.preferences.edit();
        // Stores bar 2's limits and colours in one apply().
        e.putFloat("Layout02_VertBar02_LowLimit", TunerConstants.layout02VertBar02LowLimit); e.putFloat("Layout02_VertBar02_Limit", TunerConstants.layout02VertBar02Limit); e.putString("Layout02_VertBar02_LowColor", TunerConstants.layout02VertBar02LowColor); e.putString("Layout02_VertBar02_Color", TunerConstants.layout02VertBar02Color); e.apply();
        TunerConstants.layout02VertBar02LowColor = TunerView2.preferences.getString("Layout02_VertBar02_LowColor", "#FF0000"); TunerConstants.layout02VertBar02Color = TunerView2.preferences.getString("Layout02_VertBar02_Color", "#FF0000");
        VerticalGaugeScreen vge = new VerticalGaugeScreen(); vge.refresh(); hideSystemUi(activity); dialog.cancel();
    }

    /**
     * Passes a fixed flag value to setSystemUiVisibility on the activity window's decor view.
     * Every confirm handler in this class calls it after refreshing the screen.
     */
    void hideSystemUi(Activity activity) {
        // The value replaces the decor view's whole system UI bitmask; it is not combined with the
        // flags already set.
        activity.getWindow().getDecorView().setSystemUiVisibility(0x00001706);
    }
}
