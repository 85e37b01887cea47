/*
 * Decodes one raw telemetry frame into display strings kept in the shared one-element arrays of
 * TunerConstants, converting units according to the user's settings. When logging is on, it then
 * appends one comma-separated line to TunerView2.logWriter. Each field is decoded only when the
 * frame is long enough to hold its bytes, so a short frame leaves the earlier value of that field
 * in place. The log line reads back those shared strings together with values set outside this
 * class, such as gear, fuel, GPS and g-force, so decoding must come before the row is built in the
 * same call.
 */
package app.telemetry;

import android.os.SystemClock;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.tuner.UnitConverter;

public class DataLogger {

    /**
     * Holds the cells of the row being built; it outlives each call and is emptied after each line
     * is written or fails.
     */
    private final List<String> rows = new ArrayList<>();

    /**
     * Used only to record exceptions raised while a log line is built.
     */
    final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    public void parseFrame(byte[] inBuffer) {

        float celsius;

        if (inBuffer.length >= 18) {        // Temperature A
            // The raw byte is taken as Fahrenheit; (F - 32) * 5/9 gives Celsius, so a raw 212
            // becomes 100.0. Other units store the raw byte unchanged.
            int bufferTmpA = (inBuffer[17] & 0xFF);
            celsius = (float) 0.5555556 * (bufferTmpA - 32);
            if (TunerConstants.temperatureUnit.equals("\u00B0C"))
                TunerConstants.coolantTemp[0] = String.valueOf(celsius);
            else
                TunerConstants.coolantTemp[0] = String.valueOf(bufferTmpA);

        }

        if (inBuffer.length >= 17) {        // Temperature B
            // Same decoding as temperature A, read from byte 16.
            int bufferTmpB = (inBuffer[16] & 0xFF);
            celsius = (float) 0.5555556 * (bufferTmpB - 32);
            if (TunerConstants.temperatureUnit.equals("\u00B0C")) {
                TunerConstants.intakeAirTemp[0] = String.valueOf(celsius);
            } else
                TunerConstants.intakeAirTemp[0] = String.valueOf(bufferTmpB);
        }


        if (inBuffer.length >= 27) {        // AFR

            // The byte is scaled from 0–255 to 0–5 (255 / 51 = 5.0), then the user offset is
            // added. An offset that does not parse throws out of parseFrame, because this code is
            // outside the try below.
            float afr2 = Float.parseFloat(TunerConstants.afrOffset) + (inBuffer[26] & 0xFF) / (float) 51;
            UnitConverter converter = new UnitConverter();

            if (!TunerConstants.customWideband) {
                // A sensor type not listed here leaves the previous AFR string untouched.
                switch (TunerConstants.o2SensorType) {
                    case "stock_o2":

                        TunerConstants.o2Sensor[0] = String.valueOf(afr2);

                        break;
                    case "aem_uego":

                        TunerConstants.o2Sensor[0] = String.valueOf(converter.convertAfrSensor(afr2, "aem_uego"));

                        break;
                    case "innovate":

                        TunerConstants.o2Sensor[0] = String.valueOf(converter.convertAfrSensor(afr2, "innovate"));

                        break;
                    case "fjo":

                        TunerConstants.o2Sensor[0] = String.valueOf(converter.convertAfrSensor(afr2, "fjo"));

                        break;
                    case "motec_plm":

                        TunerConstants.o2Sensor[0] = String.valueOf(converter.convertAfrSensor(afr2, "motec_plm"));

                        break;
                }
            } else {

                // Maps afr2 linearly from the range [o2VoltMin, o2VoltMax] onto [afrMin, afrMax].
                // For example, with 0–5 mapped to 10–20, an afr2 of 2.5 gives 15.0.
                TunerConstants.o2Sensor[0] = String.valueOf(((afr2 - Float.parseFloat(TunerConstants.o2VoltMin)) * ((Float.parseFloat(TunerConstants.afrMax) - Float.parseFloat(TunerConstants.afrMin)) / (Float.parseFloat(TunerConstants.o2VoltMax) - Float.parseFloat(TunerConstants.o2VoltMin))) + Float.parseFloat(TunerConstants.afrMin)));

            }
        }

        if (inBuffer.length >= 11) {        // Turbo boost

            // Little-endian 16-bit value in mBar: bytes 0xE8, 0x03 give 232 + 3 * 256 = 1000.
            double bufferPress = ((inBuffer[9] & 0xFF) + (inBuffer[10] & 0xFF) * 256.0);
            UnitConverter converter = new UnitConverter();

            // A unit not listed here leaves map unchanged.
            switch (TunerConstants.pressureUnit) {
                case "mBar":

                    TunerConstants.map[0] = String.valueOf(bufferPress);

                    break;
                case "BAR":

                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(bufferPress, "mbar_to_bar"));

                    break;
                case "PSI":

                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(bufferPress, "mbar_to_psi"));

                    break;
                case "PSIabs":

                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(bufferPress, "mbar_to_psi_abs"));

