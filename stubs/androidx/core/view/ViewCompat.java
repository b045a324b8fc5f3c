// Stand-in for AndroidX Core's ViewCompat, over the app's own unnamed.ViewCompat.
package androidx.core.view;

public final class ViewCompat extends unnamed.ViewCompat {
}
