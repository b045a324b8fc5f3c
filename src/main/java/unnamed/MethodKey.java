package unnamed;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Identifies a method by its name and parameter types, so that an override and the method it
 * overrides share one key.
 */
public final class MethodKey {
    public final String name;
    public final Class[] parameterTypes;

    public MethodKey(Method method) {
        this.name = method.getName();
        this.parameterTypes = method.getParameterTypes();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MethodKey)) {
            return false;
        }
        MethodKey other = (MethodKey) obj;
        return name.equals(other.name) && Arrays.equals(parameterTypes, other.parameterTypes);
    }

    @Override
    public int hashCode() {
        return name.hashCode() + parameterTypes.length;
    }

    @Override
    public String toString() {
        return name + "(" + parameterTypes.length + " args)";
    }
}
