package unnamed;

/** Settings that a MediaLoader hands to the BluetoothScanController it builds; only held there. */
public final class DataSession3 {
}
