/*
 * Decodes a different frame layout into the shared TunerConstants slot-0 strings, applying the
 * user's pressure, temperature, speed and wideband sensor settings. When logging is enabled, it
 * writes one '#'-separated line per frame. That line holds the elapsed time, the encrypted text of
 * the whole frame, and the current GPS and g-force fields.
 */
package app.telemetry;

import android.os.SystemClock;

import com.pellefen.tunerview.AesEncryptor;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.Arrays;
import java.util.Date;

import app.tuner.UnitConverter;

/**
 * Decodifica una trama del ECU en TunerConstants y, si el registro está activo,
 * añade la trama cifrada al log.
 */
public class FrameLogWriter {
    /**
     * Reads fixed indices up to 70 with no length check, so any frame under 71 bytes throws
     * ArrayIndexOutOfBoundsException before logging. Byte order differs by field: aux takes 64 as
     * low and 65 as high, while manifold pressure takes 52 as high and 53 as low. For example,
     * 0x01, 0x00 give 256 × 0.351563 = 90.0.
     */
    public void decodeFrame(byte[] currentFrame) {
        /*
         * Log line fields, separated by '#':
         * 0: Time in seconds
         * 1: Encrypted frame
         * 2: Latitude
         * 3: Longitude
         * 4: Speed
         * 5: Altitude
         * 6: Satellites
         * 7: Accelerometer x axis
         * 8: Accelerometer y axis
         * 9: Accelerometer z axis, terminated with '\n'
         */

        //LogSlot #1: Ratio
        TunerConstants.ratioValues[0] = String.valueOf((float) (currentFrame[24] & 0xFF) * 0.019531f);
        //LogSlot #1: Pressure in kPa, converted to the selected unit
        double pressureKpa = (currentFrame[25] & 0xFF);
        // Ratio is byte 24 × 0.019531, so 128 gives about 2.5. Byte 25 is taken as kPa and KPA
        // stores it unconverted. An unlisted unit leaves map[0] unchanged.
        UnitConverter unitConverter = new UnitConverter();
        switch (TunerConstants.pressureUnit) {
            case "PSIabs" ->
                    TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressureKpa, "kpa_to_psi_abs"));
            case "BAR" ->
                    TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressureKpa, "kpa_to_bar"));
            case "KPA" -> TunerConstants.map[0] = String.valueOf(pressureKpa);
            case "PSI" ->
                    TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressureKpa, "kpa_to_psi"));
            case "mBar" ->
                    TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressureKpa, "kpa_to_mbar"));
            case "BARabs" ->
                    TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressureKpa, "kpa_to_bar_abs"));
        }
        //LogSlot #1: AFR calculation in mV to AFR!
        float testingAfr = (float) (currentFrame[26] & 0xFF) * (4.424778f) / 100.0f;
        // Byte 26 × 4.424778 / 100 gives about 11.28 for 255. stock_o2 stores that value directly,
        // and an unlisted sensor type leaves o2Sensor[0] unchanged.
        UnitConverter unitConverterAfr = new UnitConverter();
        if (!TunerConstants.customWideband) {
            switch (TunerConstants.o2SensorType) {
                case "innovate" ->
                        TunerConstants.o2Sensor[0] = String.valueOf(unitConverterAfr.convertAfrSensor(testingAfr, "innovate"));
                case "fjo" ->
                        TunerConstants.o2Sensor[0] = String.valueOf(unitConverterAfr.convertAfrSensor(testingAfr, "fjo"));
                case "stock_o2" -> TunerConstants.o2Sensor[0] = String.valueOf(testingAfr);
                case "aem_uego" ->
                        TunerConstants.o2Sensor[0] = String.valueOf(unitConverterAfr.convertAfrSensor(testingAfr, "aem_uego"));
                case "motec_plm" ->
                        TunerConstants.o2Sensor[0] = String.valueOf(unitConverterAfr.convertAfrSensor(testingAfr, "motec_plm"));

            }
        } else {
            // Linear mapping from the custom voltage range to the custom AFR range
            float afrMin = Float.parseFloat(TunerConstants.afrMin);
            // The settings are parsed on every frame. A non-numeric value throws out of
            // decodeFrame, since this code is outside the try block.
            float afrMax = Float.parseFloat(TunerConstants.afrMax);
            float afrMinMv = Float.parseFloat(TunerConstants.o2VoltMin) * 1.0f;
            float afrMaxMv = Float.parseFloat(TunerConstants.o2VoltMax) * 1.0f;
            // Maps the reading linearly from the volt range to the AFR range. For example, with
            // 10–20 over 0–5, 2.5 gives 15. Equal volt bounds give Infinity or NaN rather than an
            // exception.
            float linearAfr = (testingAfr - afrMinMv) * ((afrMax - afrMin) / (afrMaxMv - afrMinMv));
            linearAfr = afrMin + linearAfr;
            TunerConstants.o2Sensor[0] = String.valueOf(linearAfr);
        }
        //LogSlot #1: Coolant Temperature in °C
        float testingColtemp = 0.75f * (float) (currentFrame[22] & 0xFF) + -40.0f;
        // Computes 0.75 × byte − 40. For example, 160 gives 80 °C or 176 °F.
        if (TunerConstants.temperatureUnit.equals("°C")) {
            TunerConstants.coolantTemp[0] = String.valueOf(testingColtemp);
        } else {
            TunerConstants.coolantTemp[0] = String.valueOf(testingColtemp * 9.0f / 5.0f + 32.0f);
        }
        //LogSlot #1: Intake Temperature in °C
        float testingIntemp = 1.35f * (float) (currentFrame[70] & 0xFF) + -40.0f;
        // Intake uses a 1.35 scale on byte 70. For example, 100 gives 95 °C or 203 °F.
        if (TunerConstants.temperatureUnit.equals("°C")) {
            TunerConstants.intakeAirTemp[0] = String.valueOf(testingIntemp);
        } else {
            TunerConstants.intakeAirTemp[0] = String.valueOf(testingIntemp * 9.0f / 5.0f + 32.0f);
        }

        //LogSlot #1: Load in %
        float testingLoad = (float) (currentFrame[49] & 0xFF) * 0.392157f;

        //LogSlot #1: Load as whole percent
        TunerConstants.percentValues[0] = String.valueOf((int) testingLoad);
        //LogSlot #1: RPM
        TunerConstants.rpm[0] = String.valueOf((currentFrame[41] & 0xFF) * 25);

        //LogSlot #1: Speed
        int testingSpeed = (currentFrame[38] & 0xFF);
        // Load is byte 49 × 0.392157, truncated, so 255 gives 100. RPM is byte 41 × 25. A non-km/h
        // speed divides by 1.60934 and truncates, so 100 gives 62.
        if (TunerConstants.speedUnit.equals("km/h")) {
            TunerConstants.vehicleSpeed[0] = String.valueOf(testingSpeed);
        } else {
            TunerConstants.vehicleSpeed[0] = String.valueOf((int) (testingSpeed / 1.609340f));
        }
        //LogSlot #1: Aux input
        TunerConstants.auxValues[0] = String.valueOf(((currentFrame[64] & 0xFF) + (currentFrame[65] & 0xFF) * 256f) * 0.015259f);
        //LogSlot #1: Throttle position
        TunerConstants.throttlePosition[0] = String.valueOf((((currentFrame[23] & 0xFF)) * 0.100000f));
        //LogSlot #1: Raw value
        TunerConstants.rawValues[0] = String.valueOf(currentFrame[54] & 0xFF);
        //LogSlot #1: Manifold pressure
        TunerConstants.manifoldValues[0] = String.valueOf((((currentFrame[53] & 0xFF) + (currentFrame[52] & 0xFF) * 256f) * 0.351563f));

        if (TunerConstants.loggingEnabled) {
            try {
                // The plaintext is Arrays.toString of the frame, so bytes appear signed, with 0xFF
                // shown as -1.
                AesEncryptor encryptor = new AesEncryptor();
                String ck = "YOUR_LOG_ENCRYPTION_KEY";
                String iv ="TunerView16";
                float currentTime = 0f;
                String encoded = encryptor.encrypt(Arrays.toString(currentFrame), ck, iv);
                // Elapsed chronometer time in seconds
                String chronometerTime = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase()));
                // Same time parsing as the CSV builder: a minutes:seconds or hours:minutes:seconds
                // string becomes seconds, and any other shape gives 0.
                String[] chronoParts = chronometerTime.split(":");
                if (chronoParts.length == 2) {
                    currentTime = Float.parseFloat(chronoParts[0]) * 60.0f + Float.parseFloat(chronoParts[1]);
                } else if (chronoParts.length == 3) {
                    currentTime = Float.parseFloat(chronoParts[0]) * 60.0f * 60.0f + Float.parseFloat(chronoParts[1]) * 60.0f + Float.parseFloat(chronoParts[2]);
                }
                // Time uses default float text, while altitude and g-forces use Locale.ENGLISH
                // formatting.
                TunerView2.logWriter.append(currentTime + "#" + encoded + "#" + TunerConstants.latitude + "#" + TunerConstants.longitude + "#" + TunerConstants.speedKmh + "#" + String.format(java.util.Locale.ENGLISH, "%1.1f", TunerConstants.altitude) + "#" + TunerConstants.satellites + "#" + String.format(java.util.Locale.ENGLISH, "%1.3f", TunerConstants.gForceX) + "#" + String.format(java.util.Locale.ENGLISH, "%1.3f", TunerConstants.gForceY) + "#" + String.format(java.util.Locale.ENGLISH, "%1.3f", TunerConstants.gForceZ) + "\n");
            } catch (Exception ex) {
                // On failure, this frame's line is dropped and only the stack trace is printed.
                ex.printStackTrace();
            }
        }

    }
}
