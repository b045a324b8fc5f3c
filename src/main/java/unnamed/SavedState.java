package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved view state that carries one child Parcelable after the superclass state.
 */
public final class SavedState extends androidx.customview.view.AbsSavedState {

    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelableCreator(3);
    public Parcelable childState;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Reads must follow the superclass read to match the order in writeToParcel. A null loader
        // falls back to the layout manager class loader.
        this.childState = source.readParcelable(loader == null ? HostActivity.class.getClassLoader() : loader);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.childState, 0);
    }
}
