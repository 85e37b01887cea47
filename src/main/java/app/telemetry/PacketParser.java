/*
 * Turns one received packet of ASCII digit fields into up to sixteen calibrated channel readings,
 * and, while logging is on, appends one comma-separated row to a log. parsePacket reads each
 * four-character field at a fixed offset and scales its 0–4095 count to −5..+5. It passes that
 * through UnitConverter.interpolate with calibration strings from TunerConstants, and stores the
 * result as a string in that channel's TunerConstants array. Those static arrays are the shared
 * state: other code reads them, and the logging step reads them back. The log row is assembled in
 * the instance's values list and emptied after every write or failure.
 */
package app.telemetry;

import android.os.SystemClock;
import android.util.Log;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.tuner.UnitConverter;

/**
 * Holds only the row buffer. Every parsed reading goes into static TunerConstants arrays, so all
 * instances write to, and read back from, the same channel slots.
 */
public class PacketParser  {

	/**
	 * This list holds the values for the row currently being built. It belongs to this parser
	 * instance, is reused across calls and is emptied once the row has been written or abandoned.
	 */
	private final List<String> values = new ArrayList<>();


	public PacketParser (){}

	/**
	 * Channel fields are read in order A to P, and each is guarded by the packet length. A short
	 * packet updates only the leading channels, and the rest keep their previous values. For
	 * example, a 30-byte packet updates A–E, because channel F needs 33 bytes. Logging runs after
	 * all channels, so a row always carries the latest value of every channel.
	 */
	public void parsePacket(byte[] packet){
		// The fields are ASCII digits. A byte of 0x80 or more is no character Character.toChars
		// takes, so a packet holding one is skipped whole.
		for (byte b : packet) {
			// The check runs before any field is read, so a rejected packet changes no channel and
			// writes no log row.
			if (b < 0) return;
		}
		// A new converter is made on every call, and it is used only for the interpolate calls
		// below.
		UnitConverter unitconverter = new UnitConverter();
	    //ADC Channel A at Offset 4
		if(packet.length >= 8) {
			// The four bytes become a four-character string, for example "2048".
			String str = String.valueOf(Character.toChars(packet[4])) + String.valueOf(Character.toChars(packet[5]))
					+ String.valueOf(Character.toChars(packet[6])) + String.valueOf(Character.toChars(packet[7]));

			// The field is converted only if it holds a digit 1–9. An all-zero field such as
			// "0000" is skipped, so the channel keeps its last stored value rather than dropping
			// to −5. Integer.parseInt throws NumberFormatException on a character it cannot parse.
			// That throw is outside the try below, so it ends the whole call.
			if (str.matches(".*[1-9].*")) {

				// A float divided by the int 4095 gives float division, so 0..4095 maps linearly
				// onto −5..+5. "4095" gives 1.0*10−5 = 5.0, "2048" gives about 5.0012−5 = 0.0012,
				// and "0001" gives about −4.9976.
				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				// The four calibration strings are parsed on every packet. If any of them is not a
				// number, Float.parseFloat throws here. The interpolated float is stored as its
				// String.valueOf text, and the logging step parses it back.
				TunerConstants.channel1[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b1Adc0Min),Float.parseFloat(TunerConstants.b1Adc0Max),Float.parseFloat(TunerConstants.b1Adc0VoltMin),Float.parseFloat(TunerConstants.b1Adc0VoltMax)));
			}
		}

		//ADC Channel B at Offset 9
		if(packet.length >= 13) {
			// This is the same procedure as channel A, using bytes 9..12 and the b1Adc1
			// calibration. Fields sit five bytes apart, 4-byte digits plus one byte that is not
			// read, through channel H at 39..42.
			String str = String.valueOf(Character.toChars(packet[9])) + String.valueOf(Character.toChars(packet[10]))
					+ String.valueOf(Character.toChars(packet[11])) + String.valueOf(Character.toChars(packet[12]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel2[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b1Adc1Min),Float.parseFloat(TunerConstants.b1Adc1Max),Float.parseFloat(TunerConstants.b1Adc1VoltMin),Float.parseFloat(TunerConstants.b1Adc1VoltMax)));
			}
		}

		//ADC Channel C at Offset 14
		if(packet.length >= 18) {
			String str = String.valueOf(Character.toChars(packet[14])) + String.valueOf(Character.toChars(packet[15]))
					+ String.valueOf(Character.toChars(packet[16])) + String.valueOf(Character.toChars(packet[17]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel3[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b1Adc2Min),Float.parseFloat(TunerConstants.b1Adc2Max),Float.parseFloat(TunerConstants.b1Adc2VoltMin),Float.parseFloat(TunerConstants.b1Adc2VoltMax)));
			}
		}

		//ADC Channel D at Offset 19
		if(packet.length >= 23) {
			String str = String.valueOf(Character.toChars(packet[19])) + String.valueOf(Character.toChars(packet[20]))
					+ String.valueOf(Character.toChars(packet[21])) + String.valueOf(Character.toChars(packet[22]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel4[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b1Adc3Min),Float.parseFloat(TunerConstants.b1Adc3Max),Float.parseFloat(TunerConstants.b1Adc3VoltMin),Float.parseFloat(TunerConstants.b1Adc3VoltMax)));
			}
		}
		//ADC Channel E at Offset 24
		if(packet.length >= 28) {
			String str = String.valueOf(Character.toChars(packet[24])) + String.valueOf(Character.toChars(packet[25]))
					+ String.valueOf(Character.toChars(packet[26])) + String.valueOf(Character.toChars(packet[27]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel5[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b1Adc4Min),Float.parseFloat(TunerConstants.b1Adc4Max),Float.parseFloat(TunerConstants.b1Adc4VoltMin),Float.parseFloat(TunerConstants.b1Adc4VoltMax)));
			}
		}

		//ADC Channel F at Offset 29
		if(packet.length >= 33) {
			String str = String.valueOf(Character.toChars(packet[29])) + String.valueOf(Character.toChars(packet[30]))
					+ String.valueOf(Character.toChars(packet[31])) + String.valueOf(Character.toChars(packet[32]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel6[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b1Adc5Min),Float.parseFloat(TunerConstants.b1Adc5Max),Float.parseFloat(TunerConstants.b1Adc5VoltMin),Float.parseFloat(TunerConstants.b1Adc5VoltMax)));
			}
		}
		//ADC Channel G at Offset 34
		if(packet.length >= 38) {
			String str = String.valueOf(Character.toChars(packet[34])) + String.valueOf(Character.toChars(packet[35]))
					+ String.valueOf(Character.toChars(packet[36])) + String.valueOf(Character.toChars(packet[37]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel7[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b1Adc6Min),Float.parseFloat(TunerConstants.b1Adc6Max),Float.parseFloat(TunerConstants.b1Adc6VoltMin),Float.parseFloat(TunerConstants.b1Adc6VoltMax)));
			}
		}
		//ADC Channel H at Offset 39
		if(packet.length >= 43) {
			String str = String.valueOf(Character.toChars(packet[39])) + String.valueOf(Character.toChars(packet[40]))
					+ String.valueOf(Character.toChars(packet[41])) + String.valueOf(Character.toChars(packet[42]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel8[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b1Adc7Min),Float.parseFloat(TunerConstants.b1Adc7Max),Float.parseFloat(TunerConstants.b1Adc7VoltMin),Float.parseFloat(TunerConstants.b1Adc7VoltMax)));
			}
		}
		//ADC Channel I at Offset 48
		if(packet.length >= 52) {
			String str = String.valueOf(Character.toChars(packet[48])) + String.valueOf(Character.toChars(packet[49]))
					+ String.valueOf(Character.toChars(packet[50])) + String.valueOf(Character.toChars(packet[51]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel9[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b2Adc0Min),Float.parseFloat(TunerConstants.b2Adc0Max),Float.parseFloat(TunerConstants.b2Adc0VoltMin),Float.parseFloat(TunerConstants.b2Adc0VoltMax)));
			}
		}
		//ADC Channel J at Offset 53
		if(packet.length >= 57) {
			String str = String.valueOf(Character.toChars(packet[53])) + String.valueOf(Character.toChars(packet[54]))
					+ String.valueOf(Character.toChars(packet[55])) + String.valueOf(Character.toChars(packet[56]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel10[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b2Adc1Min),Float.parseFloat(TunerConstants.b2Adc1Max),Float.parseFloat(TunerConstants.b2Adc1VoltMin),Float.parseFloat(TunerConstants.b2Adc1VoltMax)));
			}
		}
		//ADC Channel K at Offset 58
		if(packet.length >= 62) {
			String str = String.valueOf(Character.toChars(packet[58])) + String.valueOf(Character.toChars(packet[59]))
					+ String.valueOf(Character.toChars(packet[60])) + String.valueOf(Character.toChars(packet[61]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel11[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b2Adc2Min),Float.parseFloat(TunerConstants.b2Adc2Max),Float.parseFloat(TunerConstants.b2Adc2VoltMin),Float.parseFloat(TunerConstants.b2Adc2VoltMax)));
			}
		}
		//ADC Channel L at Offset 63
		if(packet.length >= 67) {
			String str = String.valueOf(Character.toChars(packet[63])) + String.valueOf(Character.toChars(packet[64]))
					+ String.valueOf(Character.toChars(packet[65])) + String.valueOf(Character.toChars(packet[66]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel12[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b2Adc3Min),Float.parseFloat(TunerConstants.b2Adc3Max),Float.parseFloat(TunerConstants.b2Adc3VoltMin),Float.parseFloat(TunerConstants.b2Adc3VoltMax)));
			}
		}
		//ADC Channel M at Offset 68
		if(packet.length >= 72) {
			String str = String.valueOf(Character.toChars(packet[68])) + String.valueOf(Character.toChars(packet[69]))
					+ String.valueOf(Character.toChars(packet[70])) + String.valueOf(Character.toChars(packet[71]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel13[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b2Adc4Min),Float.parseFloat(TunerConstants.b2Adc4Max),Float.parseFloat(TunerConstants.b2Adc4VoltMin),Float.parseFloat(TunerConstants.b2Adc4VoltMax)));
			}
		}
		//ADC Channel N at Offset 73
		if(packet.length >= 77) {
			String str = String.valueOf(Character.toChars(packet[73])) + String.valueOf(Character.toChars(packet[74]))
					+ String.valueOf(Character.toChars(packet[75])) + String.valueOf(Character.toChars(packet[76]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel14[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b2Adc5Min),Float.parseFloat(TunerConstants.b2Adc5Max),Float.parseFloat(TunerConstants.b2Adc5VoltMin),Float.parseFloat(TunerConstants.b2Adc5VoltMax)));
			}
		}
		//ADC Channel O at Offset 78
		if(packet.length >= 82) {
			String str = String.valueOf(Character.toChars(packet[78])) + String.valueOf(Character.toChars(packet[79]))
					+ String.valueOf(Character.toChars(packet[80])) + String.valueOf(Character.toChars(packet[81]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel15[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b2Adc6Min),Float.parseFloat(TunerConstants.b2Adc6Max),Float.parseFloat(TunerConstants.b2Adc6VoltMin),Float.parseFloat(TunerConstants.b2Adc6VoltMax)));
			}
		}
		//ADC Channel P at Offset 83
		if(packet.length >= 87) {
			String str = String.valueOf(Character.toChars(packet[83])) + String.valueOf(Character.toChars(packet[84]))
					+ String.valueOf(Character.toChars(packet[85])) + String.valueOf(Character.toChars(packet[86]));

			if (str.matches(".*[1-9].*")) {

				float scaledReading = ((Float.parseFloat(String.valueOf(Integer.parseInt(str)))) / 4095) * 10 - 5;

				TunerConstants.channel16[0] = String.valueOf(unitconverter.interpolate(scaledReading,Float.parseFloat(TunerConstants.b2Adc7Min),Float.parseFloat(TunerConstants.b2Adc7Max),Float.parseFloat(TunerConstants.b2Adc7VoltMin),Float.parseFloat(TunerConstants.b2Adc7VoltMax)));
			}
		}

		// These eight values lead the row and are added outside the try. If one of them throws,
		// the values already added stay in the list, because only the try below clears it.
		if(TunerConstants.loggingEnabled) {
			values.add(String.valueOf(TunerConstants.metric1));
			values.add(String.valueOf(TunerConstants.metric2));
			values.add(String.valueOf(TunerConstants.metric3));
			values.add(String.valueOf(TunerConstants.metric4));

			values.add(String.valueOf(TunerConstants.metric5));
			// Locale.ENGLISH always gives '.' as the decimal mark, so a value cannot bring an
			// extra comma into the comma-separated row. "%1.3f" rounds to three decimals, for
			// example 12.34567 becomes "12.346".
			values.add( String.format(Locale.ENGLISH, "%1.3f", TunerConstants.metric6));
			values.add( String.format(Locale.ENGLISH, "%1.3f", TunerConstants.metric7));
			values.add( String.format(Locale.ENGLISH, "%1.3f", TunerConstants.metric8));

		}

		// Everything from here to the write is inside one try. If any step fails, the partial row
		// is dropped and not written.
		if(TunerConstants.loggingEnabled) {

			try {

				float secondsSinceStart = 0;
				// Elapsed time is the current elapsedRealtime minus the chronometer's base. It is
				// wrapped in a Date only so that timeFormat can render it as colon-separated text.
				String baseValue = TunerView2.timeFormat.format(new Date(SystemClock.elapsedRealtime() - TunerView2.primaryChronometer.getBase()));
				String[] terms = baseValue.split(":");
				// Two fields are read as minutes:seconds and three as hours:minutes:seconds.
				// "01:30" gives 90 and "1:02:03" gives 3723. Any other count leaves the timestamp
				// at 0.
				if (terms.length == 2) secondsSinceStart = Float.parseFloat(terms[0]) * 60 + Float.parseFloat(terms[1]);
				else if (terms.length == 3)secondsSinceStart = Float.parseFloat(terms[0])*60*60 + Float.parseFloat(terms[1])*60 + Float.parseFloat(terms[2]);

				//Add timestamp to value array
				values.add(String.valueOf(secondsSinceStart));

				//Add channel values to value array
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel1[0])));
				// Each channel string from the conversion above is parsed and rounded to one
				// decimal, so 3.14159 becomes "3.1". Locale.US keeps '.' as the separator for the
				// same reason as above. A channel string that does not parse throws, and the catch
				// discards the row.
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel2[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel3[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel4[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel5[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel6[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel7[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel8[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel9[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel10[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel11[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel12[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel13[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel14[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel15[0])));
				values.add( String.format(Locale.US, "%1.1f", Float.parseFloat(TunerConstants.channel16[0])));

				//Add remaining metrics

				values.add( String.valueOf(TunerConstants.metric1));
				// metric1 to metric5 appear a second time in the row. Here they use String.valueOf
				// with no fixed precision, while metric6 to metric8 are written unformatted below,
				// even though they were written with three decimals at the start.
				values.add( String.valueOf(TunerConstants.metric2));
				values.add( String.valueOf(TunerConstants.metric3));
				values.add( String.valueOf(TunerConstants.metric4));
				values.add( String.valueOf(TunerConstants.metric5));
				// metric9 is stored as a string array. Parsing it and printing with "%s"
				// normalises its text to Float's own form, for example "2" becomes "2.0", and it
				// throws if the text is not numeric.
				values.add( String.format(Locale.US, "%s", Float.parseFloat(TunerConstants.metric9[0])));
				values.add( String.valueOf(TunerConstants.metric6));
				values.add( String.valueOf(TunerConstants.metric7));
				values.add( String.valueOf(TunerConstants.metric8));



				//Create Log Message
				StringBuilder sb = new StringBuilder();
				// The list is joined with commas, and the last value is followed by a newline
				// instead. When each block adds all its values, a row holds 34 fields: 8 leading
				// metrics, a timestamp, 16 channels and 9 metrics, with 33 commas between them.
				for(int i = 0; i < values.size(); i++) {
					if(i==values.size()-1)sb.append(values.get(i)).append("\n");
					else sb.append(values.get(i)).append(",");
				}
				// The finished row is appended to the shared logWriter in one call. The list is
				// cleared only after the append succeeds.
				TunerView2.logWriter.append(sb.toString());

				//Clear value array for next message
				values.clear();

			}catch (Exception e) {
				// A failure prints its stack trace and a fixed error line, then clears the list.
				// This keeps the next packet from starting its row with leftover values.
				e.printStackTrace();
				Log.e("ADR2000","Exception");
				values.clear();
			}
        }
	}



}
