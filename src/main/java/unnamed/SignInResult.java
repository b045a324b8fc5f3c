package unnamed;

import android.app.PendingIntent;

/**
 * What a sign-in step returned: the intent that continues the flow, or the connection result
 * with the account it resolved.
 */
public final class SignInResult {
    public final PendingIntent pendingIntent;
    public final ConnectionResult connectionResult;
    public final AccountAccessorParcel accountParcel;

    public SignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
        this.connectionResult = null;
        this.accountParcel = null;
    }

    public SignInResult(ConnectionResult connectionResult, AccountAccessorParcel accountParcel) {
        this.pendingIntent = null;
        this.connectionResult = connectionResult;
        this.accountParcel = accountParcel;
    }
}
