package com.pellefen.tunerview;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorEventListener;
import android.hardware.display.VirtualDisplay;
import android.location.Location;
import android.location.LocationListener;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pellefen.tunerview.layouts.gauges.Aventador_Circle;
import com.pellefen.tunerview.layouts.gauges.TenGenCircle;
import com.pellefen.tunerview.layouts.gauges.TenGenVertical;
import com.pellefen.tunerview.layouts.gauges.TunerViewTextView2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import app.gauges.GaugeScreen3;
import mapmodel.MapOptions;
import maps.ConnectionListener;
import maps.GoogleMapWrapper;

/**
 * Main activity. It handles map, location, sensor and surface callbacks and owns the gauge,
 * dialog, screenshot and screen-recording state. Many fields are static, so they are shared by
 * every instance and outlive any single activity.
 */
public class TunerView2 extends FragmentActivity implements GoogleMapWrapper.MarkerClickListener, GoogleMapWrapper.MapEventListener, ConnectionListener, LocationListener, SensorEventListener, SurfaceHolder.Callback, View.OnClickListener {

    private static Context appContext;
    public static EditText inputField;
    public static Resources resources;
    public static boolean cameraActive;
    private static File dcimDirectory;
    private static final SparseIntArray indexLookup;
    private static int bufferSize;
    public static Typeface liquidCrystalTypeface;
    public static Typeface digitalFont;
    public static Typeface gaugeTypeface;
    public static String selectedGauge;
    public static TunerViewTextView2 speedReadout;
    public static Chronometer recordingChronometer;
    public static DrawerLayout drawerLayout;
    public static String maxValueText;
    public static String labelText;
    static {
        indexLookup = new SparseIntArray();
    }

    /**
     * Resets the current A and B settings to their defaults. Only the values are assigned, so any
     * later change to the defaults is not picked up.
     */
    private static void copyDefaultSettings() {
        TunerConstants.currentSettingA = TunerConstants.defaultSettingA;
        TunerConstants.currentSettingB = TunerConstants.defaultSettingB;
    }

