package unnamed;

import android.content.Context;

/**
 * What a dashboard is built in: the context and the strings its labels come from.
 */
public final class DashboardHost {
    public final Context context;
    public final ContextHolder strings;

    public DashboardHost(Context context, ContextHolder strings) {
        this.context = context;
        this.strings = strings;
    }
}
