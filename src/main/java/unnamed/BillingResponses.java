package unnamed;

/** Billing results: the default one, a plain OK, and one made from a message and a response code. */
public final class BillingResponses {
    public static final Status2 defaultStatus = StatusConstants.OK;

    public static Status2 createStatus(String message, int code) {
        return new Status2(code, message);
    }
}
