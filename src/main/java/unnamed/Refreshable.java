/*
 * Declares a single no-argument refresh operation for implementers to carry out.
 */
package unnamed;

public interface Refreshable {
   void refresh();
}
