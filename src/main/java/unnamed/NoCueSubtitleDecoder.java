/* Stand-in for the bitmap and mp4 subtitle decoders (PGS, DVB, VobSub, mp4 vtt): the media engine is a stand-in, so these decode no cue. */
package unnamed;

/**
 * Reads the samples of a PGS, DVB, VobSub or mp4 vtt subtitle track and hands no cue on;
 * {@link #config} keeps what the factory built it from (the format's initialization data, or the
 * DVB decoder state).
 */
public final class NoCueSubtitleDecoder implements SampleReader {
    public final Object config;

    public NoCueSubtitleDecoder(Object config) {
        this.config = config;
    }

    @Override
    public void read(byte[] data, int offset, int length, Function2 callback) {
    }
}
