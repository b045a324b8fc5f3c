// Stand-in for AndroidX SavedState's Recreator.
package androidx.savedstate;

public final class Recreator {
}
