/*
 * Relays SurfaceTexture frame notifications to a Handler: onFrameAvailable posts this object, and
 * run then calls updateTexImage on the handler's thread. That thread must have the owning GL
 * context current, as updateTexImage requires. surfaceTexture, display, context and surface are
 * public fields set elsewhere.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class SurfaceTextureUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public static final int[] CONFIG_ATTRIBUTES = {12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12327, 12344, 12339, 4, 12344};
    public EGLContext context;
    public EGLDisplay display;
    public final Handler handler;
    public EGLSurface surface;
    public SurfaceTexture surfaceTexture;
    public final int[] textureIds;

    public SurfaceTextureUpdater(Handler handler) {
        this.handler = handler;
        this.textureIds = new int[1];
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.handler.post(this);
    }

    @Override
    public final void run() {
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        // Posts that arrive while surfaceTexture is null do nothing.
        if (surfaceTexture != null) {
            try {
                // A RuntimeException from updateTexImage is dropped, so one failed update does not
                // end the handler's loop.
                surfaceTexture.updateTexImage();
            } catch (RuntimeException e) {
            }
        }
    }
}
