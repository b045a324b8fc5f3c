/*
 * Binds one table row for segment index, either as a sector row (mode 0) or as a split row (any
 * other mode). onResponse fills one channel's value row through the context's ChannelRowBinder. It
 * works out the time, the delta to the reference channel and the highlight flags, then attaches a
 * click listener and a payload with the channel and its stats. onStatus binds the header text row,
 * and toString gives keys such as "sector;3".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ChartSegmentElement extends ChannelSender
{

    public ChartSegmentElement(ChannelContext chartcontext, int i, boolean flag, int j) {
        super(chartcontext, 1007, 1008);
        mode = j;
        owner = chartcontext;
        index = i;
        highlighted = flag;
    }

    @Override
    public final void onResponse(OverlayView zoneoverlayview, Channel channel, int i)
    {
        switch (mode) {
        case 0:
        {
            ChannelContext channelcontext = owner;
            ChannelRowBinder channelrowbinder = channelcontext.rowBinder;
            Channel channel3 = channelcontext.referenceChannel;
            ArrayList arraylist1 = channelcontext.segments;
            boolean flag;
            // Only a channel other than the reference is flagged, and only when this element was
            // built as highlighted.
            if (channel != channel3 && highlighted)
                flag = true;
            else
                flag = false;
            channelrowbinder.getClass();
            int i1 = index;
            double d1 = channel.sectorTime(i1, arraylist1);
            int j1;
            int k1;
            // A missing sector time is widened over its neighbours. j1 steps back over earlier NaN
            // sectors, stopping at 0, and k1 steps forward to the first sector with a value,
            // stopping at size - 2. For example, index 3 with sectors 1 to 3 NaN and sectors 0 and
            // 4 set gives j1 1, k1 4 and dimensions (-2, 1).
            if (Double.isNaN(d1))
            {
                // stretch the range over neighbouring sectors that have no value
                for (j1 = i1; j1 > 0 && Double.isNaN(channel.sectorTime(j1 - 1, arraylist1)); j1--)
                    ;
                for (k1 = i1; Double.isNaN(d1) && k1 < arraylist1.size() - 2; d1 = channel.sectorTime(k1, arraylist1))
                    k1++;

            } else
            {
                j1 = i1;
                k1 = i1;
            }
            zoneoverlayview.setDimensions(j1 - i1, k1 - i1);
            // The best-lap time is read at k1, the end of the widened range, and is NaN when there
            // is no best lap.
            Channel channel2 = channelcontext.transferManager.sampleSource.tileRenderer.bestLap();
            double d2;
            double d4;
            if (channel2 != null)
            {
                d2 = channel2.sectorTime(k1, arraylist1);
            } else
            {
                d2 = Double.NaN;
            }
            // The delta is also taken at k1, and k1 keeps advancing while a time exists but the
            // delta is NaN; the dimensions are already set, so only the delta moves.
            d4 = channel.sectorDelta(channel3, arraylist1, k1);
            for (; !Double.isNaN(d1) && Double.isNaN(d4) && k1 < arraylist1.size() - 2; d4 = channel.sectorDelta(channel3, arraylist1, k1))
                k1++;

            boolean flag1;
            // Comparisons with NaN are false, so a NaN time or a missing best-lap time never sets
            // flag1.
            if (!channel.disabled && !channel.isIncomplete() && d1 <= d2)
                flag1 = true;
            else
                flag1 = false;
            channelrowbinder.bindValueRow(zoneoverlayview, channel, channel3, i, d1, d4, flag, flag1);
            zoneoverlayview.setClickListener(channelrowbinder.sectorClickListener);
            ItemPayload itempayload = (ItemPayload)zoneoverlayview.getPayload();
            itempayload.channel = channel;
            // Sector info and stats use the original index, not the widened range.
            itempayload.sectorInfo = channel.lookupSector(channel.sectorKey(i1, arraylist1));
            itempayload.stats = channel.statsFor(channel.sectorBounds(i1, arraylist1));
            break;
        }

        default:
        {
            ChannelContext channelcontext1 = owner;
            ChannelRowBinder channelrowbinder1 = channelcontext1.rowBinder;
            Channel channel1 = channelcontext1.referenceChannel;
            List list1 = channelcontext1.segments;
            boolean flag3;
            if (channel != channel1 && highlighted)
                flag3 = true;
            else
                flag3 = false;
            channelrowbinder1.getClass();
            // Split rows read the boundary at index + 1, the same offset onStatus uses for its
            // label.
            GeoBounds geobounds = (GeoBounds)list1.get(index + 1);
            double d = channel.splitTime(geobounds);
            double d5;
            // The delta is 0 for the reference itself and NaN when there is no reference or either
            // split time is missing; otherwise it is this channel's split minus the reference's.
            if (channel1 != channel)
            {
                d5 = Double.NaN;
                if (channel1 != null)
                {
                    double d3 = channel.splitTime(geobounds);
                    if (!Double.isNaN(d3))
                    {
                        double d6 = channel1.splitTime(geobounds);
                        if (!Double.isNaN(d6))
                            d5 = d3 - d6;
                    }
                }
            } else
            {
                d5 = 0.0D;
            }
            channelrowbinder1.bindValueRow(zoneoverlayview, channel, channel1, i, d, d5, flag3, false);
            // Split rows never span neighbours and use the split click listener instead of the
            // sector one.
            zoneoverlayview.setDimensions(0, 0);
            zoneoverlayview.setClickListener(channelrowbinder1.splitClickListener);
            ItemPayload itempayload1 = (ItemPayload)zoneoverlayview.getPayload();
            itempayload1.channel = channel;
            LegStats legstats = channel.statsFor(geobounds);
            // Stats are replaced only when the channel has them for this boundary; otherwise the
            // payload keeps the stats it already held.
            if (legstats != null)
                itempayload1.stats = legstats;
            break;
        }
        }
        return;
    }

    @Override
    public final void onStatus(OverlayView zoneoverlayview, int i, boolean flag, boolean flag1)
    {
        int j;
        switch (mode)
        {
        case 0:
            ChannelContext channelcontext = owner;
            ChannelRowBinder channelrowbinder = channelcontext.rowBinder;
            ValueStack valuestack = channelcontext.valueStack;
            // The two modes differ only in the valueStack text id they pass; both use segment
            // index + 1 for the text and the label.
            j = index + 1;
            channelrowbinder.bindTextRow(zoneoverlayview, valuestack.getText(303, j), ((GeoBounds)channelcontext.segments.get(j)).label, i, flag, flag1);
            return;

        default:
            ChannelContext channelcontext1 = owner;
            ChannelRowBinder channelrowbinder1 = channelcontext1.rowBinder;
            ValueStack valuestack1 = channelcontext1.valueStack;
            j = index + 1;
            channelrowbinder1.bindTextRow(zoneoverlayview, valuestack1.getText(304, j), ((GeoBounds)channelcontext1.segments.get(j)).label, i, flag, flag1);
            return;
        }
    }

    public final String toString()
    {
        switch (mode) {
        case 0:
            return (new StringBuilder("sector;")).append(index).toString();

        default:
            return (new StringBuilder("split;")).append(index).toString();
        }
    }

    public final int mode;
    public final ChannelContext owner;
    public final int index;
    public final boolean highlighted;
}
