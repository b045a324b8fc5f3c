package unnamed;

/**
 * An offscreen bitmap to draw into once and copy out on every frame.
 */
public final class OffscreenBuffer extends Canvas2 {
    public OffscreenBuffer(ThemeResources theme) {
        super(theme);
    }
}
