/*
 * Runs a gauge dashboard: each onResume reloads the saved settings and rebuilds the screen,
 * inflating the layout named by TunerConstants.layoutName, binding its controller and rebuilding
 * the menu. The Bluetooth link posts to messageHandler, whose state messages set connected and
 * drive the reconnect timer, while each data frame goes to the decoder chosen by
 * TunerConstants.ecuType and then to launchSelectedMode, which redraws the layout chosen by
 * TunerConstants.layoutId. Location, accelerometer and camera callbacks feed TunerConstants, and
 * updateLogging toggles the CSV log and camera-mode video. Flags such as cameraActive and
 * flashMode are static and are set before onResume is called to apply them.
 */
package com.pellefen.tunerview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.location.Location;
import android.location.LocationListener;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pellefen.tunerview.layouts.gauges.AnalogDetailed;
import com.pellefen.tunerview.layouts.gauges.Aventador;
import com.pellefen.tunerview.layouts.gauges.Aventador_Circle;
import com.pellefen.tunerview.layouts.gauges.CircleGauge;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge2;
import com.pellefen.tunerview.layouts.gauges.QuarterGauge;
import com.pellefen.tunerview.layouts.gauges.RPMRacing;
import com.pellefen.tunerview.layouts.gauges.SquareDigital;
import com.pellefen.tunerview.layouts.gauges.TenGenCircle;
import com.pellefen.tunerview.layouts.gauges.TenGenVertical;
import com.pellefen.tunerview.layouts.gauges.TunerViewTextView;
import com.pellefen.tunerview.layouts.gauges.TunerViewTextView2;
import com.pellefen.tunerview.layouts.gauges.VerticalGauge2;
import com.pellefen.tunerview.services.TunerViewMediaProjection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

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
import app.gauges.DashboardLayoutMenu;
import app.gauges.DashboardScreen;
import app.gauges.DashboardViews;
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
import app.gauges.Layout13Settings;
import app.gauges.Layout5Screen;
import app.prefs.SettingsDefaults;
import app.prefs.SettingsLoader;

import app.telemetry.CsvRowBuilder;
import app.telemetry.DataLogger;
import app.telemetry.FlashMessageHandler;
import app.telemetry.FrameDecoder;
import app.telemetry.FrameDecoder2;
import app.telemetry.FrameLogWriter;
import app.telemetry.FrameLogger;
import app.telemetry.FrameParser;
import app.telemetry.GaugeFrameDecoder;
import app.telemetry.ObdResponseDecoder;
import app.telemetry.PacketDecoder;
import app.telemetry.PacketDecoder2;
import app.telemetry.PacketDecoder3;
import app.telemetry.PacketParser;
import app.telemetry.PrimaryFrameDecoder;
import app.telemetry.SecondaryFrameDecoder;
import app.telemetry.SensorFrameLogger;
import app.telemetry.SensorLogger;
import app.telemetry.TelemetryLogger;
import app.telemetry.TelemetryParser;
import app.telemetry.TelemetryParser2;
import app.telemetry.TelemetryParser3;
import app.telemetry.TunerDataLogger;

/**
 * Main activity. It handles map, location, sensor and surface callbacks and owns the gauge,
 * dialog, screenshot and screen-recording state. Many fields are static, so they are shared by
 * every instance and outlive any single activity.
 * <p>
 * Main screen activity that owns the side drawer menu and the dashboard refresh. Much of its state
 * is static so that other classes can read and change it, for example the connection flag and the
 * menu mode.
 * <p>
 * Main dashboard activity. It picks one of many gauge layouts from the saved settings and drives
 * the camera, sensor, location and Bluetooth callbacks. Much of its state is static, so it
 * outlives a single instance and is shared with other classes.
 */
