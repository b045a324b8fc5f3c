/*
 * Receives integer progress updates and a completion signal.
 */
package unnamed;

public interface ProgressListener {
    void onComplete();
    void onProgress(int progress);
}
