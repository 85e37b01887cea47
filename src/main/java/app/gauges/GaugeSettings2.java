/*
 * Builds the settings UI for a four-slot gauge layout, keeping SharedPreferences under
 * "Layout04_*" keys in step with matching static fields in TunerConstants. bindGaugeViews looks up
 * the bar and text gauges and wires their groups: a tap opens the navigation drawer, and a long
 * press opens an alarm dialog for one slot. In that dialog a parameter picker stores the chosen
 * parameter, and the OK button validates and stores the low and high limits and colors. Every save
 * writes to TunerView2.preferences, reads the values back into TunerConstants, runs
 * RdGaugeUpdater, reapplies immersive mode and closes the dialog. Opening a dialog stashes the
 * current colors in TunerView2.editedLowColor, editedHighColor or editedTextColor, and the save
 * paths read those fields later. loadGaugeSettings fills the TunerConstants fields from
 * preferences, so the dialogs start from stored values.
 */
package app.gauges;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.RD2Gauge;
import com.pellefen.tunerview.layouts.gauges.TunerViewTextView;

import app.tuner.ColorDialogHelper;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Instance methods are needed wherever hideSystemUi is reached, which covers the save paths and
 * the dialogs that bind them. The view references below are static, so they are shared by every
 * instance.
 */
public class GaugeSettings2 {

	/**
	 * Assigned only in bindGaugeViews, so it is null until that method has run against an activity
	 * whose layout contains Gauge01Bar.
	 */
	public static RD2Gauge gauge01Bar;
	public static TunerViewTextView gauge02;
	public static TunerViewTextView gauge03;
	public static TunerViewTextView gauge04;
	public static TunerViewTextView gauge05;
	/**
	 * Set from the camera_record view in bindGaugeViews, along with the gauge references.
	 */
	public static ImageView cameraRecord;

	/**
	 * Opens the drawer from the start edge. The bar gets only this tap listener in bindGaugeViews,
	 * not a long-press listener.
	 */
	private static void onGauge01Tap(View view) {
		TunerView2.drawerLayout.openDrawer(GravityCompat.START);
	}

	private static void onGauge02Tap(View view) {
		TunerView2.drawerLayout.openDrawer(GravityCompat.START);
	}

	/**
	 * Shows a list dialog backed by the shared parameter adapter, and the settings widgets passed
	 * in are refreshed after a choice. A tapped row hands its position to applyGauge02Selection,
	 * while "cancel" only dismisses, so nothing is stored.
	 */
	private static void showGauge02ParameterPicker(Activity activity, TextView currentParamText, EditText lowLimitInput, EditText limitInput, View view) {
		AlertDialog.Builder parameterDialog = new AlertDialog.Builder(activity);
		parameterDialog.setIcon(R.drawable.ic_launcher);
		parameterDialog.setTitle("Select Parameter:");
		// This one adapter instance is shared by all four pickers. applyGauge02Selection casts its
		// items to String, so it must hold strings.
		final ArrayAdapter parametersAdapter = TunerConstants.parameterAdapter;
		parameterDialog.setNegativeButton("cancel", (dialog, which) -> cancelGauge02Picker(dialog, which));
		parameterDialog.setAdapter(parametersAdapter, (dialog, which) -> applyGauge02Selection(parametersAdapter, currentParamText, lowLimitInput, limitInput, dialog, which));
		parameterDialog.show();
	}

