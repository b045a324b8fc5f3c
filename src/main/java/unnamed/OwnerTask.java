/*
 * Runnable that fires its Timer. Both the kind 0 and the default branch call Timer.fire, so kind
 * does not change the outcome.
 */
package unnamed;

public final class OwnerTask implements Runnable {
    public final int kind;
    public final Timer owner;

    public OwnerTask(Timer timer, int i) {
        this.kind = i;
        this.owner = timer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Timer.fire(this.owner);
                return;
            default:
                Timer.fire(this.owner);
                return;
        }
    }
}
