/*
 * A type that stands only for a numbered slot, bound to Object with empty bindings, until
 * something fills resolvedType. Every with* derivation throws UnsupportedOperationException,
 * equality is identity, and its name renders as a dollar sign followed by the one-based slot
 * number.
 */
package unnamed;

public final class PlaceholderType extends ResolvedType {
    public ResolvedType resolvedType;
    public final int index;

    public PlaceholderType(int index) {
        super(Object.class, TypeBindings.EMPTY, TypeDefaults.unknownType(), null, 1, null, null, false);
        this.index = index;
    }

    /**
     * Shared by every with* method below so that each fails with the same message naming this
     * class.
     */
    public static void throwUnsupported() {
        StringBuilder error = new StringBuilder("Operation should not be attempted on ");
        error.append(PlaceholderType.class.getName());
        throw new UnsupportedOperationException(error.toString());
    }

    @Override
    public final ResolvedType withClass(Class cls, TypeBindings type, ResolvedType klass, ResolvedType[] klassStatic) {
        throwUnsupported();
        // Not reached, because throwUnsupported always throws; it lets the method end without a
        // return value.
        throw null;
    }
    @Override
    public final ResolvedType withSuperClass(ResolvedType type) {
        throwUnsupported();
        throw null;
    }
    @Override
    public final ResolvedType withValueHandler(Object obj) {
        throwUnsupported();
        throw null;
    }
    @Override
    public final ResolvedType withTypeHandler(ContextualDeserializer2 deserializer) {
        throwUnsupported();
        throw null;
    }
    @Override
    public final ResolvedType withStaticTyping() {
        throwUnsupported();
        throw null;
    }
    @Override
    public final ResolvedType withTypeHandlerValue(Object obj) {
        throwUnsupported();
        throw null;
    }
    @Override
    public final ResolvedType withValueHandlerValue(Object obj) {
        throwUnsupported();
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two placeholders with the same index are still different objects, so they are never
        // equal.
        return obj == this;
    }

    @Override
    public final String getRawName() {
        return toString();
    }

    @Override
    public final boolean isContainerType() {
        return false;
    }

    @Override
    public final String toString() {
        return appendErasedSignature(new StringBuilder()).toString();
    }

    @Override
    public final StringBuilder appendErasedSignature(StringBuilder sb) {
        // Index 0 renders as "$1" and index 2 as "$3". The generic signature is the same string.
        return sb.append('$').append(index + 1);
    }

    @Override
    public final StringBuilder appendGenericSignature(StringBuilder sb) {
        return appendErasedSignature(sb);
    }
}
