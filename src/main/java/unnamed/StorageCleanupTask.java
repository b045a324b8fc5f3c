package unnamed;

/**
 * Releases the camera copy tasks an import screen created (kind 1 the log import, 3 the video
 * import), unless one of them is recording.
 */
public final class StorageCleanupTask implements Runnable {
    public final int kind;

    public StorageCleanupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        TrackController2 repository = AppContainer.instance.trackRepository;
        if (!repository.isRecording()) {
            repository.releaseAll();
        }
    }
}
