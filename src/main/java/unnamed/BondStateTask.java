package unnamed;

/**
 * Posted by BleDeviceSession when a descriptor write ends: kind 1 after a success, at once; kind
 * 0 after a failure, 1000 ms later. Either way the session's setup goes on with its next step.
 */
public final class BondStateTask implements Runnable {
    public final BleDeviceSession session;
    public final int kind;

    public BondStateTask(BleDeviceSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.session.advanceSetup();
    }
}
