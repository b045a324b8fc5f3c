package unnamed;

import com.google.android.gms.common.api.Status;

/** A failed review request, with the status the service gave. */
public final class ReviewException extends StatusException {
    public ReviewException(Status status) {
        super(status);
    }
}
