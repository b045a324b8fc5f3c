/*
 * Implements the StringUtil hooks with field updaters passed in at construction. setNext and
 * setWaiter publish their values with lazySet, while casHead, casItem and casNext compare-and-set
 * a field of a BaseChunk. Each CAS method retries while the field still holds the expected value,
 * so it returns false only after a read shows another value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaters extends StringUtil {

  public final AtomicReferenceFieldUpdater waiterUpdater;
  public final AtomicReferenceFieldUpdater nextUpdater;
  public final AtomicReferenceFieldUpdater casNextUpdater;
  public final AtomicReferenceFieldUpdater headUpdater;
  public final AtomicReferenceFieldUpdater itemUpdater;

  public AtomicUpdaters(AtomicReferenceFieldUpdater waiter, AtomicReferenceFieldUpdater next,
      AtomicReferenceFieldUpdater casNext, AtomicReferenceFieldUpdater head,
      AtomicReferenceFieldUpdater item) {
    waiterUpdater = waiter;
    nextUpdater = next;
    casNextUpdater = casNext;
    headUpdater = head;
    itemUpdater = item;
  }

  @Override
  public final void setNext(WaiterNode a, WaiterNode b) {
    // lazySet is an ordered write without an immediate visibility guarantee, so other threads may
    // briefly still see the old next link.
    nextUpdater.lazySet(a, b);
  }

  @Override
  public final void setWaiter(WaiterNode a, Thread b) {
    waiterUpdater.lazySet(a, b);
  }

  @Override
  public final boolean casHead(BaseChunk a, NodeRef b, NodeRef c) {
    // Loops until the CAS succeeds or a read shows the head is no longer b. The comparison is by
    // reference, not equals().
    while(true) {
      if(headUpdater.compareAndSet(a, b, c))
        return true;
      if(headUpdater.get(a) != b)
        return false;
    }
  }

  @Override
  public final boolean casItem(BaseChunk a, Object b, Object c) {
    while(true) {
      if(itemUpdater.compareAndSet(a, b, c))
        return true;
      if(itemUpdater.get(a) != b)
        return false;
    }
  }

  @Override
  public final boolean casNext(BaseChunk a, WaiterNode b, WaiterNode c) {
    while(true) {
      if(casNextUpdater.compareAndSet(a, b, c))
        return true;
      if(casNextUpdater.get(a) != b)
        return false;
    }
  }

}
