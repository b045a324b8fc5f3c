package unnamed;

/** Sample rate, channel count and encoding of PCM audio; -1 where not set. */
public final class AudioFormat {
    public static final AudioFormat NOT_SET = new AudioFormat(-1, -1, -1);

    public final int sampleRate;
    public final int channelCount;
    public final int encoding;
    /** Bytes of one frame (one sample of every channel), or -1 for a non-PCM encoding. */
    public final int bytesPerFrame;

    public AudioFormat(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
        this.bytesPerFrame = Tags.isPcmEncoding(encoding) ? bytesPerSample(encoding) * channelCount : -1;
    }

    private static int bytesPerSample(int encoding) {
        switch (encoding) {
            case 3:
                return 1;
            case 2:
            case 268435456:
                return 2;
            case 21:
            case 1342177280:
                return 3;
            default:
                return 4;
        }
    }

    @Override
    public String toString() {
        return "AudioFormat[sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", encoding=" + encoding + ']';
    }
}
