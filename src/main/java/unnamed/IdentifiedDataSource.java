package unnamed;

public final class IdentifiedDataSource extends ClosableResource {

    public final BufferedSource reader;
    public final TrackSource source;
    public final String identifier;

    public IdentifiedDataSource(TrackSource someByteSource, String someIdentifier) {
        source = someByteSource;
        identifier = someIdentifier;

        // The entry at key 1 of tracks is the source the reader reads.
        Source someInfo = (Source) someByteSource.tracks.get(1);
        TrackDataSource trackDataSource = new TrackDataSource(someInfo, this);
        reader = new BufferedSource(trackDataSource);
    }

    @Override
    public ByteSource source() {
        return reader;
    }

    @Override
    public long length() {
        long result = -1;
        // The identifier holds the length when it is a decimal number; otherwise -1.
        if (identifier != null) {
            byte[] factor = Durations.DEFAULT;
            try {
                // "1024" gives 1024 and "-5" gives -5. Text that is not a number, or is out of
                // long range, throws NumberFormatException and leaves -1.
                result = Long.parseLong(identifier);
            } catch (NumberFormatException ignored) {
            }
        }

        return result;
    }
}
