package unnamed;

import java.io.EOFException;

/** The input as the media extractors read it; see {@link ExtractorInput} for the behaviour. */
public interface DataReader {
    int read(byte[] buffer, int offset, int length) throws SourceException;

    boolean readOptionalFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    void readFully(byte[] buffer, int offset, int length);

    void skipFully(int length);

    /** Skips one byte; returns -1 at the end of the input. */
    int skipByte();

    /** Throws EOFException when the input ends first, unless allowEndOfInput, which returns false. */
    boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws EOFException;

    void resetPeekPosition();

    long getPeekPosition();

    long getPosition();

    long getLength();
}
