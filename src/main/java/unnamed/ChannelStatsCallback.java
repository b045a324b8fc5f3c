/*
 * Runs as the completion of a channel-statistics load: the loaded result picks one of two bind
 * paths on the binder, chosen by whether a session was captured, and the lap path also reads the
 * active lap's statistics from the shared cache.
 */
package unnamed;

/**
 * Fills a lap-table cell once its channel statistics have loaded, as ChannelRowBinder.bindChannel
 * does at once outside compact mode: a session cell shows the loaded values alone, a lap cell
 * shows them against the active lap's values.
 */
public final class ChannelStatsCallback implements FailureCallback {
    public final ChannelRowBinder binder;
    public final RaceSession session;
    public final OverlayView view;
    public final DeviceSelector selector;
    public final int channelCount;
    public final int row;
    public final ChannelCache channelCache;
    public final int column;
    /**
     * May be null, and then a lap cell is bound with no active-lap values to compare against.
     */
    public final Channel activeChannel;
    public final ItemPayload payload;
    /**
     * Used only for lap cells; a session cell is always bound with both flags false.
     */
    public final boolean highlighted;
    public final boolean selected;

    public ChannelStatsCallback(ChannelRowBinder binder, RaceSession session, OverlayView view, DeviceSelector selector, int channelCount, int row, ChannelCache channelCache, int column, Channel activeChannel, ItemPayload payload, boolean highlighted, boolean selected) {
        this.binder = binder;
        this.session = session;
        this.view = view;
        this.selector = selector;
        this.channelCount = channelCount;
        this.row = row;
        this.channelCache = channelCache;
        this.column = column;
        this.activeChannel = activeChannel;
        this.payload = payload;
        this.highlighted = highlighted;
        this.selected = selected;
    }

    @Override
    public final void onFailure(Object result, Exception exception) {
        // The exception is not read; the cell is bound with the result as it arrives.
        BinaryRecordBuffer stats = (BinaryRecordBuffer) result;
        if (session != null) {
            binder.bindChannelValue(view, session, stats, null, selector, channelCount, row, false, false);
            return;
        }
        BinaryRecordBuffer activeStats;
        // The active lap's statistics are read while holding the cache's lock, and the bind below
        // runs after it is released.
        synchronized (channelCache) {
            activeStats = activeChannel == null ? null : ChannelCache.statsFor(activeChannel, selector);
        }
        binder.bindChannelValue(view, null, stats, activeStats, selector, channelCount, row, highlighted, selected);
    }
}
