/*
 * Finds the Unsafe instance by scanning Unsafe's declared fields, making each accessible and
 * returning the first static value that is an Unsafe. If none matches, it throws NoSuchFieldError.
 * As a PrivilegedExceptionAction it can be run under AccessController.doPrivileged.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFieldLookup implements PrivilegedExceptionAction {
    @Override // java.security.PrivilegedExceptionAction
    public final Object run() throws IllegalAccessException {
        Unsafe unsafe = UnsafeAtomicsAccessor.UNSAFE;
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object obj = field.get(null);
            if (Unsafe.class.isInstance(obj)) {
                return (Unsafe) Unsafe.class.cast(obj);
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }
}
