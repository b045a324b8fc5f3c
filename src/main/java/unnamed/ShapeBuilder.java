/*
 * The constructor copies four corner treatments and four corner sizes out of a model, and callers
 * may then overwrite these public fields. build assembles a fresh model from them and leaves the
 * source model untouched. Only a to d and the four named sizes carry over; the built model keeps
 * its own defaults for e to l, so sizes set there or edge treatments are not copied.
 */
package unnamed;

/**
 * Builds a ShapeAppearanceModel from the corner treatments (kept in a to d, top-left first,
 * clockwise) and corner sizes of another one.
 */
public final class ShapeBuilder {
    public Object topLeftCorner;
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;

    public ShapeBuilder(ShapeAppearanceModel model) {
        this.topLeftCorner = model.a;
        this.topRightCorner = model.b;
        this.bottomRightCorner = model.c;
        this.bottomLeftCorner = model.d;
        this.topLeftCornerSize = model.topLeftCorner;
        this.topRightCornerSize = model.topRightCorner;
        this.bottomRightCornerSize = model.bottomRightCorner;
        this.bottomLeftCornerSize = model.bottomLeftCorner;
    }

    /**
     * Each call returns a new model, so one builder can produce several independent shapes.
     */
    public ShapeAppearanceModel build() {
        ShapeAppearanceModel model = new ShapeAppearanceModel();
        model.a = this.topLeftCorner;
        model.b = this.topRightCorner;
        model.c = this.bottomRightCorner;
        model.d = this.bottomLeftCorner;
        model.topLeftCorner = this.topLeftCornerSize;
        model.topRightCorner = this.topRightCornerSize;
        model.bottomRightCorner = this.bottomRightCornerSize;
        model.bottomLeftCorner = this.bottomLeftCornerSize;
        return model;
    }
}
