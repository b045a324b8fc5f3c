package unnamed;

/** The about screen's presenter: its links open in the browser, its menu the support dump. */
public final class AboutPresenter extends PresenterBase {
    public final AppContainer container;
    public final ActivityNavigator navigator;

    public AboutPresenter(AppContainer container, ActivityNavigator navigator) {
        super(12);
        this.container = container;
        this.navigator = navigator;
    }
}