public class TunerView2 extends androidx.fragment.app.FragmentActivity implements GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMyLocationClickListener, OnMapReadyCallback,
        LocationListener, SensorEventListener, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Read from the camera that onResume opens in camera mode. updateLogging turns its exposure
     * and white-balance locks on or off and writes it back with camera.setParameters, so it has to
     * belong to the camera that is currently open.
     */
    private static Camera.Parameters cameraParameters;
    /**
     * Looked up from R.id.quartertime on every resume, so it follows the inflated layout and is
     * null when that layout has no such view.
     */
    public static Chronometer recordingChronometer;
    /**
     * Shows how long the current CSV log has run: updateLogging starts it from zero together with
     * clockChronometer and stops both when the log ends.
     */
    public static Chronometer primaryChronometer;
    public static Chronometer clockChronometer;
    /**
     * Formats times in GMT so that a millisecond count reads as a plain duration with no local
     * offset added; for example 83456 ms formats as 00:01:23.456. onCreate and each log start
     * create it anew.
     */
    public static SimpleDateFormat timeFormat;
    /**
     * Width and height parts of TunerConstants.resolution, split on "x": "1920x1080" gives
     * {"1920", "1080"}. onResume fills it only when the resolution is set and not "default", which
     * matches the one branch of prepareCameraRecorder that does not parse it.
     */
    private static String[] videoSizeParts;
    /**
     * Camera opened by onResume in camera mode; surfaceDestroyed and stopCapture release it, and
     * the next camera-mode resume opens it again.
     */
    private static Camera camera;
    public static Chronometer accelChronometer;
    /**
     * Default shared preferences, fetched again on every resume and passed to SettingsLoader,
     * SettingsDefaults and the chosen layout's controller.
     */
    public static SharedPreferences preferences;
    /**
     * Application context kept from onCreate, so the static takeScreenshot and the reconnect
     * task's invalid-address toast have a context without holding an activity.
     */
    private static Context appContext;
    public static TextView editedColorSwatch;
    private static String fileStamp;
    public static TunerViewTextView2 editedColorPreview;
    public static EditText editedColorHexField;
    /**
     * DCIM directory, looked up by prepareCameraRecorder while recordingDirectorySet is false.
     */
    private static File dcimDirectory;
    public static String editedHighColor;
    /**
     * Writer for the current CSV log: updateLogging opens it, writes the banner, column and unit
     * rows, and flushes and closes it when logging stops. Being public and static, it is reachable
     * from outside this activity.
     */
    public static FileWriter logWriter;
    public static String editedTextColor;
    /**
     * Refreshed in onCreate and again before every data frame or flash reply is decoded; being
     * public and static, it is reachable from outside the activity.
     */
    public static Resources resources;
    public static String gpxPointValue;
    public static String editedBackgroundColor;
    /**
     * This and the other four typefaces are created once from the app's assets in onCreate and
     * kept in static fields.
     */
    public static Typeface ethnocentricTypeface;
    public static String editedGaugeColor;
    public static Typeface gaugeTypeface;
    public static String targetRegion;
    public static Typeface digitalFont;
    public static ProgressBar progressBar;
    public static Typeface liquidCrystalTypeface;
    public static CircleGauge circleGauge;
    public static Typeface latoTypeface;
    public static VerticalGauge2 verticalGauge;
    public static HorizontalGauge horizontalGauge;
    public static HorizontalGauge2 horizontalGauge2;
    public static RPMRacing rpmGauge;
    public static AnalogDetailed analogDetailedGauge;
    public static TenGenVertical tenGenVerticalGauge;
    public static TenGenCircle tenGenCircleGauge;
    public static SquareDigital squareDigitalGauge;
    public static QuarterGauge quarterGauge;
    public static TextView subtitleText;
    public static TextView statusText2;
    public static TunerViewTextView tunerTextView;
    public static Aventador aventadorGauge;
    public static Aventador_Circle aventadorCircleGauge;
    public static String activeLayoutName;
    /**
     * Created by onResume for layouts 11 and 12 only; the link-up and link-down sounds in
     * messageHandler play through it, so the layout checks there have to match the ones in
     * onResume.
     */
    public static MediaPlayer mediaPlayer;
    private static Timer updateTimer;
    /**
     * Non-null while reconnect attempts are scheduled, and the connecting overlay is shown or
     * hidden to match it. scheduleReconnect creates it; link-up, onPause, onDestroy, onResume past
     * the retry limit and the task's own hide methods cancel and clear it. Being static, it
     * outlives one activity instance.
     */
    private static Timer reconnectTimer;
    static boolean paused;
    /**
     * Cleared by onPromptClosed together with TunerConstants.promptPending.
     */
    public static boolean promptShowing;
    /**
     * Buffer size selectProtocolPid uses for one protocol type; onCreate sets it back to 65 for
     * the three related types just before that call.
     */
    public static int defaultRtpValue = 65;
    public static boolean firstLaunch = true;
    /**
     * Static drawer of the inflated layout; bindDrawerViews and onResume look it up after each
     * setContentView, so it belongs to the current content.
     */
    public static DrawerLayout drawerLayout;
    /**
     * Set in onCreate on API 21 and up; startScreenRecording uses it for the capture consent
     * screen and onActivityResult to obtain the projection.
     */
    public static MediaProjectionManager projectionManager;
    /**
     * Size of the screen recording, chosen in onCreate from TunerConstants.resolution: "1920x1080"
     * gives 1920 by 1080, any value containing "480" gives 640 by 480, and null, "default" or
     * anything else gives 1280 by 720. Both the virtual display and mediaRecorder use it.
     */
    private static int videoWidth;
    private static int videoHeight;
    /**
     * Uppercase hex digit for each nibble value 0 to 15, indexed by bytesToHex.
     */
    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    private static boolean recordingActive = false;
    private static boolean screenRecordingActive = false;
    // Maps display rotation index to degrees
    private static final SparseIntArray orientations = new SparseIntArray();
    /**
     * The device's default adapter; onCreate ends the activity when there is none, so the code
     * after it reads this field without a null check.
     */
    private static BluetoothAdapter bluetoothAdapter = null;
    /**
     * Whether the Bluetooth link is up. Only messageHandler changes it, from the link's state
     * messages; setupMenu, the reconnect logic, sendCommand and the flash handlers read it.
     */
    public static boolean connected = false;
    /**
     * Size chosen by selectProtocolPid for the current protocol; types without a case there keep
     * the previous value, which starts at 1024. onCreate allocates a buffer of this size.
     */
    private static int bufferSize = 1024;
    /**
     * Default accelerometer, registered at the fastest rate on every resume and unregistered in
     * onDestroy.
     */
    private Sensor accelerometer;
    /**
     * Keeps the screen on at full brightness; acquired in onCreate once a Bluetooth adapter is
     * found and released in onDestroy if still held.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Reconnect attempts made since the last reset. BluetoothResetTask counts it up once per run;
     * link-up, onPause, onResume past the limit and a reset task that finds the link up set it
     * back to 0. It is compared with TunerConstants.retryLimit, parsed from a string each time.
     */
    private int retryCount;
    /**
     * Layout selection dialog; every layout button's handler cancels it after saving its choice.
     */
    private Dialog dialog;
    /**
     * Map style dialog; the three style buttons and the zoom toggle cancel it after saving.
     */
    private Dialog dialog2;
    /**
     * Connecting overlay of the inflated layout, looked up only in the non-flash branch of
     * onResume. It is shown while a reconnect is pending and hidden on link-up or when the retries
     * run out.
     */
    private LinearLayout connectingLayout;
    private ImageView overlayImage;
    /**
     * Drawer row labels rebuilt by setupMenu; in flash mode handleMenuSelection reads the label at
     * the tapped position, so both must come from the same build.
     */
    private String[] entries;
    /**
     * Drawer row icons, kept at the same index as their labels in entries.
     */
    private Integer[] entryIcons;
    /**
     * Drawer list of the inflated layout, bound again by bindDrawerViews after every
     * setContentView.
     */
    private ListView listView;
    /**
     * Screen dpi read in onCreate; the virtual display uses it so the recording is rendered at the
     * screen's own density.
     */
    private int screenDensity;
    /**
     * Null until the user grants screen capture; releaseVirtualDisplay stops and clears it when a
     * recording ends, so each new recording asks for consent again.
     */
    private MediaProjection mediaProjection;
    /**
     * Mirror of the screen into mediaRecorder's input surface while a screen recording runs.
     */
    private VirtualDisplay virtualDisplay;
    /**
     * Registered on mediaProjection so that a capture stopped from outside still stops and resets
     * the recorder.
     */
    private ProjectionCallback projectionCallback;
    /**
     * Screen recorder created once in onCreate and reused: startVideoRecording configures and
     * prepares it, startScreenRecording or onActivityResult starts it, and updateLogging stops and
     * resets it to its initial state for the next run.
     */
    private MediaRecorder mediaRecorder;
    private boolean projectionStarted;
    /**
     * Last location from the fused updates or the map's own location layer; null until the first
     * one arrives.
     */
    private Location lastLocation;
    /**
     * Camera preview view of the camera-mode layout; its surface callbacks drive the camera
     * preview.
     */
    private SurfaceView cameraView;
    /**
     * High-accuracy request built by startLocationUpdates for the continuous updates it asks for.
     */
    private LocationRequest locationRequest;
    /**
     * Camera recorder built by prepareCameraRecorder on each camera-mode resume and released by
     * surfaceDestroyed or stopCapture.
     */
    private MediaRecorder videoRecorder;
    /**
     * Sensor service from onCreate; onResume registers the accelerometer through it.
     */
    private SensorManager sensorManager;
    /**
     * Holder of cameraView's surface; this activity is its callback and the camera draws its
     * preview into it.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * X reading of the first accelerometer event; 0.0 means none has been stored yet.
     */
    private double initialAccelX = 0.0;
    private int pidIndex = 0;
    /**
     * Created with the activity on the main thread, so the sweep animation's background thread can
     * post its view updates through it.
     */
    private final Handler handler = new Handler();
    private boolean recording = false;
    /**
     * Name taken from the link's device-name message and shown in the connected toast.
     */
    private String connectedDeviceName = null;
    /**
     * The Bluetooth link; null until onStart finds Bluetooth on or the enable request succeeds in
     * onActivityResult. Its state messages and frames arrive at messageHandler.
     */
    private TunerBluetoothCom bluetoothConnection = null;
    /**
     * While false, prepareCameraRecorder looks up the DCIM directory again on each call.
     */
    private boolean recordingDirectorySet = false;
    /**
     * Bound to the main thread's looper when the activity is created, so link messages run on the
     * UI thread. message.what 1 is a state change with the state in arg1, 2 the device name, 3 a
     * toast text, 4 a data frame and 5 a flash reply, both as a byte array in obj; other values
     * are ignored.
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Connection state changed
                    switch (message.arg1) {
                        // State 3 is the link coming up: connected is set, and the per-link
                        // readings and overlays are reset before the first frame is decoded.
                        case 3:
                            connected = true;
                            // A new link starts distance, altitude offset and the six-slot
                            // accelValues, gyroValues and magValues arrays from zero, so nothing
                            // from an earlier link carries over.
                            TunerConstants.distanceTotal = 0.0;
                            TunerConstants.distanceLast = 0.0;
                            TunerConstants.altitudeOffset = 0.0F;
                            TunerConstants.accelValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                            TunerConstants.gyroValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                            TunerConstants.magValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                            new StringTableCleaner().clearStringTables();
                            // The sound matches the layout on screen; mediaPlayer is created by
                            // onResume only for these two layouts.
                            if (TunerConstants.layoutId == 11) {
                                playFluxOnSound();
                            } else if (TunerConstants.layoutId == 12) {
                                playKittPowerupSound();
                            }
                            // The link is up, so pending reconnect attempts stop and the retry
                            // count starts over for the next drop.
                            if (reconnectTimer != null) {
                                reconnectTimer.cancel();
                                reconnectTimer = null;
                            }
                            retryCount = 0;
                            if (connectingLayout.getVisibility() == View.VISIBLE) {
                                connectingLayout.setVisibility(View.GONE);
                            }
                            break;
                        // State 2 is handled as in progress: connected is cleared, layout 11
                        // blanks its nine readouts and the connecting overlay is shown.
                        // BluetoothResetTask also skips its attempt while the link reports 2 or 3.
                        case 2:
                            connected = false;
                            if (TunerConstants.layoutId == 11 && !connected) {
                                // Empty strings plus invalidate make the nine readouts show
                                // nothing instead of the last values received.
                                DashboardViews.gauge01.setValue("");
                                DashboardViews.gauge02.setValue("");
                                DashboardViews.gauge03.setValue("");
                                DashboardViews.gauge04.setValue("");
                                DashboardViews.gauge05.setValue("");
                                DashboardViews.gauge06.setValue("");
                                DashboardViews.gauge07.setValue("");
                                DashboardViews.gauge08.setValue("");
                                DashboardViews.gauge09.setValue("");
                                DashboardViews.gauge01.invalidate();
                                DashboardViews.gauge02.invalidate();
                                DashboardViews.gauge03.invalidate();
                                DashboardViews.gauge04.invalidate();
                                DashboardViews.gauge05.invalidate();
                                DashboardViews.gauge06.invalidate();
                                DashboardViews.gauge07.invalidate();
                                DashboardViews.gauge08.invalidate();
                                DashboardViews.gauge09.invalidate();
                            }
                            if (connectingLayout.getVisibility() == View.GONE) {
                                connectingLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        // State 0 is the link gone or idle: it stops counting as connected and,
                        // when allowed, reconnect attempts are scheduled.
                        case 0:
                            // Checked before connected is cleared, so the off sound plays only
                            // when a live link on layout 11 goes down, not when an idle link
                            // reports 0 again.
                            if (connected && TunerConstants.layoutId == 11) {
                                playFluxOffSound();
                            }
                            connected = false;
                            // Attempts start only while the adapter and the auto-connect setting
                            // are both on; scheduleReconnect itself also needs a saved device
                            // address.
                            if (bluetoothAdapter.isEnabled() && TunerConstants.autoConnect) {
                                scheduleReconnect();
                            }
                            if (TunerConstants.layoutId == 11 && !connected) {
                                DashboardViews.gauge01.setValue("");
                                DashboardViews.gauge02.setValue("");
                                DashboardViews.gauge03.setValue("");
                                DashboardViews.gauge04.setValue("");
                                DashboardViews.gauge05.setValue("");
                                DashboardViews.gauge06.setValue("");
                                DashboardViews.gauge07.setValue("");
                                DashboardViews.gauge08.setValue("");
                                DashboardViews.gauge09.setValue("");
                                DashboardViews.gauge01.invalidate();
                                DashboardViews.gauge02.invalidate();
                                DashboardViews.gauge03.invalidate();
                                DashboardViews.gauge04.invalidate();
                                DashboardViews.gauge05.invalidate();
                                DashboardViews.gauge06.invalidate();
                                DashboardViews.gauge07.invalidate();
                                DashboardViews.gauge08.invalidate();
                                DashboardViews.gauge09.invalidate();
                            }
                            // The overlay now follows the timer: if scheduleReconnect started one
                            // the overlay stays up, and if none runs, because retries are used up
                            // or reconnect is off, it is hidden.
                            if (reconnectTimer == null) {
                                if (connectingLayout.getVisibility() == View.VISIBLE) {
                                    connectingLayout.setVisibility(View.GONE);
                                }
                            } else if (connectingLayout.getVisibility() == View.GONE) {
                                connectingLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        // Unknown states return here, before setupMenu, so they leave the menu as
                        // it was.
                        default:
                            return;
                    }
                    // Rebuilt after each known state so row 1 reads Connect or Disconnect to match
                    // connected.
                    setupMenu();
                    break;
                case 2:
                    // Save the connected device's name
                    connectedDeviceName = message.getData().getString("device_name");
                    Toast.makeText(getApplicationContext(), "Connected to " + connectedDeviceName, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // The link supplies the text under the "toast" key of the message data.
                    Toast.makeText(getApplicationContext(), message.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // Incoming data frame, decoded by the selected ECU protocol
                    resources = getResources();
                    // Each decoder below is a fresh object per frame, so anything kept between
                    // frames has to live in static fields such as those of TunerConstants.
                    byte[] frameBytes = (byte[]) message.obj;
                    // The decoder is chosen by the saved protocol string. Several strings share
                    // one decoder, and a string with no case returns without redrawing, so its
                    // frames never reach the gauges.
                    switch (TunerConstants.ecuType) {
                        case "CromeQD2":
                            new FrameDecoder().decodeFrame(frameBytes);
                            break;
                        case "CromeQD3":
                            new PacketDecoder().decodePacket(frameBytes);
                            break;
                        case "KTuner":
                            new DataLogger().parseFrame(frameBytes);
                            break;
                        case "NismotronicSA+":
                        case "NismotronicSA":
                            new TelemetryLogger().parsePacket(frameBytes);
                            break;
                        case "NeptuneRTP+":
                        case "NeptuneRTP":
                            new PacketDecoder3().decodePacket(frameBytes);
                            break;
                        case "eCtune":
                            new SensorLogger().decodeFrame(frameBytes);
                            break;
                        case "Neptune":
                            new PacketDecoder2().decodePacket(frameBytes);
                            break;
                        case "ADR2000":
                            new PacketParser().parsePacket(frameBytes);
                            break;
                        case "SL":
                            new SensorFrameLogger().decodeSensorFrame(frameBytes);
                            break;
                        case "UFS":
                            new GaugeFrameDecoder().decodeGaugeFrame(frameBytes);
                            break;
                        case "GUFB":
                            new CsvRowBuilder().buildRow(frameBytes);
                            break;
                        case "OBD2ELM327":
                            new ObdResponseDecoder().decodeObdResponse(frameBytes);
                            break;
                        case "CBAZA":
                            new FrameLogger().decodeFrame(frameBytes);
                            break;
                        case "GM_OBD1":
                            new FrameLogWriter().decodeFrame(frameBytes);
                            break;
                        case "DemonQD2":
                            new TelemetryParser().parseFrame(frameBytes);
                            break;
                        case "ECUMaster":
                            new FrameParser().parseFrame(frameBytes);
                            break;
                        case "GUFB_SL":
                            new PrimaryFrameDecoder().decode(frameBytes);
                            break;
                        case "HONDATA_S300_V1":
                            new SecondaryFrameDecoder().decode(frameBytes);
                            break;
                        case "HONDATA_S300_V3":
                            new TelemetryParser2().parseFrame(frameBytes);
                            break;
                        case "KTunerFlashV2":
                        case "KTunerFlashV1.2":
                            new TelemetryParser3().parsePacket(frameBytes);
                            break;
                        case "NismotronicS6":
                            new FrameDecoder2().decodeFrame(frameBytes);
                            break;
                        case "eCtuneRTP":
                            new TunerDataLogger().parseFrame(frameBytes);
                            break;
                        default:
                            return;
                    }
                    // Every decoded frame redraws the current layout from the newly decoded
                    // values.
                    launchSelectedMode();
                    break;
                // A reply in flash mode: FlashMessageHandler gets the bytes and this activity,
                // then the flash screen is redrawn and the menu rebuilt, since the flash rows are
                // built from TunerConstants.flashFlags and the tune labels.
                case 5:
                    resources = getResources();
                    byte[] flashBytes = (byte[]) message.obj;
                    new FlashMessageHandler().handleResponse(flashBytes, TunerView2.this);
                    launchSelectedMode();
                    setupMenu();
                    break;
                default:
                    break;
            }
        }
    };

    static {
        // Surface rotations 0 to 3 map to 90, 0, 270 and 180 degrees.
        orientations.append(0, 90);
        orientations.append(1, 0);
        orientations.append(2, 270);
        orientations.append(3, 180);
    }

    /**
     * Turns the display rotation into degrees, with a different value for rotations 1 and 3 when
     * flipped is true (onResume passes true), then combines it with the camera's facing and
     * mounting orientation into a value from 0 to 359 for setDisplayOrientation.
     */
    private int getCameraDisplayOrientation(Camera.CameraInfo info, Camera camera, boolean flipped) {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees;
        switch (rotation) {
            case 0:
                degrees = 90;
                break;
            case 1:
                degrees = flipped ? 0 : 180;
                break;
            case 2:
                degrees = 270;
                break;
            case 3:
                degrees = flipped ? 180 : 0;
                break;
            default:
                degrees = 0;
                break;
        }
        int facing = info.facing;
        int orientation = info.orientation;
        // Facing 0, orientation 90, rotation 1, flipped (degrees 0): (90 + 0) % 360 = 90, 360 - 90
        // = 270, result 270. Facing 1, orientation 270, rotation 0 (degrees 90): 270 - 90 + 360 =
        // 540, and 540 % 360 = 180.
        return (facing == 0 ? 360 - (orientation + degrees) % 360 : orientation - degrees + 360) % 360;
    }

    /**
     * Runs when the prompt closes: clears both prompt flags, writes the start-stream command while
     * a link is open, and rebuilds the screen with onResume. A failed write is logged and the
     * rebuild still runs.
     */
    private void onPromptClosed(DialogInterface dialogInterface, int which) {
        promptShowing = false;
        TunerConstants.promptPending = false;
        if (connected) {
            try {
                TunerBluetoothCom.outputStream.write(ByteConstants.startStreamCommand);
            } catch (IOException e) {
                crashLogger.log(String.valueOf(e));
                e.printStackTrace();
            }
        }
        onResume();
    }

    /**
     * Asks the fused provider for its cached location so the map and speed have a value before the
     * first live update arrives.
     */
    private void requestLastLocation() {
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);
        // checkSelfPermission returns 0 for granted, so this returns only when neither fine nor
        // coarse location is granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        // On success the last known location is passed to handleLastLocation. Failures are
        // only printed.
        locationClient.getLastLocation().addOnSuccessListener(location -> handleLastLocation(location)).addOnFailureListener(Throwable::printStackTrace);
    }

    /**
     * Cancel on the dashboard quit dialog: back to full screen with the drawer closed.
     */
    private void onRefreshClicked(DialogInterface dialogInterface, int which) {
        hideSystemUi();
        drawerLayout.closeDrawers();
    }

    @SuppressLint("MissingPermission")
    private Location getLastLocation() {
        return lastLocation;
    }

    /**
     * OK on the quit dialog: finishAffinity closes this activity and those below it in the same
     * task.
     */
    private void onExitClicked(DialogInterface dialogInterface, int which) {
        finishAffinity();
    }

    // Starts or stops the periodic reconnect attempts to the saved device
    private void scheduleReconnect() {
        // Works only when the link is down and a device address is saved; in every case the menu
        // is rebuilt at the end so its labels follow the new state.
        if (!connected && TunerConstants.deviceAddress != null) {
            // retryLimit is a string parsed on each call. With "10", attempts are scheduled while
            // retryCount is 0 to 10; at 11 the overlay is hidden and any running timer is
            // cancelled instead.
            if (retryCount <= Integer.parseInt(TunerConstants.retryLimit)) {
                // Only one timer may run; a call while one exists leaves it as it is.
                if (reconnectTimer == null) {
                    if (connectingLayout.getVisibility() == View.GONE) {
                        connectingLayout.setVisibility(View.VISIBLE);
                    }
                    reconnectTimer = new Timer();
                    // The first run is immediate, then one every reconnectInterval milliseconds,
                    // also parsed from a string; the task runs on the timer's own thread.
                    reconnectTimer.scheduleAtFixedRate(new BluetoothResetTask(), new Date(), Integer.parseInt(TunerConstants.reconnectInterval));
                }
            } else {
                if (connectingLayout.getVisibility() == View.VISIBLE) {
                    connectingLayout.setVisibility(View.GONE);
                }
                if (reconnectTimer != null) {
                    reconnectTimer.cancel();
                    reconnectTimer = null;
                }
            }
        }
        setupMenu();
    }

    /**
     * Returns a new .mp4 path in a folder under DCIM, named from the current time, or null when
     * the folder cannot be made; the recorder creates the file itself later.
     */
    private File createVideoFile() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "TunerView");
        // When mkdirs fails the caller gets null and skips the recorder setup.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // The pattern yyyyMMdd_HHmmss with Locale.US gives ASCII digits whatever the device
        // language, so the names sort by start time.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File videoFile = new File(folder.getPath() + File.separator + "TunerView_" + timestamp + ".mp4");
        // Passes the path to the media scanner; its completion callback, notifyMediaScanner, does
        // nothing with the result.
        MediaScannerConnection.scanFile(this, new String[]{videoFile.toString()}, null, (path, uri) -> notifyMediaScanner(path, uri));
        return videoFile;
    }

    /**
     * Cancel on the quit dialog shown after a camera-mode log was stopped.
     */
    private void onRefreshConfirmed(DialogInterface dialogInterface, int which) {
        hideSystemUi();
        drawerLayout.closeDrawers();
    }

    /**
     * Builds videoRecorder on the open camera for the resolution setting. MediaRecorder needs its
     * audio and video sources set before setProfile, which is why they come first; the profile
     * brings the output format, codecs and bit rates, and setVideoSize then overrides its frame
     * size.
     */
    private void prepareCameraRecorder() {
        videoRecorder = new MediaRecorder();
        videoRecorder.setCamera(camera);
        videoRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        videoRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        String resolution = TunerConstants.resolution;
        // "3840x2160" and "4096x2160" both take the 2160p profile with the parsed width and
        // height.
        if (resolution.equals("3840x2160")) {
            videoRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_2160P));
            videoRecorder.setVideoSize(Integer.parseInt(videoSizeParts[0]), Integer.parseInt(videoSizeParts[1]));
        } else if (resolution.equals("4096x2160")) {
            videoRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_2160P));
            videoRecorder.setVideoSize(Integer.parseInt(videoSizeParts[0]), Integer.parseInt(videoSizeParts[1]));
        } else if (resolution.equals("default")) {
            videoRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        } else {
            // Other values pick a profile and then the parsed size: "1920x1080" uses the 1080p
            // profile at 1920 by 1080, "800x480" contains "480" and uses the 480p profile at 800
            // by 480, and an unlisted size such as "1440x1080" uses the 720p profile at 1440 by
            // 1080.
            if (resolution.equals("1280x720")) {
                videoRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
            } else if (resolution.equals("1920x1080")) {
                videoRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_1080P));
            } else if (resolution.contains("480")) {
                videoRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            } else {
                videoRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
            }
            videoRecorder.setVideoSize(Integer.parseInt(videoSizeParts[0]), Integer.parseInt(videoSizeParts[1]));
        }
        // Set after the profile, so 30 frames per second replaces the profile's own rate.
        videoRecorder.setVideoFrameRate(30);
        // While recordingDirectorySet is false, DCIM is looked up and created if needed on each
        // call.
        if (!recordingDirectorySet) {
            dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dcimDirectory.mkdir();
        }
    }

    /**
     * OK on the quit dialog after a camera-mode log was stopped; closes the task's activities.
     */
    private void onExitConfirmed(DialogInterface dialogInterface, int which) {
        finishAffinity();
    }

    /**
     * Copies both defaults into the current settings; onResume calls it on every rebuild, so a
     * change to the current values lasts only until the next resume.
     */
    private static void copyDefaultSettings() {
        TunerConstants.currentSettingA = TunerConstants.defaultSettingA;
        TunerConstants.currentSettingB = TunerConstants.defaultSettingB;
    }

    /**
     * Sets the static bufferSize from the protocol string; onCreate calls it once, before
     * allocating a buffer of that size. For example "GUFB" gives 103 and "CBAZA" gives 82, while a
     * null type or one with no case keeps the previous value.
     */
    private void selectProtocolPid() {
        // The protocol name comes from TunerConstants.ecuType. Reassigning the local below
        // never changes that field.
        String protocol = TunerConstants.ecuType;
        if (protocol == null) {
            return;
        }
        switch (protocol) {
            case "OBD2ELM327":
                protocol = "50";
                bufferSize = Integer.parseInt(protocol);
                break;
            case "NeptuneRTP":
                bufferSize = defaultRtpValue;
                break;
            case "DemonQD2":
            case "HONDATA_S300_V1":
                protocol = "100";
                bufferSize = Integer.parseInt(protocol);
                break;
            case "eCtune":
                protocol = "52";
                bufferSize = Integer.parseInt(protocol);
                break;
            case "NismotronicSA":
                protocol = "90";
                bufferSize = Integer.parseInt(protocol);
                break;
            case "CromeQD3":
                protocol = "41";
                bufferSize = Integer.parseInt(protocol);
                byte[] byteArray = ByteConstants.cromeQd3Poll;
                break;
            case "AEM":
                protocol = "21";
                bufferSize = Integer.parseInt(protocol);
                break;
            case "CBAZA":
                protocol = "82";
                bufferSize = Integer.parseInt(protocol);
                break;
            case "GUFB":
                protocol = "103";
                bufferSize = Integer.parseInt(protocol);
                break;
            case "NismotronicS6":
                protocol = "92";
                bufferSize = Integer.parseInt(protocol);
                break;
            case "KTunerFlashV2":
            case "KTunerFlashV1.2":
            case "KTuner":
                protocol = "128";
                bufferSize = Integer.parseInt(protocol);
                byte[] byteArray_2 = ByteConstants.ktunerPoll;
                break;
            case "Neptune":
                protocol = "51";
                bufferSize = Integer.parseInt(protocol);
                byte[] byteArray_3 = ByteConstants.neptunePoll;
                break;
            case "CromeQD2":
                protocol = "16";
                bufferSize = Integer.parseInt(protocol);
                break;
            case "GM_OBD1":
                protocol = "3";
                bufferSize = Integer.parseInt(protocol);
                break;
            case "HONDATA_S300_V3":
                protocol = "67";
                bufferSize = Integer.parseInt(protocol);
                break;
            case "NSX":
                protocol = "19";
                bufferSize = Integer.parseInt(protocol);
                break;
        }
    }

    public static String editedLowColor;
    public static String editedScaleColor;

    /**
     * Map delivered to onMapReady; null until a map layout has loaded.
     */
    private GoogleMap loadedMap;

    /**
     * Shows the three map style buttons with the current style in green (style 1 first, 2 second,
     * 3 third; any other value highlights none) and a button that switches between follow mode and
     * zoom-and-draw mode.
     */
    private void showMapStyleDialog() {
        dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.map_style_selection);
        dialog2.setTitle("Select Style");
        ImageButton darkButton = dialog2.findViewById(R.id.dark);
        ImageButton lightButton = dialog2.findViewById(R.id.light);
        ImageButton satelliteButton = dialog2.findViewById(R.id.satellite);
        int n = TunerConstants.mapStyle;
        if (n != 1) {
            if (n != 2) {
                if (n == 3) {
                    darkButton.setBackgroundColor(Color.DKGRAY);
                    lightButton.setBackgroundColor(Color.DKGRAY);
                    satelliteButton.setBackgroundColor(Color.GREEN);
                }
            } else {
                darkButton.setBackgroundColor(Color.DKGRAY);
                lightButton.setBackgroundColor(Color.GREEN);
                satelliteButton.setBackgroundColor(Color.DKGRAY);
            }
        } else {
            darkButton.setBackgroundColor(Color.GREEN);
            lightButton.setBackgroundColor(Color.DKGRAY);
            satelliteButton.setBackgroundColor(Color.DKGRAY);
        }
        // Each style button saves its style number, persists it through saveMapPreferences, which
        // also rebuilds the screen, and closes the dialog.
        darkButton.setOnClickListener(v -> selectColorScheme(darkButton,lightButton, satelliteButton, v));
        lightButton.setOnClickListener(v -> selectOptionTwo(darkButton,lightButton, satelliteButton, v));
        satelliteButton.setOnClickListener(v -> selectOptionThree(darkButton,lightButton, satelliteButton, v));
        Button zoomButton = dialog2.findViewById(R.id.zoom);
        // The label names the mode a tap switches to: with mapZoom on it offers follow mode.
        zoomButton.setText(TunerConstants.mapZoom ? "Set Follow" : "Set Zoom + Draw");
        zoomButton.setOnClickListener(v -> toggleSetting(v));
        dialog2.setCancelable(true);
        dialog2.show();
    }

    /**
     * The flash command is written first and onResume runs only if the write succeeds. On
     * IOException the screen is not refreshed and the error goes to the crash log.
     */
    private void sendFlashTune2(DialogInterface dialogInterface, int n) {
        try {
            TunerBluetoothCom.outputStream.write(ByteConstants.flashTune2Command);
            onResume();
        } catch (IOException ex) {
            crashLogger.log(String.valueOf(ex));
            ex.printStackTrace();
        }
    }

    @TargetApi(21)
    private void startScreenRecording() {
        if (mediaProjection == null) {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 1000);
            return;
        }
        virtualDisplay = createRecordingDisplay();
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            crashLogger.log(String.valueOf(e));
            e.printStackTrace();
        }
        mediaRecorder.start();
    }

    /**
     * Builds the error dialog: the rows for four flag arrays in TunerConstants are shown or hidden
     * one by one, and an entry counts as set only when its string form is exactly "1".
     */
    private void showErrorsDialog() {
        Dialog error_dialog = new Dialog(this);
        error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        error_dialog.setContentView(R.layout.neptune_error);
        error_dialog.setTitle("ERRORS");
        error_dialog.setCancelable(true);
        boolean[] flagArrayPresent = new boolean[4];
        TextView noErrorsRow = error_dialog.findViewById(R.id.textView0);
        TextView edll = error_dialog.findViewById(R.id.textView1);
        TextView fbllu = error_dialog.findViewById(R.id.textView2);
        TextView fbAA = error_dialog.findViewById(R.id.textView3);
        TextView idleSpeedControlError = error_dialog.findViewById(R.id.textView4);
        TextView wculf = error_dialog.findViewById(R.id.textView5);
        TextView tdc330 = error_dialog.findViewById(R.id.textView6);
        TextView tdcNotDetected = error_dialog.findViewById(R.id.textView7);
        TextView tdcNotAligned = error_dialog.findViewById(R.id.textView8);
        TextView w8 = error_dialog.findViewById(R.id.textView9);
        TextView sdll = error_dialog.findViewById(R.id.textView10);
        TextView sbllu = error_dialog.findViewById(R.id.textView11);
        TextView sensorAFrontError = error_dialog.findViewById(R.id.textView12);
        TextView sensorARearError = error_dialog.findViewById(R.id.textView13);
        TextView sensorBFrontError = error_dialog.findViewById(R.id.textView14);
        TextView sensorBRearError = error_dialog.findViewById(R.id.textView15);
        TextView skidCE = error_dialog.findViewById(R.id.textView16);
        TextView nDLL = error_dialog.findViewById(R.id.textView17);
        TextView dc = error_dialog.findViewById(R.id.textView19);
        TextView pulse10 = error_dialog.findViewById(R.id.textView20);
        TextView pulse15 = error_dialog.findViewById(R.id.textView21);
        TextView f0 = error_dialog.findViewById(R.id.textView22);
        TextView f1 = error_dialog.findViewById(R.id.textView23);
        TextView cranksetCom = error_dialog.findViewById(R.id.textView41);
        TextView sas80 = error_dialog.findViewById(R.id.textView43);
        // The first three arrays are read at indices up to 7, so each needs at least eight entries
        // when present.
        if (TunerConstants.errorFlags1 != null) {
            if (String.valueOf(TunerConstants.errorFlags1[7]).equals("1")) {
                edll.setVisibility(View.VISIBLE);
            } else {
                edll.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags1[6]).equals("1")) {
                fbllu.setVisibility(View.VISIBLE);
            } else {
                fbllu.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags1[5]).equals("1")) {
                fbAA.setVisibility(View.VISIBLE);
            } else {
                fbAA.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags1[4]).equals("1")) {
                idleSpeedControlError.setVisibility(View.VISIBLE);
            } else {
                idleSpeedControlError.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags1[3]).equals("1")) {
                wculf.setVisibility(View.VISIBLE);
            } else {
                wculf.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags1[2]).equals("1")) {
                tdc330.setVisibility(View.VISIBLE);
            } else {
                tdc330.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags1[1]).equals("1")) {
                tdcNotDetected.setVisibility(View.VISIBLE);
            } else {
                tdcNotDetected.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags1[0]).equals("1")) {
                tdcNotAligned.setVisibility(View.VISIBLE);
            } else {
                tdcNotAligned.setVisibility(View.GONE);
            }
            flagArrayPresent[0] = true;
        } else flagArrayPresent[0] = false;

        // Each of the four blocks writes its own flagArrayPresent slot, so the final check sees which arrays
        // were present, not which bits were set.
        if (TunerConstants.errorFlags2 != null) {
            if (String.valueOf(TunerConstants.errorFlags2[7]).equals("1")) {
                w8.setVisibility(View.VISIBLE);
            } else {
                w8.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags2[6]).equals("1")) {
                sdll.setVisibility(View.VISIBLE);
            } else {
                sdll.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags2[5]).equals("1")) {
                sbllu.setVisibility(View.VISIBLE);
            } else {
                sbllu.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags2[4]).equals("1")) {
                sensorAFrontError.setVisibility(View.VISIBLE);
            } else {
                sensorAFrontError.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags2[3]).equals("1")) {
                sensorARearError.setVisibility(View.VISIBLE);
            } else {
                sensorARearError.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags2[2]).equals("1")) {
                sensorBFrontError.setVisibility(View.VISIBLE);
            } else {
                sensorBFrontError.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags2[1]).equals("1")) {
                sensorBRearError.setVisibility(View.VISIBLE);
            } else {
                sensorBRearError.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags2[0]).equals("1")) {
                skidCE.setVisibility(View.VISIBLE);
            } else {
                skidCE.setVisibility(View.GONE);
            }
            flagArrayPresent[1] = true;
        } else flagArrayPresent[1] = false;

        // Only indices 7, 5, 4, 3, 2 and 0 of the third array have rows; entries 6 and 1 are never
        // shown.
        if (TunerConstants.errorFlags3 != null) {
            if (String.valueOf(TunerConstants.errorFlags3[7]).equals("1")) {
                nDLL.setVisibility(View.VISIBLE);
            } else {
                nDLL.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags3[5]).equals("1")) {
                dc.setVisibility(View.VISIBLE);
            } else {
                dc.setVisibility(View.GONE);
            }

            if (String.valueOf(TunerConstants.errorFlags3[4]).equals("1")) {
                pulse10.setVisibility(View.VISIBLE);
            } else {
                pulse10.setVisibility(View.GONE);
            }

            if (String.valueOf(TunerConstants.errorFlags3[3]).equals("1")) {
                pulse15.setVisibility(View.VISIBLE);
            } else {
                pulse15.setVisibility(View.GONE);
            }

            if (String.valueOf(TunerConstants.errorFlags3[2]).equals("1")) {
                f0.setVisibility(View.VISIBLE);
            } else {
                f0.setVisibility(View.GONE);
            }

            if (String.valueOf(TunerConstants.errorFlags3[0]).equals("1")) {
                f1.setVisibility(View.VISIBLE);
            } else {
                f1.setVisibility(View.GONE);
            }
            flagArrayPresent[2] = true;
        } else flagArrayPresent[2] = false;

        // The fourth array needs at least six entries; only indices 5 and 3 have rows.
        if (TunerConstants.errorFlags4 != null) {
            if (String.valueOf(TunerConstants.errorFlags4[5]).equals("1")) {
                cranksetCom.setVisibility(View.VISIBLE);
            } else {
                cranksetCom.setVisibility(View.GONE);
            }
            if (String.valueOf(TunerConstants.errorFlags4[3]).equals("1")) {
                sas80.setVisibility(View.VISIBLE);
            } else {
                sas80.setVisibility(View.GONE);
            }
            flagArrayPresent[3] = true;
        } else flagArrayPresent[3] = false;

        // The "no errors" row (noErrorsRow) appears only when all four flag arrays are null. If any array
        // is present, even with no entry set, this row is hidden and the error rows decide what
        // shows.
        if (!flagArrayPresent[0] && !flagArrayPresent[1] && !flagArrayPresent[2] && !flagArrayPresent[3]) {
            noErrorsRow.setVisibility(View.VISIBLE);
        } else {
            noErrorsRow.setVisibility(View.GONE);
        }

        Button Obutton = error_dialog.findViewById(R.id.okbutton);
        // OK rebuilds the screen first and then closes the dialog.
        Obutton.setOnClickListener(v -> refreshAndDismiss(error_dialog, v));
        error_dialog.show();

    }

    /**
     * No on a flash confirmation and Cancel on the command list: back to full screen with the
     * drawer closed, and nothing is written.
     */
    private void closeDrawerAndReset(DialogInterface dialogInterface, int n) {
        hideSystemUi();
        drawerLayout.closeDrawers();
    }

    /**
     * Starts continuous fused location updates on the calling thread's looper, the main one since
     * onCreate calls this, so onLocationChanged runs on the UI thread and may move the map.
     */
    private void startLocationUpdates() {
        locationRequest = new LocationRequest();
        // 100 is PRIORITY_HIGH_ACCURACY, so satellite positioning is used where available.
        locationRequest.setPriority(100);
        // Intervals of 0 ask for updates as fast as the provider delivers them.
        locationRequest.setInterval(0L);
        locationRequest.setFastestInterval(0L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest settingsRequest = builder.build();
        LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest);
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }

        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Each result updates TunerConstants and the map first, then becomes the cached
                // last location.
                TunerView2.this.onLocationChanged(locationResult.getLastLocation());
                TunerView2.this.lastLocation = locationResult.getLastLocation();
                TunerView2.this.getLastLocation();
            }
        }, Looper.myLooper());
    }

    /**
     * Same pattern as sendFlashTune2 with a different byte block; a failed write skips the refresh.
     */
    private void sendFlashTune3(DialogInterface dialogInterface, int n) {
        try {
            TunerBluetoothCom.outputStream.write(ByteConstants.flashTune3Command);
            onResume();
        } catch (IOException ex) {
            crashLogger.log(String.valueOf(ex));
            ex.printStackTrace();
        }
    }

    @TargetApi(19)
    private void releaseVirtualDisplay() {
        VirtualDisplay activeDisplay = virtualDisplay;
        if (activeDisplay == null) {
            return;
        }
        activeDisplay.release();
        stopProjection();
    }

    /**
     * Saves the chosen layout name and rebuilds the screen with it. apply writes to disk in the
     * background but changes the in-memory preferences at once, so the onResume below already
     * reads the new name.
     */
    private void saveLayoutPreference(String layout) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("layout_preference", layout);
        editor.apply();
        // Set again so the rebuilt layout runs its sweep animation, as on the first resume.
        firstResume = true;
        onResume();
    }

    private void closeDrawerAndReset2(DialogInterface dialogInterface, int n) {
        hideSystemUi();
        drawerLayout.closeDrawers();
    }

    /**
     * Saves a JPEG of the whole window into a folder under DCIM and shows a toast unless the
     * camera is active. It is static, so it takes the activity whose window is captured, and the
     * toast uses appContext.
     */
    public static void takeScreenshot(Activity activity) {
        Date date = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", date);
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "TunerView");
            if (!file.exists()) {
                file.mkdirs();
            }

            // The file name carries the Date's default text form, which includes spaces and
            // colons.
            String mPath = file + "/TunerViewDrag_" + date + ".jpg";

            // create bitmap screen capture
            View rootView = activity.getWindow().getDecorView().getRootView();
            // createBitmap copies the cache before it is turned off again, because turning the
            // drawing cache off throws the cached bitmap away.
            rootView.setDrawingCacheEnabled(true);
            Bitmap b = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            b.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            if (!cameraActive) {
                Toast.makeText(appContext, "Screenshot saved ...", Toast.LENGTH_SHORT).show();

            }
        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    /**
     * Persists the map style and zoom mode, adds the current track to the map and rebuilds the
     * screen; onMapReady then applies the saved style to the map that loads.
     */
    private void saveMapPreferences() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("map_style", TunerConstants.mapStyle);
        editor.putBoolean("map_zoom", TunerConstants.mapZoom);
        editor.apply();
        loadedMap.addPolyline(mapOptions);
        onResume();
    }

    /**
     * Writes the fourth tune's flash command; the screen is rebuilt only if the write succeeds.
     */
    private void sendFlashTune4(DialogInterface dialogInterface, int n) {
        try {
            TunerBluetoothCom.outputStream.write(ByteConstants.flashTune4Command);
            onResume();
        } catch (IOException ex) {
            crashLogger.log(String.valueOf(ex));
            ex.printStackTrace();
        }
    }

    /**
     * Shows one button per layout; each handler sets TunerConstants.layoutName and layoutId, saves
     * the name, which rebuilds the screen, and closes this dialog.
     */
    private void showLayoutSelection() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_selection);
        dialog.setTitle("Select Layout");
        ImageButton gtrButton = dialog.findViewById(R.id.bgtr);
        ImageButton analogButton = dialog.findViewById(R.id.banalog);
        ImageButton grafixButton = dialog.findViewById(R.id.bgrafix);
        ImageButton rd2Button = dialog.findViewById(R.id.brd2);
        ImageButton raceButton = dialog.findViewById(R.id.brace);
        ImageButton gtr2Button = dialog.findViewById(R.id.bgtr2);
        ImageButton ex1Button = dialog.findViewById(R.id.bex1);
        ImageButton kv2Button = dialog.findViewById(R.id.bkv2);
        ImageButton dragButton = dialog.findViewById(R.id.bdrag);
        ImageButton bttfButton = dialog.findViewById(R.id.bbttf);
        ImageButton kittButton = dialog.findViewById(R.id.bkitt);
        ImageButton mustangButton = dialog.findViewById(R.id.bmustang);
        ImageButton mustang2Button = dialog.findViewById(R.id.bmustang2);
        ImageButton digitalButton = dialog.findViewById(R.id.bdigital);
        ImageButton graphButton = dialog.findViewById(R.id.bgraph);
        ImageButton mapButton = dialog.findViewById(R.id.bmap);
        ImageButton q8Button = dialog.findViewById(R.id.bq8);
        ImageButton tgButton = dialog.findViewById(R.id.btg);
        ImageButton vbButton = dialog.findViewById(R.id.bvb);
        ImageButton avButton = dialog.findViewById(R.id.bav);
        ImageButton emButton = dialog.findViewById(R.id.bem);
        ImageButton gtr3Button = dialog.findViewById(R.id.bgtr3);
        ImageButton acButton = dialog.findViewById(R.id.bac);
        ImageButton kv3Button = dialog.findViewById(R.id.bkv3);
        // Each handler pairs a layout name with the id that onResume's switch gives that same
        // name.
        gtrButton.setOnClickListener(this::selectGtrGauge);
        analogButton.setOnClickListener(this::selectAnalogLcdGauge);
        grafixButton.setOnClickListener(this::selectGrafixGauge);
        rd2Button.setOnClickListener(this::selectRd2Gauge);
        raceButton.setOnClickListener(this::selectRaceGauge);
        gtr2Button.setOnClickListener(this::selectGtr2Gauge);
        ex1Button.setOnClickListener(this::selectEx1Gauge);
        kv2Button.setOnClickListener(this::selectKv2Gauge);
        dragButton.setOnClickListener(this::applyDragSkin);
        bttfButton.setOnClickListener(this::applyBttfSkin);
        kittButton.setOnClickListener(this::applyKittSkin);
        mustangButton.setOnClickListener(this::applyMustangSkin);
        mustang2Button.setOnClickListener(this::applyMustang2Skin);
        digitalButton.setOnClickListener(this::applyDigitalSkin);
        graphButton.setOnClickListener(this::applyGraphSkin);
        mapButton.setOnClickListener(this::applyMapSkin);
        q8Button.setOnClickListener(this::applyQ8Skin);
        tgButton.setOnClickListener(this::applyTgSkin);
        vbButton.setOnClickListener(this::applyVbSkin);
        avButton.setOnClickListener(this::applyAvSkin);
        emButton.setOnClickListener(this::applyEmSkin);
        gtr3Button.setOnClickListener(this::applyGtr3Skin);
        acButton.setOnClickListener(this::applyAcSkin);
        kv3Button.setOnClickListener(this::applyKv3Skin);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void closeDrawerAndReset3(DialogInterface dialogInterface, int n) {
        hideSystemUi();
        drawerLayout.closeDrawers();
    }

    /**
     * Writes the fifth tune's flash command; the screen is rebuilt only if the write succeeds.
     */
    private void sendFlashTune5(DialogInterface dialogInterface, int n) {
        try {
            TunerBluetoothCom.outputStream.write(ByteConstants.flashTune5Command);
            onResume();
        } catch (IOException ex) {
            crashLogger.log(String.valueOf(ex));
            ex.printStackTrace();
        }
    }

    /**
     * Passes the tapped drawer row's position to handleMenuSelection; the row id is not used.
     */
    private class DeviceItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            TunerView2.this.handleMenuSelection(position);
        }

    }  // metodo executado em resposta a um evento de clique de item do menu

    // fecha o menu
    private void closeDrawerAndReset4(DialogInterface dialog, int i) {
        // The No of the fifth tune's flash confirmation; nothing is written.
        hideSystemUi();
        drawerLayout.closeDrawers();
    }

    // verifica qual o modo de execução atual e chama o método de atualização da tela correspondente
    private void launchSelectedMode() {

        // In flash mode the flash summary is redrawn whatever layout is set. Otherwise layoutId
        // picks a new updater object on each call, so the ids here must agree with those onResume
        // sets; an id with no branch, such as 1, draws nothing.
        if (flashMode) {
            SummaryUpdater summaryUpdater = new SummaryUpdater();
            summaryUpdater.updateSummary();
        } else if (TunerConstants.layoutId == 0) {
            ProgressBarUpdater updater = new ProgressBarUpdater();
            updater.updateProgressBars();
        } else if (TunerConstants.layoutId == 2) {
            VerticalGaugeScreen verticalGaugeScreen = new VerticalGaugeScreen();
            verticalGaugeScreen.refresh();
        } else if (TunerConstants.layoutId == 3) {
            ProgressPanelUpdater updater2 = new ProgressPanelUpdater();
            updater2.update();
        } else if (TunerConstants.layoutId == 4) {
            RdGaugeUpdater updater3 = new RdGaugeUpdater();
            updater3.update();
        } else if (TunerConstants.layoutId == 5) {
            RpmRacingUpdater updater4 = new RpmRacingUpdater();
            updater4.update();
        } else if (TunerConstants.layoutId == 6) {
            GaugeColorUpdater updater5 = new GaugeColorUpdater();
            updater5.update();
        } else if (TunerConstants.layoutId == 7) {
            SpeedTextUpdater updater6 = new SpeedTextUpdater();
            updater6.update();
        } else if (TunerConstants.layoutId == 8) {
            GaugeUpdater2 updater7 = new GaugeUpdater2();
            updater7.updateGauge();
        } else if (TunerConstants.layoutId == 9) {
            GraphPanel updater8 = new GraphPanel();
            updater8.update();
        } else if (TunerConstants.layoutId == 10) {
            DataRowsUpdater updater9 = new DataRowsUpdater();
            updater9.update();
        } else if (TunerConstants.layoutId == 11) {
            TextPanelScreen updater10 = new TextPanelScreen();
            updater10.refresh();
        } else if (TunerConstants.layoutId == 12) {
            KittPanel updater11 = new KittPanel();
            updater11.update();
        } else if (TunerConstants.layoutId == 13) {
            AnalogGaugeTwoScreen updater12 = new AnalogGaugeTwoScreen();
            updater12.refresh();
        } else if (TunerConstants.layoutId == 14) {
            AnalogGaugeOneScreen updater13 = new AnalogGaugeOneScreen();
            updater13.refresh();
        } else if (TunerConstants.layoutId == 15) {
            TunerSettingsPanel updater14 = new TunerSettingsPanel();
            updater14.refresh();
        } else if (TunerConstants.layoutId == 16) {
            TunerDisplay updater15 = new TunerDisplay();
            updater15.updateGauge();
        } else if (TunerConstants.layoutId == 17) {
            QuarterGaugesUpdater updater16 = new QuarterGaugesUpdater();
            updater16.update();
        } else if (TunerConstants.layoutId == 18) {
            new GaugePanel().refresh();
        } else if (TunerConstants.layoutId == 19) {
            GaugePanel2 updater18 = new GaugePanel2();
            updater18.updateAll();
        } else if (TunerConstants.layoutId == 20) {
            ScaleGaugeScreen updater19 = new ScaleGaugeScreen();
            updater19.refresh();
        } else if (TunerConstants.layoutId == 21) {
            GaugeRowUpdater updater20 = new GaugeRowUpdater();
            updater20.update();
        } else if (TunerConstants.layoutId == 22) {
            GaugeListUpdater updater21 = new GaugeListUpdater();
            updater21.update();
        } else if (TunerConstants.layoutId == 23) {
            CircleGaugeScreen updater22 = new CircleGaugeScreen();
            updater22.refresh();
        } else if (TunerConstants.layoutId == 24) {
            ProgressBarUpdater2 updater23 = new ProgressBarUpdater2();
            updater23.updateBars();
        } else if (TunerConstants.layoutId == 25) {
            TextPanelUpdater updater10 = new TextPanelUpdater();
            updater10.updateTexts();
        }
    }

    /**
     * Leaves flash mode: clears flashMode and the reset flag, sends the poll command from
     * ByteConstants while a link is open, and rebuilds the regular layout. The Back row calls it
     * with a null dialog, so it must not use that argument.
     */
    private void exitRecovery(DialogInterface dialog, int which) {
        flashMode = false;
        TunerConstants.resetFlag = false;
        if (connected) {
            try {
                TunerBluetoothCom.outputStream.write(ByteConstants.ktunerFlashDataPoll);
            } catch (IOException e) {
                crashLogger.log(String.valueOf(e));
                e.printStackTrace();
            }
        }
        onResume();
    }

    /**
     * Fills entries and entryIcons for the current mode and binds them to the drawer list. In the
     * non-flash menus the row order is fixed, because handleMenuSelection acts on the row
     * position; the flash menu is matched by label instead.
     */
    private void setupMenu() {

        // Flash mode lets the screen rotate with the sensor.
        if (flashMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            List<String> entriesList = new ArrayList<>();
            List<Integer> entryIconList = new ArrayList<>();

            // With menuFlags[0] set the flash menu is four fixed rows; the recovery row reads
            // Recovery Mode or Recover Mode depending on the link, and handleMenuSelection accepts
            // both labels.
            if (TunerConstants.menuFlags[0]) {
                if (connected) {
                    entries = new String[]{"", "Disconnect", "Recovery Mode", "Back"};
                } else {
                    entries = new String[]{"", "Connect", "Recover Mode", "Back"};
                }
                entryIcons = new Integer[]{2131231026, R.mipmap.t_connect, R.mipmap.t_flash, R.mipmap.t_exit};

            } else {

                // Otherwise the list grows row by row: header, Connect or Disconnect, four onboard
                // rows only while connected, one flash row per set flag from 7 down to 2, and Back
                // last. Connected with flags 7 and 6 set gives nine rows with Back at index 8.
                entriesList.add("");
                entryIconList.add(2131231026);

                if (connected) {
                    entriesList.add("Disconnect");
                } else {
                    entriesList.add("Connect");
                }
                entryIconList.add(R.mipmap.t_connect);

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

                // Flags 7 to 2 are added in that order, which handleMenuSelection relies on when
                // it counts back from Back.
                if (TunerConstants.flashFlags[7]) {
                    entriesList.add("Flash Factory");
                    entryIconList.add(R.mipmap.t_flash);
                }

                if (TunerConstants.flashFlags[6]) {
                    entriesList.add("Flash: " + TunerConstants.tuneLabel1);
                    entryIconList.add(R.mipmap.t_flash);
                }
                if (TunerConstants.flashFlags[5]) {
                    entriesList.add("Flash: " + TunerConstants.tuneLabel2);
                    entryIconList.add(R.mipmap.t_flash);
                }
                if (TunerConstants.flashFlags[4]) {
                    entriesList.add("Flash: " + TunerConstants.tuneLabel3);
                    entryIconList.add(R.mipmap.t_flash);
                }
                if (TunerConstants.flashFlags[3]) {
                    entriesList.add("Flash: " + TunerConstants.tuneLabel4);
                    entryIconList.add(R.mipmap.t_flash);
                }
                if (TunerConstants.flashFlags[2]) {
                    entriesList.add("Flash: " + TunerConstants.tuneLabel5);
                    entryIconList.add(R.mipmap.t_flash);
                }

                entriesList.add("Back");
                entryIconList.add(R.mipmap.t_exit);

                entries = entriesList.toArray(new String[0]);
                entryIcons = entryIconList.toArray(new Integer[0]);

            }
        } else {
            // Camera mode keeps the screen in landscape and offers Dash Mode in row 2; the CSV row
            // label does not follow the logging state here.
            if (cameraActive) {
                boolean connected = TunerView2.connected;

                applyOrientation();

                if (connected) {
                    // Only three protocol groups get a tenth row for their device menu; the others
                    // stop at Store, so row 9 exists only for them.
                    switch (TunerConstants.ecuType) {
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
                    switch (TunerConstants.ecuType) {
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
                // Dashboard mode: the screen follows the sensor, row 2 offers Camera Mode, and row
                // 4 reads Stop Record to CSV while a log runs.
                String recordLabel;
                boolean connected = TunerView2.connected;

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                if (TunerConstants.loggingEnabled) {
                    recordLabel = "Stop Record to CSV";
                } else {
                    recordLabel = "Record to CSV";
                }
                switch (TunerConstants.ecuType) {
                    case "NeptuneRTP+":
                    case "Neptune":
                    case "NeptuneRTP":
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

        // A new adapter and item listener replace the old ones on every call, so repeated rebuilds
        // do not stack handlers.
        ArrayAdapter<String> adapter = new IconListAdapter(TunerView2.this, entries, entryIcons);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new DeviceItemClickListener());

        // lida com os eventos de abertura e fechamento do menu
        ActionBarDrawerToggle mDrawerToggle;
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, new Toolbar(this),
                R.string.drawer_open, R.string.drawer_close) {

            // atualiza o menu de opções
            @Override
            public void onDrawerClosed(View view) {
                TunerView2.this.invalidateOptionsMenu();
            }

            // atualiza o menu de opções
            @Override
            public void onDrawerOpened(View view) {
                TunerView2.this.invalidateOptionsMenu();
            }
        };
        // setDrawerListener replaces any earlier listener, so calling setupMenu again leaves one
        // toggle attached.
        drawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Style 1 button: highlighted, saved as mapStyle 1, which onMapReady loads as the raw JSON
     * style, persisted, and the dialog closed.
     */
    private void selectColorScheme(ImageButton darkStyleButton, ImageButton lightStyleButton, ImageButton satelliteStyleButton, View clickedView) {
        darkStyleButton.setBackgroundColor(Color.GREEN);
        lightStyleButton.setBackgroundColor(Color.DKGRAY);
        satelliteStyleButton.setBackgroundColor(Color.DKGRAY);
        TunerConstants.mapStyle = 1;
        saveMapPreferences();
        dialog2.cancel();
    }

    /** --- Sweep animáció (gradienssel) --- */
    private void createSweepAnimation() {
        // Runs the start-up sweep on a background thread: 100 steps up, 100 down and 100 of scale
        // fade-in, about 10 ms apart, roughly three seconds in all. Views are touched only inside
        // runnables posted to handler, which run on the main thread.
        new Thread() {
            @Override
            public void run() {
                // sweep the gauges of the active layout up
                for (int i = 0; i < 100; i++) {
                    // Copied into a final local because the posted runnable runs later, after the
                    // loop variable has moved on.
                    final int progress = i;
                    handler.post(() -> {
                        // layoutId is read when each runnable runs, so a layout change during the
                        // sweep sends the later steps to the new layout's gauges.
                        if (TunerConstants.layoutId == 2) {
                            GaugeDialogs.vertProgress01.setProgress((float) progress * 0.01f);
                            GaugeDialogs.vertProgress02.setProgress((float) progress * 0.01f);
                            GaugeDialogs.gauge01Bar.setProgress((float) progress * 0.01f);
                            GaugeDialogs.gauge02Bar.setProgress((float) progress * 0.01f);
                            GaugeDialogs.gauge03Bar.setProgress((float) progress * 0.01f);
                            GaugeDialogs.gauge04Bar.setProgress((float) progress * 0.01f);
                            GaugeDialogs.gauge05Bar.setProgress((float) progress * 0.01f);
                            GaugeDialogs.gauge06Bar.setProgress((float) progress * 0.01f);
                        } else if (TunerConstants.layoutId == 3) {
                            GaugeLayoutSettings3.gauge01.setProgress((float) progress * 0.01f);
                            GaugeLayoutSettings3.gauge02.setProgress((float) progress * 0.01f);
                            GaugeLayoutSettings3.gauge03.setProgress((float) progress * 0.01f);
                        } else if (TunerConstants.layoutId == 4) {
                            GaugeSettings2.gauge01Bar.setProgress((float) progress * 0.01f);
                        } else if (TunerConstants.layoutId == 5) {
                            Layout5Screen.vertProgress01.setProgress((float) progress * 0.01f);
                            Layout5Screen.gauge01Bar.setProgress((float) progress * 0.01f);
                            Layout5Screen.gauge03Bar.setProgress((float) progress * 0.01f);
                            Layout5Screen.gauge04Bar.setProgress((float) progress * 0.01f);
                            Layout5Screen.gauge05Bar.setProgress((float) progress * 0.01f);
                        } else if (TunerConstants.layoutId == 6) {
                            GaugeScreen3.gauge01.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge02.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge03.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge04.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge05.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge06.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge07.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge08.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge09.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge10.setProgress((float) progress * 0.01f);
                        } else if (TunerConstants.layoutId == 7) {
                            // This bar takes whole numbers, so the step is scaled by 100: step 50
                            // gives 5000.
                            DashboardLayoutMenu.progressBar.setProgress(progress * 100);
                            DashboardLayoutMenu.verticalGauge.setProgress((float) progress * 0.01f);
                        } else if (TunerConstants.layoutId == 8) {
                            GaugeLayoutSettings.gaugeBar.setProgress((float) progress * 0.01f);
                            // lastFraction mirrors the sweep's current fraction in TunerConstants
                            // alongside the bar.
                            TunerConstants.lastFraction = (float) progress * 0.01f;
                            // Colour bands by step: 90 and above starts the blink timer; 81 to 89
                            // give a red background of 2 x (step - 80) with a yellow centre, so
                            // step 85 gives red 10; 71 to 79 a centre of red 2 x (step - 70) with
                            // full green; 61 to 69 a centre of green 2 x (step - 60); below 60 a
                            // dark grey centre. Steps of exactly 60, 70 and 80 reach the empty
                            // branch and keep the previous colours.
                            if (progress >= 90) {
                                startTimer();
                            } else if (progress < 90 && progress > 80) {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.rgb(2 * (progress - 80), 0, 0));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.rgb(2 * (progress - 80), 0, 0));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(255, 255, 0));
                            } else if (progress < 80 && progress > 70) {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(2 * (progress - 70), 255, 0));
                            } else if (progress < 70 && progress > 60) {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(0, 2 * (progress - 60), 0));
                            } else if (progress >= 60) {
                            } else {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.rgb(0, 0, 0));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.parseColor("#444444"));
                            }
                        } else if (TunerConstants.layoutId == 10) {
                            GaugeSettingsScreen.gauge01Bar.setProgress(0.01F * (float) progress);
                            GaugeSettingsScreen.gauge02Bar.setProgress(0.01F * (float) progress);
                            GaugeSettingsScreen.gauge03Bar.setProgress(0.01F * (float) progress);
                            GaugeSettingsScreen.gauge04Bar.setProgress(0.01F * (float) progress);
                            GaugeSettingsScreen.gauge05Bar.setProgress(0.01F * (float) progress);
                            GaugeSettingsScreen.gauge06Bar.setProgress(0.01F * (float) progress);
                            GaugeSettingsScreen.gauge07Bar.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.layoutId == 13) {
                            // Layouts 13 and 14 hide their scales while sweeping; the third loop
                            // fades them back in.
                            Layout13Settings.gauge01.setScaleAlpha(0);
                            Layout13Settings.gauge02.setScaleAlpha(0);
                            Layout13Settings.gauge03.setScaleAlpha(0);
                            Layout13Settings.gauge04.setScaleAlpha(0);
                            Layout13Settings.gauge05.setScaleAlpha(0);
                            Layout13Settings.gauge06.setScaleAlpha(0);

                            Layout13Settings.gauge01.setProgress(0.01F * (float) progress);
                            Layout13Settings.gauge02.setProgress(0.01F * (float) progress);
                            Layout13Settings.gauge03.setProgress(0.01F * (float) progress);
                            Layout13Settings.gauge04.setProgress(0.01F * (float) progress);
                            Layout13Settings.gauge05.setProgress(0.01F * (float) progress);
                            Layout13Settings.gauge06.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.layoutId == 14) {
                            GaugeDialogs3.gauge01Bar.setScaleAlpha(0);
                            GaugeDialogs3.gauge02Bar.setScaleAlpha(0);
                            GaugeDialogs3.gauge03Bar.setScaleAlpha(0);
                            GaugeDialogs3.gauge04Bar.setScaleAlpha(0);
                            GaugeDialogs3.gauge05Bar.setScaleAlpha(0);
                            GaugeDialogs3.gauge06Bar.setScaleAlpha(0);

                            GaugeDialogs3.gauge01Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs3.gauge02Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs3.gauge03Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs3.gauge04Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs3.gauge05Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs3.gauge06Bar.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.layoutId == 16) {
                            DashboardScreen.rpmGauge.setProgress(0.01F * (float) progress);
                            TunerConstants.lastFraction = (float) progress * 0.01f;
                            if (progress >= 90) {
                                startTimer();
                            } else if (progress < 90 && progress > 80) {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.argb(60, 2 * (progress - 80), 0, 0));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.argb(0, 2 * (progress - 80), 0, 0));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(255, 255, 0));
                            } else if (progress < 80 && progress > 70) {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#60000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(2 * (progress - 70), 255, 0));
                            } else if (progress < 70 && progress > 60) {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#60000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(0, 2 * (progress - 60), 0));
                            } else if (progress >= 60) {
                            } else {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.argb(60, 0, 0, 0));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.parseColor("#444444"));
                            }
                        } else if (TunerConstants.layoutId == 17) {
                            GaugeSettings.gauge01.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge02.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge03.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge04.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge05.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge06.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge07.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge08.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.layoutId == 18) {
                            GaugeDialogManager.gauge01Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.gauge02Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.gauge03Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.gauge04Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.gauge05Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.vert01Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.vert02Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.vert03Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.vert04Bar.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.layoutId == 19) {
                            GaugeDialogs4.vert01Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert02Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert03Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert04Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert05Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert06Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert07Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert08Bar.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.layoutId == 20) {
                            GaugeSettingsController.gaugeBar.setGaugeAlpha(0);
                            // This gauge takes one text value holding five copies of the fraction
                            // joined by semicolons.
                            GaugeSettingsController.gaugeBar.setProgress(0.01F * (float) progress + ";" + 0.01F * (float) progress + ";" + 0.01F * (float) progress + ";" + 0.01F * (float) progress + ";" + 0.01F * (float) progress);
                            GaugeSettingsController.gaugeBar.setOffset((float) 1.0);
                            GaugeSettingsController.gaugeBar.invalidate();
                        } else if (TunerConstants.layoutId == 21) {
                            GaugeLayoutManager.gauge01Bar.setScaleAlpha(0);
                            GaugeLayoutManager.gauge01Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge02Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge03Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge04Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge05Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge06Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge07Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge08Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge09Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge10Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge11Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge01Bar.invalidate();
                            GaugeLayoutManager.gauge02Bar.invalidate();
                            GaugeLayoutManager.gauge03Bar.invalidate();
                            GaugeLayoutManager.gauge04Bar.invalidate();
                            GaugeLayoutManager.gauge05Bar.invalidate();
                            GaugeLayoutManager.gauge06Bar.invalidate();
                            GaugeLayoutManager.gauge07Bar.invalidate();
                            GaugeLayoutManager.gauge08Bar.invalidate();
                            GaugeLayoutManager.gauge09Bar.invalidate();
                            GaugeLayoutManager.gauge10Bar.invalidate();
                            GaugeLayoutManager.gauge11Bar.invalidate();
                        } else if (TunerConstants.layoutId == 22) {
                            GaugeScreen2.gauge01Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge02Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge03Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge04Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge05Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge06Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge07Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge08Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge09Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge10Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge11Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge12Bar.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.layoutId == 23) {
                            GaugeSettingsDialogs2.gauge01Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge02Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge03Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge04Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge05Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge06Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge07Circle.setGaugeAlpha(0);
                            // These circles take the fraction as text; their offset stays at 1 on
                            // the way up and follows the fraction on the way down.
                            GaugeSettingsDialogs2.gauge01Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge02Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge03Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge04Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge05Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge06Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge07Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge01Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge02Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge03Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge04Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge05Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge06Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge07Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge01Circle.invalidate();
                            GaugeSettingsDialogs2.gauge02Circle.invalidate();
                            GaugeSettingsDialogs2.gauge03Circle.invalidate();
                            GaugeSettingsDialogs2.gauge04Circle.invalidate();
                            GaugeSettingsDialogs2.gauge05Circle.invalidate();
                            GaugeSettingsDialogs2.gauge06Circle.invalidate();
                            GaugeSettingsDialogs2.gauge07Circle.invalidate();
                        }
                    });
                    try {
                        // The 10 ms sleep paces the posts; an interrupt is logged and the sweep
                        // goes on.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        crashLogger.log(String.valueOf(e));
                        e.printStackTrace();
                    }
                }
                // sweep them back down
                for (int i = 0; i < 100; i++) {
                    final int index = i;
                    handler.post(() -> {
                        if (TunerConstants.layoutId == 2) {
                            GaugeDialogs.vertProgress01.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.vertProgress02.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.gauge01Bar.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.gauge02Bar.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.gauge03Bar.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.gauge04Bar.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.gauge05Bar.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.gauge06Bar.setProgress((float) (100 - index) * 0.01f);
                        } else if (TunerConstants.layoutId == 3) {
                            GaugeLayoutSettings3.gauge01.setProgress((float) (100 - index) * 0.01f);
                            GaugeLayoutSettings3.gauge02.setProgress((float) (100 - index) * 0.01f);
                            GaugeLayoutSettings3.gauge03.setProgress((float) (100 - index) * 0.01f);
                        } else if (TunerConstants.layoutId == 4) {
                            GaugeSettings2.gauge01Bar.setProgress((float) (100 - index) * 0.01f);
                        } else if (TunerConstants.layoutId == 5) {
                            Layout5Screen.vertProgress01.setProgress((float) (100 - index) * 0.01f);
                            Layout5Screen.gauge01Bar.setProgress((float) (100 - index) * 0.01f);
                            Layout5Screen.gauge03Bar.setProgress((float) (100 - index) * 0.01f);
                            Layout5Screen.gauge04Bar.setProgress((float) (100 - index) * 0.01f);
                            Layout5Screen.gauge05Bar.setProgress((float) (100 - index) * 0.01f);
                        } else if (TunerConstants.layoutId == 6) {
                            GaugeScreen3.gauge01.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge02.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge03.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge04.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge05.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge06.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge07.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge08.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge09.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge10.setProgress((float) (100 - index) * 0.01f);
                        } else if (TunerConstants.layoutId == 7) {
                            // Same scaling by 100 as on the way up: index 0 gives 10000.
                            DashboardLayoutMenu.progressBar.setProgress((100 - index) * 100);
                            DashboardLayoutMenu.verticalGauge.setProgress((float) (100 - index) * 0.01f);

                        } else if (TunerConstants.layoutId == 8) {
                            GaugeLayoutSettings.gaugeBar.setProgress((float) (100 - index) * 0.01f);
                            if (index > 99) {
                                TunerConstants.lastFraction = 0;
                            }
                            // The same bands as on the way up, keyed to 100 - index, so the blink
                            // runs while the value is 100 down to 90 and is stopped from index 11,
                            // value 89, on.
                            if (100 - index >= 90) {
                                startTimer();
                            } else if (100 - index < 90 && 100 - index > 80) {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.rgb(2 * (100 - index - 80), 0, 0));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.rgb(2 * (100 - index - 80), 0, 0));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(255, 255, 0));
                            } else if (100 - index < 80 && 100 - index > 70) {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(2 * (100 - index - 70), 255, 0));
                            } else if (100 - index < 70 && 100 - index > 60) {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(0, 2 * (100 - index - 60), 0));
                            } else if (100 - index >= 60) {
                            } else {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.rgb(0, 0, 0));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.parseColor("#444444"));
                            }
                        } else if (TunerConstants.layoutId == 10) {
                            GaugeSettingsScreen.gauge01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeSettingsScreen.gauge02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeSettingsScreen.gauge03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeSettingsScreen.gauge04Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeSettingsScreen.gauge05Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeSettingsScreen.gauge06Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeSettingsScreen.gauge07Bar.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.layoutId == 13) {
                            Layout13Settings.gauge01.setProgress(0.01F * (float) (100 - index));
                            Layout13Settings.gauge02.setProgress(0.01F * (float) (100 - index));
                            Layout13Settings.gauge03.setProgress(0.01F * (float) (100 - index));
                            Layout13Settings.gauge04.setProgress(0.01F * (float) (100 - index));
                            Layout13Settings.gauge05.setProgress(0.01F * (float) (100 - index));
                            Layout13Settings.gauge06.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.layoutId == 14) {
                            GaugeDialogs3.gauge01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs3.gauge02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs3.gauge03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs3.gauge04Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs3.gauge05Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs3.gauge06Bar.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.layoutId == 16) {
                            DashboardScreen.rpmGauge.setProgress(0.01F * (float) (100 - index));
                            if (index > 99) {
                                TunerConstants.lastFraction = 0;
                            }
                            if (100 - index >= 90) {
                                startTimer();
                            } else if (100 - index < 90 && 100 - index > 80) {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.argb(60, 2 * (100 - index - 80), 0, 0));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.argb(0, 2 * (100 - index - 80), 0, 0));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(255, 255, 0));
                            } else if (100 - index < 80 && 100 - index > 70) {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#60000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(2 * (100 - index - 70), 255, 0));
                            } else if (100 - index < 70 && 100 - index > 60) {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#60000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(0, 2 * (100 - index - 60), 0));
                            } else if (100 - index >= 60) {
                            } else {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.argb(60, 0, 0, 0));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.parseColor("#444444"));
                            }
                        } else if (TunerConstants.layoutId == 17) {
                            GaugeSettings.gauge01.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge02.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge03.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge04.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge05.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge06.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge07.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge08.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.layoutId == 18) {
                            GaugeDialogManager.gauge01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.gauge02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.gauge03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.gauge04Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.gauge05Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.vert01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.vert02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.vert03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.vert04Bar.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.layoutId == 19) {
                            GaugeDialogs4.vert01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert04Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert05Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert06Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert07Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert08Bar.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.layoutId == 20) {
                            GaugeSettingsController.gaugeBar.setGaugeAlpha(0);
                            GaugeSettingsController.gaugeBar.setProgress(0.01F * (float) (100 - index) + ";" + 0.01F * (float) (100 - index) + ";" + 0.01F * (float) (100 - index) + ";" + 0.01F * (float) (100 - index) + ";" + 0.01F * (float) (100 - index));
                            // The offset follows the fraction down here, instead of staying at 1
                            // as on the way up.
                            GaugeSettingsController.gaugeBar.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsController.gaugeBar.invalidate();
                        } else if (TunerConstants.layoutId == 21) {
                            GaugeLayoutManager.gauge01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge04Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge05Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge06Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge07Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge08Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge09Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge10Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge11Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge01Bar.invalidate();
                            GaugeLayoutManager.gauge02Bar.invalidate();
                            GaugeLayoutManager.gauge03Bar.invalidate();
                            GaugeLayoutManager.gauge04Bar.invalidate();
                            GaugeLayoutManager.gauge05Bar.invalidate();
                            GaugeLayoutManager.gauge06Bar.invalidate();
                            GaugeLayoutManager.gauge07Bar.invalidate();
                            GaugeLayoutManager.gauge08Bar.invalidate();
                            GaugeLayoutManager.gauge09Bar.invalidate();
                            GaugeLayoutManager.gauge10Bar.invalidate();
                            GaugeLayoutManager.gauge11Bar.invalidate();
                        } else if (TunerConstants.layoutId == 22) {
                            GaugeScreen2.gauge01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge04Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge05Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge06Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge07Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge08Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge09Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge10Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge11Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge12Bar.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.layoutId == 23) {
                            GaugeSettingsDialogs2.gauge01Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge02Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge03Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge04Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge05Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge06Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge07Circle.setGaugeAlpha(0);
                            GaugeSettingsDialogs2.gauge01Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge02Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge03Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge04Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge05Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge06Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge07Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge01Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge02Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge03Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge04Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge05Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge06Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge07Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge01Circle.invalidate();
                            GaugeSettingsDialogs2.gauge02Circle.invalidate();
                            GaugeSettingsDialogs2.gauge03Circle.invalidate();
                            GaugeSettingsDialogs2.gauge04Circle.invalidate();
                            GaugeSettingsDialogs2.gauge05Circle.invalidate();
                            GaugeSettingsDialogs2.gauge06Circle.invalidate();
                            GaugeSettingsDialogs2.gauge07Circle.invalidate();
                        }
                    });

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        crashLogger.log(String.valueOf(e));
                        e.printStackTrace();
                    }
                }
                // fade the gauge scales back in
                for (int i = 0; i < 100; i++) {
                    // Third pass: scale or gauge alpha rises from 0 for the layouts that hid it in
                    // the first pass.
                    final int frame = i;
                    handler.post(() -> {
                        if (TunerConstants.layoutId == 13) {
                            // (int) (2.55 x frame) drops the fraction: frame 40 gives 102 and
                            // frame 99 gives 252, so the alpha ends just under 255.
                            Layout13Settings.gauge01.setScaleAlpha((int) (2.55F * (float) frame));
                            Layout13Settings.gauge02.setScaleAlpha((int) (2.55F * (float) frame));
                            Layout13Settings.gauge03.setScaleAlpha((int) (2.55F * (float) frame));
                            Layout13Settings.gauge04.setScaleAlpha((int) (2.55F * (float) frame));
                            Layout13Settings.gauge05.setScaleAlpha((int) (2.55F * (float) frame));
                            Layout13Settings.gauge06.setScaleAlpha((int) (2.55F * (float) frame));

                            Layout13Settings.gauge01.invalidate();
                            Layout13Settings.gauge02.invalidate();
                            Layout13Settings.gauge03.invalidate();
                            Layout13Settings.gauge04.invalidate();
                            Layout13Settings.gauge05.invalidate();
                            Layout13Settings.gauge06.invalidate();
                        } else if (TunerConstants.layoutId == 14) {
                            GaugeDialogs3.gauge01Bar.setScaleAlpha((int) (2.55F * (float) frame));
                            GaugeDialogs3.gauge02Bar.setScaleAlpha((int) (2.55F * (float) frame));
                            GaugeDialogs3.gauge03Bar.setScaleAlpha((int) (2.55F * (float) frame));
                            GaugeDialogs3.gauge04Bar.setScaleAlpha((int) (2.55F * (float) frame));
                            GaugeDialogs3.gauge05Bar.setScaleAlpha((int) (2.55F * (float) frame));
                            GaugeDialogs3.gauge06Bar.setScaleAlpha((int) (2.55F * (float) frame));

                            GaugeDialogs3.gauge01Bar.invalidate();
                            GaugeDialogs3.gauge02Bar.invalidate();
                            GaugeDialogs3.gauge03Bar.invalidate();
                            GaugeDialogs3.gauge04Bar.invalidate();
                            GaugeDialogs3.gauge05Bar.invalidate();
                            GaugeDialogs3.gauge06Bar.invalidate();
                        } else if (TunerConstants.layoutId == 20) {
                            GaugeSettingsController.gaugeBar.setGaugeAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsController.gaugeBar.invalidate();
                        } else if (TunerConstants.layoutId == 21) {
                            // Only the first gauge of layout 21 had its scale hidden, so only it
                            // fades in.
                            GaugeLayoutManager.gauge01Bar.setScaleAlpha((int) (2.55F * (float) frame));

                            GaugeLayoutManager.gauge01Bar.invalidate();
                        } else if (TunerConstants.layoutId == 23) {
                            GaugeSettingsDialogs2.gauge01Circle.setGaugeAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsDialogs2.gauge02Circle.setGaugeAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsDialogs2.gauge03Circle.setGaugeAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsDialogs2.gauge04Circle.setGaugeAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsDialogs2.gauge05Circle.setGaugeAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsDialogs2.gauge06Circle.setGaugeAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsDialogs2.gauge07Circle.setGaugeAlpha((int) (2.55F * (float) frame));

                            GaugeSettingsDialogs2.gauge01Circle.invalidate();
                            GaugeSettingsDialogs2.gauge02Circle.invalidate();
                            GaugeSettingsDialogs2.gauge03Circle.invalidate();
                            GaugeSettingsDialogs2.gauge04Circle.invalidate();
                            GaugeSettingsDialogs2.gauge05Circle.invalidate();
                            GaugeSettingsDialogs2.gauge06Circle.invalidate();
                            GaugeSettingsDialogs2.gauge07Circle.invalidate();
                        }
                    });
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        crashLogger.log(String.valueOf(e));
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    // ---- Blink timer ----
    private static Timer gaugeTimer;

    // ---- Map ----
    private PolylineOptions mapOptions;

    // ---- State flags ----
    private boolean configurationLocked = false;
    /**
     * True only when external storage was mounted at onCreate; updateLogging does nothing
     * otherwise.
     */
    private boolean initialized = false;

    // ---- Crash reporting ----
    FirebaseCrashlytics crashLogger;

    /**
     * Style 2 button: saved as mapStyle 2, which onMapReady turns into map type 1, the normal map.
     */
    private void selectOptionTwo(ImageButton optionOne, ImageButton optionTwo,
                                 ImageButton optionThree, View view) {
        optionOne.setBackgroundColor(Color.DKGRAY);
        optionTwo.setBackgroundColor(Color.GREEN);
        optionThree.setBackgroundColor(Color.DKGRAY);
        TunerConstants.mapStyle = 2;
        saveMapPreferences();
        dialog2.cancel();
    }

    /**
     * Starts the red blink used by layouts 8 and 16 near the top of their range; a running blink
     * is left alone, so repeated calls during the sweep still make one timer.
     */
    public static void startTimer() {
        if (gaugeTimer == null) {
            gaugeTimer = new Timer();
            // Runs at once and every 100 ms on the timer's thread, so each on or off phase lasts
            // 100 ms.
            gaugeTimer.scheduleAtFixedRate(new GaugeBlinkTask(Color.RED), new Date(), 100);
        }
    }

    /**
     * Style 3 button: saved as mapStyle 3, which onMapReady turns into map type 4, the hybrid map.
     */
    private void selectOptionThree(ImageButton optionOne, ImageButton optionTwo,
                                   ImageButton optionThree, View view) {
        optionOne.setBackgroundColor(Color.DKGRAY);
        optionTwo.setBackgroundColor(Color.DKGRAY);
        optionThree.setBackgroundColor(Color.GREEN);
        TunerConstants.mapStyle = 3;
        saveMapPreferences();
        dialog2.cancel();
    }

    /**
     * Toggles logging. Stopping ends the chronometers and closes the CSV; in camera mode it also
     * stops the screen recording and unlocks the camera. Starting opens a new CSV with a header
     * for the protocol; in camera mode it first locks the camera and starts the recording.
     */
    private void updateLogging() {
        // Storage was not mounted at onCreate, so no log is opened or closed.
        if (!initialized) return;
        try {
            if (TunerConstants.loggingEnabled) {
                primaryChronometer.stop();
                clockChronometer.stop();
                TunerConstants.loggingEnabled = false;
                fileStamp = new SimpleDateFormat("_MM-dd-yyyy_HHmm", Locale.US).format(new Date());

                if (logWriter != null) {
                    logWriter.flush();
                    logWriter.close();
                }
                // Camera mode also ends the screen recording and releases the camera locks.
                if (cameraActive) {
                    try {
                        // stop throws IllegalStateException when the recorder was never started,
                        // for example after the capture consent was refused; that is logged and
                        // reset still runs.
                        mediaRecorder.stop();
                    } catch (IllegalStateException e) {
                        crashLogger.log(String.valueOf(e));
                    }
                    // reset returns the recorder to its initial state so startVideoRecording can
                    // configure it again.
                    mediaRecorder.reset();
                    // Releases the display and the projection, so the next recording asks for
                    // consent again.
                    releaseVirtualDisplay();
                    // Locks are lifted only where the camera reports support for them.
                    if (cameraParameters.isAutoExposureLockSupported()) {
                        cameraParameters.setAutoExposureLock(false);
                    }
                    if (cameraParameters.isAutoWhiteBalanceLockSupported()) {
                        cameraParameters.setAutoWhiteBalanceLock(false);
                    }
                    camera.setParameters(cameraParameters);
                    configurationLocked = false;
                    overlayImage.setVisibility(View.VISIBLE);
                    // The drawer can open again now that recording has ended.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
                }
            } else {
                // Starting a log; camera mode first prepares the picture and the recording.
                if (cameraActive) {
                    // Lock configuration during recording
                    configurationLocked = true;
                    overlayImage.setVisibility(View.INVISIBLE);
                    // A fresh polyline begins at the current fix each time recording
                    // starts, so each run gets its own track.
                    mapOptions = new PolylineOptions();
                    mapOptions.add(new LatLng(TunerConstants.latitude, TunerConstants.longitude));
                    mapOptions.color(Color.parseColor(TunerConstants.trackColor));
                    if (loadedMap != null) {
                        loadedMap.addPolyline(mapOptions);
                    }
                    // Each lock follows its setting, and only where the camera supports it.
                    if (TunerConstants.whiteBalanceLock) {
                        if (cameraParameters.isAutoWhiteBalanceLockSupported()) {
                            cameraParameters.setAutoWhiteBalanceLock(true);
                        }
                    } else {
                        if (cameraParameters.isAutoWhiteBalanceLockSupported()) {
                            cameraParameters.setAutoWhiteBalanceLock(false);
                        }
                    }
                    if (TunerConstants.exposureLock) {
                        if (cameraParameters.isAutoExposureLockSupported()) {
                            cameraParameters.setAutoExposureLock(true);
                        }
                    } else {
                        if (cameraParameters.isAutoExposureLockSupported()) {
                            cameraParameters.setAutoExposureLock(false);
                        }
                    }
                    // The locked parameters are applied before recording starts.
                    camera.setParameters(cameraParameters);
                    // The recorder is prepared before the screen recording starts, because its
                    // input surface exists only after prepare and the virtual display draws into
                    // that surface.
                    startVideoRecording();
                    startScreenRecording();
                }

                // Start logging
                TunerConstants.loggingEnabled = true;
                // Logs go to the app's private files directory, not to external storage.
                File logDir = new File(appContext.getFilesDir() + "/TunerView/");
                logDir.mkdirs();
                fileStamp = null;
                fileStamp = new SimpleDateFormat("_MM-dd-yyyy_HHmm", Locale.US).format(new Date());
                // File name: a fixed prefix, then the _MM-dd-yyyy_HHmm stamp, then .csv, so one
                // name per start minute.
                File logFile = new File(logDir, "TunerView" + fileStamp + ".csv");
                logWriter = new FileWriter(logFile);

                // Write header info
                logWriter.append("TunerView for Android v1.8.52\n");
                // Two banner lines, app and protocol, come before the column and unit rows.
                logWriter.append(TunerConstants.ecuType + "\n");

                String speedUnit = TunerConstants.speedUnit;
                String tempUnit = TunerConstants.temperatureUnit;
                String afrUnit = "AFR";
                // A setting of stock_o2 labels the O2 column in volts instead of AFR.
                if (TunerConstants.o2SensorType.equals("stock_o2")) {
                    afrUnit = "V";
                }
                String pressureUnit = TunerConstants.pressureUnit;
                // sensorType picks the header set below; -1 stays for protocol strings that are
                // not listed.
                int sensorType = -1;

                // Write column headers based on ECU model
                String ecuModel = TunerConstants.ecuType;
                // Each protocol string maps to a header group number; several numbers share one
                // header in the switch below.
                if (ecuModel.equals("eCtuneRTP")) {
                    sensorType = 10;
                } else if (ecuModel.equals("eCtune")) {
                    sensorType = 9;
                } else if (ecuModel.equals("KTunerFlashV1.2")) {
                    sensorType = 7;
                } else if (ecuModel.equals("KTunerFlashV2")) {
                    sensorType = 8;
                } else if (ecuModel.equals("KTuner+")) {
                    sensorType = 6;
                } else if (ecuModel.equals("KTuner")) {
                    sensorType = 5;
                } else if (ecuModel.equals("NeptuneRTP+")) {
                    sensorType = 4;
                } else if (ecuModel.equals("NeptuneRTP")) {
                    sensorType = 3;
                } else if (ecuModel.equals("Neptune")) {
                    sensorType = 2;
                } else if (ecuModel.equals("GUFB")) {
                    sensorType = 1;
                } else if (ecuModel.equals("CBAZA")) {
                    sensorType = 0;
                } else if (ecuModel.equals("CromeQD2")) {
                    sensorType = 11;
                } else if (ecuModel.equals("CromeQD3")) {
                    sensorType = 12;
                } else if (ecuModel.equals("DemonQD2")) {
                    sensorType = 13;
                } else if (ecuModel.equals("NismotronicSA")) {
                    sensorType = 14;
                } else if (ecuModel.equals("NismotronicS6")) {
                    sensorType = 17;
                } else if (ecuModel.equals("NismotronicSA+")) {
                    sensorType = 15;
                } else if (ecuModel.equals("ECUMaster")) {
                    sensorType = 16;
                } else if (ecuModel.equals("OBD2ELM327")) {
                    sensorType = 18;
                } else if (ecuModel.equals("HONDATA_S300_V1")) {
                    sensorType = 19;
                } else if (ecuModel.equals("HONDATA_S300_V3")) {
                    sensorType = 20;
                }

                // Every header ends with the same nine position and acceleration columns, Latitude
                // to Acc Z. Groups 17, 18, 19 and the unlisted -1 have no case, so those logs get
                // only the two banner lines.
                switch (sensorType) {
                    case 0:
                    case 1:
                        logWriter.append("Timestamp,RPM,SPEED,TPS,MAF,Load,PctLoad,ECT,IAT,O2,O2 Left,O2 Right,IGN,BAT," +
                                "Target AF Right,Target AF Left,ISCDC,KAM Fuel Trim Right,KAM Fuel Trim Left," +
                                "Dashpot,Desired MAF for idle,Desired idle RPM,EGR Valve Position,TPS Volt," +
                                "MAF Volt,BARO,Injector PW Right,Injector PW Left," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        // The unit row holds one cell per column, empty where a column has no
                        // unit, so both rows must keep the same number of commas.
                        logWriter.append("sec,rpm," + speedUnit + ",%,kg/hr,%,%," + tempUnit + "," + tempUnit + "," + afrUnit +
                                ",V,V,deg,V,AFR,AFR,%,%,%,#/min,#/min,rpm,%,V,V," + pressureUnit + ",ms,ms,,,,,,,,,\n");
                        break;
                    case 2:
                        // Group 2 adds gear, trims and a long list of on/off outputs; those
                        // columns carry no unit, hence the long run of empty cells.
                        logWriter.append("Timestamp,RPM,SPEED,GEAR,TPS,MAP,ECT,IAT,O2,Ignition,INJ,Battery,PWM,STFT,LTFT," +
                                "PA,ELD,EGR/D12,B6,Output 1,Boost Control Output 1,Output 2,Full Throttle Launch Active," +
                                "Full Throttle Shift Active,Boost Control Output 2,Boost Control Output 3," +
                                "Output1 Input Active,Clutch Input,Secondary Maps,Output2 Input Active,PWM Hi Active," +
                                "VTECMap,FuelCut,Also FuelCut,PSP,VTP,Service Connector,AC Switch,Brake Switch," +
                                "AC Clutch,Evap Purge,Alternator Control,FAN Out,IAB Out,VTEC Out,O2 Heater Out,MIL Out," +
                                "Ignition Cut Active,Anti-Theft Active,On Board Logging Active,Fuel Pump Relay Out," +
                                "Starter Signal Switch,Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        // The ELD, EGR and B6 unit settings fill the unit cells under ELD, EGR/D12
                        // and B6, so reordering either row shifts every later unit.
                        logWriter.append("sec,rpm," + speedUnit + ",,%," + pressureUnit + "," + tempUnit + "," + tempUnit +
                                "," + afrUnit + ",deg,ms,V,%,%,%,V," + TunerConstants.eldUnit + "," + TunerConstants.egrUnit +
                                "," + TunerConstants.bSixUnit + ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,\n");
                        break;
                    case 3:
                    case 4:
                        // Groups 3 and 4 add five inputs whose units come from the settings.
                        logWriter.append("Timestamp,RPM,SPEED,GEAR,TPS,MAP,ECT,IAT,O2,Ignition,INJ,Battery,PWM,STFT,LTFT," +
                                "PA,ELD,EGR/D12,B6,Input1,Input2,Input3,Input4,Input5," +
                                "Output 1,Boost Control Output 1,Output 2,Full Throttle Launch Active," +
                                "Full Throttle Shift Active,Boost Control Output 2,Boost Control Output 3," +
                                "Output1 Input Active,Clutch Input,Secondary Maps,Output2 Input Active,PWM Hi Active," +
                                "VTECMap,FuelCut,Also FuelCut,PSP,VTP,Service Connector,AC Switch,Brake Switch," +
                                "AC Clutch,Evap Purge,Alternator Control,FAN Out,IAB Out,VTEC Out,O2 Heater Out,MIL Out," +
                                "Ignition Cut Active,Anti-Theft Active,On Board Logging Active,Fuel Pump Relay Out," +
                                "Starter Signal Switch,Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        logWriter.append("sec,rpm," + speedUnit + ",,%," + pressureUnit + "," + tempUnit + "," + tempUnit +
                                "," + afrUnit + ",deg,ms,V,%,%,%,V," + TunerConstants.eldUnit + "," + TunerConstants.egrUnit +
                                "," + TunerConstants.bSixUnit + "," + TunerConstants.nInput01Unit + "," + TunerConstants.nInput02Unit +
                                "," + TunerConstants.nInput03Unit + "," + TunerConstants.nInput04Unit + "," + TunerConstants.nInput05Unit +
                                ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,\n");
                        break;
                    case 5:
                    case 6:
                        // Groups 5 and 6 log ignition, fuel and knock per cylinder as well as
                        // overall.
                        logWriter.append("Timestamp,RPM,SPEED,GEAR,TPS,MAP,ECT,IAT,O2," +
                                "CamCommand,CamActial,Table Ignition,Ignition,Ignition Cylinder 1," +
                                "Ignition Cylinder 2,Ignition Cylinder 3,Ignition Cylinder 4," +
                                "Fuel Raw,Fuel Raw Cylinder 1,Fuel Raw Cylinder 2,Fuel Raw Cylinder 3,Fuel Raw Cylinder 4," +
                                "Fuel ms,Fuel ms Cylinder 1,Fuel ms Cylinder 2,Fuel ms Cylinder 3,Fuel ms Cylinder 4," +
                                "Short Term Fuel Trim,Long Term Fuel Trim,Knock Count,Knock Count Cyl1,Knock Count Cyl2,Knock Count Cyl3,Knock Count Cyl4," +
                                "Knock Cycle,Open Loop Status,Battery,PA,ELD input,PTank input,SO2 input,IMT input," +
                                "Input1,Input2,Input3,Input4," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        // User-set units fill the cells of the extra inputs; any change to the
                        // column row has to be mirrored here.
                        logWriter.append("sec,rpm," + speedUnit + ",,%," + pressureUnit + "," + tempUnit + "," + tempUnit +
                                ",AFR,deg,deg,deg,deg,deg,deg,deg,deg," +
                                ",,,,,ms,ms,ms,ms,ms," +
                                "%,%,,,,,,,,V," + pressureUnit + "," +
                                TunerConstants.eldUnit + "," + TunerConstants.kPTankUnit + "," +
                                TunerConstants.kSo2Unit + "," + TunerConstants.kImtUnit + "," +
                                TunerConstants.kInput01Unit + "," + TunerConstants.kInput02Unit + "," +
                                TunerConstants.kInput03Unit + "," + TunerConstants.kInput04Unit + ",,,,,," + speedUnit +
                                ",,,\n");
                        break;
                    case 7:
                    case 8:
                        // Groups 7 and 8 add boost, cam, knock, trim and chassis columns.
                        logWriter.append("Timestamp,RPM,SPEED,GEAR,TPS,MAP,Turbo Pressure,Turbo Pressure Target,DIFP,DIFP Target," +
                                "ECT,ECT2,IAT,IAT2,CamCommand,CamActual,CamEXCommand,CamEXActual," +
                                "Knock Control,Knock Retard,O2,STFTB1,LTFTB1,STFTB2,LTFTB2," +
                                "Ethanol,Ignition,Battery,TPS.CMD,EWG Duty,EWG Position,EWG Target," +
                                "Steering Angle,LongAcc,LatAcc,Brake Pressure," +
                                "Transmission Temperature," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        logWriter.append("sec,rpm," + speedUnit + ",,%," + pressureUnit + "," + pressureUnit + "," + pressureUnit +
                                "," + pressureUnit + "," + pressureUnit + "," +
                                tempUnit + "," + tempUnit + "," + tempUnit + "," + tempUnit + "," +
                                "deg,deg,deg,deg," +
                                ",deg" + ",AFR,%,%,%,%,%,deg,V,%,%,%,deg,G,G,," + tempUnit +
                                ",,,,,,,,,,\n");
                        break;
                    case 9:
                    case 10:
                        // Groups 9 and 10 use the user-set units for the EGR, B6 and ELD inputs.
                        logWriter.append("Timestamp,RPM,SPEED,TPS,MAP,ECT,IAT,O2,IGN,INJ,BAT,EGR input,B6 input,ELD,AT1,AT2," +
                                "Fuel Cut1,Fuel Cut2,VTS MAP,IGN Cut,SCC routine,PostFuel," +
                                "PSP,VTS Feedback,SCC,Starter Signal,VTP," +
                                "AC Switch,BrakeSwitch,Park/Neutral,ACC,Purge," +
                                "ALT Control,FAN Control,AT Lockup,IAB," +
                                "AT Lockup,FuelPump,VTS,O2 Heater,MIL Out,P1.46," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        logWriter.append("sec,rpm," + speedUnit + ",%," + pressureUnit + "," + tempUnit + "," + tempUnit + "," +
                                afrUnit + ",deg,ms,V," +
                                TunerConstants.egrUnit + "," + TunerConstants.bSixUnit + "," + TunerConstants.eldUnit +
                                ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,\n");
                        break;
                    case 11:
                    case 12:
                    case 13:
                        // Groups 11 to 13 share a short header of core engine channels.
                        logWriter.append("Timestamp,RPM,SPEED,TPS,MAP,ECT,IAT,O2,Ignition,Injector,Battery," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        logWriter.append("sec,rpm," + speedUnit + ",%," + pressureUnit + "," + tempUnit + "," + tempUnit + "," +
                                afrUnit + ",deg,ms,V,,,,,,,,,,\n");
                        break;
                    case 14:
                    case 15:
                        logWriter.append("Timestamp,RPM,SPEED,GEAR,TPS,MAP,MAF Load,ECT,IAT,O2,STFT,Knock,INJ,IGN,TIGN,BAT,PWM," +
                                "MAF Volt,TPS Volt,ECT Fuel Trim,IAT Fuel Trim,Post Start Trim,Knock Fuel Trim,Nitrous Trim," +
                                "ECT IGN Trim,IAT IGN Trim,TPS IGN Trim,Nitrous IGN Trim," +
                                "Idle Timing,Target Idle RPM,AAC Valve," +
                                "Input1,Input2,Input3,Input4," +
                                "Throttle Closed,AMB Temp Switch,PSP Switch,5thGear/RearDefogger,A/C Switch,Neutral,Cranking," +
                                "IGN ON,Knock Active,RAD FAN HS,RAD FAN,EGR,Wastegate,AC Comp,Fuel Pump Relay," +
                                "AIV Solenoid,Set 2 Maps,High Boost,ALT Injectors,PIO Fuel Cut,ALT MAPS,Nitrous Active," +
                                "Clutch Engages,Anti Lag,MIL,SCV,Idle Timing,Fuel Cut,NB Lean,Overboost," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        // The four user-set input units sit under Input1 to Input4.
                        logWriter.append("sec,rpm," + speedUnit + ",,%," + pressureUnit + ",%," + tempUnit + "," + tempUnit +
                                "," + afrUnit + ",%,,ms,deg,deg,V,%,V,V,%,%,%,%,%,%%,%,%,deg,rpm,%," +
                                TunerConstants.nisInput01Unit + "," + TunerConstants.nisInput02Unit + "," +
                                TunerConstants.nisInput03Unit + "," + TunerConstants.nisInput04Unit +
                                ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,\n");
                        break;
                    case 16:
                        // Group 16's sixth input takes input6Label in the unit row.
                        logWriter.append("Timestamp,RPM,SPEED,GEAR,TPS,MAP,BARO,ECT,IAT,WBO AFR,WBO Lambda,IGN," +
                                "Injector,Injector Duty,BAT,EGT1,EGT2,DwellTime,KnockLevel,ECUTemp," +
                                "OilPressure,OilTemp,FuelPressure,FuelLevel,Ethanol," +
                                "Input1,Input2,Input3,Input4,Input5,Input6," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        logWriter.append("sec,rpm," + speedUnit + ",,%," + pressureUnit + "," + pressureUnit + "," + tempUnit + "," + tempUnit +
                                ",AFR,Lambda,deg,ms,%,V,C,C,,,C,," +
                                "C,,%,%," +
                                TunerConstants.eInput01Unit + "," + TunerConstants.eInput02Unit + "," +
                                TunerConstants.eInput03Unit + "," + TunerConstants.eInput04Unit + "," +
                                TunerConstants.eInput05Unit + "," + TunerConstants.input6Label +
                                ",,,,,,,,,\n");
                        break;
                    case 20:
                        // Group 20 has the shortest header.
                        logWriter.append("Timestamp,RPM,SPEED,GEAR,TPS,MAP,ECT,IAT,O2,INJ," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        logWriter.append("sec,rpm," + speedUnit + ",,%," + pressureUnit + "," + tempUnit + "," + tempUnit +
                                "," + afrUnit + ",ms,,,,,,,,,,\n");
                        break;
                }

                // Both chronometers restart from now; onResume carries their base over if the
                // layout is rebuilt during the log.
                primaryChronometer.setBase(SystemClock.elapsedRealtime());
                primaryChronometer.start();
                timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
                timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                clockChronometer.setBase(SystemClock.elapsedRealtime());
                clockChronometer.start();
                // The drawer is locked shut while logging.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
            }
        } catch (IOException e) {
            crashLogger.log(String.valueOf(e));
            e.printStackTrace();
        }
    }

    /**
     * Switches between follow mode and zoom-and-draw mode, saves it and closes the dialog;
     * onLocationChanged reads mapZoom on each update.
     */
    private void toggleSetting(View view) {
        TunerConstants.mapZoom = !TunerConstants.mapZoom;
        saveMapPreferences();
        dialog2.cancel();
    }

    /**
     * Cancels the blink timer if one runs; the sweep calls it on most steps below 90, and it does
     * nothing when no blink is running.
     */
    public static void stopTimer() {
        if (gaugeTimer != null) {
            gaugeTimer.cancel();
            gaugeTimer = null;
        }
    }

    /**
     * Rebuilds the screen, then closes the dialog that asked for it.
     */
    private void refreshAndDismiss(Dialog dialog, View view) {
        onResume();
        dialog.cancel();
    }

    /**
     * Layout 0. onResume sets layoutId again from layoutName, so each id set in these handlers
     * must match the one in its case there.
     */
    private void selectGtrGauge(View view) {
        TunerConstants.layoutName = "gtr";
        TunerConstants.layoutId = 0;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void selectAnalogLcdGauge(View view) {
        TunerConstants.layoutName = "analog_lcd";
        TunerConstants.layoutId = 2;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void selectGrafixGauge(View view) {
        TunerConstants.layoutName = "grafix";
        TunerConstants.layoutId = 3;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void selectRd2Gauge(View view) {
        TunerConstants.layoutName = "rd2";
        TunerConstants.layoutId = 4;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void selectRaceGauge(View view) {
        TunerConstants.layoutName = "race";
        TunerConstants.layoutId = 5;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void selectGtr2Gauge(View view) {
        TunerConstants.layoutName = "gtr2";
        TunerConstants.layoutId = 6;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void selectEx1Gauge(View view) {
        TunerConstants.layoutName = "ex1";
        TunerConstants.layoutId = 7;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    /**
     * Layout 8, whose gauge bar the sweep and the blink timer colour.
     */
    private void selectKv2Gauge(View view) {
        TunerConstants.layoutName = "kv2";
        TunerConstants.layoutId = 8;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    public static String statusMessage;
    public static String deviceName;
    public static String appVersion;
    /**
     * Cancelled and cleared in onDestroy.
     */
    private static Timer clockTimer;
    /**
     * Set true in onCreate for three of the protocol types.
     */
    public static boolean rtpEnabled = true;
    /**
     * End of the last drawn track segment in zoom-and-draw mode; the next location draws from
     * here.
     */
    private LatLng lastPoint;
    /**
     * 0 until the first zoom-and-draw location seeds lastPoint, then 1.
     */
    private int trackState = 0;
    /**
     * While false, every configuration change rebuilds the screen through onResume.
     */
    private boolean skipResumeOnConfig = false;

    /**
     * Hex text of a byte array, two uppercase digits per byte with the high nibble first: {0x0A,
     * (byte) 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; i++) {
            // & 0xFF undoes sign extension: byte -1 becomes 255, whose nibbles 15 and 15 give
            // "FF".
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = hexDigits[v >>> 4];
            hexChars[i * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * The cached location is null when the provider has none, so only a real one goes through
     * onLocationChanged.
     */
    private void handleLastLocation(Location lastKnownFix) {
        if (lastKnownFix != null) {
            onLocationChanged(lastKnownFix);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Copies the fix into TunerConstants for the gauges, then moves the map camera when the map
     * layout is showing.
     */
    @Override
    public void onLocationChanged(Location location) {
        double fixLatitude = location.getLatitude(),
                fixLongitude = location.getLongitude();
        double fixAltitude = location.getAltitude();
        TunerConstants.altitude = fixAltitude;
        double fixBearing = location.getBearing();
        TunerConstants.bearing = fixBearing;
        float accuracy = location.getAccuracy();
        TunerConstants.accuracy = accuracy;
        double speedMetersPerSecond = location.getSpeed();
        // Speed in m/s is rounded before conversion, so km/h moves in steps near 3.6: 13.4 m/s
        // rounds to 13, which gives 46.8 and then 47 km/h.
        double round = Math.round(speedMetersPerSecond);
        long roundedKmh = Math.round(round * 3.6);
        TunerConstants.latitude = fixLatitude;
        TunerConstants.longitude = fixLongitude;
        // Set on every location update, the first one included.
        locationReady = true;
        boolean matches = TunerConstants.speedUnit.equals("km/h");
        if (matches)
            TunerConstants.vehicleSpeed[0] = String.valueOf(roundedKmh);
        else {
            // Miles per hour come from the rounded km/h: 47 x 0.6213 = 29.2, shown as 29.
            float speedMph = roundedKmh * 0.6213f;
            TunerConstants.vehicleSpeed[0] = String.valueOf(Math.round(speedMph));
        }
        // The GPS Speed gauge and log cells show the same speed; the '#' logs keep it in km/h.
        TunerConstants.gpsSpeed[0] = TunerConstants.vehicleSpeed[0];
        TunerConstants.speedKmh = roundedKmh;
        // The map moves only on layout 10 outside flash mode, and not while the latitude is
        // exactly 0.
        if (TunerConstants.layoutId == 10 && !flashMode && TunerConstants.latitude != 0) {
            LatLng loc = new LatLng(TunerConstants.latitude, TunerConstants.longitude);
            if (loadedMap != null) {
                CameraUpdate cameraUpdate;
                // Follow mode: the camera is centred on the location at zoom 16, turned to the
                // travel bearing and tilted 60 degrees.
                if (!TunerConstants.mapZoom) {
                    CameraPosition cp = new CameraPosition.Builder().target(loc).zoom(16).bearing((float) TunerConstants.bearing).tilt(60).build();
                    cameraUpdate = CameraUpdateFactory.newCameraPosition(cp);
                    loadedMap.moveCamera(cameraUpdate);
                } else {
                    // Draw the driven track and fit the camera to it
                    if (trackState == 0) {
                        // The first location only seeds lastPoint, so the first segment has zero
                        // length.
                        lastPoint = loc;
                        trackState = 1;
                    }
                    mapOptions.add(loc);
                    mapOptions.color(Color.parseColor(TunerConstants.trackColor));
                    // Each update adds one short geodesic segment from the previous point, 5
                    // pixels wide, instead of redrawing the whole track.
                    PolylineOptions polylineOptions2 = new PolylineOptions()
                            .add(lastPoint, loc)
                            .width(5)
                            .color(Color.parseColor(TunerConstants.trackColor))
                            .geodesic(true);
                    loadedMap.addPolyline(polylineOptions2);

                    lastPoint = loc;
                    List<LatLng> mappoints = mapOptions.getPoints();
                    // Once there are more than two points the camera is fitted to all of them with
                    // 25 pixels of padding; with two or fewer it stays where it is.
                    if (mappoints.size() > 2) {
                        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

                        for (int i = 0; i < mappoints.size(); i++) {
                            LatLng ll = mappoints.get(i);
                            boundsBuilder.include(ll);
                        }
                        LatLngBounds trackBounds = boundsBuilder.build();
                        cameraUpdate = CameraUpdateFactory.newLatLngBounds(trackBounds, 25);
                    } else {
                        return;
                    }
                    loadedMap.moveCamera(cameraUpdate);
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
        switch (requestCode) {
            case 1000:
                // A refusal, or leaving camera mode before the answer, starts no recording.
                if (resultCode != Activity.RESULT_OK || !cameraActive) {
                    break;
                }
                projectionCallback = new ProjectionCallback();
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                // A null handler delivers the callback on the calling thread's looper, here the
                // main thread.
                mediaProjection.registerCallback(projectionCallback, null);
                virtualDisplay = createRecordingDisplay();
                // The recorder was prepared by startVideoRecording before the consent screen was
                // shown.
                mediaRecorder.start();
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The link is created only once the user has turned Bluetooth on.
                    createBluetoothConnection();
                } else {
                    Toast.makeText(this, R.string.bt_not_enabled_leaving,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The device list returns the chosen address under "device_address".
                    String address = data.getExtras()
                            .getString("device_address");
                    if (address == null) {
                        return;
                    }
                    // A malformed address is logged and refused.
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
        if (!skipResumeOnConfig) onResume();
        hideSystemUi();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // No restores full screen; Yes leaves flash mode through exitRecovery.
            if (flashMode) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.app_name)
                        .setMessage("Are you sure you want to exit from flash menu?")
                        .setNegativeButton("No", (dialog, which) -> confirmFlashExit(dialog, which))
                        .setPositiveButton("Yes", (dialog, which) -> exitRecovery(dialog, which)).show();
                return true;
            } else if (!cameraActive) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.quit)
                        .setMessage(R.string.quitq)
                        .setNegativeButton(android.R.string.cancel, (dialog1, which1) -> onRefreshClicked(dialog1, which1))
                        .setPositiveButton(android.R.string.ok, (dialog13, which) -> onExitClicked(dialog13, which))
                        .show();
                return true;
            } else {
                // The log is stopped before the dialog appears, so choosing Cancel keeps the app
                // open but no longer logging.
                if (TunerConstants.loggingEnabled) {
                    updateLogging();
                    new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle(R.string.quit)
                            .setMessage(R.string.quitq)
                            .setNegativeButton(android.R.string.cancel, (dialog12, which12) -> onRefreshConfirmed(dialog12, which12))
                            .setPositiveButton(android.R.string.ok, (dialog1, which1) -> onExitConfirmed(dialog1, which1))
                            .show();
                    return true;
                }
            }
        }
        // Other keys, and back in camera mode with no log running, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    @Override
    public void onMyLocationClick(Location location) {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        loadedMap = googleMap;
        if (TunerConstants.mapStyle == 1) {
            MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(
                    this, R.raw.style_json);
            loadedMap.setMapStyle(style);
        } else if (TunerConstants.mapStyle == 2)
            loadedMap.setMapType(1);
        else if (TunerConstants.mapStyle == 3)
            loadedMap.setMapType(4);
        // Without fine or coarse location permission the map keeps its default settings and shows
        // no location layer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            loadedMap.setMyLocationEnabled(true);
            requestLastLocation();
            UiSettings settingsMap = loadedMap.getUiSettings();
            // Gestures are off so the user cannot pan away from the camera that onLocationChanged
            // moves.
            settingsMap.setAllGesturesEnabled(false);
            settingsMap.setZoomControlsEnabled(false);
            settingsMap.setCompassEnabled(true);
            settingsMap.setMyLocationButtonEnabled(false);
            settingsMap.setMapToolbarEnabled(false);
            loadedMap.setOnMyLocationButtonClickListener(this);
            loadedMap.setOnMyLocationClickListener(this);
            // The location layer's updates also refresh lastLocation.
            loadedMap.setOnMyLocationChangeListener(this::onMapLocation);
            // R.id.graph1 holds the map fragment that onResume added.
            View view = getFragmentManager().findFragmentById(R.id.graph1).getView();
            view.setPadding(5, 5, 5, 5);
            // 60% opacity lets the camera picture show through the map in camera mode.
            if (cameraActive) {
                view.setAlpha(0.6f);
            }
            getLastLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DisplayMetrics screenMetrics = new DisplayMetrics();
        // The same GMT time format that each log start creates again.
        timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        crashLogger = FirebaseCrashlytics.getInstance();
        retryCount = 0;
        // Font files come from the app's assets; an absent file throws here, during onCreate.
        gaugeTypeface = Typeface.createFromAsset(getAssets(), "venus.ttf");
        liquidCrystalTypeface = Typeface.createFromAsset(getAssets(), "LiquidCrystal.otf");
        latoTypeface = Typeface.createFromAsset(getAssets(), "Lato-BlackItalic.ttf");
        ethnocentricTypeface = Typeface.createFromAsset(getAssets(), "ethnocentric.ttf");
        digitalFont = Typeface.createFromAsset(getAssets(), "Okuda_Bold.otf");
        // Kept for static code that needs a context.
        appContext = getApplicationContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mapOptions = new PolylineOptions();
        hideSystemUi();
        // The sensor service and accelerometer are fetched once here; onResume registers the
        // listener.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Settings are loaded, then SettingsDefaults runs on the same preferences; onResume
        // repeats both.
        new SettingsLoader().loadSettings(preferences);
        new SettingsDefaults().applyDefaults(preferences);
        // Adds the saved username to crash reports.
        if (TunerConstants.username != null) {
            crashLogger.log("Username: " + TunerConstants.username);
        }
        if (TunerConstants.ecuType != null) {
            // specialEcuType is true for ten protocol strings; onResume computes extendedProtocol
            // from the same list without its last entry.
            TunerConstants.specialEcuType = TunerConstants.ecuType.equals("ECUMaster") || TunerConstants.ecuType.equals("eCtune") || TunerConstants.ecuType.equals("eCtuneRTP")
                    || TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+") || TunerConstants.ecuType.equals("Neptune")
                    || TunerConstants.ecuType.equals("NismotronicSA") || TunerConstants.ecuType.equals("NismotronicSA+") || TunerConstants.ecuType.equals("NismotronicS6") || TunerConstants.ecuType.equals("HONDATA_S300_V1");
            // The three related protocol types get these values before selectProtocolPid runs.
            if (TunerConstants.ecuType.equals("Neptune") || TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+")) {
                defaultRtpValue = 65;
                rtpEnabled = true;
                TunerConstants.neptuneSetting = 20;
            }
        }
        // bufferSize must be set before the buffer below is allocated.
        selectProtocolPid();
        byte[] buffer = new byte[bufferSize];
        resources = getResources();
        // Recording size from the resolution setting; the camera recorder's own size comes from
        // videoSizeParts in prepareCameraRecorder.
        if (TunerConstants.resolution == null || TunerConstants.resolution.equals("default") || TunerConstants.resolution.equals("1280x720")) {
            videoWidth = 1280;
            videoHeight = 720;
        } else if (TunerConstants.resolution.equals("1920x1080")) {
            videoWidth = 1920;
            videoHeight = 1080;
        } else if (TunerConstants.resolution.contains("480")) {
            videoWidth = 640;
            videoHeight = 480;
        } else {
            videoWidth = 1280;
            videoHeight = 720;
        }
        resources = getResources();
        // Formatting that uses the default locale then writes '.' as the decimal mark, whatever
        // the device language.
        Locale.setDefault(new Locale("en", "US"));
        TunerConstants.locationEnabled = preferences.getBoolean("GPSLog", true);
        preferences.getBoolean("bt_connect", false);
        // permitAll lifts StrictMode's thread checks, so disk or network work on the main thread,
        // such as the link writes made from UI handlers, is not reported.
        StrictMode.ThreadPolicy threadPolicys = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicys);
        hideSystemUi();
        float brightval = 1;
        // "b10", "b50" and "b100" set the window to 10%, 50% or full brightness; "auto" and any
        // other value leave the system brightness.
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
        // GPSLog defaults to on; when off, no fused updates run and the map and GPS speed receive
        // nothing from them.
        if (TunerConstants.locationEnabled)
            startLocationUpdates();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while held.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TunerView:wakelock");
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the activity finishes here and the wake lock is never acquired.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            wakeLock.acquire();
        }
        // Logging needs external storage mounted at start; initialized records that for
        // updateLogging.
        switch (Environment.getExternalStorageState()) {
            case Environment.MEDIA_MOUNTED:
                initialized = true;
                break;
            default:
                initialized = false;
                break;
        }
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        screenDensity = screenMetrics.densityDpi;
        // One screen recorder for the activity's life, reused through reset.
        mediaRecorder = new MediaRecorder();
        // Screen capture needs API 21; from API 29 a foreground service has to be running before a
        // media projection is used, so that service starts here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager)
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent intent = new Intent(this, TunerViewMediaProjection.class);
                startForegroundService(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isHeld guards the release, since releasing a lock that is not held throws.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // The link's streams are closed only when it was up; an IOException while closing is
        // logged.
        if (connected) {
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
        // Unregistering by listener removes every sensor this activity registered.
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        // Stops the projection foreground service that onCreate started on API 29 and up.
        stopService(new Intent(this, TunerViewMediaProjection.class));
        System.gc();
        finishAffinity();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        retryCount = 0;
    }

    /**
     * No in the flash exit dialog: flash mode stays on.
     */
    private void confirmFlashExit(DialogInterface dialog, int which) {
        hideSystemUi();
        drawerLayout.closeDrawers();
    }

    /**
     * Camera mode's menu locks the screen to landscape, reversed when the setting asks for it.
     */
    void applyOrientation() {
        int orientation = (TunerConstants.reverseOrientation) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        this.setRequestedOrientation(orientation);
    }

    /**
     * Must run after setContentView, because the drawer and its list belong to the layout just
     * inflated.
     */
    void bindDrawerViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listView = (ListView) findViewById(R.id.left_drawer);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private VirtualDisplay createRecordingDisplay() {
        return mediaProjection.createVirtualDisplay("TunerView",
                videoWidth, videoHeight, screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
    }

    /**
     * Media scanner completion callback; the path and URI are not used.
     */
    private static void notifyMediaScanner(String filePath, Uri uri) {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopProjection() {
        if (mediaProjection != null) {
            // The callback is removed before stop, so stopping here does not run
            // ProjectionCallback.onStop against a recorder that updateLogging has already stopped
            // and reset.
            mediaProjection.unregisterCallback(projectionCallback);
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    /**
     * Layout 16, which shares the sweep colour bands and the blink with layout 8.
     */
    private void applyDragSkin(View view) {
        TunerConstants.layoutName = "drag";
        TunerConstants.layoutId = 16;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    /**
     * Layout 11, which plays sounds on link up and down and blanks its nine readouts when the link
     * drops.
     */
    private void applyBttfSkin(View view) {
        TunerConstants.layoutName = "bttf";
        TunerConstants.layoutId = 11;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    /**
     * Layout 12, which plays a sound when the link comes up.
     */
    private void applyKittSkin(View view) {
        TunerConstants.layoutName = "kitt";
        TunerConstants.layoutId = 12;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void applyMustangSkin(View view) {
        TunerConstants.layoutName = "mustang";
        TunerConstants.layoutId = 13;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void applyMustang2Skin(View view) {
        TunerConstants.layoutName = "mustang2";
        TunerConstants.layoutId = 14;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void applyDigitalSkin(View view) {
        TunerConstants.layoutName = "digital";
        TunerConstants.layoutId = 15;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void applyGraphSkin(View view) {
        TunerConstants.layoutName = "graph";
        TunerConstants.layoutId = 9;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    /**
     * Layout 10, the map. saveLayoutPreference has already rebuilt the screen when the track is
     * added, so it goes to whatever map loadedMap holds at that moment.
     */
    private void applyMapSkin(View view) {
        TunerConstants.layoutName = "map";
        TunerConstants.layoutId = 10;
        saveLayoutPreference(TunerConstants.layoutName);
        if (loadedMap != null)
            loadedMap.addPolyline(mapOptions);
        dialog.cancel();
    }

    private void applyQ8Skin(View view) {
        TunerConstants.layoutName = "q8";
        TunerConstants.layoutId = 17;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void applyTgSkin(View view) {
        TunerConstants.layoutName = "tg";
        TunerConstants.layoutId = 18;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void applyVbSkin(View view) {
        TunerConstants.layoutName = "vb";
        TunerConstants.layoutId = 19;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void applyAvSkin(View view) {
        TunerConstants.layoutName = "av";
        TunerConstants.layoutId = 20;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void applyEmSkin(View view) {
        TunerConstants.layoutName = "em";
        TunerConstants.layoutId = 21;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void applyGtr3Skin(View view) {
        TunerConstants.layoutName = "gtr3";
        TunerConstants.layoutId = 22;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    private void applyAcSkin(View view) {
        TunerConstants.layoutName = "ac";
        TunerConstants.layoutId = 23;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    /**
     * Layout 25; id 24 belongs to a layout name that has no button in this dialog.
     */
    private void applyKv3Skin(View view) {
        TunerConstants.layoutName = "kv3";
        TunerConstants.layoutId = 25;
        saveLayoutPreference(TunerConstants.layoutName);
        dialog.cancel();
    }

    /**
     * Camera mode flag. Row 2 of the menu flips it, and each onResume then inflates the recording
     * variant of the layout and opens the camera.
     */
    public static boolean cameraActive;

    public static Chronometer elapsedChrono;

    /**
     * Cleared on each resume outside flash mode, along with TunerConstants.sessionActive.
     */
    static boolean connectionActive;

    /**
     * Set by Connect in the menu; the next onResume opens the device list and clears it.
     */
    private static boolean openDeviceListPending = false;
    /**
     * Set when camera mode is left; the next onResume releases the camera recorder and camera
     * after the new layout is built.
     */
    private static boolean stopCapturePending = false;

    /**
     * Flash mode flag: onResume shows the flash screen, launchSelectedMode redraws its summary and
     * setupMenu builds the flash menu. Row 9 of the device menu sets it and exitRecovery clears
     * it.
     */
    public static boolean flashMode;

    /**
     * True when the activity is new or a layout was just chosen; the next resume then sweeps the
     * gauges if no link is up.
     */
    private boolean firstResume = true;

    /**
     * Map fragment added by the map layout; onResume removes the previous one before adding a new
     * one.
     */
    private MapFragment mapFragment;

    /**
     * Layout controllers: onResume creates the one for the chosen layout on each rebuild, and the
     * Set Colors row calls the one matching layoutId, which is the one last created.
     */
    private GaugeLayoutManager emController;
    private GaugeConfigurator lcarsController;

    private GaugeDialogs analogLcdController;
    private GaugeDialogs2 kv3Controller;
    private DashboardViews bttfController;
    private GaugeDialogs3 mustang2Controller;
    private GaugeDialogs4 vbController;
    private GaugeDialogManager tgController;

    private Layout5Screen raceController;

    private GaugeScreen2 gtr3Controller;
    private GaugeScreen3 gtr2Controller;
    private GaugeScreen graphController;

    private GaugeSettings2 rd2Controller;
    private GaugeSettings q8Controller;

    private GaugeLayoutSettings kv2Controller;
    private GaugeLayoutSettings2 digitalController;
    private GaugeLayoutSettings3 grafixController;

    private GaugeSettingsScreen mapController;
    private GaugeSettingsDialogs gtrController;
    private GaugeSettingsDialogs2 aventadorCircleController;
    private GaugeSettingsController aventadorController;

    private DashboardLayoutMenu ex1Controller;
    private Layout13Settings mustangController;
    private DashboardScreen dragController;
    private FlashProgressScreen ecuFlashController;
    private KittGaugeScreen kittController;

    // ===== OnResume override =====
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public synchronized void onResume() {
        // Rebuilds the whole screen from settings: reloads preferences, reads the gauge slot
        // lists, inflates the flash screen or the chosen layout with its controller, wires the
        // camera in camera mode, then handles reconnects, the device list, camera release, the
        // sweep and the menu. Many handlers call it directly to apply a change.
        super.onResume();

        // Outside flash mode each rebuild starts with a fresh session state.
        if (!flashMode) {
            connectionActive = false;
            TunerConstants.sessionActive = false;
        }

        hideSystemUi();

        int orientation = getResources().getConfiguration().orientation;

        // Reloaded each time, so changes made in the settings screen apply on return.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        SettingsLoader settingsLoader = new SettingsLoader();
        settingsLoader.loadSettings(preferences);

        SettingsDefaults settingsDefaults = new SettingsDefaults();
        settingsDefaults.applyDefaults(preferences);

        if (TunerConstants.ecuType != null) {
            // extendedProtocol decides below whether the LED status list and its slot checks are
            // used.
            TunerConstants.extendedProtocol = TunerConstants.ecuType.equals("ECUMaster") || TunerConstants.ecuType.equals("eCtune") || TunerConstants.ecuType.equals("eCtuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("NeptuneRTP+") || TunerConstants.ecuType.equals("Neptune") || TunerConstants.ecuType.equals("NismotronicSA") || TunerConstants.ecuType.equals("NismotronicSA+") || TunerConstants.ecuType.equals("NismotronicS6");
        }

        // Current settings start from the defaults on every rebuild.
        copyDefaultSettings();

        if (TunerConstants.ecuType != null) {
            switch (TunerConstants.ecuType) {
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
        // example, "1,2,3,4,5,6,7,8,9,10" fills gaugePosition0 to gaugePosition9. Fewer entries throw
        // ArrayIndexOutOfBoundsException, and a non-numeric entry throws NumberFormatException,
        // either of which aborts the resume.
        String[] slots = TunerConstants.gaugePositions.split(",");
        String[] extraSlots = TunerConstants.ledPositions.split(",");

        TunerConstants.gaugePosition0 = Integer.parseInt(slots[0]);
        TunerConstants.gaugePosition1 = Integer.parseInt(slots[1]);
        TunerConstants.gaugePosition2 = Integer.parseInt(slots[2]);
        TunerConstants.gaugePosition3 = Integer.parseInt(slots[3]);
        TunerConstants.gaugePosition4 = Integer.parseInt(slots[4]);
        TunerConstants.gaugePosition5 = Integer.parseInt(slots[5]);
        TunerConstants.gaugePosition6 = Integer.parseInt(slots[6]);
        TunerConstants.gaugePosition7 = Integer.parseInt(slots[7]);
        TunerConstants.gaugePosition8 = Integer.parseInt(slots[8]);
        TunerConstants.gaugePosition9 = Integer.parseInt(slots[9]);
        TunerConstants.ledPosition0 = Integer.parseInt(extraSlots[0]);
        TunerConstants.ledPosition1 = Integer.parseInt(extraSlots[1]);
        TunerConstants.ledPosition2 = Integer.parseInt(extraSlots[2]);
        TunerConstants.ledPosition3 = Integer.parseInt(extraSlots[3]);

        // Channel names fill the parameter list offered for gauges; their count is the upper bound
        // for the slot checks below.
        ChannelNameLoader channelNameLoader = new ChannelNameLoader();
        channelNameLoader.loadChannelNames();

        TunerConstants.parameterAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, TunerConstants.channelNames);

        // Only protocols with status names get the LED parameter list and its slot checks.
        if (TunerConstants.extendedProtocol) {
            TunerConstants.ledParamAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, TunerConstants.statusNames);

            // A slot above the list length falls back to 1, while one equal to the length is kept:
            // with 12 status names, slot 12 stays and 13 becomes 1.
            if (TunerConstants.ledPosition0 > TunerConstants.statusNames.length) TunerConstants.ledPosition0 = 1;
            if (TunerConstants.ledPosition1 > TunerConstants.statusNames.length) TunerConstants.ledPosition1 = 1;
            if (TunerConstants.ledPosition2 > TunerConstants.statusNames.length) TunerConstants.ledPosition2 = 1;
            if (TunerConstants.ledPosition3 > TunerConstants.statusNames.length) TunerConstants.ledPosition3 = 1;
        }

        if (TunerConstants.gaugePosition0 > TunerConstants.channelNames.length) TunerConstants.gaugePosition0 = 1;
        if (TunerConstants.gaugePosition1 > TunerConstants.channelNames.length) TunerConstants.gaugePosition1 = 1;
        if (TunerConstants.gaugePosition2 > TunerConstants.channelNames.length) TunerConstants.gaugePosition2 = 1;
        if (TunerConstants.gaugePosition3 > TunerConstants.channelNames.length) TunerConstants.gaugePosition3 = 1;
        if (TunerConstants.gaugePosition4 > TunerConstants.channelNames.length) TunerConstants.gaugePosition4 = 1;
        if (TunerConstants.gaugePosition5 > TunerConstants.channelNames.length) TunerConstants.gaugePosition5 = 1;
        if (TunerConstants.gaugePosition6 > TunerConstants.channelNames.length) TunerConstants.gaugePosition6 = 1;
        if (TunerConstants.gaugePosition7 > TunerConstants.channelNames.length) TunerConstants.gaugePosition7 = 1;
        if (TunerConstants.gaugePosition8 > TunerConstants.channelNames.length) TunerConstants.gaugePosition8 = 1;
        if (TunerConstants.gaugePosition9 > TunerConstants.channelNames.length) TunerConstants.gaugePosition9 = 1;

        // Flash mode shows the flash screen instead of any gauge layout and draws its summary at
        // once.
        if (flashMode) {
            ecuFlashController = new FlashProgressScreen();
            setContentView(R.layout.ktunerflash);
            bindDrawerViews();
            ecuFlashController.bindViews(this, this);

            SummaryUpdater summaryUpdater = new SummaryUpdater();
            summaryUpdater.updateSummary();
        } else {
            // The saved layout name decides the layout, its id and its controller; a name with no
            // case inflates nothing and keeps the previous layoutId.
            switch (TunerConstants.layoutName) {
                // Each case loads the controller's settings, inflates the recording or plain
                // variant by cameraActive, rebinds the drawer views and then lets the controller
                // bind its gauges, in that order, since the views exist only after setContentView.
                case "gtr":
                    TunerConstants.layoutId = 0;
                    gtrController = new GaugeSettingsDialogs();
                    gtrController.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.gtr_record);
                    } else {
                        setContentView(R.layout.gtr);
                    }

                    // bindDrawerViews runs before the controller binds, so drawerLayout and
                    // listView already refer to the views just inflated.
                    bindDrawerViews();
                    gtrController.bindViews(this, this);
                    break;

                case "analog_lcd":
                    TunerConstants.layoutId = 2;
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
                    TunerConstants.layoutId = 3;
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
                    TunerConstants.layoutId = 4;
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
                    TunerConstants.layoutId = 5;
                    raceController = new Layout5Screen();
                    raceController.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.rpmracing_record);
                    } else {
                        setContentView(R.layout.rpmracing);
                    }

                    bindDrawerViews();
                    raceController.bindViews(this, this);
                    break;

                case "gtr2":
                    TunerConstants.layoutId = 6;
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
                    TunerConstants.layoutId = 7;
                    ex1Controller = new DashboardLayoutMenu();
                    ex1Controller.loadLayoutPreferences(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.ex1_record);
                    } else {
                        setContentView(R.layout.ex1);
                    }

                    bindDrawerViews();
                    ex1Controller.bindViews(this, this);
                    break;

                // Layout 8, whose gauge bar the sweep and the blink timer colour.
                case "kv2":
                    TunerConstants.layoutId = 8;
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
                    TunerConstants.layoutId = 25;
                    kv3Controller = new GaugeDialogs2();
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
                    TunerConstants.layoutId = 13;
                    mustangController = new Layout13Settings();
                    mustangController.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.mustang_record);
                    } else {
                        setContentView(R.layout.mustang);
                    }

                    bindDrawerViews();
                    mustangController.setUpGauges(this, this);
                    break;

                case "mustang2":
                    TunerConstants.layoutId = 14;
                    mustang2Controller = new GaugeDialogs3();
                    mustang2Controller.loadLayoutPreferences(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.mustang2_record);
                    } else {
                        setContentView(R.layout.mustang2);
                    }

                    bindDrawerViews();
                    mustang2Controller.setupGauges(this, this);
                    break;

                case "digital":
                    TunerConstants.layoutId = 15;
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

                // Layout 11; its nine readouts are the ones messageHandler blanks when the link
                // drops.
                case "bttf":
                    TunerConstants.layoutId = 11;
                    bttfController = new DashboardViews();
                    bttfController.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.timemachine_record);
                    } else {
                        setContentView(R.layout.timemachine);
                    }

                    bindDrawerViews();
                    bttfController.bindViews(this, this);
                    break;

                // Layout 12, whose power-up sound is loaded further down.
                case "kitt":
                    TunerConstants.layoutId = 12;
                    kittController = new KittGaugeScreen();
                    kittController.loadLayoutPreferences(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.kitt_record);
                    } else {
                        setContentView(R.layout.kitt);
                    }

                    bindDrawerViews();
                    kittController.bindViews(this, this);
                    break;

                // Layout 16, whose rpm gauge the sweep and the blink timer colour.
                case "drag":
                    TunerConstants.layoutId = 16;
                    dragController = new DashboardScreen();
                    dragController.loadGaugeSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.drag_record);
                    } else {
                        setContentView(R.layout.drag);
                    }

                    bindDrawerViews();
                    dragController.setupDragLayout(this, this);
                    break;

                case "graph":
                    TunerConstants.layoutId = 9;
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
                    TunerConstants.layoutId = 17;
                    q8Controller = new GaugeSettings();
                    q8Controller.loadPreferences(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.quarter_layout_record);
                    } else {
                        setContentView(R.layout.quarter_layout);
                    }

                    bindDrawerViews();
                    q8Controller.bindGaugeViews(this, this);
                    break;

                case "tg":
                    TunerConstants.layoutId = 18;
                    tgController = new GaugeDialogManager();
                    tgController.loadGaugeSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.tengen_layout_record);
                    } else {
                        setContentView(R.layout.tengen_layout);
                    }

                    bindDrawerViews();
                    tgController.initGaugeViews(this, this);
                    break;

                case "vb":
                    TunerConstants.layoutId = 19;
                    vbController = new GaugeDialogs4();
                    vbController.loadGaugeSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.vbar_layout_record);
                    } else {
                        setContentView(R.layout.vbar_layout);
                    }

                    bindDrawerViews();
                    vbController.initGaugeBars(this, this);
                    break;

                case "av":
                    TunerConstants.layoutId = 20;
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
                    TunerConstants.layoutId = 21;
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
                    TunerConstants.layoutId = 22;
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
                    TunerConstants.layoutId = 23;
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
                    TunerConstants.layoutId = 24;
                    lcarsController = new GaugeConfigurator();
                    lcarsController.loadSettings(preferences);

                    if (cameraActive) {
                        setContentView(R.layout.aventador_circle_record);
                    } else {
                        setContentView(R.layout.lcars);
                    }

                    bindDrawerViews();
                    lcarsController.initViews(this, this);
                    break;

                // The old map fragment is removed first, so a rebuild does not leave a second one
                // behind.
                case "map":
                    TunerConstants.layoutId = 10;
                    mapController = new GaugeSettingsScreen();
                    mapController.loadPreferences(preferences);

                    if (cameraActive) {
                        if (mapFragment != null) {
                            FragmentTransaction removeTransaction = getFragmentManager().beginTransaction();
                            removeTransaction.remove(mapFragment);
                            removeTransaction.commit();
                        }
                        setContentView(R.layout.map_layout_record);
                    } else {
                        if (mapFragment != null) {
                            FragmentTransaction removeTransaction = getFragmentManager().beginTransaction();
                            removeTransaction.remove(mapFragment);
                            removeTransaction.commit();
                        }
                        setContentView(R.layout.map_layout);
                    }

                    bindDrawerViews();
                    // A new fragment goes into R.id.graph1 each time; getMapAsync calls onMapReady
                    // once the map is ready.
                    mapFragment = MapFragment.newInstance();
                    FragmentTransaction addTransaction = getFragmentManager().beginTransaction();
                    addTransaction.add(R.id.graph1, mapFragment);
                    addTransaction.commit();
                    mapFragment.getMapAsync(this);
                    mapController.bindViews(this, this);
                    break;
            }

            // The connecting overlay of whichever layout was just inflated.
            connectingLayout = (LinearLayout) findViewById(R.id.connecting);
        }

        // Only layouts 11 and 12 have sounds, loaded here from raw resources.
        if (TunerConstants.layoutId == 11) {
            mediaPlayer = MediaPlayer.create(this, R.raw.timetravel);
        } else if (TunerConstants.layoutId == 12) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kitt_boost);
        }

        drawerLayout = findViewById(R.id.drawer_layout);

        // The drawer's swipe edge is widened through reflection on private fields of DrawerLayout
        // and ViewDragHelper; if those fields cannot be found, the exception is logged and the
        // default edge stays.
        if (drawerLayout != null) {
            // Widen the drawer's swipe edge to an eighth of the screen width.
            try {
                Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
                leftDraggerField.setAccessible(true);
                ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

                Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
                edgeSizeField.setAccessible(true);
                edgeSizeField.getInt(leftDragger);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // One eighth of the screen width: a 1080-pixel-wide screen gives a 135-pixel edge.
                edgeSizeField.setInt(leftDragger, displayMetrics.widthPixels / 8);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                crashLogger.log(String.valueOf(e));
                e.printStackTrace();
            }
        }

        // These two are static and are looked up again on every resume, so they follow the
        // layout that is currently inflated; a running log keeps its start time.
        Chronometer previousPrimary = primaryChronometer;
        Chronometer previousClock = clockChronometer;
        primaryChronometer = (Chronometer) findViewById(R.id.chronometer1);

        clockChronometer = (Chronometer) findViewById(R.id.chronometer2);
        if (TunerConstants.loggingEnabled && previousPrimary != null) {
            primaryChronometer.setBase(previousPrimary.getBase());
            primaryChronometer.start();
            clockChronometer.setBase(previousClock.getBase());
            clockChronometer.start();
        }

        // Looked up in the new layout; null where the layout has no such view.
        accelChronometer = (Chronometer) findViewById(R.id.accelchrono);
        recordingChronometer = (Chronometer) findViewById(R.id.quartertime);

        // In camera mode the record overlay starts and stops logging, and with it the recording.
        if (cameraActive) {
            overlayImage = (ImageView) findViewById(R.id.camera_record);
            overlayImage.setOnClickListener(view -> updateLogging());
        }

        // Camera setup for camera mode: preview surface, camera parameters, orientation, preview
        // and then the camera recorder, in that order.
        if (cameraActive) {
            cameraView = (SurfaceView) findViewById(R.id.CamView);
            surfaceHolder = cameraView.getHolder();
            cameraView.setWillNotDraw(false);
            // This activity receives the surface events that start and stop the preview.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            // Camera.open with no id opens the first back-facing camera.
            camera = Camera.open();
            cameraParameters = camera.getParameters();

            // Split only when a size is set; "default" leaves videoSizeParts as it was.
            if (TunerConstants.resolution != null && !TunerConstants.resolution.equals("default")) {
                videoSizeParts = TextUtils.split(TunerConstants.resolution, "x");
            }

            List<String> focusModes = camera.getParameters().getSupportedFocusModes();
            CharSequence[] focusModeArray = (CharSequence[]) focusModes.toArray(new CharSequence[focusModes.size()]);

            // Known focus names map to the camera's focus constants; an unknown name leaves the
            // focus mode unchanged, and no setting at all picks the first supported mode.
            if (TunerConstants.focusMode != null) {
                if (TunerConstants.focusMode.equals("auto")) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                } else if (TunerConstants.focusMode.equals("infinity")) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                } else if (TunerConstants.focusMode.equals("continuous-video")) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else if (TunerConstants.focusMode.equals("macro")) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                }
            } else {
                cameraParameters.setFocusMode(String.valueOf(focusModeArray[0]));
            }

            // The preview uses the first size the camera lists; the 1280 by 720 start values stay
            // only if it lists none.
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

            // One device model gets a fixed 180 degrees; all others use
            // getCameraDisplayOrientation.
            if (Build.MODEL.equals("Nexus 5X")) {
                camera.setDisplayOrientation(180);
            } else {
                camera.setDisplayOrientation(getCameraDisplayOrientation(cameraInfo, camera, true));
            }

            camera.getParameters().setRotation(getCameraDisplayOrientation(cameraInfo, camera, true));
            // The edited parameters, including focus mode and preview size, take effect here.
            camera.setParameters(cameraParameters);

            // A preview failure ends the activity after a toast.
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                crashLogger.log(String.valueOf(e));
                Toast.makeText(this, "Something wrong with the camera.", Toast.LENGTH_SHORT).show();
                finish();
            }

            // The camera recorder is rebuilt on each camera-mode resume.
            prepareCameraRecorder();

            // A long press stops a running recording; a plain click goes to onClick.
            cameraView.setOnLongClickListener(v -> stopRecordingOnLongClick(v));
            cameraView.setClickable(true);
            cameraView.setOnClickListener(this);
        }

        // The accelerometer feeds onSensorChanged at the fastest rate the device gives.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);

        // A link that reports state 0 is put back to listening.
        if (bluetoothConnection != null && bluetoothConnection.getState() == 0) {
            bluetoothConnection.listen();
        }

        // Draws the current values at once instead of waiting for the next frame.
        launchSelectedMode();

        // Auto reconnect: a count already at the limit starts over, then scheduleReconnect
        // decides. With retryLimit "5", a count of 5 resets to 0 and attempts resume.
        if (!connected && bluetoothAdapter.isEnabled() && TunerConstants.autoConnect) {
            if (retryCount >= Integer.parseInt(TunerConstants.retryLimit)) {
                retryCount = 0;

                if (reconnectTimer != null) {
                    reconnectTimer.cancel();
                    reconnectTimer = null;
                }
            }

            scheduleReconnect();
        }

        // A pending Connect from the menu: the device list opens now, after the rebuild, with
        // request code 1, and its result connects in onActivityResult.
        if (openDeviceListPending) {
            TunerBluetoothCom.pendingCount = 0;
            Intent deviceListIntent = new Intent(this, DeviceListActivity.class);
            startActivityForResult(deviceListIntent, 1);
            openDeviceListPending = false;
        }

        // Leaving camera mode: the camera is released after the new non-camera layout is in place.
        if (stopCapturePending) {
            stopCapturePending = false;
            stopCapture();
        }

        // The sweep runs once per new activity or layout choice, and not while a link is
        // delivering real values.
        if (firstResume) {
            if (!connected) {
                createSweepAnimation();
            }
            firstResume = false;
        }

        // setupMenu comes after the layout is inflated because it fills the new drawer list.
        getLastLocation();
        setupMenu();

        // Protocol and layout are attached to crash reports.
        crashLogger.setCustomKey("Protocol: ", TunerConstants.ecuType);
        crashLogger.setCustomKey("Layout: ", TunerConstants.layoutName);

        // Runs last so the forced orientation wins over the one setupMenu requested.
        if (TunerConstants.forceOrientation) {
            if (TunerConstants.orientationMode.equals("reverselandscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Whether onStart last found Bluetooth on.
     */
    private boolean adapterEnabled;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

        super.onSaveInstanceState(outState);
    }

    /**
     * Turns each accelerometer event into g with the sign flipped per axis. Readings include
     * gravity, so a device lying flat reads about 9.81 m/s² on Z, which stores a gForceZ of about
     * -1.0.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Store the first reading.
        if (initialAccelX == 0.0) {
            // Only the first event stores this; a first X reading of exactly 0 is stored again on
            // the next event.
            initialAccelX = event.values[0];
            float initialY = event.values[1];
            float initialZ = event.values[2];
        }
        // Convert each axis from m/s² to g and invert its sign.
        double gx = event.values[0] / 9.80665f;
        // gx - 2gx equals -gx, so each stored axis is the reading converted to g with its sign
        // flipped. For example, 9.80665 m/s² on X gives gForceX = -1.0.
        TunerConstants.gForceX = gx - (gx * 2);
        double gy = event.values[1] / 9.80665f;
        TunerConstants.gForceY = gy - (gy * 2);
        double gz = event.values[2] / 9.80665f;
        TunerConstants.gForceZ = gz - (2 * gz);

    }

    /**
     * ProjectionCallback cleans up recording resources when the projection stops.
     */
    @TargetApi(21)
    class ProjectionCallback extends MediaProjection.Callback {
        /**
         * Runs when the projection ends from outside this code, such as the user revoking capture:
         * stops and resets the recorder and releases the display.
         */
        @Override
        public void onStop() {
            mediaRecorder.stop();
            mediaRecorder.reset();
            // Cleared first, so the stopProjection inside releaseVirtualDisplay skips a projection
            // that has already stopped.
            mediaProjection = null;
            releaseVirtualDisplay();

        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Asks the user to turn Bluetooth on, with request code 2, when it is off; otherwise creates
     * the link once.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                // Bluetooth is not currently enabled, so request the user enable it.
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // 2 is the request code for the enable prompt. adapterEnabled stays false until a
                // later onStart finds the adapter enabled.
                adapterEnabled=false;
                startActivityForResult(enableIntent, 2);
            } else {
                adapterEnabled = true;
                // Bluetooth is enabled, so we should setup the logger.
                if (bluetoothConnection == null) {
                    // Created only once; later starts reuse the existing link.
                    createBluetoothConnection();
                }
            }
        } else {
            // There isn't a Bluetooth adapter, so notify the user.
            Toast.makeText(this, "Something wrong with the Bluetooth in your device. Check Bluetooth Permissions.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Restarts the preview on the changed surface, except while recording, when
     * configurationLocked leaves the running preview untouched. Failures are logged.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (!configurationLocked) {
            try {
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                crashLogger.log(String.valueOf(e));
            }
        }
    }

    /**
     * The camera starts drawing as soon as the surface exists.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startCameraPreview();
    }

    /**
     * The surface is gone, so the preview stops and both the camera and its recorder are released;
     * the next camera-mode resume opens them again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        videoRecorder.release();

    }

    /**
     * GaugeBlinkTask handles Alert status.
     */
    static class GaugeBlinkTask extends TimerTask {

        /**
         * Flips on each run, so the gauge alternates between the red and the dim colours.
         */
        Boolean blinkState = false;

        GaugeBlinkTask(int alertColor) {
        }

        /**
         * Runs on the timer's thread, not the UI thread. Only layouts 8 and 16 are touched; for
         * any other layout a run only flips blinkState.
         */
        @Override
        public void run() {
            // On phase: solid red background, transparent red sides and a yellow centre.
            if (blinkState) {
                switch (TunerConstants.layoutId) {
                    case 8:
                        GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#FFFF0000"));
                        GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#00FF0000"));
                        GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.parseColor("#FFFFFF00"));
                        break;
                    case 16:
                        DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#FFFF0000"));
                        DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00FF0000"));
                        DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.parseColor("#FFFFFF00"));
                        break;
                }
            } else {
                // Off phase: translucent black background, transparent sides and the same yellow
                // centre.
                switch (TunerConstants.layoutId) {
                    case 8:
                        GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#60000000"));
                        GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                        GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.parseColor("#FFFFFF00"));
                        break;
                    case 16:
                        DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#60000000"));
                        DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                        DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.parseColor("#FFFFFF00"));
                        break;
                }

            }
            blinkState = !blinkState;
        }
    }

    /**
     * Attempt to reset the Bluetooth connection.
     */
    class BluetoothResetTask extends TimerTask {
        /**
         * One reconnect attempt per timer run, on the timer's thread; anything touching views or
         * toasts goes through runOnUiThread.
         */
        @Override
        public void run() {
            // Once connected, the count resets and the timer is cancelled.
            if (!connected) {
                // Same limit check as scheduleReconnect: with retryLimit "10", runs with
                // retryCount 0 to 10 try, and the next run cancels the timer.
                if (retryCount <= Integer.parseInt(TunerConstants.retryLimit)) {

                    // States 2 and 3, handled by messageHandler as in progress and up, skip the
                    // attempt but are still counted.
                    if (bluetoothConnection.getState() != 2 &&
                            bluetoothConnection.getState() != 3) {
                        // Any earlier attempt is stopped before a new one starts.
                        bluetoothConnection.stop();

                        Intent intent = new Intent();
                        intent.putExtra("device_address", TunerConstants.deviceAddress);

                        // With the reset option on, the adapter is turned off on the run where
                        // retryCount equals half the limit by integer division: "10" gives run 5
                        // and "5" gives run 2.
                        if (TunerConstants.resetBluetoothOnRetry) {
                            if (retryCount == (Integer.parseInt(TunerConstants.retryLimit)) / 2) {
                                TunerView2.this.runOnUiThread(this::showResetting);
                                bluetoothAdapter.disable();
                            }
                        }

                        String savedAddress = TunerConstants.deviceAddress;
                        if (savedAddress != null) {

                            try {
                                if (BluetoothAdapter.checkBluetoothAddress(savedAddress)) {
                                    BluetoothDevice device = bluetoothAdapter.getRemoteDevice(savedAddress);
                                    if (device != null) {
                                        // An adapter that reports off is turned back on instead of
                                        // connecting; a later run makes the attempt.
                                        if (!bluetoothAdapter.isEnabled()) {
                                            bluetoothAdapter.enable();
                                        } else {
                                            // Attempt to connect to the device
                                            bluetoothConnection.connect(device);
                                        }
                                    }
                                } else {
                                    crashLogger.log(savedAddress);
                                    TunerView2.this.runOnUiThread(this::showInvalidAddress);
                                }
                            } catch (IllegalArgumentException | IllegalStateException e) {
                                crashLogger.log(String.valueOf(e));
                                e.printStackTrace();
                            }
                        }
                    }

                    // Counted on every run within the limit, whether or not it tried.
                    retryCount++;
                } else {
                    // Past the limit: hide the overlay and stop the timer on the UI thread.
                    TunerView2.this.runOnUiThread(this::hideAndCancelTimer);
                }
            } else {
                retryCount = 0;
                TunerView2.this.runOnUiThread(this::hideAndCancelTimerAlt);
            }
        }

        //Updates the UI with resetting alert
        private void showResetting() {
            Toast.makeText(TunerView2.this, "Resetting Bluetooth device ...", Toast.LENGTH_SHORT).show();
        }

        //Method that displays an Invalid MAC Address alert
        private void showInvalidAddress() {
            Toast.makeText(appContext, "Invalid Bluetooth Address", Toast.LENGTH_LONG).show();
        }

        //Method that hides connection layout and cancels the reset connection task
        private void hideAndCancelTimer() {
            if (connectingLayout.getVisibility() == View.VISIBLE) {
                connectingLayout.setVisibility(View.GONE);
            }
            if (reconnectTimer != null) {
                // Only while the timer still exists, so a second call finds it cleared and only
                // hides the overlay.
                setupMenu();
                reconnectTimer.cancel();
                reconnectTimer = null;
            }
        }

        /**
         * Hides the connection layout and cancels the reset task once connected.
         */
        private void hideAndCancelTimerAlt() {
            if (connectingLayout.getVisibility() == View.VISIBLE) {
                connectingLayout.setVisibility(View.GONE);
            }
            if (reconnectTimer != null) {
                setupMenu();
                reconnectTimer.cancel();
                reconnectTimer = null;
            }
        }
    }

    /**
     * True once a location fix has arrived; the drag layout keeps its start button off until then.
     */
    public static boolean locationReady;

    /**
     * Runs the drawer row the user tapped. Row 0 is the blank header. The dashboard and camera
     * menus have fixed rows: 1 Connect/Disconnect, 2 Camera Mode/Dash Mode, 3 Open Log, 4 Record
     * to CSV, 5 Set Colors, 6 Switch Layout, 7 Setup, 8 Store and 9 the device menu (Neptune, OBD2
     * or KTuner). The flash menu's rows depend on the link and the flash flags, so they are found
     * by their label and, for the tunes, by their place before Back.
     */
    private void handleMenuSelection(int position) {
        // Flash mode: the rows vary with the link and the flash flags, so the tapped row is
        // matched by its label.
        if (flashMode) {
            String entry = entries[position];
            switch (entry) {
                case "Connect":
                    // The device list opens from the onResume that runs right away.
                    openDeviceListPending = true;
                    onResume();
                    break;
                case "Disconnect":
                    // connected is not changed here; messageHandler sets it from the link's state
                    // messages.
                    bluetoothConnection.stop();
                    break;
                case "Start Onboard Logging":
                    sendCommand(ByteConstants.startOnboardLoggingCommand);
                    break;
                case "Stop Onboard Logging":
                    sendCommand(ByteConstants.stopOnboardLoggingCommand);
                    break;
                // The tuner answers these two with the code list or the cleared notice, which
                // FlashMessageHandler shows.
                case "Check Codes":
                    sendCommand(ByteConstants.checkCodesCommand);
                    break;
                case "Clear Codes":
                    sendCommand(ByteConstants.clearCodesCommand);
                    break;
                // Recovery writes the factory tune back, as Flash Factory does.
                case "Recovery Mode":
                case "Recover Mode":
                case "Flash Factory":
                    // Each flash action asks first; Yes writes the command and rebuilds the
                    // screen, No only restores full screen.
                    confirmFlash(entry, (dialog, which) -> {
                        sendCommand(ByteConstants.flashFactoryCommand);
                        onResume();
                    }, this::closeDrawerAndReset);
                    break;
                case "Back":
                    // Back passes a null dialog, which exitRecovery does not use.
                    exitRecovery(null, 0);
                    break;
                case "":
                    // Row 0, the blank header.
                    break;
                default:
                    // The "Flash: " rows stand right before Back in the order of flashFlags 6 down
                    // to 2 (tunes 1 to 5), so counting the set flags back from Back finds the tune.
                    int row = entries.length - 1;
                    // Example: connected with flags 6 and 3 set, the rows are header, Disconnect,
                    // four onboard rows, the tune 1 row, the tune 4 row and Back, nine in all.
                    // Counting from Back at 8, flag 3 lands on row 7 (tune 4) and flag 6 on row 6
                    // (tune 1).
                    for (int flag = 2; flag <= 6; flag++) {
                        if (TunerConstants.flashFlags[flag]) {
                            row--;
                            if (row == position) {
                                if (flag == 6) {
                                    confirmFlash(entry, (dialog, which) -> {
                                        sendCommand(ByteConstants.flashTune1Command);
                                        onResume();
                                    }, this::closeDrawerAndReset);
                                } else if (flag == 5) {
                                    confirmFlash(entry, this::sendFlashTune2, this::closeDrawerAndReset);
                                } else if (flag == 4) {
                                    confirmFlash(entry, this::sendFlashTune3, this::closeDrawerAndReset2);
                                } else if (flag == 3) {
                                    confirmFlash(entry, this::sendFlashTune4, this::closeDrawerAndReset3);
                                } else {
                                    confirmFlash(entry, this::sendFlashTune5, this::closeDrawerAndReset4);
                                }
                            }
                        }
                    }
                    break;
            }
            return;
        }
        // Dashboard and camera menus act on the row position, so the rows must stay in the order
        // setupMenu builds them.
        switch (position) {
            case 1:
                // Row 1 disconnects when up; connected changes only when the link reports it.
                if (connected) {
                    bluetoothConnection.stop();
                } else {
                    // onResume opens the device list; its result connects in onActivityResult.
                    openDeviceListPending = true;
                    onResume();
                }
                break;
            case 2:
                // Camera Mode in the dashboard menu, Dash Mode in the camera menu. Leaving camera
                // mode lets the next onResume release the camera.
                cameraActive = !cameraActive;
                // stopCapturePending is set only when camera mode is switched off.
                stopCapturePending = !cameraActive;
                onResume();
                break;
            case 3:
                // Opens the log activity; no result is awaited.
                startActivity(new Intent(this, TunerView_OpenLog.class));
                break;
            case 4:
                // The row's label follows the logging state, so the menu is rebuilt.
                updateLogging();
                // The log was toggled, so row 4's label is rebuilt.
                setupMenu();
                break;
            case 5:
                // The colour dialog of the layout on screen; the map layout's colours are its
                // map style. Layouts with no colour dialog do nothing here.
                switch (TunerConstants.layoutId) {
                    case 0:
                        gtrController.showColorsDialog(this, this);
                        break;
                    case 2:
                        analogLcdController.showColorDialog(this, this);
                        break;
                    case 3:
                        grafixController.showColorsDialog(this, this);
                        break;
                    case 4:
                        rd2Controller.showColorSettings(this, this);
                        break;
                    case 7:
                        ex1Controller.showColorDialog(this, this);
                        break;
                    case 10:
                        showMapStyleDialog();
                        break;
                    case 13:
                        mustangController.showColorSettingsDialog(this, this);
                        break;
                    case 14:
                        mustang2Controller.showColorDialog(this, this);
                        break;
                    case 16:
                        dragController.showColorSettingsDialog(this, this);
                        break;
                    case 17:
                        q8Controller.showColorDialog(this, this);
                        break;
                    case 18:
                        tgController.showColorSettingsDialog(this, this);
                        break;
                    case 19:
                        vbController.showColorDialog(this, this);
                        break;
                    case 20:
                        aventadorController.showColorDialog(this, this);
                        break;
                    case 21:
                        emController.openColorSettings(this, this);
                        break;
                    case 23:
                        aventadorCircleController.showColorDialog(this, this);
                        break;
                    case 25:
                        kv3Controller.showColorDialog(this, this);
                        break;
                }
                break;
            case 6:
                // Layout choice dialog; a pick saves the name and rebuilds the screen.
                showLayoutSelection();
                break;
            case 7:
                // Settings screen; onResume reloads the settings on return.
                startActivity(new Intent(this, TunerView_Preferences.class));
                break;
            case 8:
                // Store screen.
                startActivity(new Intent(this, TunerView_Purchase.class));
                break;
            case 9:
                // Row 9 exists only for the three protocol groups that setupMenu gives a device
                // menu.
                switch (TunerConstants.ecuType) {
                    case "NeptuneRTP+":
                    case "NeptuneRTP":
                    case "Neptune":
                        showErrorsDialog();
                        break;
                    case "OBD2ELM327":
                        // Mode 03 reads the stored trouble codes and mode 04 clears them.
                        new AlertDialog.Builder(this)
                                .setTitle("OBD2 Menu")
                                .setItems(new String[]{"Check Codes", "Clear Codes"}, (dialog, which) -> sendCommand((which == 0 ? "03\r" : "04\r").getBytes()))
                                .setNegativeButton(android.R.string.cancel, this::closeDrawerAndReset)
                                .show();
                        // Each pick is sent as ASCII text ending in a carriage return.
                        break;
                    case "KTunerFlashV1.2":
                        // Flash mode shows the flash screen and menu; the tuner is asked for its
                        // tune flags and labels, which FlashMessageHandler reads.
                        flashMode = true;
                        // With no link the request is skipped, and the flash screen opens with
                        // whatever flags are already stored.
                        if (connected) {
                            TunerConstants.expectingTuneData = true;
                            sendCommand(ByteConstants.tuneDataRequest);
                        }
                        onResume();
                        break;
                }
                break;
        }
    }

    /**
     * Asks before a flash command is written; the label of the tapped row names what is flashed.
     */
    private void confirmFlash(String entry, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.app_name)
                .setMessage(entry + "\nAre you sure? Do not disconnect or close the app while flashing.")
                .setNegativeButton("No", onNo)
                .setPositiveButton("Yes", onYes)
                .show();
    }

    /**
     * Writes one command to the tuner while a link is open, as exitRecovery does. A failed write is
     * logged and printed, as in sendFlashTune2.
     */
    private void sendCommand(byte[] command) {
        // Without a link the command is dropped with no message.
        if (!connected) {
            return;
        }
        try {
            TunerBluetoothCom.outputStream.write(command);
        } catch (IOException e) {
            crashLogger.log(String.valueOf(e));
            e.printStackTrace();
        }
    }

    /**
     * Creates the Bluetooth link, which reports its state and frames to messageHandler. onStart
     * calls it when Bluetooth is on, onActivityResult once the user has turned it on.
     */
    private void createBluetoothConnection() {
        bluetoothConnection = new TunerBluetoothCom(messageHandler);
    }

    /**
     * Full screen: hides the status and navigation bars until the user swipes them back in.
     */
    private void hideSystemUi() {
        // The LAYOUT flags lay the content out as if the bars were absent, so the gauges do not
        // move when the bars appear; with IMMERSIVE_STICKY the bars hide again by themselves after
        // a swipe.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Shows the camera picture on the new preview surface. A failure is logged, as in
     * surfaceChanged.
     */
    private void startCameraPreview() {
        try {
            // The camera must already be open; onResume opens it before adding this activity as
            // the surface callback.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            crashLogger.log(String.valueOf(e));
        }
    }

    /**
     * Prepares mediaRecorder to take the screen, camera picture and gauges together, into a new
     * video file under DCIM/TunerView; startScreenRecording then feeds it from the virtual display
     * and starts it, and updateLogging stops it.
     */
    private void startVideoRecording() {
        // Nothing is configured when the folder cannot be made.
        File videoFile = createVideoFile();
        if (videoFile == null) {
            return;
        }
        try {
            // MediaRecorder needs its sources before the output format, and the format before the
            // file, size and encoders; prepare comes last.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(videoFile.getPath());
            // Same size as the virtual display that createRecordingDisplay makes.
            mediaRecorder.setVideoSize(videoWidth, videoHeight);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 8,000,000 bits per second, about 1 MB of video per second.
            mediaRecorder.setVideoEncodingBitRate(8000000);
            mediaRecorder.setVideoFrameRate(30);
            // A failed prepare is logged, and the recorder then cannot start.
            mediaRecorder.prepare();
        } catch (IOException e) {
            crashLogger.log(String.valueOf(e));
            e.printStackTrace();
        }
    }

    /**
     * Long press on the camera picture stops a running recording; the drawer stays locked while
     * recording, so this is the way out. A press with nothing recording does nothing.
     */
    private boolean stopRecordingOnLongClick(View view) {
        // Only a running log is stopped; in camera mode stopping also ends the recording.
        if (TunerConstants.loggingEnabled) {
            updateLogging();
        }
        // true consumes the press, so no click follows the long press.
        return true;
    }

    /**
     * Run by onResume after camera mode is left: releases the camera recorder and the camera, so
     * the next camera mode can open it again.
     */
    private void stopCapture() {
        // Both were opened by the last camera-mode resume.
        videoRecorder.release();
        camera.release();
    }

    /**
     * BTTF layout: the time-circuit sound (R.raw.timetravel, loaded by onResume) when the link
     * comes up.
     */
    private void playFluxOnSound() {
        // Plays the sound that onResume loaded for layout 11.
        mediaPlayer.start();
    }

    /**
     * BTTF layout: the same sound when the link goes down.
     */
    private void playFluxOffSound() {
        // Plays the same player again when the link is lost.
        mediaPlayer.start();
    }

    /**
     * KITT layout: the power-up sound (R.raw.kitt_boost, loaded by onResume) when the link comes up.
     */
    private void playKittPowerupSound() {
        // Plays the sound that onResume loaded for layout 12.
        mediaPlayer.start();
    }

    /**
     * The map's own location layer reports each fix here; it is kept as the last location, as the
     * fused location updates do.
     */
    private void onMapLocation(Location location) {
        // Only cached; the map camera is moved by onLocationChanged, not here.
        lastLocation = location;
    }
}
