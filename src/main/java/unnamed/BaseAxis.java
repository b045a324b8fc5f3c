package unnamed;

/**
 * A gauge root built from a style: it keeps the style's offset and primary colour. A subclass
 * that sets customLayout places its children itself in layoutRegions.
 */
public abstract class BaseAxis extends BaseShape {
    public final StrokeStyle style;
    public float offset;
    public int color;
    public boolean colorChanged;
    public boolean customLayout;
    /** Sized by its content rather than by the box it is given. */
    public boolean autoSize;
    /** Takes the whole box it is given. */
    public boolean fillParent;
    public float spacing;

    public BaseAxis(ThemeResources theme, StrokeStyle style) {
        super(theme);
        this.style = style;
        this.offset = style.offset;
        this.color = style.colorPrimary;
    }

    @Override
    public void layout(CropRect rect) {
        if (customLayout) {
            updateBounds(rect);
            layoutRegions(bounds);
        } else {
            super.layout(rect);
        }
        onLayout();
    }

    /** Runs after every layout. */
    public void onLayout() {
    }

    public void layoutRegions(CropRect rect) {
        setContentBounds(rect);
    }

    /** Lays the children out again on the next layout pass and asks for a redraw. */
    public final void markDirty() {
        resetLayout();
        invalidate();
    }
}
