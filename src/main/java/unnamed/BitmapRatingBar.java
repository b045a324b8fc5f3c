/*
 * Sizes a platform rating bar from a bitmap held by a ValueHolder, which the constructor creates
 * and styles after the theme check.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.valrinia.app.R;

public final class BitmapRatingBar extends RatingBar {
    public final ValueHolder bitmapHelper;

    public BitmapRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        ThemeValidator.check(this, this.getContext());
        this.bitmapHelper = new ValueHolder(this);
        this.bitmapHelper.applyStyle(attributeSet, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int n, int n2) {
        super.onMeasure(n, n2);
        Bitmap bitmap = (Bitmap)this.bitmapHelper.second;
        if (bitmap != null) {
            // For example, five stars with a 24-pixel bitmap request 120 pixels, which are then
            // fitted to the parent's width spec, while the height stays as the superclass measured
            // it.
            this.setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * this.getNumStars(), (int)n, (int)0), this.getMeasuredHeight());
        }
    }
}
