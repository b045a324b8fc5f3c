package unnamed;

public final class GaugeTypePresenter extends PresenterBase {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final GaugeTypeDialogFragment dialog;

    public GaugeTypePresenter(AppContainer app, ActivityNavigator navigator, GaugeTypeDialogFragment dialog) {
        super(12);
        this.app = app;
        this.navigator = navigator;
        this.dialog = dialog;
    }
}
