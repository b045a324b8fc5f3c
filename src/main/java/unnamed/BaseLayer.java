package unnamed;

import java.util.Set;

/**
 * One element of a gauge: it is laid out into a rectangle by its parent, updated once a frame
 * and drawn. Sizes passed as -1 mean "not given".
 */
public abstract class BaseLayer {
    public final ThemeResources theme;
    public CropRect bounds;
    public Canvas2 parent;
    public MotionPair placement;
    public boolean visible = true;
    public boolean invalid = true;

    public BaseLayer(ThemeResources theme) {
        this.theme = theme;
    }

    public void layout(CropRect rect) {
        updateBounds(rect);
    }

    public final void setBounds(CropRect rect) {
        layout(rect);
    }

    /** Takes a copy of the rectangle and asks for a redraw. */
    public final void updateBounds(CropRect rect) {
        bounds = rect == null ? null : new CropRect(rect);
        invalidate();
    }

    /** Places the element's children, if it has any, in the given area. */
    public void layoutChildren(CropRect area) {
    }

    public void draw(TypedHolder canvas) {
    }

    /** Runs once a frame before update, when the values are fresh. */
    public void computeMax() {
    }

    /** Runs once a frame; true when the element has to be drawn again. */
    public boolean update() {
        boolean changed = invalid;
        invalid = false;
        return changed;
    }

    /** Adds the keys of the values this element shows. */
    public void collectInto(Set set) {
    }

    public boolean isAnimating() {
        return false;
    }

    public boolean hasData() {
        return false;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            invalidate();
        }
    }

    public void invalidate() {
        invalid = true;
        if (parent != null) {
            parent.invalidate();
        }
    }

    /** The height the element wants at the given width; the given height when it has no wish. */
    public float heightForWidth(float width, float height) {
        return height;
    }

    /** The width the element wants at the given height; the given width when it has no wish. */
    public float widthForHeight(float width, float height) {
        return width;
    }
}
