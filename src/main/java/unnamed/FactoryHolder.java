package unnamed;

/** The clipping of a media item, as made from its builder. */
public final class FactoryHolder {
    public final SubtitleDecoderFactory builder;

    public FactoryHolder(SubtitleDecoderFactory builder) {
        this.builder = builder;
    }
}
