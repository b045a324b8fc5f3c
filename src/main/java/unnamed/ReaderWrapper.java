package unnamed;

/**
 * Adds no behaviour beyond BaseReader; construction passes the source straight through.
 */
public final class ReaderWrapper extends BaseReader {

    public ReaderWrapper(ReaderSource readerSource) {
        super(readerSource);
    }
}
