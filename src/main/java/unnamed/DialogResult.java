package unnamed;

/** Tells that a dialog fragment's content view has been made. */
public final class DialogResult {
}
