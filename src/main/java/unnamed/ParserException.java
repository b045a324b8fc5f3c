package unnamed;

/**
 * Thrown when none of the extractors recognises the stream; failures lists the rejections the
 * extractors gave.
 */
public final class ParserException extends ParsingException {
    public final EmptyGroups failures;

    public ParserException(String message, EmptyGroups failures) {
        super(message, null, false, 1);
        this.failures = failures;
    }
}
