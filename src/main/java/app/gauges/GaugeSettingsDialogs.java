/*
 * Builds the ten gauge bars of the main dashboard and the dialogs that configure them. bindViews
 * looks up each bar's progress bar and its two labels into static fields, sets their fonts, and
 * attaches a tap handler that opens the drawer and a long-press handler that opens that bar's
 * settings dialog. A settings dialog shows the bar's parameter name and limits. Its picker
 * rewrites the bar's name and the stored gauge order, and its OK button checks and saves limits
 * and colours, then redraws the bars. Steps share state through static fields of TunerConstants
 * and TunerView2, so loadSettings has to fill TunerConstants before any dialog reads it.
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
import com.pellefen.tunerview.TunerConstants;

import app.tuner.ColorDialogHelper;

import app.dash.ProgressBarUpdater;

import yuku.ambilwarna.AmbilWarnaDialog;

public class GaugeSettingsDialogs {

	/**
	 * Progress bars for gauges one to ten. They are null until bindViews assigns them from the
	 * activity's layout, and being public static they are reachable without an instance of this
	 * class.
	 */
	public static ProgressBar progressBar01;
	public static ProgressBar progressBar02;
	public static ProgressBar progressBar03;
	public static ProgressBar progressBar04;
	public static ProgressBar progressBar05;
	public static ProgressBar progressBar06;
	public static ProgressBar progressBar07;
	public static ProgressBar progressBar08;
	public static ProgressBar progressBar09;
	public static ProgressBar progressBar10;

	/**
	 * Value labels for gauges one to ten, assigned in bindViews and given the value typeface
	 * there.
	 */
	public static TextView valueText01;
	public static TextView valueText02;
	public static TextView valueText03;
	public static TextView valueText04;
	public static TextView valueText05;
	public static TextView valueText06;
	public static TextView valueText07;
	public static TextView valueText08;
	public static TextView valueText09;
	public static TextView valueText10;

	/**
	 * Description labels for gauges one to ten, assigned in bindViews and given the description
	 * typeface there.
	 */
	public static TextView descText01;
	public static TextView descText02;
	public static TextView descText03;
	public static TextView descText04;
	public static TextView descText05;
	public static TextView descText06;
	public static TextView descText07;
	public static TextView descText08;
	public static TextView descText09;
	public static TextView descText10;

	/**
	 * Camera record icon, looked up from the activity layout in bindViews.
	 */
	public static ImageView cameraRecord;

	/**
	 * Cancel-button handler for bar 4's parameter picker. It only closes the list, so bar 4's
	 * stored name, limits and the gauge order stay as they were. Its signature matches
	 * DialogInterface.OnClickListener, so showBar4Picker can route the button to it through a
	 * lambda.
	 */
	private static void dismissBar4Picker(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}

	/**
	 * Handles a tap on a row of bar 1's parameter picker. The row text becomes bar 1's stored
	 * parameter name, and bar 1's current limits and the ten gauge positions are written back
	 * beside it. The limits are re-saved unchanged from TunerConstants, so choosing a parameter
	 * never alters them by itself. The method never dismisses the list, because AlertDialog closes
	 * a plain adapter list on its own after an item click.
	 */
	private static void applyBar1Selection(ArrayAdapter paramArrayAdapter,
			TextView paramTextView, EditText lowLimitField,
			EditText highLimitField, DialogInterface paramDialogInterface,
			int paramInt) {
		// paramInt is the index of the tapped row in the adapter. For example, 2 picks the third
		// entry of TunerConstants.parameterAdapter.
		String selectedParameter = (String) paramArrayAdapter.getItem(paramInt);
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		// String.valueOf turns a null item into the text "null" instead of throwing, so a name
		// string is always stored.
		localEditor.putString("Layout01_Bar01", String.valueOf(selectedParameter));
		localEditor.putFloat("Layout01_Bar01_LowLimit",
				TunerConstants.bar01LowLimit);
		localEditor.putFloat("Layout01_Bar01_Limit", TunerConstants.bar01Limit);
		// Joins the ten gaugePosition fields into one comma-separated string in slot order. For
		// example, positions 0 to 9 in order give "0,1,2,3,4,5,6,7,8,9".
		localEditor.putString("GaugePositions", TunerConstants.gaugePosition0 + ","
				+ TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + ","
				+ TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + ","
				+ TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + ","
				+ TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + ","
				+ TunerConstants.gaugePosition9);
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// the reads just below already see the values put above.
		localEditor.apply();
		// The fallback string is used only when the key is absent, which cannot be the case right
		// after the put above. gaugePositions therefore ends up equal to the string just built.
		TunerConstants.gaugePositions = TunerView2.preferences.getString(
				"GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		// The read-back returns the parameter text just stored, so bar01Name becomes the tapped
		// row's text. The "RPM" fallback covers only a missing key.
		TunerConstants.bar01Name = TunerView2.preferences.getString(
				"Layout01_Bar01", "RPM");
		// Refreshes the open settings dialog in place: its name label shows the new parameter, and
		// both limit fields are reset to the stored limits, replacing any unsaved text typed into
		// them.
		paramTextView.setText(TunerConstants.bar01Name);
		lowLimitField.setText(String.valueOf(TunerConstants.bar01LowLimit));
		highLimitField.setText(String.valueOf(TunerConstants.bar01Limit));
	}

	/**
	 * Handles a row tap in bar 4's picker with the same steps as applyBar1Selection, using the
	 * Layout01_Bar04 keys and the bar04 fields. The limits are written back unchanged and the full
	 * ten-slot gauge order is re-saved.
	 */
	private static void applyBar4Selection(ArrayAdapter paramArrayAdapter,
			TextView paramTextView, EditText lowLimitField,
			EditText highLimitField, DialogInterface paramDialogInterface,
			int paramInt) {
		String selectedParameter = (String) paramArrayAdapter.getItem(paramInt);
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		// Only bar 4's name key changes meaning here. The limit keys get the values already held
		// in TunerConstants.
		localEditor.putString("Layout01_Bar04", String.valueOf(selectedParameter));
		localEditor.putFloat("Layout01_Bar04_LowLimit",
				TunerConstants.bar04LowLimit);
		localEditor.putFloat("Layout01_Bar04_Limit", TunerConstants.bar04Limit);
		localEditor.putString("GaugePositions", TunerConstants.gaugePosition0 + ","
				+ TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + ","
				+ TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + ","
				+ TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + ","
				+ TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + ","
				+ TunerConstants.gaugePosition9);
		localEditor.apply();
		TunerConstants.gaugePositions = TunerView2.preferences.getString(
				"GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		TunerConstants.bar04Name = TunerView2.preferences.getString(
				"Layout01_Bar04", "RPM");
		// These three views belong to bar 4's settings dialog, passed through showBar4Picker, so
		// that dialog shows the new name at once.
		paramTextView.setText(TunerConstants.bar04Name);
		lowLimitField.setText(String.valueOf(TunerConstants.bar04LowLimit));
		highLimitField.setText(String.valueOf(TunerConstants.bar04Limit));
	}

	/**
	 * Opens a list dialog of parameters for bar 1, built from the shared
	 * TunerConstants.parameterAdapter. Tapping a row runs applyBar1Selection with the settings
	 * dialog's name label and limit fields, which it refreshes in place. The cancel button runs
	 * dismissBar1Picker. Nothing is saved unless a row is tapped.
	 */
	private static void showBar1Picker(final Activity paramActivity,
			final TextView paramTextView,
			final EditText lowLimitField,
			final EditText highLimitField,
			View view) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				paramActivity);
		localBuilder.setIcon(R.drawable.ic_launcher);
		localBuilder.setTitle("Select Parameter:");
		// The same adapter instance serves every bar's picker, so all ten lists show the same rows
		// in the same order. The lambda below captures this reference to look up the tapped row.
		ArrayAdapter adapter = TunerConstants.parameterAdapter;
		
		// Cancel only closes the list; the settings dialog underneath stays open with its fields
		// untouched.
		localBuilder.setNegativeButton("cancel", (paramDialogInterface, paramInt) -> GaugeSettingsDialogs.dismissBar1Picker(
				paramDialogInterface, paramInt));
		// setAdapter's listener receives the tapped row index, which applyBar1Selection uses to
		// fetch the row text.
		localBuilder.setAdapter(adapter,
				(paramDialogInterface, paramInt) -> applyBar1Selection(adapter, paramTextView, lowLimitField,
						highLimitField, paramDialogInterface, paramInt));
		// show builds and displays the dialog in one call and returns at once. The selection
		// arrives later through the click listener.
		localBuilder.show();
	}

	/**
	 * Tap handler for bar 5. Like every bar, a short tap only opens the drawer at the start edge,
	 * while a long press opens the bar's settings dialog.
	 */
	private static void openDrawerBar5(View paramView) {
		TunerView2.drawerLayout.openDrawer(8388611);
	}

	/**
	 * Cancel-button handler for bar 5's parameter picker; it closes the list and saves nothing.
	 */
	private static void dismissBar5Picker(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}

	/**
	 * Tap handler for bar 1, wired in bindViews. It opens TunerView2's drawer and does not touch
	 * the gauge or its settings.
	 */
	private static void openDrawerBar1(View paramView) {
		// 8388611 is Gravity.START
		TunerView2.drawerLayout.openDrawer(8388611);
	}

	/**
	 * Tap handler for bar 2; it opens the drawer at the start edge, the same as for bar 1.
	 */
	private static void openDrawerBar2(View paramView) {
		TunerView2.drawerLayout.openDrawer(8388611);
	}

	/**
	 * Tap handler for bar 6; it opens the drawer at the start edge.
	 */
	private static void openDrawerBar6(View paramView) {
		TunerView2.drawerLayout.openDrawer(8388611);
	}

	/**
	 * Cancel-button handler for bar 6's parameter picker; it closes the list and saves nothing.
	 */
	private static void dismissBar6Picker(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}

	/**
	 * Cancel-button handler for bar 1's parameter picker. It closes the list only; bar 1's
	 * settings dialog stays open.
	 */
	private static void dismissBar1Picker(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}

	/**
	 * Handles a row tap in bar 5's picker with the same steps as applyBar1Selection, using the
	 * Layout01_Bar05 keys and the bar05 fields of TunerConstants.
	 */
	private static void applyBar5Selection(ArrayAdapter paramArrayAdapter,
			TextView paramTextView, EditText lowLimitField,
			EditText highLimitField, DialogInterface paramDialogInterface,
			int paramInt) {
		String selectedParameter = (String) paramArrayAdapter.getItem(paramInt);
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putString("Layout01_Bar05", String.valueOf(selectedParameter));
		localEditor.putFloat("Layout01_Bar05_LowLimit",
				TunerConstants.bar05LowLimit);
		localEditor.putFloat("Layout01_Bar05_Limit", TunerConstants.bar05Limit);
		// The whole gauge order is re-saved on every parameter pick, whichever bar is edited, so
		// all ten positions are always stored together under one key.
		localEditor.putString("GaugePositions", TunerConstants.gaugePosition0 + ","
				+ TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + ","
				+ TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + ","
				+ TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + ","
				+ TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + ","
				+ TunerConstants.gaugePosition9);
		localEditor.apply();
		TunerConstants.gaugePositions = TunerView2.preferences.getString(
				"GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		TunerConstants.bar05Name = TunerView2.preferences.getString(
				"Layout01_Bar05", "RPM");
		// Writes bar 5's new name and its unchanged limits back into the settings dialog that
		// opened the picker.
		paramTextView.setText(TunerConstants.bar05Name);
		lowLimitField.setText(String.valueOf(TunerConstants.bar05LowLimit));
		highLimitField.setText(String.valueOf(TunerConstants.bar05Limit));
	}

	/**
	 * Opens bar 4's parameter list from the shared adapter. A row tap runs applyBar4Selection and
	 * cancel runs dismissBar4Picker, with the same flow as showBar1Picker.
	 */
	private static void showBar4Picker(final Activity paramActivity,
			final TextView paramTextView,
			final EditText lowLimitField,
			final EditText highLimitField,
									   View view)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				paramActivity);
		localBuilder.setIcon(R.drawable.ic_launcher);
		localBuilder.setTitle("Select Parameter:");
		ArrayAdapter adapter = TunerConstants.parameterAdapter;
		
		localBuilder.setNegativeButton("cancel", (paramDialogInterface, paramInt) -> GaugeSettingsDialogs.dismissBar4Picker(
				paramDialogInterface, paramInt));
		// The lambda captures the settings dialog's label and limit fields, so the selection
		// handler can update that dialog after the list closes.
		localBuilder.setAdapter(adapter,
				(paramDialogInterface, paramInt) -> applyBar4Selection(adapter, paramTextView, lowLimitField,
						highLimitField, paramDialogInterface, paramInt));
		localBuilder.show();
	}

	/**
	 * Opens bar 5's parameter list. A row tap runs applyBar5Selection with bar 5's dialog fields;
	 * cancel runs dismissBar5Picker.
	 */
	private static void showBar5Picker(final Activity paramActivity,
			final TextView paramTextView,
			final EditText lowLimitField,
			final EditText highLimitField,
			View view) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				paramActivity);
		localBuilder.setIcon(R.drawable.ic_launcher);
		localBuilder.setTitle("Select Parameter:");
		ArrayAdapter adapter = TunerConstants.parameterAdapter;
		
		localBuilder.setNegativeButton("cancel", (paramDialogInterface, paramInt) -> GaugeSettingsDialogs.dismissBar5Picker(
				paramDialogInterface, paramInt));
		localBuilder.setAdapter(adapter,
				(paramDialogInterface, paramInt) -> applyBar5Selection(adapter, paramTextView, lowLimitField,
						highLimitField, paramDialogInterface, paramInt));
		localBuilder.show();
	}

	/**
	 * Handles a row tap in bar 6's picker: it stores the row text under Layout01_Bar06 together
	 * with bar 6's unchanged limits and the gauge order, then refreshes bar 6's dialog fields.
	 */
	private static void applyBar6Selection(ArrayAdapter paramArrayAdapter,
			TextView paramTextView, EditText lowLimitField,
			EditText highLimitField, DialogInterface paramDialogInterface,
			int paramInt) {
		String selectedParameter = (String) paramArrayAdapter.getItem(paramInt);
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putString("Layout01_Bar06", String.valueOf(selectedParameter));
		localEditor.putFloat("Layout01_Bar06_LowLimit",
				TunerConstants.bar06LowLimit);
		localEditor.putFloat("Layout01_Bar06_Limit", TunerConstants.bar06Limit);
		localEditor.putString("GaugePositions", TunerConstants.gaugePosition0 + ","
				+ TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + ","
				+ TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + ","
				+ TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + ","
				+ TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + ","
				+ TunerConstants.gaugePosition9);
		localEditor.apply();
		// As in the other selection handlers, gaugePositions is refreshed from preferences right
		// after apply and so holds the string just written.
		TunerConstants.gaugePositions = TunerView2.preferences.getString(
				"GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		TunerConstants.bar06Name = TunerView2.preferences.getString(
				"Layout01_Bar06", "RPM");
		paramTextView.setText(TunerConstants.bar06Name);
		lowLimitField.setText(String.valueOf(TunerConstants.bar06LowLimit));
		highLimitField.setText(String.valueOf(TunerConstants.bar06Limit));
	}

	/**
	 * Opens bar 6's parameter list. A row tap runs applyBar6Selection; cancel runs
	 * dismissBar6Picker.
	 */
	private static void showBar6Picker(final Activity paramActivity,
			final TextView paramTextView,
			final EditText lowLimitField,
			final EditText highLimitField,
									   View view) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				paramActivity);
		localBuilder.setIcon(R.drawable.ic_launcher);
		localBuilder.setTitle("Select Parameter:");
		ArrayAdapter adapter = TunerConstants.parameterAdapter;
		
		localBuilder.setNegativeButton("cancel", (paramDialogInterface, paramInt) -> GaugeSettingsDialogs.dismissBar6Picker(
				paramDialogInterface, paramInt));
		localBuilder.setAdapter(adapter,
				(paramDialogInterface, paramInt) -> applyBar6Selection(adapter, paramTextView, lowLimitField,
						highLimitField, paramDialogInterface, paramInt));
		localBuilder.show();
	}

	/**
	 * Cancel-button handler for bar 2's parameter picker; it closes the list and saves nothing.
	 */
	private static void dismissBar2Picker(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}

	/**
	 * Cancel-button handler for bar 3's parameter picker; it closes the list and saves nothing.
	 */
	private static void dismissBar3Picker(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}

	/**
	 * Tap handler for bar 3; it opens the drawer at the start edge.
	 */
	private static void openDrawerBar3(View paramView) {
		TunerView2.drawerLayout.openDrawer(8388611);
	}

	/**
	 * Cancel-button handler for bar 7's parameter picker; it closes the list and saves nothing.
	 */
	private static void dismissBar7Picker(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}

	/**
	 * Handles a row tap in bar 7's picker with the same steps as applyBar1Selection, using the
	 * Layout01_Bar07 keys and the bar07 fields.
	 */
	private static void applyBar7Selection(ArrayAdapter paramArrayAdapter,
			TextView paramTextView, EditText lowLimitField,
			EditText highLimitField, DialogInterface paramDialogInterface,
			int paramInt) {
		String selectedParameter = (String) paramArrayAdapter.getItem(paramInt);
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putString("Layout01_Bar07", String.valueOf(selectedParameter));
		localEditor.putFloat("Layout01_Bar07_LowLimit",
				TunerConstants.bar07LowLimit);
		localEditor.putFloat("Layout01_Bar07_Limit", TunerConstants.bar07Limit);
		localEditor.putString("GaugePositions", TunerConstants.gaugePosition0 + ","
				+ TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + ","
				+ TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + ","
				+ TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + ","
				+ TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + ","
				+ TunerConstants.gaugePosition9);
		// Writes name, both limits and the gauge order in one batch, so they reach preferences
		// together.
		localEditor.apply();
		TunerConstants.gaugePositions = TunerView2.preferences.getString(
				"GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		TunerConstants.bar07Name = TunerView2.preferences.getString(
				"Layout01_Bar07", "RPM");
		paramTextView.setText(TunerConstants.bar07Name);
		lowLimitField.setText(String.valueOf(TunerConstants.bar07LowLimit));
		highLimitField.setText(String.valueOf(TunerConstants.bar07Limit));
	}

	/**
	 * Opens bar 7's parameter list. A row tap runs applyBar7Selection; cancel runs
	 * dismissBar7Picker.
	 */
	private static void showBar7Picker(final Activity paramActivity,
			final TextView paramTextView,
			final EditText lowLimitField,
			final EditText highLimitField,
			View view) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				paramActivity);
		localBuilder.setIcon(R.drawable.ic_launcher);
		localBuilder.setTitle("Select Parameter:");
		ArrayAdapter adapter = TunerConstants.parameterAdapter;
		
		localBuilder.setNegativeButton("cancel", (paramDialogInterface, paramInt) -> GaugeSettingsDialogs.dismissBar7Picker(
				paramDialogInterface, paramInt));
		localBuilder.setAdapter(adapter,
				(paramDialogInterface, paramInt) -> applyBar7Selection(adapter, paramTextView, lowLimitField,
						highLimitField, paramDialogInterface, paramInt));
		localBuilder.show();
	}

	/**
	 * Tap handler for bar 7; it opens the drawer at the start edge.
	 */
	private static void openDrawerBar7(View paramView) {
		TunerView2.drawerLayout.openDrawer(8388611);
	}

	/**
	 * Tap handler for bar 8; it opens the drawer at the start edge.
	 */
	private static void openDrawerBar8(View paramView) {
		TunerView2.drawerLayout.openDrawer(8388611);
	}

	/**
	 * Cancel-button handler for bar 8's parameter picker; it closes the list and saves nothing.
	 */
	private static void dismissBar8Picker(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}

	/**
	 * Handles a row tap in bar 8's picker: it stores the row text as bar 8's name under
	 * Layout01_Bar08 with its unchanged limits and the gauge order, then refreshes bar 8's dialog
	 * fields.
	 */
	private static void applyBar8Selection(ArrayAdapter paramArrayAdapter,
			TextView paramTextView, EditText lowLimitField,
			EditText highLimitField, DialogInterface paramDialogInterface,
			int paramInt) {
		String selectedParameter = (String) paramArrayAdapter.getItem(paramInt);
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putString("Layout01_Bar08", String.valueOf(selectedParameter));
		localEditor.putFloat("Layout01_Bar08_LowLimit",
				TunerConstants.bar08LowLimit);
		localEditor.putFloat("Layout01_Bar08_Limit", TunerConstants.bar08Limit);
		localEditor.putString("GaugePositions", TunerConstants.gaugePosition0 + ","
				+ TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + ","
				+ TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + ","
				+ TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + ","
				+ TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + ","
				+ TunerConstants.gaugePosition9);
		localEditor.apply();
		TunerConstants.gaugePositions = TunerView2.preferences.getString(
				"GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		// bar08Name is read back from preferences, so it equals the tapped row's text.
		TunerConstants.bar08Name = TunerView2.preferences.getString(
				"Layout01_Bar08", "RPM");
		paramTextView.setText(TunerConstants.bar08Name);
		lowLimitField.setText(String.valueOf(TunerConstants.bar08LowLimit));
		highLimitField.setText(String.valueOf(TunerConstants.bar08Limit));
	}

	/**
	 * Opens bar 8's parameter list. A row tap runs applyBar8Selection; cancel runs
	 * dismissBar8Picker.
	 */
	private static void showBar8Picker(final Activity paramActivity,
			final TextView paramTextView,
			final EditText lowLimitField,
			final EditText highLimitField,
									   View view) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				paramActivity);
		localBuilder.setIcon(R.drawable.ic_launcher);
		localBuilder.setTitle("Select Parameter:");
		ArrayAdapter adapter = TunerConstants.parameterAdapter;
		
		localBuilder.setNegativeButton("cancel", (paramDialogInterface, paramInt) -> GaugeSettingsDialogs.dismissBar8Picker(
				paramDialogInterface, paramInt));
		localBuilder.setAdapter(adapter,
				(paramDialogInterface, paramInt) -> applyBar8Selection(adapter, paramTextView, lowLimitField,
						highLimitField, paramDialogInterface, paramInt));
		localBuilder.show();
	}

	/**
	 * Handles a row tap in bar 9's picker with the same steps as applyBar1Selection, using the
	 * Layout01_Bar09 keys and the bar09 fields.
	 */
	private static void applyBar9Selection(ArrayAdapter paramArrayAdapter,
			TextView paramTextView, EditText lowLimitField,
			EditText highLimitField, DialogInterface paramDialogInterface,
			int paramInt) {
		String selectedParameter = (String) paramArrayAdapter.getItem(paramInt);
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putString("Layout01_Bar09", String.valueOf(selectedParameter));
		localEditor.putFloat("Layout01_Bar09_LowLimit",
				TunerConstants.bar09LowLimit);
		localEditor.putFloat("Layout01_Bar09_Limit", TunerConstants.bar09Limit);
		localEditor.putString("GaugePositions", TunerConstants.gaugePosition0 + ","
				+ TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + ","
				+ TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + ","
				+ TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + ","
				+ TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + ","
				+ TunerConstants.gaugePosition9);
		localEditor.apply();
		TunerConstants.gaugePositions = TunerView2.preferences.getString(
				"GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		TunerConstants.bar09Name = TunerView2.preferences.getString(
				"Layout01_Bar09", "RPM");
		// Any limit text typed but not saved in bar 9's dialog is replaced here by the stored
		// limits.
		paramTextView.setText(TunerConstants.bar09Name);
		lowLimitField.setText(String.valueOf(TunerConstants.bar09LowLimit));
		highLimitField.setText(String.valueOf(TunerConstants.bar09Limit));
	}

	/**
	 * Opens bar 9's parameter list. A row tap runs applyBar9Selection; cancel runs
	 * dismissBar9Picker.
	 */
	private static void showBar9Picker(final Activity paramActivity,
			final TextView paramTextView,
			final EditText lowLimitField,
			final EditText highLimitField,
			View view) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				paramActivity);
		localBuilder.setIcon(R.drawable.ic_launcher);
		localBuilder.setTitle("Select Parameter:");
		ArrayAdapter adapter = TunerConstants.parameterAdapter;
		
		localBuilder.setNegativeButton("cancel", (paramDialogInterface, paramInt) -> GaugeSettingsDialogs.dismissBar9Picker(
				paramDialogInterface, paramInt));
		localBuilder.setAdapter(adapter,
				(paramDialogInterface, paramInt) -> applyBar9Selection(adapter, paramTextView, lowLimitField,
						highLimitField, paramDialogInterface, paramInt));
		localBuilder.show();
	}

	/**
	 * Cancel-button handler for bar 9's parameter picker; it closes the list and saves nothing.
	 */
	private static void dismissBar9Picker(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}

	/**
	 * Tap handler for bar 9; it opens the drawer at the start edge.
	 */
	private static void openDrawerBar9(View paramView) {
		TunerView2.drawerLayout.openDrawer(8388611);
	}

	/**
	 * Cancel-button handler for bar 10's parameter picker; it closes the list and saves nothing.
	 */
	private static void dismissBar10Picker(
			DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

	/**
	 * Handles a row tap in bar 10's picker: it stores the row text under Layout01_Bar10 with bar
	 * 10's unchanged limits and the gauge order, then refreshes bar 10's dialog fields.
	 */
	private static void applyBar10Selection(ArrayAdapter paramArrayAdapter,
			TextView paramTextView, EditText lowLimitField,
			EditText highLimitField, DialogInterface paramDialogInterface,
			int paramInt) {
		String selectedParameter = (String) paramArrayAdapter.getItem(paramInt);
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putString("Layout01_Bar10", String.valueOf(selectedParameter));
		localEditor.putFloat("Layout01_Bar10_LowLimit",
				TunerConstants.bar10LowLimit);
		localEditor.putFloat("Layout01_Bar10_Limit", TunerConstants.bar10Limit);
		localEditor.putString("GaugePositions", TunerConstants.gaugePosition0 + ","
				+ TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + ","
				+ TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + ","
				+ TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + ","
				+ TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + ","
				+ TunerConstants.gaugePosition9);
		localEditor.apply();
		TunerConstants.gaugePositions = TunerView2.preferences.getString(
				"GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		TunerConstants.bar10Name = TunerView2.preferences.getString(
				"Layout01_Bar10", "RPM");
		// The name label, low field and high field all belong to bar 10's settings dialog, passed
		// down from showBar10Settings through showBar10Picker.
		paramTextView.setText(TunerConstants.bar10Name);
		lowLimitField.setText(String.valueOf(TunerConstants.bar10LowLimit));
		highLimitField.setText(String.valueOf(TunerConstants.bar10Limit));
	}

	/**
	 * Opens bar 10's parameter list. A row tap runs applyBar10Selection; cancel runs
	 * dismissBar10Picker.
	 */
	private static void showBar10Picker(final Activity paramActivity,
			final TextView paramTextView,
			final EditText lowLimitField,
			final EditText highLimitField,
			View view) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				paramActivity);
		localBuilder.setIcon(R.drawable.ic_launcher);
		localBuilder.setTitle("Select Parameter:");
		ArrayAdapter adapter = TunerConstants.parameterAdapter;
		
		localBuilder.setNegativeButton("cancel", (paramDialogInterface, paramInt) -> GaugeSettingsDialogs.dismissBar10Picker(
				paramDialogInterface, paramInt));
		localBuilder.setAdapter(adapter,
				(paramDialogInterface, paramInt) -> applyBar10Selection(adapter, paramTextView, lowLimitField,
						highLimitField, paramDialogInterface, paramInt));
		localBuilder.show();
	}

	/**
	 * Tap handler for bar 10; it opens the drawer at the start edge.
	 */
	private static void openDrawerBar10(View paramView) {
		TunerView2.drawerLayout.openDrawer(8388611);
	}

	/**
	 * Handles a row tap in bar 2's picker with the same steps as applyBar1Selection, using the
	 * Layout01_Bar02 keys and the bar02 fields.
	 */
	private static void applyBar2Selection(ArrayAdapter paramArrayAdapter,
			TextView paramTextView, EditText lowLimitField,
			EditText highLimitField, DialogInterface paramDialogInterface,
			int paramInt) {
		String selectedParameter = (String) paramArrayAdapter.getItem(paramInt);
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putString("Layout01_Bar02", String.valueOf(selectedParameter));
		localEditor.putFloat("Layout01_Bar02_LowLimit",
				TunerConstants.bar02LowLimit);
		// The limit written here is bar02Limit as currently held, so a limit typed into the dialog
		// but not yet saved with OK is not stored by this call.
		localEditor.putFloat("Layout01_Bar02_Limit", TunerConstants.bar02Limit);
		localEditor.putString("GaugePositions", TunerConstants.gaugePosition0 + ","
				+ TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + ","
				+ TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + ","
				+ TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + ","
				+ TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + ","
				+ TunerConstants.gaugePosition9);
		localEditor.apply();
		TunerConstants.gaugePositions = TunerView2.preferences.getString(
				"GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		TunerConstants.bar02Name = TunerView2.preferences.getString(
				"Layout01_Bar02", "RPM");
		paramTextView.setText(TunerConstants.bar02Name);
		lowLimitField.setText(String.valueOf(TunerConstants.bar02LowLimit));
		highLimitField.setText(String.valueOf(TunerConstants.bar02Limit));
	}

	/**
	 * Handles a row tap in bar 3's picker with the same steps as applyBar1Selection, using the
	 * Layout01_Bar03 keys and the bar03 fields.
	 */
	private static void applyBar3Selection(ArrayAdapter paramArrayAdapter,
			TextView paramTextView, EditText lowLimitField,
			EditText highLimitField, DialogInterface paramDialogInterface,
			int paramInt) {
		String selectedParameter = (String) paramArrayAdapter.getItem(paramInt);
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putString("Layout01_Bar03", String.valueOf(selectedParameter));
		localEditor.putFloat("Layout01_Bar03_LowLimit",
				TunerConstants.bar03LowLimit);
		localEditor.putFloat("Layout01_Bar03_Limit", TunerConstants.bar03Limit);
		// The ten positions are taken from the gaugePosition fields as they stand, so this write
		// persists the current in-memory order whatever it is.
		localEditor.putString("GaugePositions", TunerConstants.gaugePosition0 + ","
				+ TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + ","
				+ TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + ","
				+ TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + ","
				+ TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + ","
				+ TunerConstants.gaugePosition9);
		localEditor.apply();
		TunerConstants.gaugePositions = TunerView2.preferences.getString(
				"GaugePositions", "0,1,2,3,4,5,6,7,7,7");
		TunerConstants.bar03Name = TunerView2.preferences.getString(
				"Layout01_Bar03", "RPM");
		paramTextView.setText(TunerConstants.bar03Name);
		lowLimitField.setText(String.valueOf(TunerConstants.bar03LowLimit));
		highLimitField.setText(String.valueOf(TunerConstants.bar03Limit));
	}

	/**
	 * Opens bar 2's parameter list. A row tap runs applyBar2Selection; cancel runs
	 * dismissBar2Picker.
	 */
	private static void showBar2Picker(final Activity paramActivity,
			final TextView paramTextView,
			final EditText lowLimitField,
			final EditText highLimitField,
			View view) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				paramActivity);
		localBuilder.setIcon(R.drawable.ic_launcher);
		localBuilder.setTitle("Select Parameter:");
		ArrayAdapter adapter = TunerConstants.parameterAdapter;
		
		localBuilder.setNegativeButton("cancel", (paramDialogInterface, paramInt) -> GaugeSettingsDialogs.dismissBar2Picker(
				paramDialogInterface, paramInt));
		localBuilder.setAdapter(adapter,
				(paramDialogInterface, paramInt) -> applyBar2Selection(adapter, paramTextView, lowLimitField,
						highLimitField, paramDialogInterface, paramInt));
		localBuilder.show();
	}

	/**
	 * Opens bar 3's parameter list. A row tap runs applyBar3Selection; cancel runs
	 * dismissBar3Picker.
	 */
	private static void showBar3Picker(final Activity paramActivity,
			final TextView paramTextView,
			final EditText lowLimitField,
			final EditText highLimitField,
			View view) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(
				paramActivity);
		localBuilder.setIcon(R.drawable.ic_launcher);
		localBuilder.setTitle("Select Parameter:");
		ArrayAdapter adapter = TunerConstants.parameterAdapter;
		
		localBuilder.setNegativeButton("cancel", (paramDialogInterface, paramInt) -> GaugeSettingsDialogs.dismissBar3Picker(
				paramDialogInterface, paramInt));
		localBuilder.setAdapter(adapter,
				(paramDialogInterface, paramInt) -> applyBar3Selection(adapter, paramTextView, lowLimitField,
						highLimitField, paramDialogInterface, paramInt));
		localBuilder.show();
	}

	/**
	 * Tap handler for bar 4; it opens the drawer at the start edge.
	 */
	private static void openDrawerBar4(View paramView) {
		TunerView2.drawerLayout.openDrawer(8388611);
	}

	/**
	 * Gauge-colour button handler of the colours dialog. It opens a colour picker starting from
	 * the working gauge colour. On OK it stores the choice as "#RRGGBB" text in
	 * TunerView2.editedGaugeColor and tints the sample bar and the swatch. Nothing is persisted
	 * until saveColorSettings runs.
	 */
	private void pickGaugeColor(final TextView paramTextView,
			final ProgressBar paramProgressBar,
			final Context paramContext,
			View view) {
		// The picker's OK listener reads the swatch and sample bar back from these static fields,
		// so they are set before the picker is shown.
		TunerView2.editedColorSwatch = paramTextView;
		TunerView2.progressBar = paramProgressBar;
		// editedGaugeColor must already hold a parseable colour. showColorsDialog seeds it from
		// gaugeColor before this button can be pressed.
		int initialColor = Color.parseColor(TunerView2.editedGaugeColor);
		
		new AmbilWarnaDialog(paramContext, initialColor,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				// Masking with 16777215 keeps the low 24 bits and drops alpha, and %06X pads to
				// six upper-case hex digits. For example, 0xFF3366CC becomes "#3366CC", and
				// 0xFF0000FF becomes "#0000FF" rather than "#FF".
				TunerView2.editedGaugeColor = String.format("#%06X",
						Integer.valueOf(16777215 & color));
				// MULTIPLY tints the bar's progress drawable with the chosen colour, and
				// invalidate makes the bar redraw with the new filter.
				TunerView2.progressBar.getProgressDrawable().setColorFilter(
						color, PorterDuff.Mode.MULTIPLY);
				TunerView2.progressBar.invalidate();
				// The swatch shows the full int colour, alpha included, while the stored text
				// keeps only the RGB part.
				TunerView2.editedColorSwatch.setBackgroundColor(color);
			}

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
			}
		}).show();
	}

	/**
	 * Text-colour button handler of the colours dialog. It opens a colour picker starting from the
	 * working text colour. On OK it stores the choice as "#RRGGBB" in TunerView2.editedTextColor
	 * and recolours both sample labels and the swatch. Nothing is saved until the dialog's OK.
	 */
	private void pickTextColor(final TextView textSwatch, final TextView valuePreview,
                               final TextView descPreview, final Context paramContext,
                               View view) {
		// All three views go into static fields first, because the anonymous OK listener updates
		// them through those fields.
		TunerView2.editedColorSwatch = textSwatch;
		TunerView2.statusText2 = valuePreview;
		TunerView2.subtitleText = descPreview;
		// editedTextColor is seeded from textColor by showColorsDialog and holds the working text
		// colour until saved.
		int initialColor = Color.parseColor(TunerView2.editedTextColor);
		
		new AmbilWarnaDialog(paramContext, initialColor,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				// The same 24-bit "#RRGGBB" conversion as in pickGaugeColor, so the text and gauge
				// colours are stored in one format.
				TunerView2.editedTextColor = String.format("#%06X",
						Integer.valueOf(16777215 & color));
				// Both sample labels take the colour, so the preview matches a gauge's value and
				// description text.
				TunerView2.statusText2.setTextColor(color);
				TunerView2.subtitleText.setTextColor(color);
				TunerView2.editedColorSwatch.setBackgroundColor(color);
			}

			// Cancelling keeps the previous working text colour and previews.
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
			}
		}).show();
	}

	/**
	 * OK handler of the colours dialog. It copies the working gauge and text colours into the
	 * layout01 colour fields, persists them, reads them back, redraws the bars through
	 * ProgressBarUpdater, reapplies the fullscreen flags and closes the dialog. If no pick was
	 * made, the working colours still equal the values seeded by showColorsDialog, so the saved
	 * colours stay the same.
	 */
	private void saveColorSettings(Activity paramActivity,
			Dialog paramDialog,
			View view) {
		// The working colours are always "#RRGGBB" strings, either written by a picker or copied
		// from the saved values, so they can be stored as they are.
		TunerConstants.layout01GaugeColor = TunerView2.editedGaugeColor;
		TunerConstants.layout01TextColor = TunerView2.editedTextColor;
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putString("Layout01_GaugeColor",
				TunerConstants.layout01GaugeColor);
		localEditor.putString("Layout01_TextColor", TunerConstants.layout01TextColor);
		// One apply writes both colour keys together.
		localEditor.apply();
		// The read-back returns the values just put; the "#FF0000" default applies only to a
		// missing key.
		TunerConstants.layout01GaugeColor = TunerView2.preferences.getString(
				"Layout01_GaugeColor", "#FF0000");
		TunerConstants.layout01TextColor = TunerView2.preferences.getString(
				"Layout01_TextColor", "#FF0000");
		// The redraw comes after the constants are updated, so ProgressBarUpdater sees the new
		// colours.
		new ProgressBarUpdater().updateProgressBars();
		hideSystemUi(paramActivity);
		// cancel closes the colours dialog only after everything above has run.
		paramDialog.cancel();
	}

	/**
	 * Long-press handler for bar 10. It builds a dialog from the settings layout, filled with bar
	 * 10's name and limits, and seeds the shared working low and high colours from bar 10's saved
	 * colours. The select-parameter button opens showBar10Picker, which updates this dialog's name
	 * and limit fields in place. The OK button runs saveBar10Limits with this dialog's fields.
	 * Dismissing the dialog any other way saves nothing.
	 */
	private boolean showBar10Settings(Activity paramActivity,
			Context paramContext, View paramView) {
		Dialog localDialog = new Dialog(paramActivity);
		localDialog.requestWindowFeature(1);
		localDialog.setContentView(R.layout.setalarmdialog);
		localDialog.setTitle("Set Gauge");
		localDialog.setCancelable(true);
		// The working colours are set before the swatches are painted and before any button can be
		// pressed, because both the swatch colouring and saveBar10Limits' fallback read them.
		TunerView2.editedLowColor = TunerConstants.bar10LowColor;
		TunerView2.editedHighColor = TunerConstants.bar10Color;
		((TextView) localDialog.findViewById(R.id.lowcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedLowColor));
		((TextView) localDialog.findViewById(R.id.highcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedHighColor));
		// Runs after the working colours are seeded, so it sees bar 10's values in them.
		new ColorDialogHelper().setupDialog(localDialog, paramContext);
		final TextView localTextView = (TextView) localDialog
				.findViewById(R.id.current);
		// The label shows the name in TunerConstants; the picker replaces it after a selection.
		localTextView.setText(TunerConstants.bar10Name);
		final EditText lowLimitInput = (EditText) localDialog
				.findViewById(R.id.lowlimit);
		// String.valueOf of a float always has a decimal part. With the default limit 10000.0 the
		// field shows "10000.0".
		lowLimitInput.setText(String.valueOf(TunerConstants.bar10LowLimit));
		EditText highLimitInput = (EditText) localDialog
				.findViewById(R.id.highlimit);
		highLimitInput.setText(String.valueOf(TunerConstants.bar10Limit));
		// The two colour text fields are not filled in this method; saveBar10Limits reads whatever
		// text they hold when OK is pressed.
		final EditText lowColorInput = (EditText) localDialog
				.findViewById(R.id.lowcolorrgb);
		final EditText highColorInput = (EditText) localDialog
				.findViewById(R.id.highcolorrgb);
		((Button) localDialog.findViewById(R.id.selectparameter))
				.setOnClickListener((view) -> showBar10Picker(paramActivity,
						localTextView, lowLimitInput, highLimitInput, view));
		((Button) localDialog.findViewById(R.id.okbutton))
				.setOnClickListener((view) -> saveBar10Limits(lowLimitInput,
						paramContext, highLimitInput, lowColorInput,
						highColorInput, paramActivity, localDialog, view));
		// show returns at once, and the rest of the flow happens in the two button listeners.
		localDialog.show();
		// Returning true from the long-click handler consumes the long click.
		return true;
	}

	/**
	 * OK handler of bar 10's settings dialog. It replaces empty limit fields with "0" and checks
	 * both with GaugeAlarmDialog.limitsAreNumbers, then parses them into TunerConstants. It takes
	 * both colour texts, or the working colours if either fails to parse, and persists limits and
	 * colours. Finally it rereads the colours, redraws the bars and closes the dialog. The
	 * parameter name is not written here; only the picker saves it.
	 */
	private void saveBar10Limits(EditText lowLimitField, Context paramContext,
			EditText highLimitField, EditText lowColorField,
			EditText highColorField, Activity paramActivity,
			Dialog paramDialog, View paramView) {
		String.valueOf(lowLimitField.getText());
		// An empty field becomes "0" with a toast, so the number check below sees "0" and the
		// limit is saved as 0.0.
		if (String.valueOf(lowLimitField.getText()).equals(""))
		{
			lowLimitField.setText("0");
			Toast.makeText(paramContext,
					"Low Limit value can't be empty. Changed it to 0.0", 1)
					.show();
		}
		String.valueOf(highLimitField.getText());
		// The high field gets the same empty-to-"0" rule as the low field, with its own toast.
		if (String.valueOf(highLimitField.getText()).equals(""))
		{
			highLimitField.setText("0");
			Toast.makeText(paramContext, "Limit value can't be empty. Changed it to 0.0",
					1).show();
		}
		// When the check fails, nothing has been assigned or saved yet. The method returns and
		// leaves the dialog open for correction, though any field set to "0" above keeps that
		// text.
		if (!GaugeAlarmDialog.limitsAreNumbers(paramContext, lowLimitField, highLimitField)) return;
		// Both limits are parsed only after the check. For example, "-40" becomes -40.0 and "6500"
		// becomes 6500.0.
		TunerConstants.bar10LowLimit = Float.parseFloat(String
				.valueOf(lowLimitField.getText()));
		TunerConstants.bar10Limit = Float.parseFloat(String
				.valueOf(highLimitField.getText()));
		// Both colour texts are assigned before either is parsed, so any failure makes the catch
		// replace both. With low "#00FF00" and high "blue2", both revert to the working colours,
		// not only the high one.
		try
		{
			TunerConstants.bar10LowColor = String.valueOf(lowColorField
					.getText());
			TunerConstants.bar10Color = String.valueOf(highColorField.getText());
			// parseColor is called only to validate; its result is dropped, and the text itself is
			// what gets stored.
			Color.parseColor(TunerConstants.bar10LowColor);
			Color.parseColor(TunerConstants.bar10Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e)
		{
			// editedLowColor and editedHighColor hold this bar's low and high colours as they were
			// when showBar10Settings opened. Another settings dialog opened in between would
			// overwrite them.
			TunerConstants.bar10LowColor = TunerView2.editedLowColor;
			TunerConstants.bar10Color = TunerView2.editedHighColor;
		}
		// Limits and colours go out in one batch under bar 10's keys.
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putFloat("Layout01_Bar10_LowLimit",
				TunerConstants.bar10LowLimit);
		localEditor.putFloat("Layout01_Bar10_Limit", TunerConstants.bar10Limit);
		localEditor.putString("Layout01_Bar10_LowColor",
				TunerConstants.bar10LowColor);
		localEditor.putString("Layout01_Bar10_Color", TunerConstants.bar10Color);
		localEditor.apply();
		// The read-back returns the strings just written; the "#FF0000" default covers only a
		// missing key.
		TunerConstants.bar10LowColor = TunerView2.preferences.getString(
				"Layout01_Bar10_LowColor", "#FF0000");
		TunerConstants.bar10Color = TunerView2.preferences.getString(
				"Layout01_Bar10_Color", "#FF0000");
		// The redraw runs after all four values are in TunerConstants, so it uses the new limits
		// and colours.
		new ProgressBarUpdater().updateProgressBars();
		hideSystemUi(paramActivity);
		// The dialog closes only on this path; the early return above leaves it open.
		paramDialog.cancel();
	}

	/**
	 * Long-press handler for bar 9. It builds the same settings dialog as showBar10Settings,
	 * filled from the bar09 fields, and routes the picker to showBar9Picker and OK to
	 * saveBar9Limits.
	 */
	private boolean showBar9Settings(Activity paramActivity, Context paramContext,
			View paramView) {
		Dialog localDialog = new Dialog(paramActivity);
		localDialog.requestWindowFeature(1);
		localDialog.setContentView(R.layout.setalarmdialog);
		localDialog.setTitle("Set Gauge");
		localDialog.setCancelable(true);
		// Seeds the working colours from bar 9's saved colours; saveBar9Limits falls back to them
		// when a typed colour does not parse.
		TunerView2.editedLowColor = TunerConstants.bar09LowColor;
		TunerView2.editedHighColor = TunerConstants.bar09Color;
		((TextView) localDialog.findViewById(R.id.lowcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedLowColor));
		((TextView) localDialog.findViewById(R.id.highcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedHighColor));
		new ColorDialogHelper().setupDialog(localDialog, paramContext);
		final TextView localTextView = (TextView) localDialog
				.findViewById(R.id.current);
		localTextView.setText(TunerConstants.bar09Name);
		final EditText lowLimitInput = (EditText) localDialog
				.findViewById(R.id.lowlimit);
		lowLimitInput.setText(String.valueOf(TunerConstants.bar09LowLimit));
		EditText highLimitInput = (EditText) localDialog
				.findViewById(R.id.highlimit);
		highLimitInput.setText(String.valueOf(TunerConstants.bar09Limit));
		final EditText lowColorInput = (EditText) localDialog
				.findViewById(R.id.lowcolorrgb);
		final EditText highColorInput = (EditText) localDialog
				.findViewById(R.id.highcolorrgb);
		((Button) localDialog.findViewById(R.id.selectparameter))
				.setOnClickListener((view) -> showBar9Picker(paramActivity,
						localTextView, lowLimitInput, highLimitInput, view));
		((Button) localDialog.findViewById(R.id.okbutton))
				.setOnClickListener((view) -> saveBar9Limits(lowLimitInput,
						paramContext, highLimitInput, lowColorInput,
						highColorInput, paramActivity, localDialog, view));
		localDialog.show();
		// Returning true consumes the long press, so the bar's tap handler does not also open the
		// drawer.
		return true;
	}

	/**
	 * OK handler of bar 9's settings dialog, with the same steps and checks as saveBar10Limits,
	 * using the bar09 fields and the Layout01_Bar09 keys.
	 */
	private void saveBar9Limits(EditText lowLimitField, Context paramContext,
			EditText highLimitField, EditText lowColorField,
			EditText highColorField, Activity paramActivity,
			Dialog paramDialog, View paramView) {
		String.valueOf(lowLimitField.getText());
		// An empty low field is set to "0" before the number check, so it saves as 0.0.
		if (String.valueOf(lowLimitField.getText()).equals(""))
		{
			lowLimitField.setText("0");
			Toast.makeText(paramContext,
					"Low Limit value can't be empty. Changed it to 0.0", 1)
					.show();
		}
		String.valueOf(highLimitField.getText());
		if (String.valueOf(highLimitField.getText()).equals(""))
		{
			highLimitField.setText("0");
			Toast.makeText(paramContext, "Limit value can't be empty. Changed it to 0.0",
					1).show();
		}
		// A failed check returns before any TunerConstants field changes, and the dialog stays
		// open.
		if (!GaugeAlarmDialog.limitsAreNumbers(paramContext, lowLimitField, highLimitField)) return;
		TunerConstants.bar09LowLimit = Float.parseFloat(String
				.valueOf(lowLimitField.getText()));
		TunerConstants.bar09Limit = Float.parseFloat(String
				.valueOf(highLimitField.getText()));
		try
		{
			TunerConstants.bar09LowColor = String.valueOf(lowColorField
					.getText());
			TunerConstants.bar09Color = String.valueOf(highColorField.getText());
			Color.parseColor(TunerConstants.bar09LowColor);
			Color.parseColor(TunerConstants.bar09Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e)
		{
			// Reached when either colour text fails to parse. Both colours then take the values
			// seeded when this dialog opened.
			TunerConstants.bar09LowColor = TunerView2.editedLowColor;
			TunerConstants.bar09Color = TunerView2.editedHighColor;
		}
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putFloat("Layout01_Bar09_LowLimit",
				TunerConstants.bar09LowLimit);
		localEditor.putFloat("Layout01_Bar09_Limit", TunerConstants.bar09Limit);
		localEditor.putString("Layout01_Bar09_LowColor",
				TunerConstants.bar09LowColor);
		localEditor.putString("Layout01_Bar09_Color", TunerConstants.bar09Color);
		// Persists bar 9's two limits and two colours together; the name is left as stored.
		localEditor.apply();
		TunerConstants.bar09LowColor = TunerView2.preferences.getString(
				"Layout01_Bar09_LowColor", "#FF0000");
		TunerConstants.bar09Color = TunerView2.preferences.getString(
				"Layout01_Bar09_Color", "#FF0000");
		new ProgressBarUpdater().updateProgressBars();
		hideSystemUi(paramActivity);
		paramDialog.cancel();
	}

	/**
	 * Long-press handler for bar 8. It builds the settings dialog filled from the bar08 fields,
	 * seeds the working colours from bar 8's saved colours, and routes the picker to
	 * showBar8Picker and OK to saveBar8Limits.
	 */
	private boolean showBar8Settings(Activity paramActivity, Context paramContext,
			View paramView) {
		Dialog localDialog = new Dialog(paramActivity);
		localDialog.requestWindowFeature(1);
		localDialog.setContentView(R.layout.setalarmdialog);
		localDialog.setTitle("Set Gauge");
		localDialog.setCancelable(true);
		TunerView2.editedLowColor = TunerConstants.bar08LowColor;
		TunerView2.editedHighColor = TunerConstants.bar08Color;
		((TextView) localDialog.findViewById(R.id.lowcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedLowColor));
		((TextView) localDialog.findViewById(R.id.highcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedHighColor));
		new ColorDialogHelper().setupDialog(localDialog, paramContext);
		final TextView localTextView = (TextView) localDialog
				.findViewById(R.id.current);
		// The picker later overwrites this label with the chosen parameter.
		localTextView.setText(TunerConstants.bar08Name);
		final EditText lowLimitInput = (EditText) localDialog
				.findViewById(R.id.lowlimit);
		lowLimitInput.setText(String.valueOf(TunerConstants.bar08LowLimit));
		EditText highLimitInput = (EditText) localDialog
				.findViewById(R.id.highlimit);
		highLimitInput.setText(String.valueOf(TunerConstants.bar08Limit));
		final EditText lowColorInput = (EditText) localDialog
				.findViewById(R.id.lowcolorrgb);
		final EditText highColorInput = (EditText) localDialog
				.findViewById(R.id.highcolorrgb);
		((Button) localDialog.findViewById(R.id.selectparameter))
				.setOnClickListener((view) -> showBar8Picker(paramActivity,
						localTextView, lowLimitInput, highLimitInput, view));
		((Button) localDialog.findViewById(R.id.okbutton))
				.setOnClickListener((view) -> saveBar8Limits(lowLimitInput,
						paramContext, highLimitInput, lowColorInput,
						highColorInput, paramActivity, localDialog, view));
		localDialog.show();
		return true;
	}

	/**
	 * OK handler of bar 8's settings dialog, with the same steps as saveBar10Limits, using the
	 * bar08 fields and the Layout01_Bar08 keys.
	 */
	private void saveBar8Limits(EditText lowLimitField, Context paramContext,
			EditText highLimitField, EditText lowColorField,
			EditText highColorField, Activity paramActivity,
			Dialog paramDialog, View paramView) {
		String.valueOf(lowLimitField.getText());
		if (String.valueOf(lowLimitField.getText()).equals(""))
		{
			lowLimitField.setText("0");
			Toast.makeText(paramContext,
					"Low Limit value can't be empty. Changed it to 0.0", 1)
					.show();
		}
		String.valueOf(highLimitField.getText());
		if (String.valueOf(highLimitField.getText()).equals(""))
		{
			highLimitField.setText("0");
			Toast.makeText(paramContext, "Limit value can't be empty. Changed it to 0.0",
					1).show();
		}
		// Early return on non-numeric limits: nothing is saved and the dialog stays open.
		if (!GaugeAlarmDialog.limitsAreNumbers(paramContext, lowLimitField, highLimitField)) return;
		TunerConstants.bar08LowLimit = Float.parseFloat(String
				.valueOf(lowLimitField.getText()));
		TunerConstants.bar08Limit = Float.parseFloat(String
				.valueOf(highLimitField.getText()));
		try
		{
			TunerConstants.bar08LowColor = String.valueOf(lowColorField
					.getText());
			TunerConstants.bar08Color = String.valueOf(highColorField.getText());
			Color.parseColor(TunerConstants.bar08LowColor);
			Color.parseColor(TunerConstants.bar08Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e)
		{
			// Falls back to the colours bar 8 had when its dialog opened whenever either typed
			// colour is rejected.
			TunerConstants.bar08LowColor = TunerView2.editedLowColor;
			TunerConstants.bar08Color = TunerView2.editedHighColor;
		}
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putFloat("Layout01_Bar08_LowLimit",
				TunerConstants.bar08LowLimit);
		localEditor.putFloat("Layout01_Bar08_Limit", TunerConstants.bar08Limit);
		localEditor.putString("Layout01_Bar08_LowColor",
				TunerConstants.bar08LowColor);
		localEditor.putString("Layout01_Bar08_Color", TunerConstants.bar08Color);
		localEditor.apply();
		TunerConstants.bar08LowColor = TunerView2.preferences.getString(
				"Layout01_Bar08_LowColor", "#FF0000");
		TunerConstants.bar08Color = TunerView2.preferences.getString(
				"Layout01_Bar08_Color", "#FF0000");
		new ProgressBarUpdater().updateProgressBars();
		hideSystemUi(paramActivity);
		paramDialog.cancel();
	}

	/**
	 * Long-press handler for bar 7. It builds the settings dialog filled from the bar07 fields,
	 * seeds the working colours, and routes the picker to showBar7Picker and OK to saveBar7Limits.
	 */
	private boolean showBar7Settings(Activity paramActivity, Context paramContext,
			View paramView) {
		Dialog localDialog = new Dialog(paramActivity);
		localDialog.requestWindowFeature(1);
		localDialog.setContentView(R.layout.setalarmdialog);
		localDialog.setTitle("Set Gauge");
		localDialog.setCancelable(true);
		TunerView2.editedLowColor = TunerConstants.bar07LowColor;
		TunerView2.editedHighColor = TunerConstants.bar07Color;
		((TextView) localDialog.findViewById(R.id.lowcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedLowColor));
		((TextView) localDialog.findViewById(R.id.highcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedHighColor));
		new ColorDialogHelper().setupDialog(localDialog, paramContext);
		final TextView localTextView = (TextView) localDialog
				.findViewById(R.id.current);
		localTextView.setText(TunerConstants.bar07Name);
		final EditText lowLimitInput = (EditText) localDialog
				.findViewById(R.id.lowlimit);
		lowLimitInput.setText(String.valueOf(TunerConstants.bar07LowLimit));
		EditText highLimitInput = (EditText) localDialog
				.findViewById(R.id.highlimit);
		highLimitInput.setText(String.valueOf(TunerConstants.bar07Limit));
		final EditText lowColorInput = (EditText) localDialog
				.findViewById(R.id.lowcolorrgb);
		final EditText highColorInput = (EditText) localDialog
				.findViewById(R.id.highcolorrgb);
		((Button) localDialog.findViewById(R.id.selectparameter))
				.setOnClickListener((view) -> showBar7Picker(paramActivity,
						localTextView, lowLimitInput, highLimitInput, view));
		((Button) localDialog.findViewById(R.id.okbutton))
				.setOnClickListener((view) -> saveBar7Limits(lowLimitInput,
						paramContext, highLimitInput, lowColorInput,
						highColorInput, paramActivity, localDialog, view));
		localDialog.show();
		return true;
	}

	/**
	 * OK handler of bar 7's settings dialog, with the same steps as saveBar10Limits, using the
	 * bar07 fields and the Layout01_Bar07 keys.
	 */
	private void saveBar7Limits(EditText lowLimitField, Context paramContext,
			EditText highLimitField, EditText lowColorField,
			EditText highColorField, Activity paramActivity,
			Dialog paramDialog, View paramView) {
		String.valueOf(lowLimitField.getText());
		if (String.valueOf(lowLimitField.getText()).equals(""))
		{
			lowLimitField.setText("0");
			Toast.makeText(paramContext,
					"Low Limit value can't be empty. Changed it to 0.0", 1)
					.show();
		}
		String.valueOf(highLimitField.getText());
		if (String.valueOf(highLimitField.getText()).equals(""))
		{
			highLimitField.setText("0");
			Toast.makeText(paramContext, "Limit value can't be empty. Changed it to 0.0",
					1).show();
		}
		// Only text accepted by this check reaches parseFloat below; on rejection the method
		// returns early.
		if (!GaugeAlarmDialog.limitsAreNumbers(paramContext, lowLimitField, highLimitField)) return;
		TunerConstants.bar07LowLimit = Float.parseFloat(String
				.valueOf(lowLimitField.getText()));
		TunerConstants.bar07Limit = Float.parseFloat(String
				.valueOf(highLimitField.getText()));
		try
		{
			TunerConstants.bar07LowColor = String.valueOf(lowColorField
					.getText());
			TunerConstants.bar07Color = String.valueOf(highColorField.getText());
			Color.parseColor(TunerConstants.bar07LowColor);
			Color.parseColor(TunerConstants.bar07Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e)
		{
			// Both colours revert together, even when only one of the texts was invalid.
			TunerConstants.bar07LowColor = TunerView2.editedLowColor;
			TunerConstants.bar07Color = TunerView2.editedHighColor;
		}
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putFloat("Layout01_Bar07_LowLimit",
				TunerConstants.bar07LowLimit);
		localEditor.putFloat("Layout01_Bar07_Limit", TunerConstants.bar07Limit);
		localEditor.putString("Layout01_Bar07_LowColor",
				TunerConstants.bar07LowColor);
		localEditor.putString("Layout01_Bar07_Color", TunerConstants.bar07Color);
		localEditor.apply();
		TunerConstants.bar07LowColor = TunerView2.preferences.getString(
				"Layout01_Bar07_LowColor", "#FF0000");
		TunerConstants.bar07Color = TunerView2.preferences.getString(
				"Layout01_Bar07_Color", "#FF0000");
		new ProgressBarUpdater().updateProgressBars();
		hideSystemUi(paramActivity);
		paramDialog.cancel();
	}

	/**
	 * Long-press handler for bar 6. It builds the settings dialog filled from the bar06 fields,
	 * seeds the working colours, and routes the picker to showBar6Picker and OK to saveBar6Limits.
	 */
	private boolean showBar6Settings(Activity paramActivity, Context paramContext,
			View paramView) {
		Dialog localDialog = new Dialog(paramActivity);
		localDialog.requestWindowFeature(1);
		localDialog.setContentView(R.layout.setalarmdialog);
		localDialog.setTitle("Set Gauge");
		localDialog.setCancelable(true);
		TunerView2.editedLowColor = TunerConstants.bar06LowColor;
		TunerView2.editedHighColor = TunerConstants.bar06Color;
		((TextView) localDialog.findViewById(R.id.lowcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedLowColor));
		((TextView) localDialog.findViewById(R.id.highcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedHighColor));
		new ColorDialogHelper().setupDialog(localDialog, paramContext);
		final TextView localTextView = (TextView) localDialog
				.findViewById(R.id.current);
		localTextView.setText(TunerConstants.bar06Name);
		final EditText lowLimitInput = (EditText) localDialog
				.findViewById(R.id.lowlimit);
		lowLimitInput.setText(String.valueOf(TunerConstants.bar06LowLimit));
		EditText highLimitInput = (EditText) localDialog
				.findViewById(R.id.highlimit);
		highLimitInput.setText(String.valueOf(TunerConstants.bar06Limit));
		final EditText lowColorInput = (EditText) localDialog
				.findViewById(R.id.lowcolorrgb);
		final EditText highColorInput = (EditText) localDialog
				.findViewById(R.id.highcolorrgb);
		((Button) localDialog.findViewById(R.id.selectparameter))
				.setOnClickListener((view) -> showBar6Picker(paramActivity,
						localTextView, lowLimitInput, highLimitInput, view));
		((Button) localDialog.findViewById(R.id.okbutton))
				.setOnClickListener((view) -> saveBar6Limits(lowLimitInput,
						paramContext, highLimitInput, lowColorInput,
						highColorInput, paramActivity, localDialog, view));
		localDialog.show();
		return true;
	}

	/**
	 * OK handler of bar 6's settings dialog, with the same steps as saveBar10Limits, using the
	 * bar06 fields and the Layout01_Bar06 keys.
	 */
	private void saveBar6Limits(EditText lowLimitField, Context paramContext,
			EditText highLimitField, EditText lowColorField,
			EditText highColorField, Activity paramActivity,
			Dialog paramDialog, View paramView) {
		String.valueOf(lowLimitField.getText());
		if (String.valueOf(lowLimitField.getText()).equals(""))
		{
			lowLimitField.setText("0");
			Toast.makeText(paramContext,
					"Low Limit value can't be empty. Changed it to 0.0", 1)
					.show();
		}
		String.valueOf(highLimitField.getText());
		if (String.valueOf(highLimitField.getText()).equals(""))
		{
			highLimitField.setText("0");
			Toast.makeText(paramContext, "Limit value can't be empty. Changed it to 0.0",
					1).show();
		}
		if (!GaugeAlarmDialog.limitsAreNumbers(paramContext, lowLimitField, highLimitField)) return;
		TunerConstants.bar06LowLimit = Float.parseFloat(String
				.valueOf(lowLimitField.getText()));
		TunerConstants.bar06Limit = Float.parseFloat(String
				.valueOf(highLimitField.getText()));
		// The limits are already assigned at this point, so a colour failure still saves the new
		// limits, just with the fallback colours.
		try
		{
			TunerConstants.bar06LowColor = String.valueOf(lowColorField
					.getText());
			TunerConstants.bar06Color = String.valueOf(highColorField.getText());
			Color.parseColor(TunerConstants.bar06LowColor);
			Color.parseColor(TunerConstants.bar06Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e)
		{
			TunerConstants.bar06LowColor = TunerView2.editedLowColor;
			TunerConstants.bar06Color = TunerView2.editedHighColor;
		}
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putFloat("Layout01_Bar06_LowLimit",
				TunerConstants.bar06LowLimit);
		localEditor.putFloat("Layout01_Bar06_Limit", TunerConstants.bar06Limit);
		localEditor.putString("Layout01_Bar06_LowColor",
				TunerConstants.bar06LowColor);
		localEditor.putString("Layout01_Bar06_Color", TunerConstants.bar06Color);
		localEditor.apply();
		TunerConstants.bar06LowColor = TunerView2.preferences.getString(
				"Layout01_Bar06_LowColor", "#FF0000");
		TunerConstants.bar06Color = TunerView2.preferences.getString(
				"Layout01_Bar06_Color", "#FF0000");
		new ProgressBarUpdater().updateProgressBars();
		hideSystemUi(paramActivity);
		paramDialog.cancel();
	}

	/**
	 * Long-press handler for bar 5. It builds the settings dialog filled from the bar05 fields,
	 * seeds the working colours, and routes the picker to showBar5Picker and OK to saveBar5Limits.
	 */
	private boolean showBar5Settings(Activity paramActivity, Context paramContext,
			View paramView) {
		Dialog localDialog = new Dialog(paramActivity);
		localDialog.requestWindowFeature(1);
		localDialog.setContentView(R.layout.setalarmdialog);
		localDialog.setTitle("Set Gauge");
		localDialog.setCancelable(true);
		TunerView2.editedLowColor = TunerConstants.bar05LowColor;
		TunerView2.editedHighColor = TunerConstants.bar05Color;
		((TextView) localDialog.findViewById(R.id.lowcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedLowColor));
		((TextView) localDialog.findViewById(R.id.highcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedHighColor));
		new ColorDialogHelper().setupDialog(localDialog, paramContext);
		final TextView localTextView = (TextView) localDialog
				.findViewById(R.id.current);
		localTextView.setText(TunerConstants.bar05Name);
		final EditText lowLimitInput = (EditText) localDialog
				.findViewById(R.id.lowlimit);
		lowLimitInput.setText(String.valueOf(TunerConstants.bar05LowLimit));
		EditText highLimitInput = (EditText) localDialog
				.findViewById(R.id.highlimit);
		highLimitInput.setText(String.valueOf(TunerConstants.bar05Limit));
		final EditText lowColorInput = (EditText) localDialog
				.findViewById(R.id.lowcolorrgb);
		final EditText highColorInput = (EditText) localDialog
				.findViewById(R.id.highcolorrgb);
		((Button) localDialog.findViewById(R.id.selectparameter))
				.setOnClickListener((view) -> showBar5Picker(paramActivity,
						localTextView, lowLimitInput, highLimitInput, view));
		((Button) localDialog.findViewById(R.id.okbutton))
				.setOnClickListener((view) -> saveBar5Limits(lowLimitInput,
						paramContext, highLimitInput, lowColorInput,
						highColorInput, paramActivity, localDialog, view));
		localDialog.show();
		return true;
	}

	/**
	 * OK handler of bar 5's settings dialog, with the same steps as saveBar10Limits, using the
	 * bar05 fields and the Layout01_Bar05 keys.
	 */
	private void saveBar5Limits(EditText lowLimitField, Context paramContext,
			EditText highLimitField, EditText lowColorField,
			EditText highColorField, Activity paramActivity,
			Dialog paramDialog, View paramView) {
		String.valueOf(lowLimitField.getText());
		if (String.valueOf(lowLimitField.getText()).equals(""))
		{
			lowLimitField.setText("0");
			Toast.makeText(paramContext,
					"Low Limit value can't be empty. Changed it to 0.0", 1)
					.show();
		}
		String.valueOf(highLimitField.getText());
		if (String.valueOf(highLimitField.getText()).equals(""))
		{
			highLimitField.setText("0");
			Toast.makeText(paramContext, "Limit value can't be empty. Changed it to 0.0",
					1).show();
		}
		if (!GaugeAlarmDialog.limitsAreNumbers(paramContext, lowLimitField, highLimitField)) return;
		TunerConstants.bar05LowLimit = Float.parseFloat(String
				.valueOf(lowLimitField.getText()));
		// The high limit is parsed from the same field the empty check may have set to "0", giving
		// 0.0 in that case.
		TunerConstants.bar05Limit = Float.parseFloat(String
				.valueOf(highLimitField.getText()));
		try
		{
			TunerConstants.bar05LowColor = String.valueOf(lowColorField
					.getText());
			TunerConstants.bar05Color = String.valueOf(highColorField.getText());
			Color.parseColor(TunerConstants.bar05LowColor);
			Color.parseColor(TunerConstants.bar05Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e)
		{
			TunerConstants.bar05LowColor = TunerView2.editedLowColor;
			TunerConstants.bar05Color = TunerView2.editedHighColor;
		}
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putFloat("Layout01_Bar05_LowLimit",
				TunerConstants.bar05LowLimit);
		localEditor.putFloat("Layout01_Bar05_Limit", TunerConstants.bar05Limit);
		localEditor.putString("Layout01_Bar05_LowColor",
				TunerConstants.bar05LowColor);
		localEditor.putString("Layout01_Bar05_Color", TunerConstants.bar05Color);
		localEditor.apply();
		TunerConstants.bar05LowColor = TunerView2.preferences.getString(
				"Layout01_Bar05_LowColor", "#FF0000");
		TunerConstants.bar05Color = TunerView2.preferences.getString(
				"Layout01_Bar05_Color", "#FF0000");
		new ProgressBarUpdater().updateProgressBars();
		hideSystemUi(paramActivity);
		paramDialog.cancel();
	}

	/**
	 * Long-press handler for bar 4. It builds the settings dialog filled from the bar04 fields,
	 * seeds the working colours, and routes the picker to showBar4Picker and OK to saveBar4Limits.
	 */
	private boolean showBar4Settings(Activity paramActivity, Context paramContext,
			View paramView) {
		Dialog localDialog = new Dialog(paramActivity);
		localDialog.requestWindowFeature(1);
		localDialog.setContentView(R.layout.setalarmdialog);
		localDialog.setTitle("Set Gauge");
		localDialog.setCancelable(true);
		TunerView2.editedLowColor = TunerConstants.bar04LowColor;
		TunerView2.editedHighColor = TunerConstants.bar04Color;
		((TextView) localDialog.findViewById(R.id.lowcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedLowColor));
		((TextView) localDialog.findViewById(R.id.highcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedHighColor));
		new ColorDialogHelper().setupDialog(localDialog, paramContext);
		final TextView localTextView = (TextView) localDialog
				.findViewById(R.id.current);
		localTextView.setText(TunerConstants.bar04Name);
		final EditText lowLimitInput = (EditText) localDialog
				.findViewById(R.id.lowlimit);
		lowLimitInput.setText(String.valueOf(TunerConstants.bar04LowLimit));
		EditText highLimitInput = (EditText) localDialog
				.findViewById(R.id.highlimit);
		highLimitInput.setText(String.valueOf(TunerConstants.bar04Limit));
		final EditText lowColorInput = (EditText) localDialog
				.findViewById(R.id.lowcolorrgb);
		final EditText highColorInput = (EditText) localDialog
				.findViewById(R.id.highcolorrgb);
		((Button) localDialog.findViewById(R.id.selectparameter))
				.setOnClickListener((view) -> showBar4Picker(paramActivity,
						localTextView, lowLimitInput, highLimitInput, view));
		((Button) localDialog.findViewById(R.id.okbutton))
				.setOnClickListener((view) -> saveBar4Limits(lowLimitInput,
						paramContext, highLimitInput, lowColorInput,
						highColorInput, paramActivity, localDialog, view));
		localDialog.show();
		return true;
	}

	/**
	 * OK handler of bar 4's settings dialog, with the same steps as saveBar10Limits, using the
	 * bar04 fields and the Layout01_Bar04 keys.
	 */
	private void saveBar4Limits(EditText lowLimitField, Context paramContext,
			EditText highLimitField, EditText lowColorField,
			EditText highColorField, Activity paramActivity,
			Dialog paramDialog, View paramView) {
		String.valueOf(lowLimitField.getText());
		if (String.valueOf(lowLimitField.getText()).equals(""))
		{
			lowLimitField.setText("0");
			Toast.makeText(paramContext,
					"Low Limit value can't be empty. Changed it to 0.0", 1)
					.show();
		}
		String.valueOf(highLimitField.getText());
		if (String.valueOf(highLimitField.getText()).equals(""))
		{
			highLimitField.setText("0");
			Toast.makeText(paramContext, "Limit value can't be empty. Changed it to 0.0",
					1).show();
		}
		if (!GaugeAlarmDialog.limitsAreNumbers(paramContext, lowLimitField, highLimitField)) return;
		TunerConstants.bar04LowLimit = Float.parseFloat(String
				.valueOf(lowLimitField.getText()));
		TunerConstants.bar04Limit = Float.parseFloat(String
				.valueOf(highLimitField.getText()));
		try
		{
			TunerConstants.bar04LowColor = String.valueOf(lowColorField
					.getText());
			TunerConstants.bar04Color = String.valueOf(highColorField.getText());
			Color.parseColor(TunerConstants.bar04LowColor);
			Color.parseColor(TunerConstants.bar04Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e)
		{
			TunerConstants.bar04LowColor = TunerView2.editedLowColor;
			TunerConstants.bar04Color = TunerView2.editedHighColor;
		}
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putFloat("Layout01_Bar04_LowLimit",
				TunerConstants.bar04LowLimit);
		localEditor.putFloat("Layout01_Bar04_Limit", TunerConstants.bar04Limit);
		localEditor.putString("Layout01_Bar04_LowColor",
				TunerConstants.bar04LowColor);
		localEditor.putString("Layout01_Bar04_Color", TunerConstants.bar04Color);
		localEditor.apply();
		TunerConstants.bar04LowColor = TunerView2.preferences.getString(
				"Layout01_Bar04_LowColor", "#FF0000");
		TunerConstants.bar04Color = TunerView2.preferences.getString(
				"Layout01_Bar04_Color", "#FF0000");
		new ProgressBarUpdater().updateProgressBars();
		hideSystemUi(paramActivity);
		paramDialog.cancel();
	}

	/**
	 * Long-press handler for bar 3. It builds the settings dialog filled from the bar03 fields,
	 * seeds the working colours, and routes the picker to showBar3Picker and OK to saveBar3Limits.
	 */
	private boolean showBar3Settings(Activity paramActivity, Context paramContext,
			View paramView) {
		Dialog localDialog = new Dialog(paramActivity);
		localDialog.requestWindowFeature(1);
		localDialog.setContentView(R.layout.setalarmdialog);
		localDialog.setTitle("Set Gauge");
		localDialog.setCancelable(true);
		TunerView2.editedLowColor = TunerConstants.bar03LowColor;
		TunerView2.editedHighColor = TunerConstants.bar03Color;
		((TextView) localDialog.findViewById(R.id.lowcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedLowColor));
		((TextView) localDialog.findViewById(R.id.highcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedHighColor));
		new ColorDialogHelper().setupDialog(localDialog, paramContext);
		final TextView localTextView = (TextView) localDialog
				.findViewById(R.id.current);
		localTextView.setText(TunerConstants.bar03Name);
		final EditText lowLimitInput = (EditText) localDialog
				.findViewById(R.id.lowlimit);
		lowLimitInput.setText(String.valueOf(TunerConstants.bar03LowLimit));
		EditText highLimitInput = (EditText) localDialog
				.findViewById(R.id.highlimit);
		highLimitInput.setText(String.valueOf(TunerConstants.bar03Limit));
		final EditText lowColorInput = (EditText) localDialog
				.findViewById(R.id.lowcolorrgb);
		final EditText highColorInput = (EditText) localDialog
				.findViewById(R.id.highcolorrgb);
		((Button) localDialog.findViewById(R.id.selectparameter))
				.setOnClickListener((view) -> showBar3Picker(paramActivity,
						localTextView, lowLimitInput, highLimitInput, view));
		((Button) localDialog.findViewById(R.id.okbutton))
				.setOnClickListener((view) -> saveBar3Limits(lowLimitInput,
						paramContext, highLimitInput, lowColorInput,
						highColorInput, paramActivity, localDialog, view));
		localDialog.show();
		return true;
	}

	/**
	 * Long-press handler for bar 2. It builds the settings dialog filled from the bar02 fields,
	 * seeds the working colours, and routes the picker to showBar2Picker and OK to saveBar2Limits.
	 */
	private boolean showBar2Settings(Activity paramActivity, Context paramContext,
			View paramView) {
		Dialog localDialog = new Dialog(paramActivity);
		localDialog.requestWindowFeature(1);
		localDialog.setContentView(R.layout.setalarmdialog);
		localDialog.setTitle("Set Gauge");
		localDialog.setCancelable(true);
		TunerView2.editedLowColor = TunerConstants.bar02LowColor;
		TunerView2.editedHighColor = TunerConstants.bar02Color;
		((TextView) localDialog.findViewById(R.id.lowcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedLowColor));
		((TextView) localDialog.findViewById(R.id.highcolor))
				.setBackgroundColor(Color.parseColor(TunerView2.editedHighColor));
		new ColorDialogHelper().setupDialog(localDialog, paramContext);
		final TextView localTextView = (TextView) localDialog
				.findViewById(R.id.current);
		localTextView.setText(TunerConstants.bar02Name);
		final EditText lowLimitInput = (EditText) localDialog
				.findViewById(R.id.lowlimit);
		lowLimitInput.setText(String.valueOf(TunerConstants.bar02LowLimit));
		EditText highLimitInput = (EditText) localDialog
				.findViewById(R.id.highlimit);
		highLimitInput.setText(String.valueOf(TunerConstants.bar02Limit));
		final EditText lowColorInput = (EditText) localDialog
				.findViewById(R.id.lowcolorrgb);
		final EditText highColorInput = (EditText) localDialog
				.findViewById(R.id.highcolorrgb);
		((Button) localDialog.findViewById(R.id.selectparameter))
				.setOnClickListener((view) -> showBar2Picker(paramActivity,
						localTextView, lowLimitInput, highLimitInput, view));
		((Button) localDialog.findViewById(R.id.okbutton))
				.setOnClickListener((view) -> saveBar2Limits(lowLimitInput,
						paramContext, highLimitInput, lowColorInput,
						highColorInput, paramActivity, localDialog, view));
		localDialog.show();
		return true;
	}

	/**
	 * Long-press handler for bar 1. It builds the settings dialog with bar 1's name and limits and
	 * seeds the working colours. The select-parameter button opens showBar1Picker and OK runs
	 * saveBar1Limits.
	 */
	private boolean showBar1Settings(Activity paramActivity, Context paramContext,
			View paramView) {
		Dialog localDialog = new Dialog(paramActivity);
		localDialog.requestWindowFeature(1);
		localDialog.setContentView(R.layout.setalarmdialog);
		localDialog.setTitle("Set Gauge");
		localDialog.setCancelable(true);
		// saveBar1Limits falls back to these two values when a typed colour does not parse.
		TunerView2.editedLowColor = TunerConstants.bar01LowColor;
		TunerView2.editedHighColor = TunerConstants.bar01Color;
		// Runs after the working colours are set, so it sees bar 1's values in them.
		new ColorDialogHelper().setupDialog(localDialog, paramContext);
		final TextView localTextView = (TextView) localDialog
				.findViewById(R.id.current);
		localTextView.setText(TunerConstants.bar01Name);
		final EditText lowLimitInput = (EditText) localDialog
				.findViewById(R.id.lowlimit);
		lowLimitInput.setText(String.valueOf(TunerConstants.bar01LowLimit));
		EditText highLimitInput = (EditText) localDialog
				.findViewById(R.id.highlimit);
		highLimitInput.setText(String.valueOf(TunerConstants.bar01Limit));
		final EditText lowColorInput = (EditText) localDialog
				.findViewById(R.id.lowcolorrgb);
		final EditText highColorInput = (EditText) localDialog
				.findViewById(R.id.highcolorrgb);
		((Button) localDialog.findViewById(R.id.selectparameter))
				.setOnClickListener((view) -> showBar1Picker(paramActivity,
						localTextView, lowLimitInput, highLimitInput, view));
		((Button) localDialog.findViewById(R.id.okbutton))
				.setOnClickListener((view) -> saveBar1Limits(lowLimitInput,
						paramContext, highLimitInput, lowColorInput,
						highColorInput, paramActivity, localDialog, view));
		localDialog.show();
		return true;
	}

	/**
	 * OK handler of bar 2's settings dialog, with the same steps as saveBar10Limits, using the
	 * bar02 fields and the Layout01_Bar02 keys.
	 */
	private void saveBar2Limits(EditText lowLimitField, Context paramContext,
			EditText highLimitField, EditText lowColorField,
			EditText highColorField, Activity paramActivity,
			Dialog paramDialog, View paramView) {
		String.valueOf(lowLimitField.getText());
		if (String.valueOf(lowLimitField.getText()).equals(""))
		{
			lowLimitField.setText("0");
			Toast.makeText(paramContext,
					"Low Limit value can't be empty. Changed it to 0.0", 1)
					.show();
		}
		String.valueOf(highLimitField.getText());
		if (String.valueOf(highLimitField.getText()).equals(""))
		{
			highLimitField.setText("0");
			Toast.makeText(paramContext, "Limit value can't be empty. Changed it to 0.0",
					1).show();
		}
		if (!GaugeAlarmDialog.limitsAreNumbers(paramContext, lowLimitField, highLimitField)) return;
		TunerConstants.bar02LowLimit = Float.parseFloat(String
				.valueOf(lowLimitField.getText()));
		TunerConstants.bar02Limit = Float.parseFloat(String
				.valueOf(highLimitField.getText()));
		try
		{
			TunerConstants.bar02LowColor = String.valueOf(lowColorField
					.getText());
			TunerConstants.bar02Color = String.valueOf(highColorField.getText());
			Color.parseColor(TunerConstants.bar02LowColor);
			Color.parseColor(TunerConstants.bar02Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e)
		{
			TunerConstants.bar02LowColor = TunerView2.editedLowColor;
			TunerConstants.bar02Color = TunerView2.editedHighColor;
		}
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putFloat("Layout01_Bar02_LowLimit",
				TunerConstants.bar02LowLimit);
		localEditor.putFloat("Layout01_Bar02_Limit", TunerConstants.bar02Limit);
		localEditor.putString("Layout01_Bar02_LowColor",
				TunerConstants.bar02LowColor);
		localEditor.putString("Layout01_Bar02_Color", TunerConstants.bar02Color);
		localEditor.apply();
		TunerConstants.bar02LowColor = TunerView2.preferences.getString(
				"Layout01_Bar02_LowColor", "#FF0000");
		TunerConstants.bar02Color = TunerView2.preferences.getString(
				"Layout01_Bar02_Color", "#FF0000");
		new ProgressBarUpdater().updateProgressBars();
		hideSystemUi(paramActivity);
		paramDialog.cancel();
	}

	/**
	 * OK handler of bar 3's settings dialog, with the same steps as saveBar10Limits, using the
	 * bar03 fields and the Layout01_Bar03 keys.
	 */
	private void saveBar3Limits(EditText lowLimitField, Context paramContext,
			EditText highLimitField, EditText lowColorField,
			EditText highColorField, Activity paramActivity,
			Dialog paramDialog, View paramView) {
		String.valueOf(lowLimitField.getText());
		if (String.valueOf(lowLimitField.getText()).equals(""))
		{
			lowLimitField.setText("0");
			Toast.makeText(paramContext,
					"Low Limit value can't be empty. Changed it to 0.0", 1)
					.show();
		}
		String.valueOf(highLimitField.getText());
		if (String.valueOf(highLimitField.getText()).equals(""))
		{
			highLimitField.setText("0");
			Toast.makeText(paramContext, "Limit value can't be empty. Changed it to 0.0",
					1).show();
		}
		if (!GaugeAlarmDialog.limitsAreNumbers(paramContext, lowLimitField, highLimitField)) return;
		TunerConstants.bar03LowLimit = Float.parseFloat(String
				.valueOf(lowLimitField.getText()));
		TunerConstants.bar03Limit = Float.parseFloat(String
				.valueOf(highLimitField.getText()));
		try
		{
			TunerConstants.bar03LowColor = String.valueOf(lowColorField
					.getText());
			TunerConstants.bar03Color = String.valueOf(highColorField.getText());
			Color.parseColor(TunerConstants.bar03LowColor);
			Color.parseColor(TunerConstants.bar03Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e)
		{
			TunerConstants.bar03LowColor = TunerView2.editedLowColor;
			TunerConstants.bar03Color = TunerView2.editedHighColor;
		}
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putFloat("Layout01_Bar03_LowLimit",
				TunerConstants.bar03LowLimit);
		localEditor.putFloat("Layout01_Bar03_Limit", TunerConstants.bar03Limit);
		localEditor.putString("Layout01_Bar03_LowColor",
				TunerConstants.bar03LowColor);
		localEditor.putString("Layout01_Bar03_Color", TunerConstants.bar03Color);
		localEditor.apply();
		TunerConstants.bar03LowColor = TunerView2.preferences.getString(
				"Layout01_Bar03_LowColor", "#FF0000");
		TunerConstants.bar03Color = TunerView2.preferences.getString(
				"Layout01_Bar03_Color", "#FF0000");
		new ProgressBarUpdater().updateProgressBars();
		hideSystemUi(paramActivity);
		paramDialog.cancel();
	}

	/**
	 * OK handler of bar 1's settings dialog, with the same steps as saveBar10Limits, using the
	 * bar01 fields and the Layout01_Bar01 keys.
	 */
	private void saveBar1Limits(EditText lowLimitField, Context paramContext,
			EditText highLimitField, EditText lowColorField,
			EditText highColorField, Activity paramActivity,
			Dialog paramDialog, View paramView) {
		String.valueOf(lowLimitField.getText());
		if (String.valueOf(lowLimitField.getText()).equals(""))
		{
			lowLimitField.setText("0");
			Toast.makeText(paramContext,
					"Low Limit value can't be empty. Changed it to 0.0", 1)
					.show();
		}
		String.valueOf(highLimitField.getText());
		if (String.valueOf(highLimitField.getText()).equals(""))
		{
			highLimitField.setText("0");
			Toast.makeText(paramContext, "Limit value can't be empty. Changed it to 0.0",
					1).show();
		}
		// If either limit text is rejected, the method stops here with bar 1's stored values
		// unchanged and the dialog still open.
		if (!GaugeAlarmDialog.limitsAreNumbers(paramContext, lowLimitField, highLimitField)) return;
		TunerConstants.bar01LowLimit = Float.parseFloat(String
				.valueOf(lowLimitField.getText()));
		TunerConstants.bar01Limit = Float.parseFloat(String
				.valueOf(highLimitField.getText()));
		try
		{
			TunerConstants.bar01LowColor = String.valueOf(lowColorField
					.getText());
			TunerConstants.bar01Color = String.valueOf(highColorField.getText());
			Color.parseColor(TunerConstants.bar01LowColor);
			Color.parseColor(TunerConstants.bar01Color);
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e)
		{
			// Falls back to the colours bar 1 had when its dialog opened, replacing both typed
			// colours.
			TunerConstants.bar01LowColor = TunerView2.editedLowColor;
			TunerConstants.bar01Color = TunerView2.editedHighColor;
		}
		SharedPreferences.Editor localEditor = TunerView2.preferences.edit();
		localEditor.putFloat("Layout01_Bar01_LowLimit",
				TunerConstants.bar01LowLimit);
		localEditor.putFloat("Layout01_Bar01_Limit", TunerConstants.bar01Limit);
		localEditor.putString("Layout01_Bar01_LowColor",
				TunerConstants.bar01LowColor);
		localEditor.putString("Layout01_Bar01_Color", TunerConstants.bar01Color);
		localEditor.apply();
		TunerConstants.bar01LowColor = TunerView2.preferences.getString(
				"Layout01_Bar01_LowColor", "#FF0000");
		TunerConstants.bar01Color = TunerView2.preferences.getString(
				"Layout01_Bar01_Color", "#FF0000");
		new ProgressBarUpdater().updateProgressBars();
		hideSystemUi(paramActivity);
		paramDialog.cancel();
	}

	/**
	 * Sets the fullscreen flags on the activity's decor view. Every save handler calls it before
	 * closing its dialog, so the activity returns to fullscreen afterwards.
	 */
	void hideSystemUi(Activity paramActivity) {
		// The flags go on the window's decor view, the top view of the activity's window.
		Window window = paramActivity.getWindow();
        View decorView = window.getDecorView();
		// Immersive sticky fullscreen, hiding status and navigation bars
		decorView.setSystemUiVisibility(5894);
	}

	/**
	 * Looks up the dashboard views from the activity and wires their handlers. It must run after
	 * the activity's content view is set, because every lookup goes through activity.findViewById,
	 * and a null result would fail at the setTypeface calls below.
	 */
	public void bindViews(final Context context, final Activity activity) {
		// Each typeface is created once from the app's assets and shared by all ten labels of its
		// kind.
		final Typeface valueTypeface = Typeface.createFromAsset(context.getAssets(),
				"Lato-BlackItalic.ttf");

        final Typeface descTypeface = Typeface.createFromAsset(context.getAssets(),
				"Lato-BoldItalic.ttf");

		// Only looked up here; nothing else in bindViews configures it.
		cameraRecord = (ImageView) activity.findViewById(R.id.camera_record);

		// When the camera is not active and mirroring is on, the whole main display is flipped
		// upside down by scaling Y by -1. With the camera active, no flip is applied.
		if (!TunerView2.cameraActive && TunerConstants.mirrorDisplay)
		{
			((RelativeLayout) activity.findViewById(R.id.main_display)).setScaleY(-1.0F);
		}
		// Each call overwrites these static fields, so they refer to the views of the activity
		// most recently passed in.
		progressBar01 = (ProgressBar) activity.findViewById(R.id.ProgressBar01);
		progressBar02 = (ProgressBar) activity.findViewById(R.id.ProgressBar02);
		progressBar03 = (ProgressBar) activity.findViewById(R.id.ProgressBar03);
		progressBar04 = (ProgressBar) activity.findViewById(R.id.ProgressBar04);
		progressBar05 = (ProgressBar) activity.findViewById(R.id.ProgressBar05);
		progressBar06 = (ProgressBar) activity.findViewById(R.id.ProgressBar06);
		progressBar07 = (ProgressBar) activity.findViewById(R.id.ProgressBar07);
		progressBar08 = (ProgressBar) activity.findViewById(R.id.ProgressBar08);
		progressBar09 = (ProgressBar) activity.findViewById(R.id.ProgressBar09);
		progressBar10 = (ProgressBar) activity.findViewById(R.id.ProgressBar10);

		// Value labels take the bold italic face set below.
		valueText01 = (TextView) activity.findViewById(R.id.Bar01Text);
		valueText02 = (TextView) activity.findViewById(R.id.Bar02Text);
		valueText03 = (TextView) activity.findViewById(R.id.Bar03Text);
		valueText04 = (TextView) activity.findViewById(R.id.Bar04Text);
		valueText05 = (TextView) activity.findViewById(R.id.Bar05Text);
		valueText06 = (TextView) activity.findViewById(R.id.Bar06Text);
		valueText07 = (TextView) activity.findViewById(R.id.Bar07Text);
		valueText08 = (TextView) activity.findViewById(R.id.Bar08Text);
		valueText09 = (TextView) activity.findViewById(R.id.Bar09Text);
		valueText10 = (TextView) activity.findViewById(R.id.Bar10Text);

		// Description labels take the second face set below.
		descText01 = (TextView) activity.findViewById(R.id.Bar01TextDesc);
		descText02 = (TextView) activity.findViewById(R.id.Bar02TextDesc);
		descText03 = (TextView) activity.findViewById(R.id.Bar03TextDesc);
		descText04 = (TextView) activity.findViewById(R.id.Bar04TextDesc);
		descText05 = (TextView) activity.findViewById(R.id.Bar05TextDesc);
		descText06 = (TextView) activity.findViewById(R.id.Bar06TextDesc);
		descText07 = (TextView) activity.findViewById(R.id.Bar07TextDesc);
		descText08 = (TextView) activity.findViewById(R.id.Bar08TextDesc);
		descText09 = (TextView) activity.findViewById(R.id.Bar09TextDesc);
		descText10 = (TextView) activity.findViewById(R.id.Bar10TextDesc);

		// The lookups above must all succeed before this, since a missing id would leave a null
		// field here.
		valueText01.setTypeface(valueTypeface);
		valueText02.setTypeface(valueTypeface);
		valueText03.setTypeface(valueTypeface);
		valueText04.setTypeface(valueTypeface);
		valueText05.setTypeface(valueTypeface);
		valueText06.setTypeface(valueTypeface);
		valueText07.setTypeface(valueTypeface);
		valueText08.setTypeface(valueTypeface);
		valueText09.setTypeface(valueTypeface);
		valueText10.setTypeface(valueTypeface);

		// All ten description labels share the one descTypeface instance.
		descText01.setTypeface(descTypeface);
		descText02.setTypeface(descTypeface);
		descText03.setTypeface(descTypeface);
		descText04.setTypeface(descTypeface);
		descText05.setTypeface(descTypeface);
		descText06.setTypeface(descTypeface);
		descText07.setTypeface(descTypeface);
		descText08.setTypeface(descTypeface);
		descText09.setTypeface(descTypeface);
		descText10.setTypeface(descTypeface);

		// Each bar gets a tap handler that opens the drawer and a long-press handler that opens
		// its own settings dialog. The settings handlers return true, so a long press does not
		// also fire the tap.
		progressBar01.setOnClickListener((view) -> openDrawerBar1(view));
		progressBar01.setOnLongClickListener((view) -> showBar1Settings(activity, context, view));
		progressBar02.setOnClickListener((view) -> openDrawerBar2(view));
		progressBar02.setOnLongClickListener((view)-> showBar2Settings(activity, context, view));
		progressBar03.setOnClickListener((view) -> openDrawerBar3(view));
		progressBar03.setOnLongClickListener((view) -> showBar3Settings(activity, context, view));
		progressBar04.setOnClickListener((view) -> openDrawerBar4(view));
		progressBar04.setOnLongClickListener((view) -> showBar4Settings(activity, context, view));
		progressBar05.setOnClickListener((view) -> openDrawerBar5(view));
		progressBar05.setOnLongClickListener((view) -> showBar5Settings(activity, context, view));
		progressBar06.setOnClickListener((view) -> openDrawerBar6(view));
		progressBar06.setOnLongClickListener((view) -> showBar6Settings(activity, context, view));
		progressBar07.setOnClickListener((view) -> openDrawerBar7(view));
		progressBar07.setOnLongClickListener((view) -> showBar7Settings(activity, context, view));
		progressBar08.setOnClickListener((view) -> openDrawerBar8(view));
		progressBar08.setOnLongClickListener((view) -> showBar8Settings(activity, context, view));
		progressBar09.setOnClickListener((view) -> openDrawerBar9(view));
		progressBar09.setOnLongClickListener((view) -> showBar9Settings(activity, context, view));
		progressBar10.setOnClickListener((view) -> openDrawerBar10(view));
		progressBar10.setOnLongClickListener((view) -> showBar10Settings(activity, context, view));
	}

	/**
	 * Fills the ten bars' names, low and high colours, and low and high limits in TunerConstants
	 * from the given preferences, with a default for each missing key. The settings dialogs parse
	 * these colours with Color.parseColor and show these limits, so this has to run before any of
	 * them opens.
	 */
	public void loadSettings(SharedPreferences paramSharedPreferences) {
		// On a fresh install the names fall back to these defaults. For example, bar 1 shows RPM
		// and bar 2 SPEED, while bars 9 and 10 repeat SPEED and MAP.
		TunerConstants.bar01Name = paramSharedPreferences.getString(
				"Layout01_Bar01", "RPM");
		TunerConstants.bar02Name = paramSharedPreferences.getString(
				"Layout01_Bar02", "SPEED");
		TunerConstants.bar03Name = paramSharedPreferences.getString(
				"Layout01_Bar03", "Engine Coolant Temperature");
		TunerConstants.bar04Name = paramSharedPreferences.getString(
				"Layout01_Bar04", "Intake Air Temperature");
		TunerConstants.bar05Name = paramSharedPreferences.getString(
				"Layout01_Bar05", "MAP");
		TunerConstants.bar06Name = paramSharedPreferences.getString(
				"Layout01_Bar06", "Battery");
		TunerConstants.bar07Name = paramSharedPreferences.getString(
				"Layout01_Bar07", "Ignition");
		// This default differs from the "RPM" fallback used after a pick, but that fallback is
		// never reached because a pick always writes the key first.
		TunerConstants.bar08Name = paramSharedPreferences.getString(
				"Layout01_Bar08", "Throttle Position");
		TunerConstants.bar09Name = paramSharedPreferences.getString(
				"Layout01_Bar09", "SPEED");
		TunerConstants.bar10Name = paramSharedPreferences.getString(
				"Layout01_Bar10", "MAP");

		// Every low colour defaults to "#FF0000", the same fallback the save methods use when
		// reading colours back.
		TunerConstants.bar01LowColor = paramSharedPreferences.getString("Layout01_Bar01_LowColor", "#FF0000");
		TunerConstants.bar02LowColor = paramSharedPreferences.getString("Layout01_Bar02_LowColor", "#FF0000");
		TunerConstants.bar03LowColor = paramSharedPreferences.getString("Layout01_Bar03_LowColor", "#FF0000");
		TunerConstants.bar04LowColor = paramSharedPreferences.getString("Layout01_Bar04_LowColor", "#FF0000");
		TunerConstants.bar05LowColor = paramSharedPreferences.getString("Layout01_Bar05_LowColor", "#FF0000");
		TunerConstants.bar06LowColor = paramSharedPreferences.getString("Layout01_Bar06_LowColor", "#FF0000");
		TunerConstants.bar07LowColor = paramSharedPreferences.getString("Layout01_Bar07_LowColor", "#FF0000");
		TunerConstants.bar08LowColor = paramSharedPreferences.getString("Layout01_Bar08_LowColor", "#FF0000");
		TunerConstants.bar09LowColor = paramSharedPreferences.getString("Layout01_Bar09_LowColor", "#FF0000");
		TunerConstants.bar10LowColor = paramSharedPreferences.getString("Layout01_Bar10_LowColor", "#FF0000");

		// Every high colour also defaults to "#FF0000", so a fresh bar has the same low and high
		// colour.
		TunerConstants.bar01Color = paramSharedPreferences.getString("Layout01_Bar01_Color", "#FF0000");
		TunerConstants.bar02Color = paramSharedPreferences.getString("Layout01_Bar02_Color", "#FF0000");
		TunerConstants.bar03Color = paramSharedPreferences.getString("Layout01_Bar03_Color", "#FF0000");
		TunerConstants.bar04Color = paramSharedPreferences.getString("Layout01_Bar04_Color", "#FF0000");
		TunerConstants.bar05Color = paramSharedPreferences.getString("Layout01_Bar05_Color", "#FF0000");
		TunerConstants.bar06Color = paramSharedPreferences.getString("Layout01_Bar06_Color", "#FF0000");
		TunerConstants.bar07Color = paramSharedPreferences.getString("Layout01_Bar07_Color", "#FF0000");
		TunerConstants.bar08Color = paramSharedPreferences.getString("Layout01_Bar08_Color", "#FF0000");
		TunerConstants.bar09Color = paramSharedPreferences.getString("Layout01_Bar09_Color", "#FF0000");
		TunerConstants.bar10Color = paramSharedPreferences.getString("Layout01_Bar10_Color", "#FF0000");

		// With no stored limits a bar gets -10000.0 as its low limit. For example, a fresh bar 3
		// shows "-10000.0" in its low field.
		TunerConstants.bar01LowLimit = paramSharedPreferences.getFloat(
				"Layout01_Bar01_LowLimit", -10000.0F);
		TunerConstants.bar02LowLimit = paramSharedPreferences.getFloat(
				"Layout01_Bar02_LowLimit", -10000.0F);
		TunerConstants.bar03LowLimit = paramSharedPreferences.getFloat(
				"Layout01_Bar03_LowLimit", -10000.0F);
		TunerConstants.bar04LowLimit = paramSharedPreferences.getFloat(
				"Layout01_Bar04_LowLimit", -10000.0F);
		TunerConstants.bar05LowLimit = paramSharedPreferences.getFloat(
				"Layout01_Bar05_LowLimit", -10000.0F);
		TunerConstants.bar06LowLimit = paramSharedPreferences.getFloat(
				"Layout01_Bar06_LowLimit", -10000.0F);
		TunerConstants.bar07LowLimit = paramSharedPreferences.getFloat(
				"Layout01_Bar07_LowLimit", -10000.0F);
		TunerConstants.bar08LowLimit = paramSharedPreferences.getFloat(
				"Layout01_Bar08_LowLimit", -10000.0F);
		TunerConstants.bar09LowLimit = paramSharedPreferences.getFloat(
				"Layout01_Bar09_LowLimit", -10000.0F);
		TunerConstants.bar10LowLimit = paramSharedPreferences.getFloat(
				"Layout01_Bar10_LowLimit", -10000.0F);
		// The matching high limit default is 10000.0, giving a default range of -10000.0 to
		// 10000.0 for each bar.
		TunerConstants.bar01Limit = paramSharedPreferences.getFloat(
				"Layout01_Bar01_Limit", 10000.0F);
		TunerConstants.bar02Limit = paramSharedPreferences.getFloat(
				"Layout01_Bar02_Limit", 10000.0F);
		TunerConstants.bar03Limit = paramSharedPreferences.getFloat(
				"Layout01_Bar03_Limit", 10000.0F);
		TunerConstants.bar04Limit = paramSharedPreferences.getFloat(
				"Layout01_Bar04_Limit", 10000.0F);
		TunerConstants.bar05Limit = paramSharedPreferences.getFloat(
				"Layout01_Bar05_Limit", 10000.0F);
		TunerConstants.bar06Limit = paramSharedPreferences.getFloat(
				"Layout01_Bar06_Limit", 10000.0F);
		TunerConstants.bar07Limit = paramSharedPreferences.getFloat(
				"Layout01_Bar07_Limit", 10000.0F);
		TunerConstants.bar08Limit = paramSharedPreferences.getFloat(
				"Layout01_Bar08_Limit", 10000.0F);
		TunerConstants.bar09Limit = paramSharedPreferences.getFloat(
				"Layout01_Bar09_Limit", 10000.0F);
		TunerConstants.bar10Limit = paramSharedPreferences.getFloat(
				"Layout01_Bar10_Limit", 10000.0F);
	}

	/**
	 * Opens the colours dialog for the whole layout. It copies the saved gauge and text colours
	 * into working fields and shows a sample bar and two sample labels in those colours. The
	 * gauge-colour and text-colour buttons change only the working colours and samples; OK runs
	 * saveColorSettings to commit them. Cancelling saves nothing, and the next opening reseeds the
	 * working colours, so cancelled picks do not carry over.
	 */
	public void showColorsDialog(Activity paramActivity, final Context paramContext) {
		Dialog localDialog = new Dialog(paramActivity);
		localDialog.requestWindowFeature(1);
		localDialog.setContentView(R.layout.layout_0_colors);
		localDialog.setTitle("Set Colors");
		localDialog.setCancelable(true);
		// The working copies let picks be previewed without changing layout01GaugeColor or
		// layout01TextColor until OK.
		TunerView2.editedGaugeColor = TunerConstants.layout01GaugeColor;
		TunerView2.editedTextColor = TunerConstants.layout01TextColor;
		// This sample bar is passed to pickGaugeColor, which retints it on each pick.
		final ProgressBar localProgressBar = (ProgressBar) localDialog
				.findViewById(R.id.ProgressBarTemp);
		// Starts the sample with the same MULTIPLY tint that pickGaugeColor applies, using the
		// saved gauge colour.
		localProgressBar.getProgressDrawable().setColorFilter(
				Color.parseColor(TunerConstants.layout01GaugeColor),
				PorterDuff.Mode.MULTIPLY);
		final TextView sampleValueText = (TextView) localDialog
				.findViewById(R.id.TempText);
		// Both sample labels start in the saved text colour and are recoloured by pickTextColor.
		sampleValueText.setTextColor(Color.parseColor(TunerConstants.layout01TextColor));
		final TextView sampleDescText = (TextView) localDialog
				.findViewById(R.id.TempTextDesc);
		sampleDescText.setTextColor(Color.parseColor(TunerConstants.layout01TextColor));
		// The gauge swatch shows the working gauge colour and is repainted by pickGaugeColor on
		// OK.
		final TextView gaugeColorSwatch = (TextView) localDialog
				.findViewById(R.id.gcolor);
		gaugeColorSwatch
				.setBackgroundColor(Color.parseColor(TunerView2.editedGaugeColor));
		// The text swatch shows the working text colour and is repainted by pickTextColor on OK.
		final TextView textColorSwatch = (TextView) localDialog
				.findViewById(R.id.tcolor);
		textColorSwatch.setBackgroundColor(Color
				.parseColor(TunerView2.editedTextColor));
		((Button) localDialog.findViewById(R.id.gaugecolor))
				.setOnClickListener((view) -> pickGaugeColor(gaugeColorSwatch, localProgressBar,
						paramContext, view));
		((Button) localDialog.findViewById(R.id.textcolor))
				.setOnClickListener((view) -> pickTextColor(textColorSwatch, sampleValueText,
						sampleDescText, paramContext, view));
		((Button) localDialog.findViewById(R.id.okbutton))
				.setOnClickListener((view) -> saveColorSettings(paramActivity, localDialog,
						view));
		// show returns at once; the buttons drive the rest of the flow.
		localDialog.show();
	}
}
