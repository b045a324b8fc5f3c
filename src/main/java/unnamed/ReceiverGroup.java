package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A pending change of a fragment's state: the fragment, the state its view ends in, and the
 * effects (members) that run for it; it is released once the last of them completes.
 */
public final class ReceiverGroup {
    public final FragmentRef fragment;
    public final int finalState;
    public final int transit;
    public final HashSet members = new HashSet();
    public final ArrayList<Runnable> completionListeners = new ArrayList<>();
    public String key;
    public int index;
    public boolean released;

    public ReceiverGroup(FragmentRef fragment, int finalState, int transit) {
        this.fragment = fragment;
        this.finalState = finalState;
        this.transit = transit;
    }

    /** Runs the completion listeners, once. */
    public final void release() {
        if (released) {
            return;
        }
        released = true;
        for (Runnable listener : completionListeners) {
            listener.run();
        }
    }
}
