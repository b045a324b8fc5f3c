package unnamed;

/**
 * Adds to a screen, once per tag, the headless fragment whose AppStartupState runs the startup
 * flow that the params name under StartupSequence.encodedTextC and reports to the screen's
 * presenter.
 */
public final class AnalyticsLogger {
    public static void logEvent(Object host, String name, EventParams params) {
        logEvent(host, name, new CoStateBundle(params.bundle));
    }

    public static void logEvent(Object host, String name, CoStateBundle params) {
        FragmentManager manager = (FragmentManager) host;
        if (manager.findByTag(name) == null) {
            StartupFragment fragment = new StartupFragment();
            android.os.Bundle args = new android.os.Bundle();
            CoStateBundle.writeToBundle(args, params);
            fragment.setArguments(args);
            new FragmentTransaction(manager).addFragment(0, fragment, name, 1).commit(false);
        }
    }

    /** The fragment that holds a screen's AppStartupState. */
    public static final class StartupFragment extends PresenterFragment {
        @Override
        public PresenterBase createPresenter(ActivityNavigator navigator, PresenterBase parent) {
            return new AppStartupState((ActivityContext) s(), AppContainer.instance, parent);
        }
    }
}
