/*
 * Abstract subclass of TimeUtil that adds no members of its own.
 */
package unnamed;

public abstract class BaseAppFragment extends TimeUtil {
}
