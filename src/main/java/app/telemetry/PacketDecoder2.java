/*
 * Turns one raw telemetry packet into readings and status flags, stores each in shared static
 * fields of TunerConstants, and, when logging is on, appends one comma-separated row built from
 * those fields to TunerView2.logWriter. Each reading is decoded only if the packet is long enough
 * to hold its byte, so a short packet leaves the other shared values as they were. Units, sensor
 * types and calibration ranges are read from TunerConstants strings and parsed on every call. The
 * log row is built after all decoding, from whatever the shared fields hold at that moment, so it
 * can mix this packet's values with values from earlier calls.
 */
package app.telemetry;

import android.os.SystemClock;

import app.tuner.UnitConverter;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Both instance fields carry over between calls, and csvRow is a plain ArrayList filled and
 * cleared within one call, so calls on one instance should not overlap.
 */
public class PacketDecoder2 {
    /**
     * This row is reused across calls. It is cleared after each write attempt.
     */
    private final List<String> csvRow = new ArrayList<>();
    /**
     * Kept as a field, so when pressureSensorType matches none of the listed cases the value from
     * the previous call (0.0 on the first) is converted and shown again.
     */
    private double pressureMbar;
    /**
     * Used only to record exceptions thrown while appending a row to the log writer.
     */
    final com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();

    public void decodePacket(byte[] data) {
        // The engine speed is this constant divided by the 16-bit period in bytes 1 (low) and 2
        // (high). For example, 0x50 and 0x07 give 7*256+80 = 1872, and 1875600/1872 = 1001. If
        // both bytes are zero, the engine speed is shown as 0.
        final int rpmCount = 1875600;
        double b;

        // Converts Celsius to Fahrenheit for the two temperature readings; the other blocks create
        // their own converter.
        UnitConverter unitConverter = new UnitConverter();

        if (data.length >= 14) {
            // Masking with 0xff turns the signed byte into 0..255, so the byte 0xC8 (-56 as a Java
            // byte) becomes 200 and can index the table.
            int coolantADC = data[13] & 0xff;
            // The raw byte is not scaled: it is used directly as the index into curveTable, which
            // gives the temperature in Celsius.
            double coolantCelsius = TunerConstants.curveTable[coolantADC];
            // Any unit string other than exactly "°C" gives Fahrenheit.
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.coolantTemp[0] = String.valueOf(coolantCelsius);
            } else {
                TunerConstants.coolantTemp[0] = String.valueOf(unitConverter.celsiusToFahrenheit(coolantCelsius));
            }
        }

