/*
 * Holds a copy-on-write list of listeners together with a source object. The constructor taking an
 * activity sets kind 0 and sticky, and the constructor taking an EventSourceB sets kind 1 and not
 * sticky. add ignores null listeners and duplicates.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerHolder {
    public int kind;
    /**
     * A CopyOnWriteArrayList lets code iterate over the listeners while others are added, because
     * each iteration sees a snapshot.
     */
    public final CopyOnWriteArrayList listeners;
    public Object source;
    public boolean sticky;
    public Subscriber subscriber;

    public ListenerHolder(BaseAppCompatActivity baseAppCompatActivity) {
        this(true);
        this.kind = 0;
        this.source = baseAppCompatActivity;
    }

    public ListenerHolder(EventSourceB eventSourceB) {
        this(false);
        this.kind = 1;
        this.source = eventSourceB;
    }

    public ListenerHolder(boolean z) {
        this.sticky = z;
        this.listeners = new CopyOnWriteArrayList();
    }

    /** Adds a listener unless it is already held. */
    public final void add(Object listener) {
        // Null is ignored as well. A listener counts as held when contains finds an equal one.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }
}
