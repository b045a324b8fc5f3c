package unnamed;

/**
 * The shared "GmsDynamite" thread. It only carries a context class loader for module loading, so
 * it parks for good once started.
 */
public final class DynamiteLoaderThread extends Thread {
    public DynamiteLoaderThread(ThreadGroup group, String name) {
        super(group, name);
    }

    @Override
    public final void run() {
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
