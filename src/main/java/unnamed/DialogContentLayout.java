/*
 * Content frame for a Refreshable3 panel. The dialog gets first chance at each key event. A touch
 * down that lands more than 5 pixels outside the frame closes panel 0 and consumes the gesture.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogContentLayout extends ContentFrameLayout {
    public final Refreshable3 dialog;

    public DialogContentLayout(Refreshable3 dialog, android.content.Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The frame's own key dispatch runs only when handleKeyEvent returns false.
        return this.dialog.handleKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN. Every other action goes straight to the superclass.
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A touch down outside the content closes the panel.
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                Refreshable3 dialog = this.dialog;
                // The 5-pixel margin counts a touch at x = -5 as inside and one at x = -6 as
                // outside. Returning true keeps the gesture from reaching child views.
                dialog.closePanel(dialog.getPanelState(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int i) {
        // The resource id is resolved through DrawableLoader, not the framework's own resource
        // lookup.
        setBackgroundDrawable(DrawableLoader.getDrawable(getContext(), i));
    }
}
