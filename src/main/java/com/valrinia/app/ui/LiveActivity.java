/*
 * Runs the live screen for the active session: a swipeable pager of timer, gauge and position
 * pages, plus an options menu for rotation, session view, settings and adding traps. onCreate
 * finds the active session, restoring a saved one if needed. It finishes without building the UI
 * when there is no session or no sample set. While resumed, the screen listens to the session's
 * state holder and rebuilds the menu on each state change or update, so the add-trap item follows
 * whether the session has finished. Back asks for confirmation through a stop dialog instead of
 * leaving.
 */
package com.valrinia.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.valrinia.app.R;
import com.valrinia.app.ui.utils.IconHelper;
import com.viewpagerindicator.LinePageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import unnamed.AppContext;
import unnamed.SampleSet;
import unnamed.Session;
import unnamed.SessionListener;
import unnamed.SessionState;

public class LiveActivity extends SherlockFragmentActivity implements SessionListener {

    private Session session;

    private SampleSet track;

    private LivePagerAdapter pagerAdapter;

    private ViewPager viewPager;

    private TitlePageIndicator titleIndicator;

    private LinePageIndicator lineIndicator;

    /**
     * Sets a fixed orientation from the landscape setting; called on creation and again after the
     * menu toggles the setting.
     */
    private void updateOrientation() {
        if (AppContext.getInstance().getSettings().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Confirming runs StopClickListener; the negative button has no listener and only closes the
     * dialog.
     */
    public final void showStopDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm_stop_title).setMessage(R.string.confirm_stop_text)
                .setIcon(IconHelper.getDialogIcon(this))
                .setPositiveButton(android.R.string.yes, new StopClickListener(this))
                .setNegativeButton(android.R.string.no, null).show();
    }

    @Override
    public final void onSessionStateChanged(final SessionState sessionState) {
        // Re-create the options menu if a SessionState transition occurs,
        // since the transition will cause a change to one of the visible menu
        // items
        supportInvalidateOptionsMenu();
    }

    /**
     * super is not called, so back never closes the screen directly; only the dialog's positive
     * choice can act.
     */
    @Override
    public void onBackPressed() {
        showStopDialog();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Make sure we have a running session
        session = AppContext.getInstance().getSessionManager().getActiveSession();
        // If none, try to restore one and look again
        if (session == null && AppContext.getInstance().restoreSession()) {
            session = AppContext.getInstance().getSessionManager().getActiveSession();
        }
        if (session != null) {
            track = session.getSampleSet();
        }
        // Finishing here skips all UI setup, so the view and adapter fields are set only on the
        // else branch.
        if (session == null) {
            // No session, we'll be finished
            finish();
        } else if (track == null) {
            // No track, can't live
            finish();
        } else {
            // Keep screen on
            getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
            updateOrientation();
            setContentView(R.layout.live);
            // The page order fixes the pager indices: ClassicTimer is 0, Gauges 1 and Position 2.
            pagerAdapter = new LivePagerAdapter(this, getSupportFragmentManager());
            // Setup the page adapter
            pagerAdapter.addPage(LivePage.ClassicTimer);
            pagerAdapter.addPage(LivePage.Gauges);
            pagerAdapter.addPage(LivePage.Position);
            // Setup the pager view
            viewPager = (ViewPager) findViewById(R.id.live_viewpager);
            viewPager.setAdapter(pagerAdapter);
            // Setup the title pager indicator
            titleIndicator = (TitlePageIndicator) findViewById(R.id.live_page_indicator);
            // Setup the line pager indicator
            lineIndicator = (LinePageIndicator) findViewById(R.id.live_secondary_page_indicator);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.live, menu);
        // Traps can only be added while the session is not finished
        SessionState sessionState = session.getStateHolder().getState();
        // A missing state is treated like a finished one, so the add-trap item shows only for a
        // known, unfinished session.
        if (sessionState == null || sessionState.isFinished()) {
            menu.findItem(R.id.menu_add_trap).setVisible(false);
        } else {
            menu.findItem(R.id.menu_add_trap).setVisible(true);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are cleared on destroy; onPause has already removed the state listener
        // by then.
        track = null;
        session = null;
    }

    /**
     * The onOptionsItemSelected() is called by the OS when user selects a menu
     * item from the 'options' menu by pressing the MENU button.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_rotate_screen:
                // Flips the stored setting, e.g. false (portrait) becomes true, and
                // updateOrientation then requests landscape.
                boolean desiredValue = !AppContext.getInstance().getSettings().isLandscape();
                AppContext.getInstance().getSettings().setLandscape(desiredValue);
                updateOrientation();
                return true;
            case R.id.menu_view_session:
                // Reads the session manager's active session again rather than using the field,
                // and passes its storage path to SessionActivity.
                String sessionJson = AppContext.getInstance().getSessionManager()
                        .getActiveSession().getStorage().getPath();
                SessionActivity.start(this, sessionJson);
                return true;
            case R.id.menu_settings:
                SettingsActivity.start(this, false);
                return true;
            case R.id.menu_add_trap:
                Intent intent = new Intent(this, LiveTrapsActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the addListener in onResume, so no state callbacks arrive while paused.
        if (session != null) {
            // Stop listening to session changes
            session.getStateHolder().removeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (session != null) {
            session.getStateHolder().addListener(this);
        }
        // Orientation may have changed since last event
        if (!AppContext.getInstance().getSettings().isLandscape()) {
            // In portrait the title indicator is bound to the pager, moved to its current page and
            // shown, and the line indicator is hidden; the landscape branch does the reverse.
            titleIndicator.setViewPager(viewPager);
            titleIndicator.setVisibility(View.VISIBLE);
            titleIndicator.setCurrentItem(viewPager.getCurrentItem());
            lineIndicator.setVisibility(View.GONE);
        } else {
            lineIndicator.setViewPager(viewPager);
            lineIndicator.setVisibility(View.VISIBLE);
            lineIndicator.setCurrentItem(viewPager.getCurrentItem());
            titleIndicator.setVisibility(View.GONE);
        }
        // State changes are not heard while paused, so the menu is rebuilt here to catch up.
        supportInvalidateOptionsMenu();
    }

    @Override
    public final void onSessionUpdate() {
        // Re-create the options menu when the session is updated
        supportInvalidateOptionsMenu();
    }

}
