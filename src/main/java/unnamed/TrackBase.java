package unnamed;

/** Base of the items that lists and menus show: shown and enabled unless a subclass says not. */
public abstract class TrackBase {
    public boolean isVisible() {
        return true;
    }

    public boolean isEnabled() {
        return true;
    }
}
