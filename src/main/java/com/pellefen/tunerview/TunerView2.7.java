package com.pellefen.tunerview;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.VirtualDisplay;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.maps.model.LatLng;
import com.pellefen.tunerview.layouts.gauges.Aventador_Circle;
import com.pellefen.tunerview.layouts.gauges.CircleGauge;
import com.pellefen.tunerview.layouts.gauges.VerticalGauge2;
import app.dash.SummaryUpdater;
import app.gauges.DashboardLayoutMenu;
import app.gauges.DashboardScreen;
import app.gauges.FlashProgressScreen;
import app.gauges.GaugeConfigurator;
import app.gauges.GaugeDialogManager;
import app.gauges.GaugeDialogs;
import app.gauges.GaugeDialogs2;
import app.gauges.GaugeDialogs3;
import app.gauges.GaugeDialogs4;
import app.gauges.GaugeLayoutManager;
import app.gauges.GaugeLayoutSettings;
import app.gauges.GaugeLayoutSettings2;
import app.gauges.GaugeLayoutSettings3;
import app.gauges.GaugeScreen;
import app.gauges.GaugeScreen2;
import app.gauges.GaugeScreen3;
import app.gauges.GaugeSettings;
import app.gauges.GaugeSettings2;
import app.gauges.GaugeSettingsController;
import app.gauges.GaugeSettingsDialogs;
import app.gauges.GaugeSettingsDialogs2;
import app.gauges.GaugeSettingsScreen;
import app.gauges.KittGaugeScreen;
import app.gauges.Kv3GaugeScreen;
import app.gauges.Layout13Settings;
import app.gauges.Layout5Screen;
import app.prefs.SettingsDefaults;
import app.prefs.SettingsLoader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Main dashboard activity. It picks one of many gauge layouts from the saved settings and drives
 * the camera, sensor, location and Bluetooth callbacks. Much of its state is static, so it
 * outlives a single instance and is shared with other classes.
 */
