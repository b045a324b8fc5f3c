package unnamed;

/**
 * Hash helpers. hashOf spreads an object's hash over all bits, so masked table slots stay apart.
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static int hashOf(Object object) {
        if (object == null) {
            return 0;
        }
        return 461845907 * Integer.rotateLeft(object.hashCode() * -862048943, 15);
    }

    public static int combineHash(int hash, Object object) {
        return hash * 31 + (object == null ? 0 : object.hashCode());
    }

    public static int finishHash(int hash) {
        return hash * 31;
    }
}
