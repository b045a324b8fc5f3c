package unnamed;

import java.lang.reflect.Method;

/**
 * An observer method with the number of arguments it takes (0, 1 or 2). Two infos are equal when
 * they take as many arguments and the methods have the same name.
 */
public final class ObserverInfo {
    public final int argCount;
    public final Method method;

    public ObserverInfo(int argCount, Method method) {
        this.argCount = argCount;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObserverInfo)) {
            return false;
        }
        ObserverInfo other = (ObserverInfo) obj;
        return argCount == other.argCount && method.getName().equals(other.method.getName());
    }

    @Override
    public final int hashCode() {
        return argCount * 31 + method.getName().hashCode();
    }
}
