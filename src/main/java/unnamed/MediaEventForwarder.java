/*
 * Relays media load and format events reported by one child source to the composite source. Each
 * callback first passes its window index and period key through resolveEventInfo; when that
 * returns null the event is dropped, and otherwise a task carrying the translated pair and the
 * event data is posted through the dispatcher's poster.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

public final class MediaEventForwarder implements MediaEventListener, SessionEventListener {
    public final CompositeSource dispatcher;
    /**
     * Child entry whose activeKeys, uid and indexOffset drive the translation.
     */
    public final ChildEntry queue;

    public MediaEventForwarder(CompositeSource dispatcher, ChildEntry queue) {
        this.dispatcher = dispatcher;
        this.queue = queue;
    }

    @Override
    public final void onLoadError(int windowIndex, MediaPeriodKey key, ImageRequest request, IOErrorInfo info, IOException error,
                        boolean canceled) {
        Pair pair = this.resolveEventInfo(windowIndex, key);
        if (pair != null) {
            CompositeSource source = this.dispatcher;
            MessagePoster poster = (MessagePoster) source.poster;
            LoadErrorTask task = new LoadErrorTask(this, pair, request, info, error, canceled);
            poster.post(task);
        }
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaPeriodKey key, ImageRequest request, IOErrorInfo info, int count) {
        Pair pair = this.resolveEventInfo(windowIndex, key);
        if (pair != null) {
            CompositeSource source = this.dispatcher;
            MessagePoster poster = (MessagePoster) source.poster;
            BackgroundTask2 task = new BackgroundTask2(this, pair, request, info, 0);
            poster.post(task);
        }
    }

    /**
     * A null key passes through as null and only the index is shifted. Otherwise the key must
     * match an active key by windowSequenceNumber; its periodUid is then replaced by a Pair of the
     * entry uid and the old uid, and with no match the method returns null. Example: indexOffset 2
     * and window 1 give index 3.
     */
    public final Pair resolveEventInfo(int windowIndex, MediaPeriodKey key) {
        ChildEntry entry = this.queue;
        Object resolved = null;
        if (key != null) {
            int position = 0;
            while (true) {
                if (position >= entry.activeKeys.size()) {
                    key = null;
                    break;
                }

                MediaPeriodKey candidate = (MediaPeriodKey) entry.activeKeys.get(position);
                if (candidate.windowSequenceNumber == key.windowSequenceNumber) {
                    Object periodUid = key.periodUid;
                    Object uid = entry.uid;
                    key = key.withPeriodUid(Pair.create(uid, periodUid));
                    break;
                }

                ++position;
            }

            if (key == null) {
                return null;
            }

            resolved = key;
        }

        windowIndex += entry.indexOffset;
        return Pair.create(windowIndex, resolved);
    }

    @Override
    public final void onFormatChanged(int windowIndex, MediaPeriodKey key, IOErrorInfo info) {
        Pair pair = this.resolveEventInfo(windowIndex, key);
        if (pair != null) {
            CompositeSource source = this.dispatcher;
            MessagePoster poster = (MessagePoster) source.poster;
            PairEventTask task = new PairEventTask(this, pair, info, 4);
            poster.post(task);
        }
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaPeriodKey key, ImageRequest request, IOErrorInfo info) {
        Pair pair = this.resolveEventInfo(windowIndex, key);
        if (pair != null) {
            CompositeSource source = this.dispatcher;
            MessagePoster poster = (MessagePoster) source.poster;
            // Completed and canceled events share LoadEventTask and differ only in its last
            // argument, 0 or 1.
            LoadEventTask task = new LoadEventTask(this, pair, request, info, 0);
            poster.post(task);
        }
    }

    @Override
    public final void onLoadCanceled(int windowIndex, MediaPeriodKey key, ImageRequest request, IOErrorInfo info) {
        Pair pair = this.resolveEventInfo(windowIndex, key);
        if (pair != null) {
            CompositeSource source = this.dispatcher;
            MessagePoster poster = (MessagePoster) source.poster;
            LoadEventTask task = new LoadEventTask(this, pair, request, info, 1);
            poster.post(task);
        }
    }
}
