package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Reflection helpers of the annotation readers, beside those of ClassLookup.
 */
public final class AnnotationSupport {
    public static final Annotation[] NO_ANNOTATIONS = ClassLookup.NO_ANNOTATIONS;
    public static final Annotation[] EMPTY_ANNOTATIONS = NO_ANNOTATIONS;

    private AnnotationSupport() {
    }

    /** The annotations declared on cls; none in a native image, where a class may not be read. */
    public static Annotation[] findClassAnnotations(Class cls) {
        if (NativeImageSupport.isReflectionFree(cls)) {
            return NO_ANNOTATIONS;
        }
        return cls.getDeclaredAnnotations();
    }

    /**
     * Makes member accessible: always when force is set, else only when it or its class is not
     * public. A security manager that refuses is ignored.
     */
    public static void makeAccessible(Member member, boolean force) {
        AccessibleObject object = (AccessibleObject) member;
        try {
            if (force || !Modifier.isPublic(member.getModifiers()) || !Modifier.isPublic(member.getDeclaringClass().getModifiers())) {
                object.setAccessible(true);
            }
        } catch (SecurityException e) {
            if (!object.isAccessible()) {
                throw new IllegalArgumentException("Cannot access " + member + ": " + e.getMessage(), e);
            }
        }
    }

    /** Rethrows t if it is unchecked; a checked one is left to the caller. */
    public static void handleThrowable(Throwable t) {
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
    }

    /**
     * cls (when addClassItself is set) and its superclasses, nearest first, ending before
     * endBefore and Object.
     */
    public static ArrayList collectSuperclasses(Class cls, Class endBefore, boolean addClassItself) {
        ArrayList result = new ArrayList(8);
        if (cls != null && cls != endBefore) {
            if (addClassItself) {
                result.add(cls);
            }
            while ((cls = cls.getSuperclass()) != null && cls != endBefore && cls != Object.class) {
                result.add(cls);
            }
        }
        return result;
    }

    public static boolean isRecordLike(Class cls) {
        return ClassLookup.isJavaBean(cls);
    }

    /** A type or class named for messages, in backquotes; "[null]" for null. */
    public static String describe(Object value) {
        return value instanceof ResolvedType ? ClassLookup.r((ResolvedType) value) : ClassLookup.typeName(value);
    }

    public static String nameOf(Class cls) {
        return ClassLookup.z(cls);
    }

    /**
     * The no-argument constructor of cls, or null when it has none. It is made accessible when
     * force is set; otherwise a non-public one is refused.
     */
    public static Constructor probe(Class cls, boolean force) {
        try {
            Constructor constructor = cls.getDeclaredConstructor();
            if (force) {
                makeAccessible(constructor, true);
            } else if (!Modifier.isPublic(constructor.getModifiers())) {
                throw new IllegalArgumentException("Default constructor for " + cls.getName() + " is not accessible (non-public?)");
            }
            return constructor;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Throws unless instance is exactly of type base, whose methodName every subclass must override. */
    public static void assertNotOverridden(Class base, Object instance, String methodName) {
        if (instance.getClass() != base) {
            throw new IllegalStateException(String.format("Sub-class %s (of class %s) must override method '%s'",
                    instance.getClass().getName(), base.getName(), methodName));
        }
    }
}
