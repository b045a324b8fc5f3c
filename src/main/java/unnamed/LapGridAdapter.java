/*
 * Adapter for the session lap grid. Positions 0 to 9 are fixed header slots. Each later position
 * is a cell whose column and row come from its offset divided by the segment count.
 * getItemViewType picks a type per position. createItem builds the matching view: a segment
 * header, a sticky shadow, an info header, a toolbar header, or a marker view. The toolbar's
 * buttons are wired to the SessionActivity's presenter through the grid's listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.valrinia.app.R;
import com.valrinia.app.ui.gridview.GridView;
import com.valrinia.app.ui.session.SessionActivity;

public final class LapGridAdapter extends Adapter2 {
    public final GridView gridView;
    public final SegmentLayout model;
    /**
     * This table of five entries from PaintFactory is indexed by the value createItem receives.
     */
    public final int[] viewTypes;

    public LapGridAdapter(GridView gridView2, SegmentLayout segmentLayout) {
        this.gridView = gridView2;
        this.model = segmentLayout;
        this.viewTypes = PaintFactory.values(5);
    }

    @Override // unnamed.Adapter2
    public final int getItemCount() {
        SegmentLayout sizeModel = this.gridView.layoutManager.sizeModel;
        // For example, 4 segments and span count 3 give 4 × 1003 + 10 = 4022 positions.
        int rowLength = sizeModel.getSpanCount() + 1000;
        return sizeModel.segments.size() * rowLength + 10;
    }

    @Override // unnamed.Adapter2
    public final int getItemViewType(int i) {
        int viewType = 1;
        StickyGridLayoutManager listManager = this.gridView.layoutManager;
        // Positions below 10 are header slots and are not decoded as cells.
        if (i >= 10) {
            SegmentLayout sizeModel = listManager.sizeModel;
            // With 4 segments, position 15 gives offset 5, so column 1 and row 1.
            int column = (i - 10) % sizeModel.segments.size();
            int row = (i - 10) / listManager.sizeModel.segments.size();
            ChannelContext channelContext = (ChannelContext) sizeModel;
            // A cell gets type 2 only when it is in a frozen row and its column has leading
            // entries. Every other cell keeps type 1.
            if (row < channelContext.frozenRows && channelContext.page.getColumn(column).getLeadingCount() > 0) {
                viewType = 2;
            }
        } else {
            // Slot 0 gets type 4, slot 1 gets type 5, and slots 2 to 9 get type 3.
            viewType = i >= 2 ? 3 : i == 1 ? 5 : 4;
        }
        return PaintFactory.ordinal(viewType);
    }

    /** A cell past the header slots shows its column and row of the model; a chooser takes its column. */
    @Override // unnamed.Adapter2
    public final void onBindViewHolder(ViewHolder holder, int i) {
        if (i < 10) {
            return;
        }
        // Cells are decoded here from this.model, but getItemViewType uses the layout manager's
        // sizeModel. Both need the same segment count for bound cells to match their view types.
        int column = (i - 10) % this.model.segments.size();
        int row = (i - 10) / this.model.segments.size();
        if (holder.itemView instanceof GridHeaderView) {
            ((GridHeaderView) holder.itemView).bind(this.model, column, row);
        } else if (holder.itemView instanceof OverlayView) {
            this.model.drawSegment((OverlayView) holder.itemView, column, row);
        }
    }

    @Override // unnamed.Adapter2
    public final ItemHolder createItem(int i) {
        int viewType = this.viewTypes[i];
        int typeIndex = PaintFactory.ordinal(viewType);
        SegmentLayout mapTileModel = this.model;
        GridView gridView2 = this.gridView;
        if (typeIndex != 1) {
            if (typeIndex != 2) {
                if (typeIndex != 3) {
                    if (typeIndex != 4) {
                        // Any index not handled above gets a marker view styled with the model's
                        // theme.
                        MapMarkerView markerView = new MapMarkerView(gridView2.getContext(), ((ChannelContext) mapTileModel).theme);
                        return new ItemHolder(markerView, viewType);
                    }
                    GridListener listener = gridView2.listener;
                    View toolbar;
                    // Without a listener, the header slot gets an empty placeholder View.
                    if (listener != null) {
                        SessionActivity sessionActivity = (SessionActivity) ((TaggedDelegate) listener).delegate;
                        int defaultId = SessionActivity.DEFAULT_ID;
                        // Inflating with attachToRoot false leaves it to the grid to add the view.
                        toolbar = LayoutInflater.from(sessionActivity).inflate(R.layout.view_session_laplist_toolbar_header, sessionActivity.gridView, false);
                        View addReferenceButton = toolbar.findViewById(R.id.add_reference_button);
                        // The presenter handles the buttons: the add-reference and overflow
                        // buttons use SessionMenuAction modes 0 and 1, and the shrink and grow
                        // buttons use ActionHandler3 with false and true.
                        ClickBinder.bind(addReferenceButton, new SessionMenuAction((SessionPresenter) sessionActivity.fragment, 0));
                        View shrinkButton = toolbar.findViewById(R.id.shrink_button);
                        View growButton = toolbar.findViewById(R.id.grow_button);
                        ClickBinder.bind(shrinkButton, new ActionHandler3((SessionPresenter) sessionActivity.fragment, false, 0));
                        ClickBinder.bind(growButton, new ActionHandler3((SessionPresenter) sessionActivity.fragment, true, 0));
                        View overflowButton = toolbar.findViewById(R.id.overflow_button);
                        ClickBinder.bind(overflowButton, new SessionMenuAction((SessionPresenter) sessionActivity.fragment, 1));
                    } else {
                        toolbar = new View(gridView2.getContext());
                    }
                    return new ItemHolder(toolbar, viewType);
                }
                GridListener listener = gridView2.listener;
                View infoHeader;
                if (listener != null) {
                    SessionActivity sessionActivity2 = (SessionActivity) ((TaggedDelegate) listener).delegate;
                    int defaultId = SessionActivity.DEFAULT_ID;
                    infoHeader = LayoutInflater.from(sessionActivity2).inflate(R.layout.view_session_laplist_info_header, sessionActivity2.gridView, false);
                } else {
                    infoHeader = new View(gridView2.getContext());
                }
                return new ItemHolder(infoHeader, viewType);
            }
            View view3 = new View(gridView2.getContext());
            // This plain view only fills its slot with the sticky-shadow color.
            view3.setBackgroundColor(gridView2.getResources().getColor(R.color.gridview_sticky_shadow));
            return new ItemHolder(view3, viewType);
        }
        GridHeaderView segmentView = new GridHeaderView(gridView2.getContext(), ((ChannelContext) mapTileModel).theme);
        // The grid is the segment header's listener, so the header's events go to the grid.
        segmentView.setListener(gridView2);
        return new ItemHolder(segmentView, viewType);
    }
}
