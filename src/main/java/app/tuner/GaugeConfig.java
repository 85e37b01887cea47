package app.tuner;

import com.pellefen.tunerview.TunerConstants;

public class GaugeConfig {
    private String format;
    private String label;
    private int columnCount;
    private float fraction;
    private float scale = 1;
    private String displayText;
    private int index;
    private int cellCount;
    private int minorStep;
    private String color;
    private int minValue;
    private int endIndex;
    private boolean locked = false;
    private String minValue2;
    private String maxValue;

    // At or above the upper bound the max colour is used, at or below the lower bound the normal
    // colour; in between the colour comes from the current theme.
    private void chooseColor(String normalColor, String maxColor, Float lower, Float upper, boolean augmented) {
        // displayText must parse as a float; null throws NullPointerException and non-numeric text
        // throws NumberFormatException. Equal to upper counts as max, so a value exactly on the
        // bound gets maxColor.
        if (Float.parseFloat(displayText) >= upper) {
            color = maxColor;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 0) {
            color = TunerConstants.themeColor0;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 2) {
            color = TunerConstants.themeColor2;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 3) {
            color = TunerConstants.themeColor3;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 4) {
            color = TunerConstants.themeColor4;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 5) {
            color = TunerConstants.themeColor5;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 6) {
            color = TunerConstants.themeColor6;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 8) {
            color = TunerConstants.themeColor8;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 10) {
            color = TunerConstants.themeColor10;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 13) {
            color = TunerConstants.themeColor13;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 14) {
            color = TunerConstants.themeColor14;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 15) {
            color = TunerConstants.themeColor15;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 16) {
            color = TunerConstants.themeColor16;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 17) {
            // Theme 17 uses a fixed colour literal rather than a TunerConstants field.
            color = "#80000000";
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 18) {
            color = TunerConstants.themeColor18;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 19) {
            color = TunerConstants.themeColor19;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 20) {
            color = TunerConstants.themeColor20;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 21) {
            color = TunerConstants.themeColor21;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 22) {
            color = TunerConstants.themeColor22;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 23) {
            color = TunerConstants.themeColor23;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 24) {
            color = TunerConstants.themeColor24;
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower && TunerConstants.colorTheme == 25) {
            // Only theme 25 looks at augmented; every other theme ignores it.
            if (augmented) {
                color = TunerConstants.themeColor25Augmented;
            } else {
                color = TunerConstants.themeColor25;
            }
        } else if (Float.parseFloat(displayText) < upper && Float.parseFloat(displayText) > lower) {
            color = TunerConstants.defaultThemeColor;
        } else if (Float.parseFloat(displayText) <= lower) {
            color = normalColor;
        }
    }

    /**
     * strings[1] holds the running minimum and strings[2] the running maximum as text, so the
     * array must have at least three entries; strings[0] is never touched. The caller's array is
     * changed in place.
     */
    private void updateRange(String[] strings) {
        //if it is below the min
        if (strings[1] != null) {
            if (Float.parseFloat(displayText) < Float.parseFloat(strings[1])) {
                strings[1] = displayText;
            }
        } else {
            strings[1] = displayText;
        }
        if (strings[2] != null) {
            // if it is above the max
            if (Float.parseFloat(displayText) > Float.parseFloat(strings[2])) {
                strings[2] = displayText;
            }
        } else {
            strings[2] = displayText;
        }
        // The fields get the same String objects stored in the array, so they always mirror it
        // after this call.
        minValue2 = strings[1];
        maxValue = strings[2];
    }

}
