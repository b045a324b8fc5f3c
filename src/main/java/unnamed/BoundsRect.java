/*
 * Holds four public, mutable edges; width, height and centre are worked out from them on each
 * call, not stored.
 */
package unnamed;

/**
 * A float rectangle: left, top, right and bottom edges.
 */
public class BoundsRect {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public BoundsRect() {
    }

    public BoundsRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final float width() {
        // Nothing keeps the edges in order, so a right edge below left gives a negative width.
        return right - left;
    }

    public final float height() {
        return bottom - top;
    }

    public final float centerX() {
        // The midpoint of the edges: left 10 and right 30 give 20.
        return (left + right) / 2.0f;
    }

    public final float centerY() {
        return (top + bottom) / 2.0f;
    }
}
