/*
 * Parcelable holding a type code, flags and a byte array. It writes them as numbered fields inside
 * an object header that is opened first and closed last.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Payload extends AbstractParcelable {
   public static final Parcelable.Creator<Payload> CREATOR = new ParcelCreator(3);
   public final int typeCode;
   public final int flags;
   public final byte[] data;

   public Payload(int type, int flag, byte[] content) {
      this.typeCode = type;
      this.flags = flag;
      this.data = content;
   }

   @Override
   public final void writeToParcel(Parcel dest, int bits) {
      int level = 20293;
      // The returned header position must be given to finishObjectHeader after all fields are
      // written.
      int header = FragmentBase.beginObjectHeader(dest, level);
      int index = 2;
      int length = 4;
      // Field 2 with a 4-byte length, followed by the int itself. Field 3 below uses the same
      // layout.
      FragmentBase.writeHeader(dest, index, length);
      index = this.typeCode;
      dest.writeInt(index);
      index = 3;
      length = 4;
      FragmentBase.writeHeader(dest, index, length);
      index = this.flags;
      dest.writeInt(index);
      FragmentBase.writeByteArray(dest, 4, this.data);
      FragmentBase.finishObjectHeader(dest, header);
   }
}
