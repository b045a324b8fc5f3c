package com.valrinia.app.ui.live;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrinia.app.HandheldApplication;
import com.valrinia.app.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContainer;
import unnamed.ItemRecord;
import unnamed.LayoutSettings;
import unnamed.SessionInfo;
import unnamed.StartupPresenter;
import unnamed.TransferManager;

/** The live screen opens when the start button's session steps end, and takes its toolbar as action bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class LiveScreenTest {
    @Test
    public void startButtonOpensTheLiveScreen() throws Exception {
        // The open session, as the startup's session step (behind the licence check) leaves it.
        AppContainer app = AppContainer.instance;
        File dir = new File(Files.createTempDirectory("live").toFile(), "session");
        LayoutSettings controller = app.cameraController;
        controller.update();
        SessionInfo info = new SessionInfo(app.getJsonStore(), dir.getAbsolutePath() + File.separator);
        app.deviceStorage.transferManager = new TransferManager(app.components, info, 0, controller.sessionKey);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start button's session steps end here once that check passes.
        ((StartupPresenter) main.presenter).onItemAdded(ItemRecord.StartSession);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(main).getNextStartedActivity();

        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, started).setup().get();
        assertNotNull(live.fragment);
        assertNotNull(live.getActionBar());
    }
}
