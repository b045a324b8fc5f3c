// Stand-in for AndroidX Fragment's FragmentTransaction.
package androidx.fragment.app;

public abstract class FragmentTransaction {
}
