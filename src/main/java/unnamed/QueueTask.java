/* Stand-in for the first requests a BLE camera session queues once its setup is done (kind 0 on the command queue, 1 on the query queue): the camera's protocol is not rebuilt here, so each request is marked done and the queue drops it unsent. */
package unnamed;

/**
 * One of the requests a {@link BleDeviceSession} queues when its setup ends. It carries no bytes
 * of the camera's protocol: it starts finished (version 4), so the queue drops it unsent.
 */
public final class QueueTask extends FramedMessage {
    public final BleDeviceSession session;
    public final int kind;

    public QueueTask(BleDeviceSession session, int kind) {
        super(kind, kind, null);
        this.session = session;
        this.kind = kind;
        this.version = 4;
    }
}
