package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Scheduler of AsyncResult work. Ordinary operations run on handler, a thread of its own (or the
 * main thread when none is asked for); operations that only wait on another result, and every
 * callback, run on primary, the main thread. The factories hand out results that are already
 * settled.
 */
public final class ChannelCache {
    public final ValueHolder primary;
    public final ValueHolder handler;
    /** A lap table's cell results (column in the upper 32 bits, row in the lower), by key. */
    public final LongObjectMap cache = new LongObjectMap();

    public ChannelCache(MediaLoader loader, boolean ownThread, String name, boolean lowPriority) {
        Context context = (Context) loader.context;
        this.primary = new ValueHolder(context, null, false, false);
        this.handler = ownThread ? new ValueHolder(context, name, true, lowPriority) : this.primary;
    }

    public static ChannelCache create(MediaLoader loader) {
        return new ChannelCache(loader, true, ChannelCache.class.getSimpleName(), false);
    }

    public static ChannelCache forContainer(MediaLoader loader) {
        return create(loader);
    }

    public static ChannelCache from(MediaLoader loader) {
        return create(loader);
    }

    public static ChannelCache of(MediaLoader loader) {
        return create(loader);
    }

    public static ChannelCache create(MediaLoader loader, String name, boolean lowPriority) {
        return new ChannelCache(loader, true, name, lowPriority);
    }

    public static ChannelCache open(MediaLoader loader, String name, boolean lowPriority) {
        return create(loader, name, lowPriority);
    }

    public static ChannelCache forTag(MediaLoader loader, String name, boolean lowPriority) {
        return create(loader, name, lowPriority);
    }

    /** Drops the work still queued on the worker thread and the cached cell results. */
    public final void clear() {
        ((Handler) this.handler.first).removeCallbacksAndMessages(null);
        cache.clear();
    }

    public final AsyncResult completed(Object value) {
        return AsyncResult.settled(this, value, null);
    }

    public final AsyncResult complete(Object value) {
        return completed(value);
    }

    public final AsyncResult just(Object value) {
        return completed(value);
    }

    public final AsyncResult immediate(Object value) {
        return completed(value);
    }

    public final AsyncResult resolve(Object value) {
        return completed(value);
    }

    public final AsyncResult resolved(Object value) {
        return completed(value);
    }

    public final AsyncResult succeeded(Object value) {
        return completed(value);
    }

    public final AsyncResult success(Object value) {
        return completed(value);
    }

    public final AsyncResult fetch(Object value) {
        return completed(value);
    }

    public final AsyncResult lookup(Object value) {
        return completed(value);
    }

    public final AsyncResult submit(Object value) {
        return completed(value);
    }

    public final AsyncResult forResult(Object value) {
        return completed(value);
    }

    public final AsyncResult load(Object value) {
        return completed(value);
    }

    public final AsyncResult failed(Exception error) {
        return AsyncResult.settled(this, null, error);
    }

    public final AsyncResult fail(Exception error) {
        return failed(error);
    }

    /** The lap's stats of the selected channel, cached under key until clear(). */
    public final synchronized AsyncResult requestStats(long key, Channel lap, DeviceSelector selector) {
        AsyncResult result = (AsyncResult) cache.get(key);
        if (result == null) {
            result = completed(lap == null ? null : statsFor(lap, selector));
            cache.put(key, result);
        }
        return result;
    }

    /** The stats of the selected channel over the lap's time, or null when its session has no data. */
    public static BinaryRecordBuffer statsFor(Channel lap, DeviceSelector selector) {
        RaceSession session = lap.getSession();
        MotionRecorder fragment = session != null ? session.getOrOpenFragment() : null;
        if (fragment == null) {
            return null;
        }
        String key = TimeUtil.channelKey(session.recorded.resolve(selector.deviceType), selector.subDeviceId, selector.channelId);
        double start = lap.startLeg != null ? lap.startLeg.time : Double.NaN;
        double end = lap.finishLeg != null ? lap.finishLeg.time : Double.NaN;
        return fragment.getChannelStatsRange(key, 20, start, end, null);
    }
}
