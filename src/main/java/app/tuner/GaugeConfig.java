/*
 * Converts one named channel's latest reading into the values a dial gauge draws, and separately
 * maps status names to flag values with short texts. buildValues switches on the channel name and
 * reads the newest reading from slot 0 of that channel's string array in TunerConstants. It writes
 * the scale ends, tick steps, range, needle fraction, text and label into instance fields. Most
 * cases then call updateMinMax, which keeps a running low and high in slots 1 and 2 of the same
 * array, and chooseColor, which picks a colour against the caller's limits. Both helpers parse
 * displayText, so a case must set it before calling them. Unit, ECU type, sensor type and layout
 * settings are read from static TunerConstants fields whenever a case needs them, so a changed
 * setting takes effect on the next call.
 */
package app.tuner;

import com.pellefen.tunerview.TunerConstants;

import java.util.Locale;

/**
 * Holds the scale settings for one gauge. A call to buildValues overwrites them for the requested
 * channel and returns them as an array. Fields a case does not assign keep the values left by the
 * previous call, so one instance carries state from one channel to the next.
 * Maps status names to live flag values for display. Each lookup builds a fresh array, so a caller
 * holds a snapshot of the flag at call time, not a view that updates later.
 */
public class GaugeConfig {

    // Shared state declared at the class level
    private boolean floatMode = false;
    /**
     * Returned at index 11, next to floatMode at index 10. It is 10 or 100 where the scale ends
     * are stored in tenths or hundredths, such as the bar scale of -10..30 for -1..3 bar. It is 1
     * for plain units. RPM sets it to 1000 only when the gauge style setting equals 13. Knock
     * Level pairs scale 10 with floatMode false. The ACC, ADC and ADCR cases pair scale 1 with
     * ends in tenths or hundredths.
     */
    private float scale = 1f;
    /**
     * The formatted reading that updateMinMax and chooseColor parse back with Float.parseFloat. It
     * must therefore be a plain number, which is why every format call passes Locale.US: a locale
     * with a decimal comma would produce text such as "1,50" that fails to parse.
     */
    private String displayText;
    /**
     * Unit text returned at index 7. Most cases use a fixed literal. The user-configured input,
     * ADC, ADCR and custom wideband cases copy a settings string from TunerConstants, so that
     * label is whatever the setting holds.
     */
    private String label;
    /**
     * Set only by chooseColor and returned at index 9. When no branch of chooseColor matches, the
     * field is not touched and keeps its earlier value, for example when the text parses to NaN.
     */
    private String color;
    /**
     * Shared format pattern used by the pressure cases MAP, PA_atm, TurboC Pressure, TurboC
     * Pressure Target and BARO, and as a local-style pattern by DIFP. Each unit branch assigns it
     * before the text is formatted after the inner switch. A unit matching no branch reuses the
     * pattern from the previous call, and on a fresh instance the field is still null.
     */
    private String format;
    /**
     * Copy of slot 1 of the last array passed to updateMinMax, returned at index 12. Cases that
     * skip updateMinMax, such as the trims, ADC and ACC cases, return whatever an earlier channel
     * left here.
     */
    private String recordedMin;
    /**
     * Copy of slot 2 of the last array passed to updateMinMax, returned at index 13. Like
     * recordedMin, it is only refreshed by cases that call updateMinMax.
     */
    private String recordedMax;
    /**
     * Returned at index 8. Acceleration sets it to 2 and Steering Angle to 1. Every other case
     * that assigns it uses 0, and the WBO2 lambda branch leaves it untouched.
     */
    private int gaugeMode;
    /**
     * Start of the scale, returned at index 0. For the floatMode cases it is in tenths or
     * hundredths of the shown unit: BARabs uses 0..40 for 0..4 bar, and the ADCR cases use the
     * setting times 100.
     */
    private int scaleMin;
    /**
     * End of the scale in the same units as scaleMin.
     */
    private int scaleMax;
    /**
     * Minor tick spacing in the same units as scaleMin. For settings-based ranges it is the range
     * divided by 50 with integer division, so a 0..5 V input stored as 0..50 tenths gives 1.
     */
    private int minorStep;
    /**
     * Major tick spacing, returned at index 3. For settings-based ranges it is the range divided
     * by 10, so the 0..50 tenths example gives 5 and a 0..100 tenths range gives 10.
     */
    private int majorStep;
    /**
     * Number of scale units between scaleMin and scaleMax, normally scaleMax - scaleMin. The
     * needle fraction is a reading divided by this. It is only an int division by zero risk where
     * a range is read from settings.
     */
    private int scaleRange;
    /**
     * Needle position as a share of the full scale, where 0 is scaleMin and 1 is scaleMax. Only
     * some cases clamp it to 1, and no case clamps it below 0.
     */
    private float fraction;

