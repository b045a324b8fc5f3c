package unnamed;

/** Told when a period is prepared, and when it asks to continue loading. */
public interface PeriodCallback {
    void onPrepared(PlaybackPeriod source);

    void onContinueLoadingRequested(PlaybackPeriod source);
}
