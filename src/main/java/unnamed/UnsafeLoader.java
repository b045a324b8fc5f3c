/*
 * Scans Unsafe's declared fields, making each accessible and reading its static value, and returns
 * the first that is an Unsafe instance. It throws NoSuchFieldError when no field holds one.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/** Finds the Unsafe instance among Unsafe's static fields. */
public final class UnsafeLoader implements PrivilegedExceptionAction {
    @Override
    public final Object run() throws Exception {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(null);
            if (Unsafe.class.isInstance(value)) {
                return Unsafe.class.cast(value);
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }
}
