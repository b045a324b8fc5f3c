package unnamed;

/** A sink that takes every byte and keeps none. */
public final class BlackholeSink implements Sink2 {
    @Override
    public final void write(Buffer2 source, long byteCount) {
        source.skip(byteCount);
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void close() {
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }
}
