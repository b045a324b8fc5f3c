package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/** The saved state of a view that keeps nothing beyond its super state. */
public final class ComponentSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ComponentSavedState> CREATOR = new ParcelableCreator(1);

    public ComponentSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }

    public ComponentSavedState(Parcelable superState) {
        super(superState);
    }
}
