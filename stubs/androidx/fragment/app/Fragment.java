// Stand-in for AndroidX Fragment's Fragment.
package androidx.fragment.app;

public class Fragment {
}