    private void selectProtocolPid() {
        // The protocol name comes from TunerConstants.ecuProtocol. Reassigning the local below
        // never changes that field.
        String protocol = TunerConstants.ecuProtocol;
        // With no protocol chosen, bufferSize keeps whatever value it already had.
        if (protocol == null) {
            return;
        }
        // A protocol name not listed here also leaves bufferSize unchanged. Names are matched
        // exactly and case-sensitively, for example "KTunerFlashV1.2".
        switch (protocol) {
            case "OBD2ELM327":
                protocol = "50";
                // The literal is parsed into an int, for example "50" becomes 50. Each case keeps
                // a string that parses, so parseInt cannot throw here.
                bufferSize = Integer.parseInt(protocol);
                break;
            case "NeptuneRTP":
                // NeptuneRTP reads defaultRtpValue when the method runs, so a change to that
                // public field takes effect on the next call. It is 65 by default.
                bufferSize = defaultRtpValue;
                break;
            case "DemonQD2":
            // DemonQD2 and HONDATA_S300_V1 share the size 100.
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
                byte[] byteArray = ByteConstants.blob2;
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
            // All three KTuner variants share the size 128.
            case "KTunerFlashV2":
            case "KTunerFlashV1.2":
            case "KTuner":
                protocol = "128";
                bufferSize = Integer.parseInt(protocol);
                byte[] byteArray_2 = ByteConstants.blob9;
                break;
            case "Neptune":
                protocol = "51";
                bufferSize = Integer.parseInt(protocol);
                byte[] byteArray_3 = ByteConstants.blob1;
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

    public static int defaultRtpValue = 65;
    public static String currentSkinName;
    public static Aventador_Circle aventadorCircleGauge;
    private static int videoHeight;
    public static TenGenCircle tenGenCircleGauge;
    public static FileWriter logWriter;
    public static String lastProtocol;
    public static TenGenVertical tenGenVerticalGauge;
    public static boolean connected;
    public static MediaProjectionManager projectionManager;

    private MapOptions mapOptions;
    private GoogleMapWrapper apiClient;
    private Location lastLocation;
    private LocationRequest locationRequest;
    private boolean firstResume = true;
    private Dialog dialog;
    private Dialog dialog2;

    private GaugeScreen3 gaugeScreen;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private MediaRecorder mediaRecorder;


    private void showMapStyleDialog() {
        // The style dialog is kept in dialog2, separate from the layout dialog, so both can exist
        // at once.
        dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.map_style_selection);
        dialog2.setTitle("Select Style");
        ImageButton redButton = dialog2.findViewById(R.id.dark);
        ImageButton greenButton = dialog2.findViewById(R.id.light);
        ImageButton blueButton = dialog2.findViewById(R.id.satellite);
        // mapStyle 1, 2 and 3 highlight dark, light and satellite in green and grey out the other
        // two. Any other value leaves all three buttons with their layout backgrounds.
        int n = TunerConstants.mapStyle;
        if (n != 1) {
            if (n != 2) {
                if (n == 3) {
                    redButton.setBackgroundColor(Color.DKGRAY);
                    greenButton.setBackgroundColor(Color.DKGRAY);
                    blueButton.setBackgroundColor(Color.GREEN);
                }
            } else {
                redButton.setBackgroundColor(Color.DKGRAY);
                greenButton.setBackgroundColor(Color.GREEN);
                blueButton.setBackgroundColor(Color.DKGRAY);
            }
        } else {
            redButton.setBackgroundColor(Color.GREEN);
            greenButton.setBackgroundColor(Color.DKGRAY);
            blueButton.setBackgroundColor(Color.DKGRAY);
        }
        // Every handler receives all three buttons so that it can recolour the whole group, not
        // just the one tapped.
        redButton.setOnClickListener(v -> selectColorScheme(redButton,greenButton, blueButton, v));
        greenButton.setOnClickListener(v -> selectOptionTwo(redButton,greenButton, blueButton, v));
        blueButton.setOnClickListener(v -> selectOptionThree(redButton,greenButton, blueButton, v));
        Button zoomButton = dialog2.findViewById(R.id.zoom);
        // The label shows the mode a tap would switch to: "Set Follow" while zoom is on, "Set Zoom
        // + Draw" otherwise.
        zoomButton.setText(TunerConstants.mapZoom ? "Set Follow" : "Set Zoom + Draw");
        zoomButton.setOnClickListener(v -> toggleSetting(v));
        dialog2.setCancelable(true);
        dialog2.show();
    }

    /**
     * The config bytes are written first and onResume runs only if the write succeeds. On
     * IOException the screen is not refreshed and the error goes to the crash log.
     */
    private void saveConfigR(DialogInterface dialogInterface, int n) {
        try {
            TunerBluetoothCom.outputStream.write(ByteConstants.blob18);
            onResume();
        } catch (IOException ex) {
            crashLogger.c(String.valueOf(ex));
            ex.printStackTrace();
        }
    }

    FirebaseCrashlytics crashLogger;

    @TargetApi(21)
    private void startScreenRecording() {
        // With no projection yet, this asks for capture consent under request code 1000 and
        // returns without recording. Recording starts only on a later call once mediaProjection is
        // set.
        if (mediaProjection == null) {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 1000);
            return;
        }
        virtualDisplay = createRecordingDisplay();
        try {
            // This blocks the calling thread for 2000 ms between creating the display and starting
            // the recorder. If the sleep is interrupted, the exception is logged and recording
            // still starts.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            crashLogger.c(String.valueOf(e));
            e.printStackTrace();
        }
        // mediaRecorder must already be prepared by the time the projection exists, because
        // nothing here sets it up.
        mediaRecorder.start();
    }

    private void showErrorsDialog() {
        // A new dialog is built on every call and its flag rows are set once, when it opens.
        Dialog error_dialog = new Dialog(this);
        error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        error_dialog.setContentView(R.layout.neptune_error);
        error_dialog.setTitle("ERRORS");
        error_dialog.setCancelable(true);
        boolean[] dFlash = new boolean[4];
        TextView sw8 = error_dialog.findViewById(R.id.textView0);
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
        if (TunerConstants.errorFlags1 != null) {
            // Each flag array is read from index 7 down to 0, and an entry counts as set only when
            // its string form is exactly "1". Any other value hides the row, so the element type
            // must print as "1" when set.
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
            dFlash[0] = true;
        } else dFlash[0] = false;

        // Each of the four blocks writes its own dFlash slot, so the final check sees which arrays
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
            dFlash[1] = true;
        } else dFlash[1] = false;


        if (TunerConstants.errorFlags3 != null) {
            if (String.valueOf(TunerConstants.errorFlags3[7]).equals("1")) {
                nDLL.setVisibility(View.VISIBLE);
            } else {
                nDLL.setVisibility(View.GONE);
            }
            // Only indexes 7, 5, 4, 3, 2 and 0 of errorFlags3 drive a row; entries 6 and 1 never
            // change the dialog.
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
            dFlash[2] = true;
        } else dFlash[2] = false;


        if (TunerConstants.errorFlags4 != null) {
            // Only indexes 5 and 3 of errorFlags4 are consulted.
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
            dFlash[3] = true;
        } else dFlash[3] = false;

