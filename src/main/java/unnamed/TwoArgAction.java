/*
 * Callback taking two untyped arguments; implementations may throw RemoteException.
 */
package unnamed;

public interface TwoArgAction {
    void accept(Object first, Object second) throws android.os.RemoteException;
}
