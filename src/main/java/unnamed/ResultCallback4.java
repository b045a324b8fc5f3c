/*
 * Callback with one method that receives a reader and one that handles a request.
 */
package unnamed;

public interface ResultCallback4 {
  void onReceive(AtomReader bitmapWrapperReader);

  void onRequest(TimestampAdjuster centerFitter, Context3 engine, QuadNode callback);
}
