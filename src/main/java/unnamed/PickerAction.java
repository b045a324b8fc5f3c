package unnamed;

/**
 * A picker that asks the system for documents.
 */
public interface PickerAction extends SourcePicker {
}
