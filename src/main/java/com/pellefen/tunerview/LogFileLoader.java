package com.pellefen.tunerview;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.opencsv.CSVReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class LogFileLoader {

    final FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
    /**
     * Number of header lines to skip before the data rows: 4 when the first unit is "sec", else 3.
     * The method reads four header rows either way.
     */
    private int headerRowCount = 3;
    private Activity activity;
    private File logFile;
    private int latitudeIndex; // Column number with the name "Latitude"
    private int longitudeIndex; // Column number with the name "Longitude"

    private ThreadPoolExecutor executor;

    void start(File logFile, Activity activity) {
        this.activity = activity;
        this.logFile = logFile;
        TunerView_OpenLog.currentRow = 0;

        // Instantiates the queue for the Thread Pool
        BlockingQueue<Runnable> queue = new LinkedBlockingDeque<>();

        // Sets the amount of time an idle thread waits before terminating
        int KEEP_ALIVE_TIME = 1000;

        // Minimum number of Threads
        int THREAD_POOL_SIZE = 5;
        // Maximum number of Threads
        int MAX_MAXIMUM_POOL_SIZE = 8;

        // Creates a thread pool manager
        executor = new ThreadPoolExecutor(
                THREAD_POOL_SIZE,
                MAX_MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TimeUnit.MILLISECONDS,
                queue);
        executor.execute(loadTask);
    }

    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Reads the header rows
                CSVReader readerHeader = new CSVReader(new FileReader(logFile));
                String[] logTitle = readerHeader.readNext();
                String[] protocolTitle = readerHeader.readNext();
                LogDataStore.logTitle = logTitle[0];
                LogDataStore.protocolTitle = protocolTitle[0] + " protocol";
                LogDataStore.headerNames = readerHeader.readNext();
                LogDataStore.unitNames = readerHeader.readNext();
                // Throws if the unit row is empty or missing; the catch below logs the error and
                // closes this screen without opening the next one.
                if (LogDataStore.unitNames[0].equals("sec")) {
                    LogDataStore.secMode = true;
                    headerRowCount = 4;
                }
                else {
                    LogDataStore.secMode = false;
                    headerRowCount = 3;
                }

                for(int i = 0; i<LogDataStore.headerNames.length;i++)
                {
                    // Header names are matched case-sensitively; a repeated name keeps the last
                    // column index. Only speed accepts two spellings.
                    switch (LogDataStore.headerNames[i])
                    {
                        case "Latitude":
                            latitudeIndex = i;
                            break;
                        case "Longitude":
                            longitudeIndex = i;
                            break;
                        case "TPS":
                            LogDataStore.tpsIndex = i;
                            break;
                        case "RPM":
                            LogDataStore.rpmIndex = i;
                            break;
                        case "SPEED":
                        case "Speed":
                            LogDataStore.speedIndex = i;
                            break;
                        case "O2":
                            LogDataStore.o2Index = i;
                            break;
                        case "MAP":
                            LogDataStore.mapIndex = i;
                            break;
                        default:
                            break;
                    }
                }

                // Reads the data rows after the header
                CSVReader readerRows = new CSVReader(new FileReader(logFile));
                readerRows.skip(headerRowCount);
                // Assigns all the loaded rows to the "logRows" array (as string values) for later sorting by column number

                LogDataStore.logRows = readerRows.readAll();
                TunerView_OpenLog.maxRows = LogDataStore.logRows.size();
                // The per-row lists start empty for each log, so they stay as long as its rows.
                LogDataStore.timeValues.clear();
                LogDataStore.latitudes.clear();
                LogDataStore.longitudes.clear();
                LogDataStore.speeds.clear();

                // Skips the last row
                for (int row = 0; row < LogDataStore.logRows.size() - 1; row++) {
                    TunerView_OpenLog.currentRow = row;
                    String[] values = LogDataStore.logRows.get(row);
                    // A row cut short ends the data, as the last row does, so the log still opens
                    // with the whole rows before it.
                    if (values.length <= Math.max(LogDataStore.speedIndex, Math.max(latitudeIndex, longitudeIndex))) {
                        break;
                    }

                    LogDataStore.timeValues.add(values[0]); // first column

                    // Latitude and longitude default to column 0 when their headers are absent, so
                    // the lists then copy the first column.
                    LogDataStore.latitudes.add(values[latitudeIndex]);
                    LogDataStore.longitudes.add(values[longitudeIndex]);


                    LogDataStore.speeds.add(values[LogDataStore.speedIndex]);

                }

            } catch (FileNotFoundException e) {
                // Any failure closes this screen instead of opening the next one with partial or
                // null data.
                crashReporter.log(String.valueOf(e));
                abortLoad();
                return;
            } catch (Exception e) {
                crashReporter.log(String.valueOf(e));
                e.printStackTrace();
                abortLoad();
                return;
            }
            openNextScreen();
        }
    };

    private void openNextScreen() {
        // Shutting down lets the pool's threads end once this task returns; abortLoad releases
        // this executor when loading fails.
        executor.shutdown();
        Intent intent;
        // Any mode other than "logview" or "playback" opens the log table. A null mode throws a
        // NullPointerException in the switch.
        switch (TunerView_OpenLog.mode) {
            case "logview":
                intent = new Intent(activity, TunerView_LogScatterPlot.class);
                break;
            case "playback":
                intent = new Intent(activity, TunerView_Playback.class);
                break;
            default:
                intent = new Intent(activity, TunerView_LogTable.class);
                break;
        }
        activity.startActivity(intent);
        activity.finish();
    }

    private void abortLoad() {
        executor.shutdown();
        activity.finish();
    }
}
