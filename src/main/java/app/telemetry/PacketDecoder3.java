/*
 * Decodes one engine telemetry packet, a byte array with a fixed layout, into display strings
 * stored in the one-element shared arrays statically imported from TunerConstants. Each value is
 * decoded only when the packet is long enough to hold its byte, so a shorter packet leaves earlier
 * values in place. Unit choices, sensor types and calibration ranges also come from those shared
 * settings, and some of them are filled with defaults here when empty. When loggingEnabled is set,
 * the method then reads the freshly written arrays back, along with GPS and g-force values, and
 * appends one comma-separated row to TunerView2.logWriter.
 */
package app.telemetry;

import static com.pellefen.tunerview.TunerConstants.*;

import android.os.SystemClock;

import com.pellefen.tunerview.TunerView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.tuner.UnitConverter;

public class PacketDecoder3 {

    /**
     * Crashlytics instance used only to record exceptions thrown while writing a log row.
     */
    final com.google.firebase.crashlytics.FirebaseCrashlytics logger = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
    /**
     * Holds the columns of the current log row; it is reused across calls and cleared once the row
     * has been written.
     */
    private final List<String> logRow = new ArrayList<>();
    /**
     * Kept as a field, so an unrecognised pressureSensorType leaves the value from the previous
     * packet in place instead of resetting it.
     */
    private double boostValue;

