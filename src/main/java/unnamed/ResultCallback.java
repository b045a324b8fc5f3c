package unnamed;

/**
 * Callback in two shapes: one TextElement, or an int code plus an untyped result. An implementer
 * takes the shape its caller uses; the other one does nothing.
 */
public interface ResultCallback {
    default void onResult(TextElement textElement) {
    }

    default void onResult(int resultCode, Object result) {
    }
}
