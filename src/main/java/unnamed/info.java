package unnamed;

/** A player whose position the analytics match against their queue of media periods. */
public interface info {
    Timeline currentTimeline();

    int currentPeriodIndex();

    boolean isPlayingAd();

    long contentPosition();

    int currentAdGroupIndex();

    int currentAdIndexInAdGroup();
}
