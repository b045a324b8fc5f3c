package unnamed;

/**
 * The builder of the intent that a picker event opens.
 */
public final class PickerIntentBuilder {
}
