package unnamed;

/** A response read from a connection before its body; owner is the exchange that read it. */
public final class FetchResult {
    public MuxerSession owner;
}
