package unnamed;

/** A list's layout manager, as far as its decorations see it: c refuses a change during a layout or scroll. */
public abstract class a32 {
    /** Set while the list lays out or scrolls. */
    public boolean inLayoutOrScroll;

    public void c(String message) {
        if (inLayoutOrScroll) {
            throw new IllegalStateException(message);
        }
    }
}
