package unnamed;

public final class BackupPresenter extends PresenterBase {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final com.valrinia.app.ui.export.BackupActivity activity;

    public BackupPresenter(AppContainer app, ActivityNavigator navigator, com.valrinia.app.ui.export.BackupActivity activity) {
        super(12);
        this.app = app;
        this.navigator = navigator;
        this.activity = activity;
    }
}
