/*
 * Intrusive deque over LinkedNode objects that links nodes through their own previous and next
 * fields and keeps only head and tail. Every Deque method maps onto a handful of primitives:
 * isLinked, linkLast, front insertion, pollFirst, pollLast and remove. size walks the whole chain.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;

/**
 * Deque whose elements are LinkedNode objects carrying their own links, so no per-element wrapper
 * is allocated and a node sits in at most one position. Adding anything else fails the cast.
 */
public final class LinkedNodeDeque extends AbstractCollection implements Deque {
   public LinkedNode head;
   public LinkedNode tail;

   /**
    * A lone node has both links null, so the head check is what shows that a one-element deque
    * contains it.
    */
   public final boolean isLinked(LinkedNode node) {
      return node.previous != null || node.next != null || node == this.head;
   }

   /**
    * Unlinks in O(1) from both neighbours. The node's own links are cleared only on the sides that
    * had neighbours; the others are already null.
    */
   public final boolean remove(Object object) {
      if (object instanceof LinkedNode) {
         LinkedNode node = (LinkedNode)object;
         if (this.isLinked(node)) {
            LinkedNode previous = node.previous;
            LinkedNode next = node.next;
            if (previous == null) {
               this.head = next;
            } else {
               previous.next = next;
               node.previous = null;
            }

            if (next == null) {
               this.tail = previous;
            } else {
               next.previous = previous;
               node.next = null;
            }

            return true;
         }
      }

      return false;
   }

   /**
    * Returns false instead of linking a node already in a deque, which would corrupt the chain.
    */
   public final boolean linkLast(LinkedNode node) {
      if (this.isLinked(node)) {
         return false;
      } else {
         LinkedNode oldTail = this.tail;
         this.tail = node;
         if (oldTail == null) {
            this.head = node;
         } else {
            oldTail.next = node;
            node.previous = oldTail;
         }

         return true;
      }
   }

   /**
    * Used by the throwing accessors; the poll and peek variants return null on empty instead.
    */
   public final void requireNonEmpty() {
      if (isEmpty()) {
         DebugLog.reportEmpty();
      }
   }

   /**
    * A node that is already linked goes to ThrowHelper.throwIllegalArgument instead of being
    * inserted.
    */
   public final void addFirst(Object object) {
      LinkedNode node = (LinkedNode)object;
      if (!this.isLinked(node)) {
         LinkedNode oldHead = this.head;
         this.head = node;
         if (oldHead == null) {
            this.tail = node;
         } else {
            oldHead.previous = node;
            node.next = oldHead;
         }

      } else {
         ThrowHelper.throwIllegalArgument();
      }
   }

   public final void addLast(Object object) {
      if (this.linkLast((LinkedNode)object)) {
         return;
      }

      ThrowHelper.throwIllegalArgument();
   }

   public final boolean offerFirst(Object object) {
      LinkedNode node = (LinkedNode)object;
      if (this.isLinked(node)) {
         return false;
      } else {
         LinkedNode oldHead = this.head;
         this.head = node;
         if (oldHead == null) {
            this.tail = node;
         } else {
            oldHead.previous = node;
            node.next = oldHead;
         }

         return true;
      }
   }

   public final boolean offerLast(Object object) {
      return this.linkLast((LinkedNode)object);
   }

   public final Object removeFirst() {
      this.requireNonEmpty();
      return this.pollFirst();
   }

   public final Object removeLast() {
      this.requireNonEmpty();
      return this.pollLast();
   }

   /**
    * The removed head's previous link is already null, so only next needs clearing.
    */
   public final LinkedNode pollFirst() {
      if (this.isEmpty()) {
         return null;
      } else {
         LinkedNode first = this.head;
         LinkedNode next = first.next;
         first.next = null;
         this.head = next;
         if (next == null) {
            this.tail = null;
         } else {
            next.previous = null;
         }

         return first;
      }
   }

   public final Object pollLast() {
      if (this.isEmpty()) {
         return null;
      } else {
         LinkedNode last = this.tail;
         LinkedNode previous = last.previous;
         last.previous = null;
         this.tail = previous;
         if (previous == null) {
            this.head = null;
         } else {
            previous.next = null;
         }

         return last;
      }
   }

   public final Object getFirst() {
      this.requireNonEmpty();
      return this.head;
   }

   public final Object getLast() {
      this.requireNonEmpty();
      return this.tail;
   }

   public final Object peekFirst() {
      return this.head;
   }

   public final Object peekLast() {
      return this.tail;
   }

   /**
    * Each node appears at most once, so first and last occurrence are the same node.
    */
   public final boolean removeFirstOccurrence(Object object) {
      return this.remove(object);
   }

   public final boolean removeLastOccurrence(Object object) {
      return this.remove(object);
   }

   public final boolean add(Object object) {
      return this.linkLast((LinkedNode)object);
   }

   public final boolean offer(Object object) {
      return this.linkLast((LinkedNode)object);
   }

   public final Object remove() {
      this.requireNonEmpty();
      return this.pollFirst();
   }

   public final Object poll() {
      return this.pollFirst();
   }

   public final Object element() {
      this.requireNonEmpty();
      return this.head;
   }

   public final Object peek() {
      return this.head;
   }

   /**
    * Same insertion as addFirst: an already linked node is rejected.
    */
   public final void push(Object object) {
      LinkedNode node = (LinkedNode)object;
      if (!this.isLinked(node)) {
         LinkedNode oldHead = this.head;
         this.head = node;
         if (oldHead == null) {
            this.tail = node;
         } else {
            oldHead.previous = node;
            node.next = oldHead;
         }

      } else {
         ThrowHelper.throwIllegalArgument();
      }
   }

   public final Object pop() {
      this.requireNonEmpty();
      return this.pollFirst();
   }

   @Override
   public final boolean removeAll(Collection collection) {
      // Removes each element separately and reports whether any removal happened.
      boolean changed = false;
      for (Object element : collection) {
         changed |= this.remove(element);
      }

      return changed;
   }

   /**
    * Clears every node's links so the nodes can be added to a deque again.
    */
   public final void clear() {
      LinkedNode node = this.head;

      LinkedNode next;
      while(node != null) {
         next = node.next;
         node.previous = null;
         node.next = null;
         node = next;
      }

      this.tail = null;
      this.head = null;
   }

   public final boolean contains(Object object) {
      return object instanceof LinkedNode && this.isLinked((LinkedNode)object);
   }

   public final Iterator descendingIterator() {
      return new DequeNodeIterator(this.tail, 1);
   }

   public final boolean isEmpty() {
      return this.head == null;
   }

   public final Iterator iterator() {
      return new DequeNodeIterator(this.head, 0);
   }

   /**
    * O(n): counts nodes by walking from head.
    */
   public final int size() {
      LinkedNode node = this.head;

      int count;
      for(count = 0; node != null; ++count) {
         node = node.next;
      }

      return count;
   }
}
