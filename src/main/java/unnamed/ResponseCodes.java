package unnamed;

/** Billing results of calls that could not reach the service or failed in it. */
public final class ResponseCodes {
    public static final Status2 serviceUnavailable = new Status2(2, "Service unavailable on device.");
    public static final Status2 unknownError = new Status2(6, "An internal error occurred.");
}
