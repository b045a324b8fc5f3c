// Stand-in for AppCompat's ListMenuItemView.
package androidx.appcompat.view.menu;

public class ListMenuItemView extends android.widget.LinearLayout {
}
