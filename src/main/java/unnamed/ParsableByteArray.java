package unnamed;

/** A byte array reader under the name the transport stream code uses. */
public final class ParsableByteArray extends AtomReader {
    public ParsableByteArray() {
        super();
    }

    public ParsableByteArray(byte[] data) {
        super(data);
    }

    public ParsableByteArray(int limit, byte[] data) {
        super(data, limit);
    }

    /** Makes limit bytes of data readable from position 0. */
    public void reset(int limit, byte[] data) {
        reset(data, limit);
    }
}
