package unnamed;

/**
 * Base of every screen presenter. The hosting activity (BaseAppCompatActivity) or fragment
 * (PresenterFragment) builds it, hands it the launch arguments and the saved state, and forwards
 * its lifecycle callbacks to it.
 */
public abstract class PresenterBase {
    public final int kind;

    public PresenterBase(int kind) {
        this.kind = kind;
    }

    /**
     * @param args the launch arguments, or null
     * @param savedState what saveState returned before the host was recreated, or null
     * @return false when the presenter cannot run with these arguments; the host then drops it
     */
    public boolean restoreState(CoStateBundle args, CoStateBundle savedState) {
        return true;
    }

    /** @return the state to hand back to restoreState after recreation, or null for none. */
    public CoStateBundle saveState() {
        return null;
    }

    /** An OK result, with its decoded extras, of an activity this presenter started. */
    public void onActivityResult(CoStateBundle result, int requestCode) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onUserInteraction() {
    }

    public void onDestroy() {
    }

    /** Called by the hosting activity when it is destroyed. */
    public void releaseResources() {
        onDestroy();
    }
}
