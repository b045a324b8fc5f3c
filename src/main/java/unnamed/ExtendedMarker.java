/*
 * Interface adding no members of its own to IndexedList.
 */
package unnamed;

public interface ExtendedMarker extends IndexedList {
}
