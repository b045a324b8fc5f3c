package unnamed;

/** A screen told of download changes: each change goes to its handler, which applies it there. */
public final class DownloadListener {
    public final Handler handler;

    public DownloadListener(Handler handler) {
        this.handler = handler;
    }

    public interface Handler {
        void send(Visitor change);
    }
}