	private static void cancelGauge02Picker(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Stores the picked parameter for slot 02 together with the slot's current limits and the
	 * gauge position list. It then reloads these into TunerConstants and refreshes the open
	 * settings dialog.
	 */
	private static void applyGauge02Selection(ArrayAdapter parametersAdapter, TextView currentParamText, EditText lowLimitInput, EditText limitInput, DialogInterface dialog, int which) {
		// "which" is the row position in the adapter, so position 0 is the first listed parameter.
		String selectedParam = (String) parametersAdapter.getItem(which);
		SharedPreferences.Editor editor = TunerView2.preferences.edit();
		editor.putString("Layout04_Gauge02", String.valueOf(selectedParam));
		// The limits are written back unchanged from TunerConstants, so choosing a parameter never
		// alters them.
		editor.putFloat("Layout04_Gauge02_LowLimit", TunerConstants.layout04Gauge02LowLimit);
		editor.putFloat("Layout04_Gauge02_Limit", TunerConstants.layout04Gauge02Limit);
		// Joins the ten gaugePosition fields with commas, in order 0 to 9. For example, positions
		// 0,1,2,3,4,5,6,7,7,7 give the string "0,1,2,3,4,5,6,7,7,7".
		editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so the reads just below already see these values.
		editor.apply();
		// The fallback only applies if the key is missing, and it was just written above.
		TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		TunerConstants.layout04Gauge02Param = TunerView2.preferences.getString("Layout04_Gauge02", "RPM");
		// The parameter label in the settings dialog now shows the stored choice.
		currentParamText.setText(TunerConstants.layout04Gauge02Param);
		// Overwrites anything typed but not yet saved. If the user typed 50 while the stored low
		// limit is -10000.0, the field returns to "-10000.0".
		lowLimitInput.setText(String.valueOf(TunerConstants.layout04Gauge02LowLimit));
		limitInput.setText(String.valueOf(TunerConstants.layout04Gauge02Limit));
	}

	/**
	 * Runs when OK is pressed in the slot 02 dialog. Empty limit fields become "0", both limits
	 * must pass limitsAreNumbers, and the colors are checked with Color.parseColor. The values are
	 * then stored and read back, the gauges are updated, and the dialog closes.
	 */
	private void saveGauge02Limits(EditText lowLimitInput, Context context, EditText limitInput, EditText lowColorInput, EditText highColorInput, Activity activity, Dialog dialog, View view) {
		String.valueOf(lowLimitInput.getText());
		// An empty low limit is replaced before the number check, so it is stored as 0.0 and the
		// user is told by a toast.
		if (String.valueOf(lowLimitInput.getText()).equals("")) {
			lowLimitInput.setText("0");
			Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
		}
		String.valueOf(limitInput.getText());
		// The high limit gets the same empty-to-"0" treatment, with its own toast.
		if (String.valueOf(limitInput.getText()).equals("")) {
			limitInput.setText("0");
			Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
		}
		// If GaugeAlarmDialog.limitsAreNumbers returns false, the method returns here. Nothing is
		// stored and the dialog stays open for correction.
		if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitInput, limitInput)) return;
		// Parsing happens only after the check above has passed.
		TunerConstants.layout04Gauge02LowLimit = Float.parseFloat(String.valueOf(lowLimitInput.getText()));
		TunerConstants.layout04Gauge02Limit = Float.parseFloat(String.valueOf(limitInput.getText()));
		// Both typed colors are assigned first and then validated. If either fails, the catch
		// replaces both.
		try {
			TunerConstants.layout04Gauge02LowColor = String.valueOf(lowColorInput.getText());
			TunerConstants.layout04Gauge02Color = String.valueOf(highColorInput.getText());
			Color.parseColor(TunerConstants.layout04Gauge02LowColor);
			Color.parseColor(TunerConstants.layout04Gauge02Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
			// Both colors revert to the values stashed when the dialog opened, even if only one
			// was bad. For example, low "#00FF00" with high "notacolor" leaves the slot with its
			// previous low and high colors.
			TunerConstants.layout04Gauge02LowColor = TunerView2.editedLowColor;
			TunerConstants.layout04Gauge02Color = TunerView2.editedHighColor;
		}
		// Stores all four values for the slot in one editor, so they are applied together.
		SharedPreferences.Editor editor = TunerView2.preferences.edit();
		editor.putFloat("Layout04_Gauge02_LowLimit", TunerConstants.layout04Gauge02LowLimit);
		editor.putFloat("Layout04_Gauge02_Limit", TunerConstants.layout04Gauge02Limit);
		editor.putString("Layout04_Gauge02_LowColor", TunerConstants.layout04Gauge02LowColor);
		editor.putString("Layout04_Gauge02_Color", TunerConstants.layout04Gauge02Color);
		editor.apply();
		// Reads back the colors just written. The "#FF0000" fallback applies only to a missing
		// key.
		TunerConstants.layout04Gauge02LowColor = TunerView2.preferences.getString("Layout04_Gauge02_LowColor", "#FF0000");
		TunerConstants.layout04Gauge02Color = TunerView2.preferences.getString("Layout04_Gauge02_Color", "#FF0000");
		// Called only after every TunerConstants field for this slot holds its new value.
		new app.dash.RdGaugeUpdater().update();
		// Immersive mode is reapplied before the dialog is cancelled.
		hideSystemUi(activity);
		dialog.cancel();
	}

	/**
	 * Slot 02's settings dialog, opened by a long press on Gauge03Group. It stashes the current
	 * colors for the fallback in saveGauge02Limits and returns true, so the long press is
	 * consumed.
	 */
	private boolean showGauge02Settings(Activity activity, Context context, View view) {
		Dialog gaugeDialog = new Dialog(activity);
		// requestWindowFeature must come before setContentView, or Android rejects the feature
		// request.
		gaugeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gaugeDialog.setContentView(R.layout.setalarmdialog);
		gaugeDialog.setTitle("Set Gauge");
		gaugeDialog.setCancelable(true);
		TunerView2.editedLowColor = TunerConstants.layout04Gauge02LowColor;
		TunerView2.editedHighColor = TunerConstants.layout04Gauge02Color;
		// The helper gets the dialog after its layout is set, so the color views already exist.
		new ColorDialogHelper().setupDialog(gaugeDialog, context);
		TextView currentParamLabel = (TextView) gaugeDialog.findViewById(R.id.current);
		// The parameter label and both limit fields are filled from TunerConstants. The color
		// inputs are not filled in this method.
		currentParamLabel.setText(TunerConstants.layout04Gauge02Param);
		EditText lowLimitInput = (EditText) gaugeDialog.findViewById(R.id.lowlimit);
		lowLimitInput.setText(String.valueOf(TunerConstants.layout04Gauge02LowLimit));
		EditText limitInput = (EditText) gaugeDialog.findViewById(R.id.highlimit);
		limitInput.setText(String.valueOf(TunerConstants.layout04Gauge02Limit));
		EditText lowColorInput = (EditText) gaugeDialog.findViewById(R.id.lowcolorrgb);
		EditText highColorInput = (EditText) gaugeDialog.findViewById(R.id.highcolorrgb);
		Button ParametersButton = (Button) gaugeDialog.findViewById(R.id.selectparameter);
		// The picker gets this dialog's label and limit fields, so a choice there refreshes what
		// is shown here.
		ParametersButton.setOnClickListener(v -> showGauge02ParameterPicker(activity, currentParamLabel, lowLimitInput, limitInput, v));
		Button saveButton = (Button) gaugeDialog.findViewById(R.id.okbutton);
		// The save handler receives this dialog so it can cancel it once the values are stored.
		saveButton.setOnClickListener(v -> saveGauge02Limits(lowLimitInput, context, limitInput, lowColorInput, highColorInput, activity, gaugeDialog, v));
		gaugeDialog.show();
		return true;
	}

