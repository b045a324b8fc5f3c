/*
 * Holds a playback snapshot as public mutable fields, starting with state 1,
 * PlaybackParameters.DEFAULT and a fresh period and periodId. copy assigns every field across,
 * which makes it shallow: period, timeline, periodId and the other object fields are shared by the
 * original and the copy.
 */
package unnamed;

public final class PlaybackState {
    public CacheHolder playlist;
    public ValueHolder player;
    public Cache2 downloads;
    public Cache2 cache;
    public MapBounds session;
    public Timeline timeline;
    public TimelinePosition period = new TimelinePosition();
    public int state = 1;
    public boolean isPending;
    public long positionUs, contentPositionUs, bufferedPositionUs;
    public MediaPeriodKey periodId = new MediaPeriodKey(new Object());
    public long requestedPositionUs;
    public PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    public PlaybackFailure playbackError;

    public PlaybackState copy() {
        PlaybackState copy = new PlaybackState();
        copy.playlist = playlist;
        copy.player = player;
        copy.downloads = downloads;
        copy.cache = cache;
        copy.session = session;
        copy.timeline = timeline;
        copy.period = period;
        copy.state = state;
        copy.isPending = isPending;
        copy.positionUs = positionUs;
        copy.contentPositionUs = contentPositionUs;
        copy.bufferedPositionUs = bufferedPositionUs;
        copy.periodId = periodId;
        copy.requestedPositionUs = requestedPositionUs;
        copy.playbackParameters = playbackParameters;
        copy.playbackError = playbackError;
        return copy;
    }

    /** A copy playing the given period. */
    public PlaybackState withPeriod(TimelinePosition period) {
        // The receiver is left unchanged, and only period differs from it in the result.
        PlaybackState copy = copy();
        copy.period = period;
        return copy;
    }
}
