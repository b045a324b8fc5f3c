package unnamed;

import android.hardware.Camera;

/**
 * A camera job of a LiveVideoSource, selected by kind: 0 the open timeout (main thread),
 * 1 stopping the recorder (its own thread, bounded by finishRecording's wait),
 * 2 opening the camera (background thread).
 */
public final class TaskRunnable implements Runnable {
    public final LiveVideoSource source;
    public final int kind;

    public TaskRunnable(LiveVideoSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveVideoSource source = this.source;
        switch (this.kind) {
            case 0:
                // The open did not finish within the timeout: allow a new attempt.
                if (source.startPending && source.camera == null) {
                    source.startPending = false;
                    source.owner.notifyStopped(source);
                }
                return;
            case 1:
                if (source.recorder != null) {
                    try {
                        source.recorder.stop();
                    } catch (RuntimeException e) {
                        // No valid data was recorded; the file is still cleaned up by the caller.
                    }
                    source.recorder.reset();
                    source.recorder.release();
                }
                // The recorder held the unlocked camera; take it back for the preview.
                if (source.camera != null) {
                    source.camera.lock();
                }
                return;
            case 2:
                Camera camera;
                try {
                    camera = Camera.open(source.cameraId);
                } catch (RuntimeException e) {
                    // Left to the timeout, which clears startPending.
                    return;
                }
                source.mainHandler.removeCallbacks(source.timeoutRunnable);
                source.mainHandler.post(new PendingTask(camera, 3, this));
                return;
            default:
                return;
        }
    }
}
