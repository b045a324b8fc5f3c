package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Applies a scheduled state change, then clears the latch it shares with the one-second timeout
 * task, so that the timeout knows the change got through.
 */
public final class GuardedStateChangeRunnable implements Runnable {
    public final BeanPropertyNamer target;
    public final AtomicBoolean latch;
    public final boolean lockState;
    public final boolean immediately;

    public GuardedStateChangeRunnable(BeanPropertyNamer target, AtomicBoolean latch, boolean lockState, boolean immediately) {
        this.target = target;
        this.latch = latch;
        this.lockState = lockState;
        this.immediately = immediately;
    }

    @Override
    public void run() {
        new DelayedCallback(target, lockState, immediately).run();
        latch.set(false);
    }
}
