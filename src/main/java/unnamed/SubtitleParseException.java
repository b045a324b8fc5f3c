package unnamed;

/** A subtitle sample that could not be parsed. */
public final class SubtitleParseException extends Splitter {
    public SubtitleParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
