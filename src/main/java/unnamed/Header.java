package unnamed;

/** The time window a batch of logged events covers, in ms. */
public final class Header {
    public final long startMs;
    public final long endMs;

    public Header(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
