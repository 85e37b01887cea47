/*
 * Drives the layout 21 dashboard screen: one analog gauge (gauge 01), ten horizontal bar gauges
 * (02 to 11) and four LED indicators, all tied to settings held in TunerConstants and stored in
 * TunerView2.preferences. bindViews runs first: it looks up the views into the static fields,
 * paints them with the layout colors, and attaches the click handlers (open the drawer) and
 * long-click handlers (open a settings dialog or LED picker). Each dialog writes its choice into
 * TunerConstants and SharedPreferences, reads it back, then calls GaugeRowUpdater.update and
 * hideSystemUi so the dashboard redraws in full screen. The layout color dialog works on scratch
 * copies in TunerView2 (editedGaugeColor and the rest) until its OK button copies them over.
 * loadGaugeSettings fills the per-gauge and per-LED fields from preferences.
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
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.AnalogDetailed;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge2;

import app.tuner.ColorDialogHelper;
import app.dash.GaugeRowUpdater;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Layout 21: binds the gauge and LED views and handles the settings dialogs
 * for the gauges, the LEDs and the layout colors.
 */
public class GaugeLayoutManager {
    /**
     * Static view references filled by bindViews. Because they are static, every instance shares
     * them and they point at the views of whichever activity called bindViews last.
     * applyColorScheme repaints through these fields, so bindViews must have run before its OK
     * button is pressed, or the gauge fields are still null.
     */
    public static LinearLayout ledBackground;
    /**
     * Bound in bindViews, but the drawer openers below call TunerView2.drawerLayout rather than
     * this field.
     */
    public static DrawerLayout drawerLayout;
    /**
     * led01 to led04 each get a long-click listener in bindViews that opens that LED's parameter
     * picker.
     */
    public static ImageView cameraRecord, led01, led02, led03, led04;
    /**
     * The ten horizontal gauges, numbered 02 to 11. bindViews and applyColorScheme always give all
     * ten the same four layout colors.
     */
    public static HorizontalGauge2 gauge02Bar, gauge03Bar, gauge04Bar, gauge05Bar, gauge06Bar, gauge07Bar, gauge08Bar, gauge09Bar, gauge10Bar, gauge11Bar;
    /**
     * The single analog gauge, numbered 01. Unlike the horizontal gauges it carries its own click
     * listeners instead of a surrounding group layout.
     */
    public static AnalogDetailed gauge01Bar;
    /**
     * Caption views under the four LEDs; bindViews sets the Exo typeface on each one.
     */
    public static TextView led01Text, led02Text, led03Text, led04Text;

    /**
     * Opens the layout color dialog with two sample gauges. Picks go to the TunerView2 working
     * colors and reach the live gauges only when OK calls applyColorScheme, so closing the dialog
     * any other way leaves the layout colors unchanged.
     */
    public void openColorSettings(final Activity hostActivity, final Context appContext) {
        final Dialog dialog = new Dialog(hostActivity);
        // Android requires window features to be requested before any content is added, so this
        // call has to stay ahead of setContentView, or requestWindowFeature throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_21_colors);
        dialog.setTitle("Set Colors");

        // Back or a touch outside closes the dialog without running applyColorScheme. The picks
        // then remain only in the TunerView2 scratch fields, and the next openColorSettings
        // overwrites them.
        dialog.setCancelable(true);
        // Seeds the four working colors from the saved layout colors. Each color picker then opens
        // at the current value, and OK can write all four back even if only one changed.
        TunerView2.editedGaugeColor = TunerConstants.layout21GaugeColor;
        TunerView2.editedTextColor = TunerConstants.layout21TextColor;
        TunerView2.editedScaleColor = TunerConstants.layout21ScaleColor;
        TunerView2.editedBackgroundColor = TunerConstants.layout21BackgroundColor;

        // Sample analog gauge inside the dialog. It starts painted with the saved colors, and each
        // picker's OK repaints it at once, so the user sees a change before committing it.
        final AnalogDetailed showGauge = (AnalogDetailed) dialog.findViewById(R.id.TempDetailed);
        showGauge.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        showGauge.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        showGauge.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        showGauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));

        // Sample horizontal gauge, painted the same way so both gauge styles can be previewed. All
        // four Color.parseColor calls throw IllegalArgumentException if a saved layout color
        // string is not a valid color.
        final HorizontalGauge2 showHGauge = (HorizontalGauge2) dialog.findViewById(R.id.TempHorizontal);
        showHGauge.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        showHGauge.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        showHGauge.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        showHGauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));

        // Four swatches, one per color role, showing the working colors. A picker's OK repaints
        // the swatch it was handed.
        final TextView gcolor = (TextView) dialog.findViewById(R.id.gcolor);
        gcolor.setBackgroundColor(Color.parseColor(TunerView2.editedGaugeColor));
        final TextView tcolor = (TextView) dialog.findViewById(R.id.tcolor);
        tcolor.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));
        final TextView scolor = (TextView) dialog.findViewById(R.id.scolor);
        scolor.setBackgroundColor(Color.parseColor(TunerView2.editedScaleColor));
        final TextView bcolor = (TextView) dialog.findViewById(R.id.bcolor);
        bcolor.setBackgroundColor(Color.parseColor(TunerView2.editedBackgroundColor));

        // Each of the four buttons passes its own swatch and both samples to a picker method. That
        // method then opens an AmbilWarnaDialog for one role: progress, text, scale or background.
        Button gaugecolorbutton = (Button) dialog.findViewById(R.id.gaugecolor);
        gaugecolorbutton.setOnClickListener(v -> pickProgressColor(gcolor, showGauge, showHGauge, appContext, v));
        Button textcolorbutton = (Button) dialog.findViewById(R.id.textcolor);
        textcolorbutton.setOnClickListener(v -> pickTextColor(tcolor, showGauge, showHGauge, appContext, v));
        Button scalecolorbutton = (Button) dialog.findViewById(R.id.scalecolor);
        scalecolorbutton.setOnClickListener(v -> pickScaleColor(scolor, showGauge, showHGauge, appContext, v));
        Button bcolorbutton = (Button) dialog.findViewById(R.id.backgroundcolor);
        bcolorbutton.setOnClickListener(v -> pickBackgroundColor(bcolor, showGauge, showHGauge, appContext, v));


        // OK is the only path from this dialog that copies the working colors into the layout and
        // preferences.
        Button okbutton = (Button) dialog.findViewById(R.id.okbutton);
        okbutton.setOnClickListener(v -> applyColorScheme(hostActivity, dialog, v));
        dialog.show();

    }


    /**
     * Puts the activity in sticky immersive full screen: the status and navigation bars are
     * hidden, and a swipe brings them back only for a short time. The LAYOUT_* flags keep the
     * content laid out as if the bars were absent, so the gauges do not shift when the bars
     * appear. Every save and pick handler calls this as its last UI step, so that the dashboard
     * returns to full screen after a dialog.
     */
    void hideSystemUi(Activity hostActivity) {
        // The flags are set on the decor view, the root of the whole window, so they cover the
        // activity and not just one child view.
        View mDecorView = hostActivity.getWindow().getDecorView();
        mDecorView
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );

    }

    /**
     * Must be called after the host activity has set a content view that contains all these ids.
     * Otherwise findViewById returns null and the first setTypeface or setProgressColor call
     * throws NullPointerException. The TunerConstants.layout21*Color strings must already hold
     * parseable colors, since Color.parseColor throws IllegalArgumentException on anything else.
     */
    public void bindViews(Context ctx, Activity hostActivity) {
        //The following are Layout 21 gauges and settings
        Typeface exoTypeface = Typeface.createFromAsset(ctx.getAssets(), "Exo.ttf");
        // Looks up the record indicator and the LED background row. Both go into static fields for
        // use elsewhere; this method does nothing else with them.
        cameraRecord = (ImageView) hostActivity.findViewById(R.id.camera_record);
        drawerLayout = (DrawerLayout) hostActivity.findViewById(R.id.drawer_layout);
        ledBackground = (LinearLayout) hostActivity.findViewById(R.id.ledbg);
        // The analog gauge is bound before the mirror check. The check does not touch it, but the
        // order keeps all lookups at the top.
        gauge01Bar = (AnalogDetailed) hostActivity.findViewById(R.id.Gauge01Bar);
        // Mirroring applies only while the camera is not active. A scaleY of -1 flips the whole
        // main_display layout upside down about its horizontal center line, with every gauge and
        // LED inside it.
        if ((TunerView2.cameraActive == false) && (TunerConstants.mirrorDisplay == true)) {
            RelativeLayout main = (RelativeLayout) hostActivity.findViewById(R.id.main_display);
            main.setScaleY((float) (-1.0));
        }

        // The ten horizontal bars are stored statically so applyColorScheme can repaint them
        // later. Listeners go on the group layouts around them instead.
        gauge02Bar = (HorizontalGauge2) hostActivity.findViewById(R.id.Gauge02Bar);
        gauge03Bar = (HorizontalGauge2) hostActivity.findViewById(R.id.Gauge03Bar);
        gauge04Bar = (HorizontalGauge2) hostActivity.findViewById(R.id.Gauge04Bar);
        gauge05Bar = (HorizontalGauge2) hostActivity.findViewById(R.id.Gauge05Bar);
        gauge06Bar = (HorizontalGauge2) hostActivity.findViewById(R.id.Gauge06Bar);
        gauge07Bar = (HorizontalGauge2) hostActivity.findViewById(R.id.Gauge07Bar);
        gauge08Bar = (HorizontalGauge2) hostActivity.findViewById(R.id.Gauge08Bar);
        gauge09Bar = (HorizontalGauge2) hostActivity.findViewById(R.id.Gauge09Bar);
        gauge10Bar = (HorizontalGauge2) hostActivity.findViewById(R.id.Gauge10Bar);
        gauge11Bar = (HorizontalGauge2) hostActivity.findViewById(R.id.Gauge11Bar);
        // The group layouts are locals: they exist here only to carry the click and long-click
        // listeners for gauges 02 to 11. A touch anywhere in a group, not just on its bar, reaches
        // the handler.
        LinearLayout gauge02Group = (LinearLayout) hostActivity.findViewById(R.id.Gauge02Group);
        LinearLayout gauge03Group = (LinearLayout) hostActivity.findViewById(R.id.Gauge03Group);
        LinearLayout gauge04Group = (LinearLayout) hostActivity.findViewById(R.id.Gauge04Group);
        LinearLayout gauge05Group = (LinearLayout) hostActivity.findViewById(R.id.Gauge05Group);
        LinearLayout gauge06Group = (LinearLayout) hostActivity.findViewById(R.id.Gauge06Group);
        LinearLayout gauge07Group = (LinearLayout) hostActivity.findViewById(R.id.Gauge07Group);
        LinearLayout gauge08Group = (LinearLayout) hostActivity.findViewById(R.id.Gauge08Group);
        LinearLayout gauge09Group = (LinearLayout) hostActivity.findViewById(R.id.Gauge09Group);
        LinearLayout gauge10Group = (LinearLayout) hostActivity.findViewById(R.id.Gauge10Group);
        LinearLayout gauge11Group = (LinearLayout) hostActivity.findViewById(R.id.Gauge11Group);
        // Container for all four LEDs. Its visibility is set from extendedProtocol further down.
        LinearLayout LED_Group = (LinearLayout) hostActivity.findViewById(R.id.LED_Group);
        // The LED image views are stored statically and each gets a long-click picker further
        // down.
        led01 = (ImageView) hostActivity.findViewById(R.id.led01);
        led02 = (ImageView) hostActivity.findViewById(R.id.led02);
        led03 = (ImageView) hostActivity.findViewById(R.id.led03);
        led04 = (ImageView) hostActivity.findViewById(R.id.led04);
        // LED caption text views; their text is set elsewhere, while this method only sets their
        // font.
        led01Text = (TextView) hostActivity.findViewById(R.id.led01text);
        led02Text = (TextView) hostActivity.findViewById(R.id.led02text);
        led03Text = (TextView) hostActivity.findViewById(R.id.led03text);
        led04Text = (TextView) hostActivity.findViewById(R.id.led04text);
        // The same Typeface from Exo.ttf is shared by all four captions. createFromAsset throws if
        // the asset is missing from the APK, which would stop bindViews before any gauge is
        // colored.
        led01Text.setTypeface(exoTypeface);
        led02Text.setTypeface(exoTypeface);
        led03Text.setTypeface(exoTypeface);
        led04Text.setTypeface(exoTypeface);

        // Paints the analog gauge with the four layout colors. invalidate then asks for a redraw,
        // because the setters alone may not schedule one.
        gauge01Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge01Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge01Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge01Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge01Bar.invalidate();

        // Progress color for all ten bars. Each call parses the same string again; a bad string
        // makes the first call throw and leaves every bar after it unpainted.
        gauge11Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge02Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge03Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge04Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge05Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge06Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge07Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge08Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge09Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge10Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));

        // Text color for the ten bars, taken from layout21TextColor.
        gauge11Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge02Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge03Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge04Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge05Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge06Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge07Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge08Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge09Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge10Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));

        // Scale color for the ten bars, taken from layout21ScaleColor.
        gauge11Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge02Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge03Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge04Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge05Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge06Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge07Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge08Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge09Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge10Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));

        // Background color for the ten bars, taken from layout21BackgroundColor.
        gauge11Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge02Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge03Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge04Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge05Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge06Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge07Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge08Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge09Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge10Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));

        // Schedules a redraw of each bar so the new colors appear on the next frame.
        gauge11Bar.invalidate();
        gauge02Bar.invalidate();
        gauge03Bar.invalidate();
        gauge04Bar.invalidate();
        gauge05Bar.invalidate();
        gauge06Bar.invalidate();
        gauge07Bar.invalidate();
        gauge08Bar.invalidate();
        gauge09Bar.invalidate();
        gauge10Bar.invalidate();


        //LEDs are shown only for the protocols that have status flags
        if (TunerConstants.extendedProtocol == true) {
            // INVISIBLE rather than GONE keeps the LED row's space in the layout, so the gauges
            // around it do not move when extendedProtocol changes.
            LED_Group.setVisibility(View.VISIBLE);
        } else {
            LED_Group.setVisibility(View.INVISIBLE);
        }


        //long click on LEDs shows a menu to select the parameter of that LED
        led01.setOnLongClickListener(v -> openLed01Picker(hostActivity, v));
        // Each LED opens its own picker, which writes to a separate preference key: Layout21_Led01
        // up to Layout21_Led04.
        led02.setOnLongClickListener(v -> openLed02Picker(hostActivity, v));
        led03.setOnLongClickListener(v -> openLed03Picker(hostActivity, v));
        led04.setOnLongClickListener(v -> openLed04Picker(hostActivity, v));


