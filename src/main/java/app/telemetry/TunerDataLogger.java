/*
 * Decodes fixed-position byte frames into display strings held in shared static TunerConstants
 * slots, applying the unit and calibration settings read from that same class. parseFrame is the
 * only entry point, and each field is decoded only when the frame reaches that field's byte index.
 * When logging is on, the method then reads those slots back, adds GPS and g-force values, and
 * appends one comma-separated line to TunerView2.logWriter, timed by
 * TunerView2.primaryChronometer. The log line is built from the slots rather than from local
 * values, so decoding must finish first and every slot must hold parsable numeric text.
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
 * One instance keeps its partly built log row and the last sensor pressure across calls, so
 * successive frames parsed by the same instance share that state.
 */
public class TunerDataLogger {
    /**
     * Receives the text of any exception thrown while a log row is built or written, so a failed
     * row still leaves a trace in crash reports.
     */
    final com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
    /**
     * Collects the columns of the row being built, in order; it is emptied at the end of every
     * logging attempt, whether it succeeded or failed.
     */
    private final List<String> logRows = new ArrayList<>();
    /**
     * Last pressure from the built-in sensor formulas, kept across frames; if pressureSensorType
     * matches no case, the previous value is shown again, and the custom calibration path never
     * updates it.
     */
    private double pressure;

    /**
     * Decodes one telemetry frame into the shared TunerConstants display slots, then appends one CSV
     * row if logging is on. Each field is decoded only when the frame is long enough to hold its
     * byte. A shorter frame leaves the earlier values of the missing fields in place, and the log
     * row reuses them.
     */
    public void parseFrame(byte[] dataReceivedByte) {
        UnitConverter converter = new UnitConverter();

        // Byte 1 indexes curveTable with a masked value of 0..255, so the table needs at least 256
        // entries; the result is treated as Celsius and converted for any unit text other than
        // "°C".
        if (dataReceivedByte.length >= 2) {
            int temperatureSensor1ByteValue = dataReceivedByte[1] & 0xFF;
            double temperatureSensor1Value = TunerConstants.curveTable[temperatureSensor1ByteValue];

            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.coolantTemp[0] = String.valueOf(temperatureSensor1Value);
            } else {
                TunerConstants.coolantTemp[0] = String.valueOf(converter.celsiusToFahrenheit(temperatureSensor1Value));
            }
        }

