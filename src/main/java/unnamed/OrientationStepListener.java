package unnamed;

/**
 * The number model of one angle stepper of the IMU orientation editor: axis 0 pitch (-90 to 90
 * degrees), 1 roll and 2 yaw (-180 to 180). A new value updates the shown orientation.
 */
public final class OrientationStepListener extends MediaTrack implements ValueTarget {
    public final ImuOrientationPresenter2 presenter;
    public final int axis;

    public OrientationStepListener(ImuOrientationPresenter2 presenter, int axis) {
        this.presenter = presenter;
        this.axis = axis;
    }

    @Override
    public float getMaximumValue() {
        return axis == 0 ? 90.0f : 180.0f;
    }

    @Override
    public float getMinimumValue() {
        return axis == 0 ? -90.0f : -180.0f;
    }

    @Override
    public float getEmptyValue() {
        return 0.0f;
    }

    @Override
    public float getValue() {
        switch (axis) {
            case 0:
                return presenter.pitch;
            case 1:
                return presenter.roll;
            default:
                return presenter.yaw;
        }
    }

    @Override
    public void setValue(float value) {
        switch (axis) {
            case 0:
                presenter.pitch = value;
                break;
            case 1:
                presenter.roll = value;
                break;
            default:
                presenter.yaw = value;
                break;
        }
        presenter.updateOrientation();
    }
}
