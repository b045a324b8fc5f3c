package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a touch stop the pages while they still settle after a swipe, so the touch reaches the page
 * under the finger instead of being taken as a drag.
 */
public final class PageScrollListener implements OnItemTouchListener {
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && recyclerView.getScrollState() == 2) {
            recyclerView.setScrollState(0);
        }
        return false;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
    }
}
