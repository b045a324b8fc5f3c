/*
 * Drawable.ConstantState wrapper that forwards configuration and theme queries to the wrapped
 * state. It builds each new drawable as a TintedView around a fresh child drawable taken from that
 * state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState {
    public final Drawable.ConstantState wrapped;

    public WrappedConstantState(Drawable.ConstantState wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public boolean canApplyTheme() {
        return wrapped.canApplyTheme();
    }

    /**
     * Each call yields a separate TintedView and child; setting the child's callback to the view's
     * callback sends the child's invalidate and scheduling requests to the wrapper.
     */
    private Drawable create() {
        TintedView view = new TintedView(null);
        Drawable childDrawable = wrapped.newDrawable();
        view.wrappedDrawable = childDrawable;
        childDrawable.setCallback(view.callback);
        return view;
    }

    @Override
    public Drawable newDrawable() {
        return create();
    }

    /**
     * Same as create(), but passes res through to the wrapped state.
     */
    @Override
    public Drawable newDrawable(Resources res) {
        TintedView view = new TintedView(null);
        Drawable childDrawable = wrapped.newDrawable(res);
        view.wrappedDrawable = childDrawable;
        childDrawable.setCallback(view.callback);
        return view;
    }

    /**
     * Same as create(), but passes res and theme through to the wrapped state.
     */
    @Override
    public Drawable newDrawable(Resources res, Resources.Theme theme) {
        TintedView view = new TintedView(null);
        Drawable childDrawable = wrapped.newDrawable(res, theme);
        view.wrappedDrawable = childDrawable;
        childDrawable.setCallback(view.callback);
        return view;
    }
}
