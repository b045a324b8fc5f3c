// Stand-in for Play services' call metadata: a plain sign-in stand-in that sends no options with a call.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CallMetadata implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(0);
    }
}
