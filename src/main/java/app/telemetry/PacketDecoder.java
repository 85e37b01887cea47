/*
 * Decodes one fixed-layout byte packet of engine readings into display strings in the shared
 * TunerConstants arrays and, when logging is on, appends one CSV row to TunerView2.logWriter. Each
 * reading comes from a fixed byte offset and is decoded only when the packet is long enough, so a
 * short packet updates some slots and leaves the others holding earlier values. User settings in
 * TunerConstants choose units, sensor types and calibration. The log row re-reads the strings
 * written earlier in the same call, so it must come after decoding. The row and pressure fields
 * persist between calls.
 */
package app.telemetry;

import android.os.SystemClock;
import android.util.Log;

import app.tuner.UnitConverter;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PacketDecoder {
    /**
     * Reused buffer for one CSV row. It is cleared after every write and on any exception, so a
     * row that fails partway never carries columns into the next packet.
     */
    private final List<String> row = new ArrayList<>();
    /**
     * Held between calls. If pressureSensorType matches no case, the value from the previous
     * packet is what gets converted and shown.
     */
    private double pressure;

    public void decodePacket(byte[] packet) {
        // ECT
        if (packet.length >= 34) {
            int coolantRaw = packet[33] & 0xFF;
            // Dividing by 51 maps the 0–255 byte onto 0–5.0, the same scale used by the voltage
            // bounds in the custom calibrations below.
            float x = coolantRaw / 51.0f;
            // The sixth-order polynomial result is treated as Fahrenheit, because the next line
            // applies (F − 32) × 5/9. For example, raw 0 gives x = 0, y = 284.24, and a Celsius
            // value of about 140.1.
            float y = (float) (0.1423f * Math.pow(x, 6) - 2.4938f * Math.pow(x, 5) + 17.837f * Math.pow(x, 4) -
                    68.698f * Math.pow(x, 3) + 154.69f * Math.pow(x, 2) - 232.75f * x + 284.24f);
            float temperature = (y - 32) * 0.5555556f;
            // Any unit string other than "°C" keeps the Fahrenheit value.
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.coolantTemp[0] = String.valueOf(temperature);
            } else {
                TunerConstants.coolantTemp[0] = String.valueOf(y);
            }
        }

        // IAT
        if (packet.length >= 26) {
            int intakeRaw = packet[25] & 0xFF;
            // Uses the same scaling and polynomial as the coolant reading, applied to byte 25.
            float x = intakeRaw / 51.0f;
            float y = (float) (0.1423f * Math.pow(x, 6) - 2.4938f * Math.pow(x, 5) + 17.837f * Math.pow(x, 4) -
                    68.698f * Math.pow(x, 3) + 154.69f * Math.pow(x, 2) - 232.75f * x + 284.24f);
            float temperature = (y - 32) * 0.5555556f;
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.intakeAirTemp[0] = String.valueOf(temperature);
            } else {
                TunerConstants.intakeAirTemp[0] = String.valueOf(y);
            }
        }

        // AFR
        if (packet.length >= 12) {
            float afr = (packet[11] & 0xFF) / 51.0f;
            // A missing offset is written back as "0" to the shared state, so later packets and
            // parseFloat see a valid number.
            if (TunerConstants.afrOffset == null) {
                TunerConstants.afrOffset = "0";
            }
            afr = afr + Float.parseFloat(TunerConstants.afrOffset);
            UnitConverter converter = new UnitConverter();
            if (TunerConstants.customWideband) {
                // Linear interpolation between the calibration points. With o2VoltMin 0, o2VoltMax
                // 5, afrMin 10 and afrMax 20, a scaled 2.5 gives 15. Any non-numeric bound makes
                // parseFloat throw.
                TunerConstants.o2Sensor[0] = String.valueOf(
                        (afr - Float.parseFloat(TunerConstants.o2VoltMin)) *
                                ((Float.parseFloat(TunerConstants.afrMax) - Float.parseFloat(TunerConstants.afrMin)) /
                                        (Float.parseFloat(TunerConstants.o2VoltMax) - Float.parseFloat(TunerConstants.o2VoltMin))) +
                                Float.parseFloat(TunerConstants.afrMin));
            } else {
                // An unmatched sensor type leaves o2Sensor[0] unchanged. Only "stock_o2" shows the
                // offset-adjusted value without conversion.
                switch (TunerConstants.o2SensorType) {
                    case "stock_o2":
                        TunerConstants.o2Sensor[0] = String.valueOf(afr);
                        break;
                    case "innovate":
                        TunerConstants.o2Sensor[0] = String.valueOf(converter.convertAfrSensor(afr, "innovate"));
                        break;
                    case "fjo":
                        TunerConstants.o2Sensor[0] = String.valueOf(converter.convertAfrSensor(afr, "fjo"));
                        break;
                    case "aem_uego":
                        TunerConstants.o2Sensor[0] = String.valueOf(converter.convertAfrSensor(afr, "aem_uego"));
                        break;
                    case "motec_plm":
                        TunerConstants.o2Sensor[0] = String.valueOf(converter.convertAfrSensor(afr, "motec_plm"));
                        break;
                }
            }
        }


        // Pressure
        if (packet.length >= 23) {
            double pressureValue = (packet[22] & 0xFF) / 51.0f;
            UnitConverter converter = new UnitConverter();
            if (TunerConstants.customPressureCalibration) {
                // Same interpolation as the custom wideband, using the map bounds. This branch
                // skips the unit conversion below.
                TunerConstants.map[0] = String.valueOf(
                        (pressureValue - Float.parseFloat(TunerConstants.mapVoltMin)) *
                                ((Float.parseFloat(TunerConstants.mapMax) - Float.parseFloat(TunerConstants.mapMin)) /
                                        (Float.parseFloat(TunerConstants.mapVoltMax) - Float.parseFloat(TunerConstants.mapVoltMin))) +
                                Float.parseFloat(TunerConstants.mapMin));
            } else {
                // Each sensor type is a linear map onto the mBar figure that the unit switch
                // expects. For "stock", raw 51 gives 1.0 and then 1.0 × 368.2 − 59 = 309.2.
                switch (TunerConstants.pressureSensorType) {
                    case "moto25":
                        pressure = pressureValue * 504.4f + 71;
                        break;
                    case "gm2":
                        pressure = pressureValue * 406.2f + 6;
                        break;
                    case "gm3":
                        pressure = pressureValue * 607.4f - 52;
                        break;
                    case "aem35":
                        pressure = pressureValue * 853.6f - 427;
                        break;
                    case "omni3":
                        pressure = (pressureValue * 1.00353f / 3.18E-3f / 5) * 10;
                        break;
                    case "omni4":
                        pressure = (pressureValue * 1.00842f / 2.421E-3f / 5) * 10;
                        break;
                    case "stock":
                        pressure = pressureValue * 368.2f - 59;
                        break;
                }
                // Converts from the mBar value. An unmatched unit leaves map[0] as it was.
                switch (TunerConstants.pressureUnit) {
                    case "mBar":
                        TunerConstants.map[0] = String.valueOf(pressure);
                        break;
                    case "BAR":
                        TunerConstants.map[0] = String.valueOf(converter.convertPressure(pressure, "mbar_to_bar"));
                        break;
                    case "BARabs":
                        TunerConstants.map[0] = String.valueOf(converter.convertPressure(pressure, "mbar_to_bar_abs"));
                        break;
                    case "PSI":
                        TunerConstants.map[0] = String.valueOf(converter.convertPressure(pressure, "mbar_to_psi"));
                        break;
                    case "KPA":
                        TunerConstants.map[0] = String.valueOf(converter.convertPressure(pressure, "mbar_to_kpa"));
                        break;
                    case "PSIabs":
                        TunerConstants.map[0] = String.valueOf(converter.convertPressure(pressure, "mbar_to_psi_abs"));
                        break;
                }
            }
        }


        // TPS
        if (packet.length >= 24) {
            int tpsRaw = packet[23] & 0xFF;
            // Linear scale with truncation toward zero. Raw 235 gives about 99.61, shown as 99.
            // Raw 24 gives about −0.12, shown as 0.
            TunerConstants.throttlePosition[0] = String.valueOf((int) (tpsRaw * 0.472637f - 11.46119f));
        }

        // RPM
        if (packet.length >= 4) {
            int periodLow = packet[2] & 0xFF;
            int periodHigh = packet[3] & 0xFF;
            // A zero period is forced to 1 so the division below cannot throw, which shows
            // 1875600.
            if (periodLow + periodHigh * 256 == 0)
                periodLow = 1;
            int denominator = periodLow + periodHigh * 256;
            // The 16-bit little-endian period divides a constant. For example, low 232 and high 3
            // give 1000, which shows 1875 with integer division.
            TunerConstants.rpm[0] = String.valueOf(1875600 / denominator);
        }

        // Fuel Level
        if (packet.length >= 5) {
            int fuelLevelValue = packet[4] & 0xFF;
        }

        // Fuel Temperature
        if (packet.length >= 6) {
            int fuelTempValue = packet[5] & 0xFF;
        }

        // Wheel Speed
        if (packet.length >= 7) {
            int wheelSpeedValue = packet[6] & 0xFF;
        }

        // Speed
        if (packet.length >= 21) {
            int speedValue = packet[20] & 0xFF;
            if (TunerConstants.speedUnit.equals("km/h")) {
                TunerConstants.vehicleSpeed[0] = String.valueOf(speedValue);
            } else {
                // Converts km/h to mph and rounds to a whole number. A raw 100 shows 62.
                float mphSpeed = 0.6213f * speedValue;
                TunerConstants.vehicleSpeed[0] = String.valueOf((int) Math.round(mphSpeed));
            }
        }

        // Injector
        if (packet.length >= 9) {
            int injectorLow = packet[7] & 0xFF;
            int injectorHigh = packet[8] & 0xFF;
            // The 16-bit little-endian count has 24 subtracted and is then divided by 400. Raw 424
            // gives 1.0.
            float injectorValue = ((injectorLow + 256f * (float) injectorHigh) - 24f) / 4f / 100;
            int rpmValue = Integer.parseInt(TunerConstants.rpm[0]);
            TunerConstants.injector[0] = String.valueOf(injectorValue);
        }

        // Timing Advance
        if (packet.length >= 10) {
            int timingAdvanceValue = packet[9] & 0xFF;
            // Each step is 0.25 with an offset of −6, so raw 24 reads 0 and raw 0 reads −6.
            TunerConstants.ignition[0] = String.valueOf(0.25f * timingAdvanceValue - 6f);
        }

        // Battery
        if (packet.length >= 22) {
            int batteryRaw = packet[21] & 0xFF;
            // Scales the byte by 26/270. Raw 135 gives 13.0.
            TunerConstants.battery[0] = String.valueOf(26f * batteryRaw / 270f);
        }
        // Logging reads the strings written above, so any slot this packet did not update logs its
        // earlier value.
        if (TunerConstants.loggingEnabled) {
            try {
                // Time
                float duration = 0;
                // The run time since the chronometer base is formatted and split on ':'. Two parts
                // are read as minutes:seconds and three as hours:minutes:seconds. Any other count
                // leaves the duration at 0, so "02:30" logs 150.000.
                String[] timeParts = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase())).split(":");
                if (timeParts.length == 2) {
                    duration = Float.parseFloat(timeParts[0]) * 60 + Float.parseFloat(timeParts[1]);
                } else if (timeParts.length == 3) {
                    duration = Float.parseFloat(timeParts[0]) * 60 * 60 + Float.parseFloat(timeParts[1]) * 60 + Float.parseFloat(timeParts[2]);
                }
                row.add(String.format(Locale.US, "%1.3f", duration));
                // The parseInt calls expect whole-number strings. The rpm, speed and throttle
                // blocks above write only ints.
                row.add(String.valueOf(Integer.parseInt(TunerConstants.rpm[0])));
                row.add(String.valueOf(Integer.parseInt(TunerConstants.vehicleSpeed[0])));
                row.add(String.valueOf(Integer.parseInt(TunerConstants.throttlePosition[0])));
                // The decimal places follow the unit's scale. An unmatched unit adds no column,
                // which shifts every later column left.
                switch (TunerConstants.pressureUnit) {
                    case "mBar":
                        row.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                    case "BAR":
                    case "BARabs":
                        row.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                    case "PSI":
                    case "PSIabs":
                    case "KPA":
                        row.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                }
                row.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.coolantTemp[0])));
                row.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp[0])));
                row.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[0])));
                row.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignition[0])));
                row.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.injector[0])));
                row.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.battery[0])));
                row.add(String.valueOf(TunerConstants.latitude));
                row.add(String.valueOf(TunerConstants.longitude));
                row.add(String.format(Locale.US, "%1.1f", TunerConstants.altitude));
                row.add(String.format(Locale.US, "%1.1f", TunerConstants.bearing));
                row.add(String.valueOf((int) TunerConstants.accuracy));
                // "%s" on a Float prints its full toString form, not a fixed number of decimals.
                row.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.gpsSpeed[0])));
                row.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceX));
                row.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceY));
                row.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceZ));
                // Write row
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < row.size(); i++) {
                    // Columns are joined with commas, and the last column ends with a newline
                    // instead, giving one line per packet.
                    sb.append(i == row.size() - 1 ? row.get(i) + "\n" : row.get(i) + ",");
                }
                TunerView2.logWriter.append(sb.toString());
                row.clear();
            } catch (Exception e) {
                row.clear();
                e.printStackTrace();
                Log.e("CromeQD3_Normal", "Exception");
            }
        }
    }
}
