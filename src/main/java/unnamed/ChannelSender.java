package unnamed;

/**
 * A lap-table column that binds its cells through the table's row binder: onRequest fills a
 * session row, onResponse a lap row, onStatus the column's label cell. A session row is left
 * empty unless a column fills it.
 */
public abstract class ChannelSender extends SectionLayout {
    public int mode;
    public ChannelContext owner;
    public int index;
    public boolean highlighted;

    public ChannelSender(ChannelContext parent, int startDimension, int endDimension) {
        super(parent, startDimension, endDimension);
    }

    public abstract void onResponse(OverlayView view, Channel channel, int row);

    public abstract void onStatus(OverlayView view, int row, boolean selected, boolean focused);

    public void onRequest(OverlayView view, RaceSession session, int row) {
        parent.rowBinder.bindEmpty(view, true, row);
    }

    @Override
    public final void drawCell(OverlayView view, Channel channel, int row) {
        onResponse(view, channel, row);
    }

    @Override
    public final void drawEnd(OverlayView view, RaceSession session, int row) {
        onRequest(view, session, row);
    }

    @Override
    public final void drawRange(OverlayView view, int row, boolean selected, boolean focused) {
        onStatus(view, row, selected, focused);
    }
}
