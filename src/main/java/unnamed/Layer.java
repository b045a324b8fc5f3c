package unnamed;

/**
 * What a view shows of one {@link AnalysisModel}: its channel data, fetched by the flinger for the
 * keys it asks for, and the scaler that maps the cursor time onto the layer's axis. kind tells
 * which view made it (0 graph series, 3 XY graph series, 4 XY graph comparison, 5 map path, 6 video timeline, 7 video
 * sampler, 8 seek bar); settings names the model, as the video views call it.
 */
public class Layer {
    public final ViewHolderCache owner;
    public final AnalysisModel model, settings;
    public final int kind;
    public final Flinger flinger;
    public final LayerUpdater updater;
    public final Scaler scaler, mapper;
    public int channelIndex = 20;
    public boolean named;
    public int priority, drawOrder, limit, count;

    public Layer(ViewHolderCache owner, AnalysisModel model, int kind) {
        this.owner = owner;
        this.model = settings = model;
        this.kind = kind;
        this.flinger = new Flinger(model != null ? model.session : null, this, true);
        this.updater = model != null && model.session != null ? new LayerUpdater(model.session, this) : null;
        this.scaler = mapper = new Scaler();
    }

    /**
     * Maps the cursor time onto the layer's axis (toPixel, toPosition) and back (toValue).
     */
    public final class Scaler {
        public int axis = 20;

        public final void apply(Object data, int axis, boolean keep) {
            this.axis = axis;
        }

        public final double toPixel(double time) {
            return model.convert(time, axis);
        }

        public final double toPosition(double time) {
            return toPixel(time);
        }

        public final double toValue(double position) {
            return Double.isNaN(model.convert(position, axis)) ? Double.NaN : position;
        }
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setDrawOrder(int drawOrder) {
        this.drawOrder = drawOrder;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    /** Sets the axis the layer's data is measured on. */
    public final void setCount(int count) {
        this.count = count;
        this.channelIndex = count;
    }

    public final void addKey(String key, boolean value) {
        flinger.addChannel(key);
        if (updater != null) updater.requests.add(key);
    }

    public final void clearKeys() {
        flinger.keys.clear();
        if (updater != null) updater.requests.clear();
    }

    /** The smallest value fetched for the key, or NaN. */
    public final double minimum(String key) {
        return extreme(flinger.getChannel(key), -1);
    }

    public final double maximum(String key) {
        return extreme(flinger.getChannel(key), 1);
    }

    public final double getStartTime(String key) {
        return extreme(flinger.getTimeChannel(key), -1);
    }

    public final double getEndTime(String key) {
        return extreme(flinger.getTimeChannel(key), 1);
    }

    private static double extreme(ChannelVector v, int sign) {
        double best = Double.NaN;
        if (v == null || v.values == null) return best;
        for (double value : v.values) {
            if (!Double.isNaN(value) && (Double.isNaN(best) || (value - best) * sign > 0)) best = value;
        }
        return best;
    }

    /** Asks for the data from start to end, around position, with the given step. */
    public final void request(double start, double end, double position, double step, double last, double margin, int limit) {
        flinger.requestRange(start, end, position, step, last, margin, limit, 2);
    }

    public final boolean matches(Layer other) {
        return other == this || (other != null && other.model == model && other.kind == kind);
    }

    public boolean isActive() {
        return flinger.loading;
    }

    /** Called when fetched data has arrived. */
    public void onRelease() {
        refresh();
    }

    public void refresh() {
    }

    /** Tells the model's views that the layer changed. */
    public void refreshOwner() {
        if (owner != null && owner.owner != null) owner.owner.dispatch(3, 1, 0);
    }

    public void dispatch() {
        refreshOwner();
    }

    public void detach() {
        flinger.release();
        if (updater != null && updater.pendingTask != null) {
            updater.pendingTask.release();
            updater.pendingTask = null;
        }
    }

    public final void dispose() {
        detach();
        flinger.close();
    }
}
