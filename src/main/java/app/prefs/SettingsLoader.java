/*
 * Copies the app's saved settings out of an Android SharedPreferences store into static fields of
 * TunerConstants, where other code can read them as one shared configuration. A single method does
 * all the work. Each assignment reads one key and gives a fallback default. Nearly every value is
 * kept exactly as stored, most of them as strings; only the maximum rpm and the O2 decimal count
 * are parsed into integers and checked. The target fields are static and shared, so the method
 * must run before code that reads them, and each later run overwrites every field it assigns with
 * what the store holds at that moment. Nothing is written back to the store.
 */
package app.prefs;

import android.content.SharedPreferences;

import com.pellefen.tunerview.TunerConstants;

/**
 * The class has no fields; loadSettings uses no instance state, and every result it produces goes
 * into TunerConstants instead of into this object.
 */
public class SettingsLoader {

    /**
     * Reads the keys in source order and assigns each result at once; maxrpm and o2decimal are
     * read more than once. No field depends on an earlier field except the maxRpm floor right
     * after its parse. A missing key yields the literal default written beside it.
     * SharedPreferences getters throw ClassCastException when a key holds a value of another type,
     * for example an int under a key read with getString. Nothing is rolled back, so after any
     * exception the fields already assigned keep their new values and the later ones keep their
     * old ones. prefs must not be null.
     */
    public void loadSettings(SharedPreferences prefs) {

        // The timing, limit and threshold values stay strings. Nothing in this method checks that
        // entries such as "50", "93" or "7" are numeric, so a stored empty or non-numeric string
        // reaches TunerConstants unchanged.
        TunerConstants.pollDelay = prefs.getString("packet_delay_reference", "50");
        TunerConstants.ectLimit = prefs.getString("ect_limit", "93");
        TunerConstants.mapLimit = prefs.getString("map_limit", "7");
        // Unit choices are copied as the stored labels, "°F", "PSI" and "mph" by default; any
        // other stored text passes through unchanged.
        TunerConstants.temperatureUnit = prefs.getString("temp_reference", "°F");
        TunerConstants.pressureUnit = prefs.getString("press_reference", "PSI");
        TunerConstants.speedUnit = prefs.getString("speed_reference", "mph");
        // The sensor type and display choices are keys such as "stock" or "afr", copied verbatim
        // with no check against a known set.
        TunerConstants.pressureSensorType = prefs.getString("map_list_preference", "stock");
        TunerConstants.o2SensorType = prefs.getString("o2_list_preference", "stock_o2");
        TunerConstants.widebandDisplay = prefs.getString("o2_display_preference", "afr");
        TunerConstants.fuelType = prefs.getString("o2_fuel_preference", "gasoline");
        // The AFR offset defaults to "0.0" and stays a string, so a stored empty string arrives as
        // empty text, not as zero.
        TunerConstants.afrOffset = prefs.getString("o2offset_preference", "0.0");
        // The connection preference defaults to "bluetooth" and is read independently of the
        // autoConnect and device address keys read further down.
        TunerConstants.connectionPreference = prefs.getString("connection_preference", "bluetooth");
        // The custom wideband flag and the four voltage and AFR range values below are loaded
        // independently: the ranges are read and assigned whether or not the flag is set.
        TunerConstants.customWideband = prefs.getBoolean("EnableCustomO2", false);
        TunerConstants.o2VoltMin = prefs.getString("vmin", "0");
        TunerConstants.o2VoltMax = prefs.getString("vmax", "5");
        TunerConstants.afrMin = prefs.getString("afrmin", "10");
        TunerConstants.afrMax = prefs.getString("afrmax", "20");
        // The custom pressure calibration follows the same pattern: its flag and four range
        // strings load independently, with a default value range of "-1" to "1" over a voltage
        // range of "0" to "5".
        TunerConstants.customPressureCalibration = prefs.getBoolean("EnableCustomMAP", false);
        TunerConstants.mapVoltMin = prefs.getString("map_vmin", "0");
        TunerConstants.mapVoltMax = prefs.getString("map_vmax", "5");
        TunerConstants.mapMin = prefs.getString("map_min", "-1");
        TunerConstants.mapMax = prefs.getString("map_max", "1");
        // The throttle defaults differ from the other channels: "0.41" to "4.7" on the voltage
        // side against "0" to "100" on the value side, all kept as strings.
        TunerConstants.tpsVoltMin = prefs.getString("tps_vmin", "0.41");
        TunerConstants.tpsVoltMax = prefs.getString("tps_vmax", "4.7");
        TunerConstants.tpsMin = prefs.getString("tps_min", "0");
        TunerConstants.tpsMax = prefs.getString("tps_max", "100");
        // From here each auxiliary channel loads as a group of five keys: voltage minimum, voltage
        // maximum, value minimum, value maximum and a unit label. The defaults mostly give the
        // same "0" to "5" range on both sides. Nothing checks that a minimum is below its maximum
        // or that any entry is non-empty.
        TunerConstants.eldVoltMin = prefs.getString("eld_vmin", "0");
        TunerConstants.eldVoltMax = prefs.getString("eld_vmax", "5");
        TunerConstants.eldMin = prefs.getString("eldmin", "0");
        TunerConstants.eldMax = prefs.getString("eldmax", "5");
        TunerConstants.eldUnit = prefs.getString("eldunit", "ELD (Volt)");
        // Key spelling varies between groups: "kptank_vmin" has an underscore but "kptankmin" does
        // not. A key stored under any other spelling is not found, and the default is used without
        // any error.
        TunerConstants.kPTankVoltMin = prefs.getString("kptank_vmin", "0");
        TunerConstants.kPTankVoltMax = prefs.getString("kptank_vmax", "5");
        TunerConstants.kPTankMin = prefs.getString("kptankmin", "0");
        TunerConstants.kPTankMax = prefs.getString("kptankmax", "5");
        // Default labels such as "PTank (Volt)" are plain display text, copied as stored.
        TunerConstants.kPTankUnit = prefs.getString("kptankunit", "PTank (Volt)");
        TunerConstants.kSo2VoltMin = prefs.getString("kso2_vmin", "0");
        TunerConstants.kSo2VoltMax = prefs.getString("kso2_vmax", "5");
        TunerConstants.kSo2Min = prefs.getString("kso2min", "0");
        TunerConstants.kSo2Max = prefs.getString("kso2max", "5");
        TunerConstants.kSo2Unit = prefs.getString("kso2unit", "Volt");
        TunerConstants.kImtVoltMin = prefs.getString("kimt_vmin", "0");
        TunerConstants.kImtVoltMax = prefs.getString("kimt_vmax", "5");
        TunerConstants.kImtMin = prefs.getString("kimtmin", "0");
        TunerConstants.kImtMax = prefs.getString("kimtmax", "5");
        TunerConstants.kImtUnit = prefs.getString("kimtunit", "IMT (Volt)");
        // The egr and bsix groups use the same five-key layout, with the underscore only on the
        // voltage keys.
        TunerConstants.egrVoltMin = prefs.getString("egr_vmin", "0");
        TunerConstants.egrVoltMax = prefs.getString("egr_vmax", "5");
        TunerConstants.egrMin = prefs.getString("egrmin", "0");
        TunerConstants.egrMax = prefs.getString("egrmax", "5");
        TunerConstants.egrUnit = prefs.getString("egrunit", "EGR (Volt)");
        TunerConstants.bSixVoltMin = prefs.getString("bsix_vmin", "0");
        TunerConstants.bSixVoltMax = prefs.getString("bsix_vmax", "5");
        TunerConstants.bSixMin = prefs.getString("bsixmin", "0");
        TunerConstants.bSixMax = prefs.getString("bsixmax", "5");
        TunerConstants.bSixUnit = prefs.getString("bsixunit", "B6 (Volt)");
        // In the ninput groups the "_vmin" and "_vmax" keys fill the InputMin and InputMax fields,
        // and the "min" and "max" keys fill OutputMin and OutputMax.
        TunerConstants.input1InputMin = prefs.getString("ninput01_vmin", "0");
        TunerConstants.input1InputMax = prefs.getString("ninput01_vmax", "5");
        TunerConstants.input1OutputMin = prefs.getString("ninput01min", "0");
        TunerConstants.input1OutputMax = prefs.getString("ninput01max", "5");
        TunerConstants.nInput01Unit = prefs.getString("ninput01unit", "AN1 (Volt)");
        TunerConstants.input2InputMin = prefs.getString("ninput02_vmin", "0");
        TunerConstants.input2InputMax = prefs.getString("ninput02_vmax", "5");
        TunerConstants.input2OutputMin = prefs.getString("ninput02min", "0");
        TunerConstants.input2OutputMax = prefs.getString("ninput02max", "5");
        TunerConstants.nInput02Unit = prefs.getString("ninput02unit", "AN2 (Volt)");
        TunerConstants.input3InputMin = prefs.getString("ninput03_vmin", "0");
        TunerConstants.input3InputMax = prefs.getString("ninput03_vmax", "5");
        TunerConstants.input3OutputMin = prefs.getString("ninput03min", "0");
        TunerConstants.input3OutputMax = prefs.getString("ninput03max", "5");
        TunerConstants.nInput03Unit = prefs.getString("ninput03unit", "AN3 (Volt)");
        TunerConstants.input4InputMin = prefs.getString("ninput04_vmin", "0");
        TunerConstants.input4InputMax = prefs.getString("ninput04_vmax", "5");
        TunerConstants.input4OutputMin = prefs.getString("ninput04min", "0");
        TunerConstants.input4OutputMax = prefs.getString("ninput04max", "5");
        TunerConstants.nInput04Unit = prefs.getString("ninput04unit", "AN4 (Volt)");
        TunerConstants.input5InputMin = prefs.getString("ninput05_vmin", "0");
        TunerConstants.input5InputMax = prefs.getString("ninput05_vmax", "5");
        TunerConstants.input5OutputMin = prefs.getString("ninput05min", "0");
        TunerConstants.input5OutputMax = prefs.getString("ninput05max", "5");
        TunerConstants.nInput05Unit = prefs.getString("ninput05unit", "AN5 (Volt)");
        // Four nisinput groups follow the same layout. Their default labels repeat "AN1" to "AN4",
        // the same text as the ninput and einput defaults, so the labels alone do not tell the
        // groups apart.
        TunerConstants.nisInput01VoltMin = prefs.getString("nisinput01_vmin", "0");
        TunerConstants.nisInput01VoltMax = prefs.getString("nisinput01_vmax", "5");
        TunerConstants.nisInput01Min = prefs.getString("nisinput01min", "0");
        TunerConstants.nisInput01Max = prefs.getString("nisinput01max", "5");
        TunerConstants.nisInput01Unit = prefs.getString("nisinput01unit", "AN1 (Volt)");
        TunerConstants.nisInput02VoltMin = prefs.getString("nisinput02_vmin", "0");
        TunerConstants.nisInput02VoltMax = prefs.getString("nisinput02_vmax", "5");
        TunerConstants.nisInput02Min = prefs.getString("nisinput02min", "0");
        TunerConstants.nisInput02Max = prefs.getString("nisinput02max", "5");
        TunerConstants.nisInput02Unit = prefs.getString("nisinput02unit", "AN2 (Volt)");
        TunerConstants.nisInput03VoltMin = prefs.getString("nisinput03_vmin", "0");
        TunerConstants.nisInput03VoltMax = prefs.getString("nisinput03_vmax", "5");
        TunerConstants.nisInput03Min = prefs.getString("nisinput03min", "0");
        TunerConstants.nisInput03Max = prefs.getString("nisinput03max", "5");
        TunerConstants.nisInput03Unit = prefs.getString("nisinput03unit", "AN3 (Volt)");
        TunerConstants.nisInput04VoltMin = prefs.getString("nisinput04_vmin", "0");
        TunerConstants.nisInput04VoltMax = prefs.getString("nisinput04_vmax", "5");
        TunerConstants.nisInput04Min = prefs.getString("nisinput04min", "0");
        TunerConstants.nisInput04Max = prefs.getString("nisinput04max", "5");
        TunerConstants.nisInput04Unit = prefs.getString("nisinput04unit", "AN4 (Volt)");
        // The einput groups pair keys and fields the other way round from the ninput names: the
        // "_vmin" and "_vmax" keys fill OutLow and OutHigh, and the "min" and "max" keys fill
        // InLow and InHigh. Keep this mapping when reading or changing these fields.
        TunerConstants.input1OutLow = prefs.getString("einput01_vmin", "0");
        TunerConstants.input1OutHigh = prefs.getString("einput01_vmax", "5");
        TunerConstants.input1InLow = prefs.getString("einput01min", "0");
        TunerConstants.input1InHigh = prefs.getString("einput01max", "5");
        TunerConstants.eInput01Unit = prefs.getString("einput01unit", "AN1 (Volt)");
        TunerConstants.input2OutLow = prefs.getString("einput02_vmin", "0");
        TunerConstants.input2OutHigh = prefs.getString("einput02_vmax", "5");
        TunerConstants.input2InLow = prefs.getString("einput02min", "0");
        TunerConstants.input2InHigh = prefs.getString("einput02max", "5");
        TunerConstants.eInput02Unit = prefs.getString("einput02unit", "AN2 (Volt)");
        TunerConstants.input3OutLow = prefs.getString("einput03_vmin", "0");
        TunerConstants.input3OutHigh = prefs.getString("einput03_vmax", "5");
        TunerConstants.input3InLow = prefs.getString("einput03min", "0");
        TunerConstants.input3InHigh = prefs.getString("einput03max", "5");
        TunerConstants.eInput03Unit = prefs.getString("einput03unit", "AN3 (Volt)");
        TunerConstants.input4OutLow = prefs.getString("einput04_vmin", "0");
        TunerConstants.input4OutHigh = prefs.getString("einput04_vmax", "5");
        TunerConstants.input4InLow = prefs.getString("einput04min", "0");
        TunerConstants.input4InHigh = prefs.getString("einput04max", "5");
        TunerConstants.eInput04Unit = prefs.getString("einput04unit", "AN4 (Volt)");
        TunerConstants.input5OutLow = prefs.getString("einput05_vmin", "0");
        TunerConstants.input5OutHigh = prefs.getString("einput05_vmax", "5");
        TunerConstants.input5InLow = prefs.getString("einput05min", "0");
        TunerConstants.input5InHigh = prefs.getString("einput05max", "5");
        TunerConstants.eInput05Unit = prefs.getString("einput05unit", "AN5 (Volt)");
        // Six einput groups are read here, one more than the ninput groups above.
        TunerConstants.input6OutLow = prefs.getString("einput06_vmin", "0");
        TunerConstants.input6OutHigh = prefs.getString("einput06_vmax", "5");
        TunerConstants.input6InLow = prefs.getString("einput06min", "0");
        TunerConstants.input6InHigh = prefs.getString("einput06max", "5");
        // The sixth einput label goes to input6Label, not to an eInput06Unit field like the five
        // labels before it.
        TunerConstants.input6Label = prefs.getString("einput06unit", "AN6 (Volt)");
        // Four kinput groups follow, with the same five keys and "_vmin" style voltage keys.
        TunerConstants.kInput01VoltMin = prefs.getString("kinput01_vmin", "0");
        TunerConstants.kInput01VoltMax = prefs.getString("kinput01_vmax", "5");
        TunerConstants.kInput01Min = prefs.getString("kinput01min", "0");
        TunerConstants.kInput01Max = prefs.getString("kinput01max", "5");
        TunerConstants.kInput01Unit = prefs.getString("kinput01unit", "AN1 (Volt)");
        TunerConstants.kInput02VoltMin = prefs.getString("kinput02_vmin", "0");
        TunerConstants.kInput02VoltMax = prefs.getString("kinput02_vmax", "5");
        TunerConstants.kInput02Min = prefs.getString("kinput02min", "0");
        TunerConstants.kInput02Max = prefs.getString("kinput02max", "5");
        TunerConstants.kInput02Unit = prefs.getString("kinput02unit", "AN2 (Volt)");
        TunerConstants.kInput03VoltMin = prefs.getString("kinput03_vmin", "0");
        TunerConstants.kInput03VoltMax = prefs.getString("kinput03_vmax", "5");
        TunerConstants.kInput03Min = prefs.getString("kinput03min", "0");
        TunerConstants.kInput03Max = prefs.getString("kinput03max", "5");
        TunerConstants.kInput03Unit = prefs.getString("kinput03unit", "AN3 (Volt)");
        TunerConstants.kInput04VoltMin = prefs.getString("kinput04_vmin", "0");
        TunerConstants.kInput04VoltMax = prefs.getString("kinput04_vmax", "5");
        TunerConstants.kInput04Min = prefs.getString("kinput04min", "0");
        TunerConstants.kInput04Max = prefs.getString("kinput04max", "5");
        TunerConstants.kInput04Unit = prefs.getString("kinput04unit", "AN4 (Volt)");
        // The aeminput keys have no underscore at all ("aeminput11vmin"). They are read in the
        // order 11, 13, 14, 17, 18, 15, 16, 08. The order has no effect, because each line writes
        // its own field.
        TunerConstants.aemInput11VoltMin = prefs.getString("aeminput11vmin", "0");
        TunerConstants.aemInput11VoltMax = prefs.getString("aeminput11vmax", "5");
        TunerConstants.aemInput11Min = prefs.getString("aeminput11min", "0");
        TunerConstants.aemInput11Max = prefs.getString("aeminput11max", "5");
        TunerConstants.aemInput11Unit = prefs.getString("aeminput11unit", "Volt");
        TunerConstants.aemInput13VoltMin = prefs.getString("aeminput13vmin", "0");
        TunerConstants.aemInput13VoltMax = prefs.getString("aeminput13vmax", "5");
        TunerConstants.aemInput13Min = prefs.getString("aeminput13min", "0");
        TunerConstants.aemInput13Max = prefs.getString("aeminput13max", "5");
        TunerConstants.aemInput13Unit = prefs.getString("aeminput13unit", "Volt");
        TunerConstants.aemInput14VoltMin = prefs.getString("aeminput14vmin", "0");
        TunerConstants.aemInput14VoltMax = prefs.getString("aeminput14vmax", "5");
        TunerConstants.aemInput14Min = prefs.getString("aeminput14min", "0");
        TunerConstants.aemInput14Max = prefs.getString("aeminput14max", "5");
        TunerConstants.aemInput14Unit = prefs.getString("aeminput14unit", "Volt");
        TunerConstants.aemInput17VoltMin = prefs.getString("aeminput17vmin", "0");
        TunerConstants.aemInput17VoltMax = prefs.getString("aeminput17vmax", "5");
        TunerConstants.aemInput17Min = prefs.getString("aeminput17min", "0");
        TunerConstants.aemInput17Max = prefs.getString("aeminput17max", "5");
        TunerConstants.aemInput17Unit = prefs.getString("aeminput17unit", "Volt");
        TunerConstants.aemInput18VoltMin = prefs.getString("aeminput18vmin", "0");
        TunerConstants.aemInput18VoltMax = prefs.getString("aeminput18vmax", "5");
        TunerConstants.aemInput18Min = prefs.getString("aeminput18min", "0");
        TunerConstants.aemInput18Max = prefs.getString("aeminput18max", "5");
        TunerConstants.aemInput18Unit = prefs.getString("aeminput18unit", "Volt");
        TunerConstants.aemInput15VoltMin = prefs.getString("aeminput15vmin", "0");
        TunerConstants.aemInput15VoltMax = prefs.getString("aeminput15vmax", "5");
        TunerConstants.aemInput15Min = prefs.getString("aeminput15min", "0");
        TunerConstants.aemInput15Max = prefs.getString("aeminput15max", "5");
        TunerConstants.aemInput15Unit = prefs.getString("aeminput15unit", "Volt");
        TunerConstants.aemInput16VoltMin = prefs.getString("aeminput16vmin", "0");
        TunerConstants.aemInput16VoltMax = prefs.getString("aeminput16vmax", "5");
        TunerConstants.aemInput16Min = prefs.getString("aeminput16min", "0");
        TunerConstants.aemInput16Max = prefs.getString("aeminput16max", "5");
        TunerConstants.aemInput16Unit = prefs.getString("aeminput16unit", "Volt");
        // Input 08 defaults to a range of "0" to "20" on both sides instead of "0" to "5".
        TunerConstants.aemInput08VoltMin = prefs.getString("aeminput08vmin", "0");
        TunerConstants.aemInput08VoltMax = prefs.getString("aeminput08vmax", "20");
        TunerConstants.aemInput08Min = prefs.getString("aeminput08min", "0");
        TunerConstants.aemInput08Max = prefs.getString("aeminput08max", "20");
        TunerConstants.aemInput08Unit = prefs.getString("aeminput08unit", "Volt");
        // Eight sladc channels, numbered 0 to 7, follow. Their defaults are "0" to "5" with the
        // label "Volt".
        TunerConstants.slAdc0VoltMin = prefs.getString("sladc0vmin", "0");
        TunerConstants.slAdc0VoltMax = prefs.getString("sladc0vmax", "5");
        TunerConstants.slAdc0Min = prefs.getString("sladc0min", "0");
        TunerConstants.slAdc0Max = prefs.getString("sladc0max", "5");
        TunerConstants.slAdc0Unit = prefs.getString("sladc0unit", "Volt");
        TunerConstants.slAdc1VoltMin = prefs.getString("sladc1vmin", "0");
        TunerConstants.slAdc1VoltMax = prefs.getString("sladc1vmax", "5");
        TunerConstants.slAdc1Min = prefs.getString("sladc1min", "0");
        TunerConstants.slAdc1Max = prefs.getString("sladc1max", "5");
        TunerConstants.slAdc1Unit = prefs.getString("sladc1unit", "Volt");
        TunerConstants.slAdc2VoltMin = prefs.getString("sladc2vmin", "0");
        TunerConstants.slAdc2VoltMax = prefs.getString("sladc2vmax", "5");
        TunerConstants.slAdc2Min = prefs.getString("sladc2min", "0");
        TunerConstants.slAdc2Max = prefs.getString("sladc2max", "5");
        TunerConstants.slAdc2Unit = prefs.getString("sladc2unit", "Volt");
        TunerConstants.slAdc3VoltMin = prefs.getString("sladc3vmin", "0");
        TunerConstants.slAdc3VoltMax = prefs.getString("sladc3vmax", "5");
        TunerConstants.slAdc3Min = prefs.getString("sladc3min", "0");
        TunerConstants.slAdc3Max = prefs.getString("sladc3max", "5");
        TunerConstants.slAdc3Unit = prefs.getString("sladc3unit", "Volt");
        TunerConstants.slAdc4VoltMin = prefs.getString("sladc4vmin", "0");
        TunerConstants.slAdc4VoltMax = prefs.getString("sladc4vmax", "5");
        TunerConstants.slAdc4Min = prefs.getString("sladc4min", "0");
        TunerConstants.slAdc4Max = prefs.getString("sladc4max", "5");
        TunerConstants.slAdc4Unit = prefs.getString("sladc4unit", "Volt");
        TunerConstants.slAdc5VoltMin = prefs.getString("sladc5vmin", "0");
        TunerConstants.slAdc5VoltMax = prefs.getString("sladc5vmax", "5");
        TunerConstants.slAdc5Min = prefs.getString("sladc5min", "0");
        TunerConstants.slAdc5Max = prefs.getString("sladc5max", "5");
        TunerConstants.slAdc5Unit = prefs.getString("sladc5unit", "Volt");
        TunerConstants.slAdc6VoltMin = prefs.getString("sladc6vmin", "0");
        TunerConstants.slAdc6VoltMax = prefs.getString("sladc6vmax", "5");
        TunerConstants.slAdc6Min = prefs.getString("sladc6min", "0");
        TunerConstants.slAdc6Max = prefs.getString("sladc6max", "5");
        TunerConstants.slAdc6Unit = prefs.getString("sladc6unit", "Volt");
        // Channel 7 of each eight-channel bank (sladc, b1_adc and b2_adc) defaults to "0" to "20"
        // on both sides, like aeminput08.
        TunerConstants.slAdc7VoltMin = prefs.getString("sladc7vmin", "0");
        TunerConstants.slAdc7VoltMax = prefs.getString("sladc7vmax", "20");
        TunerConstants.slAdc7Min = prefs.getString("sladc7min", "0");
        TunerConstants.slAdc7Max = prefs.getString("sladc7max", "20");
        TunerConstants.slAdc7Unit = prefs.getString("sladc7unit", "Volt");
        // The b1_adc bank repeats the sladc layout but puts an underscore after the bank prefix in
        // every key.
        TunerConstants.b1Adc0VoltMin = prefs.getString("b1_adc0vmin", "0");
        TunerConstants.b1Adc0VoltMax = prefs.getString("b1_adc0vmax", "5");
        TunerConstants.b1Adc0Min = prefs.getString("b1_adc0min", "0");
        TunerConstants.b1Adc0Max = prefs.getString("b1_adc0max", "5");
        TunerConstants.b1Adc0Unit = prefs.getString("b1_adc0unit", "Volt");
        TunerConstants.b1Adc1VoltMin = prefs.getString("b1_adc1vmin", "0");
        TunerConstants.b1Adc1VoltMax = prefs.getString("b1_adc1vmax", "5");
        TunerConstants.b1Adc1Min = prefs.getString("b1_adc1min", "0");
        TunerConstants.b1Adc1Max = prefs.getString("b1_adc1max", "5");
        TunerConstants.b1Adc1Unit = prefs.getString("b1_adc1unit", "Volt");
        TunerConstants.b1Adc2VoltMin = prefs.getString("b1_adc2vmin", "0");
        TunerConstants.b1Adc2VoltMax = prefs.getString("b1_adc2vmax", "5");
        TunerConstants.b1Adc2Min = prefs.getString("b1_adc2min", "0");
        TunerConstants.b1Adc2Max = prefs.getString("b1_adc2max", "5");
        TunerConstants.b1Adc2Unit = prefs.getString("b1_adc2unit", "Volt");
        TunerConstants.b1Adc3VoltMin = prefs.getString("b1_adc3vmin", "0");
        TunerConstants.b1Adc3VoltMax = prefs.getString("b1_adc3vmax", "5");
        TunerConstants.b1Adc3Min = prefs.getString("b1_adc3min", "0");
        TunerConstants.b1Adc3Max = prefs.getString("b1_adc3max", "5");
        TunerConstants.b1Adc3Unit = prefs.getString("b1_adc3unit", "Volt");
        TunerConstants.b1Adc4VoltMin = prefs.getString("b1_adc4vmin", "0");
        TunerConstants.b1Adc4VoltMax = prefs.getString("b1_adc4vmax", "5");
        TunerConstants.b1Adc4Min = prefs.getString("b1_adc4min", "0");
        TunerConstants.b1Adc4Max = prefs.getString("b1_adc4max", "5");
        TunerConstants.b1Adc4Unit = prefs.getString("b1_adc4unit", "Volt");
        TunerConstants.b1Adc5VoltMin = prefs.getString("b1_adc5vmin", "0");
        TunerConstants.b1Adc5VoltMax = prefs.getString("b1_adc5vmax", "5");
        TunerConstants.b1Adc5Min = prefs.getString("b1_adc5min", "0");
        TunerConstants.b1Adc5Max = prefs.getString("b1_adc5max", "5");
        TunerConstants.b1Adc5Unit = prefs.getString("b1_adc5unit", "Volt");
        TunerConstants.b1Adc6VoltMin = prefs.getString("b1_adc6vmin", "0");
        TunerConstants.b1Adc6VoltMax = prefs.getString("b1_adc6vmax", "5");
        TunerConstants.b1Adc6Min = prefs.getString("b1_adc6min", "0");
        TunerConstants.b1Adc6Max = prefs.getString("b1_adc6max", "5");
        TunerConstants.b1Adc6Unit = prefs.getString("b1_adc6unit", "Volt");
        TunerConstants.b1Adc7VoltMin = prefs.getString("b1_adc7vmin", "0");
        TunerConstants.b1Adc7VoltMax = prefs.getString("b1_adc7vmax", "20");
        TunerConstants.b1Adc7Min = prefs.getString("b1_adc7min", "0");
        TunerConstants.b1Adc7Max = prefs.getString("b1_adc7max", "20");
        TunerConstants.b1Adc7Unit = prefs.getString("b1_adc7unit", "Volt");
        // The b2_adc bank uses the same keys with the b2_ prefix. When editing a copied block,
        // change both the key and the field: a mismatch still compiles and runs, and it loads one
        // channel's setting into another channel's field.
        TunerConstants.b2Adc0VoltMin = prefs.getString("b2_adc0vmin", "0");
        TunerConstants.b2Adc0VoltMax = prefs.getString("b2_adc0vmax", "5");
        TunerConstants.b2Adc0Min = prefs.getString("b2_adc0min", "0");
        TunerConstants.b2Adc0Max = prefs.getString("b2_adc0max", "5");
        TunerConstants.b2Adc0Unit = prefs.getString("b2_adc0unit", "Volt");
        TunerConstants.b2Adc1VoltMin = prefs.getString("b2_adc1vmin", "0");
        TunerConstants.b2Adc1VoltMax = prefs.getString("b2_adc1vmax", "5");
        TunerConstants.b2Adc1Min = prefs.getString("b2_adc1min", "0");
        TunerConstants.b2Adc1Max = prefs.getString("b2_adc1max", "5");
        TunerConstants.b2Adc1Unit = prefs.getString("b2_adc1unit", "Volt");
        TunerConstants.b2Adc2VoltMin = prefs.getString("b2_adc2vmin", "0");
        TunerConstants.b2Adc2VoltMax = prefs.getString("b2_adc2vmax", "5");
        TunerConstants.b2Adc2Min = prefs.getString("b2_adc2min", "0");
        TunerConstants.b2Adc2Max = prefs.getString("b2_adc2max", "5");
        TunerConstants.b2Adc2Unit = prefs.getString("b2_adc2unit", "Volt");
        TunerConstants.b2Adc3VoltMin = prefs.getString("b2_adc3vmin", "0");
        TunerConstants.b2Adc3VoltMax = prefs.getString("b2_adc3vmax", "5");
        TunerConstants.b2Adc3Min = prefs.getString("b2_adc3min", "0");
        TunerConstants.b2Adc3Max = prefs.getString("b2_adc3max", "5");
        TunerConstants.b2Adc3Unit = prefs.getString("b2_adc3unit", "Volt");
        TunerConstants.b2Adc4VoltMin = prefs.getString("b2_adc4vmin", "0");
        TunerConstants.b2Adc4VoltMax = prefs.getString("b2_adc4vmax", "5");
        TunerConstants.b2Adc4Min = prefs.getString("b2_adc4min", "0");
        TunerConstants.b2Adc4Max = prefs.getString("b2_adc4max", "5");
        TunerConstants.b2Adc4Unit = prefs.getString("b2_adc4unit", "Volt");
        TunerConstants.b2Adc5VoltMin = prefs.getString("b2_adc5vmin", "0");
        TunerConstants.b2Adc5VoltMax = prefs.getString("b2_adc5vmax", "5");
        TunerConstants.b2Adc5Min = prefs.getString("b2_adc5min", "0");
        TunerConstants.b2Adc5Max = prefs.getString("b2_adc5max", "5");
        TunerConstants.b2Adc5Unit = prefs.getString("b2_adc5unit", "Volt");
        TunerConstants.b2Adc6VoltMin = prefs.getString("b2_adc6vmin", "0");
        TunerConstants.b2Adc6VoltMax = prefs.getString("b2_adc6vmax", "5");
        TunerConstants.b2Adc6Min = prefs.getString("b2_adc6min", "0");
        TunerConstants.b2Adc6Max = prefs.getString("b2_adc6max", "5");
        TunerConstants.b2Adc6Unit = prefs.getString("b2_adc6unit", "Volt");
        TunerConstants.b2Adc7VoltMin = prefs.getString("b2_adc7vmin", "0");
        TunerConstants.b2Adc7VoltMax = prefs.getString("b2_adc7vmax", "20");
        TunerConstants.b2Adc7Min = prefs.getString("b2_adc7min", "0");
        TunerConstants.b2Adc7Max = prefs.getString("b2_adc7max", "20");
        TunerConstants.b2Adc7Unit = prefs.getString("b2_adc7unit", "Volt");
        // The shift light threshold is a string key of its own, separate from maxrpm, which is
        // parsed further down. Both default to "8000", but nothing here ties the two together.
        TunerConstants.shiftLight = prefs.getString("shiftlight", "8000");
        // Both camera locks default to true. The quality value stays the string stored under
        // "sr_quality".
        TunerConstants.exposureLock = prefs.getBoolean("sr_exposurelock", true);
        TunerConstants.whiteBalanceLock = prefs.getBoolean("sr_whitebalancelock", true);
        TunerConstants.recordingQuality = prefs.getString("sr_quality", "10000000");
        TunerConstants.doNotDisturbEnabled = prefs.getBoolean("donotdisturb", false);
        // The overall gauge and text colors default to the name "White" and their positions to
        // "0"; all four are strings.
        TunerConstants.gaugeColor = prefs.getString("GaugeColor", "White");
        TunerConstants.textColor = prefs.getString("TextColor", "White");
        TunerConstants.gaugeColorPosition = prefs.getString("GCPosition", "0");
        TunerConstants.textColorPosition = prefs.getString("TCPosition", "0");
        // The position lists are comma-separated strings with ten and four entries by default.
        // They are not split or checked here, so a stored list of another length reaches
        // TunerConstants as it is.
        TunerConstants.gaugePositions = prefs.getString("GaugePositions", "0,1,2,3,4,5,6,6,6,6");
        TunerConstants.ledPositions = prefs.getString("LedPositions", "0,1,2,3");
        // The layout and log layout names default to "kv2" and "map".
        TunerConstants.layoutName = prefs.getString("layout_preference", "kv2");
        TunerConstants.logLayout = prefs.getString("loglayout", "map");
        // The video size falls back to "640x480" when nothing is stored.
        TunerConstants.focusMode = prefs.getString("focusmode_preference", null);
        TunerConstants.resolution = prefs.getString("videosize_preference", "640x480");
        TunerConstants.autoConnect = prefs.getBoolean("bt_connect", false);
        // The device address and the user name also default to null, not to an empty string.
        TunerConstants.deviceAddress = prefs.getString("device_address", null);
        TunerConstants.username = prefs.getString("user", null);
        // vssOffset stays a string, "0" by default.
        TunerConstants.vssOffset = prefs.getString("vssoffset", "0");

        // These two keys are read with getInt and getBoolean, so a string stored under either of
        // them throws ClassCastException.
        TunerConstants.mapStyle = prefs.getInt("map_style", 1);
        TunerConstants.mapZoom = prefs.getBoolean("map_zoom", true);

        // Both orientation flags default to false, and the mode label defaults to "Landscape".
        TunerConstants.reverseOrientation = prefs.getBoolean("reverselandscape", false);
        TunerConstants.forceOrientation = prefs.getBoolean("fix_orientation", false);
        TunerConstants.orientationMode = prefs.getString("orientation_reference", "Landscape");


        // kept in hundreds of rpm
        if (prefs.getString("maxrpm", "8000") != null && !prefs.getString("maxrpm", "8000").isEmpty()) {
            // Worked values: a stored "8000" gives 80, and "8050" also gives 80 because integer
            // division truncates. A stored "950" gives 9, which the floor below raises to 10. A
            // non-numeric entry such as "8k" makes parseInt throw NumberFormatException, so this
            // field and every later one keep their earlier values.
            TunerConstants.maxRpm =  Integer.parseInt(prefs.getString("maxrpm", "8000")) /100 ;
        }
        else {
            // A stored empty string skips parsing and sets 80, the same result as the "8000"
            // default.
            TunerConstants.maxRpm = 80;
        }
        // The floor of 10 is 1000 rpm. It also catches zero and negative entries: "-500" parses to
        // -5 and is raised to 10. No upper limit is applied.
        if (TunerConstants.maxRpm < 10){
            TunerConstants.maxRpm = 10;
        }
        // The test reads the key with the default "8000", while the parse below uses "1". When the
        // key is absent, the test sees "8000" and passes, the parse then gets "1", and o2Decimals
        // becomes 1. A stored "2" gives 2, and a stored empty string takes the else branch. No
        // range check follows, so a negative or large stored number is kept as parsed.
        if (prefs.getString("o2decimal", "8000") != null && !prefs.getString("o2decimal", "8000").isEmpty()) {
            TunerConstants.o2Decimals = Integer.parseInt(prefs.getString("o2decimal", "1"));
        } else {
            TunerConstants.o2Decimals = 1;
        }
        // o2Unit is read separately from the O2 display choice above and defaults to "AFR".
        TunerConstants.o2Unit = prefs.getString("o2unit", "AFR");

        // Empty when nothing is stored (no protocol bought and chosen yet): it matches no protocol.
        TunerConstants.ecuType = prefs.getString("protocol_preference", "");
        // Each layout reads only the color keys listed for it. Gauge, text and scale colors
        // default to "White", and backgrounds default to "Black". The values are color strings
        // passed on unchanged.
        TunerConstants.layout01GaugeColor = prefs.getString("Layout01_GaugeColor", "White");
        TunerConstants.layout01TextColor = prefs.getString("Layout01_TextColor", "White");

        TunerConstants.layout02GaugeColor = prefs.getString("Layout02_GaugeColor", "White");
        TunerConstants.layout02TextColor = prefs.getString("Layout02_TextColor", "White");
        TunerConstants.layout02ScaleColor = prefs.getString("Layout02_ScaleColor", "White");
        TunerConstants.layout02BackgroundColor = prefs.getString("Layout02_BackgroundColor", "Black");

        TunerConstants.layout03GaugeColor = prefs.getString("Layout03_GaugeColor", "White");
        TunerConstants.layout03TextColor = prefs.getString("Layout03_TextColor", "White");
        TunerConstants.layout03ScaleColor = prefs.getString("Layout03_ScaleColor", "White");
        TunerConstants.layout03BackgroundColor = prefs.getString("Layout03_BackgroundColor", "Black");

        // Layout 04 reads only a text color.
        TunerConstants.layout04TextColor = prefs.getString("Layout04_TextColor", "White");

        TunerConstants.layout05GaugeColor = prefs.getString("Layout05_GaugeColor", "White");
        TunerConstants.layout05TextColor = prefs.getString("Layout05_TextColor", "White");
        TunerConstants.layout05ScaleColor= prefs.getString("Layout05_ScaleColor", "White");
        TunerConstants.layout05BackgroundColor = prefs.getString("Layout05_BackgroundColor", "Black");

        TunerConstants.layout06GaugeColor = prefs.getString("Layout06_GaugeColor", "White");
        TunerConstants.layout06TextColor = prefs.getString("Layout06_TextColor", "White");
        TunerConstants.layout06ScaleColor = prefs.getString("Layout06_ScaleColor", "White");
        TunerConstants.layout06BackgroundColor = prefs.getString("Layout06_BackgroundColor", "Black");

        // Layout 07 has no gauge color key. Its background default is a hex string, not a color
        // name, so these color fields can hold either form.
        TunerConstants.layout07TextColor = prefs.getString("Layout07_TextColor", "White");
        TunerConstants.layout07BackgroundColor = prefs.getString("Layout07_BackgroundColor", "#2d7fa7");

        TunerConstants.layout08GaugeColor = prefs.getString("Layout08_GaugeColor", "White");
        TunerConstants.layout08TextColor = prefs.getString("Layout08_TextColor", "White");
        TunerConstants.layout08BackgroundColor = prefs.getString("Layout08_BackgroundColor", "Black");

        // After layout 08 the next keys read are for layout 10 and then layout 13; no fields are
        // set here for the numbers in between.
        TunerConstants.layout10GaugeColor = prefs.getString("Layout10_GaugeColor", "White");
        TunerConstants.layout10TextColor = prefs.getString("Layout10_TextColor", "White");
        TunerConstants.layout10ScaleColor = prefs.getString("Layout10_ScaleColor", "White");
        TunerConstants.layout10BackgroundColor = prefs.getString("Layout10_BackgroundColor", "Black");

        TunerConstants.layout13GaugeColor = prefs.getString("Layout13_GaugeColor", "White");
        TunerConstants.layout13TextColor = prefs.getString("Layout13_TextColor", "White");
        TunerConstants.layout13ScaleColor = prefs.getString("Layout13_ScaleColor", "White");
        TunerConstants.layout13BackgroundColor = prefs.getString("Layout13_BackgroundColor", "Black");

        TunerConstants.layout14GaugeColor = prefs.getString("Layout14_GaugeColor", "White");
        TunerConstants.layout14TextColor = prefs.getString("Layout14_TextColor", "White");
        TunerConstants.layout14ScaleColor = prefs.getString("Layout14_ScaleColor", "White");
        TunerConstants.layout14BackgroundColor = prefs.getString("Layout14_BackgroundColor", "Black");

        // Layout 15 has no gauge color key.
        TunerConstants.layout15TextColor = prefs.getString("Layout15_TextColor", "White");
        TunerConstants.layout15ScaleColor = prefs.getString("Layout15_ScaleColor", "White");
        TunerConstants.layout15BackgroundColor = prefs.getString("Layout15_BackgroundColor", "Black");

        // Layouts 16 and 17 read the background before the scale color. The order has no effect,
        // since each line writes its own field.
        TunerConstants.layout16GaugeColor = prefs.getString("Layout16_GaugeColor", "White");
        TunerConstants.layout16TextColor = prefs.getString("Layout16_TextColor", "White");
        TunerConstants.layout16BackgroundColor = prefs.getString("Layout16_BackgroundColor", "Black");
        TunerConstants.layout16ScaleColor = prefs.getString("Layout16_ScaleColor", "White");

        TunerConstants.layout17GaugeColor = prefs.getString("Layout17_GaugeColor", "White");
        TunerConstants.layout17TextColor = prefs.getString("Layout17_TextColor", "White");
        TunerConstants.layout17BackgroundColor = prefs.getString("Layout17_BackgroundColor", "Black");
        TunerConstants.layout17ScaleColor = prefs.getString("Layout17_ScaleColor", "White");

        // Layout 18's gauge color defaults to a hex string, and this layout has no background key.
        TunerConstants.layout18GaugeColor = prefs.getString("Layout18_GaugeColor", "#00FFFF");
        TunerConstants.layout18TextColor = prefs.getString("Layout18_TextColor", "White");
        TunerConstants.layout18ScaleColor = prefs.getString("Layout18_ScaleColor", "White");

        TunerConstants.layout19GaugeColor = prefs.getString("Layout19_GaugeColor", "White");
        TunerConstants.layout19TextColor = prefs.getString("Layout19_TextColor", "White");
        TunerConstants.layout19ScaleColor = prefs.getString("Layout19_ScaleColor", "White");

        TunerConstants.layout20GaugeColor = prefs.getString("Layout20_GaugeColor", "White");
        TunerConstants.layout20TextColor = prefs.getString("Layout20_TextColor", "White");
        TunerConstants.layout20ScaleColor = prefs.getString("Layout20_ScaleColor", "White");
        TunerConstants.layout20BackgroundColor = prefs.getString("Layout20_BackgroundColor", "Black");

        TunerConstants.layout21GaugeColor = prefs.getString("Layout21_GaugeColor", "White");
        TunerConstants.layout21TextColor = prefs.getString("Layout21_TextColor", "White");
        TunerConstants.layout21ScaleColor = prefs.getString("Layout21_ScaleColor", "White");
        TunerConstants.layout21BackgroundColor = prefs.getString("Layout21_BackgroundColor", "Black");

        TunerConstants.layout22GaugeColor = prefs.getString("Layout22_GaugeColor", "White");
        TunerConstants.layout22TextColor = prefs.getString("Layout22_TextColor", "White");
        TunerConstants.layout22ScaleColor = prefs.getString("Layout22_ScaleColor", "White");
        TunerConstants.layout22BackgroundColor = prefs.getString("Layout22_BackgroundColor", "Black");

        TunerConstants.layout23GaugeColor = prefs.getString("Layout23_GaugeColor", "White");
        TunerConstants.layout23TextColor = prefs.getString("Layout23_TextColor", "White");
        TunerConstants.layout23ScaleColor = prefs.getString("Layout23_ScaleColor", "White");
        TunerConstants.layout23BackgroundColor = prefs.getString("Layout23_BackgroundColor", "Black");

        // Layout 24 reads only gauge and text colors.
        TunerConstants.layout24GaugeColor = prefs.getString("Layout24_GaugeColor", "White");
        TunerConstants.layout24TextColor = prefs.getString("Layout24_TextColor", "White");

        TunerConstants.layout25GaugeColor = prefs.getString("Layout25_GaugeColor", "White");
        TunerConstants.layout25TextColor = prefs.getString("Layout25_TextColor", "White");
        TunerConstants.layout25ScaleColor = prefs.getString("Layout25_ScaleColor", "White");
        TunerConstants.layout25BackgroundColor = prefs.getString("Layout25_BackgroundColor", "Black");

        // DragMode is read with getInt and defaults to 1. The screenshot and first drag layout
        // flags default to true.
        TunerConstants.dragMode = prefs.getInt("DragMode", 1);
        TunerConstants.dragScreenshot = prefs.getBoolean("Screenshot", true);
        TunerConstants.sounds = prefs.getBoolean("sounds", false);
        TunerConstants.firstDragLayout = prefs.getBoolean("firstdraglayout", true);
        // mirrorDisplay is filled from the "hud_display" key.
        TunerConstants.mirrorDisplay = prefs.getBoolean("hud_display", false);
        // The reconnect interval and retry limit stay strings, "2000" and "20" by default, and are
        // not parsed or checked here.
        TunerConstants.reconnectInterval = prefs.getString("autoconnect_delay", "2000");
        TunerConstants.retryLimit = prefs.getString("autoconnect_timeout", "20");
        // resetBluetoothOnRetry defaults to false.
        TunerConstants.resetBluetoothOnRetry = prefs.getBoolean("bt_reset", false);
        // The logo is stored as a name string, "tunerview_logo" by default. It is the last field
        // set, so an exception on any earlier line leaves it at its previous value.
        TunerConstants.gaugeLogo = prefs.getString("GaugeLogo", "tunerview_logo");
    }
}
