package unnamed;

/**
 * An HTTP/1 exchange over one connection: the body sources read from source, requests are
 * written to sink, and state counts the exchange's steps (5 reading a body, 6 body done).
 */
public final class StreamCodec {
    public final BufferedSource source;
    public final ByteSink sink;
    public int state;
    public Connection connection;

    public StreamCodec(BufferedSource source, ByteSink sink) {
        this.source = source;
        this.sink = sink;
    }
}
