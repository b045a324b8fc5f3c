/*
 * Builds the cells of the lap table's body: each Lap row gets a total time column, a difference
 * column and one column per sector or split, and each Segment row gets a single duration cell in
 * its last column. The base class holds the rows, sectors, reference lap and display modes set
 * through setData, setSplitType and setDeltaMode, and createCell reads them to pick a cell builder
 * by column and filter. Each builder derives a difference against the reference lap, with
 * Long.MAX_VALUE marking a value that is not available. choosePaint turns that difference into a
 * background colour that alternates by row parity. A tap selects a cell, reports its row and
 * column to the grid listener, and then passes the lap or the sector spans to the cell listener.
 */
package com.valrinia.app.ui.laplist;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.valrinia.app.R;
import com.valrinia.app.engine.Engine;
import com.valrinia.app.ui.utils.Alignment;
import com.valrinia.app.ui.utils.GridCell;
import com.valrinia.model.Lap;
import com.valrinia.model.Sector;
import com.valrinia.model.Segment;
import com.valrinia.model.TimeSpan;

public class LapListContentView extends LapListGridView
{
    private Paint comparisonEvenPaint;
    private Paint comparisonOddPaint;
    private Paint fragmentEvenPaint;
    private Paint fragmentOddPaint;
    /**
     * Receives lap or sector selections from onCellTapped; while it is null, taps only update the
     * selection and the grid listener.
     */
    private CellListener cellListener;
    private Paint positiveEvenPaint;
    private Paint positiveOddPaint;
    private Paint negativeEvenPaint;
    private Paint negativeOddPaint;
    private Paint neutralEvenPaint;
    private Paint neutralOddPaint;
    private Paint invalidEvenPaint;
    private Paint invalidOddPaint;

    public LapListContentView(final Context context)
    {
        super(context);

        // The base constructor already reaches this override through dynamic dispatch, so the
        // extra paints are built there and then built once more here.
        this.setupPaints(context);
    }

