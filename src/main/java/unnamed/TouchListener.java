/*
 * Touch handler whose kind picks the target. Kind 0 feeds every event to the host's gesture
 * detector and consumes it, and any other kind manages a delayed popup runnable and lets the event
 * pass on.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class TouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public TouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent ev) {
        switch (kind) {
            case 0: {
                ((Host) target).gestureDetector.onTouchEvent(ev);
                return true;
            }

            default: {
                PopupHolder holder = (PopupHolder) target;
                PopupRunnable runnable = holder.showRunnable;
                Handler handler = holder.handler;
                PopupWindow popupWindow = holder.popup;
                int action = ev.getAction();
                int touchX = (int) ev.getX();
                int touchY = (int) ev.getY();
                // A press (ACTION_DOWN) inside the width and height of the showing popup posts the
                // runnable after 250 ms, and a release (ACTION_UP) cancels it, so the runnable
                // runs only when a press is held that long.
                if (action == 0 && popupWindow != null && popupWindow.isShowing() && touchX >= 0 && touchX < popupWindow.getWidth() && touchY >= 0 && touchY < popupWindow.getHeight()) {
                    handler.postDelayed(runnable, 250L);
                } else if (action == 1) {
                    handler.removeCallbacks(runnable);
                }
                return false;
            }
        }
    }
}
