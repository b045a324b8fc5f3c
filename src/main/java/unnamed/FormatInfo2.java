package unnamed;

/**
 * A playback failure: type 0 source, 1 renderer, 2 unexpected, 3 remote; errorCode tells the
 * cause more closely (1000 unspecified).
 */
public final class FormatInfo2 extends Exception {
    public final int type;
    public final int errorCode;

    public FormatInfo2(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
