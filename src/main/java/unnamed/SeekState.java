package unnamed;

/**
 * What an Ogg seek estimate rests on: the stream's reader, the byte range of its pages and its
 * total length in granules.
 */
public final class SeekState {
    public final OggPayloadReaderBase payloadReader;
    public final long firstPosition;
    public final long lastPosition;
    public long totalPcmDuration;

    public SeekState(OggPayloadReaderBase payloadReader, long firstPosition, long lastPosition, long totalPcmDuration) {
        this.payloadReader = payloadReader;
        this.firstPosition = firstPosition;
        this.lastPosition = lastPosition;
        this.totalPcmDuration = totalPcmDuration;
    }
}
