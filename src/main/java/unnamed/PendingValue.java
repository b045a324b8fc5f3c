package unnamed;

/**
 * A result that never settles: what CameraSession.refresh waits on while it has no camera, so
 * its handler is not called.
 */
public final class PendingValue extends AsyncOperation {
    @Override
    public final void doWork() {
    }
}
