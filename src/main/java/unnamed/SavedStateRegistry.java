package unnamed;

/**
 * The saved-state registry of a SavedStateOwner: providers in registration order under their
 * keys, the restored bundle, and whether attaching, restoring and saving have happened or are
 * allowed.
 */
public final class SavedStateRegistry {
    public final IterableLinkedMap components = new IterableLinkedMap();
    public boolean attached;
    public boolean restored;
    public Object restoredState;
    public boolean savingAllowed = true;

    public final void registerProvider(String key, StateProvider provider) {
        IterableLinkedMap map = this.components;
        if (map.findNode(key) != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
        LinkedNode2 node = new LinkedNode2(key, provider);
        map.size++;
        if (map.tail == null) {
            map.head = node;
        } else {
            map.tail.next = node;
            node.prev = map.tail;
        }
        map.tail = node;
    }
}
