package unnamed;

import android.view.View;

import com.valrinia.app.ui.utils.NumberStepperView;

/** A held stepper button: it steps the stepper every 150 ms while its view stays enabled. */
public final class StepperHolder {
    public final NumberStepperView stepper;
    public final float step;
    public final View view;
    /** Set while a repeat is waiting to run. */
    public boolean posted;

    public StepperHolder(NumberStepperView stepper, float step, View view) {
        this.stepper = stepper;
        this.step = step;
        this.view = view;
    }
}
