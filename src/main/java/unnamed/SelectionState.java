package unnamed;

public final class SelectionState extends PresenterBase {
    public final AppContainer app;
    public final ActivityNavigator navigator;

    public SelectionState(AppContainer app, ActivityNavigator navigator) {
        super(12);
        this.app = app;
        this.navigator = navigator;
    }
}
