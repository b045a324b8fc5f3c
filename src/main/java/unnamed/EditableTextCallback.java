package unnamed;

/** The listener an EditableTextView hands its editing to: host is an EditHost. */
public final class EditableTextCallback implements EditableTextListener {
    public final Object host;

    public EditableTextCallback(Object host) {
        this.host = host;
    }
}
