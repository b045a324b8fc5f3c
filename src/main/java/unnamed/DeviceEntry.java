package unnamed;

/** The name and address of a Bluetooth device found by a scan. */
public final class DeviceEntry {
    public final String name;
    public final String address;

    public DeviceEntry(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
