/*
 * Wraps an IBinder for use as a RestoreCredentialInterface; asBinder returns the wrapped binder
 * unchanged.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy2 implements RestoreCredentialInterface, IInterface {
    public final IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public BinderProxy2(IBinder binder) {
        this.binder = binder;
    }
}
