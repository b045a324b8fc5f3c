/*
 * Declares a byte-reading source that is also a java.nio ReadableByteChannel, offering typed
 * reads, UTF-8 string reads, peek, skip, require and an InputStream view.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

public interface ByteSource extends Source, ReadableByteChannel {
    int readInt();
    ByteString peek(long byteCount);
    String readUtf8Line() throws EOFException;
    String readUtf8(long byteCount) throws EOFException;
    void require(long byteCount);
    short readShort();
    void skip(long byteCount);
    long readLong() throws EOFException;
    InputStream inputStream();
    byte readByte();
}
