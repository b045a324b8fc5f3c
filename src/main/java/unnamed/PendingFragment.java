package unnamed;

/**
 * An activity request a fragment has launched: the fragment's who and its request code, so that
 * the result can be handed back to it.
 */
public final class PendingFragment {
    public final String who;
    public final int requestCode;

    public PendingFragment(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
