/*
 * Builds and handles the settings screens of a dashboard layout made of six progress bars and
 * three circle gauges. bindViews finds those views and gives them the layout's font and colors. It
 * also attaches two handlers to each item: a tap opens the drawer, and a long press opens that
 * item's settings dialog. In that dialog, the select button runs a parameter chooser that saves
 * the new parameter at once. OK runs a save method that checks the limits, falls back on bad
 * colors, writes Layout03_ keys to the shared preferences and refreshes the panel.
 * showColorsDialog stages four layout-wide colors in TunerView2 statics, previews them through the
 * four picker helpers, and applies them to the live views only on OK.
 */
package app.gauges;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.CircleGauge;

import app.tuner.ColorDialogHelper;

import app.dash.ProgressPanelUpdater;

import yuku.ambilwarna.AmbilWarnaDialog;

import static com.pellefen.tunerview.TunerConstants.*;
import static com.pellefen.tunerview.TunerView2.*;

/**
 * The per-item methods come in nine sets, for bar01 to bar06 and gauge01 to gauge03, and each set
 * has a chooser, a save method, a show-dialog method and a drawer opener. The sets differ only in
 * which statically imported fields and which Layout03_ keys they touch, so a change to one set
 * usually has to be repeated in the other eight to keep them alike.
 */
public class GaugeLayoutSettings3 {
    /**
     * Value labels of the six bars. They are null until bindViews runs, and each bindViews call
     * replaces them with the views of the activity it is given. They are public and static so
     * other code can reach them.
     */
    public static TextView bar01Text, bar02Text, bar03Text, bar04Text, bar05Text, bar06Text;
    /**
     * Description labels under the six bars. bindViews and the colors dialog's OK button give them
     * the same font and text color as the value labels.
     */
    public static TextView bar01TextDesc, bar02TextDesc, bar03TextDesc, bar04TextDesc, bar05TextDesc, bar06TextDesc;
    /**
     * The six bars. A tap on one opens the drawer, and a long press opens that bar's settings
     * dialog.
     */
    public static ProgressBar progressBar01, progressBar02, progressBar03, progressBar04, progressBar05, progressBar06;
    /**
     * The three circle gauges. They receive all four layout colors (progress, scale, background,
     * text), both in bindViews and when the colors dialog is confirmed.
     */
    public static CircleGauge gauge01, gauge02, gauge03;
    public static ImageView CameraRecordView;
    /* ---------- bar04 setup ---------- */
    private static void openBar04Chooser(final Activity activity, final TextView Bar04TextValue, final EditText lowlimit, final EditText highlimit, View selectButton) {
        // Parameter chooser for bar 4. It lists the entries of the shared parameterAdapter.
        // Picking one stores it under Layout03_Bar04 immediately, without waiting for the settings
        // dialog's OK button, and cancel closes the list with nothing stored.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        // The same adapter instance serves all nine choosers, so every item offers the same list,
        // and the item index received below is a position in that shared list.
        final ArrayAdapter<String> arrayAdapter = parameterAdapter;
        builder.setNegativeButton("cancel", (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
        // An AlertDialog list closes itself once an entry is tapped, so this listener only has to
        // store the choice and refresh the open settings dialog.
        builder.setAdapter(arrayAdapter, (DialogInterface.OnClickListener) (dialog, item) -> {
            String strName = arrayAdapter.getItem(item);
            final SharedPreferences.Editor edit = preferences.edit();
            edit.putString("Layout03_Bar04", String.valueOf(strName));
            // The limits written alongside the parameter are the in-memory values from the last
            // load or save, not the text currently in the dialog's limit boxes. Numbers typed but
            // not confirmed with OK are not stored by this step.
            edit.putFloat("Layout03_Bar04_LowLimit", layout3Bar4LowLimit);
            edit.putFloat("Layout03_Bar04_Limit", layout3Bar4Limit);
            // GaugePositions is rebuilt from the ten fields gaugePosition0 to gaugePosition9,
            // joined with commas, for example "0,1,2,3,4,5,6,7,7,7", and is written in the same
            // apply as the parameter.
            edit.putString("GaugePositions", gaugePosition0 + "," + gaugePosition1 + "," + gaugePosition2 + "," + gaugePosition3 + "," + gaugePosition4 + "," + gaugePosition5
                    + "," + gaugePosition6 + "," + gaugePosition7 + "," + gaugePosition8 + "," + gaugePosition9);
            edit.apply();
            // apply updates the in-memory preferences at once, so this read returns the string
            // just put. The default only matters if the key were absent.
            gaugePositions = preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

            // The parameter field is set from the stored value rather than from strName, so the
            // field and the preferences hold the same text.
            layout3Bar4Param = preferences.getString("Layout03_Bar04", "RPM");
            Bar04TextValue.setText(layout3Bar4Param);
            // Refilling both boxes with the stored limits replaces any number the user had typed
            // in the settings dialog before choosing a parameter.
            lowlimit.setText(String.valueOf(layout3Bar4LowLimit));
            highlimit.setText(String.valueOf(layout3Bar4Limit));
        });
        builder.show();

    }
    /**
     * OK handler of the bar 4 dialog. It first turns empty limit boxes into 0. Then
     * GaugeAlarmDialog.limitsAreNumbers can stop the save; if it returns false, nothing is stored
     * and the dialog stays open with the user's text so it can be corrected. Otherwise limits and
     * colors are stored, the panel is refreshed and the dialog closes.
     */
    private void saveBar04Limits(final EditText lowlimit, final Context ctx, final EditText highlimit, final EditText lowcolor, final EditText color, final Activity activity, final Dialog dialog, View v) {
        // An empty box is set to "0" before the check, with one toast per empty box. For example,
        // a blank low limit with a high limit of 120 is saved as 0.0 and 120.0.
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        // The check receives the EditTexts themselves, so it sees the "0" just inserted rather
        // than a blank field.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, lowlimit, highlimit)) return;
        // Parsing happens only after the check passed. For example, "85.5" becomes 85.5f. Nothing
        // here compares the two limits, so a low limit above the high one is stored as entered.
        layout3Bar4LowLimit = Float.parseFloat((String.valueOf(lowlimit.getText())));
        layout3Bar4Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        // Both color strings are assigned before either is validated. If either one fails to
        // parse, the catch replaces both with the colors captured when the dialog opened. For
        // example, a low color of "#00FF00" with a high color of "bleu" keeps neither new value.
        try {
            layout3Bar4LowColor = String.valueOf(lowcolor.getText());
            layout3Bar4Color = String.valueOf(color.getText());
            Color.parseColor(layout3Bar4LowColor);
            Color.parseColor(layout3Bar4Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // editedLowColor and editedHighColor are the values set by the most recent show-dialog
            // call, for whichever item that was.
            layout3Bar4LowColor = editedLowColor;
            layout3Bar4Color = editedHighColor;
        }
        // One editor holds all four values, so they reach the preferences together in a single
        // apply.
        final SharedPreferences.Editor edit = preferences.edit();
        edit.putFloat("Layout03_Bar04_LowLimit", layout3Bar4LowLimit);
        edit.putFloat("Layout03_Bar04_Limit", layout3Bar4Limit);
        edit.putString("Layout03_Bar04_LowColor", layout3Bar4LowColor);
        edit.putString("Layout03_Bar04_Color", layout3Bar4Color);
        edit.apply();

        // After apply, these reads return the colors just put. "#FF0000" is only the fallback for
        // a missing key.
        layout3Bar4LowColor = preferences.getString("Layout03_Bar04_LowColor", "#FF0000");
        layout3Bar4Color = preferences.getString("Layout03_Bar04_Color", "#FF0000");

        // The refresh runs after the new limits and colors are already in the static fields, so
        // whatever it redraws uses the saved values.
        new ProgressPanelUpdater().update();
        // Reapplies the immersive full-screen flags on the activity window after the dialog
        // interaction.
        hideSystemUi(activity);

        // cancel closes the dialog. No cancel listener is set on it in this class, so there is no
        // further effect.
        dialog.cancel();
    }

    /**
     * Builds the bar 4 settings dialog from the shared setalarmdialog layout. It returns true, so
     * Android treats the long click as consumed.
     */
    private boolean showBar04Dialog(final Activity activity, final Context ctx, final View pressedView) {
        final Dialog dialog = new Dialog(activity);
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView. Because the title bar is removed, the following
        // setTitle shows nothing.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // editedLowColor and editedHighColor are shared by every dialog in this class. They are
        // set when a dialog opens, so saveBar04Limits falls back to the bar 4 colors only if no
        // other dialog has opened in between.
        editedLowColor = layout3Bar4LowColor;
        editedHighColor = layout3Bar4Color;

        // Called after the fallback colors are set and before the fields are looked up and filled.
        new ColorDialogHelper().setupDialog(dialog, ctx);

        // This label is passed to the chooser, so picking a parameter updates the dialog while it
        // is still open.
        final TextView current = dialog.findViewById(R.id.current);
        current.setText(layout3Bar4Param);

        final EditText lowlimit = dialog.findViewById(R.id.lowlimit);
        // String.valueOf on the stored float gives text such as "-10000.0" and "10000.0" for the
        // defaults from loadPreferences.
        lowlimit.setText(String.valueOf(layout3Bar4LowLimit));
        final EditText highlimit = dialog.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(layout3Bar4Limit));
        // The two color boxes are not given text here, so their content comes from the layout or
        // from setupDialog. An entry that does not parse falls back to the colors captured above.
        final EditText lowcolor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText color = dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter)).
                setOnClickListener(v -> openBar04Chooser(activity, current, lowlimit, highlimit, v));

        ((Button) dialog.findViewById(R.id.okbutton)).
                setOnClickListener(v -> saveBar04Limits(lowlimit, ctx, highlimit, lowcolor, color, activity, dialog, v));

        // Showing is the last step, so every listener is attached before the user can press a
        // button.
        dialog.show();
        return true;
    }

