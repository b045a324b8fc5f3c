package unnamed;

/** A content or file uri could not be opened or read; the code tells why (2000 I/O, 2005 not found, 2008 out of range). */
public final class ContentSourceException extends ErrorCodeException {
    public ContentSourceException(int errorCode, Exception cause) {
        super(errorCode, cause);
    }
}
