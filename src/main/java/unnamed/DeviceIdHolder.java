package unnamed;

public final class DeviceIdHolder {
}
