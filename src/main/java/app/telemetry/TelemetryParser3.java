/*
 * Decodes a binary telemetry packet into display strings and, while logging is on, turns the
 * decoded values into one CSV row. parsePacket reads little-endian 16-bit and single-byte channels
 * at fixed offsets, scales them, and converts temperature, pressure and speed to the units chosen
 * in TunerConstants. Each result goes into slot 0 of a shared TunerConstants array. A channel is
 * decoded only when the packet is long enough to hold its last byte, so shorter packets leave
 * later channels at their previous values. The logging step then reads those shared arrays back,
 * together with location and g-force fields, and appends the row through TunerView2.logWriter.
 */
package app.telemetry;

import android.os.SystemClock;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import app.tuner.UnitConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only the CSV fields of the row being assembled and the reporter used when writing that row
 * fails; every decoded value lives in TunerConstants rather than in this object.
 */
public class TelemetryParser3 {
    /**
     * Fields of one log row in column order; emptied after each successful write, so a row
     * normally starts from an empty list.
     */
    private final List<String> csvBuffer = new ArrayList<>();
    /**
     * Used only to record exceptions thrown while appending a row to the log writer.
     */
    final FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();

    /**
     * Each block checks that packetBuffer.length reaches one past the highest index it reads. A
     * 15-byte packet therefore updates coolant, O2, MAP, throttle, RPM and speed, but leaves
     * intake air and every later channel at whatever the previous packet set. Blocks do not run in
     * byte order; each one is independent of the others.
     */
    public void parsePacket(byte[] packetBuffer) {
        if (packetBuffer.length >= 15) {
            short F_Value = 0;
            double C_F_Value = 0.0;
            // Bytes 13 (low) and 14 (high) form a signed 16-bit value in tenths of a degree
            // Celsius; the short cast makes raw values above 0x7FFF negative. Example: 0xE8, 0x03
            // gives 1000, so 100.0 °C or 212.0 °F.
            F_Value = (short) (((packetBuffer[14] & 0xFF) << 8) + (packetBuffer[13] & 0xFF));
            C_F_Value = F_Value * 0.1F;
            // Fahrenheit is computed in every case but is used only when the unit setting is not
            // exactly "°C".
            C_F_Value = 1.8F * C_F_Value + 32;
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.coolantTemp[0] = String.valueOf((double) (F_Value * 0.1F));
            } else {
                TunerConstants.coolantTemp[0] = String.valueOf(C_F_Value);
            }
        }
        if (packetBuffer.length >= 17) {
            short G_Value = 0;
            double C_F_Value = 0;
            // Same signed tenth-degree decoding as coolant, here from bytes 15-16.
            G_Value = (short) (((packetBuffer[16] & 0xFF) << 8) + (packetBuffer[15] & 0xFF));
            C_F_Value = G_Value * 0.1F;
            C_F_Value = 1.8F * C_F_Value + 32;
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.intakeAirTemp[0] = String.valueOf((double) (G_Value * 0.1F));
            } else {
                TunerConstants.intakeAirTemp[0] = String.valueOf(C_F_Value);
            }
        }
        if (packetBuffer.length >= 13) {
            float I_Value = 0;
            I_Value = (packetBuffer[12] & 0xFF) << 8;
            I_Value += (packetBuffer[11] & 0xFF);
            // Unsigned raw value scaled so that 32768 maps to 14.7; for example, 16384 gives 7.35.
            TunerConstants.o2Sensor[0] = String.valueOf((I_Value / 32768.0F) * 14.7F);
        }
        if (packetBuffer.length >= 7) {
            double H_Value = 0;
            // Unsigned bytes 5-6 divided by 7.6 give millibar; for example, 7600 gives 1000.0
            // mbar.
            H_Value = (packetBuffer[6] & 0xFF) << 8 | (packetBuffer[5] & 0xFF);
            H_Value = (float) H_Value / 7.6F;
            UnitConverter converter = new UnitConverter();
            // mBar stores the millibar value unconverted; a pressureUnit matching none of the
            // cases leaves map at its previous value.
            switch (TunerConstants.pressureUnit) {
                case "mBar":
                    TunerConstants.map[0] = String.valueOf(H_Value);
                    break;
                case "BAR":
                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(H_Value, "mbar_to_bar"));
                    break;
                case "BARabs":
                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(H_Value, "mbar_to_bar_abs"));
                    break;
                case "PSI":
                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(H_Value, "mbar_to_psi"));
                    break;
                case "PSIabs":
                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(H_Value, "mbar_to_psi_abs"));
                    break;
                case "KPA":
                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(H_Value, "mbar_to_kpa"));
                    break;
            }
        }
        if (packetBuffer.length >= 9) {
            float J_Value = 0;
            // Unsigned raw value divided by 200, then truncated to an int: 20000 gives 100, 199
            // gives 0.
            J_Value = ((packetBuffer[8] & 0xFF) << 8 | (packetBuffer[7] & 0xFF)) / 200.0F;
            TunerConstants.throttlePosition[0] = String.valueOf((int) J_Value);
        }
        if (packetBuffer.length >= 5) {
            int D_Value = 0;
            // Unsigned 16-bit RPM in the range 0..65535, stored without scaling.
            D_Value = ((packetBuffer[4] & 0xFF) << 8);
            D_Value += (packetBuffer[3] & 0xFF);
            TunerConstants.rpm[0] = String.valueOf(D_Value);
        }
        if (packetBuffer.length >= 11) {
            int E_Value = 0;
            E_Value = ((packetBuffer[10] & 0xFF) << 8);
            E_Value += (packetBuffer[9] & 0xFF);
            // The raw speed is taken as km/h; any unit string other than "km/h" converts it
            // through kmToMiles.
            if (TunerConstants.speedUnit.equals("km/h")) {
                TunerConstants.vehicleSpeed[0] = String.valueOf(E_Value);
            } else {
                UnitConverter converter = new UnitConverter();
                TunerConstants.vehicleSpeed[0] = String.valueOf(converter.kmToMiles(E_Value));
            }
        }
        if (packetBuffer.length >= 23) {
            float K_Value = 0;
            K_Value = ((packetBuffer[22] & 0xFF) << 8);
            K_Value += (packetBuffer[21] & 0xFF);
            // Tenths of a volt: raw 125 gives 12.5.
            K_Value = K_Value / 10.0F;
            TunerConstants.battery[0] = String.valueOf(K_Value);
        }
        if (packetBuffer.length >= 19) {
            int P0_Value = 0;
            P0_Value = ((packetBuffer[18] & 0xFF) << 8);
            P0_Value += (packetBuffer[17] & 0xFF);
            // Gear is the raw unsigned value, stored as an integer string.
            TunerConstants.gear[0] = String.valueOf(P0_Value);
        }
        if (packetBuffer.length >= 21) {
            float v0_Value = 0;
            v0_Value = ((packetBuffer[20] & 0xFF) << 8 | (packetBuffer[19] & 0xFF));
            // Same divide-by-200 scaling and truncation as throttle position.
            v0_Value = v0_Value / 200;
            TunerConstants.tpsCommand[0] = String.valueOf((int) v0_Value);
        }
        if (packetBuffer.length >= 25) {
            short L_Value = 0;
            // Signed tenths: 0xFF9C is -100, which gives -10.0.
            L_Value = (short) (((packetBuffer[24] & 0xFF) << 8) + (packetBuffer[23] & 0xFF));
            TunerConstants.ignition[0] = String.valueOf(L_Value / 10.0F);
        }
        if (packetBuffer.length >= 41) {
            short N_Value = 0;
            // The four cam channels (bytes 39-46) all use signed tenths, like ignition.
            N_Value = (short) ((packetBuffer[40] & 0xFF) << 8 | (packetBuffer[39] & 0xFF));
            TunerConstants.camCommand[0] = String.valueOf(N_Value / 10.0F);
        }
        if (packetBuffer.length >= 43) {
            short O_Value = 0;
            O_Value = (short) ((packetBuffer[42] & 0xFF) << 8 | (packetBuffer[41] & 0xFF));
            TunerConstants.camActual[0] = String.valueOf(O_Value / 10.0F);
        }
        if (packetBuffer.length >= 45) {
            short P_Value = 0;
            P_Value = (short) ((packetBuffer[44] & 0xFF) << 8 | (packetBuffer[43] & 0xFF));
            TunerConstants.camExCommand[0] = String.valueOf(P_Value / 10.0F);
        }
        if (packetBuffer.length >= 47) {
            short Q_Value = 0;
            Q_Value = (short) ((packetBuffer[46] & 0xFF) << 8 | (packetBuffer[45] & 0xFF));
            TunerConstants.camExActual[0] = String.valueOf(Q_Value / 10.0F);
        }
        if (packetBuffer.length >= 51) {
            float m0_Value = 0;
            // Unsigned value divided by 32768, so 16384 gives 0.5.
            m0_Value = ((packetBuffer[50] & 0xFF) << 8 | (packetBuffer[49] & 0xFF));
            m0_Value = m0_Value / 32768.0F;
            TunerConstants.knockControl[0] = String.valueOf(m0_Value);
        }
        if (packetBuffer.length >= 49) {
            float n0_Value = 0;
            n0_Value = (((packetBuffer[48] & 0xFF) << 8) + (packetBuffer[47] & 0xFF));
            // Half-unit steps: raw 7 gives 3.5.
            n0_Value = n0_Value / 2.0F;
            TunerConstants.knockRetard[0] = String.valueOf(n0_Value);
        }
        if (packetBuffer.length >= 27) {
            double t0_Value = 0;
            // The second and third pressure channels reuse the MAP decoding: raw value over 7.6 in
            // millibar, then the same unit switch.
            t0_Value = ((packetBuffer[26] & 0xFF) << 8 | (packetBuffer[25] & 0xFF));
            t0_Value = (float) t0_Value / 7.6F;
            UnitConverter converter = new UnitConverter();
            switch (TunerConstants.pressureUnit) {
                case "mBar":
                    TunerConstants.pressure2[0] = String.valueOf(t0_Value);
                    break;
                case "BAR":
                    TunerConstants.pressure2[0] = String.valueOf(converter.convertPressure(t0_Value, "mbar_to_bar"));
                    break;
                case "BARabs":
                    TunerConstants.pressure2[0] = String.valueOf(converter.convertPressure(t0_Value, "mbar_to_bar_abs"));
                    break;
                case "PSI":
                    TunerConstants.pressure2[0] = String.valueOf(converter.convertPressure(t0_Value, "mbar_to_psi"));
                    break;
                case "PSIabs":
                    TunerConstants.pressure2[0] = String.valueOf(converter.convertPressure(t0_Value, "mbar_to_psi_abs"));
                    break;
                case "KPA":
                    TunerConstants.pressure2[0] = String.valueOf(converter.convertPressure(t0_Value, "mbar_to_kpa"));
                    break;
            }
        }
        if (packetBuffer.length >= 29) {
            double u0_Value = 0;
            u0_Value = ((packetBuffer[28] & 0xFF) << 8 | (packetBuffer[27] & 0xFF));
            u0_Value = (float) u0_Value / 7.6F;
            UnitConverter converter = new UnitConverter();
            switch (TunerConstants.pressureUnit) {
                case "mBar":
                    TunerConstants.pressure3[0] = String.valueOf(u0_Value);
                    break;
                case "BAR":
                    TunerConstants.pressure3[0] = String.valueOf(converter.convertPressure(u0_Value, "mbar_to_bar"));
                    break;
                case "BARabs":
                    TunerConstants.pressure3[0] = String.valueOf(converter.convertPressure(u0_Value, "mbar_to_bar_abs"));
                    break;
                case "PSI":
                    TunerConstants.pressure3[0] = String.valueOf(converter.convertPressure(u0_Value, "mbar_to_psi"));
                    break;
                case "PSIabs":
                    TunerConstants.pressure3[0] = String.valueOf(converter.convertPressure(u0_Value, "mbar_to_psi_abs"));
                    break;
                case "KPA":
                    TunerConstants.pressure3[0] = String.valueOf(converter.convertPressure(u0_Value, "mbar_to_kpa"));
                    break;
            }
        }
        if (packetBuffer.length >= 31) {
            short w0_Value = 0;
            w0_Value = (short) (((packetBuffer[30] & 0xFF) << 8) + (packetBuffer[29] & 0xFF));
            // Signed 16-bit value, stored raw without scaling.
            TunerConstants.ewgDuty[0] = String.valueOf(w0_Value);
        }
        if (packetBuffer.length >= 33) {
            float y0_Value = 0;
            y0_Value = (((packetBuffer[32] & 0xFF) << 8) + (packetBuffer[31] & 0xFF));
            // Divided by 1000, then truncated, so 2500 gives 2; ewgTarget below follows the same
            // rule.
            y0_Value = y0_Value / 1000;
            TunerConstants.ewgPosition[0] = String.valueOf((int) y0_Value);
        }
        if (packetBuffer.length >= 35) {
            float x0_Value = 0;
            x0_Value = (((packetBuffer[34] & 0xFF) << 8) + (packetBuffer[33] & 0xFF));
            x0_Value = x0_Value / 1000;

            TunerConstants.ewgTarget[0] = String.valueOf((int) x0_Value);
        }
        if (packetBuffer.length >= 37) {
            int z0_Value = 0;
            z0_Value = ((packetBuffer[36] & 0xFF) << 8);
            z0_Value += (packetBuffer[35] & 0xFF);
            // The channels at bytes 35-36 and 37-38 are stored as raw unsigned integers, yet the
            // log formats them with the pressure precision.
            TunerConstants.channel35[0] = String.valueOf(z0_Value);
        }
        if (packetBuffer.length >= 39) {
            int A0_Value = 0;
            A0_Value = ((packetBuffer[38] & 0xFF) << 8);
            A0_Value += (packetBuffer[37] & 0xFF);
            TunerConstants.channel37[0] = String.valueOf(A0_Value);
        }
        if (packetBuffer.length >= 53) {
            short B0_Value = 0;
            double C_F_Value = 0.0;
            // The second coolant and intake channels repeat the signed tenth-degree decoding,
            // using bytes 51-52 and 53-54.
            B0_Value = (short) (((packetBuffer[52] & 0xFF) << 8) + (packetBuffer[51] & 0xFF));
            C_F_Value = B0_Value * 0.1F;
            C_F_Value = 1.8F * C_F_Value + 32;
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.coolantTemp2[0] = String.valueOf((double) (B0_Value * 0.1F));
            } else {
                TunerConstants.coolantTemp2[0] = String.valueOf(C_F_Value);
            }
        }
        if (packetBuffer.length >= 55) {
            short C0_Value = 0;
            double C_F_Value = 0;
            C0_Value = (short) (((packetBuffer[54] & 0xFF) << 8) + (packetBuffer[53] & 0xFF));
            C_F_Value = C0_Value * 0.1F;
            C_F_Value = 1.8F * C_F_Value + 32;
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.intakeAirTemp2[0] = String.valueOf((double) (C0_Value * 0.1F));
            } else {
                TunerConstants.intakeAirTemp2[0] = String.valueOf(C_F_Value);
            }
        }
        // Single-byte channels are only stored when outside the 50..200 range
        if (packetBuffer.length >= 56) {
            byte D0_Value = 0;
            // Stored as a signed byte, so raw values above 127 become negative: 201 is written as
            // -55, while 30 stays 30.
            D0_Value = (byte) ((packetBuffer[55] & 0xFF));
            if (((packetBuffer[55] & 0xFF) < 50) || ((packetBuffer[55] & 0xFF) > 200)) {
                TunerConstants.stftB1[0] = String.valueOf(D0_Value);
            }

        }
        // The other three trim channels use the same range filter and signed-byte storage.
        if (packetBuffer.length >= 57) {
            byte E0_Value = 0;
            E0_Value = (byte) ((packetBuffer[56] & 0xFF));
            if (((packetBuffer[56] & 0xFF) < 50) || ((packetBuffer[56] & 0xFF) > 200)) {
                TunerConstants.ltftB1[0] = String.valueOf(E0_Value);
            }
        }
        if (packetBuffer.length >= 58) {
            byte F0_Value = 0;
            F0_Value = (byte) ((packetBuffer[57] & 0xFF));
            if (((packetBuffer[57] & 0xFF) < 50) || ((packetBuffer[57] & 0xFF) > 200)) {
                TunerConstants.stftB2[0] = String.valueOf(F0_Value);
            }
        }
        if (packetBuffer.length >= 59) {
            byte G0_Value = 0;
            G0_Value = (byte) ((packetBuffer[58] & 0xFF));
            if (((packetBuffer[58] & 0xFF) < 50) || ((packetBuffer[58] & 0xFF) > 200)) {
                TunerConstants.ltftB2[0] = String.valueOf(G0_Value);
            }
        }
        if (packetBuffer.length >= 61) {
            short H0_Value = 0;
            H0_Value = (short) ((packetBuffer[60] & 0xFF) << 8 | (packetBuffer[59] & 0xFF));
            TunerConstants.steeringAngle[0] = String.valueOf(H0_Value / 10.0F);
        }
        if (packetBuffer.length >= 63) {
            double I0_Value = 0;
            // Signed raw value divided by 3000, then clamped to ±2.0: 4500 gives 1.5, 9000 gives
            // 2.0.
            short radius = (short) ((packetBuffer[62] & 0xFF) << 8 | (packetBuffer[61] & 0xFF));
            I0_Value = radius / 3000.0F;
            if (I0_Value <= -2.0) {
                I0_Value = -2.0F;
            } else if (I0_Value >= 2.0) {
                I0_Value = 2.0F;
            }
            if (radius == 0) {
                I0_Value = 0.0F;
            }
            TunerConstants.longAccValues[0] = String.valueOf(I0_Value);
        }
        if (packetBuffer.length >= 65) {
            double J0_Value = 0;
            short angle = (short) ((packetBuffer[64] & 0xFF) << 8 | (packetBuffer[63] & 0xFF));
            // Centred on 2048 with 800 counts per unit: 2848 gives 1.0, and 448 gives -2.0 after
            // clamping.
            J0_Value = (angle - 2048.0F) / 800.0F;
            if (J0_Value <= -2.0) {
                J0_Value = -2.0F;
            } else if (J0_Value >= 2.0) {
                J0_Value = 2.0F;
            }
            // Without this check, a raw 0 would give -2.56 and be clamped to -2.0; with it, a raw
            // 0 reads as 0.
            if (angle == 0) {
                J0_Value = 0.0F;
            }
            // J0 - 2*J0 equals -J0, so the stored value has its sign reversed: raw 2848 is stored
            // as -1.0.
            TunerConstants.latAccValues[0] = String.valueOf(J0_Value - 2.0 * J0_Value);
        }
        if (packetBuffer.length >= 67) {
            int K0_Value = 0;
            float offset = (packetBuffer[66] & 0xFF) << 8 | (packetBuffer[65] & 0xFF);
            // Raw value minus 104, divided by 4, times 14.5038, then truncated toward zero: raw
            // 144 gives 10, then 145. Any negative result is stored as 0.
            offset = (offset - 104.0F) / 4.0F;
            K0_Value = (int) (offset * 14.5038F);
            if (K0_Value < 0) {
                K0_Value = 0;
            }
            TunerConstants.brakePressure[0] = String.valueOf(K0_Value);
        }
        if (packetBuffer.length >= 68) {
            // Unsigned byte 67 is stored as is, in the range 0..255.
            TunerConstants.ethanol[0] = String.valueOf(packetBuffer[67] & 0xFF);
        }
        if (packetBuffer.length >= 69) {
            double M0_Value = 0;
            // Byte 68 carries a -40 offset in °C: 130 gives 90.0 °C, or 194.0 °F.
            M0_Value = (float) ((packetBuffer[68] & 0xFF) - 40 + 0.0f);
            M0_Value = 1.8F * M0_Value + 32;
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.transmissionTemp[0] = String.valueOf((double) ((packetBuffer[68] & 0xFF) - 40 + 0.0f));
            } else {
                TunerConstants.transmissionTemp[0] = String.valueOf(M0_Value);
            }
        }
        // While logging is active, append one CSV row with the current values
        if (TunerConstants.loggingEnabled) {
            float elapsedTimeFloat = 0.0f;
            // Elapsed time since the chronometer base is rendered through TunerView2.timeFormat
            // and parsed back into seconds. A split into anything other than two or three parts
            // leaves 0.0. Example: "01:05" gives 65.0, "1:02:03" gives 3723.0.
            String elapsedTime = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase()));
            String[] timeParts = elapsedTime.split(":");
            if (timeParts.length == 2) {
                // MM:ss
                elapsedTimeFloat = (Float.parseFloat(timeParts[0]) * 60) + Float.parseFloat(timeParts[1]);
            } else if (timeParts.length == 3) {
                // HH:MM:ss
                elapsedTimeFloat = (Float.parseFloat(timeParts[0]) * 60 * 60)
                        + (Float.parseFloat(timeParts[1]) * 60)
                        + Float.parseFloat(timeParts[2]);
            }
            csvBuffer.add(String.format(Locale.US, "%1.3f", elapsedTimeFloat));
            // These four fields go through Integer.parseInt, so the stored strings must be plain
            // integers at this point.
            csvBuffer.add(String.valueOf(Integer.parseInt(TunerConstants.rpm[0])));
            csvBuffer.add(String.valueOf(Integer.parseInt(TunerConstants.vehicleSpeed[0])));
            csvBuffer.add(String.valueOf(Integer.parseInt(TunerConstants.gear[0])));
            csvBuffer.add(String.valueOf(Integer.parseInt(TunerConstants.throttlePosition[0])));
            // Decimal places follow the unit: one for mBar, three for bar, two for PSI and kPa. An
            // unknown unit adds none of these five columns, so every later column shifts left.
            switch (TunerConstants.pressureUnit) {
                case "mBar":
                    csvBuffer.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.map[0])));
                    csvBuffer.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.pressure2[0])));
                    csvBuffer.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.pressure3[0])));
                    csvBuffer.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel35[0])));
                    csvBuffer.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel37[0])));
                    break;
                case "BAR", "BARabs":
                    csvBuffer.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.map[0])));
                    csvBuffer.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.pressure2[0])));
                    csvBuffer.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.pressure3[0])));
                    csvBuffer.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.channel35[0])));
                    csvBuffer.add(String.format(Locale.US, "%1.3f", Float.parseFloat(TunerConstants.channel37[0])));
                    break;
                case "PSI", "PSIabs", "KPA":
                    csvBuffer.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.map[0])));
                    csvBuffer.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.pressure2[0])));
                    csvBuffer.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.pressure3[0])));
                    csvBuffer.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.channel35[0])));
                    csvBuffer.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.channel37[0])));
                    break;
            }
            csvBuffer.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.coolantTemp[0])));
            csvBuffer.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.coolantTemp2[0])));
            csvBuffer.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp[0])));
            csvBuffer.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp2[0])));
            // The cam fields, and several fields below, use %s on a Float, which prints
            // Float.toString output such as -55.0 rather than a fixed number of decimals.
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.camCommand[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.camActual[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.camExCommand[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.camExActual[0])));
            csvBuffer.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.knockControl[0])));
            csvBuffer.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.knockRetard[0])));
            csvBuffer.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.stftB1[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.ltftB1[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.stftB2[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.ltftB2[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.ethanol[0])));
            csvBuffer.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignition[0])));
            csvBuffer.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.battery[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.tpsCommand[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.ewgDuty[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.ewgPosition[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.ewgTarget[0])));
            csvBuffer.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.steeringAngle[0])));
            csvBuffer.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.longAccValues[0])));
            csvBuffer.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.latAccValues[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.brakePressure[0])));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.transmissionTemp[0])));
            // Location values are read from TunerConstants as they stand; accuracy is truncated to
            // an int.
            csvBuffer.add(String.valueOf(TunerConstants.latitude));
            csvBuffer.add(String.valueOf(TunerConstants.longitude));
            // Altitude and heading are written with one decimal place.
            csvBuffer.add(String.format(Locale.US, "%1.1f", TunerConstants.altitude));
            csvBuffer.add(String.format(Locale.US, "%1.1f", TunerConstants.bearing));
            csvBuffer.add(String.valueOf((int) TunerConstants.accuracy));
            csvBuffer.add(String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.gpsSpeed[0])));
            csvBuffer.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceX));
            csvBuffer.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceY));
            csvBuffer.add(String.format(Locale.US, "%1.3f", TunerConstants.gForceZ));
            // Joins the fields with commas and ends the row with a newline after the last field;
            // column order is exactly the order of the add calls above.
            StringBuilder rowBuilder = new StringBuilder();
            for (int i = 0; i < csvBuffer.size(); i++) {
                String separator;
                if (i == csvBuffer.size() - 1) {
                    rowBuilder.append(csvBuffer.get(i)).append(separator = "\n");
                } else {
                    rowBuilder.append(csvBuffer.get(i)).append(separator = ",");
                }
            }
            try {
                TunerView2.logWriter.append(rowBuilder.toString());
                // The buffer is cleared only after a successful append, so a failed write leaves
                // this row's fields in the buffer, and they come before the next row's fields.
                csvBuffer.clear();
            } catch (Exception e) {
                // The failure is sent to Crashlytics and its stack trace is printed; the exception
                // is not rethrown, so parsing of later packets continues.
                crashReporter.log(String.valueOf(e));
                e.printStackTrace();
            }
        }
    }
}
