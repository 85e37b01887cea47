package com.pellefen.tunerview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * "Open Log" screen: lists the CSV logs the app wrote to the TunerView folder of its files dir and
 * hands the one the user taps to LogFileLoader, with the chosen view in mode: "table" (log table),
 * "logview" (scatter plot) or "playback". While LogFileLoader reads, it writes currentRow and
 * maxRows, which are shown here until it opens the next screen and finishes this one.
 */
public class TunerView_OpenLog extends Activity {
    /**
     * Written while LogFileLoader reads and read on the main thread by progressTask; volatile
     * makes each write visible across threads. The two are read separately, so a shown pair can
     * come from different moments.
     */
    static volatile int currentRow;
    static volatile int maxRows;
    /**
     * Static so LogFileLoader sees the view chosen in openLog.
     */
    static String mode = "table";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView loadText;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            loadText.setText("Loading row " + currentRow + " / " + maxRows);
            // Reposts itself every 100 ms until onDestroy removes it.
            handler.postDelayed(this, 100L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.openlog);
        loadText = findViewById(R.id.load_text);

        // The folder the Record to CSV action writes to; newest log first.
        File[] files = new File(getFilesDir(), "TunerView").listFiles((dir, name) -> name.endsWith(".csv"));
        final List<File> logs = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable; the list then stays empty
        // and log_empty shows.
        if (files != null) {
            logs.addAll(Arrays.asList(files));
        }
        // File.lastModified is 0 when it cannot be read, so such files sort last.
        Collections.sort(logs, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File log : logs) {
            names.add(log.getName());
        }

        ListView list = findViewById(R.id.log_files);
        list.setEmptyView(findViewById(R.id.log_empty));
        list.setAdapter(new ArrayAdapter<>(this, R.layout.device_name, names));
        // position indexes logs, which is in the same order as names.
        list.setOnItemClickListener((parent, view, position, id) -> openLog(logs.get(position)));
    }

    private void openLog(File logFile) {
        int checked = ((RadioGroup) findViewById(R.id.log_mode)).getCheckedRadioButtonId();
        if (checked == R.id.mode_scatter) {
            mode = "logview";
        } else if (checked == R.id.mode_playback) {
            mode = "playback";
        } else {
            mode = "table";
        }
        // Cleared so the total of an earlier load is not shown before LogFileLoader sets the new
        // one.
        maxRows = 0;
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        handler.post(progressTask);
        new LogFileLoader().start(logFile, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the self-reposting progressTask keeps running after the screen is gone.
        handler.removeCallbacks(progressTask);
    }
}
