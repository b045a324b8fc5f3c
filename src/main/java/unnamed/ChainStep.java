package unnamed;

/**
 * One step of a CameraSession's chains, the kind as CameraSession passes it. Value steps: 1 ends
 * the start chain (state 6, ready), 3 makes the request of a load and 4 keeps it, 7 probes the
 * camera the start step gave, 13 marks the preview playing, 14 starts the preview of a device
 * that is to run, 15 drops the preview after a suspend. Failure or end steps: 0 releases the
 * session when a suspend failed, 5 forgets the request of a failed load, 6 and 9 clear the
 * camera's busy and starting flags, 8 shuts the camera down when it would not stop. Kind 2 gives
 * the work of a load: the camera's probe, or the start chain while there is no camera.
 */
public final class ChainStep implements ValueMapper, StateListener, Delegating {
    public final CameraSession owner;
    public final int kind;

    public ChainStep(CameraSession owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final AsyncResult getDelegate() {
        MediaSource camera = this.owner.camera;
        return camera != null ? camera.probe(false) : this.owner.buildStopChain();
    }

    @Override
    public final Object apply2(Object value) {
        CameraSession owner = this.owner;
        switch (this.kind) {
            case 1:
                owner.state = 6;
                return value;
            case 3:
                return new PreviewInfo();
            case 4:
                owner.currentRequest = (PreviewInfo) value;
                return value;
            case 7:
                return ((MediaSource) value).probe(true);
            case 13:
                if (owner.cameraPreview != null) {
                    owner.cameraPreview.playing = true;
                }
                return value;
            case 14:
                if (owner.pendingStart) {
                    owner.startPreview();
                    owner.trackController.notifyStarted(owner);
                }
                return value;
            case 15:
                owner.releasePreview(false);
                return CloseResult.Success;
            default:
                return value;
        }
    }

    @Override
    public final void onStateChanged(boolean active) {
        CameraSession owner = this.owner;
        MediaSource camera = owner.camera;
        switch (this.kind) {
            case 0:
                owner.release(true);
                return;
            case 5:
                owner.currentRequest = null;
                return;
            case 6:
                if (camera != null) {
                    camera.busy = false;
                }
                return;
            case 8:
                if (camera != null) {
                    camera.shutdown();
                }
                return;
            case 9:
                if (camera != null) {
                    camera.starting = false;
                }
                return;
            default:
                return;
        }
    }
}
