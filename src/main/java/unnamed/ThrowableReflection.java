/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, at class load, and keeps it in
 * addSuppressedMethod. The field stays null where the runtime has no such method.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableReflection
{
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Method m = null;
        // Determine whether Throwable.addSuppressed(Throwable) exists.
        for(Method m2 : methods) {
            Class[] params;
            // Both the name and a single Throwable parameter must match, so other overloads are
            // skipped.
            if(AnnotationMapBuilder.objectsEqual(m2.getName(), "addSuppressed") && (params = m2.getParameterTypes()).length == 1 && AnnotationMapBuilder.objectsEqual(params[0], Throwable.class)) {
                m = m2;
                break;
            }
        }
        addSuppressedMethod = m;
        // Look for getSuppressed; the result is not kept.
        for(Method m2 : methods) {
            if(AnnotationMapBuilder.objectsEqual(m2.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
