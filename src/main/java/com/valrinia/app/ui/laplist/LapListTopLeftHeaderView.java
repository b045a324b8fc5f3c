/*
 * Draws the fixed corner cell above the lap number column: one non-selectable cell showing the lap
 * caption on the header colour. Its width fits four digits and its height is 1.75 times the text
 * size, the same sizing as the neighbouring headers.
 */
package com.valrinia.app.ui.laplist;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.Alignment;
import com.valrinia.app.ui.utils.GridCell;

public class LapListTopLeftHeaderView extends LapListGridView
{
    protected int headerHeight;
    protected String lapLabel;
    protected int labelWidth;
    protected Paint headerPaint;

    public LapListTopLeftHeaderView(final Context context)
    {
        super(context);
    }

    public LapListTopLeftHeaderView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LapListTopLeftHeaderView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected final GridCell createCell(final int row, final int column)
    {
        // Every row and column gets the same non-selectable caption cell.
        return new GridCell(row, column, false, this.cellPadding, this.normalTextPaint, this.headerPaint, this.shadowPaint, this.normalFontMetrics, Alignment.Right, this.lapLabel);
    }

    @Override
    protected final void setupPaints(final Context context)
    {
        super.setupPaints(context);

        // The constructors here only call super, so this runs during base construction through
        // dynamic dispatch.
        this.enableMinWidth();
        this.headerHeight = (int)(this.normalTextPaint.getTextSize() * 1.75f);
        this.labelWidth = (int)this.normalTextPaint.measureText("0000");
        this.lapLabel = this.getResources().getString(R.string.laplist_lap);

        this.headerPaint = new Paint();
        this.headerPaint.setStyle(Paint.Style.FILL);
        this.headerPaint.setColor(this.getResources().getColor(R.color.laplist_header_background_odd));
    }

    @Override
    protected final int getRowHeight(final int row)
    {
        return this.headerHeight;
    }

    @Override
    protected final int getColumnCount()
    {
        return 1;
    }

    @Override
    protected final int getRowCount()
    {
        return 1;
    }

    @Override
    protected final int getColumnWidth()
    {
        return this.labelWidth;
    }
}
