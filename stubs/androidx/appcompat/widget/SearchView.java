// Stand-in for AppCompat's SearchView.
package androidx.appcompat.widget;

public class SearchView extends android.widget.LinearLayout {
}
