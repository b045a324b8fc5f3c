package unnamed;

/** Reads one source of a cached response and closes every source of the response with it. */
public final class TrackDataSource extends DelegatingSource {
    public final IdentifiedDataSource owner;

    public TrackDataSource(Source delegate, IdentifiedDataSource owner) {
        super(delegate);
        this.owner = owner;
    }

    @Override
    public void close() {
        for (Object source : owner.source.tracks) {
            if (source instanceof java.io.Closeable) {
                Durations.closeQuietly((java.io.Closeable) source);
            }
        }
        super.close();
    }
}
