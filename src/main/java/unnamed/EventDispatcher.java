/*
 * Fans one event out to every registered listener by posting each delivery to that listener's own
 * handler. Because the iteration runs over a copy-on-write snapshot, listeners added or removed
 * during a dispatch don't disturb it.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher {
	public final CopyOnWriteArrayList listeners;
	public final int windowIndex;
	public final MediaPeriodKey periodId;

	public EventDispatcher(CopyOnWriteArrayList listenerList, int eventType, MediaPeriodKey mediaPeriodId) {
		listeners = listenerList;
		windowIndex = eventType;
		periodId = mediaPeriodId;
	}

	public void dispatch(Function2 event) {
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext()) {
			ListenerEntry entry = (ListenerEntry) iterator.next();
			Tags.post(entry.handler, new EventAction(event, 29, entry.listener));
		}

	}
}
