/*
 * Writes marker settings into a Parcel as one object: a header, then each setting under its own
 * field number from 2 to 15, then a closing step that ends the object. The defaults put the
 * marker's anchor at the bottom middle of its icon and the info window anchor at the top middle.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

/**
 * Parcelable marker options in the numbered-field layout the maps service reads. value is the
 * marker's rotation in degrees; type 1 asks for the RegisterTaskTask form of the marker.
 */
public final class MarkerOptionsParcel extends AbstractParcelable {
    public int type;
    public LatLng position;
    public String title;
    public String snippet;
    public ViewWrapper icon;
    public float anchorU = 0.5f;
    public float anchorV = 1.0f;
    public boolean draggable;
    public boolean visible = true;
    public boolean flat;
    public float value;
    public float infoWindowAnchorU = 0.5f;
    public float infoWindowAnchorV = 0.0f;
    public float alpha = 1.0f;
    public float zIndex;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned position is needed later to close this object.
        int header = FragmentBase.beginObjectHeader(dest, 20293);
        FragmentBase.writeParcelable(dest, 2, position, flags);
        FragmentBase.writeString(dest, 3, title);
        FragmentBase.writeString(dest, 4, snippet);
        // The icon travels as its binder, or as null when there is no icon.
        FragmentBase.writeBinder(dest, 5, icon == null ? null : icon.asBinder());
        // Each fixed-size value gets a header with its field number and a size of 4 bytes;
        // booleans go as the ints 1 or 0.
        FragmentBase.writeHeader(dest, 6, 4);
        dest.writeFloat(anchorU);
        FragmentBase.writeHeader(dest, 7, 4);
        dest.writeFloat(anchorV);
        FragmentBase.writeHeader(dest, 8, 4);
        dest.writeInt(draggable ? 1 : 0);
        FragmentBase.writeHeader(dest, 9, 4);
        dest.writeInt(visible ? 1 : 0);
        FragmentBase.writeHeader(dest, 10, 4);
        dest.writeInt(flat ? 1 : 0);
        FragmentBase.writeHeader(dest, 11, 4);
        dest.writeFloat(value);
        FragmentBase.writeHeader(dest, 12, 4);
        dest.writeFloat(infoWindowAnchorU);
        FragmentBase.writeHeader(dest, 13, 4);
        dest.writeFloat(infoWindowAnchorV);
        FragmentBase.writeHeader(dest, 14, 4);
        dest.writeFloat(alpha);
        FragmentBase.writeHeader(dest, 15, 4);
        dest.writeFloat(zIndex);
        FragmentBase.finishObjectHeader(dest, header);
    }
}