    // Sets up the gauge range, needle position and texts for the requested value and returns them
    public Object[] buildValues(String requestedVar, Float highLimit, String highColor, Float lowLimit, String lowColor, boolean background) {

        // Each case reads slot 0 of its channel array, so that slot must hold a number
        // Float.parseFloat or Integer.parseInt accepts. Otherwise a NumberFormatException leaves
        // buildValues before it returns. Names are matched exactly, including case and spaces, and
        // a string switch on a null name throws NullPointerException. A name that matches no case
        // goes to default and changes no field.
        switch (requestedVar) {
            // Percent on a 0..100 scale with ticks every 2 and 10. A reading of 37.5 gives
            // fraction 0.375 and text "38", because %1.0f rounds half up.
            case "Throttle Position": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                scaleRange = 100;
                floatMode = false;
                scale = 1.0f;
                // One hundredth of the reading with no clamp, so a reading above 100, for example
                // 120, gives a fraction of 1.2 that the drawing code receives unchanged.
                this.fraction = (1.0f / scaleRange) * Float.parseFloat(TunerConstants.throttlePosition[0]);
                // The text is rounded to a whole number before min/max tracking. The recorded
                // extremes in slots 1 and 2 are therefore whole-number strings such as "38", not
                // the raw reading.
                displayText = String.format(Locale.US, "%1.0f", Float.parseFloat(TunerConstants.throttlePosition[0]));
                label = "% (TPS)";
                gaugeMode = 0;
                // Must run after displayText is set, because updateMinMax compares the new text
                // against slots 1 and 2 of the same throttlePosition array.
                updateMinMax(TunerConstants.throttlePosition);
                // chooseColor also parses the rounded text, so the colour follows the value shown
                // rather than the raw one: 89.6 shows "90" and reaches a high limit of 90.
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }
            // A 0..50 scale that divides the raw reading by 50, so 25 gives 0.5. Unlike the later
            // BARO case, this one ignores the pressure unit setting and writes into the same baro
            // array slots.
            case "BARO Sensor":
                this.scaleMin = 0;
                this.scaleMax = 50;
                minorStep = 2;
                majorStep = 10;
                this.scaleRange = this.scaleMax - this.scaleMin;
                floatMode = false;
                scale = 1.0f;
                // scaleRange is computed just above as 50 - 0, so a reading of 1.013 gives about
                // 0.020 and sits near the start of the dial.
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.baro[0]);
                // Two decimals: 1.013 shows "1.01", and that rounded string is what updateMinMax
                // stores as a new low or high.
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.baro[0]));
                label = "(BARO)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.baro);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Fuel pressure on 0..8 with ticks every 1 and 2. A reading of 4.0 gives 4/8 = 0.5,
            // and one decimal is shown.
            case "Fuel Pressure": {
                this.scaleMin = 0;
                this.scaleMax = 8;
                minorStep = 1;
                majorStep = 2;
                this.scaleRange = this.scaleMax - this.scaleMin;
                floatMode = false;
                scale = 1.0f;
                // No clamp: 10 gives 1.25. A negative reading gives a negative fraction.
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.fuelPressure[0]);
                // One decimal: 3.46 shows "3.5", which is also the value compared against the
                // colour limits.
                displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.fuelPressure[0]));
                label = "Bar (FuelP)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.fuelPressure);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }
            // The text is the reading cut to a whole number. The int cast truncates toward zero,
            // so 1.8 shows "1" and -0.7 shows "0". chooseColor and the min/max slots then see
            // whole numbers only.
            case "Acceleration": {
                Locale locale = Locale.US;
                // Float.parseFloat then the cast. A reading above the int range saturates at
                // Integer.MAX_VALUE rather than wrapping.
                int wholeReading = (int) Float.parseFloat(TunerConstants.acceleration[0]);
                String displayingText = String.format(locale, "%s", wholeReading);
                this.displayText = displayingText;

                this.scaleMin = -10;
                this.scaleMax = 10;
                minorStep = 1;
                majorStep = 2;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // Subtracts 1 and multiplies by 10 before dividing by the 20-unit range, with no
                // offset for the -10 start. A reading of 1.5 gives (0.5 * 10) / 20 = 0.25, 1.0
                // gives 0, and 0.5 gives -0.25.
                fraction = (1.0f / (this.scaleRange)) * ((Float.parseFloat(TunerConstants.acceleration[0]) - 1f) * 10f);
                label = "G";

                // This case is the only one that sets gaugeMode to 2.
                gaugeMode = 2;
                // The truncated text is what gets compared, so the recorded low and high for
                // acceleration are whole numbers.
                updateMinMax(TunerConstants.acceleration);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }
            case "RPM":

                // Caps the stored reading at the scale end before anything else reads it. This
                // writes back into the shared TunerConstants.rpm array, so later readers and the
                // min/max tracking see the capped value too. maxRpm is stored in hundreds: a
                // limit of 90 gives a 9000 rpm scale.
                if (Float.parseFloat(TunerConstants.rpm[0]) > TunerConstants.maxRpm * 100) {
                    // String.valueOf of the int product gives text such as "9000" with no decimal
                    // point, which Float.parseFloat still reads for the fraction and the colour
                    // checks below.
                    String maxRpmText = String.valueOf(TunerConstants.maxRpm * 100);
                    TunerConstants.rpm[0] = maxRpmText;
                }

                this.scaleMin = 0;
                // maxRpm times 100 as an int. The same product is reused for scaleRange below, so
                // with scaleMin 0 the range equals the top of the scale.
                this.scaleMax = TunerConstants.maxRpm * 100;
                minorStep = 100;
                majorStep = 1000;
                floatMode = false;
                scale = 1.0f;
                // Only a gauge style setting equal to 13 switches the returned scale factor to
                // 1000. Every other style keeps the 1 set just above.
                if (TunerConstants.gaugeStyle == 13) {
                    scale = 1000f;
                }
                this.scaleRange = TunerConstants.maxRpm * 100;
                // With maxRpm 90, a reading of 6500 gives 6500 / 9000 ≈ 0.722. The cap above keeps
                // it at 1 or less whenever maxRpm is positive.
                this.fraction = (1f / this.scaleRange) * Float.parseFloat(TunerConstants.rpm[0]);
                // %s reproduces the stored string as received, for example "6500.0" stays
                // "6500.0". After the cap it is the integer text written above.
                this.displayText = String.format(Locale.US, "%s", TunerConstants.rpm[0]);
                label = "rpm";
                gaugeMode = 0;
                // Slots 1 and 2 of the rpm array are compared after the cap, so the recorded high
                // cannot exceed maxRpm * 100.
                updateMinMax(TunerConstants.rpm);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            case "MAP": {

                // The unit string alone picks the inner branch. A unit listed in neither inner
                // switch leaves the scale fields, fraction and format from the previous call, and
                // the text below is formatted with that older pattern.
                String selectedPressureUnit = TunerConstants.pressureUnit;
                // These three ECU types use fixed products such as * 0.018181818f (1/55), *
                // 0.0025f (1/400) and * 0.00025f (1/4000). The other ECUs divide by scaleRange
                // instead. The absolute PSI and BARabs ranges differ slightly between the two
                // groups.
                if (TunerConstants.ecuType.equals("ECUMaster") || TunerConstants.ecuType.equals("KTunerFlashV2")
                        || TunerConstants.ecuType.equals("KTunerFlashV1.2")) {
                    // For this group the needle uses fixed reciprocal products. PSIabs spans 0..55
                    // here against 0..60 in the other group.
                    switch (selectedPressureUnit) {
                        case "PSIabs":
                            this.scaleMin = 0;
                            this.scaleMax = 55;
                            minorStep = 1;
                            majorStep = 5;
                            scaleRange = 55;
                            floatMode = false;
                            scale = 1f;
                            format = "%1.2f";
                            label = "PSI (MAP)";
                            // 0.018181818 is 1/55: 14.7 psi gives about 0.267, and 55 psi reaches
                            // 1.
                            this.fraction = Float.parseFloat(TunerConstants.map[0]) * 0.018181818f;
                            break;

                        case "BAR":
                            this.scaleMin = -10;
                            this.scaleMax = 30;
                            minorStep = 2;
                            majorStep = 10;
                            scaleRange = scaleMax - scaleMin;
                            floatMode = true;
                            scale = 10f;
                            format = "%1.3f";
                            label = "Bar (MAP)";
                            // Gauge bar plus 1 gives absolute bar, and times 10 gives tenths over
                            // the 40-tenth span. -1 bar sits at 0, 0.5 bar gives 15/40 = 0.375,
                            // and 3 bar gives 1.
                            this.fraction = (1.0f / scaleRange) * ((Float.parseFloat(TunerConstants.map[0]) + 1f) * 10f);
                            break;

                        case "KPA":
                            this.scaleMin = -100;
                            this.scaleMax = 300;
                            minorStep = 10;
                            majorStep = 100;
                            // Set as a literal 400, which equals 300 - (-100). The fraction below
                            // uses the matching 1/400 product, not this field.
                            scaleRange = 400;
                            floatMode = false;
                            scale = 1f;
                            format = "%1.0f";
                            label = "KPA (MAP)";
                            // (kPa + 100) * 0.0025 is (kPa + 100) / 400: 0 kPa gives 0.25, 100 kPa
                            // gives 0.5, and 300 kPa gives 1.
                            this.fraction = (Float.parseFloat(TunerConstants.map[0]) + 100f) * 0.0025f;
                            break;

                        case "PSI":
                            this.scaleMin = -15;
                            this.scaleMax = 40;
                            minorStep = 1;
                            majorStep = 5;
                            // A literal 55 that equals 40 - (-15) for this group's -15..40 scale.
                            scaleRange = 55;
                            floatMode = false;
                            scale = 1f;
                            format = "%1.2f";
                            label = "PSI (MAP)";
                            // (psi + 15) / 55: 0 psi gives about 0.273, and 40 psi gives 1.
                            this.fraction = (Float.parseFloat(TunerConstants.map[0]) + 15f) * 0.018181818f;
                            break;

                        case "mBar":
                            this.scaleMin = -1000;
                            this.scaleMax = 3000;
                            minorStep = 100;
                            majorStep = 1000;
                            // A literal 4000, matching 3000 - (-1000) and the 1/4000 product
                            // below.
                            scaleRange = 4000;
                            floatMode = false;
                            scale = 1f;
                            format = "%1.0f";
                            label = "mBar (MAP)";
                            // (mbar + 1000) / 4000: 1000 mbar gives 0.5, and 0 mbar gives 0.25.
                            this.fraction = (Float.parseFloat(TunerConstants.map[0]) + 1000f) * 0.00025f;
                            break;

                        case "BARabs":
                            this.scaleMin = 0;
                            this.scaleMax = 40;
                            minorStep = 2;
                            majorStep = 10;
                            floatMode = true;
                            scale = 10f;
                            scaleRange = scaleMax - scaleMin;
                            format = "%1.3f";
                            label = "Bar (MAP)";
                            // The absolute bar reading times 10 gives tenths over 0..40, as in the
                            // else branch below.
                            this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.map[0]) * 10f);
                            break;
                    }
                } else {
                    // Every ECU type not listed in the condition above lands here, where each
                    // branch computes scaleRange from the scale ends and divides by it.
                    switch (selectedPressureUnit) {
                        case "PSIabs":
                            this.scaleMin = 0;
                            this.scaleMax = 60;
                            minorStep = 1;
                            majorStep = 5;
                            floatMode = false;
                            scale = 1f;
                            // 60 - 0, so the PSIabs needle below is the reading over 60.
                            scaleRange = scaleMax - scaleMin;
                            format = "%1.2f";
                            label = "PSI (MAP)";
                            // 30 psi absolute gives 30 / 60 = 0.5, and 14.7 gives 0.245.
                            this.fraction = 1f / scaleRange * Float.parseFloat(TunerConstants.map[0]);
                            break;

                        case "BAR":
                            this.scaleMin = -10;
                            this.scaleMax = 30;
                            minorStep = 2;
                            majorStep = 10;
                            floatMode = true;
                            scale = 10f;
                            scaleRange = scaleMax - scaleMin;
                            // Same mapping as the first group's BAR branch: 1 bar gives 20/40 =
                            // 0.5.
                            this.fraction = (1.0f / scaleRange) * ((Float.parseFloat(TunerConstants.map[0]) + 1f) * 10f);
                            format = "%1.3f";
                            label = "Bar (MAP)";
                            break;

                        case "KPA":
                            this.scaleMin = -100;
                            this.scaleMax = 300;
                            minorStep = 10;
                            majorStep = 100;
                            floatMode = false;
                            scale = 1f;
                            scaleRange = scaleMax - scaleMin;
                            format = "%1.0f";
                            label = "KPA (MAP)";
                            // 300 - (-100) = 400, so 100 kPa gives 200 / 400 = 0.5.
                            this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.map[0]) + 100f);
                            break;

                        case "PSI":
                            this.scaleMin = -15;
                            this.scaleMax = 45;
                            minorStep = 1;
                            majorStep = 5;
                            floatMode = false;
                            scale = 1f;
                            scaleRange = scaleMax - scaleMin;
                            format = "%1.2f";
                            label = "PSI (MAP)";
                            // The span is -15..45, 60 psi wide: 15 psi gives 30 / 60 = 0.5, and 45
                            // psi reaches 1.
                            this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.map[0]) + 15f);
                            break;

                        case "mBar":
                            this.scaleMin = -1000;
                            this.scaleMax = 3000;
                            minorStep = 100;
                            majorStep = 1000;
                            floatMode = false;
                            scale = 1f;
                            scaleRange = scaleMax - scaleMin;
                            format = "%1.0f";
                            label = "mBar (MAP)";
                            // 3000 - (-1000) = 4000, so 1000 mbar gives 0.5.
                            this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.map[0]) + 1000f);
                            break;

                        case "BARabs":
                            this.scaleMin = 0;
                            this.scaleMax = 40;
                            minorStep = 2;
                            majorStep = 10;
                            floatMode = true;
                            scale = 10f;
                            scaleRange = scaleMax - scaleMin;
                            format = "%1.3f";
                            label = "Bar (MAP)";
                            // 1.0 bar absolute gives 10 / 40 = 0.25, and 4 bar reaches 1.
                            this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.map[0]) * 10f);
                            break;
                    }
                }

                // Formatted after the inner switch so that the unit's pattern applies: whole
                // numbers for kPa and mbar, two decimals for psi, three for bar. This text is what
                // min/max tracking and the colour checks use.
                this.displayText = String.format(Locale.US, format, Float.parseFloat(TunerConstants.map[0]));
                gaugeMode = 0;
                // The map slots hold formatted text, so a kPa reading of 101.3 is recorded as
                // "101". Changing the unit setting mixes units in the already recorded slots.
                updateMinMax(TunerConstants.map);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Speed on a fixed 0..300 scale for either unit setting; only the label changes with
            // the unit.
            case "GPS Speed": {
                this.scaleMin = 0;
                this.scaleMax = 300;
                minorStep = 5;
                majorStep = 20;
                scaleRange = 300;
                floatMode = false;
                scale = 1.0f;
                // 0.0033333334 is 1/300: 150 gives 0.5, and 300 reaches 1.
                this.fraction = Float.parseFloat(TunerConstants.gpsSpeed[0]) * 0.0033333334f;
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.gpsSpeed[0]));
                // Any unit setting other than the exact string "km/h" gets the "mph" label.
                label = TunerConstants.speedUnit.equals("km/h") ? "km/h" : "mph";
                gaugeMode = 0;

                // The text is the truncated whole speed, so the recorded low and high are whole
                // numbers as well.
                updateMinMax(TunerConstants.gpsSpeed);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Vehicle speed on 0..260, corrected by vssOffset read as a percentage of the reading.
            case "SPEED": {
                this.scaleMin = 0;
                this.scaleMax = 260;
                minorStep = 5;
                majorStep = 20;
                scaleRange = 260;
                floatMode = false;
                scale = 1.0f;
                // Reading plus reading / 100 * offset: 100 with an offset of 5 gives 105, so the
                // fraction is 105 / 260 ≈ 0.404. vssOffset must be a numeric string, or
                // Float.parseFloat throws.
                this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.vehicleSpeed[0])
                        + Float.parseFloat(TunerConstants.vehicleSpeed[0]) / 100f * Float.parseFloat(TunerConstants.vssOffset));
                // The same corrected speed is recomputed and truncated: 100 with offset 2.5 gives
                // 102.5 and text "102".
                this.displayText = String.format(Locale.US, "%s", (int) (Float.parseFloat(TunerConstants.vehicleSpeed[0])
                        + Float.parseFloat(TunerConstants.vehicleSpeed[0]) / 100f * Float.parseFloat(TunerConstants.vssOffset)));
                label = TunerConstants.speedUnit.equals("km/h") ? "km/h" : "mph";
                gaugeMode = 0;
                // Slots 1 and 2 store the corrected text, while slot 0 keeps the raw reading as
                // received.
                updateMinMax(TunerConstants.vehicleSpeed);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Fuel time on 0..1000: 12.5 gives 0.0125, so small values sit close to the start of
            // the dial.
            case "Fuel ms": {
                this.scaleMin = 0;
                this.scaleMax = 1000;
                minorStep = 10;
                majorStep = 100;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // scaleRange is 1000 from the line above, so 500 gives 0.5.
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.fuelMs[0]);
                // Two decimals: 12.345 shows "12.35" when rounded half up.
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.fuelMs[0]));
                label = "ms (Fuel)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.fuelMs);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            // %s on a Float prints its Float.toString form, so 3.0 shows "3.0". Very small values
            // can appear in exponent form such as "1.0E-4", which Float.parseFloat still reads
            // back.
            case "Fuel ms Cylinder 1": {
                this.scaleMin = 0;
                this.scaleMax = 1000;
                minorStep = 10;
                majorStep = 100;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.fuelMsCylinder1[0]);
                // This text feeds updateMinMax and chooseColor, so the recorded extremes carry the
                // same Float.toString form.
                this.displayText = String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.fuelMsCylinder1[0]));
                label = "ms (Fuel C1)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.fuelMsCylinder1);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same scale and steps as cylinder 1, reading fuelMsCylinder2 and recording into its
            // slots 1 and 2.
            case "Fuel ms Cylinder 2": {
                this.scaleMin = 0;
                this.scaleMax = 1000;
                minorStep = 10;
                majorStep = 100;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.fuelMsCylinder2[0]);
                this.displayText = String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.fuelMsCylinder2[0]));
                label = "ms (Fuel C2)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.fuelMsCylinder2);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same layout as cylinder 1, for fuelMsCylinder3: 250 gives 0.25.
            case "Fuel ms Cylinder 3": {
                this.scaleMin = 0;
                this.scaleMax = 1000;
                minorStep = 10;
                majorStep = 100;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.fuelMsCylinder3[0]);
                this.displayText = String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.fuelMsCylinder3[0]));
                label = "ms (Fuel C3)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.fuelMsCylinder3);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same layout as cylinder 1, for fuelMsCylinder4, with label "ms (Fuel C4)".
            case "Fuel ms Cylinder 4": {
                this.scaleMin = 0;
                this.scaleMax = 1000;
                minorStep = 10;
                majorStep = 100;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.fuelMsCylinder4[0]);
                this.displayText = String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.fuelMsCylinder4[0]));
                label = "ms (Fuel C4)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.fuelMsCylinder4);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // The text is built before the scale fields. The order inside the case only matters
            // for displayText, which must be set before updateMinMax and chooseColor.
            case "Fuel Level": {
                Locale locale = Locale.US;
                // %s of a Float gives Float.toString output, for example 42.5 shows "42.5" and 100
                // shows "100.0".
                String displayingText = String.format(locale, "%s", Float.parseFloat(TunerConstants.fuelLevel[0]));
                this.displayText = displayingText;

                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // Percent over 100: 50 gives 0.5. Nothing clamps values above 100.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.fuelLevel[0]));
                label = "% (Fuel)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.fuelLevel);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // The text is truncated to a whole number, so 255.9 shows "255", while the needle
            // below uses the raw 255.9 / 1000 ≈ 0.256.
            case "Brake Pressure": {
                Locale locale = Locale.US;
                // The cast truncates toward zero, so -3.7 gives -3.
                int wholeReading = (int) Float.parseFloat(TunerConstants.brakePressure[0]);
                String displayingText = String.format(locale, "%s", wholeReading);
                this.displayText = displayingText;

                this.scaleMin = 0;
                this.scaleMax = 1000;
                minorStep = 50;
                majorStep = 100;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // 0..1000 range with ticks every 50 and 100; 500 gives 0.5.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.brakePressure[0]));
                label = "(Brake)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.brakePressure);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }
            // Ethanol percent with one decimal: 85.26 shows "85.3".
            case "Ethanol": {
                Locale locale = Locale.US;
                // Locale.US keeps the decimal point so that the parse in chooseColor succeeds.
                String displayingText = String.format(locale, "%1.1f", Float.parseFloat(TunerConstants.ethanol[0]));
                this.displayText = displayingText;

                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.ethanol[0]));
                label = "% (Ethanol)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.ethanol);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }
            // Steering angle on -200..200, 400 wide, with gaugeMode 1.
            case "Steering Angle": {
                Locale locale = Locale.US;
                int wholeReading = (int) Float.parseFloat(TunerConstants.steeringAngle[0]);
                String displayingText = String.format(locale, "%s", wholeReading);
                this.displayText = displayingText;

                this.scaleMin = -200;
                this.scaleMax = 200;
                minorStep = 10;
                majorStep = 50;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // The reading is divided by 400 with no offset for the -200 start: -100 gives
                // -0.25, 0 gives 0, and 200 gives 0.5.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.steeringAngle[0]));
                label = "Steering Angle";
                // This case is the only one that sets gaugeMode to 1.
                gaugeMode = 1;
                updateMinMax(TunerConstants.steeringAngle);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }
            // Percent on 0..100 with whole-number text.
            case "KAM Fuel Trim Left": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.kamFuelTrimLeft[0]);
                // The cast truncates, so 99.9 shows "99", and that is what the colour limits are
                // tested against.
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.kamFuelTrimLeft[0]));
                label = "% (KAM FTL)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.kamFuelTrimLeft);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same as the left side, reading kamFuelTrimRight and recording into its own slots.
            case "KAM Fuel Trim Right": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.kamFuelTrimRight[0]);
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.kamFuelTrimRight[0]));
                label = "% (KAM FTR)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.kamFuelTrimRight);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // 0..100 scale with two-decimal text: 12.5 gives 0.125 and "12.50".
            case "Dashpot": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                this.scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.dashpot[0]);
                // The two-decimal text is what min/max tracking stores, for example "12.50" rather
                // than "12.5".
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.dashpot[0]));
                label = "#/min (Dashpot)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.dashpot);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // 0..2000 with ticks every 100 and 500: 800 gives 800 / 2000 = 0.4.
            case "Desired idle RPM": {
                this.scaleMin = 0;
                this.scaleMax = 2000;
                minorStep = 100;
                majorStep = 500;
                floatMode = false;
                this.scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // Nothing clamps, so 2500 gives 1.25.
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.desiredIdleRpm[0]);
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.desiredIdleRpm[0]));
                label = "rpm (Des.Idle)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.desiredIdleRpm);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // 0..100 with a literal range of 100: 5.25 gives 0.0525, and the text "5.3" has one
            // decimal.
            case "Desired MAF for idle": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                this.scaleRange = 100;
                floatMode = false;
                this.scale = 1.0f;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.desiredIdleMaf[0]);
                // One decimal text; that rounded value is recorded in the desiredIdleMaf slots.
                this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.desiredIdleMaf[0]));
                label = "#/min (Des.MAF)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.desiredIdleMaf);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }
            // No updateMinMax call in this case, so recordedMin and recordedMax in the result
            // belong to whichever channel last called it.
            case "Post Start Trim": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = false;
                this.scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.postStartTrim[0]);
                // String.valueOf of a float gives Float.toString text, for example "3.5" or
                // "10.0".
                this.displayText = String.valueOf(Float.parseFloat(TunerConstants.postStartTrim[0]));
                label = "% (PST)";
                gaugeMode = 0;
                // chooseColor still parses the text, so postStartTrim slot 0 must be numeric even
                // though no min/max is kept.
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // The text is the reading as given with one decimal. Only the scale and label change
            // with the unit, so the reading is expected to already be in the selected unit.
            case "Oil Temperature": {
                Locale locale = Locale.US;
                String displayingText = String.format(locale, "%1.1f", Float.parseFloat(TunerConstants.oilTemp[0]));
                this.displayText = displayingText;

                // Degrees C and F as appropriate
                String selectedTempUnit = TunerConstants.temperatureUnit;
                // Only the exact string "°C" selects Celsius; any other unit setting falls to the
                // Fahrenheit scale.
                if (selectedTempUnit.equals("°C")) {

                    this.scaleMin = 0;
                    this.scaleMax = 160;
                    minorStep = 5;
                    majorStep = 20;
                    floatMode = false;
                    scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // 100 °C gives 100 / 160 = 0.625.
                    this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.oilTemp[0]);
                    label = "°C (OilTemp)";

                } else {
                    this.scaleMin = 32;
                    this.scaleMax = 320;
                    minorStep = 5;
                    majorStep = 20;
                    floatMode = false;
                    this.scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // Subtracts 32 so that 32 °F sits at the start: 212 °F gives 180 / 288 =
                    // 0.625, matching 100 °C above.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.oilTemp[0]) - 32f);
                    label = "°F (OilTemp)";

                }


                gaugeMode = 0;

                // The oilTemp slots store the one-decimal text; changing the unit setting leaves
                // extremes recorded in the old unit.
                updateMinMax(TunerConstants.oilTemp);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Intake air temperature with one-decimal text, on a -20..120 °C or -5..255 °F scale.
            case "Intake Air Temperature": {
                Locale locale = Locale.US;
                String displayingText = String.format(locale, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp[0]));
                this.displayText = displayingText;
                // Degrees C as appropriate
                String selectedTempUnit = TunerConstants.temperatureUnit;
                // Exact match on "°C"; everything else uses the Fahrenheit branch.
                if (selectedTempUnit.equals("°C")) {
                    this.scaleMin = -20;
                    this.scaleMax = 120;
                    minorStep = 5;
                    majorStep = 20;
                    floatMode = false;
                    scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // Adds 20 to offset the -20 start over 140: 40 °C gives 60 / 140 ≈ 0.429, and
                    // -20 °C gives 0.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.intakeAirTemp[0]) + 20f);
                    label = "°C (IAT)";


                } else {
                    this.scaleMin = -5;
                    this.scaleMax = 255;
                    minorStep = 10;
                    majorStep = 50;
                    floatMode = false;
                    this.scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // Adds 5 for the -5 start over 260: 95 °F gives 100 / 260 ≈ 0.385.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.intakeAirTemp[0]) + 5f);
                    label = "°F (IAT)";


                }
                gaugeMode = 0;

                updateMinMax(TunerConstants.intakeAirTemp);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Ignition angle on -50..50 with ticks every 5 and 25.
            case "Ignition": {

                this.scaleMin = -50;
                this.scaleMax = 50;
                minorStep = 5;
                majorStep = 25;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // (deg + 50) * 0.01 equals dividing by the 100-wide range: 15° gives 0.65, and
                // -50° gives 0.
                this.fraction = (Float.parseFloat(TunerConstants.ignition[0]) + 50f) * 0.01f;
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignition[0]));

                label = "deg (IGN)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.ignition);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same scale as Ignition, reading tableIgnition.
            case "Table Ignition": {

                this.scaleMin = -50;
                this.scaleMax = 50;
                minorStep = 5;
                majorStep = 25;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // -10° gives 40 * 0.01 = 0.4.
                this.fraction = (Float.parseFloat(TunerConstants.tableIgnition[0]) + 50f) * 0.01f;
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.tableIgnition[0]));

                label = "deg (TIGN)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.tableIgnition);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Oil pressure on 0..16 bar.
            case "Oil Pressure": {
                this.scaleMin = 0;
                // 8 * 2 is evaluated as 16, so the range below is 16.
                this.scaleMax = 8 * 2;
                minorStep = 1;
                majorStep = 2;
                this.scaleRange = this.scaleMax - this.scaleMin;
                floatMode = false;
                scale = 1.0f;
                // 4 bar gives 4 / 16 = 0.25, and 8 bar gives 0.5.
                this.fraction = (1.0f / scaleRange) * Float.parseFloat(TunerConstants.oilPressure[0]);
                this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.oilPressure[0]));
                label = "Bar (OilP)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.oilPressure);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            // Injector value on 0..10000 with two-decimal text.
            case "Injector":

                this.scaleMin = 0;
                this.scaleMax = 10000;
                minorStep = 100;
                majorStep = 1000;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // 1500 gives 0.15. The wide range keeps small readings near the start.
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.injector[0]);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.injector[0]));
                label = "ms (INJ)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.injector);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            // Duty percent on 0..100.
            case "Injector Duty": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.injectorDuty[0]);
                // %s of a Float: 85.5 shows "85.5", and 100 shows "100.0".
                this.displayText = String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.injectorDuty[0]));
                label = "% (INJ)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.injectorDuty);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            // Duty percent on 0..100 with a literal range of 100.
            case "PWM Duty": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                this.scaleRange = 100;
                floatMode = false;
                scale = 1.0f;
                // The raw reading is divided by the 100-cell range. A value of 50 gives a
                // fraction of 0.5.
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.pwmDuty[0]);
                // One decimal, so 49.96 shows "50.0" and compares as 50 in chooseColor.
                this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.pwmDuty[0]));
                label = "% (PWMDuty)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.pwmDuty);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            // A 0..6 step count with a tick at each whole step.
            case "Open Loop Status": {
                this.scaleMin = 0;
                this.scaleMax = 6;
                minorStep = 1;
                majorStep = 1;
                this.scaleRange = 6;
                floatMode = false;
                scale = 1.0f;
                // 0.16666667 is 1/6: 3 gives 0.5, and 6 reaches 1.
                this.fraction = Float.parseFloat(TunerConstants.openLoopStatus[0]) * 0.16666667f;
                this.displayText = String.format(Locale.US, "%1.0f", Float.parseFloat(TunerConstants.openLoopStatus[0]));
                label = "(OLS)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.openLoopStatus);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // 10..20 scale: subtract 10 and divide by 10.
            case "O2 Right": {
                this.scaleMin = 10;
                this.scaleMax = 20;
                minorStep = 1;
                majorStep = 5;
                this.scaleRange = 10;
                floatMode = false;
                scale = 1.0f;
                // 14.7 gives 4.7 / 10 = 0.47, and values below 10 give a negative fraction.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.o2Right[0]) - 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.o2Right[0]));
                label = "V (O2R)";
                gaugeMode = 0;

                updateMinMax(TunerConstants.o2Right);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same mapping as O2 Right, for o2Left.
            case "O2 Left": {
                this.scaleMin = 10;
                this.scaleMax = 20;
                minorStep = 1;
                majorStep = 5;
                this.scaleRange = 10;
                floatMode = false;
                scale = 1.0f;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.o2Left[0]) - 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.o2Left[0]));
                label = "V (O2L)";
                gaugeMode = 0;

                updateMinMax(TunerConstants.o2Left);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);


                break;
            }

            // Volts in tenths: the 0..50 ends with scale 10 cover 0..5 V.
            case "MAF Volt": {
                this.scaleMin = 0;
                this.scaleMax = 50;
                minorStep = 2;
                majorStep = 10;
                this.scaleRange = 50;
                floatMode = true;
                scale = 10f;
                // 2.5 V gives 25 / 50 = 0.5, and 5 V reaches 1.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.mafVolt[0]) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.mafVolt[0]));

                label = "V (MAF)";
                gaugeMode = 0;

                updateMinMax(TunerConstants.mafVolt);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);


                break;
            }

            // Same tenths mapping as MAF Volt, reading tpsVolt: 0.5 V gives 0.1.
            case "TPS Volt": {
                this.scaleMin = 0;
                this.scaleMax = 50;
                minorStep = 2;
                majorStep = 10;
                this.scaleRange = 50;
                floatMode = true;
                scale = 10f;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.tpsVolt[0]) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.tpsVolt[0]));

                label = "V (TPS)";
                gaugeMode = 0;

                updateMinMax(TunerConstants.tpsVolt);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);


                break;
            }

            // Fuel trim on -100..100, 200 wide.
            case "Short Term Fuel Trim": {
                this.scaleMin = -100;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 20;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;

                // Adding 100 shifts the span to 0..200: 0 % gives 0.5, and -10 % gives 0.45.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.shortTermFuelTrim[0]) + 100f);
                this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.shortTermFuelTrim[0]));
                label = "% (STFT)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.shortTermFuelTrim);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same mapping as the short-term trim, reading longTermFuelTrim.
            case "Long Term Fuel Trim": {
                this.scaleMin = -100;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 20;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;

                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.longTermFuelTrim[0]) + 100f);
                this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.longTermFuelTrim[0]));
                label = "% (LTFT)";

                gaugeMode = 0;

                updateMinMax(TunerConstants.longTermFuelTrim);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same scales as the first intake air temperature case, reading intakeAirTemp2.
            case "2nd Intake Air Temperature": {
                Locale locale = Locale.US;
                String displayingText = String.format(locale, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp2[0]));
                this.displayText = displayingText;
                // Degrees C as appropriate
                String selectedTempUnit = TunerConstants.temperatureUnit;
                if (selectedTempUnit.equals("°C")) {

                    this.scaleMin = -20;
                    this.scaleMax = 120;
                    minorStep = 5;
                    majorStep = 20;
                    floatMode = false;
                    scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // 40 °C gives 60 / 140 ≈ 0.429.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.intakeAirTemp2[0]) + 20f);
                    label = "°C (IAT2)";


                } else {
                    this.scaleMin = -5;
                    this.scaleMax = 255;
                    minorStep = 10;
                    majorStep = 50;
                    floatMode = false;
                    this.scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // 95 °F gives 100 / 260 ≈ 0.385.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.intakeAirTemp2[0]) + 5f);
                    label = "°F (IAT2)";


                }
                gaugeMode = 0;

                updateMinMax(TunerConstants.intakeAirTemp2);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Coolant temperature with one-decimal text; the scale follows the unit setting.
            case "Engine Coolant Temperature": {
                Locale locale = Locale.US;
                String displayingText = String.format(locale, "%1.1f", Float.parseFloat(TunerConstants.coolantTemp[0]));
                this.displayText = displayingText;
                // Degrees C as appropriate
                String selectedTempUnit = TunerConstants.temperatureUnit;
                if (selectedTempUnit.equals("°C")) {
                    this.scaleMin = -20;
                    this.scaleMax = 120;
                    minorStep = 5;
                    majorStep = 20;
                    floatMode = false;
                    scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // 90 °C gives 110 / 140 ≈ 0.786.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.coolantTemp[0]) + 20f);
                    label = "°C (ECT)";


                } else {
                    this.scaleMin = -5;
                    this.scaleMax = 255;
                    minorStep = 10;
                    // Major ticks every 20 on the 260-wide Fahrenheit span, while the intake air
                    // cases use 50 there.
                    majorStep = 20;
                    floatMode = false;
                    this.scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // 195 °F gives 200 / 260 ≈ 0.769.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.coolantTemp[0]) + 5f);
                    label = "°F (ECT)";


                }
                gaugeMode = 0;

                updateMinMax(TunerConstants.coolantTemp);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same as the coolant case, reading coolantTemp2 and its slots.
            case "2nd Engine Coolant Temperature": {
                Locale locale = Locale.US;
                String displayingText = String.format(locale, "%1.1f", Float.parseFloat(TunerConstants.coolantTemp2[0]));
                this.displayText = displayingText;
                // Degrees C as appropriate
                String selectedTempUnit = TunerConstants.temperatureUnit;
                if (selectedTempUnit.equals("°C")) {
                    this.scaleMin = -20;
                    this.scaleMax = 120;
                    minorStep = 5;
                    majorStep = 20;
                    floatMode = false;
                    scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.coolantTemp2[0]) + 20f);
                    label = "°C (ECT2)";


                } else {
                    this.scaleMin = -5;
                    this.scaleMax = 255;
                    minorStep = 10;
                    majorStep = 20;
                    floatMode = false;
                    this.scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // 5 °F offset as above: 175 °F gives 180 / 260 ≈ 0.692.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.coolantTemp2[0]) + 5f);
                    label = "°F (ECT2)";


                }
                gaugeMode = 0;

                updateMinMax(TunerConstants.coolantTemp2);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }
            // Percent trim on 0..100 with no min/max tracking.
            case "Nitrous Trim": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.nitrousTrim[0]);
                // Float.toString text, such as "2.0", which chooseColor parses.
                this.displayText = String.valueOf(Float.parseFloat(TunerConstants.nitrousTrim[0]));
                label = "% (N2O Trim)";
                gaugeMode = 0;
                // recordedMin and recordedMax are left from an earlier channel because this case
                // skips updateMinMax.
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same layout as Nitrous Trim, reading ectFuelTrim: 12 gives 0.12.
            case "ECT Fuel Trim": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.ectFuelTrim[0]);
                this.displayText = String.valueOf(Float.parseFloat(TunerConstants.ectFuelTrim[0]));
                label = "% (ECT Trim)";
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }
            // Same layout, reading iatFuelTrim; it has no min/max tracking.
            case "IAT Fuel Trim": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.iatFuelTrim[0]);
                this.displayText = String.valueOf(Float.parseFloat(TunerConstants.iatFuelTrim[0]));
                label = "% (IAT Trim)";
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }


            // Same layout, reading aacValve: 35 gives 0.35.
            case "AAC Valve": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.aacValve[0]);
                this.displayText = String.valueOf(Float.parseFloat(TunerConstants.aacValve[0]));
                label = "% (AAC)";
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Trim on -100..100 with whole-number text.
            case "LTFTB1": {

                Locale locale = Locale.US;
                // The float parse then int cast accepts decimal text: "-4.7" shows "-4".
                int wholeReading = (int) Float.parseFloat(TunerConstants.ltftB1[0]);
                String displayingText = String.format(locale, "%s", wholeReading);
                this.displayText = displayingText;

                this.scaleMin = -100;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 20;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // The needle uses the raw value: -4.7 gives 95.3 / 200 ≈ 0.477.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.ltftB1[0]) + 100f);
                label = "% (LTFTB1)";
                gaugeMode = 0;

                updateMinMax(TunerConstants.ltftB1);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same as LTFTB1, reading ltftB2.
            case "LTFTB2": {
                Locale locale = Locale.US;
                int wholeReading = (int) Float.parseFloat(TunerConstants.ltftB2[0]);
                String displayingText = String.format(locale, "%s", wholeReading);
                this.displayText = displayingText;

                this.scaleMin = -100;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 20;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;

                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.ltftB2[0]) + 100f);
                label = "% (LTFTB2)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.ltftB2);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same scale as the other bank trims.
            case "STFTB1": {
                Locale locale = Locale.US;
                // Integer.parseInt, unlike the other trims, so slot 0 must hold a whole number.
                // "5.0" throws NumberFormatException here.
                int wholeReading = Integer.parseInt(TunerConstants.stftB1[0]);
                String displayingText = String.format(locale, "%s", wholeReading);
                this.displayText = displayingText;

                this.scaleMin = -100;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 20;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.stftB1[0]) + 100f);
                label = "% (STFTB1)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.stftB1);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // The float parse and cast accept decimals, so "5.0" works here.
            case "STFTB2": {
                Locale locale = Locale.US;
                int wholeReading = (int) Float.parseFloat(TunerConstants.stftB2[0]);
                String displayingText = String.format(locale, "%s", wholeReading);
                this.displayText = displayingText;

                this.scaleMin = -100;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 20;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.stftB2[0]) + 100f);
                label = "% (STFTB2)";
                gaugeMode = 0;

                updateMinMax(TunerConstants.stftB2);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }


            case "O2": {
                // Number of decimals shown for AFR and lambda
                String o2DecimalFormat = "%1." + TunerConstants.o2Decimals + "f";
                // The first branch covers two ECU types. After it, the sensor type string decides,
                // each branch only when customWideband is off, and customWideband on goes to the
                // last branch. If none match, the scale fields and text from the previous call are
                // kept, and updateMinMax then records that earlier text.
                if (TunerConstants.ecuType.equals("KTunerFlashV2") || TunerConstants.ecuType.equals("KTunerFlashV1.2")) {

                    // Only the exact "afr" setting shows AFR; any other value shows lambda.
                    if (TunerConstants.widebandDisplay.equals("afr")) {
                        this.scaleMin = 100;
                        this.scaleMax = 200;
                        minorStep = 5;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        // Gasoline maps AFR 10..20 to 0..1: 12.5 gives (2.5 * 10) / 100 = 0.25.
                        if (TunerConstants.fuelType.equals("gasoline")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]));
                        } else if (TunerConstants.fuelType.equals("e85")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f / 14.7f * 9f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 9f);
                        } else if (TunerConstants.fuelType.equals("methanol")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f / 14.7f * 6.4f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 6.4f);
                        }
                        // Clamped only at the top: gasoline 22 would give 1.2 before the clamp.
                        // Readings under 10 still give negative values.
                        if (this.fraction > 1) {
                            this.fraction = 1f;
                        }
                        label = "AFR";
                    } else {
                        this.scaleMin = 50;
                        this.scaleMax = 150;
                        minorStep = 10;
                        majorStep = 50;
                        floatMode = true;
                        scale = 100f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        // Lambda is shown as AFR / 14.7. The fraction maps lambda in hundredths
                        // onto the 0.5..1.5 scale: 14.7 gives (100 - 50)/100 = 0.5.
                        this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 100f - 50f);
                        if (this.fraction > 1) {
                            this.fraction = 1f;
                        }
                        label = "Lambda";
                        // Lambda text: 14.7 with two decimals shows "1.00", and 13.2 shows "0.90".
                        this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f);
                    }

                } else if (TunerConstants.o2SensorType.equals("aem_uego") && !TunerConstants.customWideband) {


                    // The AFR scale and steps match the first branch. This branch has no clamp, so
                    // gasoline above 20 gives a fraction above 1.
                    if (TunerConstants.widebandDisplay.equals("afr")) {
                        this.scaleMin = 100;
                        this.scaleMax = 200;
                        minorStep = 5;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        // The fuel-type branches set needle and text as in the first branch, but
                        // the assignment after them replaces the text.
                        if (TunerConstants.fuelType.equals("gasoline")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]));
                        } else if (TunerConstants.fuelType.equals("e85")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f / 14.7f * 9f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 9f);
                        } else if (TunerConstants.fuelType.equals("methanol")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f / 14.7f * 6.4f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 6.4f);
                        }
                        label = "AFR";
                        // The text returned is the raw reading for every fuel type, so e85 and
                        // methanol here change only the needle. Under e85, 14.7 shows "14.70" with
                        // a fraction near 0.288.
                        this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]));

                    } else {
                        // Lambda view: 100ths of lambda from 50 to 150, with the same clamp as the
                        // first branch.
                        this.scaleMin = 50;
                        this.scaleMax = 150;
                        minorStep = 10;
                        majorStep = 50;
                        floatMode = true;
                        scale = 100f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        // 13.23 gives 90 - 50 = 40, over 100 = 0.4.
                        this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 100f - 50f);
                        if (this.fraction > 1) {
                            this.fraction = 1f;
                        }
                        label = "Lambda";
                        this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f);
                    }


                } else if (TunerConstants.o2SensorType.equals("stock_o2") && !TunerConstants.customWideband) {

                    // Narrowband voltage in tenths: 0..50 covers 0..5 V.
                    this.scaleMin = 0;
                    this.scaleMax = 50;
                    minorStep = 2;
                    majorStep = 10;
                    floatMode = true;
                    scale = 10f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // 0.45 V gives 4.5 / 50 = 0.09, and 0.9 V gives 0.18.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.o2Sensor[0]) * 10f);
                    label = "V (O2)";
                    // Uses the same o2Decimals pattern as the wideband views.
                    this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]));

                } else if (TunerConstants.o2SensorType.equals("motec_plm") && !TunerConstants.customWideband) {

                    // Same scales, fuel-type handling and final text assignment as the earlier
                    // sensor branch.
                    if (TunerConstants.widebandDisplay.equals("afr")) {
                        this.scaleMin = 100;
                        this.scaleMax = 200;
                        minorStep = 5;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        if (TunerConstants.fuelType.equals("gasoline")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]));
                        } else if (TunerConstants.fuelType.equals("e85")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f / 14.7f * 9f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 9f);
                        } else if (TunerConstants.fuelType.equals("methanol")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f / 14.7f * 6.4f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 6.4f);
                        }
                        label = "AFR";
                        // As above, this replaces the fuel-scaled text with the raw reading.
                        this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]));
                    } else {
                        this.scaleMin = 50;
                        this.scaleMax = 150;
                        minorStep = 10;
                        majorStep = 50;
                        floatMode = true;
                        scale = 100f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 100f - 50f);
                        if (this.fraction > 1) {
                            this.fraction = 1f;
                        }
                        label = "Lambda";
                        this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f);
                    }

                } else if (TunerConstants.o2SensorType.equals("innovate") && !TunerConstants.customWideband) {

                    // Another sensor type with the same AFR and lambda handling as the two before
                    // it.
                    if (TunerConstants.widebandDisplay.equals("afr")) {
                        this.scaleMin = 100;
                        this.scaleMax = 200;
                        minorStep = 5;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        if (TunerConstants.fuelType.equals("gasoline")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]));
                        } else if (TunerConstants.fuelType.equals("e85")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f / 14.7f * 9f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 9f);
                        } else if (TunerConstants.fuelType.equals("methanol")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f / 14.7f * 6.4f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 6.4f);
                        }
                        label = "AFR";
                        // The returned text is the raw reading, as in the other sensor branches.
                        this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]));
                    } else {
                        this.scaleMin = 50;
                        this.scaleMax = 150;
                        minorStep = 10;
                        majorStep = 50;
                        floatMode = true;
                        scale = 100f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 100f - 50f);
                        if (this.fraction > 1) {
                            this.fraction = 1f;
                        }
                        label = "Lambda";
                        this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f);
                    }

                } else if (TunerConstants.o2SensorType.equals("fjo") && !TunerConstants.customWideband) {

                    // Same handling again for this sensor type, each view with its own scale ends.
                    if (TunerConstants.widebandDisplay.equals("afr")) {
                        this.scaleMin = 100;
                        this.scaleMax = 200;
                        minorStep = 5;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        if (TunerConstants.fuelType.equals("gasoline")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]));
                        } else if (TunerConstants.fuelType.equals("e85")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f / 14.7f * 9f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 9f);
                        } else if (TunerConstants.fuelType.equals("methanol")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f / 14.7f * 6.4f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 6.4f);
                        }
                        label = "AFR";
                        // The final text is the unscaled reading.
                        this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]));
                    } else {
                        this.scaleMin = 50;
                        this.scaleMax = 150;
                        minorStep = 10;
                        majorStep = 50;
                        floatMode = true;
                        scale = 100f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 100f - 50f);
                        if (this.fraction > 1) {
                            this.fraction = 1f;
                        }
                        label = "Lambda";
                        this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f);
                    }

                } else if (TunerConstants.customWideband) {
                    // Taken whenever customWideband is true, after the first ECU branch, whatever
                    // the sensor type string.
                    if (TunerConstants.widebandDisplay.equals("afr")) {
                        this.scaleMin = 100;
                        this.scaleMax = 200;
                        minorStep = 5;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        if (TunerConstants.fuelType.equals("gasoline")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]));
                        } else if (TunerConstants.fuelType.equals("e85")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f / 14.7f * 9f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 9f);
                        } else if (TunerConstants.fuelType.equals("methanol")) {
                            this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f / 14.7f * 6.4f);
                            this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 6.4f);
                        }
                        // The label comes from the O2 unit label setting.
                        label = TunerConstants.o2Unit;
                        // The text is the raw reading here too, and the label comes from the
                        // o2Unit setting.
                        this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]));
                    } else {
                        // Lambda view as in the other branches, clamped at 1 above lambda 1.5.
                        this.scaleMin = 50;
                        this.scaleMax = 150;
                        minorStep = 10;
                        majorStep = 50;
                        floatMode = true;
                        scale = 100f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 100f - 50f);
                        if (this.fraction > 1) {
                            this.fraction = 1f;
                        }
                        label = "Lambda";
                        this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f);
                    }
                }

                // Set here for every O2 branch, including one that matched nothing.
                gaugeMode = 0;
                // The o2Sensor slots are also written by the WBO2 case. The two channels share one
                // recorded low and high, and switching between AFR and lambda mixes both kinds of
                // text in those slots.
                updateMinMax(TunerConstants.o2Sensor);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Gear number on 0..6 with a tick per gear.
            case "Gear": {
                this.scaleMin = 0;
                this.scaleMax = 6;
                minorStep = 1;
                majorStep = 1;
                this.scaleRange = 6;
                floatMode = false;
                scale = 1.0f;
                // 1/6 per gear: 3 gives 0.5. The text has no decimals, so 2.6 shows "3".
                this.fraction = Float.parseFloat(TunerConstants.gear[0]) * 0.16666667f;
                this.displayText = String.format(Locale.US, "%1.0f", Float.parseFloat(TunerConstants.gear[0]));
                label = "(GEAR)";
                gaugeMode = 0;

                updateMinMax(TunerConstants.gear);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);


                break;
            }

            // Dwell in tenths of a millisecond over 0..100, which covers 0..10 ms.
            case "Dwell Time": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = true;
                scale = 10f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // 3.5 ms gives 35 / 100 = 0.35.
                this.fraction = (1.0f / scaleRange) * (Float.parseFloat(TunerConstants.dwellTime[0]) * 10f);
                // Caps readings above 10 ms at the end of the dial; negative readings are not
                // raised to 0.
                if (fraction > 1) {
                    fraction = 1;
                }
                this.label = "ms (Dwell)";
                // Float.toString text: 3.5 shows "3.5", and 4 shows "4.0".
                this.displayText = String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.dwellTime[0]));

                gaugeMode = 0;
                updateMinMax(TunerConstants.dwellTime);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Value in hundredths over 0..200, matching scale 100.
            case "Knock Control": {

                this.scaleMin = 0;
                this.scaleMax = 200;
                minorStep = 5;
                majorStep = 20;
                floatMode = true;
                scale = 100f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // 0.5 gives 50 / 200 = 0.25, and 2.0 reaches 1.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.knockControl[0]) * 100f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.knockControl[0]));
                label = "Knck Ctrl";
                gaugeMode = 0;
                updateMinMax(TunerConstants.knockControl);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            case "Knock Level": {

                this.scaleMin = 0;
                this.scaleMax = 50;
                minorStep = 2;
                majorStep = 10;
                this.scaleRange = this.scaleMax - this.scaleMin;
                floatMode = false;
                // Scale 10 paired with floatMode false, while most other tenths cases pair scale
                // 10 with floatMode true.
                scale = 10f;
                // Volts in tenths over 50 cells: 2.5 V gives 0.5 on the 0..5 V scale.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.knockLevel[0]) * 10f);
                this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.knockLevel[0]));

                this.label = "V (Knock)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.knockLevel);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }
            // Degrees of retard on 0..50.
            case "Knock Retard": {

                this.scaleMin = 0;
                this.scaleMax = 50;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;

                // 5° gives 5 / 50 = 0.1. Two-decimal text follows.
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.knockRetard[0]);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.knockRetard[0]));
                label = "deg (Knck Ret)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.knockRetard);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Percent trim with no min/max tracking.
            case "IAT IGN Trim": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.iatIgnTrim[0]);
                this.displayText = String.valueOf(Float.parseFloat(TunerConstants.iatIgnTrim[0]));
                label = "% (IAT IGN Trim)";
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same layout as IAT IGN Trim, reading ectIgnTrim.
            case "ECT IGN Trim": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.ectIgnTrim[0]);
                this.displayText = String.valueOf(Float.parseFloat(TunerConstants.ectIgnTrim[0]));
                label = "% (ECT IGN Trim)";
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same layout, reading tpsIgnTrim: 20 gives 0.2.
            case "TPS IGN Trim": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.tpsIgnTrim[0]);
                this.displayText = String.valueOf(Float.parseFloat(TunerConstants.tpsIgnTrim[0]));
                label = "% (TPS IGN Trim)";
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same layout, reading nitrousIgnTrim, with label "% (N2O IGN Trim)".
            case "Nitrous IGN Trim": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.nitrousIgnTrim[0]);
                this.displayText = String.valueOf(Float.parseFloat(TunerConstants.nitrousIgnTrim[0]));
                label = "% (N2O IGN Trim)";
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Degrees on 0..50 with Float.toString text and no min/max tracking: 12 gives 0.24 and
            // text "12.0".
            case "Idle Timing": {
                this.scaleMin = 0;
                this.scaleMax = 50;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.idleTiming[0]);
                this.displayText = String.valueOf(Float.parseFloat(TunerConstants.idleTiming[0]));
                label = "deg (Idle Timing)";
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Knock value on 0..100.
            case "Knock": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                this.scaleRange = 100;
                floatMode = false;
                scale = 1.0f;
                // 0.01 per unit: 40 gives 0.4. The text is the truncated whole number.
                this.fraction = Float.parseFloat(TunerConstants.knock[0]) * 0.01f;
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.knock[0]));
                label = "Knock";

                gaugeMode = 0;

                updateMinMax(TunerConstants.knock);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);


                break;
            }

            // Percent trim with no min/max tracking, reading knockFuelTrim.
            case "Knock Fuel Trim": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 5;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.knockFuelTrim[0]);
                this.displayText = String.valueOf(Float.parseFloat(TunerConstants.knockFuelTrim[0]));
                label = "% (Knock Trim)";
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Count in hundredths over 0..200.
            case "Knock Cycle": {
                this.scaleMin = 0;
                this.scaleMax = 200;
                minorStep = 5;
                majorStep = 20;
                floatMode = true;
                scale = 100f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // A count of 1 gives 100 / 200 = 0.5, 2 reaches 1, and higher counts pass 1.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.knockCycle[0]) * 100f);
                // Integer.parseInt, so slot 0 must hold a whole-number string; "1.0" throws
                // NumberFormatException.
                this.displayText = String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.knockCycle[0]));
                label = "Knock Cycle";
                gaugeMode = 0;
                updateMinMax(TunerConstants.knockCycle);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }


            // Same layout and whole-number requirement as Knock Cycle, reading knockCount.
            case "Knock Count": {
                this.scaleMin = 0;
                this.scaleMax = 200;
                minorStep = 5;
                majorStep = 20;
                floatMode = true;
                scale = 100f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.knockCount[0]) * 100f);
                this.displayText = String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.knockCount[0]));
                label = "Knock Count";
                gaugeMode = 0;
                updateMinMax(TunerConstants.knockCount);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            // Same layout for cylinder 1, with Integer.parseInt on knockCountCyl1.
            case "Knock Count Cyl1": {
                this.scaleMin = 0;
                this.scaleMax = 200;
                minorStep = 5;
                majorStep = 20;
                floatMode = true;
                scale = 100f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.knockCountCyl1[0]) * 100f);
                this.displayText = String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.knockCountCyl1[0]));
                label = "Knock Count Cyl1";
                gaugeMode = 0;
                updateMinMax(TunerConstants.knockCountCyl1);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            // Same layout for cylinder 2.
            case "Knock Count Cyl2": {
                this.scaleMin = 0;
                this.scaleMax = 200;
                minorStep = 5;
                majorStep = 20;
                floatMode = true;
                scale = 100f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.knockCountCyl2[0]) * 100f);
                this.displayText = String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.knockCountCyl2[0]));
                label = "Knock Count Cyl2";
                gaugeMode = 0;
                updateMinMax(TunerConstants.knockCountCyl2);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            // Same layout for cylinder 3.
            case "Knock Count Cyl3": {
                this.scaleMin = 0;
                this.scaleMax = 200;
                minorStep = 5;
                majorStep = 20;
                floatMode = true;
                scale = 100f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.knockCountCyl3[0]) * 100f);
                this.displayText = String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.knockCountCyl3[0]));
                label = "Knock Count Cyl3";
                gaugeMode = 0;
                updateMinMax(TunerConstants.knockCountCyl3);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            // Same layout for cylinder 4.
            case "Knock Count Cyl4": {
                this.scaleMin = 0;
                this.scaleMax = 200;
                minorStep = 5;
                majorStep = 20;
                floatMode = true;
                scale = 100f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.knockCountCyl4[0]) * 100f);
                this.displayText = String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.knockCountCyl4[0]));
                label = "Knock Count Cyl4";
                gaugeMode = 0;
                updateMinMax(TunerConstants.knockCountCyl4);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            case "WBO2": {
                // Reads the same o2Sensor array as the O2 case but uses fixed one- and two-decimal
                // formats instead of the o2Decimals setting.
                if (TunerConstants.widebandDisplay.equals("afr")) {
                    this.scaleMin = 100;
                    this.scaleMax = 200;
                    minorStep = 5;
                    majorStep = 10;
                    floatMode = true;
                    scale = 10f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    if (TunerConstants.fuelType.equals("gasoline")) {
                        // As in the O2 case, this branch multiplies by 10: 14.7 gives
                        // 47/100 = 0.47.
                        this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) * 10f);
                        this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[0]));
                    } else if (TunerConstants.fuelType.equals("e85")) {
                        // These two branches divide by 14.7 without the factor of 10 used for
                        // gasoline. Under e85, 14.7 gives (4.7 / 14.7 * 9) / 100 ≈ 0.029, with
                        // text "9.0".
                        this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) / 14.7f * 9f);
                        this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 9f);
                    } else if (TunerConstants.fuelType.equals("methanol")) {
                        // Methanol: 14.7 gives about 0.020 with text "6.4".
                        this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.o2Sensor[0]) - 10f) / 14.7f * 6.4f);
                        this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 6.4f);
                    }
                    label = "AFR";
                    // WBO2 sets gaugeMode only in the AFR branch, so in lambda mode it keeps the
                    // previous call's value.
                    gaugeMode = 0;
                } else {
                    this.scaleMin = 50;
                    this.scaleMax = 150;
                    minorStep = 10;
                    majorStep = 50;
                    floatMode = true;
                    scale = 100f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f * 100f - 50f);
                    if (this.fraction > 1) {
                        this.fraction = 1f;
                    }
                    label = "Lambda";
                    // Two decimals: 14.7 shows "1.00".
                    this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.o2Sensor[0]) / 14.7f);
                }


                // Shares the o2Sensor slots 1 and 2 with the O2 case.
                updateMinMax(TunerConstants.o2Sensor);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            // Volts in tenths over 0..200, which covers 0..20 V.
            case "Battery": {
                this.scaleMin = 0;
                this.scaleMax = 200;
                minorStep = 10;
                majorStep = 50;
                this.scaleRange = 200;
                floatMode = true;
                scale = 10f;
                // 12.6 V gives 126 / 200 = 0.63, and 14.4 V gives 0.72.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.battery[0]) * 10f);
                this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.battery[0]));

                label = "V (BAT)";

                gaugeMode = 0;

                updateMinMax(TunerConstants.battery);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);


                break;
            }

            // Same mapping as Ignition, reading ignitionCylinder1.
            case "Ignition Cylinder 1": {
                this.scaleMin = -50;
                this.scaleMax = 50;
                minorStep = 5;
                majorStep = 25;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // 10° gives 60 * 0.01 = 0.6.
                this.fraction = (Float.parseFloat(TunerConstants.ignitionCylinder1[0]) + 50f) * 0.01f;
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignitionCylinder1[0]));
                label = "deg (Cyl1)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.ignitionCylinder1);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }


            // Same mapping for cylinder 2.
            case "Ignition Cylinder 2": {

                this.scaleMin = -50;
                this.scaleMax = 50;
                minorStep = 5;
                majorStep = 25;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (Float.parseFloat(TunerConstants.ignitionCylinder2[0]) + 50f) * 0.01f;
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignitionCylinder2[0]));
                label = "deg (Cyl2)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.ignitionCylinder2);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            // Same mapping for cylinder 3.
            case "Ignition Cylinder 3": {
                this.scaleMin = -50;
                this.scaleMax = 50;
                minorStep = 5;
                majorStep = 25;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (Float.parseFloat(TunerConstants.ignitionCylinder3[0]) + 50f) * 0.01f;
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignitionCylinder3[0]));
                label = "deg (Cyl3)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.ignitionCylinder3);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            // Same mapping for cylinder 4.
            case "Ignition Cylinder 4": {
                this.scaleMin = -50;
                this.scaleMax = 50;
                minorStep = 5;
                majorStep = 25;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (Float.parseFloat(TunerConstants.ignitionCylinder4[0]) + 50f) * 0.01f;
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignitionCylinder4[0]));
                label = "deg (Cyl4)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.ignitionCylinder4);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            }

            // Target AFR on 10..20.
            case "Target AF Left": {
                this.scaleMin = 10;
                this.scaleMax = 20;
                minorStep = 1;
                majorStep = 2;
                floatMode = false;
                scale = 1.0f;
                // Written as 20 - 10, the same as the scale ends just set.
                this.scaleRange = 20 - 10;
                // 14.7 gives 0.47, and 12.0 gives 0.2.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.targetAfLeft[0]) - 10f);
                this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.targetAfLeft[0]));
                label = "AFR";
                gaugeMode = 0;
                updateMinMax(TunerConstants.targetAfLeft);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same mapping as the left target, reading targetAfRight.
            case "Target AF Right": {
                this.scaleMin = 10;
                this.scaleMax = 20;
                minorStep = 1;
                majorStep = 2;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = 20 - 10;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.targetAfRight[0]) - 10f);
                this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.targetAfRight[0]));
                label = "AFR";
                gaugeMode = 0;
                updateMinMax(TunerConstants.targetAfRight);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            case "CAM Actual": {

                this.scaleMin = -50;
                this.scaleMax = 50;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // Adds 50 so that -50 degrees sits at the scale start and 0 degrees at the
                // centre.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.camActual[0]) + 50f);
                // The text is truncated toward zero, so -12.6 shows "-12".
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.camActual[0]));
                label = "deg (CAM)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.camActual);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same mapping as CAM Actual: 20° gives 70 / 100 = 0.7.
            case "CAM Command": {
                this.scaleMin = -50;
                this.scaleMax = 50;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.camCommand[0]) + 50f);
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.camCommand[0]));
                label = "deg (CAMC)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.camCommand);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same mapping, reading camExActual.
            case "CAM EX Actual": {

                this.scaleMin = -50;
                this.scaleMax = 50;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.camExActual[0]) + 50f);
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.camExActual[0]));
                label = "deg (CAMEX)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.camExActual);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same mapping, reading camExCommand.
            case "CAM EX Command": {
                this.scaleMin = -50;
                this.scaleMax = 50;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.camExCommand[0]) + 50f);
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.camExCommand[0]));
                label = "deg (CAMEX C)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.camExCommand);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            case "Input1":

                // The scale ends come from a different pair of settings per ECU type. Every pair
                // is parsed as a float, times 10, and truncated to int tenths, so "0.5" and "5.0"
                // give 5 and 50.
                if (TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+")) {
                    // The cast truncates toward zero: "0.55" gives 5, and "-1.25" gives -12.
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.input1OutputMin) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.input1OutputMax) * 10f);

                } else if (TunerConstants.ecuType.equals("ECUMaster")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.input1InLow) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.input1InHigh) * 10f);

                } else if (TunerConstants.ecuType.equals("KTuner")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.kInput01Min) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.kInput01Max) * 10f);

                } else {
                    {
                        // The fallback pair for any ECU type not named above.
                        this.scaleMin = (int) (Float.parseFloat(TunerConstants.input1Min) * 10f);
                        this.scaleMax = (int) (Float.parseFloat(TunerConstants.input1Max) * 10f);
                    }

                }

                // Integer division. A range under 50 tenths (5 units) gives a minor step of 0, and
                // equal min and max give a scaleRange of 0 and an infinite or NaN fraction.
                minorStep = (this.scaleMax - this.scaleMin) / 50;
                // A 0..5 range (50 tenths) gives minor 1 and major 5. A range of 30 tenths gives
                // minor 0 and major 3.
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                // A max below the min gives a negative range and reverses the needle's direction.
                this.scaleRange = this.scaleMax - this.scaleMin;

                floatMode = true;
                scale = 10f;
                // Reading minus scaleMin in units, back to tenths, over the tenth range. With min
                // 0, max 5 and a reading of 2.5, the result is 25 / 50 = 0.5. scaleMin / 10f is
                // float division, so a min of -12 tenths subtracts -1.2.
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.input1[0]) - (this.scaleMin / 10f)) * 10f);
                // The two-decimal text is independent of the scale settings.
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input1[0]));

                // The label follows the same ECU type split as the range, each type having its own
                // unit setting.
                if (TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+")) {
                    label = TunerConstants.nInput01Unit;

                } else if (TunerConstants.ecuType.equals("ECUMaster")) {
                    label = TunerConstants.eInput01Unit;

                } else if (TunerConstants.ecuType.equals("KTuner")) {
                    label = TunerConstants.kInput01Unit;

                } else {
                    label = TunerConstants.input1Label;

                }
                gaugeMode = 0;
                // The input1 slots record the two-decimal text.
                updateMinMax(TunerConstants.input1);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Same steps as Input1 with the second set of settings per ECU type.
            case "Input2":

                if (TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.input2OutputMin) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.input2OutputMax) * 10f);

                } else if (TunerConstants.ecuType.equals("ECUMaster")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.input2InLow) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.input2InHigh) * 10f);

                } else if (TunerConstants.ecuType.equals("KTuner")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.kInput02Min) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.kInput02Max) * 10f);

                } else {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.input2Min) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.input2Max) * 10f);
                }


                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                floatMode = true;
                scale = 10f;
                // Min 1.0, max 4.0 and reading 2.5 give (2.5 - 1.0) * 10 / 30 = 0.5.
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.input2[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input2[0]));

                // Label chosen by ECU type, as for Input1.
                if (TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+")) {
                    label = TunerConstants.nInput02Unit;
                } else if (TunerConstants.ecuType.equals("ECUMaster")) {
                    label = TunerConstants.eInput02Unit;

                } else if (TunerConstants.ecuType.equals("KTuner")) {
                    label = TunerConstants.kInput02Unit;

                } else {
                    label = TunerConstants.input2Label;
                }
                gaugeMode = 0;
                updateMinMax(TunerConstants.input2);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Same steps as Input1 with the third set of settings.
            case "Input3":


                if (TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.input3OutputMin) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.input3OutputMax) * 10f);

                } else if (TunerConstants.ecuType.equals("ECUMaster")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.input3InLow) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.input3InHigh) * 10f);

                } else if (TunerConstants.ecuType.equals("KTuner")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.kInput03Min) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.kInput03Max) * 10f);

                } else {
                    {
                        this.scaleMin = (int) (Float.parseFloat(TunerConstants.input3Min) * 10f);
                        this.scaleMax = (int) (Float.parseFloat(TunerConstants.input3Max) * 10f);
                    }


                }

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                floatMode = true;
                scale = 10f;
                // Same formula: reading minus min, in tenths, over the range.
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.input3[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input3[0]));

                if (TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+")) {
                    label = TunerConstants.nInput03Unit;
                } else if (TunerConstants.ecuType.equals("ECUMaster")) {
                    label = TunerConstants.eInput03Unit;

                } else if (TunerConstants.ecuType.equals("KTuner")) {
                    label = TunerConstants.kInput03Unit;

                } else {
                    label = TunerConstants.input3Label;
                }
                gaugeMode = 0;
                updateMinMax(TunerConstants.input3);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Same steps as Input1 with the fourth set of settings.
            case "Input4":


                if (TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.input4OutputMin) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.input4OutputMax) * 10f);

                } else if (TunerConstants.ecuType.equals("ECUMaster")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.input4InLow) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.input4InHigh) * 10f);

                } else if (TunerConstants.ecuType.equals("KTuner")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.kInput04Min) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.kInput04Max) * 10f);

                } else {
                    {
                        this.scaleMin = (int) (Float.parseFloat(TunerConstants.input4Min) * 10f);
                        this.scaleMax = (int) (Float.parseFloat(TunerConstants.input4Max) * 10f);
                    }

                }

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                floatMode = true;
                scale = 10f;
                // Min -1.0, max 1.0 and reading 0 give (0 + 1) * 10 / 20 = 0.5.
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.input4[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input4[0]));

                if (TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+")) {
                    label = TunerConstants.nInput04Unit;
                } else if (TunerConstants.ecuType.equals("ECUMaster")) {
                    label = TunerConstants.eInput04Unit;

                } else if (TunerConstants.ecuType.equals("KTuner")) {
                    label = TunerConstants.kInput04Unit;

                } else {
                    label = TunerConstants.input4Label;
                }
                gaugeMode = 0;
                updateMinMax(TunerConstants.input4);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Only two ECU groups have settings for this input.
            case "Input5":

                if (TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.input5OutputMin) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.input5OutputMax) * 10f);

                } else if (TunerConstants.ecuType.equals("ECUMaster")) {
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.input5InLow) * 10f);
                    this.scaleMax = (int) (Float.parseFloat(TunerConstants.input5InHigh) * 10f);

                } // Other ECUs keep the previous range

                // Computed from whatever scaleMin and scaleMax hold, which for other ECU types are
                // the previous call's values.
                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                floatMode = true;
                scale = 10f;
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.input5[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input5[0]));

                // For other ECU types the label also keeps the previous call's value.
                if (TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+")) {
                    label = TunerConstants.nInput05Unit;

                } else if (TunerConstants.ecuType.equals("ECUMaster")) {
                    label = TunerConstants.eInput05Unit;

                }
                gaugeMode = 0;
                updateMinMax(TunerConstants.input5);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // No ECU type check: the range and label always come from the input6 settings.
            case "Input6":

                // Tenths, truncated toward zero as in the other input cases.
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.input6InLow) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.input6InHigh) * 10f);

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                floatMode = true;
                scale = 10f;
                // Same formula as the other inputs: min 0, max 10 and reading 7.5 give 75 / 100 =
                // 0.75.
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.input6[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input6[0]));
                label = TunerConstants.input6Label;
                gaugeMode = 0;
                updateMinMax(TunerConstants.input6);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            case "ADC0":
                // An empty min setting keeps the previous scaleMin instead of parsing, which would
                // throw. slAdc0Max has no such check.
                if (!TunerConstants.slAdc0Min.isEmpty()) {
                    // Tenths, truncated: "0.25" gives 2.
                    this.scaleMin = (int) (Float.parseFloat(TunerConstants.slAdc0Min) * 10f);
                }
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.slAdc0Max) * 10f);
                floatMode = true;
                // Scale 1 here, while the input cases use 10 for the same tenths ends.
                scale = 1f;
                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // As in the Input cases, scaleMin is subtracted, but the scale is 1 even
                // though the range is in tenths.
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.adc0[0]) - (this.scaleMin / 10f)) * 10f);
                // Two decimals, which feed chooseColor only, since the ADC cases do not call
                // updateMinMax.
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.adc0[0]));
                label = TunerConstants.slAdc0Unit;
                gaugeMode = 0;
                // No updateMinMax, so recordedMin and recordedMax come from an earlier channel.
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Same steps as ADC0, except the min setting is always parsed.
            case "ADC1":
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.slAdc1Min) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.slAdc1Max) * 10f);
                floatMode = true;
                scale = 1f;
                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // Min 0, max 5 and reading 2.5 give (2.5 - 0) * 10 / 50 = 0.5.
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.adc1[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.adc1[0]));
                label = TunerConstants.slAdc1Unit;
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Same steps as ADC1 with the ADC2 settings.
            case "ADC2":
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.slAdc2Min) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.slAdc2Max) * 10f);
                floatMode = true;
                scale = 1f;
                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.adc2[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.adc2[0]));
                label = TunerConstants.slAdc2Unit;
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Same steps with the ADC3 settings.
            case "ADC3":
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.slAdc3Min) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.slAdc3Max) * 10f);
                floatMode = true;
                scale = 1f;
                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.adc3[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.adc3[0]));
                label = TunerConstants.slAdc3Unit;
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Same steps with the ADC4 settings.
            case "ADC4":
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.slAdc4Min) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.slAdc4Max) * 10f);
                floatMode = true;
                scale = 1f;
                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.adc4[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.adc4[0]));
                label = TunerConstants.slAdc4Unit;
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Same steps with the ADC5 settings.
            case "ADC5":
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.slAdc5Min) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.slAdc5Max) * 10f);
                floatMode = true;
                scale = 1f;
                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.adc5[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.adc5[0]));
                label = TunerConstants.slAdc5Unit;
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            // Same steps with the ADC6 settings.
            case "ADC6":
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.slAdc6Min) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.slAdc6Max) * 10f);
                floatMode = true;
                scale = 1f;
                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.adc6[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.adc6[0]));
                label = TunerConstants.slAdc6Unit;
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Same steps with the ADC7 settings.
            case "ADC7":
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.slAdc7Min) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.slAdc7Max) * 10f);
                floatMode = true;
                scale = 1f;
                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.adc7[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.adc7[0]));
                label = TunerConstants.slAdc7Unit;
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Settings-based range in tenths like the input cases, with min/max tracking.
            case "SO2 input": {
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.kSo2Min) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.kSo2Max) * 10f);

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                floatMode = true;
                scale = 10f;
                // Min 0.5, max 4.5 and reading 2.5 give (2.5 - 0.5) * 10 / 40 = 0.5.
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.so2Input[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.so2Input[0]));
                // The label is the unit setting as stored.
                label = TunerConstants.kSo2Unit;
                gaugeMode = 0;
                updateMinMax(TunerConstants.so2Input);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same steps as the SO2 input, reading pTankInput with its own range and unit
            // settings.
            case "PTank input": {
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.kPTankMin) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.kPTankMax) * 10f);

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                floatMode = true;
                scale = 10f;
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.pTankInput[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.pTankInput[0]));
                label = TunerConstants.kPTankUnit;
                gaugeMode = 0;
                updateMinMax(TunerConstants.pTankInput);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same steps, with egrMin and egrMax as the range.
            case "EGR input": {
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.egrMin) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.egrMax) * 10f);

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                floatMode = true;
                scale = 10f;
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.egrInput[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.egrInput[0]));
                label = TunerConstants.egrUnit;
                gaugeMode = 0;
                updateMinMax(TunerConstants.egrInput);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same steps, with eldMin and eldMax as the range.
            case "ELD input": {
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.eldMin) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.eldMax) * 10f);

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                floatMode = true;
                scale = 10f;
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.eldInput[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.eldInput[0]));
                label = TunerConstants.eldUnit;
                gaugeMode = 0;
                updateMinMax(TunerConstants.eldInput);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same steps, with bSixMin and bSixMax as the range.
            case "B6 input": {
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.bSixMin) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.bSixMax) * 10f);

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                floatMode = true;
                scale = 10f;
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.b6Input[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.b6Input[0]));
                label = TunerConstants.bSixUnit;
                gaugeMode = 0;
                updateMinMax(TunerConstants.b6Input);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // ECU temperature on -40..120 °C or -40..250 °F.
            case "ECU Temp": {

                Locale locale = Locale.US;
                String displayingText = String.format(locale, "%1.1f", Float.parseFloat(TunerConstants.ecuTemp[0]));
                this.displayText = displayingText;
                // Degrees C as appropriate
                String selectedTempUnit = TunerConstants.temperatureUnit;
                if (selectedTempUnit.equals("°C")) {
                    this.scaleMin = -40;
                    this.scaleMax = 120;
                    minorStep = 5;
                    majorStep = 20;
                    floatMode = false;
                    scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // Adds 40 for the -40 start: 80 °C gives 120 / 160 = 0.75.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.ecuTemp[0]) + 40f);
                    label = "°C (ECUTemp)";


                } else {
                    this.scaleMin = -40;
                    this.scaleMax = 250;
                    minorStep = 5;
                    majorStep = 20;
                    floatMode = false;
                    this.scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // The same +40 offset over a 290-wide span: 104 °F gives 144 / 290 ≈ 0.497.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.ecuTemp[0]) + 40f);
                    label = "°F (ECUTemp)";


                }
                gaugeMode = 0;
                updateMinMax(TunerConstants.ecuTemp);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            }

            // Transmission temperature on -40..220 °C or -5..420 °F.
            case "Transmission Temperature": {
                Locale locale = Locale.US;
                String displayingText = String.format(locale, "%1.1f", Float.parseFloat(TunerConstants.transmissionTemp[0]));
                this.displayText = displayingText;
                // Degrees C as appropriate
                String selectedTempUnit = TunerConstants.temperatureUnit;
                if (selectedTempUnit.equals("°C")) {
                    this.scaleMin = -40;
                    this.scaleMax = 220;
                    minorStep = 5;
                    majorStep = 20;
                    floatMode = false;
                    scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // 90 °C gives 130 / 260 = 0.5.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.transmissionTemp[0]) + 40f);
                    label = "°C (Trans)";

                } else {
                    this.scaleMin = -5;
                    this.scaleMax = 420;
                    minorStep = 10;
                    majorStep = 50;
                    floatMode = false;
                    this.scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // Adds 5 over 425: 200 °F gives 205 / 425 ≈ 0.482.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.transmissionTemp[0]) + 5f);
                    label = "°F (Trans)";
                }
                gaugeMode = 0;
                updateMinMax(TunerConstants.transmissionTemp);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Percent on 0..100 with whole-number text.
            case "EWG Target":

                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = scaleMax - scaleMin;
                // 0.01 per percent: 45.7 gives 0.457.
                this.fraction = Float.parseFloat(TunerConstants.ewgTarget[0]) * 0.01f;
                // String.valueOf of the truncated int, passed through %s: 45.7 shows "45".
                this.displayText = String.format(Locale.US, "%s", String.valueOf((int) Float.parseFloat(TunerConstants.ewgTarget[0])));
                label = "% (EWG Target)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.ewgTarget);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            // Raw value on 0..10000.
            case "Fuel Raw":
                this.scaleMin = 0;
                this.scaleMax = 10000;
                minorStep = 100;
                majorStep = 1000;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.fuelRaw[0]);
                // Integer.parseInt, so slot 0 must hold a whole number; a decimal string throws.
                this.displayText = String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.fuelRaw[0]));
                label = "(Fuel Raw)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.fuelRaw);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            // Same layout and whole-number requirement for each cylinder case that follows,
            // reading its own fuelRawCylinder array.
            case "Fuel Raw Cylinder 1":
                this.scaleMin = 0;
                this.scaleMax = 10000;
                minorStep = 100;
                majorStep = 1000;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.fuelRawCylinder1[0]);
                this.displayText = String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.fuelRawCylinder1[0]));
                label = "(Fuel Cyl1)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.fuelRawCylinder1);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            case "Fuel Raw Cylinder 2":
                this.scaleMin = 0;
                this.scaleMax = 10000;
                minorStep = 100;
                majorStep = 1000;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.fuelRawCylinder2[0]);
                this.displayText = String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.fuelRawCylinder2[0]));
                label = "(Fuel Cyl2)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.fuelRawCylinder2);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            case "Fuel Raw Cylinder 3":
                this.scaleMin = 0;
                this.scaleMax = 10000;
                minorStep = 100;
                majorStep = 1000;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.fuelRawCylinder3[0]);
                this.displayText = String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.fuelRawCylinder3[0]));
                label = "(Fuel Cyl3)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.fuelRawCylinder3);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            case "Fuel Raw Cylinder 4":
                this.scaleMin = 0;
                this.scaleMax = 10000;
                minorStep = 100;
                majorStep = 1000;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.fuelRawCylinder4[0]);
                this.displayText = String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.fuelRawCylinder4[0]));
                label = "(Fuel Cyl4)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.fuelRawCylinder4);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            // Volts in tenths over 0..50: 2.5 V gives 0.5.
            case "PA Sensor": {
                this.scaleMin = 0;
                this.scaleMax = 50;
                minorStep = 2;
                majorStep = 10;
                this.scaleRange = 50;
                floatMode = true;
                scale = 10f;
                // 4.0 V gives 40 / 50 = 0.8.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.paSensor[0]) * 10f);
                this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.paSensor[0]));
                label = "V (PA)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.paSensor);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Pressure with the unit chosen by the same setting as MAP, using the scale ends of
            // MAP's second group.
            case "PA_atm": {

                String selectedPressureUnit = TunerConstants.pressureUnit;
                // A unit matching no branch leaves the scale, fraction and format from the
                // previous call.
                switch (selectedPressureUnit) {
                    case "BAR":
                        this.scaleMin = -10;
                        this.scaleMax = 30;
                        minorStep = 2;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        // 0 bar gives 10 / 40 = 0.25.
                        this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.paAtm[0]) + 1f) * 10f);
                        format = "%1.3f";
                        label = "Bar (PA)";

                        break;

                    case "BARabs": {
                        this.scaleMin = 0;
                        this.scaleMax = 40;
                        minorStep = 2;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%1.3f";
                        label = "Bar (PA)";
                        // 1.0 bar absolute gives 0.25.
                        this.fraction = 1.0f / this.scaleRange * (Float.parseFloat(TunerConstants.paAtm[0]) * 10f);

                        break;
                    }
                    case "PSI":
                        this.scaleMin = -15;
                        this.scaleMax = 45;
                        minorStep = 1;
                        majorStep = 5;
                        floatMode = false;
                        scale = 1f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%1.2f";
                        label = "PSI (PA)";
                        // 0 psi gives 15 / 60 = 0.25.
                        this.fraction = 1.0f / scaleRange * (Float.parseFloat(TunerConstants.paAtm[0]) + 15f);

                        break;

                    case "PSIabs":
                        this.scaleMin = 0;
                        this.scaleMax = 60;
                        minorStep = 1;
                        majorStep = 5;
                        floatMode = false;
                        scale = 1f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%1.2f";
                        label = "PSI (PA)";
                        // 14.7 psi absolute gives 0.245.
                        this.fraction = 1f / scaleRange * Float.parseFloat(TunerConstants.paAtm[0]);

                        break;

                    case "KPA":
                        this.scaleMin = -100;
                        this.scaleMax = 300;
                        minorStep = 10;
                        majorStep = 100;
                        floatMode = false;
                        scale = 1f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%1.0f";
                        label = "KPA (PA)";
                        // 0 kPa gives 100 / 400 = 0.25.
                        this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.paAtm[0]) + 100f);

                        break;

                    case "mBar":
                        this.scaleMin = -1000;
                        this.scaleMax = 3000;
                        minorStep = 100;
                        majorStep = 1000;
                        floatMode = false;
                        scale = 1f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%1.0f";
                        label = "mBar (PA)";
                        // 0 mbar gives 1000 / 4000 = 0.25.
                        this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.paAtm[0]) + 1000f);

                        break;


                }

                // Formatted after the switch with the chosen unit's pattern.
                this.displayText = String.format(Locale.US, format, Float.parseFloat(TunerConstants.paAtm[0]));
                gaugeMode = 0;

                // Slot 1 keeps the lowest value shown, slot 2 the highest
                if (TunerConstants.paAtm[1] != null) {
                    // Does the same comparison as updateMinMax, written out inline. It does not
                    // set recordedMin or recordedMax, so those keep an earlier channel's values.
                    if (Float.parseFloat(this.displayText) < Float.parseFloat(TunerConstants.paAtm[1])) {
                        TunerConstants.paAtm[1] = this.displayText;
                    }
                } else {
                    // A null slot is seeded with the current text, so after the first call both
                    // slots hold it.
                    TunerConstants.paAtm[1] = this.displayText;
                }

                // Slot 2 holds the highest text seen.
                if (TunerConstants.paAtm[2] != null) {
                    if (Float.parseFloat(this.displayText) > Float.parseFloat(TunerConstants.paAtm[2])) {
                        TunerConstants.paAtm[2] = this.displayText;
                    }
                } else {
                    TunerConstants.paAtm[2] = this.displayText;
                }

                // Runs after the tracking; it reads the same text and does not touch the slots.
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Mass flow on 0..500 with whole-number text.
            case "MAF Kg/hr": {
                this.scaleMin = 0;
                this.scaleMax = 500;
                minorStep = 10;
                majorStep = 100;
                floatMode = false;
                this.scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // 250 gives 0.5, and the text truncates 250.9 to "250".
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.mafKgHr[0]);
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.mafKgHr[0]));
                label = "kg/hr (MAF)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.mafKgHr);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Settings-based range in tenths like the SO2 input.
            case "IMT input": {

                this.scaleMin = (int) (Float.parseFloat(TunerConstants.kImtMin) * 10f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.kImtMax) * 10f);

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                floatMode = true;
                scale = 10f;
                // Min 0, max 3 and reading 1.5 give 15 / 30 = 0.5.
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.imtInput[0]) - (this.scaleMin / 10f)) * 10f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.imtInput[0]));
                label = TunerConstants.kImtUnit;
                gaugeMode = 0;
                updateMinMax(TunerConstants.imtInput);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Exhaust temperature on 0..1100 °C or 32..2000 °F.
            case "EGT 1": {

                Locale locale2 = Locale.US;
                String displayingText2 = String.format(locale2, "%1.1f", Float.parseFloat(TunerConstants.egt1[0]));
                this.displayText = displayingText2;
                // Degrees C as appropriate
                String selectedTempUnit = TunerConstants.temperatureUnit;
                if (selectedTempUnit.equals("°C")) {
                    this.scaleMin = 0;
                    this.scaleMax = 1100;
                    minorStep = 50;
                    majorStep = 100;
                    floatMode = false;
                    scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // 650 °C gives 650 / 1100 ≈ 0.591.
                    this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.egt1[0]);
                    label = "°C (EGT1)";

                } else {
                    this.scaleMin = 32;
                    this.scaleMax = 2000;
                    minorStep = 100;
                    majorStep = 200;
                    floatMode = false;
                    scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    // Subtracts 32 over 1968: 1200 °F gives 1168 / 1968 ≈ 0.593.
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.egt1[0]) - 32f);
                    label = "°F (EGT1)";
                }
                gaugeMode = 0;

                updateMinMax(TunerConstants.egt1);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same scales as EGT 1, reading egt2.
            case "EGT 2": {

                Locale locale2 = Locale.US;
                String displayingText2 = String.format(locale2, "%1.1f", Float.parseFloat(TunerConstants.egt2[0]));
                this.displayText = displayingText2;
                // Degrees C as appropriate
                String selectedTempUnit = TunerConstants.temperatureUnit;
                if (selectedTempUnit.equals("°C")) {
                    this.scaleMin = 0;
                    this.scaleMax = 1100;
                    minorStep = 50;
                    majorStep = 100;
                    floatMode = false;
                    scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.egt2[0]);
                    label = "°C (EGT2)";

                } else {
                    this.scaleMin = 32;
                    this.scaleMax = 2000;
                    minorStep = 100;
                    majorStep = 200;
                    floatMode = false;
                    scale = 1.0f;
                    this.scaleRange = this.scaleMax - this.scaleMin;
                    this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.egt2[0]) - 32f);
                    label = "°F (EGT2)";
                }
                gaugeMode = 0;

                updateMinMax(TunerConstants.egt2);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Percent on 0..100 with whole-number text.
            case "EWG Duty": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = scaleMax - scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.ewgDuty[0]);
                // Truncated through String.valueOf: 62.8 shows "62".
                this.displayText = String.format(Locale.US, "%s", String.valueOf((int) Float.parseFloat(TunerConstants.ewgDuty[0])));
                label = "% (EWG Duty)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.ewgDuty);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            }

            // 0..3000 with no min/max tracking.
            case "Target Idle RPM": {
                this.scaleMin = 0;
                this.scaleMax = 3000;
                minorStep = 100;
                majorStep = 500;
                floatMode = false;
                this.scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.targetIdleRpm[0]);
                // Float.toString text, so 850 shows "850.0".
                this.displayText = String.valueOf(Float.parseFloat(TunerConstants.targetIdleRpm[0]));
                label = "rpm (Target Idle)";
                gaugeMode = 0;
                // recordedMin and recordedMax are left from an earlier channel.
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // The same unit branches as PA_atm, reading pressure2, except that kPa and mbar format
            // with %s.
            case "TurboC Pressure": {

                String selectedPressureUnit = TunerConstants.pressureUnit;
                // An unmatched unit keeps the previous scale, fraction and format.
                switch (selectedPressureUnit) {
                    case "BAR":
                        this.scaleMin = -10;
                        this.scaleMax = 30;
                        minorStep = 2;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        // 0.5 bar gives 15 / 40 = 0.375.
                        this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.pressure2[0]) + 1f) * 10f);
                        format = "%1.3f";
                        label = "Bar (TC)";
                        break;

                    case "BARabs":
                        this.scaleMin = 0;
                        this.scaleMax = 40;
                        minorStep = 2;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%1.3f";
                        label = "Bar (TC)";
                        // 2.0 bar absolute gives 20 / 40 = 0.5.
                        this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.pressure2[0]) * 10f);
                        break;

                    case "PSI":
                        this.scaleMin = -15;
                        this.scaleMax = 45;
                        minorStep = 1;
                        majorStep = 5;
                        floatMode = false;
                        scale = 1f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%1.2f";
                        label = "PSI (TC)";
                        this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.pressure2[0]) + 15f);
                        break;

                    case "PSIabs":
                        this.scaleMin = 0;
                        this.scaleMax = 60;
                        minorStep = 1;
                        majorStep = 5;
                        floatMode = false;
                        scale = 1f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%1.2f";
                        label = "PSI (TC)";
                        this.fraction = 1f / scaleRange * Float.parseFloat(TunerConstants.pressure2[0]);
                        break;

                    case "KPA":
                        this.scaleMin = -100;
                        this.scaleMax = 300;
                        minorStep = 10;
                        majorStep = 100;
                        floatMode = false;
                        scale = 1f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        // %s on a Float prints Float.toString, so 101.3 shows "101.3" rather than
                        // being rounded.
                        format = "%s";
                        label = "KPA (TC)";
                        this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.pressure2[0]) + 100f);
                        break;

                    case "mBar":
                        this.scaleMin = -1000;
                        this.scaleMax = 3000;
                        minorStep = 100;
                        majorStep = 1000;
                        floatMode = false;
                        scale = 1f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%s";
                        label = "mBar (TC)";
                        this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.pressure2[0]) + 1000f);
                        break;
                }

                // The text uses the unit's pattern and feeds min/max and colour.
                this.displayText = String.format(Locale.US, format, Float.parseFloat(TunerConstants.pressure2[0]));
                gaugeMode = 0;
                // The pressure2 slots record text in whatever unit was active at the time.
                updateMinMax(TunerConstants.pressure2);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same branches as TurboC Pressure, reading pressure3.
            case "TurboC Pressure Target": {


                String selectedPressureUnit = TunerConstants.pressureUnit;
                switch (selectedPressureUnit) {
                    case "BAR":
                        this.scaleMin = -10;
                        this.scaleMax = 30;
                        minorStep = 2;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.pressure3[0]) + 1f) * 10f);
                        format = "%1.3f";
                        label = "Bar (TC Target)";

                        break;

                    case "BARabs": {
                        this.scaleMin = 0;
                        this.scaleMax = 40;
                        minorStep = 2;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%1.3f";
                        label = "Bar (TC Target)";
                        this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.pressure3[0]) * 10f);

                        break;
                    }
                    case "PSI":
                        this.scaleMin = -15;
                        this.scaleMax = 45;
                        minorStep = 1;
                        majorStep = 5;
                        floatMode = false;
                        scale = 1f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%1.2f";
                        label = "PSI (TC Target)";
                        this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.pressure3[0]) + 15f);

                        break;

                    case "PSIabs":
                        this.scaleMin = 0;
                        this.scaleMax = 60;
                        minorStep = 1;
                        majorStep = 5;
                        floatMode = false;
                        scale = 1f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%1.2f";
                        label = "PSI (TC Target)";
                        this.fraction = 1f / scaleRange * Float.parseFloat(TunerConstants.pressure3[0]);

                        break;

                    case "KPA":
                        this.scaleMin = -100;
                        this.scaleMax = 300;
                        minorStep = 10;
                        majorStep = 100;
                        floatMode = false;
                        scale = 1f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%s";
                        label = "KPA (TC Target)";
                        this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.pressure3[0]) + 100f);

                        break;

                    case "mBar":
                        this.scaleMin = -1000;
                        this.scaleMax = 3000;
                        minorStep = 100;
                        majorStep = 1000;
                        floatMode = false;
                        scale = 1f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%s";
                        label = "mBar (TC Target)";
                        this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.pressure3[0]) + 1000f);

                        break;


                }

                // Formatted with the unit's pattern, as in TurboC Pressure.
                this.displayText = String.format(Locale.US, format, Float.parseFloat(TunerConstants.pressure3[0]));
                gaugeMode = 0;
                updateMinMax(TunerConstants.pressure3);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Percent on 0..100 with whole-number text.
            case "EWG Position": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                // Written as 100 - 0, the same as the ends.
                scaleRange = 100 - 0;
                this.fraction = (1.0f / scaleRange) * Float.parseFloat(TunerConstants.ewgPosition[0]);
                this.displayText = String.format(Locale.US, "%s", String.valueOf((int) Float.parseFloat(TunerConstants.ewgPosition[0])));
                label = "% (EWG Pos)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.ewgPosition);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);


                break;
            }

            // Percent with one decimal: 33.33 shows "33.3".
            case "EGR Valve Position": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.egrValvePosition[0]);
                this.displayText = String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.egrValvePosition[0]));
                label = "% (EGRVP)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.egrValvePosition);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Percent on 0..100, text truncated: 72.9 shows "72".
            case "Load": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.load[0]);
                // The truncated text is also what updateMinMax and chooseColor see.
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.load[0]));
                label = "% (Load)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.load);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Same layout as Load, reading pctLoad.
            case "PctLoad": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.pctLoad[0]);
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.pctLoad[0]));
                label = "% (PctLoad)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.pctLoad);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Barometric pressure, with the unit chosen by the pressure setting, on the same
            // arrays as BARO Sensor.
            case "BARO": {

                String selectedPressureUnit = TunerConstants.pressureUnit;
                // This switch has no case for the KPA-to-PSI groups split used by MAP: the
                // fixed-product style applies regardless of ECU type. An unmatched unit keeps the
                // previous values.
                switch (selectedPressureUnit) {
                    case "BAR":
                        this.scaleMin = -10;
                        this.scaleMax = 30;
                        minorStep = 2;
                        majorStep = 10;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        floatMode = true;
                        scale = 10f;
                        format = "%1.3f";
                        label = "Bar (BARO)";
                        // 0 bar gives 0.25 on the -10..30 tenth scale.
                        this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.baro[0]) + 1f) * 10f);

                        break;

                    case "BARabs": {
                        this.scaleMin = 0;
                        this.scaleMax = 40;
                        minorStep = 2;
                        majorStep = 10;
                        floatMode = true;
                        scale = 10f;
                        this.scaleRange = this.scaleMax - this.scaleMin;
                        format = "%1.3f";
                        label = "Bar (BARO)";
                        // 1.0 bar absolute gives 0.25.
                        this.fraction = 1f / scaleRange * (Float.parseFloat(TunerConstants.baro[0]) * 10f);

                        break;
                    }
                    case "PSI":
                        this.scaleMin = -15;
                        // The range is 55 psi while the scale label ends at 40, so scaleRange is
                        // set to 55 here and not computed as scaleMax - scaleMin.
                        this.scaleMax = 40;
                        minorStep = 1;
                        majorStep = 5;
                        this.scaleRange = 55;
                        floatMode = false;
                        scale = 1f;
                        format = "%1.2f";
                        label = "PSI (BARO)";
                        // 0.018181818 is 1/55, and 40 - (-15) is also 55: 14.7 gives 29.7 / 55 ≈
                        // 0.54.
                        this.fraction = (Float.parseFloat(TunerConstants.baro[0]) + 15f) * 0.018181818f;

                        break;

                    case "PSIabs":
                        this.scaleMin = 0;
                        this.scaleMax = 55;
                        minorStep = 1;
                        majorStep = 5;
                        this.scaleRange = 55;
                        floatMode = false;
                        scale = 1f;
                        format = "%1.2f";
                        label = "PSI (BARO)";
                        // 14.7 psi absolute gives about 0.267.
                        this.fraction = Float.parseFloat(TunerConstants.baro[0]) * 0.018181818f;

                        break;

                    case "KPA":
                        this.scaleMin = -100;
                        this.scaleMax = 300;
                        minorStep = 10;
                        majorStep = 100;
                        this.scaleRange = 400;
                        floatMode = false;
                        scale = 1f;
                        // %s with a Float gives Float.toString text, as in the TurboC cases.
                        format = "%s";
                        label = "KPA (BARO)";
                        // 101.3 kPa gives 201.3 * 0.0025 ≈ 0.503.
                        this.fraction = (Float.parseFloat(TunerConstants.baro[0]) + 100f) * 0.0025f;

                        break;

                    case "mBar":
                        this.scaleMin = -1000;
                        this.scaleMax = 3000;
                        minorStep = 100;
                        majorStep = 1000;
                        this.scaleRange = 4000;
                        floatMode = false;
                        scale = 1f;
                        format = "%s";
                        label = "mBar (BARO)";
                        // 1013 mbar gives 2013 * 0.00025 ≈ 0.503.
                        this.fraction = (Float.parseFloat(TunerConstants.baro[0]) + 1000f) * 0.00025f;

                        break;


                }

                // The unit's pattern applied to the baro reading.
                this.displayText = String.format(Locale.US, format, Float.parseFloat(TunerConstants.baro[0]));
                gaugeMode = 0;
                // The baro slots are shared with BARO Sensor, so both channels record into one low
                // and high.
                updateMinMax(TunerConstants.baro);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // 0..25000 with ticks every 1000 and 5000.
            case "DIFP Target": {

                this.scaleMin = 0;
                this.scaleMax = 25000;
                minorStep = 1000;
                majorStep = 5000;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;

                format = "%s";
                label = "kPa (DIFPT)";
                // 12500 gives 0.5.
                this.fraction = 1f / scaleRange * Float.parseFloat(TunerConstants.channel37[0]);
                // %s with the int cast gives whole-number text such as "12500".
                this.displayText = String.format(Locale.US, format, (int) Float.parseFloat(TunerConstants.channel37[0]));


                gaugeMode = 0;
                updateMinMax(TunerConstants.channel37);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same layout as DIFP Target, reading channel35.
            case "DIFP": {

                this.scaleMin = 0;
                this.scaleMax = 25000;
                minorStep = 1000;
                majorStep = 5000;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;

                format = "%s";
                label = "kPa (DIFP)";
                this.fraction = 1f / scaleRange * Float.parseFloat(TunerConstants.channel35[0]);
                this.displayText = String.format(Locale.US, format, (int) Float.parseFloat(TunerConstants.channel35[0]));


                gaugeMode = 0;
                updateMinMax(TunerConstants.channel35);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Acceleration in g on a -100..100 span with no min/max tracking.
            case "ACC-X": {
                this.scaleMin = -100;
                this.scaleMax = 100;
                floatMode = true;
                scale = 1f;
                minorStep = 10;
                majorStep = 50;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // g times 10 plus 100, over 200: 0 g gives 0.5, 1 g gives 0.55, and ±10 g reach
                // the ends.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.accelX[0]) * 10f + 100f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.accelX[0]));
                label = "g (X)";
                gaugeMode = 0;
                // recordedMin and recordedMax are left from an earlier channel.
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same mapping as ACC-X, reading accelY.
            case "ACC-Y": {
                this.scaleMin = -100;
                this.scaleMax = 100;
                floatMode = true;
                scale = 1f;
                minorStep = 10;
                majorStep = 50;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.accelY[0]) * 10f + 100f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.accelY[0]));
                label = "g (Y)";
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same mapping as ACC-X, reading accelZ.
            case "ACC-Z": {
                this.scaleMin = -100;
                this.scaleMax = 100;
                floatMode = true;
                scale = 1f;
                minorStep = 10;
                majorStep = 50;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.accelZ[0]) * 10f + 100f);
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.accelZ[0]));
                label = "g (Z)";
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // AFR on 100..200 tenths, covering 10..20.
            case "WBO AFR": {
                this.scaleMin = 100;
                this.scaleMax = 200;
                minorStep = 5;
                majorStep = 10;
                floatMode = true;
                scale = 10f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // 14.7 gives 47 / 100 = 0.47.
                this.fraction = (1.0f / this.scaleRange) * ((Float.parseFloat(TunerConstants.wboAfr[0]) - 10f) * 10f);
                // Caps readings above 20 AFR at the end; readings below 10 stay negative.
                if (this.fraction > 1) {
                    this.fraction = 1f;
                }
                label = "AFR";
                // Same decimals setting as the O2 case: 2 gives "%1.2f".
                String AFRWBO_Format = "%1." + TunerConstants.o2Decimals + "f";
                this.displayText = String.format(Locale.US, AFRWBO_Format, Float.parseFloat(TunerConstants.wboAfr[0]));

                gaugeMode = 0;
                updateMinMax(TunerConstants.wboAfr);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            case "ADCR08": {
                // Settings times 100, truncated to int hundredths: "0.5" gives 50, and "4.5" gives
                // 450.
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.aemInput08Min) * 100f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.aemInput08Max) * 100f);
                // floatMode false with scale 1, although the ends are hundredths.
                floatMode = false;
                scale = 1f;

                // A 400-hundredth range gives minor 8 and major 40.
                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                // Reads a numeric field directly rather than a string array. The minimum is
                // subtracted.
                this.fraction = (1.0f / this.scaleRange) * ((TunerConstants.adcr08 - (this.scaleMin / 100f)) * 100f);
                // The text is the two-decimal form of the numeric field and is used only for the
                // colour, since no updateMinMax runs here.
                this.displayText = String.format(Locale.US, "%1.2f", TunerConstants.adcr08);
                label = TunerConstants.aemInput08Unit;

                gaugeMode = 0;

                // No min/max tracking for the ADCR cases.
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same steps as ADCR08 with the input 11 settings and adcr11.
            case "ADCR11": {
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.aemInput11Min) * 100f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.aemInput11Max) * 100f);
                floatMode = false;
                scale = 1f;

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                this.fraction = (1.0f / this.scaleRange) * ((TunerConstants.adcr11 - (this.scaleMin / 100f)) * 100f);
                this.displayText = String.format(Locale.US, "%1.2f", TunerConstants.adcr11);
                label = TunerConstants.aemInput11Unit;
                gaugeMode = 0;
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }

            // Same steps with the input 13 settings and adcr13.
            case "ADCR13": {
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.aemInput13Min) * 100f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.aemInput13Max) * 100f);
                floatMode = false;
                scale = 1f;

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                this.fraction = (1.0f / this.scaleRange) * ((TunerConstants.adcr13 - (this.scaleMin / 100f)) * 100f);
                this.displayText = String.format(Locale.US, "%1.2f", TunerConstants.adcr13);
                label = TunerConstants.aemInput13Unit;

                gaugeMode = 0;

                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }


            // Same steps with the input 14 settings and adcr14.
            case "ADCR14": {
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.aemInput14Min) * 100f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.aemInput14Max) * 100f);
                floatMode = false;
                scale = 1f;

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                this.fraction = (1.0f / this.scaleRange) * ((TunerConstants.adcr14 - (this.scaleMin / 100f)) * 100f);
                this.displayText = String.format(Locale.US, "%1.2f", TunerConstants.adcr14);
                label = TunerConstants.aemInput14Unit;

                gaugeMode = 0;

                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;


            }

            // Same steps with the input 15 settings and adcr15.
            case "ADCR15": {
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.aemInput15Min) * 100f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.aemInput15Max) * 100f);
                floatMode = false;
                scale = 1f;

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                this.fraction = (1.0f / this.scaleRange) * ((TunerConstants.adcr15 - (this.scaleMin / 100f)) * 100f);
                this.displayText = String.format(Locale.US, "%1.2f", TunerConstants.adcr15);
                label = TunerConstants.aemInput15Unit;

                gaugeMode = 0;

                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;
            }


            // Same steps with the input 16 settings and adcr16.
            case "ADCR16": {
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.aemInput16Min) * 100f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.aemInput16Max) * 100f);
                floatMode = false;
                scale = 1f;

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                this.fraction = (1.0f / this.scaleRange) * ((TunerConstants.adcr16 - (this.scaleMin / 100f)) * 100f);
                this.displayText = String.format(Locale.US, "%1.2f", TunerConstants.adcr16);
                label = TunerConstants.aemInput16Unit;

                gaugeMode = 0;

                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;


            }

            // Same steps with the input 17 settings and adcr17.
            case "ADCR17": {
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.aemInput17Min) * 100f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.aemInput17Max) * 100f);
                floatMode = false;
                scale = 1f;

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                this.fraction = (1.0f / this.scaleRange) * ((TunerConstants.adcr17 - (this.scaleMin / 100f)) * 100f);
                this.displayText = String.format(Locale.US, "%1.2f", TunerConstants.adcr17);
                label = TunerConstants.aemInput17Unit;

                gaugeMode = 0;

                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;


            }

            // Same steps with the input 18 settings and adcr18.
            case "ADCR18": {
                this.scaleMin = (int) (Float.parseFloat(TunerConstants.aemInput18Min) * 100f);
                this.scaleMax = (int) (Float.parseFloat(TunerConstants.aemInput18Max) * 100f);
                floatMode = false;
                scale = 1f;

                minorStep = (this.scaleMax - this.scaleMin) / 50;
                majorStep = (this.scaleMax - this.scaleMin) / 10;
                this.scaleRange = this.scaleMax - this.scaleMin;

                this.fraction = (1.0f / this.scaleRange) * ((TunerConstants.adcr18 - (this.scaleMin / 100f)) * 100f);
                this.displayText = String.format(Locale.US, "%1.2f", TunerConstants.adcr18);
                label = TunerConstants.aemInput18Unit;

                gaugeMode = 0;

                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;


            }

            // Percent on 0..100 with truncated text: 33.9 gives 0.339 and "33".
            case "ISCDC":
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = 100 - 0;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.iscdc[0]);
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.iscdc[0]));
                label = "% (ISCDC)";

                gaugeMode = 0;
                updateMinMax(TunerConstants.iscdc);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;

            case "WBO Lambda": {
                this.scaleMin = 70;
                this.scaleMax = 130;
                minorStep = 5;
                majorStep = 10;
                floatMode = true;
                scale = 100f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                // Lambda in hundredths minus the 70 start: 1.0 gives 30/60 = 0.5. The clamp
                // limits readings above 1.3 to 1.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.wboLambda[0]) * 100f - 70f);
                if (this.fraction > 1) {
                    this.fraction = 1f;
                }
                label = "Lambda";
                // Text in the same decimals as the O2 case.
                String o2DecimalFormat = "%1." + TunerConstants.o2Decimals + "f";
                this.displayText = String.format(Locale.US, o2DecimalFormat, Float.parseFloat(TunerConstants.wboLambda[0]));
                gaugeMode = 0;
                // The wboLambda slots record that text.
                updateMinMax(TunerConstants.wboLambda);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // Percent on 0..100, text truncated like TPS elsewhere.
            case "TPS.CMD": {
                this.scaleMin = 0;
                this.scaleMax = 100;
                minorStep = 2;
                majorStep = 10;
                floatMode = false;
                scale = 1.0f;
                this.scaleRange = this.scaleMax - this.scaleMin;
                this.fraction = (1.0f / this.scaleRange) * Float.parseFloat(TunerConstants.tpsCommand[0]);
                this.displayText = String.format(Locale.US, "%s", (int) Float.parseFloat(TunerConstants.tpsCommand[0]));
                label = "% (TPS.CMD)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.tpsCommand);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);

                break;
            }

            // 0..1000 with two-decimal text: 5.25 gives 0.00525.
            case "Injector PW Left":
                this.scaleMin = 0;
                this.scaleMax = 1000;
                minorStep = 10;
                majorStep = 100;
                floatMode = false;
                scale = 1.0f;

                scaleRange = 1000 - 0;

                // scaleRange was just written as 1000 - 0.
                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.injectorPwLeft[0]));
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.injectorPwLeft[0]));
                label = "ms (INJ L)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.injectorPwLeft);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;

            // Same layout as the left side, reading injectorPwRight.
            case "Injector PW Right":
                this.scaleMin = 0;
                this.scaleMax = 1000;
                minorStep = 10;
                majorStep = 100;
                floatMode = false;
                scale = 1.0f;

                scaleRange = 1000 - 0;

                this.fraction = (1.0f / this.scaleRange) * (Float.parseFloat(TunerConstants.injectorPwRight[0]));
                this.displayText = String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.injectorPwRight[0]));
                label = "ms (INJ R)";
                gaugeMode = 0;
                updateMinMax(TunerConstants.injectorPwRight);
                chooseColor(lowColor, highColor, lowLimit, highLimit, background);
                break;


            // An unknown name changes nothing. On a fresh instance the result then holds zeros,
            // null strings, floatMode false and scale 1.
            default:

                break;
        }
        // The index order is fixed: 0 scaleMin, 1 scaleMax, 2 minorStep, 3 majorStep, 4
        // scaleRange, 5 fraction, 6 displayText, 7 label, 8 gaugeMode, 9 color, 10 floatMode, 11
        // scale, 12 recordedMin, 13 recordedMax. Primitives are autoboxed to Integer, Float and
        // Boolean, so callers must cast each slot to the matching type.
        return new Object[]{
                this.scaleMin,
                this.scaleMax,
                minorStep,
                majorStep,
                scaleRange,
                this.fraction,
                displayText,
                label,
                gaugeMode,
                color,
                floatMode,
                scale,
                recordedMin,
                recordedMax,
        };
    }

    // At or above the upper bound the max colour is used, at or below the lower bound the normal
    // colour; in between the colour comes from the current theme.
    private void chooseColor(String normalColor, String maxColor, Float lower, Float upper, boolean augmented) {
        // The limits are Float objects unboxed in each comparison, so null limits throw
        // NullPointerException. With lower 10 and upper 90, the text "95" or "90" takes maxColor,
        // "50" a layout colour, and "10" normalColor, which is the lowColor argument of
        // buildValues, because the middle tests are strict.
        if (Float.parseFloat(displayText) >= upper) {
            color = maxColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 0) {
            color = TunerConstants.layout01GaugeColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 2) {
            color = TunerConstants.layout02BackgroundColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 3) {
            color = TunerConstants.layout03BackgroundColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 4) {
            color = TunerConstants.layout04TextColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 5) {
            color = TunerConstants.layout05BackgroundColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 6) {
            color = TunerConstants.layout06TextColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 8) {
            color = TunerConstants.layout08TextColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 10) {
            color = TunerConstants.layout10BackgroundColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 13) {
            color = TunerConstants.layout13GaugeColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 14) {
            color = TunerConstants.layout14GaugeColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 15) {
            color = TunerConstants.layout15TextColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 16) {
            color = TunerConstants.layout16BackgroundColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 17) {
            // Layout 17 uses a fixed colour string instead of a TunerConstants setting.
            color = "#80000000";
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 18) {
            color = TunerConstants.layout18GaugeColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 19) {
            color = TunerConstants.layout19GaugeColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 20) {
            color = TunerConstants.layout20GaugeColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 21) {
            color = TunerConstants.layout21TextColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 22) {
            color = TunerConstants.layout22TextColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 23) {
            color = TunerConstants.layout23GaugeColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 24) {
            color = TunerConstants.layout24TextColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.layoutId == 25) {
            // augmented is the background argument of buildValues; only layout 25 uses it to
            // choose between two colours.
            if (augmented) {
                color = TunerConstants.layout25GaugeColor;
            } else {
                color = TunerConstants.layout25TextColor;
            }
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower) {
            color = TunerConstants.defaultThemeColor;
        } else if (Float.parseFloat(displayText) <= lower) {
            color = normalColor;
        }
    }

    /**
     * Keeps a running low in slot 1 and high in slot 2 of the channel array, stored as display
     * strings, so the array needs at least three slots. For texts "12", then "15", then "9", slot
     * 1 ends as "9" and slot 2 as "15".
     */
    private void updateMinMax(String[] strings) {
        //if it is below the min
        if (strings[1] != null) {
            // The comparison is numeric, not by string: "9" is lower than "12" even though it
            // sorts higher as text.
            if (Float.parseFloat(displayText) < Float.parseFloat(strings[1])) {
                strings[1] = displayText;
            }
        } else {
            // The first call for a channel seeds the low with the current text.
            strings[1] = displayText;
        }
        // Slot 2 is checked independently, so one reading can set both slots when both are null.
        if (strings[2] != null) {
            // if it is above the max
            if (Float.parseFloat(displayText) > Float.parseFloat(strings[2])) {
                strings[2] = displayText;
            }
        } else {
            strings[2] = displayText;
        }
        // Copies the slots into fields so that buildValues returns them at indexes 12 and 13.
        recordedMin = strings[1];
        recordedMax = strings[2];
    }


    // Returns the current state of a named status flag and its short display label, or an empty array for unknown names.
    public Object[] lookupLabel(String label) {
        // Matching is exact, including leading and trailing spaces, so " Neutral " and "Neutral"
        // are separate entries that read different slots. Several names read the same entry, for
        // example "Neutral" and " IGN Cut " both read R0[5].
        switch (label) {
            // The first element is read when the array is built; the second is a fixed short text.
            case " IGN Cut ":             return new Object[] { TunerConstants.R0[5], "IGN Cut" };
            case "Neutral":               return new Object[] { TunerConstants.R0[5], "Neutral" };
            case " Neutral ":             return new Object[] { TunerConstants.R0[2], "Neutral" };
            // The only entry built from two values, joined with ||, so it is true when either
            // U0[5] or U0[6] is.
            case "FuelCut":               return new Object[] { TunerConstants.U0[5] || TunerConstants.U0[6], "FuelCut" };
            case " Fuel Cut1 ":           return new Object[] { TunerConstants.R0[2], "FuelCut" };
            case " Fuel Cut2 ":           return new Object[] { TunerConstants.R0[3], "FuelCut2" };
            case "Ignition ON":           return new Object[] { TunerConstants.R0[7], "IGN ON" };
            case " FuelPump ":            return new Object[] { TunerConstants.T0[7], "FuelPump" };
            case "Fuel pump relay":       return new Object[] { TunerConstants.S0[6], "FuelPump" };
            // The second element here is the name with its spaces, unlike the entry above, which
            // reads the same S0[6].
            case " Fuel pump relay ":     return new Object[] { TunerConstants.S0[6], " Fuel pump relay " };
            case " Wastegate solenoid ":  return new Object[] { TunerConstants.T0[5], "Wastegate solenoid" };
            case "Wastegate solenoid":    return new Object[] { TunerConstants.S0[4], "WG" };
            case "CLSD/THL POS":          return new Object[] { TunerConstants.R0[0], "CLSD/THL POS" };
            case "Throttle closed":       return new Object[] { TunerConstants.R0[0], "Throttle" };
            case "Knock Active":          return new Object[] { TunerConstants.S0[0], "Knock" };
            // "Knock" and "Knock Active" read different entries.
            case "Knock":                 return new Object[] { TunerConstants.X0[7], "Knock" };
            case "Idle Timing":           return new Object[] { TunerConstants.U0[4], "Idle" };
            case "IAB Out":               return new Object[] { TunerConstants.V0[3], "IAB Out" };
            case "Anti lag":              return new Object[] { TunerConstants.U0[1], "Antilag" };
            case "Output 2":              return new Object[] { TunerConstants.R0[5], "OUT2" };
            case "Output 1":              return new Object[] { TunerConstants.R0[7], "OUT1" };
            case "NB Lean":               return new Object[] { TunerConstants.U0[6], "MB Lean" };
            case "WBO Error":             return new Object[] { TunerConstants.X0[3], "WBO Error" };
            case "FlexF Error":           return new Object[] { TunerConstants.X0[8], "FlexF Error" };
            case "Service Connector":     return new Object[] { TunerConstants.U0[2], "SC" };
            case "MIL":                   return new Object[] { TunerConstants.U0[2], "MIL" };
            case "Clutch Input":          return new Object[] { TunerConstants.S0[6], "Clutch" };
            case "Starter Signal Switch": return new Object[] { TunerConstants.W0[0], "Starter" };
            case "P1.46":                 return new Object[] { TunerConstants.U0[3], "P1.46" };
            case "Boost Control Output 1":return new Object[] { TunerConstants.R0[6], "BCO1" };
            case "Boost Control Output 2":return new Object[] { TunerConstants.R0[2], "BCO2" };
            case "Boost Control Output 3":return new Object[] { TunerConstants.R0[0], "BCO3" };
            case "PWM Hi Active":         return new Object[] { TunerConstants.S0[2], "PWM Hi" };
            case "MIL Out":               return new Object[] { TunerConstants.V0[0], "MIL" };
            case "IACV Solenoid":         return new Object[] { TunerConstants.T0[3], "IACV Solenoid" };
            case "Output1 Input Active":  return new Object[] { TunerConstants.S0[7], "OP1 IN" };
            case "Output2 Input Active":  return new Object[] { TunerConstants.S0[3], "OP2 IN" };
            case "Nitrous Active":        return new Object[] { TunerConstants.T0[7], "N2O" };
            case "AIV Solenoid":          return new Object[] { TunerConstants.S0[7], "AIV" };
            case "Secondary Maps":        return new Object[] { TunerConstants.S0[5], "2nd Maps" };
            case "Set 2 maps":            return new Object[] { TunerConstants.T0[2], "2Maps" };
            case "Brake Switch":          return new Object[] { TunerConstants.U0[0], "Brake" };
            case "MAP Error":             return new Object[] { TunerConstants.X0[2], "MAP Error" };
            case "IAT Error":             return new Object[] { TunerConstants.X0[1], "IAT Error" };
            case "CLT Error":             return new Object[] { TunerConstants.X0[0], "CLT Error" };
            case "EGT1 Error":            return new Object[] { TunerConstants.X0[4], "EGT1 Error" };
            case "EGT2 Error":            return new Object[] { TunerConstants.X0[5], "EGT2 Error" };
            // Index 10 is the highest index used for X0, so that array needs at least 11 entries
            // or this case throws ArrayIndexOutOfBoundsException.
            case "FPR Error":             return new Object[] { TunerConstants.X0[10], "FPR Error" };
            case "DBW Error":             return new Object[] { TunerConstants.X0[9], "DBW Error" };
            case "AC Switch":             return new Object[] { TunerConstants.U0[1], "AC Switch" };
            case "Evap Purge":            return new Object[] { TunerConstants.V0[6], "EVAP" };
            case "SCC":                   return new Object[] { TunerConstants.S0[2], "SCC" };
            case "VTC":                   return new Object[] { TunerConstants.S0[5], "VTC" };
            case "VTP":                   return new Object[] { TunerConstants.U0[3], "VTP" };
            case "SCV":                   return new Object[] { TunerConstants.U0[3], "SCV" };
            case " VTS MAP":              return new Object[] { TunerConstants.R0[4], "VTS MAP" };
            case "PSP":                   return new Object[] { TunerConstants.U0[4], "PSP" };
            case "EGR":                   return new Object[] { TunerConstants.S0[3], "EGR" };
            case "Aircon Relay":          return new Object[] { TunerConstants.S0[7], "Aircon Relay" };
            case "AC Comp":               return new Object[] { TunerConstants.S0[5], "AC Comp" };
            case "AC Clutch":             return new Object[] { TunerConstants.V0[7], "AC Clutch" };
            case "FAN Control":           return new Object[] { TunerConstants.T0[3], "FAN CTRL" };
            case "FAN Hi":                return new Object[] { TunerConstants.S0[1], "FAN Hi" };
            case "FAN Low":               return new Object[] { TunerConstants.S0[0], "FAN Low" };
            case "RAD FAN":               return new Object[] { TunerConstants.S0[2], "RAD FAN" };
            case "RAD FAN HS":            return new Object[] { TunerConstants.S0[1], "RFAN HS" };
            case "FAN Out":               return new Object[] { TunerConstants.V0[4], "FAN Out" };
            case "ALT Control":           return new Object[] { TunerConstants.T0[2], "ALT CTRL" };
            case "Alternator Control":    return new Object[] { TunerConstants.V0[5], "Alt.CTRL" };
            case "ALT Maps":              return new Object[] { TunerConstants.T0[6], "ALT Maps" };
            case "ALT injectors":         return new Object[] { TunerConstants.T0[4], "ALT INJ" };
            case "VTEC Out":              return new Object[] { TunerConstants.V0[2], "VTEC Out" };
            case "VTEC Map":              return new Object[] { TunerConstants.U0[7], "VTEC Map" };
            case "Cranking":              return new Object[] { TunerConstants.R0[6], "Cranking" };
            case "SCC routine":           return new Object[] { TunerConstants.R0[6], "SCC" };
            case " A/C Switch ":          return new Object[] { TunerConstants.R0[4], "A/C Switch" };
            case "A/C Switch":            return new Object[] { TunerConstants.R0[4], "A/C SW" };
            case " Cranking ":            return new Object[] { TunerConstants.R0[1], "Cranking" };
            case "VTS Feedback":          return new Object[] { TunerConstants.S0[1], "VTSF" };
            case "PSP Switch":            return new Object[] { TunerConstants.R0[2], "PSP" };
            case "AT Lockup1":            return new Object[] { TunerConstants.T0[6], "AT Lockup1" };
            case "AT Lockup2":            return new Object[] { TunerConstants.T0[4], "AT Lockup2" };
            case "5th Gear/Rear defogger":return new Object[] { TunerConstants.R0[3], "5thG Def" };
            case "Park/Neutral":          return new Object[] { TunerConstants.S0[7], "Park/Neutral" };
            case "Power Steer SW":        return new Object[] { TunerConstants.R0[3], "Power Steer SW" };
            case "On Board Logging Active":return new Object[] { TunerConstants.W0[2], "OnBoard" };
            case "Anti-Theft Active":     return new Object[] { TunerConstants.W0[3], "AntiTheft" };
            case "Full Throttle Shift Active":return new Object[] { TunerConstants.R0[3], "FTS" };
            case "Full Throttle Launch Active":return new Object[] { TunerConstants.R0[4], "FTL" };
            case "Ignition Cut Active":   return new Object[] { TunerConstants.W0[4], "IGN Cut" };
            case "Clutch engages":        return new Object[] { TunerConstants.U0[0], "Clutch" };
            case "Starter Signal":        return new Object[] { TunerConstants.S0[3], "Starter" };
            case "Fuel Pump Relay Out":   return new Object[] { TunerConstants.W0[1], "Fuel Pump" };
            case "Fuel Cut Active":       return new Object[] { TunerConstants.U0[5], "FuelCut" };
            case "Overboost":             return new Object[] { TunerConstants.U0[7], "Overboost" };
            case "PIO Fuel Cut":          return new Object[] { TunerConstants.T0[5], "PID FCut" };
            case "O2 Heater Out":         return new Object[] { TunerConstants.V0[1], "O2 Heater" };
            case "O2 Heater":             return new Object[] { TunerConstants.U0[1], "O2 Heater" };
            case "EGT Alarm":             return new Object[] { TunerConstants.X0[6], "EGT Alarm" };
            case "AMB Temp Switch":       return new Object[] { TunerConstants.R0[1], "AWB Temp SW" };
            case "PostFuel":              return new Object[] { TunerConstants.R0[7], "PostFuel" };
            case "P/Reg Valve":           return new Object[] {TunerConstants.T0[6], "P/Reg Valve"};
            case "BrakeSwitch":           return new Object[] {TunerConstants.S0[6], "BrakeSwitch"};
            case " ACC ":                 return new Object[] {TunerConstants.T0[0], "ACC"};
            case "High Boost":            return new Object[] {TunerConstants.T0[3], "HBoost"};
            case " EGR ":                 return new Object[] {TunerConstants.T0[0], " EGR "};
            case " AT1 ":                 return new Object[] {TunerConstants.R0[0], "AT1"};
            case " AT2 ":                 return new Object[] {TunerConstants.R0[1], "AT2"};
            case " VTP ":                 return new Object[] {TunerConstants.S0[4], "VTP"};
            case " VTS ":                 return new Object[] {TunerConstants.U0[0], "VTS"};
            case " IAB ":                 return new Object[] {TunerConstants.T0[5], "IAB"};
            case " MIL Out ":             return new Object[] {TunerConstants.U0[2], "MIL"};
            case " Purge ":               return new Object[] {TunerConstants.T0[1], "Purge"};
            case " AC Switch":            return new Object[] {TunerConstants.S0[5], "AC Switch"};
            case " PSP ":                 return new Object[] {TunerConstants.S0[0], "PSP"};
            // Unknown names give a zero-length array, so callers must check the length before
            // reading index 0 or 1.
            default:                      return new Object[0];
        }
    }
}
