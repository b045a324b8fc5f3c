/*
 * A callback that receives one ReusableBuffer result through onResult.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(ReusableBuffer result);
}
