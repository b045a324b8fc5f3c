// Stand-in for Play services' identity GetCredentialRequest: a plain sign-in stand-in carrying the request's data to the service.
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class GetCredentialRequest implements Parcelable {
    public static final Parcelable.Creator<GetCredentialRequest> CREATOR = new Parcelable.Creator<GetCredentialRequest>() {
        @Override
        public GetCredentialRequest createFromParcel(Parcel in) {
            return new GetCredentialRequest(in.readBundle(GetCredentialRequest.class.getClassLoader()));
        }

        @Override
        public GetCredentialRequest[] newArray(int size) {
            return new GetCredentialRequest[size];
        }
    };

    /**
     * Only the data bundle is kept; the Play services class also carries credential options.
     */
    public final Bundle data;

    public GetCredentialRequest(Bundle data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(data);
    }
}
