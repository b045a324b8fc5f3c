/*
 * Saves one extra Parcelable beside the parent view state. writeToParcel writes it after the
 * superclass data, and the parcel constructor reads it back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedState2 extends AbsSavedState {
    public static final Creator<SavedState2> CREATOR = new ParcelableCreator(4);

    public Parcelable state;

    public SavedState2(Parcel source, ClassLoader loader) {
        super(source, loader);
        // A null loader falls back to HostActivity's class loader.
        this.state = source.readParcelable(loader == null ? HostActivity.class.getClassLoader() : loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.state, 0);
    }

    public SavedState2(Parcelable absSavedState) {
        super(absSavedState);
    }
}
