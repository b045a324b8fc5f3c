package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class KeyedList {

	public int mode;
	public final HashMap index;
	public final ArrayList items;

	public KeyedList(int modeIndex) {
		this();
		// Sets mode to 1; the no-argument constructor leaves it at 0.
		mode = 1;
	}

	public KeyedList() {
		index = new HashMap();
		items = new ArrayList();
	}

	// Removes the item and its index entry if the item is present.
	public final void removeItem(TrackKey key) {
		ArrayList list = items;
		if (list.contains(key)) {
			list.remove(key);
			// The index is keyed by the item's location, not by the item.
			index.remove(key.location);
		}
	}

	/** Puts the item in the queue, if it is not there yet, and marks it pending (status 1). */
	public final void enqueue(TrackKey key) {
		if (!items.contains(key)) {
			index.put(key.location, key);
			items.add(key);
		}
		key.x = 1;
	}

	public final void accept(TrackKey key) {
		enqueue(key);
	}

	public final void remove(TrackKey key) {
		removeItem(key);
	}

}
