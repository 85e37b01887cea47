/*
 * Decodes one raw engine-data frame into display strings held in shared slots, converting
 * temperature, speed and pressure to the units chosen in shared settings. When logging is on, it
 * appends one comma-separated line of those values plus GPS and g-force readings to a log writer.
 * decodeFrame is the single entry point. Later steps, the throttle value and the log row, re-parse
 * text that earlier steps wrote into the slots. Values a short frame cannot reach keep the text
 * they already held.
 */
package app.telemetry;

import android.os.SystemClock;
import android.util.Log;

import com.pellefen.tunerview.TunerView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.tuner.UnitConverter;

import static com.pellefen.tunerview.TunerConstants.*;

/**
 * Decoded values are not kept here; they go to statically imported slots, and only the row buffer
 * belongs to each instance.
 */
public class FrameLogger {

/**
 * Fields of the log line being built; the list outlives each call and is emptied after every write
 * or failure.
 */
private final List<String> row = new ArrayList<>();

/**
 * canData8 must not be null. Each value is a little-endian word, with the low byte at the offset
 * and the high byte after it, masked with 0xFF so each byte counts as 0 to 255. A slot is updated
 * only when the frame reaches its bytes; otherwise it keeps its previous text.
 */
public void decodeFrame(byte[] canData8) {

    // The guard offset + 2 makes sure both bytes exist. 14.7 multiplies only the shifted high
    // byte, so high 0x80 and low 0 give 32768 * 14.7 / 32768 = 14.7, while the low byte adds at
    // most 255 / 32768.
    if (canData8.length >= 46 + 2)
        targetAfRight[0] = String.valueOf((float) ((((canData8[46 + 1] & 0xFF) << 8) * 14.7f) + (canData8[46] & 0xFF)) / 32768f);
    if (canData8.length >= 48 + 2)
        targetAfLeft[0] = String.valueOf((float) ((((canData8[48 + 1] & 0xFF) << 8) * 14.7f) + (canData8[48] & 0xFF)) / 32768f);
    // Dividing by 327.68 maps a word of 32768 to 100, so 16384 gives 50.0.
    if (canData8.length >= 68 + 2)
        iscdc[0] = String.valueOf((float) (((canData8[68 + 1] & 0xFF) << 8) + (canData8[68] & 0xFF)) / 327.68f);
    // The int cast truncates toward zero: word 384 gives 1.5, stored as 1.
    if (canData8.length >= 68 + 2)
        kamFuelTrimRight[0] = String.valueOf((int) ((((canData8[68 + 1] & 0xFF) << 8) + (canData8[68] & 0xFF)) / 256f));
    if (canData8.length >= 70 + 2)
        kamFuelTrimLeft[0] = String.valueOf((int) ((((canData8[70 + 1] & 0xFF) << 8) + (canData8[70] & 0xFF)) / 256f));
    // Word 8192 divided by 4096 gives 2.0.
    if (canData8.length >= 63 + 2)
        dashpot[0] = String.valueOf((float) (((canData8[63 + 1] & 0xFF) << 8) + (canData8[63] & 0xFF)) / 4096f);
    if (canData8.length >= 61 + 2)
        desiredIdleMaf[0] = String.valueOf((float) (((canData8[61 + 1] & 0xFF) << 8) + (canData8[61] & 0xFF)) / 4096f);
    // Word 50 gives 50 * 16 = 800.
    if (canData8.length >= 65 + 2)
        desiredIdleRpm[0] = String.valueOf((int) ((((canData8[65 + 1] & 0xFF) << 8) + (canData8[65] & 0xFF)) * 16f));
    // Word 6400 gives 0.5.
    if (canData8.length >= 53 + 2)
        egrValvePosition[0] = String.valueOf((float) (((canData8[53 + 1] & 0xFF) << 8) + (canData8[53] & 0xFF)) / 12800f);
    // Same scale as above but truncated, so 16500 gives 50.35, stored as 50.
    if (canData8.length >= 38 + 2)
        load[0] = String.valueOf((int) ((((canData8[38 + 1] & 0xFF) << 8) + (canData8[38] & 0xFF)) / 327.68f));
    if (canData8.length >= 40 + 2)
        pctLoad[0] = String.valueOf((int) ((((canData8[40 + 1] & 0xFF) << 8) + (canData8[40] & 0xFF)) / 327.68f));
    // Word 64000 gives 5.0; the text is read back further down to derive throttle position.
    if (canData8.length >= 2 + 2)
        tpsVolt[0] = String.valueOf((float) (Float.valueOf((int) (((canData8[2 + 1] & 0xFF) << 8) + (canData8[2] & 0xFF)))) / 12800f);
    if (canData8.length >= 34 + 2)
        mafVolt[0] = String.valueOf((float) (Float.valueOf((int) (((canData8[34 + 1] & 0xFF) << 8) + (canData8[34] & 0xFF)))) / 4096f);
    // Word 1000 gives 316.83, truncated to 316.
    if (canData8.length >= 36 + 2)
        mafKgHr[0] = String.valueOf((int) (Float.valueOf((int) (((canData8[36 + 1] & 0xFF) << 8) + (canData8[36] & 0xFF))) * 0.31683f));
    // Division binds before subtraction: word 12800 gives (5.12 - 1.0) / 2 = 2.06.
    if (canData8.length >= 18 + 2)
        o2Left[0] = String.valueOf((5.12f - (float) (((canData8[18 + 1] & 0xFF) << 8) + (canData8[18] & 0xFF)) / 12800f) / 2f);
    if (canData8.length >= 16 + 2)
        o2Right[0] = String.valueOf((5.12f - (float) (((canData8[16 + 1] & 0xFF) << 8) + (canData8[16] & 0xFF)) / 12800f) / 2f);
    // Byte 8 is read, so nine bytes are needed. The byte counts in steps of 2 °F: 100 gives 200
    // °F, or (200 - 32) * 0.5555556, about 93.3 °C.
    if (canData8.length >= 6 + 3) {
        float ECTtoF = ((canData8[6 + 2] & 0xFF) * 2f);
        float ECTtoC = ((ECTtoF - 32f) * 0.5555556f);
        // Any unit text other than exactly "°C" yields the Fahrenheit value.
        if (temperatureUnit.equals("°C"))
            coolantTemp[0] = String.valueOf(ECTtoC);
        else
            coolantTemp[0] = String.valueOf(ECTtoF);
    }
    // Same scheme from byte 9, which needs ten bytes.
    if (canData8.length >= 7 + 3) {
        float IATtoF = ((canData8[7 + 2] & 0xFF) * 2f);
        float IATtoC = ((IATtoF - 32f) * 0.5555556f);
        if (temperatureUnit.equals("°C"))
            intakeAirTemp[0] = String.valueOf(IATtoC);
        else
            intakeAirTemp[0] = String.valueOf(IATtoF);
    }


    // The whole word is divided, so a high byte of 1 and a low byte of 0 give 256 / 4267 + 7.35,
    // about 7.41.
    if (canData8.length >= 53 + 2)
        o2Sensor[0] = String.valueOf((float) (((canData8[53 + 1] & 0xFF) << 8) + (canData8[53] & 0xFF)) / 4267f + 7.35f);
    // Only byte 72 is read, so 73 bytes are enough.
    if (canData8.length >= 72 + 1) {
        float KPAtoPSI = 14.503774f;
        // A raw 117 gives 117 / 8 / 14.503774 * 1000, about 1008, before the unit conversion.
        double mBarAbs = (Float.valueOf((int) (canData8[72] & 0xFF)) / 8f / KPAtoPSI * 1000f);
        UnitConverter conv = new UnitConverter();
        // An unmatched pressure unit leaves baro unchanged.
        switch (pressureUnit) {
            case "mBar":
                baro[0] = String.valueOf(mBarAbs);
                break;
            case "PSI":
                baro[0] = String.valueOf(conv.convertPressure(mBarAbs, "mbar_to_psi"));
                break;
            case "BAR":
                baro[0] = String.valueOf(conv.convertPressure(mBarAbs, "mbar_to_bar"));
                break;
            case "KPA":
                baro[0] = String.valueOf(conv.convertPressure(mBarAbs, "mbar_to_kpa"));
                break;
            case "BARabs":
                baro[0] = String.valueOf(conv.convertPressure(mBarAbs, "mbar_to_bar_abs"));
                break;
            case "PSIabs":
                baro[0] = String.valueOf(conv.convertPressure(mBarAbs, "mbar_to_psi_abs"));
                break;
        }
    }
    // This runs whatever the frame length, on whatever tpsVolt now holds, which is an earlier
    // frame's value when this one has fewer than four bytes; 2.5 V gives 50.
    float normalisedThrottle = (Float.parseFloat(tpsVolt[0]) * 100f / 5f);
    String NormalisedThrottleFinal = String.valueOf((int) normalisedThrottle);
    throttlePosition[0] = NormalisedThrottleFinal;
    // Integer division: word 3200 gives 800.
    if (canData8.length >= 6 + 2)
        rpm[0] = String.valueOf((((canData8[7] & 0xFF) << 8) + (canData8[6] & 0xFF)) / 4);
    // Only byte 57 is used, halved by integer division. Byte 120 gives 60, which in km/h mode
    // becomes (int) (60 * 1.60934) = 96.
    if (canData8.length >= 56 + 2) {
        int kmhToMph = (int) (((canData8[56 + 1] & 0xFF)) / 2);
        if (speedUnit.equals("km/h"))
            vehicleSpeed[0] = String.valueOf((int) (kmhToMph * 1.60934f));
        else
            vehicleSpeed[0] = String.valueOf(kmhToMph);
    }
    // Word 1000 gives 4.8.
    if (canData8.length >= 42 + 2)
        injectorPwRight[0] = String.valueOf((float) ((((canData8[42 + 1] & 0xFF) << 8) + (canData8[42] & 0xFF)) * 0.0048f));
    if (canData8.length >= 44 + 2)
        injectorPwLeft[0] = String.valueOf((float) ((((canData8[44 + 1] & 0xFF) << 8) + (canData8[44] & 0xFF)) * 0.0048f));
    if (canData8.length >= 55 + 2) {
        // The whole word is divided by 4 here.
        float analogA = (((canData8[55 + 1] & 0xFF) << 8) + (canData8[55] & 0xFF)) / 4f;
        ignition[0] = String.valueOf(analogA);
    }
    // Only byte 50 is used, so a byte of 200 gives 12.5.
    if (canData8.length >= 49 + 2) {
        float analogB = (float) (canData8[49 + 1] & 0xFF) / 16;
        battery[0] = String.valueOf(analogB);
    }
    // Adding 0x100 forces a nine-digit binary string, so substring(1) keeps exactly eight digits
    // with leading zeros: 5 becomes "100000101", then "00000101".
    if (canData8.length >= 14 + 1) {
        // Unpack byte 14 into eight flags, most significant bit first
        String binary = Integer.toBinaryString((canData8[14] & 0xFF) + 0x100).substring(1);
        char[] chars = binary.toCharArray();
        // A new array replaces the shared statusBits on each frame, so any code holding the
        // previous array does not see the new flags.
        statusBits = new boolean[8];
        for (int i = 0; i < binary.length(); i++) {
            if (chars[i] == '1') {
                statusBits[i] = true;
            } else {
                if (chars[i] == '0') {
                    statusBits[i] = false;
                }
            }
        }
    }
    // Logging
    if (loggingEnabled) {
        String timeString;

        // time stays 0 when the formatted text splits into neither two nor three parts.
        float time = 0f;
        try {
            // The milliseconds since the chronometer base are formatted as clock text and turned
            // back into seconds, so "01:05:30" gives 3600 + 300 + 30 = 3930.
            timeString = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase()));
            String[] splitString = timeString.split(":");
            if (splitString.length == 2)
                time = (Float.parseFloat(splitString[0]) * 60) + (Float.parseFloat(splitString[1]));
            else if (splitString.length == 3)
                time = (Float.parseFloat(splitString[0]) * 60f * 60f) + (Float.parseFloat(splitString[1]) * 60f) + (Float.parseFloat(splitString[2]));
            // Locale.US keeps a dot as the decimal separator, so no number puts a comma inside a
            // comma-separated field. The order of these adds fixes the column order.
            row.add(String.format(Locale.US, "%1.3f", time));
            // Integer fields are parsed back from their slots. Any slot holding non-integer text
            // throws, and the catch drops the whole row.
            row.add(String.valueOf(Integer.parseInt(rpm[0])));
            row.add(String.valueOf(Integer.parseInt(vehicleSpeed[0])));
            row.add(String.valueOf(Integer.parseInt(throttlePosition[0])));
            row.add(String.valueOf(Integer.parseInt(mafKgHr[0])));
            row.add(String.valueOf(Integer.parseInt(load[0])));
            row.add(String.valueOf(Integer.parseInt(pctLoad[0])));
            row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((coolantTemp[0]))));
            row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((intakeAirTemp[0]))));
            row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((o2Sensor[0]))));
            row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((o2Left[0]))));
            row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((o2Right[0]))));
            row.add(String.format(Locale.US, "%1.2f", Float.parseFloat((ignition[0]))));
            row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((battery[0]))));
            row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((targetAfRight[0]))));
            row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((targetAfLeft[0]))));
            row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((iscdc[0]))));
            row.add(String.valueOf(Integer.parseInt(kamFuelTrimRight[0])));
            row.add(String.valueOf(Integer.parseInt(kamFuelTrimLeft[0])));
            row.add(String.format(Locale.US, "%1.2f", Float.parseFloat((dashpot[0]))));
            row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((desiredIdleMaf[0]))));
            row.add(String.valueOf(Integer.parseInt(desiredIdleRpm[0])));
            row.add(String.format(Locale.US, "%1.2f", Float.parseFloat((egrValvePosition[0]))));
            row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((tpsVolt[0]))));
            row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((mafVolt[0]))));
            // Decimal places follow the pressure unit: one for mBar, three for BAR and BARabs, and
            // two for PSI, PSIabs and KPA.
            switch (pressureUnit) {
                case "mBar":
                    row.add(String.format(Locale.US, "%1.1f", Float.parseFloat((baro[0]))));
                    break;
                case "BAR":
                    row.add(String.format(Locale.US, "%1.3f", Float.parseFloat((baro[0]))));
                    break;
                case "PSIabs":
                case "PSI":
                    row.add(String.format(Locale.US, "%1.2f", Float.parseFloat((baro[0]))));
                    break;
                case "KPA":
                    row.add(String.format(Locale.US, "%1.2f", Float.parseFloat((baro[0]))));
                    break;
                case "BARabs":
                    row.add(String.format(Locale.US, "%1.3f", Float.parseFloat((baro[0]))));
                    break;
            }
            row.add(String.format(Locale.US, "%1.2f", Float.parseFloat((injectorPwRight[0]))));
            row.add(String.format(Locale.US, "%1.2f", Float.parseFloat((injectorPwLeft[0]))));
            row.add(String.valueOf(latitude));
            row.add(String.valueOf(longitude));
            row.add(String.format(Locale.US, "%1.1f", altitude));
            row.add(String.format(Locale.US, "%1.1f", bearing));
            row.add(String.valueOf((int) accuracy));
            // %s prints the parsed float's full text rather than a fixed number of decimals.
            row.add(String.format(Locale.US, "%s", Float.parseFloat((gpsSpeed[0]))));
            row.add(String.format(Locale.US, "%1.3f", gForceX));
            row.add(String.format(Locale.US, "%1.3f", gForceY));
            row.add(String.format(Locale.US, "%1.3f", gForceZ));
            // Fields are joined with commas and the last one is followed by a newline, so each
            // call adds exactly one line.
            StringBuilder rowData = new StringBuilder();
            for (int index = 0; index < row.size(); ++index) {
                rowData.append((index == row.size() - 1) ? row.get(index) + "\n" : row.get(index) + ",");
            }
            // Nothing is written until every field has parsed, so a parse failure writes nothing
            // for this frame.
            TunerView2.logWriter.append(rowData.toString());
            // If any parse throws, the row is cleared in the catch below, so no partial fields
            // carry into the next row.
            row.clear();
        } catch (Exception e) {
            row.clear();
            // Only a fixed message goes to the Android log; the exception's details go out through
            // printStackTrace.
            e.printStackTrace();
            Log.e("CBAZA_Normal", "Exception");
        }
    }
}
}
