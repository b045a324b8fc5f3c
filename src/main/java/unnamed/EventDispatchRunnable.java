/*
 * A Runnable that performs one deferred dispatch chosen by kind. Kind 0 passes the index and
 * payload to the Bluetooth controller's adapter as a result. Any other kind delivers the event in
 * payload to each unreleased listener holder in a CopyOnWriteArraySet, with index as an optional
 * flag bit.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    public EventDispatchRunnable(int index, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((ResultCallback) ((BluetoothScanController) this.target).bluetoothAdapter).onResult(this.index, this.payload);
                return;
            }
            default: {
                CopyOnWriteArraySet listeners = (CopyOnWriteArraySet) this.target;
                ValueCallback event = (ValueCallback) this.payload;
                // The copy-on-write set iterates over a snapshot, so holders added or removed
                // during dispatch do not disturb this loop.
                for (MutationRequest holder : (CopyOnWriteArraySet<MutationRequest>) listeners) {
                    if (!holder.released) {
                        int eventFlag = this.index;
                        // An index of -1 means no flag bit to record; any other value is set on
                        // each holder reached.
                        if (eventFlag != -1) {
                            holder.flags.addBit(eventFlag);
                        }
                        // A holder is marked pending before its listener is called, so the mark is
                        // already in place while the callback runs.
                        holder.pending = true;
                        event.accept2(holder.listener);
                    }
                }
                return;
            }
        }
    }
}
