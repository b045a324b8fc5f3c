package unnamed;

/**
 * First step of a CameraSession's start chain (kind 0), run on the worker: the session is
 * connecting (state 2) and gets its camera, made from the spec's uid when it has none yet. The
 * value is the camera.
 */
public final class StartStep extends AsyncOperation {
    public final CameraSession owner;
    public final int kind;

    public StartStep(CameraSession owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void doWork() {
        MediaSource camera;
        synchronized (this.owner) {
            this.owner.state = 2;
            if (this.owner.camera == null) {
                this.owner.camera = new MediaSource(this.owner.api, this.owner.spec.settings.uid);
            }
            camera = this.owner.camera;
            camera.starting = true;
        }
        finishWith(camera, null);
    }
}
