package unnamed;

import java.nio.ByteBuffer;

/**
 * One queued GATT step, run by GattTransferHandler.processNext: 1 read the mode characteristic,
 * 2 write value as the mode, 3 read the data characteristic, 4 write data in 20-byte chunks, 5
 * and 6 turn notifications on and off, 7 discover services, 8 disconnect, 9 connect.
 */
public final class PendingOperation {
    public int type;
    public int value;
    public ByteBuffer data;

    public PendingOperation() {
    }

    public PendingOperation(int type) {
        this.type = type;
    }
}
