/*
 * A renderer that draws a list of child MatrixRenderers one after another. Each child gets the
 * shared shadow paints, transition value and canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class CompositeDrawable extends MatrixRenderer
{
	public final ArrayList children;
	public final Matrix matrix2;

	public CompositeDrawable(ArrayList children, Matrix transform2D)
	{
		super();
		this.children = children;
		this.matrix2 = transform2D;
	}

	@Override
	public final void drawWith(Matrix matrix1, ShadowPaintSet shadowPaintSet, int transition, Canvas canvas)
	{
		ArrayList children = this.children;

		// Each child is drawn with this renderer's own matrix2, not the matrix1 passed in, so the
		// caller's matrix is ignored here.
		for (Object renderer : children)
			((MatrixRenderer)renderer).drawWith(matrix2, shadowPaintSet, transition, canvas);
	}
}
