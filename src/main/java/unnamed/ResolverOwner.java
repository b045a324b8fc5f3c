package unnamed;

/**
 * Holds the annotation filter that member values are resolved through.
 */
public final class ResolverOwner {
    public final AnnotationFilter filter;

    public ResolverOwner(AnnotationFilter filter) {
        this.filter = filter;
    }
}
