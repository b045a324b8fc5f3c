package unnamed;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * What a sign-in request runs with: the context to start it from and where its result goes.
 */
public final class RequestContext {
    public final Context context;
    public final ResultReceiver resultReceiver;

    public RequestContext(Context context, ResultReceiver resultReceiver) {
        this.context = context;
        this.resultReceiver = resultReceiver;
    }
}
