// Stand-in for Material Components' ShapeableImageView: an image view whose outline follows a shape model.
package com.google.android.material.imageview;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapeableImageView extends ImageView implements unnamed.ShapeAppearanceAware {
    /** The view's bounds, less its padding. */
    public final RectF n = new RectF();
    /** The drawable built from u for the outline; rebuilt when u changes. */
    public com.google.android.material.shape.a t;
    /** The shape model. */
    public unnamed.ShapeAppearanceModel u = new unnamed.ShapeAppearanceModel();

    public ShapeableImageView(Context context) {
        super(context);
        setOutlineProvider(new unnamed.ShapeOutlineProvider(this));
    }

    public ShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new unnamed.ShapeOutlineProvider(this));
    }

    public unnamed.ShapeAppearanceModel getShapeAppearanceModel() {
        return u;
    }

    @Override
    public void setShapeAppearanceModel(unnamed.ShapeAppearanceModel model) {
        u = model;
        t = null;
        invalidateOutline();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        n.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        invalidateOutline();
    }
}
