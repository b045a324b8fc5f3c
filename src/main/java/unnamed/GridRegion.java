package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * One of the nine bands of the sticky grid. Its types (1 leading, 2 scrolling, 3 trailing) say on
 * each axis whether it shows the sticky rows or columns before or after the scrolling body, or
 * the body itself. visible is the range of its attached cells (columns left to right, rows top to
 * bottom), position their pixel bounds; its children follow the views of the regions before it,
 * its sticky shadow view (adapter position stickyPosition + 2) first, then its cells row by row.
 */
public final class GridRegion {
    public final StickyGridLayoutManager owner;
    public final int horizontalType;
    public final int verticalType;
    /** The shadow view's index among the sticky views; negative for none. */
    public final int stickyPosition;
    public boolean attached;
    /** The child index of the shadow view, as of the last refresh. */
    public int viewIndex;
    public ArrayList rowBreaks;
    public ArrayList columnBreaks;
    public final Rect visible = new Rect();
    public final Rect position = new Rect();
    public final Rect limit = new Rect();
    public final Rect window = new Rect();
    public final Rect visibleCopy = new Rect();
    public final Rect positionCopy = new Rect();
    /** The scroll waiting to be applied. */
    public final Point scroll = new Point();

    public GridRegion(StickyGridLayoutManager owner, int horizontalType, int verticalType, int stickyPosition) {
        this.owner = owner;
        this.horizontalType = horizontalType;
        this.verticalType = verticalType;
        this.stickyPosition = stickyPosition;
    }

    public final int rowCount() {
        return rowBreaks != null ? rowBreaks.size() : owner.sizeModel.getSpanCount();
    }

    public final int columnCount() {
        return columnBreaks != null ? columnBreaks.size() : owner.sizeModel.segments.size();
    }

    public final int rowSize(int row) {
        int modelRow = rowBreaks != null && row < rowBreaks.size() ? ((Integer) rowBreaks.get(row)).intValue() : row;
        return Math.round(owner.sizeModel.getWeight(modelRow));
    }

    public final int columnSize(int column) {
        int modelColumn = columnBreaks != null ? ((Integer) columnBreaks.get(column)).intValue() : column;
        return owner.sizeModel.getSegmentLength(modelColumn);
    }

    /** The row under pixel y, walking from row edgeRow whose top is at edge. */
    public final int findRow(int y, int edge, int edgeRow) {
        int row = edgeRow;
        int top = edge;
        while (y < top && row > 0) {
            row--;
            top -= rowSize(row);
        }
        while (row < rowCount() - 1 && y >= top + rowSize(row)) {
            top += rowSize(row);
            row++;
        }
        return row;
    }

    /** The column under pixel x, walking from column edgeColumn whose left is at edge. */
    public final int findColumn(int x, int edge, int edgeColumn) {
        int column = edgeColumn;
        int left = edge;
        while (x < left && column > 0) {
            column--;
            left -= columnSize(column);
        }
        while (column < columnCount() - 1 && x >= left + columnSize(column)) {
            left += columnSize(column);
            column++;
        }
        return column;
    }

    public final int childCount() {
        return Math.max(0, visible.width()) * Math.max(0, visible.height());
    }

    /** The child index of the first cell. */
    public final int startIndex() {
        return viewIndex + (attached ? 1 : 0);
    }

    /** Recounts viewIndex from the header views and the regions before this one. */
    public final void refresh() {
        int index = (owner.headerAddedAtZero ? 1 : 0) + (owner.headerAddedAtOne ? 1 : 0);
        for (GridRegion region : owner.regions) {
            if (region == this) {
                break;
            }
            index += (region.attached ? 1 : 0) + region.childCount();
        }
        viewIndex = index;
    }
}
