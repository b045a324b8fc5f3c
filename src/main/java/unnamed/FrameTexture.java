/*
 * Binds a texture id to a SurfaceTexture and to a Surface that frames can be drawn into, and
 * registers itself as the frame listener. Each new frame sets frameAvailable under frameLock and
 * wakes every thread waiting on that lock.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class FrameTexture implements SurfaceTexture.OnFrameAvailableListener {
   public final int textureId;
   public final Object frameLock;
   public final SurfaceTexture surfaceTexture;
   public Surface surface;
   public boolean frameAvailable;
   public boolean initialized;
   public boolean released;
   public int updateCount;
   public boolean ready;
   public int dropCount;

   public FrameTexture(int textureId) {
      this.frameLock = new Object();
      this.textureId = textureId;
      this.surfaceTexture = new SurfaceTexture(textureId);
      this.surfaceTexture.setOnFrameAvailableListener(this);
      this.surface = new Surface(this.surfaceTexture);
      this.ready = false;
   }

   @Override
   public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
      synchronized(this.frameLock) {
         this.frameAvailable = true;
         // notifyAll is used instead of notify, so every waiter on frameLock gets to re-check the
         // flag.
         this.frameLock.notifyAll();
      }
   }
}
