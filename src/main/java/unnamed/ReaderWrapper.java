package unnamed;

/**
 * Adds no behaviour beyond FilterReader; construction passes the source straight through.
 */
public final class ReaderWrapper extends java.io.FilterReader {

    public ReaderWrapper(java.io.Reader readerSource) {
        super(readerSource);
    }
}
