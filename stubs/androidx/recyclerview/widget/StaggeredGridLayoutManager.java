// Stand-in for AndroidX RecyclerView's StaggeredGridLayoutManager.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends unnamed.HostActivity {
    /** The list whose gaps are checked. */
    public RecyclerView recyclerView;

    /** Checks for gaps left by removed items and lays the list out again when there are any. */
    public boolean D0() {
        if (recyclerView == null) {
            return false;
        }
        recyclerView.requestLayout();
        return true;
    }
}
