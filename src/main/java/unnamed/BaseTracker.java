/*
 * Abstract subtype of TimedTask that declares no members of its own.
 */
package unnamed;

public abstract class BaseTracker extends TimedTask {
}
