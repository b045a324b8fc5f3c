/*
 * Lays out children in a grid of equal-width columns, each row as tall as its tallest child at
 * that width. The column count is the container width divided by columnWidth, rounded up and never
 * below minColumns. Every child must be a GaugeView, because row heights come from
 * getHeightForWidth. onMeasure sums the row heights up to maxRows, and onLayout positions every
 * child but hides those in rows past maxRows. The setters only store values, which take effect at
 * the next measure and layout.
 */
package com.valrinia.app.ui.live.gauges;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

public class GaugesGridView extends ViewGroup {
  private int minColumns;
  private int maxRows;
  private float columnWidth;
  private DisplayMetrics metrics;

  public GaugesGridView(Context context) {
    super(context);
    initDefaults();
  }

  @SuppressWarnings({"UnusedDeclaration"})
  public GaugesGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDefaults();
  }

  @SuppressWarnings({"UnusedDeclaration"})
  public GaugesGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initDefaults();
  }

  // Tallest child height in the given row
  private int maxChildHeight(int row, int columns, int childWidth) {
    // Rows past the last child clamp to an empty range and return 0. The last row may hold fewer
    // than columns children.
    int firstChild = row * columns;
    if (firstChild > getChildCount()) {
      firstChild = getChildCount();
    }
    int lastChild = row * columns + columns;
    if (lastChild > getChildCount()) {
      lastChild = getChildCount();
    }

    int maxHeight = 0;
    for (int i = firstChild; i < lastChild; i++) {
      GaugeView gauge = (GaugeView) getChildAt(i);
      maxHeight = Math.max(maxHeight, gauge.getHeightForWidth(childWidth));
    }

    return maxHeight;
  }

  private int columnsFor(int containerWidth) {
    // Example: width 600 px with columnWidth 250 gives ceil(2.4) = 3 columns. Width 300 gives 2,
    // and so does 200, because minColumns raises ceil(0.8) = 1 to 2.
    int count = (int) Math.round(Math.ceil(containerWidth / columnWidth));
    if (count < minColumns) {
      count = minColumns;
    }

    return count;
  }

  private void initDefaults() {
    metrics = getContext().getResources().getDisplayMetrics();
    // Converted to pixels once here, and it is compared with pixel widths, so setColumnWidth also
    // takes pixels.
    columnWidth = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, metrics);
    minColumns = 2;
    maxRows = Integer.MAX_VALUE;
  }

  public final void limitToOneRow() {
    maxRows = 1;
  }

  public final void setColumnWidth(float value) {
    columnWidth = value;
  }

  public final void setMinColumns(int value) {
    minColumns = value;
  }

  @Override
  protected void onLayout(boolean b, int left, int top, int right, int bottom) {
    int containerWidth = right - left;
    int columnCount = columnsFor(containerWidth);
    // Integer division leaves any remainder pixels unused at the right, e.g. 601 / 3 = 200 with 1
    // px spare.
    int childWidth = containerWidth / columnCount;

    int x = 0;
    int y = 0;
    int currentColumn = 0;
    int currentRow = 0;
    int currentRowHeight = maxChildHeight(0, columnCount, childWidth);

    // When a row fills, x returns to 0, y moves down by the finished row's height, and the next
    // row's height is looked up.
    for (int j = 0; j < getChildCount(); j++) {
      if (currentColumn == columnCount) {
        currentColumn = 0;
        currentRow++;
        x = 0;
        y += currentRowHeight;
        currentRowHeight = maxChildHeight(currentRow, columnCount, childWidth);
      }

      getChildAt(j).layout(x, y, x + childWidth, y + currentRowHeight);
      // Children in rows beyond maxRows are still laid out but set GONE, matching the height
      // onMeasure reserved.
      getChildAt(j).setVisibility(currentRow < maxRows ? VISIBLE : GONE);

      x += childWidth;

      currentColumn++;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int w = MeasureSpec.getSize(widthMeasureSpec);
    // With a width of 0 the view measures 1 px high, since no column count can be worked out.
    int h = 1;

    if (w > 0) {
      int columnCount = columnsFor(w);
      int childWidth = w / columnCount;

      // Rounds up: 5 children in 3 columns make 2 rows.
      int rowCount = getChildCount() / columnCount;
      if (getChildCount() % columnCount > 0) {
        rowCount++;
      }

      if (rowCount > maxRows) {
        rowCount = maxRows;
      }

      h = 0;
      for (int i = 0; i < rowCount; i++) {
        h += maxChildHeight(i, columnCount, childWidth);
      }
    }

    setMeasuredDimension(w, resolveSize(h, heightMeasureSpec));
  }
}
