/*
 * Contract for a component that produces video frames for a muxer session. It covers readiness and
 * timestamp queries, frame queuing and creation, a surface getter, flags, and prepare, reset and
 * close.
 */
package unnamed;

import java.io.IOException;

public interface VideoRenderer2 {
   void close();

   ExportResult createFrame(MuxerSession session, CacheHolder cache) throws IOException;

   double getScaleFactor(long timestamp);

   FrameTexture getSurface();

   boolean isReady();

   long getLatestTimestamp();

   void prepare();

   void reset();

   void setFlags(int flags);

   boolean tryQueueFrame(MuxerSession session, long timestamp);
}