        // Same table lookup as coolant, but from byte 14.
        if (data.length >= 15) {
            int intakeADC = data[14] & 0xff;
            double intakeCelsius = TunerConstants.curveTable[intakeADC];
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.intakeAirTemp[0] = String.valueOf(intakeCelsius);
            } else {
                TunerConstants.intakeAirTemp[0] = String.valueOf(unitConverter.celsiusToFahrenheit(intakeCelsius));
            }
        }

        if (data.length >= 11) {
            int afrADC = data[10] & 0xff;
            // Dividing by 51 maps the 0..255 byte onto 0..5 V (255/51 = 5.0), and afrOffset,
            // parsed from a string on each call, shifts that voltage before any conversion.
            double lambdaVolts = afrADC / 51f + Float.parseFloat(TunerConstants.afrOffset);
            UnitConverter unit = new UnitConverter();
            // With customWideband set, the voltage is mapped linearly onto the user's range.
            // Otherwise the sensor type picks a conversion: "stock_o2" shows the voltage itself,
            // and an unmatched type leaves o2Sensor unchanged.
            if (!TunerConstants.customWideband) {
                switch (TunerConstants.o2SensorType) {
                    case "stock_o2":
                        TunerConstants.o2Sensor[0] = String.valueOf(lambdaVolts);
                        break;
                    case "aem_uego":
                        TunerConstants.o2Sensor[0] = String.valueOf(unit.convertAfrSensor(lambdaVolts, "aem_uego"));
                        break;
                    case "fjo":
                        TunerConstants.o2Sensor[0] = String.valueOf(unit.convertAfrSensor(lambdaVolts, "fjo"));
                        break;
                    case "innovate":
                        TunerConstants.o2Sensor[0] = String.valueOf(unit.convertAfrSensor(lambdaVolts, "innovate"));
                        break;
                    case "motec_plm":
                        TunerConstants.o2Sensor[0] = String.valueOf(unit.convertAfrSensor(lambdaVolts, "motec_plm"));
                        break;
                }
            } else {
                // Linear map: afr = (V - voltMin) * (afrMax - afrMin) / (voltMax - voltMin) +
                // afrMin. With 0..5 V mapped to 10..20, 2.5 V gives 2.5 * 2 + 10 = 15.
                TunerConstants.o2Sensor[0] = String.valueOf(((lambdaVolts - Float.parseFloat(TunerConstants.o2VoltMin)) * ((Float.parseFloat(TunerConstants.afrMax) - Float.parseFloat(TunerConstants.afrMin)) / (Float.parseFloat(TunerConstants.o2VoltMax) - Float.parseFloat(TunerConstants.o2VoltMin)))) + Float.parseFloat(TunerConstants.afrMin));
            }
        }

        if (data.length >= 12) {
            int pressureADC = data[11] & 0xff;
            // Same 0..5 V scaling as the oxygen sensor, with no offset.
            double pressureSensorVolts = pressureADC / 51f;
            UnitConverter unit = new UnitConverter();
            // Preset sensors are converted to mbar here and then to the display unit below. A
            // custom calibration skips both switches and writes its own linear result to map
            // directly, without touching pressureMbar or the unit setting.
            if (!TunerConstants.customPressureCalibration) {
                switch (TunerConstants.pressureSensorType) {
                    case "stock":
                        // Each preset is a slope and offset in mbar per volt. For "stock", 2.0 V
                        // gives 2.0 * 368.2 - 59 = 677.4 mbar.
                        pressureMbar = (pressureSensorVolts * 368.2f) - 59.0f;
                        break;
                    case "moto25":
                        pressureMbar = (pressureSensorVolts * 504.4f) + 71.0f;
                        break;
                    case "gm3":
                        pressureMbar = (pressureSensorVolts * 607.4f) - 52.0f;
                        break;
                    case "gm2":
                        pressureMbar = (pressureSensorVolts * 406.2f) + 6.0f;
                        break;
                    case "omni3":
                        // These two presets divide by a sensitivity and then scale by 10/5 instead
                        // of using a plain slope and offset.
                        pressureMbar = (pressureSensorVolts * 1.00353f) / 0.00318f / 5f * 10f;
                        break;
                    case "omni4":
                        pressureMbar = (pressureSensorVolts * 1.00842f) / 0.002421f / 5f * 10f;
                        break;
                    case "aem35":
                        pressureMbar = (pressureSensorVolts * 853.6f) - 427.0f;
                        break;
                }

                // An unmatched pressure unit leaves map unchanged. "mBar" stores pressureMbar as
                // it is, and every other unit goes through convertPressure.
                switch (TunerConstants.pressureUnit) {
                    case "mBar":
                        TunerConstants.map[0] = String.valueOf(pressureMbar);
                        break;
                    case "PSI":
                        TunerConstants.map[0] = String.valueOf(unit.convertPressure(pressureMbar, "mbar_to_psi"));
                        break;
                    case "BAR":
                        TunerConstants.map[0] = String.valueOf(unit.convertPressure(pressureMbar, "mbar_to_bar"));
                        break;
                    case "KPA":
                        TunerConstants.map[0] = String.valueOf(unit.convertPressure(pressureMbar, "mbar_to_kpa"));
                        break;
                    case "PSIabs":
                        TunerConstants.map[0] = String.valueOf(unit.convertPressure(pressureMbar, "mbar_to_psi_abs"));
                        break;
                    case "BARabs":
                        TunerConstants.map[0] = String.valueOf(unit.convertPressure(pressureMbar, "mbar_to_bar_abs"));
                        break;
                }
            } else {
                // Same linear map as the custom wideband, using the map calibration range. Its
                // result is stored in whatever unit mapMin and mapMax are given in.
                TunerConstants.map[0] = String.valueOf(((pressureSensorVolts - Float.parseFloat(TunerConstants.mapVoltMin)) * ((Float.parseFloat(TunerConstants.mapMax) - Float.parseFloat(TunerConstants.mapMin)) / (Float.parseFloat(TunerConstants.mapVoltMax) - Float.parseFloat(TunerConstants.mapVoltMin)))) + Float.parseFloat(TunerConstants.mapMin));
            }
        }

        if (data.length >= 10) {
            int tpsADC = data[9] & 0xff;
            double tpsVoltage = tpsADC / 51f;
            // Percent = (V - tpsVoltMin) * 100 / (tpsVoltMax - tpsVoltMin), truncated toward zero
            // by the cast. With 0.5..4.5 V, byte 128 gives 2.51 V, then 2.01 * 25 = 50.2, shown as
            // 50. The result is not clamped, so voltages outside the range give values below 0 or
            // above 100.
            TunerConstants.throttlePosition[0] = String.valueOf((int) ((0.0f) + ((tpsVoltage - Float.parseFloat(TunerConstants.tpsVoltMin)) * (100.0f / (Float.parseFloat(TunerConstants.tpsVoltMax) - Float.parseFloat(TunerConstants.tpsVoltMin))))));
            // The raw voltage is kept alongside the percentage.
            TunerConstants.tpsVolt[0] = String.valueOf(tpsVoltage);
        }

        if (data.length >= 3) {
            int periodLow = data[1] & 0xff;
            int periodHigh = data[2] & 0xff;
            // Little-endian 16-bit value: byte 2 is the high byte.
            int period = periodHigh * 256 + periodLow;
            TunerConstants.rpm[0] = String.valueOf(period == 0 ? 0 : rpmCount / period);
        }

        if (data.length >= 4) {
            b = data[3];
        }

        if (data.length >= 5) {
            b = data[4];
        }

        if (data.length >= 6) {
            b = data[5];
        }

        // Byte 15 is shown as km/h as it is. Any other speed unit gets a miles-per-hour
        // conversion.
        if (data.length >= 16) {
            int wssCount = data[15] & 0xff;
            if (TunerConstants.speedUnit.equals("km/h")) {
                TunerConstants.vehicleSpeed[0] = String.valueOf(wssCount);
            } else {
                // Math.round then the int cast: 100 km/h gives 62.13, stored as 62.
                double milesPerHour = Math.round(wssCount * 0.6213f);
                TunerConstants.vehicleSpeed[0] = String.valueOf((int) milesPerHour);
            }
        }

        if (data.length >= 31) {
            int injectorLow = data[29] & 0xff;
            int injectorHigh = data[30] & 0xff;
            // Little-endian 16-bit value divided by 4. Bytes 0x10 and 0x27 give 10000 / 4 =
            // 2500.0.
            double injectorValue = (injectorLow + injectorHigh * 256f) / 4f;
            TunerConstants.injector[0] = String.valueOf(injectorValue);
        }

        if (data.length >= 45) {
            int dutyLow = data[43] & 0xff;
            int dutyHigh = data[44] & 0xff;
            // Little-endian 16-bit value as a fraction of 32768, in percent. Bytes 0x00 and 0x40
            // give 16384, which is 50.0. Raw values above 32768 give more than 100.
            double dutyPercent = (dutyLow + dutyHigh * 256.0) / 32768.0 * 100.0;
            TunerConstants.pwmDuty[0] = String.valueOf(dutyPercent);
        }

        if (data.length >= 46) {
            // Subtracting 128 centres the byte on zero, so 0x80 means no trim.
            int stFuelTrim = ((data[45] & 0xff) - 128);
            // Each step is 0.8 and the cast truncates toward zero: 0x90 gives 16 * 0.8 = 12.8,
            // stored as 12, and 0x70 gives -12.8, stored as -12.
            TunerConstants.shortTermFuelTrim[0] = String.valueOf((int) (stFuelTrim * 0.8f));
        }

        if (data.length >= 47) {
            int ltFuelTrim = ((data[46] & 0xff) - 128);
            TunerConstants.longTermFuelTrim[0] = String.valueOf((int) (ltFuelTrim * 0.8f));
        }

        if (data.length >= 28) {
            b = data[27];
        }

        if (data.length >= 29) {
            int timingADC = data[28] & 0xff;
            // Offset by 16, a quarter degree per step, plus 2: byte 56 gives 40 / 4 + 2 = 12.0.
            double timingDegrees = (timingADC - 16f) / 4f + 2f;
            TunerConstants.ignition[0] = String.valueOf(timingDegrees);
        }

        if (data.length >= 27) {
            int voltADC = data[26] & 0xff;
            // Offset by 5, a tenth of a volt per step: byte 145 gives 14.0.
            float voltage = (voltADC - 5.0f) / 10f;
            TunerConstants.battery[0] = String.valueOf(voltage);
        }

        if (data.length >= 13) {
            int auxVoltageADC = data[12] & 0xff;
            // Plain 0..5 V scaling like the other analog bytes, but in double arithmetic rather
            // than float.
            double auxVoltage = auxVoltageADC / 51.0;
            TunerConstants.paSensor[0] = String.valueOf(auxVoltage);
        }

        if (data.length >= 25) {
            // The unsigned byte value is stored without scaling.
            TunerConstants.gear[0] = String.valueOf(data[24] & 0xff);
        }

        if (data.length >= 32) {
            //Convert the hex status bytes into 8-bit binary with leading zeros
            String state1 = Integer.toBinaryString((data[31] & 0xff) + 0x100).substring(1);
            // The added 0x100 forces a ninth bit, so the string always has eight digits after
            // substring(1), with index 0 the most significant bit. For example, 0x05 becomes
            // "00000101", so only indexes 5 and 7 are true.
            char[] char1 = state1.toCharArray();
            // A new array is made for each packet that is long enough. For shorter packets the
            // array from an earlier call, or whatever TunerConstants holds, stays in place for the
            // log loops below.
            TunerConstants.R0 = new boolean[8];
            for (int k = 0; k < state1.length(); k++)
            {
                if (char1[k] == '1') {
                    TunerConstants.R0[k] = true;
                } else if (char1[k] == '0') {
                    TunerConstants.R0[k] = false;
                }
            }
        }

        if (data.length >= 33) {
            String state2 = Integer.toBinaryString((data[32] & 0xff) + 0x100).substring(1);
            char[] char2 = state2.toCharArray();
            TunerConstants.S0 = new boolean[8];
            for (int k = 0; k < state2.length(); k++)
            {
                if (char2[k] == '1') {
                    TunerConstants.S0[k] = true;
                } else if (char2[k] == '0') {
                    TunerConstants.S0[k] = false;
                }
            }
        }

        if (data.length >= 34) {
            String state3 = Integer.toBinaryString((data[33] & 0xff) + 0x100).substring(1);
            char[] char3 = state3.toCharArray();
            // Decoded the same way as R0 and S0, but not written to the log row.
            TunerConstants.statusFlags3 = new boolean[8];
            for (int k = 0; k < state3.length(); k++)
            {
                if (char3[k] == '1') {
                    TunerConstants.statusFlags3[k] = true;
                } else if (char3[k] == '0') {
                    TunerConstants.statusFlags3[k] = false;
                }
            }
        }

        if (data.length >= 39) {
            String state4 = Integer.toBinaryString((data[38] & 0xff) + 0x100).substring(1);
            char[] char4 = state4.toCharArray();
            // All eight bits are stored as they are, with index 0 the most significant bit.
            TunerConstants.U0 = new boolean[8];
            for (int k = 0; k < state4.length(); k++)
            {
                if (char4[k] == '1') {
                    TunerConstants.U0[k] = true;
                } else if (char4[k] == '0') {
                    TunerConstants.U0[k] = false;
                }
            }
        }

        if (data.length >= 40) {
            String status5 = Integer.toBinaryString((data[39] & 0xff) + 0x100).substring(1);
            char[] status5char = status5.toCharArray();
            TunerConstants.V0 = new boolean[8];
            // Unlike the loops above, each bit is handled on its own. Indexes 1, 4, 6 and 7 are
            // stored inverted, so a '0' digit becomes true, while indexes 0, 2, 3 and 5 keep their
            // value.
            if (status5char[0] == '0') {
                TunerConstants.V0[0] = false;
            } else if (status5char[0] == '1') {
                TunerConstants.V0[0] = true;
            }
            if (status5char[1] == '1') {
                TunerConstants.V0[1] = false;
            } else if (status5char[1] == '0') {
                TunerConstants.V0[1] = true;
            }
            if (status5char[2] == '0') {
                TunerConstants.V0[2] = false;
            } else if (status5char[2] == '1') {
                TunerConstants.V0[2] = true;
            }
            if (status5char[3] == '0') {
                TunerConstants.V0[3] = false;
            } else if (status5char[3] == '1') {
                TunerConstants.V0[3] = true;
            }
            if (status5char[4] == '1') {
                TunerConstants.V0[4] = false;
            } else if (status5char[4] == '0') {
                TunerConstants.V0[4] = true;
            }
            if (status5char[5] == '0') {
                TunerConstants.V0[5] = false;
            } else if (status5char[5] == '1') {
                TunerConstants.V0[5] = true;
            }
            if (status5char[6] == '1') {
                TunerConstants.V0[6] = false;
            } else if (status5char[6] == '0') {
                TunerConstants.V0[6] = true;
            }
            if (status5char[7] == '1') {
                TunerConstants.V0[7] = false;
            } else if (status5char[7] == '0') {
                TunerConstants.V0[7] = true;
            }
        }

        if (data.length >= 41) {
            String status6 = Integer.toBinaryString((data[40] & 0xff) + 0x100).substring(1);
            char[] status6char = status6.toCharArray();
            TunerConstants.W0 = new boolean[8];
            // Only index 3 is stored inverted here. The other seven indexes keep the bit value.
            if (status6char[0] == '0') {
                TunerConstants.W0[0] = false;
            } else if (status6char[0] == '1') {
                TunerConstants.W0[0] = true;
            }
            if (status6char[1] == '1') {
                TunerConstants.W0[1] = false;
            } else if (status6char[1] == '0') {
                TunerConstants.W0[1] = true;
            }
            if (status6char[2] == '0') {
                TunerConstants.W0[2] = false;
            } else if (status6char[2] == '1') {
                TunerConstants.W0[2] = true;
            }
            if (status6char[3] == '1') {
                TunerConstants.W0[3] = false;
            } else if (status6char[3] == '0') {
                TunerConstants.W0[3] = true;
            }
            if (status6char[4] == '0') {
                TunerConstants.W0[4] = false;
            } else if (status6char[4] == '1') {
                TunerConstants.W0[4] = true;
            }
            if (status6char[5] == '0') {
                TunerConstants.W0[5] = false;
            } else if (status6char[5] == '1') {
                TunerConstants.W0[5] = true;
            }
            if (status6char[6] == '0') {
                TunerConstants.W0[6] = false;
            } else if (status6char[6] == '1') {
                TunerConstants.W0[6] = true;
            }
            if (status6char[7] == '0') {
                TunerConstants.W0[7] = false;
            } else if (status6char[7] == '1') {
                TunerConstants.W0[7] = true;
            }
        }

        if (data.length >= 26) {
            int auxAADC = data[25] & 0xff;
            double auxAVoltage = auxAADC / 51f;
            // Same linear calibration as the custom wideband, using the eld range. If eldVoltMax
            // equals eldVoltMin the float division gives infinity or NaN, which is then stored as
            // text.
            TunerConstants.eldInput[0] = String.valueOf(((auxAVoltage - Float.parseFloat(TunerConstants.eldVoltMin)) * ((Float.parseFloat(TunerConstants.eldMax) - Float.parseFloat(TunerConstants.eldMin)) / (Float.parseFloat(TunerConstants.eldVoltMax) - Float.parseFloat(TunerConstants.eldVoltMin)))) + Float.parseFloat(TunerConstants.eldMin));
        }

        if (data.length >= 42) {
            int auxBADC = data[41] & 0xff;
            double auxBVoltage = auxBADC / 51f;
            // Byte 41 is mapped with the egr calibration range.
            TunerConstants.egrInput[0] = String.valueOf(((auxBVoltage - Float.parseFloat(TunerConstants.egrVoltMin)) * ((Float.parseFloat(TunerConstants.egrMax) - Float.parseFloat(TunerConstants.egrMin)) / (Float.parseFloat(TunerConstants.egrVoltMax) - Float.parseFloat(TunerConstants.egrVoltMin)))) + Float.parseFloat(TunerConstants.egrMin));
        }

        if (data.length >= 43) {
            int auxCADC = data[42] & 0xff;
            double auxCVoltage = auxCADC / 51f;
            // Byte 42 is mapped with the bSix calibration range.
            TunerConstants.b6Input[0] = String.valueOf(((auxCVoltage - Float.parseFloat(TunerConstants.bSixVoltMin)) * ((Float.parseFloat(TunerConstants.bSixMax) - Float.parseFloat(TunerConstants.bSixMin)) / (Float.parseFloat(TunerConstants.bSixVoltMax) - Float.parseFloat(TunerConstants.bSixVoltMin)))) + Float.parseFloat(TunerConstants.bSixMin));
        }

        if (data.length >= 7) {
            b = data[6];
        }

        if (data.length >= 8) {
            b = data[7];
        }

        if (data.length >= 9) {
            b = data[8];
        }

        if (data.length >= 21) {
            b = data[20];
        }

        if (data.length >= 22) {
            b = data[21];
        }

        if (data.length >= 23) {
            b = data[22];
        }

        if (data.length >= 35) {
            // Unlike the status bytes, error bytes are kept as '0'/'1' characters rather than
            // booleans, index 0 being the most significant bit.
            String bits1 = Integer.toBinaryString((data[34] & 0xff) + 0x100).substring(1);
            TunerConstants.errorFlags1 = bits1.toCharArray();
        }

        if (data.length >= 36) {
            String bits2 = Integer.toBinaryString((data[35] & 0xff) + 0x100).substring(1);
            TunerConstants.errorFlags2 = bits2.toCharArray();
        }

        if (data.length >= 37) {
            String bits3 = Integer.toBinaryString((data[36] & 0xff) + 0x100).substring(1);
            TunerConstants.errorFlags3 = bits3.toCharArray();
        }

        if (data.length >= 38) {
            String bits4 = Integer.toBinaryString((data[37] & 0xff) + 0x100).substring(1);
            TunerConstants.errorFlags4 = bits4.toCharArray();
        }


        // The row reads every value from TunerConstants, so it includes fields that this packet
        // was too short to update. The parseInt and parseFloat calls throw if a shared string does
        // not hold a number, for example a float written into a field read with parseInt.
        if (TunerConstants.loggingEnabled) { //LoggingEnabled
            float lapTime = 0;
            // Elapsed time since the chronometer base is formatted with timeFormat and split on
            // ':'. Two parts are read as minutes and seconds, so "02:30" gives 150, and three
            // parts as hours, minutes and seconds. Any other part count leaves lapTime at 0.
            String[] timeArray = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase())).split(":");
            if (timeArray.length == 2) {
                lapTime = (Float.parseFloat(timeArray[0]) * 60) + (Float.parseFloat(timeArray[1]));
            }
            else if (timeArray.length == 3) {
                lapTime = (Float.parseFloat(timeArray[0]) * 60 * 60) + (Float.parseFloat(timeArray[1]) * 60) + (Float.parseFloat(timeArray[2]));
            }
            // Locale.US keeps '.' as the decimal separator, so it cannot clash with the ',' column
            // separator.
            csvRow.add(String.format(Locale.US, "%1.3f", lapTime));
            // These columns go through parseInt and back to a string, so they are whole numbers.
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.rpm[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.vehicleSpeed[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.gear[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.throttlePosition[0])));
            // Pressure precision depends on the unit: three decimals for bar, two for psi and kPa,
            // one for mbar. An unmatched unit adds no column, which moves every later column one
            // place left.
            switch (TunerConstants.pressureUnit) {
                case "BAR":
                case "BARabs":
                    csvRow.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.map[0])));
                    break;
                case "PSI":
                case "PSIabs":
                case "KPA":
                    csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.map[0])));
                    break;
                case "mBar":
                    csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.map[0])));
                    break;
            }
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.coolantTemp[0])));
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp[0])));
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[0])));
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignition[0])));
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.injector[0])));
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.battery[0])));
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.pwmDuty[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.shortTermFuelTrim[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.longTermFuelTrim[0])));
            csvRow.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.paSensor[0])));
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.eldInput[0])));
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.egrInput[0])));
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.b6Input[0])));//ECU Status
            // Status bits are written from index 7 down, so bit 0 comes first. Index 1 of
            // R0 is not written.
            for (int i = 7; i >= 2; i--) {
                if (TunerConstants.R0[i]) {
                    csvRow.add("1");
                }
                else {
                    csvRow.add("0");
                }
            }
            // R0 index 0 comes after indexes 7..2, so the column order does not follow the array
            // order here.
            if (TunerConstants.R0[0]) {
                csvRow.add("1");
            }
            else {
                csvRow.add("0");
            }
            // From S0, indexes 7..5 and 3..2 are written. Indexes 4, 1 and 0 are not.
            for (int j = 7; j >= 5; j--) {
                if (TunerConstants.S0[j]) {
                    csvRow.add("1");
                }
                else {
                    csvRow.add("0");
                }
            }
            for (int l = 3; l >= 2; l--) {
                if (TunerConstants.S0[l]) {
                    csvRow.add("1");
                } else {
                    csvRow.add("0");
                }
            }
            // U0 and V0 are written in full, index 7 first. V0 holds the inverted values decoded
            // above, not the raw bits.
            for (int m = 7; m >= 0; m--) {
                if (TunerConstants.U0[m]) {
                    csvRow.add("1");
                } else {
                    csvRow.add("0");
                }
            }
            for (int n = 7; n >= 0; n--) {
                if (TunerConstants.V0[n]) {
                    csvRow.add("1");
                } else {
                    csvRow.add("0");
                }
            }
            // Only indexes 4..0 of W0 are written.
            for (int o = 4; o >= 0; o--) {
                if (TunerConstants.W0[o]) {
                    csvRow.add("1");
                } else {
                    csvRow.add("0");
                }
            }
            // GPS and motion values are read from TunerConstants as they are. Only gpsSpeed is
            // stored as a string and parsed here.
            csvRow.add(String.valueOf(TunerConstants.latitude));
            csvRow.add(String.valueOf(TunerConstants.longitude));
            csvRow.add(String.format(Locale.US, "%1.1f", TunerConstants.altitude));
            csvRow.add(String.format(Locale.US, "%1.1f", TunerConstants.bearing));
            csvRow.add(String.valueOf((int) TunerConstants.accuracy));
            // "%s" on a parsed float prints Float.toString, so this column has no fixed number of
            // decimals.
            csvRow.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.gpsSpeed[0])));
            csvRow.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceX));
            csvRow.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceY));
            csvRow.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceZ));

            // The columns are joined with ',' and the last one ends with a newline, so each call
            // writes exactly one line. No value is quoted or escaped.
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < csvRow.size(); i++) {
                if (i == csvRow.size() - 1) {
                    s.append(csvRow.get(i)).append("\n");
                }
                else {
                    s.append(csvRow.get(i)).append(",");
                }
            }
            // Only the append is inside the try. A parse error while building the row is thrown
            // before this point, and the row is left uncleared.
            try {
                TunerView2.logWriter.append(s.toString());
            } catch (Exception e) {
                // The exception is recorded and printed, and decoding carries on. The row is
                // dropped rather than retried.
                crashReporter.log(String.valueOf(e));
                e.printStackTrace();
            } finally {
                // The row is cleared whether or not the write succeeds.
                csvRow.clear();
            }
        }
    }
}
