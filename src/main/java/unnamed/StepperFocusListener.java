package unnamed;

import android.view.View;

import com.valrinia.app.ui.utils.NumberStepperView;

/**
 * Focus listener of a stepper's text box. Kind 0: on losing focus the text is rewritten from the
 * clamped value, since updateText leaves it alone while focused.
 */
public final class StepperFocusListener implements View.OnFocusChangeListener {
    public final NumberStepperView owner;
    public final int kind;

    public StepperFocusListener(NumberStepperView owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                if (!hasFocus) {
                    this.owner.refreshState();
                    this.owner.updateText();
                }
                return;
            default:
                return;
        }
    }
}
