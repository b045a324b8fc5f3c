package unnamed;

public final class SensorsCalibrationPresenter extends PresenterBase {
    public final AppContainer app;
    public final ActivityNavigator navigator;
    public final com.valrinia.app.ui.mainsettings.SensorsCalibrationActivity activity;

    public SensorsCalibrationPresenter(AppContainer app, ActivityNavigator navigator, com.valrinia.app.ui.mainsettings.SensorsCalibrationActivity activity) {
        super(12);
        this.app = app;
        this.navigator = navigator;
        this.activity = activity;
    }
}