	/**
	 * A tap on Gauge04Group only opens the drawer. Its long press opens the slot 03 settings.
	 */
	private static void onGauge04Tap(View view) {
		TunerView2.drawerLayout.openDrawer(GravityCompat.START);
	}

	/**
	 * The parameter picker for slot 03 is built the same way as slot 02's. A row tap hands its
	 * position to applyGauge03Selection, and cancel stores nothing.
	 */
	private static void showGauge03ParameterPicker(Activity activity, TextView currentParamText, EditText lowLimitInput, EditText limitInput, View view) {
		AlertDialog.Builder parameterDialog = new AlertDialog.Builder(activity);
		parameterDialog.setIcon(R.drawable.ic_launcher);
		parameterDialog.setTitle("Select Parameter:");
		final ArrayAdapter parametersAdapter = TunerConstants.parameterAdapter;
		parameterDialog.setNegativeButton("cancel", (dialog, which) -> cancelGauge03Picker(dialog, which));
		parameterDialog.setAdapter(parametersAdapter, (dialog, which) -> applyGauge03Selection(parametersAdapter, currentParamText, lowLimitInput, limitInput, dialog, which));
		parameterDialog.show();
	}

	/**
	 * Only dismisses the picker, leaving the stored parameter as it was.
	 */
	private static void cancelGauge03Picker(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Stores the chosen slot 03 parameter, rewrites the unchanged slot 03 limits and the position
	 * list, then reloads TunerConstants and refreshes the open dialog.
	 */
	private static void applyGauge03Selection(ArrayAdapter parametersAdapter, TextView currentParamText, EditText lowLimitInput, EditText limitInput, DialogInterface dialog, int which) {
		String selectedParam = (String) parametersAdapter.getItem(which);
		SharedPreferences.Editor editor = TunerView2.preferences.edit();
		editor.putString("Layout04_Gauge03", String.valueOf(selectedParam));
		editor.putFloat("Layout04_Gauge03_LowLimit", TunerConstants.layout04Gauge03LowLimit);
		editor.putFloat("Layout04_Gauge03_Limit", TunerConstants.layout04Gauge03Limit);
		// Ten comma-joined positions in index order, the same as in the other three apply methods.
		editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
		editor.apply();
		TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		// The parameter is read back from preferences, not taken from selectedParam, so
		// TunerConstants always matches what was stored.
		TunerConstants.layout04Gauge03Param = TunerView2.preferences.getString("Layout04_Gauge03", "RPM");
		currentParamText.setText(TunerConstants.layout04Gauge03Param);
		lowLimitInput.setText(String.valueOf(TunerConstants.layout04Gauge03LowLimit));
		// Refreshing the fields discards limit edits not yet saved with OK.
		limitInput.setText(String.valueOf(TunerConstants.layout04Gauge03Limit));
	}

	/**
	 * The OK handler for slot 03 follows the same sequence as slot 02: fill empties, check
	 * numbers, validate colors, store, read back, update, restore immersive mode and close.
	 */
	private void saveGauge03Limits(EditText lowLimitInput, Context context, EditText limitInput, EditText lowColorInput, EditText highColorInput, Activity activity, Dialog dialog, View view) {
		String.valueOf(lowLimitInput.getText());
		if (String.valueOf(lowLimitInput.getText()).equals("")) {
			lowLimitInput.setText("0");
			Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
		}
		String.valueOf(limitInput.getText());
		if (String.valueOf(limitInput.getText()).equals("")) {
			limitInput.setText("0");
			Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
		}
		// A failed number check returns early with no preferences written and the dialog still
		// showing.
		if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitInput, limitInput)) return;
		TunerConstants.layout04Gauge03LowLimit = Float.parseFloat(String.valueOf(lowLimitInput.getText()));
		TunerConstants.layout04Gauge03Limit = Float.parseFloat(String.valueOf(limitInput.getText()));
		// If Color.parseColor rejects either string, the two assignments are undone by the catch
		// below.
		try {
			TunerConstants.layout04Gauge03LowColor = String.valueOf(lowColorInput.getText());
			TunerConstants.layout04Gauge03Color = String.valueOf(highColorInput.getText());
			Color.parseColor(TunerConstants.layout04Gauge03LowColor);
			Color.parseColor(TunerConstants.layout04Gauge03Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
			// The fallback colors come from TunerView2, set by showGauge03Settings when this
			// dialog opened.
			TunerConstants.layout04Gauge03LowColor = TunerView2.editedLowColor;
			TunerConstants.layout04Gauge03Color = TunerView2.editedHighColor;
		}
		SharedPreferences.Editor editor = TunerView2.preferences.edit();
		editor.putFloat("Layout04_Gauge03_LowLimit", TunerConstants.layout04Gauge03LowLimit);
		editor.putFloat("Layout04_Gauge03_Limit", TunerConstants.layout04Gauge03Limit);
		editor.putString("Layout04_Gauge03_LowColor", TunerConstants.layout04Gauge03LowColor);
		editor.putString("Layout04_Gauge03_Color", TunerConstants.layout04Gauge03Color);
		editor.apply();
		// The read-back keeps TunerConstants equal to the stored strings.
		TunerConstants.layout04Gauge03LowColor = TunerView2.preferences.getString("Layout04_Gauge03_LowColor", "#FF0000");
		TunerConstants.layout04Gauge03Color = TunerView2.preferences.getString("Layout04_Gauge03_Color", "#FF0000");
		new app.dash.RdGaugeUpdater().update();
		hideSystemUi(activity);
		dialog.cancel();
	}

