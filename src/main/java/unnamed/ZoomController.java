package unnamed;

import java.lang.ref.WeakReference;

/**
 * Base for chart zoom handling. Subclasses supply attach, setActive and setBounds.
 */
public abstract class ZoomController {

    /**
     * The associated chart.
     */
    public final ThemeResources host;

    /**
     * Weak reference to the listener.
     */
    public WeakReference listenerRef;

    /**
     * Initializes a new instance of the class.
     *
     * @param host the associated chart.
     */
    public ZoomController(ThemeResources host) {
        this.host = host;
        // The listener is held weakly and starts empty. notifyListener does nothing until a
        // listener is set, or after it has been collected.
        this.listenerRef = new WeakReference<Object>(null);
    }

    public abstract void attach(TypedHolder viewPort);

    public float computeFlingX(float velocityX, float velocityY) {
        // The base returns -1 for both fling axes. Subclasses override it.
        return (float) -1;
    }

    public float computeFlingY(float velocityX, float velocityY) {
        return (float) -1;
    }

    public void onChanged() {
        this.notifyListener();
    }

    /**
     * Notifies the listener, if it is still alive.
     */
    public final void notifyListener() {
        Listener z = (Listener) this.listenerRef.get();
        if (z != null) {
            z.onChanged();
        }
    }

    /**
     * Sets the active state.
     *
     * @param active true if the view is currently active.
     */
    public abstract void setActive(boolean active);

    /**
     * Sets the bounds of the view.
     *
     * @param x      left of the view rectangle.
     * @param y      top of the view rectangle.
     * @param bounds bounds of the view.
     */
    public abstract void setBounds(float x, float y, CropRect bounds);

    /**
     * Sets the bounds of the view.
     *
     * @param x      left of the view rectangle.
     * @param y      top of the view rectangle.
     * @param width  view rectangle width.
     * @param height view rectangle height.
     */
    public final void setBoundsRect(float x, float y, float width, float height) {
        // The rectangle is rebased to origin 0,0, and x and y are passed separately. For example,
        // (10, 20, 300, 200) gives bounds (0, 0, 300, 200) at offset 10, 20.
        setBounds(x, y, new CropRect(0.0F, 0.0F, width, height));
    }
}
