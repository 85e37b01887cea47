/*
 * Drives GaugeConfig.buildValues and lookupLabel against the static TunerConstants fields and
 * checks the slots of the Object array that buildValues returns: scale ends, fill fraction, shown
 * text, unit label, colour, lock flag, scale factor and running minimum and maximum. Each test
 * sets the shared static fields it reads before it makes the call. setUp resets the theme colours,
 * the layout and the throttle extremes. The throttle helper writes the reading into the channel
 * array first, because buildValues reads the reading from there.
 */
package app.tuner;

import com.pellefen.tunerview.TunerConstants;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The rules the layouts take from GaugeConfig: scale, colour, running min/max and status labels. */
public class GaugeConfigTest {
    // Slots of the array buildValues returns.
    private static final int MIN = 0, END = 1, FRACTION = 5, TEXT = 6, LABEL = 7, COLOR = 9, LOCKED = 10, SCALE = 11, RUN_MIN = 12, RUN_MAX = 13;

    /**
     * JUnit builds a new test instance per test, so each test gets its own GaugeConfig. Within a
     * test, the GaugeConfig keeps the last values it built, and the unknown-channel test relies on
     * that.
     */
    private final GaugeConfig config = new GaugeConfig();

    @Before
    public void setUp() {
        TunerConstants.layoutId = 0;
        TunerConstants.layout01GaugeColor = "#THEME0";
        TunerConstants.layout25TextColor = "#THEME25";
        TunerConstants.layout25GaugeColor = "#THEME25AUG";
        TunerConstants.defaultThemeColor = "#DEFAULT";
        // The channel arrays hold the reading, the running minimum and the running maximum.
        TunerConstants.throttlePosition[1] = null;
        // With the minimum and maximum set to null, the next reading seeds both of them, which is
        // why the first throttle("50") reports 50 for both.
        TunerConstants.throttlePosition[2] = null;
    }

    // upper bound, max colour, lower bound, normal colour, augmented
    private Object[] throttle(String reading, boolean augmented) {
        TunerConstants.throttlePosition[0] = reading;
        return config.buildValues("Throttle Position", 80f, "#MAX", 20f, "#NORMAL", augmented);
    }

    @Test
    public void readingBecomesScaleFractionTextAndLabel() {
        Object[] v = throttle("37", false);
        assertEquals(0, v[MIN]);
        assertEquals(100, v[END]);
        assertEquals(0.37f, (Float) v[FRACTION], 1e-6f);
        assertEquals("37", v[TEXT]);
        assertEquals("% (TPS)", v[LABEL]);

        // MAP in bar on an ECUMaster: the scale runs in tenths from -1 bar, so 0.5 bar is 15 of 40.
        TunerConstants.ecuType = "ECUMaster";
        TunerConstants.pressureUnit = "BAR";
        TunerConstants.map[0] = "0.5";
        v = config.buildValues("MAP", 80f, "#MAX", 20f, "#NORMAL", false);
        // With SCALE 10 the scale holds tenths of a bar, so the range -10 to 30 spans -1.0 to 3.0
        // bar.
        assertEquals(-10, v[MIN]);
        assertEquals(30, v[END]);
        assertEquals(10f, (Float) v[SCALE], 0f);
        assertEquals(true, v[LOCKED]);
        assertEquals(0.375f, (Float) v[FRACTION], 1e-6f);
        assertEquals("0.500", v[TEXT]);
    }

    /** Lambda scales start at 0.5 (O2) or 0.7 (WBO Lambda) and PWM Duty runs over 100 cells: their middle readings sit mid-scale. */
    @Test
    public void offsetScalesPutTheMiddleReadingMidScale() {
        TunerConstants.ecuType = "KTunerFlashV2";
        TunerConstants.widebandDisplay = "lambda";
        TunerConstants.o2Decimals = 2;
        TunerConstants.o2Sensor[0] = "14.7";
        // The WBO Lambda case shows the rule: a scale that starts at 0.7 and has 1.0 at a fraction
        // of 0.5 ends at 1.3. In the same way, the O2 scale that starts at 0.5 ends at 1.5.
        assertEquals(0.5f, (Float) config.buildValues("O2", 80f, "#MAX", 20f, "#NORMAL", false)[FRACTION], 1e-4f);
        TunerConstants.wboLambda[0] = "1.0";
        assertEquals(0.5f, (Float) config.buildValues("WBO Lambda", 80f, "#MAX", 20f, "#NORMAL", false)[FRACTION], 1e-4f);
        TunerConstants.pwmDuty[0] = "50";
        assertEquals(0.5f, (Float) config.buildValues("PWM Duty", 80f, "#MAX", 20f, "#NORMAL", false)[FRACTION], 1e-4f);
    }

