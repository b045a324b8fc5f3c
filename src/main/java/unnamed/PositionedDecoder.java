package unnamed;

/** A decoder that is told the playback position. */
public interface PositionedDecoder {
    void setPositionUs(long positionUs);
}
