// Stand-in for AndroidX RecyclerView's StaggeredGridLayoutManager.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
}
