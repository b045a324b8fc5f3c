/*
 * Immutable key that pairs an int index with a boolean and compares equal on both fields.
 */
package unnamed;

public final class IndexFlagKey {
    public final int index;
    public final boolean enabled;

    public IndexFlagKey(int i, boolean z) {
        this.index = i;
        this.enabled = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (IndexFlagKey.class != obj.getClass()) {
            return false;
        }
        IndexFlagKey indexFlagKey = (IndexFlagKey) obj;
        return this.index == indexFlagKey.index && this.enabled == indexFlagKey.enabled;
    }

    public final int hashCode() {
        // The hash is index*31, plus 1 when enabled, so (2, true) gives 63 and (2, false) gives
        // 62.
        return (this.index * 31) + (this.enabled ? 1 : 0);
    }
}
