/*
 * Decodes a binary telemetry frame of little-endian 16-bit fields into display strings kept in
 * shared TunerConstants arrays, converting units according to the configured temperature, pressure
 * and speed settings. The single entry point, parseFrame, reads each field only when the frame is
 * long enough to hold it, so fields missing from a short frame keep whatever value an earlier
 * frame left. Derived wheel speeds and the log line are built from those shared strings, not from
 * the frame bytes, so they can mix values from this frame and earlier ones. Calibration settings
 * that are null or empty are replaced with defaults before use, and those defaults are written
 * back into TunerConstants. When logging is enabled, one comma-separated line of the decoded
 * values, plus GPS and g-force readings, is appended to the writer held by TunerView2.
 */
package app.telemetry;

import android.os.SystemClock;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.tuner.UnitConverter;

/**
 * Instances hold only the column buffer and the crash logger. Every decoded value is written to
 * static TunerConstants fields, so all instances share the same output state.
 */
public class TelemetryParser2 {
    /**
     * Holds the columns of the CSV line being built. It is cleared before each line is built, so
     * columns left over from an abandoned or unwritten line are dropped.
     */
    private final List<String> csvRows = new ArrayList<>();
    /**
     * Crashlytics instance, obtained once when the parser is constructed and used only to record a
     * failed log write.
     */
    final com.google.firebase.crashlytics.FirebaseCrashlytics crashLog = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();


