package com.pellefen.tunerview;
import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.location.Location;
import android.location.LocationListener;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pellefen.tunerview.layouts.gauges.Aventador_Circle;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge2;
import com.pellefen.tunerview.services.TunerViewMediaProjection;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import app.gauges.GaugeSettingsDialogs2;
import app.gauges.GaugeScreen3;
import app.prefs.SettingsDefaults;
import app.prefs.SettingsLoader;

public class TunerView2 extends FragmentActivity
        implements f3.c_2.e_2, f3.c_2.f_2, f3.e_2, LocationListener,
        SensorEventListener, SurfaceHolder.Callback,
        View.OnClickListener {
    public static Chronometer recordingChronometer;
    public static Chronometer accelChronometer;
    public static SimpleDateFormat timeFormat;
    public static SharedPreferences preferences;
    private static Context appContext;
    public static String currentSkinName;
    public static String statusMessage;
    public static Resources resources;
    public static Typeface gaugeTypeface, liquidCrystalTypeface;
    public static String deviceName;
    public static Typeface latoTypeface, ethnocentricTypeface, digitalFont;
    public static HorizontalGauge2 gaugeHorizontal;
    public static Aventador_Circle aventadorCircleGauge;
    public static String appVersion;
    private static Timer clockTimer;
    private static Timer timer;
    public static boolean flashMenuOpen;
    public static int _RTPv = 65;
    public static boolean rtpEnabled = true;
    public static boolean sessionActive;
    public static DrawerLayout drawerLayout;
    public static MediaProjectionManager projectionManager;
    private static int videoWidth;
    private static int videoHeight;
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    private static BluetoothAdapter bluetoothAdapter;
    public static boolean isConnected;
    private static int bufferSize;
    private Sensor mAccelerometer;
    private PowerManager.WakeLock wakeLock;
    private LatLng lastPoint;
    private f3.d_2 locationPresenter;
    private h3.j_2 mapOptions;
    private int retryCount;
    private f3.c_2 apiClient;
    FirebaseCrashlytics crashLogger;
    private Dialog dialog;
    private ListView listView;
    private GaugeScreen3 gaugeScreen;
    private GaugeSettingsDialogs2 aventadorCircleController;
    private int screenDensity;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ProjectionCallback projectionCallback;
    private MediaRecorder mediaRecorder;
    private SensorManager mSensorManager;
    private int trackState = 0;
    private boolean skipResumeOnConfig = false;
    private TunerBluetoothCom bluetoothConnection = null;
    private boolean initialized = false;

    /**
     * Returns two uppercase hex digits per byte, high nibble first, so the result is always twice
     * the array length; an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] formatted_channel = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so 0xAF (-81) becomes 175 and
            // indexes as "A" then "F" instead of going negative.
            int v = bytes[i] & 0xFF;
            formatted_channel[i * 2] = HEX_DIGITS[v >>> 4];
            formatted_channel[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(formatted_channel);
    }

    /**
     * A null last-known fix is ignored, so nothing is cleared when no fix is available yet.
     */
    private void handleLastLocation(Location h3) {
        if (h3 != null) {
            onLocationChanged(h3);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Copies the fix into ConfigHolder for the gauges, then moves the map camera when the map
     * layout is showing.
     */
    @Override
    public void onLocationChanged(Location location) {
        double a = location.getLatitude(),
                x0 = location.getLongitude();
        double h = location.getAltitude();
        ConfigHolder.altitude = h;
        double p8 = location.getBearing();
        ConfigHolder.bearing = p8;
        float accuracy = location.getAccuracy();
        ConfigHolder.accuracy = accuracy;
        double a2 = location.getSpeed();
        // Speed is in m/s and is rounded before converting, so 13.9 m/s becomes 14, then 14 * 3.6
        // = 50.4, which rounds to 50 km/h.
        double round = Math.round(a2);
        long b = Math.round(round * 3.6);
        ConfigHolder.latitude = a;
        ConfigHolder.longitude = x0;
        boolean matches = ConfigHolder.speedUnit.equals("km/h");
        if (matches)
            ConfigHolder.speedValues[0] = String.valueOf(b);
        else {
            // The mph value is taken from the already rounded km/h value: 50 * 0.6213 = 31.07,
            // shown as 31.
            float km = b * 0.6213f;
            ConfigHolder.speedValues[0] = String.valueOf(Math.round(km));
        }
        // The camera only follows on layout 10 (map), not while the flash menu is open, and not
        // while latitude is still 0 from having no fix.
        if (ConfigHolder.layoutId == 10 && !flashMenuOpen && ConfigHolder.latitude != 0) {
            LatLng loc = new LatLng(ConfigHolder.latitude, ConfigHolder.longitude);
            if (apiClient != null) {
                f3.a_2 d;
                // Without track drawing the camera simply follows the car: zoom 16, 60 degree
                // tilt, turned to the travel bearing.
                if (!ConfigHolder.drawTrack) {
                    CameraPosition cp = new CameraPosition.Builder().target(loc).zoom(16).bearing((float) ConfigHolder.bearing).tilt(60).build();
                    d = f3.b_2.a(cp);
                    apiClient.c(d);
                } else {
                    // Draw the driven track and fit the camera to it
                    if (trackState == 0) {
                        // The first fix seeds lastPoint, so the first segment drawn has zero
                        // length instead of starting from a stale point.
                        lastPoint = loc;
                        trackState = 1;
                    }
                    // mapOptions keeps every point of the track; applyMapSkin adds it back to the
                    // map when the map layout is chosen again.
                    mapOptions.n(loc);
                    mapOptions.p(Color.parseColor(ConfigHolder.trackColor));
                    // Each fix also adds a separate 5 px segment from the previous point, so the
                    // track shows up right away.
                    h3.j_2 polylineOptions2 = new h3.j_2()
                            .o(lastPoint, loc)
                            .E(5)
                            .p(Color.parseColor(ConfigHolder.trackColor))
                            .D(true);
                    apiClient.b(polylineOptions2);

                    lastPoint = loc;
                    List<LatLng> mappoints = mapOptions.u();
                    // With two or fewer points the bounds would be too small to fit, so the method
                    // returns and the camera stays where it is.
                    if (mappoints.size() > 2) {
                        LatLngBounds.Builder hg = new LatLngBounds.Builder();

                        for (int i = 0; i < mappoints.size(); i++) {
                            LatLng ll = mappoints.get(i);
                            hg.include(ll);
                        }
                        LatLngBounds completedTask = hg.build();
                        // Fits the camera to all track points with 25 px padding.
                        d = f3.b_2.b(completedTask, 25);
                    } else {
                        return;
                    }
                    apiClient.c(d);
                }
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1000 is screen capture permission, 2 is enabling Bluetooth, 1 is choosing
        // a device.
        switch (requestCode) {
            case 1000:
                // Recording starts only if the user allowed capture and a session is still
                // running; otherwise the result is dropped.
                if (resultCode != Activity.RESULT_OK || !sessionActive) {
                    break;
                }
                projectionCallback = new ProjectionCallback();
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                // The callback is registered before the display is created, so a projection
                // stopped by the system still stops and resets the recorder.
                mediaProjection.registerCallback(projectionCallback, null);
                // The virtual display must exist and feed the recorder surface before start(), or
                // the recorder would get no frames.
                virtualDisplay = createRecordingDisplay();
                mediaRecorder.start();
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    createLogger();
                } else {
                    Toast.makeText(this, R.string.bt_not_enabled_leaving,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The chosen device comes back as the "device_address" extra; a missing
                    // address ends handling without a message.
                    String address = data.getExtras()
                            .getString("device_address");
                    if (address == null) {
                        return;
                    }
                    // Addresses that fail the adapter format check are logged and reported instead
                    // of being passed to getRemoteDevice.
                    if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                        crashLogger.log(address);
                        Toast.makeText(this, "Invalid Bluetooth address ...",
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                    BluetoothDevice device = bluetoothAdapter
                            .getRemoteDevice(address);
                    if (device != null)
                        bluetoothConnection.connect(device);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity handles its own configuration changes, so the resume work is run again here
        // unless skipResumeOnConfig is set.
        if (!skipResumeOnConfig) onResume();
        // Changing configuration can bring the system bars back, so they are hidden again.
        hideSystemUi();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation in three cases: the flash menu is open, no session is
        // running, or logging is active in a session. Any other back press falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flashMenuOpen) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.app_name)
                        .setMessage("Are you sure you want to exit from flash menu?")
                        .setNegativeButton("No", (dialog, which) -> confirmFlashExit(dialog, which))
                        .setPositiveButton("Yes", (dialog, which) -> onStopRecordingCancelled(dialog, which)).show();
                return true;
            } else if (!sessionActive) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.quit)
                        .setMessage(R.string.quitq)
                        .setNegativeButton(android.R.string.cancel, (dialog1, which1) -> onDisconnectCancelled(dialog1, which1))
                        .setPositiveButton(android.R.string.ok, (dialog13, which) -> onExitCancelled(dialog13, which))
                        .show();
                return true;
            } else {
                if (ConfigHolder.loggingActive) {
                    // Logging is updated before the quit dialog is shown, so it is already handled
                    // whichever button is pressed.
                    updateLogging();
                    new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(R.string.quit)
                            .setMessage(R.string.quitq)
                            .setNegativeButton(android.R.string.cancel, (dialog12, which12) -> onDisconnectConfirmed(dialog12, which12))
                            .setPositiveButton(android.R.string.ok, (dialog1, which1) -> onExitConfirmed(dialog1, which1))
                            .show();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public void m(Location location) {
    }

    @Override
    public void e(f3.c_2 googleMap) {
        apiClient = googleMap;
        // Map style 1 loads the bundled JSON style; 2 and 3 select other map types. Any other
        // value keeps the default map.
        if (ConfigHolder.mapStyle == 1) {
            h3.e_2 style = h3.e_2.n(
                    this, R.raw.style_json);
            apiClient.f(style);
        } else if (ConfigHolder.mapStyle == 2)
            apiClient.g(1);
        else if (ConfigHolder.mapStyle == 3)
            apiClient.g(4);
        // The my-location layer, listeners and last-location requests are set up only when fine or
        // coarse location is granted; without it the map stays static.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            apiClient.h(true);
            requestLastLocation();
            f3.g_2 settingsMap = apiClient.d();
            settingsMap.a(false);
            settingsMap.e(false);
            settingsMap.b(true);
            settingsMap.d(false);
            settingsMap.c(false);
            apiClient.l(this);
            apiClient.m(this);
            apiClient.j(this::onMapLocation);
            View view = getFragmentManager().findFragmentById(R.id.graph1).getView();
            view.setPadding(5, 5, 5, 5);
            // During a session the map is made partly transparent so it does not cover the gauges
            // as much.
            if (sessionActive) {
                view.setAlpha(0.6f);
            }
            getLastLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DisplayMetrics win = new DisplayMetrics();
        // With GMT, a duration in milliseconds formats as elapsed time; 61500 shows as
        // 00:01:01.500 on any device time zone.
        timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        crashLogger = FirebaseCrashlytics.getInstance();
        retryCount = 0;
        gaugeTypeface = Typeface.createFromAsset(getAssets(), "venus.ttf");
        liquidCrystalTypeface = Typeface.createFromAsset(getAssets(), "LiquidCrystal.otf");
        latoTypeface = Typeface.createFromAsset(getAssets(), "Lato-BlackItalic.ttf");
        ethnocentricTypeface = Typeface.createFromAsset(getAssets(), "ethnocentric.ttf");
        digitalFont = Typeface.createFromAsset(getAssets(), "Okuda_Bold.otf");
        appContext = getApplicationContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapOptions = new h3.j_2();
        hideSystemUi();
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Stored settings are loaded first and defaults are applied after, on the same
        // preferences.
        new SettingsLoader().loadSettings(preferences);
        new SettingsDefaults().applyDefaults(preferences);
        if (ConfigHolder.userName != null) {
            crashLogger.log("Username: " + ConfigHolder.userName);
        }
        if (ConfigHolder.ecuType != null) {
            ConfigHolder.specialEcuType = ConfigHolder.ecuType.equals("ECUMaster") || ConfigHolder.ecuType.equals("eCtune") || ConfigHolder.ecuType.equals("eCtuneRTP")
                    || ConfigHolder.ecuType.equals("NeptuneRTP") || ConfigHolder.ecuType.equals("NeptuneRTP+") || ConfigHolder.ecuType.equals("Neptune")
                    || ConfigHolder.ecuType.equals("NismotronicSA") || ConfigHolder.ecuType.equals("NismotronicSA+") || ConfigHolder.ecuType.equals("NismotronicS6") || ConfigHolder.ecuType.equals("HONDATA_S300_V1");
            // Neptune ECU variants force the RTP values and set neptuneSetting to 20, whatever the
            // saved settings said.
            if (ConfigHolder.ecuType.equals("Neptune") || ConfigHolder.ecuType.equals("NeptuneRTP") || ConfigHolder.ecuType.equals("NeptuneRTP+")) {
                _RTPv = 65;
                rtpEnabled = true;
                ConfigHolder.neptuneSetting = 20;
            }
        }
        // selectProtocolPid runs before the buffer is allocated, because bufferSize is set based
        // on the chosen ECU protocol.
        selectProtocolPid();
        byte[] buffer = new byte[bufferSize];
        resources = getResources();
        // A missing or "default" resolution, and any unknown value, record at 1280x720; any value
        // containing "480" records at 640x480.
        if (ConfigHolder.videoResolution == null || ConfigHolder.videoResolution.equals("default") || ConfigHolder.videoResolution.equals("1280x720")) {
            videoWidth = 1280;
            videoHeight = 720;
        } else if (ConfigHolder.videoResolution.equals("1920x1080")) {
            videoWidth = 1920;
            videoHeight = 1080;
        } else if (ConfigHolder.videoResolution.contains("480")) {
            videoWidth = 640;
            videoHeight = 480;
        } else {
            videoWidth = 1280;
            videoHeight = 720;
        }
        resources = getResources();
        // The default locale is set to en-US, so number and date formatting uses the same symbols
        // on every device.
        Locale.setDefault(new Locale("en", "US"));
        preferences.getBoolean("GPSLog", true);
        preferences.getBoolean("bt_connect", false);
        StrictMode.ThreadPolicy threadPolicys = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicys);
        hideSystemUi();
        float brightval = 1;
        // "auto" and any unknown value leave the window brightness alone; only b10, b50 and b100
        // set 10%, 50% or 100%.
        String prefBrightness = preferences.getString("brightness_preference", "auto");
        if (prefBrightness != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            switch (prefBrightness) {
                case "b10":
                    brightval = (float) 0.1;
                    layoutParams.screenBrightness = brightval;
                    getWindow().setAttributes(layoutParams);
                    break;
                case "b50":
                    brightval = (float) 0.5;
                    layoutParams.screenBrightness = brightval;
                    getWindow().setAttributes(layoutParams);
                    break;
                case "b100":
                    brightval = 1;
                    layoutParams.screenBrightness = brightval;
                    getWindow().setAttributes(layoutParams);
                    break;
            }
        }
        if (ConfigHolder.locationEnabled)
            startLocationUpdates();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TunerView:wakelock");
        }
        // Without a Bluetooth adapter the activity closes at once, before the wake lock is
        // acquired or the recorder is set up.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            wakeLock.acquire();
        }
        // initialized is true only when external storage is mounted.
        switch (Environment.getExternalStorageState()) {
            case Environment.MEDIA_MOUNTED:
                initialized = true;
                break;
            default:
                initialized = false;
                break;
        }
        // The capture display uses the real screen density, so a recording scales the same way as
        // the screen.
        getWindowManager().getDefaultDisplay().getMetrics(win);
        screenDensity = win.densityDpi;
        mediaRecorder = new MediaRecorder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager)
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // From Android Q a screen capture needs a running foreground service, so it is started
            // here, before any capture request.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent intent = new Intent(this, TunerViewMediaProjection.class);
                startForegroundService(intent);
            }
        }
    }

    /**
     * Shutdown order: release the screen wake lock, stop Bluetooth and close its streams,
     * unregister sensors, cancel timers, then stop the capture service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Streams are closed only after the connection is stopped; a failed close is logged and
        // the rest of shutdown still runs.
        if (isConnected) {
            try {
                bluetoothConnection.stop();
                if (TunerBluetoothCom.outputStream != null)
                    TunerBluetoothCom.outputStream.close();
                if (bluetoothConnection.inputStream != null)
                    bluetoothConnection.inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                crashLogger.log(String.valueOf(e));
            }
        }
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        stopService(new Intent(this, TunerViewMediaProjection.class));
        System.gc();
        // finishAffinity also closes the other activities in this task.
        finishAffinity();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        retryCount = 0;
    }

    private void confirmFlashExit(DialogInterface dialog, int which) {
        hideSystemUi();
        drawerLayout.h();
    }

    void applyOrientation() {
        // Landscape is always kept; reverseOrientation only flips which side is up.
        int orientation = (ConfigHolder.reverseOrientation) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        this.setRequestedOrientation(orientation);
    }

    void bindDrawerViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listView = (ListView) findViewById(R.id.left_drawer);
    }

    private class DeviceItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v,
                                int position, long id) {
            handleMenuSelection(position);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private VirtualDisplay createRecordingDisplay() {
        // Auto-mirror copies the screen at the configured video size straight into the recorder
        // surface.
        return mediaProjection.createVirtualDisplay("TunerView",
                videoWidth, videoHeight, screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
    }

    private static void notifyMediaScanner(String filePath, Uri uri) {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopProjection() {
        // Unregistering first means ProjectionCallback.onStop does not also stop the recorder when
        // this projection is stopped here.
        if (mediaProjection != null) {
            mediaProjection.unregisterCallback(projectionCallback);
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaProjection = null;
            releaseVirtualDisplay();
        }
    }

    /**
     * Each skin handler saves a fixed name and layoutId pair (drag=16 through kv3=25; 24 is not
     * used here) and closes the chooser dialog.
     */
    private void applyDragSkin(View view) {
        ConfigHolder.layoutName = "drag";
        ConfigHolder.layoutId = 16;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyBttfSkin(View view) {
        ConfigHolder.layoutName = "bttf";
        ConfigHolder.layoutId = 11;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyKittSkin(View view) {
        ConfigHolder.layoutName = "kitt";
        ConfigHolder.layoutId = 12;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyMustangSkin(View view) {
        ConfigHolder.layoutName = "mustang";
        ConfigHolder.layoutId = 13;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyMustang2Skin(View view) {
        ConfigHolder.layoutName = "mustang2";
        ConfigHolder.layoutId = 14;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyDigitalSkin(View view) {
        ConfigHolder.layoutName = "digital";
        ConfigHolder.layoutId = 15;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyGraphSkin(View view) {
        ConfigHolder.layoutName = "graph";
        ConfigHolder.layoutId = 9;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyMapSkin(View view) {
        ConfigHolder.layoutName = "map";
        ConfigHolder.layoutId = 10;
        saveLayoutPreference(ConfigHolder.layoutName);
        // On the map skin the stored track is drawn again if the map is already ready.
        if (apiClient != null)
            apiClient.b(mapOptions);
        dialog.cancel();
    }

    private void applyQ8Skin(View view) {
        ConfigHolder.layoutName = "q8";
        ConfigHolder.layoutId = 17;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyTgSkin(View view) {
        ConfigHolder.layoutName = "tg";
        ConfigHolder.layoutId = 18;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyVbSkin(View view) {
        ConfigHolder.layoutName = "vb";
        ConfigHolder.layoutId = 19;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyAvSkin(View view) {
        ConfigHolder.layoutName = "av";
        ConfigHolder.layoutId = 20;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyEmSkin(View view) {
        ConfigHolder.layoutName = "em";
        ConfigHolder.layoutId = 21;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyGtr3Skin(View view) {
        ConfigHolder.layoutName = "gtr3";
        ConfigHolder.layoutId = 22;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyAcSkin(View view) {
        ConfigHolder.layoutName = "ac";
        ConfigHolder.layoutId = 23;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }

    private void applyKv3Skin(View view) {
        ConfigHolder.layoutName = "kv3";
        ConfigHolder.layoutId = 25;
        saveLayoutPreference(ConfigHolder.layoutName);
        dialog.cancel();
    }
}
