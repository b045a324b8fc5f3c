package unnamed;

/** The current slot of a Subscriber; an active slot still takes values. */
public interface Slot {
    boolean isActive();
}
