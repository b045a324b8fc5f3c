/*
 * Drives the main screen while the app starts: it tracks whether startup has finished and whether
 * a prior session exists, routes to the live, export or import screen when the runtime state holds
 * the matching binding, and otherwise shows the progress or main layout. onResume either starts
 * the startup sequence or navigates, then posts a delayed refresh that marks the screen ready.
 * Completion events set appStartDone and navigate, which may also submit a device report depending
 * on a stored timestamp. The flags shown by updateViews are read back through the activity's
 * presenter.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.view.View;

import com.valrinia.app.ui.MainActivity;
import com.valrinia.app.ui.importing.ImportActivity;
import com.valrinia.app.ui.live.LiveActivity;
import com.valrinia.lib.app.ui.startup.StartupSequence;

public final class StartupPresenter extends HostActivity2 implements ChangeListener, Refreshable {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final MainActivity activity;
    /**
     * Stored by onEventReceived for ordinal 0; onResume casts it to StartupSequence to start the
     * steps.
     */
    public AppStartupState startupListener;
    public AppStartupState selectedListener;
    /**
     * Keeps onResume from starting the startup steps more than once.
     */
    public boolean hasPriorSession;
    /**
     * Survives recreation through saveState and restoreState, and picks the progress or main
     * layout in updateViews.
     */
    public boolean appStartDone;
    /**
     * Turns true once refresh runs, which swaps the upgrade layout for the campaign layout.
     */
    public boolean ready;
    public boolean resumed;
    public final Scheduler scheduler;
    public final DispatchRunnable refreshTask;
    public final CrashReportHelper menuHelper;

    public StartupPresenter(AppContainer app, ActivityNavigator navigator, MainActivity activity) {
        super(12);
        this.app = app;
        this.navigator = navigator;
        this.activity = activity;
        this.scheduler = app.components.getScheduler();
        this.refreshTask = new DispatchRunnable(this, 18);
        this.menuHelper = new CrashReportHelper(app);
    }

    /**
     * Checks bindings 1, 2 and 3 in that order and opens the screen for the first one found; only
     * when none is bound and startup is done does it refresh the views, and otherwise nothing
     * happens.
     */
    public final void navigateOnStartup() {
        var app = this.app;
        var navigator = this.navigator;
        if (app.runtimeState.isBound(1)) {
            navigator.startActivityThrottled(app.createSaveState(), LiveActivity.class);
        } else if (app.runtimeState.isBound(2)) {
            navigator.openExportQueue(app.createSaveState());
        } else if (app.runtimeState.isBound(3)) {
            navigator.startActivityThrottled(app.createSaveState(), ImportActivity.class);
        } else if (appStartDone) {
            long now = System.currentTimeMillis();
            var prefs = app.getPreferences("uiprefs_main");
            // A missing entry reads as 0, which passes the age check below because now is far more
            // than a week after 0.
            long lastShown = ((SharedPreferences) prefs.target).getLong("mainLatestHomeCall", 0L);
            // Submit again when the stored time is in the future or more than a week old
            if (lastShown > now || now > lastShown + 604800000L) {
                DeviceInfo info = this.app.networkClient.buildDeviceInfo();
                app.networkClient.postAuthenticated(false, SuccessResponse.class, "homecall/submit", info, DeviceInfo.class)
                        .enqueue(new HomeCallHandler(prefs, now));
            }
            this.updateViews();
        }
    }

    @Override
    public final AppContainer getApp() {
        return app;
    }

    @Override
    public final void onEventReceived(AppStartupState sender, ItemRecord attribute) {
        // Ordinal 0 supplies the startup sequence and ordinal 1 a second listener; other ordinals
        // are ignored.
        switch (attribute.ordinal()) {
            case 0:
                startupListener = sender;
                break;
            case 1:
                selectedListener = sender;
                break;
        }
    }

    @Override
    public final void onItemAdded(ItemRecord attribute) {
        // Ordinal 0 marks startup finished and routes onward; ordinal 1 opens LiveActivity
        // directly.
        switch (attribute.ordinal()) {
            case 0:
                appStartDone = true;
                navigateOnStartup();
                break;
            case 1:
                resumed = true;
                CoStateBundle saveState = app.createSaveState();
                navigator.startActivityThrottled(saveState, LiveActivity.class);
                break;
        }
    }

    @Override
    public final void onItemRemoved(ItemRecord attribute) {
        // Closes the screen when the ordinal-0 item is removed.
        if (attribute.ordinal() == 0) this.navigator.close();
    }

    @Override
    public final String getTag() {
        return null;
    }

    @Override
    public final boolean restoreState(CoStateBundle defaultState, CoStateBundle savedState) {
        // Any saved state counts as a prior session, even if startup had not finished.
        // onResume then navigates instead of starting the steps again.
        hasPriorSession = savedState != null;
        // Defaults to false when there is no bundle or the key is absent.
        appStartDone = savedState != null && savedState.bundle.getBoolean("appStartDone", false);
        return true;
    }

    @Override
    public final CoStateBundle saveState() {
        CoStateBundle stateBundle = app.createSaveState();
        // Only appStartDone is stored; on restore, hasPriorSession comes from whether a bundle
        // exists at all.
        stateBundle.putBoolean("appStartDone", appStartDone);
        return stateBundle;
    }

    @Override
    public final void onPause() {
        // Cancels the refresh that onResume posted, if it has not run yet.
        this.scheduler.removeCallback(refreshTask);
    }

    public final void updateViews() {
        MainActivity activity = this.activity;
        // Reads the flags through activity.presenter cast to StartupPresenter, not through this;
        // the cast throws if the activity holds another presenter type.
        activity.progressLayout.setVisibility(!((StartupPresenter) activity.presenter).appStartDone ? View.VISIBLE : View.INVISIBLE);
        activity.mainLayout.setVisibility(((StartupPresenter) activity.presenter).appStartDone ? View.VISIBLE : View.INVISIBLE);
        activity.upgradeLayout.setVisibility(!((StartupPresenter) activity.presenter).ready ? View.VISIBLE : View.GONE);
        activity.campaignLayout.setVisibility(((StartupPresenter) activity.presenter).ready ? View.VISIBLE : View.GONE);
        ViewBinder.updateViewState(activity.upgradeButton, new PresenterClickListener((StartupPresenter) activity.presenter, 3));
        ViewBinder.updateViewState(activity.recommendedButton, new PresenterClickListener((StartupPresenter) activity.presenter, 4));
        AppContainer app = ((StartupPresenter) activity.presenter).menuHelper.context;
        String installedVersion = app.cacheStore.versionName;
        String changelogQuery = ((SharedPreferences) app.getPreferences("changelog").target).getString("lastSeenVersion", null);
        // True when no version is stored or the stored one differs from the installed version
        // name.
        boolean changelogSeen = changelogQuery == null || !installedVersion.equals(changelogQuery);
        View changelogButton = activity.changelogButton;
        if (changelogSeen) {
            // The pulse starts only when the button was not already visible, so repeated calls do
            // not stack animators.
            if (changelogButton.getVisibility() != View.VISIBLE) {
                activity.changelogButton.setVisibility(View.VISIBLE);
                // Fades alpha between 1 and 0.2 over 800 ms, reversing and repeating without end.
                ObjectAnimator animator = ObjectAnimator.ofFloat(activity.changelogButton, "alpha", 1f, 0.2f);
                activity.animator = animator;
                animator.setDuration(800);
                activity.animator.setRepeatMode(ValueAnimator.REVERSE);
                activity.animator.setRepeatCount(ValueAnimator.INFINITE);
                activity.animator.start();
            }
        } else {
            changelogButton.setVisibility(View.GONE);
            // Cancelled and dropped so that a later call can start a fresh pulse.
            if (activity.animator != null) {
                activity.animator.cancel();
                activity.animator = null;
            }
        }
        activity.refreshLayout();
    }

    @Override
    public final void onResume() {
        AppContainer app = this.app;
        app.typeRegistry.getClass();
        // First resume without saved state: a bound route navigates at once; otherwise
        // hasPriorSession is set before the steps start so they are not started again.
        if (!hasPriorSession) {
            ViewBuilder state = app.runtimeState;
            if (state.isBound(1) || state.isBound(2) || state.isBound(3)) {
                navigateOnStartup();
            } else {
                hasPriorSession = true;
                StartupSequence startup = (StartupSequence) startupListener;
                // Does nothing if onEventReceived has not yet stored the sequence.
                if (startup != null) startup.startSteps();
            }
        } else {
            navigateOnStartup();
        }
        // Runs after 5000 ms unless onPause removes it first; when it runs it sets ready.
        this.scheduler.postDelayed2(refreshTask, 5000);
        updateViews();
    }

    @Override
    public final void refresh() {
        this.ready = true;
        this.updateViews();
    }

    @Override
    public final ActivityNavigator getNavigator() {
        return navigator;
    }

}
