/*
 * Immutable pair of two nodes with an index, noting at construction whether both are the same
 * instance.
 */
package unnamed;

public final class EdgePair {
  public final Node first;
  public final Node second;
  public final int index;
  public final boolean sameEndpoints;

  public EdgePair(Node first, Node second, int index) {
    this.first = first;
    this.second = second;
    this.index = index;
    this.sameEndpoints = first == second;
  }
}
