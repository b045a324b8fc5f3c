/*
 * Parcelable value holding a status code, a request id and an optional Bundle. It is written as a
 * header-framed parcel in which the fields are tagged 1, 2 and 3, in that order.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class StatusResult extends AbstractParcelable {

    public final int statusCode;

    public final int requestId;

    public final Bundle extras;

    public StatusResult(final int statusCode, final int requestId, final Bundle extras) {
        this.statusCode = statusCode;
        this.requestId = requestId;
        this.extras = extras;
    }

    /**
     * A shared CreatorFactory selected by 7 rebuilds instances, so its reading side has to agree
     * with the field ids and order written below.
     */
    public static final Parcelable.Creator<StatusResult> CREATOR = new CreatorFactory(7);

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        // beginHeader returns the start position that finishHeader is later given; every field
        // write has to sit between these two calls.
        int start = FragmentBase.beginHeader(out, 20293);
        // Each int field gets its own field header before the raw writeInt, while writeBundle
        // takes the field id 3 directly.
        FragmentBase.writeFieldHeader(out, 1, 4);
        out.writeInt(this.statusCode);
        FragmentBase.writeFieldHeader(out, 2, 4);
        out.writeInt(this.requestId);
        FragmentBase.writeBundle(out, 3, this.extras);
        FragmentBase.finishHeader(out, start);
    }
}
