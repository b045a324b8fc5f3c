/*
 * Ties a SignInPendingResult to the Play services call path. runRequest executes it against the
 * connected client, and every failure, whether a status, remote error or runtime exception, ends
 * as a failed result on the holder. storeResult records the holder in the ApiResult's
 * pending-results map and registers a ResultNotifier on it.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class PendingResultCallback extends ExceptionConverter {
   public final SignInPendingResult holder;

   public PendingResultCallback(SignInPendingResult holder) {
      super(1);
      this.holder = holder;
   }

   @Override
   public final void deliverStatus(Status status) {
      // An IllegalStateException from setting the result is swallowed, so it never reaches the
      // caller.
      try {
         this.holder.setFailedResult(status);
      } catch (IllegalStateException ignored) {
      }
   }

   @Override
   public final void deliverException(Exception ex) {
      String exceptionType = ex.getClass().getSimpleName();
      String message = ex.getLocalizedMessage();
      String value = exceptionType + ": " + message;
      // Status code 10 with a "Type: message" text, e.g. "NullPointerException: null".
      Status status = new Status(10, value, null, null);

      try {
         this.holder.setFailedResult(status);
      } catch (IllegalStateException ignored) {
      }
   }

   @Override
   public final void storeResult(ApiResult someApiResult, boolean commited) {
      Boolean commitedBoolean = (Boolean)commited;
      Map<BasePendingResult<?>, Boolean> map = (Map<BasePendingResult<?>, Boolean>) someApiResult.pendingResults;
      BasePendingResult<?> pendingResult = this.holder;
      map.put(pendingResult, commitedBoolean);
      pendingResult.a(new ResultNotifier(someApiResult, pendingResult));
   }

   @Override
   public final void runRequest(ApiClient apiClient) throws DeadObjectException {
      try {
         SignInPendingResult holder = this.holder;
         com.google.android.gms.common.internal.a client = apiClient.client;

         try {
            holder.doExecute(client);
         } catch (DeadObjectException e) {
            Status status = new Status(8, e.getLocalizedMessage(), null, null);
            holder.setFailedResult(status);
            throw e;
         } catch (RemoteException e) {
            Status status = new Status(8, e.getLocalizedMessage(), null, null);
            holder.setFailedResult(status);
         }
      } catch (RuntimeException e) {
         this.deliverException(e);
      }
   }
}
