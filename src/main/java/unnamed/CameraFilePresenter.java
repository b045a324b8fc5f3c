package unnamed;

public final class CameraFilePresenter extends PresenterBase implements Channel2 {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final com.valrinia.app.ui.files.PickCameraFileActivity activity;

    public CameraFilePresenter(AppContainer app, ActivityNavigator navigator, com.valrinia.app.ui.files.PickCameraFileActivity activity) {
        super(12);
        this.app = app;
        this.navigator = navigator;
        this.activity = activity;
    }
}
