/*
 * Base for drawers that take a transform, a paint set, an amount and a canvas. Each instance owns
 * a fresh Matrix, while IDENTITY_MATRIX is shared by all.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixRenderer {
  public static final Matrix IDENTITY_MATRIX = new Matrix();
  public final Matrix matrix;

  public MatrixRenderer() {
    this.matrix = new Matrix();
  }

  public abstract void drawWith(Matrix transform, ShadowPaintSet paints, int amount, Canvas canvas);
}
