// Stand-in for Media3 UI's PlayerView.
package androidx.media3.ui;

public class PlayerView extends android.widget.FrameLayout {
}