	/**
	 * Opened by a long press on Gauge04Group. It stashes slot 03's colors for the save fallback
	 * and returns true, so the long press is consumed.
	 */
	private boolean showGauge03Settings(Activity activity, Context context, View view) {
		Dialog gaugeDialog = new Dialog(activity);
		gaugeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gaugeDialog.setContentView(R.layout.setalarmdialog);
		gaugeDialog.setTitle("Set Gauge");
		gaugeDialog.setCancelable(true);
		// Must run before the save button can be pressed, because saveGauge03Limits reads these
		// fields when a color fails to parse.
		TunerView2.editedLowColor = TunerConstants.layout04Gauge03LowColor;
		TunerView2.editedHighColor = TunerConstants.layout04Gauge03Color;
		new ColorDialogHelper().setupDialog(gaugeDialog, context);
		TextView currentParamLabel = (TextView) gaugeDialog.findViewById(R.id.current);
		currentParamLabel.setText(TunerConstants.layout04Gauge03Param);
		EditText lowLimitInput = (EditText) gaugeDialog.findViewById(R.id.lowlimit);
		// Float values are shown in their String.valueOf form, for example -10000.0 for the
		// default low limit.
		lowLimitInput.setText(String.valueOf(TunerConstants.layout04Gauge03LowLimit));
		EditText limitInput = (EditText) gaugeDialog.findViewById(R.id.highlimit);
		limitInput.setText(String.valueOf(TunerConstants.layout04Gauge03Limit));
		EditText lowColorInput = (EditText) gaugeDialog.findViewById(R.id.lowcolorrgb);
		EditText highColorInput = (EditText) gaugeDialog.findViewById(R.id.highcolorrgb);
		Button ParametersButton = (Button) gaugeDialog.findViewById(R.id.selectparameter);
		ParametersButton.setOnClickListener(v -> showGauge03ParameterPicker(activity, currentParamLabel, lowLimitInput, limitInput, v));
		Button saveButton = (Button) gaugeDialog.findViewById(R.id.okbutton);
		// The lambda captures the widgets found above, so the save always reads this dialog's
		// inputs.
		saveButton.setOnClickListener(v -> saveGauge03Limits(lowLimitInput, context, limitInput, lowColorInput, highColorInput, activity, gaugeDialog, v));
		gaugeDialog.show();
		return true;
	}

	/**
	 * A tap on Gauge05Group only opens the drawer. Its long press opens the slot 04 settings.
	 */
	private static void onGauge05Tap(View view) {
		TunerView2.drawerLayout.openDrawer(GravityCompat.START);
	}

