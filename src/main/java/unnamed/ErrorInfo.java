package unnamed;

/**
 * A playback error as the metrics report it: a category and a detail code within it.
 */
public final class ErrorInfo {
    public final int errorCode;
    public final int subErrorCode;

    public ErrorInfo(int errorCode, int subErrorCode) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
    }
}
