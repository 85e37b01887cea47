package com.pellefen.tunerview;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import app.dash.AnalogGaugeOneScreen;
import app.dash.AnalogGaugeTwoScreen;
import app.dash.CircleGaugeScreen;
import app.dash.DataRowsUpdater;
import app.dash.GaugeColorUpdater;
import app.dash.GaugeListUpdater;
import app.dash.GaugePanel;
import app.dash.GaugePanel2;
import app.dash.GaugeRowUpdater;
import app.dash.GaugeUpdater2;
import app.dash.GraphPanel;
import app.dash.KittPanel;
import app.dash.ProgressBarUpdater;
import app.dash.ProgressBarUpdater2;
import app.dash.ProgressPanelUpdater;
import app.dash.QuarterGaugesUpdater;
import app.dash.RdGaugeUpdater;
import app.dash.RpmRacingUpdater;
import app.dash.ScaleGaugeScreen;
import app.dash.SpeedTextUpdater;
import app.dash.SummaryUpdater;
import app.dash.TextPanelScreen;
import app.dash.TextPanelUpdater;
import app.dash.TunerDisplay;
import app.dash.TunerSettingsPanel;
import app.dash.VerticalGaugeScreen;
import com.pellefen.tunerview.layouts.gauges.CircleGauge;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import app.gauges.GaugeScreen3;

/**
 * Main screen activity that owns the side drawer menu and the dashboard refresh. Much of its state
 * is static so that other classes can read and change it, for example the connection flag and the
 * menu mode.
 */
public class TunerView2 extends FragmentActivity implements f3.c_2.e_2, f3.c_2.f_2, f3.e_2, LocationListener, SensorEventListener, SurfaceHolder.Callback, View.OnClickListener {

    com.google.firebase.crashlytics.a_2 crashLogger;
    public static CircleGauge circleGauge;
    public static boolean cameraActive;

    public static ProgressBar progressBar;

    public static boolean tunerMenuMode;

    public static Typeface ethnocentricTypeface;
    public static Typeface latoTypeface;
    public static Typeface digitalFont;
    public static boolean connected;

    private static Context appContext;

    public static DrawerLayout drawerLayout;


    private String[] entries;
    private Integer[] entryIcons;

    private Dialog dialog2;
    private SensorManager sensorManager;

    private ListView listView;

    private GaugeScreen3 gaugeScreen;

