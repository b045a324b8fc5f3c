package unnamed;

public final class ExportRequestFactory extends PresenterBase {
    public final AppContainer services;
    public final ActivityNavigator navigator;
    public final com.valrinia.app.ui.export.ExportSessionActivity activity;

    public ExportRequestFactory(AppContainer services, ActivityNavigator navigator, com.valrinia.app.ui.export.ExportSessionActivity activity) {
        super(12);
        this.services = services;
        this.navigator = navigator;
        this.activity = activity;
    }
}
