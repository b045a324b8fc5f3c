package unnamed;

public final class SessionVideoLinkAfterPresenter extends PresenterBase {
    public final AppContainer app;
    public final ActivityNavigator navigator;

    public SessionVideoLinkAfterPresenter(AppContainer app, ActivityNavigator navigator) {
        super(12);
        this.app = app;
        this.navigator = navigator;
    }
}
