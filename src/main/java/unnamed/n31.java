package unnamed;

/**
 * The annotation introspector of a mapper. k caches which annotations bundle others, l tells
 * whether constructor properties imply a creator.
 */
public final class n31 extends AnnotationFilter {
    public TypeResolverCache k;
    public boolean l;

    public n31(int version, byte flag) {
        super(version, flag);
    }

    /** Every type ranks the same. */
    @Override
    public final int computePriority(ResolvedType type) {
        return 0;
    }

    @Override
    public final int getPriority() {
        return 0;
    }
}
