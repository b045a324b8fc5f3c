/*
 * Extends MapListener without declaring any members of its own.
 */
package unnamed;

public interface MapEvents extends MapListener {
}
