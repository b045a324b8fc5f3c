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
  String getTag();

  /**
   * Called when an item is added.
   *
   * @param sub Item.
   */
  void onItemAdded(ItemRecord sub);

  /**
   * Called when an item is removed.
   *
   * @param sub Item.
   */
  void onItemRemoved(ItemRecord sub);

  /**
   * Called when an event is received.
   *
   * @param sub    State.
   * @param event  Item.
   */
  void onEventReceived(AppStartupState sub, ItemRecord event);

}
