package com.pellefen.tunerview;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder for the loaded log. Data is filled by LogFileLoader and read by CellGridUpdater,
 * so there is one copy per process; each load replaces the lists.
 */
class LogDataStore {
    static final ArrayList<String> timeValues = new ArrayList<>(); // First column of each log row
    /**
     * Null until a log has been read; readers call get(0) without checking.
     */
    static List<String[]> logRows;
    static boolean secMode;
    static String[] unitNames;
    static String logTitle;
    static String protocolTitle;
    /**
     * Column indexes default to 0, the first column, when the header has no matching name.
     */
    static int speedIndex;
    static int rpmIndex;
    static int tpsIndex;
    static String[] headerNames;
    // Per-row values of selected log columns
    static final ArrayList<String> latitudes = new ArrayList<>();
    static final ArrayList<String> longitudes = new ArrayList<>();
    static final ArrayList<String> reservedA = new ArrayList<>();
    static final ArrayList<String> reservedB = new ArrayList<>();
    static final ArrayList<String> speeds = new ArrayList<>();
    static int mapIndex;
    static int o2Index;

    }
