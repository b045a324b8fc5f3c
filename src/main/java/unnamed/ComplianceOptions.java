/*
 * Value object of four compliance settings that compares, hashes and prints by all of them. It
 * writes them to a Parcel as a tagged block with one numbered 4-byte field each, storing the
 * boolean as 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ComplianceOptions extends AbstractParcelable
{
  public final int callerProductId;
  public final int dataOwnerProductId;
  public final int processingReason;
  public final boolean isUserData;

  public ComplianceOptions(
    int callerProductId, int dataOwnerProductId, int processingReason, boolean isUserData)

  {
    this.callerProductId = callerProductId;
    this.dataOwnerProductId = dataOwnerProductId;
    this.processingReason = processingReason;
    this.isUserData = isUserData;
  }

  @Override
  public boolean equals(Object o)
  {
    // instanceof also rejects null, so equals(null) returns false.
    if (!(o instanceof ComplianceOptions))
      return false;

    ComplianceOptions that = (ComplianceOptions) o;

    return
      this.callerProductId == that.callerProductId &&
      this.dataOwnerProductId == that.dataOwnerProductId &&
      this.processingReason == that.processingReason &&
      this.isUserData == that.isUserData;

  }

  @Override
  public int hashCode()
  {
    // Boxing the four values into an array makes the hash depend on exactly the fields that equals
    // compares, so equal objects always hash alike.
    Object[] objArr = new Object[4];
    objArr[0] = this.callerProductId;
    objArr[1] = this.dataOwnerProductId;
    objArr[2] = this.processingReason;
    objArr[3] = this.isUserData;
    return Arrays.hashCode(objArr);
  }

  @Override
  public String toString()
  {
    return "ComplianceOptions{callerProductId=" + this.callerProductId +
      ", dataOwnerProductId=" + this.dataOwnerProductId +
      ", processingReason=" + this.processingReason +
      ", isUserData=" + this.isUserData + "}";

  }

  @Override
  public void writeToParcel(Parcel parcel, int i)
  {
    // Field numbers 1 to 4 follow the constructor order, and the creator that reads these parcels
    // must use the same numbering.
    int position = FragmentBase.beginHeader(parcel, 20293);
    FragmentBase.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.callerProductId);
    FragmentBase.writeHeader(parcel, 2, 4);
    parcel.writeInt(this.dataOwnerProductId);
    FragmentBase.writeHeader(parcel, 3, 4);
    parcel.writeInt(this.processingReason);
    FragmentBase.writeHeader(parcel, 4, 4);
    parcel.writeInt(this.isUserData ? 1 : 0);
    FragmentBase.finishHeader(parcel, position);
  }

  public static final Parcelable.Creator<ComplianceOptions> CREATOR = new ParcelCreator(13);
}
