package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Estimates the network bitrate from transferred bytes. A change of network type restarts the
 * estimate from the type's initial bitrate (see EventRunnable kind 0).
 */
public final class BandwidthEstimator {
    /** The initial estimate, in bits per second, for any network type. */
    public static final long DEFAULT_INITIAL_BITRATE = 1000000L;

    public final Context context;
    public final boolean resetOnNetworkChange;
    public final SampleStatistics bandwidthSamples = new SampleStatistics();
    public final ArrayList<EventListener> listeners = new ArrayList<>();
    public Object clock = new Object();
    public int networkType;
    public String countryCode;
    public int activeStreams;
    public long sampleStartMs;
    public long sampleBytes;
    public long totalBytes;
    public long totalElapsedMs;
    public long bitrateEstimate = DEFAULT_INITIAL_BITRATE;

    /** Receives each closed sample: its length, its bytes and the estimate after it. */
    public interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);
    }

    public BandwidthEstimator(Context context, boolean resetOnNetworkChange) {
        this.context = context;
        this.resetOnNetworkChange = resetOnNetworkChange;
    }

    public long initialBitrate(int networkType) {
        return DEFAULT_INITIAL_BITRATE;
    }

    public synchronized void notifySample(int elapsedMs, long bytes, long bitrateEstimate) {
        if (elapsedMs == 0 && bytes == 0 && bitrateEstimate == this.bitrateEstimate) {
            return;
        }
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onBandwidthSample(elapsedMs, bytes, bitrateEstimate);
        }
    }
}
