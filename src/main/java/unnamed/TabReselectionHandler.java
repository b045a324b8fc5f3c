package unnamed;

/** The text tab strip's name for a {@link TabReselectedListener}. */
public interface TabReselectionHandler extends TabReselectedListener {
}
