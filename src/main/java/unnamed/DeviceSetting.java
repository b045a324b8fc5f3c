package unnamed;

/**
 * The settings of one device: for a recorded channel (selector) its position shifts in degrees,
 * its delay in seconds (NaN for none), gyro bias and mounting orientation; for a device to connect
 * its type, whether it is enabled and the scan filters.
 */
public final class DeviceSetting {
    public DeviceSelector2 selector;
    public float latitudeShift;
    public float longitudeShift;
    public float delayS = Float.NaN;
    public Vector3 gyroBias;
    public OrientationData orientation;

    public int deviceType;
    public boolean enabled;
    public boolean nameFilterEnabled;
    public String nameFilter;
    public String addressFilter;
    public int pairingNumber;

    public DeviceSetting() {
    }

    public DeviceSetting(DeviceSelector2 selector) {
        this.selector = selector;
    }
}
