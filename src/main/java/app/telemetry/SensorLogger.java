package app.telemetry;

import android.os.SystemClock;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.tuner.UnitConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.pellefen.tunerview.TunerConstants.*;
import static com.pellefen.tunerview.TunerView2.logWriter;
import static com.pellefen.tunerview.TunerView2.primaryChronometer;
import static com.pellefen.tunerview.TunerView2.timeFormat;

/**
 * Turns one raw sensor frame into display strings held in the shared single-element arrays brought
 * in by the static imports and, when logging is on, appends those same values to the log as one
 * comma-separated row.
 */
public class SensorLogger {

    /**
     * Used only to record the text of an exception thrown while appending a row to the log.
     */
    final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    /**
     * Set only by the built-in pressure curves. The custom calibration path writes map[0] directly
     * and leaves this value as it was. Because it is an instance field, it carries over from one
     * frame to the next.
     */
    private double pressure;
    /**
     * Cells gather here during one logging pass and are joined at the end. They are cleared only
     * after logWriter.append returns, so cells from a failed append are still here when the next
     * row is built.
     */
    private final List<String> csvRow = new ArrayList<>();

    /**
     * Each block decodes its value only if the frame is long enough to hold the byte it reads. A
     * shorter frame leaves every later shared value as the previous frame left it. Every byte is
     * masked with 0xFF, so it reads as 0 to 255 rather than as a signed -128 to 127.
     */
    public void decodeFrame(byte[] data) {

        UnitConverter sensors = new UnitConverter();

        double dataValue;
        int arrayValueConverted;


        if (data.length >= 1) {
            // The mask turns a byte of -1 into 255, so the value used as a curveTable index is
            // never negative.
            dataValue = (data[0] & 0xFF);
            arrayValueConverted = (int) dataValue;
            // Only the exact string "°C" selects Celsius. Any other unit string gives Fahrenheit.
            if (temperatureUnit.equals("°C")) {
                // The raw byte indexes curveTable directly, so the table needs an entry for every
                // raw value the sensor can send, up to index 255.
                coolantTemp[0] = String.valueOf(curveTable[arrayValueConverted]);
            } else {
                coolantTemp[0] = String.valueOf(sensors.celsiusToFahrenheit(curveTable[arrayValueConverted]));
            }
        }

        if (data.length >= 2) {
            dataValue = (data[1] & 0xFF);
            arrayValueConverted = (int) dataValue;
            if (temperatureUnit.equals("°C")) {
                intakeAirTemp[0] = String.valueOf(curveTable[arrayValueConverted]);
            } else {
                intakeAirTemp[0] = String.valueOf(sensors.celsiusToFahrenheit(curveTable[arrayValueConverted]));
            }
        }

        if (data.length >= 3) {
            double A2D = (data[2] & 0xFF);
            // Dividing by 51 maps the raw range 0 to 255 onto 0 to 5 volts, so a raw 102 gives 2.0
            // V.
            float wbAVolts = (float) A2D / 51;
            // The offset is added in volts, before the sensor curve is applied. A non-numeric
            // afrOffset throws NumberFormatException out of decodeFrame.
            wbAVolts = (wbAVolts + Float.parseFloat(afrOffset));
            UnitConverter AFR = new UnitConverter();
            if (!customWideband) {
                // An unrecognised sensor type matches no case and leaves o2Sensor[0] at its previous
                // value.
                switch (o2SensorType) {
                    case "aem_uego":
                        o2Sensor[0] = String.valueOf(AFR.convertAfrSensor((float) wbAVolts, o2SensorType));
                        break;
                    case "innovate":
                        o2Sensor[0] = String.valueOf(AFR.convertAfrSensor((float) wbAVolts, o2SensorType));
                        break;
                    case "fjo":
                        o2Sensor[0] = String.valueOf(AFR.convertAfrSensor((float) wbAVolts, o2SensorType));
                        break;
                    case "motec_plm":
                        o2Sensor[0] = String.valueOf(AFR.convertAfrSensor((float) wbAVolts, o2SensorType));
                        break;
                    // Of the recognised types, only this one reports the offset voltage itself;
                    // the other four pass the type string through to the converter.
                    case "stock_o2":
                        o2Sensor[0] = String.valueOf(wbAVolts);
                        break;
                }
            } else {
                // Linear map from the configured voltage range to the configured AFR range. With
                // o2VoltMin 0, o2VoltMax 5, afrMin 10 and afrMax 20, a reading of 2.5 V gives 2.5
                // * (10 / 5) + 10 = 15. Equal voltage limits make this a float division by zero,
                // which yields Infinity or NaN instead of throwing.
                o2Sensor[0] = String.valueOf(((float) wbAVolts - Float.parseFloat(o2VoltMin)) * ((Float.parseFloat(afrMax) - Float.parseFloat(afrMin)) / (Float.parseFloat(o2VoltMax) - Float.parseFloat(o2VoltMin))) + Float.parseFloat(afrMin));
            }
        }

        if (data.length >= 5) {
            double A2D = (data[4] & 0xFF);
            // This local shadows the statically imported map array, which is why the assignments
            // below name the array by its full class path.
            double map = (float) A2D / 51;
            UnitConverter sensors2 = new UnitConverter();

            if (!customPressureCalibration) {
                // sensor voltage to mbar
                switch (pressureSensorType) {
                    case "moto25":
                        // With 2.0 V, this curve gives 2.0 * 504.4 + 71 = 1079.8 mbar.
                        pressure = (map * 504.4f) + 71;
                        break;
                    case "gm3":
                        pressure = (map * 607.4f) - 52;
                        break;
                    case "gm2":
                        pressure = (map * 406.2f) + 6;
                        break;
                    case "aem35":
                        pressure = (map * 853.6f) - 427;
                        break;
                    case "omni3":
                        pressure = ((((map * (1.0035300254821777)) / 0.0031799999997019768) / 5) * 10);
                        break;
                    case "omni4":
                        pressure = ((((map * (1.0084199905395508)) / 0.0024210000410676003) / 5) * 10);
                        break;
                    case "stock":
                        pressure = (map * 368.2f) - 59.00;
                        break;
                }
                // The pressure field persists between frames, so an unrecognised pressureSensorType
                // converts whatever the previous frame left, or 0 on the first frame. An
                // unrecognised unit leaves map[0] unchanged.
                switch (pressureUnit) {
                    case "PSI":
                        com.pellefen.tunerview.TunerConstants.map[0] = String.valueOf(sensors2.convertPressure(pressure, "mbar_to_psi"));
                        break;
                    case "PSIabs":
                        com.pellefen.tunerview.TunerConstants.map[0] = String.valueOf(sensors2.convertPressure(pressure, "mbar_to_psi_abs"));
                        break;
                    case "BAR":
                        com.pellefen.tunerview.TunerConstants.map[0] = String.valueOf(sensors2.convertPressure(pressure, "mbar_to_bar"));
                        break;
                    case "BARabs":
                        com.pellefen.tunerview.TunerConstants.map[0] = String.valueOf(sensors2.convertPressure(pressure, "mbar_to_bar_abs"));
                        break;
                    case "KPA":
                        com.pellefen.tunerview.TunerConstants.map[0] = String.valueOf(sensors2.convertPressure(pressure, "mbar_to_kpa"));
                        break;
                    case "mBar":
                        com.pellefen.tunerview.TunerConstants.map[0] = String.valueOf(pressure);
                        break;
                }

            } else {
                // Same linear calibration as the custom wideband, applied to the pressure voltage,
                // with the result stored directly and no unit conversion.
                com.pellefen.tunerview.TunerConstants.map[0] = String.valueOf(((map - Float.parseFloat(mapVoltMin)) * ((Float.parseFloat(mapMax) - Float.parseFloat(mapMin)) / (Float.parseFloat(mapVoltMax) - Float.parseFloat(mapVoltMin))) + Float.parseFloat(mapMin)));
            }
        }

        if (data.length >= 6) {
            double throttleRaw = (data[5] & 0xFF);
            float throttleScaled = (float) throttleRaw / 51;
            throttleScaled = throttleScaled - Float.parseFloat(tpsVoltMin);
            // Scales the voltage above tpsVoltMin so that tpsVoltMax reads 100. With limits of 0.5
            // and 4.5 V, a raw 153 gives 3.0 V, then (3.0 - 0.5) * 25 = 62.5. The result is not
            // clamped, so voltages outside the limits give values below 0 or above 100.
            throttleScaled = (100f / (Float.parseFloat(tpsVoltMax) - Float.parseFloat(tpsVoltMin))) * throttleScaled;
            throttleScaled = 0f + throttleScaled;
            // The int cast truncates toward zero, so 62.5 becomes 62.
            throttlePosition[0] = String.valueOf((int) throttleScaled);
            // Keeps the unadjusted sensor voltage beside the calibrated percentage.
            tpsVolt[0] = String.valueOf((float) throttleRaw / 51);
        }

        if (data.length >= 8) {

            int RPM = ((data[7] & 0xFF) << 8) + (data[6] & 0xFF);
            // Byte 7 is the high byte and byte 6 the low byte of a period count, and RPM is that
            // constant divided by the count, so a larger count means a lower speed. A count of
            // 1000 gives 1875600 / 1000 = 1875. A count of zero, as with the engine stopped, is
            // reported as 0.
            RPM = RPM == 0 ? 0 : 1875600 / RPM;
            rpm[0] = String.valueOf((int) RPM);
        }

        if (data.length >= 17) {
            double speedRaw = (data[16] & 0xFF);
            double kmh = (int) speedRaw;
            float mph;
            if (speedUnit.equals("km/h")) {
                // The speed byte is used as km/h unchanged, from 0 to 255.
                vehicleSpeed[0] = String.valueOf((int) kmh);
            } else {
                mph = (float) kmh;
                mph = 0.6213f * mph;
                // A speed of 100 km/h gives 62.13, which rounds to 62.
                mph = Math.round(mph);
                vehicleSpeed[0] = String.valueOf((int) mph);
            }
        }

        if (data.length >= 19) {
            float ETA = (((data[18] & 0xFF) << 8) + (data[17] & 0xFF));
            // Float arithmetic keeps the fraction. Bytes 17 and 18 combine as low and high into
            // 1048, and (1048 - 24) / 4 / 100 = 2.56.
            float finalTune = (ETA - 0x18) / 4 / 100;
            injector[0] = String.valueOf(finalTune);
            // Throws NumberFormatException if rpm[0] does not hold an integer string, for example
            // when a frame is shorter than 8 bytes and rpm[0] still holds a value set elsewhere.
            int rpmInt = Integer.parseInt(rpm[0]);
        }

        if (data.length >= 20) {
            double ignitionRaw = (data[19] & 0xFF);
            double ignitionDegrees = ignitionRaw;
            ignitionDegrees = (0.25f * (float) ignitionDegrees);
            // Ignition is raw * 0.25 - 6, so a raw reading of 24 gives 0 and a raw reading of 0 gives
            // -6.
            ignitionDegrees = ignitionDegrees - 6f;
            ignition[0] = String.valueOf((float) ignitionDegrees);
        }

        if (data.length >= 26) {
            float batteryRaw = (data[25] & 0xFF);
            // A raw 135 gives 135 * 26 / 270 = 13.0 volts.
            float batteryVolts = batteryRaw * 26f / 270f;
            battery[0] = String.valueOf(batteryVolts);
        }

        if (data.length >= 45) {
            double fprRaw = (data[44] & 0xFF);
            float fpr = (float) fprRaw / 51;
            fpr = (fpr - Float.parseFloat(egrVoltMin));
            // The same volts-to-range calibration as the custom inputs above, using the egr
            // limits. Equal voltage limits give Infinity or NaN.
            fpr = (Float.parseFloat(egrMax) - Float.parseFloat(egrMin)) / (Float.parseFloat(egrVoltMax) - Float.parseFloat(egrVoltMin)) * fpr + Float.parseFloat(egrMin);
            egrInput[0] = String.valueOf((float) fpr);
        }

        if (data.length >= 46) {
            double ldp = (data[45] & 0xFF);
            float ldpv = (float) ldp / 51;
            ldpv = (ldpv - Float.parseFloat(bSixVoltMin));
            ldpv = (Float.parseFloat(bSixMax) - Float.parseFloat(bSixMin)) / (Float.parseFloat(bSixVoltMax) - Float.parseFloat(bSixVoltMin)) * ldpv + Float.parseFloat(bSixMin);
            b6Input[0] = String.valueOf((float) ldpv);
        }

        // Placed after the longer-frame checks, but each block reads only its own byte and writes
        // only its own array, so the order of blocks does not change any result.
        if (data.length >= 25) {
            double WBb = (data[24] & 0xFF);
            float wbBdouble = (float) WBb / 51;
            wbBdouble = (wbBdouble - Float.parseFloat(eldVoltMin));
            wbBdouble = (Float.parseFloat(eldMax) - Float.parseFloat(eldMin)) / (Float.parseFloat(eldVoltMax) - Float.parseFloat(eldVoltMin)) * wbBdouble + Float.parseFloat(eldMin);
            eldInput[0] = String.valueOf((float) wbBdouble);
        }

        // unpack the byte into 8 flags, most significant bit first
        if (data.length >= 9) {
            // Adding 0x100 forces a nine-digit binary string, so substring(1) always leaves
            // exactly eight digits with leading zeros kept. A byte of 5 becomes 261, then
            // "100000101", then "00000101". Index 0 therefore holds bit 7.
            String input = Integer.toBinaryString((data[8] & 0xFF) + 0x100).substring(1);
            char[] array = input.toCharArray();
            // A fresh array is created only when the frame carries this byte. Before any such
            // frame, R0 keeps whatever it was initialised to, and the logging loops
            // below index it unconditionally.
            R0 = new boolean[8];
            // toBinaryString yields only '0' and '1', so each of the eight slots is set by one
            // branch or the other.
            for (int i = 0; i < input.length(); i++) {
                if (array[i] == '1') {
                    R0[i] = true;
                } else if (array[i] == '0') {
                    R0[i] = false;
                }
            }
        }

        if (data.length >= 22) {
            String input = Integer.toBinaryString((data[21] & 0xFF) + 0x100).substring(1);
            char[] array = input.toCharArray();
            // Same unpacking as R0, for byte 21. Bit 7 lands at index 0.
            S0 = new boolean[8];
            for (int i = 0; i < input.length(); i++) {
                if (array[i] == '1') {
                    S0[i] = true;
                } else if (array[i] == '0') {
                    S0[i] = false;
                }
            }
        }

        if (data.length >= 23) {
            String input = Integer.toBinaryString((data[22] & 0xFF) + 0x100).substring(1);
            char[] array = input.toCharArray();
            // Same unpacking as R0, for byte 22.
            T0 = new boolean[8];
            for (int i = 0; i < input.length(); i++) {
                if (array[i] == '1') {
                    T0[i] = true;
                } else if (array[i] == '0') {
                    T0[i] = false;
                }
            }
        }

        if (data.length >= 24) {
            String input = Integer.toBinaryString((data[23] & 0xFF) + 0x100).substring(1);
            char[] array = input.toCharArray();
            // Same unpacking, for byte 23. Only indexes 0 to 3, which are bits 7 to 4, are written
            // to the log below.
            U0 = new boolean[8];
            for (int i = 0; i < input.length(); i++) {
                if (array[i] == '1') {
                    U0[i] = true;
                } else if (array[i] == '0') {
                    U0[i] = false;
                }
            }
        }


        if (loggingEnabled) {
            float currentTimeAsFloat = 0f;

            // Time since the chronometer base, formatted with the shared timeFormat and then split
            // on colons.
            long elapsedMillis = SystemClock.elapsedRealtime() - primaryChronometer.getBase();

            String dateFormatted = timeFormat.format(new Date(elapsedMillis));

            String[] timePortions = dateFormatted.split(":");

            // Two parts are read as minutes and seconds, three as hours, minutes and seconds.
            // "01:05" gives 65.0. Any other shape leaves the time at 0.
            if (timePortions.length == 2) {
                currentTimeAsFloat = (Float.parseFloat(timePortions[0]) * 60) + Float.parseFloat(timePortions[1]);
            } else if (timePortions.length == 3) {
                currentTimeAsFloat = (Float.parseFloat(timePortions[0]) * 60 * 60) + (Float.parseFloat(timePortions[1]) * 60) + Float.parseFloat(timePortions[2]);
            }

            // time
            csvRow.add(String.format(Locale.US, "%1.3f", (currentTimeAsFloat)));
            // rpm
            csvRow.add(String.valueOf(Integer.parseInt(rpm[0])));
            // speed
            csvRow.add(String.valueOf(Integer.parseInt(vehicleSpeed[0])));
            // TPS
            csvRow.add(String.valueOf(Integer.parseInt(throttlePosition[0])));
            // pressure, decimals depend on the unit
            switch (pressureUnit) {
                case "PSIabs":
                    csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(map[0])));
                    break;
                case "PSI":
                    csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(map[0])));
                    break;
                case "BAR":
                    csvRow.add(String.format(Locale.US, "%1.3f", Float.parseFloat(map[0])));
                    break;
                case "BARabs":
                    csvRow.add(String.format(Locale.US, "%1.3f", Float.parseFloat(map[0])));
                    break;
                case "KPA":
                    csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(map[0])));
                    break;
                case "mBar":
                    csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(map[0])));
                    break;
            }
            // ECT
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(coolantTemp[0])));
            // IAT
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(intakeAirTemp[0])));
            // AFR
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(o2Sensor[0])));

            // ignition
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(ignition[0])));
            // injector
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(injector[0])));

            // battery
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(battery[0])));

            // EGR input
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(egrInput[0])));
            // B6 input
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(b6Input[0])));
            // ELD
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(eldInput[0])));

            // indicators
            for (int i = 0; i <= 7; i++) {
                if (R0[i]) {
                    csvRow.add("1");
                } else {
                    csvRow.add("0");
                }
            }
            // NOS indicators
            for (int bitIndex = 0; bitIndex <= 7; bitIndex++) {
                if (S0[bitIndex]) {
                    csvRow.add("1");
                } else {
                    csvRow.add("0");
                }
            }
            // Nitrous
            for (int bitIndex = 0; bitIndex <= 7; bitIndex++) {
                if (T0[bitIndex]) {
                    csvRow.add("1");
                } else {
                    csvRow.add("0");
                }
            }
            // NOSVSM
            for (int bitIndex = 0; bitIndex <= 3; bitIndex++) {
                if (U0[bitIndex]) {
                    csvRow.add("1");
                } else {
                    csvRow.add("0");
                }
            }
            // latitude
            csvRow.add(String.valueOf(latitude));
            // longitude
            csvRow.add(String.valueOf(longitude));
            // altitude
            csvRow.add(String.format(Locale.US, "%1.1f", altitude));
            // heading course
            csvRow.add(String.format(Locale.US, "%1.1f", bearing));
            // accuracy
            csvRow.add(String.valueOf((int) accuracy));
            // gps speed
            csvRow.add(String.format(Locale.US, "%s", Float.parseFloat(gpsSpeed[0])));
            // acceleration x, y, z
            csvRow.add(String.format(Locale.US, "%1.3f", gForceX));
            csvRow.add(String.format(Locale.US, "%1.3f", gForceY));
            csvRow.add(String.format(Locale.US, "%1.3f", gForceZ));

            StringBuilder row = new StringBuilder();

            // Joins the cells with commas and ends the row with a newline. No cell is quoted, so a
            // cell must not contain a comma.
            for (int i = 0; i < csvRow.size(); i++) {
                if (i == csvRow.size() - 1) {
                    row.append(csvRow.get(i)).append("\n");
                } else {
                    row.append(csvRow.get(i)).append(",");
                }
            }

            // On failure, the stack trace is printed and the exception text goes to Crashlytics.
            // The exception does not propagate to the caller.
            try {
                logWriter.append(row.toString());
                csvRow.clear();
            } catch (Exception e) {
                e.printStackTrace();
                crashlytics.log((String.valueOf(e)));
            }
        }
    }
}
