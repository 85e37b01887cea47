package app.tuner;

/** Utility class for unit conversions.
 * Contains methods for converting between different units of measurement like:
 * - Temperature (Celsius/Fahrenheit)
 * - Speed (km/h to mph)
 * - Pressure (various units)
 * And also includes linear interpolation.
 */
public class UnitConverter {

    /** Converts a value from one range to another using linear interpolation */
    public double interpolate(double val, float y0, float y1, float x0, float x1) {
        // Maps val from [x0, x1] onto [y0, y1]; e.g. val 5 with x 0..10 and y 0..100 gives 50.
        // Equal x0 and x1 divide by zero.
        return (val - x0) * ((y1 - y0) / (x1 - x0)) + y0;
    }

    /** Converts Celsius to Fahrenheit */
    public double celsiusToFahrenheit(double celsius) {
        return celsius * 1.8D + 32.0D;
    }

    /** Converts kilometers to miles */
    public int kmToMiles(int km) {
        // Rounds to the nearest whole mile; e.g. 100 km gives 62.
        return Math.round(((float) km * 0.6213F));
    }

    /** Converts pressure between different units (kPa, mbar, bar, psi and their absolute variants) */
    public double convertPressure(double value, String conversion) {
        switch (conversion) {
            case "kpa_to_mbar" -> {
                // The float factors are widened to double, so results carry float rounding error.
                return value * 10.0f;
            }
            case "kpa_to_bar" -> {
                // Subtracting 1 makes this a gauge reading relative to 100 kPa; e.g. 150 kPa gives
                // 0.5.
                return (value * 0.01f) - 1.0f;
            }
            case "kpa_to_psi" -> {
                return value * 0.145038f;
            }
            case "mbar_to_bar" -> {
                // 1013 mbar is treated as zero, so results are gauge; 2026 mbar gives 1.0.
                return (value / 1013.0f) - 1.0f;
            }
            case "mbar_to_kpa" -> {
                return value * 0.1F;
            }
            case "mbar_to_psi" -> {
                return 14.503774f * ((value / 1013.0f) - 1.0f);
            }
            case "mbar_to_bar_abs" -> {
                return value / 1013.0f;
            }
            case "mbar_to_psi_abs" -> {
                return 14.503774f * (value / 1013.0f);
            }
            case "kpa_to_bar_abs" -> {
                return value * 0.01f;
            }
            case "kpa_to_psi_abs" -> {
                // Only scales, like the other absolute cases.
                return value * 0.145038f;
            }
            default -> {
                // Unknown conversion names return 0 rather than throwing.
                return 0.0D;
            }
        }
    }

    /** Converts air/fuel ratio sensor voltage to AFR value for different sensor types */
    public double convertAfrSensor(double value, String sensor) {
        switch (sensor) {
            case "innovate" -> {
                // Each sensor type is a linear map from voltage; e.g. innovate at 0.5 V gives
                // 7.35.
                return 7.35f + ((value - 0.5f) * 3.6749997f);
            }
            case "aem_uego" -> {
                return 11.04f + ((value - 0.5f) * 1.9999996f);
            }
            case "fjo" -> {
                return 10.0f + ((value - 0.85f) * 4.44f);
            }
            case "motec_plm" -> {
                return 7.35f + (value * 3.2666664f);
            }
            default -> {
                // Unknown sensor names return 0 rather than throwing.
                return 0.0D;
            }
        }
    }

}
