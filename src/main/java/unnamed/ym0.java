package unnamed;

import java.util.ArrayList;

/**
 * The fragment manager under the short names the dialog launchers and the back-stack records
 * call. The app keeps no back stack and commits its transactions at once, so nothing is pending
 * and nothing is popped.
 */
public class ym0 extends FragmentManager {
    /** The fragment whose children this manager holds; null for an activity's manager. */
    public FragmentRef w;

    public final FragmentRef C(String tag) {
        return (FragmentRef) findFragmentByTag(tag);
    }

    public final boolean P(int id, int flags) {
        return false;
    }

    public final boolean Q(ArrayList records, ArrayList isPop, int id, int flags) {
        return false;
    }

    public final void y(boolean allowStateLoss) {
    }
}
