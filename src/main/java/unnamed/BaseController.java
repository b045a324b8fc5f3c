/*
 * Abstract base for controllers; the no-argument constructor passes a fresh SavedStateData to the
 * other, which keeps nothing. Subclasses build state and handle insets.
 */
package unnamed;

public abstract class BaseController {
    public BaseController(SavedStateData state) {
    }

    public BaseController() {
        this(new SavedStateData());
    }

    public final void reset() {
    }

    public abstract SavedStateData createState();

    public abstract void onEvent(InsetsCompat systemInsets);

    public abstract void onUpdate(InsetsCompat insets);
}
