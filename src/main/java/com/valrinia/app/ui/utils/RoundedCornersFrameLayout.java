/*
 * Frame layout that clips its children to a rectangle with rounded corners. onSizeChanged rebuilds
 * clipPath for the new size, and dispatchDraw applies it around the children's drawing.
 */
package com.valrinia.app.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.FeatureRegistry;

public class RoundedCornersFrameLayout extends FrameLayout {
  public final Path clipPath = new Path();

  public RoundedCornersFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClipChildren(true);
  }

  public RoundedCornersFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setClipChildren(true);
  }

  public RoundedCornersFrameLayout(Context context) {
    super(context);
    setClipChildren(true);
  }

  @SuppressWarnings("NullableProblems")
  @Override
  public final void dispatchDraw(Canvas canvas) {
    // save and restore limit the clip to the children's drawing, so whatever is drawn after
    // dispatchDraw is not clipped.
    canvas.save();
    canvas.clipPath(clipPath);
    super.dispatchDraw(canvas);
    canvas.restore();
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The radius is 8 times the density from FeatureRegistry, e.g. 24 pixels at 3.0.
    final float radius = FeatureRegistry.density(getContext()) * 8f;
    clipPath.reset();
    clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
  }

}
