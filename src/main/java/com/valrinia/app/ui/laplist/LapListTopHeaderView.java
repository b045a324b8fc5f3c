/*
 * Draws the single header row above the lap table, with captions that match the content columns:
 * full time, difference, then numbered sector or split captions depending on the filter. Its
 * column count and width come from the base class, which applies the same rules as the content
 * view. Taps report the column with Integer.MAX_VALUE as the row.
 */
package com.valrinia.app.ui.laplist;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.Alignment;
import com.valrinia.app.ui.utils.GridCell;

public class LapListTopHeaderView extends LapListGridView
{
    protected int headerHeight;
    protected String sectorLabel;
    protected String splitLabel;
    protected String fullLabel;
    protected String diffLabel;
    protected Paint headerPaint;

    public LapListTopHeaderView(final Context context)
    {
        super(context);
    }

    public LapListTopHeaderView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LapListTopHeaderView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Only row 0 inside the column range gets a caption. Columns from 2 on are numbered from 1, so
     * column 2 formats its label with 1 and column 5 with 4. splitType must be set first, because
     * a switch on a null enum throws NullPointerException.
     */
    @Override
    protected final GridCell createCell(final int row, final int column)
    {
        if ((row < 0) || (row > 0) || (column < 0) || (column >= this.getColumnCount()))
            return new GridCell(row, column, false, this.cellPadding, this.normalTextPaint, this.headerPaint, this.shadowPaint, this.normalFontMetrics, Alignment.Right, null);

        String text = null;

        if (column == 0)
            text = this.fullLabel;
        else if (column == 1)
            text = this.diffLabel;
        else
            switch (this.splitType)
            {
                case Splits:
                {
                    text = String.format(this.splitLabel, column - 2 + 1);
                    break;
                }

                case Sectors:
                {
                    text = String.format(this.sectorLabel, column - 2 + 1);
                    break;
                }
            }

        return new GridCell(row, column, true, this.cellPadding, this.normalTextPaint, this.headerPaint, this.shadowPaint, this.normalFontMetrics, Alignment.Right, text);
    }

    @Override
    protected final void setupPaints(final Context context)
    {
        super.setupPaints(context);

        // Uses the same 1.75 factor as lap rows but adds no padding; getRowHeight returns it for
        // every row.
        this.headerHeight = (int)(this.normalTextPaint.getTextSize() * 1.75f);

        this.sectorLabel = this.getResources().getString(R.string.laplist_sector);
        this.splitLabel = this.getResources().getString(R.string.laplist_split);
        this.fullLabel = this.getResources().getString(R.string.laplist_full);
        this.diffLabel = this.getResources().getString(R.string.laplist_diff);

        this.headerPaint = new Paint();
        this.headerPaint.setStyle(Paint.Style.FILL);
        this.headerPaint.setColor(this.getResources().getColor(R.color.laplist_header_background_odd));
    }

    /**
     * Stores the tapped cell and reports only its column; no long press override exists here.
     */
    @Override
    protected final void onCellTapped(final GridCell cell)
    {
        this.setSelectedCell(cell);
        this.nextFilledColumn(Integer.MAX_VALUE, cell.getColumn());
    }

    @Override
    protected final int getRowHeight(final int row)
    {
        return this.headerHeight;
    }

    @Override
    protected final int getRowCount()
    {
        return 1;
    }
}
