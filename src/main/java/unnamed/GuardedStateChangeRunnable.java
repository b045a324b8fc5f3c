package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Applies a scheduled state change, unless the latch it shares with the one-second timeout task has
 * already been cleared; running clears it, so the change is applied at most once.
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
        if (latch.getAndSet(false)) {
            new DelayedCallback(target, lockState, immediately).run();
        }
    }
}
