/*
 * Pushes already computed readings into gauge views and plain Android widgets, then asks each view
 * to redraw. The static methods serve the custom gauge types, and the instance methods handle text
 * views, image views and progress bars. TenGenCircle, Aventador, Aventador_Circle and the three
 * AnalogDetailed methods share a peak-hold routine. For each slot it keeps a peak value, the
 * fraction seen with it and a hold counter in static TunerConstants arrays, and each of these six
 * methods has its own arrays. Colors arrive as strings and are mostly parsed with
 * Color.parseColor, and several methods swap in a layout-specific color depending on
 * TunerConstants.layoutId.
 */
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
 * Has no fields of its own; all shared state lives in TunerConstants, so the static methods run
 * without an instance while the instance methods need one.
 */
class GaugeUpdater {
    /**
     * peakSlot selects this gauge's slot in the shared peak arrays, so two gauges given the same
     * peakSlot overwrite each other's peak.
     */
    static void updateTenGenCircle(TenGenCircle aGauge, int scaleMin, int scaleMax, int minorStep, int majorStep, float scaleRange, float fraction, String valueString, String unitText, int gaugeMode, String colorHex, boolean floatMode, float divider, int peakSlot) {
        // Keep the peak value for 50 updates, then restart from the current value
        if (Float.parseFloat(valueString) >= TunerConstants.tenGenCirclePeakValues[peakSlot]) {
            // valueString is parsed as a float on every call, so a non-numeric value string throws
            // NumberFormatException before anything is drawn.
            TunerConstants.tenGenCirclePeakValues[peakSlot] = Float.parseFloat(valueString);
            // A value equal to the current peak also counts as a new peak, so a steady reading
            // keeps resetting the hold counter to 0 and never reaches the 50-update restart.
            TunerConstants.tenGenCircleMaxIndicators[peakSlot] = fraction;
            TunerConstants.tenGenCircleHoldCounts[peakSlot] = 0;
        } else {
            // Counts consecutive updates that stayed below the peak.
            TunerConstants.tenGenCircleHoldCounts[peakSlot] = TunerConstants.tenGenCircleHoldCounts[peakSlot] + 1;
        }
        // Example: with a peak of 80 and every later value 70, the counter climbs 1, 2, up to 50.
        // On the 50th lower update the peak becomes 70 with that update's fraction and the counter
        // returns to 0, so the marker drops instead of holding 80.
        if (TunerConstants.tenGenCircleHoldCounts[peakSlot] == 50) {
            TunerConstants.tenGenCircleHoldCounts[peakSlot] = 0;
            TunerConstants.tenGenCirclePeakValues[peakSlot] = Float.parseFloat(valueString);
            TunerConstants.tenGenCircleMaxIndicators[peakSlot] = fraction;
        }

        // The marker shows the fraction recorded with the peak, not the peak value itself.
        aGauge.setMaxIndicator(TunerConstants.tenGenCircleMaxIndicators[peakSlot]);
        // The default color draws a fixed dark gray center, while any other color tints the center
        // with that color. The progress ring still uses colorHex either way.
        if (!colorHex.equals(TunerConstants.layout18GaugeColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
            // bad colorHex stops the update here, after the peak arrays were already changed but
            // before any value setter runs.
            aGauge.setInnerBackgroundColorCenter(Color.parseColor(colorHex));
        } else {
            aGauge.setInnerBackgroundColorCenter(Color.parseColor("#444444"));
        }
        // The mode is applied before the acceleration readings; only mode 2 also reads the first
        // entries of the longitudinal and lateral acceleration text arrays.
        aGauge.setType(gaugeMode);
        if (gaugeMode == 2) {
            // Both entries are text parsed as floats, so a non-numeric reading throws
            // NumberFormatException after the mode has already been set.
            aGauge.setLongAcc(Float.parseFloat(TunerConstants.longAccValues[0]));
            aGauge.setLatAcc(Float.parseFloat(TunerConstants.latAccValues[0]));
        }
        // The remaining setters fill in scale, value, unit and color, and invalidate at the end
        // asks the view to redraw with all of them.
        aGauge.setProgress(fraction);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgressSmall(minorStep);
        aGauge.setProgressLarge(majorStep);
        aGauge.setProgressRange(scaleRange);
        aGauge.setFloat(floatMode);
        aGauge.setDivider(divider);
        aGauge.setUnit(unitText);
        aGauge.setValue(valueString);
        aGauge.setProgressColor(Color.parseColor(colorHex));
        aGauge.invalidate();
    }

    /**
     * Sets scale, value, unit and color without peak tracking, so no TunerConstants array is read
     * or changed; a color string Color.parseColor rejects throws only after the other setters have
     * run.
     */
    static void updateTenGenVertical(final TenGenVertical aGauge, int scaleMin, int scaleMax, float fraction, String valueString, String unitText, String colorHex, boolean floatMode, float divider, int peakSlot) {
        aGauge.setProgress(fraction);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setFloat(floatMode);
        aGauge.setDivider(divider);
        aGauge.setUnit(unitText);
        aGauge.setValue(valueString);
        aGauge.setProgressColor(Color.parseColor(colorHex));
        aGauge.invalidate();
    }

    /**
     * Every array parameter is read at indices 0 to 4, so each must hold at least five entries or
     * ArrayIndexOutOfBoundsException is thrown. Only the first value and first fraction, both
     * parsed from text, drive the peak hold.
     */
    static void updateAventador(final Aventador aGauge, String[] scaleMins, String[] scaleMaxes, String[] minorSteps, String[] majorSteps, String[] scaleRanges, String[] fractions, String[] valueStrings, String[] unitStrings, String[] colorHexes, String[] floatModes, String[] dividers, int gaugeMode, int peakSlot) {
        // The builders are local and fresh on each call, so no joined text carries over between
        // updates.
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
        // The peak compares only the first of the five values; the other four never affect the
        // marker.
        if (Float.parseFloat(valueStrings[0]) >= TunerConstants.aventadorPeakValues[peakSlot]) {
            TunerConstants.aventadorPeakValues[peakSlot] = Float.parseFloat(valueStrings[0]);
            TunerConstants.aventadorMaxIndicators[peakSlot] = Float.parseFloat(fractions[0]);
            TunerConstants.aventadorHoldCounts[peakSlot] = 0;
        } else {
            TunerConstants.aventadorHoldCounts[peakSlot] = TunerConstants.aventadorHoldCounts[peakSlot] + 1;
        }
        if (TunerConstants.aventadorHoldCounts[peakSlot] == 50) {
            TunerConstants.aventadorHoldCounts[peakSlot] = 0;
            TunerConstants.aventadorPeakValues[peakSlot] = Float.parseFloat(valueStrings[0]);
            TunerConstants.aventadorMaxIndicators[peakSlot] = Float.parseFloat(fractions[0]);
        }
        aGauge.setMaxIndicator(TunerConstants.aventadorMaxIndicators[peakSlot]);
        // Each setting is passed as five ';'-separated entries
        joinedProgress.append(fractions[0]).append(";").append(fractions[1]).append(";").append(fractions[2]).append(";").append(fractions[3]).append(";").append(fractions[4]);
        // Example: fractions {"0.1", "0.2", "0.3", "0.4", "0.5"} become "0.1;0.2;0.3;0.4;0.5".
        // Every other setting is joined the same way, and entries beyond index 4 are ignored.
        aGauge.setProgress(joinedProgress.toString());
        joinedMin.append(scaleMins[0]).append(";").append(scaleMins[1]).append(";").append(scaleMins[2]).append(";").append(scaleMins[3]).append(";").append(scaleMins[4]);
        aGauge.setProgressMin(joinedMin.toString());
        joinedMax.append(scaleMaxes[0]).append(";").append(scaleMaxes[1]).append(";").append(scaleMaxes[2]).append(";").append(scaleMaxes[3]).append(";").append(scaleMaxes[4]);
        aGauge.setProgressMax(joinedMax.toString());
        joinedSmall.append(minorSteps[0]).append(";").append(minorSteps[1]).append(";").append(minorSteps[2]).append(";").append(minorSteps[3]).append(";").append(minorSteps[4]);
        aGauge.setProgressSmall(joinedSmall.toString());
        joinedLarge.append(majorSteps[0]).append(";").append(majorSteps[1]).append(";").append(majorSteps[2]).append(";").append(majorSteps[3]).append(";").append(majorSteps[4]);
        aGauge.setProgressLarge(joinedLarge.toString());
        joinedRange.append(scaleRanges[0]).append(";").append(scaleRanges[1]).append(";").append(scaleRanges[2]).append(";").append(scaleRanges[3]).append(";").append(scaleRanges[4]);
        aGauge.setProgressRange(joinedRange.toString());
        joinedFloat.append(floatModes[0]).append(";").append(floatModes[1]).append(";").append(floatModes[2]).append(";").append(floatModes[3]).append(";").append(floatModes[4]);
        aGauge.setFloat(joinedFloat.toString());
        joinedDivider.append(dividers[0]).append(";").append(dividers[1]).append(";").append(dividers[2]).append(";").append(dividers[3]).append(";").append(dividers[4]);
        aGauge.setDivider(joinedDivider.toString());
        joinedUnit.append(unitStrings[0]).append(";").append(unitStrings[1]).append(";").append(unitStrings[2]).append(";").append(unitStrings[3]).append(";").append(unitStrings[4]);
        aGauge.setUnit(joinedUnit.toString());
        joinedValue.append(valueStrings[0]).append(";").append(valueStrings[1]).append(";").append(valueStrings[2]).append(";").append(valueStrings[3]).append(";").append(valueStrings[4]);
        aGauge.setValue(joinedValue.toString());
        joinedColor.append(colorHexes[0]).append(";").append(colorHexes[1]).append(";").append(colorHexes[2]).append(";").append(colorHexes[3]).append(";").append(colorHexes[4]);
        aGauge.setProgressColor(joinedColor.toString());
        // Scale, text and side background colors always come from the layout 20 constants, not
        // from the parameters.
        aGauge.setScaleColor(Color.parseColor(TunerConstants.layout20ScaleColor));
        aGauge.setTextColor(Color.parseColor(TunerConstants.layout20TextColor));
        aGauge.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout20BackgroundColor));
        // gaugeMode is applied last, after all settings, just before the redraw request.
        aGauge.setType(gaugeMode);
        aGauge.invalidate();
    }

    /**
     * Single-reading variant that converts each number to text before handing it to the view; for
     * example, fraction 0.25f becomes "0.25" and floatMode true becomes "true". Its peak arrays
     * are separate from updateAventador's, so the same peakSlot in both methods does not collide.
     */
    static void updateAventadorCircle(final Aventador_Circle aGauge, int scaleMin, int scaleMax, int minorStep, int majorStep, int scaleRange, float fraction, String valueString, String unitString, String colorHex, boolean floatMode, float divider, int gaugeMode, int peakSlot) {
        if (Float.parseFloat(valueString) >= TunerConstants.aventadorCirclePeakValues[peakSlot]) {
            TunerConstants.aventadorCirclePeakValues[peakSlot] = Float.parseFloat(valueString);
            TunerConstants.aventadorCircleMaxIndicators[peakSlot] = fraction;
            TunerConstants.aventadorCircleHoldCounts[peakSlot] = 0;
        } else {
            TunerConstants.aventadorCircleHoldCounts[peakSlot] = TunerConstants.aventadorCircleHoldCounts[peakSlot] + 1;
        }
        if (TunerConstants.aventadorCircleHoldCounts[peakSlot] == 50) {
            TunerConstants.aventadorCircleHoldCounts[peakSlot] = 0;
            TunerConstants.aventadorCirclePeakValues[peakSlot] = Float.parseFloat(valueString);
            TunerConstants.aventadorCircleMaxIndicators[peakSlot] = fraction;
        }
        aGauge.setMaxIndicator(TunerConstants.aventadorCircleMaxIndicators[peakSlot]);
        aGauge.setProgress(String.valueOf(fraction));
        aGauge.setProgressMin(String.valueOf(scaleMin));
        aGauge.setProgressMax(String.valueOf(scaleMax));
        aGauge.setProgressSmall(String.valueOf(minorStep));
        aGauge.setProgressLarge(String.valueOf(majorStep));
        aGauge.setProgressRange(String.valueOf(scaleRange));
        aGauge.setFloat(String.valueOf(floatMode));
        aGauge.setDivider(String.valueOf(divider));
        aGauge.setUnit(unitString);
        aGauge.setValue(valueString);
        // colorHex is passed as raw text here and is not parsed by this method.
        aGauge.setProgressColor(colorHex);
        // These three colors come from the layout 23 constants regardless of the arguments.
        aGauge.setScaleColor(Color.parseColor(TunerConstants.layout23ScaleColor));
        aGauge.setTextColor(Color.parseColor(TunerConstants.layout23TextColor));
        aGauge.setInnerBackgroundColorSide(Color.parseColor(TunerConstants.layout23BackgroundColor));
        aGauge.setType(gaugeMode);
        aGauge.invalidate();
    }

    /**
     * The value goes into the gauge and the unit into a separate TextView; only the gauge is
     * invalidated explicitly.
     */
    static void updateBttfText(final BTTFText aGauge, String shownValue, final TextView unitView, String unitString) {
        aGauge.setValue(shownValue);
        aGauge.invalidate();
        unitView.setText(unitString);
    }

    /**
     * No peak tracking here. The value goes in through setText, the unit through setTextDesc, and
     * colorHex sets the gauge background rather than a progress color. Mode 2 also pulls in the
     * first acceleration entries after setType.
     */
    static void updateCircleGauge(final CircleGauge aGauge, int scaleMin, int scaleMax, int minorStep, int majorStep, float scaleRange, float fraction, String valueString, String unitString, int gaugeMode, String colorHex) {
        aGauge.setText(valueString);
        aGauge.setTextDesc(unitString);
        aGauge.setProgress(fraction);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgressSmall(minorStep);
        aGauge.setProgressLarge(majorStep);
        aGauge.setProgressRange(scaleRange);
        aGauge.setType(gaugeMode);
        if (gaugeMode == 2) {
            aGauge.setLongAcc(Float.parseFloat(TunerConstants.longAccValues[0]));
            aGauge.setLatAcc(Float.parseFloat(TunerConstants.latAccValues[0]));
        }
        aGauge.setGBackgroundColor(Color.parseColor(colorHex));
        aGauge.invalidate();
    }

    /**
     * The arguments are forwarded under other names: displayValue becomes the value, displayUnit the unit, minText
     * the minimum, maxText the maximum and backgroundHex the background color. minorStep, majorStep, scaleRange and
     * fraction are not used.
     */
    static void updateSquareDigital(final SquareDigital aGauge, String minText, String maxText, int minorStep, int majorStep, float scaleRange, float fraction, String displayValue, String displayUnit, String backgroundHex) {
        aGauge.setValue(displayValue);
        aGauge.setUnit(displayUnit);
        aGauge.setMin(minText);
        aGauge.setMax(maxText);
        // The background color is the only string parsed here; an unreadable one throws after
        // value, unit, min and max are already set.
        aGauge.setGBackgroundColor(Color.parseColor(backgroundHex));
        aGauge.invalidate();
    }

    /**
     * Both views always take the layout 07 text color, whatever layout is active.
     */
    static void updateTextPair(final TextView valueView, final TextView unitView, String valueString, String unitString) {
        valueView.setTextColor(Color.parseColor(TunerConstants.layout07TextColor));
        unitView.setTextColor(Color.parseColor(TunerConstants.layout07TextColor));
        valueView.setText(valueString);
        unitView.setText(unitString);
    }

    /**
     * fraction is what sets the progress here, not scaleRange. colorHex is the color string.
     */
    static void updateHorizontalGauge2(final HorizontalGauge2 aGauge, int scaleMin, int scaleMax, int minorStep, int majorStep, float scaleRange, float fraction, String valueString, String unitString, int gaugeMode, String colorHex) {
        // scaleRange and gaugeMode are accepted but never passed to the view.
        aGauge.setText(valueString);
        aGauge.setTextDesc(unitString);
        aGauge.setProgress(fraction);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgressSmall(minorStep);
        aGauge.setProgressLarge(majorStep);
        // The layout's own progress color replaces the default color only while layout 21 is
        // selected; otherwise colorHex is parsed directly.
        if (TunerConstants.layoutId == 21 && colorHex.equals(TunerConstants.layout21TextColor)) {
            aGauge.setProgressColor(Color.parseColor(TunerConstants.layout21GaugeColor));
        } else {
            aGauge.setProgressColor(Color.parseColor(colorHex));
        }
        aGauge.invalidate();
    }

    /**
     * Same steps as updateHorizontalGauge2 apart from the color rule; scaleRange and gaugeMode are
     * likewise not used.
     */
    static void updateHorizontalGauge(final HorizontalGauge aGauge, int scaleMin, int scaleMax, int minorStep, int majorStep, float scaleRange, float fraction, String valueString, String unitString, int gaugeMode, String colorHex) {
        aGauge.setText(valueString);
        aGauge.setTextDesc(unitString);
        aGauge.setProgress(fraction);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgressSmall(minorStep);
        aGauge.setProgressLarge(majorStep);
        // The layout 10 gauge color is used only when layout 10 is active and colorHex equals that
        // layout's background color; layoutId 10 with any other colorHex parses colorHex as given.
        if (TunerConstants.layoutId == 10 && colorHex.equals(TunerConstants.layout10BackgroundColor)) {
            aGauge.setProgressColor(Color.parseColor(TunerConstants.layout10GaugeColor));
        } else {
            aGauge.setProgressColor(Color.parseColor(colorHex));
        }
        aGauge.invalidate();
    }

    /**
     * scaleRange and gaugeMode are unused here as well.
     */
    static void updateVerticalGauge2(final VerticalGauge2 aGauge, int scaleMin, int scaleMax, int minorStep, int majorStep, float scaleRange, float fraction, String valueString, String unitString, int gaugeMode, String colorHex) {
        aGauge.setText(valueString);
        aGauge.setTextDesc(unitString);
        aGauge.setProgress(fraction);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgressSmall(minorStep);
        aGauge.setProgressLarge(majorStep);
        // Two layout checks run in order: layout 2 with its background color, then layout 5 with
        // its own. A match swaps in that layout's gauge color, and every other case parses
        // colorHex directly. Example: layoutId 5 and colorHex equal to layout05BackgroundColor
        // gives layout05GaugeColor.
        if (TunerConstants.layoutId == 2 && colorHex.equals(TunerConstants.layout02BackgroundColor)) {
            aGauge.setProgressColor(Color.parseColor(TunerConstants.layout02GaugeColor));
        } else if (TunerConstants.layoutId == 5 && colorHex.equals(TunerConstants.layout05BackgroundColor)) {
            aGauge.setProgressColor(Color.parseColor(TunerConstants.layout05GaugeColor));
        } else {
            aGauge.setProgressColor(Color.parseColor(colorHex));
        }
        aGauge.invalidate();
    }

    /**
     * Writes the two label texts, then min, max and an integer progress; updateGraph2,
     * updateGraph3 and updateGraph4 repeat exactly these steps for their own types.
     */
    static void updateGraph1(Graph1 aGauge, TextView lower, String lowerString, TextView upper, String upperString, int scaleMin, int scaleMax, int progress) {
        lower.setText(lowerString);
        upper.setText(upperString);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgress(progress);
    }

    static void updateGraph2(Graph2 aGauge, TextView lower, String lowerString, TextView upper, String upperString, int scaleMin, int scaleMax, int progress) {
        lower.setText(lowerString);
        upper.setText(upperString);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgress(progress);
    }

    static void updateGraph3(Graph3 aGauge, TextView lower, String lowerString, TextView upper, String upperString, int scaleMin, int scaleMax, int progress) {
        lower.setText(lowerString);
        upper.setText(upperString);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgress(progress);
    }

    static void updateGraph4(Graph4 aGauge, TextView lower, String lowerString, TextView upper, String upperString, int scaleMin, int scaleMax, int progress) {
        lower.setText(lowerString);
        upper.setText(upperString);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgress(progress);
    }

    /**
     * Float mode and divider are set first, then scale, value, unit and progress; no color is
     * applied by this method.
     */
    static void updateKitt(KITT aGauge, int scaleMin, int scaleMax, String valueString, String unitText, float fraction, boolean floatMode, float divider) {
        aGauge.setFloat(floatMode);
        aGauge.setDivider(divider);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setValue(valueString);
        aGauge.setUnit(unitText);
        aGauge.setProgress(fraction);
    }

    /**
     * Peak-hold gauge using the analogDetailed arrays. It parses valueString for the peak but
     * never passes it to the view, which is what separates it from updateAnalogDetailedWithValue.
     */
    static void updateAnalogDetailed(final AnalogDetailed aGauge, int scaleMin, int scaleMax, int minorStep, int majorStep, float scaleRange, float fraction, String valueString, String unitString, int gaugeMode, String colorHex, boolean floatMode, float divider, int peakSlot) {
        if (Float.parseFloat(valueString) >= TunerConstants.analogDetailedPeakValues[peakSlot]) {
            TunerConstants.analogDetailedPeakValues[peakSlot] = Float.parseFloat(valueString);
            TunerConstants.analogDetailedMaxIndicators[peakSlot] = fraction;
            TunerConstants.analogDetailedHoldCounts[peakSlot] = 0;
        } else {
            TunerConstants.analogDetailedHoldCounts[peakSlot] = TunerConstants.analogDetailedHoldCounts[peakSlot] + 1;
        }
        if (TunerConstants.analogDetailedHoldCounts[peakSlot] == 50) {
            TunerConstants.analogDetailedHoldCounts[peakSlot] = 0;
            TunerConstants.analogDetailedPeakValues[peakSlot] = Float.parseFloat(valueString);
            TunerConstants.analogDetailedMaxIndicators[peakSlot] = fraction;
        }
        // The mode and, for mode 2, the acceleration readings are set before the peak marker and
        // the scale.
        aGauge.setType(gaugeMode);
        if (gaugeMode == 2) {
            aGauge.setLongAcc(Float.parseFloat(TunerConstants.longAccValues[0]));
            aGauge.setLatAcc(Float.parseFloat(TunerConstants.latAccValues[0]));
        }
        aGauge.setMaxIndicator(TunerConstants.analogDetailedMaxIndicators[peakSlot]);
        aGauge.setProgress(fraction);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgressSmall(minorStep);
        aGauge.setProgressLarge(majorStep);
        aGauge.setProgressRange(scaleRange);
        aGauge.setFloat(floatMode);
        aGauge.setDivider(divider);
        aGauge.setUnit(unitString);
        aGauge.setProgressColor(Color.parseColor(colorHex));
        aGauge.invalidate();
    }

    /**
     * Same steps as updateAnalogDetailed, but it uses its own analogValue peak arrays and also
     * sends the value text to the view.
     */
    static void updateAnalogDetailedWithValue(AnalogDetailed aGauge, int scaleMin, int scaleMax, int minorStep, int majorStep, float scaleRange, float fraction, String valueString, String unitString, int gaugeMode, String colorHex, boolean floatMode, float divider, int peakSlot) {
        if (Float.parseFloat(valueString) >= TunerConstants.analogValuePeakValues[peakSlot]) {
            TunerConstants.analogValuePeakValues[peakSlot] = Float.parseFloat(valueString);
            TunerConstants.analogValueMaxIndicators[peakSlot] = fraction;
            TunerConstants.analogValueHoldCounts[peakSlot] = 0;
        } else {
            TunerConstants.analogValueHoldCounts[peakSlot] = TunerConstants.analogValueHoldCounts[peakSlot] + 1;
        }
        if (TunerConstants.analogValueHoldCounts[peakSlot] == 50) {
            TunerConstants.analogValueHoldCounts[peakSlot] = 0;
            TunerConstants.analogValuePeakValues[peakSlot] = Float.parseFloat(valueString);
            TunerConstants.analogValueMaxIndicators[peakSlot] = fraction;
        }
        aGauge.setType(gaugeMode);
        if (gaugeMode == 2) {
            aGauge.setLongAcc(Float.parseFloat(TunerConstants.longAccValues[0]));
            aGauge.setLatAcc(Float.parseFloat(TunerConstants.latAccValues[0]));
        }
        aGauge.setMaxIndicator(TunerConstants.analogValueMaxIndicators[peakSlot]);
        aGauge.setProgress(fraction);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgressSmall(minorStep);
        aGauge.setProgressLarge(majorStep);
        aGauge.setProgressRange(scaleRange);
        aGauge.setFloat(floatMode);
        aGauge.setDivider(divider);
        aGauge.setUnit(unitString);
        aGauge.setValue(valueString);
        aGauge.setProgressColor(Color.parseColor(colorHex));
        aGauge.invalidate();
    }

    /**
     * Identical to updateAnalogDetailed except for the analogSecondary peak arrays, so the same
     * peakSlot tracks an independent peak in each of the three AnalogDetailed methods.
     */
    static void updateAnalogDetailedSecondary(AnalogDetailed aGauge, int scaleMin, int scaleMax, int minorStep, int majorStep, float scaleRange, float fraction, String valueString, String unitString, int gaugeMode, String colorHex, boolean floatMode, float divider, int peakSlot) {
        if (Float.parseFloat(valueString) >= TunerConstants.analogSecondaryPeakValues[peakSlot]) {
            TunerConstants.analogSecondaryPeakValues[peakSlot] = Float.parseFloat(valueString);
            TunerConstants.analogSecondaryMaxIndicators[peakSlot] = fraction;
            TunerConstants.analogSecondaryHoldCounts[peakSlot] = 0;
        } else {
            TunerConstants.analogSecondaryHoldCounts[peakSlot] = TunerConstants.analogSecondaryHoldCounts[peakSlot] + 1;
        }
        if (TunerConstants.analogSecondaryHoldCounts[peakSlot] == 50) {
            TunerConstants.analogSecondaryHoldCounts[peakSlot] = 0;
            TunerConstants.analogSecondaryPeakValues[peakSlot] = Float.parseFloat(valueString);
            TunerConstants.analogSecondaryMaxIndicators[peakSlot] = fraction;
        }
        aGauge.setType(gaugeMode);
        if (gaugeMode == 2) {
            aGauge.setLongAcc(Float.parseFloat(TunerConstants.longAccValues[0]));
            aGauge.setLatAcc(Float.parseFloat(TunerConstants.latAccValues[0]));
        }
        aGauge.setMaxIndicator(TunerConstants.analogSecondaryMaxIndicators[peakSlot]);
        aGauge.setProgress(fraction);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgressSmall(minorStep);
        aGauge.setProgressLarge(majorStep);
        aGauge.setProgressRange(scaleRange);
        aGauge.setFloat(floatMode);
        aGauge.setDivider(divider);
        aGauge.setUnit(unitString);
        aGauge.setProgressColor(Color.parseColor(colorHex));
        aGauge.invalidate();
    }

    /**
     * Plain scale and value update without peak tracking; gaugeMode is accepted but not used.
     */
    static void updateQuarterGauge(QuarterGauge aGauge, int scaleMin, int scaleMax, int minorStep, int majorStep, float scaleRange, float fraction, String valueString, String unitString, int gaugeMode, String colorHex, boolean floatMode, float divider) {
        aGauge.setProgress(fraction);
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgressSmall(minorStep);
        aGauge.setProgressLarge(majorStep);
        aGauge.setProgressRange(scaleRange);
        aGauge.setFloat(floatMode);
        aGauge.setDivider(divider);
        aGauge.setUnit(unitString);
        aGauge.setValue(valueString);
        aGauge.setProgressColor(Color.parseColor(colorHex));
        aGauge.invalidate();
    }

    /**
     * Only the value text is recolored. A hex equal to the layout 05 background color is replaced
     * by the layout 05 text color, any other hex is used as given, and the unit text keeps its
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

    /**
     * statusOn picks between the two drawables; the value text is set either way.
     */
    void updateIconAndText(ImageView statusIcon, boolean statusOn, TextView valueText, String value) {
        valueText.setText(value);

        if (statusOn) {
            statusIcon.setImageResource(R.drawable.soc);
        } else {
            statusIcon.setImageResource(R.drawable.soc2);
        }
    }


    void updateProgressBarAndText(ProgressBar socBar, TextView valueText, TextView unitText, String barColor, String labelColor) {
        // MULTIPLY mode multiplies each pixel of the progress drawable by barColor, so the visible
        // result depends on the drawable's own colors; the same labelColor then goes to both text
        // views.
        socBar.getProgressDrawable().setColorFilter(Color.parseColor(barColor), PorterDuff.Mode.MULTIPLY);
        socBar.invalidate();

        valueText.setTextColor(Color.parseColor(labelColor));
        valueText.invalidate();

        unitText.setTextColor(Color.parseColor(labelColor));
        unitText.invalidate();
    }

    /**
     * Text color follows the layout: layouts 7 and 8 each set their own text color, and any other
     * layout leaves the current color in place. The icon then reflects the maxLaunch flag.
     */
    void updateIconAndTextByMode(ImageView maxLaunchIcon, boolean maxLaunch, TextView maxLaunchText, String value) {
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
    /**
     * The maximum is set before the progress because ProgressBar clamps progress to its current
     * maximum; the int cast truncates toward zero, so 12.9f becomes 12.
     */
    void updateProgressBar(ProgressBar progressBar, int maxLaunchMax, float maxLaunchProgress) {
        progressBar.setMax(maxLaunchMax);
        progressBar.setProgress((int) maxLaunchProgress);
    }

    /**
     * Scale settings come first, then progress is set as progress / scaleMax with scaleMin left
     * out. For example, scaleMax 200 and progress 50 give 0.25, and with scaleMin 50 the result is
     * still 0.25. A scaleMax of 0 makes the float division give Infinity, or NaN when progress is
     * 0, rather than an exception.
     */
    void updateVerticalGauge(VerticalGauge aGauge, int scaleMin, int scaleMax, int minorStep, int majorStep, float progress) {
        aGauge.setProgressMin(scaleMin);
        aGauge.setProgressMax(scaleMax);
        aGauge.setProgressSmall(minorStep);
        aGauge.setProgressLarge(majorStep);
        // Progress as a fraction of the maximum
        aGauge.setProgress((1.0f/scaleMax)*progress);
        aGauge.invalidate();
    }


    /**
     * Sets value and unit, then parses hex for the text color before asking for a redraw.
     */
    void updateTunerTextView(TunerViewTextView tunerViewTextViewObject, String value, String unit, String hex) {
        tunerViewTextViewObject.setValue(value);
        tunerViewTextViewObject.setUnit(unit);
        tunerViewTextViewObject.setTextColor(Color.parseColor(hex));
        tunerViewTextViewObject.invalidate();
    }

    /**
     * Same steps as updateTunerTextView for the TunerViewTextView2 type.
     */
    void updateTunerTextView2(TunerViewTextView2 tunerViewTextView2Object, String value, String unit, String hex) {
        tunerViewTextView2Object.setValue(value);
        tunerViewTextView2Object.setUnit(unit);
        tunerViewTextView2Object.setTextColor(Color.parseColor(hex));
        tunerViewTextView2Object.invalidate();
    }

    /**
     * When smartLambda is true the green drawable is tinted with onColor. When it is false the
     * lambda drawable is shown and the filter cleared, so a tint from an earlier true call does
     * not stay on it.
     */
    void updateImageWithFilter(ImageView lambdaIcon, boolean smartLambda, TextView lambdaValueText, String lambdaValue, String onColor) {

        lambdaValueText.setText(lambdaValue);

        if (smartLambda) {
            lambdaIcon.setImageResource(R.drawable.green);
            lambdaIcon.setColorFilter(Color.parseColor(onColor));
        } else {
            lambdaIcon.setImageResource(R.drawable.lambda);
            lambdaIcon.clearColorFilter();
        }
    }

    /**
     * The only public method here. The maximum is set before the progress so that a progress above
     * the previous maximum is not clamped to it; unlike updateProgressBar, the progress already
     * arrives as an int.
     */
    public void updateProgressLabels(TextView fuelEconomyText, TextView fuelRateText, ProgressBar fuelProgress, String fuelEconomy, String fuelRate, int barMax, int barProgress) {
        fuelEconomyText.setText(fuelEconomy);
        fuelRateText.setText(fuelRate);
        fuelProgress.setMax(barMax);
        fuelProgress.setProgress(barProgress);
        fuelProgress.invalidate();
    }

    /**
     * Same steps as updateTunerTextView under another name.
     */
    void updateTunerTextViewStyled(final TunerViewTextView aGauge, String value, String unit, String hex) {
        aGauge.setValue(value);
        aGauge.setUnit(unit);
        aGauge.setTextColor(Color.parseColor(hex));
        aGauge.invalidate();
    }
}
