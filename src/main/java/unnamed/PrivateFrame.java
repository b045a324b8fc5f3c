/*
 * Frame labelled "PRIV" that pairs an owner string with raw bytes. Equality needs the exact same
 * class, an equal owner and byte-for-byte equal data.
 */
package unnamed;

import java.util.Arrays;

public final class PrivateFrame extends LabeledItem {
    public final byte[] data;
    public final String owner;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PrivateFrame.class != obj.getClass()) {
            return false;
        }
        PrivateFrame privateFrame = (PrivateFrame) obj;
        return this.owner.equals(privateFrame.owner) && Arrays.equals(this.data, privateFrame.data);
    }

    @Override
    public final int hashCode() {
        // Mixes the owner into seed 527 with multiplier 31, then adds the array's content hash.
        // Equal frames under Arrays.equals therefore hash alike.
        int ownerHash = HashCodes.combine(this.owner, 527, 31);
        return Arrays.hashCode(this.data) + ownerHash;
    }

    @Override
    public final String toString() {
        // Shows only the label and owner and leaves out the data bytes.
        return this.label + ": owner=" + this.owner;
    }

    public PrivateFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }
}
