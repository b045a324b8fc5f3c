/*
 * Maps an annotated member to a value through the owner's filter. Mode 0 asks the filter to
 * resolve the value directly; any other mode builds a result only from a matching entry and
 * returns null when there is none.
 */
package unnamed;

public final class ValueResolver implements ResultMapper {
    public final int mode;
    public final ResolverOwner owner;

    public ValueResolver(ResolverOwner owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public Object apply(AnnotatedMember member) {
        switch (mode) {
            case 0:
                return owner.filter.resolveValue(member);
            default: {
                    AnnotationFilter filter = owner.filter;
                    AnnotationEntry item = filter.findEntry(member);
                    return item != null ? filter.buildResult(member, item) : item;
                }
        }
    }
}
