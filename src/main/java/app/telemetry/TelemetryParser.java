/*
 * Decodes one raw sensor frame into display strings and, when logging is on, appends one CSV
 * record per frame. parseFrame reads fixed byte positions, each behind its own length check, and
 * converts them using the selected sensor type, calibration and units. It writes the results into
 * the shared single-element arrays of TunerConstants. The log record is then rebuilt from those
 * shared strings, so a short frame reuses earlier values for the bytes it lacks. The rows list and
 * pressureMbar both carry state from one call to the next.
 */
package app.telemetry;

import android.os.SystemClock;
import android.util.Log;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.tuner.UnitConverter;

public class TelemetryParser {
    /**
     * Scratch list of the fields of one log record; it is emptied after each write or failure so
     * every frame starts with no leftover values.
     */
    private final List<String> rows = new ArrayList<>();
    private double pressureMbar; // last pressure in mbar; kept when the sensor type is not recognized

    public void parseFrame(byte[] buf) {
        // Two temperature channels: thermistor curve in °F, converted to °C if selected
        if (buf.length >= 2) {
            // Maps the byte 0..255 onto 0..5 V, so raw 102 gives 2.0 V; the polynomial below turns
            // that voltage into °F.
            float volts = (buf[1] & 255) / 51.0f;
            float temp1 = (float) (((((((0.14229999482631683d * Math.pow(volts, 6.0d)) - (2.493799924850464d * Math.pow(volts, 5.0d))) + (17.836999893188477d * Math.pow(volts, 4.0d))) - (68.697998046875d * Math.pow(volts, 3.0d))) + (154.69000244140625d * Math.pow(volts, 2.0d))) - (232.75f * volts)) + 284.239990234375d);
            // Applies (°F − 32) × 5/9, so 212 °F gives 100 °C; which string is stored depends only
            // on the unit setting.
            float coolantC = (temp1 - 32.0f) * 0.5555556f;
            if(TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.coolantTemp[0] = String.valueOf((float) coolantC);
            } else {
                TunerConstants.coolantTemp[0] = String.valueOf((float) temp1);
            }
        }

        if (buf.length >= 3) {
            // Same curve and conversion as the coolant channel, applied to byte 2.
            float volts = (buf[2] & 255) / 51.0f;
            float temp2 = (float) (((((((0.14229999482631683d * Math.pow(volts, 6.0d)) - (2.493799924850464d * Math.pow(volts, 5.0d))) + (17.836999893188477d * Math.pow(volts, 4.0d))) - (68.697998046875d * Math.pow(volts, 3.0d))) + (154.69000244140625d * Math.pow(volts, 2.0d))) - (232.75f * volts)) + 284.239990234375d);
            float intakeC = (temp2 - 32.0f) * 0.5555556f;
            if(TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.intakeAirTemp[0] = String.valueOf((float) intakeC);
            } else {
                TunerConstants.intakeAirTemp[0] = String.valueOf((float) temp2);
            }
        }

        if (buf.length >= 7) {
            // The user offset is parsed from a string and added to the voltage before any
            // conversion, so it shifts both the fixed sensor curves and the custom calibration.
            float O2_V = ((buf[6]&255) / 51.0f) + Float.valueOf(TunerConstants.afrOffset);
            UnitConverter unitConverter = new UnitConverter();
            if(TunerConstants.customWideband == false) {
                // An unmatched type leaves o2Sensor[0] holding its previous value; stock_o2 stores
                // the offset voltage itself rather than a converted value.
                switch (TunerConstants.o2SensorType) {
                    case "stock_o2":
                        TunerConstants.o2Sensor[0] = String.valueOf(O2_V);
                        break;
                    case "aem_uego":
                        TunerConstants.o2Sensor[0] = String.valueOf(unitConverter.convertAfrSensor(O2_V, "aem_uego"));
                        break;
                    case "innovate":
                        TunerConstants.o2Sensor[0] = String.valueOf(unitConverter.convertAfrSensor(O2_V, "innovate"));
                        break;
                    case "fjo":
                        TunerConstants.o2Sensor[0] = String.valueOf(unitConverter.convertAfrSensor(O2_V, "fjo"));
                        break;
                    case "motec_plm":
                        TunerConstants.o2Sensor[0] = String.valueOf(unitConverter.convertAfrSensor(O2_V, "motec_plm"));
                        break;
                }
            } else {
                if(TunerConstants.customWideband == true) {
                    // Linear interpolation between the user's two calibration points
                    Float o2Calibrated;
                    // Example: points 0 V→10 and 5 V→20 with 2.5 V give (2.5 − 0) × (10 / 5) + 10
                    // = 15.
                    o2Calibrated = (((O2_V - Float.valueOf(TunerConstants.o2VoltMin))) * ((Float.valueOf(TunerConstants.afrMax) - Float.valueOf(TunerConstants.afrMin)) / (Float.valueOf(TunerConstants.o2VoltMax) - Float.valueOf(TunerConstants.o2VoltMin))) + Float.valueOf(TunerConstants.afrMin));
                    TunerConstants.o2Sensor[0] = String.valueOf((Float.valueOf(o2Calibrated)));
                }
            }
        }

        if (buf.length >= 4) {
            // Byte 3 as 0..5 V; raw 102 is 2.0 V, which the stock line turns into 2 × 368.2 − 59 =
            // 677.4 mbar.
            double Pressure_V = (buf[3] & 255) / 51.0f;
            UnitConverter unitConverter = new UnitConverter();
            if(TunerConstants.customPressureCalibration == false) {

                // Each known type maps volts to mbar with a straight line; the two omni types are
                // pure proportions with no offset.
                switch (TunerConstants.pressureSensorType) {
                    case "stock":
                        pressureMbar = Pressure_V * 368.20001220703125 - 59;
                        break;
                    case "aem35":
                        pressureMbar = Pressure_V * 853.5999755859375 - 427;
                        break;
                    case "moto25":
                        pressureMbar = Pressure_V * 504.3999938964844 + 71;
                        break;
                    case "gm2":
                        pressureMbar = Pressure_V * 406.20001220703125 + 6;
                        break;
                    case "gm3":
                        pressureMbar = Pressure_V * 607.4000244140625 - 52;
                        break;
                    case "omni3":
                        pressureMbar = (((Pressure_V * 1.0035300254821777) / 0.0031799999997019768) / 5.0d) * 10.0d;
                        break;
                    case "omni4":
                        pressureMbar = (((Pressure_V * 1.0084199905395508) / 0.0024210000410676003)/5.0d)*10.0d;
                        break;
                    default:
                        break;
                }

                // Converts the stored mbar into the chosen display unit; an unlisted unit leaves
                // map[0] unchanged.
                switch (TunerConstants.pressureUnit) {
                    case "mBar":
                        TunerConstants.map[0] = String.valueOf(pressureMbar);
                        break;
                    case "PSI":
                        TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressureMbar, "mbar_to_psi"));
                        break;
                    case "PSIabs":
                        TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressureMbar, "mbar_to_psi_abs"));
                        break;
                    case "BAR":
                        TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressureMbar, "mbar_to_bar"));
                        break;
                    case "BARabs":
                        TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressureMbar, "mbar_to_bar_abs"));
                        break;
                    case "KPA":
                        TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressureMbar, "mbar_to_kpa"));
                        break;
                }
            } else {
                if(TunerConstants.customPressureCalibration == true) {
                    // Linear interpolation between the user's two calibration points
                    Double Pressure;
                    // The result is stored without the mbar-to-unit conversion, so it is in
                    // whatever units mapMin and mapMax hold.
                    Pressure = (((Pressure_V - Float.valueOf(TunerConstants.mapVoltMin))) * ((Float.valueOf(TunerConstants.mapMax) - Float.valueOf(TunerConstants.mapMin)) / (Float.valueOf(TunerConstants.mapVoltMax) - Float.valueOf(TunerConstants.mapVoltMin))) + Float.valueOf(TunerConstants.mapMin));
                    TunerConstants.map[0] = String.valueOf((Double.valueOf(Pressure)));
                }
            }
        }

        // Byte 5 is scaled and cast to int, which truncates toward zero: raw 255 gives 109.06 →
        // 109, and raw 0 gives −11.46 → −11.
        if (buf.length >= 6) TunerConstants.throttlePosition[0] = String.valueOf((int) ((buf[5] & 255) * 0.472637f - 11.46119f));
        if (buf.length >= 9) {
            int periodLow = buf[7] & 255;
            // Bytes 7 and 8 form a little-endian 16-bit period, with byte 8 as the high part.
            int periodHigh = ((buf[8] & 255) * 256);
            // A zero period is forced to 1 so the division cannot throw; the result is then
            // 1875600.
            if (periodLow + periodHigh == 0) periodLow = 1;
            // Integer division: low 16 and high 1 give a period of 272, and 1875600 / 272 = 6895.
            int RPM = 1875600 / (periodLow + periodHigh);
            TunerConstants.rpm[0] = String.valueOf(RPM);
        }
        if (buf.length >= 10) { byte ignBuf = buf[9]; }
        if (buf.length >= 11) { byte injBuf = buf[10]; }
        if (buf.length >= 12) { byte dwellBuf = buf[11]; }
        if (buf.length >= 14) {
            int VSS_raw = buf[13] & 255;
            // With km/h the raw byte is shown; otherwise it is scaled by 0.6213 and rounded, so
            // raw 100 shows 62.
            if(TunerConstants.speedUnit.equals("km/h")) TunerConstants.vehicleSpeed[0] = String.valueOf(VSS_raw);
            else TunerConstants.vehicleSpeed[0] = String.valueOf(Math.round(VSS_raw * 0.6213f));
        }
        if (buf.length >= 16) {
            // Bytes 14 and 15 form a little-endian value minus 24; raw 136 and 1 give 392 − 24 =
            // 368, then 368 / 4 / 100 = 0.92.
            float injectorRaw = (buf[14] & 255) + ((buf[15] & 255) * 256.0f) - 24;
            float injectorValue = (injectorRaw / 4.0f) / 100.0f;
            int RPM = Integer.parseInt(TunerConstants.rpm[0]);
            TunerConstants.injector[0] = String.valueOf((float) injectorValue);
        }
        if (buf.length >= 17) {
            int ignitionRaw = buf[16] & 255;
            // Quarter-unit steps offset by 6: raw 40 gives 10 − 6 = 4.0.
            TunerConstants.ignition[0] = String.valueOf((0.25f * ignitionRaw) - 6);
        }
        if (buf.length >= 21) {
            int batteryRaw = buf[20] & 255;
            // Example: raw 135 gives 135 × 26 / 270 = 13.0.
            TunerConstants.battery[0] = String.valueOf((batteryRaw * 26.0f) / 270.0f);
        }
        // Runs after every channel block, so the record holds this frame's values plus any kept
        // from earlier frames.
        if(TunerConstants.loggingEnabled) {
            try {
                // Elapsed log time in seconds, from "m:s" or "h:m:s"
                float time = 0F;
                // The elapsed time since the chronometer base is formatted as text, then split
                // back into its fields.
                String timeStr = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase()));
                String[] parts = timeStr.split(":");
                // Two parts are minutes and seconds, so "01:30" gives 90; three parts add hours,
                // so "1:02:03" gives 3723. Any other count logs 0.
                if(parts.length == 2) {
                    time = 60.0F * Float.parseFloat(parts[0]) + Float.parseFloat(parts[1]);
                } else if(parts.length == 3) {
                    time = Float.parseFloat(parts[0]) * 60.0F * 60.0F + 60.0F * Float.parseFloat(parts[1]) + Float.parseFloat(parts[2]);
                }
                rows.add(String.format(Locale.US, "%1.3f", time));
                // These parseInt calls accept only the integer strings written above; any other
                // text throws, and the whole record is dropped in the catch.
                rows.add(String.valueOf(Integer.parseInt(TunerConstants.rpm[0])));
                rows.add(String.valueOf(Integer.parseInt(TunerConstants.vehicleSpeed[0])));
                rows.add(String.valueOf(Integer.parseInt(TunerConstants.throttlePosition[0])));
                // Decimal places follow the pressure unit; an unlisted unit adds no pressure
                // column, so that record has one field fewer.
                switch(TunerConstants.pressureUnit) {
                    case "BAR": case "BARabs": rows.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.map[0]))); break;
                    case "PSI": case "PSIabs": case "KPA": rows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.map[0]))); break;
                    case "mBar": rows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.map[0]))); break;
                }
                rows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.coolantTemp[0])));
                rows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp[0])));
                rows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[0])));
                rows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignition[0])));
                rows.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.injector[0])));
                rows.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.battery[0])));
                // Location and motion fields are read from TunerConstants rather than from the
                // frame, so they are logged as they stand for every frame.
                rows.add(String.valueOf(TunerConstants.latitude));
                rows.add(String.valueOf(TunerConstants.longitude));
                rows.add(String.format(Locale.US, "%1.1f", TunerConstants.altitude));
                rows.add(String.format(Locale.US, "%1.1f", TunerConstants.bearing));
                rows.add(String.valueOf((int) TunerConstants.accuracy));
                // gpsSpeed is parsed and reprinted with %s, so it keeps the default float text
                // instead of a fixed precision.
                rows.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.gpsSpeed[0])));
                rows.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceX));
                rows.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceY));
                rows.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceZ));
                // One CSV line: comma-separated values ending with a newline
                StringBuilder row = new StringBuilder();
                // Joins the fields with commas and ends the last with a newline, giving one CSV
                // record.
                for (int i = 0; i < rows.size(); i++) {
                    row.append(rows.get(i)).append(i == rows.size() - 1 ? "\n" : ",");
                }
                // The list is cleared after a successful write. If anything above throws, the
                // partial fields are discarded in the catch below.
                TunerView2.logWriter.append(row.toString());
                rows.clear();
            } catch (Exception e) {
                rows.clear();
                e.printStackTrace();
                Log.e("TunerPro_Normal", "Exception");
            }
        }
    }
}
