/*
 * Adapts a reflected Method to the annotated-member interface. The name, declaring class and
 * member come straight from the method, and the type is resolved through bindings. Reading or
 * writing invokes the method, wrapping any failure in an IllegalArgumentException that names the
 * method.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Method;

/**
 * A getter or setter method with its annotations and those of its parameters.
 */
public final class MapObject extends wa {
    public final AnnotationMap[] paramAnnotations;

    public MapObject(AdapterFactory bindings, Method method, AnnotationMap annotations, AnnotationMap[] paramAnnotations) {
        super(bindings, annotations, method);
        this.paramAnnotations = paramAnnotations;
    }

    @Override
    public String getName() {
        return method.getName();
    }

    /** The return type of a getter, the parameter type of a one-argument setter. */
    @Override
    public ResolvedType getType() {
        // A method with exactly one parameter counts as a setter; any other count, zero included,
        // uses the return type.
        return bindings.resolveAdapter(method.getParameterCount() == 1 ? method.getGenericParameterTypes()[0] : method.getGenericReturnType());
    }

    @Override
    public Class getDeclaringClass() {
        return method.getDeclaringClass();
    }

    @Override
    public Member getMember() {
        return method;
    }

    @Override
    public AnnotatedBase withAnnotations(AnnotationMap annotations) {
        // Only the annotations change; the method and the parameter annotations are reused.
        return new MapObject(bindings, method, annotations, paramAnnotations);
    }

    @Override
    public Object invokeValue(Object instance) {
        try {
            // Called with no arguments, so it fits only a zero-parameter getter.
            return method.invoke(instance);
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to getValue() with method " + getFullName() + ": " + e.getMessage(), e);
        }
    }

    @Override
    public void setValue(Object instance, Object value) {
        try {
            method.invoke(instance, value);
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to setValue() with method " + getFullName() + ": " + e.getMessage(), e);
        }
    }

    @Override
    public String toString() {
        return "[method " + getFullName() + "]";
    }
}
