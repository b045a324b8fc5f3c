/*
 * Holds an int position together with a ByteBuffer; both fields are final.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class TypedBuffer {
    public final int position;
    public final ByteBuffer buffer;

    public TypedBuffer(int i, ByteBuffer byteBuffer) {
        this.position = i;
        this.buffer = byteBuffer;
    }
}
