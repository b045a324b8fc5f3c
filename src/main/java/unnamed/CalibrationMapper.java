package unnamed;

/**
 * A step of an IMU recalculation chain: stores the calibration in the session's fragment before
 * the recalculation runs. useImu says whether the IMU takes part in the calculations; accelId and
 * gyroId are its devices (Integer.MAX_VALUE none). The orientation and the scale go with the
 * accelerometer, the bias with the gyroscope; a null or NaN value leaves the stored one. The
 * value handed in is handed on.
 */
public final class CalibrationMapper implements ValueMapper {
    public final boolean useImu;
    public final int accelId;
    public final int gyroId;
    public final OrientationData orientation;
    public final RaceSession session;
    public final float scale;
    public final Vector3 bias;

    public CalibrationMapper(boolean useImu, int accelId, int gyroId, OrientationData orientation, RaceSession session, float scale, Vector3 bias) {
        this.useImu = useImu;
        this.accelId = accelId;
        this.gyroId = gyroId;
        this.orientation = orientation;
        this.session = session;
        this.scale = scale;
        this.bias = bias;
    }

    @Override
    public final Object apply2(Object value) {
        SessionFragment fragment = session.sessionData;
        if (fragment.hasLimits != useImu || fragment.minIndex != accelId || fragment.maxIndex != gyroId) {
            fragment.hasLimits = useImu;
            fragment.minIndex = accelId;
            fragment.maxIndex = gyroId;
            fragment.dirty = true;
        }
        if (orientation != null && accelId != Integer.MAX_VALUE) {
            fragment.setSource(accelId, orientation);
        }
        if (!Float.isNaN(scale) && accelId != Integer.MAX_VALUE) {
            fragment.setPrimary(accelId, scale);
        }
        if (bias != null && gyroId != Integer.MAX_VALUE) {
            fragment.setStatus(gyroId, bias);
        }
        fragment.save();
        return value;
    }
}
