/*
 * Threads park in await on this object's monitor until open sets opened and wakes them all;
 * nothing resets opened, so later awaits return at once.
 */
package unnamed;

/** A one-shot gate: await blocks until open has been called. */
public final class BlockingResult {
    private boolean opened;

    public synchronized void open() {
        this.opened = true;
        notifyAll();
    }

    public synchronized void await() {
        boolean interrupted = false;
        while (!this.opened) {
            try {
                wait();
            } catch (InterruptedException e) {
                // The interrupt is remembered rather than thrown, so await still waits for open,
                // and the thread's interrupt flag is restored afterwards.
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
