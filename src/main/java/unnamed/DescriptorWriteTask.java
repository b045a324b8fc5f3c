package unnamed;

/**
 * Posted by BleDeviceSession when its GATT connection changes (event 3 connected, 5
 * disconnected; status 1 is success). A successful connect discovers the services; a failure or
 * a disconnect resets the session and completes its waiters.
 */
public final class DescriptorWriteTask implements Runnable {
    public final BleDeviceSession session;
    public final int event;
    public final int status;

    public DescriptorWriteTask(BleDeviceSession session, int event, int status) {
        this.session = session;
        this.event = event;
        this.status = status;
    }

    @Override
    public final void run() {
        GattManager handle = this.session.sessionHandle;
        if (handle == null) {
            return;
        }
        if (this.event == 3 && this.status == 1 && handle.discoverServices()) {
            return;
        }
        this.session.resetState();
        this.session.releaseCallbacks();
    }
}
