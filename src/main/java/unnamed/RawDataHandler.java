package unnamed;

/**
 * Stand-in for the shared parser of mode-9 devices (a type 404 device with feature 3, GPS and
 * data channels linked), whose format is decoded on the native side of the parsing engine, which
 * is not rebuilt here: it keeps its channel settings and issues no channel values.
 */
public final class RawDataHandler extends AbstractDataHandler {
    public final NativeHost config;
    public final int kind;

    public RawDataHandler(NativeHost config, int kind) {
        this.config = config;
        this.kind = kind;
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
