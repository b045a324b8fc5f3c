package unnamed;

/** Makes subtitle decoders for the formats it supports. */
public interface CacheConfig {
    /** The factory for every subtitle format that the decoders here read. */
    CacheConfig DEFAULT = SubtitleDecoderFactory.TYPE_ONE;

    boolean supportsMimeType(MediaFormat2 format);

    /** 1 when a new cue replaces the ones before it, 2 when cues are merged. */
    int getCueReplacementBehavior(MediaFormat2 format);

    SampleReader createDecoder(MediaFormat2 format);
}