    /**
     * Runs the decoding blocks top to bottom and then, if logging is active, builds the log row
     * from the shared arrays. The order matters: logging must come last so the row reflects this
     * packet wherever the packet was long enough.
     */
    public void decodePacket(byte[] packet) {
        UnitConverter unitConverter = new UnitConverter();

        if (packet.length >= 16) {

            // Masking with 0xFF reads the signed byte as 0..255, so byte -1 becomes index 255;
            // curveTable must therefore have at least 256 entries.
            int A1 = packet[15] & 0xFF;
            double value = curveTable[A1];

            // Any unit string other than exactly "°C" takes the converted branch.
            if (temperatureUnit.equals("°C")) {
                coolantTemp[0] = String.valueOf(value);
            } else {
                coolantTemp[0] = String.valueOf(unitConverter.celsiusToFahrenheit(value));
            }
        }

        if (packet.length >= 17) {

            int A2 = packet[16] & 0xFF;
            double value = curveTable[A2];

            if (temperatureUnit.equals("°C")) {
                intakeAirTemp[0] = String.valueOf(value);
            } else {
                intakeAirTemp[0] = String.valueOf(unitConverter.celsiusToFahrenheit(value));
            }

        }

//AFR
        if (packet.length >= 13) {
            // raw / 51 maps the byte onto 0..5.0, since 255 / 51 = 5.0; for example raw 102 gives
            // 2.0 before the offset is added.
            int afrRaw = packet[12] & 0xFF;
            // An empty offset is written back as "0" into the shared setting, so later packets and
            // other readers see "0" too.
            if (afrOffset == null || afrOffset.equals("")) {
                afrOffset = "0";
            }
            double afr_value = (afrRaw / 51.0f) + Float.parseFloat(afrOffset);
            UnitConverter afrConverter = new UnitConverter();

            if (!customWideband) {
                // An unknown sensor type leaves o2Sensor unchanged from the previous packet.
                switch (o2SensorType) {
                    case "aem_uego" -> {
                        o2Sensor[0] = String.valueOf(afrConverter.convertAfrSensor(afr_value, "aem_uego"));
                    }
                    case "fjo" -> {
                        o2Sensor[0] = String.valueOf(afrConverter.convertAfrSensor(afr_value, "fjo"));
                    }
                    case "innovate" -> {
                        o2Sensor[0] = String.valueOf(afrConverter.convertAfrSensor(afr_value, "innovate"));
                    }
                    case "motec_plm" -> {
                        o2Sensor[0] = String.valueOf(afrConverter.convertAfrSensor(afr_value, "motec_plm"));
                    }
                    case "stock_o2" -> {
                        o2Sensor[0] = String.valueOf(afr_value);
                    }
                }
            } else {
                // Linear calibration: maps the input range onto the output range
                afr_value = (afr_value - Float.parseFloat(o2VoltMin)) * ((Float.parseFloat(afrMax) - Float.parseFloat(afrMin)) / (Float.parseFloat(o2VoltMax) - Float.parseFloat(o2VoltMin))) + Float.parseFloat(afrMin);
                o2Sensor[0] = String.valueOf(afr_value);
            }
        }

// Boost
        if (packet.length >= 14) {
            // Same 0..5.0 scaling as the other analog channels: raw 255 gives 5.0.
            double pressureReading = (packet[13] & 0xFF) / 51.0f;
            UnitConverter boostConverter = new UnitConverter();
            if (!customPressureCalibration) {
                // The result is always in millibar here, and the unit switch below converts it. An
                // unmatched type keeps the boostValue from the previous packet.
                switch (pressureSensorType) {
                    case "gm2" -> boostValue = pressureReading * 406.2f + 6f;
                    case "gm3" -> boostValue = pressureReading * 607.4f - 52f;
                    case "aem35" -> boostValue = pressureReading * 853.6f - 427f;
                    case "omni3" -> boostValue = (1.00353f * pressureReading) / 0.00318f / 5.0f * 10.0f;
                    case "omni4" -> boostValue = (1.00841f * pressureReading) / 0.002421f / 5.0f * 10.0f;
                    case "moto25" -> boostValue = pressureReading * 504.4f + 71f;
                    case "stock" -> boostValue = pressureReading * 368.2f - 59f;
                }

                // An unrecognised unit leaves map[0] unchanged from the previous packet.
                switch (pressureUnit) {
                    case "mBar" -> map[0] = String.valueOf(boostValue);
                    case "PSI" -> map[0] = String.valueOf(boostConverter.convertPressure(boostValue, "mbar_to_psi"));
                    case "PSIabs" -> map[0] = String.valueOf(boostConverter.convertPressure(boostValue, "mbar_to_psi_abs"));
                    case "KPA" -> map[0] = String.valueOf(boostConverter.convertPressure(boostValue, "mbar_to_kpa"));
                    case "BAR" -> map[0] = String.valueOf(boostConverter.convertPressure(boostValue, "mbar_to_bar"));
                    case "BARabs" -> map[0] = String.valueOf(boostConverter.convertPressure(boostValue, "mbar_to_bar_abs"));
                }
            } else {
                // The custom calibration writes the mapped value straight to map[0], with no unit
                // conversion, so the result is in whatever units mapMin and mapMax were entered
                // in.
                pressureReading = (pressureReading - Float.parseFloat(mapVoltMin)) * ((Float.parseFloat(mapMax) - Float.parseFloat(mapMin)) / (Float.parseFloat(mapVoltMax) - Float.parseFloat(mapVoltMin))) + Float.parseFloat(mapMin);
                map[0] = String.valueOf(pressureReading);
            }
        }

//TPS
        if (packet.length >= 12) {
            int tpsRaw = (packet[11] & 0xFF);
            double value1 = (tpsRaw / 51.0f);
            // Maps the voltage linearly so that tpsVoltMin reads 0 and tpsVoltMax reads 100. For
            // example, with min 0.5 and max 4.5, raw 128 gives 2.5098 V, then 2.0098 * 25 = 50.2,
            // shown as 50. The cast truncates toward zero and does not clamp, so voltages outside
            // the range give values below 0 or above 100.
            double tpsPercentValue = (value1 - Float.parseFloat(tpsVoltMin)) * (100.0f / (Float.parseFloat(tpsVoltMax) - Float.parseFloat(tpsVoltMin))) + 0;
            String t = String.valueOf((int) tpsPercentValue);
            throttlePosition[0] = t;
            // tpsVolt keeps the unscaled voltage, so both the percentage and the raw reading are
            // available.
            tpsVolt[0] = String.valueOf(value1);
        }

//RPM
        if (packet.length >= 5) {
            // The 16-bit count is little-endian: byte 3 is the low half and byte 4 the high half.
            int periodLow = (packet[3] & 0xFF);
            int periodHigh = (packet[4] & 0xFF);
            String rpm = String.valueOf((periodLow + (periodHigh * 256)));
            // The wire value is a period, not a speed: RPM is 1875600 divided by the 16-bit
            // little-endian count, so a count of 1563 gives 1200 RPM. A count of zero, with both
            // bytes zero, is shown as 0 RPM.
            int period = Integer.parseInt(rpm);
            String p = period == 0 ? "0" : String.valueOf(1875600 / period);
            // The field is fully qualified because the local String rpm declared above shadows the
            // statically imported array inside this block.
            com.pellefen.tunerview.TunerConstants.rpm[0] = p;
        }

        if (packet.length >= 6) {
            int i1 = packet[5];
        }

        if (packet.length >= 7) {
            int i2 = packet[6];
        }

        if (packet.length >= 8) {
            int i3 = packet[7];
        }

//Speed
        if (packet.length >= 18) {
            int kmh = packet[17] & 0xFF;
            if (speedUnit.equals("km/h")) {
                vehicleSpeed[0] = String.valueOf(kmh);
            } else {
                // The product is rounded to the nearest whole number: 100 gives 62.13, which
                // becomes 62.
                float v = Math.round(kmh * 0.6213F);
                vehicleSpeed[0] = String.valueOf((int) v);
            }
        }

        if (packet.length >= 33) {
            // Little-endian 16-bit value divided by 4: low 0x10 and high 0x01 give 272 / 4 = 68.0.
            int injectorLow = packet[31] & 0xFF;
            int injectorHigh = packet[32] & 0xFF;
            injector[0] = String.valueOf((double) (injectorHigh * 256 + injectorLow) / 4);
        }

        if (packet.length >= 47) {
            int dutyLow = packet[45] & 0xFF;
            int dutyHigh = packet[46] & 0xFF;
            // The 16-bit value is expressed as a percentage of 32768, so 16384 gives 50.0. Values
            // above 32768 produce results over 100.
            pwmDuty[0] = String.valueOf((((double) (dutyHigh * 256 + dutyLow) / 32768) * 100));
        }

        if (packet.length >= 48) {
            int stftRaw = packet[47] & 0xFF;
            // Centred on 128 and scaled by 0.8, with the cast truncating toward zero: 128 gives 0,
            // 153 gives 20, and 100 gives -22.4, which becomes -22.
            int stftTrim = (int) ((stftRaw - 128) * .8f);
            String stftString = String.valueOf(stftTrim);
            shortTermFuelTrim[0] = stftString;
        }

        if (packet.length >= 49) {
            int ltftRaw = packet[48] & 0xFF;
            int ltftTrim = (int) ((ltftRaw - 128) * .8f);
            String ltftString = String.valueOf(ltftTrim);
            longTermFuelTrim[0] = ltftString;
        }

        if (packet.length >= 30) {
            int i25 = packet[29];
        }

        if (packet.length >= 31) {
            int ignitionRaw = packet[30] & 0xFF;
            // Simplifies to (raw - 16) / 4 - 2; raw 56 gives 10 - 2 = 8.0 degrees, in
            // quarter-degree steps.
            double ignitionDegrees = (((double) ignitionRaw - 16) / 4) + 2 - 4;
            ignition[0] = String.valueOf(ignitionDegrees);
        }

        if (packet.length >= 29) {
            int batteryRaw = packet[28] & 0xFF;
            // raw 130 gives (130 - 5) / 10 = 12.5.
            float batteryVolts = ((float) batteryRaw - 5) / 10;
            battery[0] = String.valueOf(batteryVolts);
        }

        if (packet.length >= 15) {
            int paRaw = packet[14] & 0xFF;
            // Stored as the 0..5.0 scaled reading with no further calibration; raw 51 gives 1.0.
            double s = (paRaw / 51.0);
            paSensor[0] = String.valueOf(s);
        }

        if (packet.length >= 27) {
            int gearRaw = packet[26] & 0xFF;
            // The unsigned byte is shown as is; the logging block parses it back with
            // Integer.parseInt.
            gear[0] = String.valueOf(gearRaw);
        }

        // Bits of the byte, most significant first
        if (packet.length >= 34) {
            int value1 = packet[33];
            int byteValue = value1 & 0xFF;
            // Adding 256 forces a 9-digit binary string, so dropping the first digit always leaves
            // exactly eight digits with leading zeros kept. For example, 5 becomes 261, which is
            // "100000101", which becomes "00000101". Index 0 then holds bit 7.
            byteValue = byteValue + 256;

            String binValue = Integer.toBinaryString(byteValue);
            String binValue2 = binValue.substring(1);
            char[] value = binValue2.toCharArray();

            // A new array is assigned on every qualifying packet rather than updated in place.
            R0 = new boolean[8];

            int length = binValue2.length();

            for (int bitIndex = 0; bitIndex < length; bitIndex++) {

                if (value[bitIndex] == '1') {
                    R0[bitIndex] = true;
                } else if (value[bitIndex] == '0') {
                    R0[bitIndex] = false;
                }

            }
        }

        if (packet.length >= 35) {
            int value1 = packet[34];
            int byteValue = value1 & 0xFF;
            byteValue = byteValue + 256;

            String binValue = Integer.toBinaryString(byteValue);
            String binValue2 = binValue.substring(1);
            char[] value = binValue2.toCharArray();

            S0 = new boolean[8];

            int length = binValue2.length();

            for (int bitIndex = 0; bitIndex < length; bitIndex++) {

                if (value[bitIndex] == '1') {
                    S0[bitIndex] = true;
                } else if (value[bitIndex] == '0') {
                    S0[bitIndex] = false;
                }

            }
        }

        if (packet.length >= 36) {
            int value1 = packet[35];
            int byteValue = value1 & 0xFF;
            byteValue = byteValue + 256;

            String binValue = Integer.toBinaryString(byteValue);
            String binValue2 = binValue.substring(1);
            char[] value = binValue2.toCharArray();

            flagBits35 = new boolean[8];

            int length = binValue2.length();

            for (int bitIndex = 0; bitIndex < length; bitIndex++) {

                if (value[bitIndex] == '1') {
                    flagBits35[bitIndex] = true;
                } else if (value[bitIndex] == '0') {
                    flagBits35[bitIndex] = false;
                }

            }
        }

        if (packet.length >= 41) {
            int value1 = packet[40];
            int byteValue = value1 & 0xFF;
            byteValue = byteValue + 256;

            String binValue = Integer.toBinaryString(byteValue);
            String binValue2 = binValue.substring(1);
            char[] value = binValue2.toCharArray();

            U0 = new boolean[8];

            int length = binValue2.length();

            for (int bitIndex = 0; bitIndex < length; bitIndex++) {

                if (value[bitIndex] == '1') {
                    U0[bitIndex] = true;
                } else if (value[bitIndex] == '0') {
                    U0[bitIndex] = false;
                }

            }
        }

        // Some bits of this byte are inverted
        if (packet.length >= 42) {
            int value1 = packet[41];
            int byteValue = value1 & 0xFF;
            byteValue = byteValue + 256;

            String binValue = Integer.toBinaryString(byteValue);
            String binValue2 = binValue.substring(1);
            char[] value = binValue2.toCharArray();

            V0 = new boolean[8];

            // Indexes 1, 4, 6 and 7 are stored inverted, true when the digit is '0'; indexes 0, 2,
            // 3 and 5 are stored as read. For example, byte 0x00 yields true at 1, 4, 6 and 7 and
            // false elsewhere.
            if (value[0] == '0') {
                V0[0] = false;
            } else if (value[0] == '1') {
                V0[0] = true;
            }

            if (value[1] == '1') {
                V0[1] = false;
            } else if (value[1] == '0') {
                V0[1] = true;
            }

            if (value[2] == '0') {
                V0[2] = false;
            } else if (value[2] == '1') {
                V0[2] = true;
            }

            if (value[3] == '0') {
                V0[3] = false;
            } else if (value[3] == '1') {
                V0[3] = true;
            }

            if (value[4] == '1') {
                V0[4] = false;
            } else if (value[4] == '0') {
                V0[4] = true;
            }

            if (value[5] == '0') {
                V0[5] = false;
            } else if (value[5] == '1') {
                V0[5] = true;
            }

            if (value[6] == '1') {
                V0[6] = false;
            } else if (value[6] == '0') {
                V0[6] = true;
            }

            if (value[7] == '1') {
                V0[7] = false;
            } else if (value[7] == '0') {
                V0[7] = true;
            }
        }

        if (packet.length >= 43) {
            int value1 = packet[42];
            int byteValue = value1 & 0xFF;
            byteValue = byteValue + 256;

            String binValue = Integer.toBinaryString(byteValue);
            String binValue2 = binValue.substring(1);
            char[] value = binValue2.toCharArray();

            W0 = new boolean[8];

            // Only indexes 1 and 3 are stored inverted; every other index matches its digit.
            if (value[0] == '0') {
                W0[0] = false;
            } else if (value[0] == '1') {
                W0[0] = true;
            }

            if (value[1] == '1') {
                W0[1] = false;
            } else if (value[1] == '0') {
                W0[1] = true;
            }

            if (value[2] == '0') {
                W0[2] = false;
            } else if (value[2] == '1') {
                W0[2] = true;
            }

            if (value[3] == '1') {
                W0[3] = false;
            } else if (value[3] == '0') {
                W0[3] = true;
            }

            if (value[4] == '0') {
                W0[4] = false;
            } else if (value[4] == '1') {
                W0[4] = true;
            }

            if (value[5] == '0') {
                W0[5] = false;
            } else if (value[5] == '1') {
                W0[5] = true;
            }

            if (value[6] == '0') {
                W0[6] = false;
            } else if (value[6] == '1') {
                W0[6] = true;
            }

            if (value[7] == '0') {
                W0[7] = false;
            } else if (value[7] == '1') {
                W0[7] = true;
            }
        }

        // Calibrated analog channels, empty settings fall back to defaults
        if (packet.length >= 28) {
            int eldRaw = packet[27] & 0xFF;
            double eldVolts = (eldRaw / 51.0f);
            // Empty settings are written back into the shared fields, so the defaults persist
            // after the first packet. With the defaults, 0..5 maps to 0..5 and the output equals
            // the voltage.
            if (analog1InputMin == null || analog1InputMin.equals("")) {
                analog1InputMin = "0";
            }
            if (analog1InputMax == null || analog1InputMax.equals("")) {
                analog1InputMax = "5";
            }
            if (analog1OutputMin == null || analog1OutputMin.equals("")) {
                analog1OutputMin = "0";
            }
            if (analog1OutputMax == null || analog1OutputMax.equals("")) {
                analog1OutputMax = "5";
            }
            if (analog1Label == null || analog1Label.equals("")) {
                analog1Label = "(ELD)";
            }
            // Linear map from the input range onto the output range: with input 0..5 and output
            // 0..100, 2.5 V gives 50.0.
            double eldValue = (eldVolts - Float.parseFloat(analog1InputMin)) * ((Float.parseFloat(analog1OutputMax) - Float.parseFloat(analog1OutputMin)) / (Float.parseFloat(analog1InputMax) - Float.parseFloat(analog1InputMin))) + Float.parseFloat(analog1OutputMin);
            eldInput[0] = String.valueOf(eldValue);
        }

        if (packet.length >= 44) {
            int egrRaw = packet[43] & 0xFF;
            double egrVolts = (egrRaw / 51.0f);
            if (analog2InputMin == null || analog2InputMin.equals("")) {
                analog2InputMin = "0";
            }
            if (analog2InputMax == null || analog2InputMax.equals("")) {
                analog2InputMax = "5";
            }
            if (analog2OutputMin == null || analog2OutputMin.equals("")) {
                analog2OutputMin = "0";
            }
            if (analog2OutputMax == null || analog2OutputMax.equals("")) {
                analog2OutputMax = "5";
            }
            if (analog2Label == null || analog2Label.equals("")) {
                analog2Label = "(ELD)";
            }
            double egrValue = (egrVolts - Float.parseFloat(analog2InputMin)) * ((Float.parseFloat(analog2OutputMax) - Float.parseFloat(analog2OutputMin)) / (Float.parseFloat(analog2InputMax) - Float.parseFloat(analog2InputMin))) + Float.parseFloat(analog2OutputMin);
            egrInput[0] = String.valueOf(egrValue);
        }

        if (packet.length >= 45) {
            int b6Raw = packet[44] & 0xFF;
            double b6Volts = (b6Raw / 51.0f);
            if (analog3InputMin == null || analog3InputMin.equals("")) {
                analog3InputMin = "0";
            }
            if (analog3InputMax == null || analog3InputMax.equals("")) {
                analog3InputMax = "5";
            }
            if (analog3OutputMin == null || analog3OutputMin.equals("")) {
                analog3OutputMin = "0";
            }
            if (analog3OutputMax == null || analog3OutputMax.equals("")) {
                analog3OutputMax = "5";
            }
            if (analog3Label == null || analog3Label.equals("")) {
                analog3Label = "(B6)";
            }
            double b6Value = (b6Volts - Float.parseFloat(analog3InputMin)) * ((Float.parseFloat(analog3OutputMax) - Float.parseFloat(analog3OutputMin)) / (Float.parseFloat(analog3InputMax) - Float.parseFloat(analog3InputMin))) + Float.parseFloat(analog3OutputMin);
            b6Input[0] = String.valueOf(b6Value);
        }

        // One converter instance serves all five inputs below.
        UnitConverter inputConverter = new UnitConverter();

// inputs
        if (packet.length >= 55) {
            // Unlike the injector and duty fields, these pairs are big-endian: the lower index
            // holds the high byte. For example, 0x01 then 0x00 gives 256, times 0.0045898436,
            // which is about 1.175.
            int input1High = packet[53] & 0xFF;
            int input1Low = packet[54] & 0xFF;
            float input1Volts = (float) (((input1High * 256) + input1Low) * 0.0045898436f);

            if (input1InputMin == null || input1InputMin.equals("")) {
                input1InputMin = "0";
            }
            if (input1InputMax == null || input1InputMax.equals("")) {
                input1InputMax = "5";
            }
            if (input1OutputMin == null || input1OutputMin.equals("")) {
                input1OutputMin = "0";
            }
            if (input1OutputMax == null || input1OutputMax.equals("")) {
                input1OutputMax = "5";
            }
            if (input1Label == null || input1Label.equals("")) {
                input1Label = "(Input1)";
            }

            // interpolate receives the output range before the input range, the reverse of the
            // order used in the inline formulas of the analog blocks above; keep this argument
            // order when editing.
            input1[0] = String.valueOf(inputConverter.interpolate(
                    input1Volts,
                    Float.parseFloat(input1OutputMin), Float.parseFloat(input1OutputMax),
                    Float.parseFloat(input1InputMin), Float.parseFloat(input1InputMax)
            ));
        }

        if (packet.length >= 57) {
            int input2High = packet[55] & 0xFF;
            int input2Low = packet[56] & 0xFF;
            float input2Volts = (float) (((input2High * 256) + input2Low) * 0.0045898436f);
            if (input2InputMin == null || input2InputMin.equals("")) {
                input2InputMin = "0";
            }
            if (input2InputMax == null || input2InputMax.equals("")) {
                input2InputMax = "5";
            }
            if (input2OutputMin == null || input2OutputMin.equals("")) {
                input2OutputMin = "0";
            }
            if (input2OutputMax == null || input2OutputMax.equals("")) {
                input2OutputMax = "5";
            }
            if (input2Label == null || input2Label.equals("")) {
                input2Label = "(Input2)";
            }

            input2[0] = String.valueOf(inputConverter.interpolate(
                    input2Volts,
                    Float.parseFloat(input2OutputMin), Float.parseFloat(input2OutputMax),
                    Float.parseFloat(input2InputMin), Float.parseFloat(input2InputMax)
            ));
        }

        if (packet.length >= 59) {
            int input3High = packet[57] & 0xFF;
            int input3Low = packet[58] & 0xFF;
            float input3Volts = (float) (((input3High * 256) + input3Low) * 0.0045898436f);
            if (input3InputMin == null || input3InputMin.equals("")) {
                input3InputMin = "0";
            }
            if (input3InputMax == null || input3InputMax.equals("")) {
                input3InputMax = "5";
            }
            if (input3OutputMin == null || input3OutputMin.equals("")) {
                input3OutputMin = "0";
            }
            if (input3OutputMax == null || input3OutputMax.equals("")) {
                input3OutputMax = "5";
            }
            if (input3Label == null || input3Label.equals("")) {
                input3Label = "(Input3)";
            }

            input3[0] = String.valueOf(inputConverter.interpolate(
                    input3Volts,
                    Float.parseFloat(input3OutputMin), Float.parseFloat(input3OutputMax),
                    Float.parseFloat(input3InputMin), Float.parseFloat(input3InputMax)
            ));
        }

        if (packet.length >= 61) {
            int input4High = packet[59] & 0xFF;
            int input4Low = packet[60] & 0xFF;
            float input4Volts = (float) (((input4High * 256) + input4Low) * 0.0045898436f);
            if (input4InputMin == null || input4InputMin.equals("")) {
                input4InputMin = "0";
            }
            if (input4InputMax == null || input4InputMax.equals("")) {
                input4InputMax = "5";
            }
            if (input4OutputMin == null || input4OutputMin.equals("")) {
                input4OutputMin = "0";
            }
            if (input4OutputMax == null || input4OutputMax.equals("")) {
                input4OutputMax = "5";
            }
            if (input4Label == null || input4Label.equals("")) {
                input4Label = "(Input4)";
            }

            input4[0] = String.valueOf(inputConverter.interpolate(
                    input4Volts,
                    Float.parseFloat(input4OutputMin), Float.parseFloat(input4OutputMax),
                    Float.parseFloat(input4InputMin), Float.parseFloat(input4InputMax)
            ));
        }

        if (packet.length >= 63) {
            int input5High = packet[61] & 0xFF;
            int input5Low = packet[62] & 0xFF;
            float input5Volts = (float) (((input5High * 256) + input5Low) * 0.0045898436f);
            if (input5InputMin == null || input5InputMin.equals("")) {
                input5InputMin = "0";
            }
            if (input5InputMax == null || input5InputMax.equals("")) {
                input5InputMax = "5";
            }
            if (input5OutputMin == null || input5OutputMin.equals("")) {
                input5OutputMin = "0";
            }
            if (input5OutputMax == null || input5OutputMax.equals("")) {
                input5OutputMax = "5";
            }
            if (input5Label == null || input5Label.equals("")) {
                input5Label = "(Input5)";
            }

            input5[0] = String.valueOf(inputConverter.interpolate(
                    input5Volts,
                    Float.parseFloat(input5OutputMin), Float.parseFloat(input5OutputMax),
                    Float.parseFloat(input5InputMin), Float.parseFloat(input5InputMax)
            ));
        }

        if (packet.length >= 9) {
            int i67 = packet[8];
        }
        if (packet.length >= 10) {
            int i68 = packet[9];
        }
        if (packet.length >= 11) {
            int i69 = packet[10];
        }
        if (packet.length >= 23) {
            int i70 = packet[22];
        }
        if (packet.length >= 24) {
            int i71 = packet[23];
        }
        if (packet.length >= 25) {
            int i72 = packet[24];
        }

        if (packet.length >= 37) {
            int value1 = packet[36];
            int byteValue = value1 & 0xFF;
            byteValue = byteValue + 256;

            String binValue = Integer.toBinaryString(byteValue);
            String binValue2 = binValue.substring(1);
            // Stored as eight '0'/'1' characters, most significant bit first, rather than as
            // booleans like the arrays above.
            errorFlags1 = binValue2.toCharArray();
        }

        if (packet.length >= 38) {
            int value1 = packet[37];
            int byteValue = value1 & 0xFF;
            byteValue = byteValue + 256;

            String binValue = Integer.toBinaryString(byteValue);
            String binValue2 = binValue.substring(1);
            errorFlags2 = binValue2.toCharArray();
        }

        if (packet.length >= 39) {
            int value1 = packet[38];
            int byteValue = value1 & 0xFF;
            byteValue = byteValue + 256;

            String binValue = Integer.toBinaryString(byteValue);
            String binValue2 = binValue.substring(1);
            errorFlags3 = binValue2.toCharArray();
        }

        if (packet.length >= 40) {
            int value1 = packet[39];
            int byteValue = value1 & 0xFF;
            byteValue = byteValue + 256;

            String binValue = Integer.toBinaryString(byteValue);
            String binValue2 = binValue.substring(1);
            errorFlags4 = binValue2.toCharArray();
        }

        // Append one CSV row to the log while logging is active
        if (loggingEnabled) {
            // Stays 0 when the formatted time splits into anything other than two or three
            // colon-separated parts.
            float secs = 0;
            // Elapsed time since the chronometer base is formatted with TunerView2.timeFormat and
            // parsed back into seconds. For example, "01:05" gives 65 and "1:00:30" gives 3630.
            long elapsedMillis = SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase();
            String formattedTime = TunerView2.timeFormat.format(new Date(elapsedMillis));
            String[] splitString = formattedTime.split(":");
            if (splitString.length == 2) {
                secs = (Float.parseFloat(splitString[0]) * 60) + Float.parseFloat(splitString[1]);
            } else if (splitString.length == 3) {
                secs = (Float.parseFloat(splitString[0]) * 60 * 60) + (Float.parseFloat(splitString[1]) * 60) + Float.parseFloat(splitString[2]);
            }
            // Locale.US keeps the decimal point a dot, so commas in some locales cannot split a
            // column of the comma-separated row.
            String secs2 = String.format(Locale.US, "%1.3f", secs);
            logRow.add(secs2);
            // Each parse requires the stored string to be a plain integer. rpm, speed, gear,
            // throttle and the fuel trims are all written as integers above, and rpm refers to the
            // shared array here, since the local String ended with its block.
            logRow.add(String.valueOf((Integer.parseInt(rpm[0]))));
            logRow.add(String.valueOf((Integer.parseInt(vehicleSpeed[0]))));
            logRow.add(String.valueOf((Integer.parseInt(gear[0]))));
            logRow.add(String.valueOf((Integer.parseInt(throttlePosition[0]))));
            // The pressure column uses more decimals for coarser units, for example three for bar
            // and one for millibar. An unrecognised unit adds no column, which shifts every later
            // column left.
            switch (pressureUnit) {
                case "mBar" ->
                        logRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(map[0])));
                case "PSI" ->
                        logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(map[0])));
                case "PSIabs" ->
                        logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(map[0])));
                case "KPA" ->
                        logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(map[0])));
                case "BAR" ->
                        logRow.add(String.format(Locale.US, "%1.3f", Float.parseFloat(map[0])));
                case "BARabs" ->
                        logRow.add(String.format(Locale.US, "%1.3f", Float.parseFloat(map[0])));
            }
            // These parse the decoded strings back to floats only to format them to fixed
            // decimals; every array read here must hold a numeric string.
            logRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(coolantTemp[0])));
            logRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(intakeAirTemp[0])));
            logRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(o2Sensor[0])));
            logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(ignition[0])));
            logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(injector[0])));
            logRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(battery[0])));
            logRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(pwmDuty[0])));
            logRow.add(String.valueOf((Integer.parseInt(shortTermFuelTrim[0]))));
            logRow.add(String.valueOf((Integer.parseInt(longTermFuelTrim[0]))));
            logRow.add(String.format(Locale.US, "%1.3f", Float.parseFloat(paSensor[0])));
            logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(eldInput[0])));
            logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(egrInput[0])));
            logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(b6Input[0])));
            logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(input1[0])));
            logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(input2[0])));
            logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(input3[0])));
            logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(input4[0])));
            logRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(input5[0])));
            for (int bitIndex = 7; bitIndex >= 2; bitIndex--) {
                // The flag arrays are indexed most significant bit first, so index 7 is the
                // lowest bit of the byte and the columns come out lowest bit first.
                if (R0[bitIndex]) {
                    logRow.add("1");
                } else {
                    logRow.add("0");
                }
            }
            // Index 1 of this array is skipped, so it contributes seven columns: indexes 7 down to
            // 2, then 0.
            if (R0[0]) {
                logRow.add("1");
            } else {
                logRow.add("0");
            }

            // Indexes 4, 1 and 0 are skipped, giving five columns: 7, 6, 5, 3 and 2.
            for (int bitIndex = 7; bitIndex >= 5; bitIndex--) {
                if (S0[bitIndex]) {
                    logRow.add("1");
                } else {
                    logRow.add("0");
                }
            }
            for (int bitIndex = 3; bitIndex >= 2; bitIndex--) {
                if (S0[bitIndex]) {
                    logRow.add("1");
                } else {
                    logRow.add("0");
                }
            }

            // All eight bits are logged, lowest bit first, as are the eight of the next array.
            for (int bitIndex = 7; bitIndex >= 0; bitIndex--) {
                if (U0[bitIndex]) {
                    logRow.add("1");
                } else {
                    logRow.add("0");
                }
            }

            for (int bitIndex = 7; bitIndex >= 0; bitIndex--) {
                if (V0[bitIndex]) {
                    logRow.add("1");
                } else {
                    logRow.add("0");
                }
            }

            // Only indexes 4 down to 0 are logged, that is bits 3 to 7 of the byte, highest index
            // first. In all, the flag arrays add 33 columns, and changing any loop shifts the GPS
            // columns that follow.
            for (int bitIndex = 4; bitIndex >= 0; bitIndex--) {
                if (W0[bitIndex]) {
                    logRow.add("1");
                } else {
                    logRow.add("0");
                }
            }

            logRow.add(String.valueOf(latitude));
            logRow.add(String.valueOf(longitude));
            logRow.add(String.format(Locale.US, "%1.1f", altitude));
            logRow.add(String.format(Locale.US, "%1.1f", bearing));
            logRow.add(String.valueOf((int) accuracy));
            // The GPS speed is parsed to a float and printed with "%s", so it appears in Java's
            // default float form rather than to fixed decimals.
            logRow.add(String.format(Locale.US, "%s", Float.parseFloat(gpsSpeed[0])));
            logRow.add(String.format(Locale.US, "%1.3f", gForceX));
            logRow.add(String.format(Locale.US, "%1.3f", gForceY));
            logRow.add(String.format(Locale.US, "%1.3f", gForceZ));
            StringBuilder log = new StringBuilder();
            // Joins the columns with commas and ends the row with a newline after the last column,
            // so each call writes exactly one line.
            for (int i = 0; i < logRow.size(); i++) {
                if (i == logRow.size() - 1) {
                    log.append(logRow.get(i)).append("\n");
                } else {
                    log.append(logRow.get(i)).append(",");
                }
            }
            try {
                // The row is cleared only after the append returns, keeping logRow ready for the
                // next packet's columns.
                TunerView2.logWriter.append(log.toString());
                logRow.clear();
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is recorded through Crashlytics as its string form, in addition to
                // the printed stack trace.
                logger.log(String.valueOf(e));
            }
        }
    }
}
