/*
 * Decodes telemetry frames from a byte array into display-ready text and can append each update to
 * a comma-separated log. Byte 0 selects the channel. Most channels read bytes 2 and 3 as a
 * big-endian 16-bit value, and a few read byte 3 alone. The value is scaled, converted to the unit
 * chosen in TunerConstants, and written as a string into slot 0 of a shared TunerConstants array.
 * When logging is enabled, every call then reads back all those shared values, plus GPS and
 * g-force fields, to build one line. That line only parses once earlier frames have filled each
 * field with a number.
 */
package app.telemetry;

import android.os.SystemClock;

import app.tuner.UnitConverter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds no decoded values of its own: every reading lives in static TunerConstants fields.
 * Decoding is done by parseFrame, and this object only keeps the per-line log buffer and the
 * Crashlytics handle.
 */
public class FrameParser {
    /**
     * Scratch list of column strings for one log line. It is cleared after each line is written,
     * and also when building a line throws, so the next line starts from an empty list.
     */
    private final List<String> readings = new ArrayList<>();
    /**
     * Crashlytics instance fetched once per FrameParser and used only to record exceptions raised
     * while building a log line.
     */
    final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    // Parses one data frame, keyed by its first byte
    public void parseFrame(byte[] frame) {
        // The frame must hold at least 4 bytes, since every branch reads index 3 and most read
        // index 2. Byte 1 is never read. The tag tests are separate ifs, but all tag values
        // differ, so at most one branch runs per call. Logging below runs whatever the tag, even
        // one that matched nothing.
        if (frame[0] == (byte) 0x18) {
            // The short cast makes the value signed. For example, bytes 0xFF 0xF6 give 0xFFF6,
            // which becomes -10 rather than 65526.
            float oilTemp = (short) (((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF));

            // Only the exact string "°C" keeps Celsius. Any other unit value takes the Fahrenheit
            // path, so -10 becomes -10 * 1.8 + 32 = 14.0.
            if(TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.oilTemp[0] = String.valueOf(oilTemp);
            }else {
                float tempFahrenheit = (oilTemp * 1.8F) + 32;
                TunerConstants.oilTemp[0] = String.valueOf(tempFahrenheit);
            }
        }
        if (frame[0] == (byte) 0x04) {
            // Only byte 3 is used, and Java bytes are signed, so the range is -128..127. For
            // example, 0xF6 gives -10.0.
            float coolantTemp = frame[3];
            if(TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.coolantTemp[0] = String.valueOf(coolantTemp);
            }else {
                float tempFahrenheit = (coolantTemp * 1.8F) + 32;
                TunerConstants.coolantTemp[0] = String.valueOf(tempFahrenheit);
            }
        }
        if (frame[0] == (byte) 0x0C) {
            int lambdaRaw = ((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF);
            // One decimal place of scale: raw 147 gives 14.7.
            float lambda = lambdaRaw / 10.0F;
            TunerConstants.wboLambda[0] = String.valueOf(lambda);
        }
        if (frame[0] == (byte) 0x1B) {
            int throttleRaw = ((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF);
            // Raw 12800 / 128 gives 100.0, and raw 64 gives 0.5.
            float throttlePercent = throttleRaw / 128.0F;
            TunerConstants.throttlePosition[0] = String.valueOf(throttlePercent);
        }
        if (frame[0] == (byte) 0x02) {
            // Unsigned, 0..65535. KPA stores the raw number unchanged, and the other units pass it
            // to UnitConverter.convertPressure with a mode string. A pressureUnit matching no case
            // leaves map[0] at its previous value.
            double manifoldPressureKPA = ((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF);
            UnitConverter unitConverter = new UnitConverter();
            switch (TunerConstants.pressureUnit) {
                case "BAR":
                    TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(manifoldPressureKPA, "kpa_to_bar"));
                    break;
                case "KPA":
                    TunerConstants.map[0] = String.valueOf(manifoldPressureKPA);
                    break;
                case "PSI":
                    TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(manifoldPressureKPA, "kpa_to_psi"));
                    break;
                case "mBar":
                    TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(manifoldPressureKPA, "kpa_to_mbar"));
                    break;
                case "BARabs":
                    TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(manifoldPressureKPA, "kpa_to_bar_abs"));
                    break;
                case "PSIabs":
                    TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(manifoldPressureKPA, "kpa_to_psi_abs"));
                    break;
            }
        }
        if (frame[0] == (byte) 0x03) {
            int timingAdvance = ((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF);
            // Stored as an integer string, such as "12" rather than "12.0". The log line reads
            // this field with Integer.parseInt, which needs that form.
            TunerConstants.ignition[0] = String.valueOf(timingAdvance);
        }
        if (frame[0] == (byte) 0x01) {
            // Unsigned, 0..65535, kept as an integer string for the Integer.parseInt in the log
            // line. For example, bytes 0x0B 0xB8 give "3000".
            int rpm = ((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF);
            TunerConstants.rpm[0] = String.valueOf(rpm);
        }
        if (frame[0] == (byte) 0x1C) {
            // Integer division truncates: raw 401 / 4 gives 100, not 100.25.
            int speedKPH = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 4;
            // Only the exact string "km/h" keeps km/h. Any other value converts to miles.
            if(TunerConstants.speedUnit.equals("km/h")) {
                TunerConstants.vehicleSpeed[0] = String.valueOf(speedKPH);
            }else {
                // For example, 100 km/h * 0.6213 gives 62.13, which rounds to 62. The int cast
                // makes the stored text "62" rather than "62.0", so the log's Integer.parseInt
                // accepts it in either unit.
                float miles = speedKPH * 0.6213F;
                miles = Math.round(miles);
                TunerConstants.vehicleSpeed[0] = String.valueOf((int) miles);
            }
        }
        if (frame[0] == (byte) 0x07) {
            // Raw 124 / 62 gives 2.0. Unlike the 0x1B branch, this one writes
            // TunerConstants.throttle.
            float throttle = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 62.0F;
            TunerConstants.throttle[0] = String.valueOf(throttle);
        }
        if (frame[0] == (byte) 0x06) {
            // Signed single byte, halved in float: 21 gives 10.5, and 0xF0 (-16) gives -8.0.
            float rawBoost = frame[3];
            float boostPsi = rawBoost / 2;
            TunerConstants.boost[0] = String.valueOf(boostPsi);
        }
        if (frame[0] == (byte) 0x05) {
            // Raw 37 gives 1.0, and raw 74 gives 2.0.
            float oxygenSensor = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 37.0F;
            TunerConstants.oxygenSensor[0] = String.valueOf(oxygenSensor);
        }
        if (frame[0] == (byte) 0x0D) {
            // Signed byte kept as an int, so the text is like "3" or "-1". The log line parses it
            // with Integer.parseInt.
            int gear = frame[3];
            TunerConstants.gear[0] = String.valueOf(gear);
        }
        if (frame[0] == (byte) 0x08) {
            // Unlike the oil and exhaust branches, there is no short cast, so the value stays
            // unsigned (0..65535). Bytes 0xFF 0xF6 give 65526, not -10.
            float intakeAirTemp = ((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF);
            if(TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.intakeAirTemp[0] = String.valueOf(intakeAirTemp);
            }else {
                float tempFahrenheit = (intakeAirTemp * 1.8F) + 32;
                TunerConstants.intakeAirTemp[0] = String.valueOf(tempFahrenheit);
            }
        }
        if (frame[0] == (byte) 0x09) {
            // Unsigned like intake air temperature. The same "°C" test picks Celsius or
            // Fahrenheit.
            float ambientAirTemp = ((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF);
            if(TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.ambientTemp[0] = String.valueOf(ambientAirTemp);
            }else {
                float tempFahrenheit = (ambientAirTemp * 1.8F) + 32;
                TunerConstants.ambientTemp[0] = String.valueOf(tempFahrenheit);
            }
        }
        if (frame[0] == (byte) 0x0B) {
            // Raw 276 / 20 gives 13.8.
            float batteryVoltage = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 20.0F;
            TunerConstants.battery[0] = String.valueOf(batteryVoltage);
        }
        if (frame[0] == (byte) 0x0A) {
            // Raw 750 / 51 gives about 14.7.
            float airFuelRatio = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 51.0F;
            TunerConstants.wboAfr[0] = String.valueOf(airFuelRatio);
        }
        if (frame[0] == (byte) 0x0E) {
            // Same unit switch as the 0x02 branch, but it writes altPressure. An unmatched
            // pressureUnit leaves the previous text in place.
            double altPressure = ((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF);
            UnitConverter unitConverter = new UnitConverter();
            switch (TunerConstants.pressureUnit) {
                case "BAR":
                    TunerConstants.altPressure[0] = String.valueOf(unitConverter.convertPressure(altPressure, "kpa_to_bar"));
                    break;
                case "KPA":
                    TunerConstants.altPressure[0] = String.valueOf(altPressure);
                    break;
                case "PSI":
                    TunerConstants.altPressure[0] = String.valueOf(unitConverter.convertPressure(altPressure, "kpa_to_psi"));
                    break;
                case "mBar":
                    TunerConstants.altPressure[0] = String.valueOf(unitConverter.convertPressure(altPressure, "kpa_to_mbar"));
                    break;
                case "BARabs":
                    TunerConstants.altPressure[0] = String.valueOf(unitConverter.convertPressure(altPressure, "kpa_to_bar_abs"));
                    break;
                case "PSIabs":
                    TunerConstants.altPressure[0] = String.valueOf(unitConverter.convertPressure(altPressure, "kpa_to_psi_abs"));
                    break;
            }
        }
        if (frame[0] == (byte) 0x13) {
            // Halved: raw 171 gives 85.5.
            float injDutyCycle = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 2.0F;
            TunerConstants.injectorDuty[0] = String.valueOf(injDutyCycle);
        }
        if (frame[0] == (byte) 0x14) {
            // Signed through the short cast, as with oil temperature, so negative readings
            // survive.
            float exhaustTemp = (short) (((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF));
            if(TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.exhaustTemp[0] = String.valueOf(exhaustTemp);
            }else {
                float tempFahrenheit = (exhaustTemp * 1.8F) + 32;
                TunerConstants.exhaustTemp[0] = String.valueOf(tempFahrenheit);
            }
        }
        if (frame[0] == (byte) 0x15) {
            // Sixteenths: raw 40 gives 2.5.
            float knockRetard = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 16.0F;
            TunerConstants.knockRetard[0] = String.valueOf(knockRetard);
        }
        if (frame[0] == (byte) 0x16) {
            // Unsigned 16-bit, with the same Celsius/Fahrenheit choice as the other temperatures.
            float catTemp = ((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF);
            if(TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.catalystTemp[0] = String.valueOf(catTemp);
            }else {
                float tempFahrenheit = (catTemp * 1.8F) + 32;
                TunerConstants.catalystTemp[0] = String.valueOf(tempFahrenheit);
            }
        }
        if (frame[0] == (byte) 0x17) {
            // Raw 3200 / 32 gives 100.0.
            float relPedalPos = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 32.0F;
            TunerConstants.pedalPosition[0] = String.valueOf(relPedalPos);
        }
        if (frame[0] == (byte) 0x19) {
            // Raw 701 / 2 gives 350.5.
            float fuelPressure = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 2.0F;
            TunerConstants.fuelPressure[0] = String.valueOf(fuelPressure);
        }
        if (frame[0] == (byte) 0x1E) {
            // Stored from a float, so the text is like "3.0". The log line reads it back with
            // Float.parseFloat and prints it with %s.
            float gearSelected = ((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF);
            TunerConstants.gearSelect[0] = String.valueOf(gearSelected);
        }
        // One converter, created on every call, serves all six analog-input branches below.
        UnitConverter unitConverter = new UnitConverter();
        if(frame[0] == (byte) 0x0F) {
            // The /51 scale maps raw 255 to 5.0. That value is then interpolated from the Out range
            // (Setup's volts) onto the In range. With the default 0..5 on both sides, 255 gives 5.0.
            float analogInput1 = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 51.0F;
            // Blank or missing scaling values would make Float.parseFloat throw,
            // so fall back to defaults first.
            if(TunerConstants.input1OutLow == null || TunerConstants.input1OutLow.equals("")) {
                // Defaults are written back into TunerConstants, so they persist after this call
                // and are what later frames read.
                TunerConstants.input1OutLow = "0";
            }
            if(TunerConstants.input1OutHigh == null || TunerConstants.input1OutHigh.equals("")) {
                TunerConstants.input1OutHigh = "5";
            }
            if(TunerConstants.input1InLow == null || TunerConstants.input1InLow.equals("")) {
                TunerConstants.input1InLow = "0";
            }
            if(TunerConstants.input1InHigh == null || TunerConstants.input1InHigh.equals("")) {
                TunerConstants.input1InHigh = "5";
            }
            if(TunerConstants.input1Label == null || TunerConstants.input1Label.equals("")) {
                TunerConstants.input1Label = "(Input1)";
            }
            // Arguments go in the order value, InLow, InHigh, OutLow, OutHigh, and all six analog
            // branches use that same order. A scaling string that is set but not numeric still
            // makes parseFloat throw here, outside the logging try block.
            TunerConstants.input1[0] = String.valueOf(unitConverter.interpolate(
                    analogInput1,
                    Float.parseFloat(TunerConstants.input1InLow),
                    Float.parseFloat(TunerConstants.input1InHigh),
                    Float.parseFloat(TunerConstants.input1OutLow),
                    Float.parseFloat(TunerConstants.input1OutHigh)
            ));
        }
        if(frame[0] == (byte) 0x10) {
            // Raw 102 / 51 gives 2.0 before scaling, with the same 0..5 defaults as input 1.
            float analogInput2 = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 51.0F;
            // Blank or missing scaling values would make Float.parseFloat throw,
            // so fall back to defaults first.
            if(TunerConstants.input2OutLow == null || TunerConstants.input2OutLow.equals("")) {
                TunerConstants.input2OutLow = "0";
            }
            if(TunerConstants.input2OutHigh == null || TunerConstants.input2OutHigh.equals("")) {
                TunerConstants.input2OutHigh = "5";
            }
            if(TunerConstants.input2InLow == null || TunerConstants.input2InLow.equals("")) {
                TunerConstants.input2InLow = "0";
            }
            if(TunerConstants.input2InHigh == null || TunerConstants.input2InHigh.equals("")) {
                TunerConstants.input2InHigh = "5";
            }
            if(TunerConstants.input2Label == null || TunerConstants.input2Label.equals("")) {
                TunerConstants.input2Label = "(Input2)";
            }
            TunerConstants.input2[0] = String.valueOf(unitConverter.interpolate(
                    analogInput2,
                    Float.parseFloat(TunerConstants.input2InLow),
                    Float.parseFloat(TunerConstants.input2InHigh),
                    Float.parseFloat(TunerConstants.input2OutLow),
                    Float.parseFloat(TunerConstants.input2OutHigh)
            ));
        }
        if(frame[0] == (byte) 0x11) {
            // Same decoding and defaulting as inputs 1 and 2, writing input3 and its own scaling
            // fields.
            float analogInput3 = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 51.0F;
            // Blank or missing scaling values would make Float.parseFloat throw,
            // so fall back to defaults first.
            if(TunerConstants.input3OutLow == null || TunerConstants.input3OutLow.equals("")) {
                TunerConstants.input3OutLow = "0";
            }
            if(TunerConstants.input3OutHigh == null || TunerConstants.input3OutHigh.equals("")) {
                TunerConstants.input3OutHigh = "5";
            }
            if(TunerConstants.input3InLow == null || TunerConstants.input3InLow.equals("")) {
                TunerConstants.input3InLow = "0";
            }
            if(TunerConstants.input3InHigh == null || TunerConstants.input3InHigh.equals("")) {
                TunerConstants.input3InHigh = "5";
            }
            if(TunerConstants.input3Label == null || TunerConstants.input3Label.equals("")) {
                TunerConstants.input3Label = "(Input3)";
            }
            TunerConstants.input3[0] = String.valueOf(unitConverter.interpolate(analogInput3,
                    Float.parseFloat(TunerConstants.input3InLow),
                    Float.parseFloat(TunerConstants.input3InHigh),
                    Float.parseFloat(TunerConstants.input3OutLow),
                    Float.parseFloat(TunerConstants.input3OutHigh)
            ));
        }
        if(frame[0] == (byte) 0x12) {
            // Same pattern for input 4, which is tag 0x12, the last of the four consecutive tags
            // 0x0F..0x12.
            float analogInput4 = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 51.0F;
            // Blank or missing scaling values would make Float.parseFloat throw,
            // so fall back to defaults first.
            if(TunerConstants.input4OutLow == null || TunerConstants.input4OutLow.equals("")) {
                TunerConstants.input4OutLow = "0";
            }
            if(TunerConstants.input4OutHigh == null || TunerConstants.input4OutHigh.equals("")) {
                TunerConstants.input4OutHigh = "5";
            }
            if(TunerConstants.input4InLow == null || TunerConstants.input4InLow.equals("")) {
                TunerConstants.input4InLow = "0";
            }
            if(TunerConstants.input4InHigh == null || TunerConstants.input4InHigh.equals("")) {
                TunerConstants.input4InHigh = "5";
            }
            if(TunerConstants.input4Label == null || TunerConstants.input4Label.equals("")) {
                TunerConstants.input4Label = "(Input4)";
            }
            TunerConstants.input4[0] = String.valueOf(unitConverter.interpolate(analogInput4,
                    Float.parseFloat(TunerConstants.input4InLow),
                    Float.parseFloat(TunerConstants.input4InHigh),
                    Float.parseFloat(TunerConstants.input4OutLow),
                    Float.parseFloat(TunerConstants.input4OutHigh)
            ));
        }
        if(frame[0] == (byte) 0x34) {
            // Input 5 uses tag 0x34, not the next value after 0x12, so its tag is not found by
            // counting on from input 4.
            float analogInput5 = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 51.0F;
            // Blank or missing scaling values would make Float.parseFloat throw,
            // so fall back to defaults first.
            if(TunerConstants.input5OutLow == null || TunerConstants.input5OutLow.equals("")) {
                TunerConstants.input5OutLow = "0";
            }
            if(TunerConstants.input5OutHigh == null || TunerConstants.input5OutHigh.equals("")) {
                TunerConstants.input5OutHigh = "5";
            }
            if(TunerConstants.input5InLow == null || TunerConstants.input5InLow.equals("")) {
                TunerConstants.input5InLow = "0";
            }
            if(TunerConstants.input5InHigh == null || TunerConstants.input5InHigh.equals("")) {
                TunerConstants.input5InHigh = "5";
            }
            if(TunerConstants.input5Label == null || TunerConstants.input5Label.equals("")) {
                TunerConstants.input5Label = "(Input5)";
            }
            TunerConstants.input5[0] = String.valueOf(unitConverter.interpolate(analogInput5,
                    Float.parseFloat(TunerConstants.input5InLow),
                    Float.parseFloat(TunerConstants.input5InHigh),
                    Float.parseFloat(TunerConstants.input5OutLow),
                    Float.parseFloat(TunerConstants.input5OutHigh)
            ));
        }
        if(frame[0] == (byte) 0x35) {
            // Input 6 uses tag 0x35 and follows the same defaults and interpolate argument order.
            float analogInput6 = (((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF)) / 51.0F;
            // Blank or missing scaling values would make Float.parseFloat throw,
            // so fall back to defaults first.
            if(TunerConstants.input6OutLow == null || TunerConstants.input6OutLow.equals("")) {
                TunerConstants.input6OutLow = "0";
            }
            if(TunerConstants.input6OutHigh == null || TunerConstants.input6OutHigh.equals("")) {
                TunerConstants.input6OutHigh = "5";
            }
            if(TunerConstants.input6InLow == null || TunerConstants.input6InLow.equals("")) {
                TunerConstants.input6InLow = "0";
            }
            if(TunerConstants.input6InHigh == null || TunerConstants.input6InHigh.equals("")) {
                TunerConstants.input6InHigh = "5";
            }
            if(TunerConstants.input6Label == null || TunerConstants.input6Label.equals("")) {
                TunerConstants.input6Label = "(Input6)";
            }
            TunerConstants.input6[0] = String.valueOf(unitConverter.interpolate(analogInput6,
                    Float.parseFloat(TunerConstants.input6InLow),
                    Float.parseFloat(TunerConstants.input6InHigh),
                    Float.parseFloat(TunerConstants.input6OutLow),
                    Float.parseFloat(TunerConstants.input6OutHigh)
            ));
        }

        if(frame[0] == (byte) 0xFF) {
            // Unsigned 16-bit status word, one flag per bit.
            int statusBitsInt = ((frame[2] & 0xFF) << 8) + (frame[3] & 0xFF);
            // Adding 0x10000 keeps the leading zeros, so index 0 is the most significant bit and
            // index 15 is bit 0.
            String binaryString = Integer.toBinaryString(statusBitsInt + 0x10000).substring(1);
            // For example, 0x8001 gives "1000000000000001", so X0[0] and X0[15] become true and
            // the rest false.
            char biArray[] = binaryString.toCharArray();
            // A fresh array replaces X0 on every status frame. Code holding the old array
            // reference keeps the old flags, and bits that are zero stay at the new array's
            // default of false.
            TunerConstants.X0 = new boolean[16];
            for (int i = 0; i < binaryString.length(); i++) {
                if(biArray[i] == '1') {
                    TunerConstants.X0[i] = true;
                }else if(biArray[i] == '0') {
                    TunerConstants.X0[i] = false;
                }
            }
        }
        // While recording, append the current values as one comma-separated line
        // to the log writer.
        if(TunerConstants.loggingEnabled) {
            try {
                float timestamp;
                // Elapsed time is now minus the chronometer base, formatted by
                // TunerView2.timeFormat and split on colons. Two parts are read as minutes and
                // seconds, so "02:05" gives 125.0. Three parts are read as hours, minutes and
                // seconds, so "1:02:05" gives 3725.0. Any other count gives 0.
                String timeString = TunerView2.timeFormat
                        .format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase()));
                String [] recordingTimeString = timeString.split(":");
                if(recordingTimeString.length == 2) {
                    timestamp = (Float.parseFloat(recordingTimeString[0]) * 60)
                            + Float.parseFloat(recordingTimeString[1]);
                } else if (recordingTimeString.length == 3) {
                    timestamp = (Float.parseFloat(recordingTimeString[0]) * 60 * 60)
                            + (Float.parseFloat(recordingTimeString[1]) * 60)
                            + Float.parseFloat(recordingTimeString[2]);
                } else {
                    timestamp = 0;
                }

                // The timestamp is the first column, with three decimals, such as "125.000".
                readings.add(String.format(Locale.US, "%1.3f", timestamp));
                // These four columns use Integer.parseInt. Text like "62.0", an empty string or
                // null throws, and the catch below then drops the whole line.
                readings.add(String.valueOf((Integer.parseInt(TunerConstants.rpm[0]))));
                readings.add(String.valueOf((Integer.parseInt(TunerConstants.vehicleSpeed[0]))));
                readings.add(String.valueOf((Integer.parseInt(TunerConstants.gear[0]))));
                readings.add(String.valueOf((Integer.parseInt(TunerConstants.ignition[0]))));
                // Pressure precision follows the unit: 3 decimals for bar, 2 for psi and kPa, 1
                // for mbar. For example, 1.01325 bar logs as "1.013". Any other unit adds neither
                // column, so the line then has two fewer fields.
                switch (TunerConstants.pressureUnit) {
                    case "BARabs", "BAR" -> {
                        readings.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.map[0])));
                        readings.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.altPressure[0])));
                    }
                    case "PSIabs", "PSI", "KPA" -> {
                        readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.map[0])));
                        readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.altPressure[0])));
                    }
                    case "mBar" -> {
                        readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.map[0])));
                        readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.altPressure[0])));
                    }
                }
                // The order of these adds is the column layout of each line. Inserting, removing
                // or moving one shifts every later column.
                readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.oilTemp[0])));
                readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.coolantTemp[0])));
                readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.wboLambda[0])));
                readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.throttlePosition[0])));
                readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.boost[0])));
                readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.throttle[0])));
                readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.injectorDuty[0])));
                readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.oxygenSensor[0])));
                readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp[0])));
                readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.ambientTemp[0])));
                readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.battery[0])));
                readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.wboAfr[0])));
                readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.exhaustTemp[0])));
                readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.knockRetard[0])));
                readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.catalystTemp[0])));
                readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.pedalPosition[0])));
                // Formatting a Float with %s prints its default text, so 3 logs as "3.0".
                readings.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.gearSelect[0])));
                readings.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.fuelPressure[0])));
                readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input1[0])));
                readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input2[0])));
                readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input3[0])));
                readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input4[0])));
                readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input5[0])));
                readings.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input6[0])));
                // Latitude and longitude use String.valueOf, keeping full precision instead of a
                // fixed decimal count.
                readings.add(String.valueOf(TunerConstants.latitude));
                readings.add(String.valueOf(TunerConstants.longitude));
                readings.add(String.format(Locale.US, "%1.1f", TunerConstants.altitude));
                readings.add(String.format(Locale.US, "%1.1f", TunerConstants.bearing));
                // The int cast truncates, so an accuracy of 7.9 logs as 7.
                readings.add(String.valueOf((int) TunerConstants.accuracy));
                // gpsSpeed is read from its text slot, so it must also hold a parseable number.
                readings.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.gpsSpeed[0])));
                // The three g-force axes are logged with three decimals, as X, Y, Z.
                readings.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceX));
                readings.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceY));
                readings.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceZ));
                StringBuilder strLine = new StringBuilder();
                // Commas go between columns, and a newline follows the last. For example,
                // ["1.000","3000"] becomes "1.000,3000\n".
                for (int i = 0; i < readings.size(); i++) {
                    if (i == readings.size() - 1) {
                        strLine.append(readings.get(i));
                        strLine.append("\n");
                    } else {
                        strLine.append(readings.get(i));
                        strLine.append(",");
                    }
                }
                // The line is appended before the list is cleared. If append throws, the catch
                // clears the list instead, so partial columns never carry into the next line.
                TunerView2.logWriter.append(strLine.toString());
                readings.clear();
            }catch (Exception e) {
                // Clearing first keeps the next line aligned, whichever add or parse failed. The
                // exception text is then printed and sent to Crashlytics, and decoding of later
                // frames carries on.
                readings.clear();
                e.printStackTrace();
                // Report the failure to Crashlytics
                crashlytics.log(String.valueOf(e));
            }
        }
    }

}
