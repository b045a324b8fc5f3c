package unnamed;

/**
 * An input that an extractor reads from: reads move the position, peeks read ahead of it from the
 * peek position without moving it.
 */
public interface ExtractorInput {
    /** Reads up to length bytes; returns how many, or -1 at the end of the input. */
    int read(byte[] buffer, int offset, int length) throws AssetDataSourceException, UdpDataSourceException,
            HttpDataSourceException, RawResourceDataSourceException, FileDataSourceException, ContentDataSourceException;

    /** Reads length bytes into buffer from offset; false when the input ends first and allowEndOfInput. */
    boolean readOptionalFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    void readFully(byte[] buffer, int offset, int length);

    /** Reads length bytes into buffer from offset. */
    void readFromOffset(int offset, int length, byte[] buffer);

    void skipFully(int length);

    /** Skips up to length bytes and returns how many were skipped, or -1 at the end. */
    int getBufferedPosition();

    /** Peeks up to length bytes into buffer from offset; returns how many, or -1 at the end. */
    int peekBytes(int offset, int length, byte[] buffer);

    boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    /** Moves the peek position on by length; false when the input ends first and allowEndOfInput. */
    boolean advanceIfAvailable(int length, boolean allowEndOfInput);

    void advancePeek(int length);

    void resetPeekPosition();

    long getPeekPosition();

    long getPosition();

    /** The length of the input, or -1 when unknown. */
    long getLength();

    default void peekFully(int offset, int length, byte[] buffer) {
        peekFully(buffer, offset, length, false);
    }

    default void readFully(int offset, int length, byte[] buffer) {
        readFully(buffer, offset, length);
    }
}
