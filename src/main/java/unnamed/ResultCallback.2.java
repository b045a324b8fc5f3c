package unnamed;

/**
 * Receives the outcome of an operation as an int code plus an untyped result.
 */
public interface ResultCallback {
    void onResult(int resultCode, Object result);
}
