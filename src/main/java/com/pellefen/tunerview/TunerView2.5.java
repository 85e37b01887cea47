package com.pellefen.tunerview;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge2;
import com.pellefen.tunerview.layouts.gauges.RPMRacing;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import mapmodel.PolylineOptions;
import maps.ConnectionListener;
import maps.GoogleMapWrapper;

public class TunerView2 extends Fragment
        implements GoogleMapWrapper.MarkerClickListener,
        GoogleMapWrapper.MapEventListener,
        ConnectionListener,
        LocationListener,
        SensorEventListener,
        SurfaceHolder.Callback,
        View.OnClickListener {

    // ---- Skin ----
    public static String currentSkinName;

    // ---- Gauge references ----
    public static HorizontalGauge horizontalGauge;
    public static HorizontalGauge2 gaugeHorizontal;
    public static RPMRacing rpmGauge;
    public static String labelText;

    // ---- Blink timer ----
    private static Timer gaugeTimer;
    private ImageView mapPin;

    // ---- Camera ----
    public static boolean cameraActive;
    private static Camera camera;
    private static Camera.Parameters cameraParameters;

    // ---- File / Logging ----
    public static FileWriter logWriter;
    private static String fileStamp;
    private MediaRecorder mediaRecorder;
    public static SimpleDateFormat timeFormat;

    // ---- UI / Navigation ----
    public static DrawerLayout drawerLayout;
    public static Chronometer primaryChronometer;
    public static Chronometer clockChronometer;
    private static Context appContext;
    private Dialog dialog;
    private Dialog dialog2;

    // ---- Map ----
    private GoogleMapWrapper apiClient;
    private PolylineOptions mapOptions;

    // ---- State flags ----
    private boolean configurationLocked = false;
    private boolean initialized = false;

    // ---- Crash reporting ----
    FirebaseCrashlytics crashLogger;

    // ---- Hex digits ----
    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    /**
     * Marks the second of three option buttons, stores the choice, persists it and closes the
     * options dialog.
     */
    private void selectOptionTwo(ImageButton optionOne, ImageButton optionTwo,
                                 ImageButton optionThree, View view) {
        optionOne.setBackgroundColor(Color.DKGRAY);
        optionTwo.setBackgroundColor(Color.GREEN);
        optionThree.setBackgroundColor(Color.DKGRAY);
        TunerConstants.selectedOption = 2;
        saveMapPreferences();
        dialog2.cancel();
    }

    /**
     * Creates the blink timer only once; repeated calls while it runs do nothing. It fires
     * immediately and then every 100 ms.
     */
    public static void startTimer() {
        if (gaugeTimer == null) {
            gaugeTimer = new Timer();
            gaugeTimer.scheduleAtFixedRate(new GaugeBlinkTask(Color.RED), new Date(), 100);
        }
    }

    /**
     * Same as selectOptionTwo but for the third option.
     */
    private void selectOptionThree(ImageButton optionOne, ImageButton optionTwo,
                                   ImageButton optionThree, View view) {
        optionOne.setBackgroundColor(Color.DKGRAY);
        optionTwo.setBackgroundColor(Color.DKGRAY);
        optionThree.setBackgroundColor(Color.GREEN);
        TunerConstants.selectedOption = 3;
        saveMapPreferences();
        dialog2.cancel();
    }

    /**
     * Toggles logging: when active it stops the timers, closes the CSV and ends camera and screen
     * recording; otherwise it starts them and writes a new CSV with a two-row header. Does nothing
     * until initialized is set.
     */
    private void updateLogging() {
        if (!initialized) return;
        try {
            if (TunerConstants.loggingActive) {
                primaryChronometer.stop();
                clockChronometer.stop();
                TunerConstants.loggingActive = false;
                // Stopping also refreshes fileStamp, so after a stop it names the stop minute
                // rather than the log file that was just closed.
                fileStamp = new SimpleDateFormat("_MM-dd-yyyy_HHmm", Locale.US).format(new Date());

                // logWriter is only created on start, so it can be null when stopping before any
                // log was ever opened.
                if (logWriter != null) {
                    logWriter.flush();
                    logWriter.close();
                }
                if (cameraActive) {
                    // The recorder and camera locks are only touched when cameraActive; if that
                    // flag changes between start and stop, stop() runs on a recorder that never
                    // started.
                    mediaRecorder.stop();
                    mediaRecorder.reset();
                    releaseVirtualDisplay();
                    // Each lock is released only where the hardware reports support, since setting
                    // an unsupported lock is not allowed; the parameters take effect only on
                    // setParameters below.
                    if (cameraParameters.isAutoExposureLockSupported()) {
                        cameraParameters.setAutoExposureLock(false);
                    }
                    if (cameraParameters.isAutoWhiteBalanceLockSupported()) {
                        cameraParameters.setAutoWhiteBalanceLock(false);
                    }
                    camera.setParameters(cameraParameters);
                    configurationLocked = false;
                    mapPin.setVisibility(View.VISIBLE);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            } else {
                // Camera setup runs before the log file opens, so a failure here is caught below
                // with loggingActive still false and no file created.
                if (cameraActive) {
                    // Lock configuration during recording
                    configurationLocked = true;
                    mapPin.setVisibility(View.INVISIBLE);
                    // A fresh polyline begins at the target coordinates each time recording
                    // starts, so each run gets its own track.
                    mapOptions = new PolylineOptions();
                    mapOptions.addPoint(new LatLng(TunerConstants.targetLatitude, TunerConstants.targetLongitude));
                    mapOptions.setColor(Color.parseColor(TunerConstants.markerColor));
                    if (apiClient != null) {
                        apiClient.addPolyline(mapOptions);
                    }
                    // Both branches write the lock explicitly so a lock left on from an earlier
                    // session is cleared when the setting is off.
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
                    // Locks must reach the camera before recording starts, otherwise the first
                    // frames are taken with exposure or white balance still adjusting.
                    camera.setParameters(cameraParameters);
                    startVideoRecording();
                    startScreenRecording();
                }

                // Start logging
                TunerConstants.loggingActive = true;
                // mkdirs returns false when the folder already exists, so its result is ignored.
                File logDir = new File(appContext.getFilesDir() + "/TunerView/");
                logDir.mkdirs();
                fileStamp = null;
                // Minute resolution: "_MM-dd-yyyy_HHmm", e.g. "_03-14-2024_0905", so two starts
                // within the same minute write to the same file name and the second overwrites the
                // first.
                fileStamp = new SimpleDateFormat("_MM-dd-yyyy_HHmm", Locale.US).format(new Date());
                File logFile = new File(logDir, "TunerView" + fileStamp + ".csv");
                // FileWriter truncates an existing file with this name rather than appending.
                logWriter = new FileWriter(logFile);

                // Write header info
                logWriter.append("TunerView for Android v1.8.52\n");
                logWriter.append(TunerConstants.ecuModel + "\n");

                String speedUnit = TunerConstants.speedUnit;
                String tempUnit = TunerConstants.tempUnit;
                String afrUnit = "AFR";
                if (TunerConstants.o2SensorType.equals("stock_o2")) {
                    afrUnit = "V";
                }
                String pressureUnit = TunerConstants.pressureUnit;
                // Starts at -1 so an unrecognised ECU model falls through every case of the switch
                // below and writes no header rows.
                int sensorType = -1;

                // Write column headers based on ECU model
                String ecuModel = TunerConstants.ecuModel;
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

                // The ECU model names map to a column layout; any model not listed (and
                // HONDATA_S300_V1, OBD2ELM327, NismotronicS6, whose numbers have no case) leaves
                // sensorType at -1 or unmatched, so the file gets only the two banner lines and no
                // column headers.
                switch (sensorType) {
                    case 0:
                    case 1:
                        logWriter.append("Timestamp,RPM,SPEED,TPS,MAF,Load,PctLoad,ECT,IAT,O2,O2 Left,O2 Right,IGN,BAT," +
                                "Target AF Right,Target AF Left,ISCDC,KAM Fuel Trim Right,KAM Fuel Trim Left," +
                                "Dashpot,Desired MAF for idle,Desired idle RPM,EGR Valve Position,TPS Volt," +
                                "MAF Volt,BARO,Injector PW Right,Injector PW Left," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        // The units row must keep the same column count as the header row above
                        // it, so a CSV reader lines each unit up under its name; the run of
                        // trailing commas pads the GPS and accelerometer columns.
                        logWriter.append("sec,rpm," + speedUnit + ",%,kg/hr,%,%," + tempUnit + "," + tempUnit + "," + afrUnit +
                                ",V,V,deg,V,AFR,AFR,%,%,%,#/min,#/min,rpm,%,V,V," + pressureUnit + ",ms,ms,,,,,,,,,\n");
                        break;
                    case 2:
                        logWriter.append("Timestamp,RPM,SPEED,GEAR,TPS,MAP,ECT,IAT,O2,Ignition,INJ,Battery,PWM,STFT,LTFT," +
                                "PA,ELD,EGR/D12,B6,Output 1,Boost Control Output 1,Output 2,Full Throttle Launch Active," +
                                "Full Throttle Shift Active,Boost Control Output 2,Boost Control Output 3," +
                                "Output1 Input Active,Clutch Input,Secondary Maps,Output2 Input Active,PWM Hi Active," +
                                "VTECMap,FuelCut,Also FuelCut,PSP,VTP,Service Connector,AC Switch,Brake Switch," +
                                "AC Clutch,Evap Purge,Alternator Control,FAN Out,IAB Out,VTEC Out,O2 Heater Out,MIL Out," +
                                "Ignition Cut Active,Anti-Theft Active,On Board Logging Active,Fuel Pump Relay Out," +
                                "Starter Signal Switch,Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        // The channel1 to channel3 values fill the unit cells under EGR/D12, B6
                        // and the first output column, so reordering either row shifts every later
                        // unit.
                        logWriter.append("sec,rpm," + speedUnit + ",,%," + pressureUnit + "," + tempUnit + "," + tempUnit +
                                "," + afrUnit + ",deg,ms,V,%,%,%,V," + TunerConstants.channel1 + "," + TunerConstants.channel2 +
                                "," + TunerConstants.channel3 + ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,\n");
                        break;
                    case 3:
                    case 4:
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
                                "," + afrUnit + ",deg,ms,V,%,%,%,V," + TunerConstants.channel1 + "," + TunerConstants.channel2 +
                                "," + TunerConstants.channel3 + "," + TunerConstants.channel4 + "," + TunerConstants.channel5 +
                                "," + TunerConstants.channel6 + "," + TunerConstants.channel7 + "," + TunerConstants.channel8 +
                                ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,\n");
                        break;
                    case 5:
                    case 6:
                        logWriter.append("Timestamp,RPM,SPEED,GEAR,TPS,MAP,ECT,IAT,O2," +
                                "CamCommand,CamActial,Table Ignition,Ignition,Ignition Cylinder 1," +
                                "Ignition Cylinder 2,Ignition Cylinder 3,Ignition Cylinder 4," +
                                "Fuel Raw,Fuel Raw Cylinder 1,Fuel Raw Cylinder 2,Fuel Raw Cylinder 3,Fuel Raw Cylinder 4," +
                                "Fuel ms,Fuel ms Cylinder 1,Fuel ms Cylinder 2,Fuel ms Cylinder 3,Fuel ms Cylinder 4," +
                                "Short Term Fuel Trim,Long Term Fuel Trim,Knock Count,Knock Count Cyl1,Knock Count Cyl2,Knock Count Cyl3,Knock Count Cyl4," +
                                "Knock Cycle,Open Loop Status,Battery,PA,ELD input,PTank input,SO2 input,IMT input," +
                                "Input1,Input2,Input3,Input4," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        // Cells here are positional: the empty run after the eight "deg" cells
                        // sits under the Fuel Raw columns, and the speed unit near the end lands
                        // under GPS Speed.
                        logWriter.append("sec,rpm," + speedUnit + ",,%," + pressureUnit + "," + tempUnit + "," + tempUnit +
                                ",AFR,deg,deg,deg,deg,deg,deg,deg,deg," +
                                ",,,,,ms,ms,ms,ms,ms," +
                                "%,%,,,,,,,,V," + pressureUnit + "," +
                                TunerConstants.channel1 + "," + TunerConstants.channel9 + "," +
                                TunerConstants.channel10 + "," + TunerConstants.channel11 + "," +
                                TunerConstants.channel12 + "," + TunerConstants.channel13 + "," +
                                TunerConstants.channel14 + "," + TunerConstants.channel15 + ",,,,,, " + speedUnit +
                                ",,,,\n");
                        break;
                    case 7:
                    case 8:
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
                        logWriter.append("Timestamp,RPM,SPEED,TPS,MAP,ECT,IAT,O2,IGN,INJ,BAT,EGR input,B6 input,ELD,AT1,AT2," +
                                "Fuel Cut1,Fuel Cut2,VTS MAP,IGN Cut,SCC routine,PostFuel," +
                                "PSP,VTS Feedback,SCC,Starter Signal,VTP," +
                                "AC Switch,BrakeSwitch,Park/Neutral,ACC,Purge," +
                                "ALT Control,FAN Control,AT Lockup,IAB," +
                                "AT Lockup,FuelPump,VTS,O2 Heater,MIL Out,P1.46," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        logWriter.append("sec,rpm," + speedUnit + ",%," + pressureUnit + "," + tempUnit + "," + tempUnit + "," +
                                afrUnit + ",deg,ms,V," +
                                TunerConstants.channel2 + "," + TunerConstants.channel3 + "," + TunerConstants.channel1 +
                                ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,\n");
                        break;
                    case 11:
                    case 12:
                    case 13:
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
                        logWriter.append("sec,rpm," + speedUnit + ",,%," + pressureUnit + ",%," + tempUnit + "," + tempUnit +
                                "," + afrUnit + ",%,,ms,deg,deg,V,%,V,V,%,%,%,%,%,%%,%,%,deg,rpm,%," +
                                TunerConstants.channel16 + "," + TunerConstants.channel17 + "," +
                                TunerConstants.channel18 + "," + TunerConstants.channel19 +
                                ",,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,,\n");
                        break;
                    case 16:
                        logWriter.append("Timestamp,RPM,SPEED,GEAR,TPS,MAP,BARO,ECT,IAT,WBO AFR,WBO Lambda,IGN," +
                                "Injector,Injector Duty,BAT,EGT1,EGT2,DwellTime,KnockLevel,ECUTemp," +
                                "OilPressure,OilTemp,FuelPressure,FuelLevel,Ethanol," +
                                "Input1,Input2,Input3,Input4,Input5,Input6," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        logWriter.append("sec,rpm," + speedUnit + ",,%," + pressureUnit + "," + pressureUnit + "," + tempUnit + "," + tempUnit +
                                ",AFR,Lambda,deg,ms,%,V,C,C,,,C,," +
                                "C,,%,%," +
                                TunerConstants.channel20 + "," + TunerConstants.channel21 + "," +
                                TunerConstants.channel22 + "," + TunerConstants.channel23 + "," +
                                TunerConstants.channel24 + "," + TunerConstants.channel25 +
                                ",,,,,,,,,\n");
                        break;
                    case 20:
                        logWriter.append("Timestamp,RPM,SPEED,GEAR,TPS,MAP,ECT,IAT,O2,INJ," +
                                "Latitude,Longitude,Altitude,Heading,Accuracy,GPS Speed,Acc X,Acc Y,Acc Z\n");
                        logWriter.append("sec,rpm," + speedUnit + ",,%," + pressureUnit + "," + tempUnit + "," + tempUnit +
                                "," + afrUnit + ",ms,,,,,,,,,,\n");
                        break;
                }

                primaryChronometer.setBase(SystemClock.elapsedRealtime());
                primaryChronometer.start();
                // Timestamps use GMT so that a format of elapsed milliseconds, e.g. 65000 ms,
                // prints as "00:01:05.000" with no local offset added.
                timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
                timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                clockChronometer.setBase(SystemClock.elapsedRealtime());
                clockChronometer.start();
                // The drawer stays closed while logging so settings cannot change mid-log; it is
                // unlocked on stop only inside the camera branch.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
            }
        } catch (IOException e) {
            crashLogger.log(String.valueOf(e));
            e.printStackTrace();
        }
    }

    /**
     * Flips the setting, persists it and closes the options dialog.
     */
    private void toggleSetting(View view) {
        TunerConstants.settingEnabled = !TunerConstants.settingEnabled;
        saveMapPreferences();
        dialog2.cancel();
    }

    /**
     * Setting the field to null lets startTimer create a new Timer, because a cancelled Timer
     * cannot take new tasks.
     */
    public static void stopTimer() {
        if (gaugeTimer != null) {
            gaugeTimer.cancel();
            gaugeTimer = null;
        }
    }

    /**
     * Calls onResume directly to reapply current settings before closing the dialog.
     */
    private void refreshAndDismiss(Dialog dialog, View view) {
        onResume();
        dialog.cancel();
    }

    /**
     * Each skin selector stores a name and an index that must stay paired; index 1 is not assigned
     * by any selector here.
     */
    private void selectGtrGauge(View view) {
        TunerConstants.selectedSkin = "gtr";
        TunerConstants.selectedSkinIndex = 0;
        saveLayoutPreference(TunerConstants.selectedSkin);
        dialog.cancel();
    }

    private void selectAnalogLcdGauge(View view) {
        TunerConstants.selectedSkin = "analog_lcd";
        TunerConstants.selectedSkinIndex = 2;
        saveLayoutPreference(TunerConstants.selectedSkin);
        dialog.cancel();
    }

    private void selectGrafixGauge(View view) {
        TunerConstants.selectedSkin = "grafix";
        TunerConstants.selectedSkinIndex = 3;
        saveLayoutPreference(TunerConstants.selectedSkin);
        dialog.cancel();
    }

    private void selectRd2Gauge(View view) {
        TunerConstants.selectedSkin = "rd2";
        TunerConstants.selectedSkinIndex = 4;
        saveLayoutPreference(TunerConstants.selectedSkin);
        dialog.cancel();
    }

    private void selectRaceGauge(View view) {
        TunerConstants.selectedSkin = "race";
        TunerConstants.selectedSkinIndex = 5;
        saveLayoutPreference(TunerConstants.selectedSkin);
        dialog.cancel();
    }

    private void selectGtr2Gauge(View view) {
        TunerConstants.selectedSkin = "gtr2";
        TunerConstants.selectedSkinIndex = 6;
        saveLayoutPreference(TunerConstants.selectedSkin);
        dialog.cancel();
    }

    private void selectEx1Gauge(View view) {
        TunerConstants.selectedSkin = "ex1";
        TunerConstants.selectedSkinIndex = 7;
        saveLayoutPreference(TunerConstants.selectedSkin);
        dialog.cancel();
    }

    private void selectKv2Gauge(View view) {
        TunerConstants.selectedSkin = "kv2";
        TunerConstants.selectedSkinIndex = 8;
        saveLayoutPreference(TunerConstants.selectedSkin);
        dialog.cancel();
    }

}
