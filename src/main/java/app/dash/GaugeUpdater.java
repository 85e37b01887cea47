package app.dash;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.layouts.gauges.AnalogDetailed;
import com.pellefen.tunerview.layouts.gauges.Aventador;
import com.pellefen.tunerview.layouts.gauges.Aventador_Circle;
import com.pellefen.tunerview.layouts.gauges.BTTFText;
import com.pellefen.tunerview.layouts.gauges.CircleGauge;
import com.pellefen.tunerview.layouts.gauges.Graph1;
import com.pellefen.tunerview.layouts.gauges.Graph2;
import com.pellefen.tunerview.layouts.gauges.Graph3;
import com.pellefen.tunerview.layouts.gauges.Graph4;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge2;
import com.pellefen.tunerview.layouts.gauges.KITT;
import com.pellefen.tunerview.layouts.gauges.QuarterGauge;
import com.pellefen.tunerview.layouts.gauges.SquareDigital;
import com.pellefen.tunerview.layouts.gauges.TenGenCircle;
import com.pellefen.tunerview.layouts.gauges.TenGenVertical;
import com.pellefen.tunerview.layouts.gauges.TunerViewTextView;
import com.pellefen.tunerview.layouts.gauges.TunerViewTextView2;
import com.pellefen.tunerview.layouts.gauges.VerticalGauge;
import com.pellefen.tunerview.layouts.gauges.VerticalGauge2;

/**
 * Static helpers that push one reading into a gauge view and request a redraw; the instance
 * methods do the same for plain Android widgets.
 */
class GaugeUpdater {
    /**
     * number selects this gauge's slot in the shared peak arrays, so two gauges given the same
     * number overwrite each other's peak.
     */
    static void updateTenGenCircle(TenGenCircle aGauge, int size1, int size2, int size3, int size4, float rang, float progress, String value, String designator, int mode, String hex, boolean limit, float def, int number) {
        // Keep the peak value for 50 updates, then restart from the current value
        if (Float.parseFloat(value) >= TunerConstants.tenGenCirclePeakValues[number]) {
            // value is parsed as a float on every call, so a non-numeric value string throws
            // NumberFormatException before anything is drawn.
            TunerConstants.tenGenCirclePeakValues[number] = Float.parseFloat(value);
            TunerConstants.tenGenCircleMaxIndicators[number] = progress;
            TunerConstants.tenGenCircleHoldCounts[number] = 0;
        } else {
            // Counts the updates since the last new peak; it is reset to 0 whenever the value
            // equals or beats the stored peak.
            TunerConstants.tenGenCircleHoldCounts[number] = TunerConstants.tenGenCircleHoldCounts[number] + 1;
        }
        // After 50 updates without a new peak, the marker drops to the current reading. For
        // example, a peak of 120 followed by 50 lower readings moves the marker to the 50th of
        // those readings.
        if (TunerConstants.tenGenCircleHoldCounts[number] == 50) {
            TunerConstants.tenGenCircleHoldCounts[number] = 0;
            TunerConstants.tenGenCirclePeakValues[number] = Float.parseFloat(value);
            TunerConstants.tenGenCircleMaxIndicators[number] = progress;
        }

        // The marker shows the progress recorded with the peak, not the peak value itself.
        aGauge.setMaxIndicator(TunerConstants.tenGenCircleMaxIndicators[number]);
        // The default color draws a fixed dark gray center, while any other color tints the center
        // with that color. The progress ring still uses hex either way.
        if (!hex.equals(TunerConstants.layout18GaugeColor)) {
            aGauge.setInnerBackgroundColorCenter(Color.parseColor(hex));
        } else {
            aGauge.setInnerBackgroundColorCenter(Color.parseColor("#444444"));
        }
        aGauge.setType(mode);
        // Mode 2 also reads the first longitudinal and lateral acceleration strings, and both must
        // parse as floats.
        if (mode == 2) {
            aGauge.setLongAcc(Float.parseFloat(TunerConstants.longAccValues[0]));
            aGauge.setLatAcc(Float.parseFloat(TunerConstants.latAccValues[0]));
        }
        aGauge.setProgress(progress);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgressSmall(size3);
        aGauge.setProgressLarge(size4);
        aGauge.setProgressRange(rang);
        aGauge.setFloat(limit);
        aGauge.setDivider(def);
        aGauge.setUnit(designator);
        aGauge.setValue(value);
        aGauge.setProgressColor(Color.parseColor(hex));
        aGauge.invalidate();
    }