        if (dataReceivedByte.length >= 3) {
            int temperatureSensor2ByteValue = dataReceivedByte[2] & 0xFF;
            // Byte 2 uses the same curveTable lookup and unit choice as byte 1, for intake air
            // temperature.
            double temperatureSensor2Value = TunerConstants.curveTable[temperatureSensor2ByteValue];

            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.intakeAirTemp[0] = String.valueOf(temperatureSensor2Value);
            } else {
                TunerConstants.intakeAirTemp[0] = String.valueOf(converter.celsiusToFahrenheit(temperatureSensor2Value));
            }
        }

        if (dataReceivedByte.length >= 4) {
            float afrByteValue = (dataReceivedByte[3] & 0xFF);
            // Masking gives 0..255, and dividing by 51 maps that to 0..5 before afrOffset is
            // added; byte 102 with offset "0" gives 2.0.
            float afrSensorValue = ((afrByteValue) / 51) + Float.parseFloat(TunerConstants.afrOffset);

            UnitConverter converter1 = new UnitConverter();

            if (!TunerConstants.customWideband) {
                // A sensor type matching none of these cases leaves o2Sensor[0] holding its
                // previous value.
                switch (TunerConstants.o2SensorType) {
                    case "aem_uego":
                        TunerConstants.o2Sensor[0] = String.valueOf(converter1.convertAfrSensor(afrSensorValue, "aem_uego"));
                        break;
                    case "innovate":
                        TunerConstants.o2Sensor[0] = String.valueOf(converter1.convertAfrSensor(afrSensorValue, "innovate"));
                        break;
                    case "motec_plm":
                        TunerConstants.o2Sensor[0] = String.valueOf(converter1.convertAfrSensor(afrSensorValue, "motec_plm"));
                        break;
                    case "fjo":
                        TunerConstants.o2Sensor[0] = String.valueOf(converter1.convertAfrSensor(afrSensorValue, "fjo"));
                        break;
                    case "stock_o2":
                        // Shown as the scaled value plus offset, with no sensor conversion.
                        TunerConstants.o2Sensor[0] = String.valueOf(afrSensorValue);
                        break;
                }
            } else {
                // Maps linearly from o2VoltMin..o2VoltMax onto afrMin..afrMax; with 0..5 mapped to
                // 10..20, an input of 2.5 gives (2.5 - 0) * (10 / 5) + 10 = 15.
                TunerConstants.o2Sensor[0] = String.valueOf(((afrSensorValue - Float.parseFloat(TunerConstants.o2VoltMin)) * ((Float.parseFloat(TunerConstants.afrMax) - Float.parseFloat(TunerConstants.afrMin)) / (Float.parseFloat(TunerConstants.o2VoltMax) - Float.parseFloat(TunerConstants.o2VoltMin))) + Float.parseFloat(TunerConstants.afrMin)));
            }
        }

        if (dataReceivedByte.length >= 6) {
            double rawBoostValue = (dataReceivedByte[5] & 0xFF) / 51.0f; //0-5V

            UnitConverter converter1 = new UnitConverter();

            if (!TunerConstants.customPressureCalibration) {
                switch (TunerConstants.pressureSensorType) {
                    // Each built-in formula turns the 0..5 value into a number that the unit
                    // switch below treats as millibar; for "aem35", byte 51 gives 1.0, and 1.0 *
                    // 853.6 - 427 = 426.6.
                    case "aem35":
                        pressure = (rawBoostValue * 853.6f) - 427;
                        break;

                    case "moto25":
                        pressure = rawBoostValue * 504.4f + 71;
                        break;

                    case "gm2":
                        pressure = rawBoostValue * 406.2f + 6;
                        break;

                    case "gm3":
                        pressure = (rawBoostValue * 607.4f) - 52;
                        break;

                    case "stock":
                        pressure = (rawBoostValue * 368.2f) - 59;
                        break;

                    case "omni3":
                        pressure = ((rawBoostValue * 1.00353f / 0.00318f) / 5) * 10;
                        break;

                    case "omni4":
                        pressure = ((rawBoostValue * 1.00842f / 0.002421f) / 5) * 10;
                        break;
                }

                // The display unit picks a conversion of the millibar value; "mBar" shows it
                // unchanged, and a unit matching no case leaves map[0] unchanged.
                switch (TunerConstants.pressureUnit) {
                    case "mBar":
                        TunerConstants.map[0] = String.valueOf(pressure);
                        break;
                    case "KPA":
                        TunerConstants.map[0] = String.valueOf(converter1.convertPressure(pressure, "mbar_to_kpa"));
                        break;
                    case "BAR":
                        TunerConstants.map[0] = String.valueOf(converter1.convertPressure(pressure, "mbar_to_bar"));
                        break;
                    case "BARabs":
                        TunerConstants.map[0] = String.valueOf(converter1.convertPressure(pressure, "mbar_to_bar_abs"));
                        break;
                    case "PSI":
                        TunerConstants.map[0] = String.valueOf(converter1.convertPressure(pressure, "mbar_to_psi"));
                        break;
                    case "PSIabs":
                        TunerConstants.map[0] = String.valueOf(converter1.convertPressure(pressure, "mbar_to_psi_abs"));
                        break;
                }
            } else {
                // Custom calibration skips both the sensor formulas and the unit conversion,
                // mapping 0..5 linearly from mapVoltMin..mapVoltMax onto mapMin..mapMax, so the
                // result is in whatever unit those bounds use.
                TunerConstants.map[0] = String.valueOf(((rawBoostValue - Float.parseFloat(TunerConstants.mapVoltMin)) * ((Float.parseFloat(TunerConstants.mapMax) - Float.parseFloat(TunerConstants.mapMin)) / (Float.parseFloat(TunerConstants.mapVoltMax) - Float.parseFloat(TunerConstants.mapVoltMin))) + Float.parseFloat(TunerConstants.mapMin)));
            }
        }

        if (dataReceivedByte.length >= 7) {
            //Throttle
            float voltage = (dataReceivedByte[6] & 0xFF) / 51.0f; //0-5v
            // The percentage is linear between tpsVoltMin and tpsVoltMax, and the int cast
            // truncates toward zero with no clamping, so voltages outside those bounds give values
            // below 0 or above 100; byte 102 is 2.0 V, and with bounds 0.5 and 4.5 that is 1.5 *
            // 25 = 37.5, stored as 37.
            int convertedValue = (int) (0 + ((voltage - Float.parseFloat(TunerConstants.tpsVoltMin)) * (100.0f / (Float.parseFloat(TunerConstants.tpsVoltMax) - Float.parseFloat(TunerConstants.tpsVoltMin)))));

            TunerConstants.throttlePosition[0] = String.valueOf(convertedValue);  //percentage value
            TunerConstants.tpsVolt[0] = String.valueOf(voltage);  //voltage value
        }

        if (dataReceivedByte.length >= 9) {
            //Value of RPM
            int rpmByteValue1 = (dataReceivedByte[7] & 0xFF);
            int rpmByteValue2 = (dataReceivedByte[8] & 0xFF);

            // A 16-bit little-endian count (byte 8 high, byte 7 low) divides a constant, so a
            // larger count means lower RPM. Bytes 0x50, 0x03 give 848, and 1875600 / 848 = 2211.
            // If both bytes are zero, RPM is reported as 0.
            int rpmCount = (rpmByteValue2 << 8) + rpmByteValue1;
            TunerConstants.rpm[0] = String.valueOf(rpmCount == 0 ? 0 : 1875600 / rpmCount);
        }

        if (dataReceivedByte.length >= 18) {
            //Speed
            int speedValue = (dataReceivedByte[17] & 0xFF);

            if (TunerConstants.speedUnit.equals("km/h")) {
                TunerConstants.vehicleSpeed[0] = String.valueOf(speedValue);
            } else {
                // Any unit other than "km/h" is converted to mph and rounded to the nearest whole
                // number; 100 gives 62.13, stored as 62.
                float mph = Math.round(speedValue * 0.6213f);
                TunerConstants.vehicleSpeed[0] = String.valueOf((int) mph);
            }
        }

        if (dataReceivedByte.length >= 20) {
            //Injector
            int injectorByteValue1 = (dataReceivedByte[18] & 0xFF);
            int injectorByteValue2 = (dataReceivedByte[19] & 0xFF);

            // 16-bit little-endian value, offset by 24 and scaled down by 400
            float injectorValue = ((injectorByteValue2 << 8) + injectorByteValue1 - 24) / 4.0f / 100;
            // Bytes 0x28 then 0x01 give 296, and (296 - 24) / 4 / 100 = 0.68; raw values below 24
            // give negative results.
            TunerConstants.injector[0] = String.valueOf(injectorValue);

            int rpm = Integer.parseInt(TunerConstants.rpm[0]);
        }

        if (dataReceivedByte.length >= 21) {
            //Ignition
            int ignitionByteValue = (dataReceivedByte[20] & 0xFF);
            // Quarter steps offset by 6, so byte 0 gives -6.0 and byte 100 gives 19.0.
            TunerConstants.ignition[0] = String.valueOf((ignitionByteValue * 0.25f) - 6);
        }

        if (dataReceivedByte.length >= 27) {
            //Battery
            int batteryByteValue = (dataReceivedByte[26] & 0xFF);

            // Byte 135 gives 135 * 26 / 270 = 13.0.
            TunerConstants.battery[0] = String.valueOf((batteryByteValue) * 26.0f / 270.0f);
        }

        // Bytes 45, 46 and 25 each feed a user-calibrated linear map of the same form as the
        // custom AFR one, each with its own volt and output bounds; every length check guards only
        // its own index, so these blocks may run in any order.
        if (dataReceivedByte.length >= 46) {
            //User Voltage Sensors
            float voltage = (dataReceivedByte[45] & 0xFF) / 51.0f; //0-5v

            TunerConstants.egrInput[0] = String.valueOf(((voltage - Float.parseFloat(TunerConstants.egrVoltMin)) * ((Float.parseFloat(TunerConstants.egrMax) - Float.parseFloat(TunerConstants.egrMin)) / (Float.parseFloat(TunerConstants.egrVoltMax) - Float.parseFloat(TunerConstants.egrVoltMin))) + Float.parseFloat(TunerConstants.egrMin)));
        }

        if (dataReceivedByte.length >= 47) {
            //User Voltage Sensors
            float voltage = (dataReceivedByte[46] & 0xFF) / 51.0f; //0-5v

            TunerConstants.b6Input[0] = String.valueOf(((voltage - Float.parseFloat(TunerConstants.bSixVoltMin)) * ((Float.parseFloat(TunerConstants.bSixMax) - Float.parseFloat(TunerConstants.bSixMin)) / (Float.parseFloat(TunerConstants.bSixVoltMax) - Float.parseFloat(TunerConstants.bSixVoltMin))) + Float.parseFloat(TunerConstants.bSixMin)));
        }

        if (dataReceivedByte.length >= 26) {
            //User Voltage Sensors
            float voltage = (dataReceivedByte[25] & 0xFF) / 51.0f; //0-5v

            TunerConstants.eldInput[0] = String.valueOf(((voltage - Float.parseFloat(TunerConstants.eldVoltMin)) * ((Float.parseFloat(TunerConstants.eldMax) - Float.parseFloat(TunerConstants.eldMin)) / (Float.parseFloat(TunerConstants.eldVoltMax) - Float.parseFloat(TunerConstants.eldVoltMin))) + Float.parseFloat(TunerConstants.eldMin)));
        }

        if (dataReceivedByte.length >= 10) {
            //Digital 1
            String bits = Integer.toBinaryString(0x100 + (dataReceivedByte[9] & 0xFF)).substring(1);
            char[] chars = bits.toCharArray();
            // A new array replaces the shared one on each frame, so a holder of the old reference
            // keeps the previous bits.
            TunerConstants.R0 = new boolean[8];

            for (int ch = 0; ch < bits.length(); ch++) {
                if (chars[ch] == '1') {
                    TunerConstants.R0[ch] = true;
                } else if (chars[ch] == '0') {
                    TunerConstants.R0[ch] = false;
                }
            }
        }


        if (dataReceivedByte.length >= 23) {
            //Digital 2
            String bits = Integer.toBinaryString(0x100 + (dataReceivedByte[22] & 0xFF)).substring(1);
            char[] chars = bits.toCharArray();
            TunerConstants.S0 = new boolean[8];

            for (int ch = 0; ch < bits.length(); ch++) {
                if (chars[ch] == '1') {
                    TunerConstants.S0[ch] = true;
                } else if (chars[ch] == '0') {
                    TunerConstants.S0[ch] = false;
                }
            }
        }

        if (dataReceivedByte.length >= 24) {
            //Digital 3
            String bits = Integer.toBinaryString(0x100 + (dataReceivedByte[23] & 0xFF)).substring(1);
            char[] chars = bits.toCharArray();
            TunerConstants.T0 = new boolean[8];

            for (int ch = 0; ch < bits.length(); ch++) {
                if (chars[ch] == '1') {
                    TunerConstants.T0[ch] = true;
                } else if (chars[ch] == '0') {
                    TunerConstants.T0[ch] = false;
                }
            }
        }
        if (dataReceivedByte.length >= 25) {
            //Digital 4
            String bits = Integer.toBinaryString(0x100 + (dataReceivedByte[24] & 0xFF)).substring(1);
            char[] chars = bits.toCharArray();
            TunerConstants.U0 = new boolean[8];

            for (int ch = 0; ch < bits.length(); ch++) {
                if (chars[ch] == '1') {
                    TunerConstants.U0[ch] = true;
                } else if (chars[ch] == '0') {
                    TunerConstants.U0[ch] = false;
                }
            }
        }

        //LOGGING
        if (TunerConstants.loggingEnabled) {
            // A row mixes this frame's values with older slot values for any field the frame was
            // too short to carry; a slot holding unparsable text or a digital array never set
            // throws, and the catch below drops the whole row.
            try {
                float seconds = 0;
                // Time since the chronometer base is formatted with TunerView2.timeFormat and
                // split on colons; two parts are read as minutes and seconds and three as hours,
                // minutes and seconds, so "01:30" gives 90 and "1:02:03" gives 3723, while any
                // other count leaves 0.
                long elapsedMillis = (SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase());
                Date elapsedDate = new Date(elapsedMillis);
                final String timeParts[] = TunerView2.timeFormat.format(elapsedDate).split(":");
                if (timeParts.length == 2) {
                    seconds = Float.parseFloat(timeParts[0]) * 60 + Float.parseFloat(timeParts[1]);
                } else if (timeParts.length == 3) {
                    seconds = (Float.parseFloat(timeParts[0]) * 60 * 60 + Float.parseFloat(timeParts[1]) * 60 + Float.parseFloat(timeParts[2]));
                }

                logRows.add(String.format(Locale.US, "%1.3f", seconds));
                // These three slots are parsed as integers, so they must hold whole-number text,
                // which the decoding above writes for each of them.
                logRows.add(String.valueOf(Integer.parseInt(TunerConstants.rpm[0])));
                logRows.add(String.valueOf(Integer.parseInt(TunerConstants.vehicleSpeed[0])));
                logRows.add(String.valueOf(Integer.parseInt(TunerConstants.throttlePosition[0])));

                // The number of decimal places depends on the pressure unit; a unit matching none
                // of these cases adds no pressure column, so every later column in that row shifts
                // one place left.
                switch (TunerConstants.pressureUnit) {
                    case "mBar":
                        logRows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                    case "KPA", "PSI", "PSIabs":
                        logRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                    case "BAR", "BARabs":
                        logRows.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                }

                // Locale.US keeps the decimal mark a dot, so it never collides with the comma
                // separator.
                logRows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.coolantTemp[0])));
                logRows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp[0])));
                logRows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[0])));
                logRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignition[0])));
                logRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.injector[0])));
                logRows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.battery[0])));
                logRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.egrInput[0])));
                logRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.b6Input[0])));
                logRows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.eldInput[0])));

                // The digital groups add 8, 8 and 8 columns in index order, each starting with the
                // most significant bit of its byte.
                for (int i = 0; i <= 7; i++) {
                    if (TunerConstants.R0[i]) {
                        logRows.add("1");
                    } else {
                        logRows.add("0");
                    }
                }
                for (int i = 0; i <= 7; i++) {
                    if (TunerConstants.S0[i]) {
                        logRows.add("1");
                    } else {
                        logRows.add("0");
                    }
                }
                for (int i = 0; i <= 7; i++) {
                    if (TunerConstants.T0[i]) {
                        logRows.add("1");
                    } else {
                        logRows.add("0");
                    }
                }
                // Only bits 0..3 of the fourth digital input array are logged, so this group adds
                // 4 columns instead of 8.
                for (int i = 0; i <= 3; i++) {
                    if (TunerConstants.U0[i]) {
                        logRows.add("1");
                    } else {
                        logRows.add("0");
                    }
                }

                // GPS and motion values are copied as they stand at this moment; gpsSpeed is the
                // only one held as text, and %s prints the parsed float in Float's own format.
                logRows.add(String.valueOf(TunerConstants.latitude));
                logRows.add(String.valueOf(TunerConstants.longitude));
                logRows.add(String.format(Locale.US, "%1.1f", TunerConstants.altitude));
                logRows.add(String.format(Locale.US, "%1.1f", TunerConstants.bearing));
                logRows.add(String.valueOf((int) TunerConstants.accuracy));
                logRows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.gpsSpeed[0])));
                logRows.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceX));
                logRows.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceY));
                logRows.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceZ));

                StringBuilder lineData = new StringBuilder();
                // Joins the columns with commas and ends the line with a newline after the last
                // one; the list is never empty here because the time column is always added first.
                for (int i = 0; i < (logRows.size()); i++) {
                    if (i == (logRows.size() - 1)) {
                        lineData.append(logRows.get(i)).append("\n");
                    } else {
                        lineData.append(logRows.get(i)).append(",");
                    }
                }

                // The line goes straight to the shared writer; if the append throws, the catch
                // drops the row.
                TunerView2.logWriter.append(lineData.toString());
                // Emptied after the write, or after a failed row, so the next frame starts a new row.
                logRows.clear();
            } catch (Exception e) {
                // Clearing here drops a half-built row so its columns never lead the next frame's
                // row; the failure is printed and sent as text to the crash reporter.
                logRows.clear();
                e.printStackTrace();
                crashReporter.log(String.valueOf(e));
            }
        }
    }
}
