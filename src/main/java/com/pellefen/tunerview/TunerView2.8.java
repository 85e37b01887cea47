package com.pellefen.tunerview;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.pellefen.tunerview.layouts.gauges.CircleGauge;
import com.pellefen.tunerview.layouts.gauges.TenGenCircle;
import app.gauges.DashboardScreen;
import app.gauges.GaugeLayoutSettings;
import app.gauges.GaugeSettingsController;
import app.gauges.GaugeSettingsDialogs2;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import maps.ConnectionListener;
import maps.GoogleMapWrapper;

// This file shows part of the class TunerView2: the Bluetooth reset and gauge-blink
// helpers, the camera and sensor callbacks, and the projection and menu hooks.
// Members from other parts that this code uses:
//   private void startCameraPreview();
//   private void handleMenuSelection(int position);
//   private void createLogger();
//   private void releaseVirtualDisplay();
//   private void setupMenu();
public class TunerView2 extends FragmentActivity implements GoogleMapWrapper.MarkerClickListener, GoogleMapWrapper.MapEventListener, ConnectionListener, LocationListener, SensorEventListener, SurfaceHolder.Callback, View.OnClickListener {

    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    public static TenGenCircle tenGenCircleGauge;
    public static CircleGauge circleGauge;
    private static Camera camera;
    private static BluetoothAdapter bluetoothAdapter;
    private static Timer timer;
    private static Context appContext;
    public static boolean connected;
    public static TextView statusText2;
    com.google.firebase.crashlytics.a_2 crashLogger;

