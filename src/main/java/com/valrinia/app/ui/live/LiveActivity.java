/*
 * The live-session screen, driven by a LiveSessionPresenter. onCreate sets up the toolbar, a
 * ViewPager2 of pages with an icon indicator, a small StatusPanel fragment and a cross-fading
 * status button. refreshUi reads the presenter's state and starts fades and alpha animations only
 * when that state changes. updateTimeText rotates the toolbar text among three values.
 * applyOrientation locks the screen to its current rotation while presenter.timerRunning is set,
 * and follows the sensor otherwise. Back and home first collapse an expanded status container,
 * then call the presenter's startPendingTask.
 */
package com.valrinia.app.ui.live;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valrinia.app.R;
import com.valrinia.app.ui.pageindicator.IconPageIndicator;

import java.util.ArrayList;

import unnamed.ActionItem;
import unnamed.ActionItem2;
import unnamed.ActivityNavigator;
import unnamed.AppContainer;
import unnamed.BaseAppCompatActivity;
import unnamed.BaseHandler2;
import unnamed.ColorUtil;
import unnamed.LivePagerAdapter;
import unnamed.LiveSessionPresenter;
import unnamed.AnnotatedBase;
import unnamed.UnitConversions;
import unnamed.PageChangeRouter;
import unnamed.PageScrollListener;
import unnamed.Preconditions3;
import unnamed.PresenterBase;
import unnamed.RecordingStream;
import unnamed.RequestSpec;
import unnamed.StatusPanel;
import unnamed.ResourceMonitor;
import unnamed.StreamRegistry;
import unnamed.ViewBinder;

/**
 * Main activity while a live session is shown.
 */

public class LiveActivity extends BaseAppCompatActivity {
    /** How long the unlock menu item lets the screen follow the sensor before locking it again. */
    public static final int ORIENTATION_UNLOCK_MS = 10000;

    public ViewPager2 viewPager;
    public IconPageIndicator pageIndicator;
    /**
     * This is the toolbar's own background. The cast in onCreate requires the layout to give it a
     * TransitionDrawable.
     */
    public TransitionDrawable toolbarFade;
    public TextView timeView;
    public ImageButton deviceStatusButton;
    public View smallStatusContainer;
    /**
     * dimmed, statusVisible and statusButtonShown hold the state that was last animated. refreshUi
     * compares against them, so each transition or alpha animation starts once per change, not on
     * every call.
     */
    public boolean dimmed;
    /**
     * True while a fragment occupies status_container. onCreate reads it from the fragment
     * manager, so it follows fragments restored after recreation.
     */
    public boolean expanded;
    public boolean statusVisible;
    public boolean statusButtonShown;
    public View progressLayout;
    public TransitionDrawable statusButtonFade;

    public LiveActivity() {
        super(0);
    }