	/**
	 * Used by the slot 01 picker's cancel button. It dismisses only.
	 */
	private static void cancelGauge01Picker(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * The parameter picker for slot 04 calls applyGauge04Selection with the tapped row position.
	 */
	private static void showGauge04ParameterPicker(Activity activity, TextView currentParamText, EditText lowLimitInput, EditText limitInput, View view) {
		AlertDialog.Builder parameterDialog = new AlertDialog.Builder(activity);
		parameterDialog.setIcon(R.drawable.ic_launcher);
		parameterDialog.setTitle("Select Parameter:");
		final ArrayAdapter parametersAdapter = TunerConstants.parameterAdapter;
		parameterDialog.setNegativeButton("cancel", (dialog, which) -> cancelGauge04Picker(dialog, which));
		parameterDialog.setAdapter(parametersAdapter, (dialog, which) -> applyGauge04Selection(parametersAdapter, currentParamText, lowLimitInput, limitInput, dialog, which));
		parameterDialog.show();
	}

	private static void cancelGauge04Picker(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Stores the chosen slot 04 parameter, rewrites the unchanged slot 04 limits and the position
	 * list, then reloads TunerConstants and refreshes the dialog widgets.
	 */
	private static void applyGauge04Selection(ArrayAdapter parametersAdapter, TextView currentParamText, EditText lowLimitInput, EditText limitInput, DialogInterface dialog, int which) {
		String selectedParam = (String) parametersAdapter.getItem(which);
		SharedPreferences.Editor editor = TunerView2.preferences.edit();
		editor.putString("Layout04_Gauge04", String.valueOf(selectedParam));
		editor.putFloat("Layout04_Gauge04_LowLimit", TunerConstants.layout04Gauge04LowLimit);
		editor.putFloat("Layout04_Gauge04_Limit", TunerConstants.layout04Gauge04Limit);
		// The same ten-value comma list is written by every apply method, so any of them keeps
		// GaugePositions in step with the gaugePosition fields.
		editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
		editor.apply();
		TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		// Unlike loadGaugeSettings, which falls back to "MAP" for this key, this read falls back
		// to "RPM". The key was written just above.
		TunerConstants.layout04Gauge04Param = TunerView2.preferences.getString("Layout04_Gauge04", "RPM");
		currentParamText.setText(TunerConstants.layout04Gauge04Param);
		lowLimitInput.setText(String.valueOf(TunerConstants.layout04Gauge04LowLimit));
		limitInput.setText(String.valueOf(TunerConstants.layout04Gauge04Limit));
	}

	/**
	 * The OK handler for slot 04 fills empty limits with "0", requires both limits to pass
	 * limitsAreNumbers, and reverts both colors if either fails Color.parseColor. It then stores,
	 * reads back, updates and closes.
	 */
	private void saveGauge04Limits(EditText lowLimitInput, Context context, EditText limitInput, EditText lowColorInput, EditText highColorInput, Activity activity, Dialog dialog, View view) {
		String.valueOf(lowLimitInput.getText());
		if (String.valueOf(lowLimitInput.getText()).equals("")) {
			lowLimitInput.setText("0");
			Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
		}
		String.valueOf(limitInput.getText());
		if (String.valueOf(limitInput.getText()).equals("")) {
			limitInput.setText("0");
			Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
		}
		// Returning here leaves TunerConstants and preferences untouched for this slot.
		if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitInput, limitInput)) return;
		TunerConstants.layout04Gauge04LowLimit = Float.parseFloat(String.valueOf(lowLimitInput.getText()));
		TunerConstants.layout04Gauge04Limit = Float.parseFloat(String.valueOf(limitInput.getText()));
		try {
			TunerConstants.layout04Gauge04LowColor = String.valueOf(lowColorInput.getText());
			TunerConstants.layout04Gauge04Color = String.valueOf(highColorInput.getText());
			Color.parseColor(TunerConstants.layout04Gauge04LowColor);
			Color.parseColor(TunerConstants.layout04Gauge04Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
			// Both colors fall back together to the values stashed by showGauge04Settings.
			TunerConstants.layout04Gauge04LowColor = TunerView2.editedLowColor;
			TunerConstants.layout04Gauge04Color = TunerView2.editedHighColor;
		}
		SharedPreferences.Editor editor = TunerView2.preferences.edit();
		editor.putFloat("Layout04_Gauge04_LowLimit", TunerConstants.layout04Gauge04LowLimit);
		editor.putFloat("Layout04_Gauge04_Limit", TunerConstants.layout04Gauge04Limit);
		editor.putString("Layout04_Gauge04_LowColor", TunerConstants.layout04Gauge04LowColor);
		editor.putString("Layout04_Gauge04_Color", TunerConstants.layout04Gauge04Color);
		editor.apply();
		// The stored strings are reloaded into TunerConstants before the gauges are refreshed.
		TunerConstants.layout04Gauge04LowColor = TunerView2.preferences.getString("Layout04_Gauge04_LowColor", "#FF0000");
		TunerConstants.layout04Gauge04Color = TunerView2.preferences.getString("Layout04_Gauge04_Color", "#FF0000");
		new app.dash.RdGaugeUpdater().update();
		hideSystemUi(activity);
		dialog.cancel();
	}

	/**
	 * Opened by a long press on Gauge05Group. It stashes slot 04's colors, fills the shared alarm
	 * layout with slot 04 values and returns true, so the long press is consumed.
	 */
	private boolean showGauge04Settings(Activity activity, Context context, View view) {
		Dialog gaugeDialog = new Dialog(activity);
		gaugeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gaugeDialog.setContentView(R.layout.setalarmdialog);
        gaugeDialog.setTitle("Set Gauge");
        gaugeDialog.setCancelable(true);
        // Sets the fallback colors that saveGauge04Limits uses if a typed color is rejected.
        TunerView2.editedLowColor = TunerConstants.layout04Gauge04LowColor;
        TunerView2.editedHighColor = TunerConstants.layout04Gauge04Color;
        ColorDialogHelper colorHelper = new ColorDialogHelper();
        colorHelper.setupDialog(gaugeDialog, context);
        TextView currentParamLabel = (TextView) gaugeDialog.findViewById(R.id.current);
        currentParamLabel.setText(TunerConstants.layout04Gauge04Param);
        EditText lowLimitInput = (EditText) gaugeDialog.findViewById(R.id.lowlimit);
        lowLimitInput.setText(String.valueOf(TunerConstants.layout04Gauge04LowLimit));
        EditText limitInput = (EditText) gaugeDialog.findViewById(R.id.highlimit);
        limitInput.setText(String.valueOf(TunerConstants.layout04Gauge04Limit));
        EditText lowColorInput = (EditText) gaugeDialog.findViewById(R.id.lowcolorrgb);
        EditText highColorInput = (EditText) gaugeDialog.findViewById(R.id.highcolorrgb);
        Button ParametersButton = (Button) gaugeDialog.findViewById(R.id.selectparameter);
        // The picker refreshes this dialog's label and limit fields after a choice.
        ParametersButton.setOnClickListener(v -> showGauge04ParameterPicker(activity, currentParamLabel, lowLimitInput, limitInput, v));
        Button saveButton = (Button) gaugeDialog.findViewById(R.id.okbutton);
        saveButton.setOnClickListener(v -> saveGauge04Limits(lowLimitInput, context, limitInput, lowColorInput, highColorInput, activity, gaugeDialog, v));
        gaugeDialog.show();
        return true;
    }

	/**
	 * Stores the chosen slot 01 parameter, rewrites the unchanged slot 01 limits and the position
	 * list, then reloads TunerConstants and refreshes the open slot 01 dialog.
	 */
	private static void applyGauge01Selection(ArrayAdapter parametersAdapter, TextView currentParamText, EditText lowLimitInput, EditText limitInput, DialogInterface dialog, int which) {
		String selectedParam = (String) parametersAdapter.getItem(which);
		SharedPreferences.Editor editor = TunerView2.preferences.edit();
		editor.putString("Layout04_Gauge01", String.valueOf(selectedParam));
		editor.putFloat("Layout04_Gauge01_LowLimit", TunerConstants.layout04Gauge01LowLimit);
		editor.putFloat("Layout04_Gauge01_Limit", TunerConstants.layout04Gauge01Limit);
		editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
		editor.apply();
		TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		// Slot 01's load default is "SPEED", but here the key was just written, so the fallback
		// does not apply.
		TunerConstants.layout04Gauge01Param = TunerView2.preferences.getString("Layout04_Gauge01", "RPM");
		currentParamText.setText(TunerConstants.layout04Gauge01Param);
		lowLimitInput.setText(String.valueOf(TunerConstants.layout04Gauge01LowLimit));
		limitInput.setText(String.valueOf(TunerConstants.layout04Gauge01Limit));
	}

	/**
	 * The parameter picker for slot 01 is opened from the dialog that a long press on Gauge02Group
	 * shows.
	 */
	private static void showGauge01ParameterPicker(Activity activity, TextView currentParamText, EditText lowLimitInput, EditText limitInput, View view) {
		AlertDialog.Builder parameterDialog = new AlertDialog.Builder(activity);
		parameterDialog.setIcon(R.drawable.ic_launcher);
		parameterDialog.setTitle("Select Parameter:");
		final ArrayAdapter parametersAdapter = TunerConstants.parameterAdapter;
		parameterDialog.setNegativeButton("cancel", (dialog, which) -> cancelGauge01Picker(dialog, which));
		parameterDialog.setAdapter(parametersAdapter, (dialog, which) -> applyGauge01Selection(parametersAdapter, currentParamText, lowLimitInput, limitInput, dialog, which));
		parameterDialog.show();
	}

	/**
	 * The OK handler for slot 01 follows the same sequence as the other slots, writing the
	 * Layout04_Gauge01 keys and the layout04Gauge01 fields.
	 */
	private void saveGauge01Limits(EditText lowLimitInput, Context context, EditText limitInput, EditText lowColorInput, EditText highColorInput, Activity activity, Dialog dialog, View view) {
		String.valueOf(lowLimitInput.getText());
		if (String.valueOf(lowLimitInput.getText()).equals("")) {
			lowLimitInput.setText("0");
			Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
		}
		String.valueOf(limitInput.getText());
		if (String.valueOf(limitInput.getText()).equals("")) {
			limitInput.setText("0");
			Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
		}
		// An invalid limit stops the save before any field is changed.
		if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitInput, limitInput)) return;
		TunerConstants.layout04Gauge01LowLimit = Float.parseFloat(String.valueOf(lowLimitInput.getText()));
		TunerConstants.layout04Gauge01Limit = Float.parseFloat(String.valueOf(limitInput.getText()));
		try {
			TunerConstants.layout04Gauge01LowColor = String.valueOf(lowColorInput.getText());
			TunerConstants.layout04Gauge01Color = String.valueOf(highColorInput.getText());
			Color.parseColor(TunerConstants.layout04Gauge01LowColor);
			Color.parseColor(TunerConstants.layout04Gauge01Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
			// Restores the colors stashed by showGauge01Settings, replacing both typed values.
			TunerConstants.layout04Gauge01LowColor = TunerView2.editedLowColor;
			TunerConstants.layout04Gauge01Color = TunerView2.editedHighColor;
		}
		SharedPreferences.Editor editor = TunerView2.preferences.edit();
		editor.putFloat("Layout04_Gauge01_LowLimit", TunerConstants.layout04Gauge01LowLimit);
		editor.putFloat("Layout04_Gauge01_Limit", TunerConstants.layout04Gauge01Limit);
		editor.putString("Layout04_Gauge01_LowColor", TunerConstants.layout04Gauge01LowColor);
		editor.putString("Layout04_Gauge01_Color", TunerConstants.layout04Gauge01Color);
		editor.apply();
		TunerConstants.layout04Gauge01LowColor = TunerView2.preferences.getString("Layout04_Gauge01_LowColor", "#FF0000");
		TunerConstants.layout04Gauge01Color = TunerView2.preferences.getString("Layout04_Gauge01_Color", "#FF0000");
		// Refresh runs after the slot 01 fields hold their stored values.
		new app.dash.RdGaugeUpdater().update();
		hideSystemUi(activity);
		dialog.cancel();
	}

