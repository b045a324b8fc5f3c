// Stand-in for AndroidX Lifecycle's LifecycleRegistry (obfuscated name a): the state of an owner, and the observers told of each move.
package androidx.lifecycle;

import java.util.ArrayList;

import unnamed.LifecycleEvent;
import unnamed.LifecycleSource;
import unnamed.LifecycleState;
import unnamed.LifecycleWatcher;

public class a {
    private final Object owner;
    private final ArrayList<LifecycleWatcher> observers = new ArrayList<>();
    /** The current state. */
    public LifecycleState c = LifecycleState.INITIALIZED;

    public a(Object owner) {
        this.owner = owner;
    }

    /** Adds observer and brings it up to the current state. */
    public void a(LifecycleWatcher observer) {
        observers.add(observer);
        LifecycleSource source = (LifecycleSource) owner;
        if (c.compareTo(LifecycleState.CREATED) >= 0) {
            observer.onEvent(source, LifecycleEvent.ON_CREATE);
        }
        if (c.compareTo(LifecycleState.STARTED) >= 0) {
            observer.onEvent(source, LifecycleEvent.ON_START);
        }
        if (c.compareTo(LifecycleState.RESUMED) >= 0) {
            observer.onEvent(source, LifecycleEvent.ON_RESUME);
        }
    }

    /** Removes observer. */
    public void b(LifecycleWatcher observer) {
        observers.remove(observer);
    }

    /** Moves to the state that event leads to and tells the observers. */
    public void d(LifecycleEvent event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                c = LifecycleState.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                c = LifecycleState.STARTED;
                break;
            case ON_RESUME:
                c = LifecycleState.RESUMED;
                break;
            case ON_DESTROY:
                c = LifecycleState.DESTROYED;
                break;
            default:
                throw new IllegalArgumentException(event + " has no target state");
        }
        LifecycleSource source = (LifecycleSource) owner;
        for (LifecycleWatcher observer : new ArrayList<>(observers)) {
            observer.onEvent(source, event);
        }
        if (c == LifecycleState.DESTROYED) {
            observers.clear();
        }
    }
}
