package unnamed;

/** The billing result of a call that succeeded. */
public final class StatusConstants {
    public static final Status2 OK = new Status2(0, "");
}
