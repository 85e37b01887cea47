/*
 * Builds a table view over the shared LogDataStore columns, driven by an X axis, a Y axis and a
 * cell column. Every selection, a filter change and every onResume follow the same steps: set the
 * index, show the loading overlay, replace the static Timer with a new ProgressRefreshTask firing
 * every 100 ms, and start a new CellGridUpdater with the current three indices. The progress task
 * reads the public static phase, totalRows and processedRows, which nothing in this class writes.
 * The layout and the default indices are set in onResume, so every resume resets the axes and
 * reloads.
 */
package com.pellefen.tunerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TunerView_LogTable extends Activity {
    /**
     * Package-visible statics, so the last filter survives into later instances of this activity
     * and is shown again in the filter dialog.
     */
    static int filterValue = 0;
    static int filterColumn = 1;
    static float selectedValue = 0;
    /**
     * Selects the status text: 0 shows "Checking data", any other value shows "Processing data".
     */
    public static int phase = 0;
    /**
     * Read every 100 ms by ProgressRefreshTask as the bar maximum and the current progress.
     */
    public static int totalRows;
    public static int processedRows;
    private int xAxisIndex;
    private int yAxisIndex;
    private int cellIndex;
    /**
     * Static and shared across instances; every restart cancels the previous timer before creating
     * a new one, so only one progress task ticks at a time.
     */
    public static Timer timer;
    private ArrayAdapter<String> axisAdapter;
    private TextView loadText;
    public static LinearLayout loadingView;
    /**
     * Replaced with a new CellGridUpdater on every reload.
     */
    private CellGridUpdater loader;
    private ProgressBar progressBar;
    com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics;

    private void onYAxisClick(View view) {
        showYAxisDialog();
    }

    private void onCellClick(View view) {
        showCellDialog();
    }

    private void onSetClick(View view) {
        showFilterDialog();
    }

    private void showCellDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Cell Value:");
        final ArrayAdapter<String> adapter = this.axisAdapter;
        builder.setNegativeButton("cancel", (di, i) -> onCellCancel(di, i));
        builder.setAdapter(adapter, (di, i) -> onCellSelected(di, i));
        builder.show();
    }

    private void showXAxisDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select X Axis:");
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

    private static void onCellCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Reloads with the new cell column, keeping the current X and Y axes.
     */
    private void onCellSelected(DialogInterface dialogInterface, int columnIndex) {
        this.cellIndex = columnIndex;
        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        hideSystemUi();
        if (timer != null) timer.cancel();
        timer = new Timer();
        // The previous timer is cancelled above, so onDestroy cancels the only one running.
        timer.scheduleAtFixedRate(new ProgressRefreshTask(), new Date(), 100L);
        // The updater receives the activity and the current three indices; the progress fields it
        // reports through are the statics read by ProgressRefreshTask.
        loader = new CellGridUpdater();
        loader.start(this, xAxisIndex, yAxisIndex, cellIndex);
    }

    private static void onXAxisCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Same reload steps as onCellSelected, with the X axis changed.
     */
    private void onXAxisSelected(DialogInterface dialogInterface, int columnIndex) {
        this.xAxisIndex = columnIndex;
        loadingView = (findViewById(R.id.loading));
        loadingView.setVisibility(View.VISIBLE);
        hideSystemUi();
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(new ProgressRefreshTask(), new Date(), 100L);
        loader = new CellGridUpdater();
        loader.start(this, xAxisIndex, yAxisIndex, cellIndex);
    }

    private static void onYAxisCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Same reload steps as onCellSelected, with the Y axis changed.
     */
    private void onYAxisSelected(DialogInterface dialogInterface, int columnIndex) {
        this.yAxisIndex = columnIndex;
        loadingView = (findViewById(R.id.loading));
        loadingView.setVisibility(View.VISIBLE);
        hideSystemUi();
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(new ProgressRefreshTask(), new Date(), 100L);
        loader = new CellGridUpdater();
        loader.start(this, xAxisIndex, yAxisIndex, cellIndex);
    }

    /**
     * A non-integer TPS value leaves the dialog open without changes; a non-numeric selected value
     * throws NumberFormatException before any reload starts.
     */
    private void applyFilter(EditText tpsfield, Spinner columnSpinner, EditText selectedValueField, Dialog dialog, View view) {
        try {
            filterValue = Integer.parseInt(String.valueOf(tpsfield.getText()));
        } catch (NumberFormatException e) {
            return;
        }
        filterColumn = columnSpinner.getSelectedItemPosition();
        selectedValue = Float.parseFloat(String.valueOf(selectedValueField.getText()));
        loadingView = (findViewById(R.id.loading));
        loadingView.setVisibility(View.VISIBLE);
        hideSystemUi();
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(new ProgressRefreshTask(), new Date(), 100L);
        loader = new CellGridUpdater();
        loader.start(this, xAxisIndex, yAxisIndex, cellIndex);
        // The dialog closes only after the reload has started; on a bad TPS value the early return
        // leaves it open.
        dialog.cancel();
    }

    private void onXAxisClick(View view) {
        showXAxisDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        hideSystemUi();
        // No layout is set here; onResume sets it and wires the buttons every time the activity
        // resumes.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loader = null;
        // Stops the progress ticks, so the task no longer touches this activity's views after it
        // is destroyed.
        timer.cancel();
        System.gc();
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public synchronized void onResume() {
        super.onResume();
        // Rebuilding the layout and resetting the indices here means a return from the background
        // discards earlier axis choices and restarts the load with the defaults.
        setContentView(R.layout.logtable);

        axisAdapter = new ArrayAdapter<>(this,
                android.R.layout.select_dialog_item, LogDataStore.headerNames);
        xAxisIndex = LogDataStore.mapIndex;
        yAxisIndex = LogDataStore.rpmIndex;
        cellIndex = LogDataStore.o2Index;

        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        loadingView = (LinearLayout) findViewById(R.id.loading);
        loadText = (TextView) findViewById(R.id.load_text);

        ImageButton xAxisButton =  findViewById(R.id.button_xaxis);
        xAxisButton.setOnClickListener(view -> onXAxisClick(view));

        ImageButton yAxisButton =  findViewById(R.id.button_yaxis);
        yAxisButton.setOnClickListener(view -> onYAxisClick(view));

        ImageButton cellButton =  findViewById(R.id.button_cell);
        cellButton.setOnClickListener(view -> onCellClick(view));
        ImageButton setButton = findViewById(R.id.button_set);
        setButton.setOnClickListener(view -> onSetClick(view));

        loadingView.setVisibility(View.VISIBLE);
        // Cancels any timer left by an earlier reload or an earlier instance before starting the
        // new one, because the field is static.
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(new ProgressRefreshTask(), new Date(), 100L);
        loader = new CellGridUpdater();
        loader.start(this, xAxisIndex, yAxisIndex, cellIndex);
        loadingView.setVisibility(View.VISIBLE);
        hideSystemUi();

        if (TunerConstants.username != null) {
            crashlytics.log("Username: " + TunerConstants.username);
        }
    }

    /**
     * Runs on the Timer's thread every 100 ms: it sets the bar from the static counters, then
     * posts the text update to the UI thread. Example: phase 1 with 300 of 1200 rows shows
     * "Processing data... 300 / 1200 row".
     */
    class ProgressRefreshTask extends TimerTask {
        @Override
        public void run() {
            progressBar.setMax(totalRows);
            progressBar.setProgress(processedRows);
            runOnUiThread(this::updateStatusText);
        }

        private void updateStatusText() {
            if (phase == 0) {
                loadText.setText("Checking data... " + processedRows + " / " + totalRows + " row");
            }
            else {
                loadText.setText("Processing data... " + processedRows + " / " + totalRows + " row");
            }
        }
    }
}
