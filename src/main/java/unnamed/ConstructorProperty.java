/*
 * Wraps a reflected constructor as an annotated member so it can be handled like other members.
 * Its type is resolved from the declaring class through the bindings. withAnnotations builds a new
 * instance that keeps the constructor and parameter annotations and replaces only the member
 * annotations. Both value accessors throw on every call.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Member;

/**
 * A constructor that can create values, with its annotations and those of its parameters.
 */
public final class ConstructorProperty extends AnnotatedMember {
    public final Constructor constructor;
    /**
     * Passed unchanged into every copy made by withAnnotations.
     */
    public final AnnotationMap[] paramAnnotations;

    public ConstructorProperty(AdapterFactory bindings, Constructor constructor, AnnotationMap annotations, AnnotationMap[] paramAnnotations) {
        super(bindings, annotations);
        this.constructor = constructor;
        this.paramAnnotations = paramAnnotations;
    }

    @Override
    public String getName() {
        // Constructor.getName returns the declaring class's name, so this matches
        // getDeclaringClass().getName().
        return constructor.getName();
    }

    /** The type the constructor creates. */
    @Override
    public ResolvedType getType() {
        return bindings.resolveAdapter(constructor.getDeclaringClass());
    }

    @Override
    public Class getDeclaringClass() {
        return constructor.getDeclaringClass();
    }

    @Override
    public Member getMember() {
        return constructor;
    }

    @Override
    public AnnotatedBase withAnnotations(AnnotationMap annotations) {
        // Returns a new object rather than changing this one, so the original keeps its
        // annotations.
        return new ConstructorProperty(bindings, constructor, annotations, paramAnnotations);
    }

    /** A constructor holds no value of an instance. */
    @Override
    public Object invokeValue(Object instance) {
        throw new UnsupportedOperationException("Cannot call getValue() on constructor of " + getDeclaringClass().getName());
    }

    @Override
    public void setValue(Object instance, Object value) {
        // Throws on every call, the same way invokeValue does.
        throw new UnsupportedOperationException("Cannot call setValue() on constructor of " + getDeclaringClass().getName());
    }

    @Override
    public String toString() {
        return "[constructor for " + getDeclaringClass().getName() + ", annotations: " + annotations + "]";
    }
}
