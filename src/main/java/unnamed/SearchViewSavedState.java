/*
 * Saved state for a search view that adds the iconified flag to the parent view's saved state.
 * Writing and reading must keep the same order: parent state first, then the boxed boolean.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SearchViewSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<SearchViewSavedState> CREATOR = new ParcelableCreator(5);
    public boolean isIconified;

    public SearchViewSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Reads back the Boolean written by writeToParcel; unboxing throws if the parcel holds
        // null there instead.
        isIconified = (Boolean) parcel.readValue(null);
    }

    public final String toString() {
        return "SearchView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " isIconified=" + isIconified + "}";
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeValue(Boolean.valueOf(isIconified));
    }

    /**
     * Used when saving; isIconified starts false until the caller sets it.
     */
    public SearchViewSavedState(Parcelable superState) {
        super(superState);
    }
}
