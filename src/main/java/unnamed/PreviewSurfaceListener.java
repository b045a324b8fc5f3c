/*
 * Sends TextureView surface events to one of two camera owners chosen by mode: 0 means
 * LiveVideoSource and any other value means CameraVideoSource. When the surface appears, mode 0
 * attaches the texture and starts the preview, while other modes store the texture and restart the
 * preview session. A size change restarts the preview or updates the transform. On destroy, a task
 * is posted to the owner's handler.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.TextureView;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final int mode;
    public final CameraDevice2 owner;

    public PreviewSurfaceListener(CameraDevice2 owner, int kind) {
        this.mode = kind;
        this.owner = owner;
    }

    private final void ignoreSurfaceUpdate(SurfaceTexture instance) {
    }

    private final void ignoreSurface(SurfaceTexture instance) {
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        switch (this.mode) {
            case 0: {
                LiveVideoSource source = (LiveVideoSource) this.owner;
                // Does nothing without a camera, and any camera exception is swallowed.
                if (source.camera != null) {
                    try {
                        source.camera.setPreviewTexture(texture);
                        MultiTaskRunnable stopRunnable = source.stopRunnable;
                        Handler handler = source.mainHandler;
                        // Set before startPreview, so it stays true even if startPreview throws.
                        source.cameraReady = true;
                        source.camera.startPreview();
                        if (source.recording) {
                            // Removing the callback first leaves only one stopRunnable pending,
                            // delayed by 250 ms.
                            handler.removeCallbacks(stopRunnable);
                            handler.postDelayed(stopRunnable, 250L);
                        }
                    } catch (Exception ex) {
                        // ignore
                    }
                }
                return;
            }
            default: {
                CameraVideoSource source = (CameraVideoSource) this.owner;
                if (source.cameraDevice != null) {
                    try {
                        source.surfaceTexture = texture;
                        source.restartPreviewSession();
                    } catch (Exception ex) {
                        // ignore
                    }
                }
            }
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        switch (this.mode) {
            case 0: {
                LiveVideoSource source = (LiveVideoSource) this.owner;
                // A separate try means a failed stop still lets the texture be reattached and the
                // preview restarted.
                try {
                    source.camera.stopPreview();
                } catch (Exception ex) {
                    // ignore
                }
                try {
                    source.camera.setPreviewTexture(texture);
                    source.camera.startPreview();
                } catch (Exception ex) {
                    // ignore
                }
                return;
            }
            default: {
                ((CameraVideoSource) this.owner).updateTransform();
                return;
            }
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        switch (this.mode) {
            case 0: {
                ((LiveVideoSource) this.owner).mainHandler.post(new DispatchRunnable(this, 5));
                // Returning true lets TextureView release the SurfaceTexture; other modes return
                // false and pass the texture to the posted task instead.
                return true;
            }
            default: {
                ((CameraVideoSource) this.owner).handler.post(new DispatchTask(this, 20, texture));
                return false;
            }
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
        // No mode does anything here.
        switch (this.mode) {
            case 0: {
            }
        }
    }
}
