package unnamed;

/** Told a value, a failure or a stop; each does nothing unless an implementation says otherwise. */
public interface Callback {
    default void accept(Object value) {
    }

    default void onFailed() {
    }

    default void onStop() {
    }
}
