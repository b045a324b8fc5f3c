package unnamed;

public final class SupportDumpPresenter extends PresenterBase {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final com.valrinia.app.ui.about.SupportDumpActivity activity;

    public SupportDumpPresenter(AppContainer app, ActivityNavigator navigator, com.valrinia.app.ui.about.SupportDumpActivity activity) {
        super(12);
        this.app = app;
        this.navigator = navigator;
        this.activity = activity;
    }
}
