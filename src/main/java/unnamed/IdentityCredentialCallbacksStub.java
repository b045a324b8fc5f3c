/*
 * Binder stub that registers itself under the identity credentials callbacks descriptor and keeps
 * a request code and connection record.
 */
package unnamed;

import android.os.IInterface;

public final class IdentityCredentialCallbacksStub extends BaseStub3 implements IInterface {
    public final int requestCode;
    public final ConnectionRecord callback;

    public IdentityCredentialCallbacksStub(ConnectionRecord expCallback, int requestCode) {
        super(7);
        this.requestCode = requestCode;
        this.callback = expCallback;
        attachInterface(this, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
    }
}
