package unnamed;

public final class TrackWidgetPresenter extends PresenterBase {
    public final LiveSessionPresenter session;
    public final ActivityNavigator navigator;
    public final TrackWidgetFragment fragment;

    public TrackWidgetPresenter(LiveSessionPresenter session, ActivityNavigator navigator, TrackWidgetFragment fragment) {
        super(12);
        this.session = session;
        this.navigator = navigator;
        this.fragment = fragment;
    }
}
