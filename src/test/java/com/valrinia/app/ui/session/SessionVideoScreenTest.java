/*
 * Puts a queue item with x set to 2 into the upload controller's queue, opens the session video
 * screen on a new videos folder, and checks that the screen reports downloading once the main
 * looper has run.
 */
package com.valrinia.app.ui.session;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valrinia.app.HandheldApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.ResolvedContext;
import unnamed.TrackKey;

/** The session video screen checks the download queue while it is started. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class SessionVideoScreenTest {
    @Test
    public void runningDownloadIsSeenWhileTheScreenIsStarted() {
        AppContainer app = AppContainer.instance;
        File dir = new File((File) app.deviceStorage.primaryDir, "videos");
        // mkdirs must create the folder, so it cannot already exist in this test's storage.
        assertTrue(dir.mkdirs());
        TrackKey running = new TrackKey();
        running.x = 2;
        // Queued before the activity starts, so the check made while the screen is started already
        // sees it.
        app.uploadController.app.queue.items.add(running);

        Intent intent = BaseAppCompatActivity.createIntent(app.appContext,
                ResolvedContext.buildLaunchArgs(app, 0, dir.getAbsolutePath(), false), SessionVideoActivity.class);
        SessionVideoActivity activity = Robolectric.buildActivity(SessionVideoActivity.class, intent).setup().get();
        // Runs the callbacks the screen posted while starting.
        ShadowLooper.idleMainLooper();

        assertTrue(((ResolvedContext) activity.fragment).downloading);
    }
}
