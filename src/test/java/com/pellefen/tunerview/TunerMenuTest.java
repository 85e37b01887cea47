package com.pellefen.tunerview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.preference.ListPreference;

import app.gauges.FlashProgressScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * J14: the tuner menus write their commands to the link (here a byte buffer in place of the
 * Bluetooth stream), and in KTuner flash mode the tuner's replies are shown on the flash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TunerMenuTest {

    private final ByteArrayOutputStream link = new ByteArrayOutputStream();
    private TunerView2 app;
    private Handler fromLink;

    /** A new app process whose user bought a protocol and chose one it unlocks; then the link comes up. */
    private void startConnected(String bought, String chosen) {
        TunerView2.connected = false;
        TunerView2.flashMode = false;
        TunerPairing.buyAndChoose(bought);
        if (!chosen.equals(bought)) {
            ListPreference protocols = (ListPreference) Robolectric.buildActivity(TunerView_Preferences.class).setup().get()
                    .findPreference("protocol_preference");
            assertTrue(Arrays.asList(protocols.getEntryValues()).contains(chosen));
            protocols.setValue(chosen);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app = Robolectric.buildActivity(TunerView2.class).setup().get();
        TunerBluetoothCom.outputStream = link;
        // The link reports what TunerBluetoothCom reports: state 3 (connected), then the replies.
        fromLink = ReflectionHelpers.getField(app, "messageHandler");
        fromLink.obtainMessage(1, 3, -1).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void reply(int... bytes) {
        byte[] frame = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
        }
        fromLink.obtainMessage(5, frame).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(String label) {
        TunerPairing.tap(app, label);
    }

    @Test
    public void obd2CheckCodesIsWritten() {
        startConnected("OBD2ELM327", "OBD2ELM327");
        tap("OBD2 Menu");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("03\r", link.toString());
    }

    @Test
    public void ktunerFlashModeShowsTheReplies() {
        startConnected("KTuner", "KTunerFlashV1.2");
        tap("KTuner Menu");
        // Flash mode asks the tuner for its tune flags and labels.
        assertArrayEquals(ByteConstants.blob11, link.toByteArray());

        // Tune 1 (bit 1 of the second flag byte) is on the tuner, labelled "Street".
        reply(0xA4, 0x00, 0x02, 6, 'S', 't', 'r', 'e', 'e', 't');
        tap("Flash: Street");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        link.reset();
        tap("Check Codes");
        assertArrayEquals(ByteConstants.blob14, link.toByteArray());

        reply(0xE2, 50);
        assertEquals(50, FlashProgressScreen.progressBar.getProgress());
        assertEquals("50 %", FlashProgressScreen.flashPercentText.getText().toString());
        assertEquals("Flashing.\nDo Not Disconnect or Close the App.", FlashProgressScreen.flashInfoText.getText().toString());
    }
}
