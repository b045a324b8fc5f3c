package unnamed;

/** Run when an editor's sink fails: under the cache lock the edit is marked failed. */
public final class Drainer implements Runnable {
    public final DiskCache2 cache;
    public final LayerConfig editor;

    public Drainer(DiskCache2 cache, LayerConfig editor) {
        this.cache = cache;
        this.editor = editor;
    }

    @Override
    public void run() {
        synchronized (cache) {
            editor.markAborted();
        }
    }
}
