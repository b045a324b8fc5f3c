package unnamed;

import android.os.Handler;
import android.view.SurfaceHolder;

/** Shows a LiveVideoSource's camera preview on a SurfaceView, the non-texture preview path. */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final LiveVideoSource source;

    public SurfaceCallback(LiveVideoSource source) {
        this.source = source;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        LiveVideoSource source = this.source;
        // Kept for the recorder's preview display.
        source.surfaceHolder = holder;
        if (source.camera != null) {
            try {
                source.camera.setPreviewDisplay(holder);
                MultiTaskRunnable stopRunnable = source.stopRunnable;
                Handler handler = source.mainHandler;
                source.cameraReady = true;
                source.camera.startPreview();
                if (source.recording) {
                    handler.removeCallbacks(stopRunnable);
                    handler.postDelayed(stopRunnable, 250L);
                }
            } catch (Exception ex) {
                // The preview stays off; cameraReady is false only if setPreviewDisplay threw.
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LiveVideoSource source = this.source;
        if (source.camera == null) {
            return;
        }
        try {
            source.camera.stopPreview();
        } catch (Exception ex) {
            // A failed stop still lets the preview restart.
        }
        try {
            source.camera.setPreviewDisplay(holder);
            source.camera.startPreview();
        } catch (Exception ex) {
            // ignore
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.source.surfaceHolder = null;
    }
}
