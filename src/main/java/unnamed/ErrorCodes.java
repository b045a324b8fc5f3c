package unnamed;

/** The Play services error that asks the user to act. */
public final class ErrorCodes {
    public static final int code = 18;
}
