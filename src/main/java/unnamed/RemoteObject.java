/*
 * Joins ViewWrapper's contract for remote objects, adding no members.
 */
package unnamed;

public interface RemoteObject extends ViewWrapper {
}
