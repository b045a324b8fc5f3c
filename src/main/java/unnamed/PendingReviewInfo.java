/*
 * Value object pairing a PendingIntent with a no-op flag, with value-based equals, hashCode and
 * toString.
 */
package unnamed;

import android.app.PendingIntent;

public final class PendingReviewInfo extends ReviewInfoBase {
   public final PendingIntent pendingIntent;
   public final boolean isNoOp;

   public PendingReviewInfo(PendingIntent pendingIntent, boolean isNoOp) {
      // A null intent is rejected at construction, so the methods below can dereference it without
      // checks.
      if (pendingIntent != null) {
         this.pendingIntent = pendingIntent;
         this.isNoOp = isNoOp;
      } else {
         ThrowHelper.throwNullPointer("Null pendingIntent");
         throw null;
      }
   }

   public final boolean equals(Object other) {
      boolean result = true;
      if (other == this) {
         return true;
      } else {
         result = false;
         if (other instanceof ReviewInfoBase) {
            // The cast assumes every ReviewInfoBase passed in is a PendingReviewInfo.
            PendingReviewInfo info = (PendingReviewInfo)((ReviewInfoBase)other);
            if (this.pendingIntent.equals(info.pendingIntent) && this.isNoOp == info.isNoOp) {
               result = true;
            }
         }

         return result;
      }
   }

   public final int hashCode() {
      // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
      int flagHash = 1231;
      int intentHash = this.pendingIntent.hashCode();
      if (true != this.isNoOp) {
         flagHash = 1237;
      }

      // Mixes the intent hash and flag hash with the multiplier 1000003, so both fields affect the
      // result.
      return (intentHash ^ 1000003) * 1000003 ^ flagHash;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("ReviewInfo{pendingIntent=");
      builder.append(this.pendingIntent.toString());
      builder.append(", isNoOp=");
      builder.append(this.isNoOp);
      builder.append("}");
      return builder.toString();
   }
}
