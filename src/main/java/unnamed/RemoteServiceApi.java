/*
 * Gives MarkerDelegate's contract a remote service type, adding no members.
 */
package unnamed;

public interface RemoteServiceApi extends MarkerDelegate {
}
