package app.telemetry;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.prefs.SettingsLoader;

import com.pellefen.tunerview.TunerConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Channel-per-frame and text protocols: ECUMaster CAN frames, ELM327 OBD2 replies, ADR2000 ASCII fields. */
@RunWith(RobolectricTestRunner.class)
public class OtherDecodersTest {

    private final DecoderSettings settings = new DecoderSettings();

    @Before
    public void setUp() throws Exception {
        settings.apply();
    }

    @After
    public void tearDown() throws Exception {
        settings.restore();
    }

    @Test
    public void ecuMasterChannelFrames() {
        FrameParser parser = new FrameParser();
        // Each frame carries one channel: its id, 0xA3, then a big-endian value. Here channel 0x01
        // has 0x0BB8 = 3000 rpm.
        parser.parseFrame(new byte[]{0x01, (byte) 0xA3, 0x0B, (byte) 0xB8, (byte) 0x67});
        // Channel 0x1C has value 0x0160 = 352, which reads as 88 km/h.
        parser.parseFrame(new byte[]{0x1C, (byte) 0xA3, 0x01, 0x60, 0x20});

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
    }

    /** A gauge set to a parameter that ECUMaster's channels carry shows the decoded value. */
    @Test
    public void ecuMasterGaugesFollowTheChannels() throws Exception {
        settings.calibrated();
        settings.set("ecuType", "ECUMaster");
        FrameParser parser = new FrameParser();
        assertEquals(java.util.Collections.emptyList(), DecoderSettings.gaugesNotFollowing(fill -> {
            // throttle, then inputs 1 to 6
            for (int channel : new int[]{0x1B, 0x0F, 0x10, 0x11, 0x12, 0x34, 0x35}) {
                // The fill value goes into both value bytes of every channel.
                parser.parseFrame(new byte[]{(byte) channel, (byte) 0xA3, (byte) fill, (byte) fill, 0});
            }
        }, "Throttle Position", "Input1", "Input2", "Input3", "Input4", "Input5", "Input6"));
    }

    @Test
    public void obd2Replies() {
        ObdResponseDecoder decoder = new ObdResponseDecoder();
        // These are Mode 01 replies. PID 0C is (256·A + B) / 4, so 0x2EE0 = 12000 gives 3000 rpm;
        // PID 0D is A km/h, so 0x58 gives 88. "\r\r>" ends each reply as an ELM327 sends it.
        decoder.decodeObdResponse("410C2EE0\r\r>".getBytes());
        decoder.decodeObdResponse("410D58\r\r>".getBytes());

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
    }

    /** The first hex digit of a stored code gives its letter (P, C, B, U) and its first digit. */
    @Test
    public void obd2TroubleCodesKeepTheirLetters() {
        // This is a Mode 03 reply. 0x4123 has top bits 01, which is C with first digit 0; 0xC123
        // has 11, which is U; 0x0143 has 00, which is P. The reply is zero-padded to 60 bytes.
        new ObdResponseDecoder().decodeObdResponse(java.util.Arrays.copyOf("43034123C1230143\r\r>".getBytes(), 60));

        assertEquals("C0123\nU0123\nP0143\n", org.robolectric.shadows.ShadowLog.getLogsForTag("DTC: ").get(0).msg);
    }

    @Test
    public void adr2000AsciiChannels() throws Exception {
        // channel 1 calibrated 0..5 V -> 0..100 through the settings screen's keys
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("b1_adc0vmin", "0").putString("b1_adc0vmax", "5")
                .putString("b1_adc0min", "0").putString("b1_adc0max", "100").commit();
        new SettingsLoader().loadSettings(prefs);
        // Preset so that a skipped channel can be told apart from one that was written.
        TunerConstants.channel2[0] = "kept";
        byte[] frame = new byte[88];
        // Every field not set below is ASCII '0', which is the all-zero case the decoder skips.
        java.util.Arrays.fill(frame, (byte) '0');
        frame[0] = '1';
        frame[1] = 'R';
        // Channel 1's field sits at offset 4. 4095 reads as 5 V, the top of the calibration, and
        // maps to 100.
        System.arraycopy("4095".getBytes(), 0, frame, 4, 4);
        new PacketParser().parsePacket(frame);

        assertEquals(100.0, Double.parseDouble(TunerConstants.channel1[0]), 0.001);
        // an all-zero field is skipped, so that channel keeps its last value
        assertEquals("kept", TunerConstants.channel2[0]);
    }
}
