package unnamed;

/** Told when a map camera move ends; a move that runs to its end needs no answer by default. */
public interface CancelableCallback {
    default void onFinish() {
    }

    void onCancel();
}
