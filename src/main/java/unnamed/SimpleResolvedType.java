/*
 * Models a resolved type for a class that is not a container. It reports no referenced or content
 * type. Its with-methods return a copy that changes one of the class, the handlers or the static
 * flag, or return itself when nothing would change. Signatures are written from the raw class and
 * its bindings, and equality looks only at those two.
 */
package unnamed;

import java.util.Arrays;

/**
 * The resolved type of a plain class: no content type, only its bindings, supertypes and
 * handlers.
 */
public class SimpleResolvedType extends ResolvedType {

    public SimpleResolvedType(Class cls, TypeBindings bindings, ResolvedType superClass, ResolvedType[] interfaces,
            int hashOffset, Object valueHandler, Object typeHandler, boolean asStatic) {
        super(cls, bindings, superClass, interfaces, hashOffset, valueHandler, typeHandler, asStatic);
    }

    /**
     * Shorthand for a type with hash offset 0, no value or type handler, and static typing off.
     */
    public SimpleResolvedType(Class cls, TypeBindings bindings, ResolvedType superClass, ResolvedType[] interfaces) {
        this(cls, bindings, superClass, interfaces, 0, null, null, false);
    }

    public ResolvedType getReferencedType() {
        return null;
    }

    public boolean isReferenceType() {
        return false;
    }

    @Override
    public boolean isContainerType() {
        return false;
    }

    @Override
    public ResolvedType withClass(Class cls, TypeBindings bindings, ResolvedType superClass, ResolvedType[] interfaces) {
        // The copy keeps this type's handlers and static flag, and its hash offset is 0.
        return new SimpleResolvedType(cls, bindings, superClass, interfaces, 0, valueHandler, typeHandler, asStatic);
    }

    /** A plain class has no content type, so there is nothing to replace. */
    @Override
    public ResolvedType withSuperClass(ResolvedType contentType) {
        return this;
    }

    /**
     * Returns this unchanged, so the handler is not stored; withValueHandlerValue is the form that
     * makes a copy carrying it.
     */
    @Override
    public ResolvedType withValueHandler(Object handler) {
        return this;
    }

    @Override
    public ResolvedType withTypeHandler(ContextualDeserializer2 handler) {
        return this;
    }

    @Override
    public ResolvedType withStaticTyping() {
        // A type that is already static returns itself, so repeated calls allocate nothing.
        return asStatic ? this : new SimpleResolvedType(rawClass, bindings, superClass, interfaces, 0, valueHandler, typeHandler, true);
    }

    @Override
    public ResolvedType withTypeHandlerValue(Object handler) {
        return withTypeHandlerBase(handler);
    }

    @Override
    public ResolvedType withValueHandlerValue(Object handler) {
        return withValueHandlerBase(handler);
    }

    public SimpleResolvedType withTypeHandlerBase(Object handler) {
        // Handlers are compared by identity, so passing the handler already held returns this,
        // while an equal but distinct object produces a copy.
        return handler == typeHandler ? this
                : new SimpleResolvedType(rawClass, bindings, superClass, interfaces, 0, valueHandler, handler, asStatic);
    }

    public SimpleResolvedType withValueHandlerBase(Object handler) {
        return handler == valueHandler ? this
                : new SimpleResolvedType(rawClass, bindings, superClass, interfaces, 0, handler, typeHandler, asStatic);
    }

    @Override
    public StringBuilder appendErasedSignature(StringBuilder sb) {
        ResolvedType.appendDescriptor(rawClass, sb, true);
        return sb;
    }

    @Override
    public StringBuilder appendGenericSignature(StringBuilder sb) {
        // The generic form passes false to appendDescriptor and closes the descriptor with ';'
        // itself. With one binding the output is the class descriptor, '<', that binding's own
        // generic signature, '>' and ';'. With no bindings the brackets are left out.
        ResolvedType.appendDescriptor(rawClass, sb, false);
        ResolvedType[] types = bindings.types;
        if (types.length > 0) {
            sb.append('<');
            for (ResolvedType t : types) {
                t.appendGenericSignature(sb);
            }
            sb.append('>');
        }
        sb.append(';');
        return sb;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        SimpleResolvedType other = (SimpleResolvedType) o;
        // Handlers, the static flag, supertypes and hash offset are not compared, so copies made
        // by the with-methods still equal this type.
        return other.rawClass == rawClass && other.bindings.equals(bindings);
    }

    @Override
    public String toString() {
        return "[simple type, class " + getRawName() + "]";
    }
}