                    break;
                case "BARabs":

                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(bufferPress, "mbar_to_bar_abs"));

                    break;
                case "KPA":

                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(bufferPress, "mbar_to_kpa"));

                    break;
            }
        }


        if (inBuffer.length >= 12) {        // Ignition timing
            float bufferTim = (inBuffer[11] & 0xFF);
            int bufferTiming;

            // Half-degree steps with a 10-degree offset, so a raw 60 gives 20. The int cast
            // truncates toward zero, so a raw 15 gives -2.5, which becomes -2.
            bufferTiming = (int) ((bufferTim / 2) - 10);

            TunerConstants.ignition[0] = String.valueOf(bufferTiming);
        }


        if (inBuffer.length >= 6) {         // RPM


            // Little-endian 16-bit count in quarter-rpm: 0x40, 0x1F give 8000, which is 2000 rpm
            // after the integer division.
            int bufferR = ((inBuffer[4] & 0xFF) + (inBuffer[5] & 0xFF) * 256);
            int rpm = bufferR / 4;
            TunerConstants.rpm[0] = String.valueOf(rpm);

        }

        if (inBuffer.length >= 8) {         // Speed
            int bufferS = ((inBuffer[6] & 0xFF) + (inBuffer[7] & 0xFF) * 256);

            // Units of 0.01 km/h, truncated: a raw 10000 gives 100 km/h.
            int kmh = (int) (bufferS * (float) 0.01);

            // Raw values above this are treated as invalid
            if (bufferS > 32768) {
                kmh = 0;
            }

            if (TunerConstants.speedUnit.equals("km/h"))
                TunerConstants.vehicleSpeed[0] = String.valueOf(kmh);
            else {
                // Converts the already truncated km/h, so 100 km/h gives round(62.13) = 62 mph.
                float mph = Math.round(kmh * (float) 0.6213);
                TunerConstants.vehicleSpeed[0] = String.valueOf((int) mph);
            }
        }

        if (inBuffer.length >= 14) {        // Measured lambda

            // Little-endian value in thousandths: a raw 1000 gives lambda 1.0.
            float buffer_lam = ((inBuffer[12] & 0xFF) + (inBuffer[13] & 0xFF) * 256);
            TunerConstants.lambdaValues[0] = String.valueOf((float) buffer_lam / (float) 1000);

        }


        if (inBuffer.length >= 9) {        // Throttle
            int bufferTps = (inBuffer[8] & 0xFF);
            TunerConstants.throttlePosition[0] = String.valueOf(bufferTps);
        }


        // Column order follows the KTuner header: time, rpm, speed, gear, throttle, pressure,
        // temperature A and B, AFR, then the header's other columns. Any change here shifts every
        // later column for whoever reads the log.
        if (TunerConstants.loggingEnabled) {        // If logging enabled
            // Stays 0 when the formatted time splits into neither two nor three fields.
            float tim = 0;
            try {
                // Time
                String[] timestamp = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase())).split(":");
                // Two fields are read as m:s and three as h:m:s, so "01:02:03" gives 3600 + 120 +
                // 3 = 3723 seconds.
                if (timestamp.length == 2)
                    tim = Float.parseFloat(timestamp[0]) * 60 + Float.parseFloat(timestamp[1]);
                else if (timestamp.length == 3)
                    tim = Float.parseFloat(timestamp[0]) * 60 * 60 + Float.parseFloat(timestamp[1]) * 60 + Float.parseFloat(timestamp[2]);

                // Locale.US keeps a period as the decimal mark, so no locale can put an extra
                // comma into a cell.
                rows.add(String.format(Locale.US, "%1.3f", tim));

                // RPM , Speed , Gear , Throttle
                rows.add(String.valueOf(Integer.parseInt(TunerConstants.rpm[0])));
                // Parsing round-trips each value as an integer; a non-integer string throws, and
                // the catch below drops the whole row.
                rows.add(String.valueOf(Integer.parseInt(TunerConstants.vehicleSpeed[0])));
                rows.add(TunerConstants.gear[0]);
                rows.add(String.valueOf(Integer.parseInt(TunerConstants.throttlePosition[0])));

                // Pressure
                switch (TunerConstants.pressureUnit) {
                    // Decimal places depend on the unit. A unit not listed here adds no cell,
                    // which shifts every later column.
                    case "mBar":
                        rows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                    case "BAR":
                        rows.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                    case "PSI":
                        rows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                    case "KPA":
                        rows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                    case "BARabs":
                        rows.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                    case "PSIabs":
                        rows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                }

                // Temperatures A and B

                rows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.coolantTemp[0])));
                // Both temperature strings must parse as floats, whichever unit they were stored
                // in above.
                rows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp[0])));

                // AFR
                rows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[0])));
                // The header's columns that this frame does not carry hold what the gauges show
                // for them, so each row has a cell for every column.
                rows.add(TunerConstants.camCommand[0]);
                rows.add(TunerConstants.camActual[0]);
                rows.add(TunerConstants.tableIgnition[0]);
                // Ignition is stored above as an int string, so this parse holds for any frame of
                // at least 12 bytes.
                rows.add(String.valueOf(Integer.parseInt(TunerConstants.ignition[0])));
                for (String[] column : new String[][]{TunerConstants.ignitionCylinder1, TunerConstants.ignitionCylinder2,
                        TunerConstants.ignitionCylinder3, TunerConstants.ignitionCylinder4, TunerConstants.fuelRaw,
                        TunerConstants.fuelRawCylinder1, TunerConstants.fuelRawCylinder2, TunerConstants.fuelRawCylinder3,
                        TunerConstants.fuelRawCylinder4, TunerConstants.fuelMs, TunerConstants.fuelMsCylinder1,
                        TunerConstants.fuelMsCylinder2, TunerConstants.fuelMsCylinder3, TunerConstants.fuelMsCylinder4,
                        TunerConstants.shortTermFuelTrim, TunerConstants.longTermFuelTrim, TunerConstants.knockCount,
                        TunerConstants.knockCountCyl1, TunerConstants.knockCountCyl2, TunerConstants.knockCountCyl3,
                        TunerConstants.knockCountCyl4, TunerConstants.knockCycle, TunerConstants.openLoopStatus,
                        TunerConstants.battery, TunerConstants.paAtm, TunerConstants.eldInput, TunerConstants.pTankInput,
                        TunerConstants.so2Input, TunerConstants.imtInput, TunerConstants.input1, TunerConstants.input2,
                        TunerConstants.input3, TunerConstants.input4}) {
                    // Each of these arrays contributes its first element as-is, in the listed
                    // order, so this order is part of the column layout.
                    rows.add(column[0]);
                }
                // GPS and g-force
                rows.add(String.valueOf(TunerConstants.latitude));
                // Latitude and longitude keep full precision; altitude and bearing are rounded to
                // one decimal.
                rows.add(String.valueOf(TunerConstants.longitude));
                rows.add(String.format(Locale.US, "%1.1f", TunerConstants.altitude));
                rows.add(String.format(Locale.US, "%1.1f", TunerConstants.bearing));
                // The cast drops the fraction of the accuracy value.
                rows.add(String.valueOf((int) TunerConstants.accuracy));
                // %s prints the parsed float's default text rather than a fixed number of
                // decimals.
                rows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.gpsSpeed[0])));
                // The g-force axes are written in X, Y, Z order with three decimals each.
                rows.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceX));
                rows.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceY));
                rows.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceZ));


                // Joins the cells with commas and ends the line with a newline instead of a
                // trailing comma.
                StringBuilder lineBuilder = new StringBuilder();

                for (int i = 0; i < rows.size(); i++) {
                    // Only the last cell gets the newline; every other cell is followed by a
                    // comma.
                    if (i == rows.size() - 1) {
                        lineBuilder.append(rows.get(i));
                        lineBuilder.append("\n");
                    } else {
                        lineBuilder.append(rows.get(i));
                        lineBuilder.append(",");
                    }
                }

                // A failure while writing here is also caught below, and the line is lost.
                TunerView2.logWriter.append(lineBuilder.toString());
                // Emptying the list makes the next frame's row start at the time column.
                rows.clear();

            } catch (Exception e) {
                // Throws away any cells added before the failure, so they cannot prefix the next
                // row.
                rows.clear();
                e.printStackTrace();
                // Sends the exception text to Crashlytics' log as well as to standard error.
                crashlytics.log(String.valueOf(e));
            }
        }
    }
}
