/*
 * Abstract base for a resolved Java type. It holds a raw class, generic bindings, a superclass,
 * interfaces, optional value and type handlers, and a static-typing flag. The hash is fixed at
 * construction. Supertype search walks interfaces, then the superclass chain. Subclasses provide
 * equality, text and signatures, plus the with-methods that return changed copies;
 * withContentsFrom combines two of those. The type serializes itself to JSON as a string holding
 * the raw class name.
 */
package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public abstract class ResolvedType extends FileUtils implements ItemCallback, Serializable, Type {
    public static final TypeBindings EMPTY_BINDINGS = TypeBindings.EMPTY;
    public final Class rawClass;
    public final int hash;
    public final Object valueHandler;
    public final Object typeHandler;
    public final boolean asStatic;
    public final TypeBindings bindings;
    public final ResolvedType superClass;
    public final ResolvedType[] interfaces;

    public ResolvedType(Class rawClass, TypeBindings bindings, ResolvedType superClass, ResolvedType[] interfaces, int hashOffset, Object valueHandler, Object typeHandler, boolean asStatic) {
        super(0);
        this.rawClass = rawClass;
        // The hash is computed once from the class name plus hashOffset, and hashCode returns it.
        // Subclass equals must therefore treat types as equal only when name and offset give the
        // same sum.
        this.hash = rawClass.getName().hashCode() + hashOffset;
        this.valueHandler = valueHandler;
        this.typeHandler = typeHandler;
        this.asStatic = asStatic;
        // Null bindings become the shared EMPTY_BINDINGS, so hasBindings and containedType never
        // read a null.
        this.bindings = bindings == null ? EMPTY_BINDINGS : bindings;
        this.superClass = superClass;
        this.interfaces = interfaces;
    }

    public final ResolvedType containedType(int i) {
        ResolvedType boundType = this.bindings.getBoundType(i);
        // An index with no bound type yields the unknown type instead of null.
        return boundType == null ? TypeDefaults.unknownType() : boundType;
    }

    public ResolvedType getRelatedType() {
        return getSuperType();
    }

    /**
     * Returns this type when the raw class matches. Interfaces are searched, in array order, only
     * when the target is an interface, and the first hit wins. Otherwise the superclass chain is
     * followed, and the result is null when nothing reaches the class.
     */
    public final ResolvedType findSupertype(Class cls) {
        ResolvedType[] interfaceTypes;
        Class raw = this.rawClass;
        if (raw == cls) {
            return this;
        }
        if (cls.isInterface() && (interfaceTypes = this.interfaces) != null) {
            for (ResolvedType resolvedType : interfaceTypes) {
                ResolvedType supertype = resolvedType.findSupertype(cls);
                if (supertype != null) {
                    return supertype;
                }
            }
        }
        ResolvedType parent = this.superClass;
        if (parent != null) {
            return parent.findSupertype(cls);
        }
        return null;
    }

    public boolean hasBindings() {
        return this.bindings.types.length > 0;
    }

    public boolean hasHandlers() {
        return this.typeHandler != null || this.valueHandler != null;
    }

    public final boolean hasRawClass(Class cls) {
        return this.rawClass == cls;
    }

    public abstract boolean isContainerType();

    public final boolean isAssignableTo(Class cls) {
        Class raw = this.rawClass;
        // This tests whether this type can be assigned to cls; isAssignableFrom below tests the
        // reverse direction.
        return raw == cls || cls.isAssignableFrom(raw);
    }

    public final boolean isAssignableFrom(Class cls) {
        Class raw = this.rawClass;
        return raw == cls || raw.isAssignableFrom(cls);
    }

    public final boolean isEnumType() {
        Annotation[] annotations = AnnotationSupport.NO_ANNOTATIONS;
        return Enum.class.isAssignableFrom(this.rawClass);
    }

    public boolean isAbstract() {
        return Modifier.isAbstract(this.rawClass.getModifiers());
    }

    public boolean isConcrete() {
        // Primitives count as concrete whatever the modifier test gives.
        return (this.rawClass.getModifiers() & 1536) == 0 || this.rawClass.isPrimitive();
    }

    public final boolean isJavaLangObject() {
        return this.rawClass == Object.class;
    }

    public ResolvedType getContentType() {
        return null;
    }

    public ResolvedType getKeyType() {
        return null;
    }

    public ResolvedType getSuperType() {
        return null;
    }

    public boolean hasValueType() {
        return true;
    }

    public abstract ResolvedType withClass(Class cls, TypeBindings typeBindings, ResolvedType resolvedType, ResolvedType[] resolvedTypes);

    public abstract ResolvedType withSuperClass(ResolvedType resolvedType);

    public abstract ResolvedType withValueHandler(Object obj);

    public abstract ResolvedType withTypeHandler(ContextualDeserializer2 contextualDeserializer2);

    public ResolvedType withContentsFrom(ResolvedType resolvedType) {
        ResolvedType result;
        Object otherTypeHandler = resolvedType.typeHandler;
        // Handlers are compared by identity. When both match, the same object comes back. Each
        // handler that differs adds one copy through the withTypeHandlerValue or
        // withValueHandlerValue methods.
        if (otherTypeHandler == this.typeHandler) {
            result = this;
        } else {
            result = withTypeHandlerValue(otherTypeHandler);
        }
        Object otherValueHandler = resolvedType.valueHandler;
        return otherValueHandler != this.valueHandler ? result.withValueHandlerValue(otherValueHandler) : result;
    }

    public abstract ResolvedType withStaticTyping();

    public abstract ResolvedType withTypeHandlerValue(Object obj);

    public abstract ResolvedType withValueHandlerValue(Object obj);

    /**
     * Appends a JVM-style descriptor: int gives "I", and String gives "Ljava/lang/String;" when
     * withSemicolon is true or "Ljava/lang/String" when it is false.
     */
    public static void appendDescriptor(Class cls, StringBuilder sb, boolean withSemicolon) {
        if (cls.isPrimitive()) {
            if (cls == Boolean.TYPE) {
                sb.append('Z');
                return;
            } else if (cls == Byte.TYPE) {
                sb.append('B');
                return;
            } else if (cls == Short.TYPE) {
                sb.append('S');
                return;
            } else if (cls == Character.TYPE) {
                sb.append('C');
                return;
            } else if (cls == Integer.TYPE) {
                sb.append('I');
                return;
            } else if (cls == Long.TYPE) {
                sb.append('J');
                return;
            } else if (cls == Float.TYPE) {
                sb.append('F');
                return;
            } else if (cls == Double.TYPE) {
                sb.append('D');
                return;
            } else if (cls == Void.TYPE) {
                sb.append('V');
                return;
            } else {
                // An unknown primitive is reported and nothing is appended.
                ErrorReporter.report("Unrecognized primitive type: ".concat(cls.getName()));
                return;
            }
        } else {
            sb.append('L');
            String name = cls.getName();
            int length = name.length();
            for (int i = 0; i < length; i++) {
                char charAt = name.charAt(i);
                if (charAt == '.') {
                    charAt = '/';
                }
                sb.append(charAt);
            }
            if (withSemicolon) {
                sb.append(';');
            }
        }
    }

    public abstract StringBuilder appendErasedSignature(StringBuilder sb);

    public abstract StringBuilder appendGenericSignature(StringBuilder sb);

    public ResolvedType getParentClass() {
        return this.superClass;
    }

    public String getRawName() {
        return this.rawClass.getName();
    }

    public TypeBindings getBindings() {
        return this.bindings;
    }

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public abstract String toString();

    @Override
    public final void bindItem(JsonGenerator jsonGenerator, BindingSpec bindingSpec) {
        // The plain form writes only the raw class name, as a JSON string.
        jsonGenerator.writeString(getRawName());
    }

    @Override
    public final void updateItem(JsonGenerator jsonGenerator, BindingSpec bindingSpec, TypeSerializerBase typeSerializer) {
        // The prefix announces a string-shaped value. The name goes between prefix and suffix, and
        // the suffix needs the id returned by the prefix call, so the three steps must stay in
        // this order.
        ImportTask typeId = typeSerializer.writeTypePrefix(jsonGenerator, typeSerializer.createTypeInfo(JsonToken.VALUE_STRING, this));
        bindItem(jsonGenerator, bindingSpec);
        typeSerializer.writeTypeSuffix(jsonGenerator, typeId);
    }
}
