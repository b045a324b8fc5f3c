/*
 * View that draws nothing itself but hands its canvas to an attached ZoomController and keeps that
 * controller's bounds in step with its own size. setDrawer gives the controller a weak listener
 * reference to this view, and onChanged answers by invalidating. onDraw passes the canvas through
 * canvasHolder. onSizeChanged, and a global layout listener registered only while attached, push
 * new bounds from FeatureRegistry.computeBounds, and onMeasure asks the controller for a preferred
 * size.
 */
package com.valrinia.app.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import unnamed.CropRect;
import unnamed.FeatureRegistry;
import unnamed.Listener;
import unnamed.TypedHolder;
import unnamed.ZoomController;

public class DrawerView extends View implements Listener, ViewTreeObserver.OnGlobalLayoutListener {
  public final TypedHolder canvasHolder = new TypedHolder(2);
  public ZoomController drawer;
  public CropRect lastBounds;

  public DrawerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Clearing willNotDraw makes sure onDraw is called for this view.
    setWillNotDraw(false);
  }

  public DrawerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setWillNotDraw(false);
  }

  public DrawerView(Context context) {
    super(context);
    setWillNotDraw(false);
  }

  @Override
  public final void onChanged() {
    invalidate();
  }

  public ZoomController getDrawer() {
    return drawer;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    if (drawer == null) return;
    canvasHolder.tertiary = canvas;
    drawer.attach(canvasHolder);
  }

  @Override
  public final void onGlobalLayout() {
    if (drawer == null) return;
    final CropRect bounds = FeatureRegistry.computeBounds(this, getWidth(), getHeight());
    // New bounds are pushed only when they differ from the last ones, so repeated layout passes
    // with the same bounds neither reset the controller's active state nor force a redraw.
    if (lastBounds == null || !lastBounds.equals(bounds)) {
      lastBounds = bounds;
      drawer.setBounds(getWidth(), getHeight(), bounds);
      drawer.setActive(false);
      invalidate();
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int w = MeasureSpec.getSize(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    final int h = MeasureSpec.getSize(heightMeasureSpec);
    int measuredWidth = 0;
    int measuredHeight = 0;
    if (drawer != null) {
      // A zero spec size is passed as -1f, and a -1f result means the controller gives no size, so
      // the spec size is used instead.
      final float flingX = drawer.computeFlingX((w == 0 ? -1f : w), (h == 0 ? -1f : h));
      measuredWidth = flingX != -1f ? ((int) flingX) : w;
      final float flingY = drawer.computeFlingY(w == 0 ? -1f : w, h == 0 ? -1f : h);
      measuredHeight = flingY != -1f ? ((int) flingY) : h;
    }
    final int fMw;
    final int fMh;
    // EXACTLY keeps the spec size, AT_MOST caps the preferred size at it, and UNSPECIFIED takes
    // the preferred size as is. With no controller the preferred size is 0.
    if (widthMode == MeasureSpec.EXACTLY) {
      fMw = w;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      fMw = Math.min(measuredWidth, w);
    } else {
      fMw = measuredWidth;
    }
    if (heightMode == MeasureSpec.EXACTLY) {
      fMh = h;
    } else if (heightMode == MeasureSpec.AT_MOST) {
      fMh = Math.min(measuredHeight, h);
    } else {
      fMh = measuredHeight;
    }
    setMeasuredDimension(fMw, fMh);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (drawer == null) return;
    drawer.setBounds(w, h, FeatureRegistry.computeBounds(this, w, h));
  }

  public void setDrawer(ZoomController drawer) {
    if (this.drawer != drawer) {
      if (this.drawer != null) {
        // An empty reference replaces the old controller's link, so the old controller's change
        // notifications no longer reach this view.
        this.drawer.listenerRef = new WeakReference<>(null);
      }
      this.drawer = drawer;
      if (drawer != null) {
        drawer.listenerRef = new WeakReference<>(this);
        drawer.setBounds(getWidth(), getHeight(), FeatureRegistry.computeBounds(this, getWidth(), getHeight()));
        drawer.setActive(false);
      }
      invalidate();
      requestLayout();
    }
  }

}
