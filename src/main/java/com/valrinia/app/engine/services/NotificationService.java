/*
 * Android service that creates one NotificationBinder in onCreate and hands that same binder to
 * every client that binds; start requests return START_STICKY, so the system recreates the service
 * after killing it.
 */
package com.valrinia.app.engine.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.NotificationBinder;

public class NotificationService extends Service {
    public NotificationBinder binder;

    public boolean running;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public final void onCreate() {
        binder = new NotificationBinder(this);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }
}
