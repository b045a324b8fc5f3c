// Stand-in for AndroidX CustomView's ExploreByTouchHelper.
package androidx.customview.widget;

public abstract class ExploreByTouchHelper {
}
