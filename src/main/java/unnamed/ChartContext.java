package unnamed;

import android.content.Context;

/**
 * The drawing resources of one chart or gauge screen.
 */
public final class ChartContext extends ThemeResources {
    public ChartContext(Context context, AppContainer container, FetchPolicy policy) {
        super(context, container, policy);
    }
}
