/*
 * Supplies a floating-point PointF for an integer position.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {
    PointF getPoint(int position);
}
