/*
 * Saved view state that adds one enabled flag after the parent's state. The flag is written as int
 * 1 or 0 and read back from the same position, so writeToParcel and the parcel constructor must
 * keep the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ViewSavedState2 extends AbsSavedState {

	public static final Parcelable.Creator<ViewSavedState2> CREATOR = new ParcelableCreator(2);

	public boolean enabled;

	public ViewSavedState2(Parcel parcel, ClassLoader classLoader) {
		super(parcel, classLoader);
		if (classLoader == null) {
			ViewSavedState2.class.getClassLoader();
		}
		// Only the value 1 reads back as true; 0 or any other int gives false.
		this.enabled = parcel.readInt() == 1 ? true : false;
	}

	public ViewSavedState2(Parcelable superState) {
		super(superState);
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeInt(this.enabled ? 1 : 0);
	}

}
