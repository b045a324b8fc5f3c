package unnamed;

/**
 * A member whose type is known up front, such as a field.
 */
public abstract class FieldAccessor extends AnnotatedMember {
    public final ResolvedType type;

    public FieldAccessor(AdapterFactory bindings, AnnotationMap annotations, ResolvedType type) {
        super(bindings, annotations);
        this.type = type;
    }

    @Override
    public final ResolvedType getType() {
        return type;
    }
}
