package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class OverlayOptions extends AbstractParcelable {
   public static final Parcelable.Creator<OverlayOptions> CREATOR = new ParcelCreator(4);
   public float transparency;
   public TileProviderDelegate tileProvider;
   public boolean clickable;
   public boolean visible;
   public float zIndex;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The header opened here must be closed by finishObjectHeader after every field.
      int header = FragmentBase.beginObjectHeader(parcel, 20293);
      IInterface tileProvider = this.tileProvider;
      // A null provider is written as a null binder.
      FragmentBase.writeBinder(parcel, 2, tileProvider == null ? null : tileProvider.asBinder());
      boolean visible = this.visible;
      // Each writeHeader call declares a field id and a 4-byte size before the value; the reading side must
      // use the same ids 2 to 6.
      FragmentBase.writeHeader(parcel, 3, 4);
      // Booleans are written as the int 1 or 0.
      parcel.writeInt(visible ? 1 : 0);
      float value = this.transparency;
      FragmentBase.writeHeader(parcel, 4, 4);
      parcel.writeFloat(value);
      boolean clickable = this.clickable;
      FragmentBase.writeHeader(parcel, 5, 4);
      parcel.writeInt(clickable ? 1 : 0);
      value = this.zIndex;
      FragmentBase.writeHeader(parcel, 6, 4);
      parcel.writeFloat(value);
      FragmentBase.finishObjectHeader(parcel, header);
   }
}
