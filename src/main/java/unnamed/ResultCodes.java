package unnamed;

/**
 * Results that events are logged with.
 */
public final class ResultCodes {
    public static final String failure = "FAILURE";
}
