package unnamed;

import android.content.Context;
import android.widget.GridView;

/** A grid of the segments of one column (channelIndex, segmentIndex) of a segment layout. */
public final class SegmentGridView extends GridView {
    public final Context context;
    public SegmentLayout channelData;
    public int channelIndex;
    public int segmentIndex;

    public SegmentGridView(Context context) {
        super(context);
        this.context = context;
        setAdapter(new GridAdapter(this));
    }
}
