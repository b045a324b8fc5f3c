package unnamed;

/**
 * Stand-in base of the transport stream's elementary stream readers (a media engine is not
 * rebuilt here): it creates no track and skips every payload byte, so a program plays no stream.
 */
public class SkippedStreamReader implements ElementaryStreamReader {
    @Override
    public void seek() {
    }

    @Override
    public void createTracks(Context3 output, QuadNode idGenerator) {
    }

    @Override
    public void packetStarted(long timeUs, int flags) {
    }

    @Override
    public void consume(AtomReader data) {
        data.skipBytes(data.bytesLeft());
    }

    @Override
    public void packetFinished() {
    }
}
