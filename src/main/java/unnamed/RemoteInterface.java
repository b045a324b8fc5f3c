package unnamed;

import android.os.IInterface;

/** An object held by a remote service, reached through its binder. */
public interface RemoteInterface extends IInterface {
}
