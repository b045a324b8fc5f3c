/*
 * A track output that discards everything it receives. Stream input is read into one reused
 * 4096-byte scratch buffer and dropped, parsed data is skipped, and sample and format calls do
 * nothing.
 */
package unnamed;

import java.io.EOFException;

public final class ByteStreamSink implements OggTrackOutput {
   public final byte[] buffer;

   public ByteStreamSink() {
      this.buffer = new byte[4096];
   }

   @Override
   public final int appendFromStream(StreamReader reader, int length, boolean allowEndOfInput) {
      try {
         // At most 4096 bytes are read per call, so the result can be smaller than length; callers
         // must treat it as a partial count.
         int read = reader.read(this.buffer, 0, Math.min(this.buffer.length, length));
         // -1 means end of input. It is returned only when allowEndOfInput is true; otherwise an
         // EOFException is thrown, and the catch below passes it on unchanged.
         if (read == -1) {
            if (!allowEndOfInput) {
               throw new EOFException();
            }

            return -1;
         }

         return read;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final void appendData(AtomReader data, int length, int trackIndex) {
      data.skipBytes(length);
   }

   @Override
   public final void outputSample(long timeUs, int flags, int size, int offset, TrackOutputMeta meta) {
   }

   @Override
   public final void setFormat(MediaFormat2 format) {
   }

   // Rethrows any throwable, checked or not, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
