/*
 * Immutable map key built from a data id, a group and a name. The hash is computed once in the
 * constructor and returned by hashCode. Equality compares the same three fields through
 * TrustCheckBase.areEqual.
 */
package unnamed;

import java.util.Arrays;

public final class CacheKey {
    public final int hash;
    public final ValueHolder2 group;
    public final String name;
    public final CharacteristicHolder dataId;

    public CacheKey(CharacteristicHolder dataId, ValueHolder2 group, String name) {
        this.dataId = dataId;
        this.group = group;
        this.name = name;
        // The hash covers four slots, and the last one is always null. All fields are final, so
        // the cached value never has to be recomputed.
        this.hash = Arrays.hashCode(new Object[]{dataId, group, name, null});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        return TrustCheckBase.areEqual(this.dataId, cacheKey.dataId) && TrustCheckBase.areEqual(this.group, cacheKey.group) && TrustCheckBase.areEqual(this.name, cacheKey.name) && TrustCheckBase.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
