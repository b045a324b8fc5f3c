package unnamed;

import android.content.Context;

/** A client of one service API: the context, the API, its options and the executor it runs on. */
public class ApiClientBase {
    public final Context context;
    public final CharacteristicHolder api;
    public final Object options;
    public final MainThreadExecutor executor;

    public ApiClientBase(Context context, CharacteristicHolder api, Object options, MainThreadExecutor executor) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.executor = executor;
    }
}
