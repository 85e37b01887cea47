/*
 * Checks that Setup screen values reach TunerConstants once SettingsLoader reads the default
 * shared preferences. Each test builds TunerView_Preferences and changes preferences through the
 * screen's own Preference objects, which store their values in those preferences. It then calls
 * loadSettings and checks the static TunerConstants fields, a gauge built by GaugeConfig, or the
 * output of two packet decoders. The fresh-install test compares every public TunerConstants value
 * before and after Setup first writes its defaults.
 */
package com.pellefen.tunerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import app.prefs.SettingsLoader;
import app.telemetry.DecoderSettings;
import app.telemetry.FrameParser;
import app.telemetry.PacketDecoder3;
import app.tuner.GaugeConfig;

/** J12: what is changed on the Setup screen is what SettingsLoader loads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Test
    public void savedSettingsAreLoaded() {
        TunerView_Preferences setup = Robolectric.buildActivity(TunerView_Preferences.class).setup().get();

        ((EditTextPreference) setup.findPreference("maxrpm")).setText("9000");
        ((ListPreference) setup.findPreference("temp_reference")).setValue("°C");
        ((ListPreference) setup.findPreference("o2_list_preference")).setValue("innovate");
        ((CheckBoxPreference) setup.findPreference("bt_connect")).setChecked(true);

        // The preferences are taken from the activity, but default shared preferences belong to
        // the package, so this is the store the screen's preferences wrote to.
        new SettingsLoader().loadSettings(PreferenceManager.getDefaultSharedPreferences(setup));

        // The 9000 typed into Setup is expected back as 90, a hundredth of the entered value.
        assertEquals(90, TunerConstants.maxRpm);
        assertEquals("°C", TunerConstants.temperatureUnit);
        assertEquals("innovate", TunerConstants.o2SensorType);
        // pressure_unit was never touched, so PSI can only come from the default the screen stored
        // when it opened.
        assertTrue(TunerConstants.autoConnect);
        // Fields left alone carry the screen's defaults.
        assertEquals("PSI", TunerConstants.pressureUnit);
    }

    /** On a fresh install, opening Setup stores the screen's defaults: they are SettingsLoader's own. */
    @Test
    public void openingSetupChangesNoLoadedValue() throws Exception {
        // No key is stored yet, so this first load fills TunerConstants from SettingsLoader's own
        // fallbacks.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        new SettingsLoader().loadSettings(prefs);
        Map<String, String> fresh = loaded();
        Robolectric.buildActivity(TunerView_Preferences.class).setup();
        // Proof that opening the screen did store its defaults, so the comparison below is not
        // trivially empty.
        assertTrue(prefs.contains("map_min"));
        new SettingsLoader().loadSettings(prefs);
        Map<String, String> changed = loaded();
        // Dropping every entry equal in both snapshots leaves only the fields whose text changed,
        // which must be none.
        changed.entrySet().removeAll(fresh.entrySet());
        assertEquals(Collections.emptyMap(), changed);
    }

    /** Every TunerConstants value (not the Setup screen's own list views), as text. */
    private static Map<String, String> loaded() throws IllegalAccessException {
        // A TreeMap sorts by field name, so a failing comparison prints the fields in a stable
        // order.
        Map<String, String> values = new TreeMap<>();
        for (Field field : TunerConstants.class.getFields()) {
            Object value = field.get(null);
            // Preference objects are skipped because their text is not a setting value.
            if (value instanceof Preference) continue;
            // Arrays go through deepToString so their contents are compared, not their identity.
            values.put(field.getName(), value instanceof Object[] ? Arrays.deepToString((Object[]) value) : String.valueOf(value));
        }
        return values;
    }

    @Test
    public void analogInputGaugesShowTheLabelAndLimitsSetInSetup() {
        TunerView_Preferences setup = Robolectric.buildActivity(TunerView_Preferences.class).setup().get();
        // protocol, gauge parameter, Setup key prefix, min, max, scale of the gauge's limits
        Object[][] inputs = {
                {"KTuner", "Input1", "kinput01", "0.5", "4.5", 10}, {"KTuner", "SO2 input", "kso2", "1", "3", 10},
                {"NeptuneRTP", "Input5", "ninput05", "-1", "2", 10}, {"NeptuneRTP", "EGR input", "egr", "2", "7", 10},
                {"ECUMaster", "Input2", "einput02", "1.5", "6", 10}, {"ECUMaster", "Input6", "einput06", "3", "9", 10},
                {"SL", "ADC3", "sladc3", "0.2", "1.8", 10}, {"AEM", "ADCR11", "aeminput11", "0.25", "0.75", 100}};
        // Each input's Setup keys are its prefix plus min, max and unit; the unit text names both
        // parameter and protocol so a mix-up between rows shows.
        for (Object[] input : inputs) {
            ((EditTextPreference) setup.findPreference(input[2] + "min")).setText((String) input[3]);
            ((EditTextPreference) setup.findPreference(input[2] + "max")).setText((String) input[4]);
            ((EditTextPreference) setup.findPreference(input[2] + "unit")).setText(input[1] + " of " + input[0]);
        }
        new SettingsLoader().loadSettings(PreferenceManager.getDefaultSharedPreferences(setup));

        for (Object[] input : inputs) {
            // ecuType is set for each row so the gauge is built for that row's protocol.
            TunerConstants.ecuType = (String) input[0];
            Object[] gauge = new GaugeConfig().buildValues((String) input[1], 80f, "#MAX", 20f, "#NORMAL", false);
            int scale = (int) input[5];
            // The gauge holds the Setup limit times the scale, rounded: 0.5 for KTuner Input1
            // gives 5; 0.25 for AEM ADCR11 gives 25.
            assertEquals(input[1] + " min", Math.round(Float.parseFloat((String) input[3]) * scale), gauge[0]);
            assertEquals(input[1] + " max", Math.round(Float.parseFloat((String) input[4]) * scale), gauge[1]);
            assertEquals(input[1] + " of " + input[0], gauge[7]);
        }
    }

    /** The volts set in Setup are the range the decoders scale an analog input from. */
    @Test
    public void analogInputsAreScaledFromTheVoltsSetInSetup() throws Exception {
        TunerView_Preferences setup = Robolectric.buildActivity(TunerView_Preferences.class).setup().get();
        // Both inputs map 1 to 3 V onto 0 to 100, so 2.0 V, halfway, must decode as 50.
        for (String input : new String[]{"ninput01", "einput06"}) {
            ((EditTextPreference) setup.findPreference(input + "_vmin")).setText("1");
            ((EditTextPreference) setup.findPreference(input + "_vmax")).setText("3");
            ((EditTextPreference) setup.findPreference(input + "min")).setText("0");
            ((EditTextPreference) setup.findPreference(input + "max")).setText("100");
        }
        new SettingsLoader().loadSettings(PreferenceManager.getDefaultSharedPreferences(setup));
        DecoderSettings settings = new DecoderSettings().apply();
        // restore runs in finally, so it still runs when an assertion throws.
        try {
            // NeptuneRTP input 1: bytes 53-54, 0.0045898436 V a count; 436 counts are 2.0 V
            byte[] frame = new byte[65];
            frame[3] = 0x71;
            frame[4] = 0x02;
            frame[53] = 0x01;
            // 0x01B4 is 436 counts; 436 × 0.0045898436 ≈ 2.001 V, and (2.001 − 1) / 2 × 100 ≈
            // 50.06, within the 0.1 tolerance.
            frame[54] = (byte) 0xB4;
            new PacketDecoder3().decodePacket(frame);
            assertEquals(50f, Float.parseFloat(TunerConstants.input1[0]), 0.1f);
            // ECUMaster channel 0x35 (input 6): counts / 51 V; 102 counts are 2.0 V
            new FrameParser().parseFrame(new byte[]{0x35, 0, 0, 102, 0});
            // 102 / 51 is exactly 2.0 V, so input6 is expected at 50.
            assertEquals(50f, Float.parseFloat(TunerConstants.input6[0]), 0.1f);
        } finally {
            settings.restore();
        }
    }
}
