package unnamed;

import java.lang.reflect.Constructor;

/**
 * Creates instances of a class through its no-argument constructor, made accessible once.
 */
public abstract class ReflectiveAccessor {
    public final Class type;
    public final Constructor constructor;

    public ReflectiveAccessor(Class type) throws NoSuchMethodException {
        this.type = type;
        this.constructor = type.getDeclaredConstructor();
        this.constructor.setAccessible(true);
    }

    public Object newInstance() throws ReflectiveOperationException {
        return constructor.newInstance();
    }
}
