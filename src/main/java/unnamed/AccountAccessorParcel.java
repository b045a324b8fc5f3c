/*
 * Parcelable holding an account-accessor binder, a ConnectionResult, a version code and two flags.
 * writeToParcel frames the fields inside an object header and tags each with an id from 1 to 5, in
 * the order version, binder, result, save flag, cross-client flag. equals compares the
 * ConnectionResult first, then turns each binder into an AccountAccessor and lets
 * TrustCheckBase.isSameAccessor decide.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountAccessorParcel extends AbstractParcelable {
    public static final Parcelable.Creator<AccountAccessorParcel> CREATOR = new CreatorFactory(8);
    public final IBinder accountAccessorBinder;
    public final ConnectionResult account;
    public final boolean fromCrossClientAuth;
    public final boolean saveDefaultAccount;
    public final int versionCode;

    /**
     * Parameters map in order to versionCode, binder, account, saveDefaultAccount (z) and
     * fromCrossClientAuth (z2); the binder may be null.
     */
    public AccountAccessorParcel(int i, IBinder iBinder, ConnectionResult connectionResult, boolean z, boolean z2) {
        this.versionCode = i;
        this.accountAccessorBinder = iBinder;
        this.account = connectionResult;
        this.saveDefaultAccount = z;
        this.fromCrossClientAuth = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        AccountAccessor accountAccessor;
        if (obj != null) {
            if (this != obj) {
                if (!(obj instanceof AccountAccessorParcel)) {
                    return false;
                }
                AccountAccessorParcel accountAccessorParcel = (AccountAccessorParcel) obj;
                // account is dereferenced without a check, so a null account on this side throws
                // NullPointerException.
                if (!this.account.equals(accountAccessorParcel.account)) {
                    return false;
                }
                AccountAccessor accountAccessor2 = null;
                IBinder iBinder = this.accountAccessorBinder;
                if (iBinder != null) {
                    // queryLocalInterface returns the in-process implementation when the binder
                    // lives in this process; otherwise a proxy over the binder stands in, so both
                    // sides become AccountAccessor values.
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    accountAccessor = queryLocalInterface instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface : new AccountAccessorProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 2);
                } else {
                    accountAccessor = null;
                }
                IBinder iBinder2 = accountAccessorParcel.accountAccessorBinder;
                if (iBinder2 != null) {
                    IInterface queryLocalInterface2 = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    accountAccessor2 = queryLocalInterface2 instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface2 : new AccountAccessorProxy(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", 2);
                }
                // A null binder gives a null accessor, and isSameAccessor receives that null as
                // is.
                if (!TrustCheckBase.isSameAccessor(accountAccessor, accountAccessor2)) {
                    return false;
                }
            }
            // Reached for the same reference or when result and accessor both match; versionCode
            // and both flags play no part in equality.
            return true;
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = FragmentBase.beginObjectHeader(parcel, 20293);
        // Each raw int is preceded by a field header declaring 4 bytes; the binder and the
        // parcelable use their own writers with ids 2 and 3.
        FragmentBase.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        FragmentBase.writeBinder(parcel, 2, this.accountAccessorBinder);
        FragmentBase.writeParcelable(parcel, 3, this.account, i);
        FragmentBase.writeHeader(parcel, 4, 4);
        // Booleans are written as ints, 1 for true and 0 for false.
        parcel.writeInt(this.saveDefaultAccount ? 1 : 0);
        FragmentBase.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.fromCrossClientAuth ? 1 : 0);
        FragmentBase.finishObjectHeader(parcel, beginObjectHeader);
    }
}
