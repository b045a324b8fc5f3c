// Stand-in for Media3 UI's AspectRatioFrameLayout.
package androidx.media3.ui;

public class AspectRatioFrameLayout extends android.widget.FrameLayout {
}
