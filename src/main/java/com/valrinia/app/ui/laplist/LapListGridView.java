/*
 * Shared base for the four lap table views. It holds the row list of Lap and Segment objects, the
 * sector list, the reference lap, the filter and the delta mode, plus the text, shadow and
 * selection paints that subclasses reuse when building cells. Sizes come from the text paints: a
 * column fits a sample time string plus padding, and a row is 1.75 times the text size. A single
 * selected cell drives both the highlight and which columns are enabled. Data or mode changes call
 * refreshGrid, and selection changes and long presses go to a GridListener.
 */
package com.valrinia.app.ui.laplist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.GridCell;
import com.valrinia.app.ui.utils.GridView;
import com.valrinia.model.Lap;
import com.valrinia.model.Segment;

import java.util.List;

public class LapListGridView extends GridView
{
    /**
     * Null means nothing is selected; setSelectedCell stores only selectable cells.
     */
    private GridCell selectedCell;
    protected int timeColumnWidth;
    protected Paint normalTextPaint;
    protected Paint selectionPaint;
    protected int rowHeight;
    protected int fragmentRowHeight;
    protected float cellPadding;
    protected float strokeWidth;
    protected float cornerRadius;
    protected RectF selectionRect;
    protected Paint.FontMetrics normalFontMetrics;
    /**
     * The lap others are compared against, drawn with the comparison colours; createSplitCell
     * treats null as no difference available.
     */
    protected Lap referenceLap;
    protected LapListFilter splitType;
    protected DeltaMode deltaMode;
    protected Paint invalidTextPaint;
    protected Paint fragmentTextPaint;
    protected Paint.FontMetrics invalidFontMetrics;
    protected Paint.FontMetrics fragmentFontMetrics;
    protected Paint shadowPaint;
    /**
     * Lap and Segment objects indexed by row number.
     */
    protected List rows;
    /**
     * Sector objects; the column count is the list size plus one.
     */
    protected List sectors;
    protected GridListener gridListener;

    public LapListGridView(final Context context)
    {
        super(context);

        this.setupPaints(context);
    }

