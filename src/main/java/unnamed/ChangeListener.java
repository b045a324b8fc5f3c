package unnamed;

/**
 * Listener for item changes and events.
 *
 */
public interface ChangeListener {

  /**
   * Returns the tag of this listener.
   *
   * @return The tag.
   */
  default String getTag() {
    return null;
  }

  /**
   * Called when an item is added.
   *
   * @param sub Item.
   */
  default void onItemAdded(ItemRecord sub) {
  }

  /**
   * Called when an item is removed.
   *
   * @param sub Item.
   */
  default void onItemRemoved(ItemRecord sub) {
  }

  /**
   * Called when an event is received.
   *
   * @param sub    State.
   * @param event  Item.
   */
  default void onEventReceived(AppStartupState sub, ItemRecord event) {
  }

}
