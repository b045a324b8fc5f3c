/*
 * Reads byte ranges and hands results to a callback. readSample passes the first length bytes of
 * data to read, collects the callback output in a builder, and wraps the built future as the
 * result; reset does nothing by default.
 */
package unnamed;

public interface SampleReader {
   void read(byte[] data, int offset, int length, Function2 callback);

   default SubtitleTrack readSample(int tag, int length, byte[] data) {
      FutureListBuilder builder = new FutureListBuilder(4);
      this.read(data, 0, length, new SwitchingDelegate(builder, 29));
      return new CompletedResult(builder.buildFuture());
   }

   default void reset() {
   }
}
