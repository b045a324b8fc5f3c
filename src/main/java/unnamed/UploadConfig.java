package unnamed;

/** How events are uploaded: the read timeout in ms and the holder of the JSON encoders. */
public final class UploadConfig {
    public final int readTimeout;
    public final TaggedHolder registryHolder;

    public UploadConfig(TaggedHolder registryHolder, int readTimeout) {
        this.registryHolder = registryHolder;
        this.readTimeout = readTimeout;
    }
}
