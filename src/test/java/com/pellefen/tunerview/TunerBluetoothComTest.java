/*
 * Drives TunerBluetoothCom over a Robolectric-shadowed RFCOMM socket. Each test picks a protocol
 * through TunerConstants.ecuType and connects. It then writes good and corrupted frames into the
 * socket's input side. Finally it checks which frames the link passed to its handler as what == 4
 * messages. send waits for the link to drain the socket and then idles the main looper so posted
 * messages arrive. tearDown stops the link after each test.
 */
package com.pellefen.tunerview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** The link's framing: frames that fail their checksum or length check never reach the handler. */
@RunWith(RobolectricTestRunner.class)
public class TunerBluetoothComTest {

    /**
     * Filled by the handler in arrival order, so index 0 is the first frame the link accepted.
     */
    private final List<byte[]> frames = new CopyOnWriteArrayList<>();
    private TunerBluetoothCom link;
    private OutputStream toApp;
    private InputStream appInput;

    private void connect(String protocol) throws Exception {
        TunerConstants.ecuType = protocol;
        TunerConstants.pollDelay = "5";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // Bytes written to this feeder are what the link reads from the socket, as if the tuner
        // sent them; appInput is that same stream, watched by send.
        toApp = shadowOf(socket).getInputStreamFeeder();
        appInput = socket.getInputStream();
        link = new TunerBluetoothCom(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Other message kinds are ignored, so only delivered frames are counted.
                if (message.what == 4) {
                    frames.add((byte[]) message.obj);
                }
            }
        });
        link.connect(device);
    }

    @After
    public void tearDown() {
        if (link != null) {
            link.stop();
        }
    }

    private void send(byte[] frame) throws Exception {
        toApp.write(frame);
        toApp.flush();
        // the link has read the frame once nothing is left waiting
        long end = System.currentTimeMillis() + 5000;
        // Polls until the link has consumed every byte or 5 s pass; the extra 100 ms lets it
        // finish the frame it read before the looper idles and delivers the message.
        while (appInput.available() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores the low 8 bits of the sum of frame[from..at-1] at frame[at]; signed bytes give the
     * same low 8 bits as unsigned ones.
     */
    private static byte[] withSum(byte[] frame, int from, int at) {
        int sum = 0;
        for (int i = from; i < at; i++) {
            sum += frame[i];
        }
        frame[at] = (byte) sum;
        return frame;
    }

    @Test
    public void sumChecksumFrameWithBadChecksumIsDropped() throws Exception {
        connect("CromeQD3");
        byte[] good = new byte[41];
        good[2] = 0x40;
        good[3] = 0x06;
        good[20] = 88;
        // 0x40 + 0x06 + 88 = 158, so byte 40 holds (byte) 158.
        withSum(good, 0, 40);
        byte[] bad = good.clone();
        // The checksum is left at its old value, so byte 40 no longer matches the bytes it covers.
        bad[20] = 99;
        byte[] next = good.clone();
        next[20] = 77;
        withSum(next, 0, 40);

        send(good);
        send(bad);
        send(next);

        assertEquals(2, frames.size());
        assertArrayEquals(good, frames.get(0));
        assertArrayEquals(next, frames.get(1));
    }

    @Test
    public void rtpFrameNeedsBothChecksums() throws Exception {
        connect("eCtuneRTP");
        byte[] good = new byte[65];
        good[0] = 'O';
        good[1] = 0x0D;
        good[7] = 0x50;
        good[8] = 0x03;
        // The inner sum covers bytes 1..51 into 52; the outer sum is taken after it because it
        // covers byte 52.
        withSum(good, 1, 52);
        withSum(good, 0, 64);
        byte[] badOuter = good.clone();
        badOuter[64]++;
        byte[] badInner = good.clone();
        // The outer sum is refreshed, so only the inner check can reject this frame.
        badInner[52]++;
        withSum(badInner, 0, 64);

        send(badOuter);
        send(badInner);
        send(good);

        assertEquals(1, frames.size());
        assertArrayEquals(good, frames.get(0));
    }

    /** ADR2000 sends ASCII text; a frame holding a byte of 0x80 or more leaves the link reading. */
    @Test
    public void textFrameWithHighByteKeepsTheLinkReading() throws Exception {
        connect("ADR2000");
        byte[] noisy = new byte[88];
        java.util.Arrays.fill(noisy, (byte) '0');
        noisy[0] = '1';
        noisy[1] = 'R';
        byte[] next = noisy.clone();
        // Set after the clone, so next stays plain ASCII.
        noisy[10] = (byte) 0x80;

        send(noisy);
        send(next);

        assertEquals(2, frames.size());
        assertArrayEquals(next, frames.get(1));
    }

    @Test
    public void lengthByteSizesTheFrameAndTooShortIsDropped() throws Exception {
        connect("HONDATA_S300_V3");
        byte[] tooShort = {0x00, 0x35, 0x02};
        byte[] frame = new byte[12];
        frame[1] = 0x35;
        // Byte 2 holds the full frame length, 12, matching the array.
        frame[2] = 12;
        frame[3] = 0x0B;
        frame[11] = 0x55;

        // Three bytes, the last a length of 2; it must not reach the handler.
        send(tooShort);
        send(frame);

        assertEquals(1, frames.size());
        assertArrayEquals(frame, frames.get(0));
    }
}
