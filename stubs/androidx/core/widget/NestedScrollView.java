// Stand-in for AndroidX Core's NestedScrollView.
package androidx.core.widget;

public class NestedScrollView extends android.widget.FrameLayout {
}