    private int retryCount;
    private DashboardScreen carConfig;
    private GaugeSettingsController aventadorController;
    private GaugeSettingsDialogs2 aventadorCircleController;
    private double currentSpeed = 0.0;
    private boolean configurationLocked = false;
    private TunerBluetoothCom bluetoothConnection = null;
    private MediaRecorder mediaRecorder;
    private MediaProjection mediaProjection;
    private MediaRecorder audioRecorder;
    private boolean connected2;
    private SurfaceHolder surfaceHolder;
    private LinearLayout connectingLayout;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This puts one fixed entry into the saved state, so the bundle is never empty when passed
        // to the superclass.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Store the first reading.
        if (currentSpeed == 0.0) {
            currentSpeed = event.values[0];
            float initialY = event.values[1];
            float initialZ = event.values[2];
        }
        // Convert each axis from m/s² to g and invert its sign.
        double b = event.values[0] / 9.80665f;
        // b - 2b equals -b, so each stored axis is the reading converted to g with its sign
        // flipped. For example, 9.80665 m/s² on X gives gForceX = -1.0.
        TunerConstants.gForceX = b - (b * 2);
        double c = event.values[1] / 9.80665f;
        TunerConstants.gForceY = c - (c * 2);
        double d = event.values[2] / 9.80665f;
        TunerConstants.gForceZ = d - (2 * d);

    }

    /**
     * ProjectionCallback cleans up recording resources when the projection stops.
     */
    @TargetApi(21)
    class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            // When the projection ends, the recorder is stopped and reset before the projection
            // reference is dropped and the virtual display is released.
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaProjection = null;
            releaseVirtualDisplay();

        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onStart() {
        super.onStart();

        // A null adapter means the device has no Bluetooth, so only a notice is shown and no
        // logger is created.
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                // Bluetooth is not currently enabled, so request the user enable it.
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // 2 is the request code for the enable prompt. connected2 stays false until a
                // later onStart finds the adapter enabled.
                connected2=false;
                startActivityForResult(enableIntent, 2);
            } else {
                connected2 = true;
                // Bluetooth is enabled, so we should setup the logger.
                if (bluetoothConnection == null) {
                    createLogger();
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

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // While the configuration is locked, surface changes leave the current preview untouched.
        if (!configurationLocked) {
            try {
                // The preview is stopped before the display is reassigned and then restarted, so
                // it picks up the new surface.
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                crashLogger.c(String.valueOf(e));
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startCameraPreview();
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview callback is cleared before release so no frames are delivered to this
        // activity after the camera is gone. The static camera must not be used again until it is
        // reopened.
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        audioRecorder.release();

    }

    /**
     * GaugeBlinkTask handles Alert status.
     */
    static class GaugeBlinkTask extends TimerTask {

        Boolean blinkState = false;

        GaugeBlinkTask(int t) {
        }

        @Override
        public void run() {
            // The task toggles blinkState on every run, so consecutive timer ticks alternate
            // between the alert colours and the normal colours.
            if (blinkState) {
                // Only gauge layouts 8 and 16 are recolored. Any other layout still toggles the
                // state but changes nothing.
                switch (TunerConstants.gaugeLayout) {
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
                switch (TunerConstants.gaugeLayout) {
                    case 8:
                        // The resting state restores a translucent black background and a
                        // transparent side, while the center keeps the same yellow as in the alert
                        // state.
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
     * Forwards item clicks to the menu handler.
     */
    private class DeviceItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Handle the different cases where a menu item is selected.
            handleMenuSelection(position);
        }
    }


    /**
     * Attempt to reset the Bluetooth connection.
     */
    class BluetoothResetTask extends TimerTask {
        @Override
        public void run() {
            if (!connected) {
                // Retries run while retryCount is at most the parsed limit, so a limit of N allows
                // N + 1 attempts. The limit is parsed on every tick, so a non-numeric setting
                // throws NumberFormatException out of the timer thread.
                if (retryCount <= Integer.parseInt(TunerConstants.retryLimit)) {

                    if (bluetoothConnection.getState() != 2 ||
                            bluetoothConnection.getState() != 3) {
                        bluetoothConnection.stop();

                        Intent intent = new Intent();
                        intent.putExtra("device_address", TunerConstants.deviceAddress);

                        if (TunerConstants.resetBluetoothOnRetry) {
                            // With resetting enabled, the adapter is turned off once, at the
                            // midpoint attempt. For example, a limit of 10 disables it when
                            // retryCount is 5 (integer division). The following ticks then take
                            // the enable branch before connecting again.
                            if (retryCount == (Integer.parseInt(TunerConstants.retryLimit)) / 2) {
                                // Toasts must be shown on the UI thread, and TimerTask.run
                                // executes on the Timer's own thread.
                                TunerView2.this.runOnUiThread(this::showResetting);
                                bluetoothAdapter.disable();
                            }
                        }

                        String info = TunerConstants.deviceAddress;
                        if (info != null) {

                            try {
                                if (BluetoothAdapter.checkBluetoothAddress(info)) {
                                    BluetoothDevice device = bluetoothAdapter.getRemoteDevice(info);
                                    if (device != null) {
                                        // A disabled adapter is only re-enabled on this tick. The
                                        // connect attempt waits for a later tick that finds it
                                        // enabled.
                                        if (!bluetoothAdapter.isEnabled()) {
                                            bluetoothAdapter.enable();
                                        } else {
                                            // Attempt to connect to the device
                                            bluetoothConnection.connect(device);
                                        }
                                    }
                                } else {
                                    crashLogger.c(info);
                                    TunerView2.this.runOnUiThread(this::showInvalidAddress);
                                }
                            } catch (IllegalArgumentException | IllegalStateException e) {
                                crashLogger.c(String.valueOf(e));
                                e.printStackTrace();
                            }
                        }
                    }

                    // The counter advances on every tick that is still disconnected, whether or
                    // not a connect was attempted, so the limit bounds elapsed ticks.
                    retryCount++;
                } else {
                    TunerView2.this.runOnUiThread(this::hideAndCancelTimer);
                }
            } else {
                // A successful connection clears the counter, so a later drop starts again with
                // the full retry budget.
                retryCount = 0;
                TunerView2.this.runOnUiThread(this::hideAndCancelTimerAlt);
            }
        }

        //Updates the UI with resetting alert
        private void showResetting() {
            Toast.makeText(TunerView2.this, "Resetting Bluetooth device ...", Toast.LENGTH_SHORT).show();
        }

        //Method that displays an Invalid MAC Address alert
        private static void showInvalidAddress() {
            Toast.makeText(appContext, "Invalid Bluetooth Address", Toast.LENGTH_LONG).show();
        }

        //Method that hides connection layout and cancels the reset connection task
        private void hideAndCancelTimer() {
            if (connectingLayout.getVisibility() == View.VISIBLE) {
                connectingLayout.setVisibility(View.GONE);
            }
            // The null check makes cancelling idempotent. setupMenu runs only for the call that
            // actually stops the shared static timer.
            if (timer != null) {
                setupMenu();
                timer.cancel();
                timer = null;
            }
        }

        /**
         * Hides the connection layout and cancels the reset task once connected.
         */
        private void hideAndCancelTimerAlt() {
            if (connectingLayout.getVisibility() == View.VISIBLE) {
                connectingLayout.setVisibility(View.GONE);
            }
            if (timer != null) {
                setupMenu();
                timer.cancel();
                timer = null;
            }
        }
    }

}
