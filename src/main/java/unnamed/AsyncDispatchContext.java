/*
 * Holds an executor, an event sender, a configuration holder and a primary and a fallback event
 * queue as final fields set once by the constructor; there is no behaviour here.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class AsyncDispatchContext {
    public final Executor executor;
    public final EventSender sender;
    public final TypedHolder config;
    public final EventQueue primaryQueue;
    public final EventQueue fallbackQueue;
    /**
     * The logger is named after TransportFactory rather than this class, so output appears under
     * that logger's name.
     */
    public static final Logger LOGGER;

    static {
        LOGGER = Logger.getLogger(TransportFactory.class.getName());
    }

    public AsyncDispatchContext(Executor executor, EventSender sender, TypedHolder config, EventQueue primaryQueue, EventQueue fallbackQueue) {
        super();
        this.executor = executor;
        this.sender = sender;
        this.config = config;
        this.primaryQueue = primaryQueue;
        this.fallbackQueue = fallbackQueue;
    }
}
