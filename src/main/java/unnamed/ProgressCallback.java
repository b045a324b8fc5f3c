/*
 * Callback that receives either a failure or a result as an untyped object.
 */
package unnamed;

public interface ProgressCallback {
    void onFailure(Object obj);

    void onResult(Object obj);
}
