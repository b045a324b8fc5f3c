// Stand-in for AndroidX RecyclerView (androidx.recyclerview), which is not served as a jar.
package androidx.recyclerview.widget;

public class RecyclerView extends android.view.ViewGroup {
}
