package com.pellefen.tunerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import app.gauges.DashboardScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/**
 * J9: on the drag layout, Mode 2 of the setup dialog (start button, five-second tree) times a run
 * from the decoded speed of the tuner's frames and the location fixes: tree lights, reaction time,
 * 0-100 km/h, 201 m and 402 m times with their trap speeds, and the results screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DragTimerTest {

    private TunerView2 app;
    private Handler fromLink;
    private double latitude = 47.5;
    private long at;

    /** Half a second later the phone gets a fix and the tuner a frame (CromeQD3: speed at byte 20). */
    private void drive(int kmh) {
        // on a fixed half-second grid (drawing the screen moves the clock on a little)
        at = at == 0 ? SystemClock.elapsedRealtime() : at + 500;
        // Idles only what is left to the next grid point, so small clock moves from drawing do not
        // add up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(at - SystemClock.elapsedRealtime()));
        // Metres in half a second turned into degrees of latitude at about 111 km per degree; 144
        // km/h gives 20 m, about 0.00018 degrees.
        latitude += kmh / 3.6 * 0.5 / 111_000;
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(19.0);
        // Location speeds are in metres per second.
        fix.setSpeed(kmh / 3.6f);
        app.onLocationChanged(fix);
        // 21 bytes, so that byte 20, the speed, exists.
        byte[] frame = new byte[21];
        frame[2] = (byte) 0x40;
        frame[3] = (byte) 0x06;
        // Speeds over 127 are negative as a Java byte (144 is sent as 0x90), so the trap speed of
        // 144 asserted later depends on the byte being read unsigned.
        frame[20] = (byte) kmh;
        fromLink.obtainMessage(4, frame).sendToTarget();
        // Handles the frame and the fix before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int treeLight() {
        return shadowOf(DashboardScreen.dragTreeImage.getDrawable()).getCreatedFromResId();
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    /** A result in seconds, to the few milliseconds a screen redraw may move the clock by. */
    private static void assertSeconds(double expected, android.widget.TextView view) {
        assertEquals(expected, Double.parseDouble(text(view)), 0.02);
    }

    @Test
    public void runIsTimedFromSpeedAndLocation() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("protocol_preference", "CromeQD3")
                .putString("layout_preference", "drag")
                .putString("speed_reference", "km/h")
                .commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app = Robolectric.buildActivity(TunerView2.class).setup().get();
        // Read by field name, so renaming messageHandler breaks this test.
        fromLink = ReflectionHelpers.getField(app, "messageHandler");
        View window = app.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1280, 720);

        // the first visit explains the layout once
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstdraglayout", true));

        // setup dialog: Mode 2 (started by the button) and the results screenshot
        app.findViewById(R.id.dragsettings).performLongClick();
        Dialog setup = ShadowDialog.getLatestDialog();
        setup.findViewById(R.id.checkBoxD2).performClick();
        ((CheckBox) setup.findViewById(R.id.screenshot)).setChecked(true);
        setup.findViewById(R.id.okbutton).performClick();
        // Mode 2 is stored as 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("DragMode", 0));

        drive(0);
        assertEquals(R.drawable.drag_tree_off, treeLight());
        assertTrue(DashboardScreen.dragStartButton.isEnabled());
        DashboardScreen.dragStartButton.performClick();
        // The tree is timed from the press, so the half-second grid restarts here.
        at = SystemClock.elapsedRealtime();
        assertEquals(R.drawable.drag_tree_stage, treeLight());

        // the tree: yellow lights from the second second, green after five
        for (int i = 0; i < 5; i++) {
            drive(0);
        }
        // Five steps put the tree at 2.5 s.
        assertEquals(R.drawable.drag_tree_yellow1, treeLight());
        for (int i = 0; i < 6; i++) {
            drive(0);
        }
        // Eleven steps put it at 5.5 s, the first step past five seconds.
        assertEquals(R.drawable.drag_tree_green, treeLight());

        // launch half a second after green, 100 km/h three seconds later, then 144 km/h held
        drive(10);
        // Launch at 6.0 s, half a second after green was lit at 5.5 s.
        assertSeconds(0.5, DashboardScreen.reactionTimeText);
        for (int kmh : new int[]{25, 40, 55, 70, 85, 100}) {
            drive(kmh);
        }
        // 100 km/h reached at 9.0 s, 3.0 s after launch.
        assertSeconds(3.0, DashboardScreen.zeroToHundredText);
        assertEquals(Color.GREEN, DashboardScreen.zeroToHundredText.getCurrentTextColor());
        // a split is taken at the first frame after its distance is passed: 201 m after 8 frames
        for (int i = 0; i < 9; i++) {
            // After the launch fix, 52 m are covered by 100 km/h; eight 20 m steps pass 201 m, and
            // the ninth frame takes the split at 13.5 s, 7.5 s after launch.
            drive(144);
        }
        assertSeconds(7.5, DashboardScreen.octaveTimeText);
        assertEquals(Color.GREEN, DashboardScreen.octaveTimeText.getCurrentTextColor());
        assertEquals("144", text(DashboardScreen.octaveTrapSpeedText));
        File screenshots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "TunerView");
        // No screenshot yet after the 201 m split; a directory that does not exist lists as null.
        assertTrue(screenshots.listFiles() == null || screenshots.listFiles().length == 0);
        // 402 m after 18
        for (int i = 0; i < 10; i++) {
            drive(144);
        }
        // Eighteen steps pass 402 m (412 m), and the nineteenth takes the split at 18.5 s, 12.5 s
        // after launch.
        assertSeconds(12.5, DashboardScreen.quarterTimeText);
        assertEquals(Color.GREEN, DashboardScreen.quarterTimeText.getCurrentTextColor());
        assertEquals("144", text(DashboardScreen.quarterTrapSpeedText));
        // Later frames must not change the 0-100 time.
        assertSeconds(3.0, DashboardScreen.zeroToHundredText);

        File[] shots = screenshots.listFiles();
        assertNotNull(shots);
        // Exactly one screenshot for the whole run.
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().startsWith("TunerViewDrag_"));
        assertTrue(shots[0].length() > 0);
    }
}
