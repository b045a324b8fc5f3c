/*
 * Applies seek bar styling. The thumb at attribute index 0 is set on the seek bar directly, while
 * the drawable at index 1 is kept in the thumb field with an optional tint list and tint mode.
 * applyStyle reads the attributes and calls applyTint, and drawTickMarks draws the kept drawable
 * at every step of the bar's range.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.valrinia.app.R;

public final class SeekBarHelper extends ValueHolder
{
    public final ThemedSeekBar seekBar;
    public Drawable thumb;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = null;
    public boolean hasTint = false;
    public boolean hasTintMode = false;

    public SeekBarHelper(ThemedSeekBar seekBar)
    {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public final void applyStyle(AttributeSet attrs, int defStyle)
    {
        // The parent is always styled with R.attr.seekBarStyle, not the defStyle argument.
        super.applyStyle(attrs, R.attr.seekBarStyle);

        ThemedSeekBar seekBar = this.seekBar;
        Context context = seekBar.getContext();
        int[] STATE_SEEK_BAR = StyleableIds.styleableStateIds;
        RingState a = RingState.obtainStyled(context, attrs, STATE_SEEK_BAR, R.attr.seekBarStyle);
        TypedArray seekBarA = (TypedArray)a.typedArray;

        ViewCompat.saveAttributeDataForStyleable(seekBar, seekBar.getContext(), STATE_SEEK_BAR, attrs, (TypedArray)a.typedArray, R.attr.seekBarStyle);

        Drawable thumb = a.getDrawable(0);
        // The seek bar's own thumb is replaced only when index 0 gives a drawable.
        if (thumb != null)
        {
            seekBar.setThumb(thumb);
        }

        thumb = a.getThemedDrawable(1);
        Drawable oldThumb = this.thumb;
        if (oldThumb != null)
        {
            // Clearing the old callback stops the replaced drawable from invalidating the seek
            // bar.
            oldThumb.setCallback(null);
        }

        this.thumb = thumb;
        if (thumb != null)
        {
            // The new drawable invalidates the seek bar, uses its layout direction and starts in
            // its current drawable state.
            thumb.setCallback(seekBar);
            thumb.setLayoutDirection(seekBar.getLayoutDirection());
            if (thumb.isStateful())
            {
                thumb.setState(seekBar.getDrawableState());
            }

            // This tint pass uses values set before this style was read. The pass at the end
            // applies the newly read tint mode and list.
            applyTint();
        }

        seekBar.invalidate();
        if (seekBarA.hasValue(3))
        {
            // The tint mode at index 3 is read with -1 as its default, and the current mode is
            // passed to parseTintMode with it.
            this.tintMode = TintModes.parseTintMode(seekBarA.getInt(3, -1), this.tintMode);
            this.hasTintMode = true;
        }

        if (seekBarA.hasValue(2))
        {
            this.tintList = a.getColorStateList(2);
            this.hasTint = true;
        }

        a.recycle();

        applyTint();
    }

    public final void applyTint()
    {
        Drawable thumb = this.thumb;
        if (thumb != null && (this.hasTint || this.hasTintMode))
        {
            // Mutating first keeps the tint from affecting other users of the same drawable's
            // shared state.
            this.thumb = thumb = thumb.mutate();
            if (this.hasTint)
            {
                thumb.setTintList(this.tintList);
            }

            if (this.hasTintMode)
            {
                this.thumb.setTintMode(this.tintMode);
            }

            if (this.thumb.isStateful())
            {
                this.thumb.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(Canvas canvas)
    {
        Drawable thumb = this.thumb;
        if (thumb != null)
        {
            ThemedSeekBar seekBar = this.seekBar;
            int max = seekBar.getMax();
            // A max of 0 or 1 draws no marks.
            if (max > 1)
            {
                int w = thumb.getIntrinsicWidth();
                int h = thumb.getIntrinsicHeight();
                // A negative intrinsic size gives a half-size of 1, so the drawable falls back to
                // a 2x2 box centered on the origin.
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;
                thumb.setBounds(-halfW, -halfH, halfW, halfH);

                // Example: width 220, padding 10 on each side and max 4 give a spacing of 50. The
                // five marks land at x 10, 60, 110, 160 and 210, at half the bar's height.
                float spacing = ((float)(seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / max);

                int count = canvas.save();
                canvas.translate((float)seekBar.getPaddingLeft(), (float)(seekBar.getHeight() / 2));

                for (int i = 0; i <= max; i++)
                {
                    thumb.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }

                // Restoring to the saved count undoes both the start translation and the per-step
                // shifts.
                canvas.restoreToCount(count);
            }
        }
    }
}
