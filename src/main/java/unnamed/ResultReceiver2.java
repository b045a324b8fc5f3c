package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Handed to the review dialog activity; when the activity reports back, the review flow's task
 * completes.
 */
public final class ResultReceiver2 extends ResultReceiver {
    public final ConnectionRecord record;

    public ResultReceiver2(Handler handler, ConnectionRecord record) {
        super(handler);
        this.record = record;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        record.setResult(null);
    }
}
