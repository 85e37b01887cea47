/*
 * Starts the TunerView2 activity under Robolectric with chosen preferences, then feeds it messages
 * through its private message handler, as the link would. These messages exercise the shift-light
 * blink timer, the layout sounds and the g-force columns of the CSV log. Each test calls start
 * first: it commits the preferences, builds the activity, fetches the handler and waits out the
 * start-up sweep. frame and link then post a message and idle the main looper, so the handler has
 * run before the asserts. The static connected flag is reset before each test, and private fields
 * are read through reflection.
 */
package com.pellefen.tunerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.gauges.GaugeLayoutSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * J15: the shift light blinks while the decoded rpm is at or above the shift setting, the BTTF and
 * KITT layouts play their sounds when the link comes up (and BTTF when it goes down, and with the
 * Sounds setting past its speed), and the accelerometer's reading is logged as g-force.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    private TunerView2 app;
    /**
     * The activity's private handler, taken by reflection; posting to it stands in for the
     * messages from the link.
     */
    private Handler fromLink;

    @Before
    public void phone() {
        // connected is static, so each test starts disconnected whatever an earlier test left. The
        // shadow adapter reports Bluetooth as enabled.
        TunerView2.connected = false;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private void start(String layout, String... more) {
        android.content.SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("protocol_preference", "CromeQD3")
                .putString("layout_preference", layout);
        // The extra arguments are read as key, value pairs, so they must come in an even count.
        for (int i = 0; i < more.length; i += 2) {
            prefs.putString(more[i], more[i + 1]);
        }
        prefs.commit();
        // The preferences are committed before the activity is built, so its start-up reads them.
        app = Robolectric.buildActivity(TunerView2.class).setup().get();
        fromLink = ReflectionHelpers.getField(app, "messageHandler");
        // the start-up gauge sweep (its own thread, two seconds up and down) runs to its end
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void frame(int rpm) {
        frame(rpm, 0);
    }

    /** A CromeQD3 frame as the link delivers it: rpm as a period at bytes 2-3, km/h at byte 20. */
    private void frame(int rpm, int kmh) {
        byte[] frame = new byte[41];
        // Worked example: 6100 rpm gives 1875600 / 6100 = 307 (0x133). It is stored low byte
        // first, 0x33 at byte 2 and 0x01 at byte 3. An rpm of 0 would divide by zero.
        int period = 1875600 / rpm;
        frame[2] = (byte) period;
        frame[3] = (byte) (period >> 8);
        frame[20] = (byte) kmh;
        // Message code 4 carries the frame as its object. Idling the main looper runs the handler
        // before the caller asserts.
        fromLink.obtainMessage(4, frame).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void link(int state) {
        // Message code 1 carries the link state in arg1. These tests send 3 and 0 as the states
        // that start the layout sounds.
        fromLink.obtainMessage(1, state, -1).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(String label) {
        ListView drawer = app.findViewById(R.id.left_drawer);
        ListAdapter rows = drawer.getAdapter();
        // Builds each drawer row's view to read its text, then clicks the first row whose text
        // matches. If no row matches, the test fails.
        for (int i = 0; i < rows.getCount(); i++) {
            TextView row = rows.getView(i, null, drawer).findViewById(R.id.row_text);
            if (label.equals(row.getText().toString())) {
                drawer.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no drawer row " + label);
    }

    @Test
    public void shiftLightBlinksFromTheShiftSetting() throws InterruptedException {
        start("kv2", "shiftlight", "6000");
        frame(5800);
        // Below the 6000 setting no blink timer exists. At 6100 one is created, and the 4000 frame
        // removes it again.
        assertNull(ReflectionHelpers.getStaticField(TunerView2.class, "gaugeTimer"));
        frame(6100);
        assertNotNull("blinking", ReflectionHelpers.getStaticField(TunerView2.class, "gaugeTimer"));
        // the blink timer turns the gauge's background red every other 100 ms tick
        long end = System.currentTimeMillis() + 1000;
        // The timer ticks on its own thread, so this loop polls for up to a second instead of
        // idling the looper.
        while (gaugeBackground() != 0xFFFF0000 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(0xFFFF0000, gaugeBackground());
        frame(4000);
        assertNull(ReflectionHelpers.getStaticField(TunerView2.class, "gaugeTimer"));
    }

    private static int gaugeBackground() {
        return ReflectionHelpers.getField(GaugeLayoutSettings.gaugeBar, "gBackgroundColor");
    }

    private static void playable(Context context, int raw) {
        // Registers the raw resource's URI with the shadow player as 2000 ms long with no
        // preparation delay, so the layout's MediaPlayer can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + raw),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    private MediaPlayer player() {
        return ReflectionHelpers.getField(app, "mediaPlayer");
    }

    @Test
    public void layoutSoundsPlayOnTheLink() {
        Context context = RuntimeEnvironment.getApplication();
        playable(context, R.raw.timetravel);
        playable(context, R.raw.kitt_boost);
        start("bttf");
        assertEquals(R.raw.timetravel, shadowOf(player()).getSourceResId());
        assertFalse(player().isPlaying());
        link(3);
        assertTrue(player().isPlaying());
        // Pausing first shows that the later state 0 starts the BTTF sound again, rather than the
        // sound just still running.
        player().pause();
        link(0);
        assertTrue(player().isPlaying());

        // the KITT layout, chosen with Switch Layout
        tap("Switch Layout");
        // The KITT button in the Switch Layout dialog swaps the player's source to kitt_boost,
        // which the next state 3 then plays.
        ShadowDialog.getLatestDialog().findViewById(R.id.bkitt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.raw.kitt_boost, shadowOf(player()).getSourceResId());
        link(3);
        assertTrue(player().isPlaying());
    }

    @Test
    public void soundsSettingPlaysTheBttfAlarmPastItsSpeed() {
        playable(RuntimeEnvironment.getApplication(), R.raw.timetravel);
        // The Sounds setting is written before start adds its keys to the same preferences, so it
        // is still set when the activity starts. At 120 km/h the player stays silent; at 150 km/h
        // it plays.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("sounds", true).commit();
        start("bttf", "speed_reference", "km/h");
        frame(3000, 120);
        assertFalse(player().isPlaying());
        frame(3000, 150);
        assertTrue(player().isPlaying());
    }

    @Test
    public void gForceFromTheAccelerometerIsLogged() throws Exception {
        // The storage state and the accelerometer are set up before start, so the activity sees
        // them from its start. During recording, one sensor event and then one frame give the log
        // a row that holds that reading.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        start("kv2", "speed_reference", "km/h");

        tap("Record to CSV");
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setTimestamp(1).setValues(new float[]{4.903325f, -9.80665f, 9.80665f}).build());
        frame(3000);
        tap("Stop Record to CSV");

        File[] logs = new File(app.getFilesDir(), "TunerView").listFiles();
        List<String> lines = Files.readAllLines(logs[0].toPath());
        // The third line of the log is its header. The last line must have as many columns as the
        // header, and its last three columns are the g-force axes.
        String[] header = lines.get(2).split(",");
        String[] row = lines.get(lines.size() - 1).split(",");
        assertEquals(header.length, row.length);
        // Each axis is divided by standard gravity, 9.80665, negated and written with three
        // decimals. So 4.903325 gives -0.500, -9.80665 gives 1.000 and 9.80665 gives -1.000.
        int x = row.length - 3;
        assertEquals("-0.500", row[x]);
        assertEquals("1.000", row[x + 1]);
        assertEquals("-1.000", row[x + 2]);
    }
}
