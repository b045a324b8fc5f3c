package unnamed;

/**
 * Receives objects one at a time through visit. Implementations name their receiving method
 * applyResolvedValues, fillMetadataMap or invoke; visit hands the object to each of them.
 */
public interface Visitor {
    default void visit(Object value) {
        applyResolvedValues(value);
        fillMetadataMap(value);
        invoke(value);
    }

    default void applyResolvedValues(Object value) {
    }

    default void fillMetadataMap(Object value) {
    }

    default void invoke(Object value) {
    }
}
