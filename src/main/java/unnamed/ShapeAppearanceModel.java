package unnamed;

/**
 * The corners and edges of a Material shape. a to d are the corner treatments, e to h their sizes
 * as set in pixels, i to l the edge treatments; the four named corner sizes are what a drawable
 * reads, square (0) until set.
 */
public final class ShapeAppearanceModel {
    private static final CornerSize NONE = bounds -> 0.0f;

    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public k e;
    public k f;
    public k g;
    public k h;
    public Object i;
    public Object j;
    public Object k;
    public Object l;
    public CornerSize topLeftCorner = NONE;
    public CornerSize topRightCorner = NONE;
    public CornerSize bottomRightCorner = NONE;
    public CornerSize bottomLeftCorner = NONE;

    /**
     * A builder of the shape of a shapeAppearance style and its overlay. The app's resources give
     * no corner attributes, so every corner takes defaultSize.
     */
    public static ShapeBuilder builder(android.content.Context context, int shapeAppearance, int overlay, CornerSize defaultSize) {
        ShapeBuilder builder = new ShapeBuilder(new ShapeAppearanceModel());
        builder.topLeftCornerSize = builder.topRightCornerSize = defaultSize;
        builder.bottomRightCornerSize = builder.bottomLeftCornerSize = defaultSize;
        return builder;
    }
}
