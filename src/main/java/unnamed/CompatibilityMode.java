package unnamed;

/** An expert camera compatibility setting: decided from the device, or forced on or off. */
public enum CompatibilityMode {
    Automatic,
    On,
    Off
}
