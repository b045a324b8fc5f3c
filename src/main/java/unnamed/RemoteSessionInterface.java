/*
 * Types a remote session's binder interface, declaring nothing beyond IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteSessionInterface extends IInterface {
}
