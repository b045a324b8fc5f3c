/*
 * Gives a SegmentGridView one cell per leading entry of the owner's current channel column. Each
 * cell is a new MapMarkerView that the owner's channel data draws into. Positions serve as both
 * items and ids.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public final class GridAdapter extends BaseAdapter {
    public final SegmentGridView owner;

    public GridAdapter(SegmentGridView segmentGridView) {
        super();
        owner = segmentGridView;
    }

    @Override
    public int getCount() {
        SegmentGridView segmentGridView = owner;
        if (segmentGridView.channelData != null) {
            return ((ChannelContext) segmentGridView.channelData).page.getColumn(segmentGridView.channelIndex).getLeadingCount();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SegmentGridView segmentGridView = owner;
        // A new view is built on every call and the recycled view is ignored. channelData must be
        // a ChannelContext.
        MapMarkerView markerView = new MapMarkerView(segmentGridView.context, ((ChannelContext) segmentGridView.channelData).theme);
        // Width -1 makes the cell fill the row, and the height is taken from the grid's own layout
        // params.
        markerView.setLayoutParams(new AbsListView.LayoutParams(-1, segmentGridView.getLayoutParams().height));
        // The owner's channel data draws item i, for the owner's current channel and segment
        // index, into the new view.
        segmentGridView.channelData.drawSegmentAt(markerView, segmentGridView.channelIndex, segmentGridView.segmentIndex, i, true);
        return markerView;
    }
}
