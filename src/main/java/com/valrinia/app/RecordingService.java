/*
 * Keeps the CPU running while this service exists and runs it in the foreground with a status
 * notification that opens LiveActivity. onCreate acquires a partial wake lock and calls
 * startForeground. onDestroy releases the lock, removes the notification and shows a stopped
 * toast, so the two must stay paired. onStartCommand returns START_STICKY, so the system recreates
 * the service after killing it. Clients that bind to it receive a ServiceBinder built around this
 * instance.
 */
package com.valrinia.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import com.valrinia.app.ui.LiveActivity;

public class RecordingService extends android.app.Service {

    private PowerManager.WakeLock wakeLock;
    /**
     * A string resource id doubles as the notification id; startForeground needs a non-zero id,
     * and resource ids are non-zero.
     */
    private int notificationId = R.string.data_service_started;
    private final IBinder binder;

    public RecordingService() {
        super();
        this.binder = new ServiceBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
        // Locking CPU on
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "rcWakeLock");
        if (wakeLock != null) {
            wakeLock.acquire();
        }
        CharSequence startText = getText(R.string.data_service_started);
        Notification notification = new Notification(R.drawable.status_icon, startText,
                System.currentTimeMillis());
        Intent notificationIntent = new Intent(this, LiveActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notification.setLatestEventInfo(this, getText(R.string.data_service_label), startText,
                contentIntent);
        startForeground(notificationId, notification);
    }

    @Override
    public void onDestroy() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        stopForeground(true);
        Toast.makeText(this, R.string.data_service_stopped, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String message = "Received start id " + startId + ": " + intent;

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

}
