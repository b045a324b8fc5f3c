package unnamed;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/**
 * The binder a sign-in call hands the service: the status it sends back (kind 0 for sign-out,
 * 1 for revoke access) becomes the pending result's result.
 */
public final class SignInResultCallback extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.auth.api.signin.internal.ISignInCallbacks";
    public final SignInPendingResult result;
    public final int kind;

    public SignInResultCallback(SignInPendingResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 102 + kind) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        Status status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
        result.setResult(status);
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
