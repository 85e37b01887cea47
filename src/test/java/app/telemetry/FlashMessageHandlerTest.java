/*
 * Feeds hand-built KTuner flash-mode replies to FlashMessageHandler.handleResponse and checks what
 * it leaves behind: the static fields in TunerConstants, the visibility of the progress layout,
 * the bytes written to TunerBluetoothCom.outputStream and the message of the latest alert dialog.
 * Each test first replaces these shared statics so that one test's state cannot leak into the
 * next.
 */
package app.telemetry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import app.gauges.FlashProgressScreen;

import com.pellefen.tunerview.TunerBluetoothCom;
import com.pellefen.tunerview.TunerConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;

/** The KTuner flash-mode replies: flash status, tune data after an acknowledged result, trouble codes. */
@RunWith(RobolectricTestRunner.class)
public class FlashMessageHandlerTest {

    private Activity activity;
    private ByteArrayOutputStream sent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The progress layout is a static field, so each test gets a new one and checks only its
        // own visibility.
        FlashProgressScreen.flashProgressLayout = new LinearLayout(activity);
        sent = new ByteArrayOutputStream();
        // Every byte the handler sends lands here, so a size of 0 proves that nothing was written.
        TunerBluetoothCom.outputStream = sent;
        // The flag is static and survives between tests. Left set, it would make the next reply be
        // read as tune data.
        TunerConstants.expectingTuneData = false;
    }

    @Test
    public void progressShowsWhileFlashing() {
        new FlashMessageHandler().handleResponse(new byte[]{(byte) 0xE2, 50}, activity);

        assertEquals(50, TunerConstants.flashProgress);
        assertEquals(View.VISIBLE, FlashProgressScreen.flashProgressLayout.getVisibility());
        assertEquals(0, sent.size());
    }

    @Test
    public void successIsAcknowledgedAndTheNextReplyIsReadAsTuneData() {
        FlashMessageHandler handler = new FlashMessageHandler();
        // Status 0x81 is a success. The handler answers A4 55 and sets expectingTuneData, so this
        // same handler reads the following A4 reply as tune data.
        handler.handleResponse(new byte[]{(byte) 0xE2, (byte) 0x81}, activity);

        assertEquals("Flash Successful", TunerConstants.connectPrompt);
        assertEquals(100, TunerConstants.flashProgress);
        assertArrayEquals(new byte[]{(byte) 0xA4, 0x55}, sent.toByteArray());
        assertTrue(TunerConstants.expectingTuneData);

        // flags 0x80 / 0x01, then labels "AB", empty, "XYZ"
        handler.handleResponse(new byte[]{(byte) 0xA4, (byte) 0x80, 0x01, 2, 'A', 'B', 0, 3, 'X', 'Y', 'Z'}, activity);

        // Both flag bytes are read most significant bit first. 0x80 sets only menuFlags[0], and
        // 0x01 sets only flashFlags[7].
        assertTrue(TunerConstants.menuFlags[0]);
        assertFalse(TunerConstants.menuFlags[7]);
        assertTrue(TunerConstants.flashFlags[7]);
        assertFalse(TunerConstants.flashFlags[0]);
        // Labels are length-prefixed: 2 'A' 'B' gives "AB", a length of 0 gives "", and the frame
        // ends before a fourth label, which reads empty.
        assertEquals("AB", TunerConstants.tuneLabel1);
        assertEquals("", TunerConstants.tuneLabel2);
        assertEquals("XYZ", TunerConstants.tuneLabel3);
        assertEquals("", TunerConstants.tuneLabel4);
        assertFalse(TunerConstants.expectingTuneData);
    }

    @Test
    public void statusWithoutAckLeavesStatusMode() {
        // Status 0x82 sends no acknowledgment, hides the progress layout and leaves tune-data mode
        // off.
        new FlashMessageHandler().handleResponse(new byte[]{(byte) 0xE2, (byte) 0x82}, activity);

        assertEquals("ECU Not Ready", TunerConstants.connectPrompt);
        assertEquals(View.INVISIBLE, FlashProgressScreen.flashProgressLayout.getVisibility());
        assertEquals(0, sent.size());
        assertFalse(TunerConstants.expectingTuneData);
    }

    @Test
    public void troubleCodesAreListedUntilTheZeroPair() {
        // Trouble codes follow the AA 55 header as byte pairs, and listing stops at 00 00, so 04
        // 20 is not shown. The top two bits of the first byte pick the letter (00 gives P, 11
        // gives U), and the next two bits give the first digit: C1 23 becomes U0123 and D0 11
        // becomes U1011.
        new FlashMessageHandler().handleResponse(new byte[]{(byte) 0xAA, 0x55, 0x03, 0x01, (byte) 0xC1, 0x23, (byte) 0xD0, 0x11, 0x00, 0x00, 0x04, 0x20}, activity);

        assertEquals("P0301\nU0123\nU1011\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void clearedCodesAreConfirmed() {
        new FlashMessageHandler().handleResponse(new byte[]{(byte) 0xAA, 0x56}, activity);

        assertEquals("Codes Are Cleared", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
