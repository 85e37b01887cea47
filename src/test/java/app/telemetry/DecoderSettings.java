package app.telemetry;

import com.pellefen.tunerview.TunerConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Test set-up for the decoders: every text setting that is still unset reads "0" (the decoders
 * parse their calibration settings on every frame), units are km/h, °C and KPA, logging is off.
 * The decoders read calibration strings that SettingsLoader loads in the app (not run here), and
 * Hondata S300 V1 reads trims and aux that no setting loads, so they throw without this.
 * restore() puts every touched field back.
 */
public final class DecoderSettings {

    private final Map<Field, Object> saved = new HashMap<>();

    public DecoderSettings apply() throws Exception {
        for (Field field : TunerConstants.class.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == String.class && field.get(null) == null) {
                saved.put(field, null);
                field.set(null, "0");
            }
        }
        set("speedUnit", "km/h");
        set("temperatureUnit", "°C");
        set("pressureUnit", "KPA");
        set("loggingEnabled", false);
        return this;
    }

    public void set(String name, Object value) throws Exception {
        Field field = TunerConstants.class.getDeclaredField(name);
        if (!saved.containsKey(field)) {
            saved.put(field, field.get(null));
        }
        field.set(null, value);
    }

    public void restore() throws Exception {
        for (Map.Entry<Field, Object> e : saved.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }
}
