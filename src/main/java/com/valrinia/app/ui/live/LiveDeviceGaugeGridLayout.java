/*
 * Lays out DrawerView children in a grid of equal-width columns, filled row by row from the top
 * left. The column count is ceil(inner width / maxGaugeSize), raised to at least minColumns, so a
 * cell is never wider than maxGaugeSize. Each row is as tall as the largest value measureRow gets
 * from its children's drawers, plus vertical margins. onMeasure adds up the row heights and
 * padding, and onLayout repeats the same column arithmetic so children land where the measured
 * height expects. Both use the two fields that readDimensions loads from resources in every
 * constructor.
 */
package com.valrinia.app.ui.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.valrinia.app.R;
import com.valrinia.app.ui.utils.DrawerView;

/**
 * A grid layout for device gauges.
 */
public class LiveDeviceGaugeGridLayout extends ViewGroup {

	/**
	 * Lower bound on the column count, loaded from an integer resource; it wins over the
	 * maxGaugeSize rule when the two disagree.
	 */
	public int minColumns;
	/**
	 * Upper limit on a cell's width in pixels, loaded from a dimension resource; stored as a float
	 * so the column division below is not truncated.
	 */
	public float maxGaugeSize;

	public LiveDeviceGaugeGridLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		readDimensions();
	}

	public LiveDeviceGaugeGridLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readDimensions();
	}

	public LiveDeviceGaugeGridLayout(final Context context) {
		super(context);
		readDimensions();
	}

	/**
	 * Each constructor calls this, so both fields are set before the first measure pass.
	 */
	public final void readDimensions() {
		maxGaugeSize = getResources().getDimensionPixelSize(R.dimen.live_device_gauge_max_size);
		minColumns = getResources().getInteger(R.integer.live_device_gauge_min_columns);
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		// With a zero width no rows are measured, and a height of 1 is offered to resolveSize
		// instead.
		int totalHeight = maxWidth > 0 ? 0 : 1;

		if (maxWidth > 0) {

			maxWidth -= getPaddingLeft();
			maxWidth -= getPaddingRight();

			// Compute the number of columns.
			int columns = (int) Math.round(Math.ceil(maxWidth / maxGaugeSize));
			// Worked case: 1000 px inner width and a 300 px maximum give ceil(3.33) = 4 columns of
			// 250 px; minColumns can only raise that count, which makes cells narrower.
			if (columns < minColumns) {
				columns = minColumns;
			}

			// The width of a column.
			int cellWidth = (maxWidth / columns);

			// Compute the number of rows.
			int rowCount = (getChildCount() / columns);
			// Rounds the row count up for a partial last row: 10 children in 4 columns give 2 full
			// rows plus 1, so 3 rows.
			if (getChildCount() % columns > 0) {
				rowCount += 1;
			}

			// Add up the total height of each row to get the size of the grid.
			totalHeight = getPaddingTop() + getPaddingBottom();
			// Row heights can differ, so each row is measured on its own rather than taking one
			// row height times the row count.
			for (int i = 0; i < rowCount; i += 1) {
				totalHeight += measureRow(i, columns, cellWidth);
			}
		}

		// Set the measured dimensions
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(totalHeight, heightMeasureSpec));
	}

	@Override
	public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		// Uses the bounds the parent assigned, not the measure spec, but then repeats onMeasure's
		// column arithmetic so the cells match the measured height.
		int maxWidth = (right - left);

		maxWidth -= getPaddingLeft();
		maxWidth -= getPaddingRight();

		// Compute the number of columns.
		int columns = (int) Math.round(Math.ceil(maxWidth / maxGaugeSize));
		if (columns < minColumns) {
			columns = minColumns;
		}

		// The width of a column.
		int cellWidth = (maxWidth / columns);

		int x = getPaddingLeft();
		int y = getPaddingTop();
		// i counts children placed in the current row; x and y are the top left corner of the next
		// cell.
		int i = 0;

		// calculate an initial row height
		int height = measureRow(0, columns, cellWidth);

		// Every child is cast to DrawerView and its params to MarginLayoutParams, so any other
		// child type or params class fails here.
		for (int n = 0; n < getChildCount(); n += 1) {
			DrawerView view = (DrawerView) getChildAt(n);
			MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();

			// start a new row
			if (i == columns) {
				// A full row has been placed, so x returns to the left padding and y moves down by
				// the height of the row just finished.
				i = 0;
				x = getPaddingLeft();
				y += height;

				// calculate the height of the new row
				height = measureRow(n / columns, columns, cellWidth);
			}

			// Places the child inside its cell using its margins, with the row's full height.
			view.layout(
					x + lp.leftMargin,
					y + lp.topMargin,
					x + cellWidth - lp.leftMargin - lp.rightMargin,
					y + height - lp.topMargin - lp.bottomMargin
			);

			i += 1;
			// Moves to the next column; wrapping to the next row happens at the top of the loop
			// once i reaches columns.
			x += cellWidth;
		}
	}

	/**
	 * Returns the tallest child in row 'row', margins included, or 0 when the row has no children;
	 * used by both onMeasure and onLayout.
	 */
	public final int measureRow(final int row, final int columns, final int cellWidth) {
		int first = row * columns;
		// Clamping start and end to the child count keeps the loop inside the children: with 10
		// children and 4 columns, row 2 covers indices 8 and 9 only, and row 3 covers none.
		int start = first > getChildCount() ? getChildCount() : first;
		int end = first + columns;
		if (end > getChildCount()) {
			end = getChildCount();
		}

		// Find the maximum height.
		float rowHeight = 0;
		for (int i = start; i < end; i += 1) {
			DrawerView child = (DrawerView) getChildAt(i);
			MarginLayoutParams delta = (MarginLayoutParams) child.getLayoutParams();

			// Passes the cell's inner width as both arguments to computeFlingY, and the result
			// plus the vertical margins counts toward the row height.
			float width = cellWidth - delta.leftMargin - delta.rightMargin;
			rowHeight = Math.max(rowHeight, child.getDrawer().computeFlingY(width, width) + delta.topMargin + delta.bottomMargin);
		}
		// Truncates the float maximum, so a row height is rounded down to whole pixels.
		return (int) rowHeight;
	}
}