    /**
     * Decodes one frame. Each field is two bytes at a fixed offset, low byte first, high byte
     * second. Each block compares frame.length with the high byte's index plus one before reading,
     * so frames of any length pass through the decoding blocks without index errors, while a null
     * frame throws at the first length check. The blocks do not follow byte order and are
     * independent of each other, except for the wheel speeds and the logging section, which read
     * the stored strings.
     */
    public void parseFrame(byte[] frame) {
        // One converter serves both the MAP block and the second pressure block.
        UnitConverter conv = new UnitConverter();
        // value is a short so that casting the assembled 16 bits reinterprets them as two's
        // complement for the signed fields; value1 holds unsigned fields as int.
        short value;
        double lambdaRatio;
        float lambdaFloat;
        int value1;


        /*
         * Coolant temperature, °C or °F (signed)
         */
        if (frame.length >= 36) {
            // Bytes 34 (low) and 35 (high) form the raw count. The short cast makes 0xFF9C read as
            // -100 rather than 65436, which gives -10.0 °C after the division by ten.
            value = (short) (((frame[35] & 0xFF) << 8) + (frame[34] & 0xFF));
            float cT = value / (float) 10;
            // Fahrenheit is computed on every pass even when Celsius is chosen; -10.0 °C gives 1.8
            // * -10 + 32 = 14.0 °F.
            float cTF = (float) 1.8 * cT + 32;
            // Only the exact string "°C" selects Celsius; any other temperatureUnit value,
            // including a differently encoded degree sign, falls to Fahrenheit.
            if (TunerConstants.temperatureUnit.equals("°C")) TunerConstants.coolantTemp[0] = String.valueOf(cT);
            else {
                TunerConstants.coolantTemp[0] = String.valueOf(cTF);
            }
        }

        /*
         * Intake temperature, °C or °F (signed)
         */
        if (frame.length >= 38) {
            // Same signed tenths decoding as coolant, from bytes 36 and 37: raw 0x00FA is 250,
            // giving 25.0 °C or 77.0 °F.
            value = (short) (((frame[37] & 0xFF) << 8) + (frame[36] & 0xFF));
            float iT = value / (float) 10;
            float iTF = (float) 1.8 * iT + 32;
            if (TunerConstants.temperatureUnit.equals("°C")) TunerConstants.intakeAirTemp[0] = String.valueOf(iT);
            else {
                TunerConstants.intakeAirTemp[0] = String.valueOf(iTF);
            }
        }

        /*
         * O2
         */
        if (frame.length >= 62) {
            // The raw value is unsigned, so o2Fraction ranges from 0 up to just under 2.
            int o2Raw = ((frame[61] & 0xFF) << 8) + (frame[60] & 0xFF);
            float o2Fraction = (float) o2Raw / (float) (32768);
            // Lambda is 2 minus the fraction: raw 32768 gives 1.0, raw 16384 gives 1.5, raw 0
            // gives 2.0, and raw 65535 gives almost 0.
            lambdaRatio = 2 - o2Fraction;
            lambdaFloat = (float) lambdaRatio;
            // The stored figure is lambda times 14.7, so raw 32768 shows 14.7 and raw 16384 shows
            // about 22.05.
            TunerConstants.o2Sensor[0] = String.valueOf(lambdaFloat * 14.7f);
        }

        /*
         * MAP (Manifold Pressure)
         */
        if (frame.length >= 6) {
            // Unsigned raw MAP count from bytes 4 (low) and 5 (high).
            int mapRaw = (((frame[5] & 0xFF) << 8) + (frame[4] & 0xFF));
            // Dividing by 7.6 yields millibar, so raw 7600 gives 1000.0. The division is done in
            // float and only then widened to double.
            double mapMbar = mapRaw / 7.6f;

            // The unit string is matched exactly and case-sensitively. A value matching no case
            // leaves map[0] as it was from an earlier frame. Only mBar bypasses the converter and
            // stores the millibar figure directly.
            switch (TunerConstants.pressureUnit) {
                case "KPA":
                    TunerConstants.map[0] = String.valueOf(conv.convertPressure(mapMbar, "mbar_to_kpa"));
                    break;

                case "PSI":
                    TunerConstants.map[0] = String.valueOf(conv.convertPressure(mapMbar, "mbar_to_psi"));
                    break;

                case "PSIabs":
                    TunerConstants.map[0] = String.valueOf(conv.convertPressure(mapMbar, "mbar_to_psi_abs"));
                    break;

                case "BAR":
                    TunerConstants.map[0] = String.valueOf(conv.convertPressure(mapMbar, "mbar_to_bar"));
                    break;

                case "BARabs":
                    TunerConstants.map[0] = String.valueOf(conv.convertPressure(mapMbar, "mbar_to_bar_abs"));
                    break;

                case "mBar":
                    TunerConstants.map[0] = String.valueOf(mapMbar);
                    break;
            }

        }

        /*
         * Throttle percentage.
         */
        if (frame.length >= 8) {
            // Unsigned throttle count from bytes 6 and 7.
            int tps = ((frame[7] & 0xFF) << 8) + (frame[6] & 0xFF);
            // The quotient is truncated by the int cast, so raw 10000 and raw 10199 both give 50,
            // and the stored percentage never has a fractional part.
            tps = (int) ((float) tps / (float) 200);
            TunerConstants.throttlePosition[0] = String.valueOf(tps);
        }

        /*
         * RPM.
         */
        if (frame.length >= 4) {
            // RPM is stored unsigned from bytes 2 and 3 with no scaling; value1 is reused as
            // scratch by later blocks.
            value1 = (((frame[3] & 0xFF) << 8) + (frame[2] & 0xFF));
            TunerConstants.rpm[0] = String.valueOf(value1);
        }

        /*
         * Vehicle speed, km/h or converted to miles.
         */
        int km;
        if (frame.length >= 44) {
            // Speed is a whole number of km/h taken from bytes 42 and 43.
            km = ((frame[43] & 0xFF) << 8) + (frame[42] & 0xFF);
            // Only the exact string "km/h" keeps kilometres; any other speedUnit value goes
            // through the mile conversion.
            if (TunerConstants.speedUnit.equals("km/h")) {
                TunerConstants.vehicleSpeed[0] = String.valueOf(km);
            } else {
                UnitConverter kmT = new UnitConverter();
                TunerConstants.vehicleSpeed[0] = String.valueOf(kmT.kmToMiles(km));
            }
        }
        /*
         * LOAD (Engine Load)
         */
        if (frame.length >= 40) {
            value1 = ((frame[39] & 0xFF) << 8) + (frame[38] & 0xFF);
            // Load is the raw count divided by 400, so raw 40000 gives 100.0 and raw 400 gives
            // 1.0.
            float engineLoad = (float) value1 / (float) (400);
            TunerConstants.load[0] = String.valueOf(engineLoad);

        }

        /*
         * Status (#1 in decimal)
         */
        if (frame.length >= 51) {
            // Single byte 50, read unsigned as 0 to 255, is stored as the gear value. The check is
            // 51 because index 50 needs a length of at least 51.
            TunerConstants.gear[0] = String.valueOf(frame[50] & 0xFF);
        }

        /*
         * Status (#2 in decimal)
         */
        if (frame.length >= 50) {
            // Single byte 49, unsigned 0 to 255, stored without scaling.
            TunerConstants.statusByte2[0] = String.valueOf(frame[49] & 0xFF);
        }

        /*
         * Injector
         */
        if (frame.length >= 10) {
            value1 = ((frame[9] & 0xFF) << 8) + (frame[8] & 0xFF);
            // Injector value in tenths: raw 125 gives 12.5.
            TunerConstants.injector[0] = String.valueOf(((float) value1 / (float) 10));
        }


        /*
         * Battery Voltage
         */
        if (frame.length >= 12) {
            value1 = ((frame[11] & 0xFF) << 8) + (frame[10] & 0xFF);
            // Battery value in tenths: raw 138 gives 13.8.
            TunerConstants.battery[0] = String.valueOf((float) value1 / (float) 10);
        }

        /*
         * EGT (signed)
         */
        if (frame.length >= 14) {
            // Signed tenths through the short cast: raw 0xFFF6 is -10, giving -1.0.
            value = (short) ((((frame[13] & 0xFF) << 8) + (frame[12] & 0xFF)));
            TunerConstants.egt[0] = String.valueOf((float) value / (float) 10);
        }

        /*
         * Exhaust Temp (signed)
         */
        if (frame.length >= 16) {
            // Same signed tenths decoding as EGT, from bytes 14 and 15.
            value = (short) (((frame[15] & 0xFF) << 8) + (frame[14] & 0xFF));
            TunerConstants.exhaustTemp[0] = String.valueOf((float) value / (float) 10);
        }

        /*
         * Fuel Pressure
         */
        if (frame.length >= 18) {
            value1 = ((frame[17] & 0xFF) << 8) + (frame[16] & 0xFF);
            // Unsigned tenths: raw 35 gives 3.5. Oil pressure and boost below use the same rule on
            // the next byte pairs.
            TunerConstants.fuelPressure[0] = String.valueOf((float) value1 / (float) 10);
        }

        /*
         * Oil Pressure
         */
        if (frame.length >= 20) {
            value1 = ((frame[19] & 0xFF) << 8) + (frame[18] & 0xFF);
            TunerConstants.oilPressure[0] = String.valueOf((float) value1 / (float) 10);
        }

        /*
         * Boost Value
         */
        if (frame.length >= 22) {
            value1 = ((frame[21] & 0xFF) << 8) + (frame[20] & 0xFF);
            TunerConstants.boostValue[0] = String.valueOf((float) value1 / (float) 10);
        }

        /*
         * Turbo Speed.
         */
        if (frame.length >= 24) {
            value1 = ((frame[23] & 0xFF) << 8) + (frame[22] & 0xFF);
            // value1 / 10f is float division, the same as the explicit casts used elsewhere, so
            // raw 1234 gives 123.4.
            TunerConstants.turboSpeed[0] = String.valueOf(value1 / 10f);
        }

        /*
         * wheel Tick FL
         */
        if (frame.length >= 26) {
            // Joins the bytes with | instead of +. Both give the same value because the masked low
            // byte never overlaps the high byte shifted left by 8.
            value1 = ((frame[25] & 0xFF) << 8 | (frame[24] & 0xFF));
            // Tick counts are stored raw; the wheel speeds are later derived from these stored
            // strings.
            TunerConstants.wheelTickFl[0] = String.valueOf(value1);
        }

        /*
         * wheel Tick FR
         */
        if (frame.length >= 28) {
            value1 = ((frame[27] & 0xFF) << 8) + (frame[26] & 0xFF);
            TunerConstants.wheelTickFr[0] = String.valueOf(value1);
        }

        /*
         * wheel Tick RL
         */
        if (frame.length >= 30) {
            value1 = ((frame[29] & 0xFF) << 8) + (frame[28] & 0xFF);
            TunerConstants.wheelTickRl[0] = String.valueOf(value1);
        }

        /*
         * wheel Tick RR
         */
        if (frame.length >= 32) {
            value1 = ((frame[31] & 0xFF) << 8) + (frame[30] & 0xFF);
            TunerConstants.wheelTickRr[0] = String.valueOf(value1);
        }

        /*
         * tick Counter
         */
        if (frame.length >= 34) {
            value1 = ((frame[33] & 0xFF) << 8) + (frame[32] & 0xFF);
            // The wheel speed lines that follow run on every frame, outside any length check. Each
            // one parses a stored tick string and scales it by 2/1000, so 500 ticks give 1.0. A
            // frame too short to carry ticks therefore reuses tick values left by an earlier
            // frame. The rear speed is derived from this tick counter.
            TunerConstants.tickCounter[0] = String.valueOf(value1);
        }

        //wheel speed FL
        TunerConstants.wheelSpeedFl[0] = String.valueOf(Float.parseFloat(TunerConstants.wheelTickFl[0]) * (float) 2 / (float) 1000);
        //wheel speed FR
        TunerConstants.wheelSpeedFr[0] = String.valueOf(Float.parseFloat(TunerConstants.wheelTickFr[0]) * (float) 2 / (float) 1000);
        //wheel speed RL
        TunerConstants.wheelSpeedRl[0] = String.valueOf(Float.parseFloat(TunerConstants.wheelTickRl[0]) * (float) 2 / (float) 1000);
        //wheel speed RR
        TunerConstants.wheelSpeedRr[0] = String.valueOf(Float.parseFloat(TunerConstants.wheelTickRr[0]) * (float) 2 / (float) 1000);

        //wheel speed rear
        TunerConstants.wheelSpeedRear[0] = String.valueOf(Float.parseFloat(TunerConstants.tickCounter[0]) * (float) 2 / (float) 1000);

        /*
         * MAP2 (Manifold Pressure)
         */
        if (frame.length >= 42) {
            // The second pressure, from bytes 40 and 41, uses the same 7.6 divisor and unit switch
            // as MAP and writes to pressure2.
            int map2Raw = (((frame[41] & 0xFF) << 8) + (frame[40] & 0xFF));
            double map2Mbar = map2Raw / 7.6f;


            // As with MAP, an unmatched unit leaves pressure2[0] unchanged.
            switch (TunerConstants.pressureUnit) {
                case "KPA":
                    TunerConstants.pressure2[0] = String.valueOf(conv.convertPressure(map2Mbar, "mbar_to_kpa"));
                    break;

                case "PSI":
                    TunerConstants.pressure2[0] = String.valueOf(conv.convertPressure(map2Mbar, "mbar_to_psi"));
                    break;

                case "PSIabs":
                    TunerConstants.pressure2[0] = String.valueOf(conv.convertPressure(map2Mbar, "mbar_to_psi_abs"));
                    break;

                case "BAR":
                    TunerConstants.pressure2[0] = String.valueOf(conv.convertPressure(map2Mbar, "mbar_to_bar"));
                    break;

                case "BARabs":
                    TunerConstants.pressure2[0] = String.valueOf(conv.convertPressure(map2Mbar, "mbar_to_bar_abs"));
                    break;

                case "mBar":
                    TunerConstants.pressure2[0] = String.valueOf(map2Mbar);
                    break;
            }


        }
        /*
         * fuel Trim
         */
        if (frame.length >= 58) {

            // Fuel trim, from bytes 56 and 57, is a ratio to 32768 expressed as a percentage
            // offset from 1.
            int trim = ((frame[57] & 0xFF) << 8) + (frame[56] & 0xFF);
            float result = ((float) trim / (float) 32768);
            // Raw 32768 gives 0%, raw 49152 gives +50%, raw 16384 gives -50%, and the maximum
            // 65535 gives just under +100%.
            float trim2 = (result - (float) 1) * 100;
            TunerConstants.fuelTrim[0] = String.valueOf(trim2);

        }

        /*
         * ignition Trim
         */
        if (frame.length >= 60) {

            // Ignition trim uses the same encoding from bytes 58 and 59.
            int trim = ((frame[59] & 0xFF) << 8) + (frame[58] & 0xFF);
            float result = ((float) trim / (float) 32768);
            float trim2 = (result - (float) 1) * 100;
            TunerConstants.ignitionTrim[0] = String.valueOf(trim2);

        }

        /*
         * external Sensor 1
         */
        if (frame.length >= 64) {
            // External sensor 1 is an unsigned count from bytes 62 and 63.
            int sensor = ((frame[63] & 0xFF) << 8) + (frame[62] & 0xFF);
            double sensorCal;
            // Dividing by 204.6 maps raw 1023 to 5.0 and raw 0 to 0.0; larger counts exceed 5.
            sensorCal = sensor / (float) 204.6;


            // Null or empty calibration strings are replaced with defaults that are written back
            // into TunerConstants, so later frames see the stored default. The defaults map 0 to 5
            // onto 0 to 5, which leaves the reading unchanged.
            if (TunerConstants.sensor1Min == null || TunerConstants.sensor1Min.equals("")) {
                TunerConstants.sensor1Min = "0";
            }
            if (TunerConstants.sensor1Max == null || TunerConstants.sensor1Max.equals("")) {
                TunerConstants.sensor1Max = "5";
            }

            if (TunerConstants.sensor1OutMin == null || TunerConstants.sensor1OutMin.equals("")) {
                TunerConstants.sensor1OutMin = "0";
            }

            if (TunerConstants.sensor1OutMax == null || TunerConstants.sensor1OutMax.equals("")) {
                TunerConstants.sensor1OutMax = "5";
            }

            if (TunerConstants.sensor1Unit == null || TunerConstants.sensor1Unit.equals("")) {
                // The unit default is only stored; the calculation below does not read it.
                TunerConstants.sensor1Unit = "(ELD)";
            }




                // Float.parseFloat throws NumberFormatException on text that is not a number. No
                // handler surrounds these calls, so such a setting ends the whole method before
                // the remaining fields and the log line are produced.
                final float VARIABLE_MIN = Float.parseFloat(TunerConstants.sensor1Min);
                final float VARIABLE_MAX = Float.parseFloat(TunerConstants.sensor1Max);
                final float OUTPUT_MIN = Float.parseFloat(TunerConstants.sensor1OutMin);
                final float OUTPUT_MAX = Float.parseFloat(TunerConstants.sensor1OutMax);

                // Linear rescale from the input range onto the output range. With input 0.5 to 4.5
                // and output 0 to 100, a reading of 2.5 gives (2.5 - 0.5) * 25 + 0 = 50. Equal
                // input min and max make the float division infinite, or NaN when the output span
                // is also zero, and that text is stored.
                TunerConstants.sensor1Value[0] = String.valueOf((sensorCal - VARIABLE_MIN) * ((OUTPUT_MAX - (OUTPUT_MIN)) / (VARIABLE_MAX - (VARIABLE_MIN))) + OUTPUT_MIN);


        }

        /*
         * counter1
         */
        if (frame.length >= 72) {
            // Counters 1 to 6 occupy bytes 70 to 81 in pairs and are stored unsigned without
            // scaling.
            int cnt = ((frame[71] & 0xFF) << 8) + (frame[70] & 0xFF);
            TunerConstants.counter1[0] = String.valueOf(cnt);
        }

        /*
         * counter2
         */
        if (frame.length >= 74) {
            int cnt = ((frame[73] & 0xFF) << 8) + (frame[72] & 0xFF);
            TunerConstants.counter2[0] = String.valueOf(cnt);
        }

        /*
         * counter3
         */
        if (frame.length >= 76) {
            int cnt = ((frame[75] & 0xFF) << 8) + (frame[74] & 0xFF);
            TunerConstants.counter3[0] = String.valueOf(cnt);
        }

        /*
         * counter4
         */
        if (frame.length >= 78) {
            int cnt = ((frame[77] & 0xFF) << 8) + (frame[76] & 0xFF);
            TunerConstants.counter4[0] = String.valueOf(cnt);
        }

        /*
         * counter5
         */
        if (frame.length >= 80) {
            int cnt = ((frame[79] & 0xFF) << 8) + (frame[78] & 0xFF);
            TunerConstants.counter5[0] = String.valueOf(cnt);
        }

        /*
         * counter6
         */
        if (frame.length >= 82) {
            int cnt = ((frame[81] & 0xFF) << 8) + (frame[80] & 0xFF);
            TunerConstants.counter6[0] = String.valueOf(cnt);
        }

        /*
         * external Sensor 2
         */
        if (frame.length >= 66) {
            // Sensor 2 reads bytes 64 and 65 and repeats sensor 1's scaling, defaults and rescale
            // with its own settings. It sits after the counters in the code but does not depend on
            // them.
            int sensor2 = ((frame[65] & 0xFF) << 8) + (frame[64] & 0xFF);
            double sensor2Cal;
            sensor2Cal = sensor2 / (float) 204.6;


            if (TunerConstants.sensor2Min == null || TunerConstants.sensor2Min.equals("")) {
                TunerConstants.sensor2Min = "0";
            }
            if (TunerConstants.sensor2Max == null || TunerConstants.sensor2Max.equals("")) {
                TunerConstants.sensor2Max = "5";
            }

            if (TunerConstants.sensor2OutMin == null || TunerConstants.sensor2OutMin.equals("")) {
                TunerConstants.sensor2OutMin = "0";
            }

            if (TunerConstants.sensor2OutMax == null || TunerConstants.sensor2OutMax.equals("")) {
                TunerConstants.sensor2OutMax = "5";
            }

            if (TunerConstants.sensor2Unit == null || TunerConstants.sensor2Unit.equals("")) {
                TunerConstants.sensor2Unit = "(ELD)";
            }




                final float VARIABLE_MIN = Float.parseFloat(TunerConstants.sensor2Min);
                final float VARIABLE_MAX = Float.parseFloat(TunerConstants.sensor2Max);
                final float OUTPUT_MIN = Float.parseFloat(TunerConstants.sensor2OutMin);
                final float OUTPUT_MAX = Float.parseFloat(TunerConstants.sensor2OutMax);

                TunerConstants.sensor2Value[0] = String.valueOf((sensor2Cal - VARIABLE_MIN) * ((OUTPUT_MAX - OUTPUT_MIN) / (VARIABLE_MAX - VARIABLE_MIN)) + OUTPUT_MIN);


        }

        /*
         * external Sensor 3
         */
        if (frame.length >= 86) {
            // Sensor 3 reads bytes 84 and 85 and sensor 4 reads bytes 86 and 87; both follow
            // sensor 1's scaling and default rules.
            int sensor3 = ((frame[85] & 0xFF) << 8) + (frame[84] & 0xFF);
            double sensor3Cal;
            sensor3Cal = sensor3 / (float) 204.6;


            if (TunerConstants.sensor3Min == null || TunerConstants.sensor3Min.equals("")) {
                TunerConstants.sensor3Min = "0";
            }
            if (TunerConstants.sensor3Max == null || TunerConstants.sensor3Max.equals("")) {
                TunerConstants.sensor3Max = "5";
            }

            if (TunerConstants.sensor3OutMin == null || TunerConstants.sensor3OutMin.equals("")) {
                TunerConstants.sensor3OutMin = "0";
            }

            if (TunerConstants.sensor3OutMax == null || TunerConstants.sensor3OutMax.equals("")) {
                TunerConstants.sensor3OutMax = "5";
            }

            if (TunerConstants.sensor3Unit == null || TunerConstants.sensor3Unit.equals("")) {
                TunerConstants.sensor3Unit = "(ELD)";
            }




                final float VARIABLE_MIN = Float.parseFloat(TunerConstants.sensor3Min);
                final float VARIABLE_MAX = Float.parseFloat(TunerConstants.sensor3Max);
                final float OUTPUT_MIN = Float.parseFloat(TunerConstants.sensor3OutMin);
                final float OUTPUT_MAX = Float.parseFloat(TunerConstants.sensor3OutMax);

                TunerConstants.sensor3Value[0] = String.valueOf((sensor3Cal - VARIABLE_MIN) * ((OUTPUT_MAX - OUTPUT_MIN) / (VARIABLE_MAX - VARIABLE_MIN)) + OUTPUT_MIN);


        }

        /*
         * external Sensor 4
         */
        if (frame.length >= 88) {
            int sensor4 = ((frame[87] & 0xFF) << 8) + (frame[86] & 0xFF);
            double sensor4Cal;
            sensor4Cal = sensor4 / (float) 204.6;


            if (TunerConstants.sensor4Min == null || TunerConstants.sensor4Min.equals("")) {
                TunerConstants.sensor4Min = "0";
            }
            if (TunerConstants.sensor4Max == null || TunerConstants.sensor4Max.equals("")) {
                TunerConstants.sensor4Max = "5";
            }

            if (TunerConstants.sensor4OutMin == null || TunerConstants.sensor4OutMin.equals("")) {
                TunerConstants.sensor4OutMin = "0";
            }

            if (TunerConstants.sensor4OutMax == null || TunerConstants.sensor4OutMax.equals("")) {
                TunerConstants.sensor4OutMax = "5";
            }

            if (TunerConstants.sensor4Unit == null || TunerConstants.sensor4Unit.equals("")) {
                TunerConstants.sensor4Unit = "(ELD)";
            }




                final float VARIABLE_MIN = Float.parseFloat(TunerConstants.sensor4Min);
                final float VARIABLE_MAX = Float.parseFloat(TunerConstants.sensor4Max);
                final float OUTPUT_MIN = Float.parseFloat(TunerConstants.sensor4OutMin);
                final float OUTPUT_MAX = Float.parseFloat(TunerConstants.sensor4OutMax);

                TunerConstants.sensor4Value[0] = String.valueOf((sensor4Cal - VARIABLE_MIN) * ((OUTPUT_MAX - OUTPUT_MIN) / (VARIABLE_MAX - VARIABLE_MIN)) + OUTPUT_MIN);

        }

        /*
         * Input 1
         */
        UnitConverter inputConv = new UnitConverter();
        if (frame.length >= 102) {
            // Inputs 1 to 4 occupy bytes 100 to 107 in pairs. Multiplying the high byte by 256
            // equals the shift by 8 used elsewhere, so raw 1023 again gives 5.0.
            double input1 = (((frame[101] & 0xFF) * 256 + (frame[100] & 0xFF)) / (float) 204.6);

            if (TunerConstants.input1Min == null || TunerConstants.input1Min.equals("")) {
                TunerConstants.input1Min = "0";
            }
            if (TunerConstants.input1Max == null || TunerConstants.input1Max.equals("")) {
                TunerConstants.input1Max = "5";
            }

            if (TunerConstants.input1OutMin == null || TunerConstants.input1OutMin.equals("")) {
                TunerConstants.input1OutMin = "0";
            }

            if (TunerConstants.input1OutMax == null || TunerConstants.input1OutMax.equals("")) {
                TunerConstants.input1OutMax = "5";
            }

            if (TunerConstants.input1Unit == null || TunerConstants.input1Unit.equals("")) {
                // Input units default to labels naming each input, unlike the shared default used
                // by the sensors.
                TunerConstants.input1Unit = "(Input1)";
            }

            float VARIABLE_MIN = Float.parseFloat(TunerConstants.input1Min);
            float VARIABLE_MAX = Float.parseFloat(TunerConstants.input1Max);
            float OUTPUT_MIN = Float.parseFloat(TunerConstants.input1OutMin);
            float OUTPUT_MAX = Float.parseFloat(TunerConstants.input1OutMax);
            // Unlike the sensors, the rescale is delegated to UnitConverter.interpolate. It
            // receives the reading first, then the output min and max, then the input min and max,
            // in that order.
            double output = inputConv.interpolate(input1, OUTPUT_MIN, OUTPUT_MAX, VARIABLE_MIN, VARIABLE_MAX);

            TunerConstants.input1Value[0] = String.valueOf(output);
        }

        /*
         * Input 2
         */
        if (frame.length >= 104) {
            double input2 = (((frame[103] & 0xFF) * 256 + (frame[102] & 0xFF)) / (float) 204.6);
            if (TunerConstants.input2Min == null || TunerConstants.input2Min.equals("")) {
                TunerConstants.input2Min = "0";
            }
            if (TunerConstants.input2Max == null || TunerConstants.input2Max.equals("")) {
                TunerConstants.input2Max = "5";
            }

            if (TunerConstants.input2OutMin == null || TunerConstants.input2OutMin.equals("")) {
                TunerConstants.input2OutMin = "0";
            }

            if (TunerConstants.input2OutMax == null || TunerConstants.input2OutMax.equals("")) {
                TunerConstants.input2OutMax = "5";
            }

            if (TunerConstants.input2Unit == null || TunerConstants.input2Unit.equals("")) {
                TunerConstants.input2Unit = "(Input2)";
            }
            float VARIABLE_MIN = Float.parseFloat(TunerConstants.input2Min);
            float VARIABLE_MAX = Float.parseFloat(TunerConstants.input2Max);
            float OUTPUT_MIN = Float.parseFloat(TunerConstants.input2OutMin);
            float OUTPUT_MAX = Float.parseFloat(TunerConstants.input2OutMax);
            // Same call and argument order as input 1, with input 2's settings.
            double output = inputConv.interpolate(input2, OUTPUT_MIN, OUTPUT_MAX, VARIABLE_MIN, VARIABLE_MAX);

            TunerConstants.input2Value[0] = String.valueOf(output);
        }


        /*
         * Input 3
         */
        if (frame.length >= 106) {
            double input3 = (((frame[105] & 0xFF) * 256 + (frame[104] & 0xFF)) / (float) 204.6);
            if (TunerConstants.input3Min == null || TunerConstants.input3Min.equals("")) {
                TunerConstants.input3Min = "0";
            }
            if (TunerConstants.input3Max == null || TunerConstants.input3Max.equals("")) {
                TunerConstants.input3Max = "5";
            }

            if (TunerConstants.input3OutMin == null || TunerConstants.input3OutMin.equals("")) {
                TunerConstants.input3OutMin = "0";
            }

            if (TunerConstants.input3OutMax == null || TunerConstants.input3OutMax.equals("")) {
                TunerConstants.input3OutMax = "5";
            }

            if (TunerConstants.input3Unit == null || TunerConstants.input3Unit.equals("")) {
                TunerConstants.input3Unit = "(Input3)";
            }
            float VARIABLE_MIN = Float.parseFloat(TunerConstants.input3Min);
            float VARIABLE_MAX = Float.parseFloat(TunerConstants.input3Max);
            float OUTPUT_MIN = Float.parseFloat(TunerConstants.input3OutMin);
            float OUTPUT_MAX = Float.parseFloat(TunerConstants.input3OutMax);
            // Same call and argument order as input 1, with input 3's settings.
            double output = inputConv.interpolate(input3, OUTPUT_MIN, OUTPUT_MAX, VARIABLE_MIN, VARIABLE_MAX);

            TunerConstants.input3Value[0] = String.valueOf(output);
        }

        /*
         * Input 4
         */
        if (frame.length >= 108) {
            double input4 = (((frame[107] & 0xFF) * 256 + (frame[106] & 0xFF)) / (float) 204.6);
            if (TunerConstants.input4Min == null || TunerConstants.input4Min.equals("")) {
                TunerConstants.input4Min = "0";
            }
            if (TunerConstants.input4Max == null || TunerConstants.input4Max.equals("")) {
                TunerConstants.input4Max = "5";
            }

            if (TunerConstants.input4OutMin == null || TunerConstants.input4OutMin.equals("")) {
                TunerConstants.input4OutMin = "0";
            }

            if (TunerConstants.input4OutMax == null || TunerConstants.input4OutMax.equals("")) {
                TunerConstants.input4OutMax = "5";
            }

            if (TunerConstants.input4Unit == null || TunerConstants.input4Unit.equals("")) {
                TunerConstants.input4Unit = "(Input4)";
            }
            float VARIABLE_MIN = Float.parseFloat(TunerConstants.input4Min);
            float VARIABLE_MAX = Float.parseFloat(TunerConstants.input4Max);
            float OUTPUT_MIN = Float.parseFloat(TunerConstants.input4OutMin);
            float OUTPUT_MAX = Float.parseFloat(TunerConstants.input4OutMax);
            // Same call and argument order as input 1, with input 4's settings.
            double output = inputConv.interpolate(input4, OUTPUT_MIN, OUTPUT_MAX, VARIABLE_MIN, VARIABLE_MAX);

            TunerConstants.input4Value[0] = String.valueOf(output);
        }

        //LOGGING
        if (TunerConstants.loggingEnabled){

            // Logging runs only after every field has been decoded, so the line carries this
            // frame's values where the frame held them and older stored values everywhere else.
            float timeMark = 0;
            // Elapsed time since the chronometer's base is formatted with TunerView2's shared time
            // format and then split on colons.
            String timeData = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase()));
            String[] s = timeData.split(":");
            // Two parts are read as minutes and seconds and three as hours, minutes and seconds,
            // so "02:30" gives 150 and "1:02:03" gives 3723. Any other part count leaves timeMark
            // at 0; a part that is not a number throws NumberFormatException.
            if (s.length == 2)
                timeMark = Float.parseFloat(s[0]) * (60) + (Float.parseFloat(s[1]));
            else if (s.length == 3)
                timeMark = Float.parseFloat(s[0]) * (60) * 60 + (Float.parseFloat(s[1]) * 60) + (Float.parseFloat(s[2]));

