package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches channel data of a source over a range for its listener: the channels named by
 * addChannel/addFilter (or built from the template), the range and sampling of the last request,
 * and the vectors that have arrived, by key. While a request runs, loading (and isRunning) is
 * set; the fetch delivers its vectors through {@link #deliver}.
 */
public final class Flinger {
    public final Object source;
    public final Object listener;
    public final boolean notifyListener;
    public final ArrayList<String> keys = new ArrayList<>();
    public final HashMap<String, ChannelVector> channels = new HashMap<>();
    public final HashMap valuesByTag = new HashMap();
    public final HashMap handles = new HashMap();
    public final ArrayList pending = new ArrayList();
    public String template;
    public boolean loading, isRunning;
    public int capacity, duration;
    public double rate, smoothing, target;
    public double rangeStart = Double.NaN, rangeEnd = Double.NaN, position = Double.NaN;
    public int limit, mode;
    public PreviewSurface surface;

    public Flinger(Object source, Object listener, boolean notifyListener) {
        this.source = source;
        this.listener = listener;
        this.notifyListener = notifyListener;
    }

    public final void addChannel(String key) {
        if (key != null && !keys.contains(key)) keys.add(key);
    }

    public final void addFilter(String key) {
        addChannel(key);
    }

    /** Adds the channel that the template names, with its channel placeholder left as is. */
    public final void apply() {
        if (template != null) addChannel(template);
    }

    public final void attachSurface(PreviewSurface surface) {
        this.surface = surface;
    }

    public final int indexOf(String key) {
        return keys.indexOf(key);
    }

    public final int getIndex(String key) {
        return indexOf(key);
    }

    public final int getChannelKey(String key) {
        return indexOf(key);
    }

    public final ChannelVector getChannel(String key) {
        return key == null ? null : channels.get(key);
    }

    public final ChannelVector findChannel(String key) {
        return getChannel(key);
    }

    public final ChannelVector getTimeChannel(String key) {
        return getChannel(key);
    }

    public final ChannelVector getValueChannel(String key) {
        return getChannel(key);
    }

    public final void configure(int capacity, boolean keep) {
        this.capacity = capacity;
        if (!keep) channels.clear();
    }

    public final void setCapacity(int capacity, boolean keep) {
        configure(capacity, keep);
    }

    public final void setDuration(int duration, boolean keep) {
        this.duration = duration;
        if (!keep) channels.clear();
    }

    public final void configure(double rate, double smoothing, int limit, int mode) {
        this.rate = rate;
        this.smoothing = smoothing;
        this.limit = limit;
        this.mode = mode;
    }

    public final void setSampling(double rate, double smoothing, int limit, int mode) {
        configure(rate, smoothing, limit, mode);
    }

    public final void setSmoothing(double rate, double smoothing, int limit, int mode) {
        configure(rate, smoothing, limit, mode);
    }

    public final void setTarget(double rate, double smoothing, int limit, int mode) {
        this.target = rate;
        configure(rate, smoothing, limit, mode);
    }

    /**
     * Asks for the range from start to end around position; NaN bounds leave the range open.
     * Returns false while an earlier request still runs.
     */
    public final boolean requestRange(double start, double end, double position, double step, double last, double margin, int limit, int mode) {
        if (loading) return false;
        this.rangeStart = start;
        this.rangeEnd = end;
        this.position = position;
        this.limit = limit;
        this.mode = mode;
        this.loading = isRunning = !keys.isEmpty();
        return true;
    }

    public final boolean setRange(double start, double end, double position, double step, double last, double margin, int limit, int mode) {
        return requestRange(start, end, position, step, last, margin, limit, mode);
    }

    public final boolean scan(double start, double end, double position, double step, double last, double margin, int limit, int mode) {
        return requestRange(start, end, position, step, last, margin, limit, mode);
    }

    public final boolean fling(double start, double end, double position, double step, double last, double margin, int limit, int mode) {
        return requestRange(start, end, position, step, last, margin, limit, mode);
    }

    /** Stores the vectors that a request fetched, ends it and tells a listening layer. */
    public final void deliver(HashMap<String, ChannelVector> vectors) {
        channels.putAll(vectors);
        loading = isRunning = false;
        if (notifyListener && listener instanceof Layer) ((Layer) listener).onRelease();
    }

    public final void reset() {
        channels.clear();
        valuesByTag.clear();
        loading = isRunning = false;
    }

    public final void release() {
        pending.clear();
        loading = isRunning = false;
    }

    public final void close() {
        release();
        reset();
        keys.clear();
    }

    public final void dispose() {
        close();
    }
}
