package unnamed;

/**
 * A screen presenter that hands its screens the app and the navigator it opens them with.
 */
public abstract class HostActivity2 extends PresenterBase {

    public HostActivity2(int kind) {
        super(kind);
    }

    public AppContainer getAppContainer() {
        return getApp();
    }

    public AppContainer getApp() {
        return getAppContext();
    }

    public AppContainer getAppContext() {
        return AppContainer.instance;
    }

    public ActivityNavigator getNavigator() {
        return getController();
    }

    public ActivityNavigator getController() {
        return getListener();
    }

    public ActivityNavigator getListener() {
        return null;
    }
}
