package unnamed;

/**
 * A sensor orientation as a rotation axis and an angle in radians. axis, values, vector and
 * rotation name the same axis, angle and scalar the same angle; angles holds the axis values,
 * which motion recorders take before the angle.
 */
public final class OrientationData {
    public final Vector3 axis;
    public final Vector3 values;
    public final Vector3 vector;
    public final Vector3 rotation;
    public final double angle;
    public final double scalar;
    public final EulerAngles angles;

    public OrientationData(Vector3 axis, double angle) {
        this.axis = axis;
        this.values = axis;
        this.vector = axis;
        this.rotation = axis;
        this.angle = angle;
        this.scalar = angle;
        this.angles = new EulerAngles(axis.values);
    }

    /** The axis and angle of a 3x3 rotation matrix (row-major). */
    public OrientationData(TaggedHolder matrix) {
        this(axisOf((double[]) matrix.value), angleOf((double[]) matrix.value));
    }

    private static double angleOf(double[] m) {
        double c = (m[0] + m[4] + m[8] - 1.0) / 2.0;
        return Math.acos(Math.max(-1.0, Math.min(1.0, c)));
    }

    private static Vector3 axisOf(double[] m) {
        double angle = angleOf(m);
        double x = m[7] - m[5];
        double y = m[2] - m[6];
        double z = m[3] - m[1];
        double n = Math.sqrt(x * x + y * y + z * z);
        if (n > 1e-9) {
            return new Vector3(x / n, y / n, z / n);
        }
        if (angle < 1e-9) {
            return new Vector3(1.0, 0.0, 0.0);
        }
        // Half-turn: the axis comes from the diagonal of (R + I) / 2.
        double ax = Math.sqrt(Math.max(0.0, (m[0] + 1.0) / 2.0));
        double ay = Math.sqrt(Math.max(0.0, (m[4] + 1.0) / 2.0));
        double az = Math.sqrt(Math.max(0.0, (m[8] + 1.0) / 2.0));
        if (ax >= ay && ax >= az) {
            ay = Math.copySign(ay, m[1]);
            az = Math.copySign(az, m[2]);
        } else if (ay >= az) {
            ax = Math.copySign(ax, m[1]);
            az = Math.copySign(az, m[5]);
        } else {
            ax = Math.copySign(ax, m[2]);
            ay = Math.copySign(ay, m[5]);
        }
        return new Vector3(ax, ay, az);
    }

    /** From [x, y, z, angle]; null for null or fewer than four values. */
    public static OrientationData fromArray(double[] array) {
        if (array == null || array.length < 4) {
            return null;
        }
        return new OrientationData(new Vector3(array[0], array[1], array[2]), array[3]);
    }

    public static OrientationData fromValues(double[] array) {
        return fromArray(array);
    }

    public TaggedHolder toRotation() {
        return toMatrix();
    }

    /** The rotation matrix (row-major), by Rodrigues' formula on the normalised axis. */
    public TaggedHolder toMatrix() {
        double[] a = this.axis.values;
        double n = Math.sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2]);
        double x = n > 0 ? a[0] / n : 1.0;
        double y = n > 0 ? a[1] / n : 0.0;
        double z = n > 0 ? a[2] / n : 0.0;
        double c = Math.cos(this.angle);
        double s = Math.sin(this.angle);
        double t = 1.0 - c;
        return new TaggedHolder(new double[] {
                t * x * x + c, t * x * y - s * z, t * x * z + s * y,
                t * x * y + s * z, t * y * y + c, t * y * z - s * x,
                t * x * z - s * y, t * y * z + s * x, t * z * z + c});
    }
}
