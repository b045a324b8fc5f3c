/*
 * Replays parsed packets into a DataSession at a pace set by their timestamps. The constructor
 * registers this object as the parser's session input, so each handleData call in run can hand a
 * packet back through setHandler into pendingPacket. run loops until a call delivers no packet or
 * a sleep is interrupted. Each time it sleeps until data time, divided by speedFactor, catches up
 * with the wall time since construction, then forwards the packet to the sink. The other callback
 * methods do nothing or return fixed values.
 */
package unnamed;

import java.util.Set;

public final class PacedSessionThread implements Runnable, ControllerCallbacks {
    /** The thread that runs the replay; started by the owner. */
    public final Thread thread = new Thread(this);
    public final DataSession sink;
    public final DataParser session;
    public final double speedFactor;
    /**
     * Long.MAX_VALUE until the first packet arrives; that packet's timestamp then anchors all
     * later offsets.
     */
    public long firstTimestamp;
    public final long startNanos;
    public boolean stopped;
    public BinaryRecordBuffer pendingPacket;

    public PacedSessionThread(DataSession sink, NativeParser session, int speed) {
        this.sink = sink;
        this.session = session;
        session.setSessionInput(this);
        firstTimestamp = Long.MAX_VALUE;
        startNanos = System.nanoTime();
        speedFactor = (double) speed;
        thread.setPriority(5);
    }

    @Override
    public final TaggedHolder getState() {
        return null;
    }

    @Override
    public final int findIndex(String name) {
        return 0;
    }

    @Override
    public final void setCallback(SessionFilter filter) {
    }

    @Override
    public final void setHandler(BinaryRecordBuffer handler) {
        pendingPacket = handler;
    }

    @Override
    public final void setMode(int mode) {
    }

    @Override
    public final void updateSelection(int index, Set set) {
    }

    @Override
    public final void run() {
        thread.setName("tj0");
        final DataSession sink = this.sink;
        sink.setState(1);
        while (!stopped) {
            sink.setState(3);
            // Cleared first, so a call that delivers nothing ends the loop instead of resending
            // the previous packet.
            pendingPacket = null;
            session.handleData(null, null);
            final BinaryRecordBuffer pkt = pendingPacket;
            if (pkt == null) {
                stopped = true;
            } else {
                long ts = pkt.readLong(1);
                if (firstTimestamp == Long.MAX_VALUE) {
                    firstTimestamp = ts;
                }
                // A timestamp of Long.MAX_VALUE skips pacing, and the packet is sent at once.
                if (ts != Long.MAX_VALUE) {
                    double deltaDataSec = (ts - firstTimestamp) / 1000.0;
                    double wallSec = (System.nanoTime() - startNanos) / 1_000_000_000.0;
                    // With speed 2, a packet 4000 units after the first, and 0.5 s elapsed, this
                    // is 4 / 2 - 0.5 = 1.5, so the thread sleeps 1500 ms.
                    double remainingSec = (deltaDataSec / speedFactor) - wallSec;
                    if (remainingSec > 0.0) {
                        try {
                            Thread.sleep(Math.round(remainingSec * 1000.0));
                        } catch (InterruptedException e) {
                            stopped = true;
                        }
                    }
                }
                if (!stopped) {
                    sink.onSend(pendingPacket);
                }
            }
        }
        sink.setState(1);
    }
}
