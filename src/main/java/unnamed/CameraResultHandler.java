package unnamed;

/**
 * End of a CameraSession's chains, the kind as CameraSession passes it: 0 a refresh, 1 a preview
 * start, 2 the start chain. A failed refresh or start releases the session and, while a start is
 * pending, retries it 5000 ms later; a failed preview start drops the preview.
 */
public final class CameraResultHandler implements FailureCallback {
    public final CameraSession owner;
    public final int kind;

    public CameraResultHandler(CameraSession owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Object value, Exception error) {
        if (error == null) {
            return;
        }
        CameraSession owner = this.owner;
        if (this.kind == 1) {
            if (owner.cameraPreview != null) {
                owner.cameraPreview.release();
                owner.cameraPreview = null;
            }
            return;
        }
        owner.release(true);
        if (owner.pendingStart) {
            owner.holder.removeCallback(owner.dispatchTask);
            owner.holder.postDelayed2(owner.dispatchTask, 5000);
        }
    }
}
