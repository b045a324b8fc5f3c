package unnamed;

/** Reads the payloads of the transport stream packets of one PID. */
public interface PayloadReader {
    /** Binds the reader to the timestamp adjuster and creates its tracks on output. */
    void initialize(TimestampAdjuster timestampAdjuster, Context3 output, QuadNode idGenerator);

    /** Forgets any partly read unit, as after a seek or a gap in the packets. */
    void reset();

    /** Consumes the payload of one packet; flag 1 marks a payload unit start, flag 2 a random access point. */
    void consume(int flags, AtomReader data);
}
