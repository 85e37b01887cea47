/*
 * Decodes a second, shorter frame layout of at least 50 bytes into TunerConstants slots, several
 * of which the primary decoder also writes (temperatures, O2, load, rpm, speed, aux, ignition).
 * Whichever decoder ran last determines what those slots show. Multi-byte fields are
 * little-endian, and temperatures arrive as plain Fahrenheit bytes. The O2, MAP and ELD/EGR/B6
 * outputs depend on settings stored as strings in TunerConstants, which are parsed on every call.
 * Six status bytes are expanded into new boolean arrays, and logging writes the same encrypted
 * line format as the primary decoder.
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

public class SecondaryFrameDecoder {

    public void decode(byte[] data) {
        // The minimum length is 50 because byte 49 (the B6 input) is the highest index read.
        if (data == null || data.length < 50) {
            return;
        }
        // The byte is taken directly as °F. Celsius is (F - 32) × 5/9, so 212 gives 100.0, and the
        // Fahrenheit branch stores it truncated to an int.
        float t2f = (data[33] & 0xFF);
        float t2cf = (t2f - 32) * 0.5555556f;
        if (TunerConstants.temperatureUnit.equals("°C")) {
            TunerConstants.coolantTemp[0] = String.valueOf(t2cf);
        }else{
            TunerConstants.coolantTemp[0] = String.valueOf((int) (t2f));
        }
        float t3f = (data[34] & 0xFF);
        float t3cf = (t3f - 32) * 0.5555556f;
        if (TunerConstants.temperatureUnit.equals("°C")) {
            TunerConstants.intakeAirTemp[0] = String.valueOf(t3cf);
        }else{
            TunerConstants.intakeAirTemp[0] = String.valueOf((int) (t3f));
        }
        // Dividing by 51 maps a byte of 0–255 onto 0–5 V, so 102 gives 2.0 V, before the user's
        // afrOffset is added.
        float o2Raw = (data[16]&0xFF)/51f + Float.parseFloat(TunerConstants.afrOffset);
        UnitConverter unitConverter = new UnitConverter();

        if (TunerConstants.customWideband){
            // The custom wideband setting maps [o2VoltMin, o2VoltMax] linearly onto [afrMin,
            // afrMax]. With 0–5 V mapped to 10–20 AFR, 2.5 V gives 15.
            TunerConstants.o2Sensor[0] = String.valueOf(((o2Raw - Float.parseFloat(TunerConstants.o2VoltMin))*((Float.parseFloat(TunerConstants.afrMax)-Float.parseFloat(TunerConstants.afrMin))/(Float.parseFloat(TunerConstants.o2VoltMax)-Float.parseFloat(TunerConstants.o2VoltMin))))+Float.parseFloat(TunerConstants.afrMin));
        }else {
            // A sensor type string with no matching case leaves the previous o2Sensor value
            // unchanged, because there is no default branch.
            switch (TunerConstants.o2SensorType) {
                case "innovate":
                    TunerConstants.o2Sensor[0] = String.valueOf(unitConverter.convertAfrSensor(o2Raw, "innovate"));
                    break;
                case "fjo":
                    TunerConstants.o2Sensor[0] = String.valueOf(unitConverter.convertAfrSensor(o2Raw, "fjo"));
                    break;
                case "aem_uego":
                    TunerConstants.o2Sensor[0] = String.valueOf(unitConverter.convertAfrSensor(o2Raw, "aem_uego"));
                    break;
                case "motec_plm":
                    TunerConstants.o2Sensor[0] = String.valueOf(unitConverter.convertAfrSensor(o2Raw, "motec_plm"));
                    break;
                case "stock_o2":
                    TunerConstants.o2Sensor[0] = String.valueOf(o2Raw);
                    break;
            }
        }
        // MAP is a little-endian word from bytes 7 and 8 in mbar, narrowed to short. Words from
        // 32768 up therefore become negative.
        short rawMap = (short) ((short)(data[7] & 0xFF) + (short)(data[8] & 0xFF) * 256f);
        UnitConverter pConverter = new UnitConverter();
        // The unit string selects the conversion. "mBar" shows the raw value, and an unmatched
        // string leaves map unchanged.
        switch(TunerConstants.pressureUnit){
            case "BAR":
                TunerConstants.map[0] = String.valueOf(pConverter.convertPressure(rawMap, "mbar_to_bar"));
            break;
            case "mBar":
                TunerConstants.map[0] = String.valueOf(rawMap);
                break;
            case "BARabs":
                TunerConstants.map[0] = String.valueOf(pConverter.convertPressure(rawMap, "mbar_to_bar_abs"));
                break;
            case "PSI":
                TunerConstants.map[0] = String.valueOf(pConverter.convertPressure(rawMap, "mbar_to_psi"));
                break;
            case "PSIabs":
                TunerConstants.map[0] = String.valueOf(pConverter.convertPressure(rawMap, "mbar_to_psi_abs"));
                break;
            case "KPA":
                TunerConstants.map[0] = String.valueOf(pConverter.convertPressure(rawMap, "mbar_to_kpa"));
                break;
        }
        // Load is linear in the byte: 0 gives about -11.5 and 255 gives about 109.1. A byte of 100
        // gives 35.8, stored as "35".
        float eLoadPercent = (data[9] & 0xFF)*0.472637f-11.46119f;
        TunerConstants.loadPercent[0] = String.valueOf((int)(eLoadPercent));
        int EngineSpeedLSB = (data[3] & 0xFF);
        int EngineSpeedMSB = (data[4] & 0xFF);
        // For example, bytes 0xB8,0x0B give 3000 rpm with no scaling.
        int EngineSpeed =  (EngineSpeedMSB*256) + EngineSpeedLSB;
        TunerConstants.rpm[0] = String.valueOf(EngineSpeed);
        int Speed1 = (int) (data[5] & 0xFF);
        int Speed2 = (int) (data[6] & 0xFF);
        int DecodedSpeed2 =  (Speed2 * 256) + (Speed1);
        int VSS = 0;
        // The speed word behaves as a period, with km/h = 227000 / word, so larger words mean
        // slower speeds. For example 2270 gives 100. A word of 0 is caught here before the
        // division, and so is any word above 32768; both give 0.
        if (DecodedSpeed2 > 32768 || DecodedSpeed2 == 0) {
            VSS = 0;
        } else {
            VSS = (int)(227000/DecodedSpeed2);
        }
        if (TunerConstants.speedUnit.equals("km/h")) {
            TunerConstants.vehicleSpeed[0] = String.valueOf((int) (VSS));
        }else{
            // Miles per hour is km/h × 0.6213 rounded, so 100 km/h shows "62".
            float vmph=Math.round(VSS *0.6213f);
            TunerConstants.vehicleSpeed[0] = String.valueOf((int)vmph);
        }
        int FuelPressureL = (data[10] & 0xFF);
        int FuelPressureH = (data[11] & 0xFF);
        TunerConstants.fuelPressureValue[0] = String.valueOf((float)((float)FuelPressureH*256) + FuelPressureL);
        int InjTimeL = (data[44] & 0xFF);
        int InjTimeH = (data[45] & 0xFF);
        int injTime = InjTimeH*256 + InjTimeL;
        // The injector word is stored multiplied by 10000, as a float string.
        TunerConstants.injector[0] = String.valueOf(injTime*10000f);
        int aux = (data[12] & 0xFF);
        // A byte of 16 gives 0, and 56 gives 10.
        float aux2 = (aux-16f)/4f;
        TunerConstants.auxValue[0] = String.valueOf(aux2);
        float ignitionRaw = (data[36] & 0xFF);
        // A byte of 125 gives 12.0, and 5 gives 0.
        float ignitionValue = (ignitionRaw -5f)/10f;
        TunerConstants.ignition[0] = String.valueOf(ignitionValue);
        float pp = data[32] & 0xFF;
        // The pedal byte over 51 is a 0–5 V reading.
        float peddalValue = pp / 51;
        TunerConstants.pedalPositionValue[0] = String.valueOf(peddalValue);
        TunerConstants.statusCodeValue[0] = String.valueOf(data[27] & 0xFF);

        // each status byte becomes eight flags, most significant bit first
        String statusdata = Integer.toBinaryString((data[17] & 0xFF) + 0x100).substring(1);
        char[] statusbits = statusdata.toCharArray();
        // Adding 0x100 forces a nine-digit binary string, so substring(1) always yields exactly
        // eight digits with leading zeros. For example, 5 gives 100000101 and then 00000101. A new
        // array replaces the old one on every frame, so code holding the previous reference keeps
        // the old flags.
        TunerConstants.statusBitsA = new boolean[8];
        for (int i=0; i<statusdata.length(); i++) {

            if (statusbits[i] == '1') {
                TunerConstants.statusBitsA[i] = true;
            } else if (statusbits[i] == '0') {
                TunerConstants.statusBitsA[i] = false;
            }

        }

        // Bytes 18, 19 and 20 fill statusBitsB, C and D in the same way.
        String statusdata2 = Integer.toBinaryString((data[18] & 0xFF) + 0x100).substring(1);
        char[] statusbits2 = statusdata2.toCharArray();
        TunerConstants.statusBitsB = new boolean[8];
        for (int i=0; i<statusdata2.length(); i++) {

            if (statusbits2[i] == '1') {
                TunerConstants.statusBitsB[i] = true;
            } else if (statusbits2[i] == '0') {
                TunerConstants.statusBitsB[i] = false;
            }

        }

        String statusdata3 = Integer.toBinaryString((data[19] & 0xFF) + 0x100).substring(1);
        char[] statusbits3 = statusdata3.toCharArray();
        TunerConstants.statusBitsC = new boolean[8];
        for (int i=0; i<statusdata3.length(); i++) {

            if (statusbits3[i] == '1') {
                TunerConstants.statusBitsC[i] = true;
            } else if (statusbits3[i] == '0') {
                TunerConstants.statusBitsC[i] = false;
            }

        }

        String statusdata4 = Integer.toBinaryString((data[20] & 0xFF) + 0x100).substring(1);
        char[] statusbits4 = statusdata4.toCharArray();
        TunerConstants.statusBitsD = new boolean[8];
        for (int i=0; i<statusdata4.length(); i++) {

            if (statusbits4[i] == '1') {
                TunerConstants.statusBitsD[i] = true;
            } else if (statusbits4[i] == '0') {
                TunerConstants.statusBitsD[i] = false;
            }

        }

        // Bytes 46 and 47 fill statusBitsE and F in the same way.
        String statusdata5 = Integer.toBinaryString((data[46] & 0xFF) + 0x100).substring(1);
        char[] statusbits5 = statusdata5.toCharArray();
        TunerConstants.statusBitsE = new boolean[8];
        for (int i=0; i<statusdata5.length(); i++) {

            if (statusbits5[i] == '1') {
                TunerConstants.statusBitsE[i] = true;
            } else if (statusbits5[i] == '0') {
                TunerConstants.statusBitsE[i] = false;
            }

        }

        String statusdata6 = Integer.toBinaryString((data[47] & 0xFF) + 0x100).substring(1);
        char[] statusbits6 = statusdata6.toCharArray();
        TunerConstants.statusBitsF = new boolean[8];
        for (int i=0; i<statusdata6.length(); i++) {

            if (statusbits6[i] == '1') {
                TunerConstants.statusBitsF[i] = true;
            } else if (statusbits6[i] == '0') {
                TunerConstants.statusBitsF[i] = false;
            }

        }

        // The ELD, EGR and B6 inputs below use the same linear map as the O2 input; equal volt
        // limits give a division by zero.
        float eldVolts = (data[35] & 0xFF)/51f;
        TunerConstants.eldInput[0] = String.valueOf(((eldVolts - Float.parseFloat(TunerConstants.eldVoltMin))*((Float.parseFloat(TunerConstants.eldMax)-Float.parseFloat(TunerConstants.eldMin))/(Float.parseFloat(TunerConstants.eldVoltMax)-Float.parseFloat(TunerConstants.eldVoltMin))))+Float.parseFloat(TunerConstants.eldMin));
        // EGR is little-endian across bytes 40 and 41, divided by 51 before mapping.
        float egrVolts = (data[40] & 0xFF) + ((data[41] & 0xFF) * 256f);
        egrVolts = egrVolts/51f;
        TunerConstants.egrInput[0] = String.valueOf(((egrVolts - Float.parseFloat(TunerConstants.egrVoltMin))*((Float.parseFloat(TunerConstants.egrMax)-Float.parseFloat(TunerConstants.egrMin))/(Float.parseFloat(TunerConstants.egrVoltMax)-Float.parseFloat(TunerConstants.egrVoltMin))))+Float.parseFloat(TunerConstants.egrMin));
        // B6 converts its byte to volts over 51, like ELD, and then applies its own limit strings.
        float b6Volts = (data[49] & 0xFF)/51f;
        TunerConstants.b6Input[0] = String.valueOf(((b6Volts - Float.parseFloat(TunerConstants.bSixVoltMin))*((Float.parseFloat(TunerConstants.bSixMax)-Float.parseFloat(TunerConstants.bSixMin))/(Float.parseFloat(TunerConstants.bSixVoltMax)-Float.parseFloat(TunerConstants.bSixVoltMin))))+Float.parseFloat(TunerConstants.bSixMin));
        // when logging is on, append the encrypted frame with elapsed seconds, location and tilt values
        if (TunerConstants.loggingEnabled){
            // As in the primary decoder, any failure in this block is printed and dropped after
            // all decoded values have already been stored.
            try{
                AesEncryptor aesEncryptor = new AesEncryptor();
                String dataLog = Arrays.toString(data);
                String key1 = "ENCRYPTION_KEY_PLACEHOLDER";
                String key2 = "TunerView16";
                String encryptedString = aesEncryptor.encrypt(dataLog, key1, key2);
                Date date = new Date(SystemClock.elapsedRealtime()-TunerView2.primaryChronometer.getBase());
                // Retrieving seconds from formatter
                String time=TunerView2.timeFormat.format(date);
                // "mm:ss" gives minutes × 60 + seconds and "hh:mm:ss" adds hours × 3600, so
                // "00:01:30" gives 90. Any other shape leaves 0.
                String[] sp=time.split(":");
                float secondsPassed=0;
                if(sp.length==2)
                    secondsPassed=Float.parseFloat(sp[0])*60+Float.parseFloat(sp[1]);
                else if(sp.length==3)
                    secondsPassed=Float.parseFloat(sp[0])*60*60+Float.parseFloat(sp[1])*60+Float.parseFloat(sp[2]);
                // One '#'-separated line is written per frame, in the same field order as the
                // primary decoder, with Locale.ENGLISH keeping dot decimals.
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
