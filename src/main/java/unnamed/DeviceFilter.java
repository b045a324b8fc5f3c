package unnamed;

/** A DeviceSelector2 for any channel of one device type, on any device. */
public final class DeviceFilter extends DeviceSelector2 {
    public DeviceFilter(int deviceType) {
        super(deviceType);
    }
}
