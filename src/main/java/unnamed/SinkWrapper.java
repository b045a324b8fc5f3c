package unnamed;

/** A sink that passes every write, flush and close on to the sink it wraps. */
public final class SinkWrapper extends ForwardingSink {
    public SinkWrapper(Sink2 delegate) {
        super(delegate);
    }
}
