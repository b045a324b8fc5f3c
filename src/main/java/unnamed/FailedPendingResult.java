/*
 * BasePendingResult whose b method ignores its argument and returns the Status given at
 * construction; the superclass constructor receives null.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class FailedPendingResult extends BasePendingResult
{

    public FailedPendingResult(Status status1)
    {
        super(null);
        status = status1;
    }

    public final OperationResult b(Status status1)
    {
        return status;
    }

    public final Status status;
}
