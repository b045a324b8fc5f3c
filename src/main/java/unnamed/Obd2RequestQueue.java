package unnamed;

/**
 * Stand-in for the parser of mode-6 devices (type 109, the UDP telemetry source on port 9996),
 * whose protocol is decoded on the native side of the parsing engine, which is not rebuilt here:
 * it keeps its channel, kind and update-rate limit and issues no channel values.
 */
public final class Obd2RequestQueue extends AbstractDataHandler {
    public final int channelId;
    public final int kind;
    public final int rateLimitMs;

    public Obd2RequestQueue(int channelId, int kind, int rateLimitMs) {
        this.channelId = channelId;
        this.kind = kind;
        this.rateLimitMs = rateLimitMs;
    }

    @Override
    public void reset() {
    }

    @Override
    public void handleData(ByteLineBuffer received, ByteLineBuffer toSend) {
    }

    @Override
    public void setRealtimeDifference(long timestamp, long difference) {
    }
}
