package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A job picked by kind. 7: the pending session, told that a result came in, brings its stored data
 * up to date. 12: the timeout of a scheduled state change: when the change has not got through
 * (its latch is still set), both flags are cleared from here instead.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public IndexedRunnable(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((RaceSession) target).updateSessionData();
                break;
            case 12:
                if (((AtomicBoolean) argument).getAndSet(false)) {
                    new DelayedCallback((BeanPropertyNamer) target, false, false).run();
                }
                break;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
