/*
 * Splits an int into bits 5–7 (mask 224, unshifted) and bits 0–4.
 */
package unnamed;

public final class PackedBits {
    public final byte lowBits;
    public final byte highBits;

    public PackedBits(int value) {
        highBits = (byte) (value & 224);
        lowBits = (byte) (value & 31);
    }
}
