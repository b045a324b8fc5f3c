package com.valrinia.app.engine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import com.valrinia.app.R;
import com.valrinia.app.ui.TimerActivity;

/**
 * Foreground {@link Service} that holds a wake lock for as long as it runs and hands out a
 * {@link RecordingBinder} to clients.
 */
public class RecordingService extends Service {

  private NotificationManager notificationManager;
  private PowerManager.WakeLock wakeLock;
  /**
   * startForeground needs a non-zero id; a resource id is never zero.
   */
  private int notificationId = R.string.data_service_started;
  private final IBinder binder = new RecordingBinder(this);

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    // A wake lock keeps the CPU running while the screen is turned off.
    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
    // The lock is created once per service instance and held until onDestroy.
    wakeLock = powerManager.newWakeLock(
        PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
        "rcWakeLock");
    // newWakeLock is checked before acquiring, and onDestroy checks the same field before
    // releasing.
    if (wakeLock != null) {
      wakeLock.acquire();
    }

    // This pending intent lets the user return from the notification bar to the timer view.
    CharSequence text = getText(R.string.data_service_started);
    Notification notification = new Notification(R.drawable.status_icon, text,
        System.currentTimeMillis());
    PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
        new Intent(this, TimerActivity.class), 0);
    notification.setLatestEventInfo(this, getText(R.string.data_service_label), text, contentIntent);

    // Run as a foreground service with the notification.
    startForeground(notificationId, notification);
  }

  @Override
  public void onDestroy() {
    if (wakeLock != null) {
      // One release balances the single acquire in onCreate; the lock is reference counted by
      // default.
      wakeLock.release();
    }

    // true also removes the notification that startForeground posted.
    stopForeground(true);

    // Tell the user we stopped recording.
    Toast.makeText(this, R.string.data_service_stopped, Toast.LENGTH_SHORT).show();
  }

  /**
   * START_STICKY asks the system to recreate the service after it is killed, with a null intent.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    String message = "Received start id " + startId + ": " + intent;

    // We want this service to continue running until it is explicitly stopped, so return sticky.
    return START_STICKY;
  }
}
