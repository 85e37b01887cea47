/*
 * Decodes OBD replies that arrive as ASCII hex text with no separators between digits. Each block
 * tests the leading characters for its mode and PID on its own. Mode 01 PIDs 0D, 0C, 0B, 0F, 04
 * and 05 become strings in slot 0 of TunerConstants arrays, converted to the unit settings. Mode
 * 03 and 07 replies become trouble-code text that is only written to the Android log. Hex fields
 * are rebuilt as characters and parsed with Integer.parseInt in radix 16, which throws
 * NumberFormatException on a non-hex character.
 */
package app.telemetry;

import android.util.Log;

import com.pellefen.tunerview.TunerConstants;

import java.util.ArrayList;
import java.util.List;

import app.tuner.UnitConverter;

public class ObdResponseDecoder {

    /**
     * The headers exclude one another, so at most one block runs per reply. Indexes up to 7 are
     * read without a length check, so a short reply throws.
     */
    public void decodeObdResponse(byte[] reply) {

        // Output parameters from the ECU, sent as ASCII hex
        ///////////////////////   VEHICLE SPEED
        if (reply[0] == '4' && reply[1] == '1' && reply[2] == '0' && reply[3] == 'D') {
            // For example, "3C" parses to 60 km/h.
            int kmh = Integer.parseInt(String.valueOf(Character.toChars((int) (reply[4]))) + String.valueOf(Character.toChars((int) (reply[5]))), 16);
            if (TunerConstants.speedUnit.equals("km/h")) {
                TunerConstants.vehicleSpeed[0] = String.valueOf(kmh);
            } else {
                // Scales km/h to miles per hour and rounds, e.g. 100 gives 62. The result is kept
                // in the variable named mph.
                float mph = Math.round((float) (kmh) * 0.6213f);
                TunerConstants.vehicleSpeed[0] = String.valueOf((int) mph);
            }
        }

        if (reply[0] == '4' && reply[1] == '1' && reply[2] == '0' && reply[3] == 'C') {   ///////////////////////   RPM
            String A = (String.valueOf(Character.toChars((int) (reply[4]))) + String.valueOf(Character.toChars((int) (reply[5]))));
            String B = (String.valueOf(Character.toChars((int) (reply[6]))) + String.valueOf(Character.toChars((int) (reply[7]))));
            // The four characters parse as one 16-bit word. For example, "1AF8" is 6904, and
            // integer division by 4 gives 1726 rpm.
            float rpmRaw = Integer.parseInt(A + B, 16);
            TunerConstants.rpm[0] = String.valueOf((int) rpmRaw / 4);
        }

        if (reply[0] == '4' && reply[1] == '1' && reply[2] == '0' && reply[3] == 'B') {   ///////////////////////   BOOST PRESSURE
            // The pressure byte is multiplied by 10, so "64" (100) becomes 1000 mbar.
            float mapMbar = Integer.parseInt(String.valueOf(Character.toChars((int) (reply[4]))) + String.valueOf(Character.toChars((int) (reply[5]))), 16) * 10.0f;
            UnitConverter converter = new UnitConverter();
            // A unit not listed in the switch leaves map unchanged.
            switch (TunerConstants.pressureUnit){
                case "mBar"://mBar
                    TunerConstants.map[0] = String.valueOf(mapMbar);
                    break;
                case "KPA":
                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(mapMbar, "mbar_to_kpa"));
                    break;
                case "PSI":
                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(mapMbar, "mbar_to_psi"));
                    break;
                case "PSIabs":
                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(mapMbar, "mbar_to_psi_abs"));
                    break;
                case "BAR":
                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(mapMbar, "mbar_to_bar"));
                    break;
                case "BARabs":
                    TunerConstants.map[0] = String.valueOf(converter.convertPressure(mapMbar, "mbar_to_bar_abs"));
                    break;
            }
        }

        if (reply[0] == '4' && reply[1] == '1' && reply[2] == '0' && reply[3] == 'F') {   ///////////////////////   IAT
            // The offset is 40, so "5A" (90) gives 50 °C, or 122 °F.
            float intakeC = Integer.parseInt(String.valueOf(Character.toChars((int) (reply[4]))) + String.valueOf(Character.toChars((int) (reply[5]))), 16) - 40;
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.intakeAirTemp[0] = String.valueOf(intakeC);
            } else {
                TunerConstants.intakeAirTemp[0] = String.valueOf((intakeC * 9 / 5 + 32));
            }
        }

        if (reply[0] == '4' && reply[1] == '1' && reply[2] == '0' && reply[3] == '4') { // Engine Load
            float loadRaw = Integer.parseInt(String.valueOf(Character.toChars((int) (reply[4]))) + String.valueOf(Character.toChars((int) (reply[5]))), 16);
            // The cast comes first, so the math is integer: "80" (128) gives 12800/255 = 50.
            TunerConstants.engineLoad[0] = String.valueOf((int) loadRaw * 100 / 255);
        }

        if (reply[0] == '4' && reply[1] == '1' && reply[2] == '0' && reply[3] == '5') {   ///////////////////////   ECT
            float coolantC = Integer.parseInt(String.valueOf(Character.toChars((int) (reply[4]))) + String.valueOf(Character.toChars((int) (reply[5]))), 16) - 40;
            if (TunerConstants.temperatureUnit.equals("°C")) {
                TunerConstants.coolantTemp[0] = String.valueOf(coolantC);
            } else {
                TunerConstants.coolantTemp[0] = String.valueOf((coolantC * 9 / 5 + 32));
            }
        }

        // Mode 03 stored codes. The code text is walked in groups of four characters, and each
        // group that makes it through is written as its code letter plus the digits and a newline.
        if (reply[0] == '4' && reply[1] == '3') {
            List temp = new ArrayList();
            for (int i = 0; i < reply.length; i++) {
                temp.add(String.valueOf(Character.toChars((int) (reply[i]))));
            }
            String FirstDigitNum = String.valueOf(Character.toChars((int) (reply[2])));
            String SecondDigitNum = String.valueOf(Character.toChars((int) (reply[3])));
            String merge = "";
            boolean exit = false;
            // A group that opens with "4" and "3", the header included, is skipped whole. The
            // break leaves exit false, so i jumps 3 and the loop's i++ makes a step of four. For
            // example, "43010133" followed by a carriage return gives "P0133". A terminator sets
            // exit, which is then reset, so scanning resumes one character later.
            for (int i = 0; i < temp.size(); i++) {
                for (int j = 0; j < 4; j++) {
                    // 13 is a carriage return and 62 is '>'. A group cut short here keeps the
                    // characters already appended, without a newline.
                    if (reply[j + i] == 13 || reply[j + i] == 62 || reply[j + i] == 0) {
                        exit = true;
                        break;
                    } else if (j == 0 && temp.get(j + i).equals("4") && temp.get(j + 1 + i).equals("3")) {
                        break;
                    } else {
                        if (j == 0) {
                            merge += dtcLetter(reply[j + i]);
                        }
                        // Only in the first character is a hex digit cut to its low two bits,
                        // since the letter took the upper two. For example, "C123" gives "U0123".
                        // A non-hex first character is copied as it is, with no letter.
                        merge += j == 0 && Character.digit(reply[j + i], 16) >= 0 ? String.valueOf(Character.digit(reply[j + i], 16) & 3) : temp.get(i + j);
                        if (j == 3) {
                            merge += "\n";
                        }
                    }
                }
                if (exit) {
                    exit = false;
                } else {
                    i += 3;
                }
            }
            // The text is only logged, at error level. It is empty if no group was appended.
            Log.e("DTC: ", merge);
        }

        // This uses the same group walk as the mode 03 block, but is keyed on "47" and logged
        // under "PDTC: ".
        if (reply[0] == '4' && reply[1] == '7') {
            List temp = new ArrayList();
            for (int i = 0; i < reply.length; i++) {
                temp.add(String.valueOf(Character.toChars((int) (reply[i]))));
            }
            String FirstDigitNum = String.valueOf(Character.toChars((int) (reply[2])));
            String SecondDigitNum = String.valueOf(Character.toChars((int) (reply[3])));
            String merge = "";
            boolean exit = false;
            for (int i = 0; i < temp.size(); i++) {
                for (int j = 0; j < 4; j++) {
                    if (reply[j + i] == 13 || reply[j + i] == '>' || reply[j + i] == 0) {
                        exit = true;
                        break;
                    } else if (j == 0 && temp.get(j + i).equals("4") && temp.get(j + 1 + i).equals("7")) {
                        break;
                    } else {
                        if (j == 0) {
                            // The group's first character gives the letter, as in the mode 03 block.
                            merge += dtcLetter(reply[j + i]);
                        }
                        merge += j == 0 && Character.digit(reply[j + i], 16) >= 0 ? String.valueOf(Character.digit(reply[j + i], 16) & 3) : temp.get(j + i);
                        if (j == 3) {
                            merge += "\n";
                        }
                    }
                }
                if (exit) {
                    exit = false;
                } else {
                    i += 3;
                }
            }
            Log.e("PDTC: ", merge);
        }
    }

    private static String dtcLetter(byte c) {
        int n = Character.digit(c, 16);
        // The upper two bits of the hex digit pick the letter: 0-3 give P, 4-7 give C, 8-B give B
        // and C-F give U. For example, '9' gives "B", and a non-hex character gives "".
        return n < 0 ? "" : String.valueOf("PCBU".charAt(n >> 2));
    }
}
