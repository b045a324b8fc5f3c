package unnamed;

import android.content.Context;

/** The context a credential provider works in. */
public final class ProviderContext {
    public final Context context;

    public ProviderContext(Context context) {
        this.context = context;
    }
}
