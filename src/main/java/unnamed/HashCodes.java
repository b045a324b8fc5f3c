package unnamed;

/**
 * Hash helper: (seed + the object's hash, 0 for null) times multiplier.
 */
public final class HashCodes {
    private HashCodes() {
    }

    public static int combine(Object object, int seed, int multiplier) {
        return (seed + (object == null ? 0 : object.hashCode())) * multiplier;
    }
}
