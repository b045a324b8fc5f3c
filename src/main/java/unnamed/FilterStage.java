package unnamed;

/** The next stage after the filters of a MediaLoader's BluetoothScanController; only held there. */
public final class FilterStage {
}
