/*
 * Numeric field built from a text box between minus and plus buttons, inflated from
 * view_number_stepper. refreshState clamps value to [minimumValue, maximumValue], where NaN stands
 * for an empty field, and enables the buttons. It also reports whether value differs from
 * lastValue. adjustValue applies a step and, when the value changes, rewrites the text and passes
 * the value on to the listener.
 */
package com.valrinia.app.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.valrinia.app.R;

import unnamed.ClearFocusOnDoneListener;
import unnamed.MultiTextWatcher;
import unnamed.NumberStepperListener;
import unnamed.StepRepeater;
import unnamed.StepperFocusListener;
import unnamed.SwitchingDelegate;
import unnamed.ValueTarget;

public class NumberStepperView extends FrameLayout {
  public static final int DEFAULT_STATE = 0;

  public StepRepeater plusStepper;
  public StepRepeater minusStepper;

  public float value;
  public float minimumValue;
  public float maximumValue;
  public float emptyValue;

  public float lastValue;
  public View minusButton;
  public EditText editText;
  public View plusButton;
  public NumberStepperListener listener;

  public NumberStepperView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public NumberStepperView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  public NumberStepperView(Context context) {
    super(context);
    initViews(context);
  }

  public static void adjustValue(NumberStepperView numberField, float step) {
    // An empty field counts as 0 before stepping, so +1 on an empty field gives 1.
    if (Float.isNaN(numberField.value)) {
      numberField.value = 0;
    }
    numberField.value += step;

    if (numberField.refreshState()) {
      numberField.updateText();
      if (numberField.listener != null) {
        // The listener must be a SwitchingDelegate whose target is a ValueTarget; any other type
        // makes the casts throw ClassCastException.
        final NumberStepperListener listener = numberField.listener;
        final float value = numberField.value;
        ((ValueTarget) ((SwitchingDelegate) listener).target).setValue(value);
      }
    }
  }

  public final void initViews(Context context) {
    final View parentView = LayoutInflater
        .from(context)
        .inflate(R.layout.view_number_stepper, this, false);
    this.addView(parentView);

    editText = (EditText) parentView.findViewById(R.id.text_edit);
    plusButton = parentView.findViewById(R.id.plus_button);
    minusButton = parentView.findViewById(R.id.minus_button);

    // The steppers are built before setSingleStep and setRepeatStep below, which write into them.
    plusStepper = new StepRepeater(this, plusButton);
    minusStepper = new StepRepeater(this, minusButton);

    editText.addTextChangedListener(new MultiTextWatcher(this, 1));
    editText.setOnFocusChangeListener(new StepperFocusListener(this, 0));
    editText.setOnEditorActionListener(new ClearFocusOnDoneListener());
    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

    setSingleStep(1);
    setRepeatStep(10);
    minimumValue = -Float.MAX_VALUE;
    maximumValue = Float.MAX_VALUE;
    lastValue = Float.NaN;
    emptyValue = Float.NaN;
    // value starts at 0 and lastValue at NaN, so this first refresh reports a change and the field
    // shows 0.0.
    refreshState();
    updateText();
  }

  public final void updateText() {
    // The text is left alone while the field has focus, so the user's typing is not overwritten.
    if (!editText.hasFocus()) {
      if (Float.isNaN(value)) {
        editText.setText("");
      } else {
        editText.setText(Float.toString(value));
      }
    }
  }

  public final boolean refreshState() {
    if (!Float.isNaN(value))
      value = Math.min(maximumValue, Math.max(minimumValue, value));
    plusButton.setEnabled((Float.isNaN(value) || value < maximumValue) && isEnabled());
    minusButton.setEnabled((Float.isNaN(value) || value > minimumValue) && isEnabled());
    editText.setEnabled(isEnabled());

    // NaN never equals itself, so the second test stops two empty values from counting as a
    // change. Going from NaN to 5, or from 5 to NaN, does count.
    if (lastValue != value && (!Float.isNaN(lastValue) || !Float.isNaN(value))) {
      lastValue = value;
      return true;
    }
    return false;
  }

  public float getValue() {
    return value;
  }

  public void setEmptyValue(float emptyValue) {
    this.emptyValue = emptyValue;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    refreshState();
  }

  public void setListener(NumberStepperListener listener) {
    this.listener = listener;
  }

  public void setMaximumValue(float value) {
    // NaN removes the bound. A new bound is applied to value only at the next refreshState.
    if (Float.isNaN(value)) maximumValue = Float.MAX_VALUE;
    else maximumValue = value;
  }

  public void setMinimumValue(float value) {
    if (Float.isNaN(value)) minimumValue = -Float.MAX_VALUE;
    else minimumValue = value;
  }

  public void setRepeatStep(float repeatStep) {
    plusStepper.repeatStep = repeatStep;
    // The minus stepper stores the negated step, so each stepper holds the amount it adds.
    minusStepper.repeatStep = -repeatStep;
  }

  public void setSingleStep(float singleStep) {
    plusStepper.singleStep = singleStep;
    minusStepper.singleStep = -singleStep;
  }

  public void setValue(float value) {
    this.value = value;
    refreshState();
    updateText();
  }

}
