package unnamed;

/**
 * Holds one source reference, fixed at construction.
 */
public final class SourceHolder {
    public final SourceRef source;
    public final Object uid = new Object();

    public SourceHolder(SourceRef source) {
        this.source = source;
    }

    /** A playlist entry's source; its uid tells it apart from every other entry. */
    public SourceHolder(SourceRef source, boolean useLazyPreparation) {
        this.source = source;
    }
}
