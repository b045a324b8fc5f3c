package unnamed;

import java.util.HashMap;

/**
 * The messages a BLE session's queue C brings in, which ByteDispatchTask reassembles from their
 * segments: pendingBuffer collects a message of expectedLength bytes, segmentIndex is the
 * continuation expected next (-1 for none). Each whole message is counted and kept by its number.
 */
public final class SetupQueue {
    public final WebSocketFrameQueue queue;
    public final HashMap requestMap = new HashMap();
    public final HashMap responseMap = new HashMap();
    public Object current;
    public int sentCount;
    public int receivedCount;
    public Object pendingBuffer;
    public int segmentIndex = -1;
    public int expectedLength;

    public SetupQueue(WebSocketFrameQueue queue) {
        this.queue = queue;
    }

    public final void onMessage(byte[] message) {
        this.pendingBuffer = null;
        this.current = message;
        this.receivedCount++;
        this.responseMap.put(this.receivedCount, message);
    }
}