    private static void openDrawerFromBar04(View view) {
        // Tap handler: opens the statically imported drawerLayout from the start edge. That is the
        // left edge in left-to-right locales and the right edge in right-to-left ones.
        drawerLayout.openDrawer(Gravity.START);
    }
    /* ---------- bar05 setup ---------- */
    private static void openBar05Chooser(final Activity activity, final TextView Bar05TextValue, final EditText lowlimit, final EditText highlimit, View selectButton) {
        // Bar 5 chooser. It follows the bar 4 flow with Layout03_Bar05 keys. The choice is
        // persisted even if the settings dialog is later closed without OK.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter<String> arrayAdapter = parameterAdapter;
        builder.setNegativeButton("cancel", (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
        builder.setAdapter(arrayAdapter, (DialogInterface.OnClickListener) (dialog, item) -> {
            String strName = arrayAdapter.getItem(item);
            final SharedPreferences.Editor edit = preferences.edit();
            edit.putString("Layout03_Bar05", String.valueOf(strName));
            // Rewriting the unchanged limits keeps both keys present. For example, after
            // loadPreferences found nothing stored, -10000.0 and 10000.0 are written here.
            edit.putFloat("Layout03_Bar05_LowLimit", layout3Bar5LowLimit);
            edit.putFloat("Layout03_Bar05_Limit", layout3Bar5Limit);
            edit.putString("GaugePositions", gaugePosition0 + "," + gaugePosition1 + "," + gaugePosition2 + "," + gaugePosition3 + "," + gaugePosition4 + "," + gaugePosition5
                    + "," + gaugePosition6 + "," + gaugePosition7 + "," + gaugePosition8 + "," + gaugePosition9);
            edit.apply();
            // The default mirrors the shape of the string built above: ten comma-separated
            // entries.
            gaugePositions = preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

            layout3Bar5Param = preferences.getString("Layout03_Bar05", "RPM");
            Bar05TextValue.setText(layout3Bar5Param);
            lowlimit.setText(String.valueOf(layout3Bar5LowLimit));
            highlimit.setText(String.valueOf(layout3Bar5Limit));
        });
        builder.show();

    }
    /**
     * Bar 5 counterpart of saveBar04Limits. It follows the same order: fill empty boxes, check,
     * parse, color fallback, save, refresh, close.
     */
    private void saveBar05Limits(final EditText lowlimit, final Context ctx, final EditText highlimit, final EditText lowcolor, final EditText color, final Activity activity, final Dialog dialog, View v) {
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, lowlimit, highlimit)) return;
        // For example, a low limit typed as "-40" becomes -40.0f, and a high limit typed as "1e3"
        // becomes 1000.0f, because Float.parseFloat accepts exponent notation.
        layout3Bar5LowLimit = Float.parseFloat((String.valueOf(lowlimit.getText())));
        layout3Bar5Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and a small set of names such as "red". A
        // short form like "#FFF" is rejected and triggers the fallback.
        try {
            layout3Bar5LowColor = String.valueOf(lowcolor.getText());
            layout3Bar5Color = String.valueOf(color.getText());
            Color.parseColor(layout3Bar5LowColor);
            Color.parseColor(layout3Bar5Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            layout3Bar5LowColor = editedLowColor;
            layout3Bar5Color = editedHighColor;
        }
        final SharedPreferences.Editor edit = preferences.edit();
        edit.putFloat("Layout03_Bar05_LowLimit", layout3Bar5LowLimit);
        edit.putFloat("Layout03_Bar05_Limit", layout3Bar5Limit);
        edit.putString("Layout03_Bar05_LowColor", layout3Bar5LowColor);
        edit.putString("Layout03_Bar05_Color", layout3Bar5Color);
        // apply writes to disk in the background and does not report failures. The in-memory
        // values are updated right away.
        edit.apply();

        layout3Bar5LowColor = preferences.getString("Layout03_Bar05_LowColor", "#FF0000");
        layout3Bar5Color = preferences.getString("Layout03_Bar05_Color", "#FF0000");

        // A new ProgressPanelUpdater is created for every save, so no updater instance is kept
        // between calls.
        new ProgressPanelUpdater().update();
        hideSystemUi(activity);

        dialog.cancel();
    }
    /**
     * Same layout as the bar 4 dialog, bound to the bar 5 fields. It returns true, so the long
     * click is consumed.
     */
    private boolean showBar05Dialog(final Activity activity, final Context ctx, final View pressedView) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // These two fields are overwritten by the next show-dialog call of any item. The bar 5
        // fallback therefore holds only while this dialog is the last one opened.
        editedLowColor = layout3Bar5LowColor;
        editedHighColor = layout3Bar5Color;

        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView current = dialog.findViewById(R.id.current);
        current.setText(layout3Bar5Param);

        final EditText lowlimit = dialog.findViewById(R.id.lowlimit);
        // The boxes start with the saved bar 5 limits, so pressing OK without editing stores the
        // same values again.
        lowlimit.setText(String.valueOf(layout3Bar5LowLimit));
        final EditText highlimit = dialog.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(layout3Bar5Limit));
        final EditText lowcolor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText color = dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter)).
                setOnClickListener(v -> openBar05Chooser(activity, current, lowlimit, highlimit, v));

        ((Button) dialog.findViewById(R.id.okbutton)).
                setOnClickListener(v -> saveBar05Limits(lowlimit, ctx, highlimit, lowcolor, color, activity, dialog, v));

        // The dialog is cancelable, so back or an outside tap closes it without saving the limits.
        // A parameter already picked through the chooser stays saved.
        dialog.show();
        return true;
    }

    private static void openDrawerFromBar05(View view) {
        drawerLayout.openDrawer(Gravity.START);
    }
    /* ---------- bar06 setup ---------- */
    private static void openBar06Chooser(final Activity activity, final TextView Bar06TextValue, final EditText lowlimit, final EditText highlimit, View selectButton) {
        // Bar 6 chooser, storing under Layout03_Bar06 and refreshing the bar 6 dialog's label and
        // limit boxes.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter<String> arrayAdapter = parameterAdapter;
        builder.setNegativeButton("cancel", (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
        builder.setAdapter(arrayAdapter, (DialogInterface.OnClickListener) (dialog, item) -> {
            // getItem returns the string at the tapped position. String.valueOf turns a null entry
            // into the text "null" instead of failing.
            String strName = arrayAdapter.getItem(item);
            final SharedPreferences.Editor edit = preferences.edit();
            edit.putString("Layout03_Bar06", String.valueOf(strName));
            edit.putFloat("Layout03_Bar06_LowLimit", layout3Bar6LowLimit);
            edit.putFloat("Layout03_Bar06_Limit", layout3Bar6Limit);
            edit.putString("GaugePositions", gaugePosition0 + "," + gaugePosition1 + "," + gaugePosition2 + "," + gaugePosition3 + "," + gaugePosition4 + "," + gaugePosition5
                    + "," + gaugePosition6 + "," + gaugePosition7 + "," + gaugePosition8 + "," + gaugePosition9);
            edit.apply();
            // The stored positions string is read back into the shared gaugePositions field, so
            // code reading that field sees the value just saved.
            gaugePositions = preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

            layout3Bar6Param = preferences.getString("Layout03_Bar06", "RPM");
            Bar06TextValue.setText(layout3Bar6Param);
            lowlimit.setText(String.valueOf(layout3Bar6LowLimit));
            highlimit.setText(String.valueOf(layout3Bar6Limit));
        });
        builder.show();
    }
    /**
     * Bar 6 counterpart of the other save methods. It writes the four Layout03_Bar06 values only
     * when the limit check passes.
     */
    private void saveBar06Limits(final EditText lowlimit, final Context ctx, final EditText highlimit, final EditText lowcolor, final EditText color, final Activity activity, final Dialog dialog, View v) {
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        // A false result returns before any field is changed, so the bar 6 limits and colors in
        // memory stay as they were.
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, lowlimit, highlimit)) return;
        layout3Bar6LowLimit = Float.parseFloat((String.valueOf(lowlimit.getText())));
        // The high limit parses the same way; an entry of "0" from the empty-box rule becomes
        // 0.0f.
        layout3Bar6Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        try {
            layout3Bar6LowColor = String.valueOf(lowcolor.getText());
            layout3Bar6Color = String.valueOf(color.getText());
            Color.parseColor(layout3Bar6LowColor);
            Color.parseColor(layout3Bar6Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            layout3Bar6LowColor = editedLowColor;
            layout3Bar6Color = editedHighColor;
        }
        final SharedPreferences.Editor edit = preferences.edit();
        // Keys follow the pattern Layout03_<Item>_LowLimit, _Limit, _LowColor and _Color.
        // loadPreferences reads them back with the same names.
        edit.putFloat("Layout03_Bar06_LowLimit", layout3Bar6LowLimit);
        edit.putFloat("Layout03_Bar06_Limit", layout3Bar6Limit);
        edit.putString("Layout03_Bar06_LowColor", layout3Bar6LowColor);
        edit.putString("Layout03_Bar06_Color", layout3Bar6Color);
        edit.apply();

        // Reading back after saving leaves the fields equal to what the preferences hold. Any
        // later read of the preferences therefore agrees with the fields.
        layout3Bar6LowColor = preferences.getString("Layout03_Bar06_LowColor", "#FF0000");
        layout3Bar6Color = preferences.getString("Layout03_Bar06_Color", "#FF0000");

        new ProgressPanelUpdater().update();
        hideSystemUi(activity);

        dialog.cancel();
    }
    /**
     * Long-press handler for bar 6. It opens the shared setalarmdialog layout filled with bar 6's
     * parameter and limits, and wires the select and OK buttons to the bar 6 chooser and save
     * methods. It returns true so the press counts as handled.
     */
    private boolean showBar06Dialog(final Activity activity, final Context ctx, final View pressedView) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // Captured on every opening, so the fallback colors are bar 6's values as they were when
        // this dialog appeared.
        editedLowColor = layout3Bar6LowColor;
        editedHighColor = layout3Bar6Color;

        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView current = dialog.findViewById(R.id.current);
        // Shows the parameter name as stored, for example "MAP" when loadPreferences found no
        // Layout03_Bar06 entry.
        current.setText(layout3Bar6Param);

        final EditText lowlimit = dialog.findViewById(R.id.lowlimit);
        lowlimit.setText(String.valueOf(layout3Bar6LowLimit));
        final EditText highlimit = dialog.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(layout3Bar6Limit));
        final EditText lowcolor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText color = dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter)).
                setOnClickListener(v -> openBar06Chooser(activity, current, lowlimit, highlimit, v));

        ((Button) dialog.findViewById(R.id.okbutton)).
                setOnClickListener(v -> saveBar06Limits(lowlimit, ctx, highlimit, lowcolor, color, activity, dialog, v));

        // The dialog is built fresh on each long press. Its views and listeners are not reused, so
        // each opening starts from the current field values.
        dialog.show();
        return true;
    }

    private static void openDrawerFromBar06(View view) {
        // Same drawer opener as for the bars; the gauge taps share this behaviour.
        drawerLayout.openDrawer(Gravity.START);
    }
    /* ---------- gauge01 setup ---------- */
    private static void openGauge01Chooser(final Activity activity, final TextView gauge01TextValue, final EditText lowlimit, final EditText highlimit, View selectButton) {
        // Gauge 1 chooser. It uses the same flow as the bar choosers with keys Layout03_Gauge01,
        // Layout03_Gauge01_LowLimit and Layout03_Gauge01_Limit.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter<String> arrayAdapter = parameterAdapter;
        builder.setNegativeButton("cancel", (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
        builder.setAdapter(arrayAdapter, (DialogInterface.OnClickListener) (dialog, item) -> {
            String strName = arrayAdapter.getItem(item);
            final SharedPreferences.Editor edit = preferences.edit();
            // The picked name is stored as the gauge's parameter; the live gauge label is not
            // changed here.
            edit.putString("Layout03_Gauge01", String.valueOf(strName));
            edit.putFloat("Layout03_Gauge01_LowLimit", layout3Gauge1LowLimit);
            edit.putFloat("Layout03_Gauge01_Limit", layout3Gauge1Limit);
            edit.putString("GaugePositions", gaugePosition0 + "," + gaugePosition1 + "," + gaugePosition2 + "," + gaugePosition3 + "," + gaugePosition4 + "," + gaugePosition5
                    + "," + gaugePosition6 + "," + gaugePosition7 + "," + gaugePosition8 + "," + gaugePosition9);
            edit.apply();
            gaugePositions = preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

            // RPM is also the default loadPreferences uses for gauge 1, so a missing key gives the
            // same result on both paths.
            layout3Gauge1Param = preferences.getString("Layout03_Gauge01", "RPM");
            gauge01TextValue.setText(layout3Gauge1Param);
            lowlimit.setText(String.valueOf(layout3Gauge1LowLimit));
            highlimit.setText(String.valueOf(layout3Gauge1Limit));
        });
        builder.show();

    }
    /**
     * OK handler of the gauge 1 dialog, with the same steps as the bar save methods, writing the
     * four Layout03_Gauge01 values.
     */
    private void saveGauge01Limits(final EditText lowlimit, final Context ctx, final EditText highlimit, final EditText lowcolor, final EditText color, final Activity activity, final Dialog dialog, View v) {
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, lowlimit, highlimit)) return;
        // For example, limits typed as "0" and "8000" become 0.0f and 8000.0f.
        layout3Gauge1LowLimit = Float.parseFloat((String.valueOf(lowlimit.getText())));
        layout3Gauge1Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        try {
            layout3Gauge1LowColor = String.valueOf(lowcolor.getText());
            layout3Gauge1Color = String.valueOf(color.getText());
            Color.parseColor(layout3Gauge1LowColor);
            Color.parseColor(layout3Gauge1Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            // Reverting both colors together keeps a low and high pair that came from one source,
            // either both typed or both from when the dialog opened.
            layout3Gauge1LowColor = editedLowColor;
            layout3Gauge1Color = editedHighColor;
        }
        final SharedPreferences.Editor edit = preferences.edit();
        edit.putFloat("Layout03_Gauge01_LowLimit", layout3Gauge1LowLimit);
        edit.putFloat("Layout03_Gauge01_Limit", layout3Gauge1Limit);
        edit.putString("Layout03_Gauge01_LowColor", layout3Gauge1LowColor);
        edit.putString("Layout03_Gauge01_Color", layout3Gauge1Color);
        edit.apply();

        // After the read-back, the gauge 1 color fields match the saved preferences exactly.
        layout3Gauge1LowColor = preferences.getString("Layout03_Gauge01_LowColor", "#FF0000");
        layout3Gauge1Color = preferences.getString("Layout03_Gauge01_Color", "#FF0000");

        new ProgressPanelUpdater().update();
        hideSystemUi(activity);

        dialog.cancel();
    }
    /**
     * Long-press handler for gauge 1. It opens the same setalarmdialog layout as the bars, bound
     * to the gauge 1 fields, and returns true.
     */
    private boolean showGauge01Dialog(final Activity activity, final Context ctx, final View pressedView) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // Gauge 1's colors become the fallback for an invalid entry in this dialog.
        editedLowColor = layout3Gauge1LowColor;
        editedHighColor = layout3Gauge1Color;

        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView current = dialog.findViewById(R.id.current);
        current.setText(layout3Gauge1Param);

        final EditText lowlimit = dialog.findViewById(R.id.lowlimit);
        // Both limit boxes are filled before the buttons are wired, so the chooser's refresh and
        // the save read from boxes that already hold values.
        lowlimit.setText(String.valueOf(layout3Gauge1LowLimit));
        final EditText highlimit = dialog.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(layout3Gauge1Limit));
        final EditText lowcolor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText color = dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter)).
                setOnClickListener(v -> openGauge01Chooser(activity, current, lowlimit, highlimit, v));

        ((Button) dialog.findViewById(R.id.okbutton)).
                setOnClickListener(v -> saveGauge01Limits(lowlimit, ctx, highlimit, lowcolor, color, activity, dialog, v));

        dialog.show();
        return true;
    }

    private static void openDrawerFromGauge01(View view) {
        // Opens the drawer from the start edge on a tap of gauge 1.
        drawerLayout.openDrawer(Gravity.START);
    }
    /* ---------- gauge02 setup ---------- */
    private static void openGauge02Chooser(final Activity activity, final TextView gauge02TextValue, final EditText lowlimit, final EditText highlimit, View selectButton
    ) {
        // Gauge 2 chooser, storing under Layout03_Gauge02. Like the others, it writes the
        // selection as soon as an entry is tapped.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter<String> arrayAdapter = parameterAdapter;
        builder.setNegativeButton("cancel", (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
        builder.setAdapter(arrayAdapter, (DialogInterface.OnClickListener) (dialog, item) -> {
            String strName = arrayAdapter.getItem(item);
            final SharedPreferences.Editor edit = preferences.edit();
            // Each chooser writes only its own item's keys plus GaugePositions. Other items'
            // parameters and limits are left as stored.
            edit.putString("Layout03_Gauge02", String.valueOf(strName));
            edit.putFloat("Layout03_Gauge02_LowLimit", layout3Gauge2LowLimit);
            edit.putFloat("Layout03_Gauge02_Limit", layout3Gauge2Limit);
            edit.putString("GaugePositions", gaugePosition0 + "," + gaugePosition1 + "," + gaugePosition2 + "," + gaugePosition3 + "," + gaugePosition4 + "," + gaugePosition5
                    + "," + gaugePosition6 + "," + gaugePosition7 + "," + gaugePosition8 + "," + gaugePosition9);
            edit.apply();
            // The positions string is rewritten by every chooser, not only by gauge 2's, so each
            // selection also persists the current values of all ten gaugePosition fields.
            gaugePositions = preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

            layout3Gauge2Param = preferences.getString("Layout03_Gauge02", "RPM");
            gauge02TextValue.setText(layout3Gauge2Param);
            lowlimit.setText(String.valueOf(layout3Gauge2LowLimit));
            highlimit.setText(String.valueOf(layout3Gauge2Limit));
        });
        builder.show();

    }
    /**
     * OK handler of the gauge 2 dialog; it writes the Layout03_Gauge02 limits and colors.
     */
    private void saveGauge02Limits(final EditText lowlimit, final Context ctx, final EditText highlimit, final EditText lowcolor, final EditText color, final Activity activity, final Dialog dialog, View v) {
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, lowlimit, highlimit)) return;
        // A low limit entered as "-1.5" is stored as -1.5f. The box then shows "-1.5" the next
        // time the dialog opens.
        layout3Gauge2LowLimit = Float.parseFloat((String.valueOf(lowlimit.getText())));
        layout3Gauge2Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        try {
            layout3Gauge2LowColor = String.valueOf(lowcolor.getText());
            layout3Gauge2Color = String.valueOf(color.getText());
            // parseColor is called only to validate here; its int result is discarded and the
            // fields keep the strings.
            Color.parseColor(layout3Gauge2LowColor);
            Color.parseColor(layout3Gauge2Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            layout3Gauge2LowColor = editedLowColor;
            layout3Gauge2Color = editedHighColor;
        }
        final SharedPreferences.Editor edit = preferences.edit();
        edit.putFloat("Layout03_Gauge02_LowLimit", layout3Gauge2LowLimit);
        edit.putFloat("Layout03_Gauge02_Limit", layout3Gauge2Limit);
        edit.putString("Layout03_Gauge02_LowColor", layout3Gauge2LowColor);
        edit.putString("Layout03_Gauge02_Color", layout3Gauge2Color);
        edit.apply();

        layout3Gauge2LowColor = preferences.getString("Layout03_Gauge02_LowColor", "#FF0000");
        layout3Gauge2Color = preferences.getString("Layout03_Gauge02_Color", "#FF0000");

        // The panel refresh and the immersive flags run before the dialog closes, in the same
        // order as the other save methods.
        new ProgressPanelUpdater().update();
        hideSystemUi(activity);

        dialog.cancel();
    }
    /**
     * Long-press handler for gauge 2, wiring the shared dialog layout to the gauge 2 chooser and
     * save methods. It returns true.
     */
    private boolean showGauge02Dialog(final Activity activity, final Context ctx, final View pressedView) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // Gauge 2's current colors are captured as the fallback for this dialog's OK.
        editedLowColor = layout3Gauge2LowColor;
        editedHighColor = layout3Gauge2Color;

        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView current = dialog.findViewById(R.id.current);
        current.setText(layout3Gauge2Param);

        final EditText lowlimit = dialog.findViewById(R.id.lowlimit);
        // The default text is "-10000.0" and "10000.0" when loadPreferences found no gauge 2
        // limits.
        lowlimit.setText(String.valueOf(layout3Gauge2LowLimit));
        final EditText highlimit = dialog.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(layout3Gauge2Limit));
        final EditText lowcolor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText color = dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter)).
                setOnClickListener(v -> openGauge02Chooser(activity, current, lowlimit, highlimit, v));

        ((Button) dialog.findViewById(R.id.okbutton)).
                setOnClickListener(v -> saveGauge02Limits(lowlimit, ctx, highlimit, lowcolor, color, activity, dialog, v));

        dialog.show();
        return true;
    }

    private static void openDrawerFromGauge02(View view) {
        // Opens the drawer from the start edge on a tap of gauge 2.
        drawerLayout.openDrawer(Gravity.START);
    }
    /* ---------- gauge03 setup ---------- */
    private static void openGauge03Chooser(final Activity activity, final TextView gauge03TextValue, final EditText lowlimit, final EditText highlimit, View selectButton
    ) {
        // Gauge 3 chooser, storing under Layout03_Gauge03 and refreshing the gauge 3 dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter<String> arrayAdapter = parameterAdapter;
        builder.setNegativeButton("cancel", (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
        builder.setAdapter(arrayAdapter, (DialogInterface.OnClickListener) (dialog, item) -> {
            String strName = arrayAdapter.getItem(item);
            final SharedPreferences.Editor edit = preferences.edit();
            // The label and limit boxes updated below belong to the dialog that opened this
            // chooser, since they are passed in rather than looked up.
            edit.putString("Layout03_Gauge03", String.valueOf(strName));
            edit.putFloat("Layout03_Gauge03_LowLimit", layout3Gauge3LowLimit);
            edit.putFloat("Layout03_Gauge03_Limit", layout3Gauge3Limit);
            edit.putString("GaugePositions", gaugePosition0 + "," + gaugePosition1 + "," + gaugePosition2 + "," + gaugePosition3 + "," + gaugePosition4 + "," + gaugePosition5
                    + "," + gaugePosition6 + "," + gaugePosition7 + "," + gaugePosition8 + "," + gaugePosition9);
            edit.apply();
            gaugePositions = preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

            layout3Gauge3Param = preferences.getString("Layout03_Gauge03", "RPM");
            gauge03TextValue.setText(layout3Gauge3Param);
            lowlimit.setText(String.valueOf(layout3Gauge3LowLimit));
            highlimit.setText(String.valueOf(layout3Gauge3Limit));
        });
        builder.show();

    }
    /**
     * OK handler of the gauge 3 dialog, writing the Layout03_Gauge03 limits and colors when the
     * limit check passes.
     */
    private void saveGauge03Limits(final EditText lowlimit, final Context ctx, final EditText highlimit, final EditText lowcolor, final EditText color, final Activity activity, final Dialog dialog, View v) {
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, lowlimit, highlimit)) return;
        // For example, "250" becomes 250.0f. A value beyond float range, such as "1e40", parses to
        // Infinity and would be stored as such.
        layout3Gauge3LowLimit = Float.parseFloat((String.valueOf(lowlimit.getText())));
        layout3Gauge3Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        try {
            layout3Gauge3LowColor = String.valueOf(lowcolor.getText());
            layout3Gauge3Color = String.valueOf(color.getText());
            Color.parseColor(layout3Gauge3LowColor);
            Color.parseColor(layout3Gauge3Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            layout3Gauge3LowColor = editedLowColor;
            layout3Gauge3Color = editedHighColor;
        }
        final SharedPreferences.Editor edit = preferences.edit();
        edit.putFloat("Layout03_Gauge03_LowLimit", layout3Gauge3LowLimit);
        edit.putFloat("Layout03_Gauge03_Limit", layout3Gauge3Limit);
        edit.putString("Layout03_Gauge03_LowColor", layout3Gauge3LowColor);
        edit.putString("Layout03_Gauge03_Color", layout3Gauge3Color);
        edit.apply();

        // The gauge 3 fields end up equal to the stored preferences, with "#FF0000" used only if a
        // key were missing.
        layout3Gauge3LowColor = preferences.getString("Layout03_Gauge03_LowColor", "#FF0000");
        layout3Gauge3Color = preferences.getString("Layout03_Gauge03_Color", "#FF0000");

        new ProgressPanelUpdater().update();
        hideSystemUi(activity);

        dialog.cancel();
    }
    /**
     * Long-press handler for gauge 3. It builds the shared dialog layout for gauge 3's fields and
     * returns true.
     */
    private boolean showGauge03Dialog(final Activity activity, final Context ctx, final View pressedView) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // Gauge 3's colors are captured when the dialog opens, for use if an invalid color is
        // entered.
        editedLowColor = layout3Gauge3LowColor;
        editedHighColor = layout3Gauge3Color;

        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView current = dialog.findViewById(R.id.current);
        current.setText(layout3Gauge3Param);

        final EditText lowlimit = dialog.findViewById(R.id.lowlimit);
        // Starts from the stored gauge 3 limits, so OK with no edits saves the same numbers again.
        lowlimit.setText(String.valueOf(layout3Gauge3LowLimit));
        final EditText highlimit = dialog.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(layout3Gauge3Limit));
        final EditText lowcolor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText color = dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter)).
                setOnClickListener(v -> openGauge03Chooser(activity, current, lowlimit, highlimit, v));

        ((Button) dialog.findViewById(R.id.okbutton)).
                setOnClickListener(v -> saveGauge03Limits(lowlimit, ctx, highlimit, lowcolor, color, activity, dialog, v));

        dialog.show();
        return true;
    }

    private static void openDrawerFromGauge03(View view) {
        // Opens the drawer from the start edge on a tap of gauge 3.
        drawerLayout.openDrawer(Gravity.START);
    }
    /* ---------- bar01 setup ---------- */
    private static void openBar01Chooser(final Activity activity, final TextView bar01TextValue, final EditText lowlimit, final EditText highlimit, View selectButton
    ) {
        // Bar 1 chooser, storing under Layout03_Bar01 and refreshing the bar 1 dialog's label and
        // limit boxes.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter<String> arrayAdapter = parameterAdapter;
        builder.setNegativeButton("cancel", (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
        builder.setAdapter(arrayAdapter, (DialogInterface.OnClickListener) (dialog, item) -> {
            String strName = arrayAdapter.getItem(item);
            final SharedPreferences.Editor edit = preferences.edit();
            // The stored name replaces the bar's parameter. The default from loadPreferences,
            // "Engine Coolant Temperature", only applies while no value is stored.
            edit.putString("Layout03_Bar01", String.valueOf(strName));
            edit.putFloat("Layout03_Bar01_LowLimit", layout3Bar1LowLimit);
            edit.putFloat("Layout03_Bar01_Limit", layout3Bar1Limit);
            edit.putString("GaugePositions", gaugePosition0 + "," + gaugePosition1 + "," + gaugePosition2 + "," + gaugePosition3 + "," + gaugePosition4 + "," + gaugePosition5
                    + "," + gaugePosition6 + "," + gaugePosition7 + "," + gaugePosition8 + "," + gaugePosition9);
            edit.apply();
            gaugePositions = preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

            layout3Bar1Param = preferences.getString("Layout03_Bar01", "RPM");
            bar01TextValue.setText(layout3Bar1Param);
            lowlimit.setText(String.valueOf(layout3Bar1LowLimit));
            highlimit.setText(String.valueOf(layout3Bar1Limit));
        });
        builder.show();

    }
    /**
     * OK handler of the bar 1 dialog, writing the Layout03_Bar01 limits and colors.
     */
    private void saveBar01Limits(final EditText lowlimit, final Context ctx, final EditText highlimit, final EditText lowcolor, final EditText color, final Activity activity, final Dialog dialog, View v) {
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, lowlimit, highlimit)) return;
        // For example, limits typed as "60" and "105" are stored as 60.0f and 105.0f.
        layout3Bar1LowLimit = Float.parseFloat((String.valueOf(lowlimit.getText())));
        layout3Bar1Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        try {
            layout3Bar1LowColor = String.valueOf(lowcolor.getText());
            layout3Bar1Color = String.valueOf(color.getText());
            Color.parseColor(layout3Bar1LowColor);
            Color.parseColor(layout3Bar1Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            layout3Bar1LowColor = editedLowColor;
            layout3Bar1Color = editedHighColor;
        }
        final SharedPreferences.Editor edit = preferences.edit();
        edit.putFloat("Layout03_Bar01_LowLimit", layout3Bar1LowLimit);
        edit.putFloat("Layout03_Bar01_Limit", layout3Bar1Limit);
        edit.putString("Layout03_Bar01_LowColor", layout3Bar1LowColor);
        edit.putString("Layout03_Bar01_Color", layout3Bar1Color);
        edit.apply();

        // Reads back the two bar 1 colors just applied.
        layout3Bar1LowColor = preferences.getString("Layout03_Bar01_LowColor", "#FF0000");
        layout3Bar1Color = preferences.getString("Layout03_Bar01_Color", "#FF0000");

        new ProgressPanelUpdater().update();
        hideSystemUi(activity);

        dialog.cancel();
    }
    /**
     * Long-press handler for bar 1, wired in bindViews. It opens the shared dialog for bar 1's
     * fields and returns true.
     */
    private boolean showBar01Dialog(final Activity activity, final Context ctx, final View pressedView) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // Bar 1's colors are captured as the fallback for this dialog's OK.
        editedLowColor = layout3Bar1LowColor;
        editedHighColor = layout3Bar1Color;

        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView current = dialog.findViewById(R.id.current);
        current.setText(layout3Bar1Param);

        final EditText lowlimit = dialog.findViewById(R.id.lowlimit);
        // The low limit box shows the stored bar 1 low limit, for example "-10000.0" before
        // anything was saved.
        lowlimit.setText(String.valueOf(layout3Bar1LowLimit));
        final EditText highlimit = dialog.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(layout3Bar1Limit));
        final EditText lowcolor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText color = dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter)).
                setOnClickListener(v -> openBar01Chooser(activity, current, lowlimit, highlimit, v));

        ((Button) dialog.findViewById(R.id.okbutton)).
                setOnClickListener(v -> saveBar01Limits(lowlimit, ctx, highlimit, lowcolor, color, activity, dialog, v));

        dialog.show();
        return true;
    }

    private static void openDrawerFromBar01(View view) {
        // Opens the drawer from the start edge on a tap of bar 1.
        drawerLayout.openDrawer(Gravity.START);
    }
    /* ---------- bar02 setup ---------- */
    private static void openBar02Chooser(final Activity activity, final TextView bar02TextValue, final EditText lowlimit, final EditText highlimit,
                                         View selectButton) {
        // Bar 2 chooser, storing under Layout03_Bar02 and refreshing the bar 2 dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter<String> arrayAdapter = parameterAdapter;
        builder.setNegativeButton("cancel", (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
        builder.setAdapter(arrayAdapter, (DialogInterface.OnClickListener) (dialog, item) -> {
            String strName = arrayAdapter.getItem(item);
            final SharedPreferences.Editor edit = preferences.edit();
            // The parameter and the two unchanged limits are written together with GaugePositions
            // in one apply.
            edit.putString("Layout03_Bar02", String.valueOf(strName));
            edit.putFloat("Layout03_Bar02_LowLimit", layout3Bar2LowLimit);
            edit.putFloat("Layout03_Bar02_Limit", layout3Bar2Limit);
            edit.putString("GaugePositions", gaugePosition0 + "," + gaugePosition1 + "," + gaugePosition2 + "," + gaugePosition3 + "," + gaugePosition4 + "," + gaugePosition5
                    + "," + gaugePosition6 + "," + gaugePosition7 + "," + gaugePosition8 + "," + gaugePosition9);
            edit.apply();
            gaugePositions = preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

            layout3Bar2Param = preferences.getString("Layout03_Bar02", "RPM");
            bar02TextValue.setText(layout3Bar2Param);
            lowlimit.setText(String.valueOf(layout3Bar2LowLimit));
            highlimit.setText(String.valueOf(layout3Bar2Limit));
        });
        builder.show();

    }
    /**
     * OK handler of the bar 2 dialog, writing the Layout03_Bar02 limits and colors.
     */
    private void saveBar02Limits(final EditText lowlimit, final Context ctx, final EditText highlimit, final EditText lowcolor, final EditText color, final Activity activity, final Dialog dialog, View v) {
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, lowlimit, highlimit)) return;
        // For example, "-20" and "60" are stored as -20.0f and 60.0f.
        layout3Bar2LowLimit = Float.parseFloat((String.valueOf(lowlimit.getText())));
        layout3Bar2Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        try {
            layout3Bar2LowColor = String.valueOf(lowcolor.getText());
            layout3Bar2Color = String.valueOf(color.getText());
            Color.parseColor(layout3Bar2LowColor);
            Color.parseColor(layout3Bar2Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            layout3Bar2LowColor = editedLowColor;
            layout3Bar2Color = editedHighColor;
        }
        final SharedPreferences.Editor edit = preferences.edit();
        edit.putFloat("Layout03_Bar02_LowLimit", layout3Bar2LowLimit);
        edit.putFloat("Layout03_Bar02_Limit", layout3Bar2Limit);
        edit.putString("Layout03_Bar02_LowColor", layout3Bar2LowColor);
        edit.putString("Layout03_Bar02_Color", layout3Bar2Color);
        edit.apply();

        // After the read-back, the bar 2 color fields equal the stored values.
        layout3Bar2LowColor = preferences.getString("Layout03_Bar02_LowColor", "#FF0000");
        layout3Bar2Color = preferences.getString("Layout03_Bar02_Color", "#FF0000");

        new ProgressPanelUpdater().update();
        hideSystemUi(activity);

        dialog.cancel();
    }
    /**
     * Picks the progress color in the colors dialog. Only TunerView2.editedGaugeColor and the preview views
     * change; nothing is saved until that dialog's OK button is pressed.
     */
    void pickProgressColor(final TextView swatch, final CircleGauge circleGauge, final ProgressBar progressBar, final Context ctx, View colorButton) {

        // The listener below reads these TunerView2 statics when OK is pressed, so they have to be
        // set before the picker is shown. They keep pointing at the colors dialog's preview views
        // until the next picker call.
        TunerView2.editedColorSwatch = swatch;
        TunerView2.circleGauge = circleGauge;
        TunerView2.progressBar = progressBar;

        // TunerView2.editedGaugeColor must be a valid color string, or parseColor throws before the picker
        // opens.
        int initialColor = Color.parseColor(TunerView2.editedGaugeColor);

        // The picker starts at the current staged color and reports the chosen color to onOk as an
        // ARGB int.
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(ctx, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Masking with 0xFFFFFF drops the alpha byte before formatting. For example,
                // 0xFF336699 becomes "#336699", and a half-transparent 0x80FF0000 becomes
                // "#FF0000".
                TunerView2.editedGaugeColor = String.format("#%06X", (0xFFFFFF & color));
                TunerView2.circleGauge.setProgressColor(color);
                // A MULTIPLY filter multiplies each channel of the drawable by the chosen color. A
                // white progress drawable therefore takes the color exactly, while darker
                // drawables come out darker.
                TunerView2.progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                // invalidate asks both preview views to redraw with the new color.
                TunerView2.circleGauge.invalidate();
                TunerView2.progressBar.invalidate();
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPicker.show();
    }
    /**
     * Long-press handler for bar 2. It opens the shared dialog for bar 2's fields and returns
     * true.
     */
    private boolean showBar02Dialog(final Activity activity, final Context ctx, final View pressedView) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // Bar 2's colors are captured as the fallback for this dialog's OK.
        editedLowColor = layout3Bar2LowColor;
        editedHighColor = layout3Bar2Color;

        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView current = dialog.findViewById(R.id.current);
        current.setText(layout3Bar2Param);

        final EditText lowlimit = dialog.findViewById(R.id.lowlimit);
        // The high limit box starts with the stored bar 2 limit, for example "10000.0" before
        // anything was saved.
        lowlimit.setText(String.valueOf(layout3Bar2LowLimit));
        final EditText highlimit = dialog.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(layout3Bar2Limit));
        final EditText lowcolor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText color = dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter)).
                setOnClickListener(v -> openBar02Chooser(activity, current, lowlimit, highlimit, v));

        ((Button) dialog.findViewById(R.id.okbutton)).
                setOnClickListener(v -> saveBar02Limits(lowlimit, ctx, highlimit, lowcolor, color, activity, dialog, v));

        dialog.show();
        return true;
    }

    private static void openDrawerFromBar02(View view) {
        // Opens the drawer from the start edge on a tap of bar 2.
        drawerLayout.openDrawer(Gravity.START);
    }
    /**
     * Picks the text color in the colors dialog and previews it on the gauge and both sample
     * labels. The result is staged in TunerView2.editedTextColor until OK is pressed.
     */
    private void pickTextColor(final TextView swatch, final TextView sampleLabel, final TextView sampleLabelDesc, final CircleGauge circleGauge, final Context ctx, View colorButton) {

        // statusText2 and subtitleText are pointed at the colors dialog's two sample labels, so
        // the listener recolors those samples and not the live labels.
        TunerView2.editedColorSwatch = swatch;
        TunerView2.statusText2 = sampleLabel;
        TunerView2.subtitleText = sampleLabelDesc;
        TunerView2.circleGauge = circleGauge;

        // editedTextColor comes from layout03TextColor when the colors dialog opens; an
        // unparseable value throws here.
        int initialColor = Color.parseColor(TunerView2.editedTextColor);

        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(ctx, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The text color is stored as "#RRGGBB". For example, pure white 0xFFFFFFFF
                // becomes "#FFFFFF".
                TunerView2.editedTextColor = String.format("#%06X", (0xFFFFFF & color));
                TunerView2.circleGauge.setTextColor(color);
                TunerView2.statusText2.setTextColor(color);
                TunerView2.subtitleText.setTextColor(color);
                // Only the gauge is invalidated explicitly. setTextColor on a TextView already
                // schedules its own redraw.
                TunerView2.circleGauge.invalidate();
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPicker.show();
    }
    /* ---------- bar03 setup ---------- */
    private static void openBar03Chooser(final Activity activity, final TextView bar03TextValue, final EditText lowlimit, final EditText highlimit, View selectButton) {
        // Bar 3 chooser, storing under Layout03_Bar03 and refreshing the bar 3 dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        final ArrayAdapter<String> arrayAdapter = parameterAdapter;
        builder.setNegativeButton("cancel", (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
        builder.setAdapter(arrayAdapter, (DialogInterface.OnClickListener) (dialog, item) -> {
            String strName = arrayAdapter.getItem(item);
            final SharedPreferences.Editor edit = preferences.edit();
            // The bar 3 default in loadPreferences is "Ignition". This write replaces it with the
            // picked entry.
            edit.putString("Layout03_Bar03", String.valueOf(strName));
            edit.putFloat("Layout03_Bar03_LowLimit", layout3Bar3LowLimit);
            edit.putFloat("Layout03_Bar03_Limit", layout3Bar3Limit);
            edit.putString("GaugePositions", gaugePosition0 + "," + gaugePosition1 + "," + gaugePosition2 + "," + gaugePosition3 + "," + gaugePosition4 + "," + gaugePosition5
                    + "," + gaugePosition6 + "," + gaugePosition7 + "," + gaugePosition8 + "," + gaugePosition9);
            edit.apply();
            gaugePositions = preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");

            layout3Bar3Param = preferences.getString("Layout03_Bar03", "RPM");
            bar03TextValue.setText(layout3Bar3Param);
            lowlimit.setText(String.valueOf(layout3Bar3LowLimit));
            highlimit.setText(String.valueOf(layout3Bar3Limit));
        });
        builder.show();

    }
    /**
     * OK handler of the bar 3 dialog, writing the Layout03_Bar03 limits and colors.
     */
    private void saveBar03Limits(final EditText lowlimit, final Context ctx, final EditText highlimit, final EditText lowcolor, final EditText color, final Activity activity, final Dialog dialog, View v) {
        if (String.valueOf(lowlimit.getText()).equals("")) {
            lowlimit.setText("0");
            Toast.makeText(ctx, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(highlimit.getText()).equals("")) {
            highlimit.setText("0");
            Toast.makeText(ctx, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
        }
        if (!GaugeAlarmDialog.limitsAreNumbers(ctx, lowlimit, highlimit)) return;
        // For example, "-5" and "45" are stored as -5.0f and 45.0f.
        layout3Bar3LowLimit = Float.parseFloat((String.valueOf(lowlimit.getText())));
        layout3Bar3Limit = Float.parseFloat(String.valueOf(highlimit.getText()));
        try {
            layout3Bar3LowColor = String.valueOf(lowcolor.getText());
            layout3Bar3Color = String.valueOf(color.getText());
            Color.parseColor(layout3Bar3LowColor);
            Color.parseColor(layout3Bar3Color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            layout3Bar3LowColor = editedLowColor;
            layout3Bar3Color = editedHighColor;
        }
        final SharedPreferences.Editor edit = preferences.edit();
        edit.putFloat("Layout03_Bar03_LowLimit", layout3Bar3LowLimit);
        edit.putFloat("Layout03_Bar03_Limit", layout3Bar3Limit);
        edit.putString("Layout03_Bar03_LowColor", layout3Bar3LowColor);
        edit.putString("Layout03_Bar03_Color", layout3Bar3Color);
        edit.apply();

        // After the read-back, the bar 3 color fields equal the stored values.
        layout3Bar3LowColor = preferences.getString("Layout03_Bar03_LowColor", "#FF0000");
        layout3Bar3Color = preferences.getString("Layout03_Bar03_Color", "#FF0000");

        new ProgressPanelUpdater().update();
        hideSystemUi(activity);

        dialog.cancel();
    }
    /**
     * Long-press handler for bar 3. It opens the shared dialog for bar 3's fields and returns
     * true.
     */
    private boolean showBar03Dialog(final Activity activity, final Context ctx, final View pressedView) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);

        // Bar 3's colors are captured as the fallback for this dialog's OK.
        editedLowColor = layout3Bar3LowColor;
        editedHighColor = layout3Bar3Color;

        new ColorDialogHelper().setupDialog(dialog, ctx);

        final TextView current = dialog.findViewById(R.id.current);
        current.setText(layout3Bar3Param);

        final EditText lowlimit = dialog.findViewById(R.id.lowlimit);
        // The low limit box starts with the stored bar 3 low limit.
        lowlimit.setText(String.valueOf(layout3Bar3LowLimit));
        final EditText highlimit = dialog.findViewById(R.id.highlimit);
        highlimit.setText(String.valueOf(layout3Bar3Limit));
        final EditText lowcolor = dialog.findViewById(R.id.lowcolorrgb);
        final EditText color = dialog.findViewById(R.id.highcolorrgb);

        ((Button) dialog.findViewById(R.id.selectparameter)).
                setOnClickListener(v -> openBar03Chooser(activity, current, lowlimit, highlimit, v));

        ((Button) dialog.findViewById(R.id.okbutton)).
                setOnClickListener(v -> saveBar03Limits(lowlimit, ctx, highlimit, lowcolor, color, activity, dialog, v));

        dialog.show();
        return true;
    }

    private static void openDrawerFromBar03(View view) {
        // Opens the drawer from the start edge on a tap of bar 3.
        drawerLayout.openDrawer(Gravity.START);
    }
    /* ----- color picker helpers ----- */
    private void pickScaleColor(final TextView swatch, final CircleGauge circleGauge, final ProgressBar progressBar, final Context ctx, View colorButton) {

        // Scale color picker for the colors dialog. It stages the choice in
        // TunerView2.editedScaleColor and previews it on the sample gauge; nothing is saved until
        // the colors dialog's OK.
        TunerView2.editedColorSwatch = swatch;
        TunerView2.circleGauge = circleGauge;
        TunerView2.progressBar = progressBar;

        // The staged scale color is copied from layout03ScaleColor when the colors dialog opens,
        // so it must parse as a color.
        int initialColor = Color.parseColor(TunerView2.editedScaleColor);

        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(ctx, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Stored without alpha. For example, 0xFF808080 becomes "#808080".
                TunerView2.editedScaleColor = String.format("#%06X", (0xFFFFFF & color));
                // Only the sample gauge shows the scale color; the live gauges receive it when the
                // colors dialog's OK button is pressed.
                TunerView2.circleGauge.setScaleColor(color);
                TunerView2.circleGauge.invalidate();
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPicker.show();
    }
    /**
     * Picks the gauge background color and stages it in TunerView2.editedBackgroundColor until OK is
     * pressed.
     */
    private void pickBackgroundColor(final TextView swatch, final CircleGauge circleGauge, final ProgressBar progressBar, final Context ctx, View colorButton) {

        TunerView2.editedColorSwatch = swatch;
        TunerView2.circleGauge = circleGauge;
        TunerView2.progressBar = progressBar;

        // The picker opens at the staged background color, copied from layout03BackgroundColor
        // when the colors dialog opened.
        int initialColor = Color.parseColor(TunerView2.editedBackgroundColor);

        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(ctx, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Any transparency chosen in the picker is lost, because only the low 24 bits are
                // kept. For example, 0x40000000 is stored as "#000000", which parses back as
                // opaque black.
                TunerView2.editedBackgroundColor = String.format("#%06X", (0xFFFFFF & color));
                // Previews the background on the sample gauge only, then redraws it.
                TunerView2.circleGauge.setGBackgroundColor(color);
                TunerView2.circleGauge.invalidate();
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPicker.show();
    }

    /**
     * Binds the activity's dashboard views and applies the layout's font and colors. The
     * activity's current content must contain every id looked up here, since each result is used
     * without a null check. It also attaches the tap and long-press handlers of all nine items.
     */
    public void bindViews(final Context ctx, final Activity activity) {
        // The font file must be present in the app's assets. createFromAsset fails if it is
        // missing.
        Typeface face = Typeface.createFromAsset(ctx.getAssets(), "Lato-BlackItalic.ttf");

        // Kept in a public static field so other code can reach the camera view.
        CameraRecordView = activity.findViewById(R.id.camera_record);

        // A scaleY of -1 flips the whole display vertically, for example to be read in a
        // reflection. It applies only when mirroring is enabled and the camera is not active.
        if (!TunerView2.cameraActive && mirrorDisplay) {
            final RelativeLayout main_display = activity.findViewById(R.id.main_display);
            main_display.setScaleY(-1);
        }

        // Each value and description label gets the same font below, and the same text color
        // further down.
        bar01Text = activity.findViewById(R.id.Bar01Text);
        bar02Text = activity.findViewById(R.id.Bar02Text);
        bar03Text = activity.findViewById(R.id.Bar03Text);
        bar04Text = activity.findViewById(R.id.Bar04Text);
        bar05Text = activity.findViewById(R.id.Bar05Text);
        bar06Text = activity.findViewById(R.id.Bar06Text);

        bar01TextDesc = activity.findViewById(R.id.Bar01TextDesc);
        bar02TextDesc = activity.findViewById(R.id.Bar02TextDesc);
        bar03TextDesc = activity.findViewById(R.id.Bar03TextDesc);
        bar04TextDesc = activity.findViewById(R.id.Bar04TextDesc);
        bar05TextDesc = activity.findViewById(R.id.Bar05TextDesc);
        bar06TextDesc = activity.findViewById(R.id.Bar06TextDesc);

        bar01Text.setTypeface(face);
        bar02Text.setTypeface(face);
        bar03Text.setTypeface(face);
        bar04Text.setTypeface(face);
        bar05Text.setTypeface(face);
        bar06Text.setTypeface(face);

        bar01TextDesc.setTypeface(face);
        bar02TextDesc.setTypeface(face);
        bar03TextDesc.setTypeface(face);
        bar04TextDesc.setTypeface(face);
        bar05TextDesc.setTypeface(face);
        bar06TextDesc.setTypeface(face);

        // The progress bars are not recolored here. They receive only the click and long-press
        // handlers attached at the end of this method.
        progressBar01 = activity.findViewById(R.id.ProgressBar01);
        progressBar02 = activity.findViewById(R.id.ProgressBar02);
        progressBar03 = activity.findViewById(R.id.ProgressBar03);
        progressBar04 = activity.findViewById(R.id.ProgressBar04);
        progressBar05 = activity.findViewById(R.id.ProgressBar05);
        progressBar06 = activity.findViewById(R.id.ProgressBar06);

        // These ids must name CircleGauge views, because findViewById's result is cast by
        // assignment; any other view type fails with ClassCastException.
        gauge01 = activity.findViewById(R.id.Gauge01Bar);
        gauge02 = activity.findViewById(R.id.Gauge02Bar);
        gauge03 = activity.findViewById(R.id.Gauge03Bar);


        // The four layout03 color fields are read but not loaded in this class. They must hold
        // parseable color strings before bindViews runs.
        gauge01.setProgressColor(Color.parseColor(layout03GaugeColor));
        gauge02.setProgressColor(Color.parseColor(layout03GaugeColor));
        gauge03.setProgressColor(Color.parseColor(layout03GaugeColor));

        gauge01.setScaleColor(Color.parseColor(layout03ScaleColor));
        gauge02.setScaleColor(Color.parseColor(layout03ScaleColor));
        gauge03.setScaleColor(Color.parseColor(layout03ScaleColor));

        gauge01.setGBackgroundColor(Color.parseColor(layout03BackgroundColor));
        gauge02.setGBackgroundColor(Color.parseColor(layout03BackgroundColor));
        gauge03.setGBackgroundColor(Color.parseColor(layout03BackgroundColor));

        // The same text color goes to the three gauges and all twelve labels. The colors dialog's
        // OK repeats this, so both places have to change together.
        gauge01.setTextColor(Color.parseColor(layout03TextColor));
        gauge02.setTextColor(Color.parseColor(layout03TextColor));
        gauge03.setTextColor(Color.parseColor(layout03TextColor));

        bar01Text.setTextColor(Color.parseColor(layout03TextColor));
        bar02Text.setTextColor(Color.parseColor(layout03TextColor));
        bar03Text.setTextColor(Color.parseColor(layout03TextColor));
        bar04Text.setTextColor(Color.parseColor(layout03TextColor));
        bar05Text.setTextColor(Color.parseColor(layout03TextColor));
        bar06Text.setTextColor(Color.parseColor(layout03TextColor));

        bar01TextDesc.setTextColor(Color.parseColor(layout03TextColor));
        bar02TextDesc.setTextColor(Color.parseColor(layout03TextColor));
        bar03TextDesc.setTextColor(Color.parseColor(layout03TextColor));
        bar04TextDesc.setTextColor(Color.parseColor(layout03TextColor));
        bar05TextDesc.setTextColor(Color.parseColor(layout03TextColor));
        bar06TextDesc.setTextColor(Color.parseColor(layout03TextColor));


        // Explicit redraws after all colors are set, so the gauges draw with the new values.
        gauge01.invalidate();
        gauge02.invalidate();
        gauge03.invalidate();

        bar01Text.invalidate();
        bar02Text.invalidate();
        bar03Text.invalidate();
        bar04Text.invalidate();
        bar05Text.invalidate();
        bar06Text.invalidate();

        bar01TextDesc.invalidate();
        bar02TextDesc.invalidate();
        bar03TextDesc.invalidate();
        bar04TextDesc.invalidate();
        bar05TextDesc.invalidate();
        bar06TextDesc.invalidate();

        // A short tap opens the drawer, and a long press opens the item's settings dialog. The
        // long-press handlers return true, so Android does not also deliver the tap after a long
        // press.
        progressBar01.setOnClickListener(v -> openDrawerFromBar01(v));
        progressBar01.setOnLongClickListener(v -> showBar01Dialog(activity, ctx, v));

        progressBar02.setOnClickListener(v -> openDrawerFromBar02(v));
        progressBar02.setOnLongClickListener(v -> showBar02Dialog(activity, ctx, v));

        progressBar03.setOnClickListener(v -> openDrawerFromBar03(v));
        progressBar03.setOnLongClickListener(v -> showBar03Dialog(activity, ctx, v));

        progressBar04.setOnClickListener(v -> openDrawerFromBar04(v));
        progressBar04.setOnLongClickListener(v -> showBar04Dialog(activity, ctx, v));

        progressBar05.setOnClickListener(v -> openDrawerFromBar05(v));
        progressBar05.setOnLongClickListener(v -> showBar05Dialog(activity, ctx, v));

        progressBar06.setOnClickListener(v -> openDrawerFromBar06(v));
        progressBar06.setOnLongClickListener(v -> showBar06Dialog(activity, ctx, v));

        // The gauges get the same pair of handlers as the bars, bound to their own dialog methods.
        gauge01.setOnClickListener(v -> openDrawerFromGauge01(v));
        gauge01.setOnLongClickListener(v -> showGauge01Dialog(activity, ctx, v));

        gauge02.setOnClickListener(v -> openDrawerFromGauge02(v));
        gauge02.setOnLongClickListener(v -> showGauge02Dialog(activity, ctx, v));

        gauge03.setOnClickListener(v -> openDrawerFromGauge03(v));
        gauge03.setOnLongClickListener(v -> showGauge03Dialog(activity, ctx, v));

    }

    /**
     * Loads every per-item setting of this layout from the given preferences into the statically
     * imported fields. The show-dialog and save methods read these fields, so their values come
     * from the last call here or a later save. The four layout-wide colors are not read here.
     */
    public void loadPreferences(SharedPreferences APP_PREFERENCES_L) {
        // Each gauge and bar has its own default parameter name, used only when its key was never
        // stored.
        layout3Gauge1Param = APP_PREFERENCES_L.getString("Layout03_Gauge01", "RPM");
        layout3Gauge2Param = APP_PREFERENCES_L.getString("Layout03_Gauge02", "SPEED");
        layout3Gauge3Param = APP_PREFERENCES_L.getString("Layout03_Gauge03", "MAP");
        // Every low and high color defaults to "#FF0000", the same value used by the read-back
        // after each save.
        layout3Gauge1LowColor = APP_PREFERENCES_L.getString("Layout03_Gauge01_LowColor", "#FF0000");
        layout3Gauge2LowColor = APP_PREFERENCES_L.getString("Layout03_Gauge02_LowColor", "#FF0000");
        layout3Gauge3LowColor = APP_PREFERENCES_L.getString("Layout03_Gauge03_LowColor", "#FF0000");
        layout3Gauge1Color = APP_PREFERENCES_L.getString("Layout03_Gauge01_Color", "#FF0000");
        layout3Gauge2Color = APP_PREFERENCES_L.getString("Layout03_Gauge02_Color", "#FF0000");
        layout3Gauge3Color = APP_PREFERENCES_L.getString("Layout03_Gauge03_Color", "#FF0000");
        // Without stored limits, every item gets the range -10000.0 to 10000.0, which is what its
        // dialog shows on first opening.
        layout3Gauge1LowLimit = APP_PREFERENCES_L.getFloat("Layout03_Gauge01_LowLimit", -10000.0f);
        layout3Gauge2LowLimit = APP_PREFERENCES_L.getFloat("Layout03_Gauge02_LowLimit", -10000.0f);
        layout3Gauge3LowLimit = APP_PREFERENCES_L.getFloat("Layout03_Gauge03_LowLimit", -10000.0f);
        layout3Gauge1Limit = APP_PREFERENCES_L.getFloat("Layout03_Gauge01_Limit", 10000.0f);
        layout3Gauge2Limit = APP_PREFERENCES_L.getFloat("Layout03_Gauge02_Limit", 10000.0f);
        layout3Gauge3Limit = APP_PREFERENCES_L.getFloat("Layout03_Gauge03_Limit", 10000.0f);

        // Default parameter names for the six bars, used until a chooser stores a different one.
        layout3Bar1Param = APP_PREFERENCES_L.getString("Layout03_Bar01", "Engine Coolant Temperature");
        layout3Bar2Param = APP_PREFERENCES_L.getString("Layout03_Bar02", "Intake Air Temperature");
        layout3Bar3Param = APP_PREFERENCES_L.getString("Layout03_Bar03", "Ignition");
        layout3Bar4Param = APP_PREFERENCES_L.getString("Layout03_Bar04", "Throttle Position");
        layout3Bar5Param = APP_PREFERENCES_L.getString("Layout03_Bar05", "RPM");
        layout3Bar6Param = APP_PREFERENCES_L.getString("Layout03_Bar06", "MAP");
        layout3Bar1LowColor = APP_PREFERENCES_L.getString("Layout03_Bar01_LowColor", "#FF0000");
        layout3Bar2LowColor = APP_PREFERENCES_L.getString("Layout03_Bar02_LowColor", "#FF0000");
        layout3Bar3LowColor = APP_PREFERENCES_L.getString("Layout03_Bar03_LowColor", "#FF0000");
        layout3Bar4LowColor = APP_PREFERENCES_L.getString("Layout03_Bar04_LowColor", "#FF0000");
        layout3Bar5LowColor = APP_PREFERENCES_L.getString("Layout03_Bar05_LowColor", "#FF0000");
        layout3Bar6LowColor = APP_PREFERENCES_L.getString("Layout03_Bar06_LowColor", "#FF0000");
        layout3Bar1Color = APP_PREFERENCES_L.getString("Layout03_Bar01_Color", "#FF0000");
        layout3Bar2Color = APP_PREFERENCES_L.getString("Layout03_Bar02_Color", "#FF0000");
        layout3Bar3Color = APP_PREFERENCES_L.getString("Layout03_Bar03_Color", "#FF0000");
        layout3Bar4Color = APP_PREFERENCES_L.getString("Layout03_Bar04_Color", "#FF0000");
        layout3Bar5Color = APP_PREFERENCES_L.getString("Layout03_Bar05_Color", "#FF0000");
        layout3Bar6Color = APP_PREFERENCES_L.getString("Layout03_Bar06_Color", "#FF0000");
        // Bars use the same limit defaults as the gauges: -10000.0 low and 10000.0 high.
        layout3Bar1LowLimit = APP_PREFERENCES_L.getFloat("Layout03_Bar01_LowLimit", -10000.0f);
        layout3Bar2LowLimit = APP_PREFERENCES_L.getFloat("Layout03_Bar02_LowLimit", -10000.0f);
        layout3Bar3LowLimit = APP_PREFERENCES_L.getFloat("Layout03_Bar03_LowLimit", -10000.0f);
        layout3Bar4LowLimit = APP_PREFERENCES_L.getFloat("Layout03_Bar04_LowLimit", -10000.0f);
        layout3Bar5LowLimit = APP_PREFERENCES_L.getFloat("Layout03_Bar05_LowLimit", -10000.0f);
        layout3Bar6LowLimit = APP_PREFERENCES_L.getFloat("Layout03_Bar06_LowLimit", -10000.0f);
        layout3Bar1Limit = APP_PREFERENCES_L.getFloat("Layout03_Bar01_Limit", 10000.0f);
        layout3Bar2Limit = APP_PREFERENCES_L.getFloat("Layout03_Bar02_Limit", 10000.0f);
        layout3Bar3Limit = APP_PREFERENCES_L.getFloat("Layout03_Bar03_Limit", 10000.0f);
        layout3Bar4Limit = APP_PREFERENCES_L.getFloat("Layout03_Bar04_Limit", 10000.0f);
        layout3Bar5Limit = APP_PREFERENCES_L.getFloat("Layout03_Bar05_Limit", 10000.0f);
        layout3Bar6Limit = APP_PREFERENCES_L.getFloat("Layout03_Bar06_Limit", 10000.0f);
    }

    /**
     * Opens the layout-wide color editor. It stages the four current colors, previews them on a
     * sample gauge, bar and two labels, and applies them to the live views only when OK is
     * pressed. Closing it any other way leaves the live colors unchanged.
     */
    public void showColorsDialog(final Activity activity, final Context ctx) {
        final Dialog Gauge03ColorsDialog = new Dialog(activity);
        // The feature request precedes setContentView, as Android requires.
        Gauge03ColorsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Gauge03ColorsDialog.setContentView(R.layout.layout_3_colors);
        Gauge03ColorsDialog.setTitle("Set Colors");
        Gauge03ColorsDialog.setCancelable(true);


        // Staging copies of the four colors. The picker helpers change only these copies and the
        // preview, and each opening resets them from the layout03 fields, discarding picks from an
        // earlier dialog that was closed without OK.
        TunerView2.editedGaugeColor = layout03GaugeColor;
        TunerView2.editedTextColor = layout03TextColor;
        TunerView2.editedScaleColor = layout03ScaleColor;
        TunerView2.editedBackgroundColor = layout03BackgroundColor;



        // The preview gauge starts with all four current colors, so unchanged entries look the
        // same as on the live gauges.
        CircleGauge TempDemoGauge = Gauge03ColorsDialog.findViewById(R.id.TempGauge);
        TempDemoGauge.setProgressColor(Color.parseColor(layout03GaugeColor));
        TempDemoGauge.setTextColor(Color.parseColor(layout03TextColor));
        TempDemoGauge.setScaleColor(Color.parseColor(layout03ScaleColor));
        TempDemoGauge.setGBackgroundColor(Color.parseColor(layout03BackgroundColor));
        ProgressBar TempDemoBar = Gauge03ColorsDialog.findViewById(R.id.ProgressBarTemp);
        // The sample bar is tinted with the same MULTIPLY filter that pickProgressColor uses, so
        // the preview matches later picks.
        TempDemoBar.getProgressDrawable().setColorFilter(Color.parseColor(layout03GaugeColor), android.graphics.PorterDuff.Mode.MULTIPLY);

        TextView TempLabelText = Gauge03ColorsDialog.findViewById(R.id.TempText);
        // Both sample labels start with the current text color; pickTextColor recolors them
        // through the TunerView2 statics.
        TempLabelText.setTextColor(Color.parseColor(layout03TextColor));
        TextView TempLabelTextDesc = Gauge03ColorsDialog.findViewById(R.id.TempTextDesc);
        TempLabelTextDesc.setTextColor(Color.parseColor(layout03TextColor));

        // Each swatch shows one staged color, and its picker repaints it after a choice.
        final TextView gcol = Gauge03ColorsDialog.findViewById(R.id.gcolor);
        gcol.setBackgroundColor(Color.parseColor(TunerView2.editedGaugeColor));
        final TextView tcol = Gauge03ColorsDialog.findViewById(R.id.tcolor);
        tcol.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));
        final TextView scol = Gauge03ColorsDialog.findViewById(R.id.scolor);
        scol.setBackgroundColor(Color.parseColor(TunerView2.editedScaleColor));
        final TextView bcol = Gauge03ColorsDialog.findViewById(R.id.bcolor);
        bcol.setBackgroundColor(Color.parseColor(TunerView2.editedBackgroundColor));

        // Each button opens one picker and passes the swatch and preview views the picker should
        // update.
        final Button gaugecolorbtn = Gauge03ColorsDialog.findViewById(R.id.gaugecolor);
        gaugecolorbtn.setOnClickListener(v -> pickProgressColor(gcol, TempDemoGauge, TempDemoBar, ctx, v));
        final Button textcolorbtn = Gauge03ColorsDialog.findViewById(R.id.textcolor);
        textcolorbtn.setOnClickListener(v -> pickTextColor(tcol, TempLabelText, TempLabelTextDesc, TempDemoGauge, ctx, v));

        final Button scalecolorbtn = Gauge03ColorsDialog.findViewById(R.id.scalecolor);
        scalecolorbtn.setOnClickListener(v -> pickScaleColor(scol, TempDemoGauge, TempDemoBar, ctx, v));
        final Button backgroundcolorbtn = Gauge03ColorsDialog.findViewById(R.id.backgroundcolor);
        backgroundcolorbtn.setOnClickListener(v -> pickBackgroundColor(bcol, TempDemoGauge, TempDemoBar, ctx, v));

        ((Button) Gauge03ColorsDialog.findViewById(R.id.okbutton)).setOnClickListener(v -> {
            // OK commits the staged colors to the layout03 fields. The staged values are either
            // the originals or the last choice accepted in each picker.
            layout03GaugeColor = TunerView2.editedGaugeColor;
            layout03TextColor = TunerView2.editedTextColor;
            layout03ScaleColor = TunerView2.editedScaleColor;
            layout03BackgroundColor = TunerView2.editedBackgroundColor;

            // One editor stores all four colors in a single apply.
            final SharedPreferences.Editor edit = preferences.edit();
            edit.putString("Layout03_GaugeColor", layout03GaugeColor);
            edit.putString("Layout03_TextColor", layout03TextColor);
            edit.putString("Layout03_ScaleColor", layout03ScaleColor);
            edit.putString("Layout03_BackgroundColor", layout03BackgroundColor);
            edit.apply();

            // The read-back returns the values just applied. "#FF0000" is only the fallback for a
            // missing key.
            layout03GaugeColor = preferences.getString("Layout03_GaugeColor", "#FF0000");
            layout03TextColor = preferences.getString("Layout03_TextColor", "#FF0000");
            layout03ScaleColor = preferences.getString("Layout03_ScaleColor", "#FF0000");
            layout03BackgroundColor = preferences.getString("Layout03_BackgroundColor", "#FF0000");

            // The live gauges and labels are recolored from the committed values, repeating the
            // color steps of bindViews.
            gauge01.setProgressColor(Color.parseColor(layout03GaugeColor));
            gauge02.setProgressColor(Color.parseColor(layout03GaugeColor));
            gauge03.setProgressColor(Color.parseColor(layout03GaugeColor));
            gauge01.setScaleColor(Color.parseColor(layout03ScaleColor));
            gauge02.setScaleColor(Color.parseColor(layout03ScaleColor));
            gauge03.setScaleColor(Color.parseColor(layout03ScaleColor));
            gauge01.setGBackgroundColor(Color.parseColor(layout03BackgroundColor));
            gauge02.setGBackgroundColor(Color.parseColor(layout03BackgroundColor));
            gauge03.setGBackgroundColor(Color.parseColor(layout03BackgroundColor));

            gauge01.setTextColor(Color.parseColor(layout03TextColor));
            gauge02.setTextColor(Color.parseColor(layout03TextColor));
            gauge03.setTextColor(Color.parseColor(layout03TextColor));
            bar01Text.setTextColor(Color.parseColor(layout03TextColor));
            bar02Text.setTextColor(Color.parseColor(layout03TextColor));
            bar03Text.setTextColor(Color.parseColor(layout03TextColor));
            bar04Text.setTextColor(Color.parseColor(layout03TextColor));
            bar05Text.setTextColor(Color.parseColor(layout03TextColor));
            bar06Text.setTextColor(Color.parseColor(layout03TextColor));

            bar01TextDesc.setTextColor(Color.parseColor(layout03TextColor));
            bar02TextDesc.setTextColor(Color.parseColor(layout03TextColor));
            bar03TextDesc.setTextColor(Color.parseColor(layout03TextColor));
            bar04TextDesc.setTextColor(Color.parseColor(layout03TextColor));
            bar05TextDesc.setTextColor(Color.parseColor(layout03TextColor));
            bar06TextDesc.setTextColor(Color.parseColor(layout03TextColor));



            // Explicit redraws of the three gauges and twelve labels after their colors change.
            gauge01.invalidate();
            gauge02.invalidate();
            gauge03.invalidate();
            bar01Text.invalidate();
            bar02Text.invalidate();
            bar03Text.invalidate();
            bar04Text.invalidate();
            bar05Text.invalidate();
            bar06Text.invalidate();

            bar01TextDesc.invalidate();
            bar02TextDesc.invalidate();
            bar03TextDesc.invalidate();
            bar04TextDesc.invalidate();
            bar05TextDesc.invalidate();
            bar06TextDesc.invalidate();


            // Runs after all colors are committed, so the panel refresh uses the new values.
            new ProgressPanelUpdater().update();
            hideSystemUi(activity);

            // cancel closes the dialog; no cancel listener is attached to it.
            Gauge03ColorsDialog.cancel();
        });

        // Shown only after all listeners and previews are set up.
        Gauge03ColorsDialog.show();
    }

    /**
     * Puts the activity into sticky immersive full screen. The status and navigation bars are
     * hidden and the content is laid out behind them; a swipe from the screen edge shows the bars
     * briefly, and they then hide again by themselves.
     */
    void hideSystemUi(Activity activity){
        // LAYOUT_STABLE keeps the layout insets constant while the bars appear and disappear, so
        // the content does not shift when a swipe reveals them.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
