/*
 * Works through a queue of download items one at a time. startNext picks the first waiting item,
 * marks it running, saves the queue as JSON and posts a file download task that uses an HTTP
 * client tied to the item's network. The queue, the current item and task, the client and its
 * network are fields shared between calls. cancelCurrent clears the current item and task and then
 * calls startNext, which does nothing while a task is set. Listeners are held weakly and are
 * reached through their handlers, and a wake lock is held only while some item is in state 2.
 */
package unnamed;

import android.net.Network;
import android.os.PowerManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadManager {
    public final void startNext() {
        // Only one task runs at a time. While currentTask is set, the whole method does nothing,
        // and that includes the wake lock update.
        if(this.currentTask == null) {
            int index = 0;
            int count = this.queue.items.size();
            TrackKey item;
            // Linear search for the first item in state 1. item stays null when none exists, for
            // example when the queue is empty or every item is already in state 2.
            do {
                if(index >= count) {
                    item = null;
                    break;
                }

                item = (TrackKey) this.queue.items.get(index);
                if(item.x == 1) {
                    break;
                }

                ++index;
            } while(true);

            if(item != null) {
                this.currentItem = item;
                // Moves the item to state 2 and gives it a fresh random name. It also resets
                // timestamp to 0 and duration to Long.MAX_VALUE, then saves the queue so the
                // change is written out.
                item.x = 2;
                item.name = UUID.randomUUID().toString();
                this.currentItem.timestamp = 0L;
                this.currentItem.duration = Long.MAX_VALUE;
                this.persistQueue();
                Network network;
                // Only items with enabled set are bound to the recorder's network. The others use
                // null, so no socket factory is set on the builder.
                if(this.currentItem.enabled) {
                    network = this.app.videoRecorder.getNetwork();
                } else {
                    network = null;
                }

                // The client is rebuilt when there is none or the network changed.
                boolean rebuildClient = this.client == null || !Objects.equals(this.network, network);
                this.network = network;
                if(rebuildClient) {
                    HttpClientBuilder builder = new HttpClientBuilder();
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    builder.connectTimeout = Durations.checkedMillis(30000L);
                    builder.readTimeout = Durations.checkedMillis(45000L);
                    builder.connectionPool = new PrefsEditor(1, 30000L, unit);
                    if(network != null) {
                        builder.setSocketFactory(network.getSocketFactory());
                    }

                    // The old client's calls are cancelled before it is replaced, so work still
                    // bound to the previous network stops.
                    if(this.client != null) {
                        this.client.cancelAll();
                        this.client = null;
                    }

                    this.client = new HttpClient(builder);
                }

                try {
                    URL url = new URL(this.currentItem.location);
                    TrackKey current = this.currentItem;
                    // The target folder comes from the item's uuid, its height and the app's
                    // storage roots. When directoryFor returns null, the task gets a null file
                    // instead of incomplete_download.
                    File directory = StorageResolver.resolve(current.uuid, this.app.listStorageRoots()).directoryFor(current.height);
                    this.currentTask = new FileDownloadTask(this.callbackQueue, this.client, url,
                            directory != null ? new File(directory, "incomplete_download") : null, this);
                    this.scheduler.post(this.currentTask);
                } catch (MalformedURLException ex) {
                    // An invalid URL starts no task.
                }
            }

            // Scans the queue for any item in state 2. The wake lock changes only when this result
            // differs from the stored downloading flag, so repeated calls never acquire or release
            // it twice.
            boolean active = false;
            count = this.queue.items.size();
            for(index = 0; index < count; ++index) {
                if(((TrackKey)this.queue.items.get(index)).x == 2) {
                    active = true;
                    break;
                }
            }

            if(this.downloading != active) {
                this.downloading = active;

                PowerManager.WakeLock lock = (PowerManager.WakeLock)this.wakeLock.value;
                if(active) {
                    if(!lock.isHeld()) {
                        lock.acquire();
                    }
                } else if(lock.isHeld()) {
                    lock.release();
                }
            }
        }
    }

    /**
     * Sends every live listener a DialogConfirmListener built from the item and 5. Cleared weak
     * references are skipped but stay in the list.
     */
    public final void dispatchUpdate(TrackKey item) {
        ArrayList references = this.listeners.references;
        if(references != null) {
            int index = 0;

            for(int size = references.size(); index < size; ++index) {
                Object listener;
                if((listener = ((WeakReference)references.get(index)).get()) != null) {
                    ((DownloadListener)listener).handler.send(new DialogConfirmListener(item, 5));
                }
            }

        }
    }

    public final void notifyChanged(boolean force) {
        long now = System.currentTimeMillis();
        // Limits broadcasts to one per second unless force is set. With lastUpdateTime 10000,
        // nothing is sent at now 10500, but a message goes out at now 11001.
        if(force || this.lastUpdateTime + 1000L < now) {
            this.lastUpdateTime = now;
            ArrayList references = this.listeners.references;
            if(references != null) {
                int index = 0;

                for(int size = references.size(); index < size; ++index) {
                    Object listener;
                    if((listener = ((WeakReference)references.get(index)).get()) != null) {
                        ((DownloadListener)listener).handler.send(new SyncHelper());
                    }
                }

            }
        }
    }

    /**
     * The item is announced to listeners before it is cleared. currentTask must be null before
     * startNext runs, or that call does nothing.
     */
    public final void cancelCurrent() {
        if(this.currentItem != null) {
            this.dispatchUpdate(this.currentItem);
            this.currentItem = null;
        }

        this.currentTask = null;
        this.startNext();
    }

    public final void persistQueue() {
        KeyedList queue = this.queue;

        // Folder 7 of the app's storage directories is created on demand. If it is not a directory
        // and mkdirs fails, the save is skipped without any error.
        File directory = AnnotationMapBuilder.createStorageDirectories(this.app.appContext).getFolder(7);
        JsonStore store = this.app.getJsonStore();
        if(!directory.isDirectory() && !directory.mkdirs()) {
            return;
        }

        // The file name is built from the queue's mode together with the download_queue_ and .json
        // parts.
        String fileName = PaintFactory.surround(queue.mode, "download_queue_", ".json");
        store.writeFile(new File(directory, fileName), queue, KeyedList.class);
    }

    public HttpClient client;
    public final AppContainer app;
    public Network network;
    public final TaggedHolder wakeLock;
    public KeyedList queue;
    public TrackKey currentItem;
    public FileDownloadTask currentTask;
    public final MediaSeekIndex listeners;
    public boolean downloading;
    public long lastUpdateTime;
    public ValueHolder callbackQueue;
    public ValueHolder scheduler;

    public DownloadManager(AppContainer app) {
        this.app = app;
        this.listeners = new MediaSeekIndex(2);
        this.queue = new KeyedList(0);

        // The wake lock holder is tagged with this class's simple name.
        Class<?> clazz = DownloadManager.class;
        String simpleName = clazz.getSimpleName();
        this.wakeLock = new TaggedHolder(app.appContext, simpleName);

    }
}
