/*
 * GridLayout whose column count can change after children have been added. On a real change, each
 * child gets fresh default GridLayout parameters, which drops any fixed row or column, before the
 * new count is applied and a layout is requested. Setting the current count again does nothing.
 */
package com.valrinia.app.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

public class BetterGridLayout extends GridLayout {
  public BetterGridLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BetterGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public BetterGridLayout(Context context) {
    super(context);
  }

  @Override
  public void setColumnCount(int columnCount) {
    if (columnCount != getColumnCount()) {
      final int cc = getChildCount();
      for (int i = 0; i < cc; i++) {
        View child = this.getChildAt(i);
        child.setLayoutParams(new GridLayout.LayoutParams());
      }
      requestLayout();
      super.setColumnCount(columnCount);
    }
  }
}
