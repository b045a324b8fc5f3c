package unnamed;

import android.os.IInterface;

/** The binder interface through which Play services hands a client its signed-in account. */
public interface AccountAccessor extends IInterface {
}
