package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

/**
 * A frozen header cell of the lap grid whose column of layout (index) offers a choice: it shows
 * the column's label, selected being the chosen entry, and a click lists the entries; the pick
 * goes to PopupItemClickListener, which tells its grid.
 */
public final class GridHeaderView extends FrameLayout implements View.OnClickListener {
    public final ThemeResources theme;
    public final MapMarkerView label;
    public GridHost gridView;
    public SegmentLayout layout;
    public int index;
    public int row;
    public int selected;

    public GridHeaderView(Context context, ThemeResources theme) {
        super(context);
        this.theme = theme;
        this.label = new MapMarkerView(context, theme);
        addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void setListener(GridHost gridView) {
        this.gridView = gridView;
    }

    /** Shows column index of layout as row row; the chosen entry is the column's trailing count. */
    public final void bind(SegmentLayout layout, int index, int row) {
        this.layout = layout;
        this.index = index;
        this.row = row;
        this.selected = ((ChannelContext) layout).page.getColumn(index).getTrailingCount();
        layout.drawSegment(label, index, row);
        label.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        SegmentGridView entries = new SegmentGridView(getContext());
        entries.channelData = layout;
        entries.channelIndex = index;
        entries.segmentIndex = row;
        entries.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight()));
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAdapter((ListAdapter) entries.getAdapter());
        popup.setAnchorView(this);
        popup.setOnItemClickListener(new PopupItemClickListener(this, popup));
        popup.show();
    }
}
