package app.gauges;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import app.tuner.ColorDialogHelper;

/**
 * The long-press dialogs of the layouts GaugeLayoutSettings, GaugeLayoutSettings2, Layout5Screen,
 * GaugeScreen2, GaugeScreen3, GaugeSettingsScreen and GaugeConfigurator: a gauge's alarm dialog
 * (parameter, limits and colours) and the parameter list. afterChange reloads and redraws the
 * layout that opened them; then the system bars are hidden again.
 */
class GaugeAlarmDialog {
    /**
     * The activity that owns the dialogs. hideSystemUi acts on its window.
     */
    private final Activity activity;
    /**
     * Runs after every save from either dialog. Each caller passes its own reload-and-redraw.
     */
    private final Runnable afterChange;

    GaugeAlarmDialog(Activity activity, Runnable afterChange) {
        this.activity = activity;
        this.afterChange = afterChange;
    }

    /**
     * Long-press handler of a gauge: the alarm dialog for its parameter, limits and colours,
     * stored under key and key + "_LowLimit", "_Limit", "_LowColor" and "_Color". Returns true,
     * so the long press is consumed and no click opens the drawer.
     */
    boolean showGaugeDialog(Context context, String key, String defaultName) {
        SharedPreferences preferences = TunerView2.preferences;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.setalarmdialog);
        dialog.setTitle("Set Gauge");
        dialog.setCancelable(true);
        // ColorDialogHelper shows these two as the low and high colour; saveGaugeSettings falls
        // back to them when a typed colour does not parse.
        TunerView2.editedLowColor = preferences.getString(key + "_LowColor", "#FF0000");
        TunerView2.editedHighColor = preferences.getString(key + "_Color", "#FF0000");
        new ColorDialogHelper().setupDialog(dialog, context);
        TextView currentView = dialog.findViewById(R.id.current);
        // Shows the stored parameter, or defaultName when none is stored. Callers pass the same
        // default their loadSettings uses, so both agree.
        currentView.setText(preferences.getString(key, defaultName));
        EditText lowLimitView = dialog.findViewById(R.id.lowlimit);
        // Unset limits show as -10000.0 and 10000.0, the same defaults the layouts' loadSettings
        // use.
        lowLimitView.setText(String.valueOf(preferences.getFloat(key + "_LowLimit", -10000f)));
        EditText limitView = dialog.findViewById(R.id.highlimit);
        limitView.setText(String.valueOf(preferences.getFloat(key + "_Limit", 10000f)));
        EditText lowColorView = dialog.findViewById(R.id.lowcolorrgb);
        EditText colorView = dialog.findViewById(R.id.highcolorrgb);
        Button selectButton = dialog.findViewById(R.id.selectparameter);
        // The picker stores the parameter at once, separately from OK. Cancelling the alarm dialog
        // afterwards keeps the new parameter.
        selectButton.setOnClickListener(v -> showParameterPicker(TunerConstants.parameterAdapter, key, currentView));
        Button okButton = dialog.findViewById(R.id.okbutton);
        okButton.setOnClickListener(v -> saveGaugeSettings(context, dialog, key, lowLimitView, limitView, lowColorView, colorView));
        dialog.show();
        return true;
    }

    /**
     * OK of the alarm dialog: an empty limit becomes 0, and a colour that does not parse keeps the
     * stored pair. The layout is then reloaded and redrawn.
     */
    private void saveGaugeSettings(Context context, Dialog dialog, String key, EditText lowLimitView, EditText limitView, EditText lowColorView, EditText colorView) {
        // This runs before limitsAreNumbers, so an empty field is saved as 0 instead of being
        // rejected.
        if (String.valueOf(lowLimitView.getText()).equals("")) {
            lowLimitView.setText("0");
            Toast.makeText(context, "Low Limit value can't be empty. Changed it to " + "0.0", Toast.LENGTH_LONG).show();
        }
        if (String.valueOf(limitView.getText()).equals("")) {
            limitView.setText("0");
            Toast.makeText(context, "Limit value can't be empty. Changed it to " + "0.0", Toast.LENGTH_LONG).show();
        }
        String lowColor = String.valueOf(lowColorView.getText());
        String color = String.valueOf(colorView.getText());
        // Both colours are checked together. If either fails, both fall back to editedLowColor and
        // editedHighColor.
        try {
            Color.parseColor(lowColor);
            Color.parseColor(color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException iae) {
            lowColor = TunerView2.editedLowColor;
            color = TunerView2.editedHighColor;
        }
        // Checked after the colour fallback, but when it fails neither limits nor colours are
        // written.
        if (!limitsAreNumbers(context, lowLimitView, limitView)) return;
        SharedPreferences.Editor editor = TunerView2.preferences.edit();
        editor.putFloat(key + "_LowLimit", Float.parseFloat(String.valueOf(lowLimitView.getText())));
        editor.putFloat(key + "_Limit", Float.parseFloat(String.valueOf(limitView.getText())));
        editor.putString(key + "_LowColor", lowColor);
        editor.putString(key + "_Color", color);
        // apply updates the in-memory preferences at once, so afterChange reloads the new values
        // before they reach disk.
        editor.apply();
        afterChange.run();
        hideSystemUi();
        dialog.cancel();
    }

    /**
     * True when every limit field holds a number. Otherwise the user is told, and the save
     * handler returns with nothing saved and its dialog still open.
     */
    static boolean limitsAreNumbers(Context context, EditText... fields) {
        try {
            // Stops at the first field that does not parse. With no fields it returns true.
            for (EditText field : fields) {
                Float.parseFloat(String.valueOf(field.getText()));
            }
            return true;
        } catch (NumberFormatException e) {
            Toast.makeText(context, "Limit values must be numbers.", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Single-choice list over adapter (the shared parameter list, or the LED list); the tapped
     * name is stored under key at once and the layout is reloaded. currentView, when given, is the
     * open alarm dialog's name field. Returns true, so a long press is consumed.
     */
    boolean showParameterPicker(ArrayAdapter<String> adapter, String key, TextView currentView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Parameter:");
        builder.setNegativeButton("cancel", (dialog, which) -> dialog.dismiss());
        builder.setAdapter(adapter, (dialog, which) -> {
            SharedPreferences.Editor editor = TunerView2.preferences.edit();
            editor.putString(key, String.valueOf(adapter.getItem(which)));
            editor.apply();
            // Null for the LED pickers, where no alarm dialog is open.
            if (currentView != null) {
                currentView.setText(String.valueOf(adapter.getItem(which)));
            }
            afterChange.run();
            hideSystemUi();
        });
        builder.show();
        return true;
    }

    private void hideSystemUi() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
