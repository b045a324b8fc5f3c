/*
 * Lets an object expose the AsyncResult it delegates to through getDelegate.
 */
package unnamed;

public interface Delegating {
    AsyncResult getDelegate();
}
