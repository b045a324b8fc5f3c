package unnamed;

/** A Source that hands reads, its timeout and close to another Source. */
public abstract class DelegatingSource implements Source {
    public final Source delegate;

    public DelegatingSource(Source delegate) {
        this.delegate = delegate;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        return delegate.read(sink, byteCount);
    }

    @Override
    public Timeout getTimeout() {
        return delegate.getTimeout();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
