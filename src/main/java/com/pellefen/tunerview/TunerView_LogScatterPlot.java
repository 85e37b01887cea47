/*
 * Draws two columns of the shared LogDataStore rows as a scatter plot. The axis dialogs and the
 * filter dialog update index and filter fields, show the loading overlay and queue refreshTask on
 * the executor. refreshTask waits 50 ms on a pool thread, then runs updatePlot on the UI thread.
 * updatePlot writes value ranges and point arrays into TunerConstants, invalidates the
 * LogScatterView and hides the overlay. The executor is created in onResume and shut down in
 * onPause, so tasks can be queued only while the activity is resumed.
 */
package com.pellefen.tunerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pellefen.tunerview.layouts.gauges.LogScatterView;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TunerView_LogScatterPlot extends Activity {
    com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics;
    private ArrayAdapter<String> axisAdapter;
    private LinearLayout loadingView;

    /**
     * Column indexes into LogDataStore.headerNames and into each row of LogDataStore.logRows;
     * onCreate seeds them from mapIndex, rpmIndex and o2Index.
     */
    private int xAxisIndex;
    private int yAxisIndex;
    /**
     * Changed only in onCreate; no dialog here selects it.
     */
    private int thirdAxisIndex;
    /**
     * Filter settings that the filter dialog shows and applyFilter updates; updatePlot compares
     * each row's TPS column against filterValue.
     */
    private int filterValue = 0;
    private int filterColumn = 1;
    private float selectedValue = 0;
    /**
     * Replaced in every onResume, so the handlers always queue work on the pool created by the
     * latest resume.
     */
    private ThreadPoolExecutor executor;

    /**
     * The axis fields are read only when the UI-thread part runs, so the plot uses the selection
     * current at that moment rather than at queue time.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            try {
                // An interrupted sleep is printed and the plot update is still posted.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> updatePlotOnUi());
        }
        private void updatePlotOnUi() {
            updatePlot(xAxisIndex, yAxisIndex, thirdAxisIndex);
        }
    };

    private void showXAxisDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select X Axis:");
        // The adapter is built over headerNames, so the position clicked in the dialog equals the
        // column index.
        final ArrayAdapter<String> adapter = this.axisAdapter;
        builder.setNegativeButton("cancel", (di, i) -> onXAxisCancel(di, i));
        builder.setAdapter(adapter, (di, i) -> onXAxisSelected(di, i));
        builder.show();
    }

    private void showYAxisDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Y Axis:");
        final ArrayAdapter<String> adapter = this.axisAdapter;
        builder.setNegativeButton("cancel", (di, i) -> onYAxisCancel(di, i));
        builder.setAdapter(adapter, (di, i) -> onYAxisSelected(di, i));
        builder.show();
    }

    // Immersive sticky full screen with hidden navigation and status bars
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Prefills the inputs from the current filter fields; the spinner uses the same axis adapter,
     * so its position is a column index.
     */
    private void showFilterDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.table_setup);
        dialog.setTitle("ERRORS");
        dialog.setCancelable(true);

        final EditText tpsInput = (EditText) dialog.findViewById(R.id.tps_value);
        final EditText selectedValueInput = (EditText) dialog.findViewById(R.id.selected_value);
        selectedValueInput.setText(String.valueOf(selectedValue));
        tpsInput.setText(String.valueOf(filterValue));

        final Spinner spinner = (Spinner) dialog.findViewById(R.id.selector);
        spinner.setAdapter(axisAdapter);
        spinner.setSelection(filterColumn);
        final Button okButton = (Button) dialog.findViewById(R.id.okbutton);
        okButton.setOnClickListener(view ->
                applyFilter(tpsInput, spinner, selectedValueInput, dialog, view));
        dialog.show();
    }

    /**
     * Computes the X, Y and third-column ranges over every log row and puts the ranges and the X/Y
     * point arrays in TunerConstants for LogScatterView to read.
     */
    private void updatePlot(int xIndex, int yIndex, int thirdIndex) {
        // Called only from refreshTask with the three axis fields, so xIndex and xAxisIndex refer
        // to the same column, as do yIndex and yAxisIndex.
        LogScatterView plot = findViewById(R.id.plot);
        TextView plotAxisText = findViewById(R.id.axistext);

        // In secMode each label also shows the column's unit name; otherwise only the header name
        // is shown.
        if (LogDataStore.secMode) {
            final String xAxisLabel = LogDataStore.headerNames[xAxisIndex] +
                    " " + LogDataStore.unitNames[xAxisIndex];
            final String yAxisLabel = LogDataStore.headerNames[yAxisIndex] +
                    " " + LogDataStore.unitNames[yAxisIndex];
            plotAxisText.setText("X: " + xAxisLabel + " / Y: " + yAxisLabel);
        } else {
            final String xAxisLabel = LogDataStore.headerNames[xAxisIndex];
            final String yAxisLabel = LogDataStore.headerNames[yAxisIndex];
            plotAxisText.setText("X: " + xAxisLabel + " / Y: " + yAxisLabel);
        }


        // Ranges are rebuilt only when the first row's X cell is present; otherwise TunerConstants
        // keeps the earlier ranges and arrays and the plot just redraws. Rows are counted by
        // latitudes.size(), so logRows needs at least one row and at least that many entries.
        if (LogDataStore.logRows.get(0)[xIndex] != null)
        {
            // Min and max both start from row 0, and each loop then scans every row. Example: X
            // values 3, 1, 5 give xMin 1 and xMax 5.
            float xMin = Float.parseFloat(LogDataStore.logRows.get(0)[xIndex]);
            float xMax = Float.parseFloat(LogDataStore.logRows.get(0)[xIndex]);
            for (int i = 0; i < LogDataStore.latitudes.size(); i++) {
                if (Float.parseFloat(LogDataStore.logRows.get(i)[xIndex]) < xMin) {
                    xMin = Float.parseFloat(LogDataStore.logRows.get(i)[xIndex]);
                }
            }
            for (int i = 0; i < LogDataStore.latitudes.size(); i++) {
                if (Float.parseFloat(LogDataStore.logRows.get(i)[xIndex]) > xMax) {
                    xMax = Float.parseFloat(LogDataStore.logRows.get(i)[xIndex]);
                }
            }
            float yMin = Float.parseFloat(LogDataStore.logRows.get(0)[yIndex]);
            float yMax = Float.parseFloat(LogDataStore.logRows.get(0)[yIndex]);
            for (int i = 0; i < LogDataStore.latitudes.size(); i++) {
                if (Float.parseFloat(LogDataStore.logRows.get(i)[yIndex]) < yMin) {
                    yMin = Float.parseFloat(LogDataStore.logRows.get(i)[yIndex]);
                }
            }
            for (int i = 0; i < LogDataStore.latitudes.size(); i++) {
                if (Float.parseFloat(LogDataStore.logRows.get(i)[yIndex]) > yMax) {
                    yMax = Float.parseFloat(LogDataStore.logRows.get(i)[yIndex]);
                }
            }
            float thirdMin = Float.parseFloat(LogDataStore.logRows.get(0)[thirdIndex]);
            float thirdMax = Float.parseFloat(LogDataStore.logRows.get(0)[thirdIndex]);
            for (int i = 0; i < LogDataStore.latitudes.size(); i++) {
                if (Float.parseFloat(LogDataStore.logRows.get(i)[thirdIndex]) < thirdMin) {
                    thirdMin = Float.parseFloat(LogDataStore.logRows.get(i)[thirdIndex]);
                }
            }
            for (int i = 0; i < LogDataStore.latitudes.size(); i++) {
                if (Float.parseFloat(LogDataStore.logRows.get(i)[thirdIndex]) > thirdMax) {
                    thirdMax = Float.parseFloat(LogDataStore.logRows.get(i)[thirdIndex]);
                }
            }
            // Only the X and Y ranges are published to TunerConstants.
            TunerConstants.logXMin = xMin;
            TunerConstants.logXMax = xMax;
            TunerConstants.logYMin = yMin;
            TunerConstants.logYMax = yMax;
            // Fresh arrays sized to the row count; entry i of each array comes from row i, so X
            // and Y values stay paired by index.
            TunerConstants.logXValues = new float[LogDataStore.latitudes.size()];
            TunerConstants.logYValues = new float[LogDataStore.latitudes.size()];
            for (int i = 0; i < LogDataStore.latitudes.size(); i++) {
                TunerConstants.logXValues[i] = Float.parseFloat(LogDataStore.logRows.get(i)[xAxisIndex]);
                TunerConstants.logYValues[i] = Float.parseFloat(LogDataStore.logRows.get(i)[yAxisIndex]);
            }

            for (int i = 0; i < LogDataStore.latitudes.size(); i++) {
                if (Integer.parseInt(LogDataStore.logRows.get(i)[LogDataStore.tpsIndex]) >= filterValue) {
                    float selectedValueTemp = Float.parseFloat(LogDataStore.logRows.get(i)[filterColumn]);
                }
            }
        }

        // invalidate schedules a redraw of LogScatterView, which picks up the new TunerConstants
        // values.
        plot.invalidate();

        // Each handler, and onResume, sets loadingView on the UI thread before this posted update
        // can run, so it is assigned by this point.
        loadingView.setVisibility(View.GONE);
        hideSystemUi();
    }

    private static void onXAxisCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void onXAxisSelected(DialogInterface dialogInterface, int columnIndex) {
        Log.e("LogViewer", "position: " + columnIndex);
        this.xAxisIndex = columnIndex;
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        hideSystemUi();
        executor.execute(refreshTask);
    }

    private static void onYAxisCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void onYAxisSelected(DialogInterface dialogInterface, int columnIndex) {
        Log.e("LogViewer", "position: " + columnIndex);
        this.yAxisIndex = columnIndex;
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        hideSystemUi();
        executor.execute(refreshTask);
    }

    /**
     * filterColumn takes the spinner position directly, which is a column index because the
     * spinner shares the axis adapter. The dialog is cancelled only after the refresh has been
     * queued.
     */
    private void applyFilter(EditText tpsfield, Spinner columnSpinner, EditText selectedvaluefield, Dialog dialog, View view) {
        // A non-integer or empty TPS field leaves the dialog open; a non-numeric selected value
        // throws NumberFormatException.
        try {
            filterValue = Integer.parseInt(String.valueOf(tpsfield.getText()));
        } catch (NumberFormatException e) {
            return;
        }
        filterColumn = columnSpinner.getSelectedItemPosition();
        selectedValue = Float.parseFloat(String.valueOf(selectedvaluefield.getText()));
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        hideSystemUi();
        executor.execute(refreshTask);
        dialog.cancel();
    }

    private void onXAxisClick(View view) {
        showXAxisDialog();
    }

    private void onYAxisClick(View view) {
        showYAxisDialog();
    }

    private void onSetClick(View view) {
        showFilterDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        hideSystemUi();
        // Installs a VM policy with no checks enabled, replacing any VM policy set earlier in the
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        setContentView(R.layout.logscatter);

        // Positions in this adapter match column indexes in every log row, so every selection
        // handler uses the chosen position as an index.
        axisAdapter = new ArrayAdapter<>(this,
                android.R.layout.select_dialog_item, LogDataStore.headerNames);

        xAxisIndex = LogDataStore.mapIndex;
        yAxisIndex = LogDataStore.rpmIndex;
        thirdAxisIndex = LogDataStore.o2Index;

        if (TunerConstants.username != null) {
            crashlytics.log("Username: " + TunerConstants.username);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // shutdown lets queued refreshes finish but rejects new ones; onResume builds a new
        // executor before any handler can queue again.
        executor.shutdown();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public synchronized void onResume() {
        super.onResume();

        ImageButton xAxisButton = (ImageButton) findViewById(R.id.button_xaxis);
        xAxisButton.setOnClickListener(view -> onXAxisClick(view));

        ImageButton yAxisButton = (ImageButton) findViewById(R.id.button_yaxis);
        yAxisButton.setOnClickListener(view -> onYAxisClick(view));

        ImageButton setButton = (ImageButton) findViewById(R.id.button_set);
        setButton.setOnClickListener(view -> onSetClick(view));
        // Because the queue is unbounded, the pool never grows past its 5 core threads; the
        // maximum of 8 and the 1000 ms keep-alive do not come into play.
        executor = new ThreadPoolExecutor(5,8,1000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>());
        // Draws the initial plot with the default axes from onCreate, or with the last selections
        // after a pause.
        executor.execute(refreshTask);

        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        hideSystemUi();
    }
}
