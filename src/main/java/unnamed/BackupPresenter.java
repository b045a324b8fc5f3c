package unnamed;

import com.valrinia.app.ui.export.BackupActivity;

/** Presenter of the backup screen, which queues a complete backup export. */
public final class BackupPresenter extends PresenterBase {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final BackupActivity activity;

    public BackupPresenter(AppContainer app, ActivityNavigator navigator, BackupActivity activity) {
        super(12);
        this.app = app;
        this.navigator = navigator;
        this.activity = activity;
    }
}
