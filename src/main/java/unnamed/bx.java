package unnamed;

/**
 * The kind of client that sends a log request.
 */
public enum bx {
    ANDROID_FIREBASE
}
