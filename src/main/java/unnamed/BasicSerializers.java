/*
 * Supplies ClassIntrospection descriptions for types. Five descriptors, for String, boolean, int,
 * long and Object, are built once in the static initializer and shared. findScalarSerializer maps
 * primitives, their wrappers, String and Object onto those shared descriptors and builds a fresh
 * one for JsonNode subtypes. findContainerSerializer handles standard Collection and Map types.
 * Container lookups and buildSettableProperty both go through buildBeanDescription, which gathers
 * a type's methods and annotations and resolves mix-ins through the lookup passed to it.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class BasicSerializers extends FileUtils implements Serializable {
    /**
     * Shared descriptors assigned in the static initializer. The int, long and boolean ones are
     * built from the primitive types but also serve Integer, Long and Boolean.
     */
    public static final ClassIntrospection STRING_SERIALIZER;
    public static final ClassIntrospection BOOLEAN_SERIALIZER;
    public static final ClassIntrospection INTEGER_SERIALIZER;
    public static final ClassIntrospection LONG_SERIALIZER;
    public static final ClassIntrospection OBJECT_SERIALIZER;

    public static ClassIntrospection findContainerSerializer(com.fasterxml.jackson.databind.cfg.b configuration, ResolvedType resolvedType) {
        if (!resolvedType.isContainerType() || resolvedType instanceof ArrayJavaType) {
            return null;
        }
        Class<?> clazz = resolvedType.rawClass;
        // Only classes that ClassLookup.isStandardType accepts are handled here; any other class
        // gets null.
        if (!ClassLookup.isStandardType(clazz)) {
            return null;
        }
        // Mix-in classes are found through the configuration's findMixInClassFor, passed as a
        // method reference. A container that is neither a Collection nor a Map falls through to
        // null.
        if (Collection.class.isAssignableFrom(clazz) || Map.class.isAssignableFrom(clazz)) {
            return ClassIntrospection.create(buildBeanDescription(configuration, resolvedType, configuration.l::findMixInClassFor), resolvedType, configuration);
        }

        return null;
    }

    public static ClassIntrospection findScalarSerializer(com.fasterxml.jackson.databind.cfg.a configuration, ResolvedType resolvedType) {
        Class<?> clazz = resolvedType.rawClass;
        // Primitives are settled in this branch. int, long and boolean map to the shared
        // descriptors, and any other primitive, such as double or char, gives null.
        if (clazz.isPrimitive()) {
            if (clazz == Integer.TYPE) {
                return INTEGER_SERIALIZER;
            }
            if (clazz == Long.TYPE) {
                return LONG_SERIALIZER;
            }
            if (clazz == Boolean.TYPE) {
                return BOOLEAN_SERIALIZER;
            }
            return null;
        }
        // Among non-standard classes, only JsonNode and its subtypes are described. Each call
        // builds a new bare AnnotationHolder and a new descriptor instead of reusing a cached one.
        if (!ClassLookup.isStandardType(clazz)) {
            if (JsonNode.class.isAssignableFrom(clazz)) {
                return ClassIntrospection.create(new AnnotationHolder(clazz), resolvedType, configuration);
            }
            return null;
        }
        if (clazz == Object.class) {
            return OBJECT_SERIALIZER;
        }
        if (clazz == String.class) {
            return BasicSerializers.STRING_SERIALIZER;
        }
        // Wrapper classes reuse the descriptors built from their primitive types, so Integer and
        // int get the same INTEGER_SERIALIZER instance.
        if (clazz == Integer.class) {
            return INTEGER_SERIALIZER;
        }
        if (clazz == Long.class) {
            return LONG_SERIALIZER;
        }
        if (clazz == Boolean.class) {
            return BOOLEAN_SERIALIZER;
        }
        return null;
    }

    public static AnnotationHolder buildBeanDescription(com.fasterxml.jackson.databind.cfg.a configuration, ResolvedType resolvedType, MixInResolver mixInResolver) {
        // Dereferencing resolvedType here makes a null argument fail with NullPointerException
        // before any work is done.
        resolvedType.getClass();
        Class<?> clazz = resolvedType.rawClass;

        // Array types get a bare AnnotationHolder of the raw class, with no member collection.
        if (resolvedType instanceof ArrayJavaType) {
            if (configuration != null) {
                ((com.fasterxml.jackson.databind.cfg.b)configuration).l.getClass();
            }

            return new AnnotationHolder(clazz);
        }

        BeanBuilder beanBuilder = new BeanBuilder(configuration, resolvedType, mixInResolver);
        // Holds the member keys that the collectors below fill in. It stays empty for Object
        // itself, whose members are skipped.
        ArrayList memberKeys = new ArrayList<>(8);
        if (!resolvedType.hasRawClass(Object.class)) {
            if (clazz.isInterface()) {
                BeanBuilder.collectInterfaceMethods(resolvedType, memberKeys, false);
            } else {
                BeanBuilder.collectClassMethods(resolvedType, memberKeys, false);
            }
        }

        return new AnnotationHolder(resolvedType, beanBuilder.rawClass, memberKeys, beanBuilder.primaryMixIn,
                beanBuilder.resolveClassAnnotations(memberKeys), beanBuilder.bindings,
                beanBuilder.introspector, mixInResolver, configuration.k.j,
                beanBuilder.collectAnnotations);
    }

    public static TypeDescriptor2 buildSettableProperty(com.fasterxml.jackson.databind.cfg.b configuration, ResolvedType resolvedType, com.fasterxml.jackson.databind.cfg.b configuration2, boolean settable) {
        // Mix-ins come from configuration2, while the description and namer are built with
        // configuration.
        AnnotationHolder annotatedClass = buildBeanDescription(configuration, resolvedType, configuration2.l::findMixInClassFor);
        // Classes accepted by ClassLookup.isJavaBean get a PropertyNamer built on the annotated
        // class. All others get a BeanPropertyNamer with the prefix "set".
        BeanPropertyNamer naming = ClassLookup.isJavaBean(resolvedType.rawClass) ? new PropertyNamer(configuration, annotatedClass) : new BeanPropertyNamer(configuration, "set");

        return new TypeDescriptor2(configuration, settable, resolvedType, annotatedClass, naming);
    }

    public BasicSerializers() {
        super(0);
    }

    static {
        // Each shared descriptor is built with a null configuration, so it does not depend on any
        // caller's settings.
        ResolvedType constructType = TypeResolver.constructType(String.class);
        STRING_SERIALIZER = ClassIntrospection.create(new AnnotationHolder(String.class), constructType, null);
        ResolvedType constructType2 = TypeResolver.constructType(Boolean.TYPE);
        BOOLEAN_SERIALIZER = ClassIntrospection.create(new AnnotationHolder(Boolean.TYPE), constructType2, null);
        ResolvedType constructType3 = TypeResolver.constructType(Integer.TYPE);
        INTEGER_SERIALIZER = ClassIntrospection.create(new AnnotationHolder(Integer.TYPE), constructType3, null);
        ResolvedType constructType4 = TypeResolver.constructType(Long.TYPE);
        LONG_SERIALIZER = ClassIntrospection.create(new AnnotationHolder(Long.TYPE), constructType4, null);
        ResolvedType constructType5 = TypeResolver.constructType(Object.class);
        OBJECT_SERIALIZER = ClassIntrospection.create(new AnnotationHolder(Object.class), constructType5, null);
    }

}
