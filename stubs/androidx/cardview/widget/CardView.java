// Stand-in for AndroidX CardView.
package androidx.cardview.widget;

public class CardView extends android.widget.FrameLayout {
}
