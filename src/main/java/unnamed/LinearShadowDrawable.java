/*
 * Draws a linear shadow as a rectangle whose length is the distance between mStartPoint and the
 * end point. The rectangle is rotated by the angle of that line, anchored at the end point, and
 * filled with a three-colour gradient across its thickness.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

public final class LinearShadowDrawable extends MatrixRenderer {
    public final PointF mStartPoint;
    public final float mEndX;
    public final float mEndY;

    public LinearShadowDrawable(PointF start, float endX, float endY) {
        mStartPoint = start;
        mEndX = endX;
        mEndY = endY;
    }

    /**
     * Computes the angle between the start point of the shadow and the end point of the shadow.
     */
    public final float computeAngle() {
        // atan of the slope yields an angle from -90 to 90 degrees; start (0,0) and end (3,4) give
        // atan(4/3), about 53.13.
        return (float) Math.toDegrees(Math.atan((mStartPoint.y - mEndY) / (mStartPoint.x - mEndX)));
    }

    @Override
    public final void drawWith(Matrix matrix, ShadowPaintSet shadowPaintSet, int yOffset, Canvas canvas) {
        final float distance = (float) Math.hypot(mStartPoint.x - mEndX, mStartPoint.y - mEndY);
        RectF shadowRect = new RectF(0, 0, distance, 0);
        this.matrix.set(matrix);
        this.matrix.preTranslate(mEndX, mEndY);
        this.matrix.preRotate(computeAngle());

        // Together these make the rect span from -yOffset to 0, so with distance 5 and yOffset 10
        // it is (0,-10,5,0) and the gradient runs over those 10 units.
        shadowRect.bottom += yOffset;
        shadowRect.offset(0, -yOffset);

        // colors is a static array shared by all instances and refilled before each gradient is
        // built.
        ShadowPaintSet.colors[0] = shadowPaintSet.startColor;
        ShadowPaintSet.colors[1] = shadowPaintSet.middleColor;
        ShadowPaintSet.colors[2] = shadowPaintSet.endColor;
        ((Paint) shadowPaintSet.paint).setShader(new LinearGradient(shadowRect.left, shadowRect.top, shadowRect.left, shadowRect.bottom,
                ShadowPaintSet.colors, ShadowPaintSet.STOP_RATIOS, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(this.matrix);
        canvas.drawRect(shadowRect, (Paint) shadowPaintSet.paint);
        canvas.restore();
    }
}