        // The "no errors" row (sw8) appears only when all four flag arrays are null. If any array
        // is present, even with no entry set, this row is hidden and the error rows decide what
        // shows.
        if (!dFlash[0] && !dFlash[1] && !dFlash[2] && !dFlash[3]) {
            sw8.setVisibility(View.VISIBLE);
        } else {
            sw8.setVisibility(View.GONE);
        }


        Button Obutton = error_dialog.findViewById(R.id.okbutton);
        // The OK handler gets the dialog so that it can refresh and dismiss this same instance.
        Obutton.setOnClickListener(v -> refreshAndDismiss(error_dialog, v));
        error_dialog.show();

    }

    /**
     * This is a dialog callback and both arguments are ignored. It restores immersive mode before
     * the drawer call.
     */
    private void closeDrawerAndReset(DialogInterface dialogInterface, int n) {
        hideSystemUi();
        drawerLayout.h();
    }

    private void startLocationUpdates() {
        locationRequest = new LocationRequest();
        locationRequest.q(100);
        locationRequest.p(0L);
        locationRequest.o(0L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest settingsRequest = builder.build();
        // The settings check is issued before the permission check and its result is not awaited,
        // so updates below start whatever the settings outcome is.
        LocationServices.b(this).checkLocationSettings(settingsRequest);
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted. Updates are requested
        // if either fine or coarse location is granted; with neither, the method returns after
        // building the request.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }


        LocationServices.a(this).requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // The same location result is passed to onLocationChanged and then stored as
                // lastLocation. getLastLocation therefore runs after the field holds the newest
                // fix.
                TunerView2.this.onLocationChanged(locationResult.n());
                TunerView2.this.lastLocation = locationResult.n();
                TunerView2.this.getLastLocation();
            }
        }, Looper.myLooper());
    }

    /**
     * Same pattern as saveConfigR with a different byte block; a failed write skips the refresh.
     */
    private void saveConfigS(DialogInterface dialogInterface, int n) {
        try {
            TunerBluetoothCom.outputStream.write(ByteConstants.blob19);
            onResume();
        } catch (IOException ex) {
            crashLogger.c(String.valueOf(ex));
            ex.printStackTrace();
        }
    }

    @TargetApi(19)
    private void releaseVirtualDisplay() {
        // The field is read into a local once. stopProjection is called only when a display
        // existed and has been released.
        VirtualDisplay d1 = virtualDisplay;
        if (d1 == null) {
            return;
        }
        d1.release();
        stopProjection();
    }

    private void saveLayoutPreference(String layout) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("layout_preference", layout);
        // apply() writes asynchronously. The in-memory preferences already hold the new layout
        // when onResume reads them.
        editor.apply();
        // firstResume is set back to true before calling onResume, so the new layout preference is
        // handled by the same path used on the first start.
        firstResume = true;
        onResume();
    }

    /**
     * Same behaviour as closeDrawerAndReset; a separate method lets each dialog button have its
     * own reference.
     */
    private void closeDrawerAndReset2(DialogInterface dialogInterface, int n) {
        hideSystemUi();
        drawerLayout.h();
    }

    /**
     * This is static and takes the activity as a parameter, so it can capture any activity's
     * window. The toast still uses appContext, which must be set beforehand.
     */
    public static void takeScreenshot(Activity activity) {
        Date date = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", date);
        try {
            // Screenshots go to a TunerView folder under the public DCIM directory, which is
            // created on first use.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "TunerView");
            if (!file.exists()) {
                file.mkdirs();
            }

            // The file name uses the Date's default string form, so it contains spaces and colons.
            String mPath = file + "/TunerViewDrag_" + date + ".jpg";

            // create bitmap screen capture
            View v1 = activity.getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            // The cache bitmap is copied before the drawing cache is disabled, because disabling
            // it can free the cached bitmap.
            Bitmap b = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // JPEG at quality 100, the highest the compressor accepts.
            b.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // No toast is shown while cameraActive is true.
            if (!cameraActive) {
                Toast.makeText(appContext, "Screenshot saved ...", Toast.LENGTH_SHORT).show();

            }
        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    private void saveMapPreferences() {
        // Style and zoom are persisted before the options are pushed to the map, then onResume
        // refreshes the screen.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("map_style", TunerConstants.mapStyle);
        editor.putBoolean("map_zoom", TunerConstants.mapZoom);
        editor.apply();
        // mapOptions must already hold the chosen style, because only the object is passed here.
        apiClient.applyOptions(mapOptions);
        onResume();
    }

    /**
     * Same pattern; onResume runs only after a successful write.
     */
    private void saveConfigT(DialogInterface dialogInterface, int n) {
        try {
            TunerBluetoothCom.outputStream.write(ByteConstants.blob20);
            onResume();
        } catch (IOException ex) {
            crashLogger.c(String.valueOf(ex));
            ex.printStackTrace();
        }
    }

    private void showLayoutSelection() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_selection);
        dialog.setTitle("Select Layout");
        ImageButton backButton = dialog.findViewById(R.id.bgtr);
        ImageButton backButton16 = dialog.findViewById(R.id.banalog);
        ImageButton backButton20 = dialog.findViewById(R.id.bgrafix);
        ImageButton backButton14 = dialog.findViewById(R.id.brd2);
        ImageButton backButton19 = dialog.findViewById(R.id.brace);
        ImageButton backButton17 = dialog.findViewById(R.id.bgtr2);
        ImageButton backButton2 = dialog.findViewById(R.id.bex1);
        ImageButton backButton3 = dialog.findViewById(R.id.bkv2);
        ImageButton backButton11 = dialog.findViewById(R.id.bdrag);
        ImageButton backButton21 = dialog.findViewById(R.id.bbttf);
        ImageButton backButton9 = dialog.findViewById(R.id.bkitt);
        ImageButton backButton5 = dialog.findViewById(R.id.bmustang);
        ImageButton backButton15 = dialog.findViewById(R.id.bmustang2);
        ImageButton backButton6 = dialog.findViewById(R.id.bdigital);
        ImageButton backButton8 = dialog.findViewById(R.id.bgraph);
        ImageButton backButton23 = dialog.findViewById(R.id.bmap);
        ImageButton backButton10 = dialog.findViewById(R.id.bq8);
        ImageButton backButton7 = dialog.findViewById(R.id.btg);
        ImageButton backButton22 = dialog.findViewById(R.id.bvb);
        ImageButton backButton18 = dialog.findViewById(R.id.bav);
        ImageButton backButton13 = dialog.findViewById(R.id.bem);
        ImageButton backButton404 = dialog.findViewById(R.id.bgtr3);
        ImageButton backButton405 = dialog.findViewById(R.id.bac);
        ImageButton backButton406 = dialog.findViewById(R.id.bkv3);
        // Each button applies one layout or skin through its own method reference. The buttons and
        // handlers are paired by name, not by order.
        backButton.setOnClickListener(this::selectGtrGauge);
        backButton16.setOnClickListener(this::selectAnalogLcdGauge);
        backButton20.setOnClickListener(this::selectGrafixGauge);
        backButton14.setOnClickListener(this::selectRd2Gauge);
        backButton19.setOnClickListener(this::selectRaceGauge);
        backButton17.setOnClickListener(this::selectGtr2Gauge);
        backButton2.setOnClickListener(this::selectEx1Gauge);
        backButton3.setOnClickListener(this::selectKv2Gauge);
        backButton11.setOnClickListener(this::applyDragSkin);
        backButton21.setOnClickListener(this::applyBttfSkin);
        backButton9.setOnClickListener(this::applyKittSkin);
        backButton5.setOnClickListener(this::applyMustangSkin);
        backButton15.setOnClickListener(this::applyMustang2Skin);
        backButton6.setOnClickListener(this::applyDigitalSkin);
        backButton8.setOnClickListener(this::applyGraphSkin);
        backButton23.setOnClickListener(this::applyMapSkin);
        backButton10.setOnClickListener(this::applyQ8Skin);
        backButton7.setOnClickListener(this::applyTgSkin);
        backButton22.setOnClickListener(this::applyVbSkin);
        backButton18.setOnClickListener(this::applyAvSkin);
        backButton13.setOnClickListener(this::applyEmSkin);
        backButton404.setOnClickListener(this::applyGtr3Skin);
        backButton405.setOnClickListener(this::applyAcSkin);
        backButton406.setOnClickListener(this::applyKv3Skin);
        // The dialog is stored in a field, so a handler can dismiss it after a layout is chosen.
        dialog.setCancelable(true);
        dialog.show();
    }



    /**
     * Same behaviour as closeDrawerAndReset.
     */
    private void closeDrawerAndReset3(DialogInterface dialogInterface, int n) {
        hideSystemUi();
        drawerLayout.h();
    }

    /**
     * Same pattern; onResume runs only after a successful write.
     */
    private void saveConfigU(DialogInterface dialogInterface, int n) {
        try {
            TunerBluetoothCom.outputStream.write(ByteConstants.blob21);
            onResume();
        } catch (IOException ex) {
            crashLogger.c(String.valueOf(ex));
            ex.printStackTrace();
        }
    }


}
