// Stand-in for AndroidX Fragment's Fragment: the type the app's fragment classes are handed around as.
package androidx.fragment.app;

public abstract class Fragment {
}
