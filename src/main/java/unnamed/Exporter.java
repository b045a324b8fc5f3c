package unnamed;

import com.valrinia.app.ui.export.ExportQueueActivity;

/** Presenter of the export queue screen: runs the queued exports one after another. */
public final class Exporter extends PresenterBase {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final ExportQueueActivity activity;

    public Exporter(AppContainer app, ActivityNavigator navigator, ExportQueueActivity activity) {
        super(12);
        this.app = app;
        this.navigator = navigator;
        this.activity = activity;
    }
}
