// Stand-in for AppCompat's ContentFrameLayout.
package androidx.appcompat.widget;

public class ContentFrameLayout extends android.widget.FrameLayout {
}
