package unnamed;

/** The network-type listener of a bandwidth estimator; EventRunnable kind 0 resets the estimator on a change. */
public final class BandwidthCallback implements ResultCallback {
    public final BandwidthEstimator estimator;

    public BandwidthCallback(BandwidthEstimator estimator) {
        this.estimator = estimator;
    }
}
