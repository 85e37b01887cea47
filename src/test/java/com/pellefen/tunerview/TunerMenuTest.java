package com.pellefen.tunerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.gauges.FlashProgressScreen;

import com.pellefen.tunerview.stub.TunerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * J14: the tuner menus write their commands over the link to the paired tuner stand-in, and its
 * replies are shown: the Neptune errors dialog lists the tuner's error flags, OBD2 trouble codes
 * are logged, and in KTuner flash mode the codes, their clearing and a flash's progress show.
 */
@RunWith(RobolectricTestRunner.class)
public class TunerMenuTest {

    private TunerView2 app;
    private TunerStandIn tuner;

    /** A new app process whose user bought and chose the stand-in's protocol and connected to it. */
    private void connect(TunerStandIn standIn) throws Exception {
        // These are static and would otherwise carry over from the previous test.
        TunerView2.connected = false;
        TunerView2.flashMode = false;
        tuner = standIn;
        TunerPairing.buyAndChoose(tuner.protocol);
        TunerPairing.pair(tuner);
        // Built after buying and pairing, as a fresh start of the app.
        app = Robolectric.buildActivity(TunerView2.class).setup().get();
        TunerPairing.connect(app, tuner);
    }

    @After
    public void unplug() {
        if (tuner != null) {
            tuner.stop();
        }
    }

    private void tap(String label) {
        TunerPairing.tap(app, label);
    }

    /** Lets the link run (main looper idled) until the condition holds. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    private List<String> drawerRows() {
        ListView drawer = app.findViewById(R.id.left_drawer);
        ListAdapter rows = drawer.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // getView with a null convertView builds a new row each time just to read its label.
            labels.add(((TextView) rows.getView(i, null, drawer).findViewById(R.id.row_text)).getText().toString());
        }
        return labels;
    }

    /** Waits for a new alert dialog (after the one given) and returns its message. */
    private String nextMessage(AlertDialog before) throws InterruptedException {
        // A new dialog is told apart from the earlier one by identity. It is dismissed after
        // reading.
        waitFor("a reply dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }

    @Test
    public void neptuneErrorsDialogListsTheTunersFlags() throws Exception {
        // error bytes 34..37: bit 0 of the first is the first row, bit 7 of the second is skid CE
        connect(new TunerStandIn("Neptune").rpm(3000).put(34, 0x01).put(35, 0x80));
        tap("Neptune Menu");

        Dialog errors = ShadowDialog.getLatestDialog();
        // textView1 comes from bit 0 of byte 34 and textView16 from bit 7 of byte 35; rows for
        // clear bits stay gone.
        assertEquals(View.VISIBLE, errors.findViewById(R.id.textView1).getVisibility());
        assertEquals(View.GONE, errors.findViewById(R.id.textView2).getVisibility());
        assertEquals(View.GONE, errors.findViewById(R.id.textView9).getVisibility());
        assertEquals(View.VISIBLE, errors.findViewById(R.id.textView16).getVisibility());
        assertEquals(View.GONE, errors.findViewById(R.id.textView19).getVisibility());
        assertEquals(View.GONE, errors.findViewById(R.id.textView41).getVisibility());
    }

    @Test
    public void obd2CodesAreCheckedAndCleared() throws Exception {
        connect(new TunerStandIn("OBD2ELM327").rpm(3000).speed(88).codes(0x0301, 0x0420));
        // Cleared so the first "DTC: " entry comes from this check.
        ShadowLog.clear();

        tap("OBD2 Menu");
        // Item 0 checks the codes and item 1 clears them.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("codes logged", () -> !ShadowLog.getLogsForTag("DTC: ").isEmpty());
        // Each code is printed as one line ending in a newline.
        assertEquals("P0301\nP0420\n", ShadowLog.getLogsForTag("DTC: ").get(0).msg);

        tap("OBD2 Menu");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        tap("OBD2 Menu");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("codes checked again", () -> ShadowLog.getLogsForTag("DTC: ").size() == 2);
        // After clearing, the second check logs an empty list.
        assertEquals("", ShadowLog.getLogsForTag("DTC: ").get(1).msg);
    }

    @Test
    public void ktunerFlashModeShowsTheReplies() throws Exception {
        connect(new TunerStandIn("KTunerFlashV1.2").tunes("Street").codes(0x0301, 0xC123));
        tap("KTuner Menu");
        // the tuner answers the tune query with its tunes, which become flash rows
        waitFor("tune rows", () -> drawerRows().contains("Flash: Street"));

        // Taken before the tap so nextMessage waits for the reply's own dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap("Check Codes");
        // 0xC123 has top bits 11, which gives U, and the rest gives 0123.
        assertEquals("P0301\nU0123\n", nextMessage(before));

        before = ShadowAlertDialog.getLatestAlertDialog();
        tap("Clear Codes");
        assertEquals("Codes Are Cleared", nextMessage(before));

        before = ShadowAlertDialog.getLatestAlertDialog();
        tap("Check Codes");
        assertEquals("", nextMessage(before));

        tap("Flash: Street");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the flash moves on: the screen shows its progress on the way to the end
        List<Integer> seen = new ArrayList<>();
        waitFor("flash done", () -> {
            // Progress is sampled on every poll, so a flash that jumps straight from 0 to 100
            // fails the check below.
            seen.add(FlashProgressScreen.progressBar.getProgress());
            return "Flash Successful".equals(FlashProgressScreen.flashInfoText.getText().toString());
        });
        assertTrue(seen.toString(), seen.stream().anyMatch(p -> p > 0 && p < 100));
        assertEquals(100, FlashProgressScreen.progressBar.getProgress());
        assertEquals("100 %", FlashProgressScreen.flashPercentText.getText().toString());
    }
}
