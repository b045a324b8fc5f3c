package unnamed;

/**
 * Listener of a NumberStepperView. The stepper casts it to SwitchingDelegate and hands the new
 * value to the delegate's {@link ValueTarget}.
 */
public interface NumberStepperListener {
}
