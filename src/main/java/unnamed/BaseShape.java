package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The root element of a gauge, drawn by its GaugeDrawable at the gauge's scale.
 */
public class BaseShape extends Canvas2 {
    public GaugeDrawable drawable;
    public float scale = 1.0f;

    public BaseShape(ThemeResources theme) {
        super(theme);
    }

    public final boolean needsUpdate() {
        return update();
    }

    public final void addTo(HashSet set) {
        collectInto(set);
    }

    public final void collect(Set set) {
        collectInto(set);
    }

    public final boolean isShown() {
        return visible;
    }

    /** Lays the gauge out again in its current rectangle. */
    public final void resetLayout() {
        if (bounds != null) {
            layout(new CropRect(bounds));
        }
    }
}
