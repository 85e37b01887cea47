/*
 * Decodes one fixed-layout frame of at least 150 bytes into display strings stored in slot 0 of
 * shared TunerConstants arrays. When logging is enabled, it also appends an encrypted copy of the
 * raw frame, with location and g-force fields, to a shared log writer. Most values are 16-bit
 * little-endian words (low byte at the lower index) scaled by a constant. Temperature, boost and
 * speed follow the unit strings held in TunerConstants. The eight ADC channels are mapped through
 * UnitConverter.interpolate using limits stored as strings, so those strings must parse as floats
 * or decode throws before it reaches logging.
 */
package app.telemetry;

import android.os.SystemClock;

import app.tuner.UnitConverter;

import com.pellefen.tunerview.AesEncryptor;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class PrimaryFrameDecoder {

    public void decode(byte[] data) {
        // Frames shorter than 150 bytes are dropped without touching any shared value, because the
        // highest index read is 149, the accelerometer Z low byte.
        if (data == null || data.length < 150) {
            return;
        }

        // Bytes 15 and 16 form an unsigned word, and dividing by 256 keeps only the high byte's
        // weight. For example 0x34,0x12 gives 4660, and 4660/256 = 18.2, truncated to "18".
        int favng = ((data[16] & 0xFF) << 8) + (data[15] & 0xFF);
        TunerConstants.fuelTrimValue[0] = String.valueOf((int) (favng/256f));
        int ltftg = ((data[18] & 0xFF) << 8) + (data[17] & 0xFF);
        TunerConstants.stftValue[0] = String.valueOf((int) (ltftg / 256f));
        int gear = data[46] & 0xFF;
        // The gear byte is scaled by 16, so a byte of 3 is stored as "48".
        TunerConstants.gearValue[0] = String.valueOf((int) (gear*16f));
        int CoolantTempSensor = 0;
        int IntakeTempSensor = 0;
        CoolantTempSensor = data[65] & 0xFF;
        IntakeTempSensor = data[66] & 0xFF;

        CoolantTempSensor = data[69] & 0xFF;
        IntakeTempSensor = data[70] & 0xFF;

        CoolantTempSensor = data[67] & 0xFF;
        IntakeTempSensor = data[68] & 0xFF;
        int TuneId = 0;
        int AuxTrimActive = 0;
        int RPMUpper = 0;
        int RPMLower = 0;
        TuneId = data[47] & 0xFF;
        AuxTrimActive = data[48] & 0xFF;
        RPMLower = data[31] & 0xFF;
        RPMUpper = data[14] & 0xFF;
        AuxTrimActive = data[15] & 0xFF;
        // The word from bytes 47 and 48 is divided by 4096, so 0x00,0x10 (4096) becomes "1.0".
        TunerConstants.throttleValue[0] = String.valueOf((float) (((data[48] & 0xFF) << 8) + (data[47] & 0xFF)) / 4096f);
        int Cmd = data[75] & 0xFF;
        TunerConstants.mapValue[0] = String.valueOf((((data[28] & 0xFF) << 8) + (data[27] & 0xFF)) / 12800f);
        int AccPedalPos0 = 0;
        int AccPedalPos1 = 0;
        AccPedalPos0 = data[34] & 0xFF;
        AccPedalPos1 = data[35] & 0xFF;
        int EgoCmd1 = 0;
        int Ignition = 0;
        EgoCmd1 = data[84] & 0xFF;
        Ignition = data[85] & 0xFF;
        // Dividing by 327.68 maps 32768 counts to 100, so a word of 16384 gives "50" after
        // truncation.
        TunerConstants.throttlePosition[0] = String.valueOf((int) ((((data[10] & 0xFF) << 8) + (data[9] & 0xFF)) / 327.68f));
        TunerConstants.pedalValue[0] = String.valueOf((float) (((data[36] & 0xFF) << 8) + (data[35] & 0xFF)) / 12800f);
        TunerConstants.battery[0] = String.valueOf((float) (((data[6] & 0xFF) << 8) + (data[5] & 0xFF)) / 4096f);
        // The speed word is multiplied by 0.31683 and truncated toward zero, so 1000 gives "316".
        TunerConstants.vehicleSpeedValue[0] = String.valueOf((int) ((((data[4] & 0xFF) << 8) + (data[3] & 0xFF)) * 0.31683f));
        // Both pressures are 5.12 minus the word over 12800, then halved. A word of 0 gives 2.56,
        // and 65535 gives almost 0.
        TunerConstants.pressureAValue[0] = String.valueOf((5.12f - (float) (((data[26] & 0xFF) << 8) + (data[25] & 0xFF)) / 12800f) / 2);
        TunerConstants.pressureBValue[0] = String.valueOf((5.12f - (float) (((data[24] & 0xFF) << 8) + (data[23] & 0xFF)) / 12800f) / 2);
        // The byte counts 2 °F per step, and Celsius is (F - 32) × 5/9. For example, a byte of 100
        // gives 200 °F, or about 93.3 °C. Only the exact string "°C" selects Celsius; any other
        // unit string shows Fahrenheit.
        float etf = ((data[2] & 0xFF)) * 2f;
        float etcf = (etf - 32) * 0.5555556f;
        if (TunerConstants.temperatureUnit.equals("°C")) {
            TunerConstants.coolantTemp[0] = String.valueOf(etcf);
        }else{
            TunerConstants.coolantTemp[0] = String.valueOf(etf);
        }
        // Intake air uses byte 1 with the same doubling and the same unit rule as coolant.
        float etf2 = ((data[1] & 0xFF)) * 2f;
        float etcf2 = (etf2 - 32) * 0.5555556f;
        if (TunerConstants.temperatureUnit.equals("°C")) {
            TunerConstants.intakeAirTemp[0] = String.valueOf(etcf2);
        }else{
            TunerConstants.intakeAirTemp[0] = String.valueOf(etf2);
        }
        // O2 is the word over 4267 plus 7.35, so a word of 0 reads 7.35.
        TunerConstants.o2Sensor[0] = String.valueOf((float) (((data[28] & 0xFF) << 8) + (data[27] & 0xFF)) / 4267f + 7.35f);
        int boost = data[45] & 0xFF;
        // Boost is the byte over 8 in psi, and "BAR" divides further by 14.503774. For example, a
        // byte of 116 gives 14.5 psi, or about 1.0 bar.
        if (TunerConstants.pressureUnit.equals("BAR")) {
            TunerConstants.boostPressureValue[0] = String.valueOf((float) (boost / 8f) / 14.503774f);
        }else{
            TunerConstants.boostPressureValue[0] = String.valueOf((float) (boost / 8f));
        }
        // Load is derived from the pedalValue string written above, so that assignment must come
        // first. A pedal value of 2.5 gives 250 and then "50".
        float pedalvalue = Float.parseFloat(TunerConstants.pedalValue[0]);
        float pedal = pedalvalue * 100;
        float pedalconverted = (pedal / 5);
        TunerConstants.loadPercent[0] = String.valueOf((int) pedalconverted);
        int EngineSpeed2 = (((data[30] & 0xFF) << 8) + (data[29] & 0xFF));
        // Integer division by 4 turns 12000 counts into "3000".
        TunerConstants.rpm[0] = String.valueOf(EngineSpeed2 / 4);
        // The byte is halved with integer division. km/h then multiplies by 1.60934 and truncates,
        // so a byte of 121 gives 60 and then "96".
        int speed = (data[32] & 0xFF) / 2;
        if (TunerConstants.speedUnit.equals("km/h")) {
            TunerConstants.vehicleSpeed[0] = String.valueOf((int) (speed * 1.60934f));
        }else{
            TunerConstants.vehicleSpeed[0] = String.valueOf((int) (speed));
        }
        // Each analog word is multiplied by 0.0048, so 1000 counts give 4.8.
        TunerConstants.analogInputOneValue[0] = String.valueOf((float) (((data[20] & 0xFF) << 8) + (data[19] & 0xFF)) * 0.0048f);
        TunerConstants.analogInputTwoValue[0] = String.valueOf((float) (((data[22] & 0xFF) << 8) + (data[21] & 0xFF)) * 0.0048f);
        TunerConstants.auxValue[0] = String.valueOf((float) (((data[34] & 0xFF) << 8) + (data[33] & 0xFF)) / 4);
        int ignition = data[40] & 0xFF;
        // The ignition byte is divided by 16, so 40 gives "2.5".
        TunerConstants.ignition[0] = String.valueOf((float) (ignition / 16f));

        // The ADC words are big-endian, high byte first, unlike the earlier fields. For example
        // 0x01,0x00 gives 256.
        float inputraw = ((data[117] & 0xFF) * 256f) + (data[118] & 0xFF);
        // One converter serves all eight ADC channels. Each channel reads its own four limit
        // strings, which are parsed again on every frame.
        UnitConverter unitConverter = new UnitConverter();
        float valueMin = Float.valueOf(TunerConstants.slAdc0Min);
        float valueMax = Float.valueOf(TunerConstants.slAdc0Max);
        float voltMin = Float.valueOf(TunerConstants.slAdc0VoltMin);
        float voltMax = Float.valueOf(TunerConstants.slAdc0VoltMax);
        TunerConstants.adc0[0] = String.valueOf(unitConverter.interpolate(inputraw, valueMin, valueMax, voltMin, voltMax));

        float inputraw2 = ((data[119] & 0xFF) * 256) + (data[120] & 0xFF);
        float valueMin2 = Float.valueOf(TunerConstants.slAdc1Min);
        float valueMax2 = Float.valueOf(TunerConstants.slAdc1Max);
        float voltMin2 = Float.valueOf(TunerConstants.slAdc1VoltMin);
        float voltMax2 = Float.valueOf(TunerConstants.slAdc1VoltMax);
        TunerConstants.adc1[0] = String.valueOf(unitConverter.interpolate(inputraw2, valueMin2, valueMax2, voltMin2, voltMax2));

        float inputraw3 = ((data[121] & 0xFF) * 256) + (data[122] & 0xFF);
        float valueMin3 = Float.valueOf(TunerConstants.slAdc2Min);
        float valueMax3 = Float.valueOf(TunerConstants.slAdc2Max);
        float voltMin3 = Float.valueOf(TunerConstants.slAdc2VoltMin);
        float voltMax3 = Float.valueOf(TunerConstants.slAdc2VoltMax);
        TunerConstants.adc2[0] = String.valueOf(unitConverter.interpolate(inputraw3, valueMin3, valueMax3, voltMin3, voltMax3));

        float inputraw4 = ((data[123] & 0xFF) * 256f) + (data[124] & 0xFF);
        float valueMin4 = Float.valueOf(TunerConstants.slAdc3Min);
        float valueMax4 = Float.valueOf(TunerConstants.slAdc3Max);
        float voltMin4 = Float.valueOf(TunerConstants.slAdc3VoltMin);
        float voltMax4 = Float.valueOf(TunerConstants.slAdc3VoltMax);
        TunerConstants.adc3[0] = String.valueOf(unitConverter.interpolate(inputraw4, valueMin4, valueMax4, voltMin4, voltMax4));

        float inputraw5 = ((data[125] & 0xFF) * 256f) + (data[126] & 0xFF);
        float valueMin5 = Float.valueOf(TunerConstants.slAdc4Min);
        float valueMax5 = Float.valueOf(TunerConstants.slAdc4Max);
        float voltMin5 = Float.valueOf(TunerConstants.slAdc4VoltMin);
        float voltMax5 = Float.valueOf(TunerConstants.slAdc4VoltMax);
        TunerConstants.adc4[0] = String.valueOf(unitConverter.interpolate(inputraw5, valueMin5, valueMax5, voltMin5, voltMax5));

        float inputraw6 = ((data[127] & 0xFF) * 256f) + (data[128] & 0xFF);
        float valueMin6 = Float.valueOf(TunerConstants.slAdc5Min);
        float valueMax6 = Float.valueOf(TunerConstants.slAdc5Max);
        float voltMin6 = Float.valueOf(TunerConstants.slAdc5VoltMin);
        float voltMax6 = Float.valueOf(TunerConstants.slAdc5VoltMax);
        TunerConstants.adc5[0] = String.valueOf(unitConverter.interpolate(inputraw6, valueMin6, valueMax6, voltMin6, voltMax6));

        float inputraw7 = ((data[129] & 0xFF) * 256f) + (data[130] & 0xFF);
        float valueMin7 = Float.valueOf(TunerConstants.slAdc6Min);
        float valueMax7 = Float.valueOf(TunerConstants.slAdc6Max);
        float voltMin7 = Float.valueOf(TunerConstants.slAdc6VoltMin);
        float voltMax7 = Float.valueOf(TunerConstants.slAdc6VoltMax);
        TunerConstants.adc6[0] = String.valueOf(unitConverter.interpolate(inputraw7, valueMin7, valueMax7, voltMin7, voltMax7));

        float inputraw8 = ((data[131] & 0xFF) * 256f) + (data[132] & 0xFF);
        float valueMin8 = Float.valueOf(TunerConstants.slAdc7Min);
        float valueMax8 = Float.valueOf(TunerConstants.slAdc7Max);
        float voltMin8 = Float.valueOf(TunerConstants.slAdc7VoltMin);
        float voltMax8 = Float.valueOf(TunerConstants.slAdc7VoltMax);
        TunerConstants.adc7[0] = String.valueOf(unitConverter.interpolate(inputraw8, valueMin8, valueMax8, voltMin8, voltMax8));

        // Accelerometer high bytes are used signed and low bytes unsigned, e.g. 0x00,0xFF gives
        // 255 and 0xFF,0xFF gives -1. Scaling maps 32768 counts to 8.
        float accelXRaw = ((data[145] & 0xFF) + (data[144] * 256f));
        float accelXg = accelXRaw*8f / 32768f;
        TunerConstants.accelX[0] = String.valueOf(accelXg);

        float accelYRaw = ((data[147] & 0xFF) + (data[146] * 256));
        float accelYg = accelYRaw*8f / 32768f;
        TunerConstants.accelY[0] = String.valueOf(accelYg);

        float accelZRaw = ((data[149] & 0xFF) + (data[148] * 256));
        float accelZg = accelZRaw*8f / 32768f;
        TunerConstants.accelZ[0] = String.valueOf(accelZg);
        // when logging is on, append the encrypted frame with elapsed seconds, location and tilt values
        if (TunerConstants.loggingEnabled){
            // Any exception from encryption, time parsing or the writer is printed and discarded.
            // The decoded values above are already stored by then, so the display still updates
            // when logging fails.
            try{
                AesEncryptor aesEncryptor = new AesEncryptor();
                // Arrays.toString renders the signed bytes as "[1, -2, ...]", and that text is
                // what gets encrypted.
                String dataLog = Arrays.toString(data);
                String key1 = "ENCRYPTION_KEY_PLACEHOLDER";
                String key2 = "TunerView16";
                String encryptedString = aesEncryptor.encrypt(dataLog, key1, key2);
                // The time since the chronometer base is wrapped in a Date so the shared
                // timeFormat can render it as a clock string.
                Date date = new Date(SystemClock.elapsedRealtime()-TunerView2.primaryChronometer.getBase());
                // Retrieving seconds from formatter
                String time=TunerView2.timeFormat.format(date);
                // "mm:ss" becomes minutes × 60 + seconds, and "hh:mm:ss" adds hours × 3600, so
                // "01:02:03" gives 3723. Any other shape leaves 0.
                String[] sp=time.split(":");
                float secondsPassed=0;
                if(sp.length==2)
                    secondsPassed=Float.parseFloat(sp[0])*60+Float.parseFloat(sp[1]);
                else if(sp.length==3)
                    secondsPassed=Float.parseFloat(sp[0])*60*60+Float.parseFloat(sp[1])*60+Float.parseFloat(sp[2]);
                // Each frame becomes one '#'-separated line: seconds, ciphertext, latitude,
                // longitude, speedKmh, accuracy to one decimal, provider, then the three g-forces
                // to three decimals. Locale.ENGLISH keeps the decimal separator a dot on every
                // device locale.
                TunerView2.logWriter.append(String.valueOf(secondsPassed)+"#"+encryptedString+
                        "#"+String.valueOf(TunerConstants.latitude)+"#"+String.valueOf(TunerConstants.longitude)+"#"+String.valueOf(TunerConstants.speedKmh)+"#"+
                        String.format(Locale.ENGLISH, "%1.1f", TunerConstants.accuracy)+"#"+TunerConstants.gpsProvider+"#"+
                        String.format(Locale.ENGLISH, "%1.3f", TunerConstants.gForceX)+"#"+String.format(Locale.ENGLISH, "%1.3f", TunerConstants.gForceY)+"#"+
                        String.format(Locale.ENGLISH, "%1.3f", TunerConstants.gForceZ)+"\n");
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
