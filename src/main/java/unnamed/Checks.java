/*
 * Forwards each check to a static helper and adds nothing of its own; checkNotNull returns
 * whatever Preconditions3.checkNotNull returns, and the other methods return nothing.
 */
package unnamed;

/** Argument, state and index checks under the names some callers use; each failure throws. */
public final class Checks {
    public static Object checkNotNull(Object value) {
        return Preconditions3.checkNotNull(value);
    }

    public static void checkArgument(boolean condition) {
        Preconditions2.checkArgument(condition);
    }

    public static void checkState(boolean condition) {
        Preconditions2.checkState(condition);
    }

    public static void checkIndex(int index, int size) {
        Preconditions2.checkIndex(index, size);
    }

    public static void invalidArgument() {
        ThrowHelper.throwIllegalArgument();
    }

    /**
     * Unlike the other throwing methods, this one goes through DebugLog.fail rather than a
     * Preconditions or ThrowHelper call.
     */
    public static void invalidState() {
        DebugLog.fail();
    }

    public static void illegalArgument(String message) {
        Preconditions.throwIllegalArgument(message);
    }

    public static void illegalState(String message) {
        Preconditions.throwIllegalState(message);
    }
}
