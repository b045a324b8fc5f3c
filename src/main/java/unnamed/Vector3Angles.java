package unnamed;

/** Yaw, pitch and roll of a rotation matrix, as EulerAngles gives them. */
public final class Vector3Angles extends EulerAngles {
    public Vector3Angles(TaggedHolder matrix) {
        super(matrix);
    }
}
