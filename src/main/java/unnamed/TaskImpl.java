package unnamed;

/**
 * A request that a camera source runs on its controller's runner; the kind picks the source.
 * Kind 2: a mode request on a CameraVideoSource (code 1 while recording keeps the camera and the
 * recording running; any other code releases the camera). It runs on the main thread, where the
 * camera's views live.
 */
public final class TaskImpl extends AsyncOperation implements SpecialTask {
    public final int code;
    public final int kind;
    public final Object target;

    public TaskImpl(int code, int kind, Object target) {
        this.code = code;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void doWork() {
        switch (kind) {
            case 2: {
                CameraVideoSource source = (CameraVideoSource) target;
                if (!source.recording || code != 1) {
                    source.release();
                }
                finishWith(CloseResult.Success, null);
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