public class TunerView2 extends androidx.fragment.app.FragmentActivity implements f3.c_2.e_2, f3.c_2.f_2, f3.e_2, LocationListener,
        SensorEventListener, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * When true, every layout loads its "_record" variant, and onResume opens the camera and wires
     * the preview surface.
     */
    public static boolean cameraActive;
    public static SharedPreferences preferences;

    public static Chronometer primaryChronometer;
    public static Chronometer clockChronometer;
    public static Chronometer accelChronometer;
    public static Chronometer recordingChronometer;

    public static VerticalGauge2 verticalGauge;
    public static CircleGauge circleGauge;
    public static Aventador_Circle aventadorCircleGauge;

    public static Chronometer elapsedChrono;

    public static DrawerLayout drawerLayout;

    public static String lastProtocol;
    public static ProgressBar progressBar;

    public static TextView statusText2;

    public static boolean connected;
    static boolean connectionActive;

    /**
     * One-shot requests that the next onResume carries out and then clears.
     */
    private static boolean openDeviceListPending = false;
    private static boolean stopCapturePending = false;

    public static boolean flashMode;

    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    private static Timer timer;
    private static BluetoothAdapter bluetoothAdapter;

    private static String[] menuLabels;

    private static Camera camera;
    private static Camera.Parameters cameraParameters;

    public static MediaPlayer mediaPlayer;

    private static Context appContext;

    private double currentSpeed = 0.0;
    private int pidIndex = 0;
    private LatLng lastLatLng;

    /**
     * Only the first resume after creation may start the sweep animation.
     */
    private boolean firstResume = true;
    private boolean configurationLocked = false;

    private ListView listView;

    private TunerBluetoothCom bluetoothConnection = null;

    private ImageView overlayImage;

    private LinearLayout connectingLayout;

    private VirtualDisplay virtualDisplay;
    private ProjectionCallback projectionCallback;

    private SurfaceView cameraView;
    private SurfaceHolder surfaceHolder;

    private f3.d_2 locationPresenter;

    private PowerManager.WakeLock wakeLock;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    private boolean initialized = false;

    private int retryCount;

    com.google.firebase.crashlytics.a_2 crashLogger;

    private GaugeLayoutManager emController;
    private GaugeConfigurator lcarsController;

    private GaugeDialogs analogLcdController;
    private Kv3GaugeScreen kv3Controller;
    private GaugeDialogs2 bttfController;
    private GaugeDialogs3 gpsConfig;
    private GaugeDialogs4 recordConfig;
    private GaugeDialogManager cameraConfig;

    private Layout5Screen dataLogConfig;

    private GaugeScreen2 gtr3Controller;
    private GaugeScreen3 gtr2Controller;
    private GaugeScreen graphController;

    private GaugeSettings2 rd2Controller;
    private GaugeSettings logConfig;

    private GaugeLayoutSettings kv2Controller;
    private GaugeLayoutSettings2 digitalController;
    private GaugeLayoutSettings3 grafixController;

    private GaugeSettingsScreen mapController;
    private GaugeSettingsDialogs engineTypeHolder;
    private GaugeSettingsDialogs2 aventadorCircleController;
    private GaugeSettingsController aventadorController;

    private DashboardLayoutMenu alertConfig;
    private Layout13Settings bluetoothConfig;
    private DashboardScreen canConfig;
    private FlashProgressScreen ecuFlashController;
    private KittGaugeScreen exportConfig;

    // ===== OnResume override =====
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public synchronized void onResume() {
        // Runs on every return to the foreground, so each step below has to tolerate running
        // again. It is synchronized so it cannot overlap other synchronized methods of this
        // instance.
        super.onResume();

        // Flash mode keeps the current session alive across resumes; every other mode starts each
        // resume as disconnected.
        if (!flashMode) {
            connectionActive = false;
            ConfigHolder.sessionActive = false;
        }

        hideSystemUi();

        int orientation = getResources().getConfiguration().orientation;

        // Preferences are fetched again on every resume, so settings changed in another screen
        // take effect here.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        SettingsLoader settingsLoader = new SettingsLoader();
        // Stored values are loaded before defaults are applied; keep this order, since the default
        // step works on the same preferences the loader just read.
        settingsLoader.loadSettings(preferences);

        SettingsDefaults settingsDefaults = new SettingsDefaults();
        settingsDefaults.applyDefaults(preferences);

        // Only these protocol names turn on the extra slot set. Any other name, including an
        // unlisted spelling variant, leaves it off. A null protocol leaves the previous value
        // untouched.
        if (ConfigHolder.protocol != null) {
            ConfigHolder.extendedProtocol = ConfigHolder.protocol.equals("ECUMaster") || ConfigHolder.protocol.equals("eCtune") || ConfigHolder.protocol.equals("eCtuneRTP") || ConfigHolder.protocol.equals("NeptuneRTP") || ConfigHolder.protocol.equals("NeptuneRTP+") || ConfigHolder.protocol.equals("Neptune") || ConfigHolder.protocol.equals("NismotronicSA") || ConfigHolder.protocol.equals("NismotronicSA+") || ConfigHolder.protocol.equals("NismotronicS6");
        }

        copyDefaultSettings();

        if (ConfigHolder.protocol != null) {
            switch (ConfigHolder.protocol) {
                case "UFS+ADR2000":
                case "GUFB+ADR2000":
                case "ADR2000":
                case "CromeQD2":
                case "CromeQD3":
                case "eCtune":
                    break;
            }
        }

        // Both settings must be comma-separated integers with at least 10 and 4 entries. For
        // example, "1,2,3,4,5,6,7,8,9,10" fills slot0 to slot9. Fewer entries throw
        // ArrayIndexOutOfBoundsException, and a non-numeric entry throws NumberFormatException,
        // either of which aborts the resume.
        String[] slots = ConfigHolder.slotConfig.split(",");
        String[] extraSlots = ConfigHolder.extraSlotConfig.split(",");

        ConfigHolder.slot0 = Integer.parseInt(slots[0]);
        ConfigHolder.slot1 = Integer.parseInt(slots[1]);
        ConfigHolder.slot2 = Integer.parseInt(slots[2]);
        ConfigHolder.slot3 = Integer.parseInt(slots[3]);
        ConfigHolder.slot4 = Integer.parseInt(slots[4]);
        ConfigHolder.slot5 = Integer.parseInt(slots[5]);
        ConfigHolder.slot6 = Integer.parseInt(slots[6]);
        ConfigHolder.slot7 = Integer.parseInt(slots[7]);
        ConfigHolder.slot8 = Integer.parseInt(slots[8]);
        ConfigHolder.slot9 = Integer.parseInt(slots[9]);
        ConfigHolder.extraSlot0 = Integer.parseInt(extraSlots[0]);
        ConfigHolder.extraSlot1 = Integer.parseInt(extraSlots[1]);
        ConfigHolder.extraSlot2 = Integer.parseInt(extraSlots[2]);
        ConfigHolder.extraSlot3 = Integer.parseInt(extraSlots[3]);

        ChannelNameLoader channelNameLoader = new ChannelNameLoader();
        channelNameLoader.loadChannelNames();

        // Adapters are rebuilt each resume from the names that loadChannelNames just produced.
        ConfigHolder.slotAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, ConfigHolder.slotNames);

        // The extra slot adapter and the range check on extra slots exist only for the extended
        // protocols.
        if (ConfigHolder.extendedProtocol) {
            ConfigHolder.extraSlotAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, ConfigHolder.extraSlotNames);

            // A slot index above the number of names falls back to 1. For example, with 12 names,
            // 15 becomes 1 while 12 is kept. Zero and negative values are not checked here.
            if (ConfigHolder.extraSlot0 > ConfigHolder.extraSlotNames.length) ConfigHolder.extraSlot0 = 1;
            if (ConfigHolder.extraSlot1 > ConfigHolder.extraSlotNames.length) ConfigHolder.extraSlot1 = 1;
            if (ConfigHolder.extraSlot2 > ConfigHolder.extraSlotNames.length) ConfigHolder.extraSlot2 = 1;
            if (ConfigHolder.extraSlot3 > ConfigHolder.extraSlotNames.length) ConfigHolder.extraSlot3 = 1;
        }

        if (ConfigHolder.slot0 > ConfigHolder.slotNames.length) ConfigHolder.slot0 = 1;
        if (ConfigHolder.slot1 > ConfigHolder.slotNames.length) ConfigHolder.slot1 = 1;
        if (ConfigHolder.slot2 > ConfigHolder.slotNames.length) ConfigHolder.slot2 = 1;
        if (ConfigHolder.slot3 > ConfigHolder.slotNames.length) ConfigHolder.slot3 = 1;
        if (ConfigHolder.slot4 > ConfigHolder.slotNames.length) ConfigHolder.slot4 = 1;
        if (ConfigHolder.slot5 > ConfigHolder.slotNames.length) ConfigHolder.slot5 = 1;
        if (ConfigHolder.slot6 > ConfigHolder.slotNames.length) ConfigHolder.slot6 = 1;
        if (ConfigHolder.slot7 > ConfigHolder.slotNames.length) ConfigHolder.slot7 = 1;
        if (ConfigHolder.slot8 > ConfigHolder.slotNames.length) ConfigHolder.slot8 = 1;
        if (ConfigHolder.slot9 > ConfigHolder.slotNames.length) ConfigHolder.slot9 = 1;

        // Flash mode swaps the whole dashboard for the flash progress screen and skips layout
        // selection, so connectingLayout is not looked up in this mode.
        if (flashMode) {
            ecuFlashController = new FlashProgressScreen();
            setContentView(R.layout.ktunerflash);
            bindDrawerViews();
            ecuFlashController.bindViews(this, this);

            SummaryUpdater summaryUpdater = new SummaryUpdater();
            summaryUpdater.updateSummary();
        } else {
            // Every case follows the same order: set layoutId, load that controller's preferences,
            // set the plain or "_record" layout, bind the drawer views, then let the controller
            // bind its own views. The controller needs the inflated content before binding. An
            // unknown layoutName sets no content view and keeps the previous layoutId.
            switch (ConfigHolder.layoutName) {
                case "gtr":
                    ConfigHolder.layoutId = 0;
                    engineTypeHolder = new GaugeSettingsDialogs();
                    engineTypeHolder.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.gtr_record);
                    } else {
                        setContentView(R.layout.gtr);
                    }

                    bindDrawerViews();
                    engineTypeHolder.bindViews(this, this);
                    break;

                case "analog_lcd":
                    ConfigHolder.layoutId = 2;
                    analogLcdController = new GaugeDialogs();
                    analogLcdController.loadPreferences(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.analog_lcd_record);
                    } else {
                        setContentView(R.layout.analog_lcd);
                    }

                    bindDrawerViews();
                    analogLcdController.bindViews(this, this);
                    break;

                case "grafix":
                    ConfigHolder.layoutId = 3;
                    grafixController = new GaugeLayoutSettings3();
                    grafixController.loadPreferences(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.grafix_gauge_record);
                    } else {
                        setContentView(R.layout.grafix_gauge);
                    }

                    bindDrawerViews();
                    grafixController.bindViews(this, this);
                    break;

                case "rd2":
                    ConfigHolder.layoutId = 4;
                    rd2Controller = new GaugeSettings2();
                    rd2Controller.loadGaugeSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.rd2_record);
                    } else {
                        setContentView(R.layout.rd2);
                    }

                    bindDrawerViews();
                    rd2Controller.bindGaugeViews(this, this);
                    break;

                case "race":
                    ConfigHolder.layoutId = 5;
                    dataLogConfig = new Layout5Screen();
                    dataLogConfig.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.rpmracing_record);
                    } else {
                        setContentView(R.layout.rpmracing);
                    }

                    bindDrawerViews();
                    dataLogConfig.bindViews(this, this);
                    break;

                case "gtr2":
                    ConfigHolder.layoutId = 6;
                    gtr2Controller = new GaugeScreen3();
                    gtr2Controller.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.gtr2_record_copy);
                    } else {
                        setContentView(R.layout.gtr2);
                    }

                    bindDrawerViews();
                    gtr2Controller.bindGauges(this, this);
                    break;

                case "ex1":
                    ConfigHolder.layoutId = 7;
                    alertConfig = new DashboardLayoutMenu();
                    alertConfig.loadLayoutPreferences(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.ex1_record);
                    } else {
                        setContentView(R.layout.ex1);
                    }

                    bindDrawerViews();
                    alertConfig.bindViews(this, this);
                    break;

                case "kv2":
                    ConfigHolder.layoutId = 8;
                    kv2Controller = new GaugeLayoutSettings();
                    kv2Controller.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.kv2_record);
                    } else {
                        setContentView(R.layout.kv2);
                    }

                    bindDrawerViews();
                    kv2Controller.bindViews(this, this);
                    break;

                case "kv3":
                    // This id is 25 rather than following on from the others; code that compares
                    // layoutId depends on the exact numbers set here.
                    ConfigHolder.layoutId = 25;
                    kv3Controller = new Kv3GaugeScreen();
                    kv3Controller.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.kv3_record);
                    } else {
                        setContentView(R.layout.kv3);
                    }

                    bindDrawerViews();
                    kv3Controller.bindViews(this, this);
                    break;

                case "mustang":
                    ConfigHolder.layoutId = 13;
                    bluetoothConfig = new Layout13Settings();
                    bluetoothConfig.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.mustang_record);
                    } else {
                        setContentView(R.layout.mustang);
                    }

                    bindDrawerViews();
                    bluetoothConfig.setUpGauges(this, this);
                    break;

                case "mustang2":
                    ConfigHolder.layoutId = 14;
                    gpsConfig = new GaugeDialogs3();
                    gpsConfig.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.mustang2_record);
                    } else {
                        setContentView(R.layout.mustang2);
                    }

                    bindDrawerViews();
                    gpsConfig.setupGauges(this, this);
                    break;

                case "digital":
                    ConfigHolder.layoutId = 15;
                    digitalController = new GaugeLayoutSettings2();
                    digitalController.loadGaugeSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.digital_record);
                    } else {
                        setContentView(R.layout.digital);
                    }

                    bindDrawerViews();
                    digitalController.bindGaugeViews(this, this);
                    break;

                case "bttf":
                    ConfigHolder.layoutId = 11;
                    bttfController = new GaugeDialogs2();
                    bttfController.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.timemachine_record);
                    } else {
                        setContentView(R.layout.timemachine);
                    }

                    bindDrawerViews();
                    bttfController.bindViews(this, this);
                    break;

                case "kitt":
                    ConfigHolder.layoutId = 12;
                    exportConfig = new KittGaugeScreen();
                    exportConfig.loadLayoutPreferences(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.kitt_record);
                    } else {
                        setContentView(R.layout.kitt);
                    }

                    bindDrawerViews();
                    exportConfig.bindViews(this, this);
                    break;

                case "drag":
                    ConfigHolder.layoutId = 16;
                    canConfig = new DashboardScreen();
                    canConfig.loadGaugeSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.drag_record);
                    } else {
                        setContentView(R.layout.drag);
                    }

                    bindDrawerViews();
                    canConfig.setupDragLayout(this, this);
                    break;

                case "graph":
                    ConfigHolder.layoutId = 9;
                    graphController = new GaugeScreen();
                    graphController.loadLayoutPreferences(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.graph_layout_record);
                    } else {
                        setContentView(R.layout.graph_layout);
                    }

                    bindDrawerViews();
                    graphController.bindViews(this, this);
                    break;

                case "q8":
                    ConfigHolder.layoutId = 17;
                    logConfig = new GaugeSettings();
                    logConfig.loadPreferences(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.quarter_layout_record);
                    } else {
                        setContentView(R.layout.quarter_layout);
                    }

                    bindDrawerViews();
                    logConfig.bindGaugeViews(this, this);
                    break;

                case "tg":
                    ConfigHolder.layoutId = 18;
                    cameraConfig = new GaugeDialogManager();
                    cameraConfig.loadGaugeSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.tengen_layout_record);
                    } else {
                        setContentView(R.layout.tengen_layout);
                    }

                    bindDrawerViews();
                    cameraConfig.initGaugeViews(this, this);
                    break;

                case "vb":
                    ConfigHolder.layoutId = 19;
                    recordConfig = new GaugeDialogs4();
                    recordConfig.loadGaugeSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.vbar_layout_record);
                    } else {
                        setContentView(R.layout.vbar_layout);
                    }

                    bindDrawerViews();
                    recordConfig.initGaugeBars(this, this);
                    break;

                case "av":
                    ConfigHolder.layoutId = 20;
                    aventadorController = new GaugeSettingsController();
                    aventadorController.loadGaugeSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.aventador_record);
                    } else {
                        setContentView(R.layout.aventador);
                    }

                    bindDrawerViews();
                    aventadorController.setupDashboard(this, this);
                    break;

                case "em":
                    ConfigHolder.layoutId = 21;
                    emController = new GaugeLayoutManager();
                    emController.loadGaugeSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.em_record);
                    } else {
                        setContentView(R.layout.em);
                    }

                    bindDrawerViews();
                    emController.bindViews(this, this);
                    break;

                case "gtr3":
                    ConfigHolder.layoutId = 22;
                    gtr3Controller = new GaugeScreen2();
                    gtr3Controller.loadGaugeSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.gtr3_record);
                    } else {
                        setContentView(R.layout.gtr3);
                    }

                    bindDrawerViews();
                    gtr3Controller.setUpGaugeViews(this, this);
                    break;

                case "ac":
                    ConfigHolder.layoutId = 23;
                    aventadorCircleController = new GaugeSettingsDialogs2();
                    aventadorCircleController.loadGaugeSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.aventador_circle_record);
                    } else {
                        setContentView(R.layout.aventador_circle);
                    }

                    bindDrawerViews();
                    aventadorCircleController.setupGauges(this, this);
                    break;

                case "lcars":
                    ConfigHolder.layoutId = 24;
                    lcarsController = new GaugeConfigurator();
                    lcarsController.loadSettings(preferences);

                    if (cameraActive) {
                        // In camera mode this layout reuses the "ac" record layout rather than
                        // having one of its own.
                        setContentView(R.layout.aventador_circle_record);
                    } else {
                        setContentView(R.layout.lcars);
                    }

                    bindDrawerViews();
                    lcarsController.initViews(this, this);
                    break;

                case "map":
                    ConfigHolder.layoutId = 10;
                    mapController = new GaugeSettingsScreen();
                    mapController.loadPreferences(preferences);

                    // Any fragment added on an earlier resume is removed before the content view
                    // is replaced, so a second copy is not stacked on top of it.
                    if (cameraActive) {
                        if (locationPresenter != null) {
                            FragmentTransaction removeTransaction = getFragmentManager().beginTransaction();
                            removeTransaction.remove(locationPresenter);
                            removeTransaction.commit();
                        }
                        setContentView(R.layout.map_layout_record);
                    } else {
                        if (locationPresenter != null) {
                            FragmentTransaction removeTransaction = getFragmentManager().beginTransaction();
                            removeTransaction.remove(locationPresenter);
                            removeTransaction.commit();
                        }
                        setContentView(R.layout.map_layout);
                    }

                    bindDrawerViews();
                    // A new fragment is created on every resume and placed in R.id.graph1, so both
                    // map layouts must contain a view with that id. The activity registers itself
                    // with it as the listener.
                    locationPresenter = f3.d_2.b();
                    FragmentTransaction addTransaction = getFragmentManager().beginTransaction();
                    addTransaction.add(R.id.graph1, locationPresenter);
                    addTransaction.commit();
                    locationPresenter.a(this);
                    // This runs after the fragment transaction is committed. The commit is
                    // asynchronous, so the fragment may not be attached yet when the controller
                    // binds.
                    mapController.bindViews(this, this);
                    break;
            }

            connectingLayout = (LinearLayout) findViewById(R.id.connecting);
        }

        // Only layouts 11 and 12 have a sound. For any other layout, mediaPlayer keeps whatever an
        // earlier resume assigned.
        if (ConfigHolder.layoutId == 11) {
            mediaPlayer = MediaPlayer.create(this, R.raw.timetravel);
        } else if (ConfigHolder.layoutId == 12) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kitt_boost);
        }

        drawerLayout = findViewById(R.id.drawer_layout);

        // Not every layout has a drawer, so this is skipped when the view is missing.
        if (drawerLayout != null) {
            // Widen the drawer's swipe edge to an eighth of the screen width.
            try {
                // Reaches private fields by name through reflection. If a library build renames
                // them, the exception is caught and logged, and the default edge size stays.
                Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
                leftDraggerField.setAccessible(true);
                g0.c_2 leftDragger = (g0.c_2) leftDraggerField.get(drawerLayout);

                Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
                edgeSizeField.setAccessible(true);
                edgeSizeField.getInt(leftDragger);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // The edge becomes an eighth of the current screen width. For example, 1080 px
                // wide gives a 135 px swipe zone. It is recomputed on each resume, so it follows
                // rotation.
                edgeSizeField.setInt(leftDragger, displayMetrics.widthPixels / 8);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                crashLogger.c(String.valueOf(e));
                e.printStackTrace();
            }
        }

        // These two are static and looked up only once. Later layouts keep the views found in the
        // first layout that was inflated.
        if (primaryChronometer == null) {
            primaryChronometer = (Chronometer) findViewById(R.id.chronometer1);
        }

        if (clockChronometer == null) {
            clockChronometer = (Chronometer) findViewById(R.id.chronometer2);
        }

        // These are looked up again on every resume and are null when the current layout lacks
        // them.
        accelChronometer = (Chronometer) findViewById(R.id.accelchrono);
        recordingChronometer = (Chronometer) findViewById(R.id.quartertime);

        // The record button exists only in the "_record" layouts; a layout without it would throw
        // here.
        if (cameraActive) {
            overlayImage = (ImageView) findViewById(R.id.camera_record);
            overlayImage.setOnClickListener(view -> startRecordingMode(view));
        }

        if (cameraActive) {
            cameraView = (SurfaceView) findViewById(R.id.CamView);
            surfaceHolder = cameraView.getHolder();
            cameraView.setWillNotDraw(false);
            surfaceHolder.addCallback(this);
            // Legacy surface type required by the old Camera API on older platform versions.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            // Opens the default back camera. It throws if the camera is unavailable, for example
            // when another app holds it.
            camera = Camera.open();
            cameraParameters = camera.getParameters();

            // "default" keeps the camera's own resolution. Any other value is split on "x", so
            // "1920x1080" gives {"1920", "1080"}.
            if (ConfigHolder.resolution != null && !ConfigHolder.resolution.equals("default")) {
                menuLabels = TextUtils.split(ConfigHolder.resolution, "x");
            }

            List<String> focusModes = camera.getParameters().getSupportedFocusModes();
            CharSequence[] focusModeArray = (CharSequence[]) focusModes.toArray(new CharSequence[focusModes.size()]);

            // A null focus setting uses the first mode the camera reports. An unrecognised
            // non-null value leaves the focus mode unchanged.
            if (ConfigHolder.focusMode != null) {
                if (ConfigHolder.focusMode.equals("auto")) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                } else if (ConfigHolder.focusMode.equals("infinity")) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                } else if (ConfigHolder.focusMode.equals("continuous-video")) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else if (ConfigHolder.focusMode.equals("macro")) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                }
            } else {
                cameraParameters.setFocusMode(String.valueOf(focusModeArray[0]));
            }

            // 1280x720 is used only if the camera reports no preview sizes. Otherwise the first
            // reported size always wins, and the loop only collects the labels.
            int previewWidth = 1280;
            int previewHeight = 720;
            List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
            List<String> sizeStrings = new ArrayList<>();

            for (int i = 0; i < previewSizes.size(); i++) {
                if (i == 0) {
                    previewWidth = previewSizes.get(i).width;
                    previewHeight = previewSizes.get(i).height;
                }
                sizeStrings.add(previewSizes.get(i).width + "x" + previewSizes.get(i).height);
            }

            cameraParameters.setPreviewSize(previewWidth, previewHeight);

            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            // This model gets a fixed 180-degree preview rotation instead of the computed one.
            if (Build.MODEL.equals("Nexus 5X")) {
                camera.setDisplayOrientation(180);
            } else {
                camera.setDisplayOrientation(getCameraDisplayOrientation(cameraInfo, camera, true));
            }

            camera.getParameters().setRotation(getCameraDisplayOrientation(cameraInfo, camera, true));
            camera.setParameters(cameraParameters);

            // If the preview cannot attach to the surface, the user is told and the activity
            // closes. The code after this block still runs during the same call.
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                crashLogger.c(String.valueOf(e));
                Toast.makeText(this, "Something wrong with the camera.", Toast.LENGTH_SHORT).show();
                finish();
            }

            // The recorder is set up after the preview has started, using the parameters applied
            // above.
            configureRecorder();

            cameraView.setOnLongClickListener(v -> stopRecordingOnLongClick(v));
            cameraView.setClickable(true);
            cameraView.setOnClickListener(this);
        }

        // The fastest sensor rate is used. This registration happens on every resume.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);

        // Listening is restarted only for an existing connection whose state is 0.
        if (bluetoothConnection != null && bluetoothConnection.getState() == 0) {
            bluetoothConnection.listen();
        }

        launchSelectedMode();

        // Auto-connect runs only when not connected, the adapter is enabled and the setting is on.
        // retryLimit must parse as an integer.
        if (!connected && bluetoothAdapter.isEnabled() && ConfigHolder.autoConnect) {
            // Once the retry limit is reached, the counter resets and any running timer is
            // cancelled, so a fresh round of attempts can begin.
            if (retryCount >= Integer.parseInt(ConfigHolder.retryLimit)) {
                retryCount = 0;

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }

            // This is called whenever auto-connect applies, whether or not the limit was just
            // reset.
            updateRecordingTimer();
        }

        // Opens the device picker with request code 1. The pending counter is cleared first, and
        // the flag is cleared so the picker opens only once.
        if (openDeviceListPending) {
            TunerBluetoothCom.pendingCount = 0;
            Intent deviceListIntent = new Intent(this, DeviceListActivity.class);
            startActivityForResult(deviceListIntent, 1);
            openDeviceListPending = false;
        }

        // The flag is cleared before stopCapture runs, so a failure inside it does not cause a
        // repeat on the next resume.
        if (stopCapturePending) {
            stopCapturePending = false;
            stopCapture();
        }

        // The sweep runs at most once per instance, and only if no link is up yet.
        if (firstResume) {
            if (!connected) {
                startSweepAnimation();
            }
            firstResume = false;
        }

        getLastLocation();
        setupMenu();

        crashLogger.d("Protocol: ", ConfigHolder.protocol);
        crashLogger.d("Layout: ", ConfigHolder.layoutName);

        // Any orientationMode other than "reverselandscape" gives normal landscape.
        // orientationMode must not be null when forceOrientation is set.
        if (ConfigHolder.forceOrientation) {
            if (ConfigHolder.orientationMode.equals("reverselandscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}
