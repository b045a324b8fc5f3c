/*
 * Adds an arc to a path that is held in transformed coordinates. The path is mapped back by the
 * inverse of m, the arc inside the stored rectangle is appended from startAngle over sweepAngle
 * degrees, and m is applied again.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShape extends PathTransformer {
  public float startAngle;
  public float sweepAngle;
  public final float left;
  public final float top;
  public final float right;
  public final float bottom;

  public ArcShape(float l, float t, float r, float b) {
    left = l;
    top = t;
    right = r;
    bottom = b;
  }

  public static final RectF tempRect = new RectF();

  @Override public final void transform(Matrix m, Path path) {
    Matrix v = this.matrix;
    m.invert(v);
    path.transform(v);
    tempRect.set(left, top, right, bottom);
    // With forceMoveTo false, a straight line joins the path's current point to the start of the
    // arc.
    path.arcTo(tempRect, startAngle, sweepAngle, false);
    path.transform(m);
  }
}
