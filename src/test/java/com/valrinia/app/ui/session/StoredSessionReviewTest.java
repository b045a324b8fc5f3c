/*
 * Saves a session named Morning run into a new folder, opens it on the session screen, then uses
 * menu item 6 to start the analysis screen from the intent the session screen fires. Both
 * activities must come up with a fragment.
 */
package com.valrinia.app.ui.session;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valrinia.app.HandheldApplication;
import com.valrinia.app.ui.analysis.AnalysisActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.SessionInfo;
import unnamed.SessionMenuItem;
import unnamed.SessionPresenter;

/** A stored session opens from the list, and its analysis opens from the session screen with its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class StoredSessionReviewTest {
    @Test
    public void storedSessionAndItsAnalysisOpen() {
        AppContainer app = AppContainer.instance;
        File dir = new File((File) app.deviceStorage.primaryDir, "stored");
        assertTrue(dir.mkdirs());
        // The trailing separator is part of the path that both SessionInfo and the launch
        // arguments receive.
        String path = dir.getAbsolutePath() + File.separator;
        SessionInfo info = new SessionInfo(app.getJsonStore(), path);
        info.setFileName("Morning run");
        // Written to the folder before the session screen is launched on it.
        info.save();

        Intent intent = BaseAppCompatActivity.createIntent(app.appContext,
                SessionPresenter.createArgs(app, 0, path), SessionActivity.class);
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        // Lets callbacks posted while the screen started run before its fragment is read.
        ShadowLooper.idleMainLooper();
        SessionPresenter presenter = (SessionPresenter) session.fragment;
        assertNotNull(presenter);

        // Item 6 on the presenter must start AnalysisActivity; its intent is taken from the shadow
        // and launched directly.
        new SessionMenuItem(presenter, 6).onClick(null);
        Intent analysis = Shadows.shadowOf(session).getNextStartedActivity();
        // Showing it builds its menu, whose panel and replay entries carry no title of their own.
        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class, analysis).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.fragment);
    }
}
