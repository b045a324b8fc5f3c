package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The playback control view of the video player: it holds the player, the layout of its
 * controls (listener), the settings popup shown margin pixels inside its edges, and the
 * listeners told when the controls show or hide.
 */
public class PopupHost extends FrameLayout {
    public Object player;
    public PlaybackControlsAnimator listener;
    public PopupWindow popupWindow;
    public int margin;
    public int showTimeoutMs = 5000;
    public final CopyOnWriteArrayList visibilityListeners = new CopyOnWriteArrayList();

    public PopupHost(Context context) {
        super(context);
    }

    /** How long the controls stay up without a touch, in milliseconds. */
    public final int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    /** Sizes the settings popup to its content, kept margin pixels inside this view. */
    public final void reposition() {
        if (popupWindow == null || popupWindow.getContentView() == null) {
            return;
        }
        View content = popupWindow.getContentView();
        int maxWidth = getWidth() - margin * 2;
        int maxHeight = getHeight() - margin * 2;
        content.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow.setWidth(Math.min(content.getMeasuredWidth(), maxWidth));
        popupWindow.setHeight(Math.min(content.getMeasuredHeight(), maxHeight));
    }

    /** Redraws the controls with the player's current state. */
    public final void update() {
        invalidate();
    }
}
