/*
 * Drives the show and hide animations and the auto-hide timing of player controls inside a
 * PopupHost, whose child views it looks up by id in the constructor. An integer state picks which
 * AnimatorSet toggleVisibility starts, and the animator listeners built here receive this object
 * so they can act on it when sets run. Hide timing uses ControlsUpdateTask runnables posted on the
 * host: resetHideTimeout cancels the pending ones and posts one chosen by the hide flag and the
 * state. setState changes host visibility around state 2 and notifies the host's listeners, while
 * setViewVisibility keeps visibleViews in step with what it shows.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.valrinia.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlaybackControlsAnimator {
    public final PopupHost rootView;
    public final ViewGroup topControls;
    public final View controlsBackground;
    public final ViewGroup centerControls;
    public final ViewGroup minimalControls;
    public final ViewGroup bottomBar;
    public final ViewGroup timeView;
    public final View progressView;
    public final ViewGroup basicControls;
    public final ViewGroup extraControls;
    public final ViewGroup extraControlsScroll;
    public final View overflowShow;
    public final LayoutChangeListener touchListener;
    public final AnimatorSet hideAnimator;
    public final AnimatorSet showAnimator;
    public final AnimatorSet hideBottomAnimator;
    public final AnimatorSet showMinimalAnimator;
    public final AnimatorSet hideMinimalAnimator;
    public final ValueAnimator progressShowAnimator;
    public final ValueAnimator progressHideAnimator;
    public final ControlsUpdateTask onTimeoutShow;
    public final ControlsUpdateTask onTimeoutHide;
    public final ControlsUpdateTask autoHideRunnable;
    public final ControlsUpdateTask idleHideRunnable;
    public final ControlsUpdateTask hideNowRunnable;

    /**
     * When false, timeouts post hideNowRunnable, and toggleVisibility only resets to state 0.
     */
    public boolean controlsHideEnabled;
    /**
     * In minimal mode, transport buttons are made INVISIBLE instead of VISIBLE, so they keep their
     * layout space.
     */
    public boolean isMinimalMode;
    public boolean hideRequested;
    /**
     * Values 0 to 4 are read here; entering 2 hides the whole host and leaving 2 shows it again.
     */
    public int state;
    /**
     * Holds views shown through setViewVisibility; isVisibleView reads this list, not each view's
     * own visibility.
     */
    public final ArrayList visibleViews;

    public PlaybackControlsAnimator(PopupHost controller) {
        this.rootView = controller;

        onTimeoutShow = new ControlsUpdateTask(this, 0);
        onTimeoutHide = new ControlsUpdateTask(this, 3);
        autoHideRunnable = new ControlsUpdateTask(this, 4);
        idleHideRunnable = new ControlsUpdateTask(this, 5);
        hideNowRunnable = new ControlsUpdateTask(this, 6);
        touchListener = new LayoutChangeListener(this, 7);

        controlsHideEnabled = true;
        state = 0;
        visibleViews = new ArrayList();

        topControls = (ViewGroup) controller.findViewById(R.id.exo_top_controls);
        controlsBackground = controller.findViewById(R.id.exo_controls_background);
        centerControls = (ViewGroup) controller.findViewById(R.id.exo_center_controls);
        minimalControls = (ViewGroup) controller.findViewById(R.id.exo_minimal_controls);
        bottomBar = (ViewGroup) controller.findViewById(R.id.exo_bottom_bar);
        timeView = (ViewGroup) controller.findViewById(R.id.exo_time);
        progressView = controller.findViewById(R.id.exo_progress);
        basicControls = (ViewGroup) controller.findViewById(R.id.exo_basic_controls);
        extraControls = (ViewGroup) controller.findViewById(R.id.exo_extra_controls);
        extraControlsScroll = (ViewGroup) controller.findViewById(R.id.exo_extra_controls_scroll_view);
        overflowShow = controller.findViewById(R.id.exo_overflow_show);
        View overflowHide = controller.findViewById(R.id.exo_overflow_hide);

        // Click listeners are attached only when both overflow buttons exist in the layout.
        if (overflowShow != null && overflowHide != null) {
            overflowShow.setOnClickListener(new ActivityClickAction(this, 10));
            overflowHide.setOnClickListener(new ActivityClickAction(this, 10));
        }

        // This one fade is played by both hideAnimator and hideBottomAnimator, so its update and
        // end listeners fire for either set.
        ValueAnimator hideFade = ValueAnimator.ofFloat(1.0f, 0.0f);
        hideFade.setInterpolator(new LinearInterpolator());
        hideFade.addUpdateListener(new AlphaAnimListener(this, 3));
        hideFade.addListener(new PanelAnimationListener(this, 0));

        // This one fade is played by both showMinimalAnimator and hideMinimalAnimator, so its
        // listeners fire for either set.
        ValueAnimator showFade = ValueAnimator.ofFloat(0.0f, 1.0f);
        showFade.setInterpolator(new LinearInterpolator());
        showFade.addUpdateListener(new AlphaAnimListener(this, 0));
        showFade.addListener(new PanelAnimationListener(this, 1));

        Resources res = controller.getResources();
        // The partial offset is the bar height less the progress bar height; e.g. a 60 px bar and
        // an 8 px progress bar give 52 px.
        float bottomBarHeight = res.getDimension(R.dimen.exo_styled_bottom_bar_height)
                - res.getDimension(R.dimen.exo_styled_progress_bar_height);
        float minimalHeight = res.getDimension(R.dimen.exo_styled_bottom_bar_height);

        hideAnimator = new AnimatorSet();
        // AnimatorSet.setDuration applies 250 ms to every child, including the shared fade.
        hideAnimator.setDuration(250L);
        hideAnimator.addListener(new StateAnimatorListener(this, controller, 0));
        // Fades out while sliding the progress view and bottom bar down from rest by the partial
        // offset.
        hideAnimator.play(hideFade).with(createTranslationYAnimator(progressView, 0.0f, bottomBarHeight))
                .with(createTranslationYAnimator(bottomBar, 0.0f, bottomBarHeight));

        showAnimator = new AnimatorSet();
        showAnimator.setDuration(250L);
        showAnimator.addListener(new StateAnimatorListener(this, controller, 1));
        // Slides both views from the partial offset on down to the full bar height, with no fade.
        showAnimator.play(createTranslationYAnimator(progressView, bottomBarHeight, minimalHeight))
                .with(createTranslationYAnimator(bottomBar, bottomBarHeight, minimalHeight));

        hideBottomAnimator = new AnimatorSet();
        hideBottomAnimator.setDuration(250L);
        hideBottomAnimator.addListener(new StateAnimatorListener(this, controller, 2));
        // Fades out while sliding both views from rest straight down to the full bar height.
        hideBottomAnimator.play(hideFade).with(createTranslationYAnimator(progressView, 0.0f, minimalHeight))
                .with(createTranslationYAnimator(bottomBar, 0.0f, minimalHeight));

        showMinimalAnimator = new AnimatorSet();
        showMinimalAnimator.setDuration(250L);
        showMinimalAnimator.addListener(new PanelAnimationListener(this, 2));
        // Fades in while sliding both views back to rest from the partial offset.
        showMinimalAnimator.play(showFade).with(createTranslationYAnimator(progressView, bottomBarHeight, 0.0f))
                .with(createTranslationYAnimator(bottomBar, bottomBarHeight, 0.0f));

        hideMinimalAnimator = new AnimatorSet();
        hideMinimalAnimator.setDuration(250L);
        hideMinimalAnimator.addListener(new PanelAnimationListener(this, 3));
        // Fades in while sliding both views back to rest from the full bar height.
        hideMinimalAnimator.play(showFade).with(createTranslationYAnimator(progressView, minimalHeight, 0.0f))
                .with(createTranslationYAnimator(bottomBar, minimalHeight, 0.0f));

        progressShowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        progressShowAnimator.setDuration(250L);
        progressShowAnimator.addUpdateListener(new AlphaAnimListener(this, 1));
        progressShowAnimator.addListener(new PanelAnimationListener(this, 4));

        progressHideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        progressHideAnimator.setDuration(250L);
        progressHideAnimator.addUpdateListener(new AlphaAnimListener(this, 2));
        progressHideAnimator.addListener(new PanelAnimationListener(this, 5));
    }

    /**
     * Null gives 0. With margin params, width 100 and margins 8 and 12 give 120; other params
     * count the width alone.
     */
    public static int getViewWidthWithMargins(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            return width + margins.leftMargin + margins.rightMargin;
        }
        return width;
    }

    public static ObjectAnimator createTranslationYAnimator(View target, float from, float to) {
        // The property is resolved by name, so it calls the view's setTranslationY on each frame.
        return ObjectAnimator.ofFloat(target, "translationY", from, to);
    }

    /**
     * The bottom bar's own id counts too, so in minimal mode setViewVisibility makes the bar
     * INVISIBLE.
     */
    public static boolean isTransportButton(View view) {
        int id = view.getId();
        return id == R.id.exo_bottom_bar || id == R.id.exo_media_route_button_placeholder
                || id == R.id.exo_prev || id == R.id.exo_next
                || id == R.id.exo_rew || id == R.id.exo_rew_with_amount
                || id == R.id.exo_ffwd || id == R.id.exo_ffwd_with_amount;
    }

    /**
     * Progress 0 shifts the extra controls right by their full width and keeps the time and basic
     * controls opaque, and 1 does the reverse. For example, 0.25 with width 200 gives a shift of
     * 150 and alpha 0.75; the shift is truncated to an int.
     */
    public final void applyExtraOffset(float progress) {
        View extraScroll = extraControlsScroll;
        if (extraScroll != null) {
            extraScroll.setTranslationX((int) ((1.0f - progress) * extraScroll.getWidth()));
        }
        View time = timeView;
        if (time != null) {
            time.setAlpha(1.0f - progress);
        }
        View basic = basicControls;
        if (basic != null) {
            basic.setAlpha(1.0f - progress);
        }
    }

    public final boolean isVisibleView(View view) {
        return view != null && visibleViews.contains(view);
    }

    /**
     * Negative delays are dropped and nothing is posted; zero posts for the next loop pass.
     */
    public final void postWithDelay(Runnable runnable, long delayMs) {
        if (delayMs >= 0L) {
            rootView.postDelayed(runnable, delayMs);
        }
    }

    /**
     * Removes only the four hide runnables; a pending onTimeoutShow stays posted.
     */
    public final void cancelHideCallbacks() {
        rootView.removeCallbacks(hideNowRunnable);
        rootView.removeCallbacks(onTimeoutHide);
        rootView.removeCallbacks(idleHideRunnable);
        rootView.removeCallbacks(autoHideRunnable);
    }

    public final void resetHideTimeout() {
        // During state 3, pending hides are neither cancelled nor reposted.
        if (state == 3) {
            return;
        }
        cancelHideCallbacks();
        int timeoutMs = rootView.getShowTimeoutMs();
        // With no positive timeout, the hides stay cancelled, so the controls do not auto-hide.
        if (timeoutMs <= 0) {
            return;
        }
        if (!controlsHideEnabled) {
            postWithDelay(hideNowRunnable, timeoutMs);
        } else if (state == 1) {
            // State 1 always waits a fixed 2000 ms and ignores the host timeout. With a 5000 ms
            // timeout, state 0 posts idleHideRunnable after 5000 ms instead.
            postWithDelay(autoHideRunnable, 2000L);
        } else {
            postWithDelay(idleHideRunnable, timeoutMs);
        }
    }

    public final void setViewVisibility(View view, boolean visible) {
        if (view == null) return;
        ArrayList list = visibleViews;
        if (!visible) {
            view.setVisibility(View.GONE);
            // ArrayList.remove drops one occurrence, and showing a view twice adds it twice, so
            // isVisibleView stays true until the view is hidden as many times.
            list.remove(view);
        } else {
            if (isMinimalMode && isTransportButton(view)) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            list.add(view);
        }
    }

    public final void setState(int newState) {
        int oldState = state;
        state = newState;
        PopupHost host = rootView;
        // The field is set before visibility changes and listeners run, so both see the new state.
        if (newState == 2) {
            host.setVisibility(View.GONE);
        } else if (oldState == 2) {
            host.setVisibility(View.VISIBLE);
        }
        if (oldState != newState) {
            // CopyOnWriteArrayList iterates a snapshot, so listeners may add or remove themselves
            // during the callback.
            CopyOnWriteArrayList list = host.visibilityListeners;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                StateListener listener = (StateListener) it.next();
                // Each listener receives whether the host is now VISIBLE, not the state number,
                // and is called only when the state actually changed.
                listener.onStateChanged(host.getVisibility() == View.VISIBLE);
            }
        }
    }

    public final void toggleVisibility() {
        if (!controlsHideEnabled) {
            // With hiding disabled, the controls are forced to state 0 and the hide timer
            // restarts.
            setState(0);
            resetHideTimeout();
            return;
        }

        switch (state) {
            case 1:
                showMinimalAnimator.start();
                break;
            case 2:
                hideMinimalAnimator.start();
                break;
            case 3:
                // State 3 only sets a flag; the resetHideTimeout below then returns at once for
                // this state.
                hideRequested = true;
                break;
            case 4:
                // State 4 returns without touching the hide timer.
                return;
            // State 0 and any unlisted state only restart the hide timer.
            case 0:
            default:
                break;
        }
        resetHideTimeout();
    }
}
