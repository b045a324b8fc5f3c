/*
 * Runs one of two jobs, chosen by kind. Kind 0 searches for a device with a given address: the
 * task sets itself as the matcher's listener, checks the bonded devices and finishes with the
 * first match, then starts a scan, and onCancel stops the scan and clears the listener. Any other
 * kind builds media cache entries synchronously and finishes with TRUE.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class DispatchTask2 extends AsyncOperation {
    public final Object target;
    public final Object argument;
    /**
     * For kind 0 the flag is stored as matchAltAddress; for other kinds it is passed to
     * createCacheEntries.
     */
    public final boolean flag;
    public final int kind;

    public DispatchTask2(int kind, Object target, Object argument, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public void onCancel() {
        switch (this.kind) {
            case 0: {
                // Only kind 0 has anything to undo when cancelled.
                ValueHolder holder = (ValueHolder) this.target;
                ((DeviceMatcher) holder.first).channel.stopScan();
                ((DeviceMatcher) holder.first).listener = null;
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void doWork() {
        switch (this.kind) {
            case 0: {
                DeviceMatcher matcher = (DeviceMatcher) ((ValueHolder) this.target).first;
                // A later match finds this task through the matcher's listener field, and clearing
                // that field to null marks the search as done.
                matcher.listener = this;
                matcher.address = (String) this.argument;
                matcher.matchAltAddress = this.flag;
                DeviceScanner device = matcher.channel;
                Iterator<GattManager> devices = device.getBondedDevices(null).iterator();
                while (devices.hasNext()) {
                    GattManager item = devices.next();
                    if (!StringUtil.matches(item.getAddress(), matcher.address)) continue;
                    DispatchTask2 listener = matcher.listener;
                    // A null listener means the search has already finished or been cancelled, so
                    // further matches are skipped.
                    if (listener == null) continue;
                    listener.finishWith(new ResultHolder(item), null);
                    // After finishing, the scan is stopped and the listener cleared in the same
                    // way as onCancel.
                    ValueHolder holder = (ValueHolder) listener.target;
                    ((DeviceMatcher) holder.first).channel.stopScan();
                    ((DeviceMatcher) holder.first).listener = null;
                    break;
                }
                device.startScan(matcher.serviceUuid, null);
                return;
            }
            default: {
                MediaLoader loader = (MediaLoader) this.target;
                loader.createCacheEntries((List) this.argument, this.flag);
                this.finishWith(Boolean.TRUE, null);
            }
        }
    }
}
