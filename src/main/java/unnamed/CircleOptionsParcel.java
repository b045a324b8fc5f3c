/*
 * Writes a set of public map-shape options (center, radius, stroke width and color, fill color,
 * z-index, visibility, clickability, stroke pattern) into an Android Parcel as numbered fields
 * inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class CircleOptionsParcel extends AbstractParcelable
{
    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
    	// headerStart is handed to finishObjectHeader at the end, and every field write sits
    	// between those two calls.
    	int headerStart = FragmentBase.beginObjectHeader(dest, 20293);
    	FragmentBase.writeParcelable(dest, 2, center, flags);
    	double radiusValue = radius;
    	// Each primitive field is preceded by a header whose second argument matches the byte size
    	// of the value written next: 8 for the double, 4 for floats and ints.
    	FragmentBase.writeHeader(dest, 3, 8);
    	dest.writeDouble(radiusValue);
    	float strokeWidthValue = strokeWidth;
    	FragmentBase.writeHeader(dest, 4, 4);
    	dest.writeFloat(strokeWidthValue);
    	int strokeColorValue = strokeColor;
    	FragmentBase.writeHeader(dest, 5, 4);
    	dest.writeInt(strokeColorValue);
    	int fillColorValue = fillColor;
    	FragmentBase.writeHeader(dest, 6, 4);
    	dest.writeInt(fillColorValue);
    	float zIndexValue = zIndex;
    	FragmentBase.writeHeader(dest, 7, 4);
    	dest.writeFloat(zIndexValue);
    	boolean visibleValue = visible;
    	FragmentBase.writeHeader(dest, 8, 4);
    	// Booleans are written as int 1 or 0, so they use the same 4-byte slot as ints.
    	dest.writeInt(visibleValue ? 1 : 0);
    	boolean clickableValue = clickable;
    	FragmentBase.writeHeader(dest, 9, 4);
    	dest.writeInt(clickableValue ? 1 : 0);
    	FragmentBase.writeTypedList(dest, 10, strokePattern);
    	FragmentBase.finishObjectHeader(dest, headerStart);
    }

    public CircleOptionsParcel()
    {
    }

    public static final Parcelable.Creator<CircleOptionsParcel> CREATOR = new ParcelCreator(12);
    public LatLng center;
    public double radius;
    public float strokeWidth;
    public int strokeColor;
    public int fillColor;
    public float zIndex;
    public boolean visible;
	public boolean clickable;
	public ArrayList strokePattern;
}