	/**
	 * Opens the alarm dialog for slot 01. The stored low and high colors are stashed in
	 * TunerView2.editedLowColor and editedHighColor first, because saveGauge01Limits falls back to
	 * those two fields when a typed color fails to parse. The method returns true, so the long
	 * press is marked as consumed.
	 */
	private boolean showGauge01Settings(Activity activity, Context context, View view) {
		Dialog gaugeDialog = new Dialog(activity);
		gaugeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gaugeDialog.setContentView(R.layout.setalarmdialog);
		gaugeDialog.setTitle("Set Gauge");
		gaugeDialog.setCancelable(true);
		TunerView2.editedLowColor = TunerConstants.layout04Gauge01LowColor;
		TunerView2.editedHighColor = TunerConstants.layout04Gauge01Color;
		// The helper gets the dialog after its layout is set, so the color views exist.
		new ColorDialogHelper().setupDialog(gaugeDialog, context);
		TextView currentParamLabel = (TextView) gaugeDialog.findViewById(R.id.current);
		currentParamLabel.setText(TunerConstants.layout04Gauge01Param);
		EditText lowLimitInput = (EditText) gaugeDialog.findViewById(R.id.lowlimit);
		lowLimitInput.setText(String.valueOf(TunerConstants.layout04Gauge01LowLimit));
		EditText limitInput = (EditText) gaugeDialog.findViewById(R.id.highlimit);
		limitInput.setText(String.valueOf(TunerConstants.layout04Gauge01Limit));
		EditText lowColorInput = (EditText) gaugeDialog.findViewById(R.id.lowcolorrgb);
		EditText highColorInput = (EditText) gaugeDialog.findViewById(R.id.highcolorrgb);
		Button ParametersButton = (Button) gaugeDialog.findViewById(R.id.selectparameter);
		// The parameter picker is bound to this dialog's widgets.
		ParametersButton.setOnClickListener(v -> showGauge01ParameterPicker(activity, currentParamLabel, lowLimitInput, limitInput, v));
		Button saveButton = (Button) gaugeDialog.findViewById(R.id.okbutton);
		saveButton.setOnClickListener(v -> saveGauge01Limits(lowLimitInput, context, limitInput, lowColorInput, highColorInput, activity, gaugeDialog, v));
		gaugeDialog.show();
		return true;
	}

