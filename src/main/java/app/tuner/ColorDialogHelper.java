/*
 * Fills a settings dialog with low and high color swatches and hex fields, and lets the user
 * change either color through an AmbilWarnaDialog picker. setupDialog paints each swatch and field
 * from the shared static strings TunerView2.editedLowColor and editedHighColor. It also previews
 * hex typed into the low field and binds each button to its picker. A confirmed pick writes the
 * new hex back into the matching shared string, the swatch and the field, so both strings must
 * hold parseable colors before setupDialog runs.
 */
package app.tuner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;

import yuku.ambilwarna.AmbilWarnaDialog;

/** Helper class for handling color picker dialogs.
 */
public class ColorDialogHelper {

    private void pickLowColor(TextView tv, EditText rgbtext, Context pcontext,
            View v) {
        // The target views are kept in TunerView2's static fields, and onOk writes through those
        // fields rather than through the parameters; each call overwrites what an earlier pick
        // stored.
        TunerView2.editedColorSwatch = tv;
        TunerView2.editedColorHexField = rgbtext;
        
        // Color.parseColor throws IllegalArgumentException if editedLowColor is not a color string
        // it accepts, and then no picker is shown.
        int initialColor = Color.parseColor(TunerView2.editedLowColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(pcontext, initialColor, 
                new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Masking with 0xFFFFFF drops the alpha byte, so a picked 0xFF12AB34 is stored as
                // "#12AB34"; the six-digit form keeps leading zeros, as in "#00FF00".
                TunerView2.editedLowColor = String.format("#%06X", 0xFFFFFF & color);
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                TunerView2.editedColorHexField.setText(TunerView2.editedLowColor);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // color picker cancelled
            }
        });
        colorPicker.show();
    }

    private void pickHighColor(TextView tv, EditText rgbtext, Context pcontext,
            View v) {
        TunerView2.editedColorSwatch = tv;
        TunerView2.editedColorHexField = rgbtext;
        
        int initialColor = Color.parseColor(TunerView2.editedHighColor);
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(pcontext, initialColor,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                TunerView2.editedHighColor = String.format("#%06X", 0xFFFFFF & color);
                TunerView2.editedColorSwatch.setBackgroundColor(color);
                TunerView2.editedColorHexField.setText(TunerView2.editedHighColor);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // color picker cancelled
            }
        });
        colorPicker.show();
    }

    public void setupDialog(Dialog dialog, Context pcontext) {
        // Low color setup
        TextView lowColorDisplay = (TextView) dialog.findViewById(R.id.lowcolor);
        lowColorDisplay.setBackgroundColor(Color.parseColor(TunerView2.editedLowColor));
        
        TextView highColorDisplay = (TextView) dialog.findViewById(R.id.highcolor);
        highColorDisplay.setBackgroundColor(Color.parseColor(TunerView2.editedHighColor));

        EditText low_hexcode = (EditText) dialog.findViewById(R.id.lowcolorrgb);
        low_hexcode.setText(TunerView2.editedLowColor);
        low_hexcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Only the swatch follows the text; editedLowColor itself does not change here.
                // While a code is half typed, such as "#12", parsing fails and the swatch shows
                // the stored low color again.
                try {
                    String value = String.valueOf(s);
                    Color.parseColor(value);
                    lowColorDisplay.setBackgroundColor(Color.parseColor(value));
                } catch (IllegalArgumentException | StringIndexOutOfBoundsException ex) {
                    lowColorDisplay.setBackgroundColor(
                            Color.parseColor(TunerView2.editedLowColor));
                }
            }
        });

        // High color setup
        EditText high_hexcode = (EditText) dialog.findViewById(R.id.highcolorrgb);
        high_hexcode.setText(TunerView2.editedHighColor);

        Button blowcolor = (Button) dialog.findViewById(R.id.blowcolor);
        // The lambda captures this dialog's low swatch and low hex field, so the picker's result
        // updates these same views.
        blowcolor.setOnClickListener((View v) -> pickLowColor(lowColorDisplay,
                low_hexcode, pcontext, v));

        Button bhighcolor = (Button) dialog.findViewById(R.id.bhighcolor);
        bhighcolor.setOnClickListener((View v) -> pickHighColor(highColorDisplay,
                high_hexcode, pcontext, v));
    }
}
