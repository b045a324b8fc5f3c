package unnamed;

/**
 * A field, as a member that a property reads or writes directly.
 */
public abstract class ParamRef extends AnnotatedMember {
    public ParamRef(AdapterFactory bindings, AnnotationMap annotations) {
        super(bindings, annotations);
    }
}
