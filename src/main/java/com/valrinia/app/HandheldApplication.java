/*
 * Runs process-wide setup at application start: deletes one cached file from the files folder a
 * single time, creates the shared AppContainer, then installs a CrashReporter as the default
 * uncaught-exception handler.
 */
package com.valrinia.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import unnamed.AppContainer;
import unnamed.CrashReporter;

public class HandheldApplication extends Application {
    public static final int DEFAULT_VALUE = 0x0;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Delete the Google Maps SDK's ZoomTables.data from the "files" folder once,
        // remembering in preferences that it was done.
        SharedPreferences state = getSharedPreferences("google_maps_sdk_bug", Context.MODE_PRIVATE);
        // The check is only whether the key exists, so after the first run the delete is skipped
        // even if the file comes back; the result of delete() is ignored, so a missing file still
        // sets the flag.
        if (!state.contains("fixed")) {
            File zoomTables = new File(getFilesDir(), "ZoomTables.data");
            zoomTables.delete();
            state.edit().putBoolean("fixed", true).apply();
        }

        Context ctx = getApplicationContext();
        // This has to be set before any activity runs, because MainActivity.createFragment reads
        // AppContainer.instance.
        AppContainer.instance = new AppContainer(ctx);
        // The previous default handler is read before it is replaced and passed to CrashReporter,
        // so it is not lost.
        Thread.UncaughtExceptionHandler defaultExceptionHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashReporter(this, defaultExceptionHandler));
    }
}