    public LapListContentView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        this.setupPaints(context);
    }

    public LapListContentView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        this.setupPaints(context);
    }

    /**
     * Precedence runs from the reference lap's row (comparison colour), to an invalid lap, to the
     * sign of a known non-zero delta, and finally to neutral. For example, row 3 with delta -120
     * gives negativeOddPaint, and the same row with delta 0 or Long.MAX_VALUE gives
     * neutralOddPaint. A negative row leaves a remainder of -1 or 0, so it takes the even variant.
     */
    private Paint choosePaint(final int row, final boolean isComparison, final boolean isInvalid, final long delta)
    {
        if (isComparison)
            return (row % 2 == 1) ? this.comparisonOddPaint : this.comparisonEvenPaint;

        if (isInvalid)
            return (row % 2 == 1) ? this.invalidOddPaint : this.invalidEvenPaint;

        // Long.MAX_VALUE means no difference could be computed and 0 means equal; both fall
        // through to the neutral colour.
        if ((delta != Long.MAX_VALUE) && (delta != 0))
            return (delta < 0) ? ((row % 2 == 1) ? this.negativeOddPaint : this.negativeEvenPaint) : ((row % 2 == 1) ? this.positiveOddPaint : this.positiveEvenPaint);

        return (row % 2 == 1) ? this.neutralOddPaint : this.neutralEvenPaint;
    }

    /**
     * Shows the lap's full time, or "*" when the time is Long.MAX_VALUE, while the background
     * follows the lap's difference to the reference lap. Null markers and Long.MAX_VALUE bounds
     * make a tap report the whole lap through onLapCellSelected.
     */
    private GridCell createTotalCell(final Lap lap, final int row, final int column)
    {
        final long delta = lap.getDifference(this.referenceLap);
        final long time = lap.getTime();
        final Paint backgroundPaint = this.choosePaint(row, lap == this.referenceLap, lap.isInvalid(), delta);

        final String text = (time != Long.MAX_VALUE) ? Engine.getInstance().getFormatter().formatTime(time, 2, false, true, false) : "*";

        // Invalid laps switch the text paint and its font metrics together; the two are always
        // passed as a matching pair.
        return new LapCell(row, column, true, cellPadding, lap.isInvalid() ? this.invalidTextPaint : this.normalTextPaint, backgroundPaint, shadowPaint, lap.isInvalid() ? this.invalidFontMetrics : this.normalFontMetrics, Alignment.Right, text,
                           lap, null, null, Long.MAX_VALUE, Long.MAX_VALUE);
    }

    /**
     * Builds one sector column, where delta chooses between the signed difference to the reference
     * lap and the lap's own sector time. When the sector's own difference is missing but its time
     * exists, the difference of a later sector is used for both the colour and the text.
     */
    private GridCell createSectorCell(final Lap lap, final int row, final int column, final int sector, final boolean delta)
    {
        final long time = lap.getSectorTime(this.sectors, sector);
        // A Long.MAX_VALUE here starts the look-ahead below, which tries sector + 1, sector + 2
        // and so on while the index stays under sectors.size() - 2. With 6 sectors and sector 1
        // missing, it checks 2, 3 and 4 and stops at the first known value. When the time itself
        // is Long.MAX_VALUE, no look-ahead runs.
        long deltaPrevious = lap.getSectorDifference(this.referenceLap, this.sectors, sector);

        // look ahead for the next sector that has a difference available
        for (int start = sector; time != Long.MAX_VALUE && deltaPrevious == Long.MAX_VALUE && start < this.sectors.size() - 2; start++, deltaPrevious = lap.getSectorDifference(this.referenceLap, this.sectors, start))
        {
        }

        // not enough data, leave cell empty
        if (deltaPrevious == Long.MAX_VALUE && sector < this.sectors.size() - 2)
            return null;

        // Reaching this line means either a difference was found or this is the last sector column
        // (index sectors.size() - 2), which is drawn even without one; an earlier sector with no
        // difference has already returned null and left its cell empty.
        final Paint backgroundPaint = this.choosePaint(row, lap == this.referenceLap, lap.isInvalid(), deltaPrevious);
        final String text = delta ? (deltaPrevious != Long.MAX_VALUE ? Engine.getInstance().getFormatter().formatTime(deltaPrevious, 2, true, true, false) : "*") : (time != Long.MAX_VALUE) ? Engine.getInstance().getFormatter()
                .formatTime(time, 2, false, true, false) : "*";
        // Both spans travel with the cell, and when marker is not null a tap reports them through
        // onSectorCellSelected instead of onLapCellSelected.
        final TimeSpan markerPrevious = lap.getSpanBefore(lap.getSectorEnd(this.sectors, sector));
        final TimeSpan marker = lap.getSpanAfter(lap.getSectorStart(this.sectors, sector));

        return new LapCell(row, column, true, cellPadding, lap.isInvalid() ? this.invalidTextPaint : this.normalTextPaint, backgroundPaint, shadowPaint, lap.isInvalid() ? this.invalidFontMetrics : this.normalFontMetrics, Alignment.Right, text,
                           lap, marker, markerPrevious, Long.MAX_VALUE, Long.MAX_VALUE);
    }

    /**
     * Shows the lap's signed total difference to the reference lap, or "*" when it is
     * Long.MAX_VALUE; the same value drives the background colour.
     */
    private GridCell createBestCell(final Lap lap, final int row, final int column)
    {
        final long delta = lap.getDifference(this.referenceLap);
        final Paint backgroundPaint = this.choosePaint(row, lap == this.referenceLap, lap.isInvalid(), delta);
        final String text = (delta != Long.MAX_VALUE) ? Engine.getInstance().getFormatter().formatTime(delta, 2, true, true, false) : "*";

        return new LapCell(row, column, true, cellPadding, lap.isInvalid() ? this.invalidTextPaint : this.normalTextPaint, backgroundPaint, shadowPaint, lap.isInvalid() ? this.invalidFontMetrics : this.normalFontMetrics, Alignment.Right, text,
                           lap, null, null, Long.MAX_VALUE, Long.MAX_VALUE);
    }

    /**
     * Builds one split column from the Sector at sector + 1, so column 2 (sector 0) reads
     * sectors.get(1). The difference is 0 for the reference lap itself. It is Long.MAX_VALUE when
     * there is no reference lap or either split time is missing. Otherwise it is this lap's split
     * minus the reference lap's: 62400 against 61900 gives 500, a positive colour.
     */
    private GridCell createSplitCell(final Lap lap, final int row, final int column, final int sector, final boolean delta)
    {
        final Sector currentSector = (Sector)this.sectors.get(sector + 1);
        final long time = lap.getSplitTime(currentSector);
        final long deltaPrevious;

        if (this.referenceLap == lap)
            deltaPrevious = 0;
        else if (this.referenceLap == null)
            deltaPrevious = Long.MAX_VALUE;
        else
        {
            final long sectorPrevious = lap.getSplitTime(currentSector);

            if (sectorPrevious == Long.MAX_VALUE)
                deltaPrevious = Long.MAX_VALUE;
            else
            {
                final long sectorSum = this.referenceLap.getSplitTime(currentSector);
                deltaPrevious = (sectorSum == Long.MAX_VALUE) ? Long.MAX_VALUE : (sectorPrevious - sectorSum);
            }
        }

        final Paint backgroundPaint = this.choosePaint(row, lap == this.referenceLap, lap.isInvalid(), deltaPrevious);
        final String text = delta ? (deltaPrevious != Long.MAX_VALUE ? Engine.getInstance().getFormatter().formatTime(deltaPrevious, 2, true, true, false) : "*") : (time != Long.MAX_VALUE) ? Engine.getInstance().getFormatter()
                .formatTime(time, 2, false, true, false) : "*";
        // Split cells pass no markers but carry the bounds of the span before the split point, so
        // a tap reports the lap together with that time range; both bounds stay Long.MAX_VALUE
        // when there is no such span.
        long timeBegin = Long.MAX_VALUE;
        long timeEnd = Long.MAX_VALUE;
        final TimeSpan sectorData = lap.getSpanBefore(currentSector);

        if (sectorData != null)
        {
            timeBegin = sectorData.getStart();
            timeEnd = sectorData.getEnd();
        }

        return new LapCell(row, column, true, cellPadding, lap.isInvalid() ? this.invalidTextPaint : this.normalTextPaint, backgroundPaint, shadowPaint, lap.isInvalid() ? this.invalidFontMetrics : this.normalFontMetrics, Alignment.Right, text,
                           lap, null, null, timeBegin, timeEnd);
    }

    /**
     * Coordinates outside the grid get a non-selectable neutral filler. Inside the grid, Lap rows
     * map column 0 to the total, column 1 to the difference and each column c of 2 or more to
     * sector or split c - 2. Segment rows fill only their last column, and any other case returns
     * null.
     */
    @Override
    protected final GridCell createCell(final int row, final int column)
    {
        if ((row < 0) || (row >= this.getRowCount()) || (column < 0) || (column >= this.getColumnCount()))
        {
            final Paint backgroundPaint = (row % 2 == 1) ? this.neutralOddPaint : this.neutralEvenPaint;

            return new LapCell(row, column, false, cellPadding, this.normalTextPaint, backgroundPaint, shadowPaint, this.normalFontMetrics, Alignment.Right, null, null, null, null, Long.MAX_VALUE, Long.MAX_VALUE);
        }

        final Object rowData = this.rows.get(row);

        if (rowData instanceof Lap)
        {
            // splitType must be set before a Lap row is built, because switching on a null enum
            // throws NullPointerException.
            switch (this.splitType)
            {
                case Splits:
                {
                    final Lap lap = (Lap)rowData;

                    if (column == 0)
                        return this.createTotalCell(lap, row, column);

                    if (column == 1)
                        return this.createBestCell(lap, row, column);

                    // The reference lap and Absolute mode show raw split times; any other lap in
                    // delta mode shows the signed difference.
                    return ((lap == this.referenceLap) || (this.deltaMode == DeltaMode.Absolute)) ? this.createSplitCell(lap, row, column, column - 2, false) : this.createSplitCell(lap, row, column, column - 2, true);
                }

                case Sectors:
                {
                    final Lap lap = (Lap)rowData;

                    if (column == 0)
                        return this.createTotalCell(lap, row, column);

                    if (column == 1)
                        return this.createBestCell(lap, row, column);

                    return ((lap == this.referenceLap) || (this.deltaMode == DeltaMode.Absolute)) ? this.createSectorCell(lap, row, column, column - 2, false) : this.createSectorCell(lap, row, column, column - 2, true);
                }
            }
        }
        else if (rowData instanceof Segment)
        {
            // Only the last column of a segment row gets a cell, holding the left-aligned segment
            // duration in the smaller fragment style; earlier columns return null.
            if (column == (this.getColumnCount() - 1))
            {
                final Segment segment = (Segment)rowData;
                final Paint backgroundPaint = (row % 2 == 1) ? this.fragmentOddPaint : this.fragmentEvenPaint;
                final String text = Engine.getInstance().getFormatter().formatDuration(segment.getDuration());

                return new LapCell(row, column, true, cellPadding, this.fragmentTextPaint, backgroundPaint, shadowPaint, this.fragmentFontMetrics, Alignment.Left, text, null, null, null, Long.MAX_VALUE, Long.MAX_VALUE);
            }
        }

        return null;
    }

    /**
     * Adds odd and even fill colours for every background state on top of the base paints, so
     * super must run first; choosePaint and createCell pick among them by row parity.
     */
    @Override
    protected final void setupPaints(final Context context)
    {
        super.setupPaints(context);

        // setup additional paints
        this.positiveOddPaint = new Paint();
        this.positiveOddPaint.setStyle(Paint.Style.FILL);
        this.positiveOddPaint.setColor(this.getResources().getColor(R.color.laplist_positive_background_odd));

        this.positiveEvenPaint = new Paint();
        this.positiveEvenPaint.setStyle(Paint.Style.FILL);
        this.positiveEvenPaint.setColor(this.getResources().getColor(R.color.laplist_positive_background_even));

        this.negativeOddPaint = new Paint();
        this.negativeOddPaint.setStyle(Paint.Style.FILL);
        this.negativeOddPaint.setColor(this.getResources().getColor(R.color.laplist_negative_background_odd));

        this.negativeEvenPaint = new Paint();
        this.negativeEvenPaint.setStyle(Paint.Style.FILL);
        this.negativeEvenPaint.setColor(this.getResources().getColor(R.color.laplist_negative_background_even));

        this.neutralOddPaint = new Paint();
        this.neutralOddPaint.setStyle(Paint.Style.FILL);
        this.neutralOddPaint.setColor(this.getResources().getColor(R.color.laplist_neutral_background_odd));

        this.neutralEvenPaint = new Paint();
        this.neutralEvenPaint.setStyle(Paint.Style.FILL);
        this.neutralEvenPaint.setColor(this.getResources().getColor(R.color.laplist_neutral_background_even));

        this.comparisonOddPaint = new Paint();
        this.comparisonOddPaint.setStyle(Paint.Style.FILL);
        this.comparisonOddPaint.setColor(this.getResources().getColor(R.color.laplist_comparison_background_odd));

        this.comparisonEvenPaint = new Paint();
        this.comparisonEvenPaint.setStyle(Paint.Style.FILL);
        this.comparisonEvenPaint.setColor(this.getResources().getColor(R.color.laplist_comparison_background_even));

        this.fragmentOddPaint = new Paint();
        this.fragmentOddPaint.setStyle(Paint.Style.FILL);
        this.fragmentOddPaint.setColor(this.getResources().getColor(R.color.laplist_fragment_background_odd));

        this.fragmentEvenPaint = new Paint();
        this.fragmentEvenPaint.setStyle(Paint.Style.FILL);
        this.fragmentEvenPaint.setColor(this.getResources().getColor(R.color.laplist_fragment_background_even));

        this.invalidOddPaint = new Paint();
        this.invalidOddPaint.setStyle(Paint.Style.FILL);
        this.invalidOddPaint.setColor(this.getResources().getColor(R.color.laplist_invalid_background_odd));

        this.invalidEvenPaint = new Paint();
        this.invalidEvenPaint.setStyle(Paint.Style.FILL);
        this.invalidEvenPaint.setColor(this.getResources().getColor(R.color.laplist_invalid_background_even));
    }

    public final void setCellListener(final CellListener listener)
    {
        this.cellListener = listener;
    }

    /**
     * Only LapCell instances react. The selection is stored and reported to the grid listener
     * before the cell listener runs. Cells with a null marker (total, difference and split cells)
     * report the lap with its time bounds, and sector cells report their two spans.
     */
    @Override
    protected final void onCellTapped(final GridCell gridCell)
    {
        if (gridCell instanceof LapCell)
        {
            final LapCell cell = (LapCell)gridCell;
            this.setSelectedCell(gridCell);
            this.nextFilledColumn(cell.getRow(), cell.getColumn());

            if (this.cellListener != null)
                if (cell.getMarker() == null)
                    this.cellListener.onLapCellSelected(cell.getLap(), cell.getStartTime(), cell.getEndTime());
                else
                    this.cellListener.onSectorCellSelected(cell.getMarker(), cell.getPreviousMarker(), cell.getStartTime(), cell.getEndTime());
        }
    }

    /**
     * Repeats the selection steps of a tap without the type check or the cell listener, and then
     * initialize sends onLongPress to the grid listener.
     */
    @Override
    protected final void onCellLongPressed(final GridCell cell)
    {
        this.setSelectedCell(cell);
        this.nextFilledColumn(cell.getRow(), cell.getColumn());
        this.initialize();
    }
}
