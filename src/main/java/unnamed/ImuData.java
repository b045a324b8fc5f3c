package unnamed;

/** The latest inertial sample of a FrameDecoder: gyro in degrees/s, accel in g, magnetometer, and the device time in seconds. */
public final class ImuData {
    public float timestamp;
    public float[] gyro;
    public float[] accel;
    public float[] magnetometer;
    public float[] quaternion;
    public float[] eulerAngles;
    public float[] linearAccel;
    public float[] gravity;
}
