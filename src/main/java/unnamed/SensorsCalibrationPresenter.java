package unnamed;

import com.valrinia.app.ui.mainsettings.SensorsCalibrationActivity;

/**
 * Presenter of the sensor calibration screen: inProgress while samples are taken, completed once
 * the calibration is stored. The activity shows which of the two it is.
 */
public final class SensorsCalibrationPresenter extends PresenterBase {
    public final AppContainer container;
    public final ActivityNavigator navigator;
    public final SensorsCalibrationActivity activity;
    public boolean inProgress;
    public boolean completed;

    public SensorsCalibrationPresenter(AppContainer container, ActivityNavigator navigator, SensorsCalibrationActivity activity) {
        super(12);
        this.container = container;
        this.navigator = navigator;
        this.activity = activity;
    }

    @Override
    public final void onResume() {
        activity.updateState();
    }
}