//Long click on a gauge opens its settings dialog (parameter, limits and colors)
        gauge02Group.setOnClickListener(v -> openDrawerForGauge02(v));

        // Short click opens the side drawer; long click opens the settings dialog. The settings
        // opener returns true, so Android treats the long press as consumed and does not also fire
        // the short click.
        gauge02Group.setOnLongClickListener(v -> openGauge02Settings(hostActivity, ctx, v));

        // Gauge 03 follows the same pattern: short click opens the drawer, long click opens the
        // settings.
        gauge03Group.setOnClickListener(v -> openDrawerForGauge03(v));

        // Long click opens the settings for gauge 03, keyed Layout21_Gauge03.
        gauge03Group.setOnLongClickListener(v -> openGauge03Settings(hostActivity, ctx, v));

        // Gauge 04: short click opens the drawer.
        gauge04Group.setOnClickListener(v -> openDrawerForGauge04(v));

        // Gauge 04: long click opens the settings, keyed Layout21_Gauge04.
        gauge04Group.setOnLongClickListener(v -> openGauge04Settings(hostActivity, ctx, v));

        // Gauge 05: short click opens the drawer.
        gauge05Group.setOnClickListener(v -> openDrawerForGauge05(v));

        // Gauge 05: long click opens the settings, keyed Layout21_Gauge05.
        gauge05Group.setOnLongClickListener(v -> openGauge05Settings(hostActivity, ctx, v));

        // Gauge 06: short click opens the drawer.
        gauge06Group.setOnClickListener(v -> openDrawerForGauge06(v));

        // Gauge 06: long click opens the settings, keyed Layout21_Gauge06.
        gauge06Group.setOnLongClickListener(v -> openGauge06Settings(hostActivity, ctx, v));

        // Gauge 07: short click opens the drawer.
        gauge07Group.setOnClickListener(v -> openDrawerForGauge07(v));

        // Gauge 07: long click opens the settings, keyed Layout21_Gauge07.
        gauge07Group.setOnLongClickListener(v -> openGauge07Settings(hostActivity, ctx, v));

        // Gauge 08: short click opens the drawer.
        gauge08Group.setOnClickListener(v -> openDrawerForGauge08(v));

        // Gauge 08: long click opens the settings, keyed Layout21_Gauge08.
        gauge08Group.setOnLongClickListener(v -> openGauge08Settings(hostActivity, ctx, v));

        // Gauge 09: short click opens the drawer.
        gauge09Group.setOnClickListener(v -> openDrawerForGauge09(v));

        // Gauge 09: long click opens the settings, keyed Layout21_Gauge09.
        gauge09Group.setOnLongClickListener(v -> openGauge09Settings(hostActivity, ctx, v));

        // Gauge 10: short click opens the drawer.
        gauge10Group.setOnClickListener(v -> openDrawerForGauge10(v));

        // Gauge 10: long click opens the settings, keyed Layout21_Gauge10.
        gauge10Group.setOnLongClickListener(v -> openGauge10Settings(hostActivity, ctx, v));

        // Gauge 11, the last horizontal gauge, gets the same pair of listeners.
        gauge11Group.setOnClickListener(v -> openDrawerForGauge11(v));
        gauge11Group.setOnLongClickListener(v -> openGauge11Settings(hostActivity, ctx, v));

        // The analog gauge has no group layout, so its listeners go straight on the gauge view.
        gauge01Bar.setOnClickListener(v -> openDrawerForGauge01(v));

        // Long click on the analog gauge opens the settings for gauge 01, keyed Layout21_Gauge01.
        gauge01Bar.setOnLongClickListener(v -> openGauge01Settings(hostActivity, ctx, v));


    }

    /**
     * Handler for the cancel button of the LED 04 picker. Dismissing closes only the picker, with
     * no preference change.
     */
    private static void dismissLed04Picker(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Loads every per-gauge and per-LED setting into TunerConstants. Missing keys get defaults: a
     * parameter name per gauge, "#FF0000" for both colors, -10000 and 10000 for the limits, and
     * "MIL" for each LED. The four layout colors and the position lists are not read here. A key
     * stored with a different type makes getString or getFloat throw ClassCastException.
     */
    public void loadGaugeSettings(SharedPreferences prefs) {
        // Parameter names shown by gauges 01 to 11. With no saved value, gauge 10 defaults to the
        // same parameter as gauge 01 ("RPM"), and gauge 11 to the same as gauge 05 ("MAP").
        TunerConstants.layout21Gauge01 = prefs.getString("Layout21_Gauge01", "RPM");
        TunerConstants.layout21Gauge02 = prefs.getString("Layout21_Gauge02", "SPEED");
        TunerConstants.layout21Gauge03 = prefs.getString("Layout21_Gauge03", "Engine Coolant Temperature");
        TunerConstants.layout21Gauge04 = prefs.getString("Layout21_Gauge04", "Intake Air Temperature");
        TunerConstants.layout21Gauge05 = prefs.getString("Layout21_Gauge05", "MAP");
        TunerConstants.layout21Gauge06 = prefs.getString("Layout21_Gauge06", "O2");
        TunerConstants.layout21Gauge07 = prefs.getString("Layout21_Gauge07", "Throttle Position");
        TunerConstants.layout21Gauge08 = prefs.getString("Layout21_Gauge08", "Battery");
        TunerConstants.layout21Gauge09 = prefs.getString("Layout21_Gauge09", "Ignition");
        TunerConstants.layout21Gauge10 = prefs.getString("Layout21_Gauge10", "RPM");
        TunerConstants.layout21Gauge11 = prefs.getString("Layout21_Gauge11", "MAP");

        // Low colors of the gauges, used by the settings dialogs and stored under the _LowColor
        // keys. All default to "#FF0000".
        TunerConstants.layout21Gauge01LowColor = prefs.getString("Layout21_Gauge01_LowColor", "#FF0000");
        TunerConstants.layout21Gauge02LowColor = prefs.getString("Layout21_Gauge02_LowColor", "#FF0000");
        TunerConstants.layout21Gauge03LowColor = prefs.getString("Layout21_Gauge03_LowColor", "#FF0000");
        TunerConstants.layout21Gauge04LowColor = prefs.getString("Layout21_Gauge04_LowColor", "#FF0000");
        TunerConstants.layout21Gauge05LowColor = prefs.getString("Layout21_Gauge05_LowColor", "#FF0000");
        TunerConstants.layout21Gauge06LowColor = prefs.getString("Layout21_Gauge06_LowColor", "#FF0000");
        TunerConstants.layout21Gauge07LowColor = prefs.getString("Layout21_Gauge07_LowColor", "#FF0000");
        TunerConstants.layout21Gauge08LowColor = prefs.getString("Layout21_Gauge08_LowColor", "#FF0000");
        TunerConstants.layout21Gauge09LowColor = prefs.getString("Layout21_Gauge09_LowColor", "#FF0000");
        TunerConstants.layout21Gauge10LowColor = prefs.getString("Layout21_Gauge10_LowColor", "#FF0000");
        TunerConstants.layout21Gauge11LowColor = prefs.getString("Layout21_Gauge11_LowColor", "#FF0000");

        // High colors under the _Color keys, with the same default as the low colors. So a gauge
        // that has never been saved has identical low and high colors.
        TunerConstants.layout21Gauge01Color = prefs.getString("Layout21_Gauge01_Color", "#FF0000");
        TunerConstants.layout21Gauge02Color = prefs.getString("Layout21_Gauge02_Color", "#FF0000");
        TunerConstants.layout21Gauge03Color = prefs.getString("Layout21_Gauge03_Color", "#FF0000");
        TunerConstants.layout21Gauge04Color = prefs.getString("Layout21_Gauge04_Color", "#FF0000");
        TunerConstants.layout21Gauge05Color = prefs.getString("Layout21_Gauge05_Color", "#FF0000");
        TunerConstants.layout21Gauge06Color = prefs.getString("Layout21_Gauge06_Color", "#FF0000");
        TunerConstants.layout21Gauge07Color = prefs.getString("Layout21_Gauge07_Color", "#FF0000");
        TunerConstants.layout21Gauge08Color = prefs.getString("Layout21_Gauge08_Color", "#FF0000");
        TunerConstants.layout21Gauge09Color = prefs.getString("Layout21_Gauge09_Color", "#FF0000");
        TunerConstants.layout21Gauge10Color = prefs.getString("Layout21_Gauge10_Color", "#FF0000");
        TunerConstants.layout21Gauge11Color = prefs.getString("Layout21_Gauge11_Color", "#FF0000");

        // The low limits default to -10000.0. The settings dialog shows this as "-10000.0",
        // because it uses String.valueOf on the float.
        TunerConstants.layout21Gauge01LowLimit = prefs.getFloat("Layout21_Gauge01_LowLimit", (float) -10000.0);
        TunerConstants.layout21Gauge02LowLimit = prefs.getFloat("Layout21_Gauge02_LowLimit", (float) -10000.0);
        TunerConstants.layout21Gauge03LowLimit = prefs.getFloat("Layout21_Gauge03_LowLimit", (float) -10000.0);
        TunerConstants.layout21Gauge04LowLimit = prefs.getFloat("Layout21_Gauge04_LowLimit", (float) -10000.0);
        TunerConstants.layout21Gauge05LowLimit = prefs.getFloat("Layout21_Gauge05_LowLimit", (float) -10000.0);
        TunerConstants.layout21Gauge06LowLimit = prefs.getFloat("Layout21_Gauge06_LowLimit", (float) -10000.0);
        TunerConstants.layout21Gauge07LowLimit = prefs.getFloat("Layout21_Gauge07_LowLimit", (float) -10000.0);
        TunerConstants.layout21Gauge08LowLimit = prefs.getFloat("Layout21_Gauge08_LowLimit", (float) -10000.0);
        TunerConstants.layout21Gauge09LowLimit = prefs.getFloat("Layout21_Gauge09_LowLimit", (float) -10000.0);
        TunerConstants.layout21Gauge10LowLimit = prefs.getFloat("Layout21_Gauge10_LowLimit", (float) -10000.0);
        TunerConstants.layout21Gauge11LowLimit = prefs.getFloat("Layout21_Gauge11_LowLimit", (float) -10000.0);

        // The high limits default to 10000.0. With the low default, a fresh gauge has the span
        // -10000 to 10000.
        TunerConstants.layout21Gauge01Limit = prefs.getFloat("Layout21_Gauge01_Limit", (float) 10000.0);
        TunerConstants.layout21Gauge02Limit = prefs.getFloat("Layout21_Gauge02_Limit", (float) 10000.0);
        TunerConstants.layout21Gauge03Limit = prefs.getFloat("Layout21_Gauge03_Limit", (float) 10000.0);
        TunerConstants.layout21Gauge04Limit = prefs.getFloat("Layout21_Gauge04_Limit", (float) 10000.0);
        TunerConstants.layout21Gauge05Limit = prefs.getFloat("Layout21_Gauge05_Limit", (float) 10000.0);
        TunerConstants.layout21Gauge06Limit = prefs.getFloat("Layout21_Gauge06_Limit", (float) 10000.0);
        TunerConstants.layout21Gauge07Limit = prefs.getFloat("Layout21_Gauge07_Limit", (float) 10000.0);
        TunerConstants.layout21Gauge08Limit = prefs.getFloat("Layout21_Gauge08_Limit", (float) 10000.0);
        TunerConstants.layout21Gauge09Limit = prefs.getFloat("Layout21_Gauge09_Limit", (float) 10000.0);
        TunerConstants.layout21Gauge10Limit = prefs.getFloat("Layout21_Gauge10_Limit", (float) 10000.0);
        TunerConstants.layout21Gauge11Limit = prefs.getFloat("Layout21_Gauge11_Limit", (float) 10000.0);
        // All four LEDs default to the same "MIL" parameter until a picker stores something else.
        TunerConstants.layout21Led01 = prefs.getString("Layout21_Led01", "MIL");
        TunerConstants.layout21Led02 = prefs.getString("Layout21_Led02", "MIL");
        TunerConstants.layout21Led03 = prefs.getString("Layout21_Led03", "MIL");
        TunerConstants.layout21Led04 = prefs.getString("Layout21_Led04", "MIL");
    }

    /**
     * Handler for the cancel button of the LED 01 picker. It only closes the picker.
     */
    private static void dismissLed01Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Shows the shared ledParamAdapter list for LED 01. Choosing a row hands its index to
     * applyLed01Parameter. The return value false tells Android the long press was not consumed.
     */
    private boolean openLed01Picker(Activity hostActivity, View view) {
        // The adapter comes from TunerConstants and is shared by all four LED pickers, so every
        // LED chooses from the same list.
        final ArrayAdapter<String> adapter = TunerConstants.ledParamAdapter;
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, whichButton) -> dismissLed01Picker(dialog, whichButton));

        // With setAdapter, AlertDialog closes the list itself after a row is tapped. The handler
        // therefore never dismisses the dialog.
        builder.setAdapter(adapter, (dialog, which) -> applyLed01Parameter(adapter, hostActivity, dialog, which));
        AlertDialog pickerDialog = builder.create();
        pickerDialog.show();

        return false;
    }

    /**
     * Stores the chosen parameter for LED 01 and also stores the current LED order. The values are
     * then read back into TunerConstants, and the dashboard is refreshed.
     */
    private void applyLed01Parameter(ArrayAdapter<String> adapter, Activity hostActivity, DialogInterface dialog, int which) {
        // which is the tapped row index, so getItem returns that row's label. For example, tapping
        // the third row stores the adapter's item 2.
        String value2 = (String) adapter.getItem(which);

        // Editor on the shared TunerView2.preferences, the same store loadGaugeSettings reads
        // from.
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putString("Layout21_Led01", String.valueOf(value2));
        // Joins the four ledPosition fields with commas. Positions 0, 1, 2, 3 give "0,1,2,3", the
        // same text as the read-back default below.
        editor2.putString("LedPositions", TunerConstants.ledPosition0 + "," + TunerConstants.ledPosition1 + "," + TunerConstants.ledPosition2 + "," + TunerConstants.ledPosition3);
        // apply() updates the in-memory map at once and writes to disk in the background. That is
        // why the getString calls right after it already see the new values.
        editor2.apply();
        // The read-back keeps TunerConstants equal to what is stored. The fallback strings only
        // matter if the keys are missing.
        TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
        TunerConstants.layout21Led01 = TunerView2.preferences.getString("Layout21_Led01", "MIL");

        // Asks GaugeRowUpdater to redraw with the new LED parameter, then restores full screen.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
    }

    /**
     * Handler for the cancel button of the LED 02 picker. It only closes the picker.
     */
    private static void dismissLed02Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Same picker as LED 01, but the chosen row goes to applyLed02Parameter.
     */
    private boolean openLed02Picker(Activity hostActivity, View view) {
        final ArrayAdapter<String> adapter = TunerConstants.ledParamAdapter;
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, whichButton) -> dismissLed02Picker(dialog, whichButton));

        // Tapping a row closes the list and passes the row index on.
        builder.setAdapter(adapter, (dialog, which) -> applyLed02Parameter(adapter, hostActivity, dialog, which));
        AlertDialog pickerDialog = builder.create();
        pickerDialog.show();

        return false;
    }

    /**
     * Stores the LED 02 choice under Layout21_Led02, together with the current LedPositions
     * string.
     */
    private void applyLed02Parameter(ArrayAdapter<String> adapter, Activity hostActivity, DialogInterface dialog, int which) {
        String value2 = (String) adapter.getItem(which);

        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        // The parameter key is unique to LED 02. LedPositions is shared, so every LED pick
        // rewrites it with the same four fields.
        editor2.putString("Layout21_Led02", String.valueOf(value2));
        editor2.putString("LedPositions", TunerConstants.ledPosition0 + "," + TunerConstants.ledPosition1 + "," + TunerConstants.ledPosition2 + "," + TunerConstants.ledPosition3);
        editor2.apply();
        // Reads both values back. apply() has already updated the in-memory copy, so the new text
        // comes back.
        TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
        TunerConstants.layout21Led02 = TunerView2.preferences.getString("Layout21_Led02", "MIL");

        // Redraws the dashboard, then hides the system bars again.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
    }

    /**
     * Handler for the cancel button of the LED 03 picker. It only closes the picker.
     */
    private static void dismissLed03Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Same picker as the others, wired to applyLed03Parameter.
     */
    private boolean openLed03Picker(Activity hostActivity, View view) {
        final ArrayAdapter<String> adapter = TunerConstants.ledParamAdapter;
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, whichButton) -> dismissLed03Picker(dialog, whichButton));

        // A row tap closes the list and passes its index to the LED 03 handler.
        builder.setAdapter(adapter, (dialog, which) -> applyLed03Parameter(adapter, hostActivity, dialog, which));
        AlertDialog pickerDialog = builder.create();
        pickerDialog.show();

        return false;
    }

    /**
     * Stores the LED 03 choice under Layout21_Led03, together with the LedPositions string.
     */
    private void applyLed03Parameter(ArrayAdapter<String> adapter, Activity hostActivity, DialogInterface dialog, int which) {
        String value2 = (String) adapter.getItem(which);

        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putString("Layout21_Led03", String.valueOf(value2));
        // Example: ledPosition0 to ledPosition3 equal to 2, 0, 1, 3 produce "2,0,1,3".
        editor2.putString("LedPositions", TunerConstants.ledPosition0 + "," + TunerConstants.ledPosition1 + "," + TunerConstants.ledPosition2 + "," + TunerConstants.ledPosition3);
        editor2.apply();
        // Read-back into TunerConstants for LED 03.
        TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
        TunerConstants.layout21Led03 = TunerView2.preferences.getString("Layout21_Led03", "MIL");

        // Redraws the dashboard, then hides the system bars again.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
    }

    /**
     * Picker for LED 04. Besides the list and the cancel button, it has an on-cancel listener, so
     * backing out with back or an outside touch also runs hideSystemUi.
     */
    private boolean openLed04Picker(Activity hostActivity, View view) {
        final ArrayAdapter<String> adapter = TunerConstants.ledParamAdapter;
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, whichButton) -> dismissLed04Picker(dialog, whichButton));

        // A row tap passes its index to applyLed04Parameter.
        builder.setAdapter(adapter, (dialog, which) -> applyLed04Parameter(adapter, hostActivity, dialog, which));
        // The on-cancel listener fires when the dialog is cancelled (back key or outside touch).
        // It does not fire when a row is chosen.
        builder.setOnCancelListener(dialog -> onLed04PickerCancelled(hostActivity, dialog));
        AlertDialog pickerDialog = builder.create();
        pickerDialog.show();
        return false;
    }

    /**
     * Stores the LED 04 choice under Layout21_Led04, together with the LedPositions string.
     */
    private void applyLed04Parameter(ArrayAdapter<String> adapter, Activity hostActivity, DialogInterface dialog, int which) {
        String value2 = (String) adapter.getItem(which);

        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        // The parameter key is unique to LED 04; the LedPositions line below is the same in all
        // four LED handlers.
        editor2.putString("Layout21_Led04", String.valueOf(value2));
        editor2.putString("LedPositions", TunerConstants.ledPosition0 + "," + TunerConstants.ledPosition1 + "," + TunerConstants.ledPosition2 + "," + TunerConstants.ledPosition3);
        editor2.apply();
        // Read-back into TunerConstants for LED 04.
        TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
        TunerConstants.layout21Led04 = TunerView2.preferences.getString("Layout21_Led04", "MIL");

        // Redraws the dashboard, then hides the system bars again.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
    }

    /**
     * Runs when the LED 04 picker is cancelled; it only restores full screen.
     */
    private void onLed04PickerCancelled(Activity hostActivity, DialogInterface dialog) {
        hideSystemUi(hostActivity);
    }

    /**
     * Opens the side drawer from its start edge (left in left-to-right locales, right in
     * right-to-left ones) through TunerView2.drawerLayout. The view argument is ignored. Every
     * gauge has an identical opener like this one.
     */
    private static void openDrawerForGauge02(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Opens the settings dialog for gauge 02. The current low and high colors are stashed in
     * TunerView2.editedLowColor and editedHighColor. ColorDialogHelper can use them, and the save
     * step falls back to them when a typed color is invalid.
     */
    private boolean openGauge02Settings(final Activity hostActivity, final Context ctx, View view) {
        // Every gauge settings dialog uses the same setalarmdialog layout; the values loaded into
        // it decide which gauge it edits.
        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before any findViewById below; otherwise the lookups return
        // null.
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        TunerView2.editedLowColor = TunerConstants.layout21Gauge02LowColor;
        TunerView2.editedHighColor = TunerConstants.layout21Gauge02Color;

        // Runs after the edited colors are set and after the layout is in place, so the helper
        // works on this gauge's colors.
        new ColorDialogHelper().setupDialog(dialog, ctx);

        // Shows the gauge's current parameter name. The parameter picker rewrites this label when
        // a new row is chosen.
        final TextView text = (TextView) dialog.findViewById(R.id.current);
        text.setText(TunerConstants.layout21Gauge02);

        // Pre-fills the limits with the saved floats as text. For example, the default low limit
        // shows "-10000.0".
        final EditText signlow = (EditText) dialog.findViewById(R.id.lowlimit);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge02LowLimit));


        final EditText signhigh = (EditText) dialog.findViewById(R.id.highlimit);
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge02Limit));

        // The two color fields are read by the save step. This method writes no text into them.
        final EditText lowcolor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        // The parameter picker saves its choice to preferences on its own, whether or not OK is
        // pressed later.
        Button selectParameterButton = (Button) dialog.findViewById(R.id.selectparameter);
        selectParameterButton.setOnClickListener(v -> showGauge02ParameterPicker(hostActivity, text, signlow, signhigh, v));
        Button dialogButton = (Button) dialog.findViewById(R.id.okbutton);

        // OK validates the fields and saves them; the dialog closes only if the save goes through.
        dialogButton.setOnClickListener(v -> saveGauge02Settings(signlow, ctx, signhigh, lowcolor, highcolor, hostActivity, dialog, v));
        dialog.show();

        // Returning true consumes the long press, so the short-click drawer opener does not also
        // run.
        return true;
    }

    /**
     * Drawer opener for gauge 03; it behaves like the one for gauge 02.
     */
    private static void openDrawerForGauge03(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Settings dialog for gauge 03. It follows the same steps as gauge 02, but reads and writes
     * the layout21Gauge03 fields and the Layout21_Gauge03 keys.
     */
    private boolean openGauge03Settings(final Activity hostActivity, final Context ctx, View view) {
        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Keeps gauge 03's current colors in the shared edited fields, which saveGauge03Settings
        // falls back to.
        TunerView2.editedLowColor = TunerConstants.layout21Gauge03LowColor;
        TunerView2.editedHighColor = TunerConstants.layout21Gauge03Color;

        // The helper must come after both edited colors are set.
        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView text = (TextView) dialog.findViewById(R.id.current);
        text.setText(TunerConstants.layout21Gauge03);

        // Limit fields start with gauge 03's saved floats.
        final EditText signlow = (EditText) dialog.findViewById(R.id.lowlimit);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge03LowLimit));


        final EditText signhigh = (EditText) dialog.findViewById(R.id.highlimit);
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge03Limit));

        final EditText lowcolor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParameterButton = (Button) dialog.findViewById(R.id.selectparameter);
        // The picker is static and receives the label and limit fields, so it can refresh them
        // after a choice.
        selectParameterButton.setOnClickListener(v -> showGauge03ParameterPicker(hostActivity, text, signlow, signhigh, v));
        Button dialogButton = (Button) dialog.findViewById(R.id.okbutton);

        // OK hands every field to saveGauge03Settings.
        dialogButton.setOnClickListener(v -> saveGauge03Settings(signlow, ctx, signhigh, lowcolor, highcolor, hostActivity, dialog, v));
        dialog.show();

        // true consumes the long press.
        return true;
    }

    /**
     * Drawer opener for gauge 04.
     */
    private static void openDrawerForGauge04(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Settings dialog for gauge 04, working on the layout21Gauge04 fields and the Layout21_Gauge04
     * keys.
     */
    private boolean openGauge04Settings(final Activity hostActivity, final Context ctx, View view) {
        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Current gauge 04 colors go into the shared edited fields; later dialogs overwrite them.
        TunerView2.editedLowColor = TunerConstants.layout21Gauge04LowColor;
        TunerView2.editedHighColor = TunerConstants.layout21Gauge04Color;

        // Must run after the edited colors are set.
        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView text = (TextView) dialog.findViewById(R.id.current);
        text.setText(TunerConstants.layout21Gauge04);

        // Low and high limit fields pre-filled from gauge 04's floats.
        final EditText signlow = (EditText) dialog.findViewById(R.id.lowlimit);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge04LowLimit));


        final EditText signhigh = (EditText) dialog.findViewById(R.id.highlimit);
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge04Limit));

        final EditText lowcolor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParameterButton = (Button) dialog.findViewById(R.id.selectparameter);
        // Parameter picker for gauge 04.
        selectParameterButton.setOnClickListener(v -> showGauge04ParameterPicker(hostActivity, text, signlow, signhigh, v));
        Button dialogButton = (Button) dialog.findViewById(R.id.okbutton);

        // OK runs the gauge 04 save.
        dialogButton.setOnClickListener(v -> saveGauge04Settings(signlow, ctx, signhigh, lowcolor, highcolor, hostActivity, dialog, v));
        dialog.show();

        // Consumes the long press.
        return true;
    }

    /**
     * Drawer opener for gauge 05.
     */
    private static void openDrawerForGauge05(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Settings dialog for gauge 05, working on the layout21Gauge05 fields and the Layout21_Gauge05
     * keys.
     */
    private boolean openGauge05Settings(final Activity hostActivity, final Context ctx, View view) {
        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Stores gauge 05's colors in the shared edited fields, which the save step uses when
        // typed colors do not parse.
        TunerView2.editedLowColor = TunerConstants.layout21Gauge05LowColor;
        TunerView2.editedHighColor = TunerConstants.layout21Gauge05Color;

        // Must run after the edited colors are set.
        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView text = (TextView) dialog.findViewById(R.id.current);
        text.setText(TunerConstants.layout21Gauge05);

        // Limit fields pre-filled from gauge 05's saved floats.
        final EditText signlow = (EditText) dialog.findViewById(R.id.lowlimit);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge05LowLimit));


        final EditText signhigh = (EditText) dialog.findViewById(R.id.highlimit);
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge05Limit));

        final EditText lowcolor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParameterButton = (Button) dialog.findViewById(R.id.selectparameter);
        // Parameter picker for gauge 05.
        selectParameterButton.setOnClickListener(v -> showGauge05ParameterPicker(hostActivity, text, signlow, signhigh, v));
        Button dialogButton = (Button) dialog.findViewById(R.id.okbutton);

        // OK runs the gauge 05 save.
        dialogButton.setOnClickListener(v -> saveGauge05Settings(signlow, ctx, signhigh, lowcolor, highcolor, hostActivity, dialog, v));
        dialog.show();

        // Consumes the long press.
        return true;
    }

    /**
     * Drawer opener for gauge 06.
     */
    private static void openDrawerForGauge06(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Settings dialog for gauge 06, working on the layout21Gauge06 fields and the Layout21_Gauge06
     * keys.
     */
    private boolean openGauge06Settings(final Activity hostActivity, final Context ctx, View view) {
        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Gauge 06's colors become the fallback values for its save step.
        TunerView2.editedLowColor = TunerConstants.layout21Gauge06LowColor;
        TunerView2.editedHighColor = TunerConstants.layout21Gauge06Color;

        // Must run after the edited colors are set.
        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView text = (TextView) dialog.findViewById(R.id.current);
        text.setText(TunerConstants.layout21Gauge06);

        // Limit fields pre-filled from gauge 06's floats.
        final EditText signlow = (EditText) dialog.findViewById(R.id.lowlimit);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge06LowLimit));


        final EditText signhigh = (EditText) dialog.findViewById(R.id.highlimit);
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge06Limit));

        final EditText lowcolor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParameterButton = (Button) dialog.findViewById(R.id.selectparameter);
        // Parameter picker for gauge 06.
        selectParameterButton.setOnClickListener(v -> showGauge06ParameterPicker(hostActivity, text, signlow, signhigh, v));
        Button dialogButton = (Button) dialog.findViewById(R.id.okbutton);

        // OK runs the gauge 06 save.
        dialogButton.setOnClickListener(v -> saveGauge06Settings(signlow, ctx, signhigh, lowcolor, highcolor, hostActivity, dialog, v));
        dialog.show();

        // Consumes the long press.
        return true;
    }

    /**
     * Drawer opener for gauge 07.
     */
    private static void openDrawerForGauge07(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Settings dialog for gauge 07, working on the layout21Gauge07 fields and the Layout21_Gauge07
     * keys.
     */
    private boolean openGauge07Settings(final Activity hostActivity, final Context ctx, View view) {
        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Gauge 07's colors become the fallback values for its save step.
        TunerView2.editedLowColor = TunerConstants.layout21Gauge07LowColor;
        TunerView2.editedHighColor = TunerConstants.layout21Gauge07Color;

        // Must run after the edited colors are set.
        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView text = (TextView) dialog.findViewById(R.id.current);
        text.setText(TunerConstants.layout21Gauge07);

        // Limit fields pre-filled from gauge 07's floats.
        final EditText signlow = (EditText) dialog.findViewById(R.id.lowlimit);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge07LowLimit));


        final EditText signhigh = (EditText) dialog.findViewById(R.id.highlimit);
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge07Limit));

        final EditText lowcolor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParameterButton = (Button) dialog.findViewById(R.id.selectparameter);
        // Parameter picker for gauge 07.
        selectParameterButton.setOnClickListener(v -> showGauge07ParameterPicker(hostActivity, text, signlow, signhigh, v));
        Button dialogButton = (Button) dialog.findViewById(R.id.okbutton);

        // OK runs the gauge 07 save.
        dialogButton.setOnClickListener(v -> saveGauge07Settings(signlow, ctx, signhigh, lowcolor, highcolor, hostActivity, dialog, v));
        dialog.show();

        // Consumes the long press.
        return true;
    }

    /**
     * Drawer opener for gauge 08.
     */
    private static void openDrawerForGauge08(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Settings dialog for gauge 08, working on the layout21Gauge08 fields and the Layout21_Gauge08
     * keys.
     */
    private boolean openGauge08Settings(final Activity hostActivity, final Context ctx, View view) {
        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Gauge 08's colors become the fallback values for its save step.
        TunerView2.editedLowColor = TunerConstants.layout21Gauge08LowColor;
        TunerView2.editedHighColor = TunerConstants.layout21Gauge08Color;

        // Must run after the edited colors are set.
        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView text = (TextView) dialog.findViewById(R.id.current);
        text.setText(TunerConstants.layout21Gauge08);

        // Limit fields pre-filled from gauge 08's floats.
        final EditText signlow = (EditText) dialog.findViewById(R.id.lowlimit);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge08LowLimit));


        final EditText signhigh = (EditText) dialog.findViewById(R.id.highlimit);
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge08Limit));

        final EditText lowcolor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParameterButton = (Button) dialog.findViewById(R.id.selectparameter);
        // Parameter picker for gauge 08.
        selectParameterButton.setOnClickListener(v -> showGauge08ParameterPicker(hostActivity, text, signlow, signhigh, v));
        Button dialogButton = (Button) dialog.findViewById(R.id.okbutton);

        // OK runs the gauge 08 save.
        dialogButton.setOnClickListener(v -> saveGauge08Settings(signlow, ctx, signhigh, lowcolor, highcolor, hostActivity, dialog, v));
        dialog.show();

        // Consumes the long press.
        return true;
    }

    /**
     * Drawer opener for gauge 09.
     */
    private static void openDrawerForGauge09(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Settings dialog for gauge 09, working on the layout21Gauge09 fields and the Layout21_Gauge09
     * keys.
     */
    private boolean openGauge09Settings(final Activity hostActivity, final Context ctx, View view) {


        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Gauge 09's colors become the fallback values for its save step.
        TunerView2.editedLowColor = TunerConstants.layout21Gauge09LowColor;
        TunerView2.editedHighColor = TunerConstants.layout21Gauge09Color;

        // Must run after the edited colors are set.
        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView text = (TextView) dialog.findViewById(R.id.current);
        text.setText(TunerConstants.layout21Gauge09);

        // Limit fields pre-filled from gauge 09's floats.
        final EditText signlow = (EditText) dialog.findViewById(R.id.lowlimit);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge09LowLimit));


        final EditText signhigh = (EditText) dialog.findViewById(R.id.highlimit);
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge09Limit));

        final EditText lowcolor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParameterButton = (Button) dialog.findViewById(R.id.selectparameter);
        // Parameter picker for gauge 09.
        selectParameterButton.setOnClickListener(v -> showGauge09ParameterPicker(hostActivity, text, signlow, signhigh, v));
        Button dialogButton = (Button) dialog.findViewById(R.id.okbutton);

        // OK runs the gauge 09 save.
        dialogButton.setOnClickListener(v -> saveGauge09Settings(signlow, ctx, signhigh, lowcolor, highcolor, hostActivity, dialog, v));
        dialog.show();


        // Consumes the long press.
        return true;
    }

    /**
     * Drawer opener for gauge 10.
     */
    private static void openDrawerForGauge10(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Settings dialog for gauge 10, working on the layout21Gauge10 fields and the Layout21_Gauge10
     * keys.
     */
    private boolean openGauge10Settings(final Activity hostActivity, final Context ctx, View view) {
        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Gauge 10's colors become the fallback values for its save step.
        TunerView2.editedLowColor = TunerConstants.layout21Gauge10LowColor;
        TunerView2.editedHighColor = TunerConstants.layout21Gauge10Color;

        // Must run after the edited colors are set.
        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView text = (TextView) dialog.findViewById(R.id.current);
        text.setText(TunerConstants.layout21Gauge10);

        // Limit fields pre-filled from gauge 10's floats.
        final EditText signlow = (EditText) dialog.findViewById(R.id.lowlimit);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge10LowLimit));


        final EditText signhigh = (EditText) dialog.findViewById(R.id.highlimit);
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge10Limit));

        final EditText lowcolor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParameterButton = (Button) dialog.findViewById(R.id.selectparameter);
        // Parameter picker for gauge 10.
        selectParameterButton.setOnClickListener(v -> showGauge10ParameterPicker(hostActivity, text, signlow, signhigh, v));
        Button dialogButton = (Button) dialog.findViewById(R.id.okbutton);

        // OK runs the gauge 10 save.
        dialogButton.setOnClickListener(v -> saveGauge10Settings(signlow, ctx, signhigh, lowcolor, highcolor, hostActivity, dialog, v));
        dialog.show();

        // Consumes the long press.
        return true;
    }

    /**
     * Drawer opener for gauge 11, the last horizontal gauge.
     */
    private static void openDrawerForGauge11(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Settings dialog for gauge 11, working on the layout21Gauge11 fields and the Layout21_Gauge11
     * keys.
     */
    private boolean openGauge11Settings(final Activity hostActivity, final Context ctx, View view) {
        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Gauge 11's colors become the fallback values for its save step.
        TunerView2.editedLowColor = TunerConstants.layout21Gauge11LowColor;
        TunerView2.editedHighColor = TunerConstants.layout21Gauge11Color;

        // Must run after the edited colors are set.
        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView text = (TextView) dialog.findViewById(R.id.current);
        text.setText(TunerConstants.layout21Gauge11);

        // Limit fields pre-filled from gauge 11's floats.
        final EditText signlow = (EditText) dialog.findViewById(R.id.lowlimit);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge11LowLimit));


        final EditText signhigh = (EditText) dialog.findViewById(R.id.highlimit);
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge11Limit));

        final EditText lowcolor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParameterButton = (Button) dialog.findViewById(R.id.selectparameter);
        // Parameter picker for gauge 11.
        selectParameterButton.setOnClickListener(v -> showGauge11ParameterPicker(hostActivity, text, signlow, signhigh, v));
        Button dialogButton = (Button) dialog.findViewById(R.id.okbutton);

        // OK runs the gauge 11 save.
        dialogButton.setOnClickListener(v -> saveGauge11Settings(signlow, ctx, signhigh, lowcolor, highcolor, hostActivity, dialog, v));
        dialog.show();

        // Consumes the long press.
        return true;
    }

    /**
     * Drawer opener for the analog gauge, attached directly to gauge01Bar.
     */
    private static void openDrawerForGauge01(View view) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Settings dialog for the analog gauge 01. It uses the same layout and steps as the horizontal
     * gauges, working on the layout21Gauge01 fields and the Layout21_Gauge01 keys.
     */
    private boolean openGauge01Settings(final Activity hostActivity, final Context ctx, View view) {
        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // Gauge 01's colors go into the shared edited fields. saveGauge01Settings also starts from
        // these before reading the typed colors.
        TunerView2.editedLowColor = TunerConstants.layout21Gauge01LowColor;
        TunerView2.editedHighColor = TunerConstants.layout21Gauge01Color;

        // Must run after the edited colors are set.
        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView text = (TextView) dialog.findViewById(R.id.current);
        text.setText(TunerConstants.layout21Gauge01);

        // Limit fields pre-filled from gauge 01's floats.
        final EditText signlow = (EditText) dialog.findViewById(R.id.lowlimit);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge01LowLimit));


        final EditText signhigh = (EditText) dialog.findViewById(R.id.highlimit);
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge01Limit));

        final EditText lowcolor = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        final EditText highcolor = (EditText) dialog.findViewById(R.id.highcolorrgb);


        Button selectParameterButton = (Button) dialog.findViewById(R.id.selectparameter);
        // Parameter picker for gauge 01.
        selectParameterButton.setOnClickListener(v -> showGauge01ParameterPicker(hostActivity, text, signlow, signhigh, v));
        Button dialogButton = (Button) dialog.findViewById(R.id.okbutton);

        // OK runs the gauge 01 save.
        dialogButton.setOnClickListener(v -> saveGauge01Settings(signlow, ctx, signhigh, lowcolor, highcolor, hostActivity, dialog, v));
        dialog.show();


        // Consumes the long press, so the drawer opener on the same view does not fire.
        return true;
    }

    /**
     * Lists the shared parameterAdapter for gauge 01. Choosing a row saves it at once through
     * applyGauge01Parameter and refreshes the settings dialog's label and limit fields; the cancel
     * button only closes the list.
     */
    private static void showGauge01ParameterPicker(Activity hostActivity, TextView text, EditText signlow, EditText signhigh, View view) {
        // The same parameterAdapter serves all eleven gauge pickers; the LEDs use ledParamAdapter
        // instead.
        final ArrayAdapter<String> adapter = TunerConstants.parameterAdapter;
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, whichButton) -> dismissGauge01Picker(dialog, whichButton));
        // A tapped row closes the list; its index then selects the adapter item in
        // applyGauge01Parameter.
        builder.setAdapter(adapter, (dialog, which) -> applyGauge01Parameter(adapter, text, signlow, signhigh, dialog, which));
        AlertDialog pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Cancel handler for the gauge 01 picker. It only closes the list.
     */
    private static void dismissGauge01Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Saves the new parameter name together with the gauge's current in-memory limits and the
     * GaugePositions string, then reads the name back. It does not call GaugeRowUpdater: that runs
     * only when OK in the settings dialog saves, so closing the dialog another way leaves the new
     * name stored without that refresh.
     */
    private static void applyGauge01Parameter(ArrayAdapter<String> adapter, TextView text, EditText signlow, EditText signhigh, DialogInterface dialog, int which) {
        // The label of the tapped row, for example the adapter's item 0 when the first row is
        // chosen.
        String value = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout21_Gauge01", String.valueOf(value));
        // Limits are written from TunerConstants, not from the dialog's text fields. Numbers typed
        // but not yet saved are not stored here.
        editor.putFloat("Layout21_Gauge01_LowLimit", TunerConstants.layout21Gauge01LowLimit);
        editor.putFloat("Layout21_Gauge01_Limit", TunerConstants.layout21Gauge01Limit);
        // Joins the ten gaugePosition fields with commas. For example, positions 0 to 9 holding
        // 0,1,2,3,4,5,6,7,7,7 give exactly the read-back default below.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        // apply() makes the new values visible to getString at once, before the disk write
        // finishes.
        editor.apply();

        // The read-back keeps TunerConstants equal to the stored values; the fallbacks apply only
        // if the keys are absent.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout21Gauge01 = TunerView2.preferences.getString("Layout21_Gauge01", "RPM");
        // Refreshes the still-open settings dialog. The limit fields are reset to the stored
        // limits, which replaces any unsaved text in them.
        text.setText(TunerConstants.layout21Gauge01);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge01LowLimit));
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge01Limit));
    }

    /**
     * Picker for gauge 02; it follows the same flow as gauge 01's.
     */
    private static void showGauge02ParameterPicker(Activity hostActivity, TextView text, EditText signlow, EditText signhigh, View view) {
        final ArrayAdapter<String> adapter = TunerConstants.parameterAdapter;
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, whichButton) -> dismissGauge02Picker(dialog, whichButton));
        // A tapped row goes to applyGauge02Parameter with its index.
        builder.setAdapter(adapter, (dialog, which) -> applyGauge02Parameter(adapter, text, signlow, signhigh, dialog, which));
        AlertDialog pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Cancel handler for the gauge 02 picker.
     */
    private static void dismissGauge02Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Saves the gauge 02 parameter with its current limits and GaugePositions, then refreshes the
     * dialog fields.
     */
    private static void applyGauge02Parameter(ArrayAdapter<String> adapter, TextView text, EditText signlow, EditText signhigh, DialogInterface dialog, int which) {
        String value = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout21_Gauge02", String.valueOf(value));
        // Limits come from TunerConstants, not from the text fields.
        editor.putFloat("Layout21_Gauge02_LowLimit", TunerConstants.layout21Gauge02LowLimit);
        editor.putFloat("Layout21_Gauge02_Limit", TunerConstants.layout21Gauge02Limit);
        // Same ten-position string as in every gauge picker.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();

        // Read-back; apply() has already updated the in-memory copy.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout21Gauge02 = TunerView2.preferences.getString("Layout21_Gauge02", "RPM");
        // Resets the label and both limit fields to the stored values.
        text.setText(TunerConstants.layout21Gauge02);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge02LowLimit));
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge02Limit));
    }

    /**
     * Picker for gauge 03.
     */
    private static void showGauge03ParameterPicker(Activity hostActivity, TextView text, EditText signlow, EditText signhigh, View view) {
        final ArrayAdapter<String> adapter = TunerConstants.parameterAdapter;
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, whichButton) -> dismissGauge03Picker(dialog, whichButton));
        // A tapped row goes to applyGauge03Parameter.
        builder.setAdapter(adapter, (dialog, which) -> applyGauge03Parameter(adapter, text, signlow, signhigh, dialog, which));
        AlertDialog pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Cancel handler for the gauge 03 picker.
     */
    private static void dismissGauge03Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Saves the gauge 03 parameter with its limits and GaugePositions, then refreshes the dialog
     * fields.
     */
    private static void applyGauge03Parameter(ArrayAdapter<String> adapter, TextView text, EditText signlow, EditText signhigh, DialogInterface dialog, int which) {
        String value = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout21_Gauge03", String.valueOf(value));
        editor.putFloat("Layout21_Gauge03_LowLimit", TunerConstants.layout21Gauge03LowLimit);
        editor.putFloat("Layout21_Gauge03_Limit", TunerConstants.layout21Gauge03Limit);
        // The ten gaugePosition fields joined with commas.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();

        // Read-back of positions and name.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout21Gauge03 = TunerView2.preferences.getString("Layout21_Gauge03", "RPM");
        // The limit fields show the stored limits again.
        text.setText(TunerConstants.layout21Gauge03);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge03LowLimit));
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge03Limit));
    }

    /**
     * Picker for gauge 04.
     */
    private static void showGauge04ParameterPicker(Activity hostActivity, TextView text, EditText signlow, EditText signhigh, View view) {
        final ArrayAdapter<String> adapter = TunerConstants.parameterAdapter;
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, whichButton) -> dismissGauge04Picker(dialog, whichButton));
        // A tapped row goes to applyGauge04Parameter.
        builder.setAdapter(adapter, (dialog, which) -> applyGauge04Parameter(adapter, text, signlow, signhigh, dialog, which));
        AlertDialog pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Cancel handler for the gauge 04 picker.
     */
    private static void dismissGauge04Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Saves the gauge 04 parameter with its limits and GaugePositions, then refreshes the dialog
     * fields.
     */
    private static void applyGauge04Parameter(ArrayAdapter<String> adapter, TextView text, EditText signlow, EditText signhigh, DialogInterface dialog, int which) {
        String value = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout21_Gauge04", String.valueOf(value));
        editor.putFloat("Layout21_Gauge04_LowLimit", TunerConstants.layout21Gauge04LowLimit);
        editor.putFloat("Layout21_Gauge04_Limit", TunerConstants.layout21Gauge04Limit);
        // The ten gaugePosition fields joined with commas.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();

        // Read-back of positions and name.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout21Gauge04 = TunerView2.preferences.getString("Layout21_Gauge04", "RPM");
        // Label and limit fields refreshed from the stored values.
        text.setText(TunerConstants.layout21Gauge04);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge04LowLimit));
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge04Limit));
    }

    /**
     * Picker for gauge 05.
     */
    private static void showGauge05ParameterPicker(Activity hostActivity, TextView text, EditText signlow, EditText signhigh, View view) {
        final ArrayAdapter<String> adapter = TunerConstants.parameterAdapter;
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, whichButton) -> dismissGauge05Picker(dialog, whichButton));
        // A tapped row goes to applyGauge05Parameter.
        builder.setAdapter(adapter, (dialog, which) -> applyGauge05Parameter(adapter, text, signlow, signhigh, dialog, which));
        AlertDialog pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Cancel handler for the gauge 05 picker.
     */
    private static void dismissGauge05Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Saves the gauge 05 parameter with its limits and GaugePositions, then refreshes the dialog
     * fields.
     */
    private static void applyGauge05Parameter(ArrayAdapter<String> adapter, TextView text, EditText signlow, EditText signhigh, DialogInterface dialog, int which) {
        String value = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout21_Gauge05", String.valueOf(value));
        editor.putFloat("Layout21_Gauge05_LowLimit", TunerConstants.layout21Gauge05LowLimit);
        editor.putFloat("Layout21_Gauge05_Limit", TunerConstants.layout21Gauge05Limit);
        // The ten gaugePosition fields joined with commas.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();

        // Read-back of positions and name.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout21Gauge05 = TunerView2.preferences.getString("Layout21_Gauge05", "RPM");
        // Label and limit fields refreshed from the stored values.
        text.setText(TunerConstants.layout21Gauge05);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge05LowLimit));
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge05Limit));
    }

    /**
     * Picker for gauge 06.
     */
    private static void showGauge06ParameterPicker(Activity hostActivity, TextView text, EditText signlow, EditText signhigh, View view) {
        final ArrayAdapter<String> adapter = TunerConstants.parameterAdapter;
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, whichButton) -> dismissGauge06Picker(dialog, whichButton));
        // A tapped row goes to applyGauge06Parameter.
        builder.setAdapter(adapter, (dialog, which) -> applyGauge06Parameter(adapter, text, signlow, signhigh, dialog, which));
        AlertDialog pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Cancel handler for the gauge 06 picker.
     */
    private static void dismissGauge06Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Saves the gauge 06 parameter with its limits and GaugePositions, then refreshes the dialog
     * fields.
     */
    private static void applyGauge06Parameter(ArrayAdapter<String> adapter, TextView text, EditText signlow, EditText signhigh, DialogInterface dialog, int which) {
        String value = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout21_Gauge06", String.valueOf(value));
        editor.putFloat("Layout21_Gauge06_LowLimit", TunerConstants.layout21Gauge06LowLimit);
        editor.putFloat("Layout21_Gauge06_Limit", TunerConstants.layout21Gauge06Limit);
        // The ten gaugePosition fields joined with commas.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();

        // Read-back of positions and name.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout21Gauge06 = TunerView2.preferences.getString("Layout21_Gauge06", "RPM");
        // Label and limit fields refreshed from the stored values.
        text.setText(TunerConstants.layout21Gauge06);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge06LowLimit));
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge06Limit));
    }

    /**
     * Picker for gauge 07.
     */
    private static void showGauge07ParameterPicker(Activity hostActivity, TextView text, EditText signlow, EditText signhigh, View view) {
        final ArrayAdapter<String> adapter = TunerConstants.parameterAdapter;
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, whichButton) -> dismissGauge07Picker(dialog, whichButton));
        // A tapped row goes to applyGauge07Parameter.
        builder.setAdapter(adapter, (dialog, which) -> applyGauge07Parameter(adapter, text, signlow, signhigh, dialog, which));
        AlertDialog pickerDialog = builder.create();
        pickerDialog.show();
    }

    /**
     * Cancel handler for the gauge 07 picker.
     */
    private static void dismissGauge07Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Saves the gauge 07 parameter with its limits and GaugePositions, then refreshes the dialog
     * fields.
     */
    private static void applyGauge07Parameter(ArrayAdapter<String> adapter, TextView text, EditText signlow, EditText signhigh, DialogInterface dialog, int which) {
        String value = (String) adapter.getItem(which);
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putString("Layout21_Gauge07", String.valueOf(value));
        editor.putFloat("Layout21_Gauge07_LowLimit", TunerConstants.layout21Gauge07LowLimit);
        editor.putFloat("Layout21_Gauge07_Limit", TunerConstants.layout21Gauge07Limit);
        // The ten gaugePosition fields joined with commas.
        editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor.apply();

        // Read-back of positions and name.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout21Gauge07 = TunerView2.preferences.getString("Layout21_Gauge07", "RPM");
        // Label and limit fields refreshed from the stored values.
        text.setText(TunerConstants.layout21Gauge07);
        signlow.setText(String.valueOf(TunerConstants.layout21Gauge07LowLimit));
        signhigh.setText(String.valueOf(TunerConstants.layout21Gauge07Limit));
    }

    /**
     * Picker for gauge 08; apart from the local names it works like the other gauge pickers.
     */
    private static void showGauge08ParameterPicker(Activity hostActivity, TextView text2, EditText signlow2, EditText signhigh2, View view2) {
        final ArrayAdapter<String> adapter2 = TunerConstants.parameterAdapter;
        AlertDialog.Builder builder2 = new AlertDialog.Builder(hostActivity);
        builder2.setIcon(R.drawable.ic_launcher);
        builder2.setTitle("Select Parameter:");
        builder2.setNegativeButton("cancel", (dialog, whichButton) -> dismissGauge08Picker(dialog, whichButton));
        // A tapped row goes to applyGauge08Parameter.
        builder2.setAdapter(adapter2, (dialog, which) -> applyGauge08Parameter(adapter2, text2, signlow2, signhigh2, dialog, which));
        AlertDialog pickerDialog2 = builder2.create();
        pickerDialog2.show();
    }

    /**
     * Cancel handler for the gauge 08 picker.
     */
    private static void dismissGauge08Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Saves the gauge 08 parameter with its limits and GaugePositions, then refreshes the dialog
     * fields.
     */
    private static void applyGauge08Parameter(ArrayAdapter<String> adapter2, TextView text2, EditText signlow2, EditText signhigh2, DialogInterface dialog, int which) {
        String value2 = (String) adapter2.getItem(which);
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putString("Layout21_Gauge08", String.valueOf(value2));
        editor2.putFloat("Layout21_Gauge08_LowLimit", TunerConstants.layout21Gauge08LowLimit);
        editor2.putFloat("Layout21_Gauge08_Limit", TunerConstants.layout21Gauge08Limit);
        // The ten gaugePosition fields joined with commas.
        editor2.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor2.apply();

        // Read-back of positions and name.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout21Gauge08 = TunerView2.preferences.getString("Layout21_Gauge08", "RPM");
        // Label and limit fields refreshed from the stored values.
        text2.setText(TunerConstants.layout21Gauge08);
        signlow2.setText(String.valueOf(TunerConstants.layout21Gauge08LowLimit));
        signhigh2.setText(String.valueOf(TunerConstants.layout21Gauge08Limit));
    }

    /**
     * Picker for gauge 09.
     */
    private static void showGauge09ParameterPicker(Activity hostActivity, TextView text2, EditText signlow2, EditText signhigh2, View view2) {

        final ArrayAdapter<String> adapter2 = TunerConstants.parameterAdapter;
        AlertDialog.Builder builder2 = new AlertDialog.Builder(hostActivity);
        builder2.setIcon(R.drawable.ic_launcher);
        builder2.setTitle("Select Parameter:");
        builder2.setNegativeButton("cancel", (dialog, whichButton) -> dismissGauge09Picker(dialog, whichButton));
        // A tapped row goes to applyGauge09Parameter.
        builder2.setAdapter(adapter2, (dialog, which) -> applyGauge09Parameter(adapter2, text2, signlow2, signhigh2, dialog, which));
        AlertDialog pickerDialog2 = builder2.create();
        pickerDialog2.show();
    }

    /**
     * Cancel handler for the gauge 09 picker.
     */
    private static void dismissGauge09Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Saves the gauge 09 parameter with its limits and GaugePositions, then refreshes the dialog
     * fields.
     */
    private static void applyGauge09Parameter(ArrayAdapter<String> adapter2, TextView text2, EditText signlow2, EditText signhigh2, DialogInterface dialog, int which) {
        String value2 = (String) adapter2.getItem(which);
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putString("Layout21_Gauge09", String.valueOf(value2));
        editor2.putFloat("Layout21_Gauge09_LowLimit", TunerConstants.layout21Gauge09LowLimit);
        editor2.putFloat("Layout21_Gauge09_Limit", TunerConstants.layout21Gauge09Limit);
        // The ten gaugePosition fields joined with commas.
        editor2.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor2.apply();

        // Read-back of positions and name.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout21Gauge09 = TunerView2.preferences.getString("Layout21_Gauge09", "RPM");
        // Label and limit fields refreshed from the stored values.
        text2.setText(TunerConstants.layout21Gauge09);
        signlow2.setText(String.valueOf(TunerConstants.layout21Gauge09LowLimit));
        signhigh2.setText(String.valueOf(TunerConstants.layout21Gauge09Limit));
    }

    /**
     * Picker for gauge 10.
     */
    private static void showGauge10ParameterPicker(Activity hostActivity, TextView text2, EditText signlow2, EditText signhigh2, View view2) {

        final ArrayAdapter<String> adapter2 = TunerConstants.parameterAdapter;
        AlertDialog.Builder builder2 = new AlertDialog.Builder(hostActivity);
        builder2.setIcon(R.drawable.ic_launcher);
        builder2.setTitle("Select Parameter:");
        builder2.setNegativeButton("cancel", (dialog, whichButton) -> dismissGauge10Picker(dialog, whichButton));
        // A tapped row goes to applyGauge10Parameter.
        builder2.setAdapter(adapter2, (dialog, which) -> applyGauge10Parameter(adapter2, text2, signlow2, signhigh2, dialog, which));
        AlertDialog pickerDialog2 = builder2.create();
        pickerDialog2.show();
    }

    /**
     * Cancel handler for the gauge 10 picker.
     */
    private static void dismissGauge10Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Saves the gauge 10 parameter with its limits and GaugePositions, then refreshes the dialog
     * fields.
     */
    private static void applyGauge10Parameter(ArrayAdapter<String> adapter2, TextView text2, EditText signlow2, EditText signhigh2, DialogInterface dialog, int which) {
        String value2 = (String) adapter2.getItem(which);
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putString("Layout21_Gauge10", String.valueOf(value2));
        editor2.putFloat("Layout21_Gauge10_LowLimit", TunerConstants.layout21Gauge10LowLimit);
        editor2.putFloat("Layout21_Gauge10_Limit", TunerConstants.layout21Gauge10Limit);
        // The ten gaugePosition fields joined with commas.
        editor2.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor2.apply();

        // Read-back of positions and name.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout21Gauge10 = TunerView2.preferences.getString("Layout21_Gauge10", "RPM");
        // Label and limit fields refreshed from the stored values.
        text2.setText(TunerConstants.layout21Gauge10);
        signlow2.setText(String.valueOf(TunerConstants.layout21Gauge10LowLimit));
        signhigh2.setText(String.valueOf(TunerConstants.layout21Gauge10Limit));
    }

    /**
     * Picker for gauge 11.
     */
    private static void showGauge11ParameterPicker(Activity hostActivity, TextView text2, EditText signlow2, EditText signhigh2, View view2) {

        final ArrayAdapter<String> adapter2 = TunerConstants.parameterAdapter;
        AlertDialog.Builder builder2 = new AlertDialog.Builder(hostActivity);
        builder2.setIcon(R.drawable.ic_launcher);
        builder2.setTitle("Select Parameter:");
        builder2.setNegativeButton("cancel", (dialog, whichButton) -> dismissGauge11Picker(dialog, whichButton));
        // A tapped row goes to applyGauge11Parameter.
        builder2.setAdapter(adapter2, (dialog, which) -> applyGauge11Parameter(adapter2, text2, signlow2, signhigh2, dialog, which));
        AlertDialog pickerDialog2 = builder2.create();
        pickerDialog2.show();
    }

    /**
     * Cancel handler for the gauge 11 picker.
     */
    private static void dismissGauge11Picker(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }

    /**
     * Saves the gauge 11 parameter with its limits and GaugePositions, then refreshes the dialog
     * fields.
     */
    private static void applyGauge11Parameter(ArrayAdapter<String> adapter2, TextView text2, EditText signlow2, EditText signhigh2, DialogInterface dialog, int which) {
        String value2 = (String) adapter2.getItem(which);
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putString("Layout21_Gauge11", String.valueOf(value2));
        editor2.putFloat("Layout21_Gauge11_LowLimit", TunerConstants.layout21Gauge11LowLimit);
        editor2.putFloat("Layout21_Gauge11_Limit", TunerConstants.layout21Gauge11Limit);
        // The ten gaugePosition fields joined with commas.
        editor2.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
        editor2.apply();

        // Read-back of positions and name.
        TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
        TunerConstants.layout21Gauge11 = TunerView2.preferences.getString("Layout21_Gauge11", "RPM");
        // Label and limit fields refreshed from the stored values.
        text2.setText(TunerConstants.layout21Gauge11);
        signlow2.setText(String.valueOf(TunerConstants.layout21Gauge11LowLimit));
        signhigh2.setText(String.valueOf(TunerConstants.layout21Gauge11Limit));
    }

    /**
     * Saves the limits and colors for gauge 01. An empty limit field becomes "0" first, so
     * parseFloat receives a number. Other text that is not a number is refused and the dialog
     * stays open.
     */
    private void saveGauge01Settings(EditText signlow, Context ctx, EditText signhigh, EditText lowcolor, EditText highcolor, Activity hostActivity, Dialog dialog, View view) {
        String limitText = String.valueOf(signlow.getText());
        // The empty check must run before limitsAreNumbers and parseFloat. For example, a cleared
        // low field becomes "0", a toast reports it, and the low limit is saved as 0.0.
        if (String.valueOf(signlow.getText()).equals("")) {
            signlow.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        limitText = String.valueOf(signhigh.getText());
        // The same empty-to-"0" rule applies to the high limit, with its own toast.
        if (String.valueOf(signhigh.getText()).equals("")) {
            signhigh.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // Returning here skips every save step and leaves the dialog open, so the user can correct
        // the fields.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, signlow, signhigh)) return;
        // Both texts are known to parse at this point, so these assignments happen only for
        // accepted input.
        TunerConstants.layout21Gauge01LowLimit = Float.parseFloat(String.valueOf(signlow.getText()));
        TunerConstants.layout21Gauge01Limit = Float.parseFloat(String.valueOf(signhigh.getText()));
        // Starts both colors from the edited fields; the try block then replaces them with the
        // typed text.
        TunerConstants.layout21Gauge01LowColor = TunerView2.editedLowColor;
        TunerConstants.layout21Gauge01Color = TunerView2.editedHighColor;
        // Color.parseColor is called only to check the typed strings; its results are discarded.
        // If either string fails, both colors go back to the values stashed when the dialog
        // opened.
        try {
            TunerConstants.layout21Gauge01LowColor = String.valueOf(lowcolor.getText());
            TunerConstants.layout21Gauge01Color = String.valueOf(highcolor.getText());
            int parsedLowColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge01LowColor);
            int parsedHighColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge01Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            TunerConstants.layout21Gauge01LowColor = TunerView2.editedLowColor;
            TunerConstants.layout21Gauge01Color = TunerView2.editedHighColor;
        }

        // Writes the four values the dialog edits. The parameter name was already stored by the
        // picker.
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putFloat("Layout21_Gauge01_LowLimit", TunerConstants.layout21Gauge01LowLimit);
        editor2.putFloat("Layout21_Gauge01_Limit", TunerConstants.layout21Gauge01Limit);
        editor2.putString("Layout21_Gauge01_LowColor", TunerConstants.layout21Gauge01LowColor);
        editor2.putString("Layout21_Gauge01_Color", TunerConstants.layout21Gauge01Color);
        editor2.apply();

        // Reads the colors back so TunerConstants holds exactly what was stored.
        TunerConstants.layout21Gauge01LowColor = TunerView2.preferences.getString("Layout21_Gauge01_LowColor", "#FF0000");
        TunerConstants.layout21Gauge01Color = TunerView2.preferences.getString("Layout21_Gauge01_Color", "#FF0000");

        // Redraws the dashboard with the new limits and colors and restores full screen, then
        // closes the settings dialog.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
        dialog.cancel();
    }

    /**
     * Saves limits and colors for gauge 02, using the same rules as gauge 01: empty limits become
     * "0", non-numeric limits keep the dialog open, and bad colors fall back to the edited colors.
     */
    private void saveGauge02Settings(EditText signlow, Context ctx, EditText signhigh, EditText lowcolor, EditText highcolor, Activity hostActivity, Dialog dialog, View view) {
        String limitText = String.valueOf(signlow.getText());
        // A blank low limit is replaced with "0" before validation.
        if (String.valueOf(signlow.getText()).equals("")) {
            signlow.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        limitText = String.valueOf(signhigh.getText());
        // A blank high limit is replaced with "0" before validation.
        if (String.valueOf(signhigh.getText()).equals("")) {
            signhigh.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // Stops here if the limit check fails; nothing is saved.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, signlow, signhigh)) return;
        TunerConstants.layout21Gauge02LowLimit = Float.parseFloat(String.valueOf(signlow.getText()));
        TunerConstants.layout21Gauge02Limit = Float.parseFloat(String.valueOf(signhigh.getText()));
        // The typed colors are kept only if both pass Color.parseColor.
        try {
            TunerConstants.layout21Gauge02LowColor = String.valueOf(lowcolor.getText());
            TunerConstants.layout21Gauge02Color = String.valueOf(highcolor.getText());
            int parsedLowColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge02LowColor);
            int parsedHighColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge02Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Either bad color restores both to the stashed values.
            TunerConstants.layout21Gauge02LowColor = TunerView2.editedLowColor;
            TunerConstants.layout21Gauge02Color = TunerView2.editedHighColor;
        }

        // Stores the two limits and two colors under the Layout21_Gauge02 keys.
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putFloat("Layout21_Gauge02_LowLimit", TunerConstants.layout21Gauge02LowLimit);
        editor2.putFloat("Layout21_Gauge02_Limit", TunerConstants.layout21Gauge02Limit);
        editor2.putString("Layout21_Gauge02_LowColor", TunerConstants.layout21Gauge02LowColor);
        editor2.putString("Layout21_Gauge02_Color", TunerConstants.layout21Gauge02Color);
        editor2.apply();

        // Color read-back after apply().
        TunerConstants.layout21Gauge02LowColor = TunerView2.preferences.getString("Layout21_Gauge02_LowColor", "#FF0000");
        TunerConstants.layout21Gauge02Color = TunerView2.preferences.getString("Layout21_Gauge02_Color", "#FF0000");

        // Redraws, restores full screen and closes the dialog.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
        dialog.cancel();
    }

    /**
     * Saves limits and colors for gauge 03, using the same steps as gauge 01.
     */
    private void saveGauge03Settings(EditText signlow, Context ctx, EditText signhigh, EditText lowcolor, EditText highcolor, Activity hostActivity, Dialog dialog, View view) {
        String limitText = String.valueOf(signlow.getText());
        // Blank low limit becomes "0".
        if (String.valueOf(signlow.getText()).equals("")) {
            signlow.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        limitText = String.valueOf(signhigh.getText());
        // Blank high limit becomes "0".
        if (String.valueOf(signhigh.getText()).equals("")) {
            signhigh.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // The limit check can end the save here.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, signlow, signhigh)) return;
        TunerConstants.layout21Gauge03LowLimit = Float.parseFloat(String.valueOf(signlow.getText()));
        TunerConstants.layout21Gauge03Limit = Float.parseFloat(String.valueOf(signhigh.getText()));
        // Checks the typed colors by parsing them.
        try {
            TunerConstants.layout21Gauge03LowColor = String.valueOf(lowcolor.getText());
            TunerConstants.layout21Gauge03Color = String.valueOf(highcolor.getText());
            int parsedLowColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge03LowColor);
            int parsedHighColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge03Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Fallback to the stashed colors.
            TunerConstants.layout21Gauge03LowColor = TunerView2.editedLowColor;
            TunerConstants.layout21Gauge03Color = TunerView2.editedHighColor;
        }

        // Stored under the Layout21_Gauge03 keys.
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putFloat("Layout21_Gauge03_LowLimit", TunerConstants.layout21Gauge03LowLimit);
        editor2.putFloat("Layout21_Gauge03_Limit", TunerConstants.layout21Gauge03Limit);
        editor2.putString("Layout21_Gauge03_LowColor", TunerConstants.layout21Gauge03LowColor);
        editor2.putString("Layout21_Gauge03_Color", TunerConstants.layout21Gauge03Color);
        editor2.apply();

        // Color read-back.
        TunerConstants.layout21Gauge03LowColor = TunerView2.preferences.getString("Layout21_Gauge03_LowColor", "#FF0000");
        TunerConstants.layout21Gauge03Color = TunerView2.preferences.getString("Layout21_Gauge03_Color", "#FF0000");

        // Redraws, restores full screen and closes the dialog.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
        dialog.cancel();
    }

    /**
     * Saves limits and colors for gauge 04, using the same steps as gauge 01.
     */
    private void saveGauge04Settings(EditText signlow, Context ctx, EditText signhigh, EditText lowcolor, EditText highcolor, Activity hostActivity, Dialog dialog, View view) {
        String limitText = String.valueOf(signlow.getText());
        // Blank low limit becomes "0".
        if (String.valueOf(signlow.getText()).equals("")) {
            signlow.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        limitText = String.valueOf(signhigh.getText());
        // Blank high limit becomes "0".
        if (String.valueOf(signhigh.getText()).equals("")) {
            signhigh.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // The limit check can end the save here.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, signlow, signhigh)) return;
        TunerConstants.layout21Gauge04LowLimit = Float.parseFloat(String.valueOf(signlow.getText()));
        TunerConstants.layout21Gauge04Limit = Float.parseFloat(String.valueOf(signhigh.getText()));
        // Checks the typed colors by parsing them.
        try {
            TunerConstants.layout21Gauge04LowColor = String.valueOf(lowcolor.getText());
            TunerConstants.layout21Gauge04Color = String.valueOf(highcolor.getText());
            int parsedLowColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge04LowColor);
            int parsedHighColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge04Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Fallback to the stashed colors.
            TunerConstants.layout21Gauge04LowColor = TunerView2.editedLowColor;
            TunerConstants.layout21Gauge04Color = TunerView2.editedHighColor;
        }

        // Stored under the Layout21_Gauge04 keys.
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putFloat("Layout21_Gauge04_LowLimit", TunerConstants.layout21Gauge04LowLimit);
        editor2.putFloat("Layout21_Gauge04_Limit", TunerConstants.layout21Gauge04Limit);
        editor2.putString("Layout21_Gauge04_LowColor", TunerConstants.layout21Gauge04LowColor);
        editor2.putString("Layout21_Gauge04_Color", TunerConstants.layout21Gauge04Color);
        editor2.apply();

        // Color read-back.
        TunerConstants.layout21Gauge04LowColor = TunerView2.preferences.getString("Layout21_Gauge04_LowColor", "#FF0000");
        TunerConstants.layout21Gauge04Color = TunerView2.preferences.getString("Layout21_Gauge04_Color", "#FF0000");

        // Redraws, restores full screen and closes the dialog.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
        dialog.cancel();
    }

    /**
     * Saves limits and colors for gauge 05, using the same steps as gauge 01.
     */
    private void saveGauge05Settings(EditText signlow, Context ctx, EditText signhigh, EditText lowcolor, EditText highcolor, Activity hostActivity, Dialog dialog, View view) {
        String limitText = String.valueOf(signlow.getText());
        // Blank low limit becomes "0".
        if (String.valueOf(signlow.getText()).equals("")) {
            signlow.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        limitText = String.valueOf(signhigh.getText());
        // Blank high limit becomes "0".
        if (String.valueOf(signhigh.getText()).equals("")) {
            signhigh.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // The limit check can end the save here.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, signlow, signhigh)) return;
        TunerConstants.layout21Gauge05LowLimit = Float.parseFloat(String.valueOf(signlow.getText()));
        TunerConstants.layout21Gauge05Limit = Float.parseFloat(String.valueOf(signhigh.getText()));
        // Checks the typed colors by parsing them.
        try {
            TunerConstants.layout21Gauge05LowColor = String.valueOf(lowcolor.getText());
            TunerConstants.layout21Gauge05Color = String.valueOf(highcolor.getText());
            int parsedLowColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge05LowColor);
            int parsedHighColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge05Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Fallback to the stashed colors.
            TunerConstants.layout21Gauge05LowColor = TunerView2.editedLowColor;
            TunerConstants.layout21Gauge05Color = TunerView2.editedHighColor;
        }

        // Stored under the Layout21_Gauge05 keys.
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putFloat("Layout21_Gauge05_LowLimit", TunerConstants.layout21Gauge05LowLimit);
        editor2.putFloat("Layout21_Gauge05_Limit", TunerConstants.layout21Gauge05Limit);
        editor2.putString("Layout21_Gauge05_LowColor", TunerConstants.layout21Gauge05LowColor);
        editor2.putString("Layout21_Gauge05_Color", TunerConstants.layout21Gauge05Color);
        editor2.apply();

        // Color read-back.
        TunerConstants.layout21Gauge05LowColor = TunerView2.preferences.getString("Layout21_Gauge05_LowColor", "#FF0000");
        TunerConstants.layout21Gauge05Color = TunerView2.preferences.getString("Layout21_Gauge05_Color", "#FF0000");

        // Redraws, restores full screen and closes the dialog.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
        dialog.cancel();
    }

    /**
     * Saves limits and colors for gauge 06, using the same steps as gauge 01.
     */
    private void saveGauge06Settings(EditText signlow, Context ctx, EditText signhigh, EditText lowcolor, EditText highcolor, Activity hostActivity, Dialog dialog, View view) {
        String limitText = String.valueOf(signlow.getText());
        // Blank low limit becomes "0".
        if (String.valueOf(signlow.getText()).equals("")) {
            signlow.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        limitText = String.valueOf(signhigh.getText());
        // Blank high limit becomes "0".
        if (String.valueOf(signhigh.getText()).equals("")) {
            signhigh.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // The limit check can end the save here.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, signlow, signhigh)) return;
        TunerConstants.layout21Gauge06LowLimit = Float.parseFloat(String.valueOf(signlow.getText()));
        TunerConstants.layout21Gauge06Limit = Float.parseFloat(String.valueOf(signhigh.getText()));
        // Checks the typed colors by parsing them.
        try {
            TunerConstants.layout21Gauge06LowColor = String.valueOf(lowcolor.getText());
            TunerConstants.layout21Gauge06Color = String.valueOf(highcolor.getText());
            int parsedLowColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge06LowColor);
            int parsedHighColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge06Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Fallback to the stashed colors.
            TunerConstants.layout21Gauge06LowColor = TunerView2.editedLowColor;
            TunerConstants.layout21Gauge06Color = TunerView2.editedHighColor;
        }

        // Stored under the Layout21_Gauge06 keys.
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putFloat("Layout21_Gauge06_LowLimit", TunerConstants.layout21Gauge06LowLimit);
        editor2.putFloat("Layout21_Gauge06_Limit", TunerConstants.layout21Gauge06Limit);
        editor2.putString("Layout21_Gauge06_LowColor", TunerConstants.layout21Gauge06LowColor);
        editor2.putString("Layout21_Gauge06_Color", TunerConstants.layout21Gauge06Color);
        editor2.apply();

        // Color read-back.
        TunerConstants.layout21Gauge06LowColor = TunerView2.preferences.getString("Layout21_Gauge06_LowColor", "#FF0000");
        TunerConstants.layout21Gauge06Color = TunerView2.preferences.getString("Layout21_Gauge06_Color", "#FF0000");

        // Redraws, restores full screen and closes the dialog.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
        dialog.cancel();
    }

    /**
     * Saves limits and colors for gauge 07, using the same steps as gauge 01.
     */
    private void saveGauge07Settings(EditText signlow, Context ctx, EditText signhigh, EditText lowcolor, EditText highcolor, Activity hostActivity, Dialog dialog, View view) {
        String limitText = String.valueOf(signlow.getText());
        // Blank low limit becomes "0".
        if (String.valueOf(signlow.getText()).equals("")) {
            signlow.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        limitText = String.valueOf(signhigh.getText());
        // Blank high limit becomes "0".
        if (String.valueOf(signhigh.getText()).equals("")) {
            signhigh.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // The limit check can end the save here.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, signlow, signhigh)) return;
        TunerConstants.layout21Gauge07LowLimit = Float.parseFloat(String.valueOf(signlow.getText()));
        TunerConstants.layout21Gauge07Limit = Float.parseFloat(String.valueOf(signhigh.getText()));
        // Checks the typed colors by parsing them.
        try {
            TunerConstants.layout21Gauge07LowColor = String.valueOf(lowcolor.getText());
            TunerConstants.layout21Gauge07Color = String.valueOf(highcolor.getText());
            int parsedLowColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge07LowColor);
            int parsedHighColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge07Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Fallback to the stashed colors.
            TunerConstants.layout21Gauge07LowColor = TunerView2.editedLowColor;
            TunerConstants.layout21Gauge07Color = TunerView2.editedHighColor;
        }

        // Stored under the Layout21_Gauge07 keys.
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putFloat("Layout21_Gauge07_LowLimit", TunerConstants.layout21Gauge07LowLimit);
        editor2.putFloat("Layout21_Gauge07_Limit", TunerConstants.layout21Gauge07Limit);
        editor2.putString("Layout21_Gauge07_LowColor", TunerConstants.layout21Gauge07LowColor);
        editor2.putString("Layout21_Gauge07_Color", TunerConstants.layout21Gauge07Color);
        editor2.apply();

        // Color read-back.
        TunerConstants.layout21Gauge07LowColor = TunerView2.preferences.getString("Layout21_Gauge07_LowColor", "#FF0000");
        TunerConstants.layout21Gauge07Color = TunerView2.preferences.getString("Layout21_Gauge07_Color", "#FF0000");

        // Redraws, restores full screen and closes the dialog.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
        dialog.cancel();
    }

    /**
     * Saves limits and colors for gauge 08, using the same steps as gauge 01.
     */
    private void saveGauge08Settings(EditText signlow, Context ctx, EditText signhigh, EditText lowcolor, EditText highcolor, Activity hostActivity, Dialog dialog, View view) {
        String limitText = String.valueOf(signlow.getText());
        // Blank low limit becomes "0".
        if (String.valueOf(signlow.getText()).equals("")) {
            signlow.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        limitText = String.valueOf(signhigh.getText());
        // Blank high limit becomes "0".
        if (String.valueOf(signhigh.getText()).equals("")) {
            signhigh.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // The limit check can end the save here.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, signlow, signhigh)) return;
        TunerConstants.layout21Gauge08LowLimit = Float.parseFloat(String.valueOf(signlow.getText()));
        TunerConstants.layout21Gauge08Limit = Float.parseFloat(String.valueOf(signhigh.getText()));
        // Checks the typed colors by parsing them.
        try {
            TunerConstants.layout21Gauge08LowColor = String.valueOf(lowcolor.getText());
            TunerConstants.layout21Gauge08Color = String.valueOf(highcolor.getText());
            int parsedLowColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge08LowColor);
            int parsedHighColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge08Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Fallback to the stashed colors.
            TunerConstants.layout21Gauge08LowColor = TunerView2.editedLowColor;
            TunerConstants.layout21Gauge08Color = TunerView2.editedHighColor;
        }

        // Stored under the Layout21_Gauge08 keys.
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putFloat("Layout21_Gauge08_LowLimit", TunerConstants.layout21Gauge08LowLimit);
        editor2.putFloat("Layout21_Gauge08_Limit", TunerConstants.layout21Gauge08Limit);
        editor2.putString("Layout21_Gauge08_LowColor", TunerConstants.layout21Gauge08LowColor);
        editor2.putString("Layout21_Gauge08_Color", TunerConstants.layout21Gauge08Color);
        editor2.apply();

        // Color read-back.
        TunerConstants.layout21Gauge08LowColor = TunerView2.preferences.getString("Layout21_Gauge08_LowColor", "#FF0000");
        TunerConstants.layout21Gauge08Color = TunerView2.preferences.getString("Layout21_Gauge08_Color", "#FF0000");

        // Redraws, restores full screen and closes the dialog.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
        dialog.cancel();
    }

    /**
     * Saves limits and colors for gauge 09, using the same steps as gauge 01.
     */
    private void saveGauge09Settings(EditText signlow, Context ctx, EditText signhigh, EditText lowcolor, EditText highcolor, Activity hostActivity, Dialog dialog, View view) {
        String limitText = String.valueOf(signlow.getText());
        // Blank low limit becomes "0".
        if (String.valueOf(signlow.getText()).equals("")) {
            signlow.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        limitText = String.valueOf(signhigh.getText());
        // Blank high limit becomes "0".
        if (String.valueOf(signhigh.getText()).equals("")) {
            signhigh.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // The limit check can end the save here.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, signlow, signhigh)) return;
        TunerConstants.layout21Gauge09LowLimit = Float.parseFloat(String.valueOf(signlow.getText()));
        TunerConstants.layout21Gauge09Limit = Float.parseFloat(String.valueOf(signhigh.getText()));
        // Checks the typed colors by parsing them.
        try {
            TunerConstants.layout21Gauge09LowColor = String.valueOf(lowcolor.getText());
            TunerConstants.layout21Gauge09Color = String.valueOf(highcolor.getText());
            int parsedLowColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge09LowColor);
            int parsedHighColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge09Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Fallback to the stashed colors.
            TunerConstants.layout21Gauge09LowColor = TunerView2.editedLowColor;
            TunerConstants.layout21Gauge09Color = TunerView2.editedHighColor;
        }

        // Stored under the Layout21_Gauge09 keys.
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putFloat("Layout21_Gauge09_LowLimit", TunerConstants.layout21Gauge09LowLimit);
        editor2.putFloat("Layout21_Gauge09_Limit", TunerConstants.layout21Gauge09Limit);
        editor2.putString("Layout21_Gauge09_LowColor", TunerConstants.layout21Gauge09LowColor);
        editor2.putString("Layout21_Gauge09_Color", TunerConstants.layout21Gauge09Color);
        editor2.apply();

        // Color read-back.
        TunerConstants.layout21Gauge09LowColor = TunerView2.preferences.getString("Layout21_Gauge09_LowColor", "#FF0000");
        TunerConstants.layout21Gauge09Color = TunerView2.preferences.getString("Layout21_Gauge09_Color", "#FF0000");

        // Redraws, restores full screen and closes the dialog.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
        dialog.cancel();
    }

    /**
     * Saves limits and colors for gauge 10, using the same steps as gauge 01.
     */
    private void saveGauge10Settings(EditText signlow, Context ctx, EditText signhigh, EditText lowcolor, EditText highcolor, Activity hostActivity, Dialog dialog, View view) {
        String limitText = String.valueOf(signlow.getText());
        // Blank low limit becomes "0".
        if (String.valueOf(signlow.getText()).equals("")) {
            signlow.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        limitText = String.valueOf(signhigh.getText());
        // Blank high limit becomes "0".
        if (String.valueOf(signhigh.getText()).equals("")) {
            signhigh.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // The limit check can end the save here.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, signlow, signhigh)) return;
        TunerConstants.layout21Gauge10LowLimit = Float.parseFloat(String.valueOf(signlow.getText()));
        TunerConstants.layout21Gauge10Limit = Float.parseFloat(String.valueOf(signhigh.getText()));
        // Checks the typed colors by parsing them.
        try {
            TunerConstants.layout21Gauge10LowColor = String.valueOf(lowcolor.getText());
            TunerConstants.layout21Gauge10Color = String.valueOf(highcolor.getText());
            int parsedLowColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge10LowColor);
            int parsedHighColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge10Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Fallback to the stashed colors.
            TunerConstants.layout21Gauge10LowColor = TunerView2.editedLowColor;
            TunerConstants.layout21Gauge10Color = TunerView2.editedHighColor;
        }

        // Stored under the Layout21_Gauge10 keys.
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putFloat("Layout21_Gauge10_LowLimit", TunerConstants.layout21Gauge10LowLimit);
        editor2.putFloat("Layout21_Gauge10_Limit", TunerConstants.layout21Gauge10Limit);
        editor2.putString("Layout21_Gauge10_LowColor", TunerConstants.layout21Gauge10LowColor);
        editor2.putString("Layout21_Gauge10_Color", TunerConstants.layout21Gauge10Color);
        editor2.apply();

        // Color read-back.
        TunerConstants.layout21Gauge10LowColor = TunerView2.preferences.getString("Layout21_Gauge10_LowColor", "#FF0000");
        TunerConstants.layout21Gauge10Color = TunerView2.preferences.getString("Layout21_Gauge10_Color", "#FF0000");

        // Redraws, restores full screen and closes the dialog.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
        dialog.cancel();
    }

    /**
     * Saves limits and colors for gauge 11, using the same steps as gauge 01.
     */
    private void saveGauge11Settings(EditText signlow, Context ctx, EditText signhigh, EditText lowcolor, EditText highcolor, Activity hostActivity, Dialog dialog, View view) {
        String limitText = String.valueOf(signlow.getText());
        // Blank low limit becomes "0".
        if (String.valueOf(signlow.getText()).equals("")) {
            signlow.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        limitText = String.valueOf(signhigh.getText());
        // Blank high limit becomes "0".
        if (String.valueOf(signhigh.getText()).equals("")) {
            signhigh.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }

        // The limit check can end the save here.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, signlow, signhigh)) return;
        TunerConstants.layout21Gauge11LowLimit = Float.parseFloat(String.valueOf(signlow.getText()));
        TunerConstants.layout21Gauge11Limit = Float.parseFloat(String.valueOf(signhigh.getText()));
        // Checks the typed colors by parsing them.
        try {
            TunerConstants.layout21Gauge11LowColor = String.valueOf(lowcolor.getText());
            TunerConstants.layout21Gauge11Color = String.valueOf(highcolor.getText());
            int parsedLowColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge11LowColor);
            int parsedHighColor = android.graphics.Color.parseColor(TunerConstants.layout21Gauge11Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Fallback to the stashed colors.
            TunerConstants.layout21Gauge11LowColor = TunerView2.editedLowColor;
            TunerConstants.layout21Gauge11Color = TunerView2.editedHighColor;
        }

        // Stored under the Layout21_Gauge11 keys.
        SharedPreferences.Editor editor2 = TunerView2.preferences.edit();
        editor2.putFloat("Layout21_Gauge11_LowLimit", TunerConstants.layout21Gauge11LowLimit);
        editor2.putFloat("Layout21_Gauge11_Limit", TunerConstants.layout21Gauge11Limit);
        editor2.putString("Layout21_Gauge11_LowColor", TunerConstants.layout21Gauge11LowColor);
        editor2.putString("Layout21_Gauge11_Color", TunerConstants.layout21Gauge11Color);
        editor2.apply();

        // Color read-back.
        TunerConstants.layout21Gauge11LowColor = TunerView2.preferences.getString("Layout21_Gauge11_LowColor", "#FF0000");
        TunerConstants.layout21Gauge11Color = TunerView2.preferences.getString("Layout21_Gauge11_Color", "#FF0000");

        // Redraws, restores full screen and closes the dialog.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
        dialog.cancel();
    }

    /**
     * Picks the text color for the layout color dialog. The result goes only to editedTextColor
     * and the previews; applyColorScheme commits it later.
     */
    private void pickTextColor(TextView colorLabel, AnalogDetailed gaugeShown,
                                HorizontalGauge2 gauge2Shown, Context ctx, View view) {
        // The anonymous listener reads these TunerView2 statics when OK fires, not the arguments
        // passed here. Whichever picker set them last decides which swatch and samples get
        // repainted.
        TunerView2.editedColorSwatch = colorLabel;
        TunerView2.analogDetailedGauge = gaugeShown;
        TunerView2.horizontalGauge2 = gauge2Shown;
        // The picker opens at the current working text color, so a second visit shows the last
        // pick even before it is applied.
        int currentColor = Color.parseColor(TunerView2.editedTextColor);
        AmbilWarnaDialog gcd  = new AmbilWarnaDialog(ctx, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Keeps only the RGB bits and writes six uppercase hex digits. For example,
                // 0xFF3366CC becomes "#3366CC"; the alpha byte is dropped.
                TunerView2.editedTextColor = String.format("#%06X", (0xFFFFFF & color));
                // Repaints the swatch and both sample gauges, so the preview matches the working
                // value.
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                TunerView2.analogDetailedGauge.setTextColor(color);
                TunerView2.analogDetailedGauge.invalidate();
                TunerView2.horizontalGauge2.setTextColor(color);
                TunerView2.horizontalGauge2.invalidate();
            }

            // Cancel keeps the previous working color and leaves the previews as they were.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        // The picker dialog is shown on top of the still-open color dialog.
        gcd.show();
    }

    /**
     * Picks the scale color for the layout color dialog; the result goes only to editedScaleColor
     * and the previews.
     */
    private void pickScaleColor(TextView colorLabel, AnalogDetailed gaugeShown,
                                 HorizontalGauge2 gauge2Shown, Context ctx, View view) {
        // These statics are what the OK listener below repaints.
        TunerView2.editedColorSwatch = colorLabel;
        TunerView2.analogDetailedGauge = gaugeShown;
        TunerView2.horizontalGauge2 = gauge2Shown;
        // The picker opens at the working scale color.
        int currentColor = Color.parseColor(TunerView2.editedScaleColor);
        AmbilWarnaDialog gcd  = new AmbilWarnaDialog(ctx, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The alpha byte is dropped and six hex digits kept. For example, 0x80FFAA00
                // becomes "#FFAA00".
                TunerView2.editedScaleColor = String.format("#%06X", (0xFFFFFF & color));
                // Swatch and both samples show the new scale color.
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                TunerView2.analogDetailedGauge.setScaleColor(color);
                TunerView2.analogDetailedGauge.invalidate();
                TunerView2.horizontalGauge2.setScaleColor(color);
                TunerView2.horizontalGauge2.invalidate();
            }

            // Cancel leaves the working scale color unchanged.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        // Shown on top of the color dialog.
        gcd.show();
    }

    /**
     * Picks the background color for the layout color dialog; the result goes only to
     * editedBackgroundColor and the previews.
     */
    private void pickBackgroundColor(TextView colorLabel, AnalogDetailed gaugeShown,
                                      HorizontalGauge2 gauge2Shown, Context ctx, View view) {
        // These statics are what the OK listener below repaints.
        TunerView2.editedColorSwatch = colorLabel;
        TunerView2.analogDetailedGauge = gaugeShown;
        TunerView2.horizontalGauge2 = gauge2Shown;
        // The picker opens at the working background color.
        int currentColor = Color.parseColor(TunerView2.editedBackgroundColor);
        AmbilWarnaDialog gcd  = new AmbilWarnaDialog(ctx, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The alpha byte is dropped, so a fully transparent pick such as 0x00000000 is
                // stored as "#000000" and later parses as opaque black.
                TunerView2.editedBackgroundColor = String.format("#%06X", (0xFFFFFF & color));
                // Swatch and both samples show the new background color.
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                TunerView2.analogDetailedGauge.setGBackgroundColor(color);
                TunerView2.analogDetailedGauge.invalidate();
                TunerView2.horizontalGauge2.setGBackgroundColor(color);
                TunerView2.horizontalGauge2.invalidate();
            }

            // Cancel leaves the working background color unchanged.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        // Shown on top of the color dialog.
        gcd.show();
    }

    /**
     * OK handler of the layout color dialog. It copies the four working colors into
     * TunerConstants, stores them, reads them back, repaints all eleven gauges and closes the
     * dialog. It relies on bindViews having filled the static gauge fields.
     */
    private void applyColorScheme(Activity hostActivity, Dialog dialog, View view) {
        // These four assignments are the only place where the working colors in this class become
        // the layout colors.
        TunerConstants.layout21GaugeColor = TunerView2.editedGaugeColor;
        TunerConstants.layout21TextColor = TunerView2.editedTextColor;
        TunerConstants.layout21ScaleColor = TunerView2.editedScaleColor;
        TunerConstants.layout21BackgroundColor = TunerView2.editedBackgroundColor;


        // Each color role is stored under its own key, such as Layout21_GaugeColor.
        SharedPreferences.Editor colorEditor = TunerView2.preferences.edit();
        colorEditor.putString("Layout21_GaugeColor", TunerConstants.layout21GaugeColor);
        colorEditor.putString("Layout21_TextColor", TunerConstants.layout21TextColor);
        colorEditor.putString("Layout21_ScaleColor", TunerConstants.layout21ScaleColor);
        colorEditor.putString("Layout21_BackgroundColor", TunerConstants.layout21BackgroundColor);

        // apply() updates the in-memory values at once, so the read-back below returns the colors
        // just written.
        colorEditor.apply();

        //Load new color configuration into memory
        TunerConstants.layout21GaugeColor = TunerView2.preferences.getString("Layout21_GaugeColor", "#FF0000");
        // Read-back of the text, scale and background colors; the "#FF0000" fallbacks matter only
        // if a key is missing.
        TunerConstants.layout21TextColor = TunerView2.preferences.getString("Layout21_TextColor", "#FF0000");
        TunerConstants.layout21ScaleColor = TunerView2.preferences.getString("Layout21_ScaleColor", "#FF0000");
        TunerConstants.layout21BackgroundColor = TunerView2.preferences.getString("Layout21_BackgroundColor", "#FF0000");

        // Repaints the analog gauge first, with all four roles.
        gauge01Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge01Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge01Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge01Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));

        // Progress color for the ten horizontal gauges.
        gauge11Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge02Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge03Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge04Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge05Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge06Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge07Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge08Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge09Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        gauge10Bar.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));

        // Text color for the ten horizontal gauges.
        gauge11Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge02Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge03Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge04Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge05Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge06Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge07Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge08Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge09Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));
        gauge10Bar.setTextColor(Color.parseColor(TunerConstants.layout21TextColor));

        // Scale color for the ten horizontal gauges.
        gauge11Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge02Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge03Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge04Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge05Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge06Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge07Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge08Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge09Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));
        gauge10Bar.setScaleColor(Color.parseColor(TunerConstants.layout21ScaleColor));

        // Background color for the ten horizontal gauges.
        gauge11Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge02Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge03Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge04Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge05Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge06Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge07Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge08Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge09Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));
        gauge10Bar.setGBackgroundColor(Color.parseColor(TunerConstants.layout21BackgroundColor));

        // Redraws all eleven gauges, so the new colors show without waiting for other updates.
        gauge02Bar.invalidate();
        gauge03Bar.invalidate();
        gauge04Bar.invalidate();
        gauge05Bar.invalidate();
        gauge06Bar.invalidate();
        gauge07Bar.invalidate();
        gauge08Bar.invalidate();
        gauge09Bar.invalidate();
        gauge10Bar.invalidate();
        gauge11Bar.invalidate();
        gauge01Bar.invalidate();

        // Refreshes the dashboard rows and restores full screen before closing the dialog.
        new GaugeRowUpdater().update();
        hideSystemUi(hostActivity);
        // cancel() closes the color dialog. The colors are already committed at this point, so
        // nothing is lost.
        dialog.cancel();
    }

    /**
     * Picks the progress color for the layout color dialog. Like the other three pickers, it
     * writes only to its working field and the previews.
     */
    private void pickProgressColor(final TextView gcolor, final AnalogDetailed showGauge, final HorizontalGauge2 showHGauge,
                                     Context ctx, View view) {
        // These statics are what the OK listener below repaints.
        TunerView2.editedColorSwatch = gcolor;
        TunerView2.analogDetailedGauge = showGauge;
        TunerView2.horizontalGauge2 = showHGauge;
        // The picker opens at the working progress color.
        int currentColor = Color.parseColor(TunerView2.editedGaugeColor);
        AmbilWarnaDialog gcd = new AmbilWarnaDialog(ctx, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Keeps the RGB part as "#RRGGBB". For example, 0xFF00FF00 gives "#00FF00".
                TunerView2.editedGaugeColor = String.format("#%06X", (0xFFFFFF & color));
                // Swatch and both samples show the new progress color.
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                TunerView2.analogDetailedGauge.setProgressColor(color);
                TunerView2.analogDetailedGauge.invalidate();
                TunerView2.horizontalGauge2.setProgressColor(color);
                TunerView2.horizontalGauge2.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // nothing to do on cancel
            }
        });
        // Shown on top of the color dialog.
        gcd.show();
    }

}
