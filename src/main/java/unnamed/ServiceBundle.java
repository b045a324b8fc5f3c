/*
 * Groups an event queue, an event dispatcher and a media event forwarder, each set once at
 * construction, so they travel as one object.
 */
package unnamed;

public final class ServiceBundle {

    public final EventQueue eventQueue;

    public final EventDispatcher eventDispatcher;

    public final MediaEventForwarder mediaEventForwarder;

    public ServiceBundle(EventQueue eventQueue, EventDispatcher eventDispatcher, MediaEventForwarder mediaEventForwarder) {
        this.eventQueue = eventQueue;
        this.eventDispatcher = eventDispatcher;
        this.mediaEventForwarder = mediaEventForwarder;
    }
}
