package unnamed;

/**
 * Reports how far a download has come, on the thread it is posted to: the download's item takes
 * the bytes written and the total, and its listeners are told when no other update went out within
 * the last second. Updates of other sources carry nothing to apply.
 */
public final class ProgressUpdate implements Runnable {
    public final Object source;
    public final long done;
    public final long total;

    public ProgressUpdate(Object source, long done, long total) {
        this.source = source;
        this.done = done;
        this.total = total;
    }

    @Override
    public void run() {
        if (!(source instanceof FileDownloadTask)) {
            return;
        }
        FileDownloadTask task = (FileDownloadTask) source;
        DownloadManager manager = task.listener;
        TrackKey item = manager.currentItem;
        if (task.cancelled || manager.currentTask != task || item == null) {
            return;
        }
        item.timestamp = done;
        item.duration = total;
        manager.notifyChanged(false);
    }
}
