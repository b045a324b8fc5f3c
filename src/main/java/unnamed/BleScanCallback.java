/*
 * Relays Bluetooth LE scan results to a DeviceScanner. Single and batched results each pass their
 * device to DeviceScanner.onDeviceFound. A failed scan clears the scanner's scanStarted flag and
 * schedules its stopTask.
 */
package unnamed;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

public final class BleScanCallback extends ScanCallback {
    public final DeviceScanner owner;

    public BleScanCallback(DeviceScanner owner) {
        this.owner = owner;
    }

    @Override
    public final void onBatchScanResults(List list) {
        for (ScanResult result : (List<ScanResult>) list) {
            DeviceScanner.onDeviceFound(owner, result.getDevice());
        }
    }

    @Override
    public final void onScanFailed(int i) {
        DeviceScanner deviceScanner = owner;
        deviceScanner.scanStarted = false;
        // The error code is ignored; stopTask runs on the scanner's handler five seconds later.
        deviceScanner.handler.postDelayed(deviceScanner.stopTask, 5000L);
    }

    @Override
    public final void onScanResult(int i, ScanResult result) {
        DeviceScanner.onDeviceFound(owner, result.getDevice());
    }
}
