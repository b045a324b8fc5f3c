/*
 * Parcelable pairing a non-null name with a non-null Bundle. The constructor rejects either null
 * with NullPointerException. Both fields are written inside an object header, the name as field 1
 * and the bundle as field 2.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class NamedBundleParcel extends AbstractParcelable {

  public static final Parcelable.Creator<NamedBundleParcel> CREATOR = new ParcelableCreatorFactory(13);
  public final String name;
  public final Bundle extras;

  public NamedBundleParcel(Bundle extras, String name) {
    super();
    if (name == null) {
      throw new NullPointerException();
    }
    if (extras == null) {
      throw new NullPointerException();
    }
    this.name = name;
    this.extras = extras;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    if (parcel == null) { throw new NullPointerException(); }
    // The start value returned here must be passed to finishObjectHeader, which closes the object
    // after both fields are written.
    int start = FragmentBase.beginObjectHeader(parcel, 20293);
    FragmentBase.writeString(parcel, 1, name);
    FragmentBase.writeBundle(parcel, 2, extras);
    FragmentBase.finishObjectHeader(parcel, start);
  }
}
