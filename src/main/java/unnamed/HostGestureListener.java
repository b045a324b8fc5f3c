package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Taps on the video: a tap in the left third steps back, one in the right third steps forward,
 * and a tap between them shows the controls.
 */
public final class HostGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Host host;
    public final int kind;

    public HostGestureListener(Host host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        VideoOverlayPresenter presenter = (VideoOverlayPresenter) host.presenter;
        if (presenter == null) {
            return false;
        }
        float width = host.overlayView.getWidth();
        if (e.getX() < width / 3f) {
            presenter.handleScrubGesture(2);
        } else if (e.getX() > width * 2f / 3f) {
            presenter.handleScrubGesture(4);
        } else {
            presenter.handleScrubGesture(1);
        }
        return true;
    }
}
