// Stand-in for AppCompat's ActionMenuView.
package androidx.appcompat.widget;

public class ActionMenuView extends android.widget.LinearLayout {
}
