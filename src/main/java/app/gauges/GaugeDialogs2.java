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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.dash.TextPanelUpdater;
import app.tuner.ColorDialogHelper;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge;
import com.pellefen.tunerview.layouts.gauges.TunerViewTextView2;

import yuku.ambilwarna.AmbilWarnaDialog;

public class GaugeDialogs2 {
   public static DrawerLayout drawerLayout;
   /**
    * The four LED caption views; bindViews gives each the Exo typeface. Like every view field here
    * they are static, so one bindViews call serves every instance of this class and the activity
    * bound last is the one whose views they hold.
    */
   public static TextView led01Label;
   public static TextView led02Label;
   public static TextView led03Label;
   public static TextView led04Label;
   /**
    * Takes the layout text color, both when bindViews runs and when saveColorSettings commits new
    * colors.
    */
   public static TextView gearLabel;
   /**
    * The bar gauge on the main screen. It is a separate reference from TunerView2.horizontalGauge,
    * which the color pickers point at the preview gauge inside the color dialog.
    */
   public static HorizontalGauge horizontalGauge;
   /**
    * Its background takes the scale color rather than the background color, in bindViews and in
    * saveColorSettings alike.
    */
   public static LinearLayout gearLayout;
   /**
    * The sixteen gauge views, assigned by bindViews and recolored in bulk by saveColorSettings;
    * saveColorSettings dereferences all sixteen, so calling it before bindViews ends in a
    * NullPointerException.
    */
   public static TunerViewTextView2 gauge01View;
   public static TunerViewTextView2 gauge02View;
   public static TunerViewTextView2 gauge03View;
   public static TunerViewTextView2 gauge04View;
   public static TunerViewTextView2 gauge05View;
   public static TunerViewTextView2 gauge06View;
   public static TunerViewTextView2 gauge07View;
   public static TunerViewTextView2 gauge08View;
   public static TunerViewTextView2 gauge09View;
   public static TunerViewTextView2 gauge10View;
   public static TunerViewTextView2 gauge11View;
   public static TunerViewTextView2 gauge12View;
   public static TunerViewTextView2 gauge13View;
   public static TunerViewTextView2 gauge14View;
   public static TunerViewTextView2 gauge15View;
   public static TunerViewTextView2 gauge16View;
   public static ImageView cameraRecordView;
   /**
    * Long-pressing each LED image opens that LED's parameter list; the listeners are registered at
    * the end of bindViews.
    */
   public static ImageView led01Image;
   public static ImageView led02Image;
   public static ImageView led03Image;
   public static ImageView led04Image;
   /**
    * The strip holding the LEDs; bindViews shows it only when TunerConstants.extendedProtocol is
    * true and hides it with GONE otherwise.
    */
   public static LinearLayout ledBackground;

   /**
    * Holds no state of its own; every instance works on the shared static fields, so a new
    * instance per call site behaves the same as a reused one.
    */
   public GaugeDialogs2() { }

   /**
    * A short tap on gauge 16's group slides TunerView2's drawer out from the start edge; the long
    * press on the same group opens the settings dialog instead.
    */
   private static void openDrawerFromGauge16(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Long-press handler of gauge 06: builds a setalarmdialog showing the current label and limits
    * and wires its two buttons. The select-parameter button gets the same TextView and EditTexts
    * so the list can rewrite them in place, and the OK button hands every field plus the dialog to
    * saveGauge06Limits. Limits are shown in float form, so a gauge never saved shows "-10000.0"
    * and "10000.0".
    */
   private boolean openGauge06Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      // The layout is set after the window feature request, which Android requires before content
      // is added; every findViewById call below searches this layout.
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      // The gauge's current colors are stashed in these shared TunerView2 fields so that
      // saveGauge06Limits can fall back to them when a typed color fails to parse.
      TunerView2.editedLowColor = TunerConstants.gauge06LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge06Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      // R.id.current shows the gauge's parameter label; applyGauge06Parameter later overwrites
      // this same view when a new parameter is picked from the list.
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge06Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      // String.valueOf on a float always keeps a decimal point, so a stored 0 shows as "0.0" and
      // 45.5 as "45.5".
      lowLimitText.setText(String.valueOf(TunerConstants.gauge06LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge06Limit));
      // The two color fields are read only when OK is pressed; this method never writes text into
      // them itself.
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge06Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge06Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      // Returning true means the long click is reported as consumed.
      return true;
   }

   /**
    * OK handler of the gauge 14 dialog. Order: blank limit fields become "0", limitsAreNumbers can
    * stop the save with the dialog still open, then limits and colors are committed to
    * TunerConstants, written under the Layout25_Gauge14_* keys, the colors read back, the text
    * panel redrawn, immersive mode restored and the dialog cancelled. Example: low field blank and
    * high "120.5" give gauge14LowLimit 0.0 and gauge14Limit 120.5, with one toast.
    */
   private void saveGauge14Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      // An empty field would make Float.parseFloat throw, so it is replaced with "0" first. Any
      // other text that is not a number, such as "-" or "abc", is refused and the dialog stays
      // open.
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      // Runs after blank fields were filled in, so it never sees empty text; when it returns false
      // nothing in TunerConstants or the preferences has changed, although the fields may already
      // show "0".
      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      // Parsing here relies on the check above having passed; for example "7" gives 7.0 and
      // "-40.5" gives -40.5.
      TunerConstants.gauge14LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge14Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      // The color strings are stored as typed and the parse results are discarded, so parseColor
      // serves only as a test. Both fields share one try block, so one bad entry reverts both:
      // "#00FF00" with "#12345" keeps neither. An empty color field makes parseColor throw
      // StringIndexOutOfBoundsException, which is why that exception is caught as well.
      try {
         TunerConstants.gauge14LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge14Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge14LowColor);
         Color.parseColor(TunerConstants.gauge14Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         // Invalid color entries fall back to the colors the dialog was opened with
         TunerConstants.gauge14LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge14Color = TunerView2.editedHighColor;
      }

      // apply() writes the batch to disk in the background but updates the in-memory preferences
      // at once, so the getString calls just below already return these values.
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge14_LowLimit", TunerConstants.gauge14LowLimit);
      editor.putFloat("Layout25_Gauge14_Limit", TunerConstants.gauge14Limit);
      editor.putString("Layout25_Gauge14_LowColor", TunerConstants.gauge14LowColor);
      editor.putString("Layout25_Gauge14_Color", TunerConstants.gauge14Color);
      editor.apply();
      // The read-back returns the strings just put, so "#FF0000" here only covers a missing key.
      TunerConstants.gauge14LowColor = TunerView2.preferences.getString("Layout25_Gauge14_LowColor", "#FF0000");
      TunerConstants.gauge14Color = TunerView2.preferences.getString("Layout25_Gauge14_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      // Immersive mode is restored with the activity captured when the long press opened the
      // dialog, before the dialog is cancelled.
      this.enterImmersiveMode(activity);
      // cancel() rather than dismiss() also fires any cancel listener on the dialog; none is
      // registered for this dialog in this class.
      dialog.cancel();
   }

