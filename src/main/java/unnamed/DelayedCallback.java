package unnamed;

public final class DelayedCallback implements Runnable {
    public final BeanPropertyNamer target;
    public final boolean flagA;
    public final boolean flagB;

    public DelayedCallback(BeanPropertyNamer target, boolean flagA, boolean flagB) {
        this.target = target;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final void run() {
        // Passes both flags through unchanged to the wake lock holder in getPrefix.
        ClassAnnotations.applyFlags((ClassAnnotations) this.target.getPrefix, flagA, flagB);
    }
}
