/*
 * Builds the list of items for one of three layouts chosen by type and supplies a label and a name
 * for each layout. Every layout starts with a DefaultTask and a LapItem of 1 and ends with a
 * LapItem trailer of 1007 and 1008. Types 1 and 2 also add a LapItem of 2 and a chart segment
 * element for every segment except the last.
 */
package unnamed;

public final class SplitPolicy extends ItemBase
{
    public final int type;

    public final ChannelContext parent;

    public SplitPolicy(ChannelContext parent, int type)
    {
        super(parent);
        this.type = type;
        this.parent = parent;
        // Type 0 and any unknown type take the default branch, which adds only the two leading
        // items.
        switch(type)
        {
            default:
                this.addItem(new DefaultTask(parent));
                this.addItem(new LapItem(parent, 1));
                this.trailer = new LapItem(parent, 1007, 1008);
                break;
            case 1:
                boolean enabled = parent.settings.isEnabled();
                this.addItem(new DefaultTask(parent));
                this.addItem(new LapItem(parent, 1));
                this.addItem(new LapItem(parent, 2));
                if(parent.segments != null)
                {
                    // The loop stops before the last segment, so three segments give elements 0
                    // and 1, while one segment or none gives no elements. The last argument is 0
                    // here and 1 in case 2.
                    for(int index = 0; index < parent.segments.size() - 1; ++index)
                    {
                        this.addItem(new ChartSegmentElement(parent, index, enabled, 0));
                    }
                }

                this.trailer = new LapItem(parent, 1007, 1008);
                break;
            case 2:
                boolean isEnabled = parent.settings.isEnabled();
                this.addItem(new DefaultTask(parent));
                this.addItem(new LapItem(parent, 1));
                this.addItem(new LapItem(parent, 2));
                if(parent.segments != null)
                {
                    for(int index = 0; index < parent.segments.size() - 1; ++index)
                    {
                        this.addItem(new ChartSegmentElement(parent, index, isEnabled, 1));
                    }
                }

                this.trailer = new LapItem(parent, 1007, 1008);
        }
    }
    @Override
    public String getLabel()
    {
        // Type 0 and every value other than 1 share string 309, and only type 1 gets 308.
        switch(this.type)
        {
            case 0:
                return this.parent.strings.getString(309);
            case 1:
                return this.parent.strings.getString(308);
            default:
                return this.parent.strings.getString(309);
        }
    }

    @Override
    public String toString()
    {
        // Type 2 and every other value fall through to splits.
        switch(this.type)
        {
            case 0:
                return "minimum";
            case 1:
                return "sectors";
            default:
                return "splits";
        }
    }
}