    static void updateTenGenVertical(final TenGenVertical aGauge, int size1, int size2, float progress, String value, String designator, String hex, boolean limit, float def, int number) {
        aGauge.setProgress(progress);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setFloat(limit);
        aGauge.setDivider(def);
        aGauge.setUnit(designator);
        aGauge.setValue(value);
        aGauge.setProgressColor(Color.parseColor(hex));
        aGauge.invalidate();
    }

    /**
     * Every array parameter must hold at least five entries, because indexes 0 to 4 are read
     * without a length check.
     */
    static void updateAventador(final Aventador aGauge, String[] size1, String[] size2, String[] size3, String[] size4, String[] rang, String[] progress, String[] value, String[] designator, String[] hex, String[] limit, String[] def, int mode, int number) {
        final StringBuilder joinedMin = new StringBuilder();
        final StringBuilder joinedMax = new StringBuilder();
        final StringBuilder joinedSmall = new StringBuilder();
        final StringBuilder joinedLarge = new StringBuilder();
        final StringBuilder joinedRange = new StringBuilder();
        final StringBuilder joinedProgress = new StringBuilder();
        final StringBuilder joinedValue = new StringBuilder();
        final StringBuilder joinedUnit = new StringBuilder();
        final StringBuilder joinedColor = new StringBuilder();
        final StringBuilder joinedFloat = new StringBuilder();
        final StringBuilder joinedDivider = new StringBuilder();
        // Only entry 0 drives the peak hold; entries 1 to 4 are displayed without a marker.
        if (Float.parseFloat(value[0]) >= TunerConstants.aventadorPeakValues[number]) {
            TunerConstants.aventadorPeakValues[number] = Float.parseFloat(value[0]);
            TunerConstants.aventadorMaxIndicators[number] = Float.parseFloat(progress[0]);
            TunerConstants.aventadorHoldCounts[number] = 0;
        } else {
            TunerConstants.aventadorHoldCounts[number] = TunerConstants.aventadorHoldCounts[number] + 1;
        }
        if (TunerConstants.aventadorHoldCounts[number] == 50) {
            TunerConstants.aventadorHoldCounts[number] = 0;
            TunerConstants.aventadorPeakValues[number] = Float.parseFloat(value[0]);
            TunerConstants.aventadorMaxIndicators[number] = Float.parseFloat(progress[0]);
        }
        // Each setter below gets one string of five ';'-joined entries, for example "1;2;3;4;5".
        // An entry containing ';' would shift the entries that follow it.
        aGauge.setMaxIndicator(TunerConstants.aventadorMaxIndicators[number]);
        // Each setting is passed as five ';'-separated entries
        joinedProgress.append(progress[0]).append(";").append(progress[1]).append(";").append(progress[2]).append(";").append(progress[3]).append(";").append(progress[4]);
        aGauge.setProgress(joinedProgress.toString());
        joinedMin.append(size1[0]).append(";").append(size1[1]).append(";").append(size1[2]).append(";").append(size1[3]).append(";").append(size1[4]);
        aGauge.setProgressMin(joinedMin.toString());
        joinedMax.append(size2[0]).append(";").append(size2[1]).append(";").append(size2[2]).append(";").append(size2[3]).append(";").append(size2[4]);
        aGauge.setProgressMax(joinedMax.toString());
        joinedSmall.append(size3[0]).append(";").append(size3[1]).append(";").append(size3[2]).append(";").append(size3[3]).append(";").append(size3[4]);
        aGauge.setProgressSmall(joinedSmall.toString());
        joinedLarge.append(size4[0]).append(";").append(size4[1]).append(";").append(size4[2]).append(";").append(size4[3]).append(";").append(size4[4]);
        aGauge.setProgressLarge(joinedLarge.toString());
        joinedRange.append(rang[0]).append(";").append(rang[1]).append(";").append(rang[2]).append(";").append(rang[3]).append(";").append(rang[4]);
        aGauge.setProgressRange(joinedRange.toString());
        joinedFloat.append(limit[0]).append(";").append(limit[1]).append(";").append(limit[2]).append(";").append(limit[3]).append(";").append(limit[4]);
        aGauge.setFloat(joinedFloat.toString());
        joinedDivider.append(def[0]).append(";").append(def[1]).append(";").append(def[2]).append(";").append(def[3]).append(";").append(def[4]);
        aGauge.setDivider(joinedDivider.toString());
        joinedUnit.append(designator[0]).append(";").append(designator[1]).append(";").append(designator[2]).append(";").append(designator[3]).append(";").append(designator[4]);
        aGauge.setUnit(joinedUnit.toString());
        joinedValue.append(value[0]).append(";").append(value[1]).append(";").append(value[2]).append(";").append(value[3]).append(";").append(value[4]);
        aGauge.setValue(joinedValue.toString());
        joinedColor.append(hex[0]).append(";").append(hex[1]).append(";").append(hex[2]).append(";").append(hex[3]).append(";").append(hex[4]);
        aGauge.setProgressColor(joinedColor.toString());
        aGauge.setScaleColor(Color.parseColor(TunerConstants.layout20ScaleColor));
        aGauge.setTextColor(Color.parseColor(TunerConstants.layout20TextColor));
        aGauge.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout20BackgroundColor));
        aGauge.setType(mode);
        aGauge.invalidate();
    }

    /**
     * Mirrors the Aventador peak hold with its own arrays, but passes each setting as a single
     * string instead of five joined entries.
     */
    static void updateAventadorCircle(final Aventador_Circle aGauge, int size1, int size2, int size3, int size4, int rang, float progress, String value, String designator, String hex, boolean limit, float def, int mode, int number) {
        if (Float.parseFloat(value) >= TunerConstants.aventadorCirclePeakValues[number]) {
            TunerConstants.aventadorCirclePeakValues[number] = Float.parseFloat(value);
            TunerConstants.aventadorCircleMaxIndicators[number] = progress;
            TunerConstants.aventadorCircleHoldCounts[number] = 0;
        } else {
            TunerConstants.aventadorCircleHoldCounts[number] = TunerConstants.aventadorCircleHoldCounts[number] + 1;
        }
        if (TunerConstants.aventadorCircleHoldCounts[number] == 50) {
            TunerConstants.aventadorCircleHoldCounts[number] = 0;
            TunerConstants.aventadorCirclePeakValues[number] = Float.parseFloat(value);
            TunerConstants.aventadorCircleMaxIndicators[number] = progress;
        }
        aGauge.setMaxIndicator(TunerConstants.aventadorCircleMaxIndicators[number]);
        // String.valueOf on a float gives a form such as "12.0", and on the boolean gives "true"
        // or "false".
        aGauge.setProgress(String.valueOf(progress));
        aGauge.setProgressMin(String.valueOf(size1));
        aGauge.setProgressMax(String.valueOf(size2));
        aGauge.setProgressSmall(String.valueOf(size3));
        aGauge.setProgressLarge(String.valueOf(size4));
        aGauge.setProgressRange(String.valueOf(rang));
        aGauge.setFloat(String.valueOf(limit));
        aGauge.setDivider(String.valueOf(def));
        aGauge.setUnit(designator);
        aGauge.setValue(value);
        // hex is passed as raw text here and is not parsed by this method.
        aGauge.setProgressColor(hex);
        aGauge.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        aGauge.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        aGauge.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        aGauge.setType(mode);
        aGauge.invalidate();
    }

    /**
     * Sets the gauge text and a separate TextView in one call so that they update together.
     */
    static void updateBttfText(final BTTFText aGauge, String shownValue, final TextView unitView, String unitString) {
        aGauge.setValue(shownValue);
        aGauge.invalidate();
        unitView.setText(unitString);
    }

    static void updateCircleGauge(final CircleGauge aGauge, int size1, int size2, int size3, int size4, float rang, float progress, String value, String designator, int mode, String hex) {
        aGauge.setText(value);
        aGauge.setTextDesc(designator);
        aGauge.setProgress(progress);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgressSmall(size3);
        aGauge.setProgressLarge(size4);
        aGauge.setProgressRange(rang);
        aGauge.setType(mode);
        // The acceleration values are read only in mode 2, after the type has been set.
        if (mode == 2) {
            aGauge.setLongAcc(Float.parseFloat(TunerConstants.longAccValues[0]));
            aGauge.setLatAcc(Float.parseFloat(TunerConstants.latAccValues[0]));
        }
        aGauge.setGBackgroundColor(Color.parseColor(hex));
        aGauge.invalidate();
    }

    /**
     * The arguments are forwarded under other names: displayValue becomes the value, displayUnit the unit, minText
     * the minimum, maxText the maximum and backgroundHex the background color. size1, size2, limit and
     * def are not used.
     */
    static void updateSquareDigital(final SquareDigital aGauge, String minText, String maxText, int size1, int size2, float limit, float def, String displayValue, String displayUnit, String backgroundHex) {
        aGauge.setValue(displayValue);
        aGauge.setUnit(displayUnit);
        aGauge.setMin(minText);
        aGauge.setMax(maxText);
        aGauge.setGBackgroundColor(Color.parseColor(backgroundHex));
        aGauge.invalidate();
    }

    static void updateTextPair(final TextView valueView, final TextView unitView, String valueString, String unitString) {
        valueView.setTextColor(Color.parseColor(TunerConstants.layout07TextColor));
        unitView.setTextColor(Color.parseColor(TunerConstants.layout07TextColor));
        valueView.setText(valueString);
        unitView.setText(unitString);
    }

    /**
     * def is what sets the progress here, not limit. index is the color string.
     */
    static void updateHorizontalGauge2(final HorizontalGauge2 aGauge, int size1, int size2, int size3, int size4, float limit, float def, String value, String designator, int hex, String index) {
        aGauge.setText(value);
        aGauge.setTextDesc(designator);
        aGauge.setProgress(def);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgressSmall(size3);
        aGauge.setProgressLarge(size4);
        // The layout's own progress color replaces the default color only while layout 21 is
        // selected; otherwise index is parsed directly.
        if (TunerConstants.layoutId == 21 && index.equals(TunerConstants.layout21TextColor)) {
            aGauge.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        } else {
            aGauge.setProgressColor(Color.parseColor(index));
        }
        aGauge.invalidate();
    }

    static void updateHorizontalGauge(final HorizontalGauge aGauge, int size1, int size2, int size3, int size4, float limit, float def, String value, String designator, int hex, String index) {
        aGauge.setText(value);
        aGauge.setTextDesc(designator);
        aGauge.setProgress(def);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgressSmall(size3);
        aGauge.setProgressLarge(size4);
        // Same substitution as above, but for layout 10.
        if (TunerConstants.layoutId == 10 && index.equals(TunerConstants.layout10BackgroundColor)) {
            aGauge.setProgressColor(Color.parseColor(TunerConstants.layout10GaugeColor));
        } else {
            aGauge.setProgressColor(Color.parseColor(index));
        }
        aGauge.invalidate();
    }

    static void updateVerticalGauge2(final VerticalGauge2 aGauge, int size1, int size2, int size3, int size4, float limit, float def, String value, String designator, int hex, String index) {
        aGauge.setText(value);
        aGauge.setTextDesc(designator);
        aGauge.setProgress(def);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgressSmall(size3);
        aGauge.setProgressLarge(size4);
        // Layouts 2 and 5 each swap their own default color for their own progress color.
        if (TunerConstants.layoutId == 2 && index.equals(TunerConstants.layout02BackgroundColor)) {
            aGauge.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        } else if (TunerConstants.layoutId == 5 && index.equals(TunerConstants.layout05BackgroundColor)) {
            aGauge.setProgressColor(Color.parseColor(TunerConstants.layout05GaugeColor));
        } else {
            aGauge.setProgressColor(Color.parseColor(index));
        }
        aGauge.invalidate();
    }

    /**
     * The Graph updaters set the bounds before the progress and do not call invalidate.
     */
    static void updateGraph1(Graph1 aGauge, TextView lower, String lowerString, TextView upper, String upperString, int size1, int size2, int progress) {
        lower.setText(lowerString);
        upper.setText(upperString);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgress(progress);
    }

    static void updateGraph2(Graph2 aGauge, TextView lower, String lowerString, TextView upper, String upperString, int size1, int size2, int progress) {
        lower.setText(lowerString);
        upper.setText(upperString);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgress(progress);
    }

    static void updateGraph3(Graph3 aGauge, TextView lower, String lowerString, TextView upper, String upperString, int size1, int size2, int progress) {
        lower.setText(lowerString);
        upper.setText(upperString);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgress(progress);
    }

    static void updateGraph4(Graph4 aGauge, TextView lower, String lowerString, TextView upper, String upperString, int size1, int size2, int progress) {
        lower.setText(lowerString);
        upper.setText(upperString);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgress(progress);
    }

    static void updateKitt(KITT aGauge, int size1, int size2, String value, String designator, float progress, boolean limit, float def) {
        aGauge.setFloat(limit);
        aGauge.setDivider(def);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setValue(value);
        aGauge.setUnit(designator);
        aGauge.setProgress(progress);
    }

    static void updateAnalogDetailed(final AnalogDetailed aGauge, int size1, int size2, int size3, int size4, float rang, float progress, String value, String designator, int mode, String hex, boolean limit, float def, int number) {
        // Same 50-update peak hold as above, kept in the analogDetailed arrays. This variant does
        // not set the value text.
        if (Float.parseFloat(value) >= TunerConstants.analogDetailedPeakValues[number]) {
            TunerConstants.analogDetailedPeakValues[number] = Float.parseFloat(value);
            TunerConstants.analogDetailedMaxIndicators[number] = progress;
            TunerConstants.analogDetailedHoldCounts[number] = 0;
        } else {
            TunerConstants.analogDetailedHoldCounts[number] = TunerConstants.analogDetailedHoldCounts[number] + 1;
        }
        if (TunerConstants.analogDetailedHoldCounts[number] == 50) {
            TunerConstants.analogDetailedHoldCounts[number] = 0;
            TunerConstants.analogDetailedPeakValues[number] = Float.parseFloat(value);
            TunerConstants.analogDetailedMaxIndicators[number] = progress;
        }
        aGauge.setType(mode);
        if (mode == 2) {
            aGauge.setLongAcc(Float.parseFloat(TunerConstants.longAccValues[0]));
            aGauge.setLatAcc(Float.parseFloat(TunerConstants.latAccValues[0]));
        }
        aGauge.setMaxIndicator(TunerConstants.analogDetailedMaxIndicators[number]);
        aGauge.setProgress(progress);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgressSmall(size3);
        aGauge.setProgressLarge(size4);
        aGauge.setProgressRange(rang);
        aGauge.setFloat(limit);
        aGauge.setDivider(def);
        aGauge.setUnit(designator);
        aGauge.setProgressColor(Color.parseColor(hex));
        aGauge.invalidate();
    }

    static void updateAnalogDetailedWithValue(AnalogDetailed aGauge, int size1, int size2, int size3, int size4, float rang, float progress, String value, String designator, int mode, String hex, boolean limit, float def, int number) {
        // Uses the analogValue arrays, so its peak hold runs apart from the other AnalogDetailed
        // updaters even on the same view.
        if (Float.parseFloat(value) >= TunerConstants.analogValuePeakValues[number]) {
            TunerConstants.analogValuePeakValues[number] = Float.parseFloat(value);
            TunerConstants.analogValueMaxIndicators[number] = progress;
            TunerConstants.analogValueHoldCounts[number] = 0;
        } else {
            TunerConstants.analogValueHoldCounts[number] = TunerConstants.analogValueHoldCounts[number] + 1;
        }
        if (TunerConstants.analogValueHoldCounts[number] == 50) {
            TunerConstants.analogValueHoldCounts[number] = 0;
            TunerConstants.analogValuePeakValues[number] = Float.parseFloat(value);
            TunerConstants.analogValueMaxIndicators[number] = progress;
        }
        aGauge.setType(mode);
        if (mode == 2) {
            aGauge.setLongAcc(Float.parseFloat(TunerConstants.longAccValues[0]));
            aGauge.setLatAcc(Float.parseFloat(TunerConstants.latAccValues[0]));
        }
        aGauge.setMaxIndicator(TunerConstants.analogValueMaxIndicators[number]);
        aGauge.setProgress(progress);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgressSmall(size3);
        aGauge.setProgressLarge(size4);
        aGauge.setProgressRange(rang);
        aGauge.setFloat(limit);
        aGauge.setDivider(def);
        aGauge.setUnit(designator);
        aGauge.setValue(value);
        aGauge.setProgressColor(Color.parseColor(hex));
        aGauge.invalidate();
    }

    /**
     * Uses the analogSecondary arrays and also leaves the value text unset.
     */
    static void updateAnalogDetailedSecondary(AnalogDetailed aGauge, int size1, int size2, int size3, int size4, float rang, float progress, String value, String designator, int mode, String hex, boolean limit, float def, int number) {
        if (Float.parseFloat(value) >= TunerConstants.analogSecondaryPeakValues[number]) {
            TunerConstants.analogSecondaryPeakValues[number] = Float.parseFloat(value);
            TunerConstants.analogSecondaryMaxIndicators[number] = progress;
            TunerConstants.analogSecondaryHoldCounts[number] = 0;
        } else {
            TunerConstants.analogSecondaryHoldCounts[number] = TunerConstants.analogSecondaryHoldCounts[number] + 1;
        }
        if (TunerConstants.analogSecondaryHoldCounts[number] == 50) {
            TunerConstants.analogSecondaryHoldCounts[number] = 0;
            TunerConstants.analogSecondaryPeakValues[number] = Float.parseFloat(value);
            TunerConstants.analogSecondaryMaxIndicators[number] = progress;
        }
        aGauge.setType(mode);
        if (mode == 2) {
            aGauge.setLongAcc(Float.parseFloat(TunerConstants.longAccValues[0]));
            aGauge.setLatAcc(Float.parseFloat(TunerConstants.latAccValues[0]));
        }
        aGauge.setMaxIndicator(TunerConstants.analogSecondaryMaxIndicators[number]);
        aGauge.setProgress(progress);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgressSmall(size3);
        aGauge.setProgressLarge(size4);
        aGauge.setProgressRange(rang);
        aGauge.setFloat(limit);
        aGauge.setDivider(def);
        aGauge.setUnit(designator);
        aGauge.setProgressColor(Color.parseColor(hex));
        aGauge.invalidate();
    }

    static void updateQuarterGauge(QuarterGauge aGauge, int size1, int size2, int size3, int size4, float rang, float progress, String value, String designator, int mode, String hex, boolean limit, float def) {
        aGauge.setProgress(progress);
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgressSmall(size3);
        aGauge.setProgressLarge(size4);
        aGauge.setProgressRange(rang);
        aGauge.setFloat(limit);
        aGauge.setDivider(def);
        aGauge.setUnit(designator);
        aGauge.setValue(value);
        aGauge.setProgressColor(Color.parseColor(hex));
        aGauge.invalidate();
    }

    /**
     * The layout 5 default color is replaced by that layout's text color. The unit text keeps its
     * current color.
     */
    void updateTextAndColor(TextView valueText, TextView unitText, String value, String unit, String hex) {
        String textColor = hex;
        if (hex.equals(TunerConstants.layout05BackgroundColor)) {
            textColor = TunerConstants.layout05TextColor;
        }
        valueText.setText(value);
        unitText.setText(unit);
        valueText.setTextColor(Color.parseColor(textColor));
        valueText.invalidate();
        unitText.invalidate();

    }

    void updateIconAndText(ImageView statusIcon, boolean statusOn, TextView valueText, String value) {
        valueText.setText(value);

        if (statusOn) {
            statusIcon.setImageResource(R.drawable.soc);
        } else {
            statusIcon.setImageResource(R.drawable.soc2);
        }
    }


    void updateProgressBarAndText(ProgressBar socBar, TextView valueText, TextView unitText, String barColor, String labelColor) {
        // MULTIPLY tints the progress drawable rather than replacing its colors.
        socBar.getProgressDrawable().setColorFilter(Color.parseColor(barColor), PorterDuff.Mode.MULTIPLY);
        socBar.invalidate();

        valueText.setTextColor(Color.parseColor(labelColor));
        valueText.invalidate();

        unitText.setTextColor(Color.parseColor(labelColor));
        unitText.invalidate();
    }

    void updateIconAndTextByMode(ImageView maxLaunchIcon, boolean maxLaunch, TextView maxLaunchText, String value) {
        // The text color is changed only for layouts 7 and 8. Other layouts keep whatever color
        // was set before.
        if (TunerConstants.layoutId == 7) {
            maxLaunchText.setTextColor(Color.parseColor(TunerConstants.layout07TextColor));
        } else if (TunerConstants.layoutId == 8) {
            maxLaunchText.setTextColor(Color.parseColor(TunerConstants.layout08TextColor));
        }
        maxLaunchText.setText(value);

        if (maxLaunch) {
            maxLaunchIcon.setImageResource(R.drawable.ten);
        } else {
            maxLaunchIcon.setImageResource(R.drawable.false_red);
        }
    }
    void updateProgressBar(ProgressBar progressBar, int maxLaunchMax, float maxLaunchProgress) {
        progressBar.setMax(maxLaunchMax);
        // The cast truncates toward zero, so 9.9 becomes 9.
        progressBar.setProgress((int) maxLaunchProgress);
    }

    void updateVerticalGauge(VerticalGauge aGauge, int size1, int size2, int size3, int size4, float progress) {
        aGauge.setProgressMin(size1);
        aGauge.setProgressMax(size2);
        aGauge.setProgressSmall(size3);
        aGauge.setProgressLarge(size4);
        // Progress as a fraction of the maximum
        aGauge.setProgress((1.0f/size2)*progress);
        aGauge.invalidate();
    }


    void updateTunerTextView(TunerViewTextView tunerViewTextViewObject, String value, String unit, String hex) {
        tunerViewTextViewObject.setValue(value);
        tunerViewTextViewObject.setUnit(unit);
        tunerViewTextViewObject.setTextColor(Color.parseColor(hex));
        tunerViewTextViewObject.invalidate();
    }

    void updateTunerTextView2(TunerViewTextView2 tunerViewTextView2Object, String value, String unit, String hex) {
        tunerViewTextView2Object.setValue(value);
        tunerViewTextView2Object.setUnit(unit);
        tunerViewTextView2Object.setTextColor(Color.parseColor(hex));
        tunerViewTextView2Object.invalidate();
    }

    void updateImageWithFilter(ImageView lambdaIcon, boolean smartLambda, TextView lambdaValueText, String lambdaValue, String onColor) {

        lambdaValueText.setText(lambdaValue);

        if (smartLambda) {
            lambdaIcon.setImageResource(R.drawable.green);
            // The filter is set only while the icon is on, and it is cleared in the other branch
            // so the tint does not carry over.
            lambdaIcon.setColorFilter(Color.parseColor(onColor));
        } else {
            lambdaIcon.setImageResource(R.drawable.lambda);
            lambdaIcon.clearColorFilter();
        }
    }

    public void updateProgressLabels(TextView fuelEconomyText, TextView fuelRateText, ProgressBar fuelProgress, String fuelEconomy, String fuelRate, int barMax, int barProgress) {
        fuelEconomyText.setText(fuelEconomy);
        fuelRateText.setText(fuelRate);
        fuelProgress.setMax(barMax);
        fuelProgress.setProgress(barProgress);
        fuelProgress.invalidate();
    }

    void updateTunerTextViewStyled(final TunerViewTextView aGauge, String value, String designator, String hex) {
        aGauge.setValue(value);
        aGauge.setUnit(designator);
        aGauge.setTextColor(Color.parseColor(hex));
        aGauge.invalidate();
    }
}
