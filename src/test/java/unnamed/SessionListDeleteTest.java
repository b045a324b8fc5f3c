/*
 * Stores two sessions, opens the session list and reads the names of its rows, then opens the
 * Morning run session from its row. There it picks the delete menu item and confirms, and checks
 * that the session screen finishes and the folder is gone. The list, brought back by restart and
 * resume, must show only the remaining session.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.valrinia.app.HandheldApplication;
import com.valrinia.app.R;
import com.valrinia.app.ui.session.SessionActivity;
import com.valrinia.app.ui.sessionlist.SessionListActivity;
import java.io.File;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The session list shows stored sessions by name; one deleted from its session screen leaves list and storage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class SessionListDeleteTest {
    /**
     * Creates a new folder under primary storage, saves session info naming it there, and returns
     * the folder; it fails if the folder already exists.
     */
    private static File store(AppContainer app, String folder, String name) {
        File dir = new File((File) app.deviceStorage.primaryDir, folder);
        assertTrue(dir.mkdirs());
        SessionInfo info = new SessionInfo(app.getJsonStore(), dir.getAbsolutePath() + File.separator);
        info.setFileName(name);
        info.save();
        return dir;
    }

    private static RecyclerView rows(SessionListActivity activity, ArrayList<String> names) {
        // Runs queued main-thread work first, so the adapter's data reaches the list before it is
        // drawn.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.list);
        // A RecyclerView only creates child rows once measured and laid out; 1000 by 2000 leaves
        // room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Refilled from the visible children in child order, so an index in names is also a child
        // index.
        names.clear();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name_text)).getText().toString());
        }
        return list;
    }

    @Test
    public void listedSessionIsDeletedFromListAndStorage() {
        AppContainer app = AppContainer.instance;
        File morning = store(app, "a", "Morning run");
        store(app, "b", "Evening run");
        ActivityController<SessionListActivity> c = Robolectric.buildActivity(SessionListActivity.class,
                BaseAppCompatActivity.createIntent(RuntimeEnvironment.getApplication(), app.createSaveState(), SessionListActivity.class));
        SessionListActivity activity = c.setup().get();
        ArrayList<String> names = new ArrayList<>();
        RecyclerView list = rows(activity, names);
        assertEquals(2, names.size());
        assertTrue(names.contains("Morning run") && names.contains("Evening run"));

        // Clicking the row starts the session screen; its intent is read back below.
        list.getChildAt(names.indexOf("Morning run")).performClick();
        ShadowLooper.idleMainLooper();
        // The list goes to the background as it would behind the session screen, so restart and
        // resume later rerun its start and resume handling.
        c.pause().stop();
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The menu is filled by calling onCreateOptionsMenu directly, and the delete item is found
        // by its title text.
        RoboMenu menu = new RoboMenu(session);
        session.onCreateOptionsMenu(menu);
        MenuItem delete = null;
        for (int i = 0; i < menu.size(); i++) {
            if (session.getString(R.string.menu_delete).equals(String.valueOf(menu.getItem(i).getTitle()))) {
                delete = menu.getItem(i);
            }
        }
        ((RoboMenuItem) delete).click();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button confirms the delete; the screen must then be finishing and the
        // session folder removed.
        ShadowLooper.idleMainLooper();
        assertTrue(session.isFinishing());
        assertFalse(morning.exists());

        // Brings the list back to the foreground, and rows rereads what it then shows.
        c.restart().resume();
        rows(activity, names);
        assertEquals(1, names.size());
        assertEquals("Evening run", names.get(0));
    }
}
