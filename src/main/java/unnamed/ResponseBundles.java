package unnamed;

import android.os.Bundle;

/** Builds the response bundle the billing service would give for a failed call. */
public final class ResponseBundles {
    /** reason is the log reason of the failure, status the billing result it gives. */
    public static Bundle buildResponse(int reason, Status2 status) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", status.code);
        bundle.putString("DEBUG_MESSAGE", status.message);
        bundle.putInt("LOG_REASON", reason);
        return bundle;
    }
}
