package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Services shared across the app: the loader of session fragments and main-thread schedulers. */
public final class AppServices {
    public static AppServices instance;
    public final NetworkClient fragmentLoader;

    public AppServices(NetworkClient fragmentLoader) {
        this.fragmentLoader = fragmentLoader;
    }

    /** A scheduler that runs its tasks on the main thread. */
    public ValueHolder createScheduler() {
        return new ValueHolder(new Handler(Looper.getMainLooper()));
    }
}
