/*
 * Wraps five field updaters supplied by the caller: waiter links and threads are written with
 * lazySet, while head, state and node fields change only through compare-and-set calls forwarded,
 * with their arguments unchanged, to IntParser.casField.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaters2 extends FragmentBase {
    public final AtomicReferenceFieldUpdater nodeUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;

    public AtomicUpdaters2(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater nodeUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater stateUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.nodeUpdater = nodeUpdater;
        this.headUpdater = headUpdater;
        this.stateUpdater = stateUpdater;
    }

    /**
     * lazySet is an ordered store weaker than a volatile write, so other threads may see the new
     * value only after a later volatile write or CAS.
     */
    public final void setNext(Waiter w, Waiter n) {
        nextUpdater.lazySet(w, n);
    }

    public final void setThread(Waiter w, Thread t) {
        threadUpdater.lazySet(w, t);
    }

    public final boolean compareAndSetHead(FeatureFlags entry, Node update, Node newValue) {
        return IntParser.casField(headUpdater, entry, update, newValue);
    }

    public final boolean compareAndSetState(FeatureFlags entry, Object update, Object newValue) {
        return IntParser.casField(stateUpdater, entry, update, newValue);
    }

    /**
     * Goes through nodeUpdater, not the nextUpdater that setNext writes through.
     */
    public final boolean compareAndSetNext(FeatureFlags entry, Waiter update, Waiter newValue) {
        return IntParser.casField(nodeUpdater, entry, update, newValue);
    }

}
