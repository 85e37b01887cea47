package com.pellefen.tunerview;

import static com.pellefen.tunerview.TunerPairing.tap;
import static com.pellefen.tunerview.TunerPairing.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.pellefen.tunerview.stub.TunerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.gauges.GaugeLayoutSettings;
import app.telemetry.DecoderSettings;

/**
 * J3 + J7: a paired tuner stand-in, its protocol bought in the store and chosen in Setup, Connect
 * from the drawer through the device list; its values reach the default layout's gauges, and
 * Record to CSV writes them, with the accelerometer's g-force, to a log under the app's files dir
 * until it is stopped. Each row has a cell for every column of the header.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDataTest {

    @Test
    public void cromeQd3() throws Exception {
        liveValuesShownAndLogged("CromeQD3", 3000, 88);
    }

    @Test
    public void eCtune() throws Exception {
        liveValuesShownAndLogged("eCtune", 3600, 96);
    }

    @Test
    public void nismotronicSa() throws Exception {
        liveValuesShownAndLogged("NismotronicSA", 3000, 88);
    }

    /**
     * One frame per row, in the protocol's own layout: protocol, frame, a parameter of that
     * protocol's list, the text the gauge set to it shows, and the CSV column that holds the value
     * with the text of its cell (null where the protocol writes no CSV header; GUFB's rows are one
     * cell shorter than the header it shares with CBAZA, HONDATA_S300_V3's 36 cells longer).
     */
    private static final Object[][] DECODED = {
            {"CromeQD2", new byte[]{88, 0x71, 0x02, 10, 20, 30, 40, 50, 60, 64, 70, 80, 90, 100, 110, 120}, "Throttle Position", "12", "TPS", "12"},
            {"CromeQD3", frame(41, 2, 0x71, 3, 0x02, 21, 135), "Battery", "13.0", "Battery", "13.0"},
            {"DemonQD2", frame(21, 7, 0x71, 8, 0x02, 14, 0xA8, 15, 0x01), "Injector", "1.00", "Injector", "1.00"},
            {"NismotronicSA", frame(90, 3, 250, 6, 140), "Engine Coolant Temperature", "90.0", "ECT", "90.0"},
            {"eCtune", frame(52, 6, 0x71, 7, 0x02, 25, 135), "Battery", "13.0", "BAT", "13.0"},
            {"eCtuneRTP", frame(53, 7, 0x71, 8, 0x02, 26, 135), "Battery", "13.0", "BAT", "13.0"},
            {"SL", frame(44, 20, 2, 28, 0x40), "ACC-X", "4.00", null, null},
            {"UFS", frame(147, 5, 97), "Engine Coolant Temperature", "90.0", null, null},
            {"GUFB", frame(103, 7, 0xE0, 8, 0x2E, 57, 0x80), "Target AF Right", "14.7", null, null},
            {"OBD2ELM327", "410C2EE0\r\r>".getBytes(), "RPM", "3000", null, null},
            {"CBAZA", frame(82, 6, 0xE0, 7, 0x2E), "RPM", "3000", "RPM", "3000"},
            {"GM_OBD1", frame(77, 22, 160), "Engine Coolant Temperature", "80.0", null, null},
            {"GUFB_SL", frame(160, 2, 106), "Engine Coolant Temperature", "100.0", null, null},
            {"HONDATA_S300_V1", frame(58, 33, 212), "Engine Coolant Temperature", "100.0", null, null},
            {"HONDATA_S300_V3", frame(108, 1, 0x35, 2, 108, 50, 3), "Gear", "3", null, null},
            {"NismotronicS6", frame(92, 32, 140), "Engine Coolant Temperature", "90.0", null, null},
    };

    /**
     * J3 + J7 per protocol: a frame the link hands to the app reaches the kv2 layout's first gauge,
     * set to a parameter of that protocol's list, and the CSV column its header names.
     */
    @Test
    public void decodedValuesReachTheirGaugeAndColumn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TunerView2 app = Robolectric.buildActivity(TunerView2.class).setup().get();
        // The handler is private, so it is read by reflection; frames posted to it take the path
        // the link's frames take.
        Handler link = (Handler) field(app, "messageHandler");
        // the calibrations are the ones the app loaded at start (SettingsLoader); only the units are chosen
        DecoderSettings settings = new DecoderSettings();
        settings.set("speedUnit", "km/h");
        settings.set("temperatureUnit", "°C");
        settings.set("pressureUnit", "KPA");
        File logs = new File(app.getFilesDir(), "TunerView");
        try {
            for (Object[] row : DECODED) {
                String protocol = (String) row[0];
                // Protocol and first gauge key are set before ChannelNameLoader runs, so
                // channelNames is rebuilt as that protocol's list.
                settings.set("ecuType", protocol);
                settings.set("gaugeKey1", row[2]);
                new ChannelNameLoader().loadChannelNames();
                // A row naming a parameter the protocol does not offer fails here, before any
                // frame is sent.
                assertTrue(protocol + " offers " + row[2], Arrays.asList(TunerConstants.channelNames).contains(row[2]));
                // Recording starts before the frame is posted, so that frame's values land in the
                // log's first data row.
                if (row[4] != null) {
                    tap(app, "Record to CSV");
                }
                // Message code 4 with the raw frame as its object; the bytes are handed over as
                // they stand.
                link.obtainMessage(4, row[1]).sendToTarget();
                // Runs the handler's work before the gauge is read.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(protocol + " " + row[2], row[3], shown(GaugeLayoutSettings.gauge02Text));
                if (row[4] != null) {
                    tap(app, "Stop Record to CSV");
                    File[] files = logs.listFiles();
                    // Only one file is expected because each earlier row's log is deleted below.
                    assertEquals(1, files.length);
                    List<String> lines = Files.readAllLines(files[0].toPath());
                    // Log lines: 0 version, 1 protocol, 2 header, 3 units, 4 the first data row.
                    List<String> header = Arrays.asList(lines.get(2).split(","));
                    String[] cells = lines.get(4).split(",");
                    assertEquals(protocol + " cells", header.size(), cells.length);
                    // A header without the row's column gives index -1 and an index error, not an
                    // assertion message.
                    assertEquals(protocol + " " + row[4], row[5], cells[header.indexOf(row[4])]);
                    // Deleted so the next recording row again finds exactly one file.
                    files[0].delete();
                }
            }
        } finally {
            // In finally, so the settings changed here are put back even when a row fails.
            settings.restore();
        }
    }

    /** A frame of the given size with the given bytes set: index, value, index, value... */
    private static byte[] frame(int size, int... at) {
        // Bytes not named stay zero. Values are cast to byte, so 0xE0 is stored as -32. An odd
        // count of arguments, or an index at or past size, throws.
        byte[] frame = new byte[size];
        for (int i = 0; i < at.length; i += 2) {
            frame[at[i]] = (byte) at[i + 1];
        }
        return frame;
    }

    private static Object field(Object owner, String name) throws Exception {
        // Only fields declared on the runtime class itself are found, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * KTuner byte 11 = 60: 60 / 2 - 10 = 20 degrees, shown as "20.00".
     */
    @Test
    public void kTunerIgnitionIsShownAndItsLogOpensAsTable() throws Exception {
        // timing in half degrees from -10 at byte 11
        liveValuesShownAndLogged(new TunerStandIn("KTuner").put(11, 60), 3000, 88,
                () -> assertEquals("20.00", shown(GaugeLayoutSettings.gauge09Text)));
        // Every logged row holds 3000 rpm, so the table's first RPM label is 3000.
        logOpensAsTable(3000);
    }

    @Test
    public void neptuneRtpIgnitionIsShownAndItsLogOpensAsTable() throws Exception {
        // timing in quarter degrees from -2 at byte 30; throttle open (the table leaves closed-throttle rows out)
        liveValuesShownAndLogged(new TunerStandIn("NeptuneRTP").put(30, 64).put(11, 200), 3000, 88,
                () -> assertEquals("10.00", shown(GaugeLayoutSettings.gauge09Text)));
        logOpensAsTable(3000);
    }

    /** A check that may throw, run while the link is up. */
    interface Check {
        void run() throws Exception;
    }

    /** Buys, pairs and connects the protocol's stand-in, then checks the gauges and the log. */
    static void liveValuesShownAndLogged(String protocol, int rpm, int speed) throws Exception {
        liveValuesShownAndLogged(new TunerStandIn(protocol), rpm, speed, () -> {
        });
    }

    /** As above with a stand-in holding more values; alsoShown checks more gauges while the link is up. */
    static void liveValuesShownAndLogged(TunerStandIn tuner, int rpm, int speed, Check alsoShown) throws Exception {
        String protocol = tuner.protocol;
        TunerPairing.buyAndChoose(protocol);
        tuner.rpm(rpm).speed(speed);
        TunerPairing.pair(tuner);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added to the sensor manager, so the event sent below has a listener
        // to reach.
        shadowOf(sensors).addSensor(accelerometer);
        TunerView2 app = Robolectric.buildActivity(TunerView2.class).setup().get();

        // a location fix at 20 m/s, before the tuner's speed: 72 km/h in the log's GPS Speed cells
        Location fix = new Location("gps");
        fix.setSpeed(20);
        app.onLocationChanged(fix);
        TunerPairing.connect(app, tuner);
        // the kv2 layout: RPM and SPEED in its first two gauges, speed in the centre of the bar
        assertEquals(String.valueOf(rpm), shown(GaugeLayoutSettings.gauge02Text));
        assertEquals(String.valueOf(speed), shown(GaugeLayoutSettings.gauge03Text));
        assertEquals(String.valueOf(speed), shown(GaugeLayoutSettings.gaugeBar));
        alsoShown.run();

        tap(app, "Record to CSV");
        // The flag is set by the tap itself, before any frame is written.
        assertTrue(TunerConstants.loggingEnabled);
        // half a g to the right, one up, one forward (the axes are logged with their sign turned)
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setTimestamp(1).setValues(new float[]{4.903325f, -9.80665f, 9.80665f}).build());
        // Five more frames after the sensor event give rows that carry it; at least two rows are
        // asserted below.
        waitForFrames(tuner, tuner.framesSent() + 5);
        tap(app, "Stop Record to CSV");
        assertFalse(TunerConstants.loggingEnabled);
        // Frame count at the moment recording stopped, used to wait for frames that must add no
        // rows.
        int sent = tuner.framesSent();

        File[] logs = new File(app.getFilesDir(), "TunerView").listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        List<String> lines = Files.readAllLines(logs[0].toPath());
        assertEquals(protocol, lines.get(1));
        assertTrue(lines.get(2), lines.get(2).startsWith("Timestamp,RPM,SPEED,"));
        assertTrue(lines.get(3), lines.get(3).startsWith("sec,rpm,km/h,"));
        assertTrue(lines.size() >= 6);
        // The -1 limit keeps trailing empty cells, so the column count includes blank header
        // cells.
        int columns = lines.get(2).split(",", -1).length;
        int gpsSpeed = Arrays.asList(lines.get(2).split(",")).indexOf("GPS Speed");
        // Rows start at index 4, after version, protocol, header and units.
        for (String row : lines.subList(4, lines.size())) {
            String[] cells = row.split(",", -1);
            assertEquals(row, columns, cells.length);
            assertEquals(String.valueOf(rpm), cells[1]);
            assertEquals(String.valueOf(speed), cells[2]);
            // 20 m/s * 3.6 = 72 km/h, written with one decimal.
            assertEquals("72.0", cells[gpsSpeed]);
        }
        String[] last = lines.get(lines.size() - 1).split(",");
        // The last three columns are the acceleration axes: 0.5 g, -1 g and 1 g are logged as
        // -0.500, 1.000 and -1.000.
        assertEquals("-0.500", last[columns - 3]);
        assertEquals("1.000", last[columns - 2]);
        assertEquals("-1.000", last[columns - 1]);
        // stopped and closed: later frames add no rows
        waitForFrames(tuner, sent + 3);
        // The file is read again; the same line count shows no rows were added after stopping.
        assertEquals(lines.size(), Files.readAllLines(logs[0].toPath()).size());

        tap(app, "Disconnect");
        assertFalse(TunerView2.connected);
        tuner.stop();
    }

    /** The log just recorded opens in Open Log as a table: MAP across, RPM down, O2 in the cells. */
    static void logOpensAsTable(int rpm) throws Exception {
        // screens the app started before (the device list) are not the ones looked for here
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        Intent next = OpenLogTest.openLog(R.id.mode_table);
        assertEquals(TunerView_LogTable.class.getName(), next.getComponent().getClassName());
        Activity table = Robolectric.buildActivity(TunerView_LogTable.class, next).setup().get();
        OpenLogTest.waitForLoading(table);
        assertTrue(((TextView) table.findViewById(R.id.axistext)).getText().toString().startsWith("X: MAP "));
        // Row 1, column 0 is the lowest RPM label; row 1, column 1 must hold an O2 value at the
        // lowest MAP.
        assertEquals(String.valueOf(rpm), OpenLogTest.cell(table, 1, 0));
        assertFalse(OpenLogTest.cell(table, 1, 1).isEmpty());
    }

    /** The text a gauge view draws (its value field; the views have no getter). */
    static String shown(Object gauge) throws Exception {
        // String.valueOf turns an unset value into "null" rather than throwing.
        return String.valueOf(field(gauge, "value"));
    }
}
