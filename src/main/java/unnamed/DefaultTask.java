package unnamed;

/** The blank leading column of a lap-table page: every cell it draws is empty. */
public final class DefaultTask extends SectionLayout {

    public DefaultTask(ChannelContext parent) {
        super(parent);
    }

    @Override
    public void drawCell(OverlayView view, Channel channel, int position) {
        parent.rowBinder.bindEmpty(view, false, position);
    }

    @Override
    public void drawEnd(OverlayView view, RaceSession session, int position) {
        parent.rowBinder.bindEmpty(view, true, position);
    }

    @Override
    public void drawRange(OverlayView view, int position, boolean first, boolean last) {
        parent.rowBinder.bindEmpty(view, false, position);
    }
}
