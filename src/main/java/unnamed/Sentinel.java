/*
 * Marker value whose instances all compare equal and share one constant hash code; loading the
 * class also runs the static key setup.
 */
package unnamed;

public final class Sentinel {

    static {
        // Loading this class makes the bundle keys of fields 0 through 4.
        Tags.key(0);
        Tags.key(1);
        Tags.key(2);
        Tags.key(3);
        Tags.key(4);
    }

    @Override
    public final boolean equals(Object object) {

        if (this == object)
            return true;
        if (!(object instanceof Sentinel))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Built only from constants, so every instance returns the same hash, matching equals.
        int bits = (int) -9223372034707292159L;
        int hashCode = (Float.floatToIntBits(-3.4028235E38F) + ((bits * 31 + bits) * 31 + bits) * 31) * 31;
        return Float.floatToIntBits(-3.4028235E38F) + hashCode;
    }
}