    @Override
    public final PresenterBase createFragment(ActivityNavigator navigator) {
        return new LiveSessionPresenter(AppContainer.instance, navigator, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This returns before setContentView, so all view fields stay null without a presenter.
        // onCreateOptionsMenu makes the same check.
        if ((LiveSessionPresenter)fragment == null) return;

        setContentView(R.layout.activity_live);

        setActionBar((android.widget.Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        deviceStatusButton = findViewById(R.id.device_status_button);
        viewPager = findViewById(R.id.live_viewpager);
        pageIndicator = findViewById(R.id.live_page_indicator);
        progressLayout = findViewById(R.id.progress_layout);
        smallStatusContainer = findViewById(R.id.small_status_container);

        toolbarFade = (TransitionDrawable) findViewById(R.id.toolbar).getBackground();
        toolbarFade.setCrossFadeEnabled(true);

        // The panel is added only when the container is empty, so a recreated activity with
        // restored fragments does not get a second one. If commit throws because state was already
        // saved, the panel is skipped.
        if (getSupportFragmentManager().findFragmentById(R.id.small_status_container) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.small_status_container, new StatusPanel());
            try {
                transaction.commit();
            } catch (IllegalStateException e) { }
        }

        expanded = getSupportFragmentManager().findFragmentById(R.id.status_container) != null;

        LiveSessionPresenter presenter = (LiveSessionPresenter) fragment;
        viewPager.setAdapter(new LivePagerAdapter(this, this));
        // Up to ten pages on each side of the current one are kept created.
        viewPager.setOffscreenPageLimit(10);
        // ViewPager2's first child is its internal RecyclerView. The item touch listener is
        // attached there, not to the pager.
        RecyclerView pagesRecyclerView = (RecyclerView) viewPager.getChildAt(0);
        pagesRecyclerView.addOnItemTouchListener(new PageScrollListener());
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeCallback(new PageChangeRouter(this, 3));
        // The pager opens on the page index the presenter remembers.
        viewPager.setCurrentItem(presenter.currentPageIndex);

        // Layer 0 is the warning colour and layer 1 the ok colour. The button shows the warning
        // colour until refreshUi starts the transition toward ok.
        Drawable[] layers = new Drawable[2];
        layers[0] = ColorUtil.makeColorDrawable(getResources().getColor(R.color.live_status_button_warning), 0, false);
        layers[1] = ColorUtil.makeColorDrawable(getResources().getColor(R.color.live_status_button_ok), 0, false);
        statusButtonFade = new TransitionDrawable(layers);
        statusButtonFade.setCrossFadeEnabled(true);
        deviceStatusButton.setBackgroundDrawable(statusButtonFade);
        ViewBinder.bindClick(deviceStatusButton, new ActionItem2(presenter, 25));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if ((LiveSessionPresenter)fragment == null) return false;

        MenuItem item = menu.add("");
        item.setActionView(R.layout.actionbar_live_status);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        timeView = item.getActionView().findViewById(R.id.text);
        // The text is filled at once, not left blank until the next refresh.
        updateTimeText();

        LiveSessionPresenter presenter = (LiveSessionPresenter) fragment;
        ArrayList actionList = new ArrayList<>();
        // The two orientation items hide each other. Unlock is visible only while timerRunning is
        // set, the state in which applyOrientation locks the rotation. Lock is visible only when
        // timerRunning is not set.
        actionList.add(RequestSpec.ofFlagged(R.drawable.unlock_orientation_white_24dp, R.string.menu_unlock_orientation, true, new BaseHandler2() {
            @Override
            public boolean isHidden() {
                return !presenter.timerRunning;
            }

            @Override
            public void onClick(View view) {
                // The rotation follows the sensor for a while, then is locked again.
                presenter.startTimerFor(ORIENTATION_UNLOCK_MS, true);
            }
        }));
        actionList.add(RequestSpec.ofFlagged(R.drawable.lock_orientation_white_24dp, R.string.menu_lock_orientation, true, new BaseHandler2() {
            @Override
            public boolean isHidden() {
                return presenter.timerRunning;
            }

            @Override
            public void onClick(View view) {
                presenter.startTimer();
            }
        }));
        actionList.add(RequestSpec.ofFlagged(R.drawable.action_data_white_24dp, R.string.menu_view_session, true, new ActionItem(presenter, 5)));
        // The three RequestSpec entries are turned into menu items by AnnotatedBase.populateMenu.
        // Each entry's handler decides its visibility and click action.
        AnnotatedBase.populateMenu(this, menu, actionList, false);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            ((LiveSessionPresenter) fragment).startPendingTask();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean shouldUseFragments() {
        // An expanded status container is collapsed first. Only when nothing is expanded does back
        // go to the presenter. Both paths report the event as handled.
        if (expanded) {
            hideStatusContainer();
            refreshUi();
            return true;
        } else {
            ((LiveSessionPresenter) fragment).startPendingTask();
            return true;
        }
    }

    /**
     * Reads presenter state and updates the toolbar fade, status button colour and alpha, icon and
     * visibility. Most changes are guarded by the flag fields, so calling it repeatedly is cheap
     * and does not restart animations.
     */
    public final void refreshUi() {
        updateTimeText();
        LiveSessionPresenter presenter = (LiveSessionPresenter) fragment;
        // The toolbar background fades over 250 ms when the camera page becomes active, and
        // reverses when it stops being active.
        if (!statusVisible && presenter.isCameraPageActive()) {
            statusVisible = true;
            toolbarFade.startTransition(250);
        } else if (statusVisible && !presenter.isCameraPageActive()) {
            statusVisible = false;
            toolbarFade.reverseTransition(250);
        }

        boolean hasSpeed;
        // Whenever findActiveHandler returns a handler, hasSpeed is false, whatever the monitor
        // reads.
        if (presenter.context.subscriptions.findActiveHandler() != null) hasSpeed = false;
        else {
            double validSpeed = ((ResourceMonitor) presenter.uiHandler.first).getCurrentValue();
            // NaN becomes Integer.MAX_VALUE and is treated as no value. A reading of 0.4 rounds to
            // 0 and gives false, while 0.6 rounds to 1 and gives true.
            int speed = Double.isNaN(validSpeed) ? Integer.MAX_VALUE : (int) Math.round(validSpeed);
            hasSpeed = speed != Integer.MAX_VALUE && speed > 0;
        }
        if (!statusButtonShown && hasSpeed) {
            statusButtonFade.startTransition(500);
            statusButtonShown = true;
        } else if (statusButtonShown && !hasSpeed) {
            statusButtonFade.reverseTransition(500);
            statusButtonShown = false;
        }

        boolean shouldDim = presenter.buttonsTransparent;
        if (!dimmed && shouldDim) {
            // While presenter.buttonsTransparent is set, the button fades to 33% opacity over 500
            // ms. It returns to full opacity when the flag clears.
            deviceStatusButton.animate().alpha(0.33f).setDuration(500).start();
            dimmed = true;
        } else if (dimmed && !shouldDim) {
            deviceStatusButton.animate().alpha(1f).setDuration(500).start();
            dimmed = false;
        }

        deviceStatusButton.setImageResource(expanded ? R.drawable.ic_expand_more_white_24dp : R.drawable.ic_expand_less_white_24dp);

        // The page indicator is shown only on devices that Preconditions3.isTablet does not report
        // as tablets.
        if (!Preconditions3.isTablet(this)) pageIndicator.setVisibility(View.VISIBLE);
        else pageIndicator.setVisibility(View.GONE);
        // The button's state is refreshed with the same ActionItem2 that handles its click.
        ViewBinder.updateViewState(deviceStatusButton, new ActionItem2(presenter, 25));
        // The small status panel is hidden while the presenter is resumed or paused. The progress
        // layout is shown only while it is resumed.
        smallStatusContainer.setVisibility(presenter.resumed || presenter.paused ? View.GONE : View.VISIBLE);
        progressLayout.setVisibility(presenter.resumed ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns early until the options menu has created timeView. The mode and its timestamp are
     * stored on the presenter, not in this activity.
     */
    public final void updateTimeText() {
        if (timeView == null) return;
        LiveSessionPresenter presenter = (LiveSessionPresenter) fragment;
        String text;
        if (presenter.currentSession == null) {
            text = "";
        } else {
            long nanoTime = System.nanoTime();
            // The shown value changes every three seconds
            if (presenter.textModeNanoTime + 3000000000L < nanoTime) {
                presenter.textModeNanoTime = nanoTime;
                if (++presenter.textMode == 3) {
                    presenter.textMode = 0;
                }
            }
            switch (presenter.textMode) {
                case 0: {
                    double elapsed = presenter.currentSession.getDistance();
                    // If the value is NaN, "0:00" is shown.
                    text = !Double.isNaN(elapsed) ? presenter.context.cacheStore.formatTimecode(elapsed, 0, false, false, true) : "0:00";
                    break;
                }
                case 1: {
                    double distance = presenter.currentSession.getMinValue();
                    // A NaN value is formatted as 0.0.
                    text = presenter.context.cacheStore.formatMeasure(Double.isNaN(distance) ? 0.0 : distance, UnitConversions.lookupCode(2), 0, true);
                    break;
                }
                case 2: {
                    long size = presenter.currentSession.getTotalDistance();
                    long streamSize = 0L;
                    StreamRegistry registry = presenter.streamRegistry;
                    // The registry is locked while its streams are read, so the list is not
                    // changed during the loop. Only active streams add their data size to the
                    // session total.
                    synchronized (registry) {
                        ArrayList streams = (ArrayList) registry.streams;
                        int count = streams.size();
                        for (int i = 0; i < count; i++) {
                            RecordingStream stream = (RecordingStream) streams.get(i);
                            if (stream.isActive()) {
                                streamSize += stream.getDataSize();
                            }
                        }
                    }
                    text = presenter.context.cacheStore.formatFileSize(size + streamSize);
                    break;
                }
                default:
                    // A mode outside 0 to 2 gives null, which TextView shows as empty text.
                    text = null;
                    break;
            }
        }
        timeView.setText(text);
    }

    /**
     * While timerRunning is set, the current display rotation in degrees is mapped to a fixed
     * orientation: 0 to portrait, 90 to landscape, 180 to reverse portrait and 270 to reverse
     * landscape. Any other value leaves the request unchanged. An IllegalStateException from
     * setRequestedOrientation is ignored, and the previous request stays in effect.
     */
    public final void applyOrientation() {
        if (((LiveSessionPresenter) fragment).timerRunning) {
            switch (Preconditions3.getRotation(this)) {
                case 0:
                    try { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }
                    catch (IllegalStateException e) { }
                    break;
                case 90:
                    try { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); }
                    catch (IllegalStateException e) { }
                    break;
                case 180:
                    try { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT); }
                    catch (IllegalStateException e) { }
                    break;
                case 270:
                    try { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); }
                    catch (IllegalStateException e) { }
                    break;
            }
        } else {
            // When the timer is not running, the screen follows the sensor.
            try { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } catch (IllegalStateException e) { }
        }
    }

    /**
     * Does nothing unless expanded is set. The flag is cleared before removing the fragment, so
     * refreshUi then shows the expand-less icon. If the commit throws, the fragment stays in place
     * while the flag reads false.
     */
    public final void hideStatusContainer() {
        if (expanded) {
            expanded = false;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.status_container);
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The removal slides out toward the bottom. The pop animations are left at zero.
                transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, 0, 0);
                transaction.remove(fragment);
                try {
                    transaction.commit();
                } catch (IllegalStateException e) { }
            }
            refreshUi();
        }
    }

}
