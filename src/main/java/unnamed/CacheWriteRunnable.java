/*
 * Runnable that finishes the current item of a FileDownloadTask's DownloadManager. Mode 0 removes
 * the item from the queue, persists the queue and cancels the item. Any other mode resolves the
 * item's destination file and posts a FileMoveTask that moves the downloaded file there, or
 * cancels when there is no current item.
 */
package unnamed;

import java.io.File;

public final class CacheWriteRunnable implements Runnable
{
    public CacheWriteRunnable(FileDownloadTask filedownloadtask, int i) {
        mode = i;
        task = filedownloadtask;
    }

    public final void run()
    {
        switch (mode) {
        case 0:
            DownloadManager downloadmanager = task.listener;
            TrackKey remotetrackkey = downloadmanager.currentItem;
            if (remotetrackkey != null)
            {
                // The removal is persisted before cancelCurrent runs, and cancelCurrent runs even
                // when there is no current item.
                downloadmanager.queue.remove(remotetrackkey);
                downloadmanager.persistQueue();
            }
            downloadmanager.cancelCurrent();
            return;

        default:
            Object obj = task;
            DownloadManager filedownloadtask = ((FileDownloadTask) (obj)).listener;
            Object obj1 = ((FileDownloadTask) (obj)).file;
            TrackKey remotetrackkey1 = filedownloadtask.currentItem;
            if (remotetrackkey1 != null)
            {
                // The destination is a file named sku, inside the folder for width, under the
                // storage root that matches the item's uuid; if that folder is missing, the move
                // is posted with a null destination.
                obj = StorageResolver.resolve(remotetrackkey1.uuid, filedownloadtask.app.listStorageRoots());
                obj = ((StorageFolder) (obj)).getFolder(remotetrackkey1.width);
                if (obj != null)
                {
                    obj = new File(((File) (obj)), remotetrackkey1.sku);
                } else
                {
                    obj = null;
                }
                filedownloadtask.scheduler.post(new FileMoveTask(filedownloadtask, ((File) (obj)), ((File) (obj1)), remotetrackkey1, 0));
                return;
            } else
            {
                filedownloadtask.cancelCurrent();
                return;
            }
        }
    }

    public final int mode;
    public final FileDownloadTask task;
}
