package unnamed;

/**
 * Hands a drawer view's drawing to the inner controller, and passes
 * the inner controller's changes on to the view.
 */
public final class BufferDrawer extends ZoomController implements Listener {
    public final ZoomController inner;
    /** The software-rendering buffer, and the size last given to setBounds. */
    public Canvas2 animation;
    public float lastX, lastY;

    public BufferDrawer(ThemeResources theme, ZoomController inner) {
        super(theme);
        this.inner = inner;
        inner.listenerRef = new java.lang.ref.WeakReference<Object>(this);
    }

    @Override
    public final void onChanged() {
        notifyListener();
    }

    @Override
    public final void attach(TypedHolder canvas) {
        inner.attach(canvas);
    }

    @Override
    public final void setActive(boolean active) {
        inner.setActive(active);
    }

    @Override
    public final void setBounds(float x, float y, CropRect bounds) {
        lastX = x;
        lastY = y;
        inner.setBounds(x, y, bounds);
    }
}
