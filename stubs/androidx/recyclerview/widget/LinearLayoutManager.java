// Stand-in for AndroidX RecyclerView's LinearLayoutManager.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
}
