package unnamed;

/**
 * A playback state handed from the playback thread, with the number of operations it
 * acknowledges and, when hasReason is set, the reason of the position change it reports.
 */
public final class StateUpdate {
    public final PlaybackState state;
    public int ackCount;
    public boolean hasReason;
    public int reason;

    public StateUpdate(PlaybackState state) {
        this.state = state;
    }
}
