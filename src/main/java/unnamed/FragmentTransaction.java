/*
 * Collects add, replace and remove operations in the order requested, and on commit applies them
 * one by one through the manager's addFragment and removeFragment, so each takes effect at once.
 * Each commit variant ends in d, and a transaction commits only once.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The add and remove operations of one change to a FragmentManager, run in order when it is
 * committed. The short names d (commit) and h (remove) are the ones the editors call.
 */
public class FragmentTransaction extends androidx.fragment.app.FragmentTransaction {
    public final FragmentManager manager;
    /**
     * Each entry is {op, fragment, containerId, tag}, the order d reads them in.
     */
    public final ArrayList<Object[]> ops = new ArrayList<Object[]>();
    public boolean committed;
    public int enterAnim, exitAnim, popEnterAnim, popExitAnim;

    public FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** The op 1 adds, 2 replaces what the container holds, 3 removes. */
    public final FragmentTransaction addFragment(int containerId, androidx.fragment.app.Fragment fragment, String tag, int op) {
        this.ops.add(new Object[]{op, fragment, containerId, tag});
        return this;
    }

    public final FragmentTransaction doAddOp(int containerId, androidx.fragment.app.Fragment fragment, String tag, int op) {
        return addFragment(containerId, fragment, tag, op);
    }

    @Override
    public final FragmentTransaction add(int containerId, androidx.fragment.app.Fragment fragment) {
        return addFragment(containerId, fragment, null, 1);
    }

    public final FragmentTransaction add(int containerId, androidx.fragment.app.Fragment fragment, String tag) {
        return addFragment(containerId, fragment, tag, 1);
    }

    public final FragmentTransaction add(androidx.fragment.app.Fragment fragment, String tag) {
        return addFragment(0, fragment, tag, 1);
    }

    @Override
    public final FragmentTransaction remove(androidx.fragment.app.Fragment fragment) {
        return addFragment(0, fragment, null, 3);
    }

    public final FragmentTransaction h(androidx.fragment.app.Fragment fragment) {
        return remove(fragment);
    }

    @Override
    public final FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        this.enterAnim = enter;
        this.exitAnim = exit;
        this.popEnterAnim = popEnter;
        this.popExitAnim = popExit;
        return this;
    }

    @Override
    public final int commit() {
        return d(false);
    }

    public final int commit(boolean allowStateLoss) {
        return d(allowStateLoss);
    }

    public final int commitAllowingStateLoss() {
        return d(true);
    }

    /** Runs the operations; a transaction commits once. Returns -1, as none joins a back stack. */
    public final int d(boolean allowStateLoss) {
        // The flag is set before any operation runs, so a transaction that throws midway cannot be
        // committed again.
        if (this.committed) {
            throw new IllegalStateException("commit already called");
        }
        this.committed = true;
        for (Object[] op : this.ops) {
            FragmentRef fragment = (FragmentRef) op[1];
            int containerId = (Integer) op[2];
            // A remove uses only the fragment; its container id and tag are ignored.
            if ((Integer) op[0] == 3) {
                this.manager.removeFragment(fragment);
                continue;
            }
            // A replace empties the container first: with A then B in it, the loop removes B, then
            // A, before the new fragment is added.
            while ((Integer) op[0] == 2 && this.manager.findFragmentById(containerId) != null) {
                this.manager.removeFragment(this.manager.findFragmentById(containerId));
            }
            {
                // Adds and replaces both end here; adding a fragment that is already added throws.
                this.manager.addFragment(fragment, (Integer) op[2], (String) op[3]);
            }
        }
        return -1;
    }

    public final int commitInternal(boolean allowStateLoss) {
        return d(allowStateLoss);
    }
}
