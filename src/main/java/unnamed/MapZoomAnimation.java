/*
 * Animates a map view's viewport center from a start point to an end point over 250 ms with
 * accelerate-decelerate easing. On each frame it writes the interpolated center into the viewport,
 * notifies the view's listener and posts a redraw.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class MapZoomAnimation extends Animation {
   public final MapCanvasView view;
   public final double startX;
   public final double startY;
   public final double endX;
   public final double endY;

   public MapZoomAnimation(MapCanvasView view, double startX, double startY, double endX, double endY) {
      this.view = view;
      this.startX = startX;
      this.startY = startY;
      this.endX = endX;
      this.endY = endY;
      this.setInterpolator(new AccelerateDecelerateInterpolator());
      this.setDuration(250L);
   }

   public final void applyTransformation(float interpolatedTime, Transformation transformation) {
      super.applyTransformation(interpolatedTime, transformation);
      MapCanvasView mapView = this.view;
      AxisScale viewport = mapView.viewport;
      double x = this.endX;
      double fromX = this.startX;
      double progress = (double)interpolatedTime;
      // Linear interpolation on the eased time: going from x 10 to 30, time 0.5 gives (30 - 10) *
      // 0.5 + 10 = 20. y uses the same formula.
      x = (x - fromX) * progress + fromX;
      double toY = this.endY;
      double fromY = this.startY;
      viewport.centerX = x;
      viewport.centerY = (toY - fromY) * progress + fromY;
      // The listener is notified before the redraw request on every frame, including the last one
      // at time 1, which lands exactly on the end point.
      mapView.listener.onViewportChanged();
      mapView.postInvalidate();
   }
}