    @Test
    public void rpmAboveTheLimitIsCappedAtTheScaleEnd() {
        // maxRpm counts hundreds, so 90 sets the limit to 9000. The reading 9500 is cut to 9000,
        // written back into rpm[0], and fills the scale. Because it is above the 8000 upper bound,
        // it takes the max colour.
        TunerConstants.maxRpm = 90;
        TunerConstants.rpm[0] = "9500";
        Object[] v = config.buildValues("RPM", 8000f, "#MAX", 1000f, "#NORMAL", false);
        assertEquals("9000", TunerConstants.rpm[0]);
        assertEquals(9000, v[END]);
        assertEquals(1f, (Float) v[FRACTION], 1e-6f);
        assertEquals("#MAX", v[COLOR]);
    }

    @Test
    public void colourFollowsTheBoundsAndTheTheme() {
        // A reading equal to a bound takes that bound's colour. Between the bounds the colour
        // comes from the theme: layout 0 uses its gauge colour and 17 a fixed translucent black.
        // Layout 25 uses its text colour, or its gauge colour when augmented, and layout 1 uses
        // the default theme colour.
        assertEquals("#MAX", throttle("80", false)[COLOR]);
        assertEquals("#NORMAL", throttle("20", false)[COLOR]);
        assertEquals("#THEME0", throttle("50", false)[COLOR]);

        TunerConstants.layoutId = 17;
        assertEquals("#80000000", throttle("50", false)[COLOR]);
        TunerConstants.layoutId = 25;
        assertEquals("#THEME25", throttle("50", false)[COLOR]);
        assertEquals("#THEME25AUG", throttle("50", true)[COLOR]);
        TunerConstants.layoutId = 1;
        assertEquals("#DEFAULT", throttle("50", false)[COLOR]);
    }

    @Test
    public void runningMinAndMaxAreKeptInTheChannelArray() {
        Object[] v = throttle("50", false);
        assertEquals("50", v[RUN_MIN]);
        assertEquals("50", v[RUN_MAX]);

        v = throttle("30", false);
        assertEquals("30", v[RUN_MIN]);
        assertEquals("50", v[RUN_MAX]);

        v = throttle("70", false);
        assertEquals("30", v[RUN_MIN]);
        assertEquals("70", v[RUN_MAX]);
        assertArrayEquals(new String[]{"70", "30", "70"}, TunerConstants.throttlePosition);
    }

    @Test
    public void unknownChannelReturnsThePreviousValues() {
        Object[] before = throttle("37", false);
        Object[] after = config.buildValues("No such channel", 80f, "#MAX", 20f, "#NORMAL", false);
        // An unknown name leaves the returned values as they were after the throttle call, so the
        // two arrays compare equal.
        assertArrayEquals(before, after);
    }

    @Test
    public void statusNamesGiveTheLiveFlagAndItsLabel() {
        // New flag arrays keep flags set by other tests out. Ignition ON reads R0[7], one fuel cut
        // flag is U0[6], and a name with no status gives an empty array.
        TunerConstants.R0 = new boolean[8];
        TunerConstants.U0 = new boolean[8];
        TunerConstants.R0[7] = true;
        assertArrayEquals(new Object[]{true, "IGN ON"}, config.lookupLabel("Ignition ON"));

        // "FuelCut" is on when either fuel cut flag is.
        assertEquals(false, config.lookupLabel("FuelCut")[0]);
        TunerConstants.U0[6] = true;
        assertEquals(true, config.lookupLabel("FuelCut")[0]);

        assertEquals(0, config.lookupLabel("not a status").length);
    }
}
