/*
 * Decodes one raw engine telemetry packet and optionally logs it as a CSV line, with parsePacket
 * as the single entry point. Each field sits at a fixed byte offset, and 16-bit fields are read
 * low byte first. Fields are scaled, converted using the sensor and unit settings held in
 * TunerConstants, and stored as text in index 0 of shared static slot arrays. The four status
 * bytes become boolean flag arrays. When logging is enabled, the same call reads those slots back,
 * adds chronometer time and GPS and g-force values, and appends one line to TunerView2.logWriter.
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
 * Decodes one telemetry packet into the shared TunerConstants value slots and, when logging is on,
 * appends one CSV row built from those slots. Each field is read only if the packet is long enough
 * to hold its byte. A shorter packet leaves that slot at its previous value, and the CSV row then
 * repeats that older value.
 */
public class TelemetryLogger {
    /**
     * Reusable buffer for one CSV line. It is filled during a logged call and emptied after the
     * line is written.
     */
    private final List<String> csvRow = new ArrayList<>();
    /**
     * Last computed pressure in mBar, kept between calls. If the configured sensor type matches no
     * case, the previous packet's pressure is used again.
     */
    private double pressure;

    /**
     * Fetched when the logger is constructed, so Firebase must already be initialised before any
     * TelemetryLogger is created.
     */
    final com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();

