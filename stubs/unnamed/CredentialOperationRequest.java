// Stand-in for Play services' credential operation request: a plain sign-in stand-in that carries the request's data to the service.
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class CredentialOperationRequest implements Parcelable {
    public final Bundle data;

    public CredentialOperationRequest(Bundle data) {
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
