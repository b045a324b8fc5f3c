/*
 * Lays out a header view, a content view below it, and a grid of cells split into nine regions, so
 * that chosen rows and columns stay pinned at the edges while the rest scrolls. setSize pushes new
 * dimensions into the SegmentLayout and sets dataChanged. The next layoutChildren then recycles
 * every child and rebuilds the regions from the corner region's state. buildBreakpoints picks the
 * pinned rows and columns, and layoutChildren sizes the sticky strips from them, so the lists must
 * exist before the first layout. Children sit in a fixed order: the header at index 0, the content
 * view next, then each region's sticky view and row-major cells at the indices the region reports.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.valrinia.app.R;

import java.util.ArrayList;
import java.util.TreeSet;

public final class StickyGridLayoutManager extends LayoutManager {
    /**
     * Row indices taken in ascending order from the model's rowSegments that fit together into 35%
     * of the height. Their summed weights size the top and bottom sticky strips, and regions whose
     * vertical type is not 2 use this list to map their local rows to model rows.
     */
    public ArrayList rowBreaks;
    /**
     * Column indices chosen the same way within 35% of the width. Regions whose horizontal type is
     * not 2 map their local columns through this list.
     */
    public ArrayList columnBreaks;
    /**
     * Set by setSize when the model changed. The next layoutChildren detaches every child, resets
     * every region's visible cells and attached flag, and clears it at the end.
     */
    public boolean dataChanged;
    /**
     * True once the adapter item at position 0 (the header) is attached as child 0. It is cleared
     * on a rebuild so the header is added again.
     */
    public boolean headerAddedAtZero;
    /**
     * True once the adapter item at position 1 (the content view) is attached, at index 1 when the
     * header is present and otherwise at index 0.
     */
    public boolean headerAddedAtOne;
    /**
     * Supplies row sizes through getWeight, column widths through getSegmentLength, and the
     * segment count used to turn a cell into an adapter position.
     */
    public final SegmentLayout sizeModel;
    /**
     * Its scroll is requested and clamped first. Other regions copy it on each axis where their
     * type is 2, and its visible and position rectangles seed regions whose alignment resolves to
     * case 1.
     */
    public final GridRegion cornerRegion;
    /**
     * Used as the elevation of cells outside regions whose two types are both 2, and as the amount
     * a sticky view is widened past its window on sides of type 3 or 1.
     */
    public final int shadowSize;
    public final GridRegion[] regions;
    /**
     * Bounds of the header child. Its top is reset to the top padding only when the rectangle is
     * empty, so a header that has partly scrolled away keeps its offset across relayouts.
     */
    public final Rect headerRect;
    /**
     * Only the y value is used: the part of a vertical scroll taken by the header and content
     * views, while the remainder goes to the grid regions.
     */
    public final Point scrollDelta;
    /**
     * Bounds of the content child. Its bottom is where the grid body starts, and any change in it
     * between layouts shifts the corner region by the same amount.
     */
    public final Rect contentRect;

    public StickyGridLayoutManager(Context context, SegmentLayout layouterModel) {
        // Builds nine regions, one for each pairing of the values 1, 2 and 3, with the corner
        // region at index 0. buildBreakpoints runs last so that both break lists and each region's
        // copies of them are set before any layout.
        this.regions = new GridRegion[9];
        this.sizeModel = layouterModel;
        this.cornerRegion = new GridRegion(this, 2, 2, -1);
        this.regions[0] = this.cornerRegion;
        this.shadowSize = context.getResources().getDimensionPixelSize(R.dimen.gridlist_sticky_shadow_size);
        this.regions[1] = new GridRegion(this, 2, 1, 0);
        this.regions[2] = new GridRegion(this, 2, 3, 1);
        this.regions[3] = new GridRegion(this, 1, 2, 2);
        this.regions[4] = new GridRegion(this, 3, 2, 3);
        this.regions[5] = new GridRegion(this, 1, 1, 4);
        this.regions[6] = new GridRegion(this, 3, 1, 5);
        this.regions[7] = new GridRegion(this, 1, 3, 6);
        this.regions[8] = new GridRegion(this, 3, 3, 7);
        this.headerRect = new Rect();
        this.scrollDelta = new Point();
        this.contentRect = new Rect();
        this.buildBreakpoints();
    }

    // Limits the region's pending scroll to the distance its content can still move.
    public static void clampScroll(GridRegion region) {
        Point scroll = region.scroll;
        Rect position = region.position;
        Rect limit = region.limit;
        Rect visible = region.visible;
        // A positive y reveals earlier rows: available is how far the content top already sits
        // above the top limit, and each row above visible.top adds its size to the reachable
        // distance.
        if (scroll.y > 0) {
            int available = limit.top - position.top;
            int row = visible.top;
            int reach = available;
            // For example, with limit.top 100, position.top 40, visible.top 3, rows of 50 and a
            // request of 300, reach grows 60, 110, 160, 210 and stops at row 0, so scroll.y
            // becomes 210. A request of 200 stops at 210 and keeps 200.
            while (scroll.y > available && reach < scroll.y && row > 0) {
                row--;
                reach += region.rowSize(row);
            }
            scroll.y = Math.max(0, Math.min(scroll.y, reach));
        } else {
            int available;
            // A negative y reveals later rows. The bottom gap counts only while visible.bottom is
            // within the row count, and each following row subtracts its size, so the result lies
            // between reach and 0.
            if (visible.bottom <= region.rowCount()) {
                available = limit.bottom - position.bottom;
            } else {
                available = 0;
            }
            int row = visible.bottom;
            int reach = available;
            while (scroll.y < available && reach > scroll.y && row < region.rowCount()) {
                reach -= region.rowSize(row);
                row++;
            }
            scroll.y = Math.min(0, Math.max(scroll.y, reach));
        }
        // The x axis mirrors the y logic with columns: a positive x walks left from visible.left,
        // otherwise the walk goes right from visible.right.
        if (scroll.x > 0) {
            int available = limit.left - position.left;
            int column = visible.left;
            int reach = available;
            while (scroll.x > available && reach < scroll.x && column > 0) {
                column--;
                reach += region.columnSize(column);
            }
            scroll.x = Math.max(0, Math.min(region.scroll.x, reach));
            return;
        }
        int available;
        if (visible.right <= region.columnCount()) {
            available = limit.right - position.right;
        } else {
            available = 0;
        }
        int column = visible.right;
        int reach = available;
        while (scroll.x < available && reach > scroll.x && column < region.columnCount()) {
            reach -= region.columnSize(column);
            column++;
        }
        scroll.x = Math.min(0, Math.max(scroll.x, reach));
    }

    /**
     * Sizes the host from the measure specs. At most mode adds the header's and content view's
     * measured sizes to the corner region's column widths or row heights, stopping once the limit
     * is reached. Exact mode takes the spec size, and any other mode falls back to the host's
     * minimum size.
     */
    @Override
    public final void onMeasure(RecycledViewPool recycler, int widthSpec, int heightSpec) {
        int desiredWidth, desiredHeight;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        // Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST.
        if (widthMode == Integer.MIN_VALUE) {
            View header = recycler.getViewForPosition(0);
            this.measureChild(header);
            View content = recycler.getViewForPosition(1);
            this.measureChild(content);
            int width = content.getMeasuredWidth() + header.getMeasuredWidth();
            int numberOfSections = this.cornerRegion.columnCount();
            // The loop stops once the sum reaches the spec size, so a large grid is not summed in
            // full. Math.min then caps any overshoot from the last column.
            for (int i = 0; i < numberOfSections; i++) {
                width += this.cornerRegion.columnSize(i);
                if (width >= widthSize) {
                    break;
                }
            }
            desiredWidth = Math.min(width, widthSize);
        } else if (widthMode == 1073741824) {
            desiredWidth = widthSize;
        } else {
            desiredWidth = this.recyclerView.getMinimumWidth();
        }
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        if (heightMode == Integer.MIN_VALUE) {
            View header = recycler.getViewForPosition(0);
            this.measureChild(header);
            View content = recycler.getViewForPosition(1);
            this.measureChild(content);
            int height = content.getMeasuredHeight() + header.getMeasuredHeight();
            int numberOfSections = this.cornerRegion.rowCount();
            for (int i = 0; i < numberOfSections; i++) {
                height += this.cornerRegion.rowSize(i);
                if (height >= heightSize) {
                    break;
                }
            }
            desiredHeight = Math.min(height, heightSize);
        } else if (heightMode == 1073741824) {
            desiredHeight = heightSize;
        } else {
            desiredHeight = this.recyclerView.getMinimumHeight();
        }
        RecyclerView2.setMeasuredDimension(this.recyclerView, desiredWidth, desiredHeight);
    }

    /**
     * Lays out all children and applies a scroll of dx and dy, where dy is the offset given to
     * views, so a negative dy moves content up. It rebuilds after a data change, places the header
     * and content, splits dy between them and the grid, sizes the nine regions' windows, then
     * recycles cells that left each window and adds cells that entered it.
     */
    public final void layoutChildren(RecycledViewPool recycler, int dx, int dy) {
        if (this.dataChanged) {
            // Scrap or recycle every attached child before the layout is rebuilt
            for (int index = (this.host != null ? this.host.getVisibleChildCount() : 0) - 1; index >= 0; index--) {
                View child = this.getChildAt(index);
                ItemHolder childViewHolder = RecyclerView2.getChildViewHolder(child);
                // Bound, valid holders go straight back to the pool. Otherwise the view is
                // detached and handed to both recycle paths.
                if (!childViewHolder.isRemoved()) {
                    if (childViewHolder.isBound() && !childViewHolder.isInvalid()) {
                        this.detachChildAt(index);
                        recycler.recycleViewHolder(childViewHolder);
                    } else {
                        this.getChildAt(index);
                        this.host.detachViewAt(index);
                        recycler.removeAndRecycleView(child);
                        this.recyclerView.recycler.recycleHolder(childViewHolder);
                    }
                }
            }
            // Walks back from the last row until the rows below fill the height above limit.top.
            // rowCount ends as the first row of that final screen and fromBottom as where its top
            // would be drawn.
            int rowCount = this.cornerRegion.rowCount();
            Rect visible = this.cornerRegion.visible;
            Rect position = this.cornerRegion.position;
            Rect limit = this.cornerRegion.limit;
            int fromBottom = limit.bottom;
            while (rowCount > 0 && fromBottom > limit.top) {
                rowCount--;
                fromBottom -= this.cornerRegion.rowSize(rowCount);
            }
            int visibleFromTop = visible.top;
            int positionTop = position.top;
            while (visibleFromTop > 0 && positionTop > limit.top) {
                visibleFromTop--;
                positionTop -= this.cornerRegion.rowSize(visibleFromTop);
            }
            // If the current top row lies past that final screen, which can happen when rows were
            // removed, the grid is pulled back so no empty space is left below the last row.
            if (visibleFromTop >= rowCount) {
                visible.top = rowCount;
                position.top = Math.max(Math.min(limit.top, fromBottom), positionTop);
            }
            int columnCount = this.cornerRegion.columnCount();
            int fromRight = limit.right;
            while (columnCount > 0 && fromRight > limit.left) {
                columnCount--;
                fromRight -= this.cornerRegion.columnSize(columnCount);
            }
            // Same clamp for columns. With no columns, the left edge falls back to limit.left.
            if (visible.left >= columnCount) {
                visible.left = columnCount;
                position.left = columnCount == 0 ? limit.left : fromRight;
            }
            this.headerAddedAtZero = false;
            this.headerAddedAtOne = false;
            // Collapses the visible cells and positions to an empty rectangle at the top-left
            // corner, so the cell loop below recreates every cell from scratch.
            visible.bottom = visible.top;
            visible.right = visible.left;
            position.bottom = position.top;
            position.right = position.left;
            this.cornerRegion.attached = false;
        }
        int headersAdded;
        if (!this.headerAddedAtZero) {
            this.headerAddedAtZero = true;
            View header = recycler.getViewForPosition(0);
            ((StickyLayoutParams) header.getLayoutParams()).width = this.width;
            this.addView(header, 0);
            headersAdded = 1;
        } else {
            headersAdded = 0;
        }
        if (!this.headerAddedAtOne) {
            this.headerAddedAtOne = true;
            int index = this.headerAddedAtZero ? 1 : 0;
            View content = recycler.getViewForPosition(1);
            ((StickyLayoutParams) content.getLayoutParams()).width = this.width;
            this.addView(content, index);
            headersAdded = 1;
        }
        View contentChild = null;
        View headerChild;
        if (this.headerAddedAtZero) {
            headerChild = this.getChildAt(0);
        } else {
            headerChild = null;
        }
        if (this.headerAddedAtOne) {
            contentChild = this.getChildAt(this.headerAddedAtZero ? 1 : 0);
        }
        // The header and content are only remeasured when one was just added or asked for layout,
        // which keeps the grid's offset unchanged on plain scrolls.
        if (headersAdded != 0 || headerChild != null && headerChild.isLayoutRequested() || contentChild != null && contentChild.isLayoutRequested()) {
            int previousContentBottom = this.contentRect.bottom;
            this.headerRect.left = this.getPaddingLeft();
            if (this.headerRect.isEmpty()) {
                this.headerRect.top = this.getPaddingTop();
            }
            this.headerRect.right = this.headerRect.left;
            this.headerRect.bottom = this.headerRect.top;
            if (headerChild != null) {
                this.measureChild(headerChild);
                this.headerRect.right += headerChild.getMeasuredWidth();
                this.headerRect.bottom += headerChild.getMeasuredHeight();
                LayoutManager.layoutDecorated(headerChild, this.headerRect.left, this.headerRect.top, this.headerRect.right, this.headerRect.bottom);
            }
            this.contentRect.left = this.getPaddingLeft();
            this.contentRect.top = this.headerRect.bottom;
            this.contentRect.right = this.contentRect.left;
            this.contentRect.bottom = this.contentRect.top;
            if (contentChild != null) {
                this.measureChild(contentChild);
                this.contentRect.right += contentChild.getMeasuredWidth();
                this.contentRect.bottom += contentChild.getMeasuredHeight();
                LayoutManager.layoutDecorated(contentChild, this.contentRect.left, this.contentRect.top, this.contentRect.right, this.contentRect.bottom);
            }
            // Move the grid by as much as the header rows grew or shrank
            Rect cornerPosition = this.cornerRegion.position;
            // For example, if the content bottom moves from 300 to 340, the corner region's top
            // and bottom both move down 40, so the grid stays directly under the content view.
            int shift = this.contentRect.bottom - previousContentBottom;
            cornerPosition.top = cornerPosition.top + shift;
            cornerPosition.bottom = shift + cornerPosition.bottom;
        }
        int fromRight = this.contentRect.bottom;
        int fromBottom = this.headerRect.bottom;
        this.scrollDelta.set(0, 0);
        // When moving up, the grid's clamp runs first so that dy never exceeds what the grid can
        // still scroll. The header and content may then move up only until the content bottom
        // reaches the top padding.
        if (dy < 0) {
            this.cornerRegion.scroll.set(0, dy);
            clampScroll(this.cornerRegion);
            dy = this.cornerRegion.scroll.y;
        }
        if (dy < 0) {
            this.scrollDelta.y = dy;
            if (dy < this.getPaddingTop() - fromRight) {
                this.scrollDelta.y = this.getPaddingTop() - fromRight;
            }
        }
        if (dy > 0) {
            this.scrollDelta.y = dy;
            if (dy > this.getPaddingTop() - fromBottom) {
                this.scrollDelta.y = this.getPaddingTop() - fromBottom;
            }
        }
        Point scroll = this.cornerRegion.scroll;
        Point point = this.cornerRegion.scroll;
        Rect visible = this.cornerRegion.visible;
        Rect position = this.cornerRegion.position;
        // Horizontal scrolling is passed to the grid only while the header's bottom is above the
        // host's bottom edge. The grid gets whatever vertical scroll the header and content did
        // not take.
        scroll.set(this.headerRect.bottom < this.height ? dx : 0, dy - this.scrollDelta.y);
        clampScroll(this.cornerRegion);
        // When moving down, the part the grid could not absorb after clamping moves the header and
        // content instead, capped so the header top never goes below the top padding.
        if (dy > 0 && (this.scrollDelta.y = dy - point.y) > this.getPaddingTop() - this.headerRect.top) {
            this.scrollDelta.y = this.getPaddingTop() - this.headerRect.top;
        }
        if (this.scrollDelta.y != 0) {
            if (this.headerAddedAtZero) {
                this.offsetChildren(0, 1, 0, this.scrollDelta.y);
            }
            if (this.headerAddedAtOne) {
                this.offsetChildren(this.headerAddedAtZero ? 1 : 0, 1, 0, this.scrollDelta.y);
            }
            for (GridRegion gridRegion : this.regions) {
                // Regions whose vertical type is 3 are not moved by the header's vertical shift.
                // All other regions move their position, sticky view and cells with it.
                if (gridRegion.verticalType != 3) {
                    gridRegion.position.offset(0, this.scrollDelta.y);
                    gridRegion.refresh();
                    if (gridRegion.attached) {
                        this.offsetChildren(gridRegion.viewIndex, 1, 0, this.scrollDelta.y);
                    }
                    this.offsetChildren(gridRegion.startIndex(), gridRegion.childCount(), 0, this.scrollDelta.y);
                }
            }
            this.headerRect.offset(0, this.scrollDelta.y);
            this.contentRect.offset(0, this.scrollDelta.y);
        }
        int bodyTop = this.contentRect.bottom;
        // Sizes of the sticky top/bottom rows and left/right columns
        int topRowsHeight = 0;
        // By default the top strip holds every break row. It is narrowed below only when the body
        // has more room than that sum.
        for (int i = 0; i < this.rowBreaks.size(); i++) {
            topRowsHeight += Math.round(this.sizeModel.getWeight(((Integer) this.rowBreaks.get(i)).intValue()));
        }
        int bottomRowsHeight;
        if (this.height - bodyTop > topRowsHeight) {
            int i = 0;
            // A break row joins the top strip once the row found at the strip's lower edge is at
            // or after it. The bottom strip, in the loop that follows, takes break rows from the
            // last one down while the row at its upper edge is at or before them.
            for (topRowsHeight = 0; i < this.rowBreaks.size() && this.cornerRegion.findRow(bodyTop + topRowsHeight - 1, position.top, visible.top) >= ((Integer) this.rowBreaks.get(i)).intValue(); i++) {
                topRowsHeight += Math.round(this.sizeModel.getWeight(((Integer) this.rowBreaks.get(i)).intValue()));
            }
            int k = this.rowBreaks.size() - 1;
            for (bottomRowsHeight = 0; k >= 0 && this.cornerRegion.findRow(this.height - this.getPaddingBottom() - bottomRowsHeight + 1, position.bottom, visible.bottom) <= ((Integer) this.rowBreaks.get(k)).intValue(); k--) {
                bottomRowsHeight += Math.round(this.sizeModel.getWeight(((Integer) this.rowBreaks.get(k)).intValue()));
            }
        } else {
            bottomRowsHeight = 0;
        }
        int leftColumnsWidth = 0;
        // Left and right pinned columns are chosen the same way from the column breaks, measured
        // with segment lengths and without the free-space check used for rows.
        for (int i = 0; i < this.columnBreaks.size() && this.cornerRegion.findColumn(this.getPaddingLeft() + leftColumnsWidth - 1, position.left, visible.left) >= ((Integer) this.columnBreaks.get(i)).intValue(); i++) {
            leftColumnsWidth += this.sizeModel.getSegmentLength((Integer) this.columnBreaks.get(i));
        }
        int rightColumnsWidth = 0;
        for (int k = this.columnBreaks.size() - 1; k >= 0 && this.cornerRegion.findColumn(this.width - this.getPaddingRight() - rightColumnsWidth + 1, position.right, visible.right) <= ((Integer) this.columnBreaks.get(k)).intValue(); k--) {
            rightColumnsWidth = this.sizeModel.getSegmentLength((Integer) this.columnBreaks.get(k)) + rightColumnsWidth;
        }
        for (GridRegion gridRegion : this.regions) {
            Rect limit = gridRegion.limit;
            Rect window = gridRegion.window;
            // Case 0 is a strip at the leading edge as wide as the pinned columns. Case 2 is the
            // strip at the trailing edge. Case 1 is the middle window, whose limit spans the whole
            // padded width so its cells can scroll under the strips.
            switch (PaintFactory.resolveAlignment(gridRegion.horizontalType)) {
                case 0:
                    window.left = this.getPaddingLeft();
                    window.right = this.getPaddingLeft() + leftColumnsWidth;
                    limit.left = window.left;
                    limit.right = window.right;
                    break;
                case 1:
                    window.left = this.getPaddingLeft() + leftColumnsWidth;
                    window.right = this.width - this.getPaddingRight() - rightColumnsWidth;
                    limit.left = this.getPaddingLeft();
                    limit.right = this.width - this.getPaddingRight();
                    break;
                case 2:
                    window.left = this.width - this.getPaddingRight() - rightColumnsWidth;
                    window.right = this.width - this.getPaddingRight();
                    limit.left = window.left;
                    limit.right = window.right;
                    break;
            }
            switch (PaintFactory.resolveAlignment(gridRegion.verticalType)) {
                case 0:
                    window.top = bodyTop;
                    window.bottom = bodyTop + topRowsHeight;
                    limit.top = bodyTop;
                    limit.bottom = window.bottom;
                    break;
                case 1:
                    window.top = bodyTop + topRowsHeight;
                    window.bottom = this.height - this.getPaddingBottom() - bottomRowsHeight;
                    limit.top = bodyTop;
                    limit.bottom = this.height - this.getPaddingBottom();
                    break;
                case 2:
                    window.top = this.height - this.getPaddingBottom() - bottomRowsHeight;
                    window.bottom = this.height - this.getPaddingBottom();
                    limit.top = window.top;
                    limit.bottom = window.bottom;
                    break;
            }
        }
        // Align the other regions with the corner region's scroll and, if needed, reset their visible cells
        for (GridRegion gridRegion : this.regions) {
            if (gridRegion == this.cornerRegion) {
                continue;
            }
            // A region follows the corner region's scroll only on an axis where its type is 2, and
            // stays fixed on the other.
            gridRegion.scroll.set(gridRegion.horizontalType == 2 ? point.x : 0, gridRegion.verticalType == 2 ? point.y : 0);
            if (this.dataChanged) {
                gridRegion.attached = false;
            }
            // An empty or reset region restarts from an edge: case 0 at row or column 0 on the
            // limit's leading side, case 1 at the corner region's current first cell, and case 2
            // past the last row or column on the trailing side, growing back from there.
            if (gridRegion.visible.isEmpty() || this.dataChanged) {
                switch (PaintFactory.resolveAlignment(gridRegion.verticalType)) {
                    case 0:
                        gridRegion.visible.top = 0;
                        gridRegion.visible.bottom = 0;
                        gridRegion.position.top = gridRegion.limit.top;
                        gridRegion.position.bottom = gridRegion.limit.top;
                        break;
                    case 1:
                        gridRegion.visible.top = visible.top;
                        gridRegion.visible.bottom = visible.top;
                        gridRegion.position.top = position.top;
                        gridRegion.position.bottom = position.top;
                        break;
                    case 2:
                        gridRegion.visible.top = gridRegion.rowCount();
                        gridRegion.visible.bottom = gridRegion.rowCount();
                        gridRegion.position.bottom = gridRegion.position.top = gridRegion.limit.bottom;
                        break;
                }
                switch (PaintFactory.resolveAlignment(gridRegion.horizontalType)) {
                    case 0:
                        gridRegion.visible.left = 0;
                        gridRegion.visible.right = 0;
                        gridRegion.position.left = gridRegion.limit.left;
                        gridRegion.position.right = gridRegion.limit.left;
                        break;
                    case 1:
                        gridRegion.visible.left = visible.left;
                        gridRegion.visible.right = visible.left;
                        gridRegion.position.left = position.left;
                        gridRegion.position.right = position.left;
                        break;
                    case 2:
                        gridRegion.visible.left = gridRegion.columnCount();
                        gridRegion.visible.right = gridRegion.columnCount();
                        gridRegion.position.right = gridRegion.position.left = gridRegion.limit.right;
                        break;
                }
            }
        }
        for (GridRegion gridRegion : this.regions) {
            gridRegion.refresh();
            int vertical = gridRegion.verticalType;
            int horizontal = gridRegion.horizontalType;
            // Children of a region are stored row-major from startIndex, visible.width() per row.
            // Every recycle index below relies on that order, and each removal shifts the later
            // children down by one.
            Rect positionCopy = gridRegion.positionCopy;
            Rect visibleCopy = gridRegion.visibleCopy;
            Rect outerVisible = gridRegion.visible;
            Point shadowSide = gridRegion.scroll;
            Rect availableSpace = gridRegion.window;
            Rect position2 = gridRegion.position;
            int unattachedOffset = gridRegion.startIndex();
            // Recycle rows and columns that scrolled out of the window
            while (outerVisible.top < gridRegion.rowCount() && outerVisible.height() > 0) {
                int rowHeight = gridRegion.rowSize(outerVisible.top);
                if (position2.top + rowHeight + shadowSide.y > availableSpace.top) {
                    break;
                }
                int rowLength = outerVisible.width();
                for (int i = 0; i < rowLength; i++) {
                    this.recycleAt(unattachedOffset, recycler);
                }
                position2.top += rowHeight;
                outerVisible.top++;
            }
            while (outerVisible.bottom > 0 && outerVisible.height() > 0) {
                int rowHeight = gridRegion.rowSize(outerVisible.bottom - 1);
                if (position2.bottom - rowHeight + shadowSide.y < availableSpace.bottom) {
                    break;
                }
                int rowLength = outerVisible.width();
                int lastIndex = gridRegion.childCount() + unattachedOffset - 1;
                for (int i = 0; i < rowLength; i++) {
                    this.recycleAt(lastIndex - i, recycler);
                }
                position2.bottom -= rowHeight;
                outerVisible.bottom--;
            }
            // Removing the first column takes one child per row. After each removal the next row's
            // first child moves one slot closer, so the step is width minus 1. For width 4 and
            // three rows, the indices are offset+0, +3 and +6.
            while (outerVisible.left < gridRegion.columnCount() && outerVisible.width() > 0) {
                int columnWidth = gridRegion.columnSize(outerVisible.left);
                if (position2.left + columnWidth + shadowSide.x > availableSpace.left) {
                    break;
                }
                int columnLength = outerVisible.height();
                int stride = outerVisible.width() - 1;
                for (int i = 0; i < columnLength; i++) {
                    this.recycleAt(i * stride + unattachedOffset, recycler);
                }
                position2.left += columnWidth;
                outerVisible.left++;
            }
            // Removing from the end shifts nothing earlier, so the last cell of each row from the
            // bottom is at lastIndex minus i times the width.
            while (outerVisible.right > 0 && outerVisible.width() > 0) {
                int columnWidth = gridRegion.columnSize(outerVisible.right - 1);
                if (position2.right - columnWidth + shadowSide.x < availableSpace.right) {
                    break;
                }
                int columnLength = outerVisible.height();
                int stride = outerVisible.width() - 1;
                int lastIndex = gridRegion.childCount() + unattachedOffset - 1;
                for (int i = 0; i < columnLength; i++) {
                    this.recycleAt(lastIndex - i * stride - i, recycler);
                }
                position2.right -= columnWidth;
                outerVisible.right--;
            }
            // The scroll is applied only after recycling, so the recycle checks above compare
            // positions with the scroll added, while the kept children are shifted once here.
            position2.offset(shadowSide.x, shadowSide.y);
            this.offsetChildren(gridRegion.startIndex(), gridRegion.childCount(), shadowSide.x, shadowSide.y);
            // Extend the copies until they cover the region's window
            int rowLimit = gridRegion.rowCount() + 1000;
            int columnLimit = gridRegion.columnCount();
            visibleCopy.set(outerVisible);
            positionCopy.set(position2);
            // The copies grow outward one row or column at a time until they cover the window or
            // run out of cells. Cells inside the copy but outside visible are the ones created
            // below.
            while (positionCopy.top > availableSpace.top && visibleCopy.top > 0) {
                visibleCopy.top--;
                positionCopy.top -= gridRegion.rowSize(visibleCopy.top);
            }
            while (positionCopy.bottom < availableSpace.bottom && visibleCopy.bottom < rowLimit) {
                positionCopy.bottom = gridRegion.rowSize(visibleCopy.bottom) + positionCopy.bottom;
                visibleCopy.bottom++;
            }
            while (positionCopy.left > availableSpace.left && visibleCopy.left > 0) {
                visibleCopy.left--;
                positionCopy.left -= gridRegion.columnSize(visibleCopy.left);
            }
            while (positionCopy.right < availableSpace.right && visibleCopy.right < columnLimit) {
                positionCopy.right = gridRegion.columnSize(visibleCopy.right) + positionCopy.right;
                visibleCopy.right++;
            }
            int viewIndex = gridRegion.viewIndex;
            int stickyPosition = gridRegion.stickyPosition;
            int shadow = this.shadowSize;
            // A region with a non-negative stickyPosition and a non-empty limit shows an extra
            // view at adapter position stickyPosition plus 2. It spans the window and is widened
            // by shadowSize on sides of type 3 or 1.
            if (stickyPosition >= 0 && !gridRegion.limit.isEmpty()) {
                View stickyView;
                if (!gridRegion.attached) {
                    stickyPosition += 2;
                    stickyView = recycler.getViewForPosition(stickyPosition);
                    this.addView(stickyView, viewIndex);
                } else {
                    stickyView = this.getChildAt(viewIndex);
                }
                this.measureChild(stickyView);
                LayoutManager.layoutDecorated(stickyView, availableSpace.left - (horizontal == 3 ? shadow : 0), availableSpace.top - (vertical == 3 ? shadow : 0), availableSpace.right + (horizontal == 1 ? shadow : 0),
                        availableSpace.bottom + (vertical == 1 ? shadow : 0));
                gridRegion.attached = true;
            } else if (gridRegion.attached) {
                this.recycleAt(viewIndex, recycler);
                gridRegion.attached = false;
            }
            // Add the cells that became visible and lay out the ones that requested it
            int startIndex = gridRegion.startIndex();
            int copyWidth = visibleCopy.width();
            int cellTop = positionCopy.top;
            for (int row = visibleCopy.top; row < visibleCopy.bottom; row++) {
                int rowHeight = gridRegion.rowSize(row);
                int cellLeft = positionCopy.left;
                for (int column = visibleCopy.left; column < visibleCopy.right; column++) {
                    int columnWidth = gridRegion.columnSize(column);
                    // The index is row-major within the grown copy. Cells are visited in
                    // increasing index order, so inserting new cells at these indices keeps the
                    // kept cells at their right slots.
                    int childIndex = (row - visibleCopy.top) * copyWidth + startIndex + column - visibleCopy.left;
                    if (!outerVisible.contains(column, row)) {
                        ArrayList regionColumns = gridRegion.columnBreaks;
                        // Local rows and columns are mapped through the break lists when a region
                        // has them, and a row beyond the row list keeps its local index. Positions
                        // start at 10 because 0 and 1 are the header and content and 2 to 9 are
                        // the sticky views. With 7 segments, row 2 and column 3 give 7*2+10+3 =
                        // 27.
                        int columnIndex = regionColumns != null ? ((Integer) regionColumns.get(column)).intValue() : column;
                        ArrayList regionRows = gridRegion.rowBreaks;
                        int rowIndex = regionRows != null && row < regionRows.size() ? ((Integer) gridRegion.rowBreaks.get(row)).intValue() : row;
                        View view = recycler.getViewForPosition(this.sizeModel.segments.size() * rowIndex + 10 + columnIndex);
                        if (view instanceof MapMarkerView) {
                            MapMarkerView marker = (MapMarkerView) view;
                            ArrayList markerColumns = gridRegion.columnBreaks;
                            int segment;
                            if (markerColumns != null) {
                                segment = (Integer) markerColumns.get(column);
                            } else {
                                segment = column;
                            }
                            // The marker's side padding is computed only once, guarded by
                            // centered: it sums the widths of up to columnsBefore segments to the
                            // left and up to minHeight segments to the right, within the model's
                            // segment range.
                            if (!marker.drawer2.centered) {
                                marker.drawer2.centered = true;
                                marker.drawer2.paddingLeft = 0;
                                for (int i = segment - 1; i >= segment - marker.drawer2.columnsBefore && i >= 0; i--) {
                                    marker.drawer2.paddingLeft = this.sizeModel.getSegmentLength(i) + marker.drawer2.paddingLeft;
                                }
                                marker.drawer2.paddingRight = 0;
                                int segmentCount = this.sizeModel.segments.size();
                                for (int i = segment + 1; i <= segment + marker.drawer2.minHeight && i < segmentCount; i++) {
                                    marker.drawer2.paddingRight = this.sizeModel.getSegmentLength(i) + marker.drawer2.paddingRight;
                                }
                            }
                        }
                        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
                        // Only cells of the region whose two types are both 2 sit flat. Every
                        // other cell is raised by shadowSize so it casts a shadow over the
                        // scrolling cells.
                        if (horizontal == 2 && vertical == 2) {
                            view.setElevation(0.0f);
                        } else {
                            view.setElevation(shadow);
                        }
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.width = columnWidth;
                        layoutParams.height = rowHeight;
                        this.measureChild(view);
                        LayoutManager.layoutDecorated(view, cellLeft, cellTop, cellLeft + columnWidth, cellTop + rowHeight);
                        this.addView(view, childIndex);
                    } else {
                        View view = this.getChildAt(childIndex);
                        if (view.isLayoutRequested()) {
                            this.measureChild(view);
                            LayoutManager.layoutDecorated(view, cellLeft, cellTop, cellLeft + columnWidth, cellTop + rowHeight);
                        }
                    }
                    cellLeft += columnWidth;
                }
                cellTop += rowHeight;
            }
            // The grown copies become the region's new visible cells and position for the next
            // pass.
            outerVisible.set(visibleCopy);
            position2.set(positionCopy);
            if (this.host != null) {
                this.host.getVisibleChildCount();
            }
            for (GridRegion region : this.regions) {
                region.childCount();
            }
        }
        this.dataChanged = false;
    }

    /**
     * Returns how far a scroll can still go: the smaller of the header's distance above the top
     * padding and the offset of the last row, each floored at 0.
     */
    public final int maxScrollY() {
        return Math.min(Math.max(this.headerRect.bottom - this.getPaddingTop(), 0), this.sizeModel.getSpanCount() > 0 ? Math.max(this.computeRowOffset(this.sizeModel.getSpanCount() - 1), 0) : 0);
    }

    /**
     * Returns the signed distance by which row position lies outside the corner region's window.
     * It is 0 for an out-of-range row, and a negative result from the top-edge walk is returned as
     * is. Otherwise the walk from the bottom edge gives a non-negative result.
     */
    public final int computeRowOffset(int position) {
        if (position < 0 || position >= this.cornerRegion.rowCount()) {
            return 0;
        }
        int baseRow = this.cornerRegion.visible.top;
        int offset = this.cornerRegion.position.top - this.cornerRegion.window.top;
        while (position < baseRow) {
            baseRow--;
            offset -= this.cornerRegion.rowSize(baseRow);
        }
        while (position > baseRow && offset < 0) {
            baseRow++;
            offset += this.cornerRegion.rowSize(baseRow);
        }
        if (offset < 0) {
            return offset;
        }
        baseRow = this.cornerRegion.visible.bottom - 1;
        offset = this.cornerRegion.position.bottom - this.cornerRegion.window.bottom;
        while (position > baseRow) {
            baseRow++;
            offset += this.cornerRegion.rowSize(baseRow);
        }
        while (position < baseRow && offset > 0) {
            baseRow--;
            offset -= this.cornerRegion.rowSize(baseRow);
        }
        return Math.max(0, offset);
    }

    // Picks the sticky rows and columns that fit into 35% of the height and width.
    public final void buildBreakpoints() {
        // The greedy pick goes in ascending index order and stops at the first row that does not
        // fit, so later smaller rows are never added. For example, a height of 1000 gives 350, and
        // rows of 120, 150 and 100 keep the first two and stop with 80 left.
        int remainingHeight = (int) (this.height * 0.35f);
        this.rowBreaks = new ArrayList<>();
        ChannelContext model = (ChannelContext) this.sizeModel;
        for (Integer i : (TreeSet<Integer>) model.rowSegments) {
            int segmentSize = Math.round(this.sizeModel.getWeight(i.intValue()));
            if (remainingHeight < segmentSize) {
                break;
            }
            remainingHeight -= segmentSize;
            this.rowBreaks.add(i);
        }
        int remainingWidth = (int) (this.width * 0.35f);
        this.columnBreaks = new ArrayList<>();
        for (Integer columnIndex : (TreeSet<Integer>) model.columnSegments) {
            int columnIndex2 = columnIndex;
            // Column indices at or past the model's segment count are skipped, not treated as an
            // end point.
            if (columnIndex2 >= this.sizeModel.segments.size()) {
                continue;
            }
            int segmentLength = this.sizeModel.getSegmentLength(columnIndex2);
            if (remainingWidth < segmentLength) {
                break;
            }
            remainingWidth -= segmentLength;
            this.columnBreaks.add(columnIndex);
        }
        for (GridRegion region : this.regions) {
            // Regions of type 2 on an axis get null, so their cells use model indices directly.
            // All others are restricted to the pinned rows or columns.
            region.columnBreaks = region.horizontalType != 2 ? this.columnBreaks : null;
            region.rowBreaks = region.verticalType != 2 ? this.rowBreaks : null;
        }
    }

    /**
     * Shifts the children in the range starting at startPosition and covering itemCount entries.
     * Vertical and horizontal offsets are each applied only when non-zero.
     */
    public final void offsetChildren(int startPosition, int itemCount, int dx, int dy) {
        int absStartPosition = itemCount + startPosition;
        if (dy != 0) {
            for (int i = startPosition; i < absStartPosition; i++) {
                this.getChildAt(i).offsetTopAndBottom(dy);
            }
        }
        if (dx != 0) {
            for (int i = startPosition; i < absStartPosition; i++) {
                this.getChildAt(i).offsetLeftAndRight(dx);
            }
        }
    }

    /**
     * Writes a new size into the model only when some value differs: the width, rounded up,
     * becomes availableSpace, the float argument truncated becomes maxItemSize, and both paddings
     * and minItemSize become 0. Any change relays out the segments and sets dataChanged, so the
     * next layout rebuilds every cell.
     */
    public final void setSize(int width, float height) {
        float density = (float) height;
        SegmentLayout model = this.sizeModel;
        int w = (int) Math.round(Math.ceil((float) width));
        if (model.availableSpace != w || model.leadingPadding != (int) 0.0f || model.minItemSize != (int) 0.0f || model.trailingPadding != (int) 0.0f || model.maxItemSize != (int) density) {
            model.availableSpace = w;
            model.leadingPadding = (int) 0.0f;
            model.minItemSize = (int) 0.0f;
            model.trailingPadding = (int) 0.0f;
            model.maxItemSize = (int) density;
            model.layoutSegments();
            this.dataChanged = true;
        }
    }
}
