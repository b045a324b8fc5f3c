package unnamed;

import android.content.Context;

/**
 * Collects the event transport's parts: the context, and the scheduler, uploader and work
 * initializer that run the uploads. The clocks default to wall time for events and uptime.
 */
public final class RuntimeComponentBuilder {
    public Context context;
    public DynamiteLoader eventClock = new DynamiteLoader(1);
    public DynamiteLoader uptimeClock = new DynamiteLoader(0);
    public AsyncDispatchContext scheduler;
    public DialogHost uploader;
    public Document initializer;

    public RuntimeComponent build() {
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        return new RuntimeComponent(context, () -> {
            if (scheduler == null || uploader == null || initializer == null) {
                throw new IllegalStateException("The transport has no scheduler, uploader or work initializer");
            }
            return new TransportFactory(eventClock, uptimeClock, scheduler, uploader, initializer);
        });
    }
}
