package unnamed;

/** What an EditableTextView tells of its editing. */
public interface EditableTextListener {
}
