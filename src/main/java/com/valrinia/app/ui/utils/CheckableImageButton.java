/*
 * Image button that carries a checked state, shown through the android state_checked drawable
 * state, and whose checking and pressing can each be switched off. setChecked changes the state
 * and redraws only when checkable is true and the value really differs. toggle goes through
 * setChecked, so turning checkable off freezes the current state.
 */
package com.valrinia.app.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.valrinia.app.R;

import unnamed.CompatImageButton;

public class CheckableImageButton extends CompatImageButton implements Checkable {
  public static final int[] CHECKED_STATE_SET = {
      android.R.attr.state_checked
  };

  public boolean checkable = true;
  public boolean checked;
  public boolean pressable = true;

  public CheckableImageButton(final Context context, AttributeSet attrs) {
    // Uses the app's imageButtonStyle theme attribute as the default style.
    this(context, attrs, R.attr.imageButtonStyle);
  }

  public CheckableImageButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CheckableImageButton(Context context) {
    this(context, null);
  }

  @Override
  public final boolean isChecked() {
    return checked;
  }

  @Override
  public final int[] onCreateDrawableState(int extraSpace) {
    if (checked) {
      // Room for the one extra state is requested first, because mergeDrawableStates writes into
      // free slots of the array.
      final int[] drawableState = super.onCreateDrawableState(extraSpace + CHECKED_STATE_SET.length);
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
      return drawableState;
    }
    return super.onCreateDrawableState(extraSpace);
  }

  public void setCheckable(boolean checkable) {
    if (this.checkable != checkable) {
      this.checkable = checkable;
    }
  }

  @Override
  public void setChecked(boolean checked) {
    if (checkable && this.checked != checked) {
      this.checked = checked;
      refreshDrawableState();
    }
  }

  public void setPressable(boolean pressable) {
    this.pressable = pressable;
  }

  @Override
  public void setPressed(boolean pressed) {
    if (pressable) super.setPressed(pressed);
  }

  @Override
  public final void toggle() {
    setChecked(!checked);
  }

}