    public LapListGridView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        this.setupPaints(context);
    }

    public LapListGridView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        this.setupPaints(context);
    }

    /**
     * Forwards a long press to the grid listener; views call it after the new selection has been
     * reported.
     */
    protected final void initialize()
    {
        if (this.gridListener != null)
            this.gridListener.onLongPress();
    }

    /**
     * Insets the cell rect by half the stroke width on each side so the stroke, drawn centred on
     * the edge, stays inside the cell. With a 1.5 dp stroke at density 2 (3 px), each edge moves
     * in by 1.5 px. The RectF is created once and reused on later draws.
     */
    @Override
    protected final void drawHighlight(final Canvas canvas, final Rect rect)
    {
        if (rect != null)
        {
            if (this.selectionRect == null)
                this.selectionRect = new RectF();

            this.selectionRect.set(rect);
            this.selectionRect.top += this.strokeWidth / 2.0f;
            this.selectionRect.bottom -= this.strokeWidth / 2.0f;
            this.selectionRect.left += this.strokeWidth / 2.0f;
            this.selectionRect.right -= this.strokeWidth / 2.0f;

            canvas.drawRoundRect(this.selectionRect, this.cornerRadius, this.cornerRadius, this.selectionPaint);
        }
    }

    /**
     * With no selection every column is disabled. Columns 0 and 1 are enabled together when the
     * selection is in either of them, and any other column only when it is the selected one; for
     * example, a selection in column 4 enables column 4 alone.
     */
    @Override
    protected final boolean isColumnEnabled(final int column)
    {
        if (this.selectedCell == null)
            return false;

        if (column <= 1)
            return this.selectedCell.getColumn() <= 1;

        return column == this.selectedCell.getColumn();
    }

    /**
     * Without sectors only the total and difference columns exist; with n sectors there are n + 1
     * columns, which lets content views index sectors by c - 2 and splits by c - 1.
     */
    @Override
    protected int getColumnCount()
    {
        return (this.sectors != null) ? (this.sectors.size() + 1) : 2;
    }

    @Override
    protected int getColumnWidth()
    {
        return this.timeColumnWidth + (int)(2.0f * this.cellPadding);
    }

    /**
     * At density 2 with 18 dp text (36 px), a lap row is 63 + 2 × 6 = 75 px, and a segment row
     * with 12 dp text (24 px) is 42 + 12 = 54 px. Out-of-range rows use the lap height.
     */
    @Override
    protected int getRowHeight(final int row)
    {
        if ((row < 0) || (row >= this.getRowCount()))
            return this.rowHeight + (int)(2.0f * this.cellPadding);

        final Object rowData = this.rows.get(row);

        if (rowData instanceof Lap)
            return this.rowHeight + (int)(2.0f * this.cellPadding);

        if (rowData instanceof Segment)
            return this.fragmentRowHeight + (int)(2.0f * this.cellPadding);

        return this.rowHeight + (int)(2.0f * this.cellPadding);
    }

    /**
     * Integer.MAX_VALUE marks no selection and lies outside any row list.
     */
    @Override
    protected final int getHighlightedRow()
    {
        return (this.selectedCell != null) ? this.selectedCell.getRow() : Integer.MAX_VALUE;
    }

    @Override
    protected int getRowCount()
    {
        return (this.rows != null) ? this.rows.size() : 0;
    }

    /**
     * Returns the Lap or Segment under the selection, or null when nothing is selected, because
     * the Integer.MAX_VALUE sentinel fails the range check.
     */
    public final Object getSelectedItem()
    {
        final int row = this.getHighlightedRow();

        if ((row < 0) || (row >= this.rows.size()))
            return null;

        return this.rows.get(row);
    }

    /**
     * Each constructor calls this method. Subclasses override it, call this version first and then
     * add their own paints, and the base constructors reach those overrides through dynamic
     * dispatch. The dimensions at the end are measured from the text paints, so the paints must
     * exist before them.
     */
    protected void setupPaints(final Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // setup dimensions
        this.cellPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, context.getResources().getDisplayMetrics());

        // setup paints
        this.normalTextPaint = new Paint();
        this.normalTextPaint.setAntiAlias(true);
        this.normalTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0f, metrics));
        this.normalTextPaint.setColor(this.getResources().getColor(R.color.laplist_text_normal));
        this.normalTextPaint.setTextScaleX(0.9f);
        this.normalFontMetrics = this.normalTextPaint.getFontMetrics();

        this.invalidTextPaint = new Paint();
        this.invalidTextPaint.setAntiAlias(true);
        this.invalidTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0f, metrics));
        this.invalidTextPaint.setColor(this.getResources().getColor(R.color.laplist_text_invalid));
        this.invalidTextPaint.setTextScaleX(0.9f);
        this.invalidFontMetrics = this.invalidTextPaint.getFontMetrics();

        this.fragmentTextPaint = new Paint();
        this.fragmentTextPaint.setAntiAlias(true);
        this.fragmentTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, metrics));
        this.fragmentTextPaint.setColor(this.getResources().getColor(R.color.laplist_text_fragment));
        this.fragmentTextPaint.setTextScaleX(0.9f);
        this.fragmentFontMetrics = this.fragmentTextPaint.getFontMetrics();

        this.shadowPaint = new Paint();
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.shadowPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, context.getResources().getDisplayMetrics()));
        this.shadowPaint.setColor(this.getResources().getColor(R.color.laplist_background_shadow));

        this.selectionPaint = new Paint();
        this.selectionPaint.setAntiAlias(true);
        this.selectionPaint.setStyle(Paint.Style.STROKE);
        this.selectionPaint.setStrokeJoin(Paint.Join.ROUND);
        this.selectionPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.getResources().getDisplayMetrics()));
        this.selectionPaint.setColor(this.getResources().getColor(R.color.laplist_selected));

        // setup dimensions
        this.timeColumnWidth = (int)this.normalTextPaint.measureText("0:00:00.00");
        // Heights are 1.75 times the text size, and getRowHeight adds the padding on top.
        this.rowHeight = (int)(this.normalTextPaint.getTextSize() * 1.75f);
        this.fragmentRowHeight = (int)(this.fragmentTextPaint.getTextSize() * 1.75f);
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, context.getResources().getDisplayMetrics());
        this.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.getResources().getDisplayMetrics());
    }

    protected final void setGridListener(final GridListener listener)
    {
        this.gridListener = listener;
    }

    /**
     * Reports a selection to the grid listener. Header views pass Integer.MAX_VALUE for the axis
     * they do not own, which is the same value selectCell reads as keep the current row or column.
     */
    protected final void nextFilledColumn(final int row, final int column)
    {
        if (this.gridListener != null)
            this.gridListener.onSelectionChanged(this, row, column);
    }

    /**
     * An Integer.MAX_VALUE row or column keeps the current selection's value, or falls back to 0
     * when nothing is selected. For example, selectCell(5, Integer.MAX_VALUE) with column 3
     * selected picks (5, 3). A null or unselectable cell at that spot clears the selection.
     */
    public final void selectCell(int row, int column)
    {
        if (this.selectedCell != null)
        {
            row = (row == Integer.MAX_VALUE) ? this.selectedCell.getRow() : row;
            column = (column == Integer.MAX_VALUE) ? this.selectedCell.getColumn() : column;
        }
        else
        {
            row = (row == Integer.MAX_VALUE) ? 0 : row;
            column = (column == Integer.MAX_VALUE) ? 0 : column;
        }

        this.setSelectedCell(this.getCell(row, column));
        this.invalidate();
    }

    protected final void setSelectedCell(final GridCell gridCell)
    {
        this.selectedCell = ((gridCell != null) && gridCell.isSelectable()) ? gridCell : null;
    }

    /**
     * Refreshes even when the mode is unchanged, whereas setSplitType refreshes only on a change.
     */
    public final void setDeltaMode(final DeltaMode mode)
    {
        if (this.deltaMode != mode)
        {
            this.deltaMode = mode;
        }

        this.refreshGrid();
    }

    public final void setSplitType(final LapListFilter type)
    {
        if (this.splitType != type)
        {
            this.splitType = type;
            this.refreshGrid();
        }
    }

    /**
     * Keeps the caller's lists as given, makes perfectLap the reference for all difference
     * colouring, and rebuilds the grid.
     */
    public final void setData(final List rows, final List sectors, final Lap perfectLap)
    {
        this.rows = rows;
        this.sectors = sectors;
        this.referenceLap = perfectLap;
        this.refreshGrid();
    }

    public final LapListFilter getSplitType()
    {
        return this.splitType;
    }

    public final DeltaMode getDeltaMode()
    {
        return this.deltaMode;
    }
}
