package unnamed;

/** The loader state that a MediaLoader hands to the BluetoothScanController it builds; only held there. */
public final class ResultListenerState {
}
