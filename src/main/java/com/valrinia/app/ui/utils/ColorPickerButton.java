/*
 * Color swatch button: its background is built from the chosen color by
 * ColorUtil.createBackground. Two centered overlay icons, a check mark and a plus, sit on top and
 * stay hidden until setChecked or setAddIconVisibility shows them. setColor also picks white or
 * black icon images by the color's brightness; initViews creates both icons first and then applies
 * black.
 */
package com.valrinia.app.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrinia.app.R;

import unnamed.ColorComponents;
import unnamed.ColorUtil;

public class ColorPickerButton extends FrameLayout {
  public ImageView checkIcon;
  public ImageView addIcon;

  public ColorPickerButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public ColorPickerButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  public ColorPickerButton(Context context) {
    super(context);
    initViews(context);
  }

  public final void initViews(Context context) {
    checkIcon = new ImageView(context);
    checkIcon.setLayoutParams(new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));
    // INVISIBLE rather than GONE keeps the icon measured and placed, so showing it later does not
    // shift the layout.
    checkIcon.setVisibility(View.INVISIBLE);
    this.addView(checkIcon);

    addIcon = new ImageView(context);
    addIcon.setLayoutParams(new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));
    addIcon.setVisibility(View.INVISIBLE);
    this.addView(addIcon);

    setColor(Color.BLACK);
  }

  public void setAddIconVisibility(boolean visible) {
    addIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  public void setChecked(boolean checked) {
    checkIcon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
  }

  public void setColor(int color) {
    final Drawable background = ColorUtil.createBackground(color, Color.TRANSPARENT, true);
    setBackground(background);

    final int red = ColorComponents.red(color);
    final int green = ColorComponents.green(color);
    final int blue = color & 0xff;
    // The weights 299, 587 and 114 add up to 1000, so dividing by 255000 maps brightness to 0..1.
    // Channels 255, 0, 0 give 0.299 and white icons, while 255, 255, 0 give 0.886 and black icons.
    final double brightness = (299 * red + 587 * green + 114 * blue) / 255000f;
    if (brightness < 0.5) {
      checkIcon.setImageResource(R.drawable.ic_check_white_24dp_normal);
      addIcon.setImageResource(R.drawable.ic_add_white_24dp);
    } else {
      checkIcon.setImageResource(R.drawable.ic_check_black_24dp_normal);
      addIcon.setImageResource(R.drawable.ic_add_black_24dp);
    }
  }

}
