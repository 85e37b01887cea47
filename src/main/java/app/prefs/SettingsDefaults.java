/*
 * Fills in fallback text for a large set of static settings held in TunerConstants, so that code
 * reading those fields later finds a value instead of null or an empty string. Its single method
 * checks each field in turn and writes a fixed default only when the field is null or has length
 * zero, leaving any value already present untouched. The shared state is entirely the static
 * fields of TunerConstants, since SettingsDefaults keeps no fields of its own. The
 * SharedPreferences argument is read for just two keys, and those reads happen after the
 * calibration fields are filled and before the display fields are.
 */
package app.prefs;

import android.content.SharedPreferences;

import com.pellefen.tunerview.TunerConstants;

/**
 * Holds no instance state, so every instance behaves identically and each call writes into the
 * same process-wide static fields of TunerConstants. Creating several instances or calling from
 * several places therefore changes one shared set of values. Nothing here locks those fields, so
 * callers that touch TunerConstants from more than one thread need to coordinate themselves.
 */
public class SettingsDefaults {

    /**
     * Works as a fill-if-missing pass: each check is independent, so the order among the plain
     * field checks does not affect the result, and a second call changes nothing for fields the
     * first call already filled. The order against the preference reads does matter. If
     * myPreferences is null, the call throws a NullPointerException at the first getString, after
     * every field above it has been filled but before the colour, style, layout, mode and
     * resolution fields are. A stored non-String value under either key makes getString throw a
     * ClassCastException with the same partial result.
     */
    public void applyDefaults(SharedPreferences myPreferences) {
        // The test is null or isEmpty, which checks for length zero only, so a value of a single
        // space counts as present and is kept as it is. The same test guards every string field in
        // this method, so this rule holds for all of them.
        if (TunerConstants.startOffset == null || TunerConstants.startOffset.isEmpty()) TunerConstants.startOffset = "0";
        // The default is stored as the text "100", not as a number. Any arithmetic on it depends
        // on whatever code later parses these strings.
        if (TunerConstants.fullScale == null || TunerConstants.fullScale.isEmpty()) TunerConstants.fullScale = "100";
        // The step count defaults to the text "7". Like every default here, it is written only
        // when the field holds nothing, so a user-set "3" survives the call.
        if (TunerConstants.stepCount == null || TunerConstants.stepCount.isEmpty()) TunerConstants.stepCount = "7";
        // The unit mode defaults to "0". Because the field is a string, a stored value such as
        // "00" is non-empty and is left in place rather than being normalised.
        if (TunerConstants.unitMode == null || TunerConstants.unitMode.isEmpty()) TunerConstants.unitMode = "0";
        // The default contains the non-ASCII degree sign, so the source file encoding must match
        // the compiler's encoding for this literal to come through intact.
        if (TunerConstants.temperatureUnit == null || TunerConstants.temperatureUnit.isEmpty()) TunerConstants.temperatureUnit = "°C";
        if (TunerConstants.temperatureOffset == null || TunerConstants.temperatureOffset.isEmpty()) TunerConstants.temperatureOffset = "0";
        // The default lower limit is 0 and the default upper limit is 20, so the warn default of
        // 10 and the alert default of 5 both fall inside that span. Changing one of these defaults
        // without the others can break that ordering for fresh installs.
        if (TunerConstants.lowerLimit == null || TunerConstants.lowerLimit.isEmpty()) TunerConstants.lowerLimit = "0";
        // Filled independently of lowerLimit, so a stored lower limit above 20 combined with an
        // empty upper limit yields a pair where lower exceeds upper. No check here compares the
        // two.
        if (TunerConstants.upperLimit == null || TunerConstants.upperLimit.isEmpty()) TunerConstants.upperLimit = "20";
        // Checked on its own, so an existing warnLimit is kept even when lowerLimit or upperLimit
        // was just reset to its default.
        if (TunerConstants.warnLimit == null || TunerConstants.warnLimit.isEmpty()) TunerConstants.warnLimit = "10";
        if (TunerConstants.alertLimit == null || TunerConstants.alertLimit.isEmpty()) TunerConstants.alertLimit = "5";
        // The adjustment defaults are offset "0" and factor "1". Together they leave a quantity
        // unchanged if it is later combined as value times factor plus offset, for example 42
        // times 1 plus 0 gives 42.
        if (TunerConstants.adjustOffset == null || TunerConstants.adjustOffset.isEmpty()) TunerConstants.adjustOffset = "0";
        if (TunerConstants.adjustFactor == null || TunerConstants.adjustFactor.isEmpty()) TunerConstants.adjustFactor = "1";
        // The default is the signed text "-1". Any later parse must accept a leading minus sign
        // for this field.
        if (TunerConstants.adjustDirection == null || TunerConstants.adjustDirection.isEmpty()) TunerConstants.adjustDirection = "-1";
        // The adjustment step defaults to "5", stored as text like its neighbours.
        if (TunerConstants.adjustStep == null || TunerConstants.adjustStep.isEmpty()) TunerConstants.adjustStep = "5";
        // The main group's four defaults are input min "0.45", input max "4.5", output min "0" and
        // output max "100". They are written in a different order from the numbered groups below,
        // which is harmless because each line tests and sets only its own field.
        if (TunerConstants.mainInMin == null || TunerConstants.mainInMin.isEmpty()) TunerConstants.mainInMin = "0.45";
        if (TunerConstants.mainOutMax == null || TunerConstants.mainOutMax.isEmpty()) TunerConstants.mainOutMax = "100";
        if (TunerConstants.mainOutMin == null || TunerConstants.mainOutMin.isEmpty()) TunerConstants.mainOutMin = "0";
        // With these defaults the input span is 4.5 minus 0.45, which gives 4.05, and the output
        // span is 100 minus 0. The decimal points mean the values must be parsed as decimals, not
        // as integers.
        if (TunerConstants.mainInMax == null || TunerConstants.mainInMax.isEmpty()) TunerConstants.mainInMax = "4.5";
        // Forty-four numbered groups follow, range1 through range44. Each has four fields, giving
        // 176 checks in all, and every group gets the same defaults of InMin "0", InMax "5",
        // OutMin "0" and OutMax "5".
        if (TunerConstants.range1InMin == null || TunerConstants.range1InMin.isEmpty()) TunerConstants.range1InMin = "0";
        // With equal input and output spans of 0 to 5, a fresh group starts out identical on both
        // sides, for example 2.5 on the input side paired with 2.5 on the output side.
        if (TunerConstants.range1InMax == null || TunerConstants.range1InMax.isEmpty()) TunerConstants.range1InMax = "5";
        if (TunerConstants.range1OutMin == null || TunerConstants.range1OutMin.isEmpty()) TunerConstants.range1OutMin = "0";
        if (TunerConstants.range1OutMax == null || TunerConstants.range1OutMax.isEmpty()) TunerConstants.range1OutMax = "5";
        // Each group is filled field by field, so a group can end up mixed. A stored InMax of "10"
        // with an empty InMin produces the pair 0 and 10.
        if (TunerConstants.range2InMin == null || TunerConstants.range2InMin.isEmpty()) TunerConstants.range2InMin = "0";
        if (TunerConstants.range2InMax == null || TunerConstants.range2InMax.isEmpty()) TunerConstants.range2InMax = "5";
        if (TunerConstants.range2OutMin == null || TunerConstants.range2OutMin.isEmpty()) TunerConstants.range2OutMin = "0";
        if (TunerConstants.range2OutMax == null || TunerConstants.range2OutMax.isEmpty()) TunerConstants.range2OutMax = "5";
        if (TunerConstants.range3InMin == null || TunerConstants.range3InMin.isEmpty()) TunerConstants.range3InMin = "0";
        if (TunerConstants.range3InMax == null || TunerConstants.range3InMax.isEmpty()) TunerConstants.range3InMax = "5";
        if (TunerConstants.range3OutMin == null || TunerConstants.range3OutMin.isEmpty()) TunerConstants.range3OutMin = "0";
        if (TunerConstants.range3OutMax == null || TunerConstants.range3OutMax.isEmpty()) TunerConstants.range3OutMax = "5";
        if (TunerConstants.range4InMin == null || TunerConstants.range4InMin.isEmpty()) TunerConstants.range4InMin = "0";
        if (TunerConstants.range4InMax == null || TunerConstants.range4InMax.isEmpty()) TunerConstants.range4InMax = "5";
        if (TunerConstants.range4OutMin == null || TunerConstants.range4OutMin.isEmpty()) TunerConstants.range4OutMin = "0";
        if (TunerConstants.range4OutMax == null || TunerConstants.range4OutMax.isEmpty()) TunerConstants.range4OutMax = "5";
        if (TunerConstants.range5InMin == null || TunerConstants.range5InMin.isEmpty()) TunerConstants.range5InMin = "0";
        if (TunerConstants.range5InMax == null || TunerConstants.range5InMax.isEmpty()) TunerConstants.range5InMax = "5";
        if (TunerConstants.range5OutMin == null || TunerConstants.range5OutMin.isEmpty()) TunerConstants.range5OutMin = "0";
        if (TunerConstants.range5OutMax == null || TunerConstants.range5OutMax.isEmpty()) TunerConstants.range5OutMax = "5";
        if (TunerConstants.range6InMin == null || TunerConstants.range6InMin.isEmpty()) TunerConstants.range6InMin = "0";
        if (TunerConstants.range6InMax == null || TunerConstants.range6InMax.isEmpty()) TunerConstants.range6InMax = "5";
        if (TunerConstants.range6OutMin == null || TunerConstants.range6OutMin.isEmpty()) TunerConstants.range6OutMin = "0";
        if (TunerConstants.range6OutMax == null || TunerConstants.range6OutMax.isEmpty()) TunerConstants.range6OutMax = "5";
        if (TunerConstants.range7InMin == null || TunerConstants.range7InMin.isEmpty()) TunerConstants.range7InMin = "0";
        if (TunerConstants.range7InMax == null || TunerConstants.range7InMax.isEmpty()) TunerConstants.range7InMax = "5";
        if (TunerConstants.range7OutMin == null || TunerConstants.range7OutMin.isEmpty()) TunerConstants.range7OutMin = "0";
        if (TunerConstants.range7OutMax == null || TunerConstants.range7OutMax.isEmpty()) TunerConstants.range7OutMax = "5";
        if (TunerConstants.range8InMin == null || TunerConstants.range8InMin.isEmpty()) TunerConstants.range8InMin = "0";
        if (TunerConstants.range8InMax == null || TunerConstants.range8InMax.isEmpty()) TunerConstants.range8InMax = "5";
        if (TunerConstants.range8OutMin == null || TunerConstants.range8OutMin.isEmpty()) TunerConstants.range8OutMin = "0";
        if (TunerConstants.range8OutMax == null || TunerConstants.range8OutMax.isEmpty()) TunerConstants.range8OutMax = "5";
        if (TunerConstants.range9InMin == null || TunerConstants.range9InMin.isEmpty()) TunerConstants.range9InMin = "0";
        if (TunerConstants.range9InMax == null || TunerConstants.range9InMax.isEmpty()) TunerConstants.range9InMax = "5";
        if (TunerConstants.range9OutMin == null || TunerConstants.range9OutMin.isEmpty()) TunerConstants.range9OutMin = "0";
        if (TunerConstants.range9OutMax == null || TunerConstants.range9OutMax.isEmpty()) TunerConstants.range9OutMax = "5";
        if (TunerConstants.range10InMin == null || TunerConstants.range10InMin.isEmpty()) TunerConstants.range10InMin = "0";
        if (TunerConstants.range10InMax == null || TunerConstants.range10InMax.isEmpty()) TunerConstants.range10InMax = "5";
        if (TunerConstants.range10OutMin == null || TunerConstants.range10OutMin.isEmpty()) TunerConstants.range10OutMin = "0";
        if (TunerConstants.range10OutMax == null || TunerConstants.range10OutMax.isEmpty()) TunerConstants.range10OutMax = "5";
        if (TunerConstants.range11InMin == null || TunerConstants.range11InMin.isEmpty()) TunerConstants.range11InMin = "0";
        if (TunerConstants.range11InMax == null || TunerConstants.range11InMax.isEmpty()) TunerConstants.range11InMax = "5";
        if (TunerConstants.range11OutMin == null || TunerConstants.range11OutMin.isEmpty()) TunerConstants.range11OutMin = "0";
        if (TunerConstants.range11OutMax == null || TunerConstants.range11OutMax.isEmpty()) TunerConstants.range11OutMax = "5";
        if (TunerConstants.range12InMin == null || TunerConstants.range12InMin.isEmpty()) TunerConstants.range12InMin = "0";
        if (TunerConstants.range12InMax == null || TunerConstants.range12InMax.isEmpty()) TunerConstants.range12InMax = "5";
        if (TunerConstants.range12OutMin == null || TunerConstants.range12OutMin.isEmpty()) TunerConstants.range12OutMin = "0";
        if (TunerConstants.range12OutMax == null || TunerConstants.range12OutMax.isEmpty()) TunerConstants.range12OutMax = "5";
        if (TunerConstants.range13InMin == null || TunerConstants.range13InMin.isEmpty()) TunerConstants.range13InMin = "0";
        if (TunerConstants.range13InMax == null || TunerConstants.range13InMax.isEmpty()) TunerConstants.range13InMax = "5";
        if (TunerConstants.range13OutMin == null || TunerConstants.range13OutMin.isEmpty()) TunerConstants.range13OutMin = "0";
        if (TunerConstants.range13OutMax == null || TunerConstants.range13OutMax.isEmpty()) TunerConstants.range13OutMax = "5";
        if (TunerConstants.range14InMin == null || TunerConstants.range14InMin.isEmpty()) TunerConstants.range14InMin = "0";
        if (TunerConstants.range14InMax == null || TunerConstants.range14InMax.isEmpty()) TunerConstants.range14InMax = "5";
        if (TunerConstants.range14OutMin == null || TunerConstants.range14OutMin.isEmpty()) TunerConstants.range14OutMin = "0";
        if (TunerConstants.range14OutMax == null || TunerConstants.range14OutMax.isEmpty()) TunerConstants.range14OutMax = "5";
        if (TunerConstants.range15InMin == null || TunerConstants.range15InMin.isEmpty()) TunerConstants.range15InMin = "0";
        if (TunerConstants.range15InMax == null || TunerConstants.range15InMax.isEmpty()) TunerConstants.range15InMax = "5";
        if (TunerConstants.range15OutMin == null || TunerConstants.range15OutMin.isEmpty()) TunerConstants.range15OutMin = "0";
        if (TunerConstants.range15OutMax == null || TunerConstants.range15OutMax.isEmpty()) TunerConstants.range15OutMax = "5";
        if (TunerConstants.range16InMin == null || TunerConstants.range16InMin.isEmpty()) TunerConstants.range16InMin = "0";
        if (TunerConstants.range16InMax == null || TunerConstants.range16InMax.isEmpty()) TunerConstants.range16InMax = "5";
        if (TunerConstants.range16OutMin == null || TunerConstants.range16OutMin.isEmpty()) TunerConstants.range16OutMin = "0";
        if (TunerConstants.range16OutMax == null || TunerConstants.range16OutMax.isEmpty()) TunerConstants.range16OutMax = "5";
        if (TunerConstants.range17InMin == null || TunerConstants.range17InMin.isEmpty()) TunerConstants.range17InMin = "0";
        if (TunerConstants.range17InMax == null || TunerConstants.range17InMax.isEmpty()) TunerConstants.range17InMax = "5";
        if (TunerConstants.range17OutMin == null || TunerConstants.range17OutMin.isEmpty()) TunerConstants.range17OutMin = "0";
        if (TunerConstants.range17OutMax == null || TunerConstants.range17OutMax.isEmpty()) TunerConstants.range17OutMax = "5";
        if (TunerConstants.range18InMin == null || TunerConstants.range18InMin.isEmpty()) TunerConstants.range18InMin = "0";
        if (TunerConstants.range18InMax == null || TunerConstants.range18InMax.isEmpty()) TunerConstants.range18InMax = "5";
        if (TunerConstants.range18OutMin == null || TunerConstants.range18OutMin.isEmpty()) TunerConstants.range18OutMin = "0";
        if (TunerConstants.range18OutMax == null || TunerConstants.range18OutMax.isEmpty()) TunerConstants.range18OutMax = "5";
        // The pattern repeats unchanged for every group. Adding a group means adding its four
        // checks here as well as declaring the fields in TunerConstants.
        if (TunerConstants.range19InMin == null || TunerConstants.range19InMin.isEmpty()) TunerConstants.range19InMin = "0";
        if (TunerConstants.range19InMax == null || TunerConstants.range19InMax.isEmpty()) TunerConstants.range19InMax = "5";
        if (TunerConstants.range19OutMin == null || TunerConstants.range19OutMin.isEmpty()) TunerConstants.range19OutMin = "0";
        if (TunerConstants.range19OutMax == null || TunerConstants.range19OutMax.isEmpty()) TunerConstants.range19OutMax = "5";
        if (TunerConstants.range20InMin == null || TunerConstants.range20InMin.isEmpty()) TunerConstants.range20InMin = "0";
        if (TunerConstants.range20InMax == null || TunerConstants.range20InMax.isEmpty()) TunerConstants.range20InMax = "5";
        if (TunerConstants.range20OutMin == null || TunerConstants.range20OutMin.isEmpty()) TunerConstants.range20OutMin = "0";
        if (TunerConstants.range20OutMax == null || TunerConstants.range20OutMax.isEmpty()) TunerConstants.range20OutMax = "5";
        if (TunerConstants.range21InMin == null || TunerConstants.range21InMin.isEmpty()) TunerConstants.range21InMin = "0";
        if (TunerConstants.range21InMax == null || TunerConstants.range21InMax.isEmpty()) TunerConstants.range21InMax = "5";
        if (TunerConstants.range21OutMin == null || TunerConstants.range21OutMin.isEmpty()) TunerConstants.range21OutMin = "0";
        if (TunerConstants.range21OutMax == null || TunerConstants.range21OutMax.isEmpty()) TunerConstants.range21OutMax = "5";
        if (TunerConstants.range22InMin == null || TunerConstants.range22InMin.isEmpty()) TunerConstants.range22InMin = "0";
        if (TunerConstants.range22InMax == null || TunerConstants.range22InMax.isEmpty()) TunerConstants.range22InMax = "5";
        if (TunerConstants.range22OutMin == null || TunerConstants.range22OutMin.isEmpty()) TunerConstants.range22OutMin = "0";
        if (TunerConstants.range22OutMax == null || TunerConstants.range22OutMax.isEmpty()) TunerConstants.range22OutMax = "5";
        if (TunerConstants.range23InMin == null || TunerConstants.range23InMin.isEmpty()) TunerConstants.range23InMin = "0";
        if (TunerConstants.range23InMax == null || TunerConstants.range23InMax.isEmpty()) TunerConstants.range23InMax = "5";
        if (TunerConstants.range23OutMin == null || TunerConstants.range23OutMin.isEmpty()) TunerConstants.range23OutMin = "0";
        if (TunerConstants.range23OutMax == null || TunerConstants.range23OutMax.isEmpty()) TunerConstants.range23OutMax = "5";
        if (TunerConstants.range24InMin == null || TunerConstants.range24InMin.isEmpty()) TunerConstants.range24InMin = "0";
        if (TunerConstants.range24InMax == null || TunerConstants.range24InMax.isEmpty()) TunerConstants.range24InMax = "5";
        if (TunerConstants.range24OutMin == null || TunerConstants.range24OutMin.isEmpty()) TunerConstants.range24OutMin = "0";
        if (TunerConstants.range24OutMax == null || TunerConstants.range24OutMax.isEmpty()) TunerConstants.range24OutMax = "5";
        if (TunerConstants.range25InMin == null || TunerConstants.range25InMin.isEmpty()) TunerConstants.range25InMin = "0";
        if (TunerConstants.range25InMax == null || TunerConstants.range25InMax.isEmpty()) TunerConstants.range25InMax = "5";
        if (TunerConstants.range25OutMin == null || TunerConstants.range25OutMin.isEmpty()) TunerConstants.range25OutMin = "0";
        if (TunerConstants.range25OutMax == null || TunerConstants.range25OutMax.isEmpty()) TunerConstants.range25OutMax = "5";
        if (TunerConstants.range26InMin == null || TunerConstants.range26InMin.isEmpty()) TunerConstants.range26InMin = "0";
        if (TunerConstants.range26InMax == null || TunerConstants.range26InMax.isEmpty()) TunerConstants.range26InMax = "5";
        if (TunerConstants.range26OutMin == null || TunerConstants.range26OutMin.isEmpty()) TunerConstants.range26OutMin = "0";
        if (TunerConstants.range26OutMax == null || TunerConstants.range26OutMax.isEmpty()) TunerConstants.range26OutMax = "5";
        if (TunerConstants.range27InMin == null || TunerConstants.range27InMin.isEmpty()) TunerConstants.range27InMin = "0";
        if (TunerConstants.range27InMax == null || TunerConstants.range27InMax.isEmpty()) TunerConstants.range27InMax = "5";
        if (TunerConstants.range27OutMin == null || TunerConstants.range27OutMin.isEmpty()) TunerConstants.range27OutMin = "0";
        if (TunerConstants.range27OutMax == null || TunerConstants.range27OutMax.isEmpty()) TunerConstants.range27OutMax = "5";
        if (TunerConstants.range28InMin == null || TunerConstants.range28InMin.isEmpty()) TunerConstants.range28InMin = "0";
        if (TunerConstants.range28InMax == null || TunerConstants.range28InMax.isEmpty()) TunerConstants.range28InMax = "5";
        if (TunerConstants.range28OutMin == null || TunerConstants.range28OutMin.isEmpty()) TunerConstants.range28OutMin = "0";
        if (TunerConstants.range28OutMax == null || TunerConstants.range28OutMax.isEmpty()) TunerConstants.range28OutMax = "5";
        if (TunerConstants.range29InMin == null || TunerConstants.range29InMin.isEmpty()) TunerConstants.range29InMin = "0";
        if (TunerConstants.range29InMax == null || TunerConstants.range29InMax.isEmpty()) TunerConstants.range29InMax = "5";
        if (TunerConstants.range29OutMin == null || TunerConstants.range29OutMin.isEmpty()) TunerConstants.range29OutMin = "0";
        if (TunerConstants.range29OutMax == null || TunerConstants.range29OutMax.isEmpty()) TunerConstants.range29OutMax = "5";
        if (TunerConstants.range30InMin == null || TunerConstants.range30InMin.isEmpty()) TunerConstants.range30InMin = "0";
        if (TunerConstants.range30InMax == null || TunerConstants.range30InMax.isEmpty()) TunerConstants.range30InMax = "5";
        if (TunerConstants.range30OutMin == null || TunerConstants.range30OutMin.isEmpty()) TunerConstants.range30OutMin = "0";
        if (TunerConstants.range30OutMax == null || TunerConstants.range30OutMax.isEmpty()) TunerConstants.range30OutMax = "5";
        if (TunerConstants.range31InMin == null || TunerConstants.range31InMin.isEmpty()) TunerConstants.range31InMin = "0";
        if (TunerConstants.range31InMax == null || TunerConstants.range31InMax.isEmpty()) TunerConstants.range31InMax = "5";
        if (TunerConstants.range31OutMin == null || TunerConstants.range31OutMin.isEmpty()) TunerConstants.range31OutMin = "0";
        if (TunerConstants.range31OutMax == null || TunerConstants.range31OutMax.isEmpty()) TunerConstants.range31OutMax = "5";
        if (TunerConstants.range32InMin == null || TunerConstants.range32InMin.isEmpty()) TunerConstants.range32InMin = "0";
        if (TunerConstants.range32InMax == null || TunerConstants.range32InMax.isEmpty()) TunerConstants.range32InMax = "5";
        if (TunerConstants.range32OutMin == null || TunerConstants.range32OutMin.isEmpty()) TunerConstants.range32OutMin = "0";
        if (TunerConstants.range32OutMax == null || TunerConstants.range32OutMax.isEmpty()) TunerConstants.range32OutMax = "5";
        if (TunerConstants.range33InMin == null || TunerConstants.range33InMin.isEmpty()) TunerConstants.range33InMin = "0";
        if (TunerConstants.range33InMax == null || TunerConstants.range33InMax.isEmpty()) TunerConstants.range33InMax = "5";
        if (TunerConstants.range33OutMin == null || TunerConstants.range33OutMin.isEmpty()) TunerConstants.range33OutMin = "0";
        if (TunerConstants.range33OutMax == null || TunerConstants.range33OutMax.isEmpty()) TunerConstants.range33OutMax = "5";
        if (TunerConstants.range34InMin == null || TunerConstants.range34InMin.isEmpty()) TunerConstants.range34InMin = "0";
        if (TunerConstants.range34InMax == null || TunerConstants.range34InMax.isEmpty()) TunerConstants.range34InMax = "5";
        if (TunerConstants.range34OutMin == null || TunerConstants.range34OutMin.isEmpty()) TunerConstants.range34OutMin = "0";
        if (TunerConstants.range34OutMax == null || TunerConstants.range34OutMax.isEmpty()) TunerConstants.range34OutMax = "5";
        if (TunerConstants.range35InMin == null || TunerConstants.range35InMin.isEmpty()) TunerConstants.range35InMin = "0";
        if (TunerConstants.range35InMax == null || TunerConstants.range35InMax.isEmpty()) TunerConstants.range35InMax = "5";
        if (TunerConstants.range35OutMin == null || TunerConstants.range35OutMin.isEmpty()) TunerConstants.range35OutMin = "0";
        if (TunerConstants.range35OutMax == null || TunerConstants.range35OutMax.isEmpty()) TunerConstants.range35OutMax = "5";
        if (TunerConstants.range36InMin == null || TunerConstants.range36InMin.isEmpty()) TunerConstants.range36InMin = "0";
        if (TunerConstants.range36InMax == null || TunerConstants.range36InMax.isEmpty()) TunerConstants.range36InMax = "5";
        if (TunerConstants.range36OutMin == null || TunerConstants.range36OutMin.isEmpty()) TunerConstants.range36OutMin = "0";
        if (TunerConstants.range36OutMax == null || TunerConstants.range36OutMax.isEmpty()) TunerConstants.range36OutMax = "5";
        if (TunerConstants.range37InMin == null || TunerConstants.range37InMin.isEmpty()) TunerConstants.range37InMin = "0";
        if (TunerConstants.range37InMax == null || TunerConstants.range37InMax.isEmpty()) TunerConstants.range37InMax = "5";
        if (TunerConstants.range37OutMin == null || TunerConstants.range37OutMin.isEmpty()) TunerConstants.range37OutMin = "0";
        if (TunerConstants.range37OutMax == null || TunerConstants.range37OutMax.isEmpty()) TunerConstants.range37OutMax = "5";
        if (TunerConstants.range38InMin == null || TunerConstants.range38InMin.isEmpty()) TunerConstants.range38InMin = "0";
        if (TunerConstants.range38InMax == null || TunerConstants.range38InMax.isEmpty()) TunerConstants.range38InMax = "5";
        if (TunerConstants.range38OutMin == null || TunerConstants.range38OutMin.isEmpty()) TunerConstants.range38OutMin = "0";
        if (TunerConstants.range38OutMax == null || TunerConstants.range38OutMax.isEmpty()) TunerConstants.range38OutMax = "5";
        if (TunerConstants.range39InMin == null || TunerConstants.range39InMin.isEmpty()) TunerConstants.range39InMin = "0";
        if (TunerConstants.range39InMax == null || TunerConstants.range39InMax.isEmpty()) TunerConstants.range39InMax = "5";
        if (TunerConstants.range39OutMin == null || TunerConstants.range39OutMin.isEmpty()) TunerConstants.range39OutMin = "0";
        if (TunerConstants.range39OutMax == null || TunerConstants.range39OutMax.isEmpty()) TunerConstants.range39OutMax = "5";
        if (TunerConstants.range40InMin == null || TunerConstants.range40InMin.isEmpty()) TunerConstants.range40InMin = "0";
        if (TunerConstants.range40InMax == null || TunerConstants.range40InMax.isEmpty()) TunerConstants.range40InMax = "5";
        if (TunerConstants.range40OutMin == null || TunerConstants.range40OutMin.isEmpty()) TunerConstants.range40OutMin = "0";
        if (TunerConstants.range40OutMax == null || TunerConstants.range40OutMax.isEmpty()) TunerConstants.range40OutMax = "5";
        if (TunerConstants.range41InMin == null || TunerConstants.range41InMin.isEmpty()) TunerConstants.range41InMin = "0";
        if (TunerConstants.range41InMax == null || TunerConstants.range41InMax.isEmpty()) TunerConstants.range41InMax = "5";
        if (TunerConstants.range41OutMin == null || TunerConstants.range41OutMin.isEmpty()) TunerConstants.range41OutMin = "0";
        if (TunerConstants.range41OutMax == null || TunerConstants.range41OutMax.isEmpty()) TunerConstants.range41OutMax = "5";
        if (TunerConstants.range42InMin == null || TunerConstants.range42InMin.isEmpty()) TunerConstants.range42InMin = "0";
        if (TunerConstants.range42InMax == null || TunerConstants.range42InMax.isEmpty()) TunerConstants.range42InMax = "5";
        if (TunerConstants.range42OutMin == null || TunerConstants.range42OutMin.isEmpty()) TunerConstants.range42OutMin = "0";
        if (TunerConstants.range42OutMax == null || TunerConstants.range42OutMax.isEmpty()) TunerConstants.range42OutMax = "5";
        if (TunerConstants.range43InMin == null || TunerConstants.range43InMin.isEmpty()) TunerConstants.range43InMin = "0";
        if (TunerConstants.range43InMax == null || TunerConstants.range43InMax.isEmpty()) TunerConstants.range43InMax = "5";
        if (TunerConstants.range43OutMin == null || TunerConstants.range43OutMin.isEmpty()) TunerConstants.range43OutMin = "0";
        if (TunerConstants.range43OutMax == null || TunerConstants.range43OutMax.isEmpty()) TunerConstants.range43OutMax = "5";
        // The last group, range44, ends the calibration block. Every line above this point runs
        // before myPreferences is first used.
        if (TunerConstants.range44InMin == null || TunerConstants.range44InMin.isEmpty()) TunerConstants.range44InMin = "0";
        if (TunerConstants.range44InMax == null || TunerConstants.range44InMax.isEmpty()) TunerConstants.range44InMax = "5";
        if (TunerConstants.range44OutMin == null || TunerConstants.range44OutMin.isEmpty()) TunerConstants.range44OutMin = "0";
        if (TunerConstants.range44OutMax == null || TunerConstants.range44OutMax.isEmpty()) TunerConstants.range44OutMax = "5";

        // Passing "8000" as the fallback means a missing maxrpm key returns "8000", which is
        // non-null and non-empty. The branch below therefore does not run, and maxRpm keeps
        // whatever value it already had.
        String value = myPreferences.getString("maxrpm", "8000");
        // Runs only when the stored maxrpm string is empty. It then assigns the number 80 rather
        // than the text shown as the fallback above. A non-empty stored string is not parsed or
        // copied into maxRpm anywhere in this method.
        if (value == null || value.isEmpty()) TunerConstants.maxRpm = 80;
        // Reuses the same local variable for a second key. The fallback "1" makes a missing key
        // skip the branch below, exactly as with maxrpm.
        value = myPreferences.getString("o2decimal", "1");
        // Sets o2Decimals to 1 only for an empty stored string. A stored "2" leaves o2Decimals as
        // it was, because no parse happens here.
        if (value == null || value.isEmpty()) TunerConstants.o2Decimals = 1;
        // Both colour defaults are the same word, "White". A field left empty therefore matches
        // the other colour unless that one was set.
        if (TunerConstants.primaryColor == null || TunerConstants.primaryColor.isEmpty()) TunerConstants.primaryColor = "White";
        if (TunerConstants.secondaryColor == null || TunerConstants.secondaryColor.isEmpty()) TunerConstants.secondaryColor = "White";
        // Both style defaults are "0", stored as text and checked independently of the colour
        // fields.
        if (TunerConstants.primaryStyle == null || TunerConstants.primaryStyle.isEmpty()) TunerConstants.primaryStyle = "0";
        if (TunerConstants.secondaryStyle == null || TunerConstants.secondaryStyle.isEmpty()) TunerConstants.secondaryStyle = "0";
        // The default holds ten comma-separated entries: 0 through 5, then 6 repeated four times.
        // Because a duplicate entry is part of the default, code that splits this string cannot
        // assume the entries are unique.
        if (TunerConstants.mainLayoutOrder == null || TunerConstants.mainLayoutOrder.isEmpty()) TunerConstants.mainLayoutOrder = "0,1,2,3,4,5,6,6,6,6";
        // The secondary default holds four entries, 0 through 3, with no repeats. Its length
        // differs from the ten-entry main order, so the two lists are not interchangeable.
        if (TunerConstants.secondaryLayoutOrder == null || TunerConstants.secondaryLayoutOrder.isEmpty()) TunerConstants.secondaryLayoutOrder = "0,1,2,3";
        // Defaults to the word "race". These last fields are filled only if both getString calls
        // above return without throwing.
        if (TunerConstants.displayMode == null || TunerConstants.displayMode.isEmpty()) TunerConstants.displayMode = "race";
        // The resolution is one string, "640x480", with the two numbers joined by a lowercase x.
        // Reading it as width and height requires splitting on that character.
        if (TunerConstants.resolution == null || TunerConstants.resolution.isEmpty()) TunerConstants.resolution = "640x480";
    }
}
