package com.valrinia.app.ui.session;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places visible children in a grid of equal cells, with each child centred in its cell. A shorter
 * last row is centred horizontally.
 */
public class InfoCircleLayout extends ViewGroup {

    /**
     * cellHeight, cellWidth, columns, rows and visibleCount are computed in onMeasure and only
     * read by onLayout.
     */
    public int cellHeight;
    public int cellWidth;
    public int columns;
    public int rows;
    public int visibleCount;

    public InfoCircleLayout(Context context) {
        super(context);
    }

    public InfoCircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoCircleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ViewGroup.MarginLayoutParams;
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * The cell width is the widest child, stretched up to 1.25 times to fill the width but never
     * narrower than that child. With cellWidth 100, width 400 and 3 columns this gives min(125,
     * 133) = 125. A partial last row is shifted by half its empty columns: with 4 columns, 2
     * children and cell width 125 the shift is (4 - 2) * 125 / 2 = 125 px.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {

        // nothing to lay out without visible children
        if (columns == 0) {
            // columns is 0 only when onMeasure found no visible children.
            return;
        }

        // get cell height
        int ch = cellHeight;

        // get max cell width
        int mcw = Math.round(cellWidth * 1.25f);

        // get width
        int w = r - l;

        // get actual cell width
        int cw = Math.max(Math.min(mcw, w / columns), cellWidth);

        // initialize position
        int cx = 0;
        // A new row starts when the current one fills. The check against rows - 1 makes only the
        // last row use the remainder count.
        int cy = 0;

        // initialize cur column
        int cc = 0;

        // initialize cur row
        int cr = 0;

        // get information columns in current row
        int cl = rows - 1 == 0 && visibleCount % columns > 0 ? visibleCount % columns : columns;

        // get offset
        int offset = (columns - cl) * cw / 2;

        // layout all children
        for (int i = 0, j = getChildCount(); i < j; ++i) {

            // get child view
            View view = getChildAt(i);

            // check if it is visible
            if (view.getVisibility() == GONE) {
                // ignore
                continue;
            }

            // get layout params
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();

            // calculate column position
            int cpl = cx + lp.leftMargin + offset;

            // calculate column centered position
            cpl += (cw - lp.leftMargin - lp.rightMargin - view.getMeasuredWidth()) / 2;

            // calculate column position
            int cpt = cy + lp.topMargin;

            // calculate column centered position
            cpt += (ch - lp.topMargin - lp.bottomMargin - view.getMeasuredHeight()) / 2;

            // layout cell view
            view.layout(cpl, cpt, cpl + view.getMeasuredWidth(), cpt + view.getMeasuredHeight());

            // update cell position
            cx += cw;

            // check if we need to go to next row
            if (++cc == columns) {
                // update offset
                cx = offset = cc = 0;

                // update cell position
                cy += ch;

                // update information columns for current row
                cl = ++cr == rows - 1 && visibleCount % columns > 0 ? visibleCount % columns : columns;

                // update offset
                offset = (columns - cl) * cw / 2;
            }
        }
    }

    /**
     * Children are measured unspecified, so a cell is the largest natural child plus its margins.
     * An explicit layout width above 0 wins over the spec; MATCH_PARENT and WRAP_CONTENT are
     * negative and fall back to the spec size. Columns are then reduced while the gap in the last
     * row is larger than the row count. For example, 5 children that fit 4 per row give 3 columns
     * and 2 rows, and 7 children that fit 6 per row give 4 columns and 2 rows. The measured width
     * uses the same cell width formula as onLayout, with lw in place of the laid-out width.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // get layout width
        int lw = getLayoutParams().width;

        // check if layout width is set
        if (lw <= 0) {
            // calculate layout width
            lw = MeasureSpec.getSize(widthMeasureSpec);
        }

        // initialize visible count
        visibleCount = 0;

        // initialize cell height
        cellHeight = 0;

        // initialize cell width
        cellWidth = 0;

        // measure all visible children
        for (int i = 0, j = getChildCount(); i < j; ++i) {

            // get child view
            View view = getChildAt(i);

            // check if is visible
            if (view.getVisibility() == GONE) {
                // ignore
                continue;
            }

            // get layout params
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();

            // measure child
            measureChildWithMargins(view,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);

            // update cell height if necessary
            int vh = lp.topMargin + view.getMeasuredHeight() + lp.bottomMargin;
            cellHeight = Math.max(cellHeight, vh);

            // update cell width if necessary
            int vw = lp.leftMargin + view.getMeasuredWidth() + lp.rightMargin;
            cellWidth = Math.max(cellWidth, vw);

            // update visible count
            ++visibleCount;
        }

        // initialize columns
        columns = 0;

        // initialize rows
        rows = 0;

        // check if we have any visible view
        if (visibleCount > 0) {
            // initialize columns
            columns = Math.max(1, lw / cellWidth);

            // calculate number of rows
            rows = visibleCount / columns;

            // calculate information columns in last row
            int icl = visibleCount % columns;

            // calculate total number of columns
            for (; columns > 0 && icl > 0 && (columns - icl) > rows; rows = visibleCount / columns, icl = visibleCount % columns) {
                // decrease columns (less columns = more width)
                --columns;
            }

            // update rows
            rows += icl > 0 ? 1 : 0;
        }

        // no visible children, so no size
        if (columns == 0) {
            // A zero size comes with columns 0, which also makes onLayout skip all children.
            setMeasuredDimension(0, 0);
            return;
        }

        // set measured dimension
        setMeasuredDimension(
                columns * Math.max(Math.min(Math.round(cellWidth * 1.25f), lw / columns), cellWidth) - 0,
                cellHeight * rows);
    }
}
