package unnamed;

/** What a run of queued samples shares: their format. */
public final class SharedSampleMetadata {
    public final MediaFormat2 format;

    public SharedSampleMetadata(MediaFormat2 format) {
        this.format = format;
    }
}
