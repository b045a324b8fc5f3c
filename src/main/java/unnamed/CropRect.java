/*
 * A mutable rectangle whose edges come from BoundsRect, plus an offset pair. Copying from another
 * CropRect moves the edges and the offset together. The four-float setters change only the edges,
 * and reset clears both. Several methods are aliases: setBounds, copyFrom and f forward to a
 * setter; getWidth and h forward to width(); getHeight and c forward to height().
 */
package unnamed;

/**
 * A mutable rectangle for layout and cropping, with an offset that moves with its origin.
 */
public final class CropRect extends BoundsRect {
    public float offsetX;
    public float offsetY;

    public CropRect() {
    }

    public CropRect(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    /**
     * The copy also takes the source's offsets.
     */
    public CropRect(CropRect other) {
        set(other);
    }

    /**
     * Leaves offsetX and offsetY as they were.
     */
    public void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setBounds(float left, float top, float right, float bottom) {
        set(left, top, right, bottom);
    }

    public void set(CropRect other) {
        set(other.left, other.top, other.right, other.bottom);
        // Copying the offsets is what separates this from the four-float set.
        this.offsetX = other.offsetX;
        this.offsetY = other.offsetY;
    }

    public void copyFrom(CropRect other) {
        set(other);
    }

    public void f(CropRect other) {
        set(other);
    }

    public void reset() {
        set(0.0f, 0.0f, 0.0f, 0.0f);
        // set(0,0,0,0) alone would keep the offsets, so they are cleared here.
        offsetX = 0.0f;
        offsetY = 0.0f;
    }

    /** Moves each edge inward by dx horizontally and dy vertically. */
    public void inset(float dx, float dy) {
        // Nothing keeps left <= right. With left 0, right 10 and dx 6, the result is left 6, right
        // 4.
        left += dx;
        right -= dx;
        top += dy;
        bottom -= dy;
    }

    public float getWidth() {
        return width();
    }

    public float getHeight() {
        return height();
    }

    public float getRight() {
        return right;
    }

    public float h() {
        return width();
    }

    public float c() {
        return height();
    }
}
