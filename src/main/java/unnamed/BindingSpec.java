/*
 * Supplies serializers to the writers of one run: findSerializerForClass looks a class up in
 * serializerCache and, on a miss, builds and stores a fallback that writes the value by its plain
 * Java form, so a lookup never comes back empty. The type and property variants all funnel into
 * that lookup, and those given a property pass the result through resolveContextual. Providers
 * copied from one another share the cache, so a serializer found once is reused.
 */
package unnamed;

import java.util.HashMap;

/**
 * Finds and caches the serializers of a serialization run and holds its config. The root value
 * is written by L0.
 */
public class BindingSpec {
    public final SubjectSpec config;
    public final CacheHolder cacheHolder;
    public final SerializerMaps serializerCache;
    public final JavaTypeFactory typeFactory;
    public final Object injectables;

    /**
     * A root provider with no config, cache holder or injectables, and an empty cache that copies
     * made from it will share.
     */
    public BindingSpec() {
        this.config = null;
        this.cacheHolder = null;
        this.serializerCache = new SerializerMaps();
        this.typeFactory = JavaTypeFactory.m;
        this.injectables = null;
    }

    /** A provider for one run with config, sharing the serializers src has found. */
    public BindingSpec(BindingSpec src, SubjectSpec config, Object injectables) {
        this.config = config;
        this.cacheHolder = src.cacheHolder;
        this.serializerCache = src.serializerCache;
        this.typeFactory = src.typeFactory;
        this.injectables = injectables;
    }

    /** Writes value as the root of the output. */
    public final void L0(JsonGenerator generator, Object value) {
        // A null root is written as JSON null; otherwise the serializer is picked by the value's
        // runtime class, not a declared type.
        if (value == null) {
            generator.writeNull();
            return;
        }
        findSerializerForClass(value.getClass()).serialize(value, generator, this);
    }

    public final void writeNull(JsonGenerator generator) {
        generator.writeNull();
    }

    public final void serializeNull(JsonGenerator generator) {
        generator.writeNull();
    }

    public final void defaultSerializeNull(JsonGenerator generator) {
        generator.writeNull();
    }

    public final void prepareAccessor() {
    }

    public final ResolvedType specializeType(ResolvedType base, Class cls) {
        // Keeps base when it already names cls; otherwise the type is built from the class alone
        // through the type factory.
        return base != null && base.rawClass == cls ? base : typeFactory.j(cls);
    }

    public final ResolvedType constructSpecializedType(ResolvedType base, Class cls) {
        return specializeType(base, cls);
    }

    public final SerializerBase findSerializerForType(ResolvedType type) {
        return findSerializerForClass(type.rawClass);
    }

    public final SerializerBase findSerializerForType(ResolvedType type, ConfigProvider property) {
        return resolveContextual(findSerializerForType(type), property);
    }

    public final SerializerBase findSerializerForClass(Class cls) {
        SerializerBase serializer = serializerCache.getByClass(cls);
        // The fallback is cached, so later lookups of cls return the same instance.
        if (serializer == null) {
            serializer = createUnknownSerializer(cls);
            serializerCache.put(cls, serializer);
        }
        return serializer;
    }

    public final SerializerBase findSerializerForClass(Class cls, ConfigProvider property) {
        return resolveContextual(findSerializerForClass(cls), property);
    }

    public final SerializerBase findValueSerializer(ResolvedType type, ConfigProvider property) {
        return findSerializerForType(type, property);
    }

    public final SerializerBase findClassSerializer(Class cls, ConfigProvider property) {
        return findSerializerForClass(cls, property);
    }

    public final SerializerBase findContentValueSerializer(Class cls, ConfigProvider property) {
        return findSerializerForClass(cls, property);
    }

    /** Lets a contextual serializer adapt itself to the property it writes. */
    public final SerializerBase resolveContextual(SerializerBase serializer, ConfigProvider property) {
        // Only serializers implementing ContextualSerializer get a property-specific result; the
        // rest are returned as given, whatever the property.
        if (serializer instanceof ContextualSerializer) {
            return ((ContextualSerializer) serializer).createContextual(this, property);
        }
        return serializer;
    }

    public final SerializerBase handleSecondaryContextualization(SerializerBase serializer, ConfigProvider property) {
        return resolveContextual(serializer, property);
    }

    /**
     * The serializer that an annotation names: a serializer instance as is, a serializer class
     * made with its no-argument constructor, anything else none.
     */
    public final SerializerBase serializerInstance(AnnotatedMember member, Object definition) {
        if (definition instanceof SerializerBase) {
            return (SerializerBase) definition;
        }
        if (definition instanceof Class && SerializerBase.class.isAssignableFrom((Class) definition)) {
            // A serializer class is built only through an accessible no-argument constructor;
            // otherwise reportMappingProblem throws, so the null below is reached only for
            // definitions that are neither a serializer nor a serializer class.
            try {
                return (SerializerBase) ((Class) definition).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                reportMappingProblem("Failed to instantiate serializer " + ((Class) definition).getName() + ": " + e);
            }
        }
        return null;
    }

    /** Writes values of a class that has no serializer of its own by their plain Java form. */
    public final SerializerBase createUnknownSerializer(final Class cls) {
        return new SerializerBase() {
            @Override
            public void serialize(Object value, JsonGenerator generator, BindingSpec provider) {
                // Values that write themselves do so; all others go to the generator as they are.
                if (value instanceof JsonValue) {
                    ((JsonValue) value).serialize(generator, provider);
                } else {
                    generator.writeValue(value);
                }
            }

            @Override
            public Class<?> getHandledType() {
                return cls;
            }
        };
    }

    public final void reportMappingProblem(String message) {
        // Always throws, so callers never continue past a reported problem.
        throw new IllegalArgumentException(message);
    }

    public final void reportError(Class type, String message) {
        // Names the type at the end of the message, for example bad value (type java.lang.String).
        throw new IllegalArgumentException(message + " (type " + type.getName() + ")");
    }
}
