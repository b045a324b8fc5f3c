package unnamed;

/**
 * An entry of an import list that lets the user pick files from one place. It opens its picker on
 * launch, and hands each file picked there to the listener that was attached.
 */
public interface SourcePicker {
    void setListener(ResultListener listener);

    String getName();

    default void attach(ResultListener listener) {
        setListener(listener);
    }

    default void launch() {
        requestPicker();
    }

    default void requestPicker() {
    }

    /** An activity result; each picker takes only the results of its own picker. */
    default void deliver(CoStateBundle result) {
        onMessage(result);
    }

    default void onMessage(CoStateBundle result) {
        restore(result);
    }

    default void restore(CoStateBundle result) {
    }
}
