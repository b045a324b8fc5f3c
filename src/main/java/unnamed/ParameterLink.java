package unnamed;

/**
 * A parameter of a creator, as a member that properties can be bound to.
 */
public abstract class ParameterLink extends AnnotatedMember {
    public ParameterLink(AdapterFactory bindings, AnnotationMap annotations) {
        super(bindings, annotations);
    }
}
