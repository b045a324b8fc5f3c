package unnamed;

/** Reads the elementary stream carried in the PES packets of one PID (video, audio, metadata). */
public interface ElementaryStreamReader {
    /** Forgets any partly read access unit, as after a seek. */
    void seek();

    void createTracks(Context3 output, QuadNode idGenerator);

    /** A PES packet starts; timeUs is its adjusted PTS (Long.MIN_VALUE + 1 when none), flag 4 marks data alignment. */
    void packetStarted(long timeUs, int flags);

    void consume(AtomReader data);

    void packetFinished();
}
