/*
 * Frame layout that fits each child into the largest box of a set width-to-height ratio inside its
 * own area. The box is centered horizontally and placed either centered or at the bottom
 * vertically. readAttributes sets the ratio to 1 and reads the gravity, and setAspectRatio changes
 * the ratio and requests a new layout. onMeasure and onLayout both compute the box by the same
 * rule.
 */
package com.valrinia.app.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ThemeAttrs;

public class AspectRatioLayout extends FrameLayout {
  /**
   * Width divided by height; readAttributes starts it at 1.0, a square.
   */
  public float aspectRatio;
  public int gravity = 0; // 0: center, 1: bottom

  public AspectRatioLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public AspectRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  public AspectRatioLayout(Context context) {
    super(context);
    readAttributes(context, null);
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    aspectRatio = 1.0f;
    final TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.PADDING_ATTRS);
    try {
      // Index 0 of ThemeAttrs.PADDING_ATTRS supplies gravity; any value other than 0 or 1 makes
      // onLayout throw.
      gravity = a.getInt(0, 0);
    } finally {
      a.recycle();
    }
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    for (int i = 0; i < getChildCount(); i++) {
      final View v = getChildAt(i);
      final int l;
      final int t;
      int childWidth;
      int childHeight;
      int selfWidth = right - left - getPaddingLeft() - getPaddingRight();
      int selfHeight = bottom - top - getPaddingTop() - getPaddingBottom();
      // When the area is wider than the ratio, height limits the box: 400 by 100 at ratio 1.0
      // gives width round(100 * 1.0) = 100 and height 100. A zero or negative height skips both
      // ratio branches, so the child takes the full area.
      if (selfHeight > 0 && !(selfWidth / (double) selfHeight <= aspectRatio)) {
        childWidth = Math.round(selfHeight * aspectRatio);
        childHeight = selfHeight;
      } else {
        childWidth = selfWidth;
        if (selfHeight > 0 && selfWidth / (double) selfHeight <= aspectRatio) {
          childHeight = Math.round(selfWidth / aspectRatio);
        } else {
          childHeight = selfHeight;
        }
      }
      // The box is always centered horizontally; in the 400 by 100 example the left edge is
      // paddingLeft + round(300 / 2) = paddingLeft + 150.
      l = getPaddingLeft() + Math.round((selfWidth - childWidth) / 2.0f);
      switch (gravity) {
        case 0:
          t = getPaddingTop() + Math.round((selfHeight - childHeight) / 2.0f);
          break;
        case 1:
          t = getPaddingTop() + selfHeight - childHeight;
          break;
        default:
          throw new IllegalStateException("Unexpected gravity attribute value: " + gravity);
      }
      v.layout(l, t, l + childWidth, t + childHeight);
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    // resolveSize called with the spec's own size returns that size in every mode, so the view
    // always takes the full size it is offered.
    final int selfWidth = resolveSize(widthSize, widthMeasureSpec);
    final int selfHeight = resolveSize(heightSize, heightMeasureSpec);
    setMeasuredDimension(selfWidth, selfHeight);
    int childWidth;
    int childHeight;
    if (selfHeight > 0 && !(selfWidth / (double) selfHeight <= aspectRatio)) {
      childWidth = Math.round(selfHeight * aspectRatio);
      childHeight = selfHeight;
    } else {
      childWidth = selfWidth;
      if (selfHeight > 0 && selfWidth / (double) selfHeight <= aspectRatio) {
        childHeight = Math.round(selfWidth / aspectRatio);
      } else {
        childHeight = selfHeight;
      }
    }
    // Here the box is computed from the full size and padding is taken off afterwards: a 100 by
    // 100 box with 8 px of padding on each side gives the children exactly 84 by 84.
    measureChildren(
        MeasureSpec.makeMeasureSpec(childWidth - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(childHeight - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
  }

  public void setAspectRatio(float aspectRatio) {
    this.aspectRatio = aspectRatio;
    requestLayout();
  }

}
