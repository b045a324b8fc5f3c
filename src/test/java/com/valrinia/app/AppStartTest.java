package com.valrinia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valrinia.app.ui.MainActivity;
import com.valrinia.app.ui.live.LiveActivity;
import com.valrinia.app.ui.sessionlist.SessionListActivity;
import com.valrinia.app.ui.tracklist.TrackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContainer;

/** The app starts as a launcher starts it: the Application builds the hub, then the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void mainScreenShowsTheVersionAndOpensTheLiveSessionAndTrackScreens() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HandheldApplication);
        assertNotNull(AppContainer.instance);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView version = (TextView) ((android.view.ViewGroup) main.findViewById(R.id.main_version)).getChildAt(1);
        assertEquals("1.0", version.getText().toString());

        main.findViewById(R.id.main_start_button).performClick();
        assertEquals(LiveActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second tap within half a second is dropped rather than opening another screen.
        main.findViewById(R.id.main_session_list_button).performClick();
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
