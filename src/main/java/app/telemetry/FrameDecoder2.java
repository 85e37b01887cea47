/*
 * Turns one raw frame into display strings and flag arrays stored in static fields of
 * TunerConstants, then optionally appends a log record. decodeFrame reads fixed byte offsets up to
 * index 85, so a shorter array throws ArrayIndexOutOfBoundsException partway, after some displays
 * are already updated. Each reading overwrites element 0 of a shared array, and unit, sensor and
 * range settings are read from TunerConstants on every call. Two-byte values are built as high
 * byte times 256 plus low byte, each masked with 0xFF so it reads as unsigned. Logging depends on
 * the static logWriter and primaryChronometer held by TunerView2.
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

/**
 * Frame decoder.
 *
 * Decodes a data frame and updates the static displays and state
 * held in {@link TunerConstants}.
 */
public class FrameDecoder2 {

    /**
     * Decode the provided payload and update the static displays & state
     * held in {@link TunerConstants}.
     *
     * @param data raw payload bytes
     */
    public void decodeFrame(byte[] data) {

        // Temperature
        float tempc = (float) (data[32] & 0xFF) - 50;
        // Raw byte 90 gives 90 - 50 = 40 °C, and 40 * 1.8 + 32 = 104 °F.
        float tempf = (tempc * 1.8F) + 32;

        // Only an exact "°C" match selects Celsius; any other unit string falls through to
        // Fahrenheit.
        if (TunerConstants.temperatureUnit.equals("°C")) {
            TunerConstants.coolantTemp[0] = String.valueOf(tempc);
        } else {
            TunerConstants.coolantTemp[0] = String.valueOf(tempf);
        }

        // The int is cast to float before the multiply, so raw 128 gives 128 * 10 / 100 = 12.8,
        // not a truncated integer.
        float o2result1 = (float)(data[33] & 0xFF) * 10/100;      // transfer to voltage
        // afrOffset and the range settings below are strings parsed on each call; a non-numeric
        // value throws NumberFormatException, which is not caught here.
        o2result1 = o2result1 + Float.valueOf(TunerConstants.afrOffset);
        UnitConverter conv = new UnitConverter();
        // When o2SensorType matches no case, the switch writes nothing and o2Left[0] keeps its
        // previous value.
        if (!TunerConstants.customWideband) {
            switch (TunerConstants.o2SensorType) {
                case "stock_o2":
                    // since we're already in voltage, we'll just use that
                    TunerConstants.o2Left[0] = String.valueOf(o2result1);
                    break;
                case "innovate":
                    TunerConstants.o2Left[0] =String.valueOf(conv.convertAfrSensor(o2result1, "innovate"));
                    break;
                case "motec_plm":
                    TunerConstants.o2Left[0] =String.valueOf(conv.convertAfrSensor(o2result1, "motec_plm"));
                    break;
                case "aem_uego":
                    TunerConstants.o2Left[0] =String.valueOf(conv.convertAfrSensor(o2result1, "aem_uego"));
                    break;
                case "fjo":
                    TunerConstants.o2Left[0] =String.valueOf(conv.convertAfrSensor(o2result1, "fjo"));
                    break;
            }
        } else if (TunerConstants.customWideband) {
            // Maps the voltage linearly from the configured voltage range onto the AFR range: with
            // volts 0 to 5, AFR 10 to 20 and a reading of 2.5, (2.5 - 0) * (10 / 5) + 10 = 15.
            // Equal voltage bounds divide by zero, which for floats yields Infinity or NaN rather
            // than an exception.
            TunerConstants.o2Left[0] = String.valueOf((o2result1 - Float.valueOf(TunerConstants.o2VoltMin)) * ((Float.valueOf(TunerConstants.afrMax) - Float.valueOf(TunerConstants.afrMin))/(Float.valueOf(TunerConstants.o2VoltMax) - Float.valueOf(TunerConstants.o2VoltMin))) + Float.valueOf(TunerConstants.afrMin));
        }

        // second o2 sensor
        float o2result2 = (float)(data[34] & 0xFF) * 10/100;      // transfer to voltage
        // The second sensor repeats the first sensor's steps on byte 34 and writes o2Right instead
        // of o2Left.
        o2result2 = o2result2 + Float.valueOf(TunerConstants.afrOffset);
        UnitConverter conv2 = new UnitConverter();
        if (!TunerConstants.customWideband) {
            switch (TunerConstants.o2SensorType) {
                case "stock_o2":
                    // since we're already in voltage, we'll just use that
                    TunerConstants.o2Right[0] = String.valueOf(o2result2);
                    break;
                case "innovate":
                    TunerConstants.o2Right[0] =String.valueOf(conv2.convertAfrSensor(o2result2, "innovate"));
                    break;
                case "motec_plm":
                    TunerConstants.o2Right[0] =String.valueOf(conv2.convertAfrSensor(o2result2, "motec_plm"));
                    break;
                case "aem_uego":
                    TunerConstants.o2Right[0] =String.valueOf(conv2.convertAfrSensor(o2result2, "aem_uego"));
                    break;
                case "fjo":
                    TunerConstants.o2Right[0] =String.valueOf(conv2.convertAfrSensor(o2result2, "fjo"));
                    break;
            }
        } else if (TunerConstants.customWideband) {
            TunerConstants.o2Right[0] = String.valueOf((o2result2 - Float.valueOf(TunerConstants.o2VoltMin)) * ((Float.valueOf(TunerConstants.afrMax) - Float.valueOf(TunerConstants.afrMin))/(Float.valueOf(TunerConstants.o2VoltMax) - Float.valueOf(TunerConstants.o2VoltMin))) + Float.valueOf(TunerConstants.afrMin));
        }

        // boost
        // used for display
        float boost = (float) (data[60] & 0xFF) * 20;

        // The int cast truncates; raw byte 5 gives 5 * 20 = 100.
        TunerConstants.boostDisplay[0] = String.valueOf((int) boost);

        // rpm
        int rpmb = (data[27] & 0xFF);
        // Byte 26 is the high byte and byte 27 the low byte.
        int rpma = (data[26] & 0xFF) * 256;
        float rpmf = rpma + rpmb;
        // Raw bytes 0x01 and 0x40 give 256 + 64 = 320, and 320 * 12.5 = 4000.
        float frpmf = rpmf * 12.5F;
        TunerConstants.rpm[0] = String.valueOf( (int) frpmf);

        // speed display
        int kmh = (data[35] & 0xFF) * 2;
        if (TunerConstants.speedUnit.equals("km/h")) {
            TunerConstants.vehicleSpeed[0] = String.valueOf(kmh);
        } else {
            // Raw byte 50 gives 100 km/h, and 100 * 0.6213 = 62.13, which rounds to 62 mph.
            float mph = Math.round(kmh * 0.6213F);
            TunerConstants.vehicleSpeed[0] = String.valueOf((int) mph);
        }

        // fuel pressure
        int fuelLow = (data[63] & 0xFF);
        // Bytes 62 (high) and 63 (low) of 0x01 and 0x2C give 300, which becomes 3.0 after the
        // divide by 100.
        int fuelHigh = (data[62] & 0xFF) * 256;
        float fuelValue = (float) fuelHigh + (float) fuelLow;
        fuelValue = fuelValue / 100;
        TunerConstants.fuelPressureDisplay[0] = String.valueOf(fuelValue);

        // oil temp
        int oilTempRaw = (data[64] & 0xFF);

        // Raw 30 gives 80; a raw value above 110 gives a negative reading.
        int oilTempDegrees = 110 - oilTempRaw;
        TunerConstants.oilTempDisplay[0] = String.valueOf(oilTempDegrees);

        // load
        float load = (float) (data[59] & 0xFF);

        // Raw 200 gives 200 * 80 / 100 = 160.0.
        load = load * 80 / 100;
        TunerConstants.loadDisplay[0] = String.valueOf(load);

        // status flags 1
        int statusValue1 = (data[63] & 0xFF) + 256;
        // Adding 256 forces a 9-digit binary string, so dropping the first digit leaves exactly 8
        // digits with leading zeros kept. Raw 5 gives 261, "100000101", then "00000101", so index
        // 0 is the most significant bit and only R0[5] and R0[7] are true.
        String binSA = Integer.toBinaryString(statusValue1);
        binSA = binSA.substring(1);
        char[] arrSA = binSA.toCharArray();
        // A new array replaces the old one on every frame, so a caller still holding the previous
        // reference keeps seeing the previous flags.
        TunerConstants.R0 = new boolean[8];
        for (int i = 0; i < binSA.length(); i++) {
            if (arrSA[i] == '1') {
                TunerConstants.R0[i] = true;
            } else if (arrSA[i] == '0') {
                TunerConstants.R0[i] = false;
            }
        }

        // status flags 2
        int statusValue2 = (data[69] & 0xFF) + 256;
        String binSB = Integer.toBinaryString(statusValue2);
        binSB = binSB.substring(1);
        char[] arrSB = binSB.toCharArray();
        TunerConstants.S0 = new boolean[8];
        for (int i = 0; i < binSB.length(); i++) {
            if (arrSB[i] == '1') {
                TunerConstants.S0[i] = true;
            } else if (arrSB[i] == '0') {
                TunerConstants.S0[i] = false;
            }
        }
        // status flags 3
        int statusValue3 = (data[70] & 0xFF) + 256;
        String binSC = Integer.toBinaryString(statusValue3);
        binSC = binSC.substring(1);
        char[] arrSC = binSC.toCharArray();
        TunerConstants.T0 = new boolean[8];
        for (int i = 0; i < binSC.length(); i++) {
            if (arrSC[i] == '1') {
                TunerConstants.T0[i] = true;
            } else if (arrSC[i] == '0') {
                TunerConstants.T0[i] = false;
            }
        }

        // AUXILARY INPUTS

        // aux input 1
        float aux1Volts = ((data[71] & 0xFF) * 256) + (data [70] & 0xFF);
        // Bytes 71 (high) and 70 (low) are scaled to volts; 0x01 and 0x00 give 256 * 0.0045898436
        // ≈ 1.175.
        aux1Volts = aux1Volts * 0.0045898436F;

        UnitConverter conv1 = new UnitConverter();
        // Passes the volts plus the four configured range strings, parsed as floats in the order
        // min, max, volt min, volt max.
        TunerConstants.input1[0] = String.valueOf(conv1.interpolate(aux1Volts,  Float.valueOf(TunerConstants.nisInput01Min), Float.valueOf(TunerConstants.nisInput01Max), Float.valueOf(TunerConstants.nisInput01VoltMin), Float.valueOf(TunerConstants.nisInput01VoltMax)));

        // aux input 2
        float aux2Volts = ((data[72] & 0xFF) * 256) + (data [73] & 0xFF);
        aux2Volts = aux2Volts * 0.0045898436F;

        UnitConverter conv3 = new UnitConverter();
        TunerConstants.input2[0] = String.valueOf(conv3.interpolate(aux2Volts, Float.valueOf(TunerConstants.nisInput02Min), Float.valueOf(TunerConstants.nisInput02Max),Float.valueOf(TunerConstants.nisInput02VoltMin), Float.valueOf(TunerConstants.nisInput02VoltMax)));

        // aux input 3
        float aux3Volts = ((data[74] & 0xFF) * 256) + (data [75] & 0xFF);
        aux3Volts = aux3Volts * 0.0045898436F;

        UnitConverter conv4 = new UnitConverter();
        TunerConstants.input3[0] = String.valueOf(conv4.interpolate(aux3Volts, Float.valueOf(TunerConstants.nisInput03Min), Float.valueOf(TunerConstants.nisInput03Max),Float.valueOf(TunerConstants.nisInput03VoltMin), Float.valueOf(TunerConstants.nisInput03VoltMax)));

        // aux input 4
        float aux4Volts = ((data[76] & 0xFF) * 256) + (data [77] & 0xFF);
        aux4Volts = aux4Volts * 0.0045898436F;

        UnitConverter conv5 = new UnitConverter();
        TunerConstants.input4[0] = String.valueOf(conv5.interpolate(aux4Volts, Float.valueOf(TunerConstants.nisInput04Min), Float.valueOf(TunerConstants.nisInput04Max),Float.valueOf(TunerConstants.nisInput04VoltMin), Float.valueOf(TunerConstants.nisInput04VoltMax)));

         // IAC from stock
        byte IACstep = data[23];
        // Each aux display shows its byte as an unsigned value from 0 to 255.
        TunerConstants.auxDisplay1[0] = String.valueOf(data[65] & 0xFF);

        // aux display 2
        TunerConstants.auxDisplay2[0] = String.valueOf(data[66] & 0xFF);

        // TPS
        TunerConstants.throttlePosition[0] = String.valueOf((((data[29] & 0xFF) * 256) + (data[28] & 0xFF))/200.0F);

        // extra display1
        TunerConstants.extraDisplay1[0] = String.valueOf(((data[80] & 0xFF) * 256) + (data[81] & 0xFF));

        // extra display2
        TunerConstants.extraDisplay2[0] = String.valueOf(((data[82] & 0xFF) * 256) + (data[83] & 0xFF));

        // extra display3
        TunerConstants.extraDisplay3[0] = String.valueOf(((data[84] & 0xFF) * 256) + (data[85] & 0xFF));

        // Every display field above is already written before logging starts. Any exception inside
        // the try skips only this log record.
        if (TunerConstants.loggingEnabled) {
            try {
                // logging
                AesEncryptor enc = new AesEncryptor();

                // Arrays.toString prints the bytes as signed decimals in brackets, such as "[1,
                // -2, 3]", and that text is what gets encrypted.
                String encryptedData = enc.encrypt(Arrays.toString(data), "ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_SALT_PLACEHOLDER");

                // Formats the elapsed time since the chronometer base with the shared timeFormat,
                // then splits it on ':' into two or three fields.
                String[] time = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase())).split(":");
                float timeSeconds = 0;
                // "02:05" gives 2 * 60 + 5 = 125 seconds, and "01:02:05" gives 3600 + 120 + 5 =
                // 3725; any other field count leaves 0.
                if (time.length == 2) {
                    timeSeconds = (Float.parseFloat(time[0]) * 60);
                    timeSeconds = timeSeconds + Float.parseFloat(time[1]);
                } else if (time.length == 3) {
                    timeSeconds = (Float.parseFloat(time[0]) * 60 * 60);
                    timeSeconds = timeSeconds + (Float.parseFloat(time[1]) * 60);
                    timeSeconds = timeSeconds + Float.parseFloat(time[2]);
                }

                // Writes one '#'-separated line: seconds, encrypted frame, position, speed,
                // altitude, column 7 and three g-force axes. Locale.ENGLISH keeps '.' as the
                // decimal separator whatever the device locale.
                TunerView2.logWriter.append(timeSeconds
                        + "#" + encryptedData
                        + "#" + TunerConstants.latitude
                        + "#" + TunerConstants.longitude
                        + "#" + TunerConstants.speedKmh
                        + "#" + String.format(Locale.ENGLISH, "%1.1f", TunerConstants.altitude)
                        + "#" + TunerConstants.logColumn7
                        + "#" + String.format(Locale.ENGLISH, "%1.3f", TunerConstants.gForceX)
                        + "#" + String.format(Locale.ENGLISH, "%1.3f", TunerConstants.gForceY)
                        + "#" + String.format(Locale.ENGLISH, "%1.3f", TunerConstants.gForceZ)
                        + "\n");
            } catch (Exception e) {
                // The error is only printed, and no record is written for this frame.
                e.printStackTrace();
            }
        }
    }
}