    /**
     * Passes the tapped row index straight on as a menu position. That index is only meaningful
     * against the entries array that was in place when the adapter was last set.
     */
    private class DeviceItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            // The position counts the empty first row, so the first labelled entry is position 1.
            TunerView2.this.handleMenuSelection(position);
        }

    }  // metodo executado em resposta a um evento de clique de item do menu


    // fecha o menu
    private void closeDrawerAndReset4(DialogInterface dialog, int i) {
        // System UI is hidden again before the drawer closes, so the screen goes back to full
        // screen when the dialog is dismissed.
        hideSystemUi();
        drawerLayout.h();
    }

    public static String labelText;
    public static String currentProfile;


    // verifica qual o modo de execução atual e chama o método de atualização da tela correspondente
    private void launchSelectedMode() {

        // Menu mode takes precedence over every layout. While it is set, the summary refresh runs
        // whatever modeIndex holds.
        if (tunerMenuMode) {
            SummaryUpdater summaryUpdater = new SummaryUpdater();
            summaryUpdater.updateSummary();
        } else if (AppState.modeIndex == 0) {
            ProgressBarUpdater updater = new ProgressBarUpdater();
            updater.updateProgressBars();
        } else if (AppState.modeIndex == 2) {
            VerticalGaugeScreen verticalGaugeScreen = new VerticalGaugeScreen();
            verticalGaugeScreen.refresh();
        } else if (AppState.modeIndex == 3) {
            ProgressPanelUpdater updater2 = new ProgressPanelUpdater();
            updater2.update();
        } else if (AppState.modeIndex == 4) {
            RdGaugeUpdater updater3 = new RdGaugeUpdater();
            updater3.update();
        } else if (AppState.modeIndex == 5) {
            RpmRacingUpdater updater4 = new RpmRacingUpdater();
            updater4.update();
        } else if (AppState.modeIndex == 6) {
            GaugeColorUpdater updater5 = new GaugeColorUpdater();
            updater5.update();
        } else if (AppState.modeIndex == 7) {
            SpeedTextUpdater updater6 = new SpeedTextUpdater();
            updater6.update();
        } else if (AppState.modeIndex == 8) {
            GaugeUpdater2 updater7 = new GaugeUpdater2();
            updater7.updateGauge();
        } else if (AppState.modeIndex == 9) {
            GraphPanel updater8 = new GraphPanel();
            updater8.update();
        } else if (AppState.modeIndex == 10) {
            DataRowsUpdater updater9 = new DataRowsUpdater();
            updater9.update();
        } else if (AppState.modeIndex == 11) {
            TextPanelScreen updater10 = new TextPanelScreen();
            updater10.refresh();
        } else if (AppState.modeIndex == 12) {
            KittPanel updater11 = new KittPanel();
            updater11.update();
        } else if (AppState.modeIndex == 13) {
            AnalogGaugeTwoScreen updater12 = new AnalogGaugeTwoScreen();
            updater12.refresh();
        } else if (AppState.modeIndex == 14) {
            AnalogGaugeOneScreen updater13 = new AnalogGaugeOneScreen();
            updater13.refresh();
        } else if (AppState.modeIndex == 15) {
            TunerSettingsPanel updater14 = new TunerSettingsPanel();
            updater14.refresh();
        } else if (AppState.modeIndex == 16) {
            TunerDisplay updater15 = new TunerDisplay();
            updater15.updateGauge();
        } else if (AppState.modeIndex == 17) {
            QuarterGaugesUpdater updater16 = new QuarterGaugesUpdater();
            updater16.update();
        } else if (AppState.modeIndex == 18) {
            // This branch makes the panel inline and does not keep a local reference.
            new GaugePanel().refresh();
        } else if (AppState.modeIndex == 19) {
            GaugePanel2 updater18 = new GaugePanel2();
            updater18.updateAll();
        } else if (AppState.modeIndex == 20) {
            ScaleGaugeScreen updater19 = new ScaleGaugeScreen();
            updater19.refresh();
        } else if (AppState.modeIndex == 21) {
            GaugeRowUpdater updater20 = new GaugeRowUpdater();
            updater20.update();
        } else if (AppState.modeIndex == 22) {
            GaugeListUpdater updater21 = new GaugeListUpdater();
            updater21.update();
        } else if (AppState.modeIndex == 23) {
            CircleGaugeScreen updater22 = new CircleGaugeScreen();
            updater22.refresh();
        } else if (AppState.modeIndex == 24) {
            ProgressBarUpdater2 updater23 = new ProgressBarUpdater2();
            updater23.updateBars();
        } else if (AppState.modeIndex == 25) {
            // This branch deliberately reuses the name updater10 for a different class than mode
            // 11. The two are in separate blocks, so they do not clash.
            TextPanelUpdater updater10 = new TextPanelUpdater();
            updater10.updateTexts();
        }
    }

    /**
     * Leaves recovery mode. Both flags are cleared before onResume so that the resumed screen
     * rebuilds the normal menu and not the recovery one.
     */
    private void exitRecovery(DialogInterface dialog, int which) {
        tunerMenuMode = false;
        AppState.resetFlag = false;
        // The exit command is written only while a link is open. When disconnected, only the local
        // state is reset.
        if (connected) {
            try {
                SerialLink.outputStream.write(Commands.blob10);
            } catch (IOException e) {
                // A failed write is logged and printed but not rethrown, so the screen still
                // resumes even if the device never got the command.
                crashLogger.c(String.valueOf(e));
                e.printStackTrace();
            }
        }
        onResume();
    }

    /**
     * Rebuilds the drawer entries for the current state and attaches a new adapter. entries and
     * entryIcons must always have the same length and line up index by index, because the adapter
     * pairs them by position. Row 0 is always an empty label, and every later index is what
     * handleMenuSelection receives.
     */
    private void setupMenu() {


        if (tunerMenuMode) {
            // Menu mode follows the sensor orientation. In contrast, the camera layout uses
            // applyOrientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            List<String> entriesList = new ArrayList<>();
            List<Integer> entryIconList = new ArrayList<>();

            // With menuFlags[0] set, the menu is a fixed four-row list. Here the third row reads
            // Recovery Mode when connected and Recover Mode otherwise.
            if (AppState.menuFlags[0]) {
                if (connected) {
                    entries = new String[]{"", "Disconnect", "Recovery Mode", "Back"};
                } else {
                    entries = new String[]{"", "Connect", "Recover Mode", "Back"};
                }
                entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_flash, R.mipmap.t_exit};

            } else {

                entriesList.add("");
                entryIconList.add(2131231026);

                if (connected) {
                    entriesList.add("Disconnect");
                } else {
                    entriesList.add("Connect");
                }
                entryIconList.add(R.mipmap.t_connect);

                // Logging and code rows exist only while connected. When disconnected, the
                // positions of the flash rows and of Back move up by four.
                if (connected) {
                    entriesList.add("Start Onboard Logging");
                    entryIconList.add(R.mipmap.t_klog_start);
                    entriesList.add("Stop Onboard Logging");
                    entryIconList.add(R.mipmap.t_klog_stop);
                    entriesList.add("Check Codes");
                    entryIconList.add(R.mipmap.t_check);
                    entriesList.add("Clear Codes");
                    entryIconList.add(R.mipmap.t_clear);
                }

                // Flash flags are checked from index 7 down to 2. Each flag from 6 down to 2 shows
                // tuneLabel1 to tuneLabel5 in that order, so flag 6 goes with label 1. Flags 0 and
                // 1 are never read here.
                if (AppState.flashFlags[7]) {
                    entriesList.add("Flash Factory");
                    entryIconList.add(R.mipmap.t_flash);
                }

                if (AppState.flashFlags[6]) {
                    entriesList.add("Flash: " + AppState.tuneLabel1);
                    entryIconList.add(R.mipmap.t_flash);
                }
                if (AppState.flashFlags[5]) {
                    entriesList.add("Flash: " + AppState.tuneLabel2);
                    entryIconList.add(R.mipmap.t_flash);
                }
                if (AppState.flashFlags[4]) {
                    entriesList.add("Flash: " + AppState.tuneLabel3);
                    entryIconList.add(R.mipmap.t_flash);
                }
                if (AppState.flashFlags[3]) {
                    entriesList.add("Flash: " + AppState.tuneLabel4);
                    entryIconList.add(R.mipmap.t_flash);
                }
                if (AppState.flashFlags[2]) {
                    entriesList.add("Flash: " + AppState.tuneLabel5);
                    entryIconList.add(R.mipmap.t_flash);
                }

                // Back is always the last row, so its position depends on how many rows were added
                // before it. For example, if connected with flags 7 and 6 set, it ends up at index
                // 8.
                entriesList.add("Back");
                entryIconList.add(R.mipmap.t_exit);

                // Passing an empty array to toArray lets the list size the result. Labels and
                // icons come out the same length because they were added in pairs.
                entries = entriesList.toArray(new String[0]);
                entryIcons = entryIconList.toArray(new Integer[0]);

            }
        } else {
            if (cameraActive) {
                // This local copy shadows the static field, so the switch below sees a single
                // value for the whole menu build.
                boolean connected = TunerView2.connected;

                applyOrientation();

                if (connected) {
                    // Three Neptune names share one menu, and each named device gets a tenth
                    // device-specific row. Any other name, including one not set up, gets the nine
                    // shared rows only.
                    switch (AppState.ecuName) {
                        case "NeptuneRTP+":
                        case "NeptuneRTP":
                        case "Neptune":
                            entries = new String[]{"", "Disconnect", "Dash Mode", "Open Log", "Record to CSV", "Set Colors", "Switch Layout", "Setup", "Store", "Neptune Menu"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_dash, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store, R.mipmap.t_neptune};
                            break;
                        case "OBD2ELM327":
                            entries = new String[]{"", "Disconnect", "Dash Mode", "Open Log", "Record to CSV", "Set Colors", "Switch Layout", "Setup", "Store", "OBD2 Menu"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_dash, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store, R.mipmap.t_check};
                            break;
                        case "KTunerFlashV1.2":
                            entries = new String[]{"", "Disconnect", "Dash Mode", "Open Log", "Record to CSV", "Set Colors", "Switch Layout", "Setup", "Store", "KTuner Menu"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_dash, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store, R.mipmap.ktuner};
                            break;
                        default:
                            entries = new String[]{"", "Disconnect", "Dash Mode", "Open Log", "Record to CSV", "Set Colors", "Switch Layout", "Setup", "Store"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_dash, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store};
                            break;
                    }
                } else {
                    switch (AppState.ecuName) {
                        case "NeptuneRTP+":
                        case "Neptune":
                        case "NeptuneRTP":
                            entries = new String[]{"", "Connect", "Dash Mode", "Open Log", "Record to CSV", "Set Colors", "Switch Layout", "Setup", "Store", "Neptune Menu"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_dash, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store, R.mipmap.t_neptune};
                            break;
                        case "OBD2ELM327":
                            entries = new String[]{"", "Connect", "Dash Mode", "Open Log", "Record to CSV", "Set Colors", "Switch Layout", "Setup", "Store", "OBD2 Menu"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_dash, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store, R.mipmap.t_check};
                            break;
                        case "KTunerFlashV1.2":
                            entries = new String[]{"", "Connect", "Dash Mode", "Open Log", "Record to CSV", "Set Colors", "Switch Layout", "Setup", "Store", "KTuner Menu"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_dash, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store, R.mipmap.ktuner};
                            break;
                        default:
                            entries = new String[]{"", "Connect", "Dash Mode", "Open Log", "Record to CSV", "Set Colors", "Switch Layout", "Setup", "Store"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_dash, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store};
                            break;
                    }
                }
            } else {
                String recordLabel;
                boolean connected = TunerView2.connected;

                // The dashboard layout always follows the sensor, whatever applyOrientation would
                // choose for the camera layout.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                // The record row label tracks recordingCsv in this layout only. The camera menu
                // always shows the plain label.
                if (AppState.recordingCsv) {
                    recordLabel = "Stop Record to CSV";
                } else {
                    recordLabel = "Record to CSV";
                }
                switch (AppState.ecuName) {
                    case "NeptuneRTP+":
                    case "Neptune":
                    case "NeptuneRTP":
                        // The dashboard menu offers Camera Mode at index 2 where the camera menu
                        // offers Dash Mode, so index 2 toggles between the two layouts.
                        if (connected) {
                            entries = new String[]{"", "Disconnect", "Camera Mode", "Open Log", recordLabel, "Set Colors", "Switch Layout", "Setup", "Store", "Neptune Menu"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_record, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store, R.mipmap.t_neptune};
                        } else {
                            entries = new String[]{"", "Connect", "Camera Mode", "Open Log", recordLabel, "Set Colors", "Switch Layout", "Setup", "Store", "Neptune Menu"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_record, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store, R.mipmap.t_neptune};
                        }
                        break;
                    case "OBD2ELM327":
                        if (connected) {
                            entries = new String[]{"", "Disconnect", "Camera Mode", "Open Log", recordLabel, "Set Colors", "Switch Layout", "Setup", "Store", "OBD2 Menu"};
                            // The OBD2 rows use the dash icon at index 2, while the other devices
                            // use the record icon there.
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_dash, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store, R.mipmap.t_check};
                        } else {
                            entries = new String[]{"", "Connect", "Camera Mode", "Open Log", recordLabel, "Set Colors", "Switch Layout", "Setup", "Store", "OBD2 Menu"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_dash, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store, R.mipmap.t_check};
                        }
                        break;
                    case "KTunerFlashV1.2":
                        if (connected) {
                            entries = new String[]{"", "Disconnect", "Camera Mode", "Open Log", recordLabel, "Set Colors", "Switch Layout", "Setup", "Store", "KTuner Menu"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_record, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store, R.mipmap.ktuner};
                        } else {
                            entries = new String[]{"", "Connect", "Camera Mode", "Open Log", recordLabel, "Set Colors", "Switch Layout", "Setup", "Store", "KTuner Menu"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_record, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store, R.mipmap.ktuner};
                        }
                        break;
                    default:
                        if (connected) {
                            entries = new String[]{"", "Disconnect", "Camera Mode", "Open Log", recordLabel, "Set Colors", "Switch Layout", "Setup", "Store"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_record, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store};
                        } else {
                            entries = new String[]{"", "Connect", "Camera Mode", "Open Log", recordLabel, "Set Colors", "Switch Layout", "Setup", "Store"};
                            entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_record, R.mipmap.t_openlog, R.mipmap.t_savelog, R.mipmap.t_gauge_color, R.mipmap.t_layout, R.mipmap.t_setup, R.mipmap.t_store};
                        }
                        break;
                }
            }
        }

        // A new adapter is built on each rebuild, so label changes such as Connect to Disconnect
        // appear without reusing the old list.
        ArrayAdapter<String> adapter = new IconListAdapter(TunerView2.this, entries, entryIcons);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        // A fresh listener replaces the previous one, so each tap is handled only once even after
        // several rebuilds.
        listView.setOnItemClickListener(new DeviceItemClickListener());

        // lida com os eventos de abertura e fechamento do menu
        b.b_2 mDrawerToggle;
        // The toggle is built again on every rebuild and then replaces the drawer's previous
        // listener.
        mDrawerToggle = new b.b_2(this, drawerLayout, new Toolbar(this),
                R.string.drawer_open, R.string.drawer_close) {

            // atualiza o menu de opções
            @Override
            public void b(View view) {
                // The options menu is invalidated on both open and close, so it is rebuilt for the
                // drawer's new state.
                TunerView2.this.invalidateOptionsMenu();
            }

            // atualiza o menu de opções
            @Override
            public void d(View view) {
                TunerView2.this.invalidateOptionsMenu();
            }
        };
        drawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Picks colour scheme 1, which highlights only the first button and greys out the other two.
     * The preferences are saved before the dialog closes, so the choice persists even if the
     * dialog is dismissed.
     */
    private void selectColorScheme(ImageButton dark, ImageButton gray, ImageButton white, View title) {
        dark.setBackgroundColor(Color.GREEN);
        gray.setBackgroundColor(Color.DKGRAY);
        white.setBackgroundColor(Color.DKGRAY);
        // The value 1 is stored as is, and saveMapPreferences writes it together with the rest of
        // the current settings.
        AppState.colorScheme = 1;
        saveMapPreferences();
        dialog2.cancel();
    }


}
