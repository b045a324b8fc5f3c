/*
 * Draws the lap number column to the left of the table, one cell per row of the shared row list.
 * Lap rows show their number, or a localized optimal label for a lap numbered -1. The reference
 * lap takes the comparison colour and other rows take alternating header colours. Taps and long
 * presses select the row and report it with Integer.MAX_VALUE as the column, the value selectCell
 * reads as keep the current column.
 */
package com.valrinia.app.ui.laplist;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.Alignment;
import com.valrinia.app.ui.utils.GridCell;
import com.valrinia.model.Lap;
import com.valrinia.model.Segment;

public class LapListLeftHeaderView extends LapListGridView
{
    protected String optimalLabel;
    protected int labelWidth;
    protected Paint headerOddPaint;
    protected Paint headerEvenPaint;
    private Paint comparisonEvenPaint;
    private Paint comparisonOddPaint;

    /**
     * Needs no extra setup, since the base constructor reaches the setupPaints override below.
     */
    public LapListLeftHeaderView(final Context context)
    {
        super(context);
    }

    public LapListLeftHeaderView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LapListLeftHeaderView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Only two cases: the reference lap uses the comparison colours and everything else the header
     * colours; an invalid lap changes only the text paint.
     */
    private Paint choosePaint(final int row, final boolean isComparison)
    {
        if (isComparison)
            return (row % 2 == 1) ? this.comparisonOddPaint : this.comparisonEvenPaint;

        return (row % 2 == 1) ? this.headerOddPaint : this.headerEvenPaint;
    }

    /**
     * A column other than 0, or a row outside the list, gives a non-selectable filler. Segment
     * rows get a selectable empty cell, and rows of any other type get a non-selectable one.
     */
    @Override
    protected final GridCell createCell(final int row, final int column)
    {
        if ((row < 0) || (row >= this.getRowCount()) || (column < 0) || (column > 0))
        {
            final Paint backgroundPaint = this.choosePaint(row, false);

            return new GridCell(row, column, false, this.cellPadding, this.normalTextPaint, backgroundPaint, this.shadowPaint, this.normalFontMetrics, Alignment.Right, null);
        }

        final Object rowData = this.rows.get(row);

        if (rowData instanceof Lap)
        {
            final Lap lap = (Lap)rowData;
            final Paint backgroundPaint = this.choosePaint(row, lap == this.referenceLap);
            // Lap number -1 marks the optimal lap and shows optimalLabel in place of a number.
            final String text = (lap.getNumber() == -1) ? this.optimalLabel : Integer.toString(lap.getNumber());

            return new GridCell(row, column, true, this.cellPadding, lap.isInvalid() ? this.invalidTextPaint : this.normalTextPaint, backgroundPaint, this.shadowPaint, lap.isInvalid() ? this.invalidFontMetrics : this.normalFontMetrics, Alignment.Right,
                                text);
        }

        if (rowData instanceof Segment)
        {
            final Paint backgroundPaint = this.choosePaint(row, false);

            return new GridCell(row, column, true, this.cellPadding, this.normalTextPaint, backgroundPaint, this.shadowPaint, this.normalFontMetrics, Alignment.Right, null);
        }

        {
            final Paint backgroundPaint = this.choosePaint(row, false);

            return new GridCell(row, column, false, this.cellPadding, this.normalTextPaint, backgroundPaint, this.shadowPaint, this.normalFontMetrics, Alignment.Right, null);
        }
    }

    @Override
    protected final void setupPaints(final Context context)
    {
        super.setupPaints(context);

        // labelWidth fits four digits at the normal text size and serves as the column width with
        // no padding added.
        this.optimalLabel = this.getResources().getString(R.string.laplist_optimal);
        this.labelWidth = (int)this.normalTextPaint.measureText("0000");

        this.headerOddPaint = new Paint();
        this.headerOddPaint.setStyle(Paint.Style.FILL);
        this.headerOddPaint.setColor(this.getResources().getColor(R.color.laplist_header_background_odd));

        this.headerEvenPaint = new Paint();
        this.headerEvenPaint.setStyle(Paint.Style.FILL);
        this.headerEvenPaint.setColor(this.getResources().getColor(R.color.laplist_header_background_even));

        this.comparisonOddPaint = new Paint();
        this.comparisonOddPaint.setStyle(Paint.Style.FILL);
        this.comparisonOddPaint.setColor(this.getResources().getColor(R.color.laplist_comparison_background_odd));

        this.comparisonEvenPaint = new Paint();
        this.comparisonEvenPaint.setStyle(Paint.Style.FILL);
        this.comparisonEvenPaint.setColor(this.getResources().getColor(R.color.laplist_comparison_background_even));
    }

    @Override
    protected final void onCellTapped(final GridCell cell)
    {
        this.setSelectedCell(cell);
        this.nextFilledColumn(cell.getRow(), Integer.MAX_VALUE);
    }

    /**
     * Does the same as a tap, then initialize raises onLongPress on the grid listener.
     */
    @Override
    protected final void onCellLongPressed(final GridCell cell)
    {
        this.setSelectedCell(cell);
        this.nextFilledColumn(cell.getRow(), Integer.MAX_VALUE);
        this.initialize();
    }

    @Override
    protected final int getColumnCount()
    {
        return 1;
    }

    @Override
    protected final int getColumnWidth()
    {
        return this.labelWidth;
    }
}