	/**
	 * A tap on Gauge03Group only opens the drawer. Its long press opens the slot 02 settings.
	 */
	private static void onGauge03Tap(View view) {
		TunerView2.drawerLayout.openDrawer(GravityCompat.START);
	}

	/**
	 * Opens a color picker for the layout text color. The swatch and preview views are stored in
	 * static TunerView2 fields, which the picker's OK callback then updates.
	 */
	private void showTextColorPicker(TextView textColorAlert, TunerViewTextView TempGauge, Context context, View view) {
		TunerView2.editedColorSwatch = textColorAlert;
		TunerView2.tunerTextView = TempGauge;
		// TunerView2.editedTextColor must already hold a string Color.parseColor accepts.
		// showColorSettings sets it from layout04TextColor before this button can be pressed.
		int initialColor = Color.parseColor(TunerView2.editedTextColor);

        // The picker starts from the current edited color, not necessarily the stored one.
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Drops the alpha byte and pads to six hex digits. For example, color 0xFF12AB34
                // gives "#12AB34", and 0xFF0000FF gives "#0000FF".
                TunerView2.editedTextColor = String.format("#%06X", (0xffffff & color));
                // Only the preview and swatch change here. Nothing is stored until saveTextColor
                // runs.
                TunerView2.tunerTextView.setTextColor(color);
                TunerView2.editedColorSwatch.setBackgroundColor(color);
            }

