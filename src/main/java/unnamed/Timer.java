package unnamed;

/** Runs its action each time it fires. */
public final class Timer {
    public final Runnable action;

    public Timer(Runnable action) {
        this.action = action;
    }

    public static void fire(Timer timer) {
        timer.action.run();
    }
}
