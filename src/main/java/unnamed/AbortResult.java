package unnamed;

/**
 * Ends a CameraSession's refresh (kind 10): an answer from a camera that the session no longer
 * holds is dropped with a CancelSignal; otherwise the camera's status is passed on.
 */
public final class AbortResult implements ValueMapper {
    public final CameraSession owner;
    public final int kind;
    public final MediaSource camera;

    public AbortResult(CameraSession owner, int kind, MediaSource camera) {
        this.owner = owner;
        this.kind = kind;
        this.camera = camera;
    }

    @Override
    public final Object apply2(Object value) {
        if (this.owner.camera != this.camera) {
            return this.owner.channelCache.failed(new CancelSignal());
        }
        return this.camera.status;
    }
}
