package unnamed;

/** A value a TransformFunction maps. */
public interface Value {
}
