package unnamed;

/** A decoder input buffer for a subtitle sample, with the offset its cue times are relative to. */
public final class SubtitleSampleBuffer extends DecoderBuffer {
    /** Long.MAX_VALUE where cue times are absolute. */
    public long subsampleOffsetUs;

    public SubtitleSampleBuffer(int replacementMode) {
        super(replacementMode);
    }
}
