/*
 * Decodes replies from the tuner's Bluetooth link and publishes the results through static fields
 * in TunerConstants and the shared FlashProgressScreen.flashProgressLayout. The static flag
 * TunerConstants.expectingTuneData picks how handleResponse reads a reply. When the flag is set,
 * the reply is read as two flag bytes followed by up to seven length-prefixed labels, and the flag
 * is then cleared. Otherwise byte 0 picks either a flash status report (E2) or a trouble-code
 * report (AA). Several flash outcomes call requestTuneData, which sets the flag and sends a
 * request, so the reply that follows is decoded as tune data.
 */
package app.telemetry;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.gauges.FlashProgressScreen;

import com.pellefen.tunerview.ByteConstants;
import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerBluetoothCom;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no fields of its own, so every effect of a call shows up in TunerConstants, the progress
 * layout or a dialog.
 */
public class FlashMessageHandler {
    /**
     * Sets the flag before writing so it is already in place when the reply arrives. If the write
     * throws, the stack trace is printed and the flag stays set, so the next reply of any kind
     * goes down the tune-data path.
     */
    private void requestTuneData() {
        TunerConstants.expectingTuneData = true;
        try {
            TunerBluetoothCom.outputStream.write(ByteConstants.tuneDataRequest);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Processes flash-related responses from the ECU and updates UI/state.
     *
     * @param bytesRead Byte array received from the ECU.
     * @param activity Activity used as the context for dialogs.
     */
    public void handleResponse(byte[] bytesRead, Activity activity) {
        // The mode flag, not the reply's contents, decides how the bytes are read, so an E2 or AA
        // reply that arrives while the flag is set is decoded as flags and labels.
        if (TunerConstants.expectingTuneData) {
            // Adding 256 always produces a nine-digit binary string with a leading 1, and dropping
            // that 1 leaves exactly eight digits with leading zeros kept. For 0x05 that is 261,
            // then "100000101", then "00000101".
            String binaryString = Integer.toBinaryString((bytesRead[2] & 0xFF) + 256);
            binaryString = binaryString.substring(1);
            char [] binaryCharArray = binaryString.toCharArray();
            // Index 0 holds the most significant bit, so flashFlags[7] is bit 0 of bytesRead[2].
            TunerConstants.flashFlags = new boolean[8];
            // The string always holds eight '0' or '1' characters, so every slot gets a value; for
            // 0x80 only flashFlags[0] becomes true.
            for(int i=0;i<binaryString.length();i++){
                if(binaryCharArray[i] == '1') {
                    TunerConstants.flashFlags[i] = true;
                }
                else if(binaryCharArray[i] == '0') {
                    TunerConstants.flashFlags[i] = false;
                }
            }

            // Same decoding for bytesRead[1] into menuFlags, most significant bit first. Both
            // reads assume the reply has at least three bytes.
            String binaryString2 = Integer.toBinaryString((bytesRead[1] & 0xFF) + 256);
            binaryString2 = binaryString2.substring(1);
            char [] binaryCharArray2 = binaryString2.toCharArray();
            TunerConstants.menuFlags = new boolean[8];
            // menuFlags[i] follows the same bit order, so 0x01 in byte 1 sets only menuFlags[7].
            for(int i=0;i<binaryString2.length();i++){
                if(binaryCharArray2[i] == '1') {
                    TunerConstants.menuFlags[i] = true;
                }
                else if(binaryCharArray2[i] == '0') {
                    TunerConstants.menuFlags[i] = false;
                }
            }

            // With a three-byte reply no labels are parsed, and the seven TunerConstants labels
            // keep whatever values they had before.
            if (bytesRead.length > 3) {
                String tuneLabel1 = "";
                String tuneLabel2 = "";
                String tuneLabel3 = "";
                String tuneLabel4 = "";
                String tuneLabel5 = "";
                String tuneLabel6 = "";
                String tuneLabel7 = "";

                // Seven length-prefixed labels follow; a zero length byte marks an empty label
                int index = 3;
                // Each pass k reads one label starting at index. It reads a length byte, then
                // copies up to that many bytes and stops early at the end of the array. Afterwards
                // index points just past the label. For bytes from position 3 of 02 'A' 'B' 00 01
                // 'C', the labels become "AB", "", "C", and the rest stay empty because index has
                // reached the end and the inner loop never runs.
                for (int k = 0; k < 7; k++) {
                    for (int i = index; i < bytesRead.length; i++) {
                        String byteString1 = TunerView2.bytesToHex(new byte[]{bytesRead[i]});
                        // A zero length byte leaves the current label empty and moves index one
                        // step past it; every k branch below does the same thing.
                        if (byteString1.equals("00")) {
                            if (k == 0) {
                                index = i + 1;
                            } else if (k == 1) {
                                index = i + 1;
                            } else if (k == 2) {
                                index = i + 1;
                            } else if (k == 3) {
                                index = i + 1;
                            } else if (k == 4) {
                                index = i + 1;
                            } else if (k == 5) {
                                index = i + 1;
                            } else if (k == 6) {
                                index = i + 1;
                            }
                            break;
                        } else {
                            // The length is a signed byte, so values from 0x80 up are negative.
                            // The while loop then copies nothing, the label stays empty, and index
                            // has already moved past the length byte.
                            byte labelLength = bytesRead[i];
                            i++;
                            index = i;
                            int j = i;
                            // Both bounds stop the copy, so a length longer than the bytes that
                            // remain yields a shorter label instead of an out-of-range read.
                            while (j < i + labelLength && j < bytesRead.length) {
                                if (k == 0) {
                                    // Each byte becomes its own String using the platform default
                                    // charset, so a character that needs several bytes is split up
                                    // instead of decoded as one.
                                    tuneLabel1 = tuneLabel1 + new String(new byte[]{bytesRead[j]});
                                    j++;
                                    index = j;
                                } else if (k == 1) {
                                    tuneLabel2 = tuneLabel2 + new String(new byte[]{bytesRead[j]});
                                    j++;
                                    index = j;
                                } else if (k == 2) {
                                    tuneLabel3 = tuneLabel3 + new String(new byte[]{bytesRead[j]});
                                    j++;
                                    index = j;
                                } else if (k == 3) {
                                    tuneLabel4 = tuneLabel4 + new String(new byte[]{bytesRead[j]});
                                    j++;
                                    index = j;
                                } else if (k == 4) {
                                    tuneLabel5 = tuneLabel5 + new String(new byte[]{bytesRead[j]});
                                    j++;
                                    index = j;
                                } else if (k == 5) {
                                    tuneLabel6 = tuneLabel6 + new String(new byte[]{bytesRead[j]});
                                    j++;
                                    index = j;
                                } else if (k == 6) {
                                    tuneLabel7 = tuneLabel7 + new String(new byte[]{bytesRead[j]});
                                    j++;
                                    index = j;
                                }
                            }
                            // This break ends the inner loop after one label, so each pass of k
                            // consumes exactly one length byte and its data.
                            break;
                        }
                    }
                }

                // Each label ends up equal to the parsed value whether or not the comparison
                // holds; the checks only skip assignments that would change nothing.
                if (!tuneLabel1.equals(TunerConstants.tuneLabel1)) {
                    TunerConstants.tuneLabel1 = tuneLabel1;
                }
                if (!tuneLabel2.equals(TunerConstants.tuneLabel2)) {
                    TunerConstants.tuneLabel2 = tuneLabel2;
                }
                if (!tuneLabel3.equals(TunerConstants.tuneLabel3)) {
                    TunerConstants.tuneLabel3 = tuneLabel3;
                }
                if (!tuneLabel4.equals(TunerConstants.tuneLabel4)) {
                    TunerConstants.tuneLabel4 = tuneLabel4;
                }
                if (!tuneLabel5.equals(TunerConstants.tuneLabel5)) {
                    TunerConstants.tuneLabel5 = tuneLabel5;
                }
                if (!tuneLabel6.equals(TunerConstants.tuneLabel6)) {
                    TunerConstants.tuneLabel6 = tuneLabel6;
                }
                if (!tuneLabel7.equals(TunerConstants.tuneLabel7)) {
                    TunerConstants.tuneLabel7 = tuneLabel7;
                }
            }
            // The flag is cleared even when no labels were present, so the next reply is treated
            // as a status report again.
            TunerConstants.expectingTuneData = false;
        }
        else{
            String byte0String = TunerView2.bytesToHex(new byte[]{bytesRead[0]});

            if(byte0String.equals("E2")) {
                String checkFlash = TunerView2.bytesToHex(new byte[]{bytesRead[1]});
                
                // Second byte carries either the flash progress or a status code
                int progressValue = (bytesRead[1] & 0xFF);
                // A second byte of 0 means idle: the progress layout is hidden and the prompt
                // reverts to the default instruction.
                if (progressValue == 0) {
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.INVISIBLE);
                    TunerConstants.connectPrompt = "Make Sure You're Connected And Choose A Tune To Flash";
                }
                // Only values 1 to 99 count as progress. Every status code checked below is 0x80
                // or higher, that is 128 or more, so none of them falls in this range.
                if (progressValue > 0 && progressValue < 100) {
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.VISIBLE);
                    TunerConstants.flashProgress = progressValue; // Update progress (0-100)
                    TunerConstants.connectPrompt = "Flashing.\nDo Not Disconnect or Close the App.";
                }
                // These are separate if statements, but checkFlash holds a single value, so at
                // most one of them matches. An 0x81 reply sets progress to 100 and then asks for
                // fresh tune data.
                if (checkFlash.equals("80")) {
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.VISIBLE);
                    TunerConstants.connectPrompt = "Erasing ECU. This Can Take Some Time.";
                }
                if (checkFlash.equals("81")) {
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.VISIBLE);
                    TunerConstants.connectPrompt = "Flash Successful";
                    TunerConstants.flashProgress = 100; // Set progress to 100 on completion
                    // The success and failure outcomes that call requestTuneData put the parser back
                    // into tune-data mode, so the reply that follows is read as flag bits and
                    // labels.
                    requestTuneData();
                }
                // ECU Not Ready hides the layout without requesting tune data; the 88 and 97
                // outcomes behave the same way.
                if (checkFlash.equals("82")) {
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.INVISIBLE);
                    TunerConstants.connectPrompt = "ECU Not Ready";
                }
                if (checkFlash.equals("83")) {
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.INVISIBLE);
                    TunerConstants.connectPrompt = "Authorization Failed";
                    requestTuneData();
                }
                if (checkFlash.equals("84")) {
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.INVISIBLE);
                    TunerConstants.connectPrompt = "A Voltage Error Occurred On Pin 12 Of OBD. Make Sure The Device Is Connected Properly.";
                    requestTuneData();
                }
                if (checkFlash.equals("85")) {
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.INVISIBLE);
                    TunerConstants.connectPrompt = "Erase Failed";
                    requestTuneData();
                }
                if (checkFlash.equals("86")) {
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.INVISIBLE);
                    TunerConstants.connectPrompt = "Flash Attempt Failed.";
                    requestTuneData();
                }
                if(checkFlash.equals("88")){
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.INVISIBLE);
                    TunerConstants.connectPrompt = "This Unit Is Locked To An ECU Other Than The One You're Attempting To Flash";
                }
                // 8A is the one outcome besides erase and success that keeps the progress layout
                // visible while the user keys the ignition off and on.
                if(checkFlash.equals("8A")){
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.VISIBLE);
                    TunerConstants.connectPrompt = "Please Key Off And On To Continue";
                }
                if(checkFlash.equals("93")){
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.INVISIBLE);
                    TunerConstants.connectPrompt = "A Data Integrity Error Occurred - Please Reload The Tune File";
                    requestTuneData();
                }
                if(checkFlash.equals("96")){
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.INVISIBLE);
                    TunerConstants.connectPrompt = "The Unit Has Not Been Setup. Connect To KTuner To Load Tune Files.";
                    requestTuneData();
                }
                if(checkFlash.equals("97")){
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.INVISIBLE);
                    TunerConstants.connectPrompt = "The Engine Cannot Be Running";
                }
            }
            else if(byte0String.equals("AA")){
                // With AA in byte 0, a second byte of 55 brings a list of trouble codes and 56
                // confirms the codes were cleared; any other second byte is ignored.
                String byte1String = TunerView2.bytesToHex(new byte[]{bytesRead[1]});
                if(byte1String.equals("55")) {
                    List<String> codes = new ArrayList<String>();
                    int codesOffset = 2;
                    // Codes come in two-byte pairs starting at offset 2. The i + 1 bound ensures
                    // both bytes exist, so an odd trailing byte is ignored, and a "0000" pair ends
                    // the list early.
                    for (int i = codesOffset; i + 1 < bytesRead.length; i = i + 2) {
                        String codesString;
                        byte[] tempByteArray = new byte[2];
                        for(int j = 0;j<2;j++){
                            tempByteArray[j] = bytesRead[i+j];
                        }
                        codesString = TunerView2.bytesToHex(tempByteArray);

                        //Sentinel value represents no more codes will be sent
                        if (codesString.equals("0000")) {
                            break;
                        } else {
                            codes.add(codesString);
                        }
                    }

                    // The progress layout is hidden before the dialog shows, so it does not stay
                    // on screen behind the code list.
                    FlashProgressScreen.flashProgressLayout.setVisibility(View.INVISIBLE);
                    StringBuilder actualCodesStringBuilder = new StringBuilder();
                    for(int j=0;j<codes.size();j++){
                        // The first hex digit picks the prefix: C becomes U0 followed by the other
                        // three digits, D becomes U1, and any other digit keeps all four digits
                        // behind a P. For example 0x01 0x23 gives "P0123" and 0xC1 0x55 gives
                        // "U0155".
                        if(codes.get(j).startsWith("C")){
                            actualCodesStringBuilder.append("U0" + codes.get(j).substring(1)).append("\n");
                        }
                        else if(codes.get(j).startsWith("D")){
                            actualCodesStringBuilder.append("U1" + codes.get(j).substring(1)).append("\n");
                        }
                        else{
                            actualCodesStringBuilder.append("P" + codes.get(j)).append("\n");
                        }
                    }

                    // The dialog uses the given activity as its context and its OK button only
                    // dismisses it. If the first pair was "0000" or no pairs followed, the message
                    // is empty.
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("Active Codes:")
                            .setMessage(actualCodesStringBuilder.toString())
                            .setNegativeButton("OK",
                                    (dialog, which) -> {})
                            .show();
                }
                else if(byte1String.equals("56")) {
                    // Only a fixed confirmation is shown here; no flags, labels or prompts change.
                    new AlertDialog.Builder(activity)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(R.string.app_name)
                            .setMessage("Codes Are Cleared")
                            .setNegativeButton("OK",
                                    (dialog, which) -> {})
                            .show();
                }
            }
        }
    }
}
