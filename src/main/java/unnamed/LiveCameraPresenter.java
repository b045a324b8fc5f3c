package unnamed;

public final class LiveCameraPresenter extends PresenterBase {
    public final LivePagePresenter page;
    public final ActivityNavigator navigator;
    public final LiveCameraFragment fragment;
    public final MediaAdapter preview;

    public LiveCameraPresenter(LivePagePresenter page, ActivityNavigator navigator, LiveCameraFragment fragment, MediaAdapter preview) {
        super(12);
        this.page = page;
        this.navigator = navigator;
        this.fragment = fragment;
        this.preview = preview;
    }
}
