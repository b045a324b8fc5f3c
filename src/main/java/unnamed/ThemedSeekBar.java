/*
 * SeekBar created with the theme's seekBarStyle attribute that hands styling, thumb state and
 * tick-mark drawing to a SeekBarHelper. The constructor checks the theme before creating the
 * helper, then has the helper apply the XML attributes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.valrinia.app.R;

public final class ThemedSeekBar extends SeekBar {
   public final SeekBarHelper helper;

   public ThemedSeekBar(final Context ctx, final AttributeSet attrs) {
      super(ctx, attrs, R.attr.seekBarStyle);
      ThemeValidator.check(this, this.getContext());
      SeekBarHelper seekBarHelper = new SeekBarHelper(this);
      this.helper = seekBarHelper;
      seekBarHelper.applyStyle(attrs, R.attr.seekBarStyle);
   }

   @Override
   public final void drawableStateChanged() {
      super.drawableStateChanged();
      SeekBarHelper helper = this.helper;
      View seekBar = helper.seekBar;
      Drawable thumb = helper.thumb;
      // The thumb is invalidated only when it is stateful and setState reports a change, so
      // unchanged states cause no redraw.
      if (thumb != null && thumb.isStateful() && thumb.setState(seekBar.getDrawableState())) {
         seekBar.invalidateDrawable(thumb);
      }
   }

   @Override
   public final void jumpDrawablesToCurrentState() {
      super.jumpDrawablesToCurrentState();
      Drawable thumb = this.helper.thumb;
      // Lets the helper's thumb skip any state-change animation, matching what super does for the
      // bar's own drawables.
      if (thumb != null) {
         thumb.jumpToCurrentState();
      }
   }

   @Override
   public final synchronized void onDraw(final Canvas canvas) {
      super.onDraw(canvas);
      // Tick marks are drawn after super.onDraw, so they land over everything the bar itself has
      // painted.
      this.helper.drawTickMarks(canvas);
   }
}
