package unnamed;

import android.content.Intent;
import android.os.ResultReceiver;

/** Fills the intent that starts the hidden sign-in activity. */
public final class IntentHelper {
    public static final int REQUEST_CODE = 1;

    private IntentHelper() {
    }

    /** Names the flow type, the request code and where the activity sends its result. */
    public static void setupIntent(ResultReceiver resultReceiver, Intent intent, String type) {
        intent.putExtra("TYPE", type);
        intent.putExtra("ACTIVITY_REQUEST_CODE", REQUEST_CODE);
        intent.putExtra("RESULT_RECEIVER", resultReceiver);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }
}
