package unnamed;

/**
 * Hands a drawer view's drawing to the inner controller, and passes
 * the inner controller's changes on to the view.
 */
public final class BufferDrawer extends ZoomController implements Listener {
    public final ZoomController inner;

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
        inner.setBounds(x, y, bounds);
    }
}
