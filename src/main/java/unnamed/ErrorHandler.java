/*
 * Handles messages on a looper. For message 1 it asks the availability object for a status for the
 * location request code. If the status is 1, 2, 3 or 9, it wraps the resolution intent in a
 * PendingIntent and passes it, with the status, to the availability object's error handler.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

public final class ErrorHandler extends ClientHandlerBase {
   public final Context appContext;
   public final ApiAvailability availability;

   public ErrorHandler(ApiAvailability availability, Context context) {
      // Looper.myLooper is null on a thread without a looper, so the handler falls back to the
      // main looper.
      super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
      this.availability = availability;
      // Keeps the application context rather than the caller's, so the handler outlives any single
      // activity.
      this.appContext = context.getApplicationContext();
   }

   @Override
   public final void handleMessage(Message message) {
      int what = message.what;
      if (what != 1) {
         StringBuilder unusedBuilder = new StringBuilder(String.valueOf(what).length() + 39);
      } else {
         int requestCode = LocationPermission.requestCode;
         ApiAvailability availability = this.availability;
         Context context = this.appContext;
         int status = availability.getStatus(context, requestCode);
         int errorCode = ErrorCodes.code;
         // only these statuses can be resolved by the user
         if (status == 1 || status == 2 || status == 3 || status == 9) {
            Intent resolution = availability.getResolution(status, context, "n");
            PendingIntent pendingIntent;
            // With no resolution intent, the ConnectionResult is built with a null PendingIntent.
            if (resolution == null) {
               pendingIntent = null;
            } else {
               pendingIntent = PendingIntent.getActivity(context, 0, resolution, 201326592);
            }

            availability.handleError(context, new ConnectionResult(status, pendingIntent, (String)null));
         }

      }
   }
}