    // Method for handling incoming packets
    public void parsePacket(byte[] packet) {

        // Parse incoming data

        if (packet.length >= 7) {double tempC = (packet[6] & 0xFF) - 50f; double tempF = (tempC * 1.8f) + 32.0;
            // The byte at offset 6 minus 50 gives Celsius. For example, 140 becomes 90 °C, or 194
            // °F. Only an exact "°C" unit string selects Celsius; any other text stores
            // Fahrenheit.
            if (TunerConstants.temperatureUnit.equals("\u00B0C")){TunerConstants.coolantTemp[0] = String.valueOf(tempC);
            } else {TunerConstants.coolantTemp[0] = String.valueOf(tempF);}
        }

        // Intake air uses the same minus-50 encoding as coolant, read from offset 7.
        if (packet.length >= 8) {double tempC = (packet[7] & 0xFF) - 50f; double tempF = (tempC * 1.8f) + 32.0;
            if (TunerConstants.temperatureUnit.equals("\u00B0C")){TunerConstants.intakeAirTemp[0] = String.valueOf(tempC);
            } else {TunerConstants.intakeAirTemp[0] = String.valueOf(tempF);}
        }

        // Offsets 12 and 13 form a 16-bit value divided by 200, plus the configured offset. For
        // example, bytes 0xB8, 0x0B give 3000 / 200 = 15.0 before the offset. A non-numeric
        // afrOffset throws NumberFormatException.
        if (packet.length >= 14) {double afr = (((packet[13] & 0xFF) << 8) + (packet[12] & 0xFF)) / 200f + Float.parseFloat(TunerConstants.afrOffset);
            UnitConverter afrSenInt = new UnitConverter();
            // Without custom calibration, the value goes through the converter for the named
            // sensor. An unrecognised sensor type leaves o2Sensor[0] unchanged.
            if (!TunerConstants.customWideband) {
                switch (TunerConstants.o2SensorType) {
                    case "fjo": TunerConstants.o2Sensor[0] = String.valueOf(afrSenInt.convertAfrSensor(afr, "fjo")); break;
                    case "innovate": TunerConstants.o2Sensor[0] = String.valueOf(afrSenInt.convertAfrSensor(afr, "innovate")); break;
                    case "aem_uego": TunerConstants.o2Sensor[0] = String.valueOf(afrSenInt.convertAfrSensor(afr, "aem_uego")); break;
                    case "motec_plm": TunerConstants.o2Sensor[0] = String.valueOf(afrSenInt.convertAfrSensor(afr, "motec_plm")); break;
                    // The stock sensor stores the scaled value with no conversion.
                    case "stock_o2": TunerConstants.o2Sensor[0] = String.valueOf(afr); break;
                }
            } else {
                // Linear map from the voltage range onto the AFR range. With volts 0..5 and AFR
                // 10..20, an input of 2.5 gives 2.5 * (10 / 5) + 10 = 15. Equal voltage bounds
                // produce an infinite or NaN result.
                TunerConstants.o2Sensor[0] = String.valueOf((afr-Float.parseFloat(TunerConstants.o2VoltMin))*((Float.parseFloat(TunerConstants.afrMax)-Float.parseFloat(TunerConstants.afrMin))/ (Float.parseFloat(TunerConstants.o2VoltMax)-Float.parseFloat(TunerConstants.o2VoltMin)))+Float.parseFloat(TunerConstants.afrMin));
            }
        }

        // Offsets 26 and 27 form a raw count scaled to 0..5 across 1024 steps. For example, 512
        // gives 2.5.
        if (packet.length >= 28) {double mapVal = (((packet[27] & 0xFF) << 8) + (packet[26] & 0xFF)) * 5f / 1024f;
            UnitConverter prSenInt = new UnitConverter();
            if (!TunerConstants.customPressureCalibration) {
                switch (TunerConstants.pressureSensorType) {
                    // Each sensor formula turns that value into mBar, since mBar is stored as-is
                    // below and every other unit is converted from mbar. For example, the stock
                    // sensor at 2.5 gives 368.2 * 2.5 - 59 = 861.5.
                    case "omni3": pressure = (mapVal * 1.00353f / 0.0031800f / 5) * 10; break;
                    case "omni4": pressure = (mapVal * 1.00842f / 0.0024210f / 5) * 10; break;
                    case "aem35": pressure = 853.6f * mapVal - 427f; break;
                    case "moto25": pressure = 504.4f * mapVal + 71f; break;
                    case "gm2": pressure = 406.2f * mapVal + 6f; break;
                    case "gm3": pressure = 607.4f * mapVal - 52f; break;
                    case "stock": pressure = 368.2f * mapVal - 59f; break;
                }
                // An unrecognised pressure unit leaves map[0] unchanged.
                switch (TunerConstants.pressureUnit) {
                    case "mBar": TunerConstants.map[0] = String.valueOf(pressure); break;
                    case "KPA": TunerConstants.map[0] = String.valueOf(prSenInt.convertPressure(pressure,"mbar_to_kpa")); break;
                    case "PSI": TunerConstants.map[0] = String.valueOf(prSenInt.convertPressure(pressure,"mbar_to_psi")); break;
                    case "PSIabs": TunerConstants.map[0] = String.valueOf(prSenInt.convertPressure(pressure,"mbar_to_psi_abs")); break;
                    case "BAR": TunerConstants.map[0] = String.valueOf(prSenInt.convertPressure(pressure,"mbar_to_bar")); break;
                    case "BARabs": TunerConstants.map[0] = String.valueOf(prSenInt.convertPressure(pressure,"mbar_to_bar_abs")); break;
                }
            } else {
                // Custom calibration maps the voltage range linearly onto mapMin..mapMax. The
                // result is stored directly, without the unit conversion above.
                TunerConstants.map[0] = String.valueOf((mapVal - Float.parseFloat(TunerConstants.mapVoltMin))
                        * ((Float.parseFloat(TunerConstants.mapMax) - Float.parseFloat(TunerConstants.mapMin)) / (Float.parseFloat(TunerConstants.mapVoltMax) - Float.parseFloat(TunerConstants.mapVoltMin))) + Float.parseFloat(TunerConstants.mapMin));
            }
       }

        // Throttle is the byte as a percentage of 255, truncated. For example, 128 gives 50.19,
        // stored as 50.
        if (packet.length >= 6) {double tp = (packet[5] & 0xFF) / 255f * 100f;
            TunerConstants.throttlePosition[0] = String.valueOf((int) tp);
        }

        // RPM is the 16-bit value at offsets 3 and 4 times 12. For example, 500 gives 6000.
        if (packet.length >= 5) {double rpm = (((packet[4] & 0xFF) << 8) + (packet[3] & 0xFF)) * 12;
            TunerConstants.rpm[0] = String.valueOf((int) rpm);
        }

        // Speed is the byte at offset 9 doubled, in km/h. Any other unit converts to mph and
        // rounds, so byte 50 gives 100 km/h or 62 mph.
        if (packet.length >= 10) {double speed = (packet[9] & 0xFF) * 2f;
            if (TunerConstants.speedUnit.equals("km/h")){TunerConstants.vehicleSpeed[0] = String.valueOf((int) speed);
            } else {double sp = (float) speed * 0.6213f; sp = Math.round(sp); TunerConstants.vehicleSpeed[0] = String.valueOf((int) sp);}
        }

        // Offsets 43 and 44 scaled by 8/1000. For example, 1250 gives 10.0.
        if (packet.length >= 45) {double fuelRate = (((packet[44] & 0xFF) << 8) + (packet[43] & 0xFF)) * 8f / 1000f;
            TunerConstants.injector[0] = String.valueOf((float) fuelRate);
        }

        // The byte at offset 70 as a percentage of 255, kept as a float.
        if (packet.length >= 71) {double engineLoadP = (packet[70] & 0xFF) / 255f * 100f;
            TunerConstants.pwmDuty[0] = String.valueOf((float) engineLoadP);
        }

        // Stored value is 110 minus the byte. For example, 100 gives 10.0.
        if (packet.length >= 56) {TunerConstants.ignition[0] = String.valueOf(110f - (packet[55] & 0xFF));
        }

        // Battery is the byte divided by 12.5. For example, 150 gives 12.0.
        if (packet.length >= 11) {float bat = (packet[10] & 0xFF) / 12.5f;
            TunerConstants.battery[0] = String.valueOf(bat);
        }

        if (packet.length >= 12) {TunerConstants.gear[0] = String.valueOf((packet[11] & 0xFF));
        }

        // Adding 0x100 forces a 9-digit binary string, so dropping the first digit leaves exactly
        // 8 digits with leading zeros. Index 0 of the string is therefore the most significant
        // bit, and each flag is stored at its bit number, the index its status name reads.
        if (packet.length >= 15){String statusBinary = Integer.toBinaryString((packet[14] & 0xFF) + 0x100);
        statusBinary = statusBinary.substring(1);
        char[] statusBit = statusBinary.toCharArray();
        // A fresh array is created on each packet, so code holding the previous R0 reference does
        // not see new flags.
        TunerConstants.R0 = new boolean[8];
        for (int i=0; i<statusBinary.length(); i++) {
            if (statusBit[i] == '1') {
                // For example, 0x05 gives "00000101", which sets R0[0] and R0[2].
                TunerConstants.R0[7 - i] = true;
            } else if (statusBit[i] == '0'){
                TunerConstants.R0[7 - i] = false;
            }
        }
        }

        // S0, T0 and U0 below decode status bytes 15, 16 and 17 exactly as R0 does.
        if (packet.length >= 16){String statusBinary = Integer.toBinaryString((packet[15] & 0xFF) + 0x100);
        statusBinary = statusBinary.substring(1);
        char[] statusBit = statusBinary.toCharArray();
        TunerConstants.S0 = new boolean[8];
        for (int i=0; i<statusBinary.length(); i++) {
            if (statusBit[i] == '1') {
                TunerConstants.S0[7 - i] = true;
            } else if (statusBit[i] == '0'){
                TunerConstants.S0[7 - i] = false;
            }
        }
        }

        if (packet.length >= 17){String statusBinary = Integer.toBinaryString((packet[16] & 0xFF) + 0x100);
        statusBinary = statusBinary.substring(1);
        char[] statusBit = statusBinary.toCharArray();
        TunerConstants.T0 = new boolean[8];
        for (int i=0; i<statusBinary.length(); i++) {
            if (statusBit[i] == '1') {
                TunerConstants.T0[7 - i] = true;
            } else if (statusBit[i] == '0'){
                TunerConstants.T0[7 - i] = false;
            }
        }
        }

        if (packet.length >= 18){String statusBinary = Integer.toBinaryString((packet[17] & 0xFF) + 0x100);
        statusBinary = statusBinary.substring(1);
        char[] statusBit = statusBinary.toCharArray();
        TunerConstants.U0 = new boolean[8];
        for (int i=0; i<statusBinary.length(); i++) {
            if (statusBit[i] == '1') {
                TunerConstants.U0[7 - i] = true;
            } else if (statusBit[i] == '0'){
                TunerConstants.U0[7 - i] = false;
            }
        }
        }

        if (packet.length >= 82) {
            // Offsets 80 and 81 times a fixed scale factor. For example, 1000 gives about 4.59.
            float sens1Val = ((((packet[81] & 0xFF) << 8) + (packet[80] & 0xFF)) * 0.0045898436f);
            UnitConverter input1Converter = new UnitConverter();
            // The scaled value goes to UnitConverter.interpolate together with the input's min,
            // max and voltage bounds, each parsed from settings text.
            TunerConstants.input1[0] = String.valueOf(input1Converter.interpolate(sens1Val, Float.parseFloat(TunerConstants.nisInput01Min), Float.parseFloat(TunerConstants.nisInput01Max), Float.parseFloat(TunerConstants.nisInput01VoltMin), Float.parseFloat(TunerConstants.nisInput01VoltMax)));
        }

        // Inputs 2 to 4 repeat this with the next byte pairs and their own settings.
        if (packet.length >= 84) {
            float sens2Val = ((((packet[83] & 0xFF) << 8) + (packet[82] & 0xFF)) * 0.0045898436f);
            UnitConverter input2Converter = new UnitConverter();
            TunerConstants.input2[0] = String.valueOf(input2Converter.interpolate(sens2Val, Float.parseFloat(TunerConstants.nisInput02Min), Float.parseFloat(TunerConstants.nisInput02Max), Float.parseFloat(TunerConstants.nisInput02VoltMin), Float.parseFloat(TunerConstants.nisInput02VoltMax)));
        }

        if (packet.length >= 86) {
            float sens3Val = ((((packet[85] & 0xFF) << 8) + (packet[84] & 0xFF)) * 0.0045898436f);
            UnitConverter input3Converter = new UnitConverter();
            TunerConstants.input3[0] = String.valueOf(input3Converter.interpolate(sens3Val, Float.parseFloat(TunerConstants.nisInput03Min), Float.parseFloat(TunerConstants.nisInput03Max), Float.parseFloat(TunerConstants.nisInput03VoltMin), Float.parseFloat(TunerConstants.nisInput03VoltMax)));
        }

        if (packet.length >= 88) {
            float sens4Val = ((((packet[87] & 0xFF) << 8) + (packet[86] & 0xFF)) * 0.0045898436f);
            UnitConverter input4Converter = new UnitConverter();
            TunerConstants.input4[0] = String.valueOf(input4Converter.interpolate(sens4Val, Float.parseFloat(TunerConstants.nisInput04Min), Float.parseFloat(TunerConstants.nisInput04Max), Float.parseFloat(TunerConstants.nisInput04VoltMin), Float.parseFloat(TunerConstants.nisInput04VoltMax)));
        }

        // Load is the raw byte at offset 23.
        if (packet.length >= 24){TunerConstants.load[0] = String.valueOf((packet[23] & 0xFF));
        }
        
        // Byte times 16 / 40.96, truncated. For example, 64 gives 25.
        if (packet.length >= 31){double ectTrim = (packet[30] & 0xFF) * 16f/40.96f;
        TunerConstants.ectFuelTrim[0] = String.valueOf((int)((ectTrim)));
        }
        
        // Centred on 128, so 128 gives 0, 192 gives 25 and 64 gives -25.
        if (packet.length >= 32){TunerConstants.iatFuelTrim[0] = String.valueOf((int)(((packet[31] &0xFF) - 128f)* 16f/40.96f));}
        
        // 16-bit value divided by 40.96, truncated. For example, 4096 gives 100. The knock trim
        // below is decoded the same way.
        if (packet.length >= 34){TunerConstants.postStartTrim[0] = String.valueOf((int) ((((packet[33] & 0xFF) << 8) + (packet[32] & 0xFF)) /40.96f));}
        
        if (packet.length >= 36){TunerConstants.knockFuelTrim[0] = String.valueOf((int) ((((packet[35] & 0xFF) << 8) + (packet[34] & 0xFF)) /40.96f));}
        
        // 16-bit value as a percentage of 32768. For example, 32768 gives 100.0.
        if (packet.length >= 40){TunerConstants.shortTermFuelTrim[0] = String.valueOf((((packet[39] & 0xFF) << 8) + (packet[38] & 0xFF)) / 32768f * 100f);}
        
        // Bits are joined with OR, which equals addition here because the shifted high byte and
        // the low byte never overlap. For example, 256 gives (256 - 128) / 128 * 100 = 100.
        if (packet.length >= 42){TunerConstants.nitrousTrim[0] = String.valueOf((int) ((((packet[41] & 0xFF) << 8 | (packet[40] & 0xFF)) - 128.0) / 128.0 * 100.0));}
        
        if (packet.length >= 47){TunerConstants.knock[0] = String.valueOf((int)(packet[46] & 0xFF));}
        
        if (packet.length >= 48){TunerConstants.oilTemp[0] = String.valueOf((int)(packet[47] & 0xFF));}
        
        if (packet.length >= 49){TunerConstants.ectIgnTrim[0] = String.valueOf((packet[48] & 0xFF));}
        
        if (packet.length >= 50){TunerConstants.iatIgnTrim[0] = String.valueOf((packet[49] & 0xFF));}

        if (packet.length >= 51){TunerConstants.tpsIgnTrim[0] = String.valueOf((packet[50] & 0xFF));}

        if (packet.length >= 53){TunerConstants.nitrousIgnTrim[0] = String.valueOf((packet[52] & 0xFF));}

        if (packet.length >= 55){TunerConstants.idleTiming[0] = String.valueOf((float) (packet[54] & 0xFF));}

        // Byte times 12.5, truncated. For example, 64 gives 800.
        if (packet.length >= 58){TunerConstants.targetIdleRpm[0] = String.valueOf((int) ((packet[57] & 0xFF)*12.5f));}

        if (packet.length >= 59){TunerConstants.aacValve[0] = String.valueOf((int) ((packet[58] & 0xFF)/2f));}

        // 16-bit value divided by 200. For example, 1000 gives 5.0. The TPS voltage below uses the
        // same scale, read from offsets 61 and 62.
        if (packet.length >= 61){TunerConstants.mafVolt[0] = String.valueOf((float) (((((packet[60] & 0xFF) << 8) + (packet[59] & 0xFF)) /200f)));}

        if (packet.length >= 64){TunerConstants.tpsVolt[0] = String.valueOf((float) (((((packet[62] & 0xFF) << 8) + (packet[61] & 0xFF)) /200f)));}

        // Append a CSV row to the log
        if (TunerConstants.loggingEnabled) {

            // Stays 0 if the formatted time has neither two nor three colon-separated parts.
            float chronTime = 0;

            // Elapsed milliseconds since the chronometer base are wrapped in a Date so timeFormat
            // can render them.
            Date d = new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase());
            String time = TunerView2.timeFormat.format(d);
            String[] chronTimeVal = time.split(":");

            // Two parts are read as minutes and seconds, three as hours, minutes and seconds. For
            // example, "12:30" gives 750 seconds.
            if (chronTimeVal.length == 2) {chronTime = Float.parseFloat(chronTimeVal[0])*60f + Float.parseFloat(chronTimeVal[1]);
            } else if (chronTimeVal.length == 3) {chronTime = (Float.parseFloat(chronTimeVal[0])*60f*60f)+ (Float.parseFloat(chronTimeVal[1])*60f) + Float.parseFloat(chronTimeVal[2]);}

            csvRow.add(String.format(Locale.US, "%1.3f", chronTime));
            // Slots read with parseInt must hold integer text. The writers above cast to int for
            // that reason, and a decimal here throws outside the try below, ending the call.
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.rpm[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.vehicleSpeed[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.gear[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.throttlePosition[0])));
            // Decimal places depend on the unit. An unrecognised unit adds no pressure column,
            // which shifts every later column left.
            switch (TunerConstants.pressureUnit) {
                case "PSI":
                case "PSIabs":
                case "KPA":
                    csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.map[0]))); break;
                case "BAR":
                case "BARabs":
                    csvRow.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.map[0]))); break;
                case "mBar":
                    csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.map[0]))); break;
            }
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.load[0])));
            csvRow.add(String.format(Locale.US,"%1.1f", Float.parseFloat(TunerConstants.coolantTemp[0])));
            csvRow.add(String.format(Locale.US,"%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp[0])));
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[0])));
            csvRow.add(String.format(Locale.US,"%1.1f", Float.parseFloat(TunerConstants.shortTermFuelTrim[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.knock[0])));
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.injector[0])));
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignition[0])));
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.oilTemp[0])));
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.battery[0])));
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.pwmDuty[0])));
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.mafVolt[0])));
            csvRow.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.tpsVolt[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.ectFuelTrim[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.iatFuelTrim[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.postStartTrim[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.knockFuelTrim[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.nitrousTrim[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.ectIgnTrim[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.iatIgnTrim[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.tpsIgnTrim[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.nitrousIgnTrim[0])));
            // Written as Float text, so "8.0" rather than a fixed format.
            csvRow.add(String.valueOf(Float.parseFloat(TunerConstants.idleTiming[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.targetIdleRpm[0])));
            csvRow.add(String.valueOf(Integer.parseInt(TunerConstants.aacValve[0])));
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input1[0])));
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input2[0])));
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input3[0])));
            csvRow.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.input4[0])));
            // Because i runs 7 down to 0 and reads index 7 - i, R0[0] is written first and R0[7]
            // last. The same order holds for S0 and U0.
            for (int i = 7; i >= 0; i--) {
                if (TunerConstants.R0[7 - i]) {
                    csvRow.add("1");
                } else {
                    csvRow.add("0");
                }
            }
            for (int i = 7; i >= 0; i--) {
                if (TunerConstants.S0[7 - i]) {
                    csvRow.add("1");
                } else {
                    csvRow.add("0");
                }
            }
            // only bits 2..7 of the third status byte are logged
            for (int i = 5; i >= 0; i--) {
                // Reads T0[2] first through T0[7], giving 6 columns. In total there are 30 flag
                // columns.
                if (TunerConstants.T0[7 - i]) {
                    csvRow.add("1");
                } else {
                    csvRow.add("0");
                }
            }
            for (int i = 7; i >= 0; i--) {
                if (TunerConstants.U0[7 - i]) {
                    csvRow.add("1");
                } else {
                    csvRow.add("0");
                }
            }
            // Latitude and longitude use default number text. Altitude, bearing and g-force use %f
            // formats, so those fields must be floating-point.
            csvRow.add(String.valueOf(TunerConstants.latitude));
            csvRow.add(String.valueOf(TunerConstants.longitude));
            csvRow.add(String.format(Locale.US, "%1.1f", TunerConstants.altitude));
            csvRow.add(String.format(Locale.US, "%1.1f", TunerConstants.bearing));
            csvRow.add(String.valueOf((int)TunerConstants.accuracy));
            // The gpsSpeed slot is parsed and printed as Float text, so "5" is written as "5.0".
            csvRow.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.gpsSpeed[0])));
            csvRow.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceX));
            csvRow.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceY));
            csvRow.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceZ));

            // Values are joined with commas, and a newline follows only the last one.
            StringBuilder logBuilder = new StringBuilder();
            for (int i = 0; i < csvRow.size(); i++) {
                if (i == csvRow.size() - 1) {
                    logBuilder.append(csvRow.get(i)).append("\n");
                } else {
                    logBuilder.append(csvRow.get(i)).append(",");
                }
            }
            // Only the write is guarded. Parse errors above propagate to the caller.
            try {
                TunerView2.logWriter.append(logBuilder.toString());
                // The buffer is cleared only after the line has been appended.
                csvRow.clear();
            } catch (Exception e) {
                e.printStackTrace();
                // The exception's text is also sent to the Crashlytics log.
                crashlytics.log(String.valueOf(e));
            }
        }
    }
}
