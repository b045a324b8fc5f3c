package unnamed;

/**
 * Callbacks of a screen that runs work on a worker: the progress range of the work, and its end.
 * Each name here falls through to the next name of the same callback.
 */
public interface PluginCallbacks {
    default void onRangeUpdated(int start, int end) {
        onResume(start, end);
    }

    default void onResume(int start, int end) {
        onRangeChanged(start, end);
    }

    default void onRangeChanged(int start, int end) {
        onMeasure(start, end);
    }

    default void onMeasure(int start, int end) {
    }

    default void onTaskFinished(CancellableTask2 task) {
        onWorkFinished(task);
    }

    default void onWorkFinished(CancellableTask2 task) {
        onReset(task);
    }

    default void onReset(CancellableTask2 task) {
    }
}
