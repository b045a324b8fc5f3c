package unnamed;

/**
 * A JSON null where the property does not allow one.
 */
public final class NullValueException extends MismatchedInputException {
    public NullValueException(JsonParser parser, String message, Object property) {
        super(parser, message, property);
    }
}
