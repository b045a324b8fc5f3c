/*
 * Holds a byte array together with an integer code and a compressed flag, all fixed at
 * construction.
 */
package unnamed;

public final class CodedPayload {
    public final byte[] data;
    public final boolean compressed;
    public final int code;

    public CodedPayload(int byteCode, boolean bool, byte[] byteArray) {
        this.code = byteCode;
        this.data = byteArray;
        this.compressed = bool;
    }
}
