/*
 * Fills a 20-row by 11-column grid of LogTableView cells from the log rows held in LogDataStore.
 * start looks up the X label cells (row 0) and Y label cells (column 0) by resource name, then
 * runs refreshTask on a new single-use thread pool. The task clears every cell, finds the min and
 * max of the X, Y and cell columns, and spreads evenly spaced labels along both axes. It then
 * writes each row that passes the TPS and filter-column checks into the cell whose labels lie
 * nearest its X and Y. Progress is reported through TunerView_LogTable's static processedRows,
 * totalRows and phase fields, and the final redraw runs on the UI thread.
 */
package com.pellefen.tunerview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pellefen.tunerview.layouts.gauges.LogTableView;

import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Class for updating a grid of 20x11 cells
class CellGridUpdater {

    /**
     * Static, so it is shared by every instance and replaced by each start call.
     */
    private static LogTableView[] rowCells;
    /**
     * One entry per row in LogDataStore.latitudes; rows skipped by the filters stay null, and
     * refreshCells skips those entries.
     */
    private LogTableView[] dataCells;
    private LogTableView[] yCells;
    /**
     * The three indexes select columns of each LogDataStore.logRows array and of
     * headerNames/unitNames, so they must be in range for those arrays.
     */
    private int xIndex = 0;
    private int yIndex = 0;
    private int cellIndex = 0;
    private Activity activity;

    void start(Activity activity, int columnNumberX, int columnNumberY, int columnNumberCell) {
        dataCells = null;
        this.xIndex = columnNumberX;
        this.yIndex = columnNumberY;
        this.cellIndex = columnNumberCell;
        this.activity = activity;

        // Resets the progress counters so that progress read during this run starts from zero.
        TunerView_LogTable.processedRows = 0;
        TunerView_LogTable.phase = 0;

        // A grid of associated cells for X units
        rowCells = new LogTableView[11];
        for (int i = 0; i < rowCells.length; i++) {
            // Names cell_0_1 through cell_0_11: row 0 holds the 11 X labels, with column 0 left
            // for the Y labels.
            String CellName = "cell_0_" + (i + 1);
            int resId = this.activity.getResources().getIdentifier(CellName, "id",
                    "com.pellefen.tunerview");
            rowCells[i] = this.activity.findViewById(resId);
        }

        // A grid of associated cells for Y units
        yCells = new LogTableView[20];
        for (int i = 0; i < yCells.length; i++) {
            // Names cell_1_0 through cell_20_0: column 0 holds the 20 Y labels.
            String CellName = "cell_" + (i + 1) + "_0";
            int resId = this.activity.getResources().getIdentifier(CellName, "id",
                    "com.pellefen.tunerview");
            yCells[i] = this.activity.findViewById(resId);
        }

        // Instantiates the queue for the Thread Pool
        BlockingQueue<Runnable> queue = new LinkedBlockingDeque<>();

        // Sets the amount of time an idle thread waits before terminating
        int KEEP_ALIVE_TIME = 1000;

        // Minimum number of Threads
        int THREAD_POOL_SIZE = 5;
        // Maximum number of Threads
        int MAX_MAXIMUM_POOL_SIZE = 8;

        // Creates a thread pool manager
        ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(
                THREAD_POOL_SIZE,
                MAX_MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TimeUnit.MILLISECONDS,
                queue);

        // A new pool is created on each start and shut down once its task is queued, so its
        // threads end when the task is done.
        mThreadPool.execute(refreshTask);
        mThreadPool.shutdown();

    }


