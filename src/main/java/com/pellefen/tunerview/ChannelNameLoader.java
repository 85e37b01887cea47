/*
 * Maps the model string in TunerConstants.ecuType to two label tables and stores them in the
 * static TunerConstants.channelNames and TunerConstants.statusNames fields, where other code reads
 * them. The single method is a switch whose cases each build new String arrays, so a call replaces
 * the shared references instead of editing the old arrays in place. Callers set ecuType before
 * calling and read the arrays after the call returns. Every case sets channelNames, but only seven
 * case groups set statusNames; the rest leave that field as it was.
 */
package com.pellefen.tunerview;

/**
 * Holds no state of its own: every value it produces goes into static fields of TunerConstants.
 * Any instance therefore gives the same result for the same ecuType and the same earlier contents
 * of those fields.
 */
class ChannelNameLoader {
    /**
     * Fills the shared channelNames and statusNames arrays for the selected TunerConstants.ecuType.
     * Each array is indexed by slot position, so a name's index is the column or bit it labels,
     * and readers must match that order. A model string that matches no case changes neither
     * array, and whatever a previous call stored stays in place. A null model throws
     * NullPointerException, because a Java switch on a String calls hashCode on it.
     */
    void loadChannelNames() {
        // A String switch matches on exact, case-sensitive equality: hashCode picks the candidate
        // case, then equals confirms it. Labels that differ only by a trailing plus sign, an
        // underscore suffix or letter case are distinct keys, and a value with stray whitespace
        // reaches no case. Labels stacked with nothing between them fall through to one shared
        // body, which is how several model strings reuse a single pair of tables.
        switch (TunerConstants.ecuType) {
            // Both labels share the body below, so these two model strings get identical 34-entry
            // channel and 30-entry status tables. Giving them different tables later means moving
            // one label to its own case with its own body.
            case "NismotronicSA":
            case "NismotronicSA+":
                // Assigning a new array, rather than overwriting entries of the old one, leaves
                // any reference a reader already holds pointing at the previous table with its old
                // length. The length 34 matches the 34 assignments that follow (indices 0 through
                // 33), so no slot is left null. Adding a name means raising this length too;
                // otherwise the extra assignment throws ArrayIndexOutOfBoundsException.
                TunerConstants.channelNames = new String[34];
                // Indices 0 to 8 hold the same nine names in the same order in this table and in
                // the tables of six other case groups below. The order is not universal: MAP is
                // index 4 here, index 2 in the final case group, and absent from the tables that
                // put 'BARO Sensor' at index 4.
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "O2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Battery";
                TunerConstants.channelNames[8] = "Ignition";
                TunerConstants.channelNames[9] = "Gear";
                TunerConstants.channelNames[10] = "PWM Duty";
                TunerConstants.channelNames[11] = "Injector";
                // Input1 to Input4 occupy indices 12 to 15 here. Other tables place their numbered
                // inputs elsewhere (41 to 44 in the 46-entry table, 18 to 22 with a fifth input in
                // the 25-entry table), so an input's number does not give its index.
                TunerConstants.channelNames[12] = "Input1";
                TunerConstants.channelNames[13] = "Input2";
                TunerConstants.channelNames[14] = "Input3";
                TunerConstants.channelNames[15] = "Input4";
                TunerConstants.channelNames[16] = "Load";
                TunerConstants.channelNames[17] = "MAF Volt";
                TunerConstants.channelNames[18] = "TPS Volt";
                TunerConstants.channelNames[19] = "Short Term Fuel Trim";
                TunerConstants.channelNames[20] = "Knock";
                TunerConstants.channelNames[21] = "ECT Fuel Trim";
                TunerConstants.channelNames[22] = "IAT Fuel Trim";
                TunerConstants.channelNames[23] = "Post Start Trim";
                TunerConstants.channelNames[24] = "Knock Fuel Trim";
                TunerConstants.channelNames[25] = "Nitrous Trim";
                TunerConstants.channelNames[26] = "ECT IGN Trim";
                TunerConstants.channelNames[27] = "IAT IGN Trim";
                TunerConstants.channelNames[28] = "TPS IGN Trim";
                TunerConstants.channelNames[29] = "Nitrous IGN Trim";
                TunerConstants.channelNames[30] = "Idle Timing";
                TunerConstants.channelNames[31] = "Target Idle RPM";
                TunerConstants.channelNames[32] = "AAC Valve";
                // GPS Speed takes the last index in this table, but not in every table. Several
                // tables below put more names after it: TPS Volt follows it directly in the 25-
                // and 20-entry tables, and in the final case group nine names follow it at index
                // 26.
                TunerConstants.channelNames[33] = "GPS Speed";

                // Thirty status names, indices 0 to 29, each filled below so none is null. This is
                // one of only seven case groups that assign statusNames. A later call for a model
                // outside those groups leaves this array in the field.
                TunerConstants.statusNames = new String[30];
                // Index n names entry n of the status set, so a reader that finds entry 8 set
                // shows 'Knock Active' and entry 29 shows 'Overboost'. Reordering these lines
                // silently relabels those entries; no error is raised.
                TunerConstants.statusNames[0] = "Throttle closed";
                TunerConstants.statusNames[1] = "AMB Temp Switch";
                TunerConstants.statusNames[2] = "PSP Switch";
                // The slash is part of the stored text, so this name still occupies the single
                // index 3.
                TunerConstants.statusNames[3] = "5th Gear/Rear defogger";
                TunerConstants.statusNames[4] = "A/C Switch";
                TunerConstants.statusNames[5] = "Neutral";
                TunerConstants.statusNames[6] = "Cranking";
                TunerConstants.statusNames[7] = "Ignition ON";
                TunerConstants.statusNames[8] = "Knock Active";
                TunerConstants.statusNames[9] = "RAD FAN HS";
                TunerConstants.statusNames[10] = "RAD FAN";
                TunerConstants.statusNames[11] = "EGR";
                TunerConstants.statusNames[12] = "Wastegate solenoid";
                TunerConstants.statusNames[13] = "AC Comp";
                TunerConstants.statusNames[14] = "Fuel pump relay";
                TunerConstants.statusNames[15] = "AIV Solenoid";
                TunerConstants.statusNames[16] = "Set 2 maps";
                TunerConstants.statusNames[17] = "High Boost";
                TunerConstants.statusNames[18] = "ALT injectors";
                TunerConstants.statusNames[19] = "PIO Fuel Cut";
                TunerConstants.statusNames[20] = "ALT Maps";
                TunerConstants.statusNames[21] = "Nitrous Active";
                TunerConstants.statusNames[22] = "Clutch engages";
                TunerConstants.statusNames[23] = "Anti lag";
                TunerConstants.statusNames[24] = "MIL";
                TunerConstants.statusNames[25] = "SCV";
                TunerConstants.statusNames[26] = "Idle Timing";
                TunerConstants.statusNames[27] = "Fuel Cut Active";
                TunerConstants.statusNames[28] = "NB Lean";
                TunerConstants.statusNames[29] = "Overboost";
                // Without this break, execution would run on into the next group's body and
                // replace channelNames with the 46-entry table, because Java switch cases fall
                // through. Each case body in this method ends with break for the same reason.
                break;
            // This group assigns channelNames only. If a call for the first case group is followed
            // by a call for this group, channelNames has 46 entries but statusNames is still the
            // 30-entry table from the first call. If no earlier call set statusNames, the field
            // keeps whatever value it held before.
            case "KTuner+":
            case "KTuner":
                // 46 entries, indices 0 to 45, all filled below. Four runs of four consecutive
                // indices hold per-cylinder names, each run placed right after the name it splits
                // by cylinder.
                TunerConstants.channelNames = new String[46];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "O2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Battery";
                TunerConstants.channelNames[8] = "Ignition";
                TunerConstants.channelNames[9] = "Table Ignition";
                // Cylinder n sits at a fixed offset in each run: ignition at 9 + n, raw fuel at 14
                // + n, fuel time at 19 + n and knock count at 32 + n. For cylinder 3 that gives
                // indices 12, 17, 22 and 35.
                TunerConstants.channelNames[10] = "Ignition Cylinder 1";
                TunerConstants.channelNames[11] = "Ignition Cylinder 2";
                TunerConstants.channelNames[12] = "Ignition Cylinder 3";
                TunerConstants.channelNames[13] = "Ignition Cylinder 4";
                TunerConstants.channelNames[14] = "Fuel Raw";
                TunerConstants.channelNames[15] = "Fuel Raw Cylinder 1";
                TunerConstants.channelNames[16] = "Fuel Raw Cylinder 2";
                TunerConstants.channelNames[17] = "Fuel Raw Cylinder 3";
                TunerConstants.channelNames[18] = "Fuel Raw Cylinder 4";
                TunerConstants.channelNames[19] = "Fuel ms";
                TunerConstants.channelNames[20] = "Fuel ms Cylinder 1";
                TunerConstants.channelNames[21] = "Fuel ms Cylinder 2";
                TunerConstants.channelNames[22] = "Fuel ms Cylinder 3";
                TunerConstants.channelNames[23] = "Fuel ms Cylinder 4";
                TunerConstants.channelNames[24] = "Short Term Fuel Trim";
                TunerConstants.channelNames[25] = "Long Term Fuel Trim";
                TunerConstants.channelNames[26] = "PA_atm";
                TunerConstants.channelNames[27] = "ELD input";
                TunerConstants.channelNames[28] = "PTank input";
                TunerConstants.channelNames[29] = "Gear";
                TunerConstants.channelNames[30] = "CAM Command";
                TunerConstants.channelNames[31] = "CAM Actual";
                TunerConstants.channelNames[32] = "Knock Count";
                TunerConstants.channelNames[33] = "Knock Count Cyl1";
                TunerConstants.channelNames[34] = "Knock Count Cyl2";
                TunerConstants.channelNames[35] = "Knock Count Cyl3";
                TunerConstants.channelNames[36] = "Knock Count Cyl4";
                TunerConstants.channelNames[37] = "Knock Cycle";
                TunerConstants.channelNames[38] = "Open Loop Status";
                TunerConstants.channelNames[39] = "SO2 input";
                TunerConstants.channelNames[40] = "IMT input";
                // The four numbered inputs come after every engine name here, at 41 to 44, leaving
                // GPS Speed to close the table at 45.
                TunerConstants.channelNames[41] = "Input1";
                TunerConstants.channelNames[42] = "Input2";
                TunerConstants.channelNames[43] = "Input3";
                TunerConstants.channelNames[44] = "Input4";
                TunerConstants.channelNames[45] = "GPS Speed";
                break;
            // These two labels share a 25-entry channel table and a 32-entry status table.
            case "NeptuneRTP":
            case "NeptuneRTP+":
                TunerConstants.channelNames = new String[25];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "O2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Battery";
                TunerConstants.channelNames[8] = "Ignition";
                TunerConstants.channelNames[9] = "PA Sensor";
                TunerConstants.channelNames[10] = "Gear";
                TunerConstants.channelNames[11] = "ELD input";
                TunerConstants.channelNames[12] = "EGR input";
                TunerConstants.channelNames[13] = "B6 input";
                TunerConstants.channelNames[14] = "PWM Duty";
                TunerConstants.channelNames[15] = "Short Term Fuel Trim";
                TunerConstants.channelNames[16] = "Long Term Fuel Trim";
                TunerConstants.channelNames[17] = "Injector";
                // Input1 to Input5 at 18 to 22 are what separate this table from the 20-entry one
                // further down. Indices 0 to 17 are the same in both, so GPS Speed lands at 23
                // here and at 18 there, and TPS Volt at 24 versus 19.
                TunerConstants.channelNames[18] = "Input1";
                TunerConstants.channelNames[19] = "Input2";
                TunerConstants.channelNames[20] = "Input3";
                TunerConstants.channelNames[21] = "Input4";
                TunerConstants.channelNames[22] = "Input5";
                TunerConstants.channelNames[23] = "GPS Speed";
                TunerConstants.channelNames[24] = "TPS Volt";

                // Thirty-two status names, indices 0 to 31. 32 is the largest status length any
                // case uses, and two other case groups use it too. The same 32 strings in the same
                // order are assigned again in the 20-entry channel case below. The two copies are
                // separate arrays, so editing one leaves the other unchanged.
                TunerConstants.statusNames = new String[32];
                TunerConstants.statusNames[0] = "Output 1";
                TunerConstants.statusNames[1] = "Output 2";
                TunerConstants.statusNames[2] = "Boost Control Output 1";
                TunerConstants.statusNames[3] = "Boost Control Output 2";
                TunerConstants.statusNames[4] = "Boost Control Output 3";
                TunerConstants.statusNames[5] = "Full Throttle Launch Active";
                TunerConstants.statusNames[6] = "Full Throttle Shift Active";
                TunerConstants.statusNames[7] = "Output1 Input Active";
                TunerConstants.statusNames[8] = "Output2 Input Active";
                TunerConstants.statusNames[9] = "Clutch Input";
                TunerConstants.statusNames[10] = "Secondary Maps";
                TunerConstants.statusNames[11] = "PWM Hi Active";
                TunerConstants.statusNames[12] = "VTEC Map";
                TunerConstants.statusNames[13] = "FuelCut";
                TunerConstants.statusNames[14] = "PSP";
                TunerConstants.statusNames[15] = "VTP";
                TunerConstants.statusNames[16] = "Service Connector";
                TunerConstants.statusNames[17] = "AC Switch";
                TunerConstants.statusNames[18] = "Brake Switch";
                TunerConstants.statusNames[19] = "AC Clutch";
                TunerConstants.statusNames[20] = "Evap Purge";
                TunerConstants.statusNames[21] = "Alternator Control";
                TunerConstants.statusNames[22] = "FAN Out";
                TunerConstants.statusNames[23] = "IAB Out";
                TunerConstants.statusNames[24] = "VTEC Out";
                TunerConstants.statusNames[25] = "O2 Heater Out";
                TunerConstants.statusNames[26] = "MIL Out";
                TunerConstants.statusNames[27] = "Ignition Cut Active";
                TunerConstants.statusNames[28] = "Anti-Theft Active";
                TunerConstants.statusNames[29] = "On Board Logging Active";
                TunerConstants.statusNames[30] = "Fuel Pump Relay Out";
                TunerConstants.statusNames[31] = "Starter Signal Switch";
                break;
            // A single label selects this 27-entry table. Indices 0 to 3 and 6 to 8 match the
            // first group, but index 4 is 'BARO Sensor' and index 5 is 'WBO2', where the first
            // group has MAP and O2. The same index therefore carries a different channel depending
            // on the model.
            case "GUFB":
                TunerConstants.channelNames = new String[27];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "BARO Sensor";
                TunerConstants.channelNames[5] = "WBO2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Battery";
                TunerConstants.channelNames[8] = "Ignition";
                TunerConstants.channelNames[9] = "TPS Volt";
                TunerConstants.channelNames[10] = "MAF Volt";
                TunerConstants.channelNames[11] = "O2 Left";
                TunerConstants.channelNames[12] = "O2 Right";
                // The 34-entry table below leaves out the two Target AF names at 13 and 14, along
                // with ISCDC and PctLoad. Because three of those four come before Dashpot, Dashpot
                // moves from 18 here to 15 there.
                TunerConstants.channelNames[13] = "Target AF Left";
                TunerConstants.channelNames[14] = "Target AF Right";
                TunerConstants.channelNames[15] = "ISCDC";
                TunerConstants.channelNames[16] = "KAM Fuel Trim Left";
                TunerConstants.channelNames[17] = "KAM Fuel Trim Right";
                TunerConstants.channelNames[18] = "Dashpot";
                TunerConstants.channelNames[19] = "Desired idle RPM";
                TunerConstants.channelNames[20] = "EGR Valve Position";
                TunerConstants.channelNames[21] = "Load";
                TunerConstants.channelNames[22] = "PctLoad";
                TunerConstants.channelNames[23] = "MAF Kg/hr";
                TunerConstants.channelNames[24] = "Injector PW Left";
                TunerConstants.channelNames[25] = "Injector PW Right";
                TunerConstants.channelNames[26] = "GPS Speed";
                break;
            case "GUFB_SL":
            case "GUFB_PT":
                // The two labels share this table. Indices 0 to 22 are the 27-entry table's names
                // minus four (the two Target AF entries, ISCDC and PctLoad). ADC0 to ADC7 follow
                // at 23 to 30, then ACC-X, ACC-Y and ACC-Z at 31 to 33.
                TunerConstants.channelNames = new String[34];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "BARO Sensor";
                TunerConstants.channelNames[5] = "WBO2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Battery";
                TunerConstants.channelNames[8] = "Ignition";
                TunerConstants.channelNames[9] = "TPS Volt";
                TunerConstants.channelNames[10] = "MAF Volt";
                TunerConstants.channelNames[11] = "O2 Left";
                TunerConstants.channelNames[12] = "O2 Right";
                TunerConstants.channelNames[13] = "KAM Fuel Trim Left";
                TunerConstants.channelNames[14] = "KAM Fuel Trim Right";
                TunerConstants.channelNames[15] = "Dashpot";
                TunerConstants.channelNames[16] = "Desired idle RPM";
                TunerConstants.channelNames[17] = "EGR Valve Position";
                TunerConstants.channelNames[18] = "Load";
                TunerConstants.channelNames[19] = "MAF Kg/hr";
                TunerConstants.channelNames[20] = "Injector PW Left";
                TunerConstants.channelNames[21] = "Injector PW Right";
                TunerConstants.channelNames[22] = "GPS Speed";
                // ADCk sits at index 23 + k, so ADC5 is at 28.
                TunerConstants.channelNames[23] = "ADC0";
                TunerConstants.channelNames[24] = "ADC1";
                TunerConstants.channelNames[25] = "ADC2";
                TunerConstants.channelNames[26] = "ADC3";
                TunerConstants.channelNames[27] = "ADC4";
                TunerConstants.channelNames[28] = "ADC5";
                TunerConstants.channelNames[29] = "ADC6";
                TunerConstants.channelNames[30] = "ADC7";
                TunerConstants.channelNames[31] = "ACC-X";
                TunerConstants.channelNames[32] = "ACC-Y";
                TunerConstants.channelNames[33] = "ACC-Z";
                break;
            case "GUFB+ADR2000":
                // Indices 0 to 33 repeat the 34-entry table just above, name for name. The 16
                // added names at 34 to 49 follow a pattern: B1_ADCk at 34 + k and B2_ADCk at 42 +
                // k, so B2_ADC3 is index 45.
                TunerConstants.channelNames = new String[50];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "BARO Sensor";
                TunerConstants.channelNames[5] = "WBO2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Battery";
                TunerConstants.channelNames[8] = "Ignition";
                TunerConstants.channelNames[9] = "TPS Volt";
                TunerConstants.channelNames[10] = "MAF Volt";
                TunerConstants.channelNames[11] = "O2 Left";
                TunerConstants.channelNames[12] = "O2 Right";
                TunerConstants.channelNames[13] = "KAM Fuel Trim Left";
                TunerConstants.channelNames[14] = "KAM Fuel Trim Right";
                TunerConstants.channelNames[15] = "Dashpot";
                TunerConstants.channelNames[16] = "Desired idle RPM";
                TunerConstants.channelNames[17] = "EGR Valve Position";
                TunerConstants.channelNames[18] = "Load";
                TunerConstants.channelNames[19] = "MAF Kg/hr";
                TunerConstants.channelNames[20] = "Injector PW Left";
                TunerConstants.channelNames[21] = "Injector PW Right";
                TunerConstants.channelNames[22] = "GPS Speed";
                TunerConstants.channelNames[23] = "ADC0";
                TunerConstants.channelNames[24] = "ADC1";
                TunerConstants.channelNames[25] = "ADC2";
                TunerConstants.channelNames[26] = "ADC3";
                TunerConstants.channelNames[27] = "ADC4";
                TunerConstants.channelNames[28] = "ADC5";
                TunerConstants.channelNames[29] = "ADC6";
                TunerConstants.channelNames[30] = "ADC7";
                TunerConstants.channelNames[31] = "ACC-X";
                TunerConstants.channelNames[32] = "ACC-Y";
                TunerConstants.channelNames[33] = "ACC-Z";
                TunerConstants.channelNames[34] = "B1_ADC0";
                TunerConstants.channelNames[35] = "B1_ADC1";
                TunerConstants.channelNames[36] = "B1_ADC2";
                TunerConstants.channelNames[37] = "B1_ADC3";
                TunerConstants.channelNames[38] = "B1_ADC4";
                TunerConstants.channelNames[39] = "B1_ADC5";
                TunerConstants.channelNames[40] = "B1_ADC6";
                TunerConstants.channelNames[41] = "B1_ADC7";
                TunerConstants.channelNames[42] = "B2_ADC0";
                TunerConstants.channelNames[43] = "B2_ADC1";
                TunerConstants.channelNames[44] = "B2_ADC2";
                TunerConstants.channelNames[45] = "B2_ADC3";
                TunerConstants.channelNames[46] = "B2_ADC4";
                TunerConstants.channelNames[47] = "B2_ADC5";
                TunerConstants.channelNames[48] = "B2_ADC6";
                TunerConstants.channelNames[49] = "B2_ADC7";
                break;
            case "SL":
                // Twelve entries: RPM at 0, then the same ADC0 to ADC7 and ACC-X, ACC-Y, ACC-Z
                // names as the 34-entry table's tail. They are shifted so ADCk is at 1 + k (ADC7
                // at 8) instead of 23 + k. No speed or temperature names are present.
                TunerConstants.channelNames = new String[12];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "ADC0";
                TunerConstants.channelNames[2] = "ADC1";
                TunerConstants.channelNames[3] = "ADC2";
                TunerConstants.channelNames[4] = "ADC3";
                TunerConstants.channelNames[5] = "ADC4";
                TunerConstants.channelNames[6] = "ADC5";
                TunerConstants.channelNames[7] = "ADC6";
                TunerConstants.channelNames[8] = "ADC7";
                TunerConstants.channelNames[9] = "ACC-X";
                TunerConstants.channelNames[10] = "ACC-Y";
                TunerConstants.channelNames[11] = "ACC-Z";
                break;
            case "UFS":
                // Nineteen entries with no MAP, O2, BARO Sensor or WBO2 name. Throttle Position
                // therefore moves up to index 4, the slot MAP or BARO Sensor fills in other
                // tables, and Battery and Ignition follow at 5 and 6.
                TunerConstants.channelNames = new String[19];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "Throttle Position";
                TunerConstants.channelNames[5] = "Battery";
                TunerConstants.channelNames[6] = "Ignition";
                TunerConstants.channelNames[7] = "TPS Volt";
                TunerConstants.channelNames[8] = "MAF Volt";
                TunerConstants.channelNames[9] = "O2 Left";
                TunerConstants.channelNames[10] = "O2 Right";
                TunerConstants.channelNames[11] = "Target AF Left";
                TunerConstants.channelNames[12] = "Target AF Right";
                TunerConstants.channelNames[13] = "ISCDC";
                TunerConstants.channelNames[14] = "Dashpot";
                TunerConstants.channelNames[15] = "Desired idle RPM";
                TunerConstants.channelNames[16] = "Load";
                TunerConstants.channelNames[17] = "PctLoad";
                TunerConstants.channelNames[18] = "GPS Speed";
                break;
            case "UFS+ADR2000":
                // Indices 0 to 18 repeat the 19-entry table above. The same 16 B1/B2 names then
                // fill 19 to 34: B1_ADCk at 19 + k and B2_ADCk at 27 + k, fifteen places earlier
                // than in the 50-entry table.
                TunerConstants.channelNames = new String[35];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "Throttle Position";
                TunerConstants.channelNames[5] = "Battery";
                TunerConstants.channelNames[6] = "Ignition";
                TunerConstants.channelNames[7] = "TPS Volt";
                TunerConstants.channelNames[8] = "MAF Volt";
                TunerConstants.channelNames[9] = "O2 Left";
                TunerConstants.channelNames[10] = "O2 Right";
                TunerConstants.channelNames[11] = "Target AF Left";
                TunerConstants.channelNames[12] = "Target AF Right";
                TunerConstants.channelNames[13] = "ISCDC";
                TunerConstants.channelNames[14] = "Dashpot";
                TunerConstants.channelNames[15] = "Desired idle RPM";
                TunerConstants.channelNames[16] = "Load";
                TunerConstants.channelNames[17] = "PctLoad";
                TunerConstants.channelNames[18] = "GPS Speed";
                TunerConstants.channelNames[19] = "B1_ADC0";
                TunerConstants.channelNames[20] = "B1_ADC1";
                TunerConstants.channelNames[21] = "B1_ADC2";
                TunerConstants.channelNames[22] = "B1_ADC3";
                TunerConstants.channelNames[23] = "B1_ADC4";
                TunerConstants.channelNames[24] = "B1_ADC5";
                TunerConstants.channelNames[25] = "B1_ADC6";
                TunerConstants.channelNames[26] = "B1_ADC7";
                TunerConstants.channelNames[27] = "B2_ADC0";
                TunerConstants.channelNames[28] = "B2_ADC1";
                TunerConstants.channelNames[29] = "B2_ADC2";
                TunerConstants.channelNames[30] = "B2_ADC3";
                TunerConstants.channelNames[31] = "B2_ADC4";
                TunerConstants.channelNames[32] = "B2_ADC5";
                TunerConstants.channelNames[33] = "B2_ADC6";
                TunerConstants.channelNames[34] = "B2_ADC7";
                break;
            case "OBD2ELM327":
                // Seven entries, the shortest channel table in this method. This case assigns no
                // statusNames, so that field keeps its earlier array. Throttle Position is at 5
                // here because no O2 name precedes it.
                TunerConstants.channelNames = new String[7];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "Throttle Position";
                TunerConstants.channelNames[6] = "GPS Speed";
                break;
            case "Neptune":
                // A single label selects this 20-entry table. Its first 18 names match the
                // 25-entry table's, and GPS Speed and TPS Volt follow at 18 and 19.
                TunerConstants.channelNames = new String[20];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "O2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Battery";
                TunerConstants.channelNames[8] = "Ignition";
                TunerConstants.channelNames[9] = "PA Sensor";
                TunerConstants.channelNames[10] = "Gear";
                TunerConstants.channelNames[11] = "ELD input";
                TunerConstants.channelNames[12] = "EGR input";
                TunerConstants.channelNames[13] = "B6 input";
                TunerConstants.channelNames[14] = "PWM Duty";
                TunerConstants.channelNames[15] = "Short Term Fuel Trim";
                TunerConstants.channelNames[16] = "Long Term Fuel Trim";
                TunerConstants.channelNames[17] = "Injector";
                TunerConstants.channelNames[18] = "GPS Speed";
                TunerConstants.channelNames[19] = "TPS Volt";

                // The same 32 status strings as the 25-entry case above, in the same order, held
                // in an independent array. A change to either list has to be repeated in the other
                // to keep the two models' labels aligned.
                TunerConstants.statusNames = new String[32];
                TunerConstants.statusNames[0] = "Output 1";
                TunerConstants.statusNames[1] = "Output 2";
                TunerConstants.statusNames[2] = "Boost Control Output 1";
                TunerConstants.statusNames[3] = "Boost Control Output 2";
                TunerConstants.statusNames[4] = "Boost Control Output 3";
                TunerConstants.statusNames[5] = "Full Throttle Launch Active";
                TunerConstants.statusNames[6] = "Full Throttle Shift Active";
                TunerConstants.statusNames[7] = "Output1 Input Active";
                TunerConstants.statusNames[8] = "Output2 Input Active";
                TunerConstants.statusNames[9] = "Clutch Input";
                TunerConstants.statusNames[10] = "Secondary Maps";
                TunerConstants.statusNames[11] = "PWM Hi Active";
                TunerConstants.statusNames[12] = "VTEC Map";
                TunerConstants.statusNames[13] = "FuelCut";
                TunerConstants.statusNames[14] = "PSP";
                TunerConstants.statusNames[15] = "VTP";
                TunerConstants.statusNames[16] = "Service Connector";
                TunerConstants.statusNames[17] = "AC Switch";
                TunerConstants.statusNames[18] = "Brake Switch";
                TunerConstants.statusNames[19] = "AC Clutch";
                TunerConstants.statusNames[20] = "Evap Purge";
                TunerConstants.statusNames[21] = "Alternator Control";
                TunerConstants.statusNames[22] = "FAN Out";
                TunerConstants.statusNames[23] = "IAB Out";
                TunerConstants.statusNames[24] = "VTEC Out";
                TunerConstants.statusNames[25] = "O2 Heater Out";
                TunerConstants.statusNames[26] = "MIL Out";
                TunerConstants.statusNames[27] = "Ignition Cut Active";
                TunerConstants.statusNames[28] = "Anti-Theft Active";
                TunerConstants.statusNames[29] = "On Board Logging Active";
                TunerConstants.statusNames[30] = "Fuel Pump Relay Out";
                TunerConstants.statusNames[31] = "Starter Signal Switch";
                break;
            case "ADR2000":
                // Sixteen entries holding only the B1/B2 names: B1_ADCk at k and B2_ADCk at 8 + k.
                // Unlike most tables here, index 0 is not RPM, and there is no GPS Speed name.
                TunerConstants.channelNames = new String[16];
                TunerConstants.channelNames[0] = "B1_ADC0";
                TunerConstants.channelNames[1] = "B1_ADC1";
                TunerConstants.channelNames[2] = "B1_ADC2";
                TunerConstants.channelNames[3] = "B1_ADC3";
                TunerConstants.channelNames[4] = "B1_ADC4";
                TunerConstants.channelNames[5] = "B1_ADC5";
                TunerConstants.channelNames[6] = "B1_ADC6";
                TunerConstants.channelNames[7] = "B1_ADC7";
                TunerConstants.channelNames[8] = "B2_ADC0";
                TunerConstants.channelNames[9] = "B2_ADC1";
                TunerConstants.channelNames[10] = "B2_ADC2";
                TunerConstants.channelNames[11] = "B2_ADC3";
                TunerConstants.channelNames[12] = "B2_ADC4";
                TunerConstants.channelNames[13] = "B2_ADC5";
                TunerConstants.channelNames[14] = "B2_ADC6";
                TunerConstants.channelNames[15] = "B2_ADC7";
                break;
            case "CromeQD3":
            case "CromeQD2":
            case "DemonQD2":
                // Three labels share this 11-entry table. Its first nine names match the first
                // group's indices 0 to 8, followed by Injector and GPS Speed. None of the three
                // sets statusNames.
                TunerConstants.channelNames = new String[11];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "O2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Battery";
                TunerConstants.channelNames[8] = "Ignition";
                TunerConstants.channelNames[9] = "Injector";
                TunerConstants.channelNames[10] = "GPS Speed";
                break;
            case "NSX":
                // Nine entries with no Battery or Ignition name, so index 7, which is Battery in
                // the first group, is Gear here.
                TunerConstants.channelNames = new String[9];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "O2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Gear";
                TunerConstants.channelNames[8] = "GPS Speed";
                break;
            case "ECUMaster":
                // Thirty-one entries. Two air-fuel names take indices 5 and 6, so Throttle
                // Position, Battery and Ignition sit at 7, 8 and 9, each one place later than in
                // the first group.
                TunerConstants.channelNames = new String[31];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "WBO AFR";
                TunerConstants.channelNames[6] = "WBO Lambda";
                TunerConstants.channelNames[7] = "Throttle Position";
                TunerConstants.channelNames[8] = "Battery";
                TunerConstants.channelNames[9] = "Ignition";
                TunerConstants.channelNames[10] = "Injector";
                TunerConstants.channelNames[11] = "EGT 1";
                TunerConstants.channelNames[12] = "EGT 2";
                TunerConstants.channelNames[13] = "Dwell Time";
                TunerConstants.channelNames[14] = "Knock Level";
                TunerConstants.channelNames[15] = "Gear";
                TunerConstants.channelNames[16] = "BARO";
                TunerConstants.channelNames[17] = "Injector Duty";
                TunerConstants.channelNames[18] = "ECU Temp";
                TunerConstants.channelNames[19] = "Oil Pressure";
                TunerConstants.channelNames[20] = "Oil Temperature";
                TunerConstants.channelNames[21] = "Fuel Pressure";
                TunerConstants.channelNames[22] = "Ethanol";
                // Six numbered inputs at 23 to 28, one more than any other table here, with Fuel
                // Level and GPS Speed after them.
                TunerConstants.channelNames[23] = "Input1";
                TunerConstants.channelNames[24] = "Input2";
                TunerConstants.channelNames[25] = "Input3";
                TunerConstants.channelNames[26] = "Input4";
                TunerConstants.channelNames[27] = "Input5";
                TunerConstants.channelNames[28] = "Input6";
                TunerConstants.channelNames[29] = "Fuel Level";
                TunerConstants.channelNames[30] = "GPS Speed";

                // Eleven status names, indices 0 to 10, the shortest status table assigned in this
                // method. After a call for a model with a longer status table, the field holds
                // only these 11.
                TunerConstants.statusNames = new String[11];
                TunerConstants.statusNames[0] = "CLT Error";
                TunerConstants.statusNames[1] = "IAT Error";
                TunerConstants.statusNames[2] = "MAP Error";
                TunerConstants.statusNames[3] = "WBO Error";
                TunerConstants.statusNames[4] = "EGT1 Error";
                TunerConstants.statusNames[5] = "EGT2 Error";
                TunerConstants.statusNames[6] = "EGT Alarm";
                TunerConstants.statusNames[7] = "Knock";
                TunerConstants.statusNames[8] = "FlexF Error";
                TunerConstants.statusNames[9] = "DBW Error";
                TunerConstants.statusNames[10] = "FPR Error";
                break;
            case "CBAZA":
                // Twenty-eight entries: the 27-entry single-label table's names with 'Desired MAF
                // for idle' inserted at 19. Every name from Desired idle RPM onward sits one index
                // higher; for example, GPS Speed is at 27 instead of 26.
                TunerConstants.channelNames = new String[28];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "BARO Sensor";
                TunerConstants.channelNames[5] = "WBO2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Battery";
                TunerConstants.channelNames[8] = "Ignition";
                TunerConstants.channelNames[9] = "TPS Volt";
                TunerConstants.channelNames[10] = "MAF Volt";
                TunerConstants.channelNames[11] = "O2 Left";
                TunerConstants.channelNames[12] = "O2 Right";
                TunerConstants.channelNames[13] = "Target AF Left";
                TunerConstants.channelNames[14] = "Target AF Right";
                TunerConstants.channelNames[15] = "ISCDC";
                TunerConstants.channelNames[16] = "KAM Fuel Trim Left";
                TunerConstants.channelNames[17] = "KAM Fuel Trim Right";
                TunerConstants.channelNames[18] = "Dashpot";
                TunerConstants.channelNames[19] = "Desired MAF for idle";
                TunerConstants.channelNames[20] = "Desired idle RPM";
                TunerConstants.channelNames[21] = "EGR Valve Position";
                TunerConstants.channelNames[22] = "Load";
                TunerConstants.channelNames[23] = "PctLoad";
                TunerConstants.channelNames[24] = "MAF Kg/hr";
                TunerConstants.channelNames[25] = "Injector PW Left";
                TunerConstants.channelNames[26] = "Injector PW Right";
                TunerConstants.channelNames[27] = "GPS Speed";
                break;
            case "NismotronicS6":
                // Seventeen entries with no Intake Air Temperature or MAP name. O2 Left and O2
                // Right take indices 3 and 4, and Throttle Position drops to 5.
                TunerConstants.channelNames = new String[17];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "O2 Left";
                TunerConstants.channelNames[4] = "O2 Right";
                TunerConstants.channelNames[5] = "Throttle Position";
                TunerConstants.channelNames[6] = "Battery";
                TunerConstants.channelNames[7] = "Ignition";
                TunerConstants.channelNames[8] = "Injector";
                TunerConstants.channelNames[9] = "Input1";
                TunerConstants.channelNames[10] = "Input2";
                TunerConstants.channelNames[11] = "Input3";
                TunerConstants.channelNames[12] = "Input4";
                TunerConstants.channelNames[13] = "MAF Volt";
                TunerConstants.channelNames[14] = "Short Term Fuel Trim";
                TunerConstants.channelNames[15] = "Long Term Fuel Trim";
                TunerConstants.channelNames[16] = "GPS Speed";

                // Fourteen status names. The first six carry a leading and a trailing space, and
                // they are stored with that padding. ' Neutral ' here is therefore a different
                // string from 'Neutral' in the first group's status table, and any comparison by
                // name has to use the exact stored text.
                TunerConstants.statusNames = new String[14];
                TunerConstants.statusNames[0] = " A/C Switch ";
                TunerConstants.statusNames[1] = " Neutral ";
                TunerConstants.statusNames[2] = " Cranking ";
                TunerConstants.statusNames[3] = " EGR ";
                TunerConstants.statusNames[4] = " Wastegate solenoid ";
                TunerConstants.statusNames[5] = " Fuel pump relay ";
                // From index 6 onward the names carry no padding, so this table mixes padded and
                // unpadded forms.
                TunerConstants.statusNames[6] = "Power Steer SW";
                TunerConstants.statusNames[7] = "CLSD/THL POS";
                TunerConstants.statusNames[8] = "Aircon Relay";
                TunerConstants.statusNames[9] = "VTC";
                TunerConstants.statusNames[10] = "FAN Low";
                TunerConstants.statusNames[11] = "FAN Hi";
                TunerConstants.statusNames[12] = "P/Reg Valve";
                TunerConstants.statusNames[13] = "IACV Solenoid";
                break;
            case "eCtune":
            case "eCtuneRTP":
            case "eCtuneRTP+":
                // Three labels share a 15-entry channel table and a 28-entry status table. Indices
                // 0 to 8 match the first group, followed by Injector, three inputs, GPS Speed and
                // TPS Volt.
                TunerConstants.channelNames = new String[15];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "O2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Battery";
                TunerConstants.channelNames[8] = "Ignition";
                TunerConstants.channelNames[9] = "Injector";
                TunerConstants.channelNames[10] = "ELD input";
                TunerConstants.channelNames[11] = "EGR input";
                TunerConstants.channelNames[12] = "B6 input";
                TunerConstants.channelNames[13] = "GPS Speed";
                TunerConstants.channelNames[14] = "TPS Volt";

                // Twenty-eight status names with mixed padding: some have spaces on both sides,
                // some on one side only (' AC Switch', ' VTS MAP'), and some have none. The spaces
                // are part of the stored strings, so trimmed and untrimmed forms do not match.
                TunerConstants.statusNames = new String[28];
                TunerConstants.statusNames[0] = "Park/Neutral";
                TunerConstants.statusNames[1] = "BrakeSwitch";
                TunerConstants.statusNames[2] = " AC Switch";
                TunerConstants.statusNames[3] = " VTP ";
                TunerConstants.statusNames[4] = "Starter Signal";
                TunerConstants.statusNames[5] = "SCC";
                TunerConstants.statusNames[6] = "VTS Feedback";
                TunerConstants.statusNames[7] = " PSP ";
                TunerConstants.statusNames[8] = " FuelPump ";
                TunerConstants.statusNames[9] = "AT Lockup1";
                TunerConstants.statusNames[10] = " IAB ";
                TunerConstants.statusNames[11] = "AT Lockup2";
                TunerConstants.statusNames[12] = "FAN Control";
                TunerConstants.statusNames[13] = "ALT Control";
                TunerConstants.statusNames[14] = " Purge ";
                TunerConstants.statusNames[15] = " ACC ";
                TunerConstants.statusNames[16] = "P1.46";
                TunerConstants.statusNames[17] = " MIL Out ";
                TunerConstants.statusNames[18] = "O2 Heater";
                TunerConstants.statusNames[19] = " VTS ";
                TunerConstants.statusNames[20] = "PostFuel";
                TunerConstants.statusNames[21] = "SCC routine";
                TunerConstants.statusNames[22] = " IGN Cut ";
                TunerConstants.statusNames[23] = " VTS MAP";
                TunerConstants.statusNames[24] = " Fuel Cut2 ";
                TunerConstants.statusNames[25] = " Fuel Cut1 ";
                TunerConstants.statusNames[26] = " AT2 ";
                TunerConstants.statusNames[27] = " AT1 ";
                break;
            case "HONDATA_S300_V1":
                // Seventeen entries. Indices 0 to 14 match the 20-entry single-label table, then
                // Injector is at 15 and GPS Speed at 16, where that table has the two fuel trims.
                TunerConstants.channelNames = new String[17];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "O2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Battery";
                TunerConstants.channelNames[8] = "Ignition";
                TunerConstants.channelNames[9] = "PA Sensor";
                TunerConstants.channelNames[10] = "Gear";
                TunerConstants.channelNames[11] = "ELD input";
                TunerConstants.channelNames[12] = "EGR input";
                TunerConstants.channelNames[13] = "B6 input";
                TunerConstants.channelNames[14] = "PWM Duty";
                TunerConstants.channelNames[15] = "Injector";
                TunerConstants.channelNames[16] = "GPS Speed";

                // Thirty-two status names, none padded, in an order unrelated to the other
                // 32-entry tables. For example, VTP is index 0 here but index 15 in those tables.
                TunerConstants.statusNames = new String[32];
                TunerConstants.statusNames[0] = "VTP";
                TunerConstants.statusNames[1] = "ACS";
                TunerConstants.statusNames[2] = "Brakes";
                TunerConstants.statusNames[3] = "RevLimiter";
                TunerConstants.statusNames[4] = "PSP";
                TunerConstants.statusNames[5] = "SCS";
                TunerConstants.statusNames[6] = "Limp";
                TunerConstants.statusNames[7] = "ILSare2";
                TunerConstants.statusNames[8] = "VTS1";
                TunerConstants.statusNames[9] = "VTS2";
                TunerConstants.statusNames[10] = "FuelPump";
                TunerConstants.statusNames[11] = "ACC";
                TunerConstants.statusNames[12] = "Purge";
                TunerConstants.statusNames[13] = "MIL";
                TunerConstants.statusNames[14] = "IAB";
                TunerConstants.statusNames[15] = "ALTC";
                TunerConstants.statusNames[16] = "ChecksumOK";
                TunerConstants.statusNames[17] = "BoostEnabled";
                TunerConstants.statusNames[18] = "PowerOK";
                TunerConstants.statusNames[19] = "BoostCut";
                TunerConstants.statusNames[20] = "ShiftControl";
                TunerConstants.statusNames[21] = "IgnitionCut";
                TunerConstants.statusNames[22] = "LaunchControlRetard";
                TunerConstants.statusNames[23] = "LaunchControlCut";
                TunerConstants.statusNames[24] = "Nitrous1Armed";
                TunerConstants.statusNames[25] = "Nitrous1On";
                TunerConstants.statusNames[26] = "Nitrous2Armed";
                TunerConstants.statusNames[27] = "Nitrous2On";
                TunerConstants.statusNames[28] = "Datalogging";
                TunerConstants.statusNames[29] = "Clutch";
                TunerConstants.statusNames[30] = "MilON";
                TunerConstants.statusNames[31] = "SecondaryTables";
                break;
            case "AEM":
                // Sixteen entries. The ADCR names at 7 to 14 are not in the numeric order of their
                // digits: index 12 is ADCR15 and index 14 is ADCR08. An entry's position has to be
                // read from this list, not derived from its name.
                TunerConstants.channelNames = new String[16];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "O2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "ADCR11";
                TunerConstants.channelNames[8] = "ADCR13";
                TunerConstants.channelNames[9] = "ADCR14";
                TunerConstants.channelNames[10] = "ADCR17";
                TunerConstants.channelNames[11] = "ADCR18";
                TunerConstants.channelNames[12] = "ADCR15";
                TunerConstants.channelNames[13] = "ADCR16";
                TunerConstants.channelNames[14] = "ADCR08";
                TunerConstants.channelNames[15] = "GPS Speed";
                break;
            case "GM_OBD1":
                // Twelve entries. Ignition is assigned last, at 11, after GPS Speed at 10, so GPS
                // Speed is not the final entry here. Each index is set by the subscript, not by
                // the order of the lines, and slot 11 still fits within the length of 12.
                TunerConstants.channelNames = new String[12];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "O2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Battery";
                TunerConstants.channelNames[8] = "Injector";
                TunerConstants.channelNames[9] = "TPS Volt";
                TunerConstants.channelNames[10] = "GPS Speed";
                TunerConstants.channelNames[11] = "Ignition";

                break;
            case "HONDATA_S300_V3":
                // Ten entries with no Battery or Ignition name. Gear and Injector take indices 7
                // and 8, where the first group has Battery and Ignition.
                TunerConstants.channelNames = new String[10];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "Engine Coolant Temperature";
                TunerConstants.channelNames[3] = "Intake Air Temperature";
                TunerConstants.channelNames[4] = "MAP";
                TunerConstants.channelNames[5] = "O2";
                TunerConstants.channelNames[6] = "Throttle Position";
                TunerConstants.channelNames[7] = "Gear";
                TunerConstants.channelNames[8] = "Injector";
                TunerConstants.channelNames[9] = "GPS Speed";
                break;
            case "KTunerFlashV1.2":
            case "KTunerFlashV2":
                // Two labels share this 36-entry table, the only one here that reorders the common
                // leading names. MAP is at 2, O2 at 3, Throttle Position at 4 and the two
                // temperatures at 5 and 6, so positions learned from any other model do not carry
                // over.
                TunerConstants.channelNames = new String[36];
                TunerConstants.channelNames[0] = "RPM";
                TunerConstants.channelNames[1] = "SPEED";
                TunerConstants.channelNames[2] = "MAP";
                TunerConstants.channelNames[3] = "O2";
                TunerConstants.channelNames[4] = "Throttle Position";
                TunerConstants.channelNames[5] = "Engine Coolant Temperature";
                TunerConstants.channelNames[6] = "Intake Air Temperature";
                TunerConstants.channelNames[7] = "Gear";
                TunerConstants.channelNames[8] = "TPS.CMD";
                TunerConstants.channelNames[9] = "Battery";
                TunerConstants.channelNames[10] = "Ignition";
                TunerConstants.channelNames[11] = "CAM Command";
                TunerConstants.channelNames[12] = "CAM Actual";
                TunerConstants.channelNames[13] = "CAM EX Command";
                TunerConstants.channelNames[14] = "CAM EX Actual";
                TunerConstants.channelNames[15] = "Knock Control";
                TunerConstants.channelNames[16] = "Knock Retard";
                TunerConstants.channelNames[17] = "TurboC Pressure";
                TunerConstants.channelNames[18] = "TurboC Pressure Target";
                TunerConstants.channelNames[19] = "EWG Duty";
                TunerConstants.channelNames[20] = "EWG Position";
                TunerConstants.channelNames[21] = "EWG Target";
                TunerConstants.channelNames[22] = "DIFP";
                TunerConstants.channelNames[23] = "DIFP Target";
                // The two '2nd' temperature names at 24 and 25 are entries of their own, separate
                // from indices 5 and 6.
                TunerConstants.channelNames[24] = "2nd Engine Coolant Temperature";
                TunerConstants.channelNames[25] = "2nd Intake Air Temperature";
                TunerConstants.channelNames[26] = "GPS Speed";
                // Four abbreviated names follow GPS Speed at 27 to 30, so GPS Speed sits at 26
                // rather than last. Five more names follow them, ending the table at index 35.
                TunerConstants.channelNames[27] = "STFTB1";
                TunerConstants.channelNames[28] = "LTFTB1";
                TunerConstants.channelNames[29] = "STFTB2";
                TunerConstants.channelNames[30] = "LTFTB2";
                TunerConstants.channelNames[31] = "Steering Angle";
                TunerConstants.channelNames[32] = "Acceleration";
                TunerConstants.channelNames[33] = "Brake Pressure";
                TunerConstants.channelNames[34] = "Ethanol";
                TunerConstants.channelNames[35] = "Transmission Temperature";
                // The last case also ends with break. If a new case is appended after it, this
                // keeps the current body from falling into the new one.
                break;
        }
    }
}
