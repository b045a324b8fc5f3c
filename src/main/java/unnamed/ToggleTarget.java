package unnamed;

/** Something switched on and off; a page change switches it off. */
public interface ToggleTarget {
    void setActive(boolean active);
}
