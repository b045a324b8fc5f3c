/*
 * A pending result for a sign-in service call. doExecute writes a binder callback and the client's
 * sign-in options into a parcel and sends it with transaction 102 when type is 0, or 103
 * otherwise. The callback is told which of the two types it serves. A failed result is the Status
 * itself.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class SignInPendingResult
        extends BasePendingResult {
    public final int type;

    public SignInPendingResult(ApiClientImpl apiClient, int n) {
        super(apiClient);
        this.type = n;
        // Rejects a null client or a null sign-in API with the given messages.
        Preconditions3.checkNotNull(apiClient, "GoogleApiClient must not be null");
        Preconditions3.checkNotNull(AuthApis.SIGN_IN_API, "Api must not be null");
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        int n = this.type;
        return status;
    }

    public final void doExecute(com.google.android.gms.common.internal.a client) throws android.os.RemoteException {
        switch (this.type) {
            case 0: {
                SignInServiceClient serviceClient = (SignInServiceClient) client;
                BinderProxyBase proxy = (SignInServiceProxy) serviceClient.h();
                SignInResultCallback callback = new SignInResultCallback(this, 0);
                GoogleSignInOptions googleSignInOptions = serviceClient.signInOptions;
                Parcel parcel = proxy.obtainData();
                int n = ParcelWriter.flags;
                parcel.writeStrongBinder(callback);
                ParcelWriter.writeParcelable(parcel, googleSignInOptions);
                proxy.transact(parcel, 102);
                return;
            }
            default: {
                SignInServiceClient serviceClient = (SignInServiceClient) client;
                BinderProxyBase proxy = (SignInServiceProxy) serviceClient.h();
                SignInResultCallback callback = new SignInResultCallback(this, 1);
                GoogleSignInOptions googleSignInOptions = serviceClient.signInOptions;
                Parcel parcel = proxy.obtainData();
                int n = ParcelWriter.flags;
                parcel.writeStrongBinder(callback);
                ParcelWriter.writeParcelable(parcel, googleSignInOptions);
                proxy.transact(parcel, 103);
                return;
            }
        }
    }

    public final void setFailedResult(Status status) {
        // Only a status with j above 0 is accepted as a failure before it is set as the result.
        Preconditions3.checkState("Failed result must not be success", !(status.j <= 0));
        ApiResult result = this.createFailedResult(status);
        this.setResult(result);
    }
}
