package com.pellefen.tunerview.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.pellefen.tunerview.R;

/**
 * Foreground service that screen capture needs from Android Q on. TunerView2.onCreate starts it
 * before any capture request and onDestroy stops it; it only holds the foreground notification.
 */
@TargetApi(Build.VERSION_CODES.Q)
public class TunerViewMediaProjection extends Service {

    private static final String CHANNEL_ID = "TunerViewMediaProjection";
    private static final int NOTIFICATION_ID = 1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Harmless on every start: creating a channel whose ID already exists keeps the existing
        // channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Screen recording", NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle("TunerView")
                .setContentText("Screen recording is available")
                .setSmallIcon(R.mipmap.t_record)
                .build();
        // The media projection type lets TunerView2 create its virtual display while this runs.
        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        // The system does not restart it after killing it; TunerView2 starts it again in onCreate.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }
}
