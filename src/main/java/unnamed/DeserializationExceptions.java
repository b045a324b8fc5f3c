package unnamed;

/**
 * A failure while reading an element of an array or a property of an object, with the path to
 * it. The wrap methods add one level of path to a failure of this kind, or wrap any other.
 */
public final class DeserializationExceptions extends JsonMappingException {

    public DeserializationExceptions(String message, Throwable cause) {
        super(null, message, cause);
    }

    public static DeserializationExceptions wrapWithPath(Throwable e, Object array, int index) {
        DeserializationExceptions failure;
        if (e instanceof DeserializationExceptions) {
            failure = (DeserializationExceptions) e;
        } else {
            String message = e.getMessage();
            if (message == null || message.isEmpty()) {
                message = "(was " + e.getClass().getName() + ")";
            }
            failure = new DeserializationExceptions(message, e);
        }
        failure.prependPath(array, index);
        return failure;
    }

    public static DeserializationExceptions wrapWithIndex(Throwable e, Object array, int index) {
        return wrapWithPath(e, array, index);
    }

    public static DeserializationExceptions from(Throwable e, Object array, int index) {
        return wrapWithPath(e, array, index);
    }

    /** Throws the wrapped failure; the return type only lets callers write throw. */
    public static RuntimeException wrapAndThrow(Throwable e, Object array, int index) {
        throw DeserializationContext.sneakyThrow(wrapWithPath(e, array, index));
    }
}
