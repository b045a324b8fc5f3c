/*
 * Parcelable pair of a pending intent and a credential response bundle, where at least one must be
 * present. writeToParcel writes them as fields 1 and 2 inside a header block that is begun and
 * then finished. CREATOR comes from a kind 12 factory.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingCredentialResponse extends AbstractParcelable {
   public static final Parcelable.Creator<PendingCredentialResponse> CREATOR = (new ParcelableCreatorFactory(12));
   public final PendingIntent pendingIntent;
   public final NamedBundleParcel createCredentialResponse;

   public PendingCredentialResponse(PendingIntent pendingIntent, NamedBundleParcel createCredentialResponse) {
      super();
      this.pendingIntent = pendingIntent;
      this.createCredentialResponse = createCredentialResponse;
      // Both null is rejected.
      if (this.pendingIntent == null && this.createCredentialResponse == null) {
         Preconditions.throwIllegalArgument("pendingIntent or createCredentialResponse must be specified.");
         // The throw keeps construction from finishing even if the helper returns.
         throw null;
      }
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int headerStart = FragmentBase.beginHeader(parcel, 20293);
      FragmentBase.writeParcelable(parcel, 1, this.pendingIntent, flags);
      FragmentBase.writeParcelable(parcel, 2, this.createCredentialResponse, flags);
      FragmentBase.finishHeader(parcel, headerStart);
   }
}
