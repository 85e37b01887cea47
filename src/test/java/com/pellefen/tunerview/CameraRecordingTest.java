/*
 * Runs one walk through Camera Mode on the TunerView2 activity under Robolectric. It fakes a back
 * camera, a camcorder profile and mounted storage, starts the activity and starts the
 * screen-capture service that the activity requested. It then switches to Camera Mode, presses
 * record, answers the capture consent with a stub projection and presses record again. The order
 * matters: the first press prepares the recorder and sends the consent request, and recording
 * starts only when the consent result arrives. The second press resets the recorder and stops the
 * projection. State is checked through static fields and through private fields read by
 * reflection.
 */
package com.pellefen.tunerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityOptions;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pellefen.tunerview.services.TunerViewMediaProjection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * J10: Camera Mode shows the layout's "_record" variant over the camera preview; its record button
 * records the screen (camera picture and gauges) into a video file through a media projection the
 * user allows, and a second press stops it. The projection's foreground service runs from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraRecordingTest {

    private TunerView2 app;

    private void tap(String label) {
        // Finds the drawer row by its text, clicks it and runs the posted work. If no row matches,
        // the test fails.
        ListView drawer = app.findViewById(R.id.left_drawer);
        ListAdapter rows = drawer.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView row = rows.getView(i, null, drawer).findViewById(R.id.row_text);
            if (label.equals(row.getText().toString())) {
                drawer.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no drawer row " + label);
    }

    /** The system's side of a granted screen capture. */
    private static class Projection extends IMediaProjection.Stub {
        /**
         * Stands in for the system's projection binder, which MediaProjection calls. The
         * capability methods return fixed answers, and only stop changes state, so the test can
         * tell that the app ended the capture.
         */
        boolean stopped;
        @Override public void start(IMediaProjectionCallback callback) { }
        @Override public void stop() { stopped = true; }
        @Override public boolean canProjectAudio() { return false; }
        @Override public boolean canProjectVideo() { return true; }
        @Override public boolean canProjectSecureVideo() { return false; }
        @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
        @Override public void registerCallback(IMediaProjectionCallback callback) { }
        @Override public void unregisterCallback(IMediaProjectionCallback callback) { }
        @Override public ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
        @Override public int getTaskId() { return -1; }
        @Override public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) { }
        @Override public void setTaskId(int taskId) { }
        @Override public boolean isValid() { return true; }
        @Override public void notifyVirtualDisplayCreated(int displayId) { }
    }

    @Test
    public void cameraModeRecordsTheScreen() {
        // Mounted storage, a back camera with id 0 and a 640x480 MPEG-4/H.264 profile for that
        // camera are registered in the shadows before the activity starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_480P,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("protocol_preference", "CromeQD3")
                .putString("layout_preference", "kv2")
                .commit();
        app = Robolectric.buildActivity(TunerView2.class).setup().get();

        // the capture service is in the foreground from the start
        Intent service = shadowOf(app).getNextStartedService();
        // The first service the activity started must be the projection service. Building it with
        // one start command lets it post its foreground notification, which the shadow keeps.
        assertEquals(TunerViewMediaProjection.class.getName(), service.getComponent().getClassName());
        TunerViewMediaProjection projectionService = Robolectric.buildService(TunerViewMediaProjection.class, service).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(projectionService).getLastForegroundNotification());

        tap("Camera Mode");
        // Camera Mode sets the static cameraActive flag and swaps in a layout that has the CamView
        // surface. It then previews the static camera onto that surface's holder.
        assertTrue(TunerView2.cameraActive);
        SurfaceView preview = app.findViewById(R.id.CamView);
        assertNotNull("the _record layout", preview);
        Camera camera = ReflectionHelpers.getStaticField(TunerView2.class, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(preview.getHolder(), shadowOf(camera).getPreviewDisplay());

        // record: the video file is set up, then the user is asked to allow the screen capture
        app.findViewById(R.id.camera_record).performClick();
        // The first press leaves the recorder prepared, with an .mp4 file in DCIM/TunerView, and
        // asks for consent with request code 1000. Nothing records yet.
        MediaRecorder recorder = ReflectionHelpers.getField(app, "mediaRecorder");
        ShadowMediaRecorder shadowRecorder = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_PREPARED, shadowRecorder.getState());
        File video = new File(shadowRecorder.getOutputPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "TunerView"), video.getParentFile());
        assertTrue(video.getName().endsWith(".mp4"));
        ShadowActivity.IntentForResult consent = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(1000, consent.requestCode);

        // the system's answer: the user allowed it, and the result carries the projection's token
        Intent allowed = new Intent();
        // The result carries the stub as a binder under the extra key that MediaProjectionManager
        // reads, with RESULT_OK. Only after this result does the recorder start recording and a
        // virtual display exist.
        Bundle token = new Bundle();
        Projection granted = new Projection();
        token.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", granted);
        allowed.putExtras(token);
        shadowOf(app).receiveResult(consent.intent, Activity.RESULT_OK, allowed);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowRecorder.getState());
        assertNotNull(ReflectionHelpers.getField(app, "virtualDisplay"));

        // the second press stops the recording and ends the projection
        app.findViewById(R.id.camera_record).performClick();
        // The second press resets the recorder to its initial state, calls the stub's stop and
        // clears the mediaProjection field. It also turns logging off and unlocks the drawer.
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowRecorder.getState());
        MediaProjection projection = ReflectionHelpers.getField(app, "mediaProjection");
        assertNull(projection);
        assertTrue(granted.stopped);
        assertFalse(TunerConstants.loggingEnabled);
        // the drawer, locked while recording, opens again
        DrawerLayout drawer = app.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(app.findViewById(R.id.left_drawer)));

        // Dash Mode clears cameraActive, and its layout has no CamView.
        tap("Dash Mode");
        assertFalse(TunerView2.cameraActive);
        assertNull(app.findViewById(R.id.CamView));
    }
}
