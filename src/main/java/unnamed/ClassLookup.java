package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reflection helpers for the mapper.
 */
public final class ClassLookup {
    public static final Annotation[] NO_ANNOTATIONS = new Annotation[0];

    /** The class of value named for messages: "[null]" for null, else its class name in backquotes. */
    public static String typeName(Object value) {
        if (value == null) {
            return "[null]";
        }
        Class cls = value instanceof Class ? (Class) value : value.getClass();
        return "`" + cls.getName() + "`";
    }

    /** Whether cls belongs to the Java or Android platform. */
    public static boolean isStandardType(Class cls) {
        String name = cls.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    /** Whether cls is a record, whose properties are named by its components. */
    public static boolean isJavaBean(Class cls) {
        Class parent = cls.getSuperclass();
        return parent != null && "java.lang.Record".equals(parent.getName());
    }

    /** Whether serializer is one of the mapper's own, which need no special handling. */
    public static boolean isJacksonStdImpl(SerializerBase serializer) {
        if (serializer == null) {
            return false;
        }
        String name = serializer.getClass().getName();
        return name.startsWith("unnamed.") || name.startsWith("com.fasterxml.");
    }

    /** The methods cls declares; none where some of their types cannot be loaded. */
    public static Method[] declaredMethods(Class cls) {
        try {
            return cls.getDeclaredMethods();
        } catch (NoClassDefFoundError e) {
            return new Method[0];
        }
    }

    /**
     * Adds cls and its superclasses and interfaces to result, each once, stopping at endBefore
     * and leaving out Object.
     */
    public static void addSuperTypes(Class cls, Class endBefore, List<Class> result) {
        if (cls == null || cls == endBefore || cls == Object.class || result.contains(cls)) {
            return;
        }
        result.add(cls);
        for (Class iface : cls.getInterfaces()) {
            addSuperTypes(iface, endBefore, result);
        }
        addSuperTypes(cls.getSuperclass(), endBefore, result);
    }

    /** name in backquotes, "[null]" for null. */
    public static String y(String name) {
        return name == null ? "[null]" : "`" + name + "`";
    }

    /** name in single quotes, "[null]" for null. */
    public static String c(String name) {
        return name == null ? "[null]" : "'" + name + "'";
    }

    /** The full name of type in backquotes. */
    public static String r(ResolvedType type) {
        return type == null ? "[null]" : "`" + type.getRawName() + "`";
    }

    /** The name of cls in backquotes. */
    public static String z(Class cls) {
        return cls == null ? "[null]" : "`" + cls.getName() + "`";
    }

    /**
     * Closes toClose after a failed write and rethrows the failure, with any failure to close
     * added to it; an IOException as is, anything else wrapped in one.
     */
    public static void g(Object unused, java.io.Closeable toClose, Exception failure) throws java.io.IOException {
        if (toClose != null) {
            try {
                toClose.close();
            } catch (Exception e) {
                failure.addSuppressed(e);
            }
        }
        if (failure instanceof java.io.IOException) {
            throw (java.io.IOException) failure;
        }
        if (failure instanceof RuntimeException) {
            throw (RuntimeException) failure;
        }
        throw new java.io.IOException(failure.getMessage(), failure);
    }
}
