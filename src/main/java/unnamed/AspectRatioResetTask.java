/*
 * Runs one of two deferred actions, chosen by kind, which the constructor used fixes. With kind 0
 * it acts on a download manager reached through a FileMoveTask, and only while that task's item is
 * still the manager's current one. With kind 1 it just clears the animated flag.
 */
package unnamed;

import androidx.media3.ui.AspectRatioFrameLayout;

public final class AspectRatioResetTask implements Runnable {
    public boolean animated;
    public final int kind;
    public final Object owner;

    public AspectRatioResetTask(FileMoveTask fileMoveTask, boolean animated) {
        this.kind = 0;
        this.owner = fileMoveTask;
        this.animated = animated;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                FileMoveTask fileMoveTask = (FileMoveTask) this.owner;
                DownloadManager downloadManager = (DownloadManager) fileMoveTask.owner;
                TrackKey trackKey = downloadManager.currentItem;
                TrackKey trackKey2 = (TrackKey) fileMoveTask.extra;
                // This compares by identity: if the current item has changed since the task was
                // built, the run does nothing.
                if (trackKey == trackKey2) {
                    if (!this.animated) {
                        downloadManager.queue.accept(trackKey2);
                    } else {
                        trackKey2.x = 4;
                        trackKey2.y = 0;
                    }
                    // Both branches then persist and cancel, so the queue is saved with the item
                    // either passed back to the queue or with its x and y reset.
                    downloadManager.persistQueue();
                    downloadManager.cancelCurrent();
                    return;
                }
                return;
            default:
                this.animated = false;
                int mode = AspectRatioFrameLayout.m;
                return;
        }
    }

    public AspectRatioResetTask(AspectRatioFrameLayout aspectRatioFrameLayout) {
        this.kind = 1;
        this.owner = aspectRatioFrameLayout;
    }
}
