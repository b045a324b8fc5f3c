package unnamed;

/**
 * Told of an export's preview and of its data: a surface to draw the preview on, a reset, a change
 * of the data and the result it attached to. Each has nothing to do unless the implementer needs it.
 */
public interface ExportCallback {
    default void reset() {
    }

    default void setSurface(PreviewSurface surface) {
    }

    default void onDataChanged() {
    }

    default void onAttach(ExportResult result) {
    }
}
