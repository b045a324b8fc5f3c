package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class OverlayOptions extends m0 {
   public static final Parcelable.Creator<OverlayOptions> CREATOR = new ParcelCreator(4);
   public float transparency;
   public TileProviderBinder tileProvider;
   public boolean clickable;
   public boolean visible;
   public float zIndex;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The header opened here must be closed by g0 after every field.
      int header = gl.d0(parcel, 20293);
      IInterface tileProvider = this.tileProvider;
      // A null provider is written as a null binder.
      gl.U(parcel, 2, tileProvider == null ? null : tileProvider.asBinder());
      boolean visible = this.visible;
      // Each b0 call declares a field id and a 4-byte size before the value; the reading side must
      // use the same ids 2 to 6.
      gl.b0(parcel, 3, 4);
      // Booleans are written as the int 1 or 0.
      parcel.writeInt(visible ? 1 : 0);
      float value = this.transparency;
      gl.b0(parcel, 4, 4);
      parcel.writeFloat(value);
      boolean clickable = this.clickable;
      gl.b0(parcel, 5, 4);
      parcel.writeInt(clickable ? 1 : 0);
      value = this.zIndex;
      gl.b0(parcel, 6, 4);
      parcel.writeFloat(value);
      gl.g0(parcel, header);
   }
}
