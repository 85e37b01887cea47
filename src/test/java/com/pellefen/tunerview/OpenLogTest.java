package com.pellefen.tunerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellefen.tunerview.layouts.gauges.LogTableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.concurrent.TimeUnit;

/**
 * J8: a log saved in the app's CSV format (as Record to CSV writes it for a Crome ECU) is picked on
 * the Open Log screen and opens as a table, a scatter plot or a playback.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenLogTest {

    @Before
    public void writeLog() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "TunerView");
        dir.mkdirs();
        // The name matches the TunerView_*.csv pattern openLog expects.
        try (Writer log = new FileWriter(new File(dir, "TunerView_03-14-2024_0905.csv"))) {
            log.append("TunerView for Android v1.8.52\n");
            log.append("CromeQD2\n");
            log.append("Timestamp,RPM,SPEED,TPS,MAP,ECT,IAT,O2,Ignition,Injector,Battery,"
                    + "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
            log.append("sec,rpm,mph,%,PSI,°F,°F,AFR,deg,ms,V,,,,,,,,,\n");
            // Kept rows have MAP 0, 5, 10 PSI, RPM 1000, 3000, 5000 and O2 14.7, 13.0, 12.0; the
            // 9000 rpm row is dropped.
            log.append("0.000,1000,0,0,0.00,180.0,90.0,14.7,10.00,2.50,13.8,47.100000,19.400000,120.0,0,5,0,0.000,0.000,1.000\n");
            log.append("0.050,3000,30,40,5.00,181.0,91.0,13.0,20.00,5.00,13.9,47.100100,19.400100,120.0,0,5,30,0.100,0.000,1.000\n");
            log.append("0.100,5000,60,90,10.00,182.0,92.0,12.0,30.00,8.00,14.0,47.100200,19.400200,120.0,0,5,60,0.200,0.000,1.000\n");
            // The app leaves the last row of a log out (it may be cut short when recording stops).
            log.append("0.150,9000,90,100,20.00,183.0,93.0,11.0,35.00,9.00,14.1,47.100300,19.400300,120.0,0,5,90,0.300,0.000,1.000\n");
        }
    }

    /** Picks the only log on the Open Log screen with the given view and returns the screen it opens. */
    static Intent openLog(int modeButton) throws Exception {
        Activity openLog = Robolectric.buildActivity(TunerView_OpenLog.class).setup().get();
        ListView files = openLog.findViewById(R.id.log_files);
        // Exactly one log is expected, so each test that records must leave only its own file.
        assertEquals(1, files.getAdapter().getCount());
        assertTrue(String.valueOf(files.getAdapter().getItem(0)).matches("TunerView_.*\\.csv"));
        ((RadioButton) openLog.findViewById(modeButton)).setChecked(true);
        files.performItemClick(files, 0, 0);
        Intent next = null;
        // Up to 200 rounds of 20 ms, about 4 s; real time passes between idles so work off the
        // main thread can finish. Stops once a screen was started and Open Log is finishing.
        for (int i = 0; i < 200 && (next == null || !openLog.isFinishing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (next == null) {
                next = shadowOf(openLog).getNextStartedActivity();
            }
        }
        assertNotNull("LogFileLoader opened no screen", next);
        assertTrue(openLog.isFinishing());
        return next;
    }

    /** Runs the main looper until the screen's loading overlay is gone. */
    static void waitForLoading(Activity screen) throws Exception {
        View loading = screen.findViewById(R.id.loading);
        // Same 4 s limit as openLog.
        for (int i = 0; i < 200 && loading.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** The filter dialog, OK'd with its TPS field empty, stays open. */
    static void emptyTpsKeepsTheFilterDialog(Activity screen) {
        screen.findViewById(R.id.button_set).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.tps_value)).setText("");
        filter.findViewById(R.id.okbutton).performClick();
        assertTrue(filter.isShowing());
    }

    static String cell(Activity table, int y, int x) {
        // Cell ids are looked up by name cell_<row>_<column>; row 0 holds X labels, column 0 Y
        // labels. An unknown cell gives id 0 and no view.
        int id = table.getResources().getIdentifier("cell_" + y + "_" + x, "id", table.getPackageName());
        LogTableView view = table.findViewById(id);
        return ReflectionHelpers.getField(view, "value");
    }

    @Test
    public void opensAsTable() throws Exception {
        Intent next = openLog(R.id.mode_table);
        assertEquals(TunerView_LogTable.class.getName(), next.getComponent().getClassName());

        Activity table = Robolectric.buildActivity(TunerView_LogTable.class, next).setup().get();
        waitForLoading(table);

        // X: MAP 0..10 PSI in 11 labels, Y: RPM from 1000 in 20 steps of 200, cells: O2.
        assertEquals("X: MAP PSI / Y: RPM rpm / Cell: O2 AFR", ((TextView) table.findViewById(R.id.axistext)).getText().toString());
        // X labels 0.0 at column 1 to 10.0 at column 11: one PSI a column.
        assertEquals("0.0", cell(table, 0, 1));
        assertEquals("5.0", cell(table, 0, 6));
        assertEquals("10.0", cell(table, 0, 11));
        assertEquals("1000", cell(table, 1, 0));
        // RPM rows 1 to 20 run 1000 to 4800: (4800 - 1000) / 19 = 200 a row.
        assertEquals("4800", cell(table, 20, 0));
        assertEquals("14.7", cell(table, 1, 1));
        // 3000 rpm lands in row 1 + (3000 - 1000) / 200 = 11, 5 PSI in column 6.
        assertEquals("13.0", cell(table, 11, 6));
        // 5000 rpm is above the last label, 4800, and shows in row 20.
        assertEquals("12.0", cell(table, 20, 11));
        // No sample at 1200 rpm and 1 PSI, so that cell is blank.
        assertEquals("", cell(table, 2, 2));
        emptyTpsKeepsTheFilterDialog(table);
    }

    /**
     * Native graphics, so the drawn pixels can be read back from the bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensAsScatterPlot() throws Exception {
        Intent next = openLog(R.id.mode_scatter);
        assertEquals(TunerView_LogScatterPlot.class.getName(), next.getComponent().getClassName());

        Activity plot = Robolectric.buildActivity(TunerView_LogScatterPlot.class, next).setup().get();
        waitForLoading(plot);

        assertEquals("X: MAP PSI / Y: RPM rpm", ((TextView) plot.findViewById(R.id.axistext)).getText().toString());
        assertEquals(0f, TunerConstants.logXMin, 0f);
        assertEquals(10f, TunerConstants.logXMax, 0f);
        assertEquals(1000f, TunerConstants.logYMin, 0f);
        // The ranges come from the three kept rows; the dropped 9000 rpm row does not widen Y.
        assertEquals(5000f, TunerConstants.logYMax, 0f);
        assertEquals(3, TunerConstants.logXValues.length);
        assertEquals(5f, TunerConstants.logXValues[1], 0f);
        assertEquals(3000f, TunerConstants.logYValues[1], 0f);

        // The top of the Y range (5000 rpm, at the right edge) is drawn at the top of the plot.
        View view = plot.findViewById(R.id.plot);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] top = new int[view.getWidth() * 10];
        // Only the top ten pixel rows are read; a red dot there is the 5000 rpm point.
        bitmap.getPixels(top, 0, view.getWidth(), 0, 0, view.getWidth(), 10);
        boolean dot = false;
        for (int pixel : top) {
            // Exact match, so any other shade of red does not count.
            dot |= pixel == Color.RED;
        }
        assertTrue("highest point within the plot", dot);
        emptyTpsKeepsTheFilterDialog(plot);
    }

    @Test
    public void opensInPlayback() throws Exception {
        Intent next = openLog(R.id.mode_playback);
        assertEquals(TunerView_Playback.class.getName(), next.getComponent().getClassName());

        Activity playback = Robolectric.buildActivity(TunerView_Playback.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("CromeQD2 protocol", ((TextView) playback.findViewById(R.id.protocol_text)).getText().toString());
        assertEquals("TunerView for Android v1.8.52", ((TextView) playback.findViewById(R.id.version_text)).getText().toString());
        // One step of the seek bar per row the app keeps (the last one is left out).
        assertEquals(2, ((SeekBar) playback.findViewById(R.id.log_progress)).getMax());
        // The parameter list shows each column with its value and unit of the first row.
        ListView parameters = playback.findViewById(R.id.parameterslist);
        assertEquals(20, parameters.getAdapter().getCount());
        // Index 1 is RPM; index 0 is Timestamp.
        View rpmRow = parameters.getAdapter().getView(1, null, parameters);
        assertEquals("RPM", ((TextView) rpmRow.findViewById(R.id.TextView01)).getText().toString());
        assertEquals("1000", ((TextView) rpmRow.findViewById(R.id.TextView02)).getText().toString());
        assertEquals("rpm", ((TextView) rpmRow.findViewById(R.id.TextView03)).getText().toString());

        // Played to the end, then fast-forward pressed and held, twice: playback stays on the last row.
        playback.findViewById(R.id.log_play).performClick();
        // One second plays all rows, which are 50 ms apart.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View fastForward = playback.findViewById(R.id.log_ff);
        for (int press = 0; press < 2; press++) {
            fastForward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            fastForward.performLongClick();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            fastForward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        // After two fast-forward holds the progress is still the maximum, 2.
        assertEquals(2, ((SeekBar) playback.findViewById(R.id.log_progress)).getProgress());
    }
}
