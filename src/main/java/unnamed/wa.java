package unnamed;

import java.lang.reflect.Method;

/**
 * A getter or setter method, as a member that a property reads or writes.
 */
public abstract class wa extends AnnotatedMember {
    public final Method method;

    public wa(AdapterFactory bindings, AnnotationMap annotations, Method method) {
        super(bindings, annotations);
        this.method = method;
    }
}
