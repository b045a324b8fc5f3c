/*
 * Adds no members to IMarkerDelegate and only gives it another type name.
 */
package unnamed;

public interface ContextArg extends IMarkerDelegate {
}
