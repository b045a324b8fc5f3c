package unnamed;

import android.content.Context;

/**
 * Work a ScanReceiver hands to an executor. Kind 1 reports the current network type to the
 * receiver's ResourceMonitor after a connectivity broadcast.
 */
public final class ReceiverTask implements Runnable {
    public final ScanReceiver receiver;
    public final int kind;
    public final Context context;

    public ReceiverTask(ScanReceiver receiver, int kind, Context context) {
        this.receiver = receiver;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        ((ResourceMonitor) receiver.target).notifyListeners(MonitorTask.networkType(context));
    }
}
