package unnamed;

/**
 * The output of a text track, kept once per track id by LayerConfig: it hands every call on to
 * the wrapped output, and decoders is the factory of the subtitle formats the text track may
 * carry. needsFlush is set when the extractor's outputs are flushed; the next sample then starts
 * with a seek to its own time, so the track output drops what it held from before the flush.
 */
public final class CachedSource implements OggTrackOutput {
    public final OggTrackOutput delegate;
    public final CacheConfig decoders;
    public boolean needsFlush;

    public CachedSource(OggTrackOutput delegate, CacheConfig decoders) {
        this.delegate = delegate;
        this.decoders = decoders;
    }

    @Override
    public void appendData(AtomReader data, int length, int flags) {
        delegate.appendData(data, length, flags);
    }

    @Override
    public int appendFromStream(StreamReader input, int length, boolean allowEof) {
        return delegate.appendFromStream(input, length, allowEof);
    }

    @Override
    public void outputSample(long timeUs, int sampleFlags, int size, int offset, TrackOutputMeta meta) {
        if (needsFlush) {
            needsFlush = false;
            delegate.seek(timeUs);
        }
        delegate.outputSample(timeUs, sampleFlags, size, offset, meta);
    }

    @Override
    public void setFormat(MediaFormat2 format) {
        delegate.setFormat(format);
    }

    @Override
    public void seek(long timeUs) {
        delegate.seek(timeUs);
    }
}
