package app.telemetry;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.prefs.SettingsLoader;

import com.pellefen.tunerview.TunerConstants;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Honda OBD2 / K-series protocols: little-endian words with the scaling of each logger. */
@RunWith(RobolectricTestRunner.class)
public class HondaObd2DecodersTest {

    private final DecoderSettings settings = new DecoderSettings();

    @Before
    public void setUp() throws Exception {
        // Applied before each test and restored in tearDown, because the decoders read static
        // values that would otherwise carry over to the next test.
        settings.apply();
    }

    @After
    public void tearDown() throws Exception {
        settings.restore();
    }

    @Test
    public void kTuner() {
        // 'O', payload length, payload: rpm*4 at 4, speed in 0.01 km/h at 6, temperature A in °F at 17
        byte[] frame = new byte[27];
        frame[0] = 'O';
        // Payload length is the 27-byte frame minus the 'O' and this byte: 25.
        frame[1] = 25;
        // Little-endian word 0x2EE0 = 12000, and 12000 / 4 = 3000 rpm.
        frame[4] = (byte) 0xE0;
        frame[5] = 0x2E;
        // Word 0x2260 = 8800 hundredths of km/h, which is 88 km/h.
        frame[6] = 0x60;
        frame[7] = 0x22;
        // 212 °F is 100 °C, the value the coolant assertion expects.
        frame[17] = (byte) 212;
        new DataLogger().parseFrame(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(100.0f, Float.parseFloat(TunerConstants.coolantTemp[0]), 0.001f);
    }

    @Test
    public void kTunerSpeedAboveRangeReadsZero() {
        byte[] frame = new byte[27];
        // Word 0x8101 = 33025, or 330.25 km/h, which is above the range the decoder keeps.
        frame[6] = 0x01;
        frame[7] = (byte) 0x81;
        new DataLogger().parseFrame(frame);

        assertEquals("0", TunerConstants.vehicleSpeed[0]);
    }

    @Test
    public void kTunerFlashLogging() {
        // 0xB1, length, payload: signed tenths of °C at 13, speed word at 9
        byte[] frame = new byte[69];
        frame[0] = (byte) 0xB1;
        frame[1] = 66;
        frame[9] = 88;
        // Word 0xFFF6 is -10 as a signed value, so -1.0 °C in tenths.
        frame[13] = (byte) 0xF6;
        frame[14] = (byte) 0xFF;
        // LongAcc 1500/3000 g at 61, LatAcc (2848 - 2048)/800 g at 63, logged with its sign turned
        frame[61] = (byte) 0xDC;
        // 0x05DC = 1500, and 1500 / 3000 = 0.5 g.
        frame[62] = 0x05;
        frame[63] = 0x20;
        // 0x0B20 = 2848, and (2848 - 2048) / 800 = 1.0 g, which is logged as -1.0.
        frame[64] = 0x0B;
        new TelemetryParser3().parsePacket(frame);

        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(-1.0, Double.parseDouble(TunerConstants.coolantTemp[0]), 0.001);
        // the values the Acceleration gauge draws its point from
        assertEquals("0.5", TunerConstants.longAccValues[0]);
        assertEquals("-1.0", TunerConstants.latAccValues[0]);
    }

    /** A gauge set to a parameter that the protocol's decoder decodes shows the decoded value. */
    @Test
    public void kTunerGaugesFollowWhatTheDecodersDecode() throws Exception {
        // maxRpm 90 is a 9000 rpm cap in GaugeConfig, so a filled rpm is not cut back to the scale
        // end.
        settings.set("maxRpm", 90);
        settings.set("ecuType", "KTuner");
        // An empty list means every named gauge showed the value decoded from the filled frame.
        assertEquals(Collections.emptyList(), DecoderSettings.gaugesNotFollowing(
                fill -> new DataLogger().parseFrame(DecoderSettings.filled(27, fill)),
                "RPM", "Throttle Position", "Ignition"));

        settings.set("ecuType", "KTunerFlashV2");
        assertEquals(Collections.emptyList(), DecoderSettings.gaugesNotFollowing(
                fill -> new TelemetryParser3().parsePacket(DecoderSettings.filled(69, fill)),
                "RPM", "MAP", "Throttle Position", "Engine Coolant Temperature", "Intake Air Temperature", "Gear",
                "TPS.CMD", "Battery", "Ignition", "CAM Command", "CAM Actual", "CAM EX Command", "CAM EX Actual",
                "Knock Control", "Knock Retard", "EWG Duty", "EWG Position", "EWG Target", "STFTB1", "LTFTB1",
                "STFTB2", "LTFTB2", "Steering Angle", "Brake Pressure", "Ethanol", "Transmission Temperature",
                "2nd Engine Coolant Temperature", "2nd Intake Air Temperature", "TurboC Pressure", "TurboC Pressure Target", "DIFP", "DIFP Target"));
    }

    /**
     * With the settings the app loads (SettingsLoader, not this class's set-up), Setup's ELD, EGR
     * and B6 calibrations scale the three inputs the gauges show.
     */
    @Test
    public void hondataS300V1() throws Exception {
        // This class's settings are dropped first, so only the values SettingsLoader loads are in
        // force.
        settings.restore();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("speed_reference", "km/h").putString("temp_reference", "°C")
                .putString("eldmax", "100").putString("egrmax", "50").putString("bsixmax", "10").commit();
        new SettingsLoader().loadSettings(prefs);
        settings.set("ecuType", "HONDATA_S300_V1");
        byte[] frame = new byte[100];
        // Little-endian word 0x0BB8 = 3000 rpm.
        frame[3] = (byte) 0xB8;
        frame[4] = 0x0B;
        // speed period 2270 gives 100 km/h
        frame[5] = (byte) 0xDE;
        frame[6] = 0x08;
        frame[33] = (byte) 212;
        // ELD, EGR (a word) and B6 at 35, 40 and 49: 2, 3 and 4 V of the 0..5 V ranges
        frame[35] = 102;
        // 153 is 3.0 V, or 60%, and 60% of egrmax 50 gives 30.00; byte 41 stays 0 as the word's
        // high byte.
        frame[40] = (byte) 153;
        // 204 is 4.0 V, or 80%, and 80% of bsixmax 10 gives 8.00.
        frame[49] = (byte) 204;
        new SecondaryFrameDecoder().decode(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("100", TunerConstants.vehicleSpeed[0]);
        assertEquals(100.0f, Float.parseFloat(TunerConstants.coolantTemp[0]), 0.001f);
        assertEquals("40.00 30.00 8.00", DecoderSettings.gauge("ELD input") + " " + DecoderSettings.gauge("EGR input")
                + " " + DecoderSettings.gauge("B6 input"));
    }

    @Test
    public void hondataS300V3() {
        // 0x00 0x35 length, then words: coolant (signed tenths) at 34, speed at 42
        byte[] frame = new byte[108];
        frame[1] = 0x35;
        // The length byte equals the whole frame size, 108.
        frame[2] = 108;
        // Word 0x0384 = 900 tenths, which is 90.0 °C.
        frame[34] = (byte) 0x84;
        frame[35] = 0x03;
        frame[42] = 88;
        new TelemetryParser2().parseFrame(frame);

        assertEquals(90.0f, Float.parseFloat(TunerConstants.coolantTemp[0]), 0.001f);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
    }
}
