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
    /** The run's session, the uid of the device whose gyro is calibrated and its channel id there. */
    public RaceSession session;
    public String deviceId;
    public int calibrationKey = Integer.MAX_VALUE;
    /** Rebuilds the session's filters once the calibration is stored; pendingTask stops that. */
    public TaggedDelegate delegate;
    public ListenerRelease pendingTask;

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
