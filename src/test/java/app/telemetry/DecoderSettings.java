package app.telemetry;

import app.tuner.GaugeConfig;

import com.pellefen.tunerview.TunerConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

/**
 * Test set-up for the decoders: every text setting that is still unset reads "0" (the decoders
 * parse their calibration settings on every frame), units are km/h, °C and KPA, logging is off.
 * The decoders read calibration strings that SettingsLoader loads in the app (not run here), so
 * they throw without this.
 * restore() puts every touched field back.
 */
public final class DecoderSettings {

    /**
     * Each field's value from before its first change; later changes never overwrite it, so
     * restore returns to the state before apply.
     */
    private final Map<Field, Object> saved = new HashMap<>();

    public DecoderSettings apply() throws Exception {
        for (Field field : TunerConstants.class.getDeclaredFields()) {
            int mod = field.getModifiers();
            // Only static, non-final String fields that are still null; a setting a test already
            // gave a value keeps it.
            if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == String.class && field.get(null) == null) {
                // Recorded as null so restore unsets it again.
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
        // First value wins, as in apply.
        if (!saved.containsKey(field)) {
            saved.put(field, field.get(null));
        }
        field.set(null, value);
    }

    /**
     * Input calibrations as a user leaves them: the ones a decoder defaults itself (0..5 V onto
     * 0..5) are empty, the ELD / EGR / B6 ranges map 0..5 V onto 0..5.
     */
    DecoderSettings calibrated() throws Exception {
        for (Field field : TunerConstants.class.getDeclaredFields()) {
            // Matches names such as analog1InputMin or input3OutLow; one digit only.
            if (field.getName().matches("(analog|input)\\d(Input|Output)(Min|Max)|input\\d(In|Out)(Low|High)")) {
                set(field.getName(), "");
            }
        }
        // For example "eld" sets eldVoltMin, eldMin, eldVoltMax and eldMax.
        for (String input : new String[]{"eld", "egr", "bSix"}) {
            set(input + "VoltMin", "0");
            set(input + "Min", "0");
            set(input + "VoltMax", "5");
            set(input + "Max", "5");
        }
        return this;
    }

    /** The text a gauge set to the parameter shows. */
    static String gauge(String parameter) {
        return (String) new GaugeConfig().buildValues(parameter, 1e9f, "#MAX", -1e9f, "#NORMAL", false)[6];
    }

    /**
     * Decodes a frame filled with 0x20 and then one filled with 0xE0, and returns the parameters
     * whose gauge shows the same after both: gauges that do not follow what the decoder decodes.
     */
    static List<String> gaugesNotFollowing(IntConsumer decodeFrameFilledWith, String... parameters) {
        // 0x20 and 0xE0 differ in bits 7 and 6 and in sign as a signed byte (32 and -32), so any
        // field decoded from these bytes changes. The texts are taken before the second decode
        // because the decoders write shared static state.
        decodeFrameFilledWith.accept(0x20);
        List<String> before = new ArrayList<>();
        for (String parameter : parameters) {
            before.add(gauge(parameter));
        }
        decodeFrameFilledWith.accept(0xE0);
        List<String> same = new ArrayList<>();
        for (int i = 0; i < parameters.length; i++) {
            if (gauge(parameters[i]).equals(before.get(i))) {
                same.add(parameters[i] + " " + before.get(i));
            }
        }
        return same;
    }

    /**
     * Rows of a status name (a protocol's statusNames entry), the frame byte that carries its flag
     * and that flag's bit. For each, decodes a frame whose byte holds only that bit, then one whose
     * byte holds every other bit, and returns the names whose LED (GaugeConfig.lookupLabel) is not
     * lit by the first and dark for the second.
     */
    static List<String> ledsNotFollowing(int length, Consumer<byte[]> decode, Object... rows) {
        List<String> wrong = new ArrayList<>();
        // rows is flat, in triples: name, byte index, bit mask.
        for (int i = 0; i < rows.length; i += 3) {
            byte[] frame = filled(length, 0x20);
            // The other bytes keep 0x20.
            frame[(int) rows[i + 1]] = (byte) (int) rows[i + 2];
            decode.accept(frame);
            boolean lit = (boolean) new GaugeConfig().lookupLabel((String) rows[i])[0];
            // Every bit but the flag's, for example 0x01 gives 0xFE.
            frame[(int) rows[i + 1]] = (byte) ~(int) rows[i + 2];
            decode.accept(frame);
            // Wrong unless lit after the first frame and dark after the second.
            if (!lit || (boolean) new GaugeConfig().lookupLabel((String) rows[i])[0]) {
                wrong.add((String) rows[i]);
            }
        }
        return wrong;
    }

    static byte[] filled(int length, int value) {
        byte[] frame = new byte[length];
        java.util.Arrays.fill(frame, (byte) value);
        return frame;
    }

    public void restore() throws Exception {
        // Each field is set once, so the HashMap's order does not matter.
        for (Map.Entry<Field, Object> e : saved.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }
}
