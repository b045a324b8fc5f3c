package unnamed;

import android.content.Context;

/**
 * Stand-in for the request of the emoji font from a downloadable-font provider. No provider is
 * reachable here, so a fetch answers that the font was not found (status 1), and the waiting
 * callback is told of the failure.
 */
public final class FontRequester {
    public final Context context;
    public final Object lock = new Object();
    public ThemeUtils callback;

    public FontRequester(Context context, ThemeUtils callback) {
        this.context = context;
        this.callback = callback;
    }

    public FontFetchResult fetch() {
        return new FontFetchResult(1, null);
    }

    /** Ends the request; the callback is not told again. */
    public void finish() {
        synchronized (lock) {
            callback = null;
        }
    }
}
