// Stand-in for AppCompat's ActionBarOverlayLayout.
package androidx.appcompat.widget;

public class ActionBarOverlayLayout extends android.view.ViewGroup {
}
