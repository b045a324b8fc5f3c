package unnamed;

/** Told when a camera's preview starts, stops or changes. */
public interface PreviewListener {
    default void onPreviewStarted() {
    }

    default void onPreviewStopped() {
    }

    default void onPreviewChanged() {
    }
}
