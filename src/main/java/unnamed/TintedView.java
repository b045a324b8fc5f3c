/*
 * Wraps another Drawable and hands it drawing, bounds, state, alpha, colour filter, tint,
 * visibility and animation calls. Each override first checks wrappedDrawable, so with none set the
 * wrapper draws nothing and reports neutral defaults. The wrapped drawable can be swapped between
 * calls without other changes here.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import java.util.ArrayList;

/**
 * A drawable that draws, sizes, tints and animates through wrappedDrawable. The wrapped
 * drawable's invalidations come back through callback. holders are the tints that
 * AnimationStateListener applies while an animation runs.
 */
public class TintedView extends Drawable implements Animatable {
    public final Context context;
    /**
     * Built once per instance and bound to this wrapper, so it lasts exactly as long as the
     * wrapper does.
     */
    public final DrawableCallbackAdapter callback = new DrawableCallbackAdapter(this);
    public final ArrayList holders = new ArrayList();
    /**
     * May be null at any time, since every override below tests for null or uses instanceof before
     * touching it.
     */
    public Drawable wrappedDrawable;

    public TintedView(Context context) {
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        if (wrappedDrawable != null) {
            wrappedDrawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Copies the new bounds onto the wrapped drawable so it draws inside this drawable's
        // rectangle rather than keeping its old bounds.
        if (wrappedDrawable != null) {
            wrappedDrawable.setBounds(bounds);
        }
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns true only when the wrapped drawable reports that its look changed, which asks
        // the framework to redraw. With nothing wrapped, the result is false.
        return wrappedDrawable != null && wrappedDrawable.setState(state);
    }

    @Override
    public boolean isStateful() {
        return wrappedDrawable != null && wrappedDrawable.isStateful();
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is Drawable's value for no intrinsic size, so an empty wrapper leaves the sizing to
        // its view.
        return wrappedDrawable != null ? wrappedDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable != null ? wrappedDrawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // -2 is PixelFormat.TRANSPARENT, which matches a wrapper that has nothing to draw.
        return wrappedDrawable != null ? wrappedDrawable.getOpacity() : -2;
    }

    @Override
    public void setTint(int tint) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setTint(tint);
        }
    }

    @Override
    public void setTintList(ColorStateList tint) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setTintList(tint);
        }
    }

    @Override
    public void setTintMode(PorterDuff.Mode mode) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setTintMode(mode);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The wrapped drawable's return value is dropped. The result comes from super and says
        // whether this wrapper's own visibility changed.
        if (wrappedDrawable != null) {
            wrappedDrawable.setVisible(visible, restart);
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public ConstantState getConstantState() {
        // Null unless the wrapped drawable has a constant state. Otherwise that state goes out
        // inside a WrappedConstantState rather than directly.
        ConstantState state = wrappedDrawable != null ? wrappedDrawable.getConstantState() : null;
        return state == null ? null : new WrappedConstantState(state);
    }

    @Override
    public void start() {
        // instanceof is false for null too, so start and stop do nothing and isRunning is false
        // unless the wrapped drawable is Animatable.
        if (wrappedDrawable instanceof Animatable) {
            ((Animatable) wrappedDrawable).start();
        }
    }

    @Override
    public void stop() {
        if (wrappedDrawable instanceof Animatable) {
            ((Animatable) wrappedDrawable).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return wrappedDrawable instanceof Animatable && ((Animatable) wrappedDrawable).isRunning();
    }
}
