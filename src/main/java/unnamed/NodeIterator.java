/*
 * Iterates a singly linked CacheHolder chain starting at node, returning each value as an
 * AnnotatedMember; the caller sets node to the head before iterating.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator implements Iterator {

  public CacheHolder node;

  public NodeIterator() {
  }

  @Override
  public boolean hasNext() {
    return this.node != null;
  }

  @Override
  public Object next() {
    CacheHolder n = node;
    if (n != null) {
      AnnotatedMember e = (AnnotatedMember) n.value;
      node = n.next;
      return e;
    }
    // At the end of the chain, DebugLog.noSuchElement is called before null is returned.
    DebugLog.noSuchElement();
    return null;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
