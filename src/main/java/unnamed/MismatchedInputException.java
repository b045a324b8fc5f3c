package unnamed;

/**
 * The input does not have the shape the target type needs.
 */
public class MismatchedInputException extends JsonMappingException {
    public final Object targetType;

    public MismatchedInputException(JsonParser parser, String message) {
        this(parser, message, null);
    }

    public MismatchedInputException(JsonParser parser, String message, Object targetType) {
        super(parser, message);
        this.targetType = targetType;
    }
}