   /**
    * Cancel button of the gauge 16 parameter list: closing it leaves Layout25_Gauge16 and the open
    * settings dialog exactly as they were.
    */
   private static void dismissGauge16Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Short tap on gauge 07's group opens TunerView2's navigation drawer from the start edge; the
    * view argument is not consulted.
    */
   private static void openDrawerFromGauge07(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Long-press handler of gauge 14, same flow as the other open*Settings methods. Stashing
    * gauge14LowColor and gauge14Color into TunerView2 has to happen before OK is pressed, since
    * saveGauge14Limits reads those fields as its fallback; opening another gauge's dialog in the
    * meantime replaces them with that gauge's colors.
    */
   private boolean openGauge14Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      // Captured when the dialog opens, so the fallback is the colors in effect at that moment,
      // not any later change.
      TunerView2.editedLowColor = TunerConstants.gauge14LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge14Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge14Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge14LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge14Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge14Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge14Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * Item-click handler of the gauge 16 parameter list. which is the row index in
    * TunerConstants.parameterAdapter, so tapping row 2 stores adapter.getItem(2) under
    * Layout25_Gauge16. The limits and the GaugePositions string are rewritten from their current
    * in-memory values in the same batch, then the label and both limit fields of the still-open
    * settings dialog are refreshed.
    */
   private static void applyGauge16Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge16", String.valueOf(item));
      // These put the limits TunerConstants already holds, not what is typed in the dialog, so an
      // unsaved edit of the limit fields is replaced by the stored values a few lines below.
      editor.putFloat("Layout25_Gauge16_LowLimit", TunerConstants.gauge16LowLimit);
      editor.putFloat("Layout25_Gauge16_Limit", TunerConstants.gauge16Limit);
      // Joins the ten gaugePosition fields with commas, giving a string such as
      // 0,1,2,3,4,5,6,7,7,7; this method changes none of them, so the string only mirrors their
      // current values.
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      // The fallback has the same ten-field shape as the string just written; because apply()
      // updates memory at once, it is that new string that comes back.
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      // The "RPM" fallback cannot apply here since the key was written just above; loadSettings
      // uses "MAP" as this key's fallback.
      TunerConstants.gauge16Label = TunerView2.preferences.getString("Layout25_Gauge16", "RPM");
      // Only the settings dialog's label changes here; this method does not call TextPanelUpdater,
      // so the main screen is redrawn when the dialog is saved.
      currentText.setText(TunerConstants.gauge16Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge16LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge16Limit));
   }

   /**
    * Long-press handler of LED 02: shows TunerConstants.ledParamAdapter as a list and hands the
    * tapped row to applyLed02Parameter. Unlike the LED 04 list, no cancel listener is set, so
    * backing out of this list with the back key does not re-enter immersive mode.
    */
   private boolean openLed02Parameters(Activity activity, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.ledParamAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissLed02Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> this.applyLed02Parameter(adapter, activity, dialogInterface, which));
      builder.show();
      // Returning false reports the long press as not consumed.
      return false;
   }

   /**
    * Short tap on gauge 15's group opens TunerView2's drawer from the start edge; a long press
    * goes to openGauge15Settings instead.
    */
   private static void openDrawerFromGauge15(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Opens the parameter list for gauge 16 on top of its settings dialog. The adapter is the
    * shared TunerConstants.parameterAdapter, so every gauge list shows the same rows and a row
    * index names the same entry for all of them. The three views passed in are only forwarded to
    * applyGauge16Parameter.
    */
   private static void showGauge16Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge16Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge16Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Negative button of the gauge 07 list; dismisses the list without writing anything, so the
    * settings dialog below keeps its label.
    */
   private static void dismissGauge07Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Negative button of the gauge 15 list; closing it changes no preference and no field of the
    * settings dialog.
    */
   private static void dismissGauge15Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * OK handler of the gauge 16 dialog, writing Layout25_Gauge16_LowLimit, _Limit, _LowColor and
    * _Color in one batch. Example: low "-5" and high "" turn the high field into "0" with the
    * "Limit value can't be empty" toast, then gauge16LowLimit -5.0 and gauge16Limit 0.0 are
    * stored. If limitsAreNumbers refuses the text, the method returns before any TunerConstants
    * field is assigned.
    */
   private void saveGauge16Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge16LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge16Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge16LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge16Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge16LowColor);
         Color.parseColor(TunerConstants.gauge16Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge16LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge16Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge16_LowLimit", TunerConstants.gauge16LowLimit);
      editor.putFloat("Layout25_Gauge16_Limit", TunerConstants.gauge16Limit);
      editor.putString("Layout25_Gauge16_LowColor", TunerConstants.gauge16LowColor);
      editor.putString("Layout25_Gauge16_Color", TunerConstants.gauge16Color);
      editor.apply();
      TunerConstants.gauge16LowColor = TunerView2.preferences.getString("Layout25_Gauge16_LowColor", "#FF0000");
      TunerConstants.gauge16Color = TunerView2.preferences.getString("Layout25_Gauge16_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Stores the tapped parameter name for gauge 07 under Layout25_Gauge07 and writes
    * gauge07LowLimit, gauge07Limit and GaugePositions back unchanged in the same apply(). Reading
    * gauge07Label and gaugePositions right afterwards works because SharedPreferences serves the
    * in-memory copy before the disk write ends. The dialog's label and limit fields are then
    * overwritten with those stored values.
    */
   private static void applyGauge07Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge07", String.valueOf(item));
      editor.putFloat("Layout25_Gauge07_LowLimit", TunerConstants.gauge07LowLimit);
      editor.putFloat("Layout25_Gauge07_Limit", TunerConstants.gauge07Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge07Label = TunerView2.preferences.getString("Layout25_Gauge07", "RPM");
      currentText.setText(TunerConstants.gauge07Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge07LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge07Limit));
   }

   /**
    * Gauge 15 counterpart of the parameter handlers. An AlertDialog closes its own item list after
    * a click, so the settings dialog underneath is what remains open. Example: tapping row 0 makes
    * adapter.getItem(0) the new gauge15Label and the text shown in the dialog's current-parameter
    * view.
    */
   private static void applyGauge15Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge15", String.valueOf(item));
      editor.putFloat("Layout25_Gauge15_LowLimit", TunerConstants.gauge15LowLimit);
      editor.putFloat("Layout25_Gauge15_Limit", TunerConstants.gauge15Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge15Label = TunerView2.preferences.getString("Layout25_Gauge15", "RPM");
      currentText.setText(TunerConstants.gauge15Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge15LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge15Limit));
   }

   /**
    * Long press on gauge 16's group. The two EditTexts get String.valueOf of the stored floats, so
    * 10000.0F shows as "10000.0"; saveGauge16Limits later parses whatever they hold.
    * TunerView2.editedLowColor and editedHighColor are overwritten with gauge 16's colors,
    * replacing whatever the last opened gauge dialog put there.
    */
   private boolean openGauge16Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge16LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge16Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge16Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge16LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge16Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge16Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge16Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * Shows the shared parameter list for gauge 07; the chosen row goes to applyGauge07Parameter
    * together with the dialog views it must refresh.
    */
   private static void showGauge07Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge07Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge07Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Gauge-color button of the color dialog. The swatch, preview gauge and preview text are parked
    * in TunerView2 statics because the AmbilWarna listener reads them from there when OK is
    * pressed; a second picker opened in between would retarget them. Only the preview views and
    * TunerView2.editedGaugeColor change; the live screen waits for saveColorSettings.
    */
   private void pickGaugeColor(TextView swatch, HorizontalGauge gauge, TunerViewTextView2 previewText, Context context, View view) {
      // From here TunerView2.horizontalGauge points at the dialog's preview gauge, not the main
      // screen's bar.
      TunerView2.editedColorSwatch = swatch;
      TunerView2.horizontalGauge = gauge;
      TunerView2.editedColorPreview = previewText;
      // TunerView2.editedGaugeColor holds the pending gauge color string, which showColorDialog seeds
      // with the current value. parseColor throws IllegalArgumentException if the string is not a
      // valid color.
      int initialColor = Color.parseColor(TunerView2.editedGaugeColor);
      (new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
         // Runs when the picker's OK is pressed, with the chosen color as an ARGB int.
         @Override
         public void onOk(AmbilWarnaDialog colorDialog, int color) {
            // Drops the alpha byte and formats the rest as six upper-case hex digits: picking
            // 0xFF1E90FF stores "#1E90FF", and 0x80000A0B stores "#000A0B". This string is what
            // saveColorSettings later persists.
            TunerView2.editedGaugeColor = String.format("#%06X", Integer.valueOf(0xffffff & color));
            // The preview receives the full int, alpha included, while the stored string carries
            // none.
            TunerView2.horizontalGauge.setProgressColor(color);
            TunerView2.horizontalGauge.invalidate();
            TunerView2.editedColorSwatch.setBackgroundColor(color);
            TunerView2.editedColorPreview.invalidate();
         }

         // Cancelling the picker keeps editedGaugeColor and the previews as they were.
         @Override
         public void onCancel(AmbilWarnaDialog colorDialog) {
         }
      })).show();
   }

   /**
    * Tapping the bar gauge itself opens TunerView2's drawer from the start edge; its long press
    * opens openHorizontalGaugeSettings.
    */
   private static void openDrawerFromHorizontalGauge(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * OK handler of the gauge 07 dialog. The color fallback reads TunerView2.editedLowColor and
    * editedHighColor, which openGauge07Settings set; if another gauge dialog was opened since,
    * those fields hold that gauge's colors instead. Everything lands under Layout25_Gauge07_*
    * keys, after which TextPanelUpdater redraws the text panel and the dialog is cancelled.
    */
   private void saveGauge07Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge07LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge07Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge07LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge07Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge07LowColor);
         Color.parseColor(TunerConstants.gauge07Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge07LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge07Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge07_LowLimit", TunerConstants.gauge07LowLimit);
      editor.putFloat("Layout25_Gauge07_Limit", TunerConstants.gauge07Limit);
      editor.putString("Layout25_Gauge07_LowColor", TunerConstants.gauge07LowColor);
      editor.putString("Layout25_Gauge07_Color", TunerConstants.gauge07Color);
      editor.apply();
      TunerConstants.gauge07LowColor = TunerView2.preferences.getString("Layout25_Gauge07_LowColor", "#FF0000");
      TunerConstants.gauge07Color = TunerView2.preferences.getString("Layout25_Gauge07_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Text-color button. Works like the gauge-color picker but on TunerView2.editedTextColor, which
    * seeds the AmbilWarna dialog and receives the hex string on OK, and it colors the text of both
    * previews. Example: choosing 0xFFFFFFFF stores "#FFFFFF".
    */
   private void pickTextColor(TextView swatch, HorizontalGauge gauge, TunerViewTextView2 previewText, Context context, View view) {
      TunerView2.editedColorSwatch = swatch;
      TunerView2.horizontalGauge = gauge;
      TunerView2.editedColorPreview = previewText;
      // parseColor throws IllegalArgumentException for a string it cannot read, before any picker
      // is shown.
      int initialColor = Color.parseColor(TunerView2.editedTextColor);
      (new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
         @Override
         public void onOk(AmbilWarnaDialog colorDialog, int color) {
            TunerView2.editedTextColor = String.format("#%06X", Integer.valueOf(0xffffff & color));
            TunerView2.horizontalGauge.setTextColor(color);
            TunerView2.horizontalGauge.invalidate();
            TunerView2.editedColorSwatch.setBackgroundColor(color);
            // The preview text view takes the text color directly; saveColorSettings later applies
            // the same value to all sixteen gauges and the gear label.
            TunerView2.editedColorPreview.setTextColor(color);
            TunerView2.editedColorPreview.invalidate();
         }

         @Override
         public void onCancel(AmbilWarnaDialog colorDialog) {
         }
      })).show();
   }

   /**
    * Cancel listener of the LED 04 list only: leaving the list with the back key or an outside
    * touch re-enters immersive mode. The negative button goes through dismissLed04Picker, which
    * dismisses rather than cancels, so it does not reach this method.
    */
   private void onLed04PickerCancel(Activity activity, DialogInterface dialogInterface) {
      this.enterImmersiveMode(activity);
   }

   /**
    * Long press on gauge 07's group. Builds the shared setalarmdialog layout titled "Set Gauge",
    * cancelable so the back key closes it without saving. Opening it writes no preference; the
    * only shared state it changes is the stash of gauge07LowColor and gauge07Color into
    * TunerView2.
    */
   private boolean openGauge07Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge07LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge07Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge07Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge07LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge07Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge07Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge07Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * Scale-color button. Edits TunerView2.editedScaleColor. On the previews the scale color
    * reaches the bar gauge through setScaleColor and the text gauge through setRectColor;
    * saveColorSettings maps it the same way on the live views and also uses it as the gear panel's
    * background.
    */
   private void pickScaleColor(TextView swatch, HorizontalGauge gauge, TunerViewTextView2 previewText, Context context, View view) {
      TunerView2.editedColorSwatch = swatch;
      TunerView2.horizontalGauge = gauge;
      TunerView2.editedColorPreview = previewText;
      int initialColor = Color.parseColor(TunerView2.editedScaleColor);
      (new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
         @Override
         public void onOk(AmbilWarnaDialog colorDialog, int color) {
            // Same six-digit conversion as the other pickers, e.g. 0xFF808080 becomes "#808080".
            TunerView2.editedScaleColor = String.format("#%06X", Integer.valueOf(0xffffff & color));
            TunerView2.horizontalGauge.setScaleColor(color);
            TunerView2.horizontalGauge.invalidate();
            TunerView2.editedColorSwatch.setTextColor(color);
            TunerView2.editedColorPreview.setRectColor(color);
            TunerView2.editedColorPreview.invalidate();
         }

         @Override
         public void onCancel(AmbilWarnaDialog colorDialog) {
         }
      })).show();
   }

   /**
    * Negative button of the bar gauge's parameter list; closes it without touching
    * Layout25_HGauge.
    */
   private static void dismissHorizontalGaugePicker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Short tap on gauge 08's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge08(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Background-color button. Seeds AmbilWarna from TunerView2.editedBackgroundColor and on OK
    * stores the new six-digit hex string there, e.g. 0xFF000000 becomes "#000000", then repaints
    * both previews through setGBackgroundColor and the swatch through its background.
    */
   private void pickBackgroundColor(TextView swatch, HorizontalGauge gauge, TunerViewTextView2 previewText, Context context, View view) {
      TunerView2.editedColorSwatch = swatch;
      TunerView2.horizontalGauge = gauge;
      TunerView2.editedColorPreview = previewText;
      int initialColor = Color.parseColor(TunerView2.editedBackgroundColor);
      (new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
         @Override
         public void onOk(AmbilWarnaDialog colorDialog, int color) {
            TunerView2.editedBackgroundColor = String.format("#%06X", Integer.valueOf(0xffffff & color));
            TunerView2.horizontalGauge.setGBackgroundColor(color);
            TunerView2.horizontalGauge.invalidate();
            TunerView2.editedColorSwatch.setBackgroundColor(color);
            TunerView2.editedColorPreview.setGBackgroundColor(color);
            TunerView2.editedColorPreview.invalidate();
         }

         @Override
         public void onCancel(AmbilWarnaDialog colorDialog) {
         }
      })).show();
   }

   /**
    * Parameter handler of the bar gauge. Same steps as the numbered gauges but on the
    * Layout25_HGauge keys and the TunerConstants.horizontal* fields. The label is read back with
    * fallback "RPM", which for this key matches the fallback loadSettings uses.
    */
   private static void applyHorizontalGaugeParameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_HGauge", String.valueOf(item));
      editor.putFloat("Layout25_HGauge_LowLimit", TunerConstants.horizontalLowLimit);
      editor.putFloat("Layout25_HGauge_Limit", TunerConstants.horizontalLimit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.horizontalLabel = TunerView2.preferences.getString("Layout25_HGauge", "RPM");
      currentText.setText(TunerConstants.horizontalLabel);
      lowLimitText.setText(String.valueOf(TunerConstants.horizontalLowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.horizontalLimit));
   }

   /**
    * Negative button of the gauge 08 list; dismisses it with no preference written.
    */
   private static void dismissGauge08Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * OK handler of the color dialog. Copies the four TunerView2 edited* strings into
    * TunerConstants.layout25*, persists and reads them back, then repaints the main screen: text
    * color on the gear label, the bar and all sixteen gauges; background color on the bar and
    * gauges; scale color on the bar, each gauge's rectangle and the gear panel; gauge color on the
    * bar only. It uses the static view fields, so bindViews must have run first.
    */
   private void saveColorSettings(Activity activity, Dialog dialog, View view) {
      // The edited* strings were seeded by showColorDialog and changed only by a picker's OK, so a
      // color never picked is copied back unchanged.
      TunerConstants.layout25GaugeColor = TunerView2.editedGaugeColor;
      TunerConstants.layout25TextColor = TunerView2.editedTextColor;
      TunerConstants.layout25BackgroundColor = TunerView2.editedBackgroundColor;
      TunerConstants.layout25ScaleColor = TunerView2.editedScaleColor;
      // All four strings go into one batch, so a single apply() persists them together.
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_GaugeColor", TunerConstants.layout25GaugeColor);
      editor.putString("Layout25_TextColor", TunerConstants.layout25TextColor);
      editor.putString("Layout25_BackgroundColor", TunerConstants.layout25BackgroundColor);
      editor.putString("Layout25_ScaleColor", TunerConstants.layout25ScaleColor);
      editor.apply();
      // The read-back returns the values just put; "#FF0000" applies only to a missing key.
      TunerConstants.layout25GaugeColor = TunerView2.preferences.getString("Layout25_GaugeColor", "#FF0000");
      TunerConstants.layout25TextColor = TunerView2.preferences.getString("Layout25_TextColor", "#FF0000");
      TunerConstants.layout25BackgroundColor = TunerView2.preferences.getString("Layout25_BackgroundColor", "#FF0000");
      TunerConstants.layout25ScaleColor = TunerView2.preferences.getString("Layout25_ScaleColor", "#FF0000");
      // A string set by a picker is "#" plus six hex digits and always parses; an untouched one is
      // whatever layout25* held when the dialog opened, and parseColor throws
      // IllegalArgumentException if that is not a color.
      horizontalGauge.setProgressColor(Color.parseColor(TunerConstants.layout25GaugeColor));
      horizontalGauge.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      horizontalGauge.setScaleColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      horizontalGauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gearLabel.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge01View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge02View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge03View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge04View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge05View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge06View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge07View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge08View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge09View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge10View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge11View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge12View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge13View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge14View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge15View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge16View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge01View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge02View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge03View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge04View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge05View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge06View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge07View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge08View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge09View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge10View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge11View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge12View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge13View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge14View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge15View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge16View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      // setRectColor is how the scale color reaches a text gauge, the same mapping pickScaleColor
      // used on the preview.
      gauge01View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge02View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge03View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge04View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge05View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge06View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge07View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge08View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge09View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge10View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge11View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge12View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge13View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge14View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge15View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge16View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      // The gear panel's background takes the scale color, matching bindViews.
      gearLayout.setBackgroundColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      // Each view is invalidated once, after all its setters, so it redraws with every new color
      // together.
      horizontalGauge.invalidate();
      gauge01View.invalidate();
      gauge02View.invalidate();
      gauge03View.invalidate();
      gauge04View.invalidate();
      gauge05View.invalidate();
      gauge06View.invalidate();
      gauge07View.invalidate();
      gauge08View.invalidate();
      gauge09View.invalidate();
      gauge10View.invalidate();
      gauge11View.invalidate();
      gauge12View.invalidate();
      gauge13View.invalidate();
      gauge14View.invalidate();
      gauge15View.invalidate();
      gauge16View.invalidate();
      (new TextPanelUpdater()).updateTexts();
      // Immersive mode and cancel come last, after the text panel update, in the same order as the
      // gauge save handlers.
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Shows the shared parameter list for the bar gauge; the tapped row goes to
    * applyHorizontalGaugeParameter along with the dialog views it refreshes.
    */
   private static void showHorizontalGaugeParameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissHorizontalGaugePicker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyHorizontalGaugeParameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Gauge 08 parameter handler: stores the tapped row under Layout25_Gauge08, rewrites the stored
    * limits and GaugePositions from memory, and reloads gauge08Label and gaugePositions. The
    * dialog then shows the new label and the stored limits, e.g. "12.0" and "15.5", in place of
    * anything typed but not saved.
    */
   private static void applyGauge08Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge08", String.valueOf(item));
      editor.putFloat("Layout25_Gauge08_LowLimit", TunerConstants.gauge08LowLimit);
      editor.putFloat("Layout25_Gauge08_Limit", TunerConstants.gauge08Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge08Label = TunerView2.preferences.getString("Layout25_Gauge08", "RPM");
      currentText.setText(TunerConstants.gauge08Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge08LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge08Limit));
   }

   /**
    * OK handler of the bar gauge dialog, storing Layout25_HGauge_LowLimit, _Limit, _LowColor and
    * _Color. Example: a low field of "abc" is left as typed, limitsAreNumbers refuses it and
    * nothing is stored, whereas a blank low field would first have become "0" and then been stored
    * as 0.0.
    */
   private void saveHorizontalGaugeLimits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.horizontalLowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.horizontalLimit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.horizontalLowColor = String.valueOf(lowColorText.getText());
         TunerConstants.horizontalColor = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.horizontalLowColor);
         Color.parseColor(TunerConstants.horizontalColor);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.horizontalLowColor = TunerView2.editedLowColor;
         TunerConstants.horizontalColor = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_HGauge_LowLimit", TunerConstants.horizontalLowLimit);
      editor.putFloat("Layout25_HGauge_Limit", TunerConstants.horizontalLimit);
      editor.putString("Layout25_HGauge_LowColor", TunerConstants.horizontalLowColor);
      editor.putString("Layout25_HGauge_Color", TunerConstants.horizontalColor);
      editor.apply();
      TunerConstants.horizontalLowColor = TunerView2.preferences.getString("Layout25_HGauge_LowColor", "#FF0000");
      TunerConstants.horizontalColor = TunerView2.preferences.getString("Layout25_HGauge_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Shows the shared parameter list for gauge 08 over its settings dialog; the cancel button goes
    * to dismissGauge08Picker.
    */
   private static void showGauge08Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge08Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge08Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Long press on the bar gauge itself, rather than on a group layout as with the numbered
    * gauges. Fills the dialog from horizontalLabel, horizontalLowLimit and horizontalLimit, and
    * stashes horizontalLowColor and horizontalColor as the fallback colors for
    * saveHorizontalGaugeLimits.
    */
   private boolean openHorizontalGaugeSettings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.horizontalLowColor;
      TunerView2.editedHighColor = TunerConstants.horizontalColor;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.horizontalLabel);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.horizontalLowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.horizontalLimit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showHorizontalGaugeParameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveHorizontalGaugeLimits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * OK handler of the gauge 08 dialog. The limits are assigned to TunerConstants before the
    * colors are tested, so a bad color entry does not block the limits: "0" and "14.8" with a high
    * color of "FF0000" (no "#", not a color name) stores both limits and reverts both colors to
    * the stashed ones.
    */
   private void saveGauge08Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge08LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge08Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge08LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge08Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge08LowColor);
         Color.parseColor(TunerConstants.gauge08Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge08LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge08Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge08_LowLimit", TunerConstants.gauge08LowLimit);
      editor.putFloat("Layout25_Gauge08_Limit", TunerConstants.gauge08Limit);
      editor.putString("Layout25_Gauge08_LowColor", TunerConstants.gauge08LowColor);
      editor.putString("Layout25_Gauge08_Color", TunerConstants.gauge08Color);
      editor.apply();
      TunerConstants.gauge08LowColor = TunerView2.preferences.getString("Layout25_Gauge08_LowColor", "#FF0000");
      TunerConstants.gauge08Color = TunerView2.preferences.getString("Layout25_Gauge08_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Long press on LED 04. Same list as the other LEDs plus a cancel listener, so leaving the list
    * by back key or outside touch still re-enters immersive mode; a picked row gets there through
    * applyLed04Parameter.
    */
   private boolean openLed04Parameters(Activity activity, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.ledParamAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissLed04Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> this.applyLed04Parameter(adapter, activity, dialogInterface, which));
      builder.setOnCancelListener((dialogInterface) -> this.onLed04PickerCancel(activity, dialogInterface));
      builder.show();
      return false;
   }

   /**
    * Negative button of the LED 03 list; dismisses it with Layout25_Led03 left as it was.
    */
   private static void dismissLed03Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Short tap on gauge 01's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge01(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Long press on gauge 08's group. The lambdas below capture the local views and the dialog, so
    * each OK press acts on this dialog's fields; opening gauge 08 twice creates two independent
    * dialogs sharing only the TunerView2 color stash.
    */
   private boolean openGauge08Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge08LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge08Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge08Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge08LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge08Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge08Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge08Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * Negative button of the gauge 01 list; closes it without storing a label.
    */
   private static void dismissGauge01Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Short tap on gauge 09's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge09(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Gauge 01 parameter handler. Stores the tapped row under Layout25_Gauge01 and reads it back
    * with fallback "RPM", the same fallback loadSettings uses for this key. The limit fields of
    * the open dialog are reset from gauge01LowLimit and gauge01Limit, which this method writes
    * back unchanged.
    */
   private static void applyGauge01Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge01", String.valueOf(item));
      editor.putFloat("Layout25_Gauge01_LowLimit", TunerConstants.gauge01LowLimit);
      editor.putFloat("Layout25_Gauge01_Limit", TunerConstants.gauge01Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge01Label = TunerView2.preferences.getString("Layout25_Gauge01", "RPM");
      currentText.setText(TunerConstants.gauge01Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge01LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge01Limit));
   }

   /**
    * Negative button of the gauge 09 list; nothing is written.
    */
   private static void dismissGauge09Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Shows the shared parameter list for gauge 01; a tapped row reaches applyGauge01Parameter, the
    * cancel button dismissGauge01Picker.
    */
   private static void showGauge01Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge01Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge01Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Gauge 09 parameter handler: Layout25_Gauge09 takes the tapped row's text and gauge09Label is
    * reloaded from it. The GaugePositions string is rebuilt from the ten position fields in the
    * same batch, so a row pick also persists their current values.
    */
   private static void applyGauge09Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge09", String.valueOf(item));
      editor.putFloat("Layout25_Gauge09_LowLimit", TunerConstants.gauge09LowLimit);
      editor.putFloat("Layout25_Gauge09_Limit", TunerConstants.gauge09Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge09Label = TunerView2.preferences.getString("Layout25_Gauge09", "RPM");
      currentText.setText(TunerConstants.gauge09Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge09LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge09Limit));
   }

   /**
    * OK handler of the gauge 01 dialog. Color names that parseColor knows pass the test and are
    * stored as typed: a low color of "red" is kept as the string "red", not converted to hex.
    * Values then go to the Layout25_Gauge01_* keys and the text panel is redrawn from the updated
    * TunerConstants.
    */
   private void saveGauge01Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge01LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge01Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge01LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge01Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge01LowColor);
         Color.parseColor(TunerConstants.gauge01Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge01LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge01Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge01_LowLimit", TunerConstants.gauge01LowLimit);
      editor.putFloat("Layout25_Gauge01_Limit", TunerConstants.gauge01Limit);
      editor.putString("Layout25_Gauge01_LowColor", TunerConstants.gauge01LowColor);
      editor.putString("Layout25_Gauge01_Color", TunerConstants.gauge01Color);
      editor.apply();
      TunerConstants.gauge01LowColor = TunerView2.preferences.getString("Layout25_Gauge01_LowColor", "#FF0000");
      TunerConstants.gauge01Color = TunerView2.preferences.getString("Layout25_Gauge01_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Shows the shared parameter list for gauge 09 on top of its settings dialog.
    */
   private static void showGauge09Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge09Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge09Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Long press on gauge 01's group. Shows gauge01Label in the current-parameter view and the two
    * stored limits in the edit fields, and stashes gauge01LowColor and gauge01Color into
    * TunerView2 for saveGauge01Limits to fall back on. Cancelling the dialog writes nothing.
    */
   private boolean openGauge01Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge01LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge01Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge01Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge01LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge01Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge01Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge01Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * OK handler of the gauge 09 dialog. An eight-digit color such as "#80FF0000" parses, so it is
    * stored with its alpha part intact, unlike the six-digit strings the color-dialog pickers
    * produce.
    */
   private void saveGauge09Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge09LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge09Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge09LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge09Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge09LowColor);
         Color.parseColor(TunerConstants.gauge09Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge09LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge09Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge09_LowLimit", TunerConstants.gauge09LowLimit);
      editor.putFloat("Layout25_Gauge09_Limit", TunerConstants.gauge09Limit);
      editor.putString("Layout25_Gauge09_LowColor", TunerConstants.gauge09LowColor);
      editor.putString("Layout25_Gauge09_Color", TunerConstants.gauge09Color);
      editor.apply();
      TunerConstants.gauge09LowColor = TunerView2.preferences.getString("Layout25_Gauge09_LowColor", "#FF0000");
      TunerConstants.gauge09Color = TunerView2.preferences.getString("Layout25_Gauge09_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Short tap on gauge 02's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge02(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Long press on gauge 09's group: fills the dialog from gauge09Label, gauge09LowLimit and
    * gauge09Limit and wires the parameter list and OK to the gauge 09 handlers.
    */
   private boolean openGauge09Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge09LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge09Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge09Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge09LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge09Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge09Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge09Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * Long press on LED 01: lists TunerConstants.ledParamAdapter and sends the tapped row to
    * applyLed01Parameter; returning false reports the long press as not consumed.
    */
   private boolean openLed01Parameters(Activity activity, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.ledParamAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissLed01Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> this.applyLed01Parameter(adapter, activity, dialogInterface, which));
      builder.show();
      return false;
   }

   /**
    * Short tap on gauge 10's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge10(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Negative button of the gauge 02 list; closes it without storing a label.
    */
   private static void dismissGauge02Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Negative button of the gauge 10 list; closes it without storing a label.
    */
   private static void dismissGauge10Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Gauge 02 parameter handler. The label is read back with fallback "RPM", while loadSettings
    * uses "SPEED" for this key; since the key was just written, neither fallback is used here. The
    * dialog's limit fields are reset from gauge02LowLimit and gauge02Limit.
    */
   private static void applyGauge02Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge02", String.valueOf(item));
      editor.putFloat("Layout25_Gauge02_LowLimit", TunerConstants.gauge02LowLimit);
      editor.putFloat("Layout25_Gauge02_Limit", TunerConstants.gauge02Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge02Label = TunerView2.preferences.getString("Layout25_Gauge02", "RPM");
      currentText.setText(TunerConstants.gauge02Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge02LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge02Limit));
   }

   /**
    * Gauge 10 parameter handler: stores the row under Layout25_Gauge10, rewrites gauge10LowLimit,
    * gauge10Limit and GaugePositions from memory, reloads label and positions, and refreshes the
    * three dialog views.
    */
   private static void applyGauge10Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge10", String.valueOf(item));
      editor.putFloat("Layout25_Gauge10_LowLimit", TunerConstants.gauge10LowLimit);
      editor.putFloat("Layout25_Gauge10_Limit", TunerConstants.gauge10Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge10Label = TunerView2.preferences.getString("Layout25_Gauge10", "RPM");
      currentText.setText(TunerConstants.gauge10Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge10LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge10Limit));
   }

   /**
    * Shows the shared parameter list for gauge 02; the tapped row goes to applyGauge02Parameter.
    */
   private static void showGauge02Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge02Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge02Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Item handler of the LED 03 list: stores the row's text under Layout25_Led03, rewrites
    * LedPositions from the four ledPosition fields, reads both back, then redraws the text panel
    * and re-enters immersive mode. Unlike the gauge handlers there is no settings dialog to
    * refresh, and the list closes itself after the click.
    */
   private void applyLed03Parameter(ArrayAdapter adapter, Activity activity, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Led03", String.valueOf(item));
      // Four comma-joined positions such as 0,1,2,3, the same shape as the fallback used when
      // reading it back.
      editor.putString("LedPositions", TunerConstants.ledPosition0 + "," + TunerConstants.ledPosition1 + "," + TunerConstants.ledPosition2 + "," + TunerConstants.ledPosition3);
      editor.apply();
      TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
      // The "MIL" fallback only matters for a missing key, which cannot occur right after the put.
      TunerConstants.led03Name = TunerView2.preferences.getString("Layout25_Led03", "MIL");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
   }

   /**
    * OK handler of the gauge 02 dialog. Two blank limit fields give two toasts, one per field, and
    * store 0.0 for both limits under Layout25_Gauge02_LowLimit and _Limit, provided
    * limitsAreNumbers accepts the "0" text it now sees.
    */
   private void saveGauge02Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge02LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge02Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge02LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge02Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge02LowColor);
         Color.parseColor(TunerConstants.gauge02Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge02LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge02Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge02_LowLimit", TunerConstants.gauge02LowLimit);
      editor.putFloat("Layout25_Gauge02_Limit", TunerConstants.gauge02Limit);
      editor.putString("Layout25_Gauge02_LowColor", TunerConstants.gauge02LowColor);
      editor.putString("Layout25_Gauge02_Color", TunerConstants.gauge02Color);
      editor.apply();
      TunerConstants.gauge02LowColor = TunerView2.preferences.getString("Layout25_Gauge02_LowColor", "#FF0000");
      TunerConstants.gauge02Color = TunerView2.preferences.getString("Layout25_Gauge02_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Shows the shared parameter list for gauge 10 on top of its settings dialog.
    */
   private static void showGauge10Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge10Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge10Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Long press on gauge 02's group. A gauge with no stored limits shows "-10000.0" and "10000.0",
    * the loadSettings fallbacks, and pressing OK without edits writes those values to the
    * preferences explicitly.
    */
   private boolean openGauge02Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge02LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge02Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge02Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge02LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge02Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge02Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge02Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * OK handler of the gauge 10 dialog. A color field with a leading space, such as " #FF0000",
    * fails parseColor and reverts both colors to the ones stashed when the dialog opened, while
    * the limits are still stored.
    */
   private void saveGauge10Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge10LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge10Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge10LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge10Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge10LowColor);
         Color.parseColor(TunerConstants.gauge10Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge10LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge10Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge10_LowLimit", TunerConstants.gauge10LowLimit);
      editor.putFloat("Layout25_Gauge10_Limit", TunerConstants.gauge10Limit);
      editor.putString("Layout25_Gauge10_LowColor", TunerConstants.gauge10LowColor);
      editor.putString("Layout25_Gauge10_Color", TunerConstants.gauge10Color);
      editor.apply();
      TunerConstants.gauge10LowColor = TunerView2.preferences.getString("Layout25_Gauge10_LowColor", "#FF0000");
      TunerConstants.gauge10Color = TunerView2.preferences.getString("Layout25_Gauge10_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Short tap on gauge 03's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge03(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Long press on gauge 10's group: fills the dialog from gauge10Label and the two gauge 10
    * limits and stashes gauge10LowColor and gauge10Color for the save's fallback.
    */
   private boolean openGauge10Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge10LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge10Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge10Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge10LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge10Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge10Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge10Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * Negative button of the gauge 03 list; nothing is written.
    */
   private static void dismissGauge03Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Short tap on gauge 11's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge11(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Gauge 03 parameter handler: Layout25_Gauge03 takes the row text, gauge03Label is reloaded,
    * and the open dialog shows the new label with gauge03LowLimit and gauge03Limit in its limit
    * fields.
    */
   private static void applyGauge03Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge03", String.valueOf(item));
      editor.putFloat("Layout25_Gauge03_LowLimit", TunerConstants.gauge03LowLimit);
      editor.putFloat("Layout25_Gauge03_Limit", TunerConstants.gauge03Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge03Label = TunerView2.preferences.getString("Layout25_Gauge03", "RPM");
      currentText.setText(TunerConstants.gauge03Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge03LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge03Limit));
   }

   /**
    * Negative button of the gauge 11 list; dismisses it with no change.
    */
   private static void dismissGauge11Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Shows the shared parameter list for gauge 03 over its settings dialog.
    */
   private static void showGauge03Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge03Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge03Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Gauge 11 parameter handler. Stores the row under Layout25_Gauge11 and rewrites GaugePositions
    * from the ten position fields; tapping the row already shown stores the same label again and
    * still rewrites the limit fields from memory.
    */
   private static void applyGauge11Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge11", String.valueOf(item));
      editor.putFloat("Layout25_Gauge11_LowLimit", TunerConstants.gauge11LowLimit);
      editor.putFloat("Layout25_Gauge11_Limit", TunerConstants.gauge11Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge11Label = TunerView2.preferences.getString("Layout25_Gauge11", "RPM");
      currentText.setText(TunerConstants.gauge11Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge11LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge11Limit));
   }

   /**
    * OK handler of the gauge 03 dialog. After the save, TextPanelUpdater runs with
    * gauge03LowLimit, gauge03Limit and both colors already updated in TunerConstants, so the
    * redraw sees the new values.
    */
   private void saveGauge03Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge03LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge03Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge03LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge03Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge03LowColor);
         Color.parseColor(TunerConstants.gauge03Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge03LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge03Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge03_LowLimit", TunerConstants.gauge03LowLimit);
      editor.putFloat("Layout25_Gauge03_Limit", TunerConstants.gauge03Limit);
      editor.putString("Layout25_Gauge03_LowColor", TunerConstants.gauge03LowColor);
      editor.putString("Layout25_Gauge03_Color", TunerConstants.gauge03Color);
      editor.apply();
      TunerConstants.gauge03LowColor = TunerView2.preferences.getString("Layout25_Gauge03_LowColor", "#FF0000");
      TunerConstants.gauge03Color = TunerView2.preferences.getString("Layout25_Gauge03_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Shows the shared parameter list for gauge 11; the tapped row goes to applyGauge11Parameter.
    */
   private static void showGauge11Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge11Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge11Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Negative button of the LED 02 list; dismisses it with Layout25_Led02 unchanged.
    */
   private static void dismissLed02Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * OK handler of the gauge 11 dialog. If limitsAreNumbers refuses the text, the dialog stays
    * open with the user's entries, plus any "0" filled into a blank field, so they can be
    * corrected and OK pressed again.
    */
   private void saveGauge11Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge11LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge11Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge11LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge11Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge11LowColor);
         Color.parseColor(TunerConstants.gauge11Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge11LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge11Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge11_LowLimit", TunerConstants.gauge11LowLimit);
      editor.putFloat("Layout25_Gauge11_Limit", TunerConstants.gauge11Limit);
      editor.putString("Layout25_Gauge11_LowColor", TunerConstants.gauge11LowColor);
      editor.putString("Layout25_Gauge11_Color", TunerConstants.gauge11Color);
      editor.apply();
      TunerConstants.gauge11LowColor = TunerView2.preferences.getString("Layout25_Gauge11_LowColor", "#FF0000");
      TunerConstants.gauge11Color = TunerView2.preferences.getString("Layout25_Gauge11_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Long press on gauge 03's group: fills the dialog from gauge03Label and its two limits and
    * stashes gauge03LowColor and gauge03Color for saveGauge03Limits.
    */
   private boolean openGauge03Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge03LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge03Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge03Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge03LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge03Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge03Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge03Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * Long press on gauge 11's group; same dialog layout and wiring as every numbered gauge, bound
    * to the gauge 11 fields and handlers.
    */
   private boolean openGauge11Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge11LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge11Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge11Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge11LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge11Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge11Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge11Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * Short tap on gauge 04's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge04(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Short tap on gauge 12's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge12(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Negative button of the gauge 04 list; closes it without storing a label.
    */
   private static void dismissGauge04Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Long press on LED 03: lists TunerConstants.ledParamAdapter and sends the tapped row to
    * applyLed03Parameter; no cancel listener is attached.
    */
   private boolean openLed03Parameters(Activity activity, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.ledParamAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissLed03Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> this.applyLed03Parameter(adapter, activity, dialogInterface, which));
      builder.show();
      return false;
   }

   /**
    * Gauge 04 parameter handler: stores the row under Layout25_Gauge04 and reloads gauge04Label,
    * whose loadSettings fallback is "Intake Air Temperature" but whose fallback here, "RPM",
    * cannot apply after the put.
    */
   private static void applyGauge04Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge04", String.valueOf(item));
      editor.putFloat("Layout25_Gauge04_LowLimit", TunerConstants.gauge04LowLimit);
      editor.putFloat("Layout25_Gauge04_Limit", TunerConstants.gauge04Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge04Label = TunerView2.preferences.getString("Layout25_Gauge04", "RPM");
      currentText.setText(TunerConstants.gauge04Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge04LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge04Limit));
   }

   /**
    * Negative button of the gauge 12 list; nothing is written.
    */
   private static void dismissGauge12Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Shows the shared parameter list for gauge 04 over its settings dialog.
    */
   private static void showGauge04Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge04Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge04Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Gauge 12 parameter handler: Layout25_Gauge12 gets the row text, gauge12Label and
    * gaugePositions are reloaded, and the dialog's three views are refreshed.
    */
   private static void applyGauge12Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge12", String.valueOf(item));
      editor.putFloat("Layout25_Gauge12_LowLimit", TunerConstants.gauge12LowLimit);
      editor.putFloat("Layout25_Gauge12_Limit", TunerConstants.gauge12Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge12Label = TunerView2.preferences.getString("Layout25_Gauge12", "RPM");
      currentText.setText(TunerConstants.gauge12Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge12LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge12Limit));
   }

   /**
    * OK handler of the gauge 04 dialog. The stored limits are floats, so a typed "0.1" comes back
    * as 0.1 through Float's own rounding and shows as "0.1" the next time the dialog opens.
    */
   private void saveGauge04Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge04LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge04Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge04LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge04Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge04LowColor);
         Color.parseColor(TunerConstants.gauge04Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge04LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge04Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge04_LowLimit", TunerConstants.gauge04LowLimit);
      editor.putFloat("Layout25_Gauge04_Limit", TunerConstants.gauge04Limit);
      editor.putString("Layout25_Gauge04_LowColor", TunerConstants.gauge04LowColor);
      editor.putString("Layout25_Gauge04_Color", TunerConstants.gauge04Color);
      editor.apply();
      TunerConstants.gauge04LowColor = TunerView2.preferences.getString("Layout25_Gauge04_LowColor", "#FF0000");
      TunerConstants.gauge04Color = TunerView2.preferences.getString("Layout25_Gauge04_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Shows the shared parameter list for gauge 12 on top of its settings dialog.
    */
   private static void showGauge12Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge12Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge12Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Long press on gauge 04's group: fills the dialog from gauge04Label and its two limits and
    * stashes gauge04LowColor and gauge04Color in TunerView2.
    */
   private boolean openGauge04Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge04LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge04Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge04Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge04LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge04Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge04Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge04Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * OK handler of the gauge 12 dialog; values go to the Layout25_Gauge12_* keys, and the two
    * color strings are read back right after the write.
    */
   private void saveGauge12Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge12LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge12Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge12LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge12Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge12LowColor);
         Color.parseColor(TunerConstants.gauge12Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge12LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge12Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge12_LowLimit", TunerConstants.gauge12LowLimit);
      editor.putFloat("Layout25_Gauge12_Limit", TunerConstants.gauge12Limit);
      editor.putString("Layout25_Gauge12_LowColor", TunerConstants.gauge12LowColor);
      editor.putString("Layout25_Gauge12_Color", TunerConstants.gauge12Color);
      editor.apply();
      TunerConstants.gauge12LowColor = TunerView2.preferences.getString("Layout25_Gauge12_LowColor", "#FF0000");
      TunerConstants.gauge12Color = TunerView2.preferences.getString("Layout25_Gauge12_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Short tap on gauge 05's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge05(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Long press on gauge 12's group; bound to gauge12Label, gauge12LowLimit and gauge12Limit and
    * to the gauge 12 list and save handlers.
    */
   private boolean openGauge12Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge12LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge12Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge12Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge12LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge12Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge12Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge12Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * Negative button of the gauge 05 list; dismisses it with no change.
    */
   private static void dismissGauge05Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Short tap on gauge 13's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge13(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Gauge 05 parameter handler: the tapped row replaces Layout25_Gauge05 and gauge05Label, and
    * the dialog's limit fields are reset to gauge05LowLimit and gauge05Limit.
    */
   private static void applyGauge05Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge05", String.valueOf(item));
      editor.putFloat("Layout25_Gauge05_LowLimit", TunerConstants.gauge05LowLimit);
      editor.putFloat("Layout25_Gauge05_Limit", TunerConstants.gauge05Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge05Label = TunerView2.preferences.getString("Layout25_Gauge05", "RPM");
      currentText.setText(TunerConstants.gauge05Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge05LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge05Limit));
   }

   /**
    * Negative button of the gauge 13 list; nothing is written.
    */
   private static void dismissGauge13Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Item handler of the LED 02 list: stores the row text under Layout25_Led02, rewrites
    * LedPositions from the four position fields, reloads led02Name and ledPositions, redraws the
    * text panel and re-enters immersive mode.
    */
   private void applyLed02Parameter(ArrayAdapter adapter, Activity activity, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Led02", String.valueOf(item));
      editor.putString("LedPositions", TunerConstants.ledPosition0 + "," + TunerConstants.ledPosition1 + "," + TunerConstants.ledPosition2 + "," + TunerConstants.ledPosition3);
      editor.apply();
      TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
      TunerConstants.led02Name = TunerView2.preferences.getString("Layout25_Led02", "MIL");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
   }

   /**
    * Gauge 13 parameter handler: stores the row under Layout25_Gauge13, rewrites the stored limits
    * and GaugePositions from memory, and refreshes the dialog's label and limit fields.
    */
   private static void applyGauge13Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge13", String.valueOf(item));
      editor.putFloat("Layout25_Gauge13_LowLimit", TunerConstants.gauge13LowLimit);
      editor.putFloat("Layout25_Gauge13_Limit", TunerConstants.gauge13Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge13Label = TunerView2.preferences.getString("Layout25_Gauge13", "RPM");
      currentText.setText(TunerConstants.gauge13Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge13LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge13Limit));
   }

   /**
    * Shows the shared parameter list for gauge 05; the tapped row goes to applyGauge05Parameter.
    */
   private static void showGauge05Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge05Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge05Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Shows the shared parameter list for gauge 13 on top of its settings dialog.
    */
   private static void showGauge13Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge13Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge13Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * OK handler of the gauge 05 dialog. Example: limits "20" and "250" with colors "#00FF00" and
    * "#FF0000" store 20.0, 250.0 and both strings as typed under the Layout25_Gauge05_* keys.
    */
   private void saveGauge05Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge05LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge05Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge05LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge05Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge05LowColor);
         Color.parseColor(TunerConstants.gauge05Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge05LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge05Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge05_LowLimit", TunerConstants.gauge05LowLimit);
      editor.putFloat("Layout25_Gauge05_Limit", TunerConstants.gauge05Limit);
      editor.putString("Layout25_Gauge05_LowColor", TunerConstants.gauge05LowColor);
      editor.putString("Layout25_Gauge05_Color", TunerConstants.gauge05Color);
      editor.apply();
      TunerConstants.gauge05LowColor = TunerView2.preferences.getString("Layout25_Gauge05_LowColor", "#FF0000");
      TunerConstants.gauge05Color = TunerView2.preferences.getString("Layout25_Gauge05_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * OK handler of the gauge 13 dialog; if limitsAreNumbers passes, both limits are assigned and
    * stored even when the color test reverts the colors.
    */
   private void saveGauge13Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge13LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge13Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge13LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge13Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge13LowColor);
         Color.parseColor(TunerConstants.gauge13Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge13LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge13Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge13_LowLimit", TunerConstants.gauge13LowLimit);
      editor.putFloat("Layout25_Gauge13_Limit", TunerConstants.gauge13Limit);
      editor.putString("Layout25_Gauge13_LowColor", TunerConstants.gauge13LowColor);
      editor.putString("Layout25_Gauge13_Color", TunerConstants.gauge13Color);
      editor.apply();
      TunerConstants.gauge13LowColor = TunerView2.preferences.getString("Layout25_Gauge13_LowColor", "#FF0000");
      TunerConstants.gauge13Color = TunerView2.preferences.getString("Layout25_Gauge13_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Negative button of the LED 01 list; dismisses it with Layout25_Led01 unchanged.
    */
   private static void dismissLed01Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Long press on gauge 05's group: fills the dialog from gauge05Label and its limits and stashes
    * gauge05LowColor and gauge05Color for the save's fallback.
    */
   private boolean openGauge05Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge05LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge05Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge05Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge05LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge05Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge05Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge05Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * Negative button of the LED 04 list; because it dismisses rather than cancels, the list's
    * cancel listener does not run.
    */
   private static void dismissLed04Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Item handler of the LED 01 list: stores the row under Layout25_Led01, rewrites LedPositions,
    * reloads led01Name and ledPositions, then redraws the text panel and re-enters immersive mode.
    */
   private void applyLed01Parameter(ArrayAdapter adapter, Activity activity, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Led01", String.valueOf(item));
      editor.putString("LedPositions", TunerConstants.ledPosition0 + "," + TunerConstants.ledPosition1 + "," + TunerConstants.ledPosition2 + "," + TunerConstants.ledPosition3);
      editor.apply();
      TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
      TunerConstants.led01Name = TunerView2.preferences.getString("Layout25_Led01", "MIL");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
   }

   /**
    * Short tap on gauge 06's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge06(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Long press on gauge 13's group; same layout and wiring as the other gauges, bound to the
    * gauge 13 fields and handlers.
    */
   private boolean openGauge13Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge13LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge13Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge13Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge13LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge13Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge13Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge13Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * Item handler of the LED 04 list: stores the row under Layout25_Led04, rewrites LedPositions,
    * reloads led04Name and ledPositions, redraws the text panel and re-enters immersive mode.
    */
   private void applyLed04Parameter(ArrayAdapter adapter, Activity activity, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Led04", String.valueOf(item));
      editor.putString("LedPositions", TunerConstants.ledPosition0 + "," + TunerConstants.ledPosition1 + "," + TunerConstants.ledPosition2 + "," + TunerConstants.ledPosition3);
      editor.apply();
      TunerConstants.ledPositions = TunerView2.preferences.getString("LedPositions", "0,1,2,3");
      TunerConstants.led04Name = TunerView2.preferences.getString("Layout25_Led04", "MIL");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
   }

   /**
    * Negative button of the gauge 06 list; nothing is written.
    */
   private static void dismissGauge06Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * Short tap on gauge 14's group opens TunerView2's drawer from the start edge.
    */
   private static void openDrawerFromGauge14(View view) {
      TunerView2.drawerLayout.openDrawer(Gravity.START);
   }

   /**
    * Shows the shared parameter list for gauge 15; the tapped row goes to applyGauge15Parameter.
    */
   private static void showGauge15Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge15Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge15Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Gauge 06 parameter handler: stores the row under Layout25_Gauge06, reloads gauge06Label,
    * whose loadSettings fallback is "O2", and refreshes the dialog opened by openGauge06Settings.
    */
   private static void applyGauge06Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge06", String.valueOf(item));
      editor.putFloat("Layout25_Gauge06_LowLimit", TunerConstants.gauge06LowLimit);
      editor.putFloat("Layout25_Gauge06_Limit", TunerConstants.gauge06Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge06Label = TunerView2.preferences.getString("Layout25_Gauge06", "RPM");
      currentText.setText(TunerConstants.gauge06Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge06LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge06Limit));
   }

   /**
    * Negative button of the gauge 14 list; dismisses it with no change.
    */
   private static void dismissGauge14Picker(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }

   /**
    * OK handler of the gauge 15 dialog; values go to the Layout25_Gauge15_* keys, then the text
    * panel is redrawn and the dialog cancelled.
    */
   private void saveGauge15Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge15LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge15Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge15LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge15Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge15LowColor);
         Color.parseColor(TunerConstants.gauge15Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge15LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge15Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge15_LowLimit", TunerConstants.gauge15LowLimit);
      editor.putFloat("Layout25_Gauge15_Limit", TunerConstants.gauge15Limit);
      editor.putString("Layout25_Gauge15_LowColor", TunerConstants.gauge15LowColor);
      editor.putString("Layout25_Gauge15_Color", TunerConstants.gauge15Color);
      editor.apply();
      TunerConstants.gauge15LowColor = TunerView2.preferences.getString("Layout25_Gauge15_LowColor", "#FF0000");
      TunerConstants.gauge15Color = TunerView2.preferences.getString("Layout25_Gauge15_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Shows the shared parameter list for gauge 06 on top of its settings dialog.
    */
   private static void showGauge06Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge06Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge06Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   /**
    * Gauge 14 parameter handler: Layout25_Gauge14 takes the row text, and gauge14Label,
    * gaugePositions and the dialog's three views are refreshed from the stored values.
    */
   private static void applyGauge14Parameter(ArrayAdapter adapter, TextView currentText, EditText lowLimitText, EditText highLimitText, DialogInterface dialogInterface, int which) {
      String item = (String)adapter.getItem(which);
      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putString("Layout25_Gauge14", String.valueOf(item));
      editor.putFloat("Layout25_Gauge14_LowLimit", TunerConstants.gauge14LowLimit);
      editor.putFloat("Layout25_Gauge14_Limit", TunerConstants.gauge14Limit);
      editor.putString("GaugePositions", TunerConstants.gaugePosition0 + "," + TunerConstants.gaugePosition1 + "," + TunerConstants.gaugePosition2 + "," + TunerConstants.gaugePosition3 + "," + TunerConstants.gaugePosition4 + "," + TunerConstants.gaugePosition5 + "," + TunerConstants.gaugePosition6 + "," + TunerConstants.gaugePosition7 + "," + TunerConstants.gaugePosition8 + "," + TunerConstants.gaugePosition9);
      editor.apply();
      TunerConstants.gaugePositions = TunerView2.preferences.getString("GaugePositions", "0,1,2,3,4,5,6,7,7,7");
      TunerConstants.gauge14Label = TunerView2.preferences.getString("Layout25_Gauge14", "RPM");
      currentText.setText(TunerConstants.gauge14Label);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge14LowLimit));
      highLimitText.setText(String.valueOf(TunerConstants.gauge14Limit));
   }

   /**
    * Long press on gauge 15's group: fills the dialog from gauge15Label and its limits and stashes
    * gauge15LowColor and gauge15Color in TunerView2.
    */
   private boolean openGauge15Settings(Activity activity, Context context, View view) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.setalarmdialog);
      dialog.setTitle("Set Gauge");
      dialog.setCancelable(true);
      TunerView2.editedLowColor = TunerConstants.gauge15LowColor;
      TunerView2.editedHighColor = TunerConstants.gauge15Color;
      (new ColorDialogHelper()).setupDialog(dialog, context);
      TextView currentText = (TextView)dialog.findViewById(R.id.current);
      currentText.setText(TunerConstants.gauge15Label);
      EditText lowLimitText = (EditText)dialog.findViewById(R.id.lowlimit);
      lowLimitText.setText(String.valueOf(TunerConstants.gauge15LowLimit));
      EditText highLimitText = (EditText)dialog.findViewById(R.id.highlimit);
      highLimitText.setText(String.valueOf(TunerConstants.gauge15Limit));
      EditText lowColorText = (EditText)dialog.findViewById(R.id.lowcolorrgb);
      EditText highColorText = (EditText)dialog.findViewById(R.id.highcolorrgb);
      ((Button)dialog.findViewById(R.id.selectparameter)).setOnClickListener((button) -> showGauge15Parameters(activity, currentText, lowLimitText, highLimitText, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveGauge15Limits(lowLimitText, context, highLimitText, lowColorText, highColorText, activity, dialog, button));
      dialog.show();
      return true;
   }

   /**
    * OK handler of the gauge 06 dialog, which openGauge06Settings wired; it falls back to the
    * gauge 06 colors stashed there when a color entry fails parseColor.
    */
   private void saveGauge06Limits(EditText lowLimitText, Context context, EditText highLimitText, EditText lowColorText, EditText highColorText, Activity activity, Dialog dialog, View view) {
      String.valueOf(lowLimitText.getText());
      if(String.valueOf(lowLimitText.getText()).equals("")) {
         lowLimitText.setText("0");
         Toast.makeText(context, "Low Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      String.valueOf(highLimitText.getText());
      if(String.valueOf(highLimitText.getText()).equals("")) {
         highLimitText.setText("0");
         Toast.makeText(context, "Limit value can't be empty. Changed it to 0.0", Toast.LENGTH_LONG).show();
      }

      if (!GaugeAlarmDialog.limitsAreNumbers(context, lowLimitText, highLimitText)) return;
      TunerConstants.gauge06LowLimit = Float.parseFloat(String.valueOf(lowLimitText.getText()));
      TunerConstants.gauge06Limit = Float.parseFloat(String.valueOf(highLimitText.getText()));

      try {
         TunerConstants.gauge06LowColor = String.valueOf(lowColorText.getText());
         TunerConstants.gauge06Color = String.valueOf(highColorText.getText());
         Color.parseColor(TunerConstants.gauge06LowColor);
         Color.parseColor(TunerConstants.gauge06Color);
      } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
         TunerConstants.gauge06LowColor = TunerView2.editedLowColor;
         TunerConstants.gauge06Color = TunerView2.editedHighColor;
      }

      SharedPreferences.Editor editor = TunerView2.preferences.edit();
      editor.putFloat("Layout25_Gauge06_LowLimit", TunerConstants.gauge06LowLimit);
      editor.putFloat("Layout25_Gauge06_Limit", TunerConstants.gauge06Limit);
      editor.putString("Layout25_Gauge06_LowColor", TunerConstants.gauge06LowColor);
      editor.putString("Layout25_Gauge06_Color", TunerConstants.gauge06Color);
      editor.apply();
      TunerConstants.gauge06LowColor = TunerView2.preferences.getString("Layout25_Gauge06_LowColor", "#FF0000");
      TunerConstants.gauge06Color = TunerView2.preferences.getString("Layout25_Gauge06_Color", "#FF0000");
      (new TextPanelUpdater()).updateTexts();
      this.enterImmersiveMode(activity);
      dialog.cancel();
   }

   /**
    * Shows the shared parameter list for gauge 14; the tapped row goes to applyGauge14Parameter.
    */
   private static void showGauge14Parameters(Activity activity, TextView currentText, EditText lowLimitText, EditText highLimitText, View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(R.drawable.ic_launcher);
      builder.setTitle("Select Parameter:");
      ArrayAdapter adapter = TunerConstants.parameterAdapter;
      builder.setNegativeButton("cancel", (dialogInterface, which) -> dismissGauge14Picker(dialogInterface, which));
      builder.setAdapter(adapter, (dialogInterface, which) -> applyGauge14Parameter(adapter, currentText, lowLimitText, highLimitText, dialogInterface, which));
      builder.show();
   }

   // Hides the status and navigation bars in sticky immersive mode
   void enterImmersiveMode(Activity activity) {
      // Needs the window of a live activity; each caller passes the activity captured when its
      // dialog or list was opened.
      activity.getWindow().getDecorView().setSystemUiVisibility(5894);
   }

   /**
    * Must run once the activity's content view holds these ids: looks every view up into the
    * static fields, paints them from the four TunerConstants.layout25* color strings, flips the
    * main display when mirroring applies, shows or hides the LED strip, and registers all tap and
    * long-press listeners. The listeners capture activity and context, so the dialogs they open
    * belong to that activity.
    */
   public void bindViews(Context context, Activity activity) {
      // createFromAsset throws a RuntimeException if Exo.ttf is missing from the app's assets.
      Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Exo.ttf");
      cameraRecordView = (ImageView)activity.findViewById(R.id.camera_record);
      drawerLayout = (DrawerLayout)activity.findViewById(R.id.drawer_layout);
      ledBackground = (LinearLayout)activity.findViewById(R.id.ledbg);
      gearLabel = (TextView)activity.findViewById(R.id.textViewGear);
      horizontalGauge = (HorizontalGauge)activity.findViewById(R.id.Gauge01Bar);
      gearLayout = (LinearLayout)activity.findViewById(R.id.LayoutGear);
      // setScaleY(-1) mirrors the whole main display top to bottom; it is applied only while no
      // camera view is active and the mirror option is on.
      if(!TunerView2.cameraActive && TunerConstants.mirrorDisplay) {
         ((RelativeLayout)activity.findViewById(R.id.main_display)).setScaleY(-1.0F);
      }

      gauge01View = (TunerViewTextView2)activity.findViewById(R.id.Gauge01);
      gauge02View = (TunerViewTextView2)activity.findViewById(R.id.Gauge02);
      gauge03View = (TunerViewTextView2)activity.findViewById(R.id.Gauge03);
      gauge04View = (TunerViewTextView2)activity.findViewById(R.id.Gauge04);
      gauge05View = (TunerViewTextView2)activity.findViewById(R.id.Gauge05);
      gauge06View = (TunerViewTextView2)activity.findViewById(R.id.Gauge06);
      gauge07View = (TunerViewTextView2)activity.findViewById(R.id.Gauge07);
      gauge08View = (TunerViewTextView2)activity.findViewById(R.id.Gauge08);
      gauge09View = (TunerViewTextView2)activity.findViewById(R.id.Gauge09);
      gauge10View = (TunerViewTextView2)activity.findViewById(R.id.Gauge10);
      gauge11View = (TunerViewTextView2)activity.findViewById(R.id.Gauge11);
      gauge12View = (TunerViewTextView2)activity.findViewById(R.id.Gauge12);
      gauge13View = (TunerViewTextView2)activity.findViewById(R.id.Gauge13);
      gauge14View = (TunerViewTextView2)activity.findViewById(R.id.Gauge14);
      gauge15View = (TunerViewTextView2)activity.findViewById(R.id.Gauge15);
      gauge16View = (TunerViewTextView2)activity.findViewById(R.id.Gauge16);
      // The group layouts stay local because they are needed only to attach the tap and long-press
      // listeners further down.
      LinearLayout gauge01Group = (LinearLayout)activity.findViewById(R.id.Gauge01Group);
      LinearLayout gauge02Group = (LinearLayout)activity.findViewById(R.id.Gauge02Group);
      LinearLayout gauge03Group = (LinearLayout)activity.findViewById(R.id.Gauge03Group);
      LinearLayout gauge04Group = (LinearLayout)activity.findViewById(R.id.Gauge04Group);
      LinearLayout gauge05Group = (LinearLayout)activity.findViewById(R.id.Gauge05Group);
      LinearLayout gauge06Group = (LinearLayout)activity.findViewById(R.id.Gauge06Group);
      LinearLayout gauge07Group = (LinearLayout)activity.findViewById(R.id.Gauge07Group);
      LinearLayout gauge08Group = (LinearLayout)activity.findViewById(R.id.Gauge08Group);
      LinearLayout gauge09Group = (LinearLayout)activity.findViewById(R.id.Gauge09Group);
      LinearLayout gauge10Group = (LinearLayout)activity.findViewById(R.id.Gauge10Group);
      LinearLayout gauge11Group = (LinearLayout)activity.findViewById(R.id.Gauge11Group);
      LinearLayout gauge12Group = (LinearLayout)activity.findViewById(R.id.Gauge12Group);
      LinearLayout gauge13Group = (LinearLayout)activity.findViewById(R.id.Gauge13Group);
      LinearLayout gauge14Group = (LinearLayout)activity.findViewById(R.id.Gauge14Group);
      LinearLayout gauge15Group = (LinearLayout)activity.findViewById(R.id.Gauge15Group);
      LinearLayout gauge16Group = (LinearLayout)activity.findViewById(R.id.Gauge16Group);
      led01Image = (ImageView)activity.findViewById(R.id.led01);
      led02Image = (ImageView)activity.findViewById(R.id.led02);
      led03Image = (ImageView)activity.findViewById(R.id.led03);
      led04Image = (ImageView)activity.findViewById(R.id.led04);
      led01Label = (TextView)activity.findViewById(R.id.led01text);
      led02Label = (TextView)activity.findViewById(R.id.led02text);
      led03Label = (TextView)activity.findViewById(R.id.led03text);
      led04Label = (TextView)activity.findViewById(R.id.led04text);
      // The typeface is applied to the LED captions only; the gauges keep their own.
      led01Label.setTypeface(typeface);
      led02Label.setTypeface(typeface);
      led03Label.setTypeface(typeface);
      led04Label.setTypeface(typeface);
      // Each setter parses its color string afresh; a string parseColor cannot read throws
      // IllegalArgumentException here and stops the binding partway.
      gearLabel.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      horizontalGauge.setProgressColor(Color.parseColor(TunerConstants.layout25GaugeColor));
      horizontalGauge.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      horizontalGauge.setScaleColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      horizontalGauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge01View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge02View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge03View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge04View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge05View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge06View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge07View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge08View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge09View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge10View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge11View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge12View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge13View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge14View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge15View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge16View.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      gauge01View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge02View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge03View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge04View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge05View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge06View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge07View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge08View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge09View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge10View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge11View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge12View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge13View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge14View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge15View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge16View.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      gauge01View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge02View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge03View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge04View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge05View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge06View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge07View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge08View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge09View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge10View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge11View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge12View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge13View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge14View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge15View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gauge16View.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      // The gear panel's background takes the scale color, as saveColorSettings does.
      gearLayout.setBackgroundColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      gearLayout.invalidate();
      horizontalGauge.invalidate();
      gauge01View.invalidate();
      gauge02View.invalidate();
      gauge03View.invalidate();
      gauge04View.invalidate();
      gauge05View.invalidate();
      gauge06View.invalidate();
      gauge07View.invalidate();
      gauge08View.invalidate();
      gauge09View.invalidate();
      gauge10View.invalidate();
      gauge11View.invalidate();
      gauge12View.invalidate();
      gauge13View.invalidate();
      gauge14View.invalidate();
      gauge15View.invalidate();
      gauge16View.invalidate();
      int ledVisibility;
      // extendedProtocol chooses between VISIBLE and GONE; GONE also releases the strip's space in
      // the layout.
      if(TunerConstants.extendedProtocol) {
         ledVisibility = View.VISIBLE;
      } else {
         ledVisibility = View.GONE;
      }

      ledBackground.setVisibility(ledVisibility);

      // The LED handlers return false, unlike the gauge handlers below, which return true.
      led01Image.setOnLongClickListener((view) -> this.openLed01Parameters(activity, view));
      led02Image.setOnLongClickListener((view) -> this.openLed02Parameters(activity, view));
      led03Image.setOnLongClickListener((view) -> this.openLed03Parameters(activity, view));
      led04Image.setOnLongClickListener((view) -> this.openLed04Parameters(activity, view));

      // Each group gets two listeners: a tap opens the drawer, a long press opens that gauge's
      // settings dialog; since the long-press handlers return true, a long press is not also
      // delivered as a tap.
      gauge01Group.setOnClickListener((view) -> openDrawerFromGauge01(view));
      gauge01Group.setOnLongClickListener((view) -> this.openGauge01Settings(activity, context, view));
      gauge02Group.setOnClickListener((view) -> openDrawerFromGauge02(view));
      gauge02Group.setOnLongClickListener((view) -> this.openGauge02Settings(activity, context, view));
      gauge03Group.setOnClickListener((view) -> openDrawerFromGauge03(view));
      gauge03Group.setOnLongClickListener((view) -> this.openGauge03Settings(activity, context, view));
      gauge04Group.setOnClickListener((view) -> openDrawerFromGauge04(view));
      gauge04Group.setOnLongClickListener((view) -> this.openGauge04Settings(activity, context, view));
      gauge05Group.setOnClickListener((view) -> openDrawerFromGauge05(view));
      gauge05Group.setOnLongClickListener((view) -> this.openGauge05Settings(activity, context, view));
      gauge06Group.setOnClickListener((view) -> openDrawerFromGauge06(view));
      gauge06Group.setOnLongClickListener((view) -> this.openGauge06Settings(activity, context, view));
      gauge07Group.setOnClickListener((view) -> openDrawerFromGauge07(view));
      gauge07Group.setOnLongClickListener((view) -> this.openGauge07Settings(activity, context, view));
      gauge08Group.setOnClickListener((view) -> openDrawerFromGauge08(view));
      gauge08Group.setOnLongClickListener((view) -> this.openGauge08Settings(activity, context, view));
      gauge09Group.setOnClickListener((view) -> openDrawerFromGauge09(view));
      gauge09Group.setOnLongClickListener((view) -> this.openGauge09Settings(activity, context, view));
      gauge10Group.setOnClickListener((view) -> openDrawerFromGauge10(view));
      gauge10Group.setOnLongClickListener((view) -> this.openGauge10Settings(activity, context, view));
      gauge11Group.setOnClickListener((view) -> openDrawerFromGauge11(view));
      gauge11Group.setOnLongClickListener((view) -> this.openGauge11Settings(activity, context, view));
      gauge12Group.setOnClickListener((view) -> openDrawerFromGauge12(view));
      gauge12Group.setOnLongClickListener((view) -> this.openGauge12Settings(activity, context, view));
      gauge13Group.setOnClickListener((view) -> openDrawerFromGauge13(view));
      gauge13Group.setOnLongClickListener((view) -> this.openGauge13Settings(activity, context, view));
      gauge14Group.setOnClickListener((view) -> openDrawerFromGauge14(view));
      gauge14Group.setOnLongClickListener((view) -> this.openGauge14Settings(activity, context, view));
      gauge15Group.setOnClickListener((view) -> openDrawerFromGauge15(view));
      gauge15Group.setOnLongClickListener((view) -> this.openGauge15Settings(activity, context, view));
      gauge16Group.setOnClickListener((view) -> openDrawerFromGauge16(view));
      gauge16Group.setOnLongClickListener((view) -> this.openGauge16Settings(activity, context, view));
      // For the bar gauge the listeners sit on the view itself rather than on a group layout.
      horizontalGauge.setOnClickListener((view) -> openDrawerFromHorizontalGauge(view));
      horizontalGauge.setOnLongClickListener((view) -> this.openHorizontalGaugeSettings(activity, context, view));
   }

   /**
    * Fills the TunerConstants label, color, limit and LED fields for all sixteen gauges and the
    * bar gauge from the given preferences, using the same Layout25_* keys the dialogs write. It
    * touches no view, so it does not depend on bindViews; the four layout25* screen colors are not
    * read here.
    */
   public void loadSettings(SharedPreferences preferences) {
      // Label fallbacks differ per gauge; gauge 05 and gauges 11 to 16 all fall back to "MAP".
      TunerConstants.horizontalLabel = preferences.getString("Layout25_HGauge", "RPM");
      TunerConstants.gauge01Label = preferences.getString("Layout25_Gauge01", "RPM");
      TunerConstants.gauge02Label = preferences.getString("Layout25_Gauge02", "SPEED");
      TunerConstants.gauge03Label = preferences.getString("Layout25_Gauge03", "Engine Coolant Temperature");
      TunerConstants.gauge04Label = preferences.getString("Layout25_Gauge04", "Intake Air Temperature");
      TunerConstants.gauge05Label = preferences.getString("Layout25_Gauge05", "MAP");
      TunerConstants.gauge06Label = preferences.getString("Layout25_Gauge06", "O2");
      TunerConstants.gauge07Label = preferences.getString("Layout25_Gauge07", "Throttle Position");
      TunerConstants.gauge08Label = preferences.getString("Layout25_Gauge08", "Battery");
      TunerConstants.gauge09Label = preferences.getString("Layout25_Gauge09", "Ignition");
      TunerConstants.gauge10Label = preferences.getString("Layout25_Gauge10", "RPM");
      TunerConstants.gauge11Label = preferences.getString("Layout25_Gauge11", "MAP");
      TunerConstants.gauge12Label = preferences.getString("Layout25_Gauge12", "MAP");
      TunerConstants.gauge13Label = preferences.getString("Layout25_Gauge13", "MAP");
      TunerConstants.gauge14Label = preferences.getString("Layout25_Gauge14", "MAP");
      TunerConstants.gauge15Label = preferences.getString("Layout25_Gauge15", "MAP");
      TunerConstants.gauge16Label = preferences.getString("Layout25_Gauge16", "MAP");
      // Every low color and high color falls back to "#FF0000".
      TunerConstants.horizontalLowColor = preferences.getString("Layout25_HGauge_LowColor", "#FF0000");
      TunerConstants.gauge01LowColor = preferences.getString("Layout25_Gauge01_LowColor", "#FF0000");
      TunerConstants.gauge02LowColor = preferences.getString("Layout25_Gauge02_LowColor", "#FF0000");
      TunerConstants.gauge03LowColor = preferences.getString("Layout25_Gauge03_LowColor", "#FF0000");
      TunerConstants.gauge04LowColor = preferences.getString("Layout25_Gauge04_LowColor", "#FF0000");
      TunerConstants.gauge05LowColor = preferences.getString("Layout25_Gauge05_LowColor", "#FF0000");
      TunerConstants.gauge06LowColor = preferences.getString("Layout25_Gauge06_LowColor", "#FF0000");
      TunerConstants.gauge07LowColor = preferences.getString("Layout25_Gauge07_LowColor", "#FF0000");
      TunerConstants.gauge08LowColor = preferences.getString("Layout25_Gauge08_LowColor", "#FF0000");
      TunerConstants.gauge09LowColor = preferences.getString("Layout25_Gauge09_LowColor", "#FF0000");
      TunerConstants.gauge10LowColor = preferences.getString("Layout25_Gauge10_LowColor", "#FF0000");
      TunerConstants.gauge11LowColor = preferences.getString("Layout25_Gauge11_LowColor", "#FF0000");
      TunerConstants.gauge12LowColor = preferences.getString("Layout25_Gauge12_LowColor", "#FF0000");
      TunerConstants.gauge13LowColor = preferences.getString("Layout25_Gauge13_LowColor", "#FF0000");
      TunerConstants.gauge14LowColor = preferences.getString("Layout25_Gauge14_LowColor", "#FF0000");
      TunerConstants.gauge15LowColor = preferences.getString("Layout25_Gauge15_LowColor", "#FF0000");
      TunerConstants.gauge16LowColor = preferences.getString("Layout25_Gauge16_LowColor", "#FF0000");
      TunerConstants.horizontalColor = preferences.getString("Layout25_HGauge_Color", "#FF0000");
      TunerConstants.gauge01Color = preferences.getString("Layout25_Gauge01_Color", "#FF0000");
      TunerConstants.gauge02Color = preferences.getString("Layout25_Gauge02_Color", "#FF0000");
      TunerConstants.gauge03Color = preferences.getString("Layout25_Gauge03_Color", "#FF0000");
      TunerConstants.gauge04Color = preferences.getString("Layout25_Gauge04_Color", "#FF0000");
      TunerConstants.gauge05Color = preferences.getString("Layout25_Gauge05_Color", "#FF0000");
      TunerConstants.gauge06Color = preferences.getString("Layout25_Gauge06_Color", "#FF0000");
      TunerConstants.gauge07Color = preferences.getString("Layout25_Gauge07_Color", "#FF0000");
      TunerConstants.gauge08Color = preferences.getString("Layout25_Gauge08_Color", "#FF0000");
      TunerConstants.gauge09Color = preferences.getString("Layout25_Gauge09_Color", "#FF0000");
      TunerConstants.gauge10Color = preferences.getString("Layout25_Gauge10_Color", "#FF0000");
      TunerConstants.gauge11Color = preferences.getString("Layout25_Gauge11_Color", "#FF0000");
      TunerConstants.gauge12Color = preferences.getString("Layout25_Gauge12_Color", "#FF0000");
      TunerConstants.gauge13Color = preferences.getString("Layout25_Gauge13_Color", "#FF0000");
      TunerConstants.gauge14Color = preferences.getString("Layout25_Gauge14_Color", "#FF0000");
      TunerConstants.gauge15Color = preferences.getString("Layout25_Gauge15_Color", "#FF0000");
      TunerConstants.gauge16Color = preferences.getString("Layout25_Gauge16_Color", "#FF0000");
      // A gauge never saved gets limits -10000.0 and 10000.0, which its dialog then shows as
      // "-10000.0" and "10000.0".
      TunerConstants.horizontalLowLimit = preferences.getFloat("Layout25_HGauge_LowLimit", -10000.0F);
      TunerConstants.gauge01LowLimit = preferences.getFloat("Layout25_Gauge01_LowLimit", -10000.0F);
      TunerConstants.gauge02LowLimit = preferences.getFloat("Layout25_Gauge02_LowLimit", -10000.0F);
      TunerConstants.gauge03LowLimit = preferences.getFloat("Layout25_Gauge03_LowLimit", -10000.0F);
      TunerConstants.gauge04LowLimit = preferences.getFloat("Layout25_Gauge04_LowLimit", -10000.0F);
      TunerConstants.gauge05LowLimit = preferences.getFloat("Layout25_Gauge05_LowLimit", -10000.0F);
      TunerConstants.gauge06LowLimit = preferences.getFloat("Layout25_Gauge06_LowLimit", -10000.0F);
      TunerConstants.gauge07LowLimit = preferences.getFloat("Layout25_Gauge07_LowLimit", -10000.0F);
      TunerConstants.gauge08LowLimit = preferences.getFloat("Layout25_Gauge08_LowLimit", -10000.0F);
      TunerConstants.gauge09LowLimit = preferences.getFloat("Layout25_Gauge09_LowLimit", -10000.0F);
      TunerConstants.gauge10LowLimit = preferences.getFloat("Layout25_Gauge10_LowLimit", -10000.0F);
      TunerConstants.gauge11LowLimit = preferences.getFloat("Layout25_Gauge11_LowLimit", -10000.0F);
      TunerConstants.gauge12LowLimit = preferences.getFloat("Layout25_Gauge12_LowLimit", -10000.0F);
      TunerConstants.gauge13LowLimit = preferences.getFloat("Layout25_Gauge13_LowLimit", -10000.0F);
      TunerConstants.gauge14LowLimit = preferences.getFloat("Layout25_Gauge14_LowLimit", -10000.0F);
      TunerConstants.gauge15LowLimit = preferences.getFloat("Layout25_Gauge15_LowLimit", -10000.0F);
      TunerConstants.gauge16LowLimit = preferences.getFloat("Layout25_Gauge16_LowLimit", -10000.0F);
      TunerConstants.horizontalLimit = preferences.getFloat("Layout25_HGauge_Limit", 10000.0F);
      TunerConstants.gauge01Limit = preferences.getFloat("Layout25_Gauge01_Limit", 10000.0F);
      TunerConstants.gauge02Limit = preferences.getFloat("Layout25_Gauge02_Limit", 10000.0F);
      TunerConstants.gauge03Limit = preferences.getFloat("Layout25_Gauge03_Limit", 10000.0F);
      TunerConstants.gauge04Limit = preferences.getFloat("Layout25_Gauge04_Limit", 10000.0F);
      TunerConstants.gauge05Limit = preferences.getFloat("Layout25_Gauge05_Limit", 10000.0F);
      TunerConstants.gauge06Limit = preferences.getFloat("Layout25_Gauge06_Limit", 10000.0F);
      TunerConstants.gauge07Limit = preferences.getFloat("Layout25_Gauge07_Limit", 10000.0F);
      TunerConstants.gauge08Limit = preferences.getFloat("Layout25_Gauge08_Limit", 10000.0F);
      TunerConstants.gauge09Limit = preferences.getFloat("Layout25_Gauge09_Limit", 10000.0F);
      TunerConstants.gauge10Limit = preferences.getFloat("Layout25_Gauge10_Limit", 10000.0F);
      TunerConstants.gauge11Limit = preferences.getFloat("Layout25_Gauge11_Limit", 10000.0F);
      TunerConstants.gauge12Limit = preferences.getFloat("Layout25_Gauge12_Limit", 10000.0F);
      TunerConstants.gauge13Limit = preferences.getFloat("Layout25_Gauge13_Limit", 10000.0F);
      TunerConstants.gauge14Limit = preferences.getFloat("Layout25_Gauge14_Limit", 10000.0F);
      TunerConstants.gauge15Limit = preferences.getFloat("Layout25_Gauge15_Limit", 10000.0F);
      TunerConstants.gauge16Limit = preferences.getFloat("Layout25_Gauge16_Limit", 10000.0F);
      // All four LEDs fall back to "MIL", the same fallback the LED handlers use.
      TunerConstants.led01Name = preferences.getString("Layout25_Led01", "MIL");
      TunerConstants.led02Name = preferences.getString("Layout25_Led02", "MIL");
      TunerConstants.led03Name = preferences.getString("Layout25_Led03", "MIL");
      TunerConstants.led04Name = preferences.getString("Layout25_Led04", "MIL");
   }

   /**
    * Opens the layout_25_colors dialog. Seeds the four TunerView2 edited* strings from
    * TunerConstants.layout25*, paints a preview bar gauge, a preview text gauge and four swatches
    * from them, and wires four picker buttons plus OK. Pickers change only the previews and the
    * edited* strings; OK hands off to saveColorSettings, while back leaves the layout25* colors
    * and the main screen untouched, though edited* keep any picked values until the next open.
    */
   public void showColorDialog(Activity activity, Context context) {
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.layout_25_colors);
      dialog.setTitle("Set Colors");
      dialog.setCancelable(true);
      // These four fields are the working copy read by the pickers and by saveColorSettings.
      TunerView2.editedGaugeColor = TunerConstants.layout25GaugeColor;
      TunerView2.editedTextColor = TunerConstants.layout25TextColor;
      TunerView2.editedBackgroundColor = TunerConstants.layout25BackgroundColor;
      TunerView2.editedScaleColor = TunerConstants.layout25ScaleColor;
      // The previews are painted from the committed layout25* values, which equal the edited* ones
      // at this point.
      HorizontalGauge previewGauge = (HorizontalGauge)dialog.findViewById(R.id.TempHorizontal);
      previewGauge.setProgressColor(Color.parseColor(TunerConstants.layout25GaugeColor));
      previewGauge.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      previewGauge.setScaleColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      previewGauge.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      TunerViewTextView2 previewText = (TunerViewTextView2)dialog.findViewById(R.id.TempText2);
      previewText.setTextColor(Color.parseColor(TunerConstants.layout25TextColor));
      previewText.setRectColor(Color.parseColor(TunerConstants.layout25ScaleColor));
      previewText.setGBackgroundColor(Color.parseColor(TunerConstants.layout25BackgroundColor));
      // Each swatch starts with its color as its background.
      TextView gaugeColorSwatch = (TextView)dialog.findViewById(R.id.gcolor);
      gaugeColorSwatch.setBackgroundColor(Color.parseColor(TunerView2.editedGaugeColor));
      TextView textColorSwatch = (TextView)dialog.findViewById(R.id.tcolor);
      textColorSwatch.setBackgroundColor(Color.parseColor(TunerView2.editedTextColor));
      TextView backgroundColorSwatch = (TextView)dialog.findViewById(R.id.bcolor);
      backgroundColorSwatch.setBackgroundColor(Color.parseColor(TunerView2.editedBackgroundColor));
      TextView scaleColorSwatch = (TextView)dialog.findViewById(R.id.scolor);
      scaleColorSwatch.setBackgroundColor(Color.parseColor(TunerView2.editedScaleColor));
      ((Button)dialog.findViewById(R.id.gaugecolor)).setOnClickListener((button) -> this.pickGaugeColor(gaugeColorSwatch, previewGauge, previewText, context, button));
      ((Button)dialog.findViewById(R.id.textcolor)).setOnClickListener((button) -> this.pickTextColor(textColorSwatch, previewGauge, previewText, context, button));
      ((Button)dialog.findViewById(R.id.scalecolor)).setOnClickListener((button) -> this.pickScaleColor(scaleColorSwatch, previewGauge, previewText, context, button));
      ((Button)dialog.findViewById(R.id.backgroundcolor)).setOnClickListener((button) -> this.pickBackgroundColor(backgroundColorSwatch, previewGauge, previewText, context, button));
      ((Button)dialog.findViewById(R.id.okbutton)).setOnClickListener((button) -> this.saveColorSettings(activity, dialog, button));
      dialog.show();
   }
}
