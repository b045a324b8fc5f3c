package unnamed;

/** Receives a job's progress reports, and onDestroy when the job is gone. */
public interface ProgressOwner {
    void onProgress(int phase, float progress);

    void onDestroy();

    static void dispatchProgress(ProgressOwner owner, int phase, float progress) {
        owner.onProgress(phase, progress);
    }
}
