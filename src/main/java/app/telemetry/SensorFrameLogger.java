/*
 * Decodes one binary sensor frame of big-endian words into display strings in slot 0 of
 * TunerConstants arrays. It fills, in order, two analog channels, an rpm value, eight calibrated
 * ADC inputs and three signed accelerometer axes. When logging is on, it appends a record with the
 * same '#'-separated layout that GaugeFrameDecoder writes. The highest index read is 33, so the
 * frame needs at least 34 bytes.
 */
package app.telemetry;

import android.os.SystemClock;

import com.pellefen.tunerview.AesEncryptor;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.tuner.UnitConverter;

public class SensorFrameLogger {

    public void decodeSensorFrame(byte[] messageRead) {

        // (65536 / 65536) is 1 and (65536 / 256) is 256, so byte 1 is the high byte. The word
        // counts down from 7.35 by 15/1023 per step, so 341 gives 2.35 and 1023 gives -7.65.
        TunerConstants.analogChannel2[0] = String.valueOf(7.35f - (double)((65536 / 65536) * (messageRead[2] & 0xFF) + (65536 / 256) * (messageRead[1] & 0xFF)) * 15.0 / 1023.0);
        TunerConstants.analogChannel3[0] = String.valueOf(7.35f - (double)((65536 / 65536) * (messageRead[4] & 0xFF) + (65536 / 256) * (messageRead[3] & 0xFF)) * 15.0 / 1023.0);

        // 3456 is divided by this count, so a larger count gives a lower rpm: a count of 2 gives
        // 1728. A count of 0 yields infinity, which the int cast turns into Integer.MAX_VALUE.
        float rpmData = ((65536 / 256) * (messageRead[19] & 0xFF)) + (messageRead[20] & 0xFF);
        float rpm = 3456 / rpmData;
        TunerConstants.rpm[0] = String.valueOf((int)rpm);

        // This reads the same bytes 1 and 2 as analogChannel2, so adc0 and that channel come from
        // one word.
        double rail = (double)((65536 / 256) * (messageRead[1] & 0xFF)) + (messageRead[2] & 0xFF);
        // One converter serves all eight channels. Each passes its raw word with its own min, max,
        // voltage-min and voltage-max settings, read through Float.valueOf.
        UnitConverter converter = new UnitConverter();
        TunerConstants.adc0[0] = String.valueOf(converter.interpolate(rail, Float.valueOf(TunerConstants.slAdc0Min), Float.valueOf(TunerConstants.slAdc0Max), Float.valueOf(TunerConstants.slAdc0VoltMin), Float.valueOf(TunerConstants.slAdc0VoltMax)));

        double rail1 = (double)((65536 / 256) * (messageRead[3] & 0xFF)) + (messageRead[4] & 0xFF);
        TunerConstants.adc1[0] = String.valueOf(converter.interpolate(rail1, Float.valueOf(TunerConstants.slAdc1Min), Float.valueOf(TunerConstants.slAdc1Max), Float.valueOf(TunerConstants.slAdc1VoltMin), Float.valueOf(TunerConstants.slAdc1VoltMax)));

        double rail2 = (double)((65536 / 256) * (messageRead[5] & 0xFF)) + (messageRead[6] & 0xFF);
        TunerConstants.adc2[0] = String.valueOf(converter.interpolate(rail2, Float.valueOf(TunerConstants.slAdc2Min), Float.valueOf(TunerConstants.slAdc2Max), Float.valueOf(TunerConstants.slAdc2VoltMin), Float.valueOf(TunerConstants.slAdc2VoltMax)));

        double rail3 = (double)((65536 / 256) * (messageRead[7] & 0xFF)) + (messageRead[8] & 0xFF);
        TunerConstants.adc3[0] = String.valueOf(converter.interpolate(rail3, Float.valueOf(TunerConstants.slAdc3Min), Float.valueOf(TunerConstants.slAdc3Max), Float.valueOf(TunerConstants.slAdc3VoltMin), Float.valueOf(TunerConstants.slAdc3VoltMax)));

        double rail4 = (double)((65536 / 256) * (messageRead[9] & 0xFF)) + (messageRead[10] & 0xFF);
        TunerConstants.adc4[0] = String.valueOf(converter.interpolate(rail4, Float.valueOf(TunerConstants.slAdc4Min), Float.valueOf(TunerConstants.slAdc4Max), Float.valueOf(TunerConstants.slAdc4VoltMin), Float.valueOf(TunerConstants.slAdc4VoltMax)));

        double rail5 = (double)((65536 / 256) * (messageRead[11] & 0xFF)) + (messageRead[12] & 0xFF);
        TunerConstants.adc5[0] = String.valueOf(converter.interpolate(rail5, Float.valueOf(TunerConstants.slAdc5Min), Float.valueOf(TunerConstants.slAdc5Max), Float.valueOf(TunerConstants.slAdc5VoltMin), Float.valueOf(TunerConstants.slAdc5VoltMax)));

        double rail6 = (double)((65536 / 256) * (messageRead[13] & 0xFF)) + (messageRead[14] & 0xFF);
        TunerConstants.adc6[0] = String.valueOf(converter.interpolate(rail6, Float.valueOf(TunerConstants.slAdc6Min), Float.valueOf(TunerConstants.slAdc6Max), Float.valueOf(TunerConstants.slAdc6VoltMin), Float.valueOf(TunerConstants.slAdc6VoltMax)));

        // The ADC words take bytes 1 to 16 as high-low pairs.
        double rail7 = (double)((65536 / 256) * (messageRead[15] & 0xFF)) + (messageRead[16] & 0xFF);
        TunerConstants.adc7[0] = String.valueOf(converter.interpolate(rail7, Float.valueOf(TunerConstants.slAdc7Min), Float.valueOf(TunerConstants.slAdc7Max), Float.valueOf(TunerConstants.slAdc7VoltMin), Float.valueOf(TunerConstants.slAdc7VoltMax)));

        // Only the high byte is signed, so the word is a signed 16-bit value. For example, 0x40 0x00
        // gives 16384, which is 4.0, and a low byte of 0x80 adds 128.
        double valueA = (messageRead[28] * 256.0) + (messageRead[29] & 0xFF);
        // The full signed range is scaled to ±8.
        TunerConstants.accelX[0] = String.valueOf(8.0 * (valueA / 32768.0));

        double valueB = (messageRead[30] * 256.0) + (messageRead[31] & 0xFF);
        TunerConstants.accelY[0] = String.valueOf(8.0 * (valueB / 32768.0));

        // For example, 0xC0 0x00 is -16384, which gives -4.0.
        double valueC = (messageRead[32] * 256.0) + (messageRead[33] & 0xFF);
        TunerConstants.accelZ[0] = String.valueOf(8.0 * (valueC / 32768.0));

        // Logging runs after every value is set. An exception here is printed, and that frame gets
        // no log line.
        if (TunerConstants.loggingEnabled) {
            try {
                String dataB = Arrays.toString(messageRead);
                AesEncryptor aes = new AesEncryptor();
                // What goes to encrypt is the Arrays.toString text of the whole raw frame, not the
                // decoded values.
                String encrypted = aes.encrypt(dataB, "ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_SECRET_PLACEHOLDER");
                float totalSeconds = 0.0F;
                // This is the time since the chronometer base. Two segments are minutes and
                // seconds, and three are hours, minutes and seconds. For example, "1:02:03" gives
                // 3723, and other counts give 0.
                String[] timeStruct = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase())).split(":");

                if (timeStruct.length == 2) {
                    float toMin = Float.parseFloat(timeStruct[0]) * 60.0F;
                    totalSeconds = toMin + Float.parseFloat(timeStruct[1]);
                } else if (timeStruct.length == 3) {
                    float toMin = Float.parseFloat(timeStruct[0]) * 60.0F * 60.0F;
                    toMin += Float.parseFloat(timeStruct[1]) * 60.0F;
                    totalSeconds = toMin + Float.parseFloat(timeStruct[2]);
                }

                // Locale.ENGLISH keeps a point as the decimal separator whatever the device
                // locale.
                TunerView2.logWriter.append(totalSeconds + "#" + encrypted + "#" + TunerConstants.latitude + "#" + TunerConstants.longitude + "#" + TunerConstants.speedKmh + "#" + String.format(Locale.ENGLISH, "%1.1f", TunerConstants.altitude) + "#" + TunerConstants.logColumn7 + "#" + String.format(Locale.ENGLISH, "%1.3f", TunerConstants.gForceX) + "#" + String.format(Locale.ENGLISH, "%1.3f", TunerConstants.gForceY) + "#" + String.format(Locale.ENGLISH, "%1.3f", TunerConstants.gForceZ) + "\n");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
