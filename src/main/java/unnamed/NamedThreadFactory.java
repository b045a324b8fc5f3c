package unnamed;

import java.util.concurrent.ThreadFactory;

/** Gives each thread the name (when there is one) and the daemon flag it was made with. */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    public NamedThreadFactory() {
        this(null, false);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = this.name == null ? new Thread(runnable) : new Thread(runnable, this.name);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
