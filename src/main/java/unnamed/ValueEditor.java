package unnamed;

/** Receives the text of an edit field as the user types it. */
public interface ValueEditor {
    void applyText(String text);
}
