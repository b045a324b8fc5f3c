package unnamed;

/** An MPEG-TS packet or PES header that cannot be parsed. */
public final class TsParseException extends Exception {
    public TsParseException(String message) {
        super(message);
    }

    public TsParseException(Throwable cause) {
        super(cause);
    }
}
