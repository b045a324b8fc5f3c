// Stand-in for AppCompat's Toolbar.
package androidx.appcompat.widget;

public class Toolbar extends android.view.ViewGroup {
}
