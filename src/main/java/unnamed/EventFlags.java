/*
 * Wraps a Payload2 and answers whether any given flag index is set; equality compares the wrapped
 * objects, while the hash uses only their flags.
 */
package unnamed;

public final class EventFlags {

    public final Payload2 bits;

    public EventFlags(Payload2 payload2) {
        this.bits = payload2;
    }

    /**
     * Returns at the first set index; no arguments give false.
     */
    public final boolean containsAny(int... iArr) {
        for (int i : iArr) {
            if (this.bits.flags.get(i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof EventFlags)) {
                return false;
            }
            EventFlags eventFlags = (EventFlags) obj;
            if (!this.bits.equals(eventFlags.bits)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.bits.flags.hashCode();
    }
}