    /**
     * Runs on a pool thread; calls that touch views in the window, such as invalidate, text
     * changes and system UI flags, are posted with runOnUiThread.
     */
    private final Runnable refreshTask = new Runnable() {
        /**
         * Clears the values of all grid cells
         */
        private void clearCells() {
            LogTableView cell;
            // Covers rows 0–20 and columns 0–11, which is 252 cells including both label strips,
            // and posts one invalidate per cell.
            for (int col = 0; col < 12; col++) {
                for (int row = 0; row < 21; row++) {
                    String CellName = "cell_" + row + "_" + col;
                    int resId = activity.getResources().getIdentifier(CellName, "id",
                            "com.pellefen.tunerview");
                    cell = activity.findViewById(resId);
                    // Overwrites history of viewed cells
                    String emptyString = "";
                    cell.setValue(emptyString);
                    LogTableView cellToRedraw = cell;
                    activity.runOnUiThread(() -> cellToRedraw.invalidate());
                }
            }
        }

        /**
         * Updates current axis and cell names above columns for the activity view
         */
        private void updateAxisLabel() {
            TextView textView = activity.findViewById(R.id.axistext);
            // In sec mode the label also shows each column's unit name.
            if (LogDataStore.secMode) {
                textView.setText("X: " + LogDataStore.headerNames[xIndex] + " " + LogDataStore.unitNames[xIndex] + " / Y: " + LogDataStore.headerNames[yIndex] + " " + LogDataStore.unitNames[yIndex] + " / Cell: " + LogDataStore.headerNames[cellIndex] + " " + LogDataStore.unitNames[cellIndex]);
            } else {
                textView.setText("X: " + LogDataStore.headerNames[xIndex] + " / Y: " + LogDataStore.headerNames[yIndex] + " / Cell: " + LogDataStore.headerNames[cellIndex]);
            }
        }

        // Runs on the UI thread; on both paths it hides the loading view and cancels the timer,
        // but only the data path redraws and hides the system UI.
        private void refreshCells() {
            if (LogDataStore.logRows.get(0)[xIndex] == null || LogDataStore.logRows.get(0)[xIndex].isEmpty()) {
                TunerView_LogTable.loadingView.setVisibility(View.GONE);
                TunerView_LogTable.timer.cancel();
                return;
            }
            for (int row = 0; row < 11; row++) {
                rowCells[row].invalidate();
            }
            // Invalidates for update graphics view of column cells
            for (int row = 0; row < 20; row++) {
                yCells[row].invalidate();
            }
            // Invalidates for update graphics view of data cells
            for (int row = 0; row < LogDataStore.latitudes.size(); row++) {
                if (dataCells[row] != null) {
                    dataCells[row].invalidate();
                }
            }
            TunerView_LogTable.loadingView.setVisibility(View.GONE);
            TunerView_LogTable.timer.cancel();
            hideSystemUi();
        }

        @Override
        public void run() {
            clearCells();
            activity.runOnUiThread(() -> updateAxisLabel());
            // An empty X value in the first row skips all scanning; otherwise Float.parseFloat
            // below would throw on it.
            if (LogDataStore.logRows.get(0)[xIndex] == null || LogDataStore.logRows.get(0)[xIndex].isEmpty()) {
                activity.runOnUiThread(() -> refreshCells());
                return;
            }
            // Finds min and max row and column values
            float xMin = Float.parseFloat(LogDataStore.logRows.get(0)[xIndex]);
            float xMax = Float.parseFloat(LogDataStore.logRows.get(0)[xIndex]);
            float yMin = Float.parseFloat(LogDataStore.logRows.get(0)[yIndex]);
            float yMax = Float.parseFloat(LogDataStore.logRows.get(0)[yIndex]);
            float cellMin = Float.parseFloat(LogDataStore.logRows.get(0)[cellIndex]);
            float cellMax = Float.parseFloat(LogDataStore.logRows.get(0)[cellIndex]);

            // The loop runs to latitudes.size(), the number of rows copied into the per-row lists,
            // rather than to logRows.size().
            TunerView_LogTable.totalRows = LogDataStore.latitudes.size();
            TunerView_LogTable.phase = 0;
            for (int row = 0; row < LogDataStore.latitudes.size(); row++) {
                TunerView_LogTable.processedRows = row;
                if (Float.parseFloat(LogDataStore.logRows.get(row)[xIndex]) < xMin)
                    xMin = Float.parseFloat(LogDataStore.logRows.get(row)[xIndex]);
                if (Float.parseFloat(LogDataStore.logRows.get(row)[xIndex]) > xMax)
                    xMax = Float.parseFloat(LogDataStore.logRows.get(row)[xIndex]);
                if (Float.parseFloat(LogDataStore.logRows.get(row)[yIndex]) < yMin)
                    yMin = Float.parseFloat(LogDataStore.logRows.get(row)[yIndex]);
                if (Float.parseFloat(LogDataStore.logRows.get(row)[yIndex]) > yMax)
                    yMax = Float.parseFloat(LogDataStore.logRows.get(row)[yIndex]);
                if (Float.parseFloat(LogDataStore.logRows.get(row)[cellIndex]) < cellMin)
                    cellMin = Float.parseFloat(LogDataStore.logRows.get(row)[cellIndex]);
                if (Float.parseFloat(LogDataStore.logRows.get(row)[cellIndex]) > cellMax)
                    cellMax = Float.parseFloat(LogDataStore.logRows.get(row)[cellIndex]);
            }
            // Ranging column cells
            Float[] xLabels = new Float[11];
            for (int i = 0; i < 11; i++) {
                // Places 11 labels from xMin to xMax inclusive in steps of a tenth of the span;
                // with xMin 1000 and xMax 6000 they read 1000.0, 1500.0, … 6000.0.
                rowCells[i].setValue(String.format(Locale.US, "%1.1f", xMin + (xMax - xMin) / 10.0f * i));
                xLabels[i] = xMin + (xMax - xMin) / 10.0f * i;
            }
            // Ranging row cells
            Float[] yLabels = new Float[20];
            for (int i = 0; i < 20; i++) {
                // The step is a twentieth of the span but only 20 labels are made, so the last one
                // is yMin + 19/20 of the span. For example, yMin 0 and yMax 100 give 0, 5, … 95.
                // The (int) cast applies only to yMin in the shown text; yLabels keeps the uncast
                // value.
                yCells[i].setValue(String.format(Locale.US, "%1.0f", (int) yMin + (yMax - yMin) / 20.0f * i));
                yLabels[i] = yMin + (yMax - yMin) / 20.0f * i;
            }
            // Finds columns and row for data cells (N=N data cells)
            dataCells = new LogTableView[LogDataStore.latitudes.size()];

            TunerView_LogTable.processedRows = 0;
            // Phase 1 reports progress through placing the rows into cells.
            TunerView_LogTable.phase = 1;
            for (int row = 0; row < LogDataStore.latitudes.size(); row++) {
                TunerView_LogTable.totalRows = LogDataStore.latitudes.size();
                TunerView_LogTable.processedRows = row;
                // Don't show cells lower than set TPS %
                if (Integer.parseInt(LogDataStore.logRows.get(row)[LogDataStore.tpsIndex]) < TunerView_LogTable.filterValue) {
                    continue;
                }
                // Don't show cells below the selected value of the filter column
                if (!(Float.parseFloat(LogDataStore.logRows.get(row)[TunerView_LogTable.filterColumn]) >= TunerView_LogTable.selectedValue)) {
                    continue;
                }
                // Nearest-label search: label i sits in grid column i+1, hence the i + 1. Strict <
                // keeps the earlier label on ties. Example: labels 1000, 1500, 2000 and x = 1600
                // give i = 1, which is column 2.
                int minLabelDiffIndexX = 0;
                float x = Float.parseFloat(LogDataStore.logRows.get(row)[xIndex]);
                float minimalDiff = Math.abs(xLabels[0] - x);
                for (int i = 0; i < 11; i++) {
                    float labelLocalDiff = Math.abs(xLabels[i] - x);
                    if (labelLocalDiff < minimalDiff) {
                        minLabelDiffIndexX = i + 1;
                        minimalDiff = labelLocalDiff;
                    }
                }
                // The same search is run on the Y labels; label i sits in grid row i+1.
                int minLabelDiffIndexY = 0;
                float y = Float.parseFloat(LogDataStore.logRows.get(row)[yIndex]);
                minimalDiff = Math.abs(yLabels[0] - y);
                for (int i = 0; i < 20; i++) {
                    float labelLocalDiff = Math.abs(yLabels[i] - y);
                    if (labelLocalDiff < minimalDiff) {
                        minLabelDiffIndexY = i + 1;
                        minimalDiff = labelLocalDiff;
                    }
                }
                float CellData = Float.parseFloat(LogDataStore.logRows.get(row)[cellIndex]);
                // An index of 0 means label 0 was nearest, and that label sits in column 1 (or row
                // 1).
                if (minLabelDiffIndexX == 0) {
                    minLabelDiffIndexX = 1;
                }
                if (minLabelDiffIndexY == 0) {
                    minLabelDiffIndexY = 1;
                }
                // Puts the value into the nearest cell and sets its gradient range
                String CellName = "cell_" + minLabelDiffIndexY + "_" + minLabelDiffIndexX;
                int resId = activity.getResources().getIdentifier(CellName, "id",
                        "com.pellefen.tunerview");
                dataCells[row] = activity.findViewById(resId);
                dataCells[row].setValue(String.valueOf(CellData));
                // Every data cell gets the full cellMin to cellMax range, so its gradient is
                // comparable across the grid.
                dataCells[row].setProgressMin(cellMin);
                dataCells[row].setProgressMax(cellMax);
            }
            // Refreshes the grid on the UI thread
            activity.runOnUiThread(() -> refreshCells());
        }
    };

    /**
     * Switches the window to sticky immersive full screen, hiding the status and navigation bars.
     * It is called from refreshCells, so it runs on the UI thread.
     */
    private void hideSystemUi() {
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
