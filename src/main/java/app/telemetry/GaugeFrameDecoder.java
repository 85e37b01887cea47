/*
 * Decodes one binary gauge frame into display strings in slot 0 of shared TunerConstants arrays,
 * then may append a log record for it. Most readings are little-endian 16-bit words, read inline
 * or through bytesToFloat (which takes the high byte first), and then scaled. Temperature and
 * speed follow the unit settings. When loggingEnabled is set, the raw frame text goes through
 * AesEncryptor.encrypt and is written to TunerView2.logWriter with the session time and position
 * and motion values.
 */
package app.telemetry;

import android.os.SystemClock;

import com.pellefen.tunerview.AesEncryptor;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class GaugeFrameDecoder {

    /**
     * Both fields are set on each logged frame and keep the last values between calls.
     */
    private String signature;
    private String timeText;

    /**
     * The highest index read is 56, so the frame needs at least 57 bytes. A shorter frame throws
     * an ArrayIndexOutOfBoundsException after the earlier fields are already written.
     */
    public void decodeGaugeFrame(byte[] messageRead) {

        // Bytes 25 (low) and 26 (high) form an unsigned word scaled so that 32768 maps to 14.7.
        // For example, 0x00 0x40 is 16384, which gives 7.35.
        TunerConstants.o2Left[0] = String.valueOf(14.7f * ((messageRead[25] & 0xff) + ((messageRead[26] & 0xff) << 8)) / 32768.0f);
        TunerConstants.o2Right[0] = String.valueOf(14.7f * ((messageRead[51] & 0xff) + ((messageRead[52] & 0xff) << 8)) / 32768.0f);
        TunerConstants.lambda[0] = String.valueOf((float)((messageRead[33] & 255) + ((messageRead[34] & 255) << 8)) / 1.0f / 32768.0f);
        // This keeps the integer part of word/256. For example, 0x34 0x12 is 4660, which gives 18.
        TunerConstants.scaledValue1[0] = String.valueOf((int)(((messageRead[27] & 255) + ((messageRead[28] & 255) << 8)) / 256.0f));
        TunerConstants.scaledValue2[0] = String.valueOf((int)(((messageRead[53] & 255) + ((messageRead[54] & 255) << 8)) / 256.0f));
        TunerConstants.scaledValue3[0] = String.valueOf((float)((messageRead[31] & 255) + ((messageRead[32] & 255) << 8)) / 1.0f / 4096.0f);
        // bytesToFloat takes the high byte first, so bytes 47 and 48 form a low-high pair like the
        // inline reads. The word times 16 is truncated to an int.
        TunerConstants.scaledValue4[0] = String.valueOf((int)(bytesToFloat(messageRead[48], messageRead[47]) * 16.0f));
        TunerConstants.scaledValue5[0] = String.valueOf((int)(bytesToFloat(messageRead[12], messageRead[11]) / 32768.0f));
        TunerConstants.scaledValue6[0] = String.valueOf((int)(bytesToFloat(messageRead[16], messageRead[15]) / 32768.0f));
        // The word is divided by 6400 in all, so 32000 gives 5.0.
        TunerConstants.analogChannel1[0] = String.valueOf(bytesToFloat(messageRead[18], messageRead[17]) / 64.0f / 100.0f);
        TunerConstants.analogChannel4[0] = String.valueOf((float)((messageRead[21] & 255) + ((messageRead[22] & 255) << 8)) / 1.0f / 12800.0f);
        TunerConstants.analogChannel2[0] = String.valueOf(bytesToFloat(messageRead[56], messageRead[55]) / 64.0f / 100.0f);
        TunerConstants.analogChannel3[0] = String.valueOf(bytesToFloat(messageRead[30], messageRead[29]) / 64.0f / 100.0f);
        float fahrenheit = (messageRead[5] & 255) / 0.5f;
        if (TunerConstants.temperatureUnit.equals("°C")) {
            TunerConstants.coolantTemp[0] = String.valueOf(((fahrenheit - 32) * (5f / 9f)));
        } else {
            TunerConstants.coolantTemp[0] = String.valueOf(fahrenheit);
        }
        // The byte is multiplied by 0.5, so 200 gives 100 °F, or about 37.8 °C after the
        // conversion below.
        fahrenheit = (messageRead[6] & 255) * 0.5f;
        if (TunerConstants.temperatureUnit.equals("°C")) {
            TunerConstants.intakeAirTemp[0] = String.valueOf(((fahrenheit - 32) * (5f / 9f)));
        } else {
            TunerConstants.intakeAirTemp[0] = String.valueOf(fahrenheit);
        }
        // This parses the analogChannel1 string set above, so it must stay after that assignment.
        // A value of 2.5 becomes 50, a percentage of 5.
        float engineLoadPct = Float.parseFloat(TunerConstants.analogChannel1[0]) * 100.0f / 5.0f;
        TunerConstants.engineLoad[0] = String.valueOf((int) engineLoadPct);

        // The cast applies before the division, so this is integer division: 3001 gives 750.
        TunerConstants.rpm[0] = String.valueOf((int) bytesToFloat(messageRead[14], messageRead[13]) / 4);

        // Integer halving drops odd remainders. Byte 121 gives 60 mph, and the km/h branch
        // truncates 96.56 to 96.
        int mph = (messageRead[35] & 0xff) / 2;
        if (TunerConstants.speedUnit.equals("km/h")) {
            TunerConstants.vehicleSpeed[0] = String.valueOf((int)(1.60934f * mph));
        } else {
            TunerConstants.vehicleSpeed[0] = String.valueOf(mph);
        }
        TunerConstants.scaledValue7[0] = String.valueOf(bytesToFloat(messageRead[11], messageRead[10]) / 4.0f);

        TunerConstants.scaledValue8[0] = String.valueOf(bytesToFloat(messageRead[40], messageRead[39]) / 16.0f);

        // Logging runs after every gauge is set. An exception here is printed, and that frame gets
        // no log line.
        if (TunerConstants.loggingEnabled) {
            try {
                String dataB = Arrays.toString(messageRead);
                AesEncryptor aes = new AesEncryptor();
                signature = aes.encrypt(dataB,  "ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_SECRET_PLACEHOLDER");
                timeText = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase()));
                float timeSeconds = 0.0F;
                // Two segments are read as minutes and seconds, and three as hours, minutes and
                // seconds. For example, "1:02:03" gives 3723, and any other count leaves 0.
                String[] timeSegments = timeText.split(":");
                if (timeSegments.length == 2) {
                    timeSeconds = Float.parseFloat(timeSegments[0]) * 60.0F + Float.parseFloat(timeSegments[1]);
                } else if (timeSegments.length == 3) {
                    timeSeconds = Float.parseFloat(timeSegments[0]) * 60.0F * 60.0F + Float.parseFloat(timeSegments[1]) * 60.0F + Float.parseFloat(timeSegments[2]);
                }
                // Locale.ENGLISH keeps a point as the decimal separator in the altitude and
                // g-force fields on every device.
                TunerView2.logWriter.append(timeSeconds + "#" + signature + "#" + TunerConstants.latitude + "#" + TunerConstants.longitude + "#" + TunerConstants.speedKmh + "#" + String.format(Locale.ENGLISH, "%1.1f", TunerConstants.altitude) + "#" + TunerConstants.logColumn7 + "#" + String.format(Locale.ENGLISH, "%1.3f", TunerConstants.gForceX) + "#" + String.format(Locale.ENGLISH, "%1.3f", TunerConstants.gForceY) + "#" + String.format(Locale.ENGLISH, "%1.3f", TunerConstants.gForceZ) + "\n");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    // Combines a high and a low byte into an unsigned 16-bit value
    static float bytesToFloat(byte firstByte, byte secondByte) {
        // The 0xFF00 and 0xFF masks drop sign extension, so 0xFF, 0x01 gives 65281 instead of a
        // negative value.
        return (float) ((((int) firstByte << 8) & 65280) + (((int) secondByte) & 255));
    }

}
