package com.pellefen.tunerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.SettingsLoader;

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

        new SettingsLoader().loadSettings(PreferenceManager.getDefaultSharedPreferences(setup));

        assertEquals(90, TunerConstants.maxRpm);
        assertEquals("°C", TunerConstants.temperatureUnit);
        assertEquals("innovate", TunerConstants.o2SensorType);
        assertTrue(TunerConstants.autoConnect);
        // Fields left alone carry the screen's defaults.
        assertEquals("PSI", TunerConstants.pressureUnit);
    }
}
