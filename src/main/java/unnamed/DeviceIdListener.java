package unnamed;

public final class DeviceIdListener {
}
