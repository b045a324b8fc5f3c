package unnamed;

/**
 * The end of storing a sensor calibration (kind 13): the calibration screen shows it as done, or
 * shows the error that stopped it.
 */
public final class CalibrationAction implements FailureCallback {
    public final SensorsCalibrationPresenter controller;
    public final int kind;

    public CalibrationAction(SensorsCalibrationPresenter controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Object result, Exception error) {
        if (error != null) {
            controller.navigator.showError(error);
        } else {
            controller.completed = true;
        }
        controller.activity.updateState();
    }
}
