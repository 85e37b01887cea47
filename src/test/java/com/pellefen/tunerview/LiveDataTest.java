package com.pellefen.tunerview;

import static com.pellefen.tunerview.TunerPairing.tap;
import static com.pellefen.tunerview.TunerPairing.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.pellefen.tunerview.stub.TunerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import app.gauges.GaugeLayoutSettings;

/**
 * J3 + J7: a paired tuner stand-in, its protocol bought in the store and chosen in Setup, Connect
 * from the drawer through the device list; its values reach the default layout's gauges, and
 * Record to CSV writes them to a log under the app's files dir until it is stopped.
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

    /** Run from the caller's own test class: the app's statics are per process. */
    static void liveValuesShownAndLogged(String protocol, int rpm, int speed) throws Exception {
        TunerPairing.buyAndChoose(protocol);
        TunerStandIn tuner = new TunerStandIn(protocol).rpm(rpm).speed(speed);
        TunerPairing.pair(tuner);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TunerView2 app = Robolectric.buildActivity(TunerView2.class).setup().get();

        TunerPairing.connect(app, tuner);
        // the kv2 layout: RPM and SPEED in its first two gauges, speed in the centre of the bar
        assertEquals(String.valueOf(rpm), shown(GaugeLayoutSettings.gauge02Text));
        assertEquals(String.valueOf(speed), shown(GaugeLayoutSettings.gauge03Text));
        assertEquals(String.valueOf(speed), shown(GaugeLayoutSettings.gaugeBar));

        tap(app, "Record to CSV");
        assertTrue(TunerConstants.loggingEnabled);
        waitForFrames(tuner, tuner.framesSent() + 5);
        tap(app, "Stop Record to CSV");
        assertFalse(TunerConstants.loggingEnabled);
        int sent = tuner.framesSent();

        File[] logs = new File(app.getFilesDir(), "TunerView").listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        List<String> lines = Files.readAllLines(logs[0].toPath());
        assertEquals(protocol, lines.get(1));
        assertTrue(lines.get(2), lines.get(2).startsWith("Timestamp,RPM,SPEED,"));
        assertTrue(lines.get(3), lines.get(3).startsWith("sec,rpm,km/h,"));
        assertTrue(lines.size() >= 6);
        for (String row : lines.subList(4, lines.size())) {
            String[] cells = row.split(",");
            assertEquals(String.valueOf(rpm), cells[1]);
            assertEquals(String.valueOf(speed), cells[2]);
        }
        // stopped and closed: later frames add no rows
        waitForFrames(tuner, sent + 3);
        assertEquals(lines.size(), Files.readAllLines(logs[0].toPath()).size());

        tap(app, "Disconnect");
        assertFalse(TunerView2.connected);
        tuner.stop();
    }

    /** The text a gauge view draws (its value field; the views have no getter). */
    private static String shown(Object gauge) throws Exception {
        Field value = gauge.getClass().getDeclaredField("value");
        value.setAccessible(true);
        return String.valueOf(value.get(gauge));
    }
}
