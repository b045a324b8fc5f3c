/*
 * Runs LiveSessionPresenter under Robolectric against the shared AppContainer. openSession places
 * a TransferManager for a temporary session folder in device storage, and a demo launch then hands
 * the presenter a state with demoMode set. The tests check three things: the launch resumes
 * recording into that folder; a folder that already exists makes the resume give up; and the live
 * screen's stop tears everything down again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.valrinia.app.HandheldApplication;
import com.valrinia.app.ui.live.LiveActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The live screen resumes the recording of the open session, and its stop ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class LiveSessionPresenterTest {
    /**
     * The folder path is passed with a trailing separator and is not created here, so each test
     * decides whether it exists before the launch.
     */
    private static TransferManager openSession(AppContainer app, File dir) {
        LayoutSettings controller = app.cameraController;
        controller.update();
        SessionInfo info = new SessionInfo(app.getJsonStore(), dir.getAbsolutePath() + File.separator);
        TransferManager manager = new TransferManager(app.components, info, 0, controller.sessionKey);
        // As the live screen's startup leaves it; its reload (an account lookup) is left out.
        app.deviceStorage.transferManager = manager;
        return manager;
    }

    /** As the live screen's onCreate hands its launch state to its presenter; the demo menu entry sets demoMode. */
    private static LiveSessionPresenter launchDemo(AppContainer app, boolean[] shown) {
        CoStateBundle state = app.createSaveState();
        state.putBoolean("demoMode", true);
        // get() without setup() runs none of the activity's lifecycle, so only the presenter built
        // on the next line sees the state.
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).get();
        LiveSessionPresenter presenter = new LiveSessionPresenter(app, new ActivityNavigator(activity), activity);
        // restoreState's boolean result goes out through shown[0], because this helper returns the
        // presenter itself.
        shown[0] = presenter.restoreState(state, null);
        return presenter;
    }

    @Test
    public void demoLaunchResumesRecordingFromTheDemoDevice() throws Exception {
        AppContainer app = AppContainer.instance;
        // The folder is only named, not created; the isDirectory check below shows that the resume
        // makes it.
        File dir = new File(Files.createTempDirectory("live").toFile(), "session");
        TransferManager manager = openSession(app, dir);

        boolean[] shown = new boolean[1];
        LiveSessionPresenter presenter = launchDemo(app, shown);

        assertTrue(shown[0]);
        RaceSession session = manager.pendingSession;
        assertSame(session, presenter.activeSession);
        assertEquals(0, session.sessionData.sessionId);
        assertTrue(dir.isDirectory());
        // Exactly one data subscription is expected, and in demo mode its source type is 125.
        ArrayList handlers = (ArrayList) app.subscriptions.handlers;
        assertEquals(1, handlers.size());
        assertEquals(125, ((DataSession) handlers.get(0)).config.sourceType);
        assertSame(session, app.lapTimer.session);
        // The lap timer's primary observer must be registered and the recorder's wake lock held,
        // so recording is running and not merely bound.
        assertTrue(((ResourceMonitor) app.lapTimer.tracker.primaryObserver).registered);
        assertTrue(((PowerManager.WakeLock) app.recorder.power.value).isHeld());
        // Demo mode opens on these three pages, in this order, starting at the first.
        assertEquals(Arrays.asList(PageKind.Timer, PageKind.Gauges, PageKind.Position), presenter.pages);
        assertEquals(0, presenter.currentPageIndex);
    }

    @Test
    public void resumeIsAbandonedWhenTheFragmentFolderExists() throws Exception {
        AppContainer app = AppContainer.instance;
        File dir = new File(Files.createTempDirectory("live").toFile(), "session");
        // Creating the folder first is the only difference from the demo test, and it makes
        // restoreState return false.
        assertTrue(dir.mkdirs());
        TransferManager manager = openSession(app, dir);

        boolean[] shown = new boolean[1];
        launchDemo(app, shown);

        assertFalse(shown[0]);
        // Nothing from the resume may remain: no pending session, no lap-timer binding, no handler
        // and no held wake lock.
        assertNull(manager.pendingSession);
        assertNull(app.lapTimer.session);
        assertTrue(((ArrayList) app.subscriptions.handlers).isEmpty());
        assertFalse(((PowerManager.WakeLock) app.recorder.power.value).isHeld());
    }

    @Test
    public void stopFromTheLiveScreenClosesTheFragmentAndClearsThePendingSession() throws Exception {
        AppContainer app = AppContainer.instance;
        TransferManager manager = openSession(app, new File(Files.createTempDirectory("live").toFile(), "session"));
        CoStateBundle state = app.createSaveState();
        state.putBoolean("demoMode", true);
        // Here the state travels in the launch intent, and setup() runs the full lifecycle, so the
        // activity's own presenter performs the resume.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class,
                BaseAppCompatActivity.createIntent(app.appContext, state, LiveActivity.class)).setup().get();
        RaceSession session = manager.pendingSession;
        assertTrue(session.fragment != null);

        // The toolbar's up button asks whether to stop; the answer is yes.
        shadowOf(live).clickMenuItem(android.R.id.home);
        // The positive button confirms the stop; idling the main looper then runs whatever the
        // click posted before the checks.
        live.host.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The stop clears the fragment and marks the pending part stopped. It then detaches the
        // session from the manager and the lap timer and releases the wake lock.
        assertNull(session.fragment);
        assertTrue(session.pending.stopped);
        assertNull(manager.pendingSession);
        assertNull(app.lapTimer.session);
        assertFalse(((PowerManager.WakeLock) app.recorder.power.value).isHeld());
    }
}
