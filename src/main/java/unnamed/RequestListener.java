package unnamed;

/**
 * Hears the end of the startup cleanup and lets the startup go on.
 */
public final class RequestListener implements PluginCallbacks {
    public final CachedResourceHolder holder;

    public RequestListener(CachedResourceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTaskFinished(CancellableTask2 task) {
        holder.start();
    }
}
