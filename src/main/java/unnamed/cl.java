package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * A fragment transaction under its short names: i sets the animations, f adds a fragment to a
 * container, h removes one, d commits.
 */
public final class cl {
    public final FragmentTransaction transaction;

    public cl(ym0 manager) {
        this.transaction = manager.beginTransaction();
    }

    public final void i(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
    }

    public final void f(int containerId, Fragment fragment, String tag, int op) {
        transaction.add(containerId, fragment);
    }

    public final void h(Fragment fragment) {
        transaction.remove(fragment);
    }

    public final int d(boolean allowStateLoss) {
        return transaction.commit();
    }
}
