/*
 * Extends ContextArg without declaring any members of its own.
 */
package unnamed;

public interface MarkerDelegate extends ContextArg {
}
