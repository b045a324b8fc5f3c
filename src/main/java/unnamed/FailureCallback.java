/*
 * Receives an operation's result object together with the exception that made it fail.
 */
package unnamed;

public interface FailureCallback {
    void onFailure(Object result, Exception exception);
}
