package unnamed;

/** The state of a shape drawable: its shape model and how far its corners are interpolated (1 = full). */
public final class ShapeDrawableState {
    public ShapeAppearanceModel a;
    public float interpolation = 1.0f;

    public ShapeDrawableState(ShapeAppearanceModel model) {
        this.a = model;
    }
}
