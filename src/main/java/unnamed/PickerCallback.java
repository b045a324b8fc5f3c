package unnamed;

/**
 * A picker that asks another screen for a file.
 */
public interface PickerCallback extends SourcePicker {
}
