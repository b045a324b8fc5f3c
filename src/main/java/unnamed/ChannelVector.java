package unnamed;

/**
 * The samples of one channel that the native session fragment returns: count values (times for a
 * time channel), their range, the time of the last sample and, for a derived channel, the key of
 * the channel it comes from. mode 0 holds each value until the next sample (steps); any other mode
 * joins samples linearly.
 */
public final class ChannelVector {
    public final int mode;
    public final int count;
    public final String parentKey;
    public final double lastTime;
    public final double max;
    public final double min;
    public final double rate;
    public final double offset;
    public final double[] values;
    /** The position of the channel's key in the request order. */
    public int order;
    /** The last findIndex-like lookup of a draw: its input and the index found. */
    public double cachedInput = Double.NaN;
    public int cachedIndex = Integer.MAX_VALUE;

    public ChannelVector(int mode, int count, String parentKey, double lastTime, double max, double min, double rate, double offset, double[] values) {
        this.mode = mode;
        this.count = values != null ? Math.min(count, values.length) : 0;
        this.parentKey = parentKey;
        this.lastTime = lastTime;
        this.max = max;
        this.min = min;
        this.rate = rate;
        this.offset = offset;
        this.values = values;
    }

    public double valueAt(int index) {
        return values[index];
    }

    /**
     * The index of the first sample not below value (ceiling) or the last one not above it; the
     * nearest end when value lies outside, Integer.MAX_VALUE when there are no samples.
     */
    public int findIndex(double value, boolean ceiling) {
        if (count == 0) {
            return Integer.MAX_VALUE;
        }
        int lo = 0, hi = count - 1;
        if (value <= values[0]) {
            return 0;
        }
        if (value >= values[hi]) {
            return hi;
        }
        while (hi - lo > 1) {
            int mid = (lo + hi) >>> 1;
            if (values[mid] <= value) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        if (values[lo] == value) {
            return lo;
        }
        return ceiling ? hi : lo;
    }

    /** The value at fraction (0..1) of the way from sample index - 1 to sample index. */
    public double interpolate(double fraction, int index) {
        double before = values[index - 1];
        if (mode == 0) {
            return before;
        }
        return before + (values[index] - before) * fraction;
    }
}
