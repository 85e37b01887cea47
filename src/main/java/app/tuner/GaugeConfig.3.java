package app.tuner;

import com.pellefen.tunerview.TunerConstants;

/**
 * Maps status names to live flag values for display. Each lookup builds a fresh array, so a caller
 * holds a snapshot of the flag at call time, not a view that updates later.
 */
public class GaugeConfig {

    private int columnCount;

    // Returns the current state of a named status flag and its short display label, or an empty array for unknown names.
    public Object[] lookupLabel(String label) {
        // A switch on a String throws NullPointerException for a null label, so callers must pass
        // a non-null name. Matching is exact and case-sensitive, and leading or trailing spaces
        // count as part of the key. " Neutral " and "Neutral" are therefore different entries that
        // read different flags, so trimming input before the call would change which flag is
        // shown.
        switch (label) {
            // Element 0 holds the flag read from the TunerConstants array at this moment, boxed as
            // an Object. Element 1 holds the short label for display. Callers index these by
            // position, so every case must keep this order and length 2.
            case " IGN Cut ":             return new Object[] { TunerConstants.R0[5], "IGN Cut" };
            case "Neutral":               return new Object[] { TunerConstants.R0[5], "Neutral" };
            case " Neutral ":             return new Object[] { TunerConstants.R0[2], "Neutral" };
            // This is the only entry that combines two flags. It reports true when either U0[5] or
            // U0[6] is set, and U0[6] is not read when U0[5] is already true. "Fuel Cut Active"
            // reads U0[5] alone, so the two names can disagree.
            case "FuelCut":               return new Object[] { TunerConstants.U0[5] || TunerConstants.U0[6], "FuelCut" };
            case " Fuel Cut1 ":           return new Object[] { TunerConstants.R0[2], "FuelCut" };
            case " Fuel Cut2 ":           return new Object[] { TunerConstants.R0[3], "FuelCut2" };
            case "Ignition ON":           return new Object[] { TunerConstants.R0[7], "IGN ON" };
            case " FuelPump ":            return new Object[] { TunerConstants.T0[7], "FuelPump" };
            case "Fuel pump relay":       return new Object[] { TunerConstants.S0[6], "FuelPump" };
            // Unlike most entries, the returned label keeps its surrounding spaces. It also reads
            // the same flag as "Fuel pump relay" on the line above, which differs only in padding
            // and label text.
            case " Fuel pump relay ":     return new Object[] { TunerConstants.S0[6], " Fuel pump relay " };
            case " Wastegate solenoid ":  return new Object[] { TunerConstants.T0[5], "Wastegate solenoid" };
            // Padded and unpadded spellings of a name often map to different arrays. " Wastegate
            // solenoid " reads T0[5] while this reads S0[4]. When adding an entry, check that the
            // spelling exactly matches the name the caller passes.
            case "Wastegate solenoid":    return new Object[] { TunerConstants.S0[4], "WG" };
            case "CLSD/THL POS":          return new Object[] { TunerConstants.R0[0], "CLSD/THL POS" };
            case "Throttle closed":       return new Object[] { TunerConstants.R0[0], "Throttle" };
            case "Knock Active":          return new Object[] { TunerConstants.S0[0], "Knock" };
            case "Knock":                 return new Object[] { TunerConstants.X0[7], "Knock" };
            case "Idle Timing":           return new Object[] { TunerConstants.T0[4], "Idle" };
            case "IAB Out":               return new Object[] { TunerConstants.V0[3], "IAB Out" };
            case "Anti lag":              return new Object[] { TunerConstants.U0[1], "Antilag" };
            // Several unrelated names share one flag element. R0[5] also backs " IGN Cut " and
            // "Neutral", and R0[7] backs "Ignition ON" and "PostFuel". Changing an index here
            // therefore affects only this name, not the other names bound to the same slot.
            case "Output 2":              return new Object[] { TunerConstants.R0[5], "OUT2" };
            case "Output 1":              return new Object[] { TunerConstants.R0[7], "OUT1" };
            case "NB Lean":               return new Object[] { TunerConstants.U0[6], "MB Lean" };
            case "WBO Error":             return new Object[] { TunerConstants.X0[3], "WBO Error" };
            case "FlexF Error":           return new Object[] { TunerConstants.X0[8], "FlexF Error" };
            case "Service Connector":     return new Object[] { TunerConstants.U0[2], "SC" };
            case "MIL":                   return new Object[] { TunerConstants.U0[2], "MIL" };
            case "Clutch Input":          return new Object[] { TunerConstants.S0[6], "Clutch" };
            case "Starter Signal Switch": return new Object[] { TunerConstants.W0[0], "Starter" };
            case "P1.46":                 return new Object[] { TunerConstants.U0[3], "P1.46" };
            case "Boost Control Output 1":return new Object[] { TunerConstants.R0[6], "BCO1" };
            case "Boost Control Output 2":return new Object[] { TunerConstants.R0[2], "BCO2" };
            case "Boost Control Output 3":return new Object[] { TunerConstants.R0[0], "BCO3" };
            case "PWM Hi Active":         return new Object[] { TunerConstants.S0[2], "PWM Hi" };
            case "MIL Out":               return new Object[] { TunerConstants.V0[0], "MIL" };
            case "IACV Solenoid":         return new Object[] { TunerConstants.T0[3], "IACV Solenoid" };
            case "Output1 Input Active":  return new Object[] { TunerConstants.S0[7], "OP1 IN" };
            case "Output2 Input Active":  return new Object[] { TunerConstants.S0[3], "OP2 IN" };
            case "Nitrous Active":        return new Object[] { TunerConstants.T0[7], "N2O" };
            case "AIV Solenoid":          return new Object[] { TunerConstants.S0[7], "AIV" };
            case "Secondary Maps":        return new Object[] { TunerConstants.S0[5], "2nd Maps" };
            case "Set 2 maps":            return new Object[] { TunerConstants.T0[2], "2Maps" };
            case "Brake Switch":          return new Object[] { TunerConstants.U0[0], "Brake" };
            case "MAP Error":             return new Object[] { TunerConstants.X0[2], "MAP Error" };
            case "IAT Error":             return new Object[] { TunerConstants.X0[1], "IAT Error" };
            case "CLT Error":             return new Object[] { TunerConstants.X0[0], "CLT Error" };
            case "EGT1 Error":            return new Object[] { TunerConstants.X0[4], "EGT1 Error" };
            case "EGT2 Error":            return new Object[] { TunerConstants.X0[5], "EGT2 Error" };
            // X0 is read up to index 10 in this entry. That array must have at least 11 elements,
            // or the lookup throws ArrayIndexOutOfBoundsException when this name is requested.
            case "FPR Error":             return new Object[] { TunerConstants.X0[10], "FPR Error" };
            case "DBW Error":             return new Object[] { TunerConstants.X0[9], "DBW Error" };
            case "AC Switch":             return new Object[] { TunerConstants.U0[1], "AC Switch" };
            case "Evap Purge":            return new Object[] { TunerConstants.V0[6], "EVAP" };
            case "SCC":                   return new Object[] { TunerConstants.S0[2], "SCC" };
            case "VTC":                   return new Object[] { TunerConstants.S0[5], "VTC" };
            case "VTP":                   return new Object[] { TunerConstants.U0[3], "VTP" };
            case "SCV":                   return new Object[] { TunerConstants.U0[3], "SCV" };
            case " VTS MAP":              return new Object[] { TunerConstants.R0[4], "VTS MAP" };
            case "PSP":                   return new Object[] { TunerConstants.U0[4], "PSP" };
            case "EGR":                   return new Object[] { TunerConstants.S0[3], "EGR" };
            case "Aircon Relay":          return new Object[] { TunerConstants.S0[7], "Aircon Relay" };
            case "AC Comp":               return new Object[] { TunerConstants.S0[5], "AC Comp" };
            case "AC Clutch":             return new Object[] { TunerConstants.V0[7], "AC Clutch" };
            case "FAN Control":           return new Object[] { TunerConstants.T0[3], "FAN CTRL" };
            case "FAN Hi":                return new Object[] { TunerConstants.S0[1], "FAN Hi" };
            case "FAN Low":               return new Object[] { TunerConstants.S0[0], "FAN Low" };
            case "RAD FAN":               return new Object[] { TunerConstants.S0[2], "RAD FAN" };
            case "RAD FAN HS":            return new Object[] { TunerConstants.S0[1], "RFAN HS" };
            case "FAN Out":               return new Object[] { TunerConstants.V0[4], "FAN Out" };
            case "ALT Control":           return new Object[] { TunerConstants.T0[2], "ALT CTRL" };
            case "Alternator Control":    return new Object[] { TunerConstants.V0[5], "Alt.CTRL" };
            case "ALT Maps":              return new Object[] { TunerConstants.T0[6], "ALT Maps" };
            case "ALT injectors":         return new Object[] { TunerConstants.T0[4], "ALT INJ" };
            case "VTEC Out":              return new Object[] { TunerConstants.V0[2], "VTEC Out" };
            case "VTEC Map":              return new Object[] { TunerConstants.U0[7], "VTEC Map" };
            case "Cranking":              return new Object[] { TunerConstants.R0[6], "Cranking" };
            case "SCC routine":           return new Object[] { TunerConstants.R0[6], "SCC" };
            case " A/C Switch ":          return new Object[] { TunerConstants.R0[4], "A/C Switch" };
            case "A/C Switch":            return new Object[] { TunerConstants.R0[4], "A/C SW" };
            case " Cranking ":            return new Object[] { TunerConstants.R0[1], "Cranking" };
            case "VTS Feedback":          return new Object[] { TunerConstants.S0[1], "VTSF" };
            case "PSP Switch":            return new Object[] { TunerConstants.R0[2], "PSP" };
            case "AT Lockup1":            return new Object[] { TunerConstants.T0[6], "AT Lockup1" };
            case "AT Lockup2":            return new Object[] { TunerConstants.T0[4], "AT Lockup2" };
            case "5th Gear/Rear defogger":return new Object[] { TunerConstants.R0[3], "5thG Def" };
            case "Park/Neutral":          return new Object[] { TunerConstants.S0[7], "Park/Neutral" };
            case "Power Steer SW":        return new Object[] { TunerConstants.R0[3], "Power Steer SW" };
            case "On Board Logging Active":return new Object[] { TunerConstants.W0[2], "OnBoard" };
            case "Anti-Theft Active":     return new Object[] { TunerConstants.W0[3], "AntiTheft" };
            case "Full Throttle Shift Active":return new Object[] { TunerConstants.R0[3], "FTS" };
            case "Full Throttle Launch Active":return new Object[] { TunerConstants.R0[4], "FTL" };
            case "Ignition Cut Active":   return new Object[] { TunerConstants.W0[4], "IGN Cut" };
            case "Clutch engages":        return new Object[] { TunerConstants.U0[0], "Clutch" };
            case "Starter Signal":        return new Object[] { TunerConstants.S0[3], "Starter" };
            case "Fuel Pump Relay Out":   return new Object[] { TunerConstants.W0[1], "Fuel Pump" };
            case "Fuel Cut Active":       return new Object[] { TunerConstants.U0[5], "FuelCut" };
            case "Overboost":             return new Object[] { TunerConstants.U0[7], "Overboost" };
            case "PIO Fuel Cut":          return new Object[] { TunerConstants.T0[5], "PID FCut" };
            case "O2 Heater Out":         return new Object[] { TunerConstants.V0[1], "O2 Heater" };
            case "O2 Heater":             return new Object[] { TunerConstants.U0[1], "O2 Heater" };
            case "EGT Alarm":             return new Object[] { TunerConstants.X0[6], "EGT Alarm" };
            case "AMB Temp Switch":       return new Object[] { TunerConstants.R0[1], "AWB Temp SW" };
            case "PostFuel":              return new Object[] { TunerConstants.R0[7], "PostFuel" };
            case "P/Reg Valve":           return new Object[] {TunerConstants.T0[6], "P/Reg Valve"};
            case "BrakeSwitch":           return new Object[] {TunerConstants.S0[6], "BrakeSwitch"};
            case " ACC ":                 return new Object[] {TunerConstants.T0[0], "ACC"};
            case "High Boost":            return new Object[] {TunerConstants.T0[3], "HBoost"};
            // The label keeps its padding, as in " Fuel pump relay ". Code that compares or trims
            // labels will see " EGR " and "EGR" as different text.
            case " EGR ":                 return new Object[] {TunerConstants.T0[0], " EGR "};
            case " AT1 ":                 return new Object[] {TunerConstants.R0[0], "AT1"};
            case " AT2 ":                 return new Object[] {TunerConstants.R0[1], "AT2"};
            case " VTP ":                 return new Object[] {TunerConstants.S0[4], "VTP"};
            case " VTS ":                 return new Object[] {TunerConstants.U0[0], "VTS"};
            case " IAB ":                 return new Object[] {TunerConstants.T0[5], "IAB"};
            case " MIL Out ":             return new Object[] {TunerConstants.U0[2], "MIL"};
            case " Purge ":               return new Object[] {TunerConstants.T0[1], "Purge"};
            case " AC Switch":            return new Object[] {TunerConstants.S0[5], "AC Switch"};
            case " PSP ":                 return new Object[] {TunerConstants.S0[0], "PSP"};
            // Any name not listed, including an empty string, returns a zero-length array rather
            // than null. Callers must check the length before reading elements 0 and 1.
            default:                      return new Object[0];
        }
    }
}
