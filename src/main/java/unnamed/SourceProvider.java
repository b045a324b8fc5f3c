package unnamed;

/** Makes the value a DoubleCheckProvider caches; called at most once per cached value. */
public interface SourceProvider {
    Object get();
}
