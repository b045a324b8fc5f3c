package unnamed;

/**
 * Holds one source reference, fixed at construction.
 */
public final class SourceHolder {
    public final SourceRef source;

    public SourceHolder(SourceRef source) {
        this.source = source;
    }
}
