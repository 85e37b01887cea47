/*
 * Turns one raw telemetry frame into display strings, one channel per byte position, and can then
 * write one CSV row to a log. The frame is first checked for repeated neighbouring bytes and for a
 * zero RPM field, and is dropped if either is found. Each channel then passes its own length
 * guard, scales its byte or bytes, and writes the text to index 0 of a shared TunerConstants
 * array. Channels that a short frame does not cover keep the text from an earlier frame, and the
 * log row reads all of them back from those arrays. The decoder keeps two fields across calls: the
 * last computed pressure and a reused list for the row.
 */
package app.telemetry;

import android.os.SystemClock;
import android.util.Log;

import app.tuner.UnitConverter;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Decodes one telemetry frame into the shared TunerConstants display strings, then optionally
 * appends one CSV log row. Byte i of the frame feeds one channel; each channel is decoded only
 * when the frame is long enough to hold it.
 */
public class FrameDecoder {

    /**
     * Kept as a field, so a pressure sensor type that matches no case below leaves the previous
     * frame's pressure in place to be formatted again.
     */
    private double pressure;
    /**
     * Collects the fields of one CSV row in column order; it is emptied after every logging
     * attempt, whether the write succeeds or fails.
     */
    private final List<String> data = new ArrayList<>();


    /**
     * Runs the checks, then the channel decoding, then the optional logging, all on the calling
     * thread; an early return skips both decoding and logging for that frame.
     */
    public void decodeFrame(byte[] buffer){

        // reject frames with repeated neighbouring bytes
        for (int i = 0; i < 10 && i + 1 < buffer.length; i++) {
            // The duplicate checks stop at the end of the frame, so a frame shorter than 16 bytes
            // still reaches the per-channel length guards below.
            if (buffer[i] == buffer[i + 1]) {
                Log.e("CromeQD2_Normal", "duplikáció1");
                return;
            }
        }

        // Compares the pairs (12,13), (13,14) and (14,15); the pairs within bytes 10 to 12 are not
        // compared by either loop.
        for (int i = 12; i < 15 && i + 1 < buffer.length; i++) {
            if (buffer[i] == buffer[i + 1]) {
                Log.e("CromeQD2_Normal", "duplikáció2");
                return;
            }
        }

        // skip frames without RPM
        if (buffer.length >= 3 && (buffer[2] & 0xFF) == 0 && (buffer[1] & 0xFF) == 0) {
            Log.e("CromeQD2_Normal", "RPM 0 0 - Skip");
            return;
        }



        if (buffer.length >= 1) {
            // The byte is taken as unsigned, so 0 to 255, and the km/h branch shows it unchanged.
            int speed = (buffer[0] & 0xFF);
            if (TunerConstants.speedUnit.equals("km/h")){
                TunerConstants.vehicleSpeed[0] = String.valueOf(speed);
            }else{
                // For other units the km/h value is scaled and rounded: 100 gives 62.13, shown as
                // 62, which keeps the string an integer for the log parser.
                float kmh_to_mph = Math.round((speed * 0.6213f));
                speed = (int) kmh_to_mph;
                TunerConstants.vehicleSpeed[0] = String.valueOf(speed);
            }
        }
        //Velocita




        if (buffer.length >= 3) {  //RPM
            // Bytes 1 (low) and 2 (high) form a 16-bit period, and RPM is 1875000 divided by it:
            // bytes 0xE8 and 0x03 give 1000, so 1875. The earlier skip rejects the case where both
            // bytes are zero, so the divisor is at least 1.
            int rpm = 1875000 / (((buffer[2] & 0xFF) << 8) + (buffer[1] & 0xFF));
            TunerConstants.rpm[0] = String.valueOf(rpm);
        }


        if (buffer.length >= 4) {
            // Scales the byte to a 0 to 5 volt reading: 255 gives 5.0 and 102 gives 2.0.
            double mapSensorV = (buffer[3] & 0xFF) / 51f;

            UnitConverter unitConverter = new UnitConverter();

            // Without custom calibration the pressure comes from a fixed line per sensor type in
            // mbar and is then converted to the display unit; with it, a user-set linear map gives
            // the display value directly.
            if((TunerConstants.customPressureCalibration == false)) {

                // Each case maps volts to mbar. For example, with "stock" a 2.0 volt reading gives
                // 368.2 * 2.0 - 59 = 677.4.
                switch (TunerConstants.pressureSensorType) {
                    case "moto25":
                        pressure = 504.4f * mapSensorV + 71f;
                        break;
                    case "gm2":
                        pressure = 406.2f * mapSensorV + 6f;
                        break;
                    case "gm3":
                        pressure = 607.4f * mapSensorV - 52f;
                        break;
                    case "aem35":
                        pressure = 853.6f * mapSensorV - 427f;
                        break;
                    case "omni3":
                        pressure = ( mapSensorV * 1.00353f / 0.00318f / 5.f) * 10.f;
                        break;
                    case "omni4":
                        pressure = ( mapSensorV * 1.00842f / 0.002421f / 5.f) * 10.f;
                        break;
                    case "stock":
                        pressure = 368.2f * mapSensorV - 59f;
                        break;
                }

                // The "mBar" case stores the value unconverted; a unit that matches no case leaves
                // map[0] as it was.
                switch (TunerConstants.pressureUnit) {
                    case "mBar":
                        TunerConstants.map[0]  = String.valueOf(pressure);

                        break;
                    case "BAR":
                        TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressure,"mbar_to_bar"));

                        break;
                    case "PSI_abs":
                        TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressure,"mbar_to_psi_abs"));
                        break;
                    case "PSI":
                        TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressure,"mbar_to_psi"));

                        break;

                    case "BARabs":
                        TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressure,"mbar_to_bar_abs"));

                        break;

                    case "KPA":
                        TunerConstants.map[0] = String.valueOf(unitConverter.convertPressure(pressure,"mbar_to_kpa"));

                        break;


                }
            }else{

                // Interpolates linearly between the two configured points: with mapMin 0, mapMax
                // 3000, volts 0 to 5 and a reading of 2.5 volts the result is 1500. The settings
                // are parsed on every frame, and a non-numeric one throws out of this method,
                // since only the logging block is inside a try.
                TunerConstants.map[0] = String.valueOf(Float.parseFloat(TunerConstants.mapMin) + ((mapSensorV  - Float.parseFloat(TunerConstants.mapVoltMin))  * ((Float.parseFloat(TunerConstants.mapMax) - Float.parseFloat(TunerConstants.mapMin) )  / (Float.parseFloat(TunerConstants.mapVoltMax) - Float.parseFloat(TunerConstants.mapVoltMin)))));

            }
            }




        if (buffer.length >= 5)
        {
            // Same volts scaling as the pressure channel; the polynomial below turns volts into
            // degrees Fahrenheit.
            double intakeTempV = (buffer[4] & 0xFF)/51.f;
            // pozor, treba převést tempV na teplotu (F)
            double intakeTempF = (float)(0.1423f * Math.pow(intakeTempV,6) -
                    2.4938f * Math.pow(intakeTempV,5) +
                    17.8370f * Math.pow(intakeTempV,4) -
                    68.6980f * Math.pow(intakeTempV,3) +
                    154.6900f * Math.pow(intakeTempV,2) -
                    232.7500f * intakeTempV +
                    284.2400f);

            // Celsius is derived from the Fahrenheit result: 212 gives 100.
            double intakeTempC = ( intakeTempF - 32f ) * ( 5f / 9f );
            if (TunerConstants.temperatureUnit.equals("°C")){
                TunerConstants.intakeAirTemp[0] = String.valueOf(intakeTempC);
            }else{
                TunerConstants.intakeAirTemp[0] = String.valueOf(intakeTempF);

            }
        }

        // AFR

        if (buffer.length >= 6) // AFR
        {
            double widebandAfrV = (buffer[5] & 0xFF)/51.f;
            // The configured offset is added in volts before any conversion: a byte of 102 (2.0
            // volts) with offset 0.1 feeds 2.1 volts to the sensor curve.
            widebandAfrV = (float) widebandAfrV + Float.parseFloat(TunerConstants.afrOffset);

            UnitConverter unitConverter = new UnitConverter();

            // A sensor type that matches no case leaves o2Sensor[0] unchanged; "stock_o2" shows
            // the offset-corrected voltage itself.
            if ((TunerConstants.customWideband == false)) {
                switch (TunerConstants.o2SensorType) {
                    case "motec_plm":
                        double motecLambdaSensor = unitConverter.convertAfrSensor(widebandAfrV, "motec_plm");
                        TunerConstants.o2Sensor[0] = String.valueOf(motecLambdaSensor);
                        break;
                    case "innovate":
                        double innovateLambdaSensor = unitConverter.convertAfrSensor(widebandAfrV, "innovate");
                        TunerConstants.o2Sensor[0] = String.valueOf(innovateLambdaSensor);
                        break;
                    case "aem_uego":
                        double uegoAemLambdaSensor = unitConverter.convertAfrSensor(widebandAfrV, "aem_uego");
                        TunerConstants.o2Sensor[0] = String.valueOf(uegoAemLambdaSensor);
                        break;
                    case "fjo":
                        double fjoLambdaSensor = unitConverter.convertAfrSensor(widebandAfrV, "fjo");
                        TunerConstants.o2Sensor[0] = String.valueOf(fjoLambdaSensor);
                        break;
                    case "stock_o2":
                        TunerConstants.o2Sensor[0] = String.valueOf(widebandAfrV);
                        break;
                }
            }else{
                if ((TunerConstants.customWideband == true)) {

                    // The same two-point linear map as the custom pressure path: with afrMin 10,
                    // afrMax 20 and volts 0 to 5, a reading of 2.5 volts gives 15.
                    double customAfrLiniar = Float.parseFloat(TunerConstants.afrMin) + ((widebandAfrV - Float.parseFloat(TunerConstants.o2VoltMin)) * ((Float.parseFloat(TunerConstants.afrMax) - Float.parseFloat(TunerConstants.afrMin)) / (Float.parseFloat(TunerConstants.o2VoltMax) - Float.parseFloat(TunerConstants.o2VoltMin))));
                    TunerConstants.o2Sensor[0] = String.valueOf(customAfrLiniar);


                }
            }
        }

        if (buffer.length >= 8) // + TPS
        {
            int tpsRaw = (buffer[7] & 0xFF);

            // Converts the raw byte to percent, with the result truncated to int. For example, a
            // raw value of 100 gives 35.8, stored as 35. The log parses it with Integer.parseInt,
            // so it must stay an integer string.
            TunerConstants.throttlePosition[0] = String.valueOf((int) ((tpsRaw * 0.472637f) - 11.461190f));

        }

        if (buffer.length >= 9) // + Temperatura motore
        {
            // Coolant uses the same volts scale, polynomial and Celsius conversion as the intake
            // channel.
            double coolantV = (buffer[8] & 0xFF)/51.f;
            double coolantF = (float)(0.1423f * Math.pow(coolantV,6) -
                    2.4938f * Math.pow(coolantV,5) +
                    17.8370f * Math.pow(coolantV,4) -
                    68.6980f * Math.pow(coolantV,3) +
                    154.6900f * Math.pow(coolantV,2) -
                    232.7500f * coolantV +
                    284.2400f);
            double coolantC = ( coolantF - 32f ) * ( 5f / 9f );

            if (TunerConstants.temperatureUnit.equals("°C")){
                TunerConstants.coolantTemp[0] = String.valueOf(coolantC);
            }else{
                TunerConstants.coolantTemp[0] = String.valueOf(coolantF);
            }

        }

        if (buffer.length >= 10) // + Ignition
        {

            int ignitionRaw = (buffer[9] & 0xFF);
            // The ignition value is 0.25 per count minus 6, so a raw 24 reads 0 and a raw 255
            // reads 57.75.
            float ignitionDegrees = (float)(ignitionRaw * 0.25f - 6.0f) ;
            TunerConstants.ignition[0] = String.valueOf(ignitionDegrees);

        }

        if (buffer.length >= 11) // + Promena
        {
            int Promena = (buffer[10] & 0xFF);

        }

        if (buffer.length >= 12) // + Promena
        {
            int Promena = (buffer[11] & 0xFF);

        }
        if (buffer.length >= 13) // + Promena
        {
            int Promena = (buffer[12] & 0xFF);

        }
        if (buffer.length >= 14) // + Napatie bat.
        {
            int battery = (buffer[13] & 0xFF);
            // Scales the byte to volts at 26/270 per count: 135 gives 13.0.
            float battery_real = (float)(battery * 26.0f) / 270.0f ;

            TunerConstants.battery[0] = String.valueOf(battery_real);

        }


        if (buffer.length >= 16) // + Injector
        {

            // The injector value is little-endian, with byte 14 low and byte 15 high: bytes 0xA8
            // and 0x01 give 424. Byte 15 is needed, so this channel needs 16 bytes.
            int injectorRaw = (buffer[15] & 0xFF) * 256 + (buffer[14] & 0xFF);

            // Subtracts 24, then divides by 4 and by 100: a raw value of 424 gives 1.0.
            double injectorValue = (float)((injectorRaw - 24.0f) / 4.0f) / 100;

            int rpm = Integer.parseInt(TunerConstants.rpm[0]);

            TunerConstants.injector[0] = String.valueOf(injectorValue);


        }
        // The row reads the shared display strings, not this frame's locals, so channels the frame
        // was too short for are logged with their last decoded values.
        if (TunerConstants.loggingEnabled){
            try{

                // Formats the time since the chronometer's base with the shared time format, then
                // turns it into seconds.
                String format = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase()));

                String[] parts = format.split(":");
                float czas_float = 0;

                // "01:30" gives 90 seconds, and "01:02:03" gives 3723; any other number of parts
                // leaves the time at 0.
                if (parts.length == 2) {
                    czas_float = Float.parseFloat( parts[0]) * 60 + Float.parseFloat( parts[1] );
                } else if (parts.length == 3) {
                    czas_float = Float.parseFloat( parts[0]) * 60 * 60 + Float.parseFloat( parts[1] ) * 60 + Float.parseFloat( parts[2] );
                }

                data.add(String.format(Locale.US,"%1.3f", czas_float));
                // Integer.parseInt requires the rpm, speed and TPS strings to hold integers.
                // Any parse failure lands in the catch block, dropping the row and clearing the
                // partial values in data.
                data.add(String.valueOf(Integer.parseInt(TunerConstants.rpm[0])));
                data.add(String.valueOf(Integer.parseInt(TunerConstants.vehicleSpeed[0])));
                data.add(String.valueOf(Integer.parseInt(TunerConstants.throttlePosition[0])));


                // Sets the decimals by unit; a unit with no case adds no pressure column, so the
                // columns after it move one place left.
                switch (TunerConstants.pressureUnit) {
                    case "BAR":
                    case "BARabs":
                        data.add(String.format(Locale.US,"%1.3f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                    case "PSI":
                    case "PSIabs":
                    case "PSI_abs":
                    case "KPA":
                        data.add(String.format(Locale.US,"%1.2f", Float.parseFloat(TunerConstants.map[0])));
                        break;
                    case "mBar":
                        data.add(String.format(Locale.US,"%1.1f", Float.parseFloat(TunerConstants.map[0])));

                        break;
                }
                // The temperature, AFR, ignition, injector and battery strings are parsed as
                // floats, so each must hold a number.
                data.add(String.format(Locale.US,"%1.1f", Float.parseFloat(TunerConstants.coolantTemp[0])));
                data.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.intakeAirTemp[0])));
                data.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.o2Sensor[0])));
                data.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.ignition[0])));

                data.add(String.format(Locale.US, "%1.2f", Float.parseFloat(TunerConstants.injector[0])));
                data.add(String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.battery[0])));

                // Location and motion columns come from shared fields filled outside this class
                // and are written as they are.
                data.add(String.valueOf(TunerConstants.latitude));

                data.add(String.valueOf(TunerConstants.longitude));
                data.add(String.format(Locale.US,"%1.1f",TunerConstants.altitude));
                data.add(String.format(Locale.US,"%1.1f",TunerConstants.bearing));
                data.add(String.valueOf((int) TunerConstants.accuracy));
                // The value is parsed as a float and then printed with "%s", so it appears in
                // Java's float text form.
                data.add(String.format(Locale.US,"%s",Float.parseFloat(TunerConstants.loggedTextValues[0])));
                data.add(String.format(Locale.US,"%1.3f",TunerConstants.gForceX));
                data.add(String.format(Locale.US,"%1.3f",TunerConstants.gForceY));
                data.add(String.format(Locale.US,"%1.3f",TunerConstants.gForceZ));

                StringBuilder sb = new StringBuilder();
                // Joins the fields with commas and ends the row with a newline after the last
                // field.
                for (int i = 0; i < data.size(); i++) {
                    if (i == (data.size()-1)) {
                        sb.append(data.get(i)).append("\n");
                    } else {
                        sb.append(data.get(i)).append(",");
                    }
                }

                // The whole row is appended at once, so a row that fails while it is being built
                // is never partly written.
                TunerView2.logWriter.append(sb.toString());
                // Clears the buffer after a successful write. After an exception the catch block
                // clears it, so no fields are prepended to the next row.
                data.clear();

            } catch (Exception e) {
                // Catches every exception from building or writing the row, so one bad field or a
                // failed write drops only that row and decoding continues with later frames.
                e.printStackTrace();
                data.clear();
                Log.e("CromeQD2_Normal", "Exception");

            }

        }
    }

}
