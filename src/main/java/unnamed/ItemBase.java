package unnamed;

import java.util.ArrayList;

/**
 * A page of the lap table: the columns it shows, in order, and the trailer, the empty column
 * repeated after them to fill the width.
 * A page names itself by getTitle or getLabel; each falls back on the other's source.
 */
public abstract class ItemBase {
    public final ChannelContext context;
    public final ArrayList<SectionLayout> items = new ArrayList<>();
    public SectionLayout trailer;

    public ItemBase(ChannelContext context) {
        this.context = context;
    }

    public final void addItem(SectionLayout item) {
        items.add(item);
    }

    /** Column index; past the items, the trailer fills the rest of the width. */
    public final SectionLayout getColumn(int index) {
        return index < items.size() ? items.get(index) : trailer;
    }

    /**
     * The columns a page can show for model: for SUMMARY the lap time difference, the lap start
     * and each sector; for a device model the minimum, maximum and third statistic of its channel.
     */
    public final ArrayList<SectionLayout> getSections(DeviceSelector2 model) {
        ArrayList<SectionLayout> sections = new ArrayList<>();
        if (model == ChannelDefinition.SUMMARY) {
            sections.add(new LapItem(context, 2));
            sections.add(new LapItem(context));
            boolean highlighted = context.settings.isEnabled();
            for (int i = 0; i < context.segments.size() - 1; i++) {
                sections.add(new ChartSegmentElement(context, i, highlighted, 0));
            }
            return sections;
        }
        DeviceSelector selector = new DeviceSelector(model, model.channelId);
        sections.add(new ChannelRequestHandler(context, selector, 201, 0));
        sections.add(new ChannelRequestHandler(context, selector, 200, 0));
        sections.add(new ChannelRequestHandler(context, selector, 206, 0));
        return sections;
    }

    public String getLabel() {
        return toString();
    }

    public String getTitle() {
        return getLabel();
    }

    /**
     * Chooses entry row of column index's chooser; true when the column took it (the page is then
     * built again). Only pages with choosers override this.
     */
    public boolean isColumnEnabled(int index, int row) {
        return false;
    }
}
