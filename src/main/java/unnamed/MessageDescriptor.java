package unnamed;

/**
 * What a transport stream duration search reads: the PID that carries the clock references, and
 * the adjuster that turns them into timestamps.
 */
public final class MessageDescriptor {
    public final int pcrPid;
    public final TimestampAdjuster pcrTimestampAdjuster;

    public MessageDescriptor(int pcrPid, TimestampAdjuster pcrTimestampAdjuster) {
        this.pcrPid = pcrPid;
        this.pcrTimestampAdjuster = pcrTimestampAdjuster;
    }
}
