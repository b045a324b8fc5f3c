// Stand-in for AppCompat's ActionBarContextView.
package androidx.appcompat.widget;

public class ActionBarContextView extends android.view.ViewGroup {
}