            // Clearing first discards any columns left behind by a write that failed on an earlier
            // frame.
            csvRows.clear();
            // Locale.US keeps the decimal separator a period; a locale that uses a comma would
            // split one value into two columns of this comma-separated line.
            csvRows.add(String.format(Locale.US, "%1.3f", timeMark));
            // Integer columns are parsed back from the stored strings. A stored value containing a
            // decimal point makes Integer.parseInt throw NumberFormatException, and that happens
            // outside the try around the write.
            csvRows.add(String.valueOf(Integer.parseInt(TunerConstants.rpm[0])));
            csvRows.add(String.valueOf(Integer.parseInt(TunerConstants.vehicleSpeed[0])));
            csvRows.add(String.valueOf(Integer.parseInt(TunerConstants.gear[0])));
            csvRows.add(String.valueOf(Integer.parseInt(TunerConstants.throttlePosition[0])));
            // The MAP column's precision follows the unit: two decimals for kPa and psi, one for
            // millibar, three for bar. A unit matching no case adds no column, which shifts every
            // later column left by one.
            switch (TunerConstants.pressureUnit) {

                case "KPA":
                case "PSI":
                case "PSIabs":
                    csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.map[0])));
                    break;

                case "mBar":
                    csvRows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.map[0])));
                    break;
                case "BAR":
                case "BARabs":
                    csvRows.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.map[0])));
                    break;
            }
            // Temperatures are written with one decimal in whichever unit was chosen during
            // decoding; O2 uses the same format.
            csvRows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.coolantTemp[0])));
            csvRows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp[0])));
            csvRows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[0])));
            // %s with a Float prints Float.toString, so this column and the similar ones below
            // keep their full precision instead of a fixed number of decimals.
            csvRows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.injector[0])));
            csvRows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.battery[0])));
            // EGT, exhaust temperature, the pressures and turbo speed are written with two fixed
            // decimals.
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.egt[0])));
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.exhaustTemp[0])));
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.fuelPressure[0])));
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.oilPressure[0])));
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.boostValue[0])));
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.turboSpeed[0])));
            // Wheel ticks and the tick counter are checked as integers by parsing before being
            // written back as text.
            csvRows.add(String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.wheelTickFl[0])));
            csvRows.add(String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.wheelTickFr[0])));
            csvRows.add(String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.wheelTickRl[0])));
            csvRows.add(String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.wheelTickRr[0])));
            csvRows.add(String.format(Locale.US, "%s", Integer.parseInt(TunerConstants.tickCounter[0])));
            csvRows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.wheelSpeedFl[0])));
            csvRows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.wheelSpeedFr[0])));
            csvRows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.wheelSpeedRl[0])));
            csvRows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.wheelSpeedRr[0])));
            csvRows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.wheelSpeedRear[0])));
            // Column order differs from decode order: ignition trim comes before fuel trim, and
            // counter5 is written before counters 1 to 4 and 6.
            csvRows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.ignitionTrim[0])));
            csvRows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.fuelTrim[0])));
            csvRows.add(String.valueOf(Integer.parseInt(TunerConstants.counter5[0])));
            csvRows.add(String.valueOf(Integer.parseInt(TunerConstants.counter1[0])));
            csvRows.add(String.valueOf(Integer.parseInt(TunerConstants.counter2[0])));
            csvRows.add(String.valueOf(Integer.parseInt(TunerConstants.counter3[0])));
            csvRows.add(String.valueOf(Integer.parseInt(TunerConstants.counter4[0])));
            csvRows.add(String.valueOf(Integer.parseInt(TunerConstants.counter6[0])));
            // Status byte 2 and then load, with one decimal, follow the counters.
            csvRows.add(String.valueOf(Integer.parseInt(TunerConstants.statusByte2[0])));
            csvRows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.load[0])));
            // The second pressure column follows the same precision rule and the same skip on an
            // unmatched unit as MAP.
            switch (TunerConstants.pressureUnit) {

                case "KPA":
                case "PSI":
                case "PSIabs":
                    csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.pressure2[0])));
                    break;

                case "mBar":
                    csvRows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.pressure2[0])));
                    break;
                case "BAR":
                case "BARabs":
                    csvRows.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.pressure2[0])));
                    break;
            }
            // All four sensors and all four inputs are written with two decimals, whatever their
            // configured output range.
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.sensor1Value[0])));
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.sensor2Value[0])));
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.sensor3Value[0])));
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.sensor4Value[0])));
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input1Value[0])));
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input2Value[0])));
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input3Value[0])));
            csvRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input4Value[0])));
            // GPS latitude and longitude come from TunerConstants fields, not from the frame, and
            // are written with String.valueOf's default formatting.
            csvRows.add(String.valueOf(TunerConstants.latitude));
            csvRows.add(String.valueOf(TunerConstants.longitude));
            csvRows.add(String.format(Locale.US, "%1.1f", TunerConstants.altitude));
            csvRows.add(String.format(Locale.US, "%1.1f", TunerConstants.bearing));
            // The accuracy is written as a whole number after casting to int.
            csvRows.add(String.valueOf((int) TunerConstants.accuracy));
            // GPS speed is held as a string in an array like the frame values and parsed back
            // here.
            csvRows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.gpsSpeed[0])));
            // g-force components are written with three decimals.
            csvRows.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceX));
            csvRows.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceY));
            csvRows.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceZ));

            // Columns are joined with commas and the last one ends with a newline, so each frame
            // produces exactly one line.
            StringBuilder data = new StringBuilder();
            for (int i = 0; i < csvRows.size(); i++) {
                if (i == csvRows.size() - 1)
                    data.append(csvRows.get(i)).append("\n");
                else
                    data.append(csvRows.get(i)).append(",");
            }

            // The rows are cleared after a successful write. On failure they remain until the
            // next frame clears them before building its own line.
            try {
                // The line is appended to the writer held by TunerView2. Any exception, including
                // a NullPointerException when the writer is null, is caught below.
                TunerView2.logWriter.append(data.toString());
                csvRows.clear();
            } catch (Exception e) {
                // The stack trace is printed and the exception's string form is recorded in
                // Crashlytics. The method then returns normally, so this frame's line is dropped.
                e.printStackTrace();
                crashLog.log(String.valueOf(e));
            }
        }

    }

}