            // Cancel leaves editedTextColor unchanged, so a later save keeps the previous edit.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPicker.show();
	}

	/**
	 * Stores whatever editedTextColor holds. That is the last color confirmed with OK, or the stored
	 * text color if the picker was never confirmed.
	 */
	private void saveTextColor(Activity activity, Dialog dialog, View view) {

		// Copies the edited color into TunerConstants, then stores it under Layout04_TextColor.
		TunerConstants.layout04TextColor = TunerView2.editedTextColor;
		SharedPreferences.Editor editor = TunerView2.preferences.edit();
		editor.putString("Layout04_TextColor", TunerConstants.layout04TextColor);
		editor.apply();
		// The "#FF0000" fallback applies only if the key is missing, and it was just written.
		TunerConstants.layout04TextColor = TunerView2.preferences.getString("Layout04_TextColor", "#FF0000");
		// Gauges are refreshed after the new text color is in TunerConstants, then immersive mode
		// is restored and the dialog is cancelled.
		new app.dash.RdGaugeUpdater().update();
		hideSystemUi(activity);
		dialog.cancel();
	}

	/**
	 * Hides the status and navigation bars and lays content out behind them. With the sticky
	 * immersive flag, bars shown by a swipe hide again by themselves.
	 */
	void hideSystemUi(final Activity activity) {
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// Applied to the activity's decor view, so the whole window is affected.
		activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);

	}

	/**
	 * Must run after the activity's content view is set, because every lookup uses
	 * activity.findViewById and the listeners would otherwise be attached to nothing.
	 */
	public void bindGaugeViews(final Context context, final Activity activity) {
		// Looked up before the mirror check, whatever the camera state.
		cameraRecord = activity.findViewById(R.id.camera_record);
		// Mirror the display vertically (head-up mode) unless the camera is active
		if(!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
			RelativeLayout RdGaugeLayout = activity.findViewById(R.id.main_display);
			// A Y scale of -1 flips the whole main display upside down about its centre.
			RdGaugeLayout.setScaleY(-1f);
		}
		// The casts assume the layout's views are of these gauge classes.
		gauge01Bar = (RD2Gauge) activity.findViewById(R.id.Gauge01Bar);
		gauge02 = (TunerViewTextView) activity.findViewById(R.id.Gauge02);
		gauge03 = (TunerViewTextView) activity.findViewById(R.id.Gauge03);
		gauge04 = (TunerViewTextView) activity.findViewById(R.id.Gauge04);
		gauge05 = (TunerViewTextView) activity.findViewById(R.id.Gauge05);
		LinearLayout gauge02Group = (LinearLayout) activity.findViewById(R.id.Gauge02Group);
		LinearLayout gauge03Group = (LinearLayout) activity.findViewById(R.id.Gauge03Group);
		LinearLayout gauge04Group = (LinearLayout) activity.findViewById(R.id.Gauge04Group);
		LinearLayout gauge05Group = (LinearLayout) activity.findViewById(R.id.Gauge05Group);
		// Only taps are wired for the bar. It has no settings dialog in this class.
		gauge01Bar.setOnClickListener(view -> onGauge01Tap(view));
		gauge02Group.setOnClickListener(view -> onGauge02Tap(view));
		// The settings slots are offset by one from the group names. Gauge02Group edits slot 01,
		// Gauge03Group edits slot 02, Gauge04Group edits slot 03, and Gauge05Group edits slot 04.
		gauge02Group.setOnLongClickListener(view -> showGauge01Settings(activity, context, view));
		gauge03Group.setOnClickListener(view -> onGauge03Tap(view));
		gauge03Group.setOnLongClickListener(view -> showGauge02Settings(activity, context, view));
		gauge04Group.setOnClickListener(view -> onGauge04Tap(view));
		gauge04Group.setOnLongClickListener(view -> showGauge03Settings(activity, context, view));
		gauge05Group.setOnClickListener(view -> onGauge05Tap(view));
		gauge05Group.setOnLongClickListener(view -> showGauge04Settings(activity, context, view));
	}

	/**
	 * Reads every slot's parameter, colors and limits into TunerConstants. Each missing key takes
	 * the default shown.
	 */
	public void loadGaugeSettings(SharedPreferences prefs) {
		// The defaults here differ per slot, while the read-backs in the apply methods all fall
		// back to "RPM".
		TunerConstants.layout04Gauge01Param = prefs.getString("Layout04_Gauge01", "SPEED");
		TunerConstants.layout04Gauge02Param = prefs.getString("Layout04_Gauge02", "Engine Coolant Temperature");
		TunerConstants.layout04Gauge03Param = prefs.getString("Layout04_Gauge03", "Intake Air Temperature");
		TunerConstants.layout04Gauge04Param = prefs.getString("Layout04_Gauge04", "MAP");

		// Missing colors default to "#FF0000" for both the low and high color of every slot.
		TunerConstants.layout04Gauge01LowColor = prefs.getString("Layout04_Gauge01_LowColor", "#FF0000");
		TunerConstants.layout04Gauge02LowColor = prefs.getString("Layout04_Gauge02_LowColor", "#FF0000");
		TunerConstants.layout04Gauge03LowColor = prefs.getString("Layout04_Gauge03_LowColor", "#FF0000");
		TunerConstants.layout04Gauge04LowColor = prefs.getString("Layout04_Gauge04_LowColor", "#FF0000");

		TunerConstants.layout04Gauge01Color = prefs.getString("Layout04_Gauge01_Color", "#FF0000");
		TunerConstants.layout04Gauge02Color = prefs.getString("Layout04_Gauge02_Color", "#FF0000");
		TunerConstants.layout04Gauge03Color = prefs.getString("Layout04_Gauge03_Color", "#FF0000");
		TunerConstants.layout04Gauge04Color = prefs.getString("Layout04_Gauge04_Color", "#FF0000");

		// A missing low limit becomes -10000 and a missing high limit becomes 10000.
		TunerConstants.layout04Gauge01LowLimit = prefs.getFloat("Layout04_Gauge01_LowLimit", -10000);
		TunerConstants.layout04Gauge02LowLimit = prefs.getFloat("Layout04_Gauge02_LowLimit", -10000);
		TunerConstants.layout04Gauge03LowLimit = prefs.getFloat("Layout04_Gauge03_LowLimit", -10000);
		TunerConstants.layout04Gauge04LowLimit = prefs.getFloat("Layout04_Gauge04_LowLimit", -10000);

		TunerConstants.layout04Gauge01Limit = prefs.getFloat("Layout04_Gauge01_Limit", 10000);
		TunerConstants.layout04Gauge02Limit = prefs.getFloat("Layout04_Gauge02_Limit", 10000);
		TunerConstants.layout04Gauge03Limit = prefs.getFloat("Layout04_Gauge03_Limit", 10000);
		TunerConstants.layout04Gauge04Limit = prefs.getFloat("Layout04_Gauge04_Limit", 10000);
	}

	/**
	 * Opens the text color dialog. Its text color button launches showTextColorPicker, and its OK
	 * button runs saveTextColor.
	 */
	public void showColorSettings(Activity activity, Context context) {
		Dialog colorDialog = new Dialog(activity);
		colorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		colorDialog.setContentView(R.layout.layout_4_colors);
		colorDialog.setTitle("Set Colors");
		colorDialog.setCancelable(true);
		// Starting the edit from the stored color means an OK with no pick stores that same color
		// again.
		TunerView2.editedTextColor = TunerConstants.layout04TextColor;
		TunerViewTextView TempGauge = (TunerViewTextView) colorDialog.findViewById(R.id.TempGauge);
		// The stored text color is passed straight to Color.parseColor, so it must already be a
		// string that method accepts.
		TempGauge.setTextColor(Color.parseColor(TunerConstants.layout04TextColor));
		TextView tcolor = (TextView) colorDialog.findViewById(R.id.tcolor);
		// The swatch starts with the same color as the preview text.
		tcolor.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));
		Button TextColorButton = (Button) colorDialog.findViewById(R.id.textcolor);
		// The picker gets this dialog's swatch and preview, so it can recolor both.
		TextColorButton.setOnClickListener(v -> showTextColorPicker(tcolor, TempGauge, context, v));
		Button saveButton = (Button) colorDialog.findViewById(R.id.okbutton);
		// Saving cancels this same dialog after storing the color.
		saveButton.setOnClickListener(v -> saveTextColor(activity, colorDialog, v));
		colorDialog.show();
	}
}
