/*
 * Declares what a media codec wrapper offers: dequeuing and queuing buffers, releasing or
 * rendering output, surface and parameter changes, callbacks and lifecycle. Two defaults let
 * implementations skip extras: executeOnCodecThread runs the task on the calling thread, and
 * isBufferHandled reports false.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public interface CodecAdapter {
   void flush();

   int dequeueInputBufferIndex();

   int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

   default void executeOnCodecThread(PendingTask task) {
      task.run();
   }

   ByteBuffer getInputBuffer(int index);

   ByteBuffer getOutputBuffer(int index);

   MediaFormat getOutputFormat();

   default boolean isBufferHandled(TaggedHolder holder) {
      return false;
   }

   void queueInputBuffer(int index, int offset, long presentationTimeUs, int flags);

   void queueSecureInputBuffer(int index, CryptoData cryptoData, long presentationTimeUs, int flags);

   void release();

   void releaseOutputBuffer(int index);

   /**
    * Unlike releaseOutputBuffer, this variant also takes a render time in nanoseconds.
    */
   void releaseOutputBufferAt(int index, long renderTimeNs);

   void setCallback(VsyncHandler callback, Handler handler);

   void setExtraParams(ArrayList params);

   void setOutputParams(ArrayList params);

   void setOutputSurface(Surface surface);

   void setParameters(Bundle params);

   void setVideoScalingMode(int mode);

   void start();
}
