package unnamed;

/** Receives progress reports that a ProgressForwarder passes on. */
public interface ProgressOwner {
    void onProgress(int phase, float progress);

    static void dispatchProgress(ProgressOwner owner, int phase, float progress) {
        owner.onProgress(phase, progress);
    }
}
