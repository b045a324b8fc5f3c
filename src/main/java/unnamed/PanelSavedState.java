/*
 * Saves a panel's selected index and expanded flag with its view state, writing them into the
 * parcel after the superclass state. The parcel constructor must read the two ints in the order
 * writeToParcel writes them. The flag is written as 1 or 0, and any non-zero value reads back as
 * true.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class PanelSavedState extends AbsSavedState {
    public static final Parcelable.Creator<PanelSavedState> CREATOR = new ParcelableCreator(6);
    public int selectedIndex;
    public boolean expanded;

    public PanelSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.selectedIndex = parcel.readInt();
        this.expanded = parcel.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.selectedIndex);
        parcel.writeInt(this.expanded ? 1 : 0);
    }

    public PanelSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
