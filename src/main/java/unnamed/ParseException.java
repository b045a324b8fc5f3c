package unnamed;

/**
 * A type id that cannot be turned into a type.
 */
public final class ParseException extends JsonMappingException {
    public ParseException(JsonParser parser, String message) {
        super(parser, message);
    }
}
