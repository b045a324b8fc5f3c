package unnamed;

/** The track selection made for one renderer slot; slots compare their selections with equals. */
public interface SlotSelection {
}
