package unnamed;

/**
 * A field, method or constructor whose value a property reads or writes, with its annotations.
 */
public abstract class AnnotatedMember extends AnnotatedMemberBase {

    public AnnotatedMember(AdapterFactory bindings, AnnotationMap annotations) {
        super(bindings, annotations);
    }

    public abstract String getName();

    public abstract ResolvedType getType();

    public abstract void setValue(Object instance, Object value);

    public final Object getValue(Object instance) {
        return invokeValue(instance);
    }

    /** Makes the member accessible; force also for public members. */
    public final void fixAccess(boolean force) {
        setAccessible(force);
    }
}
