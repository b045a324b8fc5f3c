/*
 * Holds a channel specification and writes it to a Parcel as a tagged block. Each field gets a
 * numbered header, and fixed-size values declare size 4. The two id arrays are written only when
 * non-null, so a null array leaves its field out of the block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChannelSpec extends AbstractParcelable
{
  public final FlagsParcelable settings;
  public final boolean enabled;
  public final boolean flagged;
  public final int[] primaryIds;
  public final int count;
  public final int[] secondaryIds;

  public ChannelSpec(FlagsParcelable settings, boolean enabled, boolean flagged, int[] primaryIds, int count, int[] secondaryIds)
  {
    this.settings = settings;
    this.enabled = enabled;
    this.flagged = flagged;
    this.primaryIds = primaryIds;
    this.count = count;
    this.secondaryIds = secondaryIds;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // The position returned here is passed to the last finishHeader call, which closes the whole
    // block.
    int position = FragmentBase.beginHeader(parcel, 20293);
    FragmentBase.writeParcelable(parcel, 1, this.settings, flags);
    // Booleans are stored as 4-byte ints, 1 for true and 0 for false.
    FragmentBase.writeHeader(parcel, 2, 4);
    parcel.writeInt(this.enabled ? 1 : 0);
    FragmentBase.writeHeader(parcel, 3, 4);
    parcel.writeInt(this.flagged ? 1 : 0);
    if (this.primaryIds != null) {
      int position2 = FragmentBase.beginHeader(parcel, 4);
      parcel.writeIntArray(this.primaryIds);
      FragmentBase.finishHeader(parcel, position2);
    }
    FragmentBase.writeHeader(parcel, 5, 4);
    parcel.writeInt(this.count);
    if (this.secondaryIds != null) {
      int position3 = FragmentBase.beginHeader(parcel, 6);
      parcel.writeIntArray(this.secondaryIds);
      FragmentBase.finishHeader(parcel, position3);
    }
    FragmentBase.finishHeader(parcel, position);
  }

  public static final Parcelable.Creator<ChannelSpec> CREATOR = new ParcelCreator(23);
}
