/*
 * Tests the Ford and GM frame decoders. Each test fills a zeroed byte frame with only the bytes it
 * checks, passes it to one decoder class, and reads the strings the decoder leaves at index 0 of
 * the static TunerConstants arrays. Those arrays are shared by all tests, and the settings object
 * is applied before each test and restored after it.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;

import com.pellefen.tunerview.TunerConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ford / GM loggers: rpm as a word of quarter revolutions, speed in half-mph steps (GUFB family, UFS)
 * and the GM ALDL byte layout.
 */
@RunWith(RobolectricTestRunner.class)
public class FordGmDecodersTest {

    private final DecoderSettings settings = new DecoderSettings();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, and restore() in tearDown undoes it after each one.
        settings.apply();
    }

    @After
    public void tearDown() throws Exception {
        settings.restore();
    }

    @Test
    public void gufb() {
        byte[] frame = new byte[103];
        // The low byte comes first, so 0x2EE0 is 12000 quarter revolutions, which is 3000 rpm.
        frame[7] = (byte) 0xE0;
        frame[8] = 0x2E;
        frame[56] = 0x00;
        frame[57] = (byte) 0x80;
        frame[82] = 110;
        new CsvRowBuilder().buildRow(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(14.7f, Float.parseFloat(TunerConstants.targetAfRight[0]), 0.001f);
    }

    @Test
    public void cbaza() {
        // coolant in 2 °F steps at 8, speed high byte (half mph) at 57
        byte[] frame = new byte[82];
        // 97 steps of 2 °F is 194 °F, which is 90 °C as asserted below.
        frame[8] = 97;
        frame[57] = 110;
        // AFR word (LE) at 53: 0x7A82 / 4267 + 7.35
        frame[53] = (byte) 0x82;
        frame[54] = 0x7A;
        // baro at 72 in eighths of a psi: 117 / 8 psi is about 1008 mbar, 100.8 kPa
        frame[72] = 117;
        new FrameLogger().decodeFrame(frame);

        assertEquals(90.0f, Float.parseFloat(TunerConstants.coolantTemp[0]), 0.01f);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(14.70f, Float.parseFloat(TunerConstants.o2Sensor[0]), 0.01f);
        assertEquals(100.84f, Float.parseFloat(TunerConstants.baro[0]), 0.01f);
    }

    @Test
    public void gufbSl() {
        byte[] frame = new byte[160];
        // The rpm word is the same as in gufb (0x2EE0, so 3000 rpm), but here it sits at offsets
        // 29 and 30.
        frame[29] = (byte) 0xE0;
        frame[30] = 0x2E;
        frame[32] = 110;
        new PrimaryFrameDecoder().decode(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
    }

    @Test
    public void gufbSlShortFrameIsIgnored() {
        // Presetting rpm means an unchanged "0" shows the 149-byte frame was skipped, while the
        // 160-byte frame in gufbSl is decoded.
        TunerConstants.rpm[0] = "0";
        byte[] frame = new byte[149];
        frame[29] = (byte) 0xE0;
        frame[30] = 0x2E;
        new PrimaryFrameDecoder().decode(frame);

        assertEquals("0", TunerConstants.rpm[0]);
    }

    @Test
    public void ufs() {
        byte[] frame = new byte[147];
        // This decoder puts coolant at 5 and the rpm word at 13 and 14, and the same values give
        // 90 °C and 3000 rpm.
        frame[5] = 97;
        frame[13] = (byte) 0xE0;
        frame[14] = 0x2E;
        frame[35] = 110;
        new GaugeFrameDecoder().decodeGaugeFrame(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(90.0f, Float.parseFloat(TunerConstants.coolantTemp[0]), 0.01f);
    }

    @Test
    public void sl() {
        // rpm = 3456 / period (period BE at 19), accelerometer X word at 28 (8 g full scale)
        byte[] frame = new byte[44];
        frame[19] = 0;
        // The period word is 0x0002, so rpm is 3456 / 2 = 1728.
        frame[20] = 2;
        // With byte 29 zero, the word read big-endian is 0x4000, half of 32768, which at 8 g full
        // scale is 4.0 g.
        frame[28] = 0x40;
        new SensorFrameLogger().decodeSensorFrame(frame);

        assertEquals("1728", TunerConstants.rpm[0]);
        assertEquals(4.0, Double.parseDouble(TunerConstants.accelX[0]), 0.0001);
    }

    @Test
    public void gmObd1() {
        byte[] frame = new byte[77];
        // The ALDL frame uses single bytes: rpm at 23, speed at 38 (read unscaled as 88) and
        // throttle at 41.
        frame[23] = 50;
        frame[38] = 88;
        frame[41] = 120;
        new FrameLogWriter().decodeFrame(frame);

        assertEquals("3000", TunerConstants.rpm[0]);
        assertEquals("88", TunerConstants.vehicleSpeed[0]);
        assertEquals(5.0f, Float.parseFloat(TunerConstants.throttlePosition[0]), 0.001f);
    }
}
