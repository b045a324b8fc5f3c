/*
 * Immutable key made of an account name, a fixed package-name constant and an enabled flag, whose
 * equality, hash and text form all follow from those fields.
 */
package unnamed;

import java.util.Arrays;

public final class ClientKey {
    public final String accountName;
    public final String packageName;
    public final boolean enabled;

    /**
     * The account name goes through checkNotEmpty before it is stored; the package name is always
     * the same constant, so two keys differ only by account and flag.
     */
    public ClientKey(String accountName, boolean enabled) {
        Preconditions3.checkNotEmpty(accountName);
        this.accountName = accountName;
        Preconditions3.checkNotEmpty("com.google.android.gms");
        this.packageName = "com.google.android.gms";
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof ClientKey) {
            ClientKey key = (ClientKey) other;
            if (TrustCheckBase.equal(this.accountName, key.accountName)
                    && TrustCheckBase.equal(this.packageName, key.packageName)
                    && TrustCheckBase.equal(null, null)
                    && this.enabled == key.enabled
                    && TrustCheckBase.equal(null, null)) {
                return true;
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Apart from the three fields the array holds only constants and nulls, so keys that are
        // equal under equals always produce the same hash.
        Object[] values = new Object[]{this.accountName, this.packageName, null, 4225, this.enabled, null};
        return Arrays.hashCode(values);
    }

    @Override
    public final String toString() {
        String name = this.accountName;
        if (name == null) {
            Preconditions3.checkNotNull((String) null);
            throw null;
        } else {
            return name;
        }
    }
}
