/*
 * Resolves classes into ResolvedType values and caches the ones built without bindings. Every path
 * here (simpleType, constructType, resolveType and j) ends in c with empty bindings, so each
 * shares the cache of the factory it is called on, and simpleType uses the shared factory m. An
 * array type is built from its component's type, and any other class from its superclass's type,
 * so resolving one class resolves and caches its whole parent chain. k maps primitive names to
 * primitive classes and loads any other name by reflection.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds the resolved types of classes and caches those without bindings.
 */
public final class JavaTypeFactory extends BeanDescription {
    /** The shared factory. */
    public static final JavaTypeFactory m = new JavaTypeFactory();

    /**
     * Keyed by class and filled only with types built with empty bindings, so a bound type is
     * never returned for a plain lookup.
     */
    public final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static ResolvedType simpleType(Class cls) {
        return m.j(cls);
    }

    /** Finds a class by name; primitive type names give their primitive class. */
    public static Class k(String name) throws ClassNotFoundException {
        // Only a name without a dot can be a primitive: "int" gives Integer.TYPE, while
        // "java.lang.Integer" skips the switch and is loaded.
        if (name.indexOf('.') < 0) {
            switch (name) {
                case "int": return Integer.TYPE;
                case "long": return Long.TYPE;
                case "float": return Float.TYPE;
                case "double": return Double.TYPE;
                case "boolean": return Boolean.TYPE;
                case "byte": return Byte.TYPE;
                case "char": return Character.TYPE;
                case "short": return Short.TYPE;
                case "void": return Void.TYPE;
                default: break;
            }
        }
        // Uses the thread's context loader when there is one, otherwise Class.forName(name).
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? Class.forName(name, true, loader) : Class.forName(name);
    }

    public final ResolvedType constructType(Class cls) {
        return j(cls);
    }

    public final ResolvedType resolveType(Class cls) {
        return j(cls);
    }

    /** The resolved type of cls with no bindings. */
    @Override
    public final ResolvedType j(Class cls) {
        return c(null, cls, TypeBindings.EMPTY);
    }

    /** The resolved type of cls with bindings; context is not used. */
    @Override
    public final ResolvedType c(Object context, Class cls, TypeBindings bindings) {
        // Object with no bindings gives the shared unknown type, and it is not cached.
        if (cls == Object.class && bindings.size() == 0) {
            return TypeDefaults.unknownType();
        }
        boolean plain = bindings.size() == 0;
        if (plain) {
            ResolvedType cached = (ResolvedType) cache.get(cls);
            if (cached != null) {
                return cached;
            }
        }
        ResolvedType type;
        if (cls.isArray()) {
            // The component type is resolved through j, so String[][] resolves and caches String[]
            // and then String.
            type = new ArrayJavaType(j(cls.getComponentType()), bindings, java.lang.reflect.Array.newInstance(cls.getComponentType(), 0), null, null, false);
        } else {
            Class parent = cls.getSuperclass();
            // Interfaces and classes with no superclass, such as Object, get no super type.
            ResolvedType superType = parent == null || cls.isInterface() ? null : j(parent);
            type = new SimpleResolvedType(cls, bindings, superType, null);
        }
        if (plain) {
            cache.put(cls, type);
        }
        return type;
    }
}
