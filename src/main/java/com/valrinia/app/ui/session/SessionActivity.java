package com.valrinia.app.ui.session;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valrinia.app.R;
import com.valrinia.app.ui.gridview.GridView;
import com.valrinia.app.ui.live.LiveActivity;
import com.valrinia.app.ui.sessionlist.SessionListActivity;
import com.valrinia.lib.app.ui.startup.StartupSequence;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.EventParams;
import unnamed.EventSink;
import unnamed.EventUtil;
import unnamed.MenuHelper;
import unnamed.PresenterBase;
import unnamed.RequestSpec;
import unnamed.SessionMenuItem;
import unnamed.SessionPresenter;
import unnamed.TaggedDelegate;

/**
 * Session details activity.
 */
public class SessionActivity extends BaseAppCompatActivity {

    public static final int DEFAULT_ID = 0;

    /** Grid view container. */
    public GridView gridView;

    /** Notes editor. */
    public EditableTextView notesEditor;

    /** Progress layout view. */
    public View progressLayout;

    /** Context theme wrapper. */
    public ContextThemeWrapper themedContext;

    /** Title editor. */
    public EditableTextView titleEditor;

    public SessionActivity() {
        super(0);
    }

    /**
     * The grid view is built in code with the themed wrapper so it picks up Theme_ValriNia.
     * Without a presenter only the content view is set: gridView and progressLayout stay null, and
     * no resume event is logged.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // base method
        super.onCreate(savedInstanceState);

        // show back button on action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // create context theme wrapper
        themedContext = new ContextThemeWrapper(this, R.style.Theme_ValriNia);

        // set content view
        setContentView(R.layout.activity_session);

        // if we don't have a presenter
        if (fragment == null) {
            // return
            return;
        }

        // get progress layout view
        progressLayout = findViewById(R.id.progress_layout);

        // get list container
        ViewGroup listLayout = (ViewGroup) findViewById(R.id.list_layout);

        // create grid view
        gridView = new GridView(themedContext);

        // set lap list adapter
        gridView.setContent(((SessionPresenter) fragment).lapListAdapter);

        // set listener
        gridView.setListener(new TaggedDelegate(this, 5));

        // add grid view
        listLayout.addView(gridView);

        // report the session resume event
        EventSink eventSink = getEventSink();
        // The event parameters come from the presenter's container, and the action key carries
        // "ResumeSession".
        AppContainer container = ((SessionPresenter) fragment).services;
        EventParams params = new EventParams();
        params.putString(StartupSequence.encodedTextC, "ResumeSession");
        EventUtil.logEvent(eventSink, "sessionResume", params);
    }

    /**
     * Returns false when there is no presenter, so no menu is shown. Items are added in list
     * order, and the flag is true only for save, resume and delete. The SessionMenuItem codes do
     * not follow list order: save 1, resume 5, delete 3, share 4, export 2, session settings 6.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // check if presenter is not ready
        if (fragment == null) {
            // return false
            return false;
        }

        // initialize action specs
        ArrayList specs = new ArrayList<>();

        // add save
        specs.add(RequestSpec.ofFlagged(
                R.drawable.ic_save_white_24dp,
                R.string.menu_save,
                true,
                new SessionMenuItem((SessionPresenter) fragment, 1)));

        // add resume
        specs.add(RequestSpec.ofFlagged(
                R.drawable.ic_play_circle_filled_white_24dp,
                R.string.menu_resume,
                true,
                new SessionMenuItem((SessionPresenter) fragment, 5)));

        // add delete
        specs.add(RequestSpec.ofFlagged(
                R.drawable.ic_delete_white_24dp,
                R.string.menu_delete,
                true,
                new SessionMenuItem((SessionPresenter) fragment, 3)));

        // add share
        specs.add(RequestSpec.ofFlagged(
                R.drawable.ic_share_black_24dp,
                R.string.menu_share,
                false,
                new SessionMenuItem((SessionPresenter) fragment, 4)));

        // add export
        specs.add(RequestSpec.ofFlagged(
                R.drawable.ic_file_upload_black_24dp,
                R.string.menu_export,
                false,
                new SessionMenuItem((SessionPresenter) fragment, 2)));

        // add session settings
        specs.add(RequestSpec.ofFlagged(
                R.drawable.ic_settings_black_24dp,
                R.string.menu_session_settings,
                false,
                new SessionMenuItem((SessionPresenter) fragment, 6)));

        // add menu items
        MenuHelper.populateMenu(this, menu, specs, true);

        // return true
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // check what option was selected
        switch (item.getItemId()) {
            // Up goes to the live screen for a live session and to the session list otherwise.
            // This reads the presenter, so it assumes one exists.
            case android.R.id.home:
                // create intent to navigate to session list activity or live activity
                Intent intent = new Intent(this,
                        ((SessionPresenter) fragment).session.hasPendingSession()
                                ? LiveActivity.class
                                : SessionListActivity.class);

                // navigate up to this activity
                navigateUpTo(intent);

                // consume select event
                return true;
            default:
                // base method
                return super.onOptionsItemSelected(item);
        }
    }


    /** The analytics sink of this screen; this build sends no analytics, so there is none. */
    public final EventSink getEventSink() {
        return null;
    }
    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new SessionPresenter(AppContainer.instance, navigator, this);
    }

    /**
     * Stops at most one editor per call, checking the title before the notes. Returns true only
     * when an editor was stopped.
     */
    @Override
    public final boolean shouldUseFragments() {
        // check if title editor is in edit mode
        if (titleEditor != null && titleEditor.editing) {
            // stop editing
            titleEditor.stopEditing();

            // event consumed
            return true;
        }

        // check if notes editor is in edit mode
        if (notesEditor != null && notesEditor.editing) {
            // stop editing
            notesEditor.stopEditing();

            // event consumed
            return true;
        }

        // event not consumed
        return false;
    }

    /**
     * Scroll grid view to position.
     *
     * @param index index of the grid item to scroll to
     */
    public final void scrollToPosition(int index) {
        // The row offset is clamped so it is never below the minimum offset.
        gridView.scrollBy(0, Math.max(gridView.layoutManager.maxScrollY(), gridView.layoutManager.computeRowOffset(index)));
    }
}
