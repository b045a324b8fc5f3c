package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/** The saved state of an item view: its id, position and the state of what it holds. */
public final class ItemSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ItemSavedState> CREATOR = new ParcelableCreator(7);
    public int viewId;
    public int position;
    public Parcelable nestedState;

    public ItemSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    public ItemSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(viewId);
        dest.writeInt(position);
        dest.writeParcelable(nestedState, flags);
    }
}
