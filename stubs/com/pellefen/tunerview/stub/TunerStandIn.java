// Stand-in for the tuner box (an ECU logger on a Bluetooth serial link), which is hardware and no
// registry serves. It speaks one protocol: it reads what the app writes (polls and handshake
// commands), answers handshake commands, and answers each poll with one data frame built from the
// values it was given, in that protocol's wire format (header bytes, length byte, checksums as
// TunerBluetoothCom checks them). Protocols that stream without a poll get a frame every 20 ms.
// Values are set by frame position (the index the app's decoder reads); for OBD2ELM327 the index is
// the PID, for ECUMaster the channel id. It runs over two streams, so a caller pairs it with the app
// through Robolectric's ShadowBluetoothSocket: attach(getOutputStreamSink(), getInputStreamFeeder()).
// It also answers the menu commands: OBD2 03/04 and KTuner flash mode's tune query, Check/Clear
// Codes and flash, from the trouble codes and tunes it was given; a flash moves on in steps.
package com.pellefen.tunerview.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TunerStandIn {

    public final String protocol;
    private final byte[] data = new byte[256];
    private final Map<Integer, byte[]> keyed = new LinkedHashMap<>();
    private InputStream fromApp;
    private OutputStream toApp;
    private Thread thread;
    private volatile boolean running;
    private volatile int framesSent;
    private int pollBytes;
    private boolean greeted;
    private final StringBuilder line = new StringBuilder();
    private final List<Integer> codes = new ArrayList<>();
    private final List<String> tunes = new ArrayList<>();

    public TunerStandIn(String protocol) {
        this.protocol = protocol;
    }

    /** Sets one byte at a frame position (OBD2ELM327: a one-byte PID; ECUMaster: a channel). */
    public synchronized TunerStandIn put(int index, int value) {
        if (isKeyed()) {
            keyed.put(index, protocol.equals("ECUMaster") ? new byte[]{(byte) (value >> 8), (byte) value} : new byte[]{(byte) value});
        } else {
            data[index] = (byte) value;
        }
        return this;
    }

    /** Sets a 16-bit value: low byte at index, high byte at index + 1 (keyed protocols: high byte first). */
    public synchronized TunerStandIn putWord(int index, int value) {
        if (isKeyed()) {
            keyed.put(index, new byte[]{(byte) (value >> 8), (byte) value});
        } else {
            data[index] = (byte) value;
            data[index + 1] = (byte) (value >> 8);
        }
        return this;
    }

    /** Sets a decimal field of ASCII digits (ADR2000 channels). */
    public synchronized TunerStandIn putDigits(int index, int value, int width) {
        byte[] digits = String.format("%0" + width + "d", value).getBytes();
        System.arraycopy(digits, 0, data, index, width);
        return this;
    }

    /** Engine speed in the encoding of the protocols whose layout is known here. */
    public TunerStandIn rpm(int rpm) {
        switch (protocol) {
            case "CromeQD2": return putWord(1, 1875000 / rpm);
            case "CromeQD3": return putWord(2, 1875600 / rpm);
            case "eCtune": return putWord(6, 1875600 / rpm);
            case "eCtuneRTP": return putWord(7, 1875600 / rpm);
            case "NeptuneRTP": case "NeptuneRTP+": return putWord(3, 1875600 / rpm);
            case "Neptune": return putWord(1, 1875600 / rpm);
            case "KTuner": return putWord(4, rpm * 4);
            case "NismotronicSA": case "NismotronicSA+": return putWord(3, rpm / 12);
            case "UFS": return putWord(13, rpm * 4);
            case "ECUMaster": return putWord(0x01, rpm);
            case "OBD2ELM327": return putWord(0x0C, rpm * 4);
            default: throw new IllegalArgumentException("rpm encoding not known for " + protocol);
        }
    }

    /** Vehicle speed in km/h in the encoding of the protocols whose layout is known here. */
    public TunerStandIn speed(int kmh) {
        switch (protocol) {
            case "CromeQD2": return put(0, kmh);
            case "CromeQD3": return put(20, kmh);
            case "eCtune": return put(16, kmh);
            case "eCtuneRTP": case "NeptuneRTP": case "NeptuneRTP+": return put(17, kmh);
            case "NismotronicSA": case "NismotronicSA+": return put(9, kmh / 2);
            case "KTuner": return putWord(6, kmh * 100);
            case "ECUMaster": return putWord(0x1C, kmh * 4);
            case "OBD2ELM327": return put(0x0D, kmh);
            default: throw new IllegalArgumentException("speed encoding not known for " + protocol);
        }
    }

    /** Trouble codes the tuner holds, as their four hex digits (0x0301 is P0301); clearing drops them. */
    public synchronized TunerStandIn codes(int... held) {
        for (int code : held) {
            codes.add(code);
        }
        return this;
    }

    /** KTuner flash mode: the tunes stored on the tuner, by label; the first is tune 1. */
    public synchronized TunerStandIn tunes(String... labels) {
        tunes.addAll(Arrays.asList(labels));
        return this;
    }

    /** Starts answering on the link: appOutput is what the app writes, appInput what it reads. */
    public void attach(InputStream appOutput, OutputStream appInput) {
        fromApp = appOutput;
        toApp = appInput;
        running = true;
        thread = new Thread(this::serve, "TunerStandIn-" + protocol);
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /** Data frames sent so far (handshake replies not counted). */
    public int framesSent() {
        return framesSent;
    }

    private boolean isKeyed() {
        return protocol.equals("OBD2ELM327") || protocol.equals("ECUMaster");
    }

    private boolean streams() {
        switch (protocol) {
            case "ECUMaster": case "ADR2000": case "NismotronicSA+": case "NeptuneRTP+": case "eCtuneRTP+": case "GUFB_PT":
                return true;
            default:
                return false;
        }
    }

    private void serve() {
        try {
            while (running) {
                if (streams()) {
                    if (protocol.equals("ECUMaster")) {
                        sendChannels();
                    } else {
                        send(frame());
                    }
                    framesSent++;
                    Thread.sleep(20);
                    continue;
                }
                // the app's writes are not flushed, so the link is watched rather than waited on
                if (fromApp.available() == 0) {
                    Thread.sleep(2);
                    continue;
                }
                // A command ends when the app stops writing for a moment, as on a serial line
                ByteArrayOutputStream chunk = new ByteArrayOutputStream();
                while (fromApp.available() > 0) {
                    byte[] more = new byte[fromApp.available()];
                    chunk.write(more, 0, fromApp.read(more));
                    Thread.sleep(5);
                }
                answer(chunk.toByteArray());
            }
        } catch (IOException | InterruptedException e) {
            running = false;
        }
    }

    private void answer(byte[] in) throws IOException, InterruptedException {
        if (protocol.equals("OBD2ELM327")) {
            for (byte b : in) {
                if (b == '\r') {
                    answerElm(line.toString().trim());
                    line.setLength(0);
                } else {
                    line.append((char) b);
                }
            }
            return;
        }
        int i = 0;
        while (i < in.length) {
            if (protocol.startsWith("KTunerFlash") && in[i] != (byte) 0xB1 && i + 1 < in.length) {
                answerFlash(in[i] & 0xFF, in[i + 1] & 0xFF);
                i += 2;
                continue;
            }
            int end = commandEnd(in, i);
            if (end > 0) {
                answerCommand(Arrays.copyOfRange(in, i, end));
                i = end;
            } else {
                poll();
                i++;
            }
        }
    }

    // A 'D'/'H' command ends with the sum of its bytes; a 'Q' table holds 4-byte groups (count in
    // byte 1) and may end with such a sum. Returns the index after the command, or -1.
    private int commandEnd(byte[] in, int start) {
        if (in.length - start < 3 || protocol.equals("GM_OBD1")) {
            return -1;
        }
        if (in[start] == 'Q') {
            int end = Math.min(in.length, start + 2 + 4 * (in[start + 1] & 0xFF));
            return end < in.length && in[end] == sum(in, start, end) ? end + 1 : end;
        }
        if (in[start] != 'D' && in[start] != 'H') {
            return -1;
        }
        int end = -1;
        for (int p = start + 2; p < in.length; p++) {
            if (in[p] == sum(in, start, p)) {
                end = p + 1;
            }
        }
        return end;
    }

    private void answerCommand(byte[] cmd) throws IOException {
        if (protocol.startsWith("UFS") && cmd[0] == 'H') {
            // identification block; the app then defines the stream
            send(new byte[16]);
        } else if (protocol.startsWith("UFS") && cmd[1] == 'R') {
            // a read definition is echoed without its command letter
            byte[] echo = new byte[cmd.length - 1];
            echo[0] = cmd[0];
            System.arraycopy(cmd, 2, echo, 1, cmd.length - 2);
            send(echo);
        } else if (protocol.equals("SL") && cmd.length == 5 && cmd[1] == 'O' && cmd[2] == 'L' && cmd[3] == 'I') {
            // the logger's 17-byte status block, which the app checks before polling
            send(new byte[]{0, 0, 0, 0, 1, 0, 0, 0, 0x59, 0x79, 0x4E, 0x4E, 0x4E, 0, 0x7F, 0, 0x3C});
        } else if (!protocol.equals("DemonQD2")) {
            // acknowledged; DemonQD2 takes its read definition without a reply
            send(new byte[]{'O'});
        }
    }

    private void poll() throws IOException {
        if (protocol.equals("GM_OBD1") && !greeted) {
            if (++pollBytes == 2) {
                greeted = true;
                pollBytes = 0;
                // greeting reply; a third byte other than 'A' selects the 77-byte frames
                send(new byte[]{0x56, 0x56, 'N'});
            }
            return;
        }
        int size;
        switch (protocol) {
            case "CromeQD2": size = 16; break;
            case "HONDATA_S300_V3": size = 4; break;
            case "GM_OBD1": size = 5; break;
            default: size = 1;
        }
        if (++pollBytes == size) {
            pollBytes = 0;
            send(frame());
            framesSent++;
        }
    }

    // KTuner flash mode: A4 55 asks for the tune flags and labels, AA 55 / AA 56 check and clear
    // the codes, A5 8n flashes tune n (0 the factory tune); A3 (onboard logging) has no answer.
    private void answerFlash(int command, int argument) throws IOException, InterruptedException {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        synchronized (this) {
            if (command == 0xA4) {
                // tune n is bit n of the flag byte (bit 0 the factory tune), its label the n-th
                int flags = 0;
                for (int n = 1; n <= tunes.size(); n++) {
                    flags |= 1 << n;
                }
                reply.write(new byte[]{(byte) 0xA4, 0, (byte) flags});
                for (int n = 0; n < 7; n++) {
                    byte[] label = n < tunes.size() ? tunes.get(n).getBytes() : new byte[0];
                    reply.write(label.length);
                    reply.write(label);
                }
            } else if (command == 0xAA && argument == 0x55) {
                reply.write(new byte[]{(byte) 0xAA, 0x55});
                for (int code : codes) {
                    reply.write(new byte[]{(byte) (code >> 8), (byte) code});
                }
                reply.write(new byte[]{0, 0});
            } else if (command == 0xAA && argument == 0x56) {
                codes.clear();
                reply.write(new byte[]{(byte) 0xAA, 0x56});
            }
        }
        if (command == 0xA5) {
            flash(argument - 0x80);
        } else if (reply.size() > 0) {
            send(reply.toByteArray());
        }
    }

    // Erase (E2 80), progress in percent, then success (E2 81); a tune it does not hold fails (E2 86)
    private void flash(int tune) throws IOException, InterruptedException {
        boolean held;
        synchronized (this) {
            held = tune >= 1 && tune <= tunes.size();
        }
        if (!held) {
            send(new byte[]{(byte) 0xE2, (byte) 0x86});
            return;
        }
        send(new byte[]{(byte) 0xE2, (byte) 0x80});
        for (int percent = 20; percent < 100; percent += 20) {
            Thread.sleep(150);
            send(new byte[]{(byte) 0xE2, (byte) percent});
        }
        Thread.sleep(150);
        send(new byte[]{(byte) 0xE2, (byte) 0x81});
    }

    private void answerElm(String cmd) throws IOException {
        String reply;
        if (cmd.equals("ATZ") || cmd.equals("ATI")) {
            reply = "ELM327 v1.5";
        } else if (cmd.startsWith("AT")) {
            reply = "OK";
        } else if (cmd.length() == 4 && cmd.startsWith("01")) {
            byte[] value;
            synchronized (this) {
                value = keyed.get(Integer.parseInt(cmd.substring(2), 16));
            }
            // A real ELM327 puts spaces between data bytes until ATS0; here the bytes are never
            // spaced.
            StringBuilder sb = new StringBuilder("41").append(cmd.substring(2));
            for (int k = 0; value != null && k < value.length; k++) {
                sb.append(String.format("%02X", value[k] & 0xFF));
            }
            reply = value == null ? "NO DATA" : sb.toString();
            framesSent++;
        } else if (cmd.equals("03")) {
            // stored codes: 43, their count, then four hex digits each
            StringBuilder sb;
            synchronized (this) {
                sb = new StringBuilder(String.format("43%02X", codes.size()));
                for (int code : codes) {
                    sb.append(String.format("%04X", code));
                }
            }
            reply = sb.toString();
        } else if (cmd.equals("04")) {
            synchronized (this) {
                codes.clear();
            }
            reply = "44";
        } else {
            reply = "?";
        }
        // A real ELM327 echoes each command before its reply until ATE0; this never echoes.
        send((reply + "\r\r>").getBytes());
    }

    /** One data frame in the protocol's wire format. */
    synchronized byte[] frame() {
        byte[] f;
        switch (protocol) {
            case "CromeQD2": return copy(16);
            case "CromeQD3": return withSum(copy(41), 0, 40);
            case "eCtune": return withSum(copy(52), 0, 51);
            case "Neptune": return withSum(copy(51), 0, 50);
            case "NismotronicS6": return withSum(copy(92), 0, 91);
            case "NismotronicSA":
            case "NismotronicSA+":
                f = copy(90);
                f[0] = 'O';
                f[1] = '0';
                return withSum(f, 0, 89);
            case "eCtuneRTP":
            case "eCtuneRTP+":
            case "NeptuneRTP":
            case "NeptuneRTP+":
                // 65-byte frame: 'O' CR, data to 51, sum of the data at 52, more data, sum of all at 64
                f = copy(65);
                f[0] = 'O';
                f[1] = 0x0D;
                withSum(f, protocol.startsWith("eCtune") ? 1 : 2, 52);
                return withSum(f, 0, 64);
            case "KTuner":
                f = copy(27);
                f[0] = 'O';
                f[1] = (byte) (f.length - 2);
                return f;
            case "KTunerFlashV1.2":
            case "KTunerFlashV2":
                f = copy(69);
                f[0] = (byte) 0xB1;
                f[1] = (byte) (f.length - 3);
                return f;
            case "HONDATA_S300_V1": return copy(58);
            case "HONDATA_S300_V3":
                f = copy(108);
                f[0] = 0x00;
                f[1] = 0x35;
                f[2] = (byte) f.length;
                return f;
            case "DemonQD2": return copy(21);
            case "CBAZA": return withSum(copy(82), 0, 81);
            case "GUFB": return withSum(copy(103), 0, 102);
            case "GUFB_PT":
                f = copy(160);
                f[0] = 'O';
                return withSum(f, 0, 159);
            case "GUFB_SL":
            case "GUFB+ADR2000": return copy(160);
            case "UFS":
            case "UFS+ADR2000": return copy(147);
            case "SL": return copy(44);
            case "GM_OBD1":
                // the app stores the 69 bytes from position 8, so the sum covers positions 8 to 75
                f = withSum(copy(77), 8, 76);
                return Arrays.copyOfRange(f, 8, 77);
            case "ADR2000":
                f = copy(88);
                f[0] = '1';
                f[1] = 'R';
                return f;
            default:
                throw new IllegalStateException("no frame format for " + protocol);
        }
    }

    // ECUMaster: one 5-byte frame per channel: channel id, 0xA3, value high, value low, sum
    private void sendChannels() throws IOException {
        Map<Integer, byte[]> channels;
        synchronized (this) {
            channels = new LinkedHashMap<>(keyed);
        }
        for (Map.Entry<Integer, byte[]> e : channels.entrySet()) {
            byte[] f = {(byte) (int) e.getKey(), (byte) 0xA3, e.getValue()[0], e.getValue()[1], 0};
            send(withSum(f, 0, 4));
        }
    }

    private byte[] copy(int length) {
        return Arrays.copyOf(data, length);
    }

    private static byte[] withSum(byte[] f, int from, int at) {
        f[at] = sum(f, from, at);
        return f;
    }

    private static byte sum(byte[] f, int from, int to) {
        int s = 0;
        for (int i = from; i < to; i++) {
            s += f[i];
        }
        return (byte) s;
    }

    private void send(byte[] bytes) throws IOException {
        toApp.write(bytes);
        toApp.flush();
    }
}
