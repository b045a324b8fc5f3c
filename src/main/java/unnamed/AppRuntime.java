package unnamed;

/** The process-wide executor holder; backgroundService posts to the main thread. */
public final class AppRuntime {
    private static volatile AppRuntime instance;

    public final MainThreadPoster backgroundService = new MainThreadPoster();

    public static AppRuntime get() {
        if (instance == null) {
            synchronized (AppRuntime.class) {
                if (instance == null) {
                    instance = new AppRuntime();
                }
            }
        }
        return instance;
    }
}
