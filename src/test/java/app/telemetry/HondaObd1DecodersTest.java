/*
 * Builds frames by hand for six Honda OBD1 decoders and checks the strings they write into
 * TunerConstants' value arrays, along with what gauges and status LEDs then show. The period bytes
 * 0x71 0x02 are read little-endian as 625, and 3000 rpm is expected from them, so the decoders'
 * constant works out to 1,875,000. Each decoder's coolant byte gets its own raw value (1 to 4),
 * and the temperature must equal that entry of curveTable. DecoderSettings.apply runs before each
 * test and restore after it, because the settings live in shared static fields.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;

import com.pellefen.tunerview.TunerConstants;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Honda OBD1 protocols: engine speed is a period count (the decoder divides a constant by it) and
 * coolant / intake temperatures come from the thermistor table. One frame per decoder, built by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class HondaObd1DecodersTest {

    private final DecoderSettings settings = new DecoderSettings();

    @Before
    public void setUp() throws Exception {
        // Unset text settings become "0" so that the decoders can parse their calibrations.
        settings.apply();
    }

    @After
    public void tearDown() throws Exception {
        settings.restore();
    }

    @Test
    public void cromeQd2() {
        // speed, period 625 (LE), pressure, temps, ..., ignition raw 64 at 9; no byte equals its neighbour
        byte[] frame = {88, 0x71, 0x02, 10, 20, 30, 40, 50, 60, 64, 70, 80, 90, 100, 110, 120};
        new FrameDecoder().decodeFrame(frame);

        // 1,875,000 / 625 = 3000.
        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        // A raw ignition value of 64 at byte 9 is expected to read 10.0.
        assertEquals(10.0f, Float.parseFloat(TunerConstants.ignition[0]), 0.001f);
    }

    @Test
    public void cromeQd2FrameWithRepeatedNeighbourIsIgnored() {
        // rpm is preset so that an unchanged "0" shows the frame was dropped. Here bytes 4 and 5
        // are both 20.
        TunerConstants.rpm[0] = "0";
        byte[] frame = {88, 0x71, 0x02, 10, 20, 20, 40, 50, 60, 64, 70, 80, 90, 100, 110, 120};
        new FrameDecoder().decodeFrame(frame);

        assertEquals("0", TunerConstants.rpm[0]);
    }

    @Test
    public void cromeQd3() {
        // This frame is 41 bytes long: the period sits at bytes 2 and 3, and the speed at byte 20.
        byte[] frame = new byte[41];
        frame[2] = 0x71;
        frame[3] = 0x02;
        frame[20] = 88;
        new PacketDecoder().decodePacket(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
    }

    @Test
    public void eCtune() {
        byte[] frame = new byte[52];
        // Byte 0 carries the raw coolant value 1, the index the temperature is checked against.
        frame[0] = 1;
        frame[6] = 0x71;
        frame[7] = 0x02;
        frame[16] = 88;
        new SensorLogger().decodeFrame(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(TunerConstants.curveTable[1], Double.parseDouble(TunerConstants.coolantTemp[0]), 0.0001);
    }

    @Test
    public void eCtuneRtp() {
        byte[] frame = new byte[65];
        frame[1] = 2;
        frame[7] = 0x71;
        frame[8] = 0x02;
        frame[17] = 88;
        new TunerDataLogger().parseFrame(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(TunerConstants.curveTable[2], Double.parseDouble(TunerConstants.coolantTemp[0]), 0.0001);
    }

    /** With the engine stopped the period count is 0: the engine speed reads 0 and the rest of the frame is decoded. */
    @Test
    public void stoppedEngineReadsZeroRpm() {
        byte[] eCtune = new byte[52], eCtuneRtp = new byte[65];
        eCtune[0] = 1;
        eCtuneRtp[1] = 2;
        // The period bytes stay 0, which means a stopped engine.
        assertStopped(eCtune, 16, new SensorLogger()::decodeFrame);
        assertStopped(eCtuneRtp, 17, new TunerDataLogger()::parseFrame);
        assertStopped(new byte[51], 15, new PacketDecoder2()::decodePacket);
        assertStopped(new byte[65], 17, new PacketDecoder3()::decodePacket);
    }

    private static void assertStopped(byte[] frame, int speedAt, java.util.function.Consumer<byte[]> decoder) {
        // rpm is preset to a nonzero value so that "0" proves the decoder wrote it. The 88 speed
        // check shows the rest of the frame was still decoded.
        TunerConstants.rpm[0] = "3000";
        frame[speedAt] = 88;
        decoder.accept(frame);
        assertEquals("0", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        // Clearing the speed makes the next decoder's 88 its own result.
        TunerConstants.vehicleSpeed[0] = "0";
    }

    @Test
    public void neptune() {
        byte[] frame = new byte[51];
        frame[1] = 0x71;
        frame[2] = 0x02;
        // Raw coolant value 3 at byte 13.
        frame[13] = 3;
        frame[15] = 88;
        new PacketDecoder2().decodePacket(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(TunerConstants.curveTable[3], Double.parseDouble(TunerConstants.coolantTemp[0]), 0.0001);
    }

    @Test
    public void neptuneRtp() {
        byte[] frame = new byte[65];
        frame[3] = 0x71;
        frame[4] = 0x02;
        frame[15] = 4;
        frame[17] = 88;
        // the first error byte (36), most significant bit first, as the Neptune errors dialog reads it
        frame[36] = 0x01;
        new PacketDecoder3().decodePacket(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(TunerConstants.curveTable[4], Double.parseDouble(TunerConstants.coolantTemp[0]), 0.0001);
        // 0x01 in the first error byte sets only the last character.
        assertEquals("00000001", new String(TunerConstants.errorFlags1));
    }

    /** A gauge set to a parameter that the protocol's decoder decodes shows the decoded value. */
    @Test
    public void gaugesFollowWhatTheDecodersDecode() throws Exception {
        // This sets the ELD, EGR and B6 ranges so that those inputs scale through 0..5 V.
        // gaugesNotFollowing then decodes a frame of 0x20 and then one of 0xE0, and lists any
        // gauge whose text did not change.
        settings.calibrated();
        // The gauge text is built with ecuType set to the protocol under test.
        settings.set("ecuType", "Neptune");
        assertEquals(Collections.emptyList(), DecoderSettings.gaugesNotFollowing(
                fill -> new PacketDecoder2().decodePacket(DecoderSettings.filled(51, fill)),
                "Gear", "Ignition", "Injector", "Battery", "PWM Duty", "Short Term Fuel Trim", "Long Term Fuel Trim",
                "PA Sensor", "ELD input", "EGR input", "B6 input", "TPS Volt"));

        settings.set("ecuType", "NeptuneRTP");
        assertEquals(Collections.emptyList(), DecoderSettings.gaugesNotFollowing(
                fill -> new PacketDecoder3().decodePacket(DecoderSettings.filled(65, fill)),
                "Gear", "Ignition", "Injector", "Battery", "PWM Duty", "Short Term Fuel Trim", "Long Term Fuel Trim",
                "PA Sensor", "ELD input", "EGR input", "B6 input", "Input1", "Input2", "Input3", "Input4", "Input5", "TPS Volt"));

        settings.set("ecuType", "eCtuneRTP");
        assertEquals(Collections.emptyList(), DecoderSettings.gaugesNotFollowing(
                fill -> new TunerDataLogger().parseFrame(DecoderSettings.filled(65, fill)),
                "Ignition", "Injector", "Battery", "ELD input", "EGR input", "B6 input", "TPS Volt"));
    }

    /**
     * Each status byte's flags light the LEDs of the names the lookup gives that byte's letter, at
     * the bits the CSV header puts those names (Neptune: "Output 1" is bit 0 of the first byte).
     */
    @Test
    public void statusLedsFollowTheStatusBits() {
        // Each row is a name, a byte index and a bit. "Output 1" at 31 with 0x01 must be lit, and
        // with 0xFE it must be dark. The 65-byte RTP frame carries the same bytes two positions
        // later.
        assertEquals(Collections.emptyList(), DecoderSettings.ledsNotFollowing(51, new PacketDecoder2()::decodePacket,
                "Output 1", 31, 0x01, "Boost Control Output 3", 31, 0x80, "Output1 Input Active", 32, 0x01,
                "VTEC Map", 38, 0x01, "MIL Out", 39, 0x80, "Starter Signal Switch", 40, 0x80));
        assertEquals(Collections.emptyList(), DecoderSettings.ledsNotFollowing(65, new PacketDecoder3()::decodePacket,
                "Output 1", 33, 0x01, "Boost Control Output 3", 33, 0x80, "Output1 Input Active", 34, 0x01,
                "VTEC Map", 40, 0x01, "MIL Out", 41, 0x80, "Starter Signal Switch", 42, 0x80));
        // TunerDataLogger's frame carries the same status bytes one position later than
        // SensorLogger's.
        assertEquals(Collections.emptyList(), DecoderSettings.ledsNotFollowing(52, new SensorLogger()::decodeFrame,
                " AT1 ", 8, 0x80, "PostFuel", 8, 0x01, "Park/Neutral", 21, 0x01, " FuelPump ", 22, 0x01, "P1.46", 23, 0x10));
        assertEquals(Collections.emptyList(), DecoderSettings.ledsNotFollowing(65, new TunerDataLogger()::parseFrame,
                " AT1 ", 9, 0x80, "PostFuel", 9, 0x01, "Park/Neutral", 22, 0x01, " FuelPump ", 23, 0x01, "P1.46", 24, 0x10));
    }

    @Test
    public void demonQd2() {
        // In this 100-byte frame the period sits at bytes 7 and 8, the speed at byte 13 and the
        // raw ignition 64 at byte 16, which gives the same 10.0 as QD2.
        byte[] frame = new byte[100];
        frame[7] = 0x71;
        frame[8] = 0x02;
        frame[13] = 88;
        frame[16] = 64;
        new TelemetryParser().parseFrame(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(10.0f, Float.parseFloat(TunerConstants.ignition[0]), 0.001f);
    }
}
