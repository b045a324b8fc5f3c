/*
 * Extends a sink with NIO channel writes and chained methods that write bytes, numbers, strings
 * and byte strings, each returning the sink.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface ByteSink extends Sink2, WritableByteChannel {
   ByteSink write(byte[] source);

   ByteSink writeByte(int value);

   ByteSink writeInt(int value);

   ByteSink writeShort(int value);

   ByteSink writeString(String value);

   ByteSink writeLong(long value);

   ByteSink writeDecimalLong(long value);

   ByteSink writeByteString(ByteString value);

   @Override
   void flush();
}
