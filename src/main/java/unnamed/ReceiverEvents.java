package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * What one broadcast said: its action and extras, with the mode and source it was read for.
 */
public final class ReceiverEvents {
    public final String action;
    public final Bundle extras;
    public final ReceiverMode mode;
    public final SourceId sourceId;

    public ReceiverEvents(String action, Bundle extras, ReceiverMode mode, SourceId sourceId) {
        this.action = action;
        this.extras = extras;
        this.mode = mode;
        this.sourceId = sourceId;
    }

    public static ReceiverEvents parse(Context context, Intent intent, ReceiverMode mode, SourceId sourceId) {
        Bundle extras = intent.getExtras();
        return new ReceiverEvents(intent.getAction(), extras != null ? new Bundle(extras) : new Bundle(), mode, sourceId);
    }
}
