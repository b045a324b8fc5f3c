package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Exception that stores a {@link Status} object.
 */
public final class StatusResultException extends StatusException {
   /**
    * Create an exception from a Status.
    */
   public StatusResultException(Status status) {
      // The Status is passed to StatusException unchanged.
      super(status);
   }
}
