/*
 * Cancelling undoes one registration of a ListenerHolder: cancel removes the holder from the
 * dispatcher's b collection, nulls the dispatcher's c field when AnnotationMapBuilder.objectsEqual
 * matches it with the holder, removes itself from the holder's listeners, and then releases the
 * holder's subscriber.
 */
package unnamed;

import androidx.activity.b;

import java.util.Objects;

public final class CancellableRegistration implements Cancellable {
    public final b dispatcher;
    public final ListenerHolder registration;

    public CancellableRegistration(final b dispatcher, final ListenerHolder registration) {
        Objects.requireNonNull(registration);
        this.dispatcher = dispatcher;
        this.registration = registration;
    }

    @Override
    public final void cancel() {
        final b dispatcher = this.dispatcher;
        dispatcher.b.remove(this.registration);
        // The c field is cleared only on a match, so a different holder stored there is kept.
        if (AnnotationMapBuilder.objectsEqual(dispatcher.c, this.registration)) {
            Objects.requireNonNull(this.registration);
            dispatcher.c = null;
        }
        Objects.requireNonNull(this.registration);
        this.registration.listeners.remove(this);
        final ListenerHolder holder = this.registration;
        // get runs only while a subscriber is set; afterwards the field is set to null either way.
        if (holder.subscriber != null) {
            holder.subscriber.get();
        }
        this.registration.subscriber = null;
    }
}
