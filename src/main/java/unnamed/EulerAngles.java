package unnamed;

/**
 * Yaw, pitch and roll in radians (Z-Y-X order); values holds them in that order, or the values
 * given as they are.
 */
public class EulerAngles {
    public final double[] values;
    public final double yaw;
    public final double pitch;
    public final double roll;

    public EulerAngles(double[] values) {
        this.values = values;
        this.yaw = values[0];
        this.pitch = values[1];
        this.roll = values[2];
    }

    /** From a row-major rotation matrix built as Rz(yaw) * Ry(pitch) * Rx(roll). */
    public EulerAngles(TaggedHolder matrix) {
        this(anglesOf((double[]) matrix.value));
    }

    private static double[] anglesOf(double[] m) {
        double pitch = Math.asin(Math.max(-1.0, Math.min(1.0, -m[6])));
        return new double[] {Math.atan2(m[3], m[0]), pitch, Math.atan2(m[7], m[8])};
    }
}
