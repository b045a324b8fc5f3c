package unnamed;

/**
 * The bytes of one received frame; length is 0 when the line held no valid hex.
 */
public final class Frame {
    public final byte[] data = new byte[4096];
    public int length;

    /** Decodes the space-separated hex text in the buffer into the frame. */
    public static void decode(Frame frame, LineBuffer buffer) {
        HexByteBuffer hex = new HexByteBuffer();
        hex.parseHex(buffer.toString().trim());
        System.arraycopy(hex.buffer, 0, frame.data, 0, hex.position);
        frame.length = hex.position;
    }
}
