package unnamed;

/**
 * What the transport stream extractor learns of the duration: the first and the last PCR of the
 * PCR PID, searched near the start and the end of the input, give durationUs.
 */
public final class PcrDurationReader {
    public final TimestampAdjuster pcrTimestampAdjuster;
    public final ParsableByteArray packetBuffer;
    public boolean finished;
    public boolean firstPcrSearched;
    public boolean lastPcrSearched;
    public long firstPcr;
    public long lastPcr;
    public long durationUs;

    /** The argument is not used. */
    public PcrDurationReader(int unused) {
        this.pcrTimestampAdjuster = new TimestampAdjuster(0L);
        this.packetBuffer = new ParsableByteArray();
        this.firstPcr = -9223372036854775807L;
        this.lastPcr = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
    }

    /** Ends the duration search: drops the buffered packets and rewinds the peek position. */
    public void skipInput(ExtractorInput input) {
        this.packetBuffer.reset(AtomReader.EMPTY);
        this.finished = true;
        input.resetPeekPosition();
    }
}
