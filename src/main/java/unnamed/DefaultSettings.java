/*
 * Singleton value object whose equality and hash code ignore instance state, so every instance
 * behaves as the same shared defaults value.
 */
package unnamed;

import java.util.Arrays;

public final class DefaultSettings implements ValueHolder2 {
    public static final DefaultSettings INSTANCE = new DefaultSettings();

    /**
     * Any other DefaultSettings is compared only through five areEqual calls on null pairs, so the
     * result never depends on either object's contents.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DefaultSettings)) {
            return false;
        }
        return TrustCheckBase.areEqual(null, null) && TrustCheckBase.areEqual(null, null) && TrustCheckBase.areEqual(null, null) && TrustCheckBase.areEqual(null, null) && TrustCheckBase.areEqual(null, null);
    }

    /**
     * Hashes a fixed array, so every instance gets the same constant, which matches equals
     * ignoring state.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
