package unnamed;

/** The player's image renderer; decoders come from decoderFactory. */
public final class ExternalRenderer implements PlayerModule {
    public final StorageHelper decoderFactory;

    public ExternalRenderer(StorageHelper decoderFactory) {
        this.decoderFactory = decoderFactory;
    }
}
