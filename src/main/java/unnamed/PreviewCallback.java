package unnamed;

/** Receives camera preview events. */
public interface PreviewCallback {
    void onPreview(EventTag eventTag);
}
