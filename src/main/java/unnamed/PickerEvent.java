package unnamed;

/**
 * A request to the system's media picker, with the builder of its intent.
 */
public final class PickerEvent {
    public PickerIntentBuilder intentBuilder;
}
