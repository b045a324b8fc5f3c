/*
 * One creator serves eight saved-state classes picked by type: 0 to 6 map to fixed classes and any
 * other value maps to ItemSavedState. Both createFromParcel overloads follow the same switch, the
 * one-argument form using a null class loader. newArray returns an array of the matching class, so
 * the two always agree.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Chosen at construction and never changed, so one instance always creates the same class.
     */
    public final int type;

    public ParcelableCreator(int i) {
        this.type = i;
    }

    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // Type 0 expects no nested state: null gives the shared EMPTY_STATE, while
                // anything else goes to Preconditions.fail and then returns null.
                Parcelable readParcelable = parcel.readParcelable(null);
                if (readParcelable == null) {
                    return AbsSavedState.EMPTY_STATE;
                }
                Preconditions.fail("superState must be null");
                return null;
            case 1:
                return new ComponentSavedState(parcel, null);
            case 2:
                return new ViewSavedState2(parcel, null);
            case 3:
                return new SavedState(parcel, null);
            case 4:
                return new SavedState2(parcel, null);
            case 5:
                return new SearchViewSavedState(parcel, null);
            case 6:
                return new PanelSavedState(parcel, null);
            default:
                // After the constructor takes its part, viewId, position and nested state are read
                // in this order, which the writing side must match because a Parcel is read
                // sequentially.
                ItemSavedState itemState = new ItemSavedState(parcel, null);
                itemState.viewId = parcel.readInt();
                itemState.position = parcel.readInt();
                itemState.nestedState = parcel.readParcelable(null);
                return itemState;
        }
    }

    /**
     * Indexes match createFromParcel, so type 7 or higher builds ItemSavedState arrays.
     */
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new AbsSavedState[i];
            case 1:
                return new ComponentSavedState[i];
            case 2:
                return new ViewSavedState2[i];
            case 3:
                return new SavedState[i];
            case 4:
                return new SavedState2[i];
            case 5:
                return new SearchViewSavedState[i];
            case 6:
                return new PanelSavedState[i];
            default:
                return new ItemSavedState[i];
        }
    }

    /**
     * Same mapping as the one-argument form, but the given class loader is passed to each
     * constructor and to nested parcelable reads.
     */
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.type) {
            case 0:
                Parcelable readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable == null) {
                    return AbsSavedState.EMPTY_STATE;
                }
                Preconditions.fail("superState must be null");
                return null;
            case 1:
                return new ComponentSavedState(parcel, classLoader);
            case 2:
                return new ViewSavedState2(parcel, classLoader);
            case 3:
                return new SavedState(parcel, classLoader);
            case 4:
                return new SavedState2(parcel, classLoader);
            case 5:
                return new SearchViewSavedState(parcel, classLoader);
            case 6:
                return new PanelSavedState(parcel, classLoader);
            default:
                ItemSavedState itemState = new ItemSavedState(parcel, classLoader);
                itemState.viewId = parcel.readInt();
                itemState.position = parcel.readInt();
                itemState.nestedState = parcel.readParcelable(classLoader);
                return itemState;
        }
    }
}
