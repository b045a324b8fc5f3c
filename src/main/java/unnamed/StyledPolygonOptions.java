/*
 * Holds a polygon's vertices, holes, stroke and fill settings and writes them into a Parcel as one
 * object whose fields are tagged by number, 2 through 12. writeToParcel opens the object header,
 * writes each field in number order and closes the header last.
 */
package unnamed;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/** Parcelable polygon options in the numbered-field layout the maps service reads. */
public final class StyledPolygonOptions extends AbstractParcelable {
    public final List points = new ArrayList();
    public final List holes = new ArrayList();
    public float strokeWidth = 10.0f;
    public int strokeColor = -16777216;
    public int fillColor = 0;
    public float zIndex = 0.0f;
    public boolean visible = true;
    public boolean geodesic = false;
    public boolean clickable = false;
    public int strokeJointType = 0;
    public List strokePattern = null;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned position is kept so finishObjectHeader can close this same object once
        // every field is written.
        int header = FragmentBase.beginObjectHeader(dest, 20293);
        FragmentBase.writeTypedList(dest, 2, points);
        FragmentBase.writeList(dest, 3, holes);
        // Each scalar gets its own numbered header followed by exactly one four-byte float or int.
        FragmentBase.writeHeader(dest, 4, 4);
        dest.writeFloat(strokeWidth);
        FragmentBase.writeHeader(dest, 5, 4);
        dest.writeInt(strokeColor);
        FragmentBase.writeHeader(dest, 6, 4);
        dest.writeInt(fillColor);
        FragmentBase.writeHeader(dest, 7, 4);
        dest.writeFloat(zIndex);
        FragmentBase.writeHeader(dest, 8, 4);
        // Booleans go out as ints, 1 for true and 0 for false.
        dest.writeInt(visible ? 1 : 0);
        FragmentBase.writeHeader(dest, 9, 4);
        dest.writeInt(geodesic ? 1 : 0);
        FragmentBase.writeHeader(dest, 10, 4);
        dest.writeInt(clickable ? 1 : 0);
        FragmentBase.writeHeader(dest, 11, 4);
        dest.writeInt(strokeJointType);
        FragmentBase.writeTypedList(dest, 12, strokePattern);
        FragmentBase.finishObjectHeader(dest, header);
    }
}
