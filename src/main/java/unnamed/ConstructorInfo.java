package unnamed;

import java.lang.reflect.Constructor;

/** A constructor of a class being introspected. */
public final class ConstructorInfo {
    public final Constructor constructor;

    public ConstructorInfo(Constructor constructor) {
        this.constructor = constructor;
    }

    /** The type of parameter index, or null past the last one. */
    public Class parameterType(int index) {
        Class[] types = constructor.getParameterTypes();
        return index < types.length ? types[index] : null;
    }
}
