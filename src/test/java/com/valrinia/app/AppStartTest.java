package com.valrinia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.valrinia.app.ui.MainActivity;
import com.valrinia.app.ui.sessionlist.SessionListActivity;
import com.valrinia.app.ui.tracklist.TrackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContainer;
import unnamed.AppStartupState;
import unnamed.FileRotationTask;
import unnamed.StartupPresenter;

/** The app starts as a launcher starts it: the Application builds the hub, then the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void mainScreenShowsTheVersionRunsTheSessionStepsAndOpensTheSessionList() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HandheldApplication);
        assertNotNull(AppContainer.instance);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView version = (TextView) ((android.view.ViewGroup) main.findViewById(R.id.main_version)).getChildAt(1);
        assertEquals("1.0", version.getText().toString());

        // Start runs the session steps; each dialog is answered with OK, and the steps stop at the
        // signing check before the step that opens a session, so the live screen does not open.
        main.findViewById(R.id.main_start_button).performClick();
        AppStartupState steps = ((StartupPresenter) main.presenter).selectedListener;
        for (ShadowLooper.idleMainLooper(); steps.dialogHolder.dialog.isShowing(); ShadowLooper.idleMainLooper()) {
            steps.dialogHolder.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        }
        assertTrue(steps.currentStep instanceof FileRotationTask);
        assertFalse(steps.started);
        assertNull(AppContainer.instance.deviceStorage.transferManager);
        assertNull(nextStarted());

        main.findViewById(R.id.main_session_list_button).performClick();
        assertEquals(SessionListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second tap within half a second is dropped rather than opening another screen.
        main.findViewById(R.id.main_track_list_button).performClick();
        assertNull(nextStarted());
    }

    private static Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sessionAndTrackListsOpenOnAnEmptyStore() {
        Robolectric.buildActivity(SessionListActivity.class).setup();
        Robolectric.buildActivity(TrackListActivity.class).setup();
    }
}
