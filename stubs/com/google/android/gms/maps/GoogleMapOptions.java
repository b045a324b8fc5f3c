// Stand-in for Play services' GoogleMapOptions: a plain maps stand-in; the layout attributes give no options here.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

public final class GoogleMapOptions implements Parcelable {
    public static final Parcelable.Creator<GoogleMapOptions> CREATOR = new Parcelable.Creator<GoogleMapOptions>() {
        @Override
        public GoogleMapOptions createFromParcel(Parcel in) {
            GoogleMapOptions options = new GoogleMapOptions();
            options.mapType = in.readInt();
            return options;
        }

        @Override
        public GoogleMapOptions[] newArray(int size) {
            return new GoogleMapOptions[size];
        }
    };

    /** The map type; -1 when not set. */
    public int mapType = -1;

    /** The options a map view's layout attributes give; null without attributes. */
    public static GoogleMapOptions createFromAttributes(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return null;
        }
        return new GoogleMapOptions();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mapType);
    }
}
