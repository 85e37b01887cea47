/*
 * Decodes one raw ECU frame into display strings in the shared TunerConstants slot-0 arrays. When
 * logging is enabled, it then reads those same strings back and writes them as one comma-separated
 * row. Most readings are 16-bit little-endian pairs, with the low byte first, multiplied or
 * divided by a constant. Each reading is decoded only when the frame is long enough to hold its
 * bytes, so a short frame leaves the previous value in place. Order matters: throttle position is
 * derived from the TPS voltage string written earlier in the same call, and the unit settings
 * choose each conversion at decode time.
 */
package app.telemetry;

import android.os.SystemClock;
import android.util.Log;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Decodifica una trama del ECU en TunerConstants y, si el registro está activo,
 * añade una fila CSV al log.
 */
public class CsvRowBuilder {

    /**
     * Holds the column strings for the row being built. It is reused across calls and emptied
     * after each written row, so one instance must not build two rows at once.
     */
    private final List<String> mLogRow = new ArrayList<String>();
    /**
     * Each length test asks for one more than the highest index it reads, so a test of 58 guards
     * bytes 56 and 57.
     */
    public void buildRow(byte[] currentFrame) {
        // The target AF pair is scaled so that 32768 maps to 14.7. For example, byte 56 = 0x00 and
        // byte 57 = 0x80 give 32768 × 14.7 / 32768 = 14.7.
        if (currentFrame.length >= 58) {
            //LogSlot #1: Target AF Right
            String targetAfRightText = String.valueOf((float) (((currentFrame[57] & 0xFF) << 8) + (currentFrame[56] & 0xFF)) * (14.7f / 32768f));
            TunerConstants.targetAfRight[0] = targetAfRightText;
        }
        if (currentFrame.length >= 60) {
            //LogSlot #1: Target AF Left
            String targetAfLeftText = String.valueOf((float) (((currentFrame[59] & 0xFF) << 8) + (currentFrame[58] & 0xFF)) * (14.7f / 32768f));
            TunerConstants.targetAfLeft[0] = targetAfLeftText;
        }
        if (currentFrame.length >= 13) {
            // Dividing by 327.68 makes 32768 read as 100, and the cast truncates toward zero. The
            // load and percent-load fields below use the same scale.
            int iscDuty = (int) (((float) ((currentFrame[12] & 0xFF) << 8) + (currentFrame[11] & 0xFF)) / 327.68f);
            TunerConstants.iscdc[0] = String.valueOf(iscDuty);
        }
        // The right trim reads bytes 92–93 and the left trim reads bytes 90–91. Each is divided by
        // 256 and truncated, so a raw value of 384 gives 1.
        if (currentFrame.length >= 94) {
            int kamTrimRight = (int) (((float) ((currentFrame[93] & 0xFF) << 8) + (currentFrame[92] & 0xFF)) / 256f);
            TunerConstants.kamFuelTrimRight[0] = String.valueOf(kamTrimRight);
        }
        if (currentFrame.length >= 92) {
            int kamTrimLeft = (int) (((float) ((currentFrame[91] & 0xFF) << 8) + (currentFrame[90] & 0xFF)) / 256f);
            TunerConstants.kamFuelTrimLeft[0] = String.valueOf(kamTrimLeft);
        }
        if (currentFrame.length >= 41) {
            int timing = (int) (((float) ((currentFrame[40] & 0xFF) << 8) + (currentFrame[39] & 0xFF)) * 16f);
            TunerConstants.timingValues[0] = String.valueOf(timing);
        }
        if (currentFrame.length >= 67) {
            int[] yaw = {(currentFrame[65] & 0xFF), (currentFrame[66] & 0xFF)};
        }
        if (currentFrame.length >= 71) {
            int[] gyroZ = {(currentFrame[69] & 0xFF), (currentFrame[70] & 0xFF)};
        }
        if (currentFrame.length >= 69) {
            int[] gyroY = {(currentFrame[67] & 0xFF), (currentFrame[68] & 0xFF)};
        }
        if (currentFrame.length >= 49) {
            int[] fuelLevel = {(currentFrame[47] & 0xFF), (currentFrame[48] & 0xFF)};
        }
        if (currentFrame.length >= 32) {
            int oilTempLos = (currentFrame[31] & 0xFF);
        }
        if (currentFrame.length >= 16) {
            int[] coolantTempLos = {(currentFrame[14] & 0xFF), (currentFrame[15] & 0xFF)};
        }
        if (currentFrame.length >= 39) {
            int lambda2 = (int) ((float) ((((currentFrame[38] & 0xFF) << 8) + (currentFrame[37] & 0xFF))));
            // Dividing by 4096 makes a raw 4096 read as 1.00.
            TunerConstants.lambdaValues[0] = String.valueOf((float) lambda2 / 4096f);
        }
        if (currentFrame.length >= 76) {
            int wGear = (currentFrame[75] & 0xFF);
        }
        // Bytes 21–22 are divided by 12800 for EGR position. The same pair is read again lower
        // down with a different scale for o2Sensor.
        if (currentFrame.length >= 23) {
            //LogSlot #1: EGR Valve Position
            float egrPosition = ((float) (((currentFrame[22] & 0xFF) << 8) + (currentFrame[21] & 0xFF))) / 12800f;
            String egrPositionText = String.valueOf(egrPosition);
            TunerConstants.egrValvePosition[0] = egrPositionText;
        }
        if (currentFrame.length >= 36) {
            int[] fcY = {(currentFrame[34] & 0xFF), (currentFrame[35] & 0xFF)};
        }
        if (currentFrame.length >= 86) {
            int[] gpsA = {(currentFrame[84] & 0xFF), (currentFrame[85] & 0xFF)};
        }
        if (currentFrame.length >= 73) {
            int loadPct = (int) (((float) ((((currentFrame[72] & 0xFF)) << 8) + (currentFrame[71] & 0xFF))) / 327.68f);
            TunerConstants.load[0] = String.valueOf(loadPct);
        }
        if (currentFrame.length >= 75) {
            int pctLoadValue = (int) (((float) ((currentFrame[74] & 0xFF) << 8) + (currentFrame[73] & 0xFF)) / 327.68f);
            TunerConstants.pctLoad[0] = String.valueOf(pctLoadValue);
        }
        // A raw 64000 gives 5.0 V. Throttle position is computed later from this stored string, so
        // this block must run before that step.
        if (currentFrame.length >= 7) {
            //LogSlot #1: TPS Volt
            String tpsVoltText = String.valueOf(((float) ((((currentFrame[6] & 0xFF)) << 8) + (currentFrame[5] & 0xFF)) / 12800f));
            TunerConstants.tpsVolt[0] = tpsVoltText;
        }
        if (currentFrame.length >= 63) {
            float mafVoltage = ((float) ((((currentFrame[62] & 0xFF)) << 8) + (currentFrame[61] & 0xFF))) / 4096f;
            TunerConstants.mafVolt[0] = String.valueOf(mafVoltage);
        }
        if (currentFrame.length >= 65) {
            // The result is truncated to whole units, so a raw 1000 gives 316.83, stored as 316.
            int mafFlow = (int) (((float) ((((currentFrame[64] & 0xFF)) << 8) + (currentFrame[63] & 0xFF))) * 0.31683f);
            TunerConstants.mafKgHr[0] = String.valueOf(mafFlow);
        }
        // Computes (5.12 − raw / 12800) / 2, so a raw 12800 gives 2.06. The left sensor reads
        // bytes 25–26 and the right sensor reads bytes 23–24.
        if (currentFrame.length >= 27) {
            float sensorA = (5.12f - (float) ((((currentFrame[26] & 0xFF)) << 8) + (currentFrame[25] & 0xFF)) / 12800f) / 2f;
            TunerConstants.o2Left[0] = String.valueOf(sensorA);
        }
        if (currentFrame.length >= 25) {
            float sensorB = (5.12f - (float) ((((currentFrame[24] & 0xFF)) << 8) + (currentFrame[23] & 0xFF)) / 12800f) / 2f;
            TunerConstants.o2Right[0] = String.valueOf(sensorB);
        }
        // The single byte is doubled to °F and then converted to °C. For example, 100 gives 200
        // °F, which becomes 93.33 °C.
        if (currentFrame.length >= 10) {
            //LogSlot #1: Coolant Temperature in F°
            float testingColtemp = 2.0f * (float) (currentFrame[9] & 0xFF);
            //LogSlot #1: Coolant Temperature in °C
            double col = ((double) (testingColtemp - 32)) * 0.5555556f;
            testingColtemp = (float) col;
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.coolantTemp[0] = String.valueOf(testingColtemp);
            } else {
                // testingColtemp already holds °C at this point, so the °F value is recomputed
                // from the raw byte.
                TunerConstants.coolantTemp[0] = String.valueOf(2.0f * (float) (currentFrame[9] & 0xFF));
            }
        }
        if (currentFrame.length >= 11) {
            //LogSlot #1: Intake Temperature in F°
            float testingIntemp = 2.0f * ((float) (currentFrame[10] & 0xFF));
            //LogSlot #1: Intake Temperature in °C
            double col = ((double) (testingIntemp - 32)) * 0.5555556f;
            testingIntemp = (float) col;
            // Intake temperature follows the same path as coolant, using byte 10.
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.intakeAirTemp[0] = String.valueOf(testingIntemp);
            } else {
                TunerConstants.intakeAirTemp[0] = String.valueOf(2.0f * (float) (currentFrame[10] & 0xFF));
            }
        }
        if (currentFrame.length >= 23) {
            float convertMillivoltsToAFR = (float) (((currentFrame[22] & 0xFF) << 8) + (currentFrame[21] & 0xFF));
            // The raw pair is divided by 4267 and offset by 7.35, so 4267 gives 8.35 and 0 gives
            // 7.35.
            float afr = (convertMillivoltsToAFR / 4267f) + 7.35f;
            TunerConstants.o2Sensor[0] = String.valueOf(afr);
        }
        //LogSlot #1: BARO
        float baroReading;
        if (currentFrame.length >= 33) {
            baroReading = (float) (currentFrame[32] & 0xFF);

            // Byte 32 is divided by 8. BAR further divides by 14.503774, so 118 gives 14.75 and
            // then about 1.017. Every other unit keeps the /8 value.
            if (TunerConstants.pressureUnit.equals("BAR")) {
                baroReading = (baroReading / 8f) / 14.503774f;
                TunerConstants.baro[0] = String.valueOf(baroReading);
            } else {
                baroReading = baroReading / 8f;
                TunerConstants.baro[0] = String.valueOf(baroReading);
            }

        }

        // This parses tpsVolt[0] whatever the frame length, so a frame under 7 bytes reuses the
        // last voltage. For example, 2.5 V gives 50. This parse sits outside the try block, so a
        // non-numeric string throws out of buildRow.
        float throttleScaled = (100 * Float.parseFloat(TunerConstants.tpsVolt[0])) / 5f;
        int throttleInt = (int) ((throttleScaled));
        String throttleString = String.valueOf(throttleInt);
        TunerConstants.throttlePosition[0] = throttleString;

        if (currentFrame.length >= 9) {
            // Byte 7 is the low byte and byte 8 the high byte, counted in quarters. For example,
            // 0x1F40 = 8000 gives 2000.
            int rpmz = (currentFrame[7] & 0xFF) + (currentFrame[8] & 0xFF) * 256;
            int rpm = rpmz / 4;
            String rpmString = String.valueOf(rpm);
            TunerConstants.rpm[0] = rpmString;
        }

        // Byte 82 halved and truncated is mph. km/h multiplies that and truncates again, so 120
        // gives 60 mph and then 96 km/h.
        if (currentFrame.length >= 83) {
            //LogSlot #1: Speed
            int testingSpeed2 = (currentFrame[82] & 0xFF) / 2;
            if (TunerConstants.speedUnit.equals("km/h")) {

                TunerConstants.vehicleSpeed[0] = String.valueOf((int) (testingSpeed2 * 1.609340f));
            } else {
                //MPH
                TunerConstants.vehicleSpeed[0] = String.valueOf(testingSpeed2);

            }
        }
        if (currentFrame.length >= 54) {
            // The pulse width is scaled by 0.0048, so a raw 1000 gives 4.8.
            float injPwRight = ((float) (((currentFrame[53] & 0xFF) << 8) + (currentFrame[52] & 0xFF))) * 0.0048f;
            TunerConstants.injectorPwRight[0] = String.valueOf(injPwRight);
        }
        if (currentFrame.length >= 56) {
            float injPwLeft = ((float) (((currentFrame[55] & 0xFF) << 8) + (currentFrame[54] & 0xFF))) * 0.0048f;
            TunerConstants.injectorPwLeft[0] = String.valueOf(injPwLeft);
        }
        if (currentFrame.length >= 78) {
            float ignitionValue = ((float) ((currentFrame[77] & 0xFF) << 8) + (currentFrame[76] & 0xFF)) / 4f;
            TunerConstants.ignition[0] = String.valueOf(ignitionValue);
        }
        if (currentFrame.length >= 61) {
            // Battery voltage is one byte divided by 16, so 224 gives 14.0.
            float batteryVolts = (float) ((currentFrame[60] & 0xFF)) / 16f;
            TunerConstants.battery[0] = String.valueOf(batteryVolts);
        }

        if (TunerConstants.loggingEnabled) {
            try {
                // The row reads the same index 0 that every decoder above writes.
                int slot = 0;

                float currentTime = 0f;
                // Elapsed chronometer time in seconds
                String chronometerTime = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase()));
                // The elapsed time since the chronometer base is formatted with the shared
                // timeFormat and split on ':'. Two parts are read as minutes and seconds, and
                // three as hours, minutes and seconds, so 01:02:03 gives 3723. Any other shape
                // leaves 0.
                String[] chronoParts = chronometerTime.split(":");
                if (chronoParts.length == 2) {
                    currentTime = Float.parseFloat(chronoParts[0]) * 60.0f + Float.parseFloat(chronoParts[1]);
                } else if (chronoParts.length == 3) {
                    currentTime = Float.parseFloat(chronoParts[0]) * 60.0f * 60.0f + Float.parseFloat(chronoParts[1]) * 60.0f + Float.parseFloat(chronoParts[2]);
                }

                mLogRow.add(String.format(java.util.Locale.US, "%1.3f", currentTime));

                // Columns follow a fixed order. Integer fields are round-tripped through parseInt,
                // and decimal fields through parseFloat with a US-locale format, so the separator
                // is always '.'.
                mLogRow.add(String.valueOf(Integer.parseInt(TunerConstants.rpm[slot])));
                mLogRow.add(String.valueOf(Integer.parseInt(TunerConstants.vehicleSpeed[slot])));
                mLogRow.add(String.valueOf(Integer.parseInt(TunerConstants.throttlePosition[slot])));
                mLogRow.add(String.valueOf(Integer.parseInt(TunerConstants.mafKgHr[slot])));
                mLogRow.add(String.valueOf(Integer.parseInt(TunerConstants.load[slot])));
                mLogRow.add(String.valueOf(Integer.parseInt(TunerConstants.pctLoad[slot])));
                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", Float.parseFloat(TunerConstants.coolantTemp[slot])));
                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp[slot])));
                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[slot])));

                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Left[slot])));
                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Right[slot])));
                mLogRow.add(String.format(java.util.Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignition[slot])));
                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", Float.parseFloat(TunerConstants.battery[slot])));

                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", Float.parseFloat(TunerConstants.targetAfRight[slot])));
                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", Float.parseFloat(TunerConstants.targetAfLeft[slot])));
                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", Float.parseFloat(TunerConstants.iscdc[slot])));
                mLogRow.add(String.valueOf(Integer.parseInt(TunerConstants.kamFuelTrimRight[slot])));
                mLogRow.add(String.valueOf(Integer.parseInt(TunerConstants.kamFuelTrimLeft[slot])));
                mLogRow.add(String.valueOf(Integer.parseInt(TunerConstants.timingValues[slot])));
                mLogRow.add(String.format(java.util.Locale.US, "%1.2f", Float.parseFloat(TunerConstants.lambdaValues[slot])));
                mLogRow.add(String.format(java.util.Locale.US, "%1.2f", Float.parseFloat(TunerConstants.egrValvePosition[slot])));


                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", Float.parseFloat(TunerConstants.tpsVolt[slot])));
                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", Float.parseFloat(TunerConstants.mafVolt[slot])));


                // Precision depends on the pressure unit. A unit not listed adds no baro column,
                // which shifts every later column left by one.
                switch (TunerConstants.pressureUnit) {
                    case "PSIabs" ->
                            mLogRow.add(String.format(java.util.Locale.US, "%1.2f", Float.parseFloat(TunerConstants.baro[slot])));
                    case "BAR" ->
                            mLogRow.add(String.format(java.util.Locale.US, "%1.3f", Float.parseFloat(TunerConstants.baro[slot])));
                    case "KPA" ->
                            mLogRow.add(String.format(java.util.Locale.US, "%1.2f", Float.parseFloat(TunerConstants.baro[slot])));
                    case "PSI" ->
                            mLogRow.add(String.format(java.util.Locale.US, "%1.2f", Float.parseFloat(TunerConstants.baro[slot])));
                    case "mBar" ->
                            mLogRow.add(String.format(java.util.Locale.US, "%1.1f", Float.parseFloat(TunerConstants.baro[slot])));
                    case "BARabs" ->
                            mLogRow.add(String.format(java.util.Locale.US, "%1.3f", Float.parseFloat(TunerConstants.baro[slot])));
                }

                mLogRow.add(String.format(java.util.Locale.US, "%1.2f", Float.parseFloat(TunerConstants.injectorPwRight[slot])));
                mLogRow.add(String.format(java.util.Locale.US, "%1.2f", Float.parseFloat(TunerConstants.injectorPwLeft[slot])));


                // GPS and motion values are read straight from fields, not from the slot arrays.
                mLogRow.add(String.valueOf(TunerConstants.latitude));
                mLogRow.add(String.valueOf(TunerConstants.longitude));

                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", TunerConstants.speedKmh));

                mLogRow.add(String.format(java.util.Locale.US, "%1.1f", TunerConstants.altitude));
                mLogRow.add(String.valueOf((int) TunerConstants.satellites));

                // %s on a Float gives its default text form rather than a fixed number of
                // decimals.
                mLogRow.add(String.format(java.util.Locale.US, "%s", Float.parseFloat(TunerConstants.extraValues[slot])));

                mLogRow.add(String.format(java.util.Locale.US, "%1.3f", TunerConstants.gForceX));
                mLogRow.add(String.format(java.util.Locale.US, "%1.3f", TunerConstants.gForceY));
                mLogRow.add(String.format(java.util.Locale.US, "%1.3f", TunerConstants.gForceZ));

                StringBuilder sb = new StringBuilder();
                // Joins the columns with commas and ends only the last one with a newline.
                for (int i = 0; i < mLogRow.size(); i++) {
                    if (i == mLogRow.size() - 1) {
                        sb.append(mLogRow.get(i)).append("\n");
                    } else {
                        sb.append(mLogRow.get(i)).append(",");
                    }
                }
                TunerView2.logWriter.append(sb.toString());

                // The list is emptied after the append, so the next frame starts a fresh row.
                mLogRow.clear();
            } catch (Exception e) {
                // Any parse or write failure drops this row, emitting only a stack trace and a
                // fixed log message.
                e.printStackTrace();
                Log.e("GUFB_Normal", "Exception");
            }
        }

    }
}
