package app.telemetry;

import static org.junit.Assert.assertEquals;

import com.pellefen.tunerview.TunerConstants;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nismotronic protocols: SA (little-endian counts) and S6 (big-endian words, 12.5 rpm per count). */
@RunWith(RobolectricTestRunner.class)
public class NissanDecodersTest {

    private final DecoderSettings settings = new DecoderSettings();

    @Before
    public void setUp() throws Exception {
        // The settings are static, so each test applies them here and tearDown puts them back.
        settings.apply();
    }

    @After
    public void tearDown() throws Exception {
        settings.restore();
    }

    @Test
    public void nismotronicSa() {
        // 'O' '0' header; rpm/12 at 3 (LE), coolant (raw - 50) at 6, speed/2 at 9, battery at 10
        byte[] frame = new byte[90];
        frame[0] = 'O';
        frame[1] = '0';
        // 250 × 12 = 3000 rpm.
        frame[3] = (byte) 250;
        // 140 - 50 = 90 °C.
        frame[6] = (byte) 140;
        // 44 × 2 = 88 km/h.
        frame[9] = 44;
        frame[10] = (byte) 175;
        // MAF volts word (LE) at 59, in 1/200 V: 500 is 2.5 V
        frame[59] = (byte) 0xF4;
        frame[60] = 0x01;
        new TelemetryLogger().parsePacket(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(14.0f, Float.parseFloat(TunerConstants.battery[0]), 0.001f);
        assertEquals(90.0f, Float.parseFloat(TunerConstants.coolantTemp[0]), 0.001f);
        assertEquals(2.5f, Float.parseFloat(TunerConstants.mafVolt[0]), 0.001f);
    }

    /**
     * SA: each flag lights the LED of its name at the bit the CSV header puts it ("Throttle Closed"
     * is bit 0 of the first status byte, "Idle Timing" bit 4 of the fourth); S6: its three status
     * bytes in order, most significant bit first, as the decoder reads them.
     */
    @Test
    public void statusLedsFollowTheStatusBits() {
        // After the frame size and decoder, the arguments come in threes: LED name, byte offset
        // and bit mask. Offset 14 is the first SA status byte, so 17 is the fourth.
        assertEquals(Collections.emptyList(), DecoderSettings.ledsNotFollowing(90, new TelemetryLogger()::parsePacket,
                "Throttle closed", 14, 0x01, "Ignition ON", 14, 0x80, "AIV Solenoid", 15, 0x80, "Set 2 maps", 16, 0x04,
                "Clutch engages", 17, 0x01, "Idle Timing", 17, 0x10));
        // Masks 0x80, 0x40 and 0x10 are bits 7, 6 and 4.
        assertEquals(Collections.emptyList(), DecoderSettings.ledsNotFollowing(92, new FrameDecoder2()::decodeFrame,
                "CLSD/THL POS", 63, 0x80, "FAN Hi", 69, 0x40, "IACV Solenoid", 70, 0x10));
    }

    @Test
    public void nismotronicS6() {
        // coolant (raw - 50) at 32, rpm at 26 (BE, 12.5 per count), speed/2 at 35, boost at 60
        byte[] frame = new byte[92];
        // Big-endian word 0x00F0 = 240, and 240 × 12.5 = 3000 rpm.
        frame[26] = 0x00;
        frame[27] = (byte) 240;
        // 140 - 50 = 90 °C, and the byte at 35 gives 44 × 2 = 88 km/h.
        frame[32] = (byte) 140;
        frame[35] = 44;
        frame[60] = 5;
        new FrameDecoder2().decodeFrame(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(90.0f, Float.parseFloat(TunerConstants.coolantTemp[0]), 0.001f);
        assertEquals("100", TunerConstants.boostDisplay[0]);
    }
}
