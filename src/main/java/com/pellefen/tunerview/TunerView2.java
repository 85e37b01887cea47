package com.pellefen.tunerview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.VirtualDisplay;
import android.location.Location;
import android.location.LocationListener;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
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

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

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

public class TunerView2 extends androidx.fragment.app.FragmentActivity implements f3.c_2.e_2, f3.c_2.f_2, f3.e_2,
        LocationListener, SensorEventListener, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Passes the tapped drawer position straight to handleMenuSelection, so the positions must
     * follow the order of the menu entries.
     */
    private class DeviceItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            handleMenuSelection(position);
        }
    }

    @TargetApi(21)
    class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            // The recorder is stopped and reset before the projection reference is dropped.
            // stopScreenRecording then runs with mediaProjection already null.
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaProjection = null;
            stopScreenRecording();
        }
    }

    private static Camera.Parameters cameraParameters;
    public static Chronometer recordingChronometer;
    public static Chronometer primaryChronometer;
    public static Chronometer clockChronometer;
    public static Chronometer elapsedChronometer;
    public static SimpleDateFormat timeFormat;
    private static String[] videoSizeParts;
    private static Camera camera;
    public static Chronometer accelChronometer;
    public static SharedPreferences preferences;
    private static Context appContext;
    public static TextView statusText;
    private static String fileStamp;
    public static TunerViewTextView2 speedReadout;
    public static EditText inputField;
    private static File dcimDirectory;
    public static String currentProfile;
    public static FileWriter logWriter;
    public static String selectedGauge;
    public static Resources resources;
    public static String gpxPointValue;
    public static String maxValueText;
    public static Typeface ethnocentricTypeface;
    public static String labelText;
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
    public static MediaPlayer mediaPlayer;
    private static Timer updateTimer;
    private static Timer reconnectTimer;
    static boolean paused;
    public static boolean promptShowing;
    public static int defaultRtpValue = 65;
    public static boolean firstLaunch = true;
    public static boolean cameraActive;
    public static DrawerLayout drawerLayout;
    public static MediaProjectionManager projectionManager;
    private static int videoWidth;
    private static int videoHeight;
    /**
     * Uppercase hex digit table, indexed by a nibble value 0..15.
     */
    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    private static boolean recordingActive = false;
    private static boolean screenRecordingActive = false;
    // Maps display rotation index to degrees
    private static final SparseIntArray orientations = new SparseIntArray();
    private static BluetoothAdapter bluetoothAdapter = null;
    public static boolean connected = false;
    /**
     * Default buffer length is 1024.
     */
    private static int bufferSize = 1024;
    private Sensor accelerometer;
    private PowerManager.WakeLock wakeLock;
    private LatLng lastLatLng;
    private f3.d_2 mapFragment;
    private h3.j_2 routeLine;
    private int retryCount;
    private f3.c_2 map;
    com.google.firebase.crashlytics.a_2 crashlytics;
    private Dialog dialog;
    private Dialog dialog2;
    private LinearLayout connectingLayout;
    private ImageView overlayImage;
    private String[] entries;
    private Integer[] entryIcons;
    private ListView listView;
    private GaugeScreen3 gaugeScreen3;
    private GaugeSettingsController gaugeSettingsController;
    private GaugeSettingsDialogs2 gaugeSettingsDialogs2;
    private GaugeSettingsScreen gaugeSettingsScreen;
    private GaugeLayoutSettings2 gaugeLayoutSettings2;
    private GaugeScreen2 gaugeScreen2;
    private GaugeDialogs gaugeDialogs;
    private GaugeLayoutSettings gaugeLayoutSettings;
    private GaugeScreen gaugeScreen;
    private KittGaugeScreen kittGaugeScreen;
    private Layout5Screen layout5Screen;
    private GaugeLayoutSettings3 gaugeLayoutSettings3;
    private DashboardLayoutMenu dashboardLayoutMenu;
    private GaugeSettings2 gaugeSettings2;
    private DashboardViews dashboardViews;
    private FlashProgressScreen flashProgressScreen;
    private GaugeSettingsDialogs gaugeSettingsDialogs;
    private Layout13Settings layout13Settings;
    private GaugeLayoutManager gaugeLayoutManager;
    private GaugeDialogs2 gaugeDialogs2;
    private GaugeDialogs3 gaugeDialogs3;
    private DashboardScreen dashboardScreen;
    private GaugeSettings gaugeSettings;
    private GaugeDialogManager gaugeDialogManager;
    private GaugeDialogs4 gaugeDialogs4;
    private GaugeConfigurator gaugeConfigurator;
    private int screenDensity;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ProjectionCallback projectionCallback;
    private MediaRecorder mediaRecorder;
    private boolean projectionStarted;
    private Location lastLocation;
    private SurfaceView cameraView;
    private LocationRequest locationRequest;
    private MediaRecorder videoRecorder;
    private SensorManager sensorManager;
    private SurfaceHolder surfaceHolder;
    private double currentSpeed = 0.0;
    private int pidIndex = 0;
    private boolean firstResume = true;
    private final Handler handler = new Handler();
    private boolean recording = false;
    private String connectedDeviceName = null;
    private TunerBluetoothCom bluetoothConnection = null;
    private boolean recordingDirectorySet = false;
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Connection state changed
                    switch (message.arg1) {
                        // State 3 is connected. Trip distance, altitude offset and the sensor
                        // buffers are reset for each new session. The reconnect timer and retry
                        // count are cleared so a later drop starts counting again from zero.
                        case 3:
                            connected = true;
                            ConfigHolder.distanceTotal = 0.0;
                            ConfigHolder.distanceLast = 0.0;
                            ConfigHolder.altitudeOffset = 0.0F;
                            ConfigHolder.accelValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                            ConfigHolder.gyroValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                            ConfigHolder.magValues = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
                            new StringTableCleaner().clearStringTables();
                            if (ConfigHolder.selectedMode == 11) {
                                playFluxOnSound();
                            } else if (ConfigHolder.selectedMode == 12) {
                                playKittPowerupSound();
                            }
                            if (reconnectTimer != null) {
                                reconnectTimer.cancel();
                                reconnectTimer = null;
                            }
                            // A later drop compares retryCount against maxReconnectAttempts, so it
                            // must be zeroed here or that drop would begin near the limit.
                            retryCount = 0;
                            if (connectingLayout.getVisibility() == View.VISIBLE) {
                                connectingLayout.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            connected = false;
                            // connected was set false just above, so only the mode check decides
                            // here. In mode 11 the nine gauges are blanked and redrawn, so stale
                            // readings are not left on screen.
                            if (ConfigHolder.selectedMode == 11 && !connected) {
                                GaugeScreen.gauge01.setValue("");
                                GaugeScreen.gauge02.setValue("");
                                GaugeScreen.gauge03.setValue("");
                                GaugeScreen.gauge04.setValue("");
                                GaugeScreen.gauge05.setValue("");
                                GaugeScreen.gauge06.setValue("");
                                GaugeScreen.gauge07.setValue("");
                                GaugeScreen.gauge08.setValue("");
                                GaugeScreen.gauge09.setValue("");
                                GaugeScreen.gauge01.invalidate();
                                GaugeScreen.gauge02.invalidate();
                                GaugeScreen.gauge03.invalidate();
                                GaugeScreen.gauge04.invalidate();
                                GaugeScreen.gauge05.invalidate();
                                GaugeScreen.gauge06.invalidate();
                                GaugeScreen.gauge07.invalidate();
                                GaugeScreen.gauge08.invalidate();
                                GaugeScreen.gauge09.invalidate();
                            }
                            if (connectingLayout.getVisibility() == View.GONE) {
                                connectingLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        // State 0 is disconnected. The flux-off sound plays only if the link was
                        // up before this message, so connected is tested before it is cleared.
                        case 0:
                            if (connected && ConfigHolder.selectedMode == 11) {
                                playFluxOffSound();
                            }
                            connected = false;
                            // This dereferences bluetoothAdapter, so it must be set before any
                            // state-0 message can arrive.
                            if (bluetoothAdapter.isEnabled() && ConfigHolder.autoReconnect) {
                                scheduleReconnect();
                            }
                            if (ConfigHolder.selectedMode == 11 && !connected) {
                                GaugeScreen.gauge01.setValue("");
                                GaugeScreen.gauge02.setValue("");
                                GaugeScreen.gauge03.setValue("");
                                GaugeScreen.gauge04.setValue("");
                                GaugeScreen.gauge05.setValue("");
                                GaugeScreen.gauge06.setValue("");
                                GaugeScreen.gauge07.setValue("");
                                GaugeScreen.gauge08.setValue("");
                                GaugeScreen.gauge09.setValue("");
                                GaugeScreen.gauge01.invalidate();
                                GaugeScreen.gauge02.invalidate();
                                GaugeScreen.gauge03.invalidate();
                                GaugeScreen.gauge04.invalidate();
                                GaugeScreen.gauge05.invalidate();
                                GaugeScreen.gauge06.invalidate();
                                GaugeScreen.gauge07.invalidate();
                                GaugeScreen.gauge08.invalidate();
                                GaugeScreen.gauge09.invalidate();
                            }
                            // scheduleReconnect may have just created reconnectTimer. The overlay
                            // stays visible only while a reconnect timer exists.
                            if (reconnectTimer == null) {
                                if (connectingLayout.getVisibility() == View.VISIBLE) {
                                    connectingLayout.setVisibility(View.GONE);
                                }
                            } else if (connectingLayout.getVisibility() == View.GONE) {
                                connectingLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            // An unknown state returns early, so setupMenu is skipped for it.
                            return;
                    }
                    // Rebuilt after every known connection-state change so the menu matches the
                    // new state.
                    setupMenu();
                    break;
                case 2:
                    // Save the connected device's name
                    connectedDeviceName = message.getData().getString("device_name");
                    Toast.makeText(getApplicationContext(), "Connected to " + connectedDeviceName, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(), message.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // Incoming data frame, decoded by the selected ECU protocol
                    resources = getResources();
                    byte[] frameBytes = (byte[]) message.obj;
                    // Routes each raw frame to the decoder for the selected protocol. Names that
                    // share a case use the same decoder. An unknown name returns before
                    // launchSelectedMode, so no screen update happens.
                    switch (ConfigHolder.protocolName) {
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
                    // Runs after each decoded frame so the active layout shows the new values.
                    launchSelectedMode();
                    break;
                case 5:
                    resources = getResources();
                    byte[] flashBytes = (byte[]) message.obj;
                    // Flash responses are handled by FlashMessageHandler with this activity passed
                    // in. The mode and the menu are then refreshed, since the flash state may have
                    // changed them.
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
        orientations.append(0, 90);
        orientations.append(1, 0);
        orientations.append(2, 270);
        orientations.append(3, 180);
    }

    /**
     * Returns the rotation in degrees for the camera preview, from the display rotation, the
     * sensor mounting angle and the facing in info. The camera argument is not read here.
     */
    private int getCameraDisplayOrientation(Camera.CameraInfo info, Camera camera, boolean flipped) {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees;
        switch (rotation) {
            case 0:
                degrees = 90;
                break;
            case 1:
                // For rotation 1 the flipped flag selects 0 degrees, otherwise 180. Rotation 3
                // below does the reverse, so changing one of these cases means changing the other
                // to match.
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
        // Front-facing (facing != 0) results add 360 before the final modulo so the value stays in
        // 0..359. For example, orientation 270 and degrees 90 give (270 - 90 + 360) % 360 = 180.
        return (facing == 0 ? 360 - (orientation + degrees) % 360 : orientation - degrees + 360) % 360;
    }

    private void onPromptClosed(DialogInterface dialogInterface, int which) {
        promptShowing = false;
        ConfigHolder.promptPending = false;
        if (connected) {
            try {
                // The stream-start command is resent only while connected. A write failure is
                // logged to crashlytics and printed, and does not stop onResume from running.
                TunerBluetoothCom.outputStream.write(EcuCommands.startStreamCommand);
            } catch (IOException e) {
                crashlytics.c(String.valueOf(e));
                e.printStackTrace();
            }
        }
        // Calls onResume directly so the screen reinitialises after the prompt closes.
        onResume();
    }

    private void requestLastLocation() {
        e3.a_2 locationClient = e3.d_2.a(this);
        // The location request goes ahead if either fine or coarse permission is granted. It
        // returns silently only when both are missing.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        // On success the last known location is passed to onLastLocationReceived. Failures are
        // only printed.
        locationClient.n().g(location -> onLastLocationReceived(location)).e(Throwable::printStackTrace);
    }

    private void onRefreshClicked(DialogInterface dialogInterface, int which) {
        refreshSettings();
        drawerLayout.h();
    }

    @SuppressLint("MissingPermission")
    private Location getLastLocation() {
        return lastLocation;
    }

    private void onExitClicked(DialogInterface dialogInterface, int which) {
        finishAffinity();
    }

    // Starts or stops the periodic reconnect attempts to the saved device
    private void scheduleReconnect() {
        // Nothing is scheduled or cancelled when already connected or when no device address has
        // been saved. The menu is still rebuilt in both cases.
        if (!connected && ConfigHolder.lastDeviceAddress != null) {
            // A retry count equal to the limit is still allowed, so up to limit + 1 attempts can
            // run. Integer.parseInt throws NumberFormatException if the stored setting is not a
            // whole number.
            if (retryCount <= Integer.parseInt(ConfigHolder.maxReconnectAttempts)) {
                if (reconnectTimer == null) {
                    if (connectingLayout.getVisibility() == View.GONE) {
                        connectingLayout.setVisibility(View.VISIBLE);
                    }
                    reconnectTimer = new Timer();
                    // Starts at once (new Date()) and repeats every reconnectInterval
                    // milliseconds. The timer is created only when none exists, so repeated calls
                    // never stack up several timers.
                    reconnectTimer.scheduleAtFixedRate(new ReconnectTask(), new Date(), Integer.parseInt(ConfigHolder.reconnectInterval));
                }
            } else {
                // Past the retry limit, the connecting overlay is hidden and any running timer is
                // cancelled, so attempts stop until something resets retryCount.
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

    private File createVideoFile() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "TunerView");
        // Returns null when the DCIM/TunerView folder cannot be created, so callers must check for
        // null.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // Locale.US keeps the digits in the timestamp ASCII whatever the device locale. For
        // example, the name looks like TunerView_20240131_142501.mp4.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File videoFile = new File(folder.getPath() + File.separator + "TunerView_" + timestamp + ".mp4");
        // scanFile is called for the path before any recording has been written to it.
        MediaScannerConnection.scanFile(this, new String[]{videoFile.toString()}, null, (path, uri) -> notifyMediaScanner(path, uri));
        return videoFile;
    }

    private void onRefreshConfirmed(DialogInterface dialogInterface, int which) {
        refreshSettings();
        drawerLayout.h();
    }

    private void prepareCameraRecorder() {
        videoRecorder = new MediaRecorder();
        videoRecorder.setCamera(camera);
        // setCamera and the audio and video sources are set before setProfile, which MediaRecorder
        // requires.
        videoRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        videoRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        String resolution = ConfigHolder.videoResolution;
        // The 2160p profiles are followed by an explicit size from videoSizeParts. That array must
        // hold width and height strings before this runs, or indexing or parsing throws.
        if (resolution.equals("3840x2160")) {
            videoRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_2160P));
            videoRecorder.setVideoSize(Integer.parseInt(videoSizeParts[0]), Integer.parseInt(videoSizeParts[1]));
        } else if (resolution.equals("4096x2160")) {
            videoRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_2160P));
            videoRecorder.setVideoSize(Integer.parseInt(videoSizeParts[0]), Integer.parseInt(videoSizeParts[1]));
        } else if (resolution.equals("default")) {
            videoRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        } else {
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
        // Sets a fixed 30 fps after the profile, replacing the profile's frame rate.
        videoRecorder.setVideoFrameRate(30);
        // The DCIM directory is created only while recordingDirectorySet is false. mkdir's result
        // is not checked.
        if (!recordingDirectorySet) {
            dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dcimDirectory.mkdir();
        }
    }

    private void onExitConfirmed(DialogInterface dialogInterface, int which) {
        finishAffinity();
    }
}
