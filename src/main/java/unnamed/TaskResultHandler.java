/*
 * Callback whose kind decides how a task outcome updates the ResolvedContext owner. Every branch
 * reads obj as the task's result. Kind 0 marks the owner loaded. Kind 1 queues remote entries from
 * a result map for upload and adjusts the download queue. Any other kind clears busy, then either
 * calls onReady or refreshes and, when an exception came along, shows an error dialog.
 */
package unnamed;

import java.util.TreeMap;

public final class TaskResultHandler implements FailureCallback {
    public final int kind;
    public final ResolvedContext owner;

    public TaskResultHandler(ResolvedContext owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Object obj, Exception exc) {
        switch (this.kind) {
            case 0:
                // The Boolean itself is not read; only loaded and updateState matter.
                Boolean bool = (Boolean) obj;
                this.owner.loaded = true;
                this.owner.updateState();
                return;
            case 1:
                TreeMap map = (TreeMap) obj;
                AppContainer appContainer = this.owner.container;
                // pendingRequest is cleared even when the map is null, and refresh below runs in
                // both cases.
                this.owner.pendingRequest = null;
                if (map != null) {
                    for (Object value : map.values()) {
                        MediaFile item = ((Event2) value).file;
                        // Only RemoteEntry items are queued. A remote session switches the last
                        // two arguments between 14, 15 and 0, 8.
                        if (item != null && item instanceof RemoteEntry) {
                            // The remote check is evaluated separately for each of the two
                            // arguments, but both read the same config.
                            appContainer.uploadController.enqueue(item, item.getName(), this.owner.getSessionName(), this.owner.transferManager.config.isRemote() ? 14 : 0, this.owner.transferManager.config.isRemote() ? 15 : 8);
                        }
                    }
                    DownloadManager downloadManager = appContainer.uploadController.app;
                    if (downloadManager != null) {
                        int size = downloadManager.queue.items.size();
                        // Persisting and notifying happen once for the whole queue, and only when
                        // it is non-empty.
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                TrackKey trackKey = (TrackKey) downloadManager.queue.items.get(i);
                                if (trackKey.x == 0) {
                                    trackKey.x = 1;
                                }
                            }
                            downloadManager.persistQueue();
                            downloadManager.notifyChanged(true);
                        }
                    }
                }
                this.owner.refresh();
                return;
            default:
                Boolean bool2 = (Boolean) obj;
                AppContainer container = this.owner.container;
                this.owner.busy = false;
                // True goes straight to onReady without a refresh. False refreshes, and a dialog
                // built from texts 2406 and 2407 with the exception message appears only when an
                // exception is present.
                if (bool2.booleanValue()) {
                    this.owner.onReady();
                    return;
                }
                this.owner.refresh();
                if (exc != null) {
                    this.owner.navigator.showDialog(container.fileStorage.getText(2406), container.fileStorage.getTextWith(exc.getMessage(), 2407), false, null, null);
                    return;
                }
                return;
        }
    }
}
